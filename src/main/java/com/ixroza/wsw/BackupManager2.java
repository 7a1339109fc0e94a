/*
 * Static helpers that check and open Android system settings for this app through the B4A runtime:
 * whether notifications are allowed, whether the app is exempt from battery optimization, and the
 * app's details screen. SDK checks (_getsdkversion, _isapi23orlater) gate each platform call.
 * Below the threshold, the queries report true and the notification opener falls back to the app
 * details screen. Every method takes a BA and uses its processBA when one is set, otherwise the BA
 * itself, as the context for starting activities or making reflective calls. No state is kept
 * between calls, and these methods never read the instance fields.
 */
package com.ixroza.wsw;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import b4a.example.dateutils;

public class BackupManager2 {
	/**
	 * Single instance created when the class loads; none of the static methods below uses it.
	 */
	private static BackupManager2 mostCurrent = new BackupManager2();
	/**
	 * Module references, all initialised to null; none of the static methods in this class reads
	 * them.
	 */
	public Common __c = null;
	public dateutils _dateutils = null;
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
	public CodeRequestService _coderequestservice = null;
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
 * Always throws, since this class exposes only static methods and has no wrapped object to return.
 */
public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");
	}
	/**
	 * There are no process-wide globals to set up, so this returns the empty result.
	 */
	public static String _process_globals() throws Exception{
return "";
}
/**
 * Opens the system App info screen for this app's own package.
 */
public static String  _openappdetails(BA ba) throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _app = null;
_app = new anywheresoftware.b4a.objects.IntentWrapper();
// The data URI is "package:" followed by the app's package name; for a package named
// com.example.app it becomes package:com.example.app, which tells the settings activity which app
// to show.
_app.Initialize("android.settings.APPLICATION_DETAILS_SETTINGS","package:"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(anywheresoftware.b4a.keywords.Common.Application.getPackageName())));
// A failure to start the activity is caught and recorded with setLastException instead of
// propagating, so the caller still gets the empty string back.
try { anywheresoftware.b4a.keywords.Common.StartActivity(ba.processBA == null ? ba : ba.processBA,(Object)(_app.getObject()));
 } 
       catch (Exception e) {
			(ba.processBA != null ? ba.processBA : ba).setLastException(e);
 };
return "";
}
/**
 * Reads the device API level from a new Phone object, for example 33 on Android 13.
 */
public static int  _getsdkversion(BA ba) throws Exception{
anywheresoftware.b4a.phone.Phone _phone = null;
_phone = new anywheresoftware.b4a.phone.Phone();
return _phone.getSdkVersion();
}
/**
 * Reports whether the user currently allows notifications for this app.
 */
public static boolean  _areappnotificationsenabled(BA ba) throws Exception{
anywheresoftware.b4j.object.JavaObject _notificationmanagercompat = null;
anywheresoftware.b4j.object.JavaObject _jo_context = null;
// From API 24 the answer comes from
// NotificationManagerCompat.from(context).areNotificationsEnabled(), called by reflection through
// JavaObject; older devices take the else branch and get true.
if (_getsdkversion(ba)>=24) { 
_notificationmanagercompat = new anywheresoftware.b4j.object.JavaObject();
_notificationmanagercompat.InitializeStatic("androidx.core.app.NotificationManagerCompat");
_jo_context = new anywheresoftware.b4j.object.JavaObject();
_jo_context.InitializeContext(ba.processBA!= null? ba.processBA: ba);
// The object returned by from() is wrapped in a new JavaObject so that areNotificationsEnabled can
// be invoked on it with no arguments; the result is then converted to a boolean.
return BA.ObjectToBoolean(((anywheresoftware.b4j.object.JavaObject)anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _notificationmanagercompat.RunMethod("from",new Object[]{_jo_context.getObject()}))).RunMethod("areNotificationsEnabled",(Object[])(anywheresoftware.b4a.keywords.Common.Null)));
 }else {
return anywheresoftware.b4a.keywords.Common.True;
 }
}
/**
 * True for API 23 (Android 6.0) and later; it gates the battery-optimization query below.
 */
public static boolean  _isapi23orlater(BA ba) throws Exception{
anywheresoftware.b4a.phone.Phone _phone = null;
_phone = new anywheresoftware.b4a.phone.Phone();
return _phone.getSdkVersion()>=23;
}
/**
 * Sends the user to the notification settings screen for this app.
 */
public static String  _openappnotificationsettings(BA ba) throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _noti_settings = null;
// The per-app notification screen is used only on API 26 and up; on API 25, for example, control
// goes to _openappdetails instead.
if (_getsdkversion(ba)>=26) { 
_noti_settings = new anywheresoftware.b4a.objects.IntentWrapper();
try { _noti_settings.Initialize("android.settings.APP_NOTIFICATION_SETTINGS","");
// NEW_TASK lets the settings screen start even when the context passed in is not an activity.
_noti_settings.setFlags(_noti_settings.FLAG_ACTIVITY_NEW_TASK);
// The settings activity reads this extra to choose which app's notification settings to show.
_noti_settings.PutExtra("android.provider.extra.APP_PACKAGE",anywheresoftware.b4a.keywords.Common.Application.getPackageName());
anywheresoftware.b4a.keywords.Common.StartActivity(ba.processBA == null ? ba : ba.processBA,(Object)(_noti_settings.getObject()));
 } 
       catch (Exception e) {
			(ba.processBA != null ? ba.processBA : ba).setLastException(e);
		}
;
 }else {
_openappdetails(ba);
 };
return "";
}
/**
 * Reports whether this app is exempt from Android's battery optimizations.
 */
public static boolean  _isignoringbatteryoptimizations(BA ba) throws Exception{
anywheresoftware.b4j.object.JavaObject _pm = null;
anywheresoftware.b4j.object.JavaObject _ctxobj = null;
anywheresoftware.b4j.object.JavaObject _powermanager = null;
// Battery optimization exists only from API 23 on, so earlier devices report true, as if the app
// were already exempt.
if (_isapi23orlater(ba)) { 
_pm = new anywheresoftware.b4j.object.JavaObject();
_pm.InitializeStatic("android.content.Context");
_ctxobj = new anywheresoftware.b4j.object.JavaObject();
_ctxobj.InitializeContext(ba.processBA!= null? ba.processBA: ba);
// Context.POWER_SERVICE is read as a static field and passed to getSystemService to obtain the
// PowerManager.
_powermanager = _ctxobj.RunMethodJO("getSystemService",new Object[]{_pm.GetField("POWER_SERVICE")});
// The PowerManager is queried for this app's own package name, and the result is converted to a
// boolean.
return BA.ObjectToBoolean(_powermanager.RunMethod("isIgnoringBatteryOptimizations",new Object[]{(Object)(anywheresoftware.b4a.keywords.Common.Application.getPackageName())}));
 }else {
return anywheresoftware.b4a.keywords.Common.True;
 }
}
/**
 * Opens the system list of apps and their battery-optimization status, not a prompt for this app
 * alone.
 */
public static String  _openbatterysettings(BA ba) throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _noti_settings = null;
_noti_settings = new anywheresoftware.b4a.objects.IntentWrapper();
_noti_settings.Initialize("android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS","");
// Unlike the other openers, this call has no try/catch, so an exception from StartActivity
// propagates to the caller.
anywheresoftware.b4a.keywords.Common.StartActivity(ba.processBA != null ? ba.processBA : ba,(Object)(_noti_settings.getObject()));
return "";
}
}
