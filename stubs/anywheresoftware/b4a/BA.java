// Stand-in for the B4A runtime, written for this project from the app's calls (not the original runtime).
package anywheresoftware.b4a;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/** Event hub of one module (activity, service, receiver), of an activity layout, or of a class instance. */
public class BA {
    public static Handler handler = mainHandler();
    public static Application applicationContext;
    public static final Locale cul = Locale.US;
    public static final ThreadLocal<Object> senderHolder = new ThreadLocal<Object>();

    public BA processBA;
    public SharedProcessBA sharedProcessBA;
    public Activity activity;
    public Service service;
    public Context context;
    public Object eventsTarget;
    public HashMap<String, Method> htSubs;

    private boolean paused;
    private Exception lastException;
    private final ArrayList<Runnable> pendingWhilePaused = new ArrayList<Runnable>();

    public static class SharedProcessBA {
        public WeakReference<BA> activityBA;
        public enum ModuleType { ACTIVITY, CLASS, SERVICE, RECEIVER }
    }

    public interface SubDelegator {
        Object SubNotFound = new Object();
        Object callSub(String sub, Object sender, Object[] args) throws Exception;
    }

    public interface IterableList {
        int getSize();
        Object Get(int index);
    }

    public abstract static class ResumableSub {
        public int state;
        public int catchState;
        /** Set by Common.ReturnFromResumableSub: the sub has given its result. */
        public boolean returned;
        public abstract void resume(BA ba, Object[] result) throws Exception;
    }

    @Retention(RetentionPolicy.RUNTIME) public @interface Author { String value(); }
    @Retention(RetentionPolicy.RUNTIME) public @interface ShortName { String value(); }
    @Retention(RetentionPolicy.RUNTIME) public @interface Version { float value(); }

    // ---- construction ----
    public BA(Context context, BALayout layout, BA processBA, String notUsed, String className) {
        init(context, processBA);
    }

    public BA(Context context, BALayout layout, BA processBA, SharedProcessBA.ModuleType type, String className) {
        init(context, processBA);
    }

    public BA(BA creator, Object eventsTarget, HashMap<String, Method> htSubs, String className) {
        this.eventsTarget = eventsTarget;
        this.htSubs = htSubs;
        if (creator != null) {
            processBA = creator.processBA != null ? creator.processBA : creator;
            sharedProcessBA = creator.sharedProcessBA;
            activity = creator.activity;
            service = creator.service;
            context = creator.context;
        } else {
            sharedProcessBA = new SharedProcessBA();
            context = applicationContext;
        }
    }

    private void init(Context ctx, BA processBA) {
        context = ctx;
        this.processBA = processBA;
        sharedProcessBA = processBA != null ? processBA.sharedProcessBA : new SharedProcessBA();
        if (ctx instanceof Activity) activity = (Activity) ctx;
        if (ctx != null) {
            Context app = ctx.getApplicationContext();
            if (app instanceof Application) applicationContext = (Application) app;
            else if (ctx instanceof Application) applicationContext = (Application) ctx;
            anywheresoftware.b4a.keywords.Common.Density = ctx.getResources().getDisplayMetrics().density;
        }
        if (handler == null || handler.getLooper() != Looper.getMainLooper()) handler = mainHandler();
    }

    private static Handler mainHandler() {
        Looper l = Looper.getMainLooper();
        return l == null ? null : new Handler(l);
    }

    /** The module BA that keeps the pause flag, the last exception and the queue of paused deliveries. */
    public BA root() {
        return processBA != null ? processBA : this;
    }

    private HashMap<String, Method> subs() {
        if (htSubs != null) return htSubs;
        if (eventsTarget == null && processBA != null) return processBA.htSubs;
        return null;
    }

    // ---- subs ----
    private static final HashMap<Class<?>, BA> moduleBAs = new HashMap<Class<?>, BA>();
    private static final HashMap<Class<?>, ArrayList<Runnable>> pendingByClass = new HashMap<Class<?>, ArrayList<Runnable>>();

    public void loadHtSubs(Class<?> cls) {
        HashMap<String, Method> map = new HashMap<String, Method>();
        for (Method m : cls.getDeclaredMethods()) {
            String n = m.getName();
            if (n.length() < 2 || n.charAt(0) != '_') continue;
            String key = n.substring(1).toLowerCase(cul);
            if (map.containsKey(key)) continue;
            m.setAccessible(true);
            map.put(key, m);
        }
        htSubs = map;
        if (eventsTarget == null) {
            ArrayList<Runnable> waiting;
            synchronized (BA.class) {
                moduleBAs.put(cls, this);
                waiting = pendingByClass.remove(cls);
            }
            if (waiting != null)
                for (Runnable r : waiting) ((anywheresoftware.b4a.keywords.Common.Delivery) r).retarget(this);
        }
    }

    /** Module BAs seen so far (by their class), for ExitApplication. */
    public static synchronized ArrayList<BA> allModuleBAs() {
        return new ArrayList<BA>(moduleBAs.values());
    }

    /** Queues a delivery until the module class creates its BA (see loadHtSubs). */
    public static synchronized void addPendingForClass(Class<?> cls, Runnable r) {
        ArrayList<Runnable> l = pendingByClass.get(cls);
        if (l == null) pendingByClass.put(cls, l = new ArrayList<Runnable>());
        l.add(r);
    }

    public boolean subExists(String sub) {
        HashMap<String, Method> s = subs();
        return s != null && s.containsKey(sub.toLowerCase(cul));
    }

    // ---- events ----
    public Object raiseEvent(Object sender, String event, Object... params) {
        return raiseEvent2(sender, true, event, false, params);
    }

    public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwIfMissing, Object... params) {
        if (!allowDuringPause && root().paused) return null;
        String name = event.toLowerCase(cul);
        if (anywheresoftware.b4a.keywords.Common.resumeWaiter(this, name, sender, params)) return null;
        Object prev = senderHolder.get();
        senderHolder.set(sender);
        try {
            if (eventsTarget instanceof SubDelegator) {
                Object r = ((SubDelegator) eventsTarget).callSub(name, sender, params);
                if (r != SubDelegator.SubNotFound) return r;
            }
            HashMap<String, Method> s = subs();
            Method m = s == null ? null : s.get(name);
            if (m == null) {
                if (throwIfMissing) throw new RuntimeException("Sub " + name + " was not found.");
                return null;
            }
            Object target = Modifier.isStatic(m.getModifiers()) ? null : eventsTarget;
            if (target == null && !Modifier.isStatic(m.getModifiers())) return null;
            return m.invoke(target, adaptArgs(m.getParameterTypes(), params));
        } catch (InvocationTargetException e) {
            Throwable c = e.getCause();
            if (c instanceof RuntimeException) throw (RuntimeException) c;
            if (c instanceof Error) throw (Error) c;
            throw new RuntimeException(c);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            senderHolder.set(prev);
        }
    }

    private static Object[] adaptArgs(Class<?>[] types, Object[] params) {
        Object[] a = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            Object v = params != null && i < params.length ? params[i] : null;
            Class<?> t = types[i];
            if (t.isPrimitive()) {
                if (t == boolean.class) v = v instanceof Boolean ? v : (v != null && ObjectToBoolean(v));
                else if (t == char.class) v = v instanceof Character ? v : ObjectToChar(v == null ? "" : v);
                else {
                    double d = v == null ? 0 : ObjectToNumber(v);
                    if (t == int.class) v = (int) d;
                    else if (t == long.class) v = v instanceof Long ? v : (long) d;
                    else if (t == double.class) v = d;
                    else if (t == float.class) v = (float) d;
                    else if (t == short.class) v = (short) d;
                    else if (t == byte.class) v = (byte) d;
                }
            } else if (t == String.class && v != null && !(v instanceof String)) {
                v = ObjectToString(v);
            }
            a[i] = v;
        }
        return a;
    }

    public void raiseEventFromUI(final Object sender, final String event, final Object... params) {
        handler.post(new Runnable() {
            public void run() { raiseEvent(sender, event, params); }
        });
    }

    public Object raiseEventFromDifferentThread(final Object sender, Object container, int taskId, final String event,
                                               final boolean throwIfMissing, final Object[] params) {
        handler.post(new Runnable() {
            public void run() {
                if (!subExists(event)) { LogInfo("No sub for event " + event); return; }
                raiseEvent2(sender, true, event, throwIfMissing, params);
            }
        });
        return null;
    }

    public boolean runHook(String hook, Object target, Object[] args) {
        return false;
    }

    public void setActivityPaused(boolean value) {
        BA r = root();
        r.paused = value;
        if (!value) {
            ArrayList<Runnable> l;
            synchronized (r.pendingWhilePaused) {
                l = new ArrayList<Runnable>(r.pendingWhilePaused);
                r.pendingWhilePaused.clear();
            }
            for (Runnable x : l) handler.post(x);
        }
    }

    public boolean isActivityPaused() {
        return root().paused;
    }

    /** Keeps a delivery until this module resumes (setActivityPaused(false)). */
    public void addPendingWhilePaused(Runnable r) {
        BA x = root();
        synchronized (x.pendingWhilePaused) { x.pendingWhilePaused.add(r); }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void setLastException(Exception e) {
        root().lastException = e;
    }

    public Exception getLastException() {
        return root().lastException;
    }

    public static void LogInfo(String msg) {
        Log.i("B4A", String.valueOf(msg));
    }

    public static boolean isShellModeRuntimeCheck(BA ba) {
        return false;
    }

    // ---- conversions ----
    public static String ObjectToString(Object o) {
        if (o instanceof String) return (String) o;
        if (o instanceof Double || o instanceof Float) return NumberToString(((Number) o).doubleValue());
        return String.valueOf(o);
    }

    public static char ObjectToChar(Object o) {
        if (o instanceof Character) return (Character) o;
        if (o instanceof Number) return (char) ((Number) o).intValue();
        String s = String.valueOf(o);
        return s.length() == 0 ? '\0' : s.charAt(0);
    }

    public static CharSequence ObjectToCharSequence(Object o) {
        if (o instanceof CharSequence) return (CharSequence) o;
        return ObjectToString(o);
    }

    public static boolean ObjectToBoolean(Object o) {
        if (o instanceof Boolean) return (Boolean) o;
        return parseBoolean(String.valueOf(o));
    }

    public static boolean parseBoolean(String s) {
        // In this stub, any text other than true (ignoring case and surrounding spaces) gives
        // false. The B4A runtime instead throws for text that is neither true nor false.
        return "true".equalsIgnoreCase(s.trim());
    }

    public static double ObjectToNumber(Object o) {
        if (o instanceof Number) return ((Number) o).doubleValue();
        if (o instanceof Character) return Double.parseDouble(String.valueOf(o));
        return Double.parseDouble(String.valueOf(o).trim());
    }

    public static String NumberToString(int n) { return Integer.toString(n); }
    public static String NumberToString(long n) { return Long.toString(n); }
    public static String NumberToString(float n) { return NumberToString((double) n); }

    public static String NumberToString(double d) {
        if (d == Math.rint(d) && Math.abs(d) < 1e18) return Long.toString((long) d);
        if (Double.isNaN(d) || Double.isInfinite(d)) return Double.toString(d);
        return new BigDecimal(Double.toString(d)).stripTrailingZeros().toPlainString();
    }

    public static int switchObjectToInt(Object test, Object... values) {
        for (int i = 0; i < values.length; i++) {
            Object v = values[i];
            if (test instanceof Number && v instanceof Number) {
                if (((Number) test).doubleValue() == ((Number) v).doubleValue()) return i;
            } else if ((test instanceof CharSequence || test instanceof Character)
                    && (v instanceof CharSequence || v instanceof Character)) {
                if (test.toString().equals(v.toString())) return i;
            } else if (test == null ? v == null : test.equals(v)) {
                return i;
            }
        }
        return -1;
    }

    /** Text of a custom type: its public instance fields. */
    public static String TypeToString(Object o, boolean isClass) {
        StringBuilder sb = new StringBuilder("[");
        boolean first = true;
        for (Field f : o.getClass().getDeclaredFields()) {
            int mod = f.getModifiers();
            if (Modifier.isStatic(mod) || !Modifier.isPublic(mod) || f.isSynthetic()) continue;
            String n = f.getName();
            if (n.equals("__c")) continue;
            Object v;
            try { v = f.get(o); } catch (Exception e) { v = null; }
            if (!first) sb.append(", ");
            first = false;
            sb.append(n.startsWith("_") ? n.substring(1) : n).append('=').append(v == o ? "(this)" : ObjectToString(v));
        }
        return sb.append(']').toString();
    }
}
