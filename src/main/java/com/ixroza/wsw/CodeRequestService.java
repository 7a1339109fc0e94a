/*
 * Runs an Android service whose static subs copy files between the device and a cloud store, send
 * command files to the desktop edition and sync its status, bookmark and message files back. Each
 * asynchronous job is a ResumableSub state machine: the caller starts it, it suspends at WaitFor
 * on "complete" or "jobdone", and it resumes with that event's result. _transfer is the core step,
 * and every other flow waits on its wrapper and then reads the shared static _lasterror for the
 * failure text. Outcomes reach other modules only through CallSubDelayed calls to Module33 or to a
 * caller's named sub. The lifecycle methods build the shared processBA once per process and raise
 * service_create before any service_start.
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

import java.lang.reflect.Method;

public class CodeRequestService extends Service {
    /**
     * Failure text of the latest transfer or token request, shared by every flow here; readers
     * take it right after their own transfer completes, and _transfer clears it when it starts.
     */
    public static String _lasterror = "";
    /**
     * The running instance, set in onCreate and cleared in onDestroy; _service_timeout reaches the
     * ServiceHelper through it.
     */
    static CodeRequestService mostCurrent;
    /**
     * One per process, built in the first onCreate; all static subs and resumable subs here run
     * against it.
     */
    public static BA processBA;
    private ServiceHelper _service;
    public Common __c = null;
    /**
     * These module references start as null, and nothing in this class assigns or reads them; the
     * code here reaches other modules through their static members.
     */
    public main _main = null;
    public AppSettings _appsettings = null;
    public ScreenPart02 _screenpart02 = null;
    public CloudSettingsActivity _cloudsettingsactivity = null;
    public ScreenPart04 _screenpart04 = null;
    public ItemListActivity _itemlistactivity = null;
    public ScreenPart06 _screenpart06 = null;
    public ScreenPart07 _screenpart07 = null;
    public ScreenPart08 _screenpart08 = null;
    public DropboxConnectActivity _dropboxconnectactivity = null;
    public DropboxSuccessActivity _dropboxsuccessactivity = null;
    public ScreenPart11 _screenpart11 = null;
    public ErrorLogActivity _errorlogactivity = null;
    public AddUrlActivity _addurlactivity = null;
    public MenuPage _menupage = null;
    public FavBrowserActivity _favbrowseractivity = null;
    public AlarmScheduler _alarmscheduler = null;
    public AuthHelper _authhelper = null;
    public DateFormatter _dateformatter = null;
    public CookieJar _cookiejar = null;
    public FilterEditActivity _filtereditactivity = null;
    public CartPage _cartpage = null;
    public SourceViewActivity _sourceviewactivity = null;
    public ContextMenuHelper _contextmenuhelper = null;
    public KeywordsActivity _keywordsactivity = null;
    public LoginBrowserActivity _loginbrowseractivity = null;
    public MessageListActivity _messagelistactivity = null;
    public ClockHelper _clockhelper = null;
    public AudioPage _audiopage = null;
    public UrlLauncher _urllauncher = null;
    public BackupManager _backupmanager = null;
    public BackupActivity _backupactivity = null;
    public DialogWebViewActivity _dialogwebviewactivity = null;
    public WebBrowserActivity _webbrowseractivity = null;
    public Module33 _module33 = null;
    public Module34 _module34 = null;
    public ErrorLogActivity2 _errorlogactivity2 = null;
    public HtmlUtils _htmlutils = null;
    public Translator _translator = null;
    public ExportPage _exportpage = null;
    public starter _starter = null;
    public BackupManager2 _backupmanager2 = null;
    public AlarmScheduler2 _alarmscheduler2 = null;
    public AutoWatchReceiver _autowatchreceiver = null;
    public BackupModule _backupmodule = null;
    public BackupService _backupservice = null;
    public ubootreceiver _ubootreceiver = null;
    public AccountSettings _accountsettings = null;
    public WebSiteWatcherService _websitewatcherservice = null;
    public PageSyncModule _pagesyncmodule = null;
    public ListRowBuilder _listrowbuilder = null;
    public RssFeedBuilder _rssfeedbuilder = null;
    public FacebookFeedParser _facebookfeedparser = null;
    public FacebookPageParser _facebookpageparser = null;
    public FeedParser _feedparser = null;
    public TweetFeedModule _tweetfeedmodule = null;
    public HttpDateFormatter _httpdateformatter = null;
    public WswCommands _wswcommands = null;
    public DropboxAuth _dropboxauth = null;
    public QueryUrlEncoder _queryurlencoder = null;
    public AlarmHelper _alarmhelper = null;
    public ListRefresher _listrefresher = null;
    public IgnoreFilterModule _ignorefiltermodule = null;
    public PageDiffModule _pagediffmodule = null;
    public DropboxTransfer _dropboxtransfer = null;
    public AppModules _appmodules = null;
    public WswPageInjector _wswpageinjector = null;
    public PunycodeUrlHelper _punycodeurlhelper = null;
    public RegexTools _regextools = null;
    public ReminderScheduler _reminderscheduler = null;
    public EventReceiver _eventreceiver = null;
    public ScreenPart69 _screenpart69 = null;
    public LauncherActivity _launcheractivity = null;
    public ThemeColors _themecolors = null;
    public UrlHelper _urlhelper = null;
    public WildcardMatcher _wildcardmatcher = null;
    public FeedRowBuilder _feedrowbuilder = null;
    public WswStatusModule _wswstatusmodule = null;
    public httputils2service _httputils2service = null;

    /**
     * The class object is the target for CallSubDelayed into this service and the event target
     * handed to every httpjob created here.
     */
    public static Class<?> getObject() {
        return CodeRequestService.class;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else so static subs that use mostCurrent see this instance as soon
        // as creation begins.
        mostCurrent = this;
        if (processBA == null) {
            // processBA is static, so it is built once per process; later instances of this
            // service reuse it and skip this block.
            processBA = new BA(this, null, null, "com.ixroza.wsw", "com.ixroza.wsw.coderequestservice");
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
        // Each instance gets its own ServiceHelper even though processBA is shared.
        _service = new ServiceHelper(this);
        processBA.service = this;
        if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "CREATE", true, "com.ixroza.wsw.coderequestservice", processBA, _service, Common.Density);
        }
        // When this returns false, service_create is not raised here; the runnable queued in
        // onStartCommand raises it before the first start.
        if (!ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {

        } else {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (coderequestservice) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        // The hook runs whether or not service_create was raised above.
        processBA.runHook("oncreate", this, null);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        // Old entry point; flags and startId are passed as 0.
        onStartCommand(intent, 0, 0);
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        // When StarterHelper accepts this runnable, the start goes through it to handleStart with
        // the original intent; the empty statement leaves that branch with nothing else to do.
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
                    BA.LogInfo("** Service (coderequestservice) Create **");
                    processBA.raiseEvent(null, "service_create");
                    handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
                }
            });
        }
        // The hook runs on both branches, with the intent and the original flags and startId.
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
        BA.LogInfo("** Service (coderequestservice) Start **");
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
     * Forwards a broadcast to the service; the received intent rides along as an extra so the
     * start path can hand it on to service_start.
     */
    public static class CodeRequestServiceStarter extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            BA.LogInfo("** Receiver (coderequestservice) OnReceive **");
            Intent in = new Intent(context, CodeRequestService.class);
            // A null broadcast intent starts the service without the extra.
            if (intent != null)
                in.putExtra("b4a_internal_intent", intent);
            ServiceHelper.StarterHelper.startServiceFromReceiver(context, in, false, BA.class);
        }

    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so the service is reached only through start
        // intents and its static subs.
        return null;
    }

    @Override
    public void onTimeout(int startId) {
        BA.LogInfo("** Service (coderequestservice) Timeout **");
        Map map1 = new Map();
        map1.Initialize();
        // The start id reaches service_timeout under the key "StartId".
        map1.Put("StartId", startId);
        // The raised handler, _service_timeout, stops the automatic foreground mode.
        processBA.raiseEvent(null, "service_timeout", map1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (coderequestservice) Destroy **");
        // Raised before service and mostCurrent are cleared, so the destroy handler can still
        // reach this instance.
        processBA.raiseEvent(null, "service_destroy");
        // After these two lines the static subs that go through mostCurrent have no instance to
        // use.
        processBA.service = null;
        mostCurrent = null;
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
        // Needs a live instance: it reads _service through mostCurrent.
        mostCurrent._service.StopAutomaticForeground();
        return "";
    }

    public static String _process_globals() throws Exception {
        // Runs when process globals are set up, so each process starts with no failure text.
        _lasterror = "";
        return "";
    }

    public static void _jobdone(httpjob _job) throws Exception {
    }

    public static void _complete(boolean _success) throws Exception {
    }

    /**
     * Title of the reports to the desktop-edition screen, the same text it uses itself.
     */
    public static String _reporttitle() throws Exception {
        return Translator._translate(processBA, "JFJ sbe Jvaqbjf", "JFJ s\u00fce Jvaqbjf");
    }

    /**
     * Copies one file between the device and the cloud chosen in the settings (1 WebDAV, 2 Dropbox)
     * through DropboxTransfer. Dropbox gets a fresh access token first. The wrapper's complete event
     * gives True when the transfer succeeded; a download is then saved as dir/file.
     */
    public static Common.ResumableSubWrapper _transfer(boolean _upload, String _dir, String _file, String _cloudname) throws Exception {
        // The parent is null because every field it needs is static; resume runs at once until the
        // first WaitFor, and the wrapper lets the caller wait for "complete", which carries the
        // boolean result.
        ResumableSub_Transfer rsub = new ResumableSub_Transfer(null, _upload, _dir, _file, _cloudname);
        rsub.resume(processBA, null);
        return (Common.ResumableSubWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    public static class ResumableSub_Transfer extends BA.ResumableSub {
        public ResumableSub_Transfer(CodeRequestService parent, boolean _upload, String _dir, String _file, String _cloudname) {
            this.parent = parent;
            this._upload = _upload;
            this._dir = _dir;
            this._file = _file;
            this._cloudname = _cloudname;
        }
        CodeRequestService parent;
        boolean _upload;
        String _dir;
        String _file;
        String _cloudname;
        boolean _bresult = false;
        DropboxToken _refreshtoken = null;
        httpjob _job1 = null;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            // Each case sets the next state first; break goes round the loop to that case, return
            // suspends until WaitFor resumes with the event's arguments in result, and state -1
            // ends the sub.
            while (true) {
                switch (state) {
                    case -1:
                        return;

                    case 0:
                        this.state = 9;
                        _bresult = false;
                        _lasterror = "";
                        // The setting picks the path: stateIdle refreshes the token first (case
                        // 2), stateUpload goes straight to the transfer (case 4), and any other
                        // value falls to case 9 and returns False with _lasterror still empty.
                        if (AppSettings.nSyncEveryMinutes == AppSettings.stateIdle) {
                            this.state = 2;
                        } else if (AppSettings.nSyncEveryMinutes == AppSettings.stateUpload) {
                            this.state = 4;
                        }
                        break;

                    case 2:
                        this.state = 3;
                        _refreshtoken = new DropboxToken();
                        _refreshtoken._initialize(processBA);
                        // Suspends until the token refresh raises "complete"; its Boolean arrives
                        // as result[0] in case 3.
                        Common.WaitFor("complete", processBA, this, _refreshtoken._dropbox_refreshtoken());
                        return;

                    case 3:
                        this.state = 4;
                        // A failed refresh moves to case 9, overriding the state 4 set just
                        // before, so no transfer is tried.
                        if (!((Boolean) result[0])) {
                            _lasterror = "Invalid Dropbox Token";
                            this.state = 9;
                        }
                        break;

                    case 4:
                        this.state = 5;
                        _job1 = new httpjob();
                        // The job name is empty; the job reports back to this class, and the
                        // WaitFor below receives it as "jobdone".
                        _job1._initialize(processBA, "", CodeRequestService.getObject());
                        if (_upload) {
                            // An upload sends dir/file under the cloud name; a download only names
                            // the cloud file, and its content is written locally in case 5.
                            DropboxTransfer.uploadFile(processBA, _job1, _dir, _file, _cloudname);
                        } else {
                            DropboxTransfer.downloadFile(processBA, _job1, _cloudname);
                        }
                        Common.WaitFor("jobdone", processBA, this, _job1);
                        return;

                    case 5:
                        this.state = 9;
                        _job1 = (httpjob) result[0];
                        if (_job1._success) {
                            if (!_upload) {
                                // Any existing dir/file is removed before the response is saved,
                                // and only on success, so a failed download leaves the local copy
                                // as it was.
                                Translator._deletefile(processBA, _dir, _file);
                                DropboxTransfer.saveResponse(processBA, _job1, _dir, _file);
                            }
                            _bresult = true;
                        } else {
                            // The job's error message becomes the shared failure text that callers
                            // show.
                            _lasterror = _job1._errormessage;
                        }
                        // The job is released on both outcomes before the result is returned.
                        _job1._release();
                        break;

                    case 9:
                        this.state = -1;
                        // Delivers _bresult as the "complete" event to whoever waits on the
                        // wrapper from _transfer.
                        Common.ReturnFromResumableSub(this, _bresult);
                        return;
                }
            }
        }
    }

    /**
     * Sync with the desktop edition (WswCommands.start): reads its status file, then merges its
     * bookmark and message files into the stores, and reports to Module33's CheckCompleted.
     */
    public static void _f_2025082915451561112() throws Exception {
        // Steps run in a fixed order: status file, then bookmark file, then message file; each
        // waits for the previous transfer, and the first two stop the sync on failure.
        ResumableSub_Sync rsub = new ResumableSub_Sync(null);
        rsub.resume(processBA, null);
    }

    public static class ResumableSub_Sync extends BA.ResumableSub {
        public ResumableSub_Sync(CodeRequestService parent) {
            this.parent = parent;
        }
        CodeRequestService parent;
        String _tempdir = "";
        String _statusname = "";
        String _text = "";

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;

                    case 0:
                        this.state = 1;
                        // All three downloads land in the cache directory and are read from there.
                        _tempdir = AppSettings.getCacheDir(processBA);
                        // The status file is the file part of the status URL.
                        _statusname = AppSettings._statusurl.substring(AppSettings._statusurl.lastIndexOf("/") + 1);
                        // Clears a copy left by an earlier run before the download.
                        Translator._deletefile(processBA, _tempdir, _statusname);
                        Common.WaitFor("complete", processBA, this, _transfer(false, _tempdir, _statusname, _statusname));
                        return;

                    case 1:
                        this.state = 2;
                        if (!((Boolean) result[0])) {
                            // A failed status download ends the sync with the transfer's failure
                            // text.
                            _finishsync(false, _lasterror);
                            return;
                        }
                        // The downloaded text is decrypted with AppSettings._datakey before it is
                        // checked.
                        _text = Translator._decryptstring(processBA, Translator._readfile(processBA, _tempdir, _statusname), AppSettings._datakey);
                        // Text without the "status_version=" marker counts as an unreadable status
                        // file, and the sync stops with a translated message.
                        if (!Translator._contains(processBA, _text, "status_version=")) {
                            _finishsync(false, Translator._translate(processBA, "Reebe purpxvat svyr", "Sruyre orvz Ce\u00fcsra qre Qngrv"));
                            return;
                        }
                        // The status is parsed before the data files are fetched, so a later
                        // failure still leaves it updated.
                        WswStatusModule._parsestatus(processBA, _text);
                        Translator._deletefile(processBA, _tempdir, AppSettings._datafileone);
                        Common.WaitFor("complete", processBA, this, _transfer(false, _tempdir, AppSettings._datafileone, AppSettings._datafileone));
                        return;

                    case 2:
                        this.state = 3;
                        if (!((Boolean) result[0])) {
                            _finishsync(false, _lasterror);
                            return;
                        }
                        // The downloaded bookmarks are merged into the current store, which is
                        // then saved, not replaced.
                        AppSettings._bookmarks._mergefromfile(Common.File.Combine(_tempdir, AppSettings._datafileone));
                        AppSettings._bookmarks._savetofile();
                        Translator._deletefile(processBA, _tempdir, AppSettings._datafiletwo);
                        Common.WaitFor("complete", processBA, this, _transfer(false, _tempdir, AppSettings._datafiletwo, AppSettings._datafiletwo));
                        return;

                    case 3:
                        this.state = -1;
                        // The message file is optional: without one there are no new messages.
                        if ((Boolean) result[0]) {
                            // The loaded messages are saved to the app's own store.
                            AppSettings._errors._loadfromfile(Common.File.Combine(_tempdir, AppSettings._datafiletwo));
                            AppSettings._errors._saveitems();
                        }
                        // Reached whether or not the message file existed, so the sync counts as
                        // successful once the bookmarks are merged.
                        _finishsync(true, "");
                        break;
                }
            }
        }
    }

    public static String _finishsync(boolean _checked, String _message) throws Exception {
        // Cleared before CheckCompleted is queued, so the flag is already false when Module33
        // handles the result.
        WswCommands._initialized = false;
        // CallSubDelayed3 queues the call with the two values as CheckCompleted's arguments.
        Common.CallSubDelayed3(processBA, Module33.getObject(), "CheckCompleted", _checked, _message);
        return "";
    }

    /**
     * WswCommands.showMessage: asks the desktop edition for the phone mode (the ping command) and
     * reports the outcome with Module33's ShowSyncResult.
     */
    public static String _f_2025082915451561115() throws Exception {
        KeyValueFile _kv = new KeyValueFile();
        _kv._initialize(processBA);
        // The same cmdTypeA value sets the command inside the payload and picks the command file's
        // name.
        _kv.putInt("cmd", WswCommands.cmdTypeA);
        _kv.putString("sessionid", AppSettings.winStatus.sSessionID);
        // Mode 1 with Module33 as the sender, so the reply goes to Module33's ShowSyncResult.
        _sendcommand(Module33.getObject(), WswCommands.commandFileName(processBA, WswCommands.cmdTypeA), _kv.readFile(AppSettings._datakey), 1);
        return "";
    }

    /**
     * A command payload (encrypted KeyValueFile text) for the desktop edition; its "cmd" entry
     * names the command file.
     */
    public static String _f_2025082915451561135(Object _sender, String _payload) throws Exception {
        KeyValueFile _kv = new KeyValueFile();
        _kv._initialize(processBA);
        // The payload is decrypted only to read its "cmd" entry; the text is then uploaded exactly
        // as it was received.
        _kv._loadencryptedtext(_payload, AppSettings._datakey);
        // A payload without a "cmd" entry is filed under cmdTypeE.
        _sendcommand(_sender, WswCommands.commandFileName(processBA, _kv.getInt("cmd", WswCommands.cmdTypeE)), _payload, 2);
        return "";
    }

    public static String _f_2025082915451561111(int _command, String _payload) throws Exception {
        // Mode 0 with no sender: the upload runs and nobody is told the outcome.
        _sendcommand(null, WswCommands.commandFileName(processBA, _command), _payload, 0);
        return "";
    }

    /**
     * Uploads the payload as the command file _name. Mode 1 reports the outcome to _sender's
     * ShowSyncResult, mode 2 refreshes Module33's list (a failure is shown there), mode 0 is silent.
     */
    public static void _sendcommand(Object _sender, String _name, String _payload, int _mode) throws Exception {
        ResumableSub_SendCommand rsub = new ResumableSub_SendCommand(null, _sender, _name, _payload, _mode);
        rsub.resume(processBA, null);
    }

    public static class ResumableSub_SendCommand extends BA.ResumableSub {
        public ResumableSub_SendCommand(CodeRequestService parent, Object _sender, String _name, String _payload, int _mode) {
            this.parent = parent;
            this._sender = _sender;
            this._name = _name;
            this._payload = _payload;
            this._mode = _mode;
        }
        CodeRequestService parent;
        Object _sender;
        String _name;
        String _payload;
        int _mode;
        String _tempdir = "";

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;

                    case 0:
                        this.state = 1;
                        _tempdir = AppSettings.getCacheDir(processBA);
                        // The payload is written to a cache file named after the command, then
                        // uploaded under that same name.
                        Translator._writetextfile(processBA, _tempdir, _name, _payload);
                        Common.WaitFor("complete", processBA, this, _transfer(true, _tempdir, _name, _name));
                        return;

                    case 1:
                        this.state = -1;
                        // The local command file is removed whether or not the upload succeeded.
                        Translator._deletefile(processBA, _tempdir, _name);
                        if (_mode == 1) {
                            // On success the text is the desktop edition's running status; on
                            // failure it is the failure text from _transfer.
                            Common.CallSubDelayed3(processBA, _sender, "ShowSyncResult", _reporttitle(), (Boolean) result[0] ? WswStatusModule._getrunningstatustext(processBA) : _lasterror);
                        } else if (_mode == 2) {
                            if ((Boolean) result[0]) {
                                Common.CallSubDelayed(processBA, Module33.getObject(), "RefreshList");
                            } else {
                                Common.CallSubDelayed3(processBA, Module33.getObject(), "ShowSyncResult", _reporttitle(), _lasterror);
                            }
                        }
                        break;
                }
            }
        }
    }

    /**
     * WswCommands.sendFileIfExists: uploads dir/file ({id, dir, file, cloud name}); a caller gets
     * UploadFinished(success).
     */
    public static String _f_2025082915451561136(Object _sender, String[] _args) throws Exception {
        // The first element is not used here; elements 1 to 3 are the directory, file and cloud
        // name.
        _cloudfile(_sender, "UploadFinished", true, _args[1], _args[2], _args[3]);
        return "";
    }

    /**
     * WswCommands._uploadbackup: {callback, dir, file, cloud name}.
     */
    public static String _uploadbackup(Object _caller, String[] _args) throws Exception {
        // The array must hold four elements; the first names the sub that receives the result.
        _cloudfile(_caller, _args[0], true, _args[1], _args[2], _args[3]);
        return "";
    }

    /**
     * WswCommands._restorefromcloud: {callback, cloud name, dir, file}.
     */
    public static String _restorefromcloud(Object _caller, String[] _args) throws Exception {
        // The cloud name comes second in this array, so the indices are reordered for _cloudfile.
        _cloudfile(_caller, _args[0], false, _args[2], _args[3], _args[1]);
        return "";
    }

    /**
     * Transfers one file, then calls _callback(success) on _caller when both are given.
     */
    public static void _cloudfile(Object _caller, String _callback, boolean _upload, String _dir, String _file, String _cloudname) throws Exception {
        ResumableSub_CloudFile rsub = new ResumableSub_CloudFile(null, _caller, _callback, _upload, _dir, _file, _cloudname);
        rsub.resume(processBA, null);
    }

    public static class ResumableSub_CloudFile extends BA.ResumableSub {
        public ResumableSub_CloudFile(CodeRequestService parent, Object _caller, String _callback, boolean _upload, String _dir, String _file, String _cloudname) {
            this.parent = parent;
            this._caller = _caller;
            this._callback = _callback;
            this._upload = _upload;
            this._dir = _dir;
            this._file = _file;
            this._cloudname = _cloudname;
        }
        CodeRequestService parent;
        Object _caller;
        String _callback;
        boolean _upload;
        String _dir;
        String _file;
        String _cloudname;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;

                    case 0:
                        this.state = 1;
                        // A download replaces the local file only when it succeeds.
                        Common.WaitFor("complete", processBA, this, _transfer(_upload, _dir, _file, _cloudname));
                        return;

                    case 1:
                        this.state = -1;
                        // The callback runs only when both a caller and a non-empty callback name
                        // are given; otherwise the outcome is dropped.
                        if (_caller != null && _callback.length() > 0) {
                            Common.CallSubDelayed2(processBA, _caller, _callback, (Boolean) result[0]);
                        }
                        break;
                }
            }
        }
    }

    /**
     * WswCommands.sendWithCallback: {id, callback, verb, URL}. Sends the request and calls
     * callback(id, response text) on the sender; the text is empty when the request failed.
     */
    public static void _f_2025082915451561129(Object _sender, String[] _args) throws Exception {
        ResumableSub_Request rsub = new ResumableSub_Request(null, _sender, _args);
        rsub.resume(processBA, null);
    }

    public static class ResumableSub_Request extends BA.ResumableSub {
        public ResumableSub_Request(CodeRequestService parent, Object _sender, String[] _args) {
            this.parent = parent;
            this._sender = _sender;
            this._args = _args;
        }
        CodeRequestService parent;
        Object _sender;
        String[] _args;
        httpjob _job1 = null;
        String _text = "";

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;

                    case 0:
                        this.state = 1;
                        _job1 = new httpjob();
                        _job1._initialize(processBA, "", CodeRequestService.getObject());
                        // The verb is compared ignoring case, so "post" also sends a POST, with an
                        // empty body; any other verb hands the URL to
                        // DropboxTransfer.setCommonHeaders.
                        if (_args[2].equalsIgnoreCase("POST")) {
                            _job1._poststring(_args[3], "");
                        } else {
                            DropboxTransfer.setCommonHeaders(processBA, _job1, _args[3], "");
                        }
                        Common.WaitFor("jobdone", processBA, this, _job1);
                        return;

                    case 1:
                        this.state = -1;
                        _job1 = (httpjob) result[0];
                        // Reset first, so a failed job reports empty text rather than a previous
                        // value.
                        _text = "";
                        if (_job1._success) {
                            _text = DropboxTransfer.readResponseText(processBA, _job1);
                        }
                        // Released before the callback, so the callback gets only the text read
                        // here.
                        _job1._release();
                        if (_sender != null) {
                            // The callback receives the id from the first element followed by the
                            // response text.
                            Common.CallSubDelayed3(processBA, _sender, _args[1], _args[0], _text);
                        }
                        break;
                }
            }
        }
    }

    /**
     * WswCommands.dispatchOne: runs the named sub of this service.
     */
    public static String _f_2025082915451561122(String[] _args) throws Exception {
        // Only the first element is used, as the name of the sub to run; the call is queued, not
        // run at once.
        Common.CallSubDelayed(processBA, CodeRequestService.getObject(), _args[0]);
        return "";
    }

    /**
     * DropboxAuth._handleredirect: trades the sign-in code for the access and refresh tokens (PKCE)
     * and stores them as WswCommands.account, password and lastTime (expiry in ticks).
     */
    public static void _f_202508291545156112(String _code, String _verifier) throws Exception {
        ResumableSub_DropboxCode rsub = new ResumableSub_DropboxCode(null, _code, _verifier);
        rsub.resume(processBA, null);
    }

    public static class ResumableSub_DropboxCode extends BA.ResumableSub {
        public ResumableSub_DropboxCode(CodeRequestService parent, String _code, String _verifier) {
            this.parent = parent;
            this._code = _code;
            this._verifier = _verifier;
        }
        CodeRequestService parent;
        String _code;
        String _verifier;
        httpjob _job1 = null;
        DropboxToken _token = null;
        String _smem = "";
        String _saccesstoken = "";
        String _srefreshtoken = "";
        int _nexpirationseconds = 0;
        boolean _bresult = false;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;

                    case 0:
                        this.state = 1;
                        // Starts as false, so any failure below ends in ShowSyncResult.
                        _bresult = false;
                        _job1 = new httpjob();
                        _job1._initialize(processBA, "", CodeRequestService.getObject());
                        // The redirect URI is stored percent-encoded, as the form body needs it.
                        _job1._poststring("https://api.dropbox.com/oauth2/token", "code=" + _code + "&grant_type=authorization_code&code_verifier=" + _verifier
                                + "&client_id=" + Translator._translatekey(processBA, AppSettings._clientid) + "&redirect_uri=" + DropboxAuth._redirecturi);
                        // The token endpoint reads the body as a URL-encoded form.
                        _job1._getrequest().SetContentType("application/x-www-form-urlencoded");
                        _job1._getrequest().SetContentEncoding("text/plain");
                        Common.WaitFor("jobdone", processBA, this, _job1);
                        return;

                    case 1:
                        this.state = -1;
                        _job1 = (httpjob) result[0];
                        // Copied before the success check, so the failure text shown later is the
                        // job's own message.
                        _lasterror = _job1._errormessage;
                        if (_job1._success) {
                            _smem = DropboxTransfer.readResponseText(processBA, _job1);
                            _token = new DropboxToken();
                            _token._initialize(processBA);
                            _saccesstoken = _token._extractjsonvalue(_smem, "access_token");
                            _srefreshtoken = _token._extractjsonvalue(_smem, "refresh_token");
                            // The lifetime in seconds comes from the "expires_in" value of the
                            // JSON response.
                            _nexpirationseconds = Translator._parseint(processBA, _token._extractjsonvalue(_smem, "expires_in"));
                            // Both tokens must be present; a response missing either stores
                            // nothing and counts as a failure.
                            if (_saccesstoken.length() > 0 && _srefreshtoken.length() > 0) {
                                WswCommands.account = _saccesstoken;
                                WswCommands.password = _srefreshtoken;
                                // The expiry is now plus the lifetime in ticks: with expires_in
                                // 14400 and 1000 ticks per second it is now plus 14,400,000.
                                WswCommands.lastTime = (long) (Common.DateTime.getNow() + _nexpirationseconds * Common.DateTime.TicksPerSecond);
                                // The new tokens and expiry are persisted at once, so they hold
                                // after a restart.
                                AppSettings.saveSettings(processBA);
                                _bresult = true;
                            }
                        }
                        _job1._release();
                        // Success refreshes Module33's list; failure shows the failure text under
                        // the report title.
                        if (_bresult) {
                            Common.CallSubDelayed(processBA, Module33.getObject(), "RefreshList");
                        } else {
                            Common.CallSubDelayed3(processBA, Module33.getObject(), "ShowSyncResult", _reporttitle(), _lasterror);
                        }
                        break;
                }
            }
        }
    }
}
