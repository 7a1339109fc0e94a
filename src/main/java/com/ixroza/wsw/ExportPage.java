/*
 * Code module with two entry points, _open and _openwith, that each take a BA and return the empty
 * string without doing anything else; _openwith also ignores its value argument. The class keeps
 * no state between calls, so the calls can be made in any order. It holds the same kind of null
 * module references as BackupManager2, listing that class where this one would appear, and it
 * exposes only static methods.
 */
package com.ixroza.wsw;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import b4a.example.dateutils;

public class ExportPage {
	/**
	 * Instance created when the class loads; no method below uses it.
	 */
	private static ExportPage mostCurrent = new ExportPage();
	/**
	 * Module references, each initialised to null and not read by any method in this class.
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
 * Always throws, since the module has only static entry points and no wrapped object to return.
 */
public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");
	}
/**
 * Returns the empty string immediately; the BA parameter is not read.
 */
public static String  _open(BA ba) throws Exception{
return "";
}
	/**
	 * There are no process-level globals to initialise, so this returns the empty string.
	 */
	public static String _process_globals() throws Exception{
return "";
}
/**
 * Returns the empty string without reading value or ba, so any input, including null, gives the
 * same result.
 */
public static String  _openwith(BA ba, String value) throws Exception{
return "";
}
}
