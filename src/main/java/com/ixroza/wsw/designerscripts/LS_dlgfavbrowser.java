/*
 * Lays out a browsing screen: after scaling all views at rate 0.3 it sizes the top bar by screen
 * class, matches three bar views to it, fills the space below with the web view, centres a hidden
 * wait label and hides a popup panel that covers the whole layout.
 */
package com.ixroza.wsw.designerscripts;

import anywheresoftware.b4a.BA;

public class LS_dlgfavbrowser{

public static void LS_general(BA _ba, android.view.View _rootPanel, anywheresoftware.b4a.keywords.LayoutValues _lv, java.util.Map _props, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> _b4a$views, int _width, int _height, float _scale) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(_b4a$views);
// Title bar height: 64dip on large screens, otherwise 56dip in portrait and 48dip in landscape
if (anywheresoftware.b4a.keywords.LayoutBuilder.getScreenSize()>6.5) { 
_b4a$views.get("paneltopfavbrowser").vw.setHeight((int) (64d*_scale));
}else if (anywheresoftware.b4a.keywords.LayoutBuilder.isPortrait()) { 
_b4a$views.get("paneltopfavbrowser").vw.setHeight((int) (56d*_scale));
}else {
_b4a$views.get("paneltopfavbrowser").vw.setHeight((int) (48d*_scale));
};
_b4a$views.get("btnbackfavbrowser").vw.setHeight(_b4a$views.get("paneltopfavbrowser").vw.getHeight());
_b4a$views.get("labeltitlefavbrowser").vw.setHeight(_b4a$views.get("paneltopfavbrowser").vw.getHeight());
_b4a$views.get("btnmenufavbrowser").vw.setHeight(_b4a$views.get("paneltopfavbrowser").vw.getHeight());
// Uses the bar's bottom edge for both top and height, so the web view ends exactly at _height.
_b4a$views.get("webviewfavbrowser").vw.setTop((int) (_b4a$views.get("paneltopfavbrowser").vw.getTop()+_b4a$views.get("paneltopfavbrowser").vw.getHeight()));
_b4a$views.get("webviewfavbrowser").vw.setHeight((int) ((_height*1.0 - (_b4a$views.get("paneltopfavbrowser").vw.getTop()+_b4a$views.get("paneltopfavbrowser").vw.getHeight()))));
// Centres on the label's own scaled size: for _width 1080 and a label width 400 the left is 540 -
// 200 = 340.
_b4a$views.get("labelwait").vw.setLeft((int) ((_width*1.0)/(double)2-_b4a$views.get("labelwait").vw.getWidth()/(double)2));
_b4a$views.get("labelwait").vw.setTop((int) ((_height*1.0)/(double)2-_b4a$views.get("labelwait").vw.getHeight()/(double)2));
// Hidden after positioning; its bounds stay set for when it is made visible.
_b4a$views.get("labelwait").vw.setVisible(BA.parseBoolean("false"));
_b4a$views.get("panelpopupmenu").vw.setLeft((int) (0d*_scale));
_b4a$views.get("panelpopupmenu").vw.setWidth((int) ((_width*1.0 - 0.0)));
_b4a$views.get("panelpopupmenu").vw.setTop((int) (0d*_scale));
_b4a$views.get("panelpopupmenu").vw.setHeight((int) ((_height*1.0 - 0.0)));
_b4a$views.get("panelpopupmenu").vw.setVisible(BA.parseBoolean("false"));
}
}
