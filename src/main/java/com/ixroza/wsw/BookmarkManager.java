/*
 * Keeps an in-memory list of bookmark records, merges incoming records into it, and stores it as
 * indexed keys in a key-value file in the app's data folder. _initialize must run first: it sets
 * up the BA context, runs _class_globals to create the list and defaults, then initializes the
 * list. Records enter through _loadfromfile, _mergefromfile or _upsertitem, and all of these go
 * through _additem, which also raises the shared pending-new flag. _markallasseen and
 * _openbookmarkitemref clear per-record flags and write back through _savetofile, which first
 * sorts by publication ID and trims the list to _maxitems.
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

public class BookmarkManager extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so one sub table is shared by every instance; only the first instance to initialize
     * fills it, and later instances reuse it.
     */
    private static HashMap<String, Method> htSubs;
    /**
     * Creates the BA context only once per instance, so calling _initialize again keeps the
     * existing context but still re-runs class_globals below.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new anywheresoftware.b4a.BA(_ba, this, htSubs, "com.ixroza.wsw.BookmarkManager");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // Either branch runs class_globals, which creates a fresh _items list and resets the
        // defaults before _initialize goes on to initialize that list.
        if (anywheresoftware.b4a.BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", com.ixroza.wsw.BookmarkManager.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 @Override
	public Object callSub(String sub, Object sender, Object[] args) throws Exception {
		// Records the caller as the current sender, then returns the SubNotFound marker whatever
		// sub name is passed.
		BA.senderHolder.set(sender);
		return BA.SubDelegator.SubNotFound;
	}
public Common __c = null;
/**
 * Set by _additem whenever a record arrives flagged as new, and cleared only by _loadfromfile
 * (before reading) and _markallasseen.
 */
public boolean _newitemspending = false;
public List _items = null;
/**
 * Upper bound on stored records; _trimitems enforces it on every save, not on every add, so the
 * in-memory list can briefly hold more.
 */
public int _maxitems = 0;
/**
 * Written to the file under the "Version" key on each save; loading does not read it back.
 */
public int _dataversion = 0;
/**
 * Set to the same List object as _items in _initialize, so changes through either field are seen
 * by both.
 */
public List _itemlist = null;
public dateutils _dateutils = null;
public com.ixroza.wsw.main _main = null;
public com.ixroza.wsw.AppSettings _browserstate = null;
public com.ixroza.wsw.ScreenPart02 _screenpart02 = null;
public com.ixroza.wsw.CloudSettingsActivity _cloudsettings = null;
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
public com.ixroza.wsw.FavBrowserActivity _favbrowser = null;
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
public com.ixroza.wsw.ErrorLogActivity2 _errorlogger = null;
public com.ixroza.wsw.HtmlUtils _importer = null;
public com.ixroza.wsw.Translator _localestrings = null;
public com.ixroza.wsw.ExportPage _exportpage = null;
public com.ixroza.wsw.BackupManager2 _cookiejar = null;
public com.ixroza.wsw.AlarmScheduler2 _avatarview = null;
public com.ixroza.wsw.AutoWatchReceiver _headerlabel = null;
public com.ixroza.wsw.BackupModule _statusbanner = null;
public com.ixroza.wsw.BackupService _footerpanel = null;
public com.ixroza.wsw.starter _starter = null;
public com.ixroza.wsw.ubootreceiver _ubootreceiver = null;
public com.ixroza.wsw.httputils2service _httpclientservice = null;
public com.ixroza.wsw.AccountSettings _networkstatus = null;
public com.ixroza.wsw.WebSiteWatcherService _downloadprogress = null;
public com.ixroza.wsw.PageSyncModule _pagecounter = null;
public com.ixroza.wsw.ListRowBuilder _thumbnailcache = null;
public com.ixroza.wsw.RssFeedBuilder _rssfeedbuilder = null;
public com.ixroza.wsw.FacebookFeedParser _facebookfeedparser = null;
public com.ixroza.wsw.FacebookPageParser _splashtimer = null;
public com.ixroza.wsw.FeedParser _dialogbuilder = null;
public com.ixroza.wsw.TweetFeedModule _searchbox = null;
public com.ixroza.wsw.HttpDateFormatter _thememanager2 = null;
public com.ixroza.wsw.WswCommands _exportwriter = null;
public com.ixroza.wsw.DropboxAuth _cloudmanager = null;
public com.ixroza.wsw.CodeRequestService _cacternetmonitor = null;
public com.ixroza.wsw.QueryUrlEncoder _archivereader = null;
public com.ixroza.wsw.AlarmHelper _remindermanager = null;
public com.ixroza.wsw.ListRefresher _statisticsdb = null;
public com.ixroza.wsw.IgnoreFilterModule _ignorefiltermanager = null;
public com.ixroza.wsw.PageDiffModule _wikimanager = null;
public com.ixroza.wsw.DropboxTransfer _localedetector = null;
public com.ixroza.wsw.AppModules _cachedstrings = null;
public com.ixroza.wsw.WswPageInjector _cachedurlhandler = null;
public com.ixroza.wsw.PunycodeUrlHelper _starcount = null;
public com.ixroza.wsw.RegexTools _chrome = null;
public com.ixroza.wsw.ReminderScheduler _preferencecache = null;
public com.ixroza.wsw.EventReceiver _ziptools = null;
public com.ixroza.wsw.ScreenPart69 _screenpart69 = null;
public com.ixroza.wsw.LauncherActivity _mainmenu = null;
public com.ixroza.wsw.ThemeColors _webviewhelper = null;
public com.ixroza.wsw.UrlHelper _debug = null;
public com.ixroza.wsw.WildcardMatcher _slider = null;
public com.ixroza.wsw.FeedRowBuilder _quotemanager = null;
public com.ixroza.wsw.WswStatusModule _storetool = null;
/**
 * Order matters: innerInitialize creates _items through class_globals, and only then can the list
 * be initialized and aliased.
 */
public String  _initialize(anywheresoftware.b4a.BA ba) throws Exception {
innerInitialize(ba);
_items.Initialize();
_itemlist = _items;
return "";
}
public String  _class_globals() throws Exception{
// Replaces any previous list, so running class_globals again drops all records held in memory.
_items = new List();
_dataversion = (int) (1);
_newitemspending = __c.False;
_maxitems = (int) (30);
return "";
}
/**
 * Appends a fully populated record to the end of the list and returns it; there is no duplicate
 * check here, so callers that need one bookmark ID per entry must go through _upsertitem.
 */
public _rwinbookmarkitem  _additem(String _pubdateid,String _bookmarkid,String _title,String _url,String _status,String _chgdate,String _folderpath,String _pagetype,String _fileid,boolean _bnewitem,boolean _bunreadapp,boolean _bcachefileexists,String _uplerrmsg) throws Exception{
_rwinbookmarkitem _item = null;
_item = new _rwinbookmarkitem();
_item.Initialize();
// The record is added before its fields are set; this works because the list holds the same object
// that is filled in below.
_items.Add(_item);
_item.sBookmarkID = _bookmarkid;
_item.sPubDateID = _pubdateid;
_item.sTitle = _title;
_item.sUrl = _url;
_item.sStatus = _status;
_item.sFolderPath = _folderpath;
_item.sPageType = _pagetype;
_item.sFileID = _fileid;
_item.sChgDate = _chgdate;
_item.bNewItem = _bnewitem;
_item.bUnreadApp = _bunreadapp;
_item.bCacheFileExists = _bcachefileexists;
_item.sCacheFileUploadErrMsg = _uplerrmsg;
// Only raises the pending flag; a record added with bNewItem false never lowers it.
if (_bnewitem) { 
_newitemspending = __c.True;
 };
return _item;
}
/**
 * Sorting descending on sPubDateID puts the newest IDs first, so removing from the tail drops the
 * oldest. For example, with 32 records and _maxitems 30, the two lowest IDs are removed.
 */
public String  _trimitems() throws Exception{
// Sort by publication ID, highest first, and drop everything beyond maxItems
_items.SortTypeCaseInsensitive("sPubDateID",false);
while (_items.getSize()>_maxitems) {
_items.RemoveAt((int) (_items.getSize()-1));
 }
;
return "";
}
// Key prefix of a stored entry: "bf<index>_"
public String  _keyprefix(String _itemindex) throws Exception{
return "bf"+_itemindex+"_";
}
/**
 * Builds the same key prefix as _keyprefix, but from an int; for example, 3 gives "bf3_".
 */
public String  _keyprefixbyindex(int _i) throws Exception{
return "bf"+BA.NumberToString(_i)+"_";
}
/**
 * Scans every record and keeps the largest sPubDateID according to Translator's ">" comparison;
 * returns "" for an empty list.
 */
public String  _getlatestpubdateid() throws Exception{
int _i = 0;
_rwinbookmarkitem _newitem = null;
String _maxpubdid = "";
{
final int step4 = 1;
final int limit4 = (int) (_items.getSize()-1);
for (_i = (int) (0) ; (step4 > 0 && _i <= limit4) || (step4 < 0 && _i >= limit4); _i = ((int)(0 + _i + step4))  ) {
_newitem = (_rwinbookmarkitem)(_items.Get(_i));
// Starting from "", the first record with a non-empty ID normally replaces the initial value.
if (Translator._comparestrings(getActivityBA(),_newitem.sPubDateID,">",_maxpubdid)) { 
_maxpubdid = _newitem.sPubDateID;
 };
 }
};
return _maxpubdid;
}
/**
 * Returns the position of the first record whose bookmark ID matches ignoring case, or -1 if there
 * is none.
 */
public int  _indexofbookmark(String _bookmarkid) throws Exception{
int _i = 0;
_rwinbookmarkitem _item = null;
{
final int step2 = 1;
final int limit2 = (int) (_items.getSize()-1);
for (_i = (int) (0) ; (step2 > 0 && _i <= limit2) || (step2 < 0 && _i >= limit2); _i = ((int)(0 + _i + step2))  ) {
_item = (_rwinbookmarkitem)(_items.Get(_i));
if (_item.sBookmarkID.equalsIgnoreCase(_bookmarkid)) { 
return _i;
 };
 }
};
return (int) (-1);
}
/**
 * Replaces any record with the same bookmark ID by a new one and returns whether that record
 * counts as new. An unknown ID is always new and unread.
 */
public boolean  _upsertitem(String _pubdateid,String _bookmarkid,String _title,String _url,String _status,String _chgdate,String _folderpath,String _pagetype,String _fileid,boolean _bcachefileexists,String _uplerrmsg) throws Exception{
boolean _bnewitem = false;
boolean _bunreadapp = false;
int _idx = 0;
_rwinbookmarkitem _rolditem = null;
_bnewitem = __c.True;
_bunreadapp = __c.True;
// Lookup ignores case, so "AB" and "ab" replace each other.
_idx = _indexofbookmark(_bookmarkid);
if (_idx!=-1) { 
_rolditem = (_rwinbookmarkitem)(_items.Get(_idx));
// an existing entry only stays "not new" while its change date is the same
if (_rolditem.bNewItem==__c.False && _rolditem.sChgDate.equals(_chgdate)) { 
_bnewitem = __c.False;
 }else {
_bnewitem = __c.True;
 };
// Read state carries over only when the record stays not new; any new change marks it unread
// again.
if (_rolditem.bUnreadApp==__c.False && _bnewitem==__c.False) { 
_bunreadapp = __c.False;
 }else {
_bunreadapp = __c.True;
 };
// The old entry is removed and the replacement is appended at the end, so its position changes
// until the next sort in _trimitems.
_items.RemoveAt(_idx);
 };
_additem(_pubdateid,_bookmarkid,_title,_url,_status,_chgdate,_folderpath,_pagetype,_fileid,_bnewitem,_bunreadapp,_bcachefileexists,_uplerrmsg);
return _bnewitem;
}
/**
 * Returns true as soon as one record has no cache file; an empty list gives false.
 */
public boolean  _hasmissingcachefiles() throws Exception{
int _i = 0;
_rwinbookmarkitem _item = null;
{
final int step2 = 1;
final int limit2 = (int) (_items.getSize()-1);
for (_i = (int) (0) ; (step2 > 0 && _i <= limit2) || (step2 < 0 && _i >= limit2); _i = ((int)(0 + _i + step2))  ) {
_item = (_rwinbookmarkitem)(_items.Get(_i));
if (!_item.bCacheFileExists) { 
return true;
 };
 }
};
return false;
}
/**
 * Reads the records stored at the given path without touching the in-memory list, and reports
 * whether the file's highest publication ID differs from the latest one held in memory.
 */
public boolean  _hasneweritems(String _path) throws Exception{
KeyValueFile _cfg = null;
int _i = 0;
String _maxstored = "";
String _remoteid = "";
_cfg = new KeyValueFile();
_cfg._initialize(ba);
_cfg._loadfrompath(_path);
_i = (int) (0);
// Indexes are read from 0 upward and the loop stops at the first index without a pubdateid key, so
// any entries after a gap are ignored.
while (_cfg._containskey(_keyprefixbyindex(_i)+"pubdateid")) {
_remoteid = _cfg._getstring(_keyprefixbyindex(_i)+"pubdateid","");
if (Translator._comparestrings(getActivityBA(),_remoteid,">",_maxstored)) { 
_maxstored = _remoteid;
 };
_i = (int) (_i+1);
 }
;
// A file with no entries, or only empty IDs, leaves _maxstored as "" and gives false; otherwise
// any mismatch, higher or lower, gives true.
return !_maxstored.equals("") && !_getlatestpubdateid().equals(_maxstored);
}
public boolean  _hasnewitems() throws Exception{
return _newitemspending;
}
/**
 * Upserts every stored entry from the given path into the list and saves only if at least one came
 * back as new. Returns that same result.
 */
public boolean  _mergefromfile(String _path) throws Exception{
KeyValueFile _cfg = null;
boolean _addedany = false;
int _i = 0;
String _pubdate = "";
String _bookmarkid = "";
String _title = "";
String _url = "";
String _status = "";
String _chgdate = "";
String _folderpath = "";
String _pagetype = "";
String _fileid = "";
boolean _cachefileexists = false;
String _uplerrmsg = "";
_cfg = new KeyValueFile();
_cfg._initialize(ba);
_cfg._loadfrompath(_path);
_addedany = __c.False;
_i = (int) (0);
// Stops at the first index without a pubdateid key, as in _hasneweritems.
while (_cfg._containskey(_keyprefixbyindex(_i)+"pubdateid")) {
_pubdate = _cfg._getstring(_keyprefixbyindex(_i)+"pubdateid","");
_bookmarkid = _cfg._getstring(_keyprefixbyindex(_i)+"id","");
_title = _cfg._getstring(_keyprefixbyindex(_i)+"title","");
_url = _cfg._getstring(_keyprefixbyindex(_i)+"url","");
_status = _cfg._getstring(_keyprefixbyindex(_i)+"status","");
_chgdate = _cfg._getstring(_keyprefixbyindex(_i)+"chgdate","");
_folderpath = _cfg._getstring(_keyprefixbyindex(_i)+"folderpath","");
_pagetype = _cfg._getstring(_keyprefixbyindex(_i)+"pagetype","");
_fileid = _cfg._getstring(_keyprefixbyindex(_i)+"fileid","");
_cachefileexists = _cfg._getboolean(_keyprefixbyindex(_i)+"cachefile",false);
_uplerrmsg = _cfg._getstring(_keyprefixbyindex(_i)+"uplerrmsg","");
// Entries with an empty pub date or ID are skipped before the upsert runs, because of
// short-circuit evaluation; only a true upsert result sets _addedany.
if (_pubdate.length()>0 && _bookmarkid.length()>0 && _upsertitem(_pubdate,_bookmarkid,_title,_url,_status,_chgdate,_folderpath,_pagetype,_fileid,_cachefileexists,_uplerrmsg)) { 
_addedany = __c.True;
 };
_i = (int) (_i+1);
 }
;
// When nothing is new, updates made by the upserts stay in memory only and are not written.
if (_addedany) { 
_savetofile();
return __c.True;
 }else {
return __c.False;
 }
}
/**
 * Replaces the in-memory list with the records stored in the data folder's bookmark file,
 * restoring each record's new, unread and cache flags.
 */
public String  _loadfromfile() throws Exception{
KeyValueFile _cfg = null;
int _i = 0;
String _p = "";
String _pubdate = "";
String _bookmarkid = "";
String _title = "";
String _url = "";
String _status = "";
String _folderpath = "";
String _pagetype = "";
String _fileid = "";
String _chgdate = "";
boolean _newitem = false;
boolean _unreadapp = false;
boolean _cachefileexists = false;
String _uplerrmsg = "";
// Reset first so that only records loaded with newitem true raise the flag again through _additem.
_newitemspending = __c.False;
// If the file is missing, the existing list is kept as it is; it is cleared only when a file is
// there to load.
if (File.Exists(Translator._getdatafolder(getActivityBA()),AppSettings._bookmarkfilename)) { 
_cfg = new KeyValueFile();
_cfg._initialize(ba);
_cfg._loadfile(Translator._getdatafolder(getActivityBA()),AppSettings._bookmarkfilename);
_items.Clear();
_i = (int) (0);
// Reads indexes 0, 1, 2 and so on, stopping at the first missing pubdateid key; _savetofile writes
// indexes without gaps, so a saved list is read back in full.
while (_cfg._containskey(_keyprefix(BA.NumberToString(_i))+"pubdateid")) {
_p = _keyprefix(BA.NumberToString(_i));
_pubdate = _cfg._getstring(_p+"pubdateid","");
_bookmarkid = _cfg._getstring(_p+"id","");
_title = _cfg._getstring(_p+"title","");
_url = _cfg._getstring(_p+"url","");
_status = _cfg._getstring(_p+"status","");
_folderpath = _cfg._getstring(_p+"folderpath","");
_pagetype = _cfg._getstring(_p+"pagetype","");
_fileid = _cfg._getstring(_p+"fileid","");
_chgdate = _cfg._getstring(_p+"chgdate","");
_newitem = _cfg._getboolean(_p+"newitem",false);
_unreadapp = _cfg._getboolean(_p+"unreadapp",false);
_cachefileexists = _cfg._getboolean(_p+"cachefile",false);
_uplerrmsg = _cfg._getstring(_p+"uplerrmsg","");
// An entry with an empty pub date or ID is skipped, but the loop still continues to the next
// index.
if (_pubdate.length()>0 && _bookmarkid.length()>0) { 
_additem(_pubdate,_bookmarkid,_title,_url,_status,_chgdate,_folderpath,_pagetype,_fileid,_newitem,_unreadapp,_cachefileexists,_uplerrmsg);
 };
_i = (int) (_i+1);
 }
;
 };
return "";
}
/**
 * Clears bNewItem on all records and the pending flag, and writes the file only if at least one
 * record actually changed.
 */
public String  _markallasseen() throws Exception{
int _i = 0;
com.ixroza.wsw.BookmarkManager._rwinbookmarkitem _item = null;
boolean _changed = false;
_changed = __c.False;
{
final int step2 = 1;
final int limit2 = (int) (_items.getSize()-1);
for (_i = (int) (0) ; (step2 > 0 && _i <= limit2) || (step2 < 0 && _i >= limit2); _i = ((int)(0 + _i + step2))  ) {
_item = (com.ixroza.wsw.BookmarkManager._rwinbookmarkitem)(_items.Get(_i));
if (_item.bNewItem==__c.True) { 
_item.bNewItem = __c.False;
_changed = __c.True;
 };
 }
};
// Cleared unconditionally, even when the list is empty or had no new records.
_newitemspending = __c.False;
if (_changed==__c.True) { 
_savetofile();};
return "";
}
/**
 * Marks the given record as read and saves the file; nothing happens if the record is not in the
 * list.
 */
public String  _openbookmarkitemref(com.ixroza.wsw.BookmarkManager._rwinbookmarkitem _item) throws Exception{
int _i = 0;
com.ixroza.wsw.BookmarkManager._rwinbookmarkitem _rwinitem = null;
{
final int step2 = 1;
final int limit2 = (int) (_items.getSize()-1);
for (_i = (int) (0) ; (step2 > 0 && _i <= limit2) || (step2 < 0 && _i >= limit2); _i = ((int)(0 + _i + step2))  ) {
_rwinitem = (com.ixroza.wsw.BookmarkManager._rwinbookmarkitem)(_items.Get(_i));
// _rwinbookmarkitem does not override equals, so this matches only the same object, not a copy
// with equal fields; the first match ends the search.
if (_rwinitem.equals(_item)==__c.True) { 
_rwinitem.bUnreadApp = __c.False;
_savetofile();
return "";
 };
 }
};
return "";
}
/**
 * Sorts and trims the list, then writes every remaining record under keys "bf<index>_<field>" and
 * saves the file to the data folder, replacing its previous contents.
 */
public String  _savetofile() throws Exception{
KeyValueFile _cfg = null;
int _i = 0;
com.ixroza.wsw.BookmarkManager._rwinbookmarkitem _item = null;
String _p = "";
// cap the list size before writing it
_trimitems();
_cfg = new KeyValueFile();
_cfg._initialize(ba);
_cfg._putint("Version",_dataversion);
{
final int step5 = 1;
final int limit5 = (int) (_items.getSize()-1);
for (_i = (int) (0) ; (step5 > 0 && _i <= limit5) || (step5 < 0 && _i >= limit5); _i = ((int)(0 + _i + step5))  ) {
_item = (com.ixroza.wsw.BookmarkManager._rwinbookmarkitem)(_items.Get(_i));
// Index i here is the record's position after sorting, so stored keys run from bf0_ to bf<n-1>_
// with no gaps.
_p = _keyprefix(BA.NumberToString(_i));
_cfg._putstring(_p+"pubdateid",_item.sPubDateID);
_cfg._putstring(_p+"id",_item.sBookmarkID);
_cfg._putstring(_p+"title",_item.sTitle);
_cfg._putstring(_p+"url",_item.sUrl);
_cfg._putstring(_p+"status",_item.sStatus);
_cfg._putstring(_p+"folderpath",_item.sFolderPath);
_cfg._putstring(_p+"pagetype",_item.sPageType);
_cfg._putstring(_p+"fileid",_item.sFileID);
_cfg._putstring(_p+"chgdate",_item.sChgDate);
_cfg._putboolean(_p+"newitem",_item.bNewItem);
_cfg._putboolean(_p+"unreadapp",_item.bUnreadApp);
_cfg._putboolean(_p+"cachefile",_item.bCacheFileExists);
_cfg._putstring(_p+"uplerrmsg",_item.sCacheFileUploadErrMsg);
 }
};
_cfg._savefile(Translator._getdatafolder(getActivityBA()),AppSettings._bookmarkfilename);
return "";
}

/**
 * Record for one bookmark entry. sErrorCode and sSortString are never written by _savetofile, so
 * their values are lost across a save and reload.
 */
public static class _rwinbookmarkitem{
public boolean IsInitialized;
public String sPubDateID;
public String sBookmarkID;
public String sTitle;
public String sUrl;
public String sStatus;
public String sErrorCode;
public String sChgDate;
public String sFolderPath;
public String sPageType;
public String sFileID;
public String sSortString;
public boolean bNewItem;
public boolean bUnreadApp;
public boolean bCacheFileExists;
public String sCacheFileUploadErrMsg;
/**
 * Sets every string to "" so comparisons and equalsIgnoreCase on a fresh record do not meet null.
 */
public void Initialize() {
IsInitialized = true;
sPubDateID = "";
sBookmarkID = "";
sTitle = "";
sUrl = "";
sStatus = "";
sErrorCode = "";
sChgDate = "";
sFolderPath = "";
sPageType = "";
sFileID = "";
sSortString = "";
sCacheFileUploadErrMsg = "";
bNewItem = false;
bUnreadApp = false;
bCacheFileExists = false;
}
/**
 * Uses the BA helper to produce a text dump of the record's fields.
 */
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
}
