// Stand-in for the B4A runtime, written for this project: helpers the designer scripts call.
package anywheresoftware.b4a.keywords;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.widget.TextView;

import java.util.Map;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;

public class LayoutBuilder {
    /** A view of a layout, as the designer scripts reach it: views.get(name).vw. */
    public static class ViewWrapperAndAnchor {
        public ViewWrapper<?> vw;

        public ViewWrapperAndAnchor(ViewWrapper<?> vw) {
            this.vw = vw;
        }
    }

    private static double scaleRate;

    private static DisplayMetrics metrics() {
        Resources r = BA.applicationContext != null ? BA.applicationContext.getResources() : Resources.getSystem();
        return r.getDisplayMetrics();
    }

    public static void setScaleRate(double rate) {
        scaleRate = rate;
    }

    /**
     * Scale of the views for this screen: grows with the screen's diagonal (in dip) compared with a
     * 320 x 480 dip phone, damped by the scale rate; smaller screens keep the designed sizes.
     */
    static double scaleFactor() {
        DisplayMetrics dm = metrics();
        double w = dm.widthPixels / dm.density, h = dm.heightPixels / dm.density;
        return Math.max(1, 1 + scaleRate * (Math.sqrt(w * w + h * h) / Math.sqrt(320 * 320 + 480 * 480) - 1));
    }

    /** Scales the position, size and text size of every view (rounded to whole pixels). */
    public static void scaleAll(Map<String, ViewWrapperAndAnchor> views) {
        double f = scaleFactor();
        if (f == 1) return;
        for (ViewWrapperAndAnchor a : views.values()) {
            ViewWrapper<?> vw = a.vw;
            vw.setLeft((int) Math.round(vw.getLeft() * f));
            vw.setTop((int) Math.round(vw.getTop() * f));
            vw.setWidth((int) Math.round(vw.getWidth() * f));
            vw.setHeight((int) Math.round(vw.getHeight() * f));
            if (vw.getObject() instanceof TextView) {
                TextView t = (TextView) vw.getObject();
                t.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, (float) (t.getTextSize() * f));
            }
        }
    }

    /** Diagonal of the screen in inches. */
    public static double getScreenSize() {
        DisplayMetrics dm = metrics();
        return Math.sqrt((double) dm.widthPixels * dm.widthPixels + (double) dm.heightPixels * dm.heightPixels) / (160 * dm.density);
    }

    public static boolean isPortrait() {
        DisplayMetrics dm = metrics();
        return dm.heightPixels >= dm.widthPixels;
    }
}
