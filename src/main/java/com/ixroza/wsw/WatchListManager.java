/*
 * Keeps the in-memory list of watched items and moves it to and from key-value files: one index
 * file per list, whose entries carry a numbered "b<i>_" key prefix, and one "<id>.wswdb" file per
 * item in the watch or backup directory. _loaditems fills _items through _createitem and
 * _readitemfields, and _saveindex and _saveitem write the same keys back through _writeitemfields,
 * so the read and write key sets must change together. _initialize must run before any other
 * method, since it creates and initializes the shared list. At most one item whose ID starts with
 * AppSettings._selectedprefix is held as _selecteditem, with currentStatus mirroring it.
 * _rebuildlist, _migratehistory and _registeritem reconcile the list with files on disk and with
 * other lists.
 */
package com.ixroza.wsw;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

public class WatchListManager extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    /**
     * Method table shared by every instance: the first instance loads it through loadHtSubs and
     * later instances reuse it, so that lookup happens once per process.
     */
    private static HashMap<String, Method> htSubs;
    /**
     * Creates the BA context only on the first call for this instance, then runs _class_globals,
     * by reflection in shell mode and as a raised event otherwise; either way _items and
     * _selecteditem are replaced with fresh objects, so anything set on them before this call is
     * lost.
     */
    private void innerInitialize(BA _ba) throws Exception
    {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.ixroza.wsw.WatchListManager");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", WatchListManager.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

public Common __c = null;
public int _fileversion = 0;
/**
 * Holds the watched items in file order until a sort reorders them; _initialize makes items refer
 * to the same List object, so changes through either field are seen by both.
 */
public List _items = null;
/**
 * At most one item is selected: _createitem sets it for IDs with the selected prefix, and
 * _loaditems skips further such IDs once it is set. _initialize, _createitem, _loaditems and
 * _removeitem copy each change into currentStatus.
 */
public _rfavitem _selecteditem = null;
public List items = null;
public _rfavitem currentStatus = null;
/**
 * Module references held by the class; the methods here reach other modules through their static
 * members instead.
 */
public dateutils _dateutils = null;
public com.ixroza.wsw.main _main = null;
public com.ixroza.wsw.AppSettings _appsettings = null;
public com.ixroza.wsw.ScreenPart02 _screenpart02 = null;
public com.ixroza.wsw.CloudSettingsActivity _cloudsettingsactivity = null;
public com.ixroza.wsw.WebSiteWatcherService _apppreferences = null;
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
public com.ixroza.wsw.Translator _translator = null;
public com.ixroza.wsw.HtmlUtils _filestore = null;
public com.ixroza.wsw.starter _starter = null;
public com.ixroza.wsw.BackupService _backupservice = null;
public com.ixroza.wsw.ExportPage _exportpage = null;
public com.ixroza.wsw.BackupManager2 _backupmanager2 = null;
public com.ixroza.wsw.AlarmScheduler2 _alarmscheduler2 = null;
public com.ixroza.wsw.AutoWatchReceiver _autowatchreceiver = null;
public com.ixroza.wsw.ubootreceiver _ubootreceivermodule = null;
public com.ixroza.wsw.BackupModule _backupmodule = null;
public com.ixroza.wsw.FeedParser _feedparser = null;
public com.ixroza.wsw.AccountSettings _accountsettings = null;
public com.ixroza.wsw.ListRefresher _listrefresher = null;
public com.ixroza.wsw.PageSyncModule _pagesyncmodule = null;
public com.ixroza.wsw.ListRowBuilder _listrowbuilder = null;
public com.ixroza.wsw.RssFeedBuilder _rssfeedbuilder = null;
public com.ixroza.wsw.IgnoreFilterModule _ignorefiltermodule = null;
public com.ixroza.wsw.FacebookPageParser _facebookpageparser = null;
public com.ixroza.wsw.FacebookFeedParser _facebookfeedparser = null;
public com.ixroza.wsw.TweetFeedModule _tweetfeedmodule = null;
public com.ixroza.wsw.HttpDateFormatter _httpdateformatter = null;
public com.ixroza.wsw.WswCommands _wswcommands = null;
public com.ixroza.wsw.DropboxAuth _dropboxauth = null;
public com.ixroza.wsw.AlarmHelper _watchstatus = null;
public com.ixroza.wsw.CodeRequestService _coderequestservice = null;
public com.ixroza.wsw.QueryUrlEncoder _queryurlencoder = null;
public com.ixroza.wsw.PageDiffModule _pagediffmodule = null;
public com.ixroza.wsw.DropboxTransfer _dropboxtransfer = null;
public com.ixroza.wsw.AppModules _appmodules = null;
public com.ixroza.wsw.WswPageInjector _wswpageinjector = null;
public com.ixroza.wsw.PunycodeUrlHelper _punycodeurlhelper = null;
public com.ixroza.wsw.RegexTools _regextools = null;
public com.ixroza.wsw.ReminderScheduler _reminderscheduler = null;
public com.ixroza.wsw.EventReceiver _eventreceiver = null;
public com.ixroza.wsw.ScreenPart69 _rssconstants = null;
public com.ixroza.wsw.LauncherActivity _launcheractivity = null;
public com.ixroza.wsw.FeedRowBuilder _feedrowbuilder = null;
public com.ixroza.wsw.ThemeColors _themecolors = null;
public com.ixroza.wsw.UrlHelper _urlhelper = null;
public com.ixroza.wsw.WildcardMatcher _wildcardmatcher = null;
public com.ixroza.wsw.WswStatusModule _wswstatusmodule = null;
public com.ixroza.wsw.httputils2service _httputilsservice = null;

/**
 * Record for one watched item. Fields written by _writeitemfields persist in index and item files;
 * the rest, such as the bTmp flags, bQueued, bCheckRunning, sSortString, nScrollPageDown and
 * nRecheckAfterError, live only in memory and start from their Initialize values on each load.
 */
public static class _rfavitem {
public boolean IsInitialized;
public String sID;
public String sName;
public String sUrl;
public String sEditDate;
public String sCheckDate;
public String sChangeDate;
public String sChangeDateRef;
public String sStatusMsg;
public int nPageType;
public boolean bError;
public boolean bInitialized;
public boolean bFlagged;
public boolean bDisabled;
public boolean bCheckTechnologyBrowser;
public int nScrollPageDown;
public String sIgnoreFilter;
public String sHighlightKeywords;
public boolean bUpdateOnKeywords;
public String sWhiteListText;
public boolean rss_ignore_changed_posts;
public int rss_compare_item;
public int rss_layout;
public int nCheckFrequency;
public int nUserAgent;
public int nWinStatus;
public String sCustomLine;
public int nConvRssID;
public boolean bUseAlternativeUrl;
public boolean bTmpCheckUpdateDetected;
public boolean bTmpRefreshStatus;
public int nRecheckAfterError;
/**
 * Rebuilt by _sortbydate and _sortbystatus just before they sort; between sorts it holds whatever
 * the last sort left.
 */
public String sSortString;
public boolean bQueued;
public boolean bCheckRunning;
/**
 * Sets every string to "" and every number and flag to zero or false, so string calls such as
 * startsWith or equalsIgnoreCase on these fields meet no nulls; IsInitialized is the only field
 * set to true.
 */
public void Initialize() {
IsInitialized = true;
sID = "";
sName = "";
sUrl = "";
sEditDate = "";
sCheckDate = "";
sChangeDate = "";
sChangeDateRef = "";
sStatusMsg = "";
nPageType = 0;
bError = false;
bInitialized = false;
bFlagged = false;
bDisabled = false;
bCheckTechnologyBrowser = false;
nScrollPageDown = 0;
sIgnoreFilter = "";
sHighlightKeywords = "";
bUpdateOnKeywords = false;
sWhiteListText = "";
rss_ignore_changed_posts = false;
rss_compare_item = 0;
rss_layout = 0;
nCheckFrequency = 0;
nUserAgent = 0;
nWinStatus = 0;
sCustomLine = "";
nConvRssID = 0;
bUseAlternativeUrl = false;
bTmpCheckUpdateDetected = false;
bTmpRefreshStatus = false;
nRecheckAfterError = 0;
sSortString = "";
bQueued = false;
bCheckRunning = false;
}
@Override
 public String toString() {return BA.TypeToString(this, false);}}

/**
 * Runs from innerInitialize on every _initialize; the List it creates is not yet initialized,
 * which is why _initialize calls Initialize on it right after.
 */
public String  _class_globals() throws Exception{
// format version written to the index file as "Version"
_fileversion = 2;
_items = new List();
_selecteditem = new _rfavitem();
return "";
}
/**
 * Order matters: innerInitialize first creates the list, then it is initialized and aliased into
 * items, and the placeholder item from _class_globals is dropped, so nothing counts as selected in
 * a new manager.
 */
public String  _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
_items.Initialize();
items = _items;
_selecteditem = (_rfavitem)(anywheresoftware.b4a.keywords.Common.Null);
currentStatus = _selecteditem;
return "";
}
/**
 * Applies only to the selected item, matched by equals against _selecteditem; any other item is
 * left as is. It runs from both _createitem and _readitemfields, so for the selected item these
 * fixed values win over whatever its file stored.
 */
public String  _applydefaults(_rfavitem _item) throws Exception{
if ((_item).equals(_selecteditem)) { 
_item.bCheckTechnologyBrowser = anywheresoftware.b4a.keywords.Common.False;
_item.sIgnoreFilter = "";
_item.sName = Translator._translate(getActivityBA(), "JFJ sbe Jvaqbjf", "JFJ s\u00fce Jvaqbjf");
_item.sUrl = "https://www.vendor.example";
 };
return "";
}
/**
 * Appends the new item before filling it, so it is already in _items if a later step throws. An ID
 * with the selected prefix makes this item the selected one, replacing any earlier selection, and
 * applies the fixed defaults. No duplicate check is made here, so two index entries with one
 * ordinary ID both load.
 */
public _rfavitem  _createitem(String _id) throws Exception{
_rfavitem _i = null;
_i = new _rfavitem();
_i.Initialize();
_items.Add((Object)(_i));
_i.sID = _id;
_i.bCheckRunning = anywheresoftware.b4a.keywords.Common.False;
_i.bQueued = anywheresoftware.b4a.keywords.Common.False;
_i.bInitialized = anywheresoftware.b4a.keywords.Common.False;
_i.nRecheckAfterError = (int) (0);
_i.rss_ignore_changed_posts = anywheresoftware.b4a.keywords.Common.False;
// These RSS defaults match the fallbacks _readitemfields uses when a key is missing.
_i.rss_compare_item = ScreenPart69.compareAuto;
_i.rss_layout = ScreenPart69.modeZero;
if (_id.startsWith(AppSettings._selectedprefix)) { 
_selecteditem = _i;
currentStatus = _selecteditem;
_applydefaults(_i);
 };
return _i;
}
/**
 * Linear search with an exact, case-sensitive match on sID; an empty ID returns Null without
 * scanning, and with duplicate IDs the first in list order wins.
 */
public _rfavitem  _finditem(String _id) throws Exception{
int _i = 0;
_rfavitem _item = null;
if (_id.length()>0) { 
{
final int step3 = 1;
// With an empty list the limit is -1, so the loop body never runs.
final int limit3 = (int) (_items.getSize()-1);
for (_i = (int) (0) ; (step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3); _i = ((int)(0 + _i + step3)) ) {
_item = (_rfavitem)(_items.Get(_i));
if (_item.sID.compareTo(_id)==0) { 
return _item;
 };
 }
};
 };
return (_rfavitem)(anywheresoftware.b4a.keywords.Common.Null);
}
/**
 * Unlike _finditem, this matches ignoring case and still scans on an empty argument, so "" finds
 * the first item whose sUrl is empty.
 */
public _rfavitem  _findbyurl(String _url) throws Exception{
int _i = 0;
_rfavitem _item = null;
{
final int step1 = 1;
final int limit1 = (int) (_items.getSize()-1);
for (_i = (int) (0) ; (step1 > 0 && _i <= limit1) || (step1 < 0 && _i >= limit1); _i = ((int)(0 + _i + step1)) ) {
_item = (_rfavitem)(_items.Get(_i));
if (_item.sUrl.equalsIgnoreCase(_url)) { 
return _item;
 };
 }
};
return (_rfavitem)(anywheresoftware.b4a.keywords.Common.Null);
}
/**
 * Builds the index key prefix; for example "3" gives "b3_", so entry 3's ID is stored under
 * "b3_id".
 */
public String  _keyprefix(String _s) throws Exception{
return "b"+_s+"_";
}
/**
 * Clears the selection and the list first, so a missing file leaves an empty list rather than the
 * old items.
 */
public String  _loaditems(String _dir,String _filen,boolean _hideerror) throws Exception{
KeyValueFile _kv = null;
String _id = "";
int _i = 0;
_rfavitem _item = null;
_selecteditem = (_rfavitem)(anywheresoftware.b4a.keywords.Common.Null);
currentStatus = _selecteditem;
_items.Clear();
if (File.Exists(_dir,_filen)) { 
_kv = new KeyValueFile();
_kv._initialize(ba);
if (_hideerror) { 
_kv._openfile(_dir,_filen,AppSettings._defaultflags);
 }else {
_kv._loadfile(_dir,_filen);
 };
// Reads entries numbered 0 up to AppSettings._maxitems inclusive, so with _maxitems 100 at most
// 101 entries, b0_ to b100_, are read.
_i = 0;
do {
// the first missing entry ends the list
if (!_kv._containskey(_keyprefix(BA.NumberToString(_i))+"id")) { 
return "";
 };
_id = _kv._getstring(_keyprefix(BA.NumberToString(_i))+"id","");
// An entry whose id value is empty is skipped but still uses up its number, so reading goes on.
// Once one selected-prefix ID has loaded, later IDs with that prefix are skipped, which keeps a
// single selected item.
if (_id.length()>0 && (_selecteditem== null || !_id.startsWith(AppSettings._selectedprefix))) { 
_item = _createitem(_id);
_readitemfields(_kv,BA.NumberToString(_i),_item);
// _createitem has already made this the selected item; the reset runs after its fields are read,
// at most once per load.
if ((_item).equals(_selecteditem)) { 
AppSettings._resetselected(getActivityBA());
 };
 };
_i++;
} while (_i <= AppSettings._maxitems);
}
return "";
}
/**
 * An empty _i reads unprefixed keys, as in a single-item .wswdb file; any other value reads the
 * "b<i>_" keys of an index entry. Missing keys fall back to the given defaults, many taken from
 * AppSettings. sID is re-read here, replacing the ID passed to _createitem with the same stored
 * value.
 */
public String  _readitemfields(KeyValueFile _kv,String _i,_rfavitem _item) throws Exception{
String _prefix = "";
if ((_i.equals("")==anywheresoftware.b4a.keywords.Common.False)) { 
_prefix = _keyprefix(_i);}else {
_prefix = "";};
_item.sID = _kv._getstring(_prefix+"id","");
_item.sUrl = _kv._getstring(_prefix+"url","");
_item.sName = _kv._getstring(_prefix+"name","");
_item.sCheckDate = _kv._getstring(_prefix+"checkdate","");
_item.sChangeDate = _kv._getstring(_prefix+"chgdate","");
_item.sChangeDateRef = _kv._getstring(_prefix+"chgdateref","");
_item.sEditDate = _kv._getstring(_prefix+"editdate","");
_item.sStatusMsg = _kv._getstring(_prefix+"statusmsg","");
_item.nPageType = _kv._getint(_prefix+"pagetype",AppSettings._defaultpagetype);
_item.bError = _kv._getboolean(_prefix+"error",anywheresoftware.b4a.keywords.Common.False);
_item.bInitialized = _kv._getboolean(_prefix+"initialized",anywheresoftware.b4a.keywords.Common.False);
_item.bCheckTechnologyBrowser = _kv._getboolean(_prefix+"CheckTechnologyBrowser",anywheresoftware.b4a.keywords.Common.False);
_item.bFlagged = _kv._getboolean(_prefix+"Flagged",anywheresoftware.b4a.keywords.Common.False);
_item.bDisabled = _kv._getboolean(_prefix+"Disabled",anywheresoftware.b4a.keywords.Common.False);
_item.sIgnoreFilter = _kv._getstring(_prefix+"IgnoreFilter","");
_item.sHighlightKeywords = _kv._getstring(_prefix+"HighlightKeywords","");
_item.bUpdateOnKeywords = _kv._getboolean(_prefix+"UpdateOnKeywords",anywheresoftware.b4a.keywords.Common.False);
_item.sCustomLine = _kv._getstring(_prefix+"CustomLine","");
_item.bUseAlternativeUrl = _kv._getboolean(_prefix+"UseAURL",anywheresoftware.b4a.keywords.Common.False);
_item.rss_ignore_changed_posts = _kv._getboolean(_prefix+"RssIgnoreChangedPosts",anywheresoftware.b4a.keywords.Common.False);
_item.rss_compare_item = _kv._getint(_prefix+"RssCompareItem",ScreenPart69.compareAuto);
_item.rss_layout = _kv._getint(_prefix+"RssLayout",ScreenPart69.modeZero);
_item.nCheckFrequency = _kv._getint(_prefix+"Frequency",AppSettings._defaultfrequency);
_item.nUserAgent = _kv._getint(_prefix+"UserAgent",AppSettings._defaultuseragent);
_item.nWinStatus = _kv._getint(_prefix+"WswWinStatus",AlarmHelper._statusnormal);
_item.sWhiteListText = _kv._getstring(_prefix+"WhiteListText","");
// The keyword flag is normalized first; then, for the selected item only, _applydefaults
// overwrites name, URL, ignore filter and browser flag.
_normalizekeywordflag(_item);
_applydefaults(_item);
return "";
}
/**
 * Loads the target list into a separate manager, so this manager's items and selection are
 * untouched. Returns 0 when added, 1 when the ID is already there, and 2 when the list already
 * holds AppSettings._maxitems items or more; for 1 and 2 nothing is written or copied. Example: a
 * target with 100 items and _maxitems 100 gives 2.
 */
public int  _registeritem(int _listnr,_rfavitem _item) throws Exception{
WatchListManager _m = null;
String _targetpath = "";
_m = new WatchListManager();
_m._initialize(ba);
_m._loaditems(Translator._rootdir(getActivityBA()),AppSettings._dirfor(getActivityBA(),_listnr),anywheresoftware.b4a.keywords.Common.False);
// 1: already in the target list, 2: target list is full
if (_m._finditem(_item.sID)!= null) { 
return (int) (1);};
if (_m._items.getSize()>=AppSettings._maxitems) { 
return (int) (2);};
// The same item object is added, so both managers refer to one record.
_m._items.Add((Object)(_item));
// The index is saved before the files are copied, so if a copy throws, the index already lists the
// item.
_m._saveindex(AppSettings._dirfor(getActivityBA(),_listnr),AppSettings._indexnamefor(getActivityBA(),_listnr));
// List numbers 1 to 4 have their own directories; any other number, such as 0 or 5, uses the
// default list directory.
switch (_listnr) {
case 1: {
_targetpath = AppSettings._list1dir(getActivityBA());
 break; }
case 2: {
_targetpath = AppSettings._list2dir(getActivityBA());
 break; }
case 3: {
_targetpath = AppSettings._list3dir(getActivityBA());
 break; }
case 4: {
_targetpath = AppSettings._list4dir(getActivityBA());
 break; }
default: {
_targetpath = AppSettings._defaultlistdir(getActivityBA());
 break; }
}
;
// Five HTML files named after the item ID are copied from the watch directory into the target
// list's directory under the same names.
Translator._copytemplate(getActivityBA(),AppSettings._watchdir(getActivityBA()),_item.sID+"_chg.htm",_targetpath,_item.sID+"_chg.htm");
Translator._copytemplate(getActivityBA(),AppSettings._watchdir(getActivityBA()),_item.sID+"_new.htm",_targetpath,_item.sID+"_new.htm");
Translator._copytemplate(getActivityBA(),AppSettings._watchdir(getActivityBA()),_item.sID+"_old.htm",_targetpath,_item.sID+"_old.htm");
Translator._copytemplate(getActivityBA(),AppSettings._watchdir(getActivityBA()),_item.sID+"_orinew.htm",_targetpath,_item.sID+"_orinew.htm");
Translator._copytemplate(getActivityBA(),AppSettings._watchdir(getActivityBA()),_item.sID+"_oriold.htm",_targetpath,_item.sID+"_oriold.htm");
return (int) (0);
}
/**
 * Finds the item by IndexOf; an item not in the list is ignored. When the selected item is
 * removed, the selection is cleared first. Files on disk are not touched here.
 */
public String  _removeitem(_rfavitem _item) throws Exception{
int _pos = 0;
_pos = _items.IndexOf((Object)(_item));
if (_pos>=0) { 
if (_item.equals((Object)(_selecteditem))) { 
_selecteditem = (_rfavitem)(anywheresoftware.b4a.keywords.Common.Null);
currentStatus = _selecteditem;
 };
_items.RemoveAt(_pos);
 };
return "";
}
/**
 * Reloads from AppSettings._loaddir with errors shown. History files are pruned only when history
 * is in use and storage is ready and accessible; when history is off and _clearhistory is set, the
 * whole "_history" directory under the root is cleared instead.
 */
public String  _reload() throws Exception{
_loaditems(Translator._rootdir(getActivityBA()),AppSettings._loaddir(getActivityBA()),anywheresoftware.b4a.keywords.Common.False);
if (AppSettings._usehistoryfiles) { 
if (AppSettings._isstorageready(getActivityBA()) && AppSettings._hasaccess(getActivityBA())) { 
_migratehistory();
 };
 }else if(AppSettings._clearhistory) { 
if (File.Exists(Translator._withseparator(getActivityBA(),Translator._rootdir(getActivityBA()))+"_history","")) { 
Translator._cleardirectory(getActivityBA(),Translator._withseparator(getActivityBA(),Translator._rootdir(getActivityBA()))+"_history");
 };
 };
return "";
}
/**
 * Two passes. First, each listed item takes its check state (dates, error, status, page type,
 * window status) from its own .wswdb file while keeping index-held settings such as name and URL.
 * Second, .wswdb files in the watch directory with no list entry are added. The result is saved,
 * and reloaded only when files were added.
 */
public String  _rebuildlist() throws Exception{
int _i = 0;
_rfavitem _item = null;
_rfavitem _tmp = null;
List _filelist = null;
String _fname = "";
String _fnameprefix = "";
boolean _needreload = false;
{
final int step2 = -1;
final int limit2 = (int) (0);
for (_i = (int) (_items.getSize()-1) ; (step2 > 0 && _i <= limit2) || (step2 < 0 && _i >= limit2); _i = ((int)(0 + _i + step2)) ) {
_item = (_rfavitem)(_items.Get(_i));
// This temporary record is never added to the list; it only carries file values, and since it is
// not the selected item, _applydefaults leaves it alone.
_tmp = new _rfavitem();
_loaditemfile(_tmp,_item.sID,anywheresoftware.b4a.keywords.Common.False);
_item.sChangeDate = _tmp.sChangeDate;
_item.sChangeDateRef = _tmp.sChangeDateRef;
_item.sCheckDate = _tmp.sCheckDate;
_item.bInitialized = _tmp.bInitialized;
_item.bError = _tmp.bError;
_item.sStatusMsg = _tmp.sStatusMsg;
_item.nPageType = _tmp.nPageType;
_item.nWinStatus = _tmp.nWinStatus;
 }
};
_filelist = new List();
_filelist.Initialize();
// The ListFiles result replaces the list created above; a null result skips the scan for new
// files.
_filelist = File.ListFiles(AppSettings._watchdir(getActivityBA()));
_needreload = anywheresoftware.b4a.keywords.Common.False;
if (_filelist!= null) { 
{
final int step16 = -1;
final int limit16 = (int) (0);
for (_i = (int) (_filelist.getSize()-1) ; (step16 > 0 && _i <= limit16) || (step16 < 0 && _i >= limit16); _i = ((int)(0 + _i + step16)) ) {
// Stops adding files once the list holds more than AppSettings._maxitems entries.
if (_items.getSize()>AppSettings._maxitems) { 
break;};
_fname = BA.ObjectToString(_filelist.Get(_i));
// only *.wswdb files are watch item files
if (_fname.toLowerCase().endsWith(".wswdb")==anywheresoftware.b4a.keywords.Common.False) { 
continue;
 };
// The ID is the file name up to its first dot; for example "abc.def.wswdb" gives "abc".
_fnameprefix = _fname.substring((int) (0),_fname.indexOf("."));
if (_finditem(_fnameprefix)== null) { 
_item = new _rfavitem();
_item.Initialize();
_loaditemfile(_item,_fnameprefix,anywheresoftware.b4a.keywords.Common.False);
_items.Add((Object)(_item));
// Newly added items are re-read by the reload below through _loaditems, so the selection rules of
// _createitem apply to them too.
_needreload = anywheresoftware.b4a.keywords.Common.True;
 };
 }
};
 };
AlarmHelper._refreshallcustomlines(getActivityBA());
// Saving before the reload is needed: _reload reads the index from disk, so without this save the
// added items would be dropped.
_saveall();
if (_needreload) { 
_reload();};
return "";
}
/**
 * Deletes "_history" files whose prefix is not the ID of a current item. A delete decision is made
 * only when a file's prefix differs from the previous file's, and it is reused for following files
 * with the same prefix, so _finditem is not called for each file.
 */
public String  _migratehistory() throws Exception{
List _filelist = null;
String _fname = "";
String _prefix = "";
String _oldprefix = "";
boolean _todelete = false;
int _i = 0;
// Repeats the checks _reload makes, so this method can also be called on its own.
if (AppSettings._usehistoryfiles && AppSettings._isstorageready(getActivityBA()) && AppSettings._hasaccess(getActivityBA())) { 
if (File.Exists(Translator._withseparator(getActivityBA(),Translator._rootdir(getActivityBA()))+"_history","")) { 
_filelist = new List();
_filelist.Initialize();
_filelist = File.ListFiles(Translator._withseparator(getActivityBA(),Translator._rootdir(getActivityBA()))+"_history");
_filelist.Sort(anywheresoftware.b4a.keywords.Common.False);
_todelete = anywheresoftware.b4a.keywords.Common.False;
_oldprefix = "";
{
final int step8 = -1;
final int limit8 = (int) (0);
for (_i = (int) (_filelist.getSize()-1) ; (step8 > 0 && _i <= limit8) || (step8 < 0 && _i >= limit8); _i = ((int)(0 + _i + step8)) ) {
_fname = BA.ObjectToString(_filelist.Get(_i));
// The prefix is the text before the first "-", or the whole name when there is none; for example
// "abc-2.htm" gives "abc".
_prefix = _fname.substring((int) (0),_fname.indexOf("-")>=0 ? _fname.indexOf("-") : _fname.length());
if ((_prefix.equals(_oldprefix)==anywheresoftware.b4a.keywords.Common.False)) { 
// history files whose item no longer exists are deleted
_todelete = _finditem(_prefix)== null;
_oldprefix = _prefix;
 };
if (_todelete) { 
Translator._deletefile(getActivityBA(),Translator._withseparator(getActivityBA(),Translator._rootdir(getActivityBA()))+"_history",_fname);
 };
 }
};
 };
 };
return "";
}
/**
 * Saves the current list under AppSettings._loaddir, the same name _reload loads from, with
 * AppSettings._indexfilename as the list name.
 */
public String  _saveall() throws Exception{
_saveindex(AppSettings._loaddir(getActivityBA()),AppSettings._indexfilename(getActivityBA()));
return "";
}
/**
 * Entries are numbered from 0 in list order with no gaps, which matches _loaditems stopping at the
 * first missing number.
 */
public String  _saveindex(String _dir,String _listname) throws Exception{
KeyValueFile _kv = null;
int _i = 0;
_rfavitem _item = null;
int _entries = 0;
int _flagged = 0;
_kv = new KeyValueFile();
_kv._initialize(ba);
_kv._putint("Version",_fileversion);
_kv._putstring("AppSaveTime",Translator._nowstamp(getActivityBA()));
// _listname is stored only as the SyncListName value; the file itself is named by _dir.
_kv._putstring("SyncListName",_listname);
_i = (int) (0);
_entries = (int) (0);
_flagged = (int) (0);
{
final anywheresoftware.b4a.BA.IterableList group6 = _items;
final int groupLen6 = group6.getSize()
;int index6 = 0;
;
for (; index6 < groupLen6;index6++){
_item = (_rfavitem)(group6.Get(index6));
_writeitemfields(_kv,BA.NumberToString(_i),_item);
_entries = (int) (_entries+1);
// Counts the items AlarmHelper._isactive reports as active; these counts feed the per-list
// counters below.
if (AlarmHelper._isactive(getActivityBA(),_item)) { 
_flagged = (int) (_flagged+1);
 };
_i = (int) (_i+1);
 }
};
// The counters change only when _dir equals one of the five list names; for any other name they
// keep their old values.
if (_dir.equals(AppSettings._listname1(getActivityBA()))) { 
AppSettings.nListCnt1 = _entries;
AppSettings.nListChanged1 = _flagged;
 }else if(_dir.equals(AppSettings._listname2(getActivityBA()))) { 
AppSettings.nListCnt2 = _entries;
AppSettings.nListChanged2 = _flagged;
 }else if(_dir.equals(AppSettings._listname3(getActivityBA()))) { 
AppSettings.nListCnt3 = _entries;
AppSettings.nListChanged3 = _flagged;
 }else if(_dir.equals(AppSettings._listname4(getActivityBA()))) { 
AppSettings.nListCnt4 = _entries;
AppSettings.nListChanged4 = _flagged;
 }else if(_dir.equals(AppSettings._listname5(getActivityBA()))) { 
AppSettings.nListCnt5 = _entries;
AppSettings.nListChanged5 = _flagged;
 };
// Saved under the root directory with _dir as the file name, the place _loaditems reads when given
// that name.
_kv._savefile(Translator._rootdir(getActivityBA()),_dir);
return "";
}
/**
 * Reads "<id>.wswdb" from the backup or watch directory with unprefixed keys; _saveitem writes the
 * same file name, so both must agree on directory and suffix.
 */
public String  _loaditemfile(_rfavitem _item,String _id,boolean _frombackup) throws Exception{
KeyValueFile _kv = null;
_kv = new KeyValueFile();
_kv._initialize(ba);
if (_frombackup) { 
_kv._loadfile(AppSettings._backupdir(getActivityBA()),_id+".wswdb");
 }else {
_kv._loadfile(AppSettings._watchdir(getActivityBA()),_id+".wswdb");
 };
_readitemfields(_kv,"",_item);
return "";
}
public String  _saveitem(_rfavitem _item,boolean _tobackup) throws Exception{
KeyValueFile _kv = null;
_kv = new KeyValueFile();
_kv._initialize(ba);
_writeitemfields(_kv,"",_item);
if (_tobackup) { 
_kv._savefile(AppSettings._backupdir(getActivityBA()),_item.sID+".wswdb");
 }else {
_kv._savefile(AppSettings._watchdir(getActivityBA()),_item.sID+".wswdb");
 };
return "";
}
/**
 * The key is "1" for active items or "0" otherwise, followed by the change date; the descending
 * case-insensitive sort puts active items first and, within each group, larger change-date strings
 * first. Example: an active item dated D gets "1D", which sorts ahead of any key starting with
 * "0".
 */
public String  _sortbydate() throws Exception{
int _i = 0;
_rfavitem _item = null;
{
final int step2 = 1;
final int limit2 = (int) (_items.getSize()-1);
for (_i = (int) (0) ; (step2 > 0 && _i <= limit2) || (step2 < 0 && _i >= limit2); _i = ((int)(0 + _i + step2)) ) {
_item = (_rfavitem)(_items.Get(_i));
if (AlarmHelper._isactive(getActivityBA(),_item)) { 
_item.sSortString = "1"+_item.sChangeDate;
 }else {
_item.sSortString = "0"+_item.sChangeDate;
 };
 }
};
_items.SortTypeCaseInsensitive("sSortString",anywheresoftware.b4a.keywords.Common.False);
return "";
}
public String  _sortbystatus() throws Exception{
int _i = 0;
_rfavitem _item = null;
{
final int step2 = 1;
final int limit2 = (int) (_items.getSize()-1);
for (_i = (int) (0) ; (step2 > 0 && _i <= limit2) || (step2 < 0 && _i >= limit2); _i = ((int)(0 + _i + step2)) ) {
_item = (_rfavitem)(_items.Get(_i));
// Only the first character of this key survives the step below, so the old sSortString contents do
// not matter.
if (AlarmHelper._isactive(getActivityBA(),_item)) { 
_item.sSortString = "1"+_item.sSortString;
 }else {
_item.sSortString = "0"+_item.sSortString;
 };
// The final key is the active prefix, then "1" or "0" by bFlagged, then the change date, so a descending sort puts
// active items first and flagged items first within each group.
if (_item.bFlagged) { 
_item.sSortString = _item.sSortString.substring(0,1)+"1"+_item.sChangeDate;
 }else {
_item.sSortString = _item.sSortString.substring(0,1)+"0"+_item.sChangeDate;
 };
 }
};
// Example: an active, flagged item with date D gets "11D" and an inactive, unflagged one "00D";
// descending order puts "11" keys first, then "10", "01" and "00".
_items.SortTypeCaseInsensitive("sSortString",anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Clears bUpdateOnKeywords whenever sHighlightKeywords is empty; it runs on both read and write,
 * so such a flag never survives either.
 */
public String  _normalizekeywordflag(_rfavitem _item) throws Exception{
if (_item.sHighlightKeywords.length()==0) { 
_item.bUpdateOnKeywords = anywheresoftware.b4a.keywords.Common.False;
 };
return "";
}
/**
 * Acknowledges a change on an active item: the status returns to normal, the reference date
 * catches up with the change date, and the item file is saved at once. Inactive items are left as
 * they are.
 */
public String  _updatewinstatus(_rfavitem _item) throws Exception{
if (AlarmHelper._isactive(getActivityBA(),_item)) { 
_item.nWinStatus = AlarmHelper._statusnormal;
_item.sChangeDateRef = _item.sChangeDate;
_saveitem(_item,anywheresoftware.b4a.keywords.Common.False);
// Compares with the selected item of AppSettings._currentlist, which may be a different manager
// from this one.
if ((_item).equals(AppSettings._currentlist._selecteditem)) { 
AppSettings._pendingselectid = AppSettings._noneselectid;
 };
 };
return "";
}
/**
 * Mirrors _readitemfields key for key; a key added to one must be added to the other. The keyword
 * flag is normalized first, so a true UpdateOnKeywords is never written beside empty keywords.
 */
public String  _writeitemfields(KeyValueFile _kv,String _i,_rfavitem _item) throws Exception{
String _prefix = "";
if ((_i.equals("")==anywheresoftware.b4a.keywords.Common.False)) { 
_prefix = _keyprefix(_i);}else {
_prefix = "";};
_normalizekeywordflag(_item);
_kv._putstring(_prefix+"id",_item.sID);
_kv._putstring(_prefix+"url",_item.sUrl);
_kv._putstring(_prefix+"name",_item.sName);
_kv._putstring(_prefix+"checkdate",_item.sCheckDate);
_kv._putstring(_prefix+"chgdate",_item.sChangeDate);
_kv._putstring(_prefix+"chgdateref",_item.sChangeDateRef);
_kv._putstring(_prefix+"editdate",_item.sEditDate);
_kv._putstring(_prefix+"statusmsg",_item.sStatusMsg);
_kv._putint(_prefix+"pagetype",_item.nPageType);
_kv._putboolean(_prefix+"error",_item.bError);
_kv._putboolean(_prefix+"initialized",_item.bInitialized);
_kv._putboolean(_prefix+"CheckTechnologyBrowser",_item.bCheckTechnologyBrowser);
_kv._putboolean(_prefix+"Flagged",_item.bFlagged);
_kv._putboolean(_prefix+"Disabled",_item.bDisabled);
_kv._putstring(_prefix+"IgnoreFilter",_item.sIgnoreFilter);
_kv._putstring(_prefix+"HighlightKeywords",_item.sHighlightKeywords);
// Written only when keywords are enabled; otherwise the key is absent and a later read gives
// false.
if (AppSettings._keywordsenabled) { 
_kv._putboolean(_prefix+"UpdateOnKeywords",_item.bUpdateOnKeywords);
 };
_kv._putstring(_prefix+"CustomLine",_item.sCustomLine);
_kv._putboolean(_prefix+"UseAURL",_item.bUseAlternativeUrl);
_kv._putboolean(_prefix+"RssIgnoreChangedPosts",_item.rss_ignore_changed_posts);
_kv._putint(_prefix+"RssCompareItem",_item.rss_compare_item);
_kv._putint(_prefix+"RssLayout",_item.rss_layout);
_kv._putint(_prefix+"Frequency",_item.nCheckFrequency);
_kv._putint(_prefix+"UserAgent",_item.nUserAgent);
_kv._putint(_prefix+"WswWinStatus",_item.nWinStatus);
_kv._putstring(_prefix+"WhiteListText",_item.sWhiteListText);
return "";
}
/**
 * Records the sender for the current call and reports every name as not found, so no sub of this
 * class runs through this path.
 */
@Override
public Object callSub(String method, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
/**
 * Clears the queued and running marks that a killed check run left on the items.
 */
public String  reset() throws Exception{
int _i = 0;
_rfavitem _item = null;
// Changes only these two in-memory marks; nothing is saved, and _writeitemfields does not write
// either field.
for (_i = 0; _i <= _items.getSize()-1; _i++) {
_item = (_rfavitem)(_items.Get(_i));
_item.bQueued = anywheresoftware.b4a.keywords.Common.False;
_item.bCheckRunning = anywheresoftware.b4a.keywords.Common.False;
}
return "";
}
/**
 * Marks the item's row for repainting; the list refresher repaints the marked rows.
 */
public String  _refreshitemview(_rfavitem _item,boolean _scrollto) throws Exception{
_item.bTmpRefreshStatus = anywheresoftware.b4a.keywords.Common.True;
return "";
}
/**
 * Queues the item for the check service and starts a check run if none is running.
 */
public String  queueItem(_rfavitem _item) throws Exception{
// The start call depends on the boolean from AccountSettings._queueitem; when it is false, no run
// is started from here.
if (AccountSettings._queueitem(getActivityBA(),_item)) { 
AccountSettings._startqueue(getActivityBA(),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
}
