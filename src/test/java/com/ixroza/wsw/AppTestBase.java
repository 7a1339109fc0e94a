package com.ixroza.wsw;

import android.app.Activity;
import android.content.Intent;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/** Starts the app as the host does: the starter service first, then the screens the app starts. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    @Before
    public void startProcess() {
        Robolectric.buildService(starter.class).create().startCommand(0, 1);
        idle();
    }

    /** Runs what the app posted to the main thread (delayed runs included). */
    protected static void idle() {
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
    }

    protected static <T extends Activity> T start(Class<T> cls) {
        T a = Robolectric.buildActivity(cls).setup().get();
        idle();
        return a;
    }

    /** Builds the activity the app started last with StartActivity, as the host would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T startNext(Class<T> cls) {
        Intent i = Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (i != null && !cls.getName().equals(i.getComponent() == null ? null : i.getComponent().getClassName()))
            i = Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (i == null) throw new AssertionError(cls.getSimpleName() + " was not started");
        T a = Robolectric.buildActivity(cls, i).setup().get();
        idle();
        return a;
    }
}
