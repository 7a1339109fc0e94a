/*
 * Lays out a simple browser dialog whose bar and web view names carry a simplebrowser suffix,
 * while the wait label and popup panel use the shared names. The bar height, picked by screen size
 * and orientation, sets the bar's back button, menu button and title and the web view's top and
 * height, so it must be set first. The wait label is centered on the whole layout and hidden, and
 * the popup panel is stretched to the full layout and hidden.
 */
package com.ixroza.wsw.designerscripts;

@SuppressWarnings("all")
public class LS_dlgsimplebrowser{

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View _view, anywheresoftware.b4a.keywords.LayoutValues _lv,
   java.util.Map _statemap,
   java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> _views,
   int _width, int _height, float _scale) throws Exception{
 anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.300);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(_views);
// top bar height: large screens, then portrait, then landscape
if (anywheresoftware.b4a.keywords.LayoutBuilder.getScreenSize()>6.5) { 
_views.get("paneltopsimplebrowser").vw.setHeight((int)(64d*_scale));
 }else if((anywheresoftware.b4a.BA.ObjectToBoolean(String.valueOf(anywheresoftware.b4a.keywords.LayoutBuilder.isPortrait())))) { 
_views.get("paneltopsimplebrowser").vw.setHeight((int)(56d*_scale));
 }else {
_views.get("paneltopsimplebrowser").vw.setHeight((int)(48d*_scale));
 };
_views.get("btnbacksimplebrowser").vw.setHeight((int)((_views.get("paneltopsimplebrowser").vw.getHeight())));
_views.get("btnmenusimplebrowser").vw.setHeight((int)((_views.get("paneltopsimplebrowser").vw.getHeight())));
_views.get("labeltitlesimplebrowser").vw.setHeight((int)((_views.get("paneltopsimplebrowser").vw.getHeight())));
_views.get("webviewsimplebrowser").vw.setTop((int)((_views.get("paneltopsimplebrowser").vw.getTop() + _views.get("paneltopsimplebrowser").vw.getHeight())));
// The bar bottom is its top plus its height; if the bar were moved down, the web view would shrink
// by the same amount and still end at _height.
_views.get("webviewsimplebrowser").vw.setHeight((int)((_height*1d)-(_views.get("paneltopsimplebrowser").vw.getTop()+_views.get("paneltopsimplebrowser").vw.getHeight())));
// center the wait label
_views.get("labelwait").vw.setLeft((int)(((_width*1d)/2d)-(_views.get("labelwait").vw.getWidth()/2d)));
_views.get("labelwait").vw.setTop((int)(((_height*1d)/2d)-(_views.get("labelwait").vw.getHeight()/2d)));
_views.get("labelwait").vw.setVisible(anywheresoftware.b4a.BA.parseBoolean("false"));
// popup menu covers the whole layout
_views.get("panelpopupmenu").vw.setLeft((int)((0)));
_views.get("panelpopupmenu").vw.setWidth((int)((_width*1d)-(0)));
_views.get("panelpopupmenu").vw.setTop((int)((0)));
_views.get("panelpopupmenu").vw.setHeight((int)((_height*1d)-(0)));
// Width and height equal _width and _height minus zero, so the panel matches the layout exactly,
// for example 720 by 1280.
_views.get("panelpopupmenu").vw.setVisible(anywheresoftware.b4a.BA.parseBoolean("false"));
return;
}
}
