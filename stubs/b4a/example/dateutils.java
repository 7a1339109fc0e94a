// Stand-in for the DateUtils library, written for this project from the app's calls (not the original library).
package b4a.example;

import anywheresoftware.b4a.BA;

import java.util.Calendar;

/** Date helpers (a code module; its subs are static). */
public class dateutils {
    /** Ticks of that local date and time (month 1-12). */
    public static long _setdateandtime(BA ba, int year, int month, int day, int hour, int minute, int second) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day, hour, minute, second);
        return c.getTimeInMillis();
    }
}
