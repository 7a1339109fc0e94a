/*
 * Holds an in-memory list of keyword records loaded from a key-value file whose keys run w0, w1,
 * and so on, and lets callers add, remove, sort and serialize them. _initialize must run first: it
 * sets up the BA runtime, which runs _class_globals to create the list and set the preview limit,
 * then loads the file. Records are shared by reference, so callers holding one see later changes
 * to it. The two sort methods fill a derived field on every record before sorting on it.
 * _buildkeywordstring writes the same wN= format that _loadkeywords reads.
 */
package com.ixroza.wsw;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class KeywordList extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so the sub table is loaded once by the first instance and then reused by every later
     * instance.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // The null check makes a repeated call reuse the existing BA rather than build a new one.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.ixroza.wsw.KeywordList");
         if (htSubs == null) {
            ba.loadHtSubs(this.getClass());
            htSubs = ba.htSubs;
         }
        
        }
        // Both branches end up running _class_globals: shell mode calls it by reflection,
        // otherwise it is raised as the class_globals event.
        if (BA.isShellModeRuntimeCheck(ba)) {
			 this.getClass().getMethod("_class_globals", KeywordList.class).invoke(this, new Object[] {null});
        }
        else {
            ba.raiseEvent2(null, true, "class_globals", false);
        }
    }

 /**
  * One keyword record: sKeyword is the text as loaded, while nKeywordLen and sSortName keep their
  * Initialize defaults until _sortbylength or _sortbyname computes them.
  */
 public static class _rkeyworditem{
public boolean IsInitialized;
public String sKeyword;
public int nKeywordLen;
public String sSortName;
public void Initialize() {
IsInitialized = true;
sKeyword = "";
nKeywordLen = 0;
sSortName = "";
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Highest index _buildkeywordstring writes before it stops, set to 25 in _class_globals.
 */
public int _maxpreview = 0;
public anywheresoftware.b4a.objects.collections.List _keywords = null;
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
public com.ixroza.wsw.QueryUrlEncoder _queryurlencoder = null;
public com.ixroza.wsw.AlarmHelper _alarmhelper = null;
public com.ixroza.wsw.ListRefresher _listrefresher = null;
public com.ixroza.wsw.IgnoreFilterModule _ratingbar = null;
public com.ixroza.wsw.PageDiffModule _historystore = null;
public com.ixroza.wsw.DropboxTransfer _settingsstore = null;
public com.ixroza.wsw.AppModules _languageswitch = null;
public com.ixroza.wsw.WswPageInjector _updatechecker = null;
public com.ixroza.wsw.PunycodeUrlHelper _feedbackform = null;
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
public String _class_globals() throws Exception{
_maxpreview = (int) (25);
_keywords = new anywheresoftware.b4a.objects.collections.List();
return "";
}
/**
 * Appends a new record holding the given text without checking for duplicates, and returns it so
 * the caller can keep it, for example to pass it to _removekeyword later.
 */
public com.ixroza.wsw.KeywordList._rkeyworditem  _addkeyword(String _skeyword) throws Exception{
com.ixroza.wsw.KeywordList._rkeyworditem _kw = null;
_kw = new com.ixroza.wsw.KeywordList._rkeyworditem();
_kw.Initialize();
_kw.sKeyword = _skeyword;
_keywords.Add((Object)(_kw));
return _kw;
}
// Writes the keywords as "w<index>=<keyword>" lines, stopping after index MaxPreview.
public String  _buildkeywordstring() throws Exception{
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
com.ixroza.wsw.KeywordList._rkeyworditem _kw = null;
int _i = 0;
_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_kw = new com.ixroza.wsw.KeywordList._rkeyworditem();
_sb.Initialize();
{
final int step4 = 1;
// An empty list gives a limit of -1, so the loop body never runs and an empty string is returned.
final int limit4 = (int) (_keywords.getSize()-1);
for (_i = (int) (0); (step4 > 0 && _i <= limit4) || (step4 < 0 && _i >= limit4); _i = ((int)(0 + _i + step4))) {
_kw = (com.ixroza.wsw.KeywordList._rkeyworditem)(_keywords.Get(_i));
// Indices come from list positions, not from the loaded keys, so the output is renumbered from w0
// after removals or sorting.
_sb.Append("w"+BA.NumberToString(_i)+"="+_kw.sKeyword+"\n");
// The check comes after the append, so index 25 is still written: a list of 30 keywords produces
// 26 lines, w0 through w25.
if (_i>=_maxpreview) { 
if (true) break;};
 }
};
return _sb.ToString();
}
public String  _initialize(anywheresoftware.b4a.BA _ba,String _filename) throws Exception{
innerInitialize(_ba);
// The list is initialized here before any keyword is added.
_keywords.Initialize();
_loadkeywords(_filename);
return "";
}
// Reads the entries "w0", "w1", ... until the first missing key.
public String  _loadkeywords(String _filename) throws Exception{
com.ixroza.wsw.KeyValueFile _keyfile = null;
int _i = 0;
String _skeyword = "";
_keyfile = new com.ixroza.wsw.KeyValueFile();
_keyfile._initialize(ba);
_keyfile._parsetext(_filename);
// The loop ends at the first missing key, so if w1 is absent then w2 and later keys are never
// read.
for (_i = (int) (0); _keyfile._containskey("w"+BA.NumberToString(_i)); _i++) {
_skeyword = _keyfile._getdefault("w"+BA.NumberToString(_i),"");
// An empty value is skipped but does not stop the loop: for w0=a, w1= and w2=b, only a and b are
// added.
if (_skeyword.length()>0) { 
_addkeyword(_skeyword);
 };
 }
;
return "";
}
// Sorts by keyword without surrounding quotes.
public String  _sortbyname() throws Exception{
com.ixroza.wsw.KeywordList._rkeyworditem _kw = null;
int _i = 0;
{
final int step3 = 1;
final int limit3 = (int) (_keywords.getSize()-1);
for (_i = (int) (0); (step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3); _i = ((int)(0 + _i + step3))) {
_kw = (com.ixroza.wsw.KeywordList._rkeyworditem)(_keywords.Get(_i));
// Example: a keyword stored with surrounding quotes, such as "foo bar", gets the sort name foo
// bar, so it sorts among unquoted words by its inner text.
if (_kw.sKeyword.startsWith("\"") && _kw.sKeyword.endsWith("\"")) { 
_kw.sSortName = _kw.sKeyword.substring((int) (1),(int) (_kw.sKeyword.length()-1));
 }else {
_kw.sSortName = _kw.sKeyword;
 };
 }
};
// True sorts ascending on the sSortName field computed in the loop above.
_keywords.SortType("sSortName",anywheresoftware.b4a.keywords.Common.True);
return "";
}
// Sorts by keyword length (without surrounding quotes), longest first.
public String  _sortbylength() throws Exception{
com.ixroza.wsw.KeywordList._rkeyworditem _kw = null;
int _i = 0;
{
final int step3 = 1;
final int limit3 = (int) (_keywords.getSize()-1);
for (_i = (int) (0); (step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3); _i = ((int)(0 + _i + step3))) {
_kw = (com.ixroza.wsw.KeywordList._rkeyworditem)(_keywords.Get(_i));
// The two quote characters are left out of the length: a quoted keyword whose stored text is 4
// characters long counts as 2.
if (_kw.sKeyword.startsWith("\"") && _kw.sKeyword.endsWith("\"")) { 
_kw.nKeywordLen = (int) (_kw.sKeyword.length()-2);
 }else {
_kw.nKeywordLen = _kw.sKeyword.length();
 };
 }
};
// False sorts descending, so the longest keywords come first.
_keywords.SortType("nKeywordLen",anywheresoftware.b4a.keywords.Common.False);
return "";
}
public String  _removekeyword(com.ixroza.wsw.KeywordList._rkeyworditem _keyword) throws Exception{
int _i = 0;
// The record type does not override equals, so the search matches by object identity, which means
// the argument must be a record taken from this list, such as one returned by _addkeyword.
_i = _keywords.IndexOf((Object)(_keyword));
// A record that is not in the list gives -1, and the call then changes nothing.
if (_i>=0) { 
_keywords.RemoveAt(_i);
 };
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Stores the sender and returns SubNotFound, so this class never handles a sub call here itself.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
