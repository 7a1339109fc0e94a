/*
 * Converts tick timestamps to text. ParseSeconds turns a ten-character decimal string of seconds
 * into ticks, and FormatSeconds hands those ticks to the shared _localizer formatter. _formatdate
 * takes that formatter's digit string for a tick value and rearranges it into "Wdy, dd-Mon-yyyy
 * HH:mm:ss GMT". Every method is static and reaches _localizer through the single mostCurrent
 * instance, so that field must refer to a live module before FormatSeconds or _formatdate run.
 * Parse failures become 0 ticks instead of exceptions, and _formatdate turns 0 ticks into an empty
 * string.
 */
package com.ixroza.wsw;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;

/**
 * Static code module: callers use the static methods only, and getObject refuses to hand out an
 * instance.
 */
public class HttpDateFormatter {
/**
 * The one instance the static methods read their module references through; this class never
 * assigns any of its fields, so they hold whatever the runtime sets.
 */
private static HttpDateFormatter mostCurrent = new HttpDateFormatter();
/**
 * References to the app's other modules, all null until set from outside; this class reads only
 * _localizer.
 */
public Common __c = null;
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
/**
 * Typed Translator but named _localizer; both formatting methods depend on its _formatdatetime and
 * fail if it is still null.
 */
public com.ixroza.wsw.Translator _localizer = null;
public com.ixroza.wsw.ExportPage _exportpage = null;
public com.ixroza.wsw.starter _starter = null;
public com.ixroza.wsw.BackupManager2 _backupmanager2 = null;
public com.ixroza.wsw.AlarmScheduler2 _alarmscheduler2 = null;
public com.ixroza.wsw.AutoWatchReceiver _autowatchreceiver = null;
public com.ixroza.wsw.AccountSettings _accountsettings = null;
public com.ixroza.wsw.WebSiteWatcherService _websitewatcherservice = null;
public com.ixroza.wsw.ubootreceiver _ubootreceiver = null;
public com.ixroza.wsw.WswPageInjector _wswpageinjector = null;
public com.ixroza.wsw.UrlHelper _urlhelper = null;
public com.ixroza.wsw.FeedRowBuilder _feedrowbuilder = null;
public com.ixroza.wsw.WswStatusModule _wswstatusmodule = null;
public com.ixroza.wsw.RssFeedBuilder _rssfeedbuilder = null;
public com.ixroza.wsw.FacebookFeedParser _facebookfeedparser = null;
public com.ixroza.wsw.FacebookPageParser _facebookpageparser = null;
public com.ixroza.wsw.FeedParser _feedparser = null;
public com.ixroza.wsw.TweetFeedModule _tweetfeedmodule = null;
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
public com.ixroza.wsw.BackupModule _backupmodule = null;
public com.ixroza.wsw.PunycodeUrlHelper _punycodeurlhelper = null;
public com.ixroza.wsw.ScreenPart69 _screenpart69 = null;
public com.ixroza.wsw.ReminderScheduler _reminderscheduler = null;
public com.ixroza.wsw.EventReceiver _eventreceiver = null;
public com.ixroza.wsw.BackupService _backupservice = null;
public com.ixroza.wsw.LauncherActivity _launcheractivity = null;
public com.ixroza.wsw.ThemeColors _themecolors = null;
public com.ixroza.wsw.PageSyncModule _pagesyncmodule = null;
public com.ixroza.wsw.ListRowBuilder _listrowbuilder = null;
public com.ixroza.wsw.WildcardMatcher _wildcardmatcher = null;
public com.ixroza.wsw.RegexTools _regextools = null;
public com.ixroza.wsw.httputils2service _httputils2service = null;
/**
 * Asking a code module for an object instance is an error, so this always throws.
 */
public static Object getObject() {
throw new RuntimeException("Code module does not support this method.");
}
/**
 * No process-wide variables to initialise; the empty string is the required return value.
 */
public static String  _process_globals() throws Exception{
 //BA.debugLine="Sub Process_Globals";
 //BA.debugLine="End Sub";
return "";
}
/**
 * Accepts only strings of exactly ten characters. Any other length returns 0 without parsing, and
 * a null s throws at the length check, before the try. Otherwise the parsed double is multiplied
 * by DateTime.TicksPerSecond and truncated to long, so "1234567890" gives 1234567890000 and
 * "12345.6789" gives 12345678.
 */
public static long  _parseseconds(anywheresoftware.b4a.BA _ba,String _s) throws Exception{
double _val = 0;
 //BA.debugLine="Public Sub ParseSeconds (s As String) As Long";
 //BA.debugLine="If s.Length <> 10 Then Return 0";
if (_s.length()!=10) { 
if (true) return (long) (0);};
 //BA.debugLine="Dim val As Double";
_val = 0;
 //BA.debugLine="Try";
try { //BA.debugLine="val = s 'auto parse from string to double";
// A non-numeric string of the right length lands in the catch. The exception is recorded on
// processBA (or on _ba when processBA is null) and 0 is returned, so callers see 0 for both bad
// length and bad content.
_val = (double)(Double.parseDouble(_s));
 } 
       catch (Exception e6) {
			(_ba.processBA != null ? _ba.processBA : _ba).setLastException(e6);
 //BA.debugLine="Return 0";
if (true) return (long) (0);
 };
 //BA.debugLine="Return val * DateTime.TicksPerSecond";
if (true) return (long) ((_val*DateTime.TicksPerSecond));
 //BA.debugLine="End Sub";
return 0L;
}
/**
 * Chains ParseSeconds into _localizer._formatdatetime. A rejected string therefore reaches the
 * formatter as 0 ticks and is never reported as an error.
 */
public static String  _formatseconds(anywheresoftware.b4a.BA _ba,String _s) throws Exception{
 //BA.debugLine="Public Sub FormatSeconds (s As String) As String";
 //BA.debugLine="Return Localizer.FormatDateTime(ParseSeconds(s))";
if (true) return mostCurrent._localizer._formatdatetime(_ba,_parseseconds(_ba,_s));
 //BA.debugLine="End Sub";
return "";
}
/**
 * The substring offsets assume the formatted text starts with 14 digits laid out as
 * yyyyMMddHHmmss. A shorter string throws StringIndexOutOfBoundsException. For month digits "03"
 * on a weekday numbered 4, the result reads "Wed, dd-Mar-yyyy HH:mm:ss GMT" with the other fields
 * copied digit for digit. " GMT" is appended as literal text, and no time-zone conversion happens
 * here.
 */
public static String  _formatdate(anywheresoftware.b4a.BA _ba,long _t) throws Exception{
String _f = "";
String _mon = "";
String _wd = "";
String _mn = "";
 //BA.debugLine="Public Sub ToHttpDate (t As Long) As String";
 //BA.debugLine="If t=0 Then Return \"\"";
if (_t==0) { 
// Zero ticks returns an empty string before the formatter is called.
if (true) return "";};
 //BA.debugLine="Dim f, mon As String";
_f = "";
// mon and wd start empty, but every path through both switches assigns them before the return.
_mon = "";
 //BA.debugLine="f = Localizer.FormatDateTime(t)";
_f = mostCurrent._localizer._formatdatetime(_ba,_t);
 //BA.debugLine="Dim wd As String";
_wd = "";
 //BA.debugLine="Select DateTime.GetDayOfWeek(t)";
switch (DateTime.GetDayOfWeek(_t)) {
// DateTime.GetDayOfWeek numbers days 1 for Sunday up to 7 for Saturday.
case 1: {
 //BA.debugLine="Case 1: wd = \"Sun\"";
_wd = "Sun";
 break; }
case 2: {
 //BA.debugLine="Case 2: wd = \"Mon\"";
_wd = "Mon";
 break; }
case 3: {
 //BA.debugLine="Case 3: wd = \"Tue\"";
_wd = "Tue";
 break; }
case 4: {
 //BA.debugLine="Case 4: wd = \"Wed\"";
_wd = "Wed";
 break; }
case 5: {
 //BA.debugLine="Case 5: wd = \"Thu\"";
_wd = "Thu";
 break; }
case 6: {
 //BA.debugLine="Case 6: wd = \"Fri\"";
_wd = "Fri";
 break; }
// Covers 7 and any other value, so wd is never left empty.
default: {
 //BA.debugLine="Case Else: wd = \"Sat\"";
_wd = "Sat";
 break; }
}
// The two characters at positions 4 and 5 are the month digits of the yyyyMMdd prefix.
;
 //BA.debugLine="Dim mn As String = f.SubString2(4,6)   ' \"12\", \"01\"";
_mn = _f.substring((int) (4),(int) (6));
 //BA.debugLine="Select mn";
switch (BA.switchObjectToInt(_mn,"01","02","03","04","05","06","07","08","09","10","11","12")) {
// BA.switchObjectToInt returns the index of the matching string, so "01" maps to case 0 and "12"
// to case 11. A string with no match returns an index with no case and falls to default.
case 0: {
 //BA.debugLine="Case \"01\": mon = \"Jan\"";
_mon = "Jan";
 break; }
case 1: {
 //BA.debugLine="Case \"02\": mon = \"Feb\"";
_mon = "Feb";
 break; }
case 2: {
 //BA.debugLine="Case \"03\": mon = \"Mar\"";
_mon = "Mar";
 break; }
case 3: {
 //BA.debugLine="Case \"04\": mon = \"Apr\"";
_mon = "Apr";
 break; }
case 4: {
 //BA.debugLine="Case \"05\": mon = \"May\"";
_mon = "May";
 break; }
case 5: {
 //BA.debugLine="Case \"06\": mon = \"Jun\"";
_mon = "Jun";
 break; }
case 6: {
 //BA.debugLine="Case \"07\": mon = \"Jul\"";
_mon = "Jul";
 break; }
case 7: {
 //BA.debugLine="Case \"08\": mon = \"Aug\"";
_mon = "Aug";
 break; }
case 8: {
 //BA.debugLine="Case \"09\": mon = \"Sep\"";
_mon = "Sep";
 break; }
case 9: {
 //BA.debugLine="Case \"10\": mon = \"Oct\"";
_mon = "Oct";
 break; }
case 10: {
 //BA.debugLine="Case \"11\": mon = \"Nov\"";
_mon = "Nov";
 break; }
case 11: {
 //BA.debugLine="Case \"12\": mon = \"Dec\"";
_mon = "Dec";
 break; }
default: {
// an unknown month keeps its digits
_mon = _mn;
 break; }
}
// Pieces are taken out of order from f: day (6-8), month name, year (0-4), then hours, minutes and
// seconds in two-character slices from 8 to 14.
;
 //BA.debugLine="Return wd & \", \" & _             'wd";
if (true) return _wd+", "+ 
 //BA.debugLine="f.SubString2(6,8) & \"-\" & _     'dd";
_f.substring((int) (6),(int) (8))+"-"+ 
 //BA.debugLine="mon & \"-\" & _                   'Mon";
_mon+"-"+ 
 //BA.debugLine="f.SubString2(0,4) & \" \" & _     'yyyy";
_f.substring((int) (0),(int) (4))+" "+ 
 //BA.debugLine="f.SubString2(8,10) & \":\" & _    'HH";
_f.substring((int) (8),(int) (10))+":"+ 
 //BA.debugLine="f.SubString2(10,12) & \":\" & _   'mm";
_f.substring((int) (10),(int) (12))+":"+ 
 //BA.debugLine="f.SubString2(12,14) & \" GMT\"    'ss";
_f.substring((int) (12),(int) (14))+" GMT";
 //BA.debugLine="End Sub";
return "";
}
}
