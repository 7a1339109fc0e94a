/*
 * Lays out a plain web view dialog. After scaling every view, the top bar height is chosen by
 * screen size and orientation and copied to the back button and title label. The web view is then
 * placed to fill the layout from the bar's bottom edge down.
 */
package com.ixroza.wsw.designerscripts;

@SuppressWarnings("all")
public class LS_dlgwebview{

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
_views.get("webview1").vw.setTop((int)((_views.get("paneltop").vw.getTop() + _views.get("paneltop").vw.getHeight())));
// With a 128 px bar at top 0 and _height 1600, the web view gets 1472 and ends exactly at the
// layout's bottom.
_views.get("webview1").vw.setHeight((int)((_height*1d)-(_views.get("paneltop").vw.getTop()+_views.get("paneltop").vw.getHeight())));
return;
}
}
