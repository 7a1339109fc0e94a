/*
 * Prepares a URL for a request. _prepareurl passes the URL to PunycodeUrlHelper._encodeurl, splits
 * the result at its first '?', and hands the query to _encodequery. _encodequery walks the
 * '&'-separated pairs and sends each value to _encodevalue, which percent-encodes it as UTF-8
 * through StringUtils.EncodeUrl. Names, '=' and '&' pass through unchanged, and a value that
 * already holds '%' is kept as it is. Example: "q=50%&r=x" keeps "q=50%" and encodes only "x".
 */
package com.ixroza.wsw;

import anywheresoftware.b4a.objects.StringUtils;

/**
 * Static helpers that encode the query part of a URL. The module references are reached through
 * mostCurrent.
 */
public class QueryUrlEncoder {
	/**
	 * The private instance through which _prepareurl reaches _punycodeurlhelper.
	 */
	private static QueryUrlEncoder mostCurrent = new QueryUrlEncoder();
	public static Object getObject() {
		// A code module hands no object to callers, so this always fails.
		throw new RuntimeException("Code module does not support this method.");
	}
	 public anywheresoftware.b4a.keywords.Common __c = null;
	public b4a.example.dateutils _dateutils = null;
	public com.ixroza.wsw.main _main = null;
public com.ixroza.wsw.AppSettings _browserstate = null;
public com.ixroza.wsw.ScreenPart02 _screenpart02 = null;
public com.ixroza.wsw.CloudSettingsActivity _cloudsettingsactivity = null;
public com.ixroza.wsw.ScreenPart04 _dialogprompt = null;
public com.ixroza.wsw.ItemListActivity _emailsender = null;
public com.ixroza.wsw.ScreenPart06 _filedownloader = null;
public com.ixroza.wsw.ScreenPart07 _configstore = null;
public com.ixroza.wsw.ScreenPart08 _cacheindex = null;
public com.ixroza.wsw.DropboxConnectActivity _retrypolicy = null;
public com.ixroza.wsw.DropboxSuccessActivity _sessiontoken = null;
public com.ixroza.wsw.ScreenPart11 _dateformatter = null;
public com.ixroza.wsw.ErrorLogActivity _menubar = null;
public com.ixroza.wsw.AddUrlActivity _searchfilter = null;
public com.ixroza.wsw.MenuPage _notifier = null;
public com.ixroza.wsw.FavBrowserActivity _scrolltracker = null;
public com.ixroza.wsw.AlarmScheduler _loginform = null;
public com.ixroza.wsw.AuthHelper _syncqueue = null;
public com.ixroza.wsw.DateFormatter _titlebar = null;
public com.ixroza.wsw.CookieJar _progressdialog = null;
public com.ixroza.wsw.FilterEditActivity _filtereditactivity = null;
public com.ixroza.wsw.CartPage _zipextractor = null;
public com.ixroza.wsw.SourceViewActivity _tabswitcher = null;
public com.ixroza.wsw.ContextMenuHelper _keyboardhelper = null;
public com.ixroza.wsw.KeywordsActivity _keywordsactivity = null;
public com.ixroza.wsw.LoginBrowserActivity _colorpalette = null;
public com.ixroza.wsw.MessageListActivity _pageindicator = null;
public com.ixroza.wsw.ClockHelper _swipehandler = null;
public com.ixroza.wsw.AudioPage _toastmaker = null;
public com.ixroza.wsw.UrlLauncher _bookmarkmanager = null;
public com.ixroza.wsw.BackupManager _clipboardhelper = null;
public com.ixroza.wsw.BackupActivity _imagecache = null;
public com.ixroza.wsw.DialogWebViewActivity _dialogwebviewactivity = null;
public com.ixroza.wsw.WebBrowserActivity _networkmonitor = null;
public com.ixroza.wsw.Module33 _preferencestore = null;
public com.ixroza.wsw.Module34 _thememanager = null;
public com.ixroza.wsw.ErrorLogActivity2 _backupservice = null;
public com.ixroza.wsw.HtmlUtils _importer = null;
public com.ixroza.wsw.Translator _localestrings = null;
public com.ixroza.wsw.ExportPage _reportbuilder = null;
public com.ixroza.wsw.starter _starter = null;
public com.ixroza.wsw.BackupManager2 _cookiejar = null;
public com.ixroza.wsw.AlarmScheduler2 _avatarview = null;
public com.ixroza.wsw.AutoWatchReceiver _headerlabel = null;
public com.ixroza.wsw.BackupModule _backupmodule = null;
public com.ixroza.wsw.BackupService _footerpanel = null;
public com.ixroza.wsw.ubootreceiver _ubootreceiver = null;
public com.ixroza.wsw.AccountSettings _networkstatus = null;
public com.ixroza.wsw.WebSiteWatcherService _downloadprogress = null;
public com.ixroza.wsw.PageSyncModule _pagecounter = null;
public com.ixroza.wsw.ListRowBuilder _thumbnailcache = null;
public com.ixroza.wsw.RssFeedBuilder _logwriter = null;
public com.ixroza.wsw.FacebookFeedParser _linkchecker = null;
public com.ixroza.wsw.FacebookPageParser _splashtimer = null;
public com.ixroza.wsw.FeedParser _dialogbuilder = null;
public com.ixroza.wsw.TweetFeedModule _searchbox = null;
public com.ixroza.wsw.HttpDateFormatter _thempicker = null;
public com.ixroza.wsw.WswCommands _exportwriter = null;
public com.ixroza.wsw.DropboxAuth _shareintent = null;
public com.ixroza.wsw.CodeRequestService _rowanimator = null;
public com.ixroza.wsw.AlarmHelper _alarmhelper = null;
public com.ixroza.wsw.ListRefresher _listrefresher = null;
public com.ixroza.wsw.IgnoreFilterModule _ratingbar = null;
public com.ixroza.wsw.PageDiffModule _historystore = null;
public com.ixroza.wsw.DropboxTransfer _settingsstore = null;
public com.ixroza.wsw.AppModules _languageswitch = null;
public com.ixroza.wsw.WswPageInjector _updatechecker = null;
/**
 * _prepareurl converts the whole URL through this field before any query encoding.
 */
public com.ixroza.wsw.PunycodeUrlHelper _punycodeurlhelper = null;
public com.ixroza.wsw.RegexTools _credentialstore = null;
public com.ixroza.wsw.ReminderScheduler _archivereader = null;
public com.ixroza.wsw.EventReceiver _filterspinner = null;
public com.ixroza.wsw.ScreenPart69 _proxyconfig = null;
public com.ixroza.wsw.LauncherActivity _pagesaver = null;
public com.ixroza.wsw.ThemeColors _mirrorselector = null;
public com.ixroza.wsw.UrlHelper _batchrunner = null;
public com.ixroza.wsw.WildcardMatcher _urlqueue = null;
public com.ixroza.wsw.FeedRowBuilder _dnsresolver = null;
public com.ixroza.wsw.WswStatusModule _analyticslogger = null;
public com.ixroza.wsw.httputils2service _httpservice = null;

	/**
	 * This module keeps no process state to reset.
	 */
	public static String _process_globals() throws Exception{
return "";
	}
// Encodes the value of every name=value pair, keeping the '&' separators.
public static String  _encodequery(anywheresoftware.b4a.BA __ba,String _originalquery) throws Exception{
// Only the value after the first '=' of each pair is encoded, so a later '=' belongs to the value.
// For example, "a=x=y&flag&b=2" keeps "a=", "&flag&" and "b=" as they are and encodes only "x=y"
// and "2".
anywheresoftware.b4a.keywords.StringBuilderWrapper _res = null;
// Holds the position of the next '&' in the loop, and is reused for the position after '=' in the
// last pair.
int _i = 0;
// One past the first '=', so the name and the '=' go into the output unchanged.
int _valuestart = 0;
String _s = "";
// Every piece is appended here in input order, so the output keeps the pairs in their original
// sequence.
_res = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_res.Initialize();
// Each pass takes the text before the next '&' and then drops it together with that '&'. An empty
// pair from "&&" therefore comes out as a lone '&'.
while (_originalquery.indexOf("&")>=0) {
// Example "a=1&b": the first pass takes "a=1", appends "a=", the encoded "1" and "&", and leaves
// "b". The loop then ends, and "b" is appended unchanged.
_i = (int) (_originalquery.indexOf("&"));
_s = _originalquery.substring((int) (0),_i);
// A pair without '=', such as "flag", is copied as is. A pair "=x" has an empty name and a value
// start of 1.
if (_s.contains("=")) { 
_valuestart = (int) (_s.indexOf("=")+1);
_res.Append(_s.substring((int) (0),_valuestart)+_encodevalue(__ba,_s.substring(_valuestart))+"&");
 }else {
_res.Append(_s+"&");
 };
// Each pass removes at least the '&', so the remaining text shrinks and the loop ends.
_originalquery = _originalquery.substring((int) (_i+1));
 }
;
// The last pair has no '&' after it, so none is appended. A trailing '&' in the input leaves an
// empty tail here, and the '&' is kept: "a=1&" stays "a=1&".
if (_originalquery.contains("=")) { 
// The last pair is split at its first '=' in the same way as the pairs inside the loop.
_i = (int) (_originalquery.indexOf("=")+1);
_res.Append(_originalquery.substring((int) (0),_i)+_encodevalue(__ba,_originalquery.substring(_i)));
 }else {
_res.Append(_originalquery);
 };
return _res.ToString();
}
/**
 * Encodes one value as a whole, with no splitting on '&' or '='.
 */
public static String  _encodevalue(anywheresoftware.b4a.BA __ba,String _s) throws Exception{
// A value that already contains '%' is taken as encoded.
if (_s.contains("%")) { 
return _s;
 };
// "UTF8" names the charset that EncodeUrl uses to turn characters into bytes before encoding.
return new StringUtils().EncodeUrl(_s,"UTF8");
}
/**
 * Returns the converted URL with only the values of its query encoded. A '#' after the '?' is not
 * split off, so it becomes part of the last value.
 */
public static String  _prepareurl(anywheresoftware.b4a.BA __ba,String _url) throws Exception{
String _res = "";
int _querystart = 0;
String _query = "";
// The URL is converted by _toasciiurl before '?' is looked up, so the index refers to the
// converted string. A URL without '?' is returned as converted.
_res = mostCurrent._punycodeurlhelper._encodeurl /*String*/ (__ba,_url);
// Only the part after '?' is encoded.
_querystart = _res.indexOf("?");
// A URL without '?' skips the split and is returned after the conversion alone.
if (_querystart>=0) { 
// Skip the '?' itself. Only the first '?' splits the URL, so a later '?' stays inside the query.
_querystart = _querystart+1;
_query = _res.substring(_querystart);
// A URL ending in '?' has an empty query and is returned unchanged.
if (_query.length()>0) { 
// The prefix runs up to and including the '?', so only the text after it is rewritten.
return _res.substring((int) (0),_querystart)+_encodequery(__ba,_query);
 };
 };
return _res;
}
}
