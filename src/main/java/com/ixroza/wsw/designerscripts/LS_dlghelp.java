/*
 * Lays out a help screen: views are scaled at rate 0.3, the top bar gets a height by screen class
 * that its back, content and title views copy, and a web view fills the rest below.
 */
package com.ixroza.wsw.designerscripts;

import anywheresoftware.b4a.BA;

public class LS_dlghelp{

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
_b4a$views.get("btncontent").vw.setHeight(_b4a$views.get("paneltop").vw.getHeight());
_b4a$views.get("labeltitle").vw.setHeight(_b4a$views.get("paneltop").vw.getHeight());
// Top is the bar's height, and the height is _height minus that same value, so the web view always
// ends at _height; for a 168 bar and _height 1920 it spans 168 to 1920.
_b4a$views.get("webview1").vw.setTop((int) (_b4a$views.get("paneltop").vw.getHeight()));
_b4a$views.get("webview1").vw.setHeight((int) ((_height*1.00-_b4a$views.get("paneltop").vw.getHeight())));
}
}
