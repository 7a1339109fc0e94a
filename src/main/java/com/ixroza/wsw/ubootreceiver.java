/*
 * Handles broadcasts by turning each one into a receiver_receive event, whose sub loads settings
 * and reschedules timers. On the first broadcast in a process, it builds the shared processBA,
 * runs main's initializeProcessGlobals by reflection and registers this class's subs. Every
 * broadcast then gets a fresh ReceiverHelper and an IntentWrapper around its intent. The static
 * firstTime flag tells the sub whether this is the first broadcast since the class was loaded, and
 * _receiver_receive reaches module fields through mostCurrent, which onReceive sets before raising
 * the event.
 */
package com.ixroza.wsw;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ReceiverHelper;

public class ubootreceiver extends android.content.BroadcastReceiver {
	/**
	 * Points at the receiver currently in onReceive; it is set before the event is raised, so the
	 * static sub can use it.
	 */
	static ubootreceiver mostCurrent;
	public static BA processBA;
	/**
	 * Starts true and is cleared after the first event, so only the first broadcast in a process
	 * run reports firstrun as true; a new process loads the class again and starts over at true.
	 */
	private static boolean firstTime = true;
	private ReceiverHelper receiver;

    public static Class<?> getObject() {
		return ubootreceiver.class;
	}
	@Override
	public void onReceive(android.content.Context context, android.content.Intent intent) {
        mostCurrent = this;
        // Built once per process as a RECEIVER-type context; later broadcasts reuse it.
        if (processBA == null) {
        	processBA = new BA(context, null, null, BA.SharedProcessBA.ModuleType.RECEIVER, "com.ixroza.wsw.ubootreceiver");
		     if (BA.isShellModeRuntimeCheck(processBA))
				processBA.raiseEvent2(null, true, "SHELL", false);
             try {
                // Same reflection call as in the service: main's static initializeProcessGlobals
                // runs, and any failure is rethrown unchecked, which aborts onReceive.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals", null).invoke(null, null);
             } catch (Exception e) {
				throw new RuntimeException(e);
			}
            // Registers this class's methods so the receiver_receive event raised below can reach
            // _receiver_receive.
            processBA.loadHtSubs(this.getClass());
        }
        // Replaced on every broadcast, unlike processBA.
        receiver = new ReceiverHelper(this);
        if (BA.isShellModeRuntimeCheck(processBA))
			processBA.raiseEvent2(null, true, "CREATE", true, "com.ixroza.wsw.ubootreceiver", processBA, receiver, anywheresoftware.b4a.keywords.Common.Density);
        processBA.setActivityPaused(false);
	    // On the first broadcast the log line carries (first time); on later ones the suffix is
	    // empty.
	    BA.LogInfo("*** Receiver (ubootreceiver) Receive " + (firstTime ? "(first time)" : "") + " ***");
        anywheresoftware.b4a.objects.IntentWrapper iw = new anywheresoftware.b4a.objects.IntentWrapper();
		iw.setObject((android.content.Intent) intent);
	    // firstTime is passed before it is cleared, so the sub sees true on the first call and
	    // false afterwards; the intent arrives wrapped, as the second argument.
	    processBA.raiseEvent(null, "receiver_receive", firstTime, iw);
	    firstTime = false;
	}
	
/**
 * One field per app module, all declared null; the static sub reaches module methods through these
 * fields on mostCurrent.
 */
public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.ReceiverHelper _receiverhelper = null;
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
public com.ixroza.wsw.starter _starter = null;
public com.ixroza.wsw.BackupManager2 _schedulegateholder = null;
public com.ixroza.wsw.AlarmScheduler2 _alarmscheduler2 = null;
public com.ixroza.wsw.AutoWatchReceiver _autowatchreceiver = null;
public com.ixroza.wsw.BackupModule _backupmodule = null;
public com.ixroza.wsw.BackupService _backupservice = null;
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

// Reschedules the reminder on boot, and the AutoWatch alarm too when AutoWatch is on.
public static String  _receiver_receive(boolean _firstrun,anywheresoftware.b4a.objects.IntentWrapper _intent) throws Exception{
// Settings must be loaded before bAwEnabled is read, because the alarm decision below depends on
// it.
mostCurrent._browserstate._initialize(processBA);
// The reminder is scheduled on every received broadcast regardless of settings, while the alarm on
// the next line depends on the loaded flag.
mostCurrent._reminderscheduler._schedulereminder(processBA,0);
// With bAwEnabled false, no alarm is scheduled here, and this method cancels nothing either.
if (mostCurrent._browserstate.bAwEnabled) {
mostCurrent._alarmscheduler2._schedulealarm(processBA,0);
}
return "";
}
/**
 * Returns an empty string and sets nothing.
 */
public static String  _process_globals() throws Exception{
return "";
}
}
