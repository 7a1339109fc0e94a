/*
 * Lays out a browser login dialog: a top bar with back, title and menu views, a web view filling
 * the space under the bar, a hidden centered wait label, and a hidden popup panel the size of the
 * whole layout. The bar height, chosen by screen size and orientation, drives the bar views and
 * the web view, so it is set before them.
 */
package com.ixroza.wsw.designerscripts;

@SuppressWarnings("all")
public class LS_dlgloginbrowser{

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
_views.get("btnmenu").vw.setHeight((int)((_views.get("paneltop").vw.getHeight())));
_views.get("webview1").vw.setTop((int)((_views.get("paneltop").vw.getTop() + _views.get("paneltop").vw.getHeight())));
// The web view height is what remains below the bar: with _height 1280 and a 128 px bar (64 at
// _scale 2 on screens above 6.5), it gets 1152.
_views.get("webview1").vw.setHeight((int)((_height*1d)-(_views.get("paneltop").vw.getTop()+_views.get("paneltop").vw.getHeight())));
// center the wait label
_views.get("labelwait").vw.setLeft((int)(((_width*1d)/2d)-(_views.get("labelwait").vw.getWidth()/2d)));
_views.get("labelwait").vw.setTop((int)(((_height*1d)/2d)-(_views.get("labelwait").vw.getHeight()/2d)));
_views.get("labelwait").vw.setVisible(anywheresoftware.b4a.BA.parseBoolean("false"));
// popup menu covers the whole layout
_views.get("panelpopupmenu").vw.setLeft((int)((0)));
_views.get("panelpopupmenu").vw.setWidth((int)((_width*1d)-(0)));
_views.get("panelpopupmenu").vw.setTop((int)((0)));
_views.get("panelpopupmenu").vw.setHeight((int)((_height*1d)-(0)));
// This is hidden, so at load the full-size panel does not cover the bar or the web view.
_views.get("panelpopupmenu").vw.setVisible(anywheresoftware.b4a.BA.parseBoolean("false"));
return;
}
}
