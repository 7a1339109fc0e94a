/*
 * Base class for the Robolectric tests. Before each test it resets the static state a new process
 * would have, starts the starter service and drains the main looper. Subclasses then drive the app
 * through start, startNext and hostServices, which build activities and services from the intents
 * the app queued. click and idle run the posted work after each action, and runUntil repeats
 * hostServices for background work with a 10-second limit.
 */
package com.ixroza.wsw;

import android.app.Activity;
import android.content.Intent;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/** Starts the app as the host does: the starter service first, then the screens the app starts. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    @Before
    public void startProcess() {
        newProcess();
        // startCommand(0, 1) passes no flags and start id 1. The starter runs before any screen is
        // built, as it would when the app starts.
        Robolectric.buildService(starter.class).create().startCommand(0, 1);
        idle();
    }

    /** All tests share one JVM: before each, the statics of the app and of the runtime are reset as a new process has them. */
    private static void newProcess() {
        try {
            // The runtime's context is pointed at this test's Application, since Robolectric
            // creates a new Application for each test.
            anywheresoftware.b4a.BA.applicationContext = RuntimeEnvironment.getApplication();
            // With a null value, setStatic empties these collections in place instead of replacing
            // the field.
            setStatic(anywheresoftware.b4a.BA.class, "moduleBAs", null);
            setStatic(anywheresoftware.b4a.BA.class, "pendingByClass", null);
            setStatic(anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.class, "starterCreated", false);
            setStatic(anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.class, "waiting", null);
            setStatic(main.class, "processGlobalsRun", false);
            setStatic(Translator.class, "_laststamp", 0L);
            // the activities, services and receivers of the manifest
            android.content.pm.PackageInfo pi = RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(
                    RuntimeEnvironment.getApplication().getPackageName(), android.content.pm.PackageManager.GET_ACTIVITIES
                    | android.content.pm.PackageManager.GET_SERVICES | android.content.pm.PackageManager.GET_RECEIVERS);
            // The three component arrays are merged into one list so that every component class
            // gets the same reset.
            java.util.List<android.content.pm.ComponentInfo> parts = new java.util.ArrayList<>();
            for (android.content.pm.ComponentInfo[] a : new android.content.pm.ComponentInfo[][] {pi.activities, pi.services, pi.receivers})
                parts.addAll(java.util.Arrays.asList(a));
            for (android.content.pm.ComponentInfo ci : parts) {
                // Each manifest component name is loaded as a class. A missing class throws here
                // and is rethrown as a RuntimeException, which fails the test setup.
                Class<?> c = Class.forName(ci.name);
                // setStatic skips fields a class does not declare, so all five names can be tried
                // on every component.
                setStatic(c, "processBA", null);
                setStatic(c, "mostCurrent", null);
                setStatic(c, "isFirst", true);
                setStatic(c, "firstTime", true);
                setStatic(c, "afterFirstLayout", false);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Sets a static field if the class has it; a collection (value null) is emptied instead. */
    private static void setStatic(Class<?> c, String name, Object value) throws Exception {
        Field f;
        // Only fields declared by the class itself are found. Inherited fields and missing names
        // return with no change.
        try { f = c.getDeclaredField(name); } catch (NoSuchFieldException e) { return; }
        // Instance fields are left alone, since f.get(null) below only works for a static field.
        if (!Modifier.isStatic(f.getModifiers())) return;
        f.setAccessible(true);
        Object cur = f.get(null);
        // Example: a field holding a map, passed null, is cleared in place, while isFirst is set
        // to true. A null passed for a field that holds no collection sets the field to null.
        if (value == null && cur instanceof java.util.Collection) ((java.util.Collection<?>) cur).clear();
        else if (value == null && cur instanceof java.util.Map) ((java.util.Map<?, ?>) cur).clear();
        else f.set(null, value);
    }

    /** Creates and starts the services the app started, as the host does, and runs the posted work. */
    @SuppressWarnings("unchecked")
    protected static void hostServices() throws Exception {
        Intent i;
        // Each pass takes the next pending intent, so services queued by a service created in this
        // loop are started too, until none remain.
        while ((i = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null)
            Robolectric.buildService((Class<android.app.Service>) Class.forName(i.getComponent().getClassName()), i).create().startCommand(0, 1);
        idle();
    }

    /** Runs the app (main thread, started services, background work) until the condition holds, at most 10 s. */
    protected static void runUntil(java.util.function.BooleanSupplier done) throws Exception {
        // Example: if the condition is still false after 10000 ms the loop ends, one more
        // hostServices pass runs, and the test fails with "timed out".
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            hostServices();
            // The 20 ms sleep gives background threads time to progress between passes.
            Thread.sleep(20);
        }
        // One more pass after the loop runs work the app posted as the condition turned true,
        // before the final check.
        hostServices();
        if (!done.getAsBoolean()) throw new AssertionError("timed out");
    }

    /** Runs what the app posted to the main thread (delayed runs included). */
    protected static void idle() {
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
    }

    protected static <T extends Activity> T start(Class<T> cls) {
        // setup() takes the activity through create, start, resume and visible, so the first
        // layout has run before the test touches views.
        T a = Robolectric.buildActivity(cls).setup().get();
        idle();
        return a;
    }

    protected static void click(anywheresoftware.b4a.objects.ViewWrapper<?> v) {
        v.getObject().performClick();
        idle();
    }

    /** Clicks the row of a list that carries this value. */
    protected static void click(customlistview lv, int value) throws Exception {
        // Rows are matched by a numeric value compared as an int, so a row whose value is not a
        // Number is never clicked. The first matching row wins.
        for (int i = 0; i < lv._getsize(); i++)
            if (lv._getvalue(i) instanceof Number && ((Number) lv._getvalue(i)).intValue() == value) {
                lv._getpanel(i).getObject().performClick();
                idle();
                return;
            }
        throw new AssertionError("no row " + value);
    }

    /** Builds the activity the app started last with StartActivity, as the host would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T startNext(Class<T> cls) {
        Intent i = Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Started activities of other classes are taken from the queue and dropped until one of
        // the wanted class appears. An intent with no component counts as no match.
        while (i != null && !cls.getName().equals(i.getComponent() == null ? null : i.getComponent().getClassName()))
            i = Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (i == null) throw new AssertionError(cls.getSimpleName() + " was not started");
        // The activity is built with the app's own intent, so its extras reach the activity.
        T a = Robolectric.buildActivity(cls, i).setup().get();
        idle();
        return a;
    }
}
