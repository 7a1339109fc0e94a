/*
 * Runs as an Android service that owns the process-wide BA context. The first onCreate in a
 * process builds processBA, runs main's process-global setup by reflection and registers this
 * class's subs. After that, lifecycle callbacks become named events such as service_create,
 * service_start, service_timeout and service_taskremoved. The nested receiver forwards broadcasts
 * into the service by starting it with the original intent attached. Static subs below reach the
 * live instance through mostCurrent, so they depend on onCreate having run first, and
 * _application_error builds and mails a crash report from the version and stack trace.
 */
package com.ixroza.wsw;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4AException;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.collections.Map;

//Service
public class starter extends android.app.Service{
	/**
	 * Turns any broadcast into a start of this service; a non-null incoming intent travels along
	 * as the b4a_internal_intent extra, while a null intent simply starts the service with no
	 * extra.
	 */
	public static class starter_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(android.content.Context context, android.content.Intent intent) {
			BA.LogInfo("** Receiver (starter) OnReceive **");
			android.content.Intent in = new android.content.Intent(context, starter.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startServiceFromReceiver (context, in, true, BA.class);
		}

	}
    /**
     * Set to the newest instance in onCreate; the static subs below read module fields and
     * _service through it, so they must not run before a service instance exists.
     */
    static starter mostCurrent;
	/**
	 * Shared by the whole process and built once, by the first onCreate that finds it null; later
	 * instances reuse it and only rebind its service field.
	 */
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return starter.class;
	}
	@Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        if (processBA == null) {
		    processBA = new BA(this, null, null, "com.ixroza.wsw", "com.ixroza.wsw.starter");
			if (BA.isShellModeRuntimeCheck(processBA))
				processBA.raiseEvent2(null, true, "SHELL", false);
		    try {
                // Looks up the class main in the app's package and invokes its static
                // initializeProcessGlobals; any failure, including a missing class or method, is
                // rethrown unchecked, so onCreate fails instead of going on with unset globals.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals", null).invoke(null, null);
            } catch (Exception e) {
				throw new RuntimeException(e);
			}
            // Registers this class's methods in processBA.htSubs, which handleStart searches for
            // service_start.
            processBA.loadHtSubs(this.getClass());
		    ServiceHelper.init();
        }
        // Made anew for every instance, even when processBA already exists, so _service refers to
        // the instance that was created last.
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "com.ixroza.wsw.starter", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // Marks the process context as not paused before any event is raised.
        processBA.setActivityPaused(false);
        BA.LogInfo("*** Service (starter) Create ***");
        processBA.raiseEvent(null, "service_create");
        processBA.runHook("oncreate", this, null);
		// When runWaitForLayouts returns false, the service stops itself right after creation;
		// service_create has already been raised by then.
		if (ServiceHelper.StarterHelper.runWaitForLayouts() == false) {
			BA.LogInfo("stopping spontaneous created service");
			stopSelf();
		}
    }
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		// The legacy start callback delegates with flags and startId both 0, so the onstartcommand
		// hook sees zeros on this path.
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// If the helper returns true, nothing more is done here; if it returns false, the start is
    	// queued through addWaitForLayout, and that deferred runnable raises service_create again,
    	// then calls handleStart, then removeWaitForLayout.
    	if (!ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
                                       public void run() {
                                           handleStart(intent);
                                       }})) {
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
                                       public void run() {
                                           processBA.setActivityPaused(false);
                                           BA.LogInfo("** Service (starter) Create **");
                                           processBA.raiseEvent(null, "service_create");
                                           handleStart(intent);
                                           ServiceHelper.StarterHelper.removeWaitForLayout();
                                       }});
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// START_NOT_STICKY tells Android not to recreate the service after its process is killed
		// unless new start requests are pending.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
	public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        processBA.raiseEvent(null, "service_taskremoved");
        
    }
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (starter) Start **");
    	// If no service_start sub is registered, nothing is raised. A sub that declares parameters
    	// gets the intent wrapped by handleStartIntent, and one without parameters is raised bare;
    	// _service_start below takes one parameter, so the wrapping path applies.
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		if (startEvent.getParameterTypes().length > 0) {
    			anywheresoftware.b4a.objects.IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
    			processBA.raiseEvent(null, "service_start", iw);
    		}
    		else {
    			processBA.raiseEvent(null, "service_start");
    		}
    	}
    }
    
    @Override
	public void onTimeout(int startId) {
    	BA.LogInfo("** Service (starter) Timeout **");
        // Packs startId into a map under the key StartId, e.g. startId 3 gives {StartId=3}, which
        // becomes service_timeout's single argument.
        Map parameters = new Map();
        parameters.Initialize();
        parameters.Put("StartId", startId);
        processBA.raiseEvent(null, "service_timeout", parameters);
    }
	@Override
	public void onDestroy() {
        super.onDestroy();
        // Only logs after the superclass call; no event is raised, and processBA and mostCurrent
        // keep their values.
        BA.LogInfo("** Service (starter) Destroy (ignored)**");
    }
    @Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		// Returning null means clients cannot bind; the service is used only through start
		// requests.
		return null;
	}

/**
 * One field per app module, each declared null and not assigned in this class; the static subs
 * below call module methods through these fields on mostCurrent.
 */
public anywheresoftware.b4a.keywords.Common __c = null;
public b4a.example.dateutils _dateutils = null;
public com.ixroza.wsw.main _main = null;
public com.ixroza.wsw.AppSettings _browserstate = null;
public com.ixroza.wsw.ScreenPart02 _screenpart02 = null;
public com.ixroza.wsw.ScreenPart04 _screenpart04 = null;
public com.ixroza.wsw.CloudSettingsActivity _cloudsettingsactivity = null;
public com.ixroza.wsw.ItemListActivity _itemlistactivity = null;
public com.ixroza.wsw.ScreenPart06 _screenpart06 = null;
public com.ixroza.wsw.ScreenPart07 _screenpart07 = null;
public com.ixroza.wsw.ScreenPart08 _screenpart08 = null;
public com.ixroza.wsw.DropboxConnectActivity _dropboxconnectactivity = null;
public com.ixroza.wsw.DropboxSuccessActivity _dropboxsuccessactivity = null;
public com.ixroza.wsw.ScreenPart11 _screenpart11 = null;
public com.ixroza.wsw.ErrorLogActivity _errorlogactivity = null;
public com.ixroza.wsw.AddUrlActivity _addurlactivity = null;
public com.ixroza.wsw.MenuPage _menupage = null;
public com.ixroza.wsw.FavBrowserActivity _favbrowseractivity = null;
public com.ixroza.wsw.AlarmScheduler _alarmscheduler = null;
public com.ixroza.wsw.AuthHelper _authhelper = null;
public com.ixroza.wsw.DateFormatter _dateformatter = null;
public com.ixroza.wsw.CookieJar _cookiejar = null;
public com.ixroza.wsw.FilterEditActivity _filtereditactivity = null;
public com.ixroza.wsw.CartPage _cartpage = null;
public com.ixroza.wsw.SourceViewActivity _sourceviewactivity = null;
public com.ixroza.wsw.ContextMenuHelper _contextmenuhelper = null;
public com.ixroza.wsw.KeywordsActivity _keywordsactivity = null;
public com.ixroza.wsw.LoginBrowserActivity _loginbrowseractivity = null;
public com.ixroza.wsw.MessageListActivity _messagelistactivity = null;
public com.ixroza.wsw.ClockHelper _clockhelper = null;
public com.ixroza.wsw.AudioPage _audiopage = null;
public com.ixroza.wsw.UrlLauncher _urllauncher = null;
public com.ixroza.wsw.BackupManager _backupmanager = null;
public com.ixroza.wsw.BackupActivity _backupactivity = null;
public com.ixroza.wsw.DialogWebViewActivity _dialogwebviewactivity = null;
public com.ixroza.wsw.WebBrowserActivity _webbrowseractivity = null;
public com.ixroza.wsw.Module33 _module33 = null;
public com.ixroza.wsw.Module34 _module34 = null;
public com.ixroza.wsw.ErrorLogActivity2 _errorlogactivity2 = null;
public com.ixroza.wsw.HtmlUtils _htmlutils = null;
public com.ixroza.wsw.Translator _translator = null;
public com.ixroza.wsw.ExportPage _exportpage = null;
public com.ixroza.wsw.BackupManager2 _schedulegateholder = null;
public com.ixroza.wsw.AlarmScheduler2 _alarmscheduler2 = null;
public com.ixroza.wsw.AutoWatchReceiver _autowatchreceiver = null;
public com.ixroza.wsw.BackupModule _backupmodule = null;
public com.ixroza.wsw.BackupService _backupservice = null;
public com.ixroza.wsw.ubootreceiver _ubootreceiver = null;
public com.ixroza.wsw.AccountSettings _accountsettings = null;
public com.ixroza.wsw.WebSiteWatcherService _websitewatcherservice = null;
public com.ixroza.wsw.PageSyncModule _pagesyncmodule = null;
public com.ixroza.wsw.ListRowBuilder _listrowbuilder = null;
public com.ixroza.wsw.RssFeedBuilder _rssfeedbuilder = null;
public com.ixroza.wsw.FacebookFeedParser _facebookfeedparser = null;
public com.ixroza.wsw.FacebookPageParser _facebookpageparser = null;
public com.ixroza.wsw.FeedParser _feedparser = null;
public com.ixroza.wsw.TweetFeedModule _tweetfeedmodule = null;
public com.ixroza.wsw.HttpDateFormatter _httpdateformatter = null;
public com.ixroza.wsw.WswCommands _wswcommands = null;
public com.ixroza.wsw.DropboxAuth _dropboxauth = null;
public com.ixroza.wsw.CodeRequestService _coderequestservice = null;
public com.ixroza.wsw.QueryUrlEncoder _queryurlencoder = null;
public com.ixroza.wsw.AlarmHelper _alarmhelper = null;
public com.ixroza.wsw.ListRefresher _listrefresher = null;
public com.ixroza.wsw.IgnoreFilterModule _ignorefiltermodule = null;
public com.ixroza.wsw.PageDiffModule _pagediffmodule = null;
public com.ixroza.wsw.DropboxTransfer _dropboxtransfer = null;
public com.ixroza.wsw.AppModules _appmodules = null;
public com.ixroza.wsw.WswPageInjector _wswpageinjector = null;
public com.ixroza.wsw.PunycodeUrlHelper _punycodeurlhelper = null;
public com.ixroza.wsw.RegexTools _regextools = null;
public com.ixroza.wsw.ReminderScheduler _reminderscheduler = null;
public com.ixroza.wsw.EventReceiver _eventreceiver = null;
public com.ixroza.wsw.ScreenPart69 _screenpart69 = null;
public com.ixroza.wsw.LauncherActivity _launcheractivity = null;
public com.ixroza.wsw.ThemeColors _themecolors = null;
public com.ixroza.wsw.UrlHelper _urlhelper = null;
public com.ixroza.wsw.WildcardMatcher _wildcardmatcher = null;
public com.ixroza.wsw.FeedRowBuilder _feedrowbuilder = null;
public com.ixroza.wsw.WswStatusModule _wswstatusmodule = null;
public com.ixroza.wsw.httputils2service _httpclientservice = null;
/**
 * Returns an empty string and declares no process globals.
 */
public static String _process_globals() throws Exception{
return "";
}
// Sends the crash report with version, time and stack trace by e-mail.
public static boolean _application_error(B4AException _error,String _stacktrace) throws Exception{
// first the crash log, which the debug options' crash report shows
com.ixroza.wsw.StarterHelper._logcrash(processBA,"",_error);
// Traced for version name 2.5 and version code 25: the first line ends in 2.5 (25), followed by a
// Date/Time line with the current stamp formatted by _translator, an empty line, and then the
// stack trace text.
String _report = "WebSite-Watcher "+anywheresoftware.b4a.keywords.Common.Application.getVersionName()+" ("+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Application.getVersionCode())+")\n"+"Date/Time: "+mostCurrent._translator._formatdatetime(processBA,mostCurrent._translator._nowstamp(processBA))+"\n\n"+_stacktrace;
// The recipient comes from _translator's _getrecipient and the second address from _browserstate's
// _supportemail; both go to _sendemail together with the report.
mostCurrent._translator._sendemail(processBA,mostCurrent._translator._getrecipient(processBA),mostCurrent._browserstate._supportemail,_report);
return anywheresoftware.b4a.keywords.Common.True;
}
public static String  _service_create() throws Exception{
// Runs on service_create, which is raised before handleStart on both the direct and the deferred
// start path, so _browserstate is initialized before any start is handled.
mostCurrent._browserstate._initialize(processBA);
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}

public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
// Each start, like each timeout below, ends with StopAutomaticForeground on the current instance's
// helper.
mostCurrent._service.StopAutomaticForeground();
return "";
}
/**
 * Handler for the event raised from onTaskRemoved; it does nothing.
 */
public static String  _service_taskremoved() throws Exception{
return "";
}
public static String  _service_timeout(anywheresoftware.b4a.objects.collections.Map _params) throws Exception{
mostCurrent._service.StopAutomaticForeground();
return "";
}
}
