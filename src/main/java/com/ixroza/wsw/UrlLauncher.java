/*
 * Opens web addresses for the app by one of two routes, chosen by the simpleBrowserFlag setting.
 * _launchpage is the entry point. With the flag set it calls _openurl, which prepares the address
 * through the query URL encoder and opens it with a CCTwrapper when the scheme is http or https,
 * and shows a translated message otherwise. With the flag clear, the prepared address is stored in
 * the _backupmanager module's _url field and that module's activity is started. The class holds no
 * state of its own apart from the mostCurrent instance used to reach other modules.
 */
package com.ixroza.wsw;

import de.donmanfred.CCTwrapper;

public class UrlLauncher {
	/**
	 * Created eagerly so mostCurrent is never null when the static methods read module references
	 * from it.
	 */
	private static UrlLauncher mostCurrent = new UrlLauncher();
    /**
     * Always throws, since a code module has no object to return.
     */
    public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");
	}

/**
 * References to the app's other modules, left null as declared; the static methods reach them
 * through mostCurrent.
 */
public anywheresoftware.b4a.keywords.Common __c = null;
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
public com.ixroza.wsw.EventReceiver _eventreceiver = null;
public com.ixroza.wsw.ScreenPart69 _feedcompareconfig = null;
public com.ixroza.wsw.LauncherActivity _launcheractivity = null;
public com.ixroza.wsw.ThemeColors _themecolors = null;
public com.ixroza.wsw.UrlHelper _urlhelper = null;
public com.ixroza.wsw.WildcardMatcher _wildcardmatcher = null;
public com.ixroza.wsw.FeedRowBuilder _feedrowbuilder = null;
public com.ixroza.wsw.WswStatusModule _wswstatusmodule = null;
public com.ixroza.wsw.httputils2service _httputils2service = null;
/**
 * The scheme check runs on the prepared address and lower-cases it only for the comparison, so the
 * address is opened in its original case.
 */
public static String  _openurl(anywheresoftware.b4a.BA _ba,String _url) throws Exception{
_url = mostCurrent._queryurlencoder._prepareurl(_ba,_url);
if (anywheresoftware.b4a.keywords.Common.Not(_url.toLowerCase().startsWith("http://")) && anywheresoftware.b4a.keywords.Common.Not(_url.toLowerCase().startsWith("https://"))) { 
mostCurrent._translator._showmessage(_ba,mostCurrent._translator._translatekey(_ba,"HEY abg fhccbegrq"),anywheresoftware.b4a.keywords.Common.False);
 }else {
// A new wrapper is made on each call and initialised with the event name chrome1 and the address;
// no reference to it is kept after the method returns.
CCTwrapper _ccttwrapper1 = new CCTwrapper();
_ccttwrapper1.Initialize(_ba,"chrome1",_url);
 };
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
/**
 * With simpleBrowserFlag set, only _openurl prepares the URL; otherwise it is prepared here. Either
 * way it is prepared once.
 */
public static String  _launchpage(anywheresoftware.b4a.BA _ba,Object _instance,String _url,boolean _newtask) throws Exception{
// _instance and _newtask are not read; the flag alone picks the route.
if (mostCurrent._appsettings.simpleBrowserFlag==anywheresoftware.b4a.keywords.Common.False) { _url = mostCurrent._queryurlencoder._prepareurl(_ba,_url); }
if (mostCurrent._appsettings.simpleBrowserFlag /*boolean*/ ==anywheresoftware.b4a.keywords.Common.True) { 
_openurl(_ba,_url);
 }else {
// The address is handed over through this module field, which is set before the activity is
// started.
mostCurrent._backupmanager._url /*String*/  = _url;
// Starts the activity from the process BA when _ba carries one, and from _ba itself otherwise.
anywheresoftware.b4a.keywords.Common.StartActivity(_ba.processBA != null ? _ba.processBA : _ba,mostCurrent._backupmanager.getObject());
 };
return "";
}
}
