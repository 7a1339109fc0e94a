// Stand-in for the B4A runtime, written for this project from the app's calls (not the original runtime).
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.B4AException;
import anywheresoftware.b4a.objects.collections.List;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.IdentityHashMap;

/** The B4A keywords. Every member is static: the app reaches them through a null "__c" field too. */
public class Common {
    public static final boolean True = true;
    public static final boolean False = false;
    public static final Object Null = null;
    public static final String CRLF = "\n";
    /**
     * Starts at 1 and changes only when code sets it. In B4A, Density reports the device scale,
     * which is DPI / 160, so a 320 dpi screen gives 2 there.
     */
    public static float Density = 1f;

    public static anywheresoftware.b4a.objects.streams.File File = null;
    public static anywheresoftware.b4a.keywords.DateTime DateTime = null;
    public static anywheresoftware.b4a.keywords.Regex Regex = null;
    public static anywheresoftware.b4a.keywords.Bit Bit = null;
    public static Colors Colors = null;
    public static Gravity Gravity = null;
    public static TypefaceWrapper Typeface = null;
    public static DialogResponse DialogResponse = null;

    public static class ResumableSubWrapper extends AbsObjectWrapper<BA.ResumableSub> {
    }

    public static class Application {
        public static String getPackageName() {
            return BA.applicationContext.getPackageName();
        }

        private static PackageInfo info() {
            try {
                return BA.applicationContext.getPackageManager().getPackageInfo(getPackageName(), 0);
            } catch (Exception e) {
                return null;
            }
        }

        public static String getVersionName() {
            PackageInfo p = info();
            return p == null || p.versionName == null ? "" : p.versionName;
        }

        @SuppressWarnings("deprecation")
        public static int getVersionCode() {
            PackageInfo p = info();
            return p == null ? 0 : p.versionCode;
        }
    }

    // ---- plain helpers ----
    public static int DipToCurrent(int dip) { return (int) (Density * dip); }
    public static char Chr(int code) { return (char) code; }
    public static int Asc(char c) { return c; }
    public static boolean Not(boolean b) { return !b; }
    public static double Abs(double d) { return Math.abs(d); }
    public static double Max(double a, double b) { return Math.max(a, b); }
    public static double Min(double a, double b) { return Math.min(a, b); }
    public static double Ceil(double d) { return Math.ceil(d); }
    public static double Floor(double d) { return Math.floor(d); }

    public static List ArrayToList(Object[] arr) {
        List l = new List();
        l.Initialize();
        for (Object o : arr) l.Add(o);
        return l;
    }

    public static String BytesToString(byte[] data, int start, int len, String charset) throws java.io.UnsupportedEncodingException {
        return new String(data, start, len, charset);
    }

    public static String SmartStringFormatter(String format, Object value) {
        // The format argument is ignored, so every smart-string value is printed as plain
        // ObjectToString text. In B4A, formats such as $xml{}$ or a number format change the
        // output.
        return BA.ObjectToString(value);
    }

    // ---- components ----
    public static void StartActivity(BA ba, Object target) {
        if (target instanceof AbsObjectWrapper) target = ((AbsObjectWrapper<?>) target).getObjectOrNull();
        Activity act = activityOf(ba, false);
        Context ctx = act != null ? act : BA.applicationContext;
        Intent i;
        if (target instanceof Intent) i = (Intent) target;
        else if (target instanceof Class) i = new Intent(ctx, (Class<?>) target);
        else throw new RuntimeException("StartActivity: unknown target " + target);
        if (act == null) i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(i);
    }

    public static void StartReceiverAt(BA ba, Object receiver, long time, boolean duringSleep) {
        Context ctx = BA.applicationContext;
        Class<?> cls = (Class<?>) receiver;
        Intent i = new Intent(ctx, cls);
        PendingIntent pi = PendingIntent.getBroadcast(ctx, cls.getName().hashCode(), i,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager am = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
        am.set(duringSleep ? AlarmManager.RTC_WAKEUP : AlarmManager.RTC, time, pi);
    }

    /** Finishes the running activities and stops the running services (no System.exit). */
    public static void ExitApplication() {
        // B4A's own ExitApplication ends the process at once. Here each live module activity gets
        // finish() and each running service gets stopSelf(), and the process keeps running.
        for (BA b : BA.allModuleBAs()) {
            if (b.sharedProcessBA.activityBA != null) {
                BA a = b.sharedProcessBA.activityBA.get();
                if (a != null && a.activity != null) a.activity.finish();
            }
            if (b.service != null) b.service.stopSelf();
        }
    }

    /** The current activity of a BA (its own, that of its module, else any shown one when anyShown is set). */
    public static Activity activityOf(BA ba, boolean anyShown) {
        if (ba != null) {
            if (ba.activity != null && !ba.activity.isFinishing()) return ba.activity;
            BA r = ba.root();
            if (r.sharedProcessBA != null && r.sharedProcessBA.activityBA != null) {
                BA a = r.sharedProcessBA.activityBA.get();
                if (a != null && a.activity != null && !a.activity.isFinishing()) return a.activity;
            }
        }
        if (!anyShown) return null;
        for (BA b : BA.allModuleBAs()) {
            if (b.isActivityPaused() || b.sharedProcessBA.activityBA == null) continue;
            BA a = b.sharedProcessBA.activityBA.get();
            if (a != null && a.activity != null && !a.activity.isFinishing()) return a.activity;
        }
        return null;
    }

    /** The BA of a component: a module class (its static processBA) or a class instance (its ba). */
    public static BA componentBA(Object component) {
        if (component instanceof BA) return (BA) component;
        if (component instanceof B4AClass.ImplB4AClass) return ((B4AClass.ImplB4AClass) component).ba;
        if (component instanceof Class) {
            try {
                Field f = ((Class<?>) component).getDeclaredField("processBA");
                if (!Modifier.isStatic(f.getModifiers())) return null;
                f.setAccessible(true);
                return (BA) f.get(null);
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    public static boolean IsPaused(BA ba, Object component) {
        BA t = componentBA(component);
        return t == null || t.isActivityPaused();
    }

    public static Object Sender(BA ba) {
        return BA.senderHolder.get();
    }

    public static B4AException LastException(BA ba) {
        B4AException e = new B4AException();
        e.setObject(ba.getLastException());
        return e;
    }

    // ---- CallSub ----
    /** A posted sub call; waits while its activity is paused, or until the module's BA exists. */
    public static class Delivery implements Runnable {
        BA ba;
        final String sub;
        final Object[] args;

        Delivery(BA ba, String sub, Object[] args) {
            this.ba = ba;
            this.sub = sub;
            this.args = args;
        }

        public void retarget(BA b) {
            ba = b;
            BA.handler.post(this);
        }

        public void run() {
            if (ba.eventsTarget == null && ba.isActivityPaused()) {
                ba.addPendingWhilePaused(this);
                return;
            }
            ba.raiseEvent(null, sub, args);
        }
    }

    private static void callSubDelayed(BA ba, Object component, String sub, Object[] args) {
        BA t = componentBA(component);
        Delivery d = new Delivery(t, sub, args);
        if (component instanceof Class && Service.class.isAssignableFrom((Class<?>) component)
                && (t == null || t.service == null)) {
            BA.applicationContext.startService(new Intent(BA.applicationContext, (Class<?>) component));
        } else if (component instanceof Class && Activity.class.isAssignableFrom((Class<?>) component)
                && !hasLiveActivity(t)) {
            StartActivity(ba, component); // an activity not on screen is brought up, then gets the call
        }
        if (t != null) BA.handler.post(d);
        else if (component instanceof Class) BA.addPendingForClass((Class<?>) component, d);
    }

    private static boolean hasLiveActivity(BA t) {
        BA a = t == null || t.sharedProcessBA == null || t.sharedProcessBA.activityBA == null ? null : t.sharedProcessBA.activityBA.get();
        return a != null && a.activity != null && !a.activity.isFinishing();
    }

    public static void CallSubDelayed(BA ba, Object component, String sub) {
        callSubDelayed(ba, component, sub, new Object[0]);
    }

    public static void CallSubDelayed2(BA ba, Object component, String sub, Object a1) {
        callSubDelayed(ba, component, sub, new Object[]{a1});
    }

    public static void CallSubDelayed3(BA ba, Object component, String sub, Object a1, Object a2) {
        callSubDelayed(ba, component, sub, new Object[]{a1, a2});
    }

    private static Object callSubNow(Object component, String sub, Object[] args) {
        BA t = componentBA(component);
        if (t == null || (t.eventsTarget == null && t.isActivityPaused())) return "";
        return t.raiseEvent(null, sub, args);
    }

    public static Object CallSubNew(BA ba, Object component, String sub) {
        return callSubNow(component, sub, new Object[0]);
    }


    // ---- resumable subs ----
    private static class Waiter {
        final String event;
        final BA ba;
        final BA.ResumableSub rs;
        final Object filter;

        Waiter(String event, BA ba, BA.ResumableSub rs, Object filter) {
            this.event = event;
            this.ba = ba;
            this.rs = rs;
            this.filter = filter;
        }
    }

    private static final ArrayList<Waiter> waiters = new ArrayList<Waiter>();
    private static final IdentityHashMap<BA.ResumableSub, Object> earlyReturns = new IdentityHashMap<BA.ResumableSub, Object>();

    private static Object unwrap(Object o) {
        return o instanceof AbsObjectWrapper ? ((AbsObjectWrapper<?>) o).getObjectOrNull() : o;
    }

    private static boolean sameModule(BA a, BA b) {
        return a == b || (a.eventsTarget == null && b.eventsTarget == null && a.root() == b.root());
    }

    private static void resumeNow(BA.ResumableSub rs, BA ba, Object[] result) {
        try {
            rs.resume(ba, result);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Called by BA.raiseEvent first: resumes the waiter of this event on this BA, if any. */
    public static boolean resumeWaiter(BA ba, String event, Object sender, Object[] params) {
        Waiter found = null;
        synchronized (waiters) {
            for (int i = 0; i < waiters.size(); i++) {
                Waiter w = waiters.get(i);
                if (!w.event.equals(event) || !sameModule(w.ba, ba)) continue;
                Object f = unwrap(w.filter);
                if (w.filter != null && f != sender && w.filter != sender && f != unwrap(sender)) continue;
                found = waiters.remove(i);
                break;
            }
        }
        if (found == null) return false;
        resumeNow(found.rs, found.ba, params);
        return true;
    }

    public static void WaitFor(String event, BA ba, BA.ResumableSub rs, Object senderFilter) {
        final String name = event.toLowerCase(BA.cul);
        Object f = unwrap(senderFilter);
        synchronized (waiters) {
            for (int i = waiters.size() - 1; i >= 0; i--) if (waiters.get(i).rs == rs) waiters.remove(i);
            if (name.equals("complete") && f instanceof BA.ResumableSub && earlyReturns.containsKey(f)) {
                final Object value = earlyReturns.remove(f);
                final BA b = ba;
                final BA.ResumableSub r = rs;
                BA.handler.post(new Runnable() {
                    public void run() { resumeNow(r, b, new Object[]{value}); }
                });
                return;
            }
            waiters.add(new Waiter(name, ba, rs, senderFilter));
        }
    }

    public static void Sleep(final BA ba, final BA.ResumableSub rs, int ms) {
        BA.handler.postDelayed(new Runnable() {
            public void run() { resumeNow(rs, ba, null); }
        }, Math.max(ms, 0));
    }

    /** Gives the result of a resumable sub to whoever waits for its "complete" event (once). */
    public static void ReturnFromResumableSub(final BA.ResumableSub rs, final Object value) {
        synchronized (waiters) {
            if (rs.returned) return;
            rs.returned = true;
        }
        BA.handler.post(new Runnable() {
            public void run() {
                Waiter found = null;
                synchronized (waiters) {
                    for (int i = 0; i < waiters.size(); i++) {
                        Waiter w = waiters.get(i);
                        if (w.event.equals("complete") && unwrap(w.filter) == rs) {
                            found = waiters.remove(i);
                            break;
                        }
                    }
                    if (found == null) earlyReturns.put(rs, value);
                }
                if (found != null) resumeNow(found.rs, found.ba, new Object[]{value});
            }
        });
    }

    // ---- dialogs ----
    private static AlertDialog.Builder builder(BA ba, CharSequence title) {
        Activity act = activityOf(ba, true);
        if (act == null) return null;
        AlertDialog.Builder b = new AlertDialog.Builder(act);
        if (title != null && title.length() > 0) b.setTitle(title);
        return b;
    }

    private static Object show(final BA ba, AlertDialog.Builder b, final String event, boolean cancelable) {
        if (b == null) {
            BA.handler.post(new Runnable() {
                public void run() { ba.raiseEvent(null, event, DialogResponse.CANCEL); }
            });
            return null;
        }
        final AlertDialog[] holder = new AlertDialog[1];
        b.setCancelable(cancelable);
        b.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface d) {
                if (!Msgbox.isDismissing) ba.raiseEvent(holder[0], event, DialogResponse.CANCEL);
            }
        });
        AlertDialog d = b.create();
        holder[0] = d;
        Msgbox.track(d);
        d.show();
        return d;
    }

    private static DialogInterface.OnClickListener resultListener(final BA ba, final String event, final int result) {
        return new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface d, int which) {
                d.dismiss();
                ba.raiseEvent(d, event, result);
            }
        };
    }

    public static void MsgboxAsync(CharSequence message, CharSequence title, BA ba) {
        AlertDialog.Builder b = builder(ba, title);
        if (b != null) b.setMessage(message).setPositiveButton("OK", resultListener(ba, "msgbox_result", DialogResponse.POSITIVE));
        show(ba, b, "msgbox_result", true);
    }

    public static Object Msgbox2Async(CharSequence message, CharSequence title, String positive, String cancel, String negative,
                                      anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper icon, BA ba, boolean cancelable) {
        AlertDialog.Builder b = builder(ba, title);
        if (b != null) {
            b.setMessage(message);
            if (positive != null && positive.length() > 0) b.setPositiveButton(positive, resultListener(ba, "msgbox_result", DialogResponse.POSITIVE));
            if (cancel != null && cancel.length() > 0) b.setNeutralButton(cancel, resultListener(ba, "msgbox_result", DialogResponse.CANCEL));
            if (negative != null && negative.length() > 0) b.setNegativeButton(negative, resultListener(ba, "msgbox_result", DialogResponse.NEGATIVE));
            Object bmp = icon == null ? null : icon.getObjectOrNull();
            if (bmp instanceof android.graphics.Bitmap && ba.context != null)
                b.setIcon(new android.graphics.drawable.BitmapDrawable(ba.context.getResources(), (android.graphics.Bitmap) bmp));
        }
        return show(ba, b, "msgbox_result", cancelable);
    }

    public static Object InputListAsync(List items, CharSequence title, int checkedIndex, final BA ba, boolean cancelable) {
        AlertDialog.Builder b = builder(ba, title);
        if (b != null) {
            CharSequence[] texts = new CharSequence[items.getSize()];
            for (int i = 0; i < texts.length; i++) texts[i] = BA.ObjectToCharSequence(items.Get(i));
            b.setSingleChoiceItems(texts, checkedIndex, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface d, int which) {
                    d.dismiss();
                    ba.raiseEvent(d, "inputlist_result", which);
                }
            });
        }
        return show(ba, b, "inputlist_result", cancelable);
    }
}
