/*
 * Lays out a keyword dialog: a top bar, then listview1 and panelmain over the same area under it,
 * and a button positioned from the main panel's height. Every view is scaled, and the bar height
 * is chosen by screen size and orientation. Each later position derives from the bar's bottom edge
 * or from panelmain, so the steps must run in this order.
 */
package com.ixroza.wsw.designerscripts;

@SuppressWarnings("all")
public class LS_dlgkeywords{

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
_views.get("btnadd").vw.setHeight((int)((_views.get("paneltop").vw.getHeight())));
_views.get("labeltitle").vw.setHeight((int)((_views.get("paneltop").vw.getHeight())));
// listview1 and panelmain get the same rectangle: full width from the left edge and every pixel
// below the bar.
_views.get("listview1").vw.setLeft((int)((0)*_scale));
_views.get("listview1").vw.setWidth((int)((_width*1d)-(0*_scale)));
_views.get("listview1").vw.setTop((int)((_views.get("paneltop").vw.getTop() + _views.get("paneltop").vw.getHeight())));
_views.get("listview1").vw.setHeight((int)((_height*1d)-(_views.get("paneltop").vw.getTop()+_views.get("paneltop").vw.getHeight())));
_views.get("panelmain").vw.setLeft((int)((0)));
_views.get("panelmain").vw.setWidth((int)((_width*1d)-(0*_scale)));
_views.get("panelmain").vw.setTop((int)((_views.get("paneltop").vw.getTop() + _views.get("paneltop").vw.getHeight())));
_views.get("panelmain").vw.setHeight((int)((_height*1d)-(_views.get("paneltop").vw.getTop()+_views.get("paneltop").vw.getHeight())));
// There are 25 scaled units of margin on each side, so with _scale 2 and _width 720 the button
// starts at 50 and is 620 wide.
_views.get("btnaddfirstkeyword").vw.setLeft((int)(((25d*_scale))));
// The top below uses panelmain's height as set just above: with _scale 2, 1168/2 minus 80 gives
// 504.
_views.get("btnaddfirstkeyword").vw.setWidth((int)((_width*1d)-(25d*_scale)-(25d*_scale)));
// slightly above the vertical middle of panelmain
_views.get("btnaddfirstkeyword").vw.setTop((int)((_views.get("panelmain").vw.getHeight()/2d)-(40d*_scale)));
return;
}
}
