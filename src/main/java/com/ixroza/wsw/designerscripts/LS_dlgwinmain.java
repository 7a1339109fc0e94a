/*
 * Positions the main dialog's views after scaling them all. The top bar height follows screen size
 * and orientation, and the bar's buttons and title match it. A list and a first-task panel fill
 * the area below the bar, while a wait label and a full-screen popup panel start hidden.
 */
package com.ixroza.wsw.designerscripts;

import anywheresoftware.b4a.BA;

import java.util.Map;

public class LS_dlgwinmain{

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootPanel ,anywheresoftware.b4a.keywords.LayoutValues _lv,Map LS_ScaleRates,Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views,int _width,int _height,float _scale )throws Exception{
 {
 // Scaling at rate 0.3 comes first, and each explicit size set later replaces the scaled value of
 // that view.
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
views.get("btnmenu").vw.setHeight(views.get("paneltop").vw.getHeight());
;
views.get("btncheck").vw.setHeight(views.get("paneltop").vw.getHeight());
;
views.get("labeltitle").vw.setHeight(views.get("paneltop").vw.getHeight());
;
// This reads the bar's height, so it must stay after the bar is sized.
views.get("listview1").vw.setTop((int)(views.get("paneltop").vw.getTop()+views.get("paneltop").vw.getHeight()));
;
views.get("listview1").vw.setHeight((int)(1d*_height-(views.get("paneltop").vw.getTop()+views.get("paneltop").vw.getHeight())));
;
views.get("panelfirsttask").vw.setLeft((int)(1d*0));
;
views.get("panelfirsttask").vw.setWidth((int)(1d*_width-(1d*0)));
;
// The panel starts at the bar's height and takes the remaining screen height below that.
views.get("panelfirsttask").vw.setTop((int)(views.get("paneltop").vw.getHeight()));
;
views.get("panelfirsttask").vw.setHeight((int)(1d*_height-(views.get("paneltop").vw.getHeight())));
;
// The button keeps 25 dip margins on each side, is 60 dip tall and sits 40 dip above the panel's
// middle: a panel height of 1168 at _scale 2 puts its top at 584 - 80 = 504.
views.get("btnfirsttask").vw.setLeft((int)(_scale*25d));
;
views.get("btnfirsttask").vw.setWidth((int)(views.get("panelfirsttask").vw.getWidth()-(_scale*50d)));
;
views.get("btnfirsttask").vw.setTop((int)(views.get("panelfirsttask").vw.getHeight()/(double)2-(_scale*40d)));
;
views.get("btnfirsttask").vw.setHeight((int)(_scale*60d));
;
// Centres the wait label on the screen using its own scaled size, then hides it.
views.get("labelwait").vw.setLeft((int)(_width/(double)2-(views.get("labelwait").vw.getWidth()/(double)2)));
;
views.get("labelwait").vw.setTop((int)(_height/(double)2-(views.get("labelwait").vw.getHeight()/(double)2)));
;
views.get("labelwait").vw.setVisible(BA.parseBoolean("false"));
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
