package obbetro.android.os;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * B4A library wrapper for {@link android.os.AsyncTask }
 * 
 * @version 1.00
 */
@BA.Author("Sam Sample")
@BA.ShortName("AsyncTask")
@BA.Version(1.0f)
public class AsyncTask extends AbsObjectWrapper <AsyncTask.AsyncTaskImpl> {


    /**
     * Extension class for android.os.AsyncTask
     * 
     * Raises B4A events for each stage of the task's lifecycle.
     *
     */
    public static final class AsyncTaskImpl extends android.os.AsyncTask <Object, Object, Object> {
        
        private static final String EVENT_NAME_CANCELLED = "Cancelled";
        private static final String EVENT_NAME_DO_IN_BACKGROUND = "DoInBackground";
        private static final String EVENT_NAME_POST_EXECUTE = "PostExecute";
        private static final String EVENT_NAME_PRE_EXECUTE = "PreExecute";
        private static final String EVENT_NAME_PROGRESS_UPDATE = "ProgressUpdate";
        private static final String EXCEPTION_MESSAGE_MISSING_CALLBACK = "DoInBackground callback sub not found: ";
        
        private final String eventNameCancelled;
        private final String eventNameDoInBackground;
        private final String eventNamePostExecute;
        private final String eventNamePreExecute;
        private final String eventNameProgressUpdate;
        
        private final BA ba;
        
        private final boolean subExistsCancelled;
        private final boolean subExistsPostExecute;
        private final boolean subExistsPreExecute;
        private final boolean subExistsProgressUpdate;
        
        
        /**
         * Creates a new instance of this object
         * 
         * @param initializeTag -
         *      the subs prefix that events will be resolved from
         * @throws MissingCallbackException - if the callback sub (initializeTag + "_DoInBackground") is not found in module 
         */
        public AsyncTaskImpl(final BA ba, final String initializeTag) 
                throws MissingCallbackException {
            this.ba = ba;
            
            eventNameCancelled = getEventName(initializeTag, EVENT_NAME_CANCELLED);
            // Existence of each optional sub is checked once, here; a missing sub means its event
            // is silently skipped for this task's lifetime.
            subExistsCancelled = ba.subExists(eventNameCancelled);
            
            eventNameDoInBackground = getEventName(initializeTag, EVENT_NAME_DO_IN_BACKGROUND);
            
            eventNamePostExecute = getEventName(initializeTag, EVENT_NAME_POST_EXECUTE);
            subExistsPostExecute = ba.subExists(eventNamePostExecute);
            
            eventNamePreExecute = getEventName(initializeTag, EVENT_NAME_PRE_EXECUTE);
            subExistsPreExecute = ba.subExists(eventNamePreExecute);
            
            eventNameProgressUpdate = getEventName(initializeTag, EVENT_NAME_PROGRESS_UPDATE);
            subExistsProgressUpdate = ba.subExists(eventNameProgressUpdate);
            
            // DoInBackground is the only required sub, because doInBackground raises it without
            // any existence check. All other events are optional.
            if (!ba.subExists(eventNameDoInBackground)) {
                throw new MissingCallbackException(EXCEPTION_MESSAGE_MISSING_CALLBACK + eventNameDoInBackground);
            }
        }

        
        private String getEventName(final String initializeTag, 
                final String subName) {
            
            // Sub names are compared in lower case, so tag "Task1" yields "task1_doinbackground".
            return new StringBuilder(initializeTag).append('_').append(subName).toString().toLowerCase(BA.cul);
        }
        
        @Override
        protected Object doInBackground(Object... values) {
            // The array is wrapped so the sub receives all params as one array argument; passed
            // bare, the varargs call would spread it into separate arguments. Runs on the
            // background thread, and the sub's return value becomes the result given to
            // onPostExecute or onCancelled.
            return ba.raiseEvent(this, eventNameDoInBackground, new Object [] {values});
        }
        
        @Override
        protected void onCancelled(Object result) {
            // Called instead of onPostExecute after a successful cancel; result is whatever
            // DoInBackground returned, possibly null.
            if (subExistsCancelled) {
                ba.raiseEvent(this, eventNameCancelled, result);
            }
        }
        
        @Override
        protected void onPostExecute(Object result) {
            if (subExistsPostExecute) {
                ba.raiseEvent(this, eventNamePostExecute, result);
            }
        }

        @Override
        protected void onPreExecute() {
            if (subExistsPreExecute) {
                ba.raiseEvent(this, eventNamePreExecute);
            }
        }
        
        @Override
        protected void onProgressUpdate(Object... values) {
            if (subExistsProgressUpdate) {
                // Wrapped like DoInBackground so the progress values arrive as a single array
                // argument.
                ba.raiseEvent(this, eventNameProgressUpdate, new Object [] {values});
            }
        }

        /**
         * Exposes the protected publishProgress method to the wrapper.
         */
        protected void publishProgress2(Object [] values) {
            publishProgress(values);
        }
    }
    
    public static final class MissingCallbackException extends Exception {
        
        public MissingCallbackException(String message) {
            super(message);
        }
    }
    
    /**
     * @see android.os.AsyncTask#getStatus()
     */
    public static final android.os.AsyncTask.Status STATUS_FINISHED = android.os.AsyncTask.Status.FINISHED;
    
    /**
     * @see android.os.AsyncTask#getStatus()
     */
    public static final android.os.AsyncTask.Status STATUS_PENDING = android.os.AsyncTask.Status.PENDING;
    
    /**
     * @see android.os.AsyncTask#getStatus()
     */
    public static final android.os.AsyncTask.Status STATUS_RUNNING = android.os.AsyncTask.Status.RUNNING;
    
    /**
     * @see android.os.AsyncTask#cancel(boolean)
     */
    public boolean Cancel(final boolean mayInterruptIfRunning) {
        // Returns false if the task has already completed or was already cancelled.
        return getObject().cancel(mayInterruptIfRunning);
    }

    /**
     * This method must be called on the UI thread.
     * 
     * @see android.os.AsyncTask#execute(Params...)
     */
    public void Execute(final Object [] params) {
        // An android.os.AsyncTask runs at most once, so a second Execute on the same instance
        // throws IllegalStateException; call Initialize again to get a fresh task.
        getObject().execute(params);
    }
    
    /**
     * @see android.os.AsyncTask#get()
     */
    public Object Get() throws ExecutionException, InterruptedException {
        // Blocks the calling thread until DoInBackground finishes; calling it on the UI thread
        // stalls the UI for that time.
        return getObject().get();
    }
    
    /**
     * Similar to Get() but throws a TimeoutException if the task times out.
     * <p>
     * Timeout is in milliseconds.
     * 
     * @see android.os.AsyncTask#get(long, TimeUnit)
     */
    public Object Get2(final long timeout) 
            throws InterruptedException, ExecutionException, TimeoutException {
        // Blocks the calling thread for up to timeout milliseconds, e.g. 1500 waits at most 1.5
        // seconds.
        return getObject().get(timeout, TimeUnit.MILLISECONDS);
    }
    
    /**
     * @see android.os.AsyncTask#getStatus()
     */
    public android.os.AsyncTask.Status GetStatus() {
        return getObject().getStatus();
    }
    
    /**
     * Initializes the task; events are raised to subs named initializeTag + "_" + event name.
     * 
     * @param initializeTag - base name of subroutines to call
     *      
     * @throws MissingCallbackException - if the callback sub (initializeTag + "_DoInBackground") is not found in module 
     */
    public void Initialize(BA ba, String initializeTag) throws MissingCallbackException {
        // Replaces any previously wrapped task; the old one is not cancelled here.
        setObject(new AsyncTaskImpl(ba, initializeTag));
    }
    
    /**
     * @see android.os.AsyncTask#isCancelled()
     */
    public boolean IsCancelled() {
        return getObject().isCancelled();
    }
    
    /**
     * @see android.os.AsyncTask#publishProgress(Progress...)
     */
    public void PublishProgress(final Object[] values) {
        getObject().publishProgress2(values);
    }
}
