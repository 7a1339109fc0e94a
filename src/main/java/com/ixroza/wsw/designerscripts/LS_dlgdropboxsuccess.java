/*
 * Scales all views at rate 0.3, then pins the close button at 45% of the screen height with the
 * label 60dip above it.
 */
package com.ixroza.wsw.designerscripts;

import anywheresoftware.b4a.BA;

public class LS_dlgdropboxsuccess{

public static void LS_general(BA _ba, android.view.View _rootPanel, anywheresoftware.b4a.keywords.LayoutValues _lv, java.util.Map _props, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> _b4a$views, int _width, int _height, float _scale) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(_b4a$views);
// For _height 1000 and _scale 2 the label top is 330 and the button top 450.
_b4a$views.get("lblwaitforconnection").vw.setTop((int) ((_height*0.45)-(60d*_scale)));
_b4a$views.get("btndropboxclose").vw.setTop((int) (_height*0.45));
}
}
