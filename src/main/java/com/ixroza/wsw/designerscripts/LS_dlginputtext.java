/*
 * Lays out an input dialog as a top bar over a main panel that fills the rest of the screen. After
 * scaling, the bar height is picked by screen size and orientation and copied to the bar's buttons
 * and title. That height then places panelmain directly under the bar.
 */
package com.ixroza.wsw.designerscripts;

@SuppressWarnings("all")
public class LS_dlginputtext{

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View _view, anywheresoftware.b4a.keywords.LayoutValues _lv,
   java.util.Map _statemap,
   java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> _views,
   int _width, int _height, float _scale) throws Exception{
 anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.300);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(_views);
// top bar height: large screens, then portrait, then landscape
if (anywheresoftware.b4a.keywords.LayoutBuilder.getScreenSize()>6.5) { 
_views.get("paneltop").vw.setHeight((int)(64d*_scale));
 }else if((anywheresoftware.b4a.BA.ObjectToBoolean(String.valueOf(anywheresoftware.b4a.keywords.LayoutBuilder.isPortrait())))) { 
_views.get("paneltop").vw.setHeight((int)(56d*_scale));
 }else {
_views.get("paneltop").vw.setHeight((int)(48d*_scale));
 };
_views.get("btnback").vw.setHeight((int)((_views.get("paneltop").vw.getHeight())));
_views.get("labeltitle").vw.setHeight((int)((_views.get("paneltop").vw.getHeight())));
_views.get("btnhelp").vw.setHeight((int)((_views.get("paneltop").vw.getHeight())));
// The main panel starts where the bar ends, so this depends on the bar height set above.
_views.get("panelmain").vw.setTop((int)((_views.get("paneltop").vw.getTop() + _views.get("paneltop").vw.getHeight())));
// Height is the rest of the layout: _height 1280 minus a bar bottom of 112 leaves 1168, and the
// int cast drops any fraction.
_views.get("panelmain").vw.setHeight((int)((_height*1d)-(_views.get("paneltop").vw.getTop()+_views.get("paneltop").vw.getHeight())));
return;
}
}
