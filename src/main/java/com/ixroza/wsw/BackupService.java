/*
 * Runs backup, restore and verify work as a started Android service driven by the B4A runtime.
 * Each lifecycle method uses a static processBA, built once per process, to raise service_create,
 * service_start, service_timeout and service_destroy, and passes the call on to processBA hooks.
 * _backupdata, _restoredata and _verifydata each start an AsyncTask. The task's event prefix picks
 * the matching _doinbackground and _postexecute subs. The background sub calls the backup module
 * with the app folder path, and the post sub updates state and queues a sub on the workflow module
 * with CallSubDelayed. Restore and verify share the static _pendingdata, and verify also leaves
 * its outcome in _verified for the post step.
 */
package com.ixroza.wsw;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.collections.Map;

import obbetro.android.os.AsyncTask;

import java.lang.reflect.Method;

/**
 * The static subs reach the module fields through mostCurrent, so they need a service instance
 * that has been created and not yet destroyed.
 */
public class BackupService extends Service {
    /**
     * Payload for the next restore or verify. _restoredata or _verifydata sets it, and the
     * background step reads it.
     */
    public static String _pendingdata = "";
    /**
     * Result of the last verify. The background step writes it and _taskverify_postexecute reads
     * it.
     */
    public static boolean _verified;
    static BackupService mostCurrent;
    public static BA processBA;
    /**
     * Links this Service to the runtime. It is rebuilt in every onCreate, even when processBA is
     * reused.
     */
    private ServiceHelper _service;
    public Common __c = null;
    /**
     * This field and the ones after it are read by the task subs through mostCurrent. The workflow
     * module's _isbusy flag is cleared after a backup or restore.
     */
    public AppSettings _backupconfig = null;
    public BackupActivity _workflowmodule = null;
    public Translator _backuppaths = null;
    public BackupModule _backupoperations = null;
    public AccountSettings _accountsettings = null;
    public ListRefresher _listrefresher = null;
    public ReminderScheduler _reminderscheduler = null;
    public AlarmScheduler2 _alarmscheduler = null;

    public static Class<?> getObject() {
        return BackupService.class;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        if (processBA == null) {
            // processBA is static, so it is built once per process; later instances of this
            // service reuse it and skip this block.
            processBA = new BA(this, null, null, "com.ixroza.wsw", "com.ixroza.wsw.BackupService");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            try {
                // The main module's process globals must be set before any sub here runs; a
                // missing class or method is rethrown so the service never runs half initialized.
                Class<?> vc = Class.forName(BA.applicationContext.getPackageName() + ".main");
                vc.getMethod("initializeProcessGlobals").invoke(null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Registers this class's subs so raiseEvent and htSubs can find them by lowercase
            // name, such as "service_start".
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        // Set for every new instance, so the helper and processBA.service always refer to the
        // newest service object.
        _service = new ServiceHelper(this);
        processBA.service = this;
        if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "CREATE", true, "com.ixroza.wsw.BackupService", processBA, _service, Common.Density);
        }
        // When this returns false, service_create is not raised here; the runnable queued in
        // onStartCommand raises it before the first start.
        if (!ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {

        } else {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (BackupService) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        // Old entry point; flags and startId are passed as 0.
        onStartCommand(intent, 0, 0);
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        // A true result means the helper accepted the runnable that calls handleStart, so the
        // empty statement leaves nothing more to do here.
        if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
            ;
        else {
            // The starter service is not ready yet: create and start once it is
            ServiceHelper.StarterHelper.addWaitForLayout(new Runnable() {
                public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (BackupService) Create **");
                    processBA.raiseEvent(null, "service_create");
                    handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
                }
            });
        }
        // The hook runs on every start command, whichever branch was taken.
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
        // The system does not recreate this service after killing it, so work has to be started
        // again through a new intent.
        return Service.START_NOT_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }

    private void handleStart(Intent intent) {
        BA.LogInfo("** Service (BackupService) Start **");
        // The lookup in htSubs uses the lowercase sub name. When no such sub exists, a start does
        // nothing beyond the log line.
        Method startEvent = processBA.htSubs.get("service_start");
        if (startEvent != null) {
            // The start intent is wrapped and passed only when service_start declares a parameter;
            // otherwise the sub is called without one.
            if (startEvent.getParameterTypes().length > 0) {
                IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
                processBA.raiseEvent(null, "service_start", iw);
            }
            else {
                processBA.raiseEvent(null, "service_start");
            }
        }
    }

    /**
     * Forwards any broadcast to this service, with the original intent attached as the
     * b4a_internal_intent extra.
     */
    public static class BackupServiceStarter extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            BA.LogInfo("** Receiver (BackupService) OnReceive **");
            Intent in = new Intent(context, BackupService.class);
            if (intent != null)
                in.putExtra("b4a_internal_intent", intent);
            ServiceHelper.StarterHelper.startServiceFromReceiver(context, in, false, BA.class);
        }

    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so the service is only ever started.
        return null;
    }

    @Override
    public void onTimeout(int startId) {
        BA.LogInfo("** Service (BackupService) Timeout **");
        Map map1 = new Map();
        // The Map has to be initialized before Put can store the start id.
        map1.Initialize();
        // The start id reaches service_timeout under the key "StartId".
        map1.Put("StartId", startId);
        processBA.raiseEvent(null, "service_timeout", map1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (BackupService) Destroy **");
        // Raised before service and mostCurrent are cleared, so the destroy handler can still
        // reach this instance.
        processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
        mostCurrent = null;
        // Events stay paused after destroy until a later onCreate or queued start resumes them.
        processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
    }

    public static String _service_create() throws Exception {
        return "";
    }

    public static String _service_destroy() throws Exception {
        return "";
    }

    public static String _service_start(IntentWrapper _startingintent) throws Exception {
        return "";
    }

    public static String _service_timeout(Map _params) throws Exception {
        // Needs a live instance, since _service belongs to mostCurrent.
        mostCurrent._service.StopAutomaticForeground();
        return "";
    }

    public static String _taskbackup_postexecute(Object _result) throws Exception {
        // Runs once the background step has finished, and passes straight on to the after-backup
        // steps.
        _afterbackupdone();
        return "";
    }

    public static Object _taskbackup_doinbackground(Object[] _params) throws Exception {
        // Writes the backup archive into the app folder
        mostCurrent._backupoperations._backuptozip(processBA, mostCurrent._backuppaths._getappfolderpath(processBA), mostCurrent._backupconfig._backupfilename);
        // The returned value is not read by _taskbackup_postexecute.
        return true;
    }

    /**
     * Resets the statics at process start, so a verify result never carries over into a new
     * process.
     */
    public static String _process_globals() throws Exception {
        _pendingdata = "";
        _verified = false;
        return "";
    }

    public static String _backupdata() throws Exception {
        AsyncTask _task = null;
        // A new task is created for every call, so several backups can be started one after
        // another.
        _task = new AsyncTask();
        // The prefix "taskBackup" ties this task to _taskbackup_doinbackground and
        // _taskbackup_postexecute.
        _task.Initialize(processBA, "taskBackup");
        // No parameters are passed; the background step reads its inputs from the other modules.
        _task.Execute((Object[]) (Common.Null));
        return "";
    }

    public static String _afterbackupdone() throws Exception {
        KeyValueFile _kv = null;
        // Record the backup date next to an existing backup file
        if (Common.File.Exists(mostCurrent._backuppaths._getappfolderpath(processBA), mostCurrent._backupconfig._backupfilename)) {
            _kv = new KeyValueFile();
            _kv._initialize(processBA);
            _kv.putString("BackupDate", mostCurrent._backuppaths._nowstamp(processBA));
            _kv._savefile(mostCurrent._backuppaths._getappfolderpath(processBA), mostCurrent._backupconfig._backupinfofilename);
        }
        // The running flag is cleared whether or not the backup file exists.
        mostCurrent._workflowmodule._isbusy = false;
        // Queued rather than called directly, so the workflow sub runs after this event has
        // finished.
        Common.CallSubDelayed(processBA, mostCurrent._workflowmodule.getObject(), "BackupData2");
        return "";
    }

    public static String _restoredata(String _data) throws Exception {
        AsyncTask _task = null;
        // _pendingdata holds a single payload; a restore or verify started before this task reads
        // it replaces the value.
        _pendingdata = _data;
        _task = new AsyncTask();
        _task.Initialize(processBA, "taskRestore");
        _task.Execute((Object[]) (Common.Null));
        return "";
    }

    public static Object _taskrestore_doinbackground(Object[] _params) throws Exception {
        // Restores from the payload set by _restoredata into the app folder.
        mostCurrent._backupoperations._restorefromstring(processBA, mostCurrent._backuppaths._getappfolderpath(processBA), _pendingdata);
        return true;
    }

    public static String _taskrestore_postexecute(Object _result) throws Exception {
        _afterrestoredone();
        return "";
    }

    public static String _afterrestoredone() throws Exception {
        // Cleared before the reload steps, so it is already false if one of them throws.
        mostCurrent._workflowmodule._isbusy = false;
        // Reload the restored state and reschedule pending work
        mostCurrent._backupconfig._loadsettings(processBA);
        // Accounts and the list are refreshed only after the settings have been reloaded from the
        // restored data.
        mostCurrent._accountsettings._refreshaccount(processBA);
        mostCurrent._listrefresher._refreshlist(processBA);
        // Reminders are always rescheduled; the alarm only when the reloaded settings enable it.
        mostCurrent._reminderscheduler._schedulereminder(processBA, 0);
        if (mostCurrent._backupconfig.bAwEnabled) {
            mostCurrent._alarmscheduler._schedulealarm(processBA, 0);
        }
        // Queued only when every reload step above has returned without throwing.
        Common.CallSubDelayed(processBA, mostCurrent._workflowmodule.getObject(), "ShowBackupFailure");
        return "";
    }

    public static Object _taskverify_doinbackground(Object[] _params) throws Exception {
        // Kept in a static because the task's return value is not used; _taskverify_postexecute
        // forwards it.
        _verified = mostCurrent._backupoperations._verifybackupstring(processBA, mostCurrent._backuppaths._getappfolderpath(processBA), _pendingdata);
        return true;
    }

    public static String _taskverify_postexecute(Object _result) throws Exception {
        // Both the checked payload and its outcome are passed, so the receiver can tell which data
        // was verified.
        Common.CallSubDelayed3(processBA, mostCurrent._workflowmodule.getObject(), "StartRestore", (Object) (_pendingdata), (Object) (_verified));
        return "";
    }

    public static String _verifydata(String _data) throws Exception {
        AsyncTask _task = null;
        // Uses the same payload field as _restoredata. Post-execute reads the field again, so the
        // workflow receives whatever value it holds at that point.
        _pendingdata = _data;
        _task = new AsyncTask();
        // The taskVerify prefix ties this task to _taskverify_doinbackground and
        // _taskverify_postexecute.
        _task.Initialize(processBA, "taskVerify");
        _task.Execute((Object[]) (Common.Null));
        return "";
    }
}
