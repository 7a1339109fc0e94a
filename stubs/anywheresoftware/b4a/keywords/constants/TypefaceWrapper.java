// Stand-in for the B4A runtime, written for this project from the app's calls (not the original runtime).
package anywheresoftware.b4a.keywords.constants;

import android.graphics.Typeface;

/** The icon fonts are not shipped: both give the default typeface. */
public class TypefaceWrapper {
    public static Typeface getFONTAWESOME() {
        return Typeface.DEFAULT;
    }

    public static Typeface getMATERIALICONS() {
        return Typeface.DEFAULT;
    }
}
