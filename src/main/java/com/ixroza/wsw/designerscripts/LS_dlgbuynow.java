/*
 * Scales every view of the buy-now dialog, sizes the top bar by screen size and orientation, then
 * fits panel1 below it and insets the info label and purchase button by equal side margins.
 */
package com.ixroza.wsw.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_dlgbuynow {

public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3d);
// The scale rate must be set before scaleAll, which applies it to every view.
LayoutBuilder.scaleAll(views);
//Top bar height depends on screen size and orientation
if (LayoutBuilder.getScreenSize() > 6.5d) {
// Screens larger than 6.5 get a 64-unit bar, portrait 56, landscape 48.
views.get("paneltop").vw.setHeight((int)(64.0d * scale));
}
else if (BA.ObjectToBoolean(String.valueOf(LayoutBuilder.isPortrait()))) {
views.get("paneltop").vw.setHeight((int)(56.0d * scale));
}
else {
views.get("paneltop").vw.setHeight((int)(48.0d * scale));
}
// These copy the bar's already-set height, so they must run after the branch above.
views.get("btnback").vw.setHeight(views.get("paneltop").vw.getHeight());
views.get("btnhelp").vw.setHeight(views.get("paneltop").vw.getHeight());
views.get("labeltitle").vw.setHeight(views.get("paneltop").vw.getHeight());
views.get("panel1").vw.setLeft((int)(0d));
views.get("panel1").vw.setWidth((int)(width*1.0d - 0.0d));
views.get("panel1").vw.setTop(views.get("paneltop").vw.getHeight());
// Fills the rest of the screen, e.g. height 800 with a 112-pixel bar gives 688.
views.get("panel1").vw.setHeight((int)(height*1.0d - views.get("paneltop").vw.getHeight()));
views.get("labelinfo").vw.setLeft((int)(scale * 30.0d));
// Leaves 30 scaled units per side: width 480 at scale 1.5 gives 480 - 45 - 45 = 390.
views.get("labelinfo").vw.setWidth((int)(views.get("panel1").vw.getWidth() - scale * 30.0d - scale * 30.0d));
views.get("btnpurchase").vw.setLeft((int)(scale * 30.0d));
views.get("btnpurchase").vw.setWidth((int)(views.get("panel1").vw.getWidth() - scale * 30.0d - scale * 30.0d));
}
}
