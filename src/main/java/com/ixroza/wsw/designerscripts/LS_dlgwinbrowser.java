/*
 * Positions the browser dialog's views after scaling them all. The top bar gets a height picked
 * from screen size and orientation, and its buttons and title copy that height. The web view fills
 * the rest of the screen, and a full-screen popup panel starts hidden.
 */
package com.ixroza.wsw.designerscripts;

import anywheresoftware.b4a.BA;

import java.util.Map;

public class LS_dlgwinbrowser{

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootPanel ,anywheresoftware.b4a.keywords.LayoutValues _lv,Map LS_ScaleRates,Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views,int _width,int _height,float _scale )throws Exception{
 {
 anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate((double) (0.3));
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
// Height in dip is 64 above a 6.5 screen size, else 56 in portrait and 48 otherwise; at a _scale
// of 2 that is 128, 112 or 96 pixels.
if (anywheresoftware.b4a.keywords.LayoutBuilder.getScreenSize()>6.5d) { 
views.get("paneltopwinbrowser").vw.setHeight((int)(_scale*((double)(64))));
}
else if (BA.ObjectToBoolean(String.valueOf(anywheresoftware.b4a.keywords.LayoutBuilder.isPortrait()))) { 
views.get("paneltopwinbrowser").vw.setHeight((int)(_scale*((double)(56))));
}
 else  {
views.get("paneltopwinbrowser").vw.setHeight((int)(_scale*((double)(48))));
}
;
views.get("btnbackwinbrowser").vw.setHeight(views.get("paneltopwinbrowser").vw.getHeight());
;
views.get("labeltitlewinbrowser").vw.setHeight(views.get("paneltopwinbrowser").vw.getHeight());
;
views.get("btnmenuwinbrowser").vw.setHeight(views.get("paneltopwinbrowser").vw.getHeight());
;
// The web view is placed under the bar and stretched to the bottom: a _height of 1280 with the bar
// at top 0 and 112 tall gives top 112 and height 1168.
views.get("webviewwinbrowser").vw.setTop((int)(views.get("paneltopwinbrowser").vw.getTop()+views.get("paneltopwinbrowser").vw.getHeight()));
;
views.get("webviewwinbrowser").vw.setHeight((int)(1d*_height-(views.get("paneltopwinbrowser").vw.getTop()+views.get("paneltopwinbrowser").vw.getHeight())));
;
views.get("panelpopupmenu").vw.setLeft((int)(1d*0));
;
views.get("panelpopupmenu").vw.setWidth((int)(1d*_width-(1d*0)));
;
views.get("panelpopupmenu").vw.setTop((int)(1d*0));
;
views.get("panelpopupmenu").vw.setHeight((int)(1d*_height-(1d*0)));
;
views.get("panelpopupmenu").vw.setVisible(BA.parseBoolean("false"));

}
}
}
