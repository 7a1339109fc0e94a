// Stand-in for the B4A runtime, written for this project: service helper and the starter-service ordering.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import java.util.ArrayList;

import anywheresoftware.b4a.BA;

public class ServiceHelper {
    private final Service service;

    public ServiceHelper(Service service) {
        this.service = service;
    }

    /** Nothing to set up once per process in this stand-in. */
    private static boolean errorHandlerSet;

    /** Called by the starter once per process: uncaught errors go to the starter's application_error sub. */
    public static void init() {
        if (errorHandlerSet) return;
        errorHandlerSet = true;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            public void uncaughtException(Thread t, Throwable e) {
                Object result = null;
                try {
                    BA starter = (BA) Class.forName(BA.applicationContext.getPackageName() + ".starter")
                            .getField("processBA").get(null);
                    B4AException ex = new B4AException();
                    ex.setObject(e instanceof Exception ? (Exception) e : new Exception(e));
                    if (starter != null)
                        result = starter.raiseEvent(null, "application_error", ex, android.util.Log.getStackTraceString(e));
                } catch (Throwable ignored) {
                }
                // True (or no handler) lets the system handle the error as usual.
                if (!Boolean.FALSE.equals(result) && previous != null) previous.uncaughtException(t, e);
            }
        });
    }

    public void StartForeground(int id, Notification notification) {
        service.startForeground(id, notification);
    }

    public void StopForeground(int id) {
        // The id is ignored here: STOP_FOREGROUND_REMOVE removes whichever notification
        // StartForeground posted, whereas B4A's StopForeground cancels the notification with the
        // given id.
        service.stopForeground(Service.STOP_FOREGROUND_REMOVE);
    }

    /** This stand-in never puts a service in the foreground on its own, so there is nothing to stop. */
    public void StopAutomaticForeground() {
    }

    /**
     * Makes sure the "starter" service of the app is created before activities and other
     * services run their create/start events: until it is, their work is queued and the starter
     * is started; the starter runs the queue when it is created (runWaitForLayouts).
     */
    public static class StarterHelper {
        private static boolean starterCreated;
        private static final ArrayList<Runnable> waiting = new ArrayList<Runnable>();

        private static void startStarter(Context c) {
            try {
                Class<?> starter = Class.forName(c.getPackageName() + ".starter");
                c.startService(new Intent(c, starter));
            } catch (ClassNotFoundException e) {
                starterCreated = true; // an app without a starter service has nothing to wait for
            }
        }

        /** True: the starter exists and the caller posts its layout wait. False: the wait is queued. */
        public static boolean startFromActivity(Activity activity, BA processBA, Runnable waitForLayout, boolean dontStart) {
            if (starterCreated) return true;
            waiting.add(waitForLayout);
            startStarter(activity);
            return starterCreated;
        }

        public static void startServiceFromReceiver(Context context, Intent intent, boolean isStarter, Class<?> baClass) {
            context.startService(intent);
        }

        /** True: raise service_create now. False: the creation is queued by onStartCommand. */
        public static boolean startFromServiceCreate(BA processBA, boolean dontStart) {
            if (!starterCreated) startStarter(processBA.context);
            return starterCreated;
        }

        /** True when the start ran; false when the caller must queue it with addWaitForLayout. */
        public static boolean onStartCommand(BA processBA, Runnable handleStart) {
            if (!starterCreated) return false;
            handleStart.run();
            return true;
        }

        public static void addWaitForLayout(Runnable r) {
            waiting.add(r);
        }

        /** runWaitForLayouts empties the queue before running it, so a queued start has nothing left to remove. */
        public static void removeWaitForLayout() {
        }

        /** Called by the starter once created: runs what waited for it; false when nothing did. */
        public static boolean runWaitForLayouts() {
            starterCreated = true;
            if (waiting.isEmpty()) return false;
            ArrayList<Runnable> l = new ArrayList<Runnable>(waiting);
            waiting.clear();
            for (Runnable r : l) r.run();
            return true;
        }

        /** The start intent, or the broadcast intent a receiver packed into it as "b4a_internal_intent". */
        public static IntentWrapper handleStartIntent(Intent intent, ServiceHelper helper, BA processBA) {
            IntentWrapper w = new IntentWrapper();
            if (intent != null && intent.hasExtra("b4a_internal_intent")) {
                Parcelable inner = intent.getParcelableExtra("b4a_internal_intent");
                if (inner instanceof Intent) intent = (Intent) inner;
            }
            w.setObject(intent);
            return w;
        }
    }
}
