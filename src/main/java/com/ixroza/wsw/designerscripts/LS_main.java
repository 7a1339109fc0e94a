/*
 * Positions the main screen's views after scaling them all. The top bar height comes from screen
 * size and orientation, and its buttons and title match it. A first-task panel and a list share
 * the area between the bar and the status bar panel, and five labels each take a fifth of the
 * width. Full-screen panels are laid out too, with the wait label and popup panel hidden.
 */
package com.ixroza.wsw.designerscripts;

import anywheresoftware.b4a.BA;

import java.util.Map;

public class LS_main{

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootPanel ,anywheresoftware.b4a.keywords.LayoutValues _lv,Map LS_ScaleRates,Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views,int _width,int _height,float _scale )throws Exception{
 {
 anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate((double) (0.3));
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
// Bar height in dip is 64 above a 6.5 screen size, else 56 in portrait and 48 otherwise,
// multiplied by _scale to get pixels.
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
views.get("btnmenuleft").vw.setHeight(views.get("paneltop").vw.getHeight());
;
views.get("btnmenuright").vw.setHeight(views.get("paneltop").vw.getHeight());
;
views.get("btncheck").vw.setHeight(views.get("paneltop").vw.getHeight());
;
views.get("labeltitle").vw.setHeight(views.get("paneltop").vw.getHeight());
;
views.get("panelfirsttask").vw.setLeft((int)(1d*0));
;
views.get("panelfirsttask").vw.setWidth((int)(1d*_width-(1d*0)));
;
views.get("panelfirsttask").vw.setTop((int)(views.get("paneltop").vw.getHeight()));
;
// The status bar's height is not set in this method, so its scaled value is used: a _height of
// 1280, a bar of 112 and a status bar of 96 give a panel height of 1072.
views.get("panelfirsttask").vw.setHeight((int)(1d*_height-(double)views.get("paneltop").vw.getHeight()-(double)views.get("panelstatusbar").vw.getHeight()));
;
// The button spans the panel minus 25 dip per side and is 60 dip tall, with its top 40 dip above
// the panel's vertical middle.
views.get("btnfirsttask").vw.setLeft((int)(_scale*25d));
;
views.get("btnfirsttask").vw.setWidth((int)(views.get("panelfirsttask").vw.getWidth()-(_scale*50d)));
;
views.get("btnfirsttask").vw.setTop((int)(views.get("panelfirsttask").vw.getHeight()/(double)2-(_scale*40d)));
;
views.get("btnfirsttask").vw.setHeight((int)(_scale*60d));
;
views.get("listview1").vw.setLeft((int)(1d*0));
;
views.get("listview1").vw.setWidth((int)(1d*_width-(1d*0)));
;
// The list takes the same top as the first-task panel and ends at the status bar's upper edge, so
// both get the same height.
views.get("listview1").vw.setTop((int)(views.get("panelfirsttask").vw.getTop()));
;
views.get("listview1").vw.setHeight((int)(1d*_height-(double)views.get("panelstatusbar").vw.getHeight()-(double)views.get("panelfirsttask").vw.getTop()));
;
views.get("paneldisable").vw.setLeft((int)(1d*0));
;
views.get("paneldisable").vw.setWidth((int)(1d*_width-(1d*0)));
;
views.get("paneldisable").vw.setTop((int)(1d*0));
;
views.get("paneldisable").vw.setHeight((int)(1d*_height-(1d*0)));
;
// Centres panelaskcheck on the screen using its own scaled width and height.
views.get("panelaskcheck").vw.setLeft((int)((1d*_width-views.get("panelaskcheck").vw.getWidth())/(double)2));
;
views.get("panelaskcheck").vw.setTop((int)((1d*_height-views.get("panelaskcheck").vw.getHeight())/(double)2));
;
// Widths must be set before the lefts below, which are multiples of labeltoolbar1's new width.
views.get("labeltoolbar1").vw.setWidth((int)(_width/(double)5));
;
views.get("labeltoolbar2").vw.setWidth((int)(_width/(double)5));
;
views.get("labeltoolbar3").vw.setWidth((int)(_width/(double)5));
;
views.get("labeltoolbar4").vw.setWidth((int)(_width/(double)5));
;
views.get("labelstatusbar").vw.setWidth((int)(_width/(double)5));
;
// Lefts are 1 to 4 slot widths, so these four labels leave the first fifth unused: a width of 1080
// gives slots of 216 and lefts of 216, 432, 648 and 864.
views.get("labeltoolbar1").vw.setLeft((int)(views.get("labeltoolbar1").vw.getWidth()*1d));
;
views.get("labeltoolbar2").vw.setLeft((int)(views.get("labeltoolbar1").vw.getWidth()*2d));
;
views.get("labeltoolbar3").vw.setLeft((int)(views.get("labeltoolbar1").vw.getWidth()*3d));
;
views.get("labeltoolbar4").vw.setLeft((int)(views.get("labeltoolbar1").vw.getWidth()*4d));
;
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
