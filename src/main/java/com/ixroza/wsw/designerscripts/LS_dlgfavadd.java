/*
 * Lays out a screen with a top bar over two full-size panels sharing one area, two pairs of
 * half-width labels, a list and a bottom bar. Views are scaled at rate 0.3 first, and later steps
 * read heights set by earlier ones, so statement order matters.
 */
package com.ixroza.wsw.designerscripts;

import anywheresoftware.b4a.BA;

public class LS_dlgfavadd{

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
_b4a$views.get("labeltitle").vw.setHeight(_b4a$views.get("paneltop").vw.getHeight());
_b4a$views.get("panelurl").vw.setLeft((int) (0d*_scale));
_b4a$views.get("panelurl").vw.setWidth((int) (((_width)*1.00 - 0.0)));
_b4a$views.get("panelurl").vw.setTop((int) (_b4a$views.get("paneltop").vw.getHeight()));
_b4a$views.get("panelurl").vw.setHeight((int) ((_height*1.00-_b4a$views.get("paneltop").vw.getHeight())));
_b4a$views.get("panelexamples").vw.setLeft((int) (0d*_scale));
_b4a$views.get("panelexamples").vw.setWidth((int) (((_width)*1.00 - 0.0)));
_b4a$views.get("panelexamples").vw.setTop((int) (_b4a$views.get("paneltop").vw.getHeight()));
_b4a$views.get("panelexamples").vw.setHeight((int) (_height-_b4a$views.get("paneltop").vw.getHeight()));
_b4a$views.get("labelurl").vw.setLeft((int) (0));
// The labels meet at mid-width with a 24dip gap: for _width 1080 and _scale 3, the left one spans
// 0 to 504 and the right one starts at 576 with width 504.
_b4a$views.get("labelurl").vw.setWidth((int) ((_width*0.5)-(12d*_scale)-0.0));
_b4a$views.get("labelexamples").vw.setLeft((int) ((_width*0.5)+(12d*_scale)));
_b4a$views.get("labelexamples").vw.setWidth((int) ((_width*1.0-((_width*0.5)+(12d*_scale)))));
_b4a$views.get("labelurl2").vw.setLeft((int) (0d*_scale));
_b4a$views.get("labelurl2").vw.setWidth((int) ((_width*0.5)-(12d*_scale)-0.0));
_b4a$views.get("labelexamples2").vw.setLeft((int) ((_width*0.5)+(12d*_scale)));
_b4a$views.get("labelexamples2").vw.setWidth((int) ((_width*1.0-((_width*0.5)+(12d*_scale)))));
_b4a$views.get("listview1").vw.setLeft((int) (0d*_scale));
_b4a$views.get("listview1").vw.setWidth((int) (((_width)*1.00 - 0.0)));
_b4a$views.get("listview1").vw.setTop((int) (80d*_scale));
// Uses pbaddselected's height as left by scaleAll, before its top is set below; with _height 1920,
// a bar of 168, that height 150 and _scale 3, the list gets height 1920 - 168 - 150 - 30 - 240 =
// 1332 and ends at 1572.
_b4a$views.get("listview1").vw.setHeight((int) ((_height*1.0-_b4a$views.get("paneltop").vw.getHeight()-_b4a$views.get("pbaddselected").vw.getHeight()-10d*_scale-80d*_scale)));
// Needs panelexamples' height from above: 1752 - 15 - 150 gives top 1587, which is 5dip under the
// list's bottom in the same numbers.
_b4a$views.get("pbaddselected").vw.setTop((int) (_b4a$views.get("panelexamples").vw.getHeight()-5d*_scale-_b4a$views.get("pbaddselected").vw.getHeight()));
}
}
