// Stand-in for the B4A runtime, written for this project from the app's calls (not the original runtime).
package anywheresoftware.b4a.keywords.constants;

/** Type of Common.DialogResponse. */
public class DialogResponse {
    public static final int POSITIVE = -1, NEGATIVE = -2, CANCEL = -3;
}
