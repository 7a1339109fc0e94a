// Stand-in for the B4A runtime, written for this project from the app's calls (not the original runtime).
package anywheresoftware.b4a.keywords.constants;

/** Type of Common.Gravity (Android values). */
public class Gravity {
    public static final int LEFT = 3, RIGHT = 5, TOP = 48, CENTER_VERTICAL = 16;
}
