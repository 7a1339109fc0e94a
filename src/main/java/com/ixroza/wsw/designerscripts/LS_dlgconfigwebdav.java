/*
 * Lays out one screen for the device: views are scaled at rate 0.3, the top bar gets a height by
 * screen class, three bar views copy it, and the cancel and OK buttons split the width.
 */
package com.ixroza.wsw.designerscripts;

import anywheresoftware.b4a.BA;

public class LS_dlgconfigwebdav{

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
// Reads the bar height set just above, so it must stay after that branch; a name absent from the
// map makes get return null and this call throw.
_b4a$views.get("btnback").vw.setHeight(_b4a$views.get("paneltop").vw.getHeight());
_b4a$views.get("btnhelp").vw.setHeight(_b4a$views.get("paneltop").vw.getHeight());
_b4a$views.get("labeltitle").vw.setHeight(_b4a$views.get("paneltop").vw.getHeight());
// For _width 1080 and _scale 3, cancel gets left 60 and width 450, and OK gets left 570 and width
// 450, giving 20dip side margins and a 20dip gap.
_b4a$views.get("btncancel").vw.setLeft((int) (20d*_scale));
_b4a$views.get("btncancel").vw.setWidth((int) ((0.5*_width)-(10d*_scale)-(20d*_scale)));
_b4a$views.get("btnok").vw.setLeft((int) ((0.5*_width)+(10d*_scale)));
_b4a$views.get("btnok").vw.setWidth((int) ((_width*1.0-(20d*_scale)-((0.5*_width)+(10d*_scale)))));
}
}
