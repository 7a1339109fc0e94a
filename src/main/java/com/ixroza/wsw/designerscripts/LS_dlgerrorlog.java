/*
 * Scales all views at rate 0.3, sets the top bar height by screen class, and makes the back and
 * title views match it.
 */
package com.ixroza.wsw.designerscripts;

import anywheresoftware.b4a.BA;

public class LS_dlgerrorlog{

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
// Copies the height already stored on the bar, so these lines depend on the branch above running
// first; the (int) cast there truncates, so 56 × 1.33 = 74.48 becomes 74.
_b4a$views.get("btnback").vw.setHeight(_b4a$views.get("paneltop").vw.getHeight());
_b4a$views.get("labeltitle").vw.setHeight(_b4a$views.get("paneltop").vw.getHeight());
}
}
