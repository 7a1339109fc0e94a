/*
 * Lays out a list dialog with help: after scaling, the top bar height is chosen by screen size and
 * orientation and copied to the back button, help button and title. listview1 takes every pixel
 * below the bar, and a wait label is centered over the whole layout, not just the list, then
 * hidden.
 */
package com.ixroza.wsw.designerscripts;

@SuppressWarnings("all")
public class LS_dlglistviewhelp{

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
_views.get("btnhelp").vw.setHeight((int)((_views.get("paneltop").vw.getHeight())));
_views.get("labeltitle").vw.setHeight((int)((_views.get("paneltop").vw.getHeight())));
// The list top equals the bar bottom: with bar top 0 and height 96 (48 at _scale 2 in landscape),
// the list starts at 96.
_views.get("listview1").vw.setTop((int)((_views.get("paneltop").vw.getTop() + _views.get("paneltop").vw.getHeight())));
_views.get("listview1").vw.setHeight((int)((_height*1d)-(_views.get("paneltop").vw.getTop()+_views.get("paneltop").vw.getHeight())));
// center the wait label
_views.get("labelwait").vw.setLeft((int)(((_width*1d)/2d)-(_views.get("labelwait").vw.getWidth()/2d)));
_views.get("labelwait").vw.setTop((int)(((_height*1d)/2d)-(_views.get("labelwait").vw.getHeight()/2d)));
// The label is hidden after being centered; position and visibility are set independently, so the
// centering still applies to it.
_views.get("labelwait").vw.setVisible(anywheresoftware.b4a.BA.parseBoolean("false"));
return;
}
}
