/*
 * Lays out a filter list screen: views are scaled at rate 0.3, the top bar is sized by screen
 * class and three bar views copy its height, a list and a main panel take the same area below the
 * bar, an add button is placed in that panel, and a wait label and a full-screen popup panel start
 * hidden.
 */
package com.ixroza.wsw.designerscripts;

import anywheresoftware.b4a.BA;

public class LS_dlgfilter{

public static void LS_general(BA _ba, android.view.View _rootPanel, anywheresoftware.b4a.keywords.LayoutValues _lv, java.util.Map _props, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> _b4a$views, int _width, int _height, float _scale) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(_b4a$views);
// Title bar height: 64dip on large screens, otherwise 56dip in portrait and 48dip in landscape
if (anywheresoftware.b4a.keywords.LayoutBuilder.getScreenSize()>6.5) { 
_b4a$views.get("paneltop").vw.setHeight((int) (64d*_scale));
}else if (anywheresoftware.b4a.keywords.LayoutBuilder.isPortrait()) { 
_b4a$views.get("paneltop").vw.setHeight((int) (56d*_scale));
}else {
_b4a$views.get("paneltop").vw.setHeight((int) (48d*_scale));
};
_b4a$views.get("btnback").vw.setHeight(_b4a$views.get("paneltop").vw.getHeight());
_b4a$views.get("btnmenu").vw.setHeight(_b4a$views.get("paneltop").vw.getHeight());
_b4a$views.get("labeltitle").vw.setHeight(_b4a$views.get("paneltop").vw.getHeight());
// listviewfilter and panelmain get the same bounds, from the bar's bottom edge down to _height.
_b4a$views.get("listviewfilter").vw.setTop((int) (_b4a$views.get("paneltop").vw.getHeight()+_b4a$views.get("paneltop").vw.getTop()));
_b4a$views.get("listviewfilter").vw.setHeight((int) ((_height*1.0 - (_b4a$views.get("paneltop").vw.getHeight()+_b4a$views.get("paneltop").vw.getTop()))));
_b4a$views.get("panelmain").vw.setLeft((int) (0d*_scale));
_b4a$views.get("panelmain").vw.setWidth((int) ((_width*1.0 - 0.0)));
_b4a$views.get("panelmain").vw.setTop((int) (_b4a$views.get("paneltop").vw.getHeight()+_b4a$views.get("paneltop").vw.getTop()));
_b4a$views.get("panelmain").vw.setHeight((int) ((_height*1.0 - (_b4a$views.get("paneltop").vw.getHeight()+_b4a$views.get("paneltop").vw.getTop()))));
// 25dip margins on each side: for _width 1080 and _scale 3 the button spans 75 to 1005, width 930.
_b4a$views.get("btnaddfirstfilter").vw.setLeft((int) (25d*_scale));
_b4a$views.get("btnaddfirstfilter").vw.setWidth((int) ((_width*1.0 - (25d*_scale) - (25d*_scale))));
// Reads panelmain's height set just above, so it must stay after it; with that height 1752 and
// _scale 3 the top is 876 - 120 = 756, placing the button 40dip above the panel's middle.
_b4a$views.get("btnaddfirstfilter").vw.setTop((int) ((_b4a$views.get("panelmain").vw.getHeight()/(double)2.0-40d*_scale)));
// Centred on its own scaled size, then hidden.
_b4a$views.get("labelwait").vw.setLeft((int) ((_width*1.0)/(double)2-_b4a$views.get("labelwait").vw.getWidth()/(double)2));
_b4a$views.get("labelwait").vw.setTop((int) ((_height*1.0)/(double)2-_b4a$views.get("labelwait").vw.getHeight()/(double)2));
_b4a$views.get("labelwait").vw.setVisible(BA.parseBoolean("false"));
_b4a$views.get("panelpopupmenu").vw.setLeft((int) (0d*_scale));
_b4a$views.get("panelpopupmenu").vw.setWidth((int) ((_width*1.0 - 0.0)));
_b4a$views.get("panelpopupmenu").vw.setTop((int) (0d*_scale));
_b4a$views.get("panelpopupmenu").vw.setHeight((int) ((_height*1.0 - 0.0)));
_b4a$views.get("panelpopupmenu").vw.setVisible(BA.parseBoolean("false"));
}
}
