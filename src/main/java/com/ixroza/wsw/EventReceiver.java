/*
 * A broadcast receiver that turns each incoming intent into a reminder check. onReceive sets up
 * the shared process BA on the first delivery, then raises the receiver_receive event, which runs
 * _receiver_receive. That method loads the settings, stops if reminders are off, and otherwise
 * passes the current time stamp to _checkreminder. _checkreminder either reschedules through the
 * reminder scheduler or writes a marker file and shows the reminder message. State is shared
 * through the static mostCurrent, processBA and firstTime fields, so onReceive must run before
 * either event method can use them.
 */
package com.ixroza.wsw;

import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ReceiverHelper;

public class EventReceiver extends  android.content.BroadcastReceiver{
	/**
	 * Set to the instance handling the current broadcast at the start of onReceive; the static
	 * methods below reach every module reference through it, so they may only run after onReceive
	 * has assigned it.
	 */
	static EventReceiver mostCurrent;
	/**
	 * Created once per process by the first onReceive and reused afterwards; every call into the
	 * settings, translator and scheduler modules passes it.
	 */
	public static BA processBA;
	
    /**
     * Returns the class rather than an instance, since Android creates the receiver object itself.
     */
    public static Class<?> getObject() {
		return EventReceiver.class;
	}
	/**
	 * Static, so it is true only for the first broadcast handled since the class was loaded;
	 * onReceive clears it after raising the event.
	 */
	private static boolean firstTime = true;
	/**
	 * Replaced with a new helper on every onReceive.
	 */
	private ReceiverHelper receiver;
	/**
	 * References to the app's other modules, left null as declared; the code here reaches them
	 * through mostCurrent.
	 */
	public anywheresoftware.b4a.keywords.Common __c = null;
	public anywheresoftware.b4a.objects.ReceiverHelper _rh = null;
	public b4a.example.dateutils _dateutils = null;
	public com.ixroza.wsw.main _main = null;
	public com.ixroza.wsw.AppSettings _appsettings = null;
	public com.ixroza.wsw.ScreenPart02 _screenpart02 = null;
	public com.ixroza.wsw.CloudSettingsActivity _cloudsettingsactivity = null;
	public com.ixroza.wsw.ScreenPart04 _screenpart04 = null;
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
	public com.ixroza.wsw.BackupManager2 _backupmanager2 = null;
	public com.ixroza.wsw.AlarmScheduler2 _alarmscheduler2 = null;
	public com.ixroza.wsw.AutoWatchReceiver _alarmreceiver = null;
	public com.ixroza.wsw.BackupModule _backupmodule = null;
	public com.ixroza.wsw.BackupService _backupservice = null;
	public com.ixroza.wsw.ubootreceiver _ubootreceiver = null;
	public com.ixroza.wsw.AccountSettings _accountsettings = null;
	public com.ixroza.wsw.WebSiteWatcherService _settingspanel = null;
	public com.ixroza.wsw.PageSyncModule _pagesyncmodule = null;
	public com.ixroza.wsw.ListRowBuilder _listrowbuilder = null;
	public com.ixroza.wsw.RssFeedBuilder _rssfeedbuilder = null;
	public com.ixroza.wsw.FacebookFeedParser _facebookfeedparser = null;
	public com.ixroza.wsw.FacebookPageParser _facebookpageparser = null;
	public com.ixroza.wsw.FeedParser _feedparser = null;
	public com.ixroza.wsw.TweetFeedModule _tweetfeedmodule = null;
	public com.ixroza.wsw.HttpDateFormatter _httpdateformatter = null;
	public com.ixroza.wsw.WswCommands _wswcommands = null;
	public com.ixroza.wsw.CodeRequestService _email = null;
	public com.ixroza.wsw.DropboxAuth _dropboxauth = null;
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
	public com.ixroza.wsw.ScreenPart69 _feedcompareconfig = null;
	public com.ixroza.wsw.LauncherActivity _launcheractivity = null;
	public com.ixroza.wsw.ThemeColors _themecolors = null;
	public com.ixroza.wsw.UrlHelper _urlhelper = null;
	public com.ixroza.wsw.WildcardMatcher _wildcardmatcher = null;
	public com.ixroza.wsw.FeedRowBuilder _feedrowbuilder = null;
	public com.ixroza.wsw.WswStatusModule _wswstatusmodule = null;
	public com.ixroza.wsw.httputils2service _httputils2service = null;
/**
 * Initialises the settings module on every broadcast before reading bReminderEnabled; when that
 * flag is false nothing is scheduled or shown and an empty string is returned. Neither parameter
 * is read.
 */
public static String  _receiver_receive(boolean _firsttime,anywheresoftware.b4a.objects.IntentWrapper _stickyintent) throws Exception{
mostCurrent._appsettings._initialize /*String*/ (processBA);
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._appsettings.bReminderEnabled /*boolean*/ )) { 
if (true) return "";};
_checkreminder(mostCurrent._translator._nowstamp(processBA));
return "";
}
/**
 * _repeat is not read; the decision comes entirely from the settings, the scheduler and the clock.
 * Every path returns an empty string.
 */
public static String  _checkreminder(String _repeat) throws Exception{
boolean _firsttime = false;
// While the scheduler or settings are not ready, or the counter is still low, only reschedule
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._reminderscheduler._initialized /*boolean*/ ) || anywheresoftware.b4a.keywords.Common.Not(mostCurrent._appsettings.bForceRestart /*boolean*/ )) { 
// Example: with the scheduler not initialised and a counter of 7, the reminder is rescheduled with
// argument 5 and the method returns early; a counter of 12 falls through to the window check.
if (mostCurrent._appsettings._getcounter(processBA)<(10 /*int*/ )) { 
mostCurrent._reminderscheduler._schedulereminder /*String*/ (processBA,(int) (5));
if (true) return "";
 };
 }else 
{ if (mostCurrent._appsettings._getcounter(processBA)<(1 /*int*/ )) { 
mostCurrent._reminderscheduler._schedulereminder /*String*/ (processBA,(int) (1));
if (true) return "";
 }}
;
// Inside the reminder window the reminder is only rescheduled, with argument 0, and nothing is
// shown.
if (mostCurrent._reminderscheduler._iswithinreminderwindow(processBA,mostCurrent._translator._nowstamp(processBA))) { 
mostCurrent._reminderscheduler._schedulereminder /*String*/ (processBA,(int) (0));
if (true) return "";
 };
// _firsttime is reused as the play-sound flag for _showmessage. It starts from bReminderPlaySound
// and is cleared when the marker file already exists, so sound is requested only while the file is
// absent.
_firsttime = mostCurrent._appsettings.bReminderPlaySound /*boolean*/ ;
if (anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._translator.getBasePath(processBA),mostCurrent._appsettings._defaultmode /*String*/ )) { 
_firsttime = false;
 };
// Because the marker is written after the existence check, the next reminder that reaches this
// point is silent unless the file is removed in between.
mostCurrent._translator._writefile(processBA,mostCurrent._translator.getBasePath(processBA),mostCurrent._appsettings._defaultmode /*String*/ ,"1");
// The translator picks the text from the two given strings; mode and tag come from the settings.
mostCurrent._appsettings._showmessage(processBA,mostCurrent._appsettings._mode /*int*/ ,mostCurrent._appsettings._tag /*String*/ ,mostCurrent._translator._translate(processBA,"Purpx Erzvaqre","Ce\u00fcs-Revaarehat"),_firsttime);
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
@Override
public void onReceive(Context context, Intent intent) {
    // Assigned before anything else so the event methods see this instance's module fields.
    mostCurrent = this;
	// Only the first broadcast in a process builds processBA; later ones go straight to creating
	// the helper.
	if (processBA == null) {
		processBA = new BA(context, null, null, BA.SharedProcessBA.ModuleType.RECEIVER, "com.ixroza.wsw.EventReceiver");
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "SHELL", false);
		}
		try {
            // Calls main.initializeProcessGlobals by reflection so that process globals exist
            // before any event runs; any failure is rethrown unchecked, which ends the broadcast.
            Class<?> cls = Class.forName(BA.applicationContext.getPackageName() + ".main");
            cls.getMethod("initializeProcessGlobals").invoke(null, null);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
        // Loads this class's event subs so that raiseEvent can find _receiver_receive by name.
        processBA.loadHtSubs(this.getClass());
	}
    receiver = new ReceiverHelper(this);
	if (BA.isShellModeRuntimeCheck(processBA))
		processBA.raiseEvent2(null, true, "CREATE", true, "com.ixroza.wsw.EventReceiver", processBA, receiver, anywheresoftware.b4a.keywords.Common.Density);
	processBA.setActivityPaused(false);
    BA.LogInfo("*** Receiver (EventReceiver) Receive "  + (firstTime ? "(first time)" : "") + " ***");
	anywheresoftware.b4a.objects.IntentWrapper iw = new anywheresoftware.b4a.objects.IntentWrapper();
	iw.setObject(intent);

	// firstTime is passed before it is cleared, so the event sees true only once per process.
	processBA.raiseEvent(null, "receiver_receive", firstTime, iw);
    firstTime = false;
}

}
