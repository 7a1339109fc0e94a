package com.ixroza.wsw;

/**
 * Code module whose methods are static and take the caller's BA. The mostCurrent instance only
 * carries references to the other modules, and each one starts as null.
 */
public class AppModules {
private static AppModules mostCurrent = new AppModules();
    public anywheresoftware.b4a.keywords.Common __c = null;
public b4a.example.dateutils _dateutils = null;
public com.ixroza.wsw.main _main = null;
public com.ixroza.wsw.appsettings _appsettings = null;
public com.ixroza.wsw.screenpart02 _screenpart02 = null;
public com.ixroza.wsw.cloudsettingsactivity _cloudsettingsactivity = null;
public com.ixroza.wsw.screenpart04 _screenpart04 = null;
public com.ixroza.wsw.itemlistactivity _itemlistactivity = null;
public com.ixroza.wsw.screenpart06 _screenpart06 = null;
public com.ixroza.wsw.screenpart07 _screenpart07 = null;
public com.ixroza.wsw.screenpart08 _screenpart08 = null;
public com.ixroza.wsw.dropboxconnectactivity _dropboxconnectactivity = null;
public com.ixroza.wsw.dropboxsuccessactivity _dropboxsuccessactivity = null;
public com.ixroza.wsw.screenpart11 _screenpart11 = null;
public com.ixroza.wsw.errorlogactivity _errorlogactivity = null;
public com.ixroza.wsw.addurlactivity _addurlactivity = null;
public com.ixroza.wsw.menupage _menupage = null;
public com.ixroza.wsw.favbrowseractivity _favbrowseractivity = null;
/**
 * Field names and types differ: _alarmscheduler holds starter2 and _alarmscheduler2 holds
 * alarmscheduler. Likewise _starterm holds starter and _filteredit holds filteredactivity.
 */
public com.ixroza.wsw.starter2 _alarmscheduler = null;
public com.ixroza.wsw.authhelper _authhelper = null;
public com.ixroza.wsw.dateformatter _dateformatter = null;
public com.ixroza.wsw.cookiejar _cookiejar = null;
public com.ixroza.wsw.filteredactivity _filteredit = null;
public com.ixroza.wsw.cartpage _cartpage = null;
public com.ixroza.wsw.sourceviewactivity _sourceviewactivity = null;
public com.ixroza.wsw.contextmenuhelper _contextmenuhelper = null;
public com.ixroza.wsw.keywordsactivity _keywordsactivity = null;
public com.ixroza.wsw.loginbrowseractivity _loginbrowseractivity = null;
public com.ixroza.wsw.messagelistactivity _messagelistactivity = null;
public com.ixroza.wsw.clockhelper _clockhelper = null;
public com.ixroza.wsw.audiopage _audiopage = null;
public com.ixroza.wsw.urllauncher _urllauncher = null;
public com.ixroza.wsw.backupmanager _backupmanager = null;
public com.ixroza.wsw.backupactivity _backupactivity = null;
public com.ixroza.wsw.dialogwebviewactivity _dialogwebviewactivity = null;
public com.ixroza.wsw.webbrowseractivity _webbrowseractivity = null;
public com.ixroza.wsw.main_extra _main_extra = null;
public com.ixroza.wsw.main_quickstart _main_quickstart = null;
public com.ixroza.wsw.errorlogactivity2 _errorlogactivity2 = null;
public com.ixroza.wsw.htmlutils _htmlutils = null;
public com.ixroza.wsw.translator _translator = null;
public com.ixroza.wsw.exportpage _exportpage = null;
public com.ixroza.wsw.starter _starterm = null;
public com.ixroza.wsw.backupmanager2 _backupmanager2 = null;
public com.ixroza.wsw.alarmscheduler _alarmscheduler2 = null;
public com.ixroza.wsw.autowatchreceiver _autowatchreceiver = null;
public com.ixroza.wsw.backupmodule _backupmodule = null;
public com.ixroza.wsw.backupservice _backupservice = null;
public com.ixroza.wsw.ubootreceiver _ubootreceiver = null;
public com.ixroza.wsw.accountsettings _accountsettings = null;
public com.ixroza.wsw.websitewatcherservice _websitewatcherservice = null;
public com.ixroza.wsw.pagesyncmodule _pagesyncmodule = null;
public com.ixroza.wsw.listrowbuilder _listrowbuilder = null;
public com.ixroza.wsw.rssfeedbuilder _rssfeedbuilder = null;
public com.ixroza.wsw.facebookfeedparser _facebookfeedparser = null;
public com.ixroza.wsw.cachecleaner _cachecleaner = null;
public com.ixroza.wsw.feedparser _feedparser = null;
public com.ixroza.wsw.tweetfeedmodule _tweetfeedmodule = null;
public com.ixroza.wsw.httpdateformatter _httpdateformatter = null;
public com.ixroza.wsw.wswcommands _wswcommands = null;
public com.ixroza.wsw.dropboxauth _dropboxauth = null;
public com.ixroza.wsw.coderequestservice _coderequestservice = null;
public com.ixroza.wsw.errorpage _errorpage = null;
public com.ixroza.wsw.alarmhelper _alarmhelper = null;
public com.ixroza.wsw.listrefresher _listrefresher = null;
public com.ixroza.wsw.ignorefiltermodule _ignorefiltermodule = null;
public com.ixroza.wsw.pagediffmodule _pagediffmodule = null;
public com.ixroza.wsw.dropboxtransfer _dropboxtransfer = null;
public com.ixroza.wsw.wswpageinjector _wswpageinjector = null;
public com.ixroza.wsw.punycodeurlhelper _punycodeurlhelper = null;
public com.ixroza.wsw.regextools _regextools = null;
public com.ixroza.wsw.ReminderScheduler _reminderscheduler = null;
public com.ixroza.wsw.eventreceiver _eventreceiver = null;
public com.ixroza.wsw.screenpart69 _screenpart69 = null;
public com.ixroza.wsw.launcheractivity _launcheractivity = null;
public com.ixroza.wsw.themecolors _themecolors = null;
public com.ixroza.wsw.urlhelper _urlhelper = null;
public com.ixroza.wsw.wildcardmatcher _wildcardmatcher = null;
public com.ixroza.wsw.feedrowbuilder _feedrowbuilder = null;
public com.ixroza.wsw.wswstatusmodule _wswstatusmodule = null;
public com.ixroza.wsw.httputils2service _httputils2service = null;
/**
 * This module declares no process-wide state, so there is nothing to reset when the process
 * starts.
 */
public static String  _process_globals() throws Exception{
return "";
}
/**
 * Returns an empty string for every item, status, page and HTML flag, so a caller building list
 * text gets nothing from it.
 */
public static String  _formatfavitem(anywheresoftware.b4a.BA _ba,com.ixroza.wsw.watchlistmanager._rfavitem _item,String _status,String _mainpage,boolean _ishtml) throws Exception{
return "";
}
/**
 * A code module has no object instance to hand out, so this always throws. It cannot be used where
 * a receiver or service object is expected.
 */
public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");
	}
}
