/*
 * Runs the per-item steps of a page check and the shared queue around them. The order these
 * methods imply is: _preparefetch copies an item into a pending record, _startitem puts the item
 * on _running, _fetchpage turns the downloaded <id>.memweb into page files, _applyresult copies
 * the outcome back, then _saveitem and _removeitem hand the files on. _queueitem, _startqueue,
 * _clearqueue and _queuefinished work on queue state kept in static fields of
 * WebSiteWatcherService (_queue, _isbusy, _itemcount, _itemsdone). _proceedwithconnection fills
 * that queue from the open list, and _highlight later reads only the data folder to build the
 * change page.
 */
package com.ixroza.wsw;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;

/**
 * Code module: the check engine behind the check service. The service downloads a page into the
 * check folder as <id>.memweb; _fetchpage compares it with the cached version and leaves the new
 * files (<id>_new.htm, _orinew.htm and, after a change, _old.htm, _oriold.htm) in the check folder,
 * where PageSyncModule takes them over into the open list's data folder once the item is finished
 * (_saveitem marks it, _removeitem takes it over). _highlight builds <id>_chg.htm from the two
 * versions in the data folder.
 */
public class AccountSettings {
private static AccountSettings mostCurrent = new AccountSettings();
// items between _startitem and _removeitem
public static List _running = null;
/**
 * Sent by _headersfor when the item's nUserAgent is AppSettings._ua_computer; _agentfirefox below
 * is used for AppSettings._user_agent_firefox.
 */
public static String _agentcomputer = "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/124.0.0.0 Safari/537.36";
public static String _agentfirefox = "Mozilla/5.0 (Windows NT 10.0; Win64; x64; rv:125.0) Gecko/20100101 Firefox/125.0";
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
public com.ixroza.wsw.AutoWatchReceiver _autowatchreceiver = null;
public com.ixroza.wsw.BackupModule _backupmodule = null;
public com.ixroza.wsw.BackupService _backupservice = null;
public com.ixroza.wsw.ubootreceiver _ubootreceiver = null;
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
public com.ixroza.wsw.httputils2service _httputils2service = null;

/**
 * Throws on every call, so this module has no object for callers to hold.
 */
public static Object getObject() {
    throw new RuntimeException("Code module does not support this method.");
}
/**
 * Replaces _running with a fresh empty list, dropping any items left on it.
 */
public static String  _process_globals() throws Exception{
_running = new List();
_running.Initialize();
return "";
}
/**
 * Every method here reaches _running only through this guard, so callers get an initialized list
 * whether or not _process_globals has run.
 */
public static List  _runninglist() throws Exception{
if (_running == null) {
_running = new List();};
if (Common.Not(_running.IsInitialized())) {
_running.Initialize();};
return _running;
}
/**
 * Processes the page the service stored as <id>.memweb in the check folder: builds the page to
 * keep (feeds and social pages go through their feed builders), compares its filtered text with
 * the cached <id>_new.htm of the data folder and writes the new version into the check folder.
 * Runs on the pending copy of the item, also in the background, so it touches no view.
 */
public static String  _fetchpage(anywheresoftware.b4a.BA _ba,com.ixroza.wsw.WatchListManager._rfavitem _item) throws Exception{
String _syncdir = "";
String _datadir = "";
String _page = "";
String _newpage = "";
String _newtext = "";
String _oldtext = "";
boolean _changed = false;
// The sync folder is where the new files are written; the data folder is only read, for the cached
// version to compare against.
_syncdir = AppSettings._getsyncdir(_ba);
_datadir = AppSettings.getCurrentDataDir(_ba);
_page = Translator._readfile(_ba,_syncdir,_item.sID+".memweb");
// The download is deleted right after reading, before any outcome is known, so it is consumed even
// when the empty-page or build branches below return with an error.
Translator._deletefile(_ba,_syncdir,_item.sID+".memweb");
// An empty page marks the item as failed and returns before any page file is written, so the
// cached versions in the data folder stay as they were.
if (_page.length()==0) {
_item.bError = true;
_item.sStatusMsg = Translator._translate(_ba,"Reebe cebprffvat svyr","Sruyre orvz Ireneorvgra qre Qngrv");
return "";
}
// A parser failure is recorded as the last exception of the process BA and its message, cut to at
// most 250 characters, becomes the status text; no files are written on this path.
try {
_newpage = _buildpage(_ba,_item,_page);
} catch (Exception e) {
(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
_item.bError = true;
_item.sStatusMsg = Translator._substring(_ba,BA.ObjectToString(e.getMessage()),0,250);
return "";
}
// Only a successful build gets here, so the error flag, the status text and the error recheck
// counter are all cleared together.
_item.bError = false;
_item.sStatusMsg = "";
_item.nRecheckAfterError = 0;
// Only the new page is compared with savechanges true; the cached page below goes through the same
// function with false, so both sides get the same feed reduction and filters.
_newtext = _comparetext(_ba,_item,_newpage,true);
if (Common.Not(File.Exists(_datadir,_item.sID+"_new.htm"))) {
// first check: the page becomes the cached version without an alert
Translator._writetextfile(_ba,_syncdir,_item.sID+"_new.htm",_newpage);
Translator._writetextfile(_ba,_syncdir,_item.sID+"_orinew.htm",_page);
// On the first check sChangeDateRef is set to the same stamp as sChangeDate, and
// bTmpCheckUpdateDetected stays as _startitem left it.
_item.sChangeDate = Translator._nowstamp(_ba);
_item.sChangeDateRef = _item.sChangeDate;
_item.bInitialized = true;
_item.sStatusMsg = Translator._translate(_ba,"BX","BX")+", "+Translator._translate(_ba,"Vavgvnyvmrq","Vavgvnyvfvreg");
return "";
}
// Because both texts pass through _comparetext, two pages whose raw HTML differs but whose
// filtered text is equal count as unchanged.
_oldtext = _comparetext(_ba,_item,Translator._readfile(_ba,_datadir,_item.sID+"_new.htm"),false);
_changed = Common.Not(_newtext.equals(_oldtext));
// with "update on keywords" only a change that shows one of the highlight keywords counts
if (_changed && _item.bUpdateOnKeywords) {
_changed = _containskeyword(_ba,_item,_newtext);}
// The previous versions are copied from the data folder into the sync folder as _old and _oriold,
// so once PageSyncModule takes the files over the data folder holds both versions _highlight
// needs. Without a change nothing is written and sChangeDate keeps its value.
if (_changed) {
Translator._copyfile(_ba,_datadir,_item.sID+"_new.htm",_syncdir,_item.sID+"_old.htm");
Translator._copyfile(_ba,_datadir,_item.sID+"_orinew.htm",_syncdir,_item.sID+"_oriold.htm");
Translator._writetextfile(_ba,_syncdir,_item.sID+"_new.htm",_newpage);
Translator._writetextfile(_ba,_syncdir,_item.sID+"_orinew.htm",_page);
_item.sChangeDate = Translator._nowstamp(_ba);
// This is the only place that sets the flag; _startitem clears it before each check.
_item.bTmpCheckUpdateDetected = true;
}
return "";
}
/**
 * The text two versions are compared by: a feed page by its items, each reduced to the key the
 * feed's item identification (feed options) picks, so the order of the items and what the key leaves
 * out do not count; other pages by their text. The item's ignore filters apply to both.
 */
public static String  _comparetext(anywheresoftware.b4a.BA _ba,com.ixroza.wsw.WatchListManager._rfavitem _item,String _page,boolean _savechanges) throws Exception{
// RSS and Atom pages are replaced by the item list ScreenPart69 builds from them; any other page
// type is filtered as given.
if (_item.nPageType==AppSettings.ContentRSS || _item.nPageType==AppSettings.ContentAtom) {
_page = ScreenPart69.buildItemList(_ba,_item,_page,"");}
// The savechanges flag is passed through unchanged to the ignore filter.
return IgnoreFilterModule.filterText(_ba,_item,_page,_savechanges);
}
/**
 * The page kept for a downloaded text: social pages are first turned into a feed by their parser,
 * feeds are rendered by the feed page builder, web pages by HtmlDocument.
 */
public static String  _buildpage(anywheresoftware.b4a.BA _ba,com.ixroza.wsw.WatchListManager._rfavitem _item,String _page) throws Exception{
String _feed = "";
HtmlDocument _doc = null;
// nPageType is detected afresh from the URL and raw page on every build and may be overwritten
// below when a converter yields a feed.
_item.nPageType = HtmlUtils._detectcontenttype(_ba,_item.sUrl,_page);
// A converter that returns an empty string falls through to the detected type, so a social page
// that yields no feed is handled like any other page of that type.
if (_item.nConvRssID!=RssFeedBuilder._type_none) {
if (_item.nConvRssID==RssFeedBuilder._type_facebook) {
_feed = FacebookFeedParser._parsearticles(_ba,_item,_page);
}else if (_item.nConvRssID==RssFeedBuilder._type_facebook_page) {
_feed = FacebookPageParser.buildArticleHtml(_ba,_item,_page);
}else if (_item.nConvRssID==RssFeedBuilder._type_twitter) {
_feed = TweetFeedModule._extractcontent(_ba,_item,_page);
}else if (_item.nConvRssID==RssFeedBuilder._type_instagram) {
_feed = FeedParser._buildfeed(_ba,_item,_page);
}
if (_feed.length()>0) {
// A converted social page is always stored as RSS, which is also what _comparetext then uses to
// pick the feed path.
_item.nPageType = AppSettings.ContentRSS;
return ScreenPart69.buildRssItemHtml(_ba,_item,_feed);
}
}
if (_item.nPageType==AppSettings.ContentRSS) {
return ScreenPart69.buildRssItemHtml(_ba,_item,_page);}
if (_item.nPageType==AppSettings.ContentAtom) {
return ScreenPart69.buildAtomHtml(_ba,_item,_page);}
// Everything that is neither RSS nor Atom is parsed as HTML and rebuilt with the item's URL; the
// HtmlDocument gets the process BA when there is one.
_doc = new HtmlDocument();
_doc._initialize(_ba.processBA == null ? _ba : _ba.processBA);
_doc.htmlSource = _page;
_doc._parsehtml();
_doc._buildpage(_item.sUrl);
return _doc._gethtml();
}
/**
 * Returns true at the first non-blank keyword whose trimmed, lowercased form occurs in the text;
 * the text itself is searched as given. An empty keyword list returns false, so with
 * bUpdateOnKeywords and no keywords no change is ever reported. Example: keyword " Sale " becomes
 * "sale" and matches text containing "sale".
 */
public static boolean  _containskeyword(anywheresoftware.b4a.BA _ba,com.ixroza.wsw.WatchListManager._rfavitem _item,String _text) throws Exception{
KeywordList _kl = null;
KeywordList._rkeyworditem _kw = null;
int _i = 0;
_kl = new KeywordList();
_kl._initialize(_ba.processBA == null ? _ba : _ba.processBA,_item.sHighlightKeywords);
for (_i = 0; _i <= _kl._keywords.getSize()-1; _i++) {
_kw = (KeywordList._rkeyworditem)(_kl._keywords.Get(_i));
if (_kw.sKeyword.trim().length()>0 && _text.contains(_kw.sKeyword.trim().toLowerCase())) {
return true;}
}
return false;
}
/**
 * The change page of the item from the cached pages in the data folder.
 */
public static String  _fetchpage(anywheresoftware.b4a.BA _ba,com.ixroza.wsw.WatchListManager._rfavitem _item,boolean _rebuild) throws Exception{
return _highlight(_ba,_item,_rebuild);
}
/**
 * Builds <id>_chg.htm: the new version with every text that the old version lacks marked, the
 * parts the item's ignore filters match left unmarked, then the first/last change banners and
 * jump links of HtmlDocument and the jump to the first change; the item's highlight keywords are
 * marked too. Without _rebuild an existing change page is kept.
 */
public static String  _highlight(anywheresoftware.b4a.BA _ba,com.ixroza.wsw.WatchListManager._rfavitem _item,boolean _rebuild) throws Exception{
String _datadir = "";
HtmlDocument _newdoc = null;
HtmlDocument _olddoc = null;
HtmlDocument._rhtmlelem _e = null;
java.util.HashSet<String> _oldtexts = null;
int _i = 0;
String _html = "";
KeywordList _kl = null;
KeywordList._rkeyworditem _kw = null;
String _pattern = "";
// Only files already in the data folder count, so versions still waiting in the sync folder are
// not shown until PageSyncModule has taken them over.
_datadir = AppSettings.getCurrentDataDir(_ba);
if (Common.Not(File.Exists(_datadir,_item.sID+"_new.htm"))) {
return "";}
// With _rebuild true an existing change page is always overwritten.
if (Common.Not(_rebuild) && File.Exists(_datadir,_item.sID+"_chg.htm")) {
return "";}
_newdoc = new HtmlDocument();
_newdoc._initialize(_ba.processBA == null ? _ba : _ba.processBA);
_newdoc.htmlSource = Translator._readfile(_ba,_datadir,_item.sID+"_new.htm");
_newdoc._parsehtml();
// Without an _old file, as after a first check, no change marks are made; only the keyword marks
// below apply.
if (File.Exists(_datadir,_item.sID+"_old.htm")) {
_olddoc = new HtmlDocument();
_olddoc._initialize(_ba.processBA == null ? _ba : _ba.processBA);
_olddoc.htmlSource = Translator._readfile(_ba,_datadir,_item.sID+"_old.htm");
_olddoc._parsehtml();
// Old texts are matched as whole elements by their optimized text, so a text moved to another
// place is not marked, while a one-character edit marks the whole element.
_oldtexts = new java.util.HashSet<String>();
for (_i = 0; _i <= _olddoc.elements.getSize()-1; _i++) {
_e = (HtmlDocument._rhtmlelem)(_olddoc.elements.Get(_i));
if (_e.tagtype==_olddoc.TAG_TEXT && Common.Not(_e.bRemoved)) {
_oldtexts.add(_e.sOptimized);}
}
// The ignore filter runs on the new document only, after the old texts were collected.
_newdoc._applyignorefilter(_item);
// backwards, so the inserted marks do not move the elements still to be looked at
for (_i = _newdoc.elements.getSize()-1; _i >= 0; _i--) {
_e = (HtmlDocument._rhtmlelem)(_newdoc.elements.Get(_i));
// Whitespace-only texts and elements flagged bPreventHighlighting are never marked.
if (_e.tagtype==_newdoc.TAG_TEXT && Common.Not(_e.bRemoved) && Common.Not(_e.bPreventHighlighting) && _e.sOptimized.trim().length()>0 && Common.Not(_oldtexts.contains(_e.sOptimized))) {
_e.bIsChanged = true;
// The close tag goes in at i+1 first, then the open tag and anchor at i, each pushing the text
// right. Example with the text at 5: close at 6 gives text 5, close 6; open at 5 gives open 5,
// text 6, close 7; anchor at 5 gives anchor 5, open 6, text 7, close 8.
_newdoc._inserttagat(_i+1,_newdoc.TAG_CHANGE_CLOSE,"</span>");
_newdoc._inserttagat(_i,_newdoc.TAG_CHANGE_OPEN,"<span style=\"background-color:#ffff66\">");
_newdoc._inserttagat(_i,_newdoc.TAG_CHANGE_ANCHOR,"");
}
}
// The change markers are applied only when an old version exists.
_newdoc._applychangemarkers(_item);
}
// the item's highlight keywords get a mark of their own, longest first, so a longer keyword wins over one it holds
_kl = new KeywordList();
_kl._initialize(_ba.processBA == null ? _ba : _ba.processBA,_item.sHighlightKeywords);
// Sorting by length before joining makes the alternation try the longer keyword first, since a
// regex alternation takes the first branch that matches.
_kl._sortbylength();
for (_i = 0; _i <= _kl._keywords.getSize()-1; _i++) {
_kw = (KeywordList._rkeyworditem)(_kl._keywords.Get(_i));
if (_kw.sKeyword.trim().length()>0) {
// Pattern.quote makes regex characters in a keyword match literally. Example: keywords "shoe" and
// "shoes" join to \Qshoes\E|\Qshoe\E, so "shoes" in the text is wrapped as a whole.
_pattern = _pattern+(_pattern.length()>0 ? "|" : "")+java.util.regex.Pattern.quote(_kw.sKeyword.trim());}
}
// The pattern test in the loop condition skips the whole pass when no keyword is non-blank.
for (_i = 0; _i <= _newdoc.elements.getSize()-1 && _pattern.length()>0; _i++) {
_e = (HtmlDocument._rhtmlelem)(_newdoc.elements.Get(_i));
if (_e.tagtype==_newdoc.TAG_TEXT && Common.Not(_e.bRemoved)) {
// Matching ignores case, including non-ASCII letters, and $0 wraps the text exactly as found,
// keeping its case. The pattern is compiled again for each text element, and removed elements are
// left alone.
_e.sTag = java.util.regex.Pattern.compile(_pattern,java.util.regex.Pattern.CASE_INSENSITIVE | java.util.regex.Pattern.UNICODE_CASE).matcher(_e.sTag).replaceAll("<span style=\"background-color:#66ff66\">$0</span>");}
}
// The finished page gets the jump to its first change and replaces any earlier <id>_chg.htm in the
// data folder.
_html = WswPageInjector._addjumptofirstchange(_ba,_newdoc._gethtml());
Translator._writetextfile(_ba,_datadir,_item.sID+"_chg.htm",_html);
return "";
}
/**
 * The service checks a copy of the item in the background; the copy gets every field.
 */
public static String  _preparefetch(anywheresoftware.b4a.BA _ba,com.ixroza.wsw.WatchListManager._rfavitem _pending,com.ixroza.wsw.WatchListManager._rfavitem _item) throws Exception{
// A field-by-field copy: a field added to _rfavitem needs its own line here, or the pending copy
// keeps that field's default during the check.
_pending.IsInitialized = _item.IsInitialized;
_pending.sID = _item.sID;
_pending.sName = _item.sName;
_pending.sUrl = _item.sUrl;
_pending.sEditDate = _item.sEditDate;
_pending.sCheckDate = _item.sCheckDate;
_pending.sChangeDate = _item.sChangeDate;
_pending.sChangeDateRef = _item.sChangeDateRef;
_pending.sStatusMsg = _item.sStatusMsg;
_pending.nPageType = _item.nPageType;
_pending.bError = _item.bError;
_pending.bInitialized = _item.bInitialized;
_pending.bFlagged = _item.bFlagged;
_pending.bDisabled = _item.bDisabled;
_pending.bCheckTechnologyBrowser = _item.bCheckTechnologyBrowser;
_pending.nScrollPageDown = _item.nScrollPageDown;
_pending.sIgnoreFilter = _item.sIgnoreFilter;
_pending.sHighlightKeywords = _item.sHighlightKeywords;
_pending.bUpdateOnKeywords = _item.bUpdateOnKeywords;
_pending.sWhiteListText = _item.sWhiteListText;
_pending.rss_ignore_changed_posts = _item.rss_ignore_changed_posts;
_pending.rss_compare_item = _item.rss_compare_item;
_pending.rss_layout = _item.rss_layout;
_pending.nCheckFrequency = _item.nCheckFrequency;
_pending.nUserAgent = _item.nUserAgent;
_pending.nWinStatus = _item.nWinStatus;
_pending.sCustomLine = _item.sCustomLine;
_pending.nConvRssID = _item.nConvRssID;
_pending.bUseAlternativeUrl = _item.bUseAlternativeUrl;
_pending.bTmpCheckUpdateDetected = _item.bTmpCheckUpdateDetected;
_pending.bTmpRefreshStatus = _item.bTmpRefreshStatus;
_pending.nRecheckAfterError = _item.nRecheckAfterError;
_pending.sSortString = _item.sSortString;
_pending.bQueued = _item.bQueued;
_pending.bCheckRunning = _item.bCheckRunning;
return "";
}
/**
 * Back on the service's thread: the fields the check sets go from the copy to the item.
 */
public static String  _applyresult(anywheresoftware.b4a.BA _ba,com.ixroza.wsw.WatchListManager._rfavitem _current,com.ixroza.wsw.WatchListManager._rfavitem _pending) throws Exception{
// Only these ten fields come back; everything else on the current item, such as name, URL or flags
// edited meanwhile, is kept. sIgnoreFilter and bUseAlternativeUrl are taken from the copy too, so
// the copy's values replace the item's.
_current.sChangeDate = _pending.sChangeDate;
_current.sChangeDateRef = _pending.sChangeDateRef;
_current.sStatusMsg = _pending.sStatusMsg;
_current.nPageType = _pending.nPageType;
_current.bError = _pending.bError;
_current.bInitialized = _pending.bInitialized;
_current.sIgnoreFilter = _pending.sIgnoreFilter;
_current.bUseAlternativeUrl = _pending.bUseAlternativeUrl;
_current.bTmpCheckUpdateDetected = _pending.bTmpCheckUpdateDetected;
_current.nRecheckAfterError = _pending.nRecheckAfterError;
return "";
}
/**
 * Queues the item once more in the running cycle (first failure of a check).
 */
public static String  _retryitem(anywheresoftware.b4a.BA _ba,com.ixroza.wsw.WatchListManager._rfavitem _item) throws Exception{
// The boolean from _queueitem is dropped; an item still in the queue is left there unchanged.
_queueitem(_ba,_item);
return "";
}
/**
 * Adds the item to the service's queue; a running cycle also waits for it.
 */
public static boolean  _queueitem(anywheresoftware.b4a.BA _ba,com.ixroza.wsw.WatchListManager._rfavitem _item) throws Exception{
// The service's queue is initialized lazily, so queueing works before the service has set it up.
if (Common.Not(WebSiteWatcherService._queue.IsInitialized())) {
WebSiteWatcherService._queue.Initialize();}
// An item already queued is not added again and the count does not grow; the false result lets
// callers count only real additions.
if (WebSiteWatcherService._queue.IndexOf((Object)(_item))>=0) {
return false;}
_item.bQueued = true;
_item.bTmpRefreshStatus = true;
WebSiteWatcherService._queue.Add((Object)(_item));
// The total grows for items added while a cycle runs; _startqueue sets it back to the queue size
// when a new cycle begins.
WebSiteWatcherService._itemcount = (int) (WebSiteWatcherService._itemcount+1);
return true;
}
/**
 * Starts the check cycle of the service unless one is running (that one takes the queued items).
 */
public static String  _startqueue(anywheresoftware.b4a.BA _ba,boolean _manual) throws Exception{
if (WebSiteWatcherService._isbusy) {
return "";}
// set at once, so a second start before the cycle runs only adds to the queue
WebSiteWatcherService._isbusy = true;
WebSiteWatcherService._manualrun = _manual;
// Progress starts at zero and the total is the queue size at this moment.
WebSiteWatcherService._itemsdone = (int) (0);
WebSiteWatcherService._itemcount = WebSiteWatcherService._queue.getSize();
// ProcessQueue is run later through CallSubDelayed, not inline, so this method returns before any
// item is checked.
Common.CallSubDelayed(_ba.processBA == null ? _ba : _ba.processBA,WebSiteWatcherService.getObject(),"ProcessQueue");
return "";
}
/**
 * Empties the queue, the retry list and the running list; _isbusy and the items' bQueued and
 * bCheckRunning flags are left as they are.
 */
public static String  _clearqueue(anywheresoftware.b4a.BA _ba) throws Exception{
if (WebSiteWatcherService._queue.IsInitialized()) {
WebSiteWatcherService._queue.Clear();}
if (WebSiteWatcherService._retrylist.IsInitialized()) {
WebSiteWatcherService._retrylist.Clear();}
_runninglist().Clear();
return "";
}
/**
 * End of a check cycle: no item stays marked as queued or running, and the open list gets the
 * date of its last check.
 */
public static String  _queuefinished(anywheresoftware.b4a.BA _ba) throws Exception{
int _i = 0;
com.ixroza.wsw.WatchListManager._rfavitem _item = null;
// Walks the whole open list, not only the queued items, so flags left on items that were dropped
// from the queue are cleared as well.
for (_i = 0; _i <= AppSettings.bookmarkItems._items.getSize()-1; _i++) {
_item = (com.ixroza.wsw.WatchListManager._rfavitem)(AppSettings.bookmarkItems._items.Get(_i));
if (_item.bQueued || _item.bCheckRunning) {
_item.bQueued = false;
_item.bCheckRunning = false;
// bTmpRefreshStatus is set only on items whose flags changed here.
_item.bTmpRefreshStatus = true;
}
}
_runninglist().Clear();
// Lists 1 to 4 store their stamp in szLastCheckDate2 to szLastCheckDate5; any other number, 0
// included, uses szLastCheckDate1. Example: nBookmarkListNr 3 writes szLastCheckDate4.
switch (AppSettings.nBookmarkListNr) {
case 1: AppSettings.szLastCheckDate2 = Translator._nowstamp(_ba); break;
case 2: AppSettings.szLastCheckDate3 = Translator._nowstamp(_ba); break;
case 3: AppSettings.szLastCheckDate4 = Translator._nowstamp(_ba); break;
case 4: AppSettings.szLastCheckDate5 = Translator._nowstamp(_ba); break;
default: AppSettings.szLastCheckDate1 = Translator._nowstamp(_ba); break;
}
// Saving right away keeps the new stamp.
AppSettings.saveSettings(_ba);
return "";
}
/**
 * Request headers of the item's download: its user agent.
 */
public static Map  _headersfor(anywheresoftware.b4a.BA _ba,com.ixroza.wsw.WatchListManager._rfavitem _item) throws Exception{
Map _headers = null;
String _agent = "";
_headers = new Map();
_headers.Initialize();
// Any other nUserAgent value falls back to the device agent from AppSettings.szUserAgentDevice.
if (_item.nUserAgent==AppSettings._ua_computer) {
_agent = _agentcomputer;
}else if (_item.nUserAgent==AppSettings._user_agent_firefox) {
_agent = _agentfirefox;
}else {
_agent = AppSettings.szUserAgentDevice;
}
// An empty agent adds no header, so the map is returned empty.
if (_agent.length()>0) {
_headers.Put((Object)("User-Agent"),(Object)(_agent));}
return _headers;
}
public static boolean  _islocalpath(anywheresoftware.b4a.BA _ba,com.ixroza.wsw.WatchListManager._rfavitem _item) throws Exception{
return _item.sUrl.toLowerCase().startsWith("file:");
}
/**
 * The item's files in the check folder are complete.
 */
public static String  _saveitem(anywheresoftware.b4a.BA _ba,com.ixroza.wsw.WatchListManager._rfavitem _item) throws Exception{
// The marking itself is done by PageSyncModule._writeokfile.
PageSyncModule._writeokfile(_ba,_item);
return "";
}
/**
 * The finished item leaves the running list; its files move from the check folder into the data
 * folder.
 */
public static String  _removeitem(anywheresoftware.b4a.BA _ba,com.ixroza.wsw.WatchListManager._rfavitem _item) throws Exception{
// Removes at most one entry; PageSyncModule._processitem runs even when the item was not on the
// running list.
int _pos = _runninglist().IndexOf((Object)(_item));
if (_pos>=0) {
_runninglist().RemoveAt(_pos);}
PageSyncModule._processitem(_ba,_item);
return "";
}
/**
 * The dispatched item starts its check with no update detected (_fetchpage sets the flag on a
 * change; _finishitem counts it).
 */
public static String  _startitem(anywheresoftware.b4a.BA _ba,com.ixroza.wsw.WatchListManager._rfavitem _item) throws Exception{
_item.bTmpCheckUpdateDetected = false;
// The identity test keeps an item from being listed twice when its check is started again.
if (_runninglist().IndexOf((Object)(_item))<0) {
_runninglist().Add((Object)(_item));}
return "";
}
/**
 * AutoWatch: queues the flagged, enabled items that are due and starts the check. Returns the
 * number queued.
 */
public static int  _proceedwithconnection(anywheresoftware.b4a.BA _ba,boolean _manual) throws Exception{
int _i = 0;
int _count = 0;
com.ixroza.wsw.WatchListManager._rfavitem _item = null;
for (_i = 0; _i <= AppSettings.bookmarkItems._items.getSize()-1; _i++) {
_item = (com.ixroza.wsw.WatchListManager._rfavitem)(AppSettings.bookmarkItems._items.Get(_i));
// An item counts only when flagged, enabled, neither queued nor running, and due according to
// AlarmHelper._isduecheck.
if (_item.bFlagged && Common.Not(_item.bDisabled) && Common.Not(_item.bQueued) && Common.Not(_item.bCheckRunning) && AlarmHelper._isduecheck(_ba,_item)) {
// The count grows only when _queueitem actually added the item.
if (_queueitem(_ba,_item)) {
_count = (int) (_count+1);}
}
}
// Nothing is started when no item was queued, and _autorun is set before the start. If a cycle is
// already busy, _startqueue returns at once and the new items are left in the queue that cycle
// takes.
if (_count>0) {
AlarmScheduler2._autorun = Common.Not(_manual);
_startqueue(_ba,_manual);
}
return _count;
}
/**
 * Without a connection nothing can be fetched: nothing is queued.
 */
public static int  _proceedwithoutconnection(anywheresoftware.b4a.BA _ba,boolean _manual) throws Exception{
// Always returns 0 whatever _manual is.
return 0;
}
/**
 * Reloads the open list from its files and shows it again.
 */
public static String  _refreshdata(anywheresoftware.b4a.BA _ba) throws Exception{
// The open list is reloaded before the refresh is requested, so the refreshed view shows the
// reloaded items; _loaditemlist and _refreshaccount both route here.
AppSettings.bookmarkItems._reload();
ListRefresher._requestrefresh(_ba);
return "";
}
public static String  _loaditemlist(anywheresoftware.b4a.BA _ba) throws Exception{
return _refreshdata(_ba);
}
public static String  _refreshaccount(anywheresoftware.b4a.BA _ba) throws Exception{
return _refreshdata(_ba);
}
/**
 * True while a check runs (features that change the data wait for it).
 */
public static boolean  _isindemomode(anywheresoftware.b4a.BA _ba) throws Exception{
// Returns the service's _isbusy flag unchanged.
return WebSiteWatcherService._isbusy;
}
/**
 * Returns the same _isbusy flag as _isindemomode.
 */
public static boolean  isLoggedIn(anywheresoftware.b4a.BA _ba) throws Exception{
return WebSiteWatcherService._isbusy;
}
/**
 * A new bookmark gets the settings of its site (social pages are read as feeds) and is saved.
 */
public static String  _applyitem(anywheresoftware.b4a.BA _ba,com.ixroza.wsw.WatchListManager._rfavitem _item) throws Exception{
// The site settings are applied before saving, so the stored item already carries them; _saveitem
// with false is followed by _saveall.
RssFeedBuilder._dispatchitem(_ba,_item);
AppSettings.bookmarkItems._saveitem(_item,false);
AppSettings.bookmarkItems._saveall();
return "";
}
}
