// Stand-in for the B4A runtime, written for this project from the app's calls (not the original runtime).
package anywheresoftware.b4a;

import android.app.Dialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/** Keeps the open dialogs so that a pausing activity can close them. */
public class Msgbox {
    public static boolean isDismissing;
    private static final ArrayList<WeakReference<Dialog>> open = new ArrayList<WeakReference<Dialog>>();

    public static void track(Dialog d) {
        open.add(new WeakReference<Dialog>(d));
    }

    public static void dismiss(boolean all) {
        isDismissing = true;
        try {
            for (WeakReference<Dialog> r : new ArrayList<WeakReference<Dialog>>(open)) {
                Dialog d = r.get();
                try {
                    if (d != null && d.isShowing()) d.dismiss();
                } catch (IllegalStateException e) {
                    // a dialog whose window died with an earlier host run (one process, several Robolectric runs)
                }
            }
            open.clear();
        } finally {
            isDismissing = false;
        }
    }
}
