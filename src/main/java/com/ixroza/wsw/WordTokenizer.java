/*
 * Splits a text into word tokens, each a run of non-delimiter characters followed by the
 * delimiters after it, and stores them as _tmyword records in the _tokens list. _tokenize walks
 * the input through _isdelimiterat, which reports through the _tokenlength field how many
 * characters the unit at a position spans, so HTML entities such as "&amp;" move as one unit.
 * _markdifferences scans char by char instead and flags each word from a parallel string.
 * _removefiltered then collapses neighbouring tokens with equal flags into single runs.
 * _initialize must run first so the list exists, and the tokenizing methods append to the list
 * rather than replacing it.
 */
package com.ixroza.wsw;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Each instance keeps one token list, so tokens from every _tokenize or _markdifferences call on
 * it end up in that same list.
 */
public class WordTokenizer extends B4AClass.ImplB4AClass implements BA.SubDelegator{
/**
 * Shared by all instances: the first instance to initialize fills it from this class's methods,
 * and later instances reuse it.
 */
private static HashMap<String, Method> htSubs;
private void innerInitialize(BA _ba) throws Exception {
    if (ba == null) {
        ba = new BA(_ba, this, htSubs, "com.ixroza.wsw.WordTokenizer");
        if (htSubs == null) {
            ba.loadHtSubs(this.getClass());
            htSubs = ba.htSubs;
        }
    }
    // In shell mode the globals sub is invoked directly by reflection instead of through the
    // event, and the method returns early.
    if (BA.isShellModeRuntimeCheck(ba)) {
        this.getClass().getMethod("_class_globals", WordTokenizer.class).invoke(this, new Object[] {null});
        return;
    }
    ba.raiseEvent2(null, true, "class_globals", false);
}
public Common __c = null;
/**
 * Token list of _tmyword records in input order; _words refers to the same object.
 */
public anywheresoftware.b4a.objects.collections.List _tokens = null;
/**
 * Result of the last _isdelimiterat call: how many input chars the unit at the checked position
 * spans (1 for a plain char, 5 for "&amp;", the count up to ';' for other decoded entities, 0 when
 * out of range); callers read it right after each call to advance.
 */
public int _tokenlength = 0;
public String _delimiters = "";
public dateutils _dateutils = null;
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
public com.ixroza.wsw.FilterEditActivity _thumbnailloader = null;
public com.ixroza.wsw.CartPage _zipextractor = null;
public com.ixroza.wsw.SourceViewActivity _tabswitcher = null;
public com.ixroza.wsw.ContextMenuHelper _keyboardhelper = null;
public com.ixroza.wsw.KeywordsActivity _bannerad = null;
public com.ixroza.wsw.LoginBrowserActivity _colorpalette = null;
public com.ixroza.wsw.MessageListActivity _pageindicator = null;
public com.ixroza.wsw.ClockHelper _swipehandler = null;
public com.ixroza.wsw.AudioPage _toastmaker = null;
public com.ixroza.wsw.UrlLauncher _bookmarkmanager = null;
public com.ixroza.wsw.BackupManager _clipboardhelper = null;
public com.ixroza.wsw.BackupActivity _imagecache = null;
public com.ixroza.wsw.DialogWebViewActivity _sortorder = null;
public com.ixroza.wsw.WebBrowserActivity _networkmonitor = null;
public com.ixroza.wsw.Module33 _preferencestore = null;
public com.ixroza.wsw.Module34 _thememanager = null;
public com.ixroza.wsw.ErrorLogActivity2 _backupservice = null;
public com.ixroza.wsw.HtmlUtils _importer = null;
public com.ixroza.wsw.Translator _localestrings = null;
public com.ixroza.wsw.ExportPage _reportbuilder = null;
public com.ixroza.wsw.BackupManager2 _cookiejar = null;
public com.ixroza.wsw.AlarmScheduler2 _avatarview = null;
public com.ixroza.wsw.AutoWatchReceiver _headerlabel = null;
public com.ixroza.wsw.BackupModule _statusbanner = null;
public com.ixroza.wsw.BackupService _footerpanel = null;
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
public com.ixroza.wsw.QueryUrlEncoder _scrollstate = null;
public com.ixroza.wsw.AlarmHelper _alarmhelper = null;
public com.ixroza.wsw.ListRefresher _listrefresher = null;
public com.ixroza.wsw.IgnoreFilterModule _ignorefiltermodule = null;
public com.ixroza.wsw.PageDiffModule _historystore = null;
public com.ixroza.wsw.DropboxTransfer _settingsstore = null;
public com.ixroza.wsw.AppModules _languageswitch = null;
public com.ixroza.wsw.WswPageInjector _wswpageinjector = null;
public com.ixroza.wsw.PunycodeUrlHelper _feedbackform = null;
public com.ixroza.wsw.RegexTools _credentialstore = null;
public com.ixroza.wsw.ReminderScheduler _archivereader = null;
public com.ixroza.wsw.EventReceiver _filterspinner = null;
public com.ixroza.wsw.ScreenPart69 _proxyconfig = null;
public com.ixroza.wsw.LauncherActivity _launcheractivity = null;
public com.ixroza.wsw.ThemeColors _mirrorselector = null;
public com.ixroza.wsw.UrlHelper _batchrunner = null;
public com.ixroza.wsw.WildcardMatcher _urlqueue = null;
public com.ixroza.wsw.FeedRowBuilder _dnsresolver = null;
public com.ixroza.wsw.WswStatusModule _analyticslogger = null;
public com.ixroza.wsw.starter _starter = null;
public com.ixroza.wsw.ubootreceiver _bootreceiver = null;
public com.ixroza.wsw.httputils2service _httpservice = null;
public String  _class_globals() throws Exception{
_tokens = new anywheresoftware.b4a.objects.collections.List();
// _words is assigned the same List object, so adds to _tokens and re-initializing it are seen
// through _words too.
_words = _tokens;
_tokenlength = 0;
// delimiter chars: punctuation, tab, lf and cr
_delimiters = " !\"&#;§$%/()=?[]{}@|<>,.:-_'+*~^°"+BA.ObjectToString(__c.Chr((int) (9)))+BA.ObjectToString(__c.Chr((int) (10)))+BA.ObjectToString(__c.Chr((int) (13)));
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
// Gives the list its storage; _tokenize, _markdifferences and _removefiltered all use it, so
// _initialize must be called before them.
_tokens.Initialize();
return "";
}
// Returns true if the char at _npos is a delimiter and sets _tokenlength to the length of the token there
public boolean  _isdelimiterat(String _sinput,int _npos) throws Exception{
String _sun = "";
_tokenlength = (int) (0);
// Positions past the end give false with _tokenlength 0; a position equal to the length is not
// caught here, so the callers in this class check _npos against the length before calling.
if (_npos>_sinput.length()) { 
if (true) return __c.False;};
_tokenlength = (int) (1);
if (_sinput.charAt(_npos)==BA.ObjectToChar("&")) { 
// The match is case-insensitive, so "&AMP;" is also one 5-char delimiter unit.
if (Translator._substring(getActivityBA(),_sinput,_npos,(int) (5)).toLowerCase().equals("&amp;")) { 
_tokenlength = (int) (5);
if (true) return __c.True;
 }else {
// Up to 15 chars from the '&' are decoded so that a whole entity fits; if decoding replaced the
// leading '&', the entity is a known one.
_sun = Translator._substring(getActivityBA(),_sinput,_npos,(int) (15));
_sun = HtmlUtils._unescapebasic(getActivityBA(),_sun);
if (_sun.charAt((int) (0))!=BA.ObjectToChar("&")) { 
// a known entity: its length runs up to the ';'
_tokenlength = (int) (0);
// Example: "&lt;" at _npos counts '&', 'l' and 't', giving _tokenlength 3, so the ';' is left for
// the next call, which treats it as a delimiter because ';' is in the set.
while (_npos<_sinput.length() && _sinput.charAt(_npos)!=BA.ObjectToChar(";")) {
_npos = (int) (_npos+1);
_tokenlength = (int) (_tokenlength+1);
 }
;
// The entity's decoded char decides its kind: "&lt;" decodes to '<', which is in the set, so it is
// a delimiter, while an entity that decodes to a letter returns false and becomes part of a word.
if (true) return _delimiters.contains(BA.ObjectToString(_sun.charAt((int) (0))));
 };
 };
 };
// Plain chars, and an '&' that starts no known entity, are tested against the set with
// _tokenlength 1; '&' is itself in the set, so such an '&' counts as a delimiter.
if (true) return _delimiters.contains(BA.ObjectToString(_sinput.charAt(_npos)));
return false;
}
// Splits the input into words, each with its trailing delimiters; leading delimiters go to the first word
public String  _tokenize(String _sinput) throws Exception{
anywheresoftware.b4a.keywords.StringBuilderWrapper _spreceedingdelimiters = null;
int _npos = 0;
String _sdelimiters = "";
anywheresoftware.b4a.keywords.StringBuilderWrapper _sword = null;
com.ixroza.wsw.WordTokenizer._tmyword _omyword1 = null;
_spreceedingdelimiters = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_spreceedingdelimiters.Initialize();
_npos = (int) (0);
// Leading delimiters are gathered separately so that they can be prepended to the first word only;
// an input made only of delimiters yields no token, and these chars appear in no token.
while (_npos<_sinput.length() && _isdelimiterat(_sinput,_npos)) {
// Each step copies a whole unit as measured by _isdelimiterat, so an entity is kept intact.
_spreceedingdelimiters.Append(Translator._substring(getActivityBA(),_sinput,_npos,_tokenlength));
_npos = (int) (_npos+_tokenlength);
 }
;
_sdelimiters = _spreceedingdelimiters.ToString();
// Each pass builds one token: a run of word units, then the run of delimiter units that follows
// it.
while (_npos<_sinput.length()) {
_sword = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sword.Initialize();
while (_npos<_sinput.length() && __c.Not(_isdelimiterat(_sinput,_npos))) {
_sword.Append(_sinput.substring(_npos,(int) (_npos+_tokenlength)));
_npos = (int) (_npos+_tokenlength);
 }
;
while (_npos<_sinput.length() && _isdelimiterat(_sinput,_npos)) {
_sword.Append(_sinput.substring(_npos,(int) (_npos+_tokenlength)));
_npos = (int) (_npos+_tokenlength);
 }
;
if (_sword.getLength()>0) { 
_omyword1 = new com.ixroza.wsw.WordTokenizer._tmyword();
_tokens.Add((Object)(_omyword1));
// The builder holds exactly the chars consumed in this pass, so this gives the word's start.
// Example: " ab, cd" takes " " as leading, then "ab, " ending at 5, so nPos is 5-4=1, then "cd"
// ending at 7, so nPos is 5.
_omyword1.nPos = (int) (_npos-_sword.getLength());
_omyword1.sWord = _sdelimiters+_sword.ToString();
_omyword1.bFiltered = __c.False;
// Cleared so that only the first token carries the leading delimiters.
_sdelimiters = "";
 };
 }
;
return "";
}
// Like _tokenize, but a word is filtered when sFiltered holds Chr(8) at its start position
public String  _markdifferences(String _sinput,String _sfiltered) throws Exception{
anywheresoftware.b4a.keywords.StringBuilderWrapper _spreceedingdelimiters = null;
int _npos = 0;
String _sdelimiters = "";
anywheresoftware.b4a.keywords.StringBuilderWrapper _sword = null;
com.ixroza.wsw.WordTokenizer._tmyword _omyword1 = null;
_spreceedingdelimiters = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_spreceedingdelimiters.Initialize();
_npos = (int) (0);
// Unlike _tokenize there is no entity handling; each char is tested on its own, so "&amp;" splits
// into '&' as a delimiter, "amp" as a word and ';' as a delimiter.
while (_npos<_sinput.length() && _delimiters.contains(BA.ObjectToString(_sinput.charAt(_npos)))) {
_spreceedingdelimiters.Append(BA.ObjectToString(_sinput.charAt(_npos)));
_npos = (int) (_npos+1);
 }
;
_sdelimiters = _spreceedingdelimiters.ToString();
while (_npos<_sinput.length()) {
_sword = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sword.Initialize();
while (_npos<_sinput.length() && __c.Not(_delimiters.contains(BA.ObjectToString(_sinput.charAt(_npos))))) {
_sword.Append(BA.ObjectToString(_sinput.charAt(_npos)));
_npos = (int) (_npos+1);
 }
;
while (_npos<_sinput.length() && _delimiters.contains(BA.ObjectToString(_sinput.charAt(_npos)))) {
_sword.Append(BA.ObjectToString(_sinput.charAt(_npos)));
_npos = (int) (_npos+1);
 }
;
if (_sword.getLength()>0) { 
_omyword1 = new com.ixroza.wsw.WordTokenizer._tmyword();
_tokens.Add((Object)(_omyword1));
_omyword1.nPos = (int) (_npos-_sword.getLength());
_omyword1.sWord = _sdelimiters+_sword.ToString();
// _sfiltered is read at each word's start index, so it must be longer than that index; a Chr(8)
// there marks the whole token as filtered, whatever follows it.
_omyword1.bFiltered = _sfiltered.charAt((int) (_npos-_sword.getLength()))==__c.Chr((int) (8));
_sdelimiters = "";
 };
 }
;
return "";
}
// Merges neighbouring tokens with the same filter status
public String  _removefiltered() throws Exception{
com.ixroza.wsw.WordTokenizer._tmyword _omyword1 = null;
boolean _bfiltered = false;
anywheresoftware.b4a.keywords.StringBuilderWrapper _sword = null;
anywheresoftware.b4a.objects.collections.List _newtokens = null;
int _npos = 0;
int _i = 0;
com.ixroza.wsw.WordTokenizer._tmyword _omywordnew = null;
// An empty list is left unchanged.
if (_tokens.getSize()==0) { 
if (true) return "";};
_omyword1 = (com.ixroza.wsw.WordTokenizer._tmyword)(_tokens.Get((int) (0)));
_bfiltered = _omyword1.bFiltered;
_sword = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sword.Initialize();
_sword.Append(_omyword1.sWord);
_newtokens = new anywheresoftware.b4a.objects.collections.List();
_newtokens.Initialize();
// A merged run keeps the start position of its first token.
_npos = _omyword1.nPos;
{
final int step30 = 1;
final int limit30 = (int) (_tokens.getSize()-1);
_i = (int) (1) ;
for (;_i <= limit30 ;_i = _i + step30 ) {
_omyword1 = (com.ixroza.wsw.WordTokenizer._tmyword)(_tokens.Get(_i));
// Example: tokens flagged false, false, true, false become three runs: the first two joined and
// flagged false, then the true one, then the last one.
if (_omyword1.bFiltered==_bfiltered) { 
_sword.Append(_omyword1.sWord);
 }else {
_omywordnew = new com.ixroza.wsw.WordTokenizer._tmyword();
_newtokens.Add((Object)(_omywordnew));
_omywordnew.sWord = _sword.ToString();
_omywordnew.bFiltered = _bfiltered;
_omywordnew.nPos = _npos;
// The builder is restarted for the new run, which begins with the current token.
_sword.Initialize();
_sword.Append(_omyword1.sWord);
_npos = _omyword1.nPos;
_bfiltered = _omyword1.bFiltered;
 };
 }
};
// The last run is added after the loop, since the loop only emits a run when the flag changes.
_omywordnew = new com.ixroza.wsw.WordTokenizer._tmyword();
_newtokens.Add((Object)(_omywordnew));
_omywordnew.sWord = _sword.ToString();
_omywordnew.bFiltered = _bfiltered;
_omywordnew.nPos = _npos;
// replace the tokens with the merged ones
_tokens.Initialize();
{
final int step45 = 1;
final int limit45 = (int) (_newtokens.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit45 ;_i = _i + step45 ) {
// Copying back into the same List object keeps _words, which refers to it, in step with _tokens.
_tokens.Add(_newtokens.Get(_i));
 }
};
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Stores the sender, then reports every sub name as not found, so no sub of this class is
// dispatched through this delegator.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}

/**
 * One token: nPos is the input index where its word part starts (leading delimiters prepended to
 * the first token are not counted), sWord is its text with its trailing delimiters, and bFiltered
 * is set only by _markdifferences; _tokenize always leaves it false.
 */
public static class _tmyword{
public boolean IsInitialized;
public int nPos;
public String sWord;
public boolean bFiltered;
public void Initialize() {
IsInitialized = true;
nPos = 0;
sWord = "";
bFiltered = false;
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
// the name HtmlDocument uses for the token list (same List)
public anywheresoftware.b4a.objects.collections.List _words = null;
}
