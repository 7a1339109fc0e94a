/*
 * Keeps a small list of error-feed entries in memory and stores it in a KeyValueFile as groups of
 * keys numbered from 0. _initialize must run before any other call, because class_globals creates
 * _items and _itemlist is then pointed at the same list. Entries come in through _loadsaved (the
 * app's own file), _addifabsent, or _loadfromfile (a merge that also drops entries the other file
 * lacks), and all of these go through _additem, which raises _hasnewitems for new entries. Every
 * write goes through _saveitems, which sorts and trims first, so saving also reorders the shared
 * list.
 */
package com.ixroza.wsw;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class ErrorFeedStore extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Builds the BA on first use only. The sub table is static, so it is loaded by reflection once
     * per class and shared by every later instance.
     */
    private void innerInitialize(BA _ba) throws Exception {
        // A second _initialize call on the same instance keeps the existing BA but still reruns
        // the globals below.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.ixroza.wsw.ErrorFeedStore");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode the globals are set by a direct reflective call. Otherwise the
        // class_globals event is raised. Either way _items is replaced with a new, uninitialised
        // List.
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", com.ixroza.wsw.ErrorFeedStore.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Raised by _additem for any entry flagged new. It is lowered only by _loadsaved, _markallread and
 * the globals reset, so trimming or removing entries leaves it as it is.
 */
public boolean _hasnewitems = false;
public anywheresoftware.b4a.objects.collections.List _items = null;
public anywheresoftware.b4a.objects.collections.List _itemlist = null;
public int _maxitems = 0;
public int _storeversion = 0;
public b4a.example.dateutils _dateutils = null;
public com.ixroza.wsw.main _main = null;
public com.ixroza.wsw.AppSettings _browserstateholder = null;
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
public com.ixroza.wsw.BackupActivity _backupactivity = null;
public com.ixroza.wsw.DialogWebViewActivity _dialogwebviewactivity = null;
public com.ixroza.wsw.UrlLauncher _urllauncher = null;
public com.ixroza.wsw.BackupManager _backupmanager = null;
public com.ixroza.wsw.ExportPage _exportpage = null;
public com.ixroza.wsw.BackupManager2 _backupmanager2 = null;
public com.ixroza.wsw.WebBrowserActivity _webbrowseractivity = null;
public com.ixroza.wsw.Module33 _module33 = null;
public com.ixroza.wsw.Module34 _module34 = null;
public com.ixroza.wsw.ErrorLogActivity2 _errorlogactivity2 = null;
public com.ixroza.wsw.HtmlUtils _htmlutils = null;
public com.ixroza.wsw.Translator _translator = null;
public com.ixroza.wsw.AlarmScheduler2 _alarmscheduler2 = null;
public com.ixroza.wsw.AutoWatchReceiver _alarmreceiver = null;
public com.ixroza.wsw.BackupModule _backupmodule = null;
public com.ixroza.wsw.BackupService _backupservice = null;
public com.ixroza.wsw.ubootreceiver _ubootreceiver = null;
public com.ixroza.wsw.AccountSettings _accountsettings = null;
public com.ixroza.wsw.WebSiteWatcherService _settingspanel = null;
public com.ixroza.wsw.PageSyncModule _cachesyncer = null;
public com.ixroza.wsw.ListRowBuilder _listrowbuilder = null;
public com.ixroza.wsw.RssFeedBuilder _articlebuilder = null;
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
public com.ixroza.wsw.DropboxTransfer _dropboxdownloader = null;
public com.ixroza.wsw.AppModules _appmodules = null;
public com.ixroza.wsw.WswPageInjector _wswpageinjector = null;
public com.ixroza.wsw.PunycodeUrlHelper _punycodeurlhelper = null;
public com.ixroza.wsw.RegexTools _regextools = null;
public com.ixroza.wsw.ReminderScheduler _reminderscheduler = null;
public com.ixroza.wsw.EventReceiver _eventreceiver = null;
public com.ixroza.wsw.ScreenPart69 _feedcompareconfig = null;
public com.ixroza.wsw.LauncherActivity _launcheractivity = null;
public com.ixroza.wsw.ThemeColors _themecolors = null;
public com.ixroza.wsw.UrlHelper _urlparser = null;
public com.ixroza.wsw.WildcardMatcher _wildcardmatcher = null;
public com.ixroza.wsw.FeedRowBuilder _feedrowbuilder = null;
public com.ixroza.wsw.WswStatusModule _wswstatusmodule = null;
public com.ixroza.wsw.starter _starter = null;
public com.ixroza.wsw.httputils2service _httputils2service = null;
/**
 * One error-feed entry. Initialize sets every string to "" so the length checks in the loaders
 * never see null fields.
 */
public static class _rwinerrorfeeditem{
public boolean IsInitialized;
public String sPubDateID;
public String sErrDate;
public String sBody;
public String sSortString;
/**
 * The two flags are separate: bNewErrItem feeds _hasnewitems and is cleared by _markallread, while
 * bUnreadApp is cleared for one entry by _markitemread or by age in _markoldasread.
 */
public boolean bNewErrItem;
public boolean bUnreadApp;
public void Initialize() {
IsInitialized = true;
sPubDateID = "";
sErrDate = "";
sBody = "";
sSortString = "";
bNewErrItem = false;
bUnreadApp = false;
}
@Override
 public String toString() {
			  return BA.TypeToString(this, false);
			}}
/**
 * _maxitems caps how many entries survive _trimtomax. _storeversion is written as "Version" by
 * _saveitems.
 */
public String  _class_globals() throws Exception{
_hasnewitems = false;
_items = new anywheresoftware.b4a.objects.collections.List();
_maxitems = (int) (5);
_storeversion = (int) (1);
return "";
}
/**
 * The sort changes the in-memory order as well. With 7 entries and _maxitems 5, the two entries
 * that sort first by sPubDateID are removed.
 */
public String  _trimtomax() throws Exception{
// keeps only the newest entries (sorted ascending by sPubDateID)
_items.SortTypeCaseInsensitive("sPubDateID",anywheresoftware.b4a.keywords.Common.True);
// Each pass removes the current first entry. The loop stops as soon as the size equals _maxitems
// and does nothing when the list is already at or under the cap, though the sort still runs.
while (_items.getSize()>_maxitems) {
_items.RemoveAt((int) (0));
}
return "";
}
/**
 * Same key format as _itemkey. For example, 3 gives "ef3_", so its id is stored under
 * "ef3_pubdateid".
 */
public String  _itemkeyat(int _iindex) throws Exception{
// Takes an int where _itemkey takes text, and gives the same keys; _isnewerinfile and
// _loadfromfile use this form.
return ("ef"+BA.NumberToString(_iindex)+"_");
}
/**
 * Matching ignores case and returns the first hit, or -1 when absent or when the list is empty.
 */
public int  _indexofitem(String _spubdateid) throws Exception{
int _i = 0;
_rwinerrorfeeditem _it = null;
{
final int step2 = 1;
final int limit2 = (int) (_items.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit2 ;_i = _i + step2 ) {
_it = (_rwinerrorfeeditem)(_items.Get(_i));
// equalsIgnoreCase treats "A1" and "a1" as the same entry, and a null argument matches no entry.
if (_it.sPubDateID.equalsIgnoreCase(_spubdateid)) { 
return _i;
 };
 }
};
return (int) (-1);
}
/**
 * Calling this again on the same instance throws away the current entries and starts over with an
 * empty list.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
// innerInitialize must run first because class_globals creates _items. Initializing before that
// would act on the list that is about to be replaced.
innerInitialize(_ba);
_items.Initialize();
// _itemlist is the same List object, so callers reading it see every later add, removal, sort and
// trim.
_itemlist = _items;
return "";
}
/**
 * Reads the app's own error-feed file from the base path and rebuilds the list from its valid
 * entries, keeping each entry's saved new and unread flags.
 */
public String  _loadsaved() throws Exception{
com.ixroza.wsw.KeyValueFile _psa = null;
int _i = 0;
String _sduindex = "";
String _spd = "";
String _sdt = "";
String _sbd = "";
boolean _bnew = false;
boolean _bunread = false;
// The flag is reset even when the file is missing, but _items is only cleared when the file
// exists.
_hasnewitems = anywheresoftware.b4a.keywords.Common.False;
if (anywheresoftware.b4a.keywords.Common.File.Exists(com.ixroza.wsw.Translator.getBasePath(getActivityBA()),com.ixroza.wsw.AppSettings._errorfeedfilename)) { 
_psa = new com.ixroza.wsw.KeyValueFile();
_psa._initialize(ba);
_psa._loadfile(com.ixroza.wsw.Translator.getBasePath(getActivityBA()),com.ixroza.wsw.AppSettings._errorfeedfilename);
// Clearing comes after _loadfile, so if loading throws, the current list is left as it was.
_items.Clear();
// entries are stored as "ef<index>_..." until the first missing index
for (_i = 0; _psa._containskey(_itemkey(BA.NumberToString(_i))+"pubdateid"); _i++) {
_sduindex = _itemkey(BA.NumberToString(_i));
// Missing fields read as "" or False. For example, a group that has a pubdateid but no body reads
// as an empty body and is dropped below.
_spd = _psa._getstring(_sduindex+"pubdateid","");
_sdt = _psa._getstring(_sduindex+"errdate","");
_sbd = _psa._getstring(_sduindex+"body","");
_bnew = _psa._getboolean(_sduindex+"newitem",anywheresoftware.b4a.keywords.Common.False);
_bunread = _psa._getboolean(_sduindex+"unreadapp",anywheresoftware.b4a.keywords.Common.False);
// Entries with an empty id or body are skipped. Entries flagged newitem set _hasnewitems again
// through _additem.
if (_spd.length()>0 && _sbd.length()>0) { 
// There is no duplicate check here, so two groups with the same id both load.
_additem(_spd,_sdt,_sbd,_bnew,_bunread);
 };
 }
 };
return "";
}
/**
 * Builds a fresh KeyValueFile that holds only "Version" and the current entries, then writes it to
 * the app's error-feed file.
 */
public String  _saveitems() throws Exception{
com.ixroza.wsw.KeyValueFile _psa = null;
int _i = 0;
_rwinerrorfeeditem _it = null;
String _sui = "";
// Trimming runs before writing, so at most _maxitems entries are saved and the list is left
// sorted.
_trimtomax();
_psa = new com.ixroza.wsw.KeyValueFile();
_psa._initialize(ba);
_psa._putint("Version",_storeversion);
{
final int step3 = 1;
final int limit3 = (int) (_items.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit3 ;_i = _i + step3 ) {
_it = (_rwinerrorfeeditem)(_items.Get(_i));
// Keys follow the list position after sorting, so an entry's prefix can change from one save to
// the next. With 3 entries the keys run from ef0_ to ef2_, a run without gaps that the
// index-driven loaders can read back.
_sui = _itemkey(BA.NumberToString(_i));
_psa._putstring(_sui+"pubdateid",_it.sPubDateID);
_psa._putstring(_sui+"errdate",_it.sErrDate);
_psa._putstring(_sui+"body",_it.sBody);
_psa._putboolean(_sui+"newitem",_it.bNewErrItem);
_psa._putboolean(_sui+"unreadapp",_it.bUnreadApp);
 }
};
_psa._savefile(com.ixroza.wsw.Translator.getBasePath(getActivityBA()),com.ixroza.wsw.AppSettings._errorfeedfilename);
return "";
}
/**
 * Returns the stored flag as set by the last add, load or _markallread. It is not recomputed from
 * the entries.
 */
public boolean  _gethasnewitems() throws Exception{
return _hasnewitems;
}
/**
 * Clears only the new flags, not bUnreadApp. It writes the file only when at least one flag
 * changed.
 */
public String  _markallread() throws Exception{
boolean _bmod = false;
int _i = 0;
_rwinerrorfeeditem _it = null;
_bmod = anywheresoftware.b4a.keywords.Common.False;
{
final int step2 = 1;
final int limit2 = (int) (_items.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit2 ;_i = _i + step2 ) {
_it = (_rwinerrorfeeditem)(_items.Get(_i));
if (_it.bNewErrItem) { 
_it.bNewErrItem = anywheresoftware.b4a.keywords.Common.False;
_bmod = anywheresoftware.b4a.keywords.Common.True;};
 }
};
// Lowered in every case, so it is false afterwards even for an empty list.
_hasnewitems = anywheresoftware.b4a.keywords.Common.False;
if (_bmod) { 
_saveitems();};
return "";
}
/**
 * Clears bUnreadApp on the given instance if the list holds it, then saves. bNewErrItem and
 * _hasnewitems are left unchanged.
 */
public String  _markitemread(_rwinerrorfeeditem _targetitem) throws Exception{
int _i = 0;
_rwinerrorfeeditem _it = null;
{
final int step2 = 1;
final int limit2 = (int) (_items.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit2 ;_i = _i + step2 ) {
_it = (_rwinerrorfeeditem)(_items.Get(_i));
// The item type does not override equals, so this matches only the same instance, not an equal
// copy. Nothing is saved when no instance matches.
if (_it.equals((Object)(_targetitem))) { 
_it.bUnreadApp = anywheresoftware.b4a.keywords.Common.False;
// Saving re-sorts and may trim the list being scanned, and the break ends the scan right after it.
_saveitems();
break;
 };
 }
};
return "";
}
/**
 * Only bUnreadApp is affected. An entry is marked when its age reaches the threshold, not only
 * when it exceeds it.
 */
public String  _markoldasread() throws Exception{
boolean _bmod = false;
int _i = 0;
_rwinerrorfeeditem _it = null;
_bmod = anywheresoftware.b4a.keywords.Common.False;
{
final int step2 = 1;
final int limit2 = (int) (_items.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit2 ;_i = _i + step2 ) {
_it = (_rwinerrorfeeditem)(_items.Get(_i));
// unread entries that reached the configured age are marked as read
if (_it.bUnreadApp && com.ixroza.wsw.Translator._dayssince(getActivityBA(),_it.sErrDate)>=com.ixroza.wsw.FeedRowBuilder._errorautoreaddays) { 
_it.bUnreadApp = anywheresoftware.b4a.keywords.Common.False;
_bmod = anywheresoftware.b4a.keywords.Common.True;
 };
 }
};
if (_bmod) { 
_saveitems();};
return "";
}
/**
 * Returns "" when the list is empty. The ordering comes from _comparevalues, not from the list
 * order.
 */
public String  _latestpubdate() throws Exception{
int _i = 0;
_rwinerrorfeeditem _it = null;
String _slatest = "";
_slatest = "";
{
final int step2 = 1;
final int limit2 = (int) (_items.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit2 ;_i = _i + step2 ) {
_it = (_rwinerrorfeeditem)(_items.Get(_i));
if (com.ixroza.wsw.Translator._comparestrings(getActivityBA(),_it.sPubDateID,">",_slatest)) { 
_slatest = _it.sPubDateID;};
 }
};
return _slatest;
}
/**
 * Takes the index as text, so "0" gives "ef0_". _loadsaved and _saveitems use this form, and both
 * forms give the same keys.
 */
public String  _itemkey(String _sindex) throws Exception{
return ("ef"+_sindex+"_");
}
/**
 * Returns false when the file holds no ids or when its largest id equals the in-memory one. Any
 * other value, larger or smaller, returns true.
 */
public boolean  _isnewerinfile(String _spath) throws Exception{
// Compares the largest id in the file at _spath with _latestpubdate of the in-memory list. It only
// reads the file and changes neither the list nor the flags.
com.ixroza.wsw.KeyValueFile _psa = null;
int _i = 0;
String _spd = "";
String _slatestfromfile = "";
_psa = new com.ixroza.wsw.KeyValueFile();
_psa._initialize(ba);
_psa._loadfrompath(_spath);
_slatestfromfile = "";
for (_i = 0; _psa._containskey(_itemkeyat(_i)+"pubdateid"); _i++) {
_spd = _psa._getstring(_itemkeyat(_i)+"pubdateid","");
if (com.ixroza.wsw.Translator._comparestrings(getActivityBA(),_spd,">",_slatestfromfile)) { 
_slatestfromfile = _spd;};
 }
if (_slatestfromfile.equals("")) { 
return anywheresoftware.b4a.keywords.Common.False;};
// This uses exact equals, while _indexofitem ignores case, so ids that differ only in case count
// as different here.
if ((_slatestfromfile.equals(_latestpubdate()))) { 
return anywheresoftware.b4a.keywords.Common.False;};
return anywheresoftware.b4a.keywords.Common.True;
}
/**
 * The item is added before its fields are set. This works because the list holds the same object.
 * Duplicates are not checked here.
 */
public _rwinerrorfeeditem  _additem(String _spubdateid,String _serrdate,String _sbody,boolean _bnewerritem,boolean _bunreadapp) throws Exception{
_rwinerrorfeeditem _it = null;
_it = new _rwinerrorfeeditem();
_it.Initialize();
_items.Add((Object)(_it));
_it.sPubDateID = _spubdateid;
_it.sErrDate = _serrdate;
_it.sBody = _sbody;
_it.bNewErrItem = _bnewerritem;
_it.bUnreadApp = _bunreadapp;
// This only raises the flag. Adding an entry that is not new never lowers it.
if (_bnewerritem) { 
_hasnewitems = anywheresoftware.b4a.keywords.Common.True;};
return _it;
}
/**
 * Entries added from outside start both new and unread, so they set _hasnewitems.
 */
public boolean  _addifabsent(String _spubdateid,String _serrdate,String _sbody) throws Exception{
// The duplicate test goes through _indexofitem and so ignores case. Nothing is saved here, and
// _loadfromfile saves after its merge.
if (_indexofitem(_spubdateid)==-1) { 
_additem(_spubdateid,_serrdate,_sbody,anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.True);
return anywheresoftware.b4a.keywords.Common.True;
 };
return anywheresoftware.b4a.keywords.Common.False;
}
/**
 * Merges the file at _spath into the list. It adds valid entries whose ids are not present yet and
 * removes entries whose ids the file lacks, then saves to the app's own file if either happened.
 * Kept entries keep their flags, and added ones start new and unread.
 */
public boolean  _loadfromfile(String _spath) throws Exception{
com.ixroza.wsw.KeyValueFile _psa = null;
boolean _badded = false;
int _i = 0;
String _spd = "";
String _sdt = "";
String _sbd = "";
_rwinerrorfeeditem _it = null;
int _j = 0;
boolean _bfound = false;
_psa = new com.ixroza.wsw.KeyValueFile();
_psa._initialize(ba);
_psa._loadfrompath(_spath);
_badded = anywheresoftware.b4a.keywords.Common.False;
// add entries from the file that are not known yet
for (_i = 0; _psa._containskey(_itemkeyat(_i)+"pubdateid"); _i++) {
_spd = _psa._getstring(_itemkeyat(_i)+"pubdateid","");
_sdt = _psa._getstring(_itemkeyat(_i)+"errdate","");
_sbd = _psa._getstring(_itemkeyat(_i)+"body","");
// Because of the && order, _addifabsent runs only for entries that have both an id and a body.
// _badded records any change, not only additions.
if (_spd.length()>0 && _sbd.length()>0 && _addifabsent(_spd,_sdt,_sbd)) { 
_badded = anywheresoftware.b4a.keywords.Common.True;};
 }
// drop entries that are no longer present in the file
{
final int step19 = -1;
final int limit19 = (int) (0);
// Walking from the end keeps the indices that are still to be visited valid after each RemoveAt.
_i = (int) (_items.getSize()-1) ;
for (;_i >= limit19 ;_i = _i + step19 ) {
_it = (_rwinerrorfeeditem)(_items.Get(_i));
_bfound = anywheresoftware.b4a.keywords.Common.False;
// Rescans the file for each list entry, so the cost grows with list size times file size.
for (_j = 0; _psa._containskey(_itemkeyat(_j)+"pubdateid"); _j++) {
// This match is exact, unlike the case-insensitive add above, so an in-memory id that differs from
// the file's only in case is removed. An entry just added carries the file's exact id and stays.
if (_psa._getstring(_itemkeyat(_j)+"pubdateid","").equals(_it.sPubDateID)) { 
_bfound = anywheresoftware.b4a.keywords.Common.True;
break;
 };
 }
if (_bfound==anywheresoftware.b4a.keywords.Common.False) { 
_items.RemoveAt(_i); _badded = anywheresoftware.b4a.keywords.Common.True;};
 }
};
// Additions and removals both save the file and make the result true.
if (_badded) { 
_saveitems();
return anywheresoftware.b4a.keywords.Common.True;
 };
return anywheresoftware.b4a.keywords.Common.False;
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
