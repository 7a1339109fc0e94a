/*
 * Positions the remote dialog's views after scaling them all. The top bar height is chosen from
 * screen size and orientation (64, 56 or 48 dip), the back button and title copy it, and the main
 * panel fills the screen below the bar.
 */
package com.ixroza.wsw.designerscripts;

import anywheresoftware.b4a.BA;

import java.util.Map;

public class LS_dlgwinremote{

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootPanel ,anywheresoftware.b4a.keywords.LayoutValues _lv,Map LS_ScaleRates,Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views,int _width,int _height,float _scale )throws Exception{
 {
 anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate((double) (0.3));
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
if (anywheresoftware.b4a.keywords.LayoutBuilder.getScreenSize()>6.5d) { 
views.get("paneltop").vw.setHeight((int)(_scale*((double)(64))));
}
else if (BA.ObjectToBoolean(String.valueOf(anywheresoftware.b4a.keywords.LayoutBuilder.isPortrait()))) { 
views.get("paneltop").vw.setHeight((int)(_scale*((double)(56))));
}
 else  {
views.get("paneltop").vw.setHeight((int)(_scale*((double)(48))));
}
;
views.get("btnback").vw.setHeight(views.get("paneltop").vw.getHeight());
;
views.get("labeltitle").vw.setHeight(views.get("paneltop").vw.getHeight());
;
// The top is the bar's bottom edge and the height runs to the screen bottom, so the bar must be
// sized first; a bar from 0 to 112 on a 1280 screen leaves 1168.
views.get("panelmain").vw.setTop((int)(views.get("paneltop").vw.getTop()+views.get("paneltop").vw.getHeight()));
;
views.get("panelmain").vw.setHeight((int)(1d*_height-(views.get("paneltop").vw.getTop()+views.get("paneltop").vw.getHeight())));

}
}
}
