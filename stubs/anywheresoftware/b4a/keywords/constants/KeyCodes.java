// Stand-in for the B4A runtime, written for this project from the app's calls (not the original runtime).
package anywheresoftware.b4a.keywords.constants;

public class KeyCodes {
    public static final int KEYCODE_BACK = 4;
}
