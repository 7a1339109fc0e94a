/*
 * Sizes a dialog's top bar to the device and makes the bar's back button, help button and title
 * label the same height. Every view is scaled first, then one bar height is chosen by screen size
 * and orientation.
 */
package com.ixroza.wsw.designerscripts;

@SuppressWarnings("all")
public class LS_dlgignoreupdates{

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
// These read paneltop after the branch above, so with _scale 2 in portrait below size 6.5 each
// copy gets 112 px.
_views.get("btnback").vw.setHeight((int)((_views.get("paneltop").vw.getHeight())));
_views.get("btnhelp").vw.setHeight((int)((_views.get("paneltop").vw.getHeight())));
_views.get("labeltitle").vw.setHeight((int)((_views.get("paneltop").vw.getHeight())));
return;
}
}
