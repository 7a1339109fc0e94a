// Stand-in for the Phone library, written for this project from the app's calls (not the original library).
package anywheresoftware.b4a.phone;

import android.os.Build;
import android.view.View;

import anywheresoftware.b4a.objects.ActivityWrapper;

/** Device facts; the members are static (the app calls them through instances too). */
public class Phone {
    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static void HideKeyboard(ActivityWrapper activity) {
        Object o = activity.getObjectOrNull();
        if (o instanceof View) new anywheresoftware.b4a.objects.IME().HideKeyboard((View) o);
    }
}
