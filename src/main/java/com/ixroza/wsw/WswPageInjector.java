package com.ixroza.wsw;

public class WswPageInjector {
private static WswPageInjector mostCurrent = new WswPageInjector();
public anywheresoftware.b4a.keywords.Common __c = null;
public b4a.example.dateutils _dateutils = null;
public com.ixroza.wsw.main _main = null;
public com.ixroza.wsw.appsettings _appsettings = null;
public com.ixroza.wsw.screenpart02 _screenpart02 = null;
public com.ixroza.wsw.screenpart03 _screenpart03 = null;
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
public com.ixroza.wsw.alarmscheduler _alarmscheduler = null;
public com.ixroza.wsw.authhelper _authhelper = null;
public com.ixroza.wsw.dateformatter _dateformatter = null;
public com.ixroza.wsw.cookiejar _cookiejar = null;
public com.ixroza.wsw.filtereditactivity _filtereditactivity = null;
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
public com.ixroza.wsw.module33 _module33 = null;
public com.ixroza.wsw.module34 _module34 = null;
public com.ixroza.wsw.errorlogactivity2 _errorlogactivity2 = null;
public com.ixroza.wsw.htmlutils _htmlutils = null;
public com.ixroza.wsw.translator _translator = null;
public com.ixroza.wsw.exportpage _exportpage = null;
public com.ixroza.wsw.backupmanager2 _backupmanager2 = null;
public com.ixroza.wsw.alarmscheduler2 _alarmscheduler2 = null;
public com.ixroza.wsw.alarmreceiver _alarmreceiver = null;
public com.ixroza.wsw.backupmodule _backupmodule = null;
public com.ixroza.wsw.backupservice _backupservice = null;
public com.ixroza.wsw.accountsettings _accountsettings = null;
public com.ixroza.wsw.settingspanel _settingspanel = null;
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
public com.ixroza.wsw.appmodules _appmodules = null;
public com.ixroza.wsw.punycodeurlhelper _punycodeurlhelper = null;
public com.ixroza.wsw.regextools _regextools = null;
public com.ixroza.wsw.reminderscheduler _reminderscheduler = null;
public com.ixroza.wsw.eventreceiver _eventreceiver = null;
public com.ixroza.wsw.screenpart69 _screenpart69 = null;
public com.ixroza.wsw.launcheractivity _launcheractivity = null;
public com.ixroza.wsw.themecolors _themecolors = null;
public com.ixroza.wsw.urlhelper _urlhelper = null;
public com.ixroza.wsw.wildcardmatcher _wildcardmatcher = null;
public com.ixroza.wsw.feedrowbuilder _feedrowbuilder = null;
public com.ixroza.wsw.wswstatusmodule _wswstatusmodule = null;
public com.ixroza.wsw.starter _starter = null;
public com.ixroza.wsw.ubootreceiver _ubootreceiver = null;
public com.ixroza.wsw.httputils2service _httputils2service = null;

public static java.lang.String  _addjumptofirstchange(anywheresoftware.b4a.BA _ba,String _htmlcode) throws Exception{
// Inserts a script right after the last <body> tag that scrolls to the first marked change
if (_htmlcode.contains("wswmobile1")) { 
// The index comes from a lowercased copy, so "<BODY>" also matches, and it is then applied to the
// original string. A tag with attributes such as "<body class=x>" is not found.
int _bo = _htmlcode.toLowerCase().lastIndexOf("<body>");
// A "<body>" at position 0, or none at all (-1), leaves the page unchanged.
if (_bo>0) { 
// For example, in "<html><body>x" the tag is at 6, so the split is at 12 and the script lands
// between "<body>" and "x". The script sits inside the body, so it runs while the page is parsed.
_htmlcode = _htmlcode.substring((int) (0),(int) (_bo+6))+_javascript_jumptofirstchange(_ba)+_htmlcode.substring((int) (_bo+6));
 };
 };
return _htmlcode;
}
public static java.lang.String  _javascript_jumptofirstchange(anywheresoftware.b4a.BA _ba) throws Exception{
java.lang.String _scr = "";
_scr = "";
// The hash must equal the marker text tested in _addjumptofirstchange. Setting it makes the
// browser scroll to the element with that name or id.
_scr = "<script>\n"+
"window.location.hash=\"#wswmobile1\";\n"+
"</script>\n"+
"";
return _scr;
}
public static Object getObject() {
    // This is a static code module with no instance, so any caller gets an exception.
    throw new RuntimeException("Code module does not support this method.");
}
public static java.lang.String  _process_globals() throws Exception{
// The module holds no process globals to set up.
return "";
}
}
