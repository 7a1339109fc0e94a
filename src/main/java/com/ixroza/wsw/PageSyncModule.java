/*
 * Takes over watch-list items delivered into a sync folder. For each item whose <sID>.ok marker
 * exists, the item's files are loaded or copied into the data folder, and then the marker and the
 * item's sync files are deleted. _syncallitems runs every item of the AppSettings watch list
 * through _hasokfile and _processitem, and then clears the whole sync folder. _writeokfile creates
 * the marker that drives this. Folder paths are asked from AppSettings on every call, and all file
 * work goes through the _fileops field.
 */
package com.ixroza.wsw;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import b4a.example.dateutils;

public class PageSyncModule {
    /**
     * The one private instance whose fields hold the other module references used by the static
     * methods. It is never handed out.
     */
    private static PageSyncModule mostCurrent = new PageSyncModule();
    public static Object getObject() {
        // This module has only static members and no instance to hand out.
        throw new RuntimeException("Code module does not support this method.");
    }
    public Common __c = null;
    public dateutils _dateutils = null;
    public main _main = null;
    public AppSettings _appsettings = null;
    public ScreenPart02 _screenpart02 = null;
    public CloudSettingsActivity _cloudsettingsactivity = null;
    public ScreenPart04 _screenpart04 = null;
    public ItemListActivity _itemlistactivity = null;
    public ScreenPart06 _screenpart06 = null;
    public ScreenPart07 _screenpart07 = null;
    public ScreenPart08 _screenpart08 = null;
    public DropboxConnectActivity _dropboxconnectactivity = null;
    public DropboxSuccessActivity _dropboxsuccessactivity = null;
    public ScreenPart11 _screenpart11 = null;
    public ErrorLogActivity _errorlogactivity = null;
    public AddUrlActivity _addurlactivity = null;
    public MenuPage _menupage = null;
    public FavBrowserActivity _favbrowseractivity = null;
    public AlarmScheduler _alarmscheduler = null;
    public AuthHelper _authhelper = null;
    public DateFormatter _dateformatter = null;
    public CookieJar _cookiejar = null;
    public FilterEditActivity _filtereditactivity = null;
    public CartPage _cartpage = null;
    public SourceViewActivity _sourceviewactivity = null;
    public ContextMenuHelper _contextmenuhelper = null;
    public KeywordsActivity _keywordsactivity = null;
    public LoginBrowserActivity _loginbrowseractivity = null;
    public MessageListActivity _messagelistactivity = null;
    public ClockHelper _clockhelper = null;
    public AudioPage _audiopage = null;
    public UrlLauncher _urllauncher = null;
    public BackupManager _backupmanager = null;
    public BackupActivity _backupactivity = null;
    public DialogWebViewActivity _dialogwebviewactivity = null;
    public WebBrowserActivity _webbrowseractivity = null;
    public Module33 _module33 = null;
    public Module34 _module34 = null;
    public ErrorLogActivity2 _errorlogactivity2 = null;
    public HtmlUtils _htmlutils = null;
    /**
     * Declared with the Translator type and used here for every read, write, copy and remove.
     */
    public Translator _fileops = null;
    public ExportPage _exportpage = null;
    public starter _starter = null;
    public BackupManager2 _backupmanager2 = null;
    public AlarmScheduler2 _alarmscheduler2 = null;
    public AutoWatchReceiver _alarmreceiver = null;
    public BackupModule _backupmodule = null;
    public BackupService _backupservice = null;
    public ubootreceiver _ubootreceiver = null;
    public AccountSettings _accountsettings = null;
    public WebSiteWatcherService _websitewatcherservice = null;
    public ListRowBuilder _listrowbuilder = null;
    public RssFeedBuilder _rssfeedbuilder = null;
    public FacebookFeedParser _facebookfeedparser = null;
    public FacebookPageParser _facebookpageparser = null;
    public FeedParser _feedparser = null;
    public TweetFeedModule _tweetfeedmodule = null;
    public HttpDateFormatter _httpdateformatter = null;
    public WswCommands _wswcommands = null;
    public DropboxAuth _dropboxauth = null;
    public CodeRequestService _coderequestservice = null;
    public QueryUrlEncoder _queryurlencoder = null;
    public AlarmHelper _alarmhelper = null;
    public FeedRowBuilder _headlinepage = null;
    public FeedRowBuilder _listrefresher = null;
    public IgnoreFilterModule _ignorefiltermodule = null;
    public PageDiffModule _pagediffmodule = null;
    public DropboxTransfer _dropboxtransfer = null;
    public AppModules _appmodules = null;
    public WswPageInjector _wswpageinjector = null;
    public PunycodeUrlHelper _punycodeurlhelper = null;
    public RegexTools _regextools = null;
    public ReminderScheduler _reminderscheduler = null;
    public EventReceiver _eventreceiver = null;
    public ScreenPart69 _screenpart69 = null;
    public LauncherActivity _launcheractivity = null;
    public ThemeColors _themecolors = null;
    public UrlHelper _urlhelper = null;
    public WildcardMatcher _wildcardmatcher = null;
    /**
     * A WswStatusModule whose _parsestatus reads the .dat text of prefixed items.
     */
    public WswStatusModule _pagewriter = null;
    public httputils2service _httpservice = null;

/**
 * This module keeps no process state to reset.
 */
public static String  _process_globals() throws Exception{
return "";
}
/**
 * Deletes eight per-item files from the sync folder, each named sID plus a fixed suffix. Example:
 * sID "A1" gives A1.wswdb, A1.dat, A1.memweb, A1_new.htm, A1_old.htm, A1_chg.htm, A1_orinew.htm
 * and A1_oriold.htm. The result of each removal is not checked.
 */
public static String  _removeitemfiles(BA _ba,WatchListManager._rfavitem _item) throws Exception{
// The .ok marker is deleted before the data files, so a partly cleared item is not seen as ready
// by _hasokfile.
_readokfile(_ba,_item);
mostCurrent._fileops._removefile(_ba,mostCurrent._appsettings._getsyncdir(_ba),_item.sID+".wswdb");
mostCurrent._fileops._removefile(_ba,mostCurrent._appsettings._getsyncdir(_ba),_item.sID+".dat");
mostCurrent._fileops._removefile(_ba,mostCurrent._appsettings._getsyncdir(_ba),_item.sID+".memweb");
mostCurrent._fileops._removefile(_ba,mostCurrent._appsettings._getsyncdir(_ba),_item.sID+"_new.htm");
mostCurrent._fileops._removefile(_ba,mostCurrent._appsettings._getsyncdir(_ba),_item.sID+"_old.htm");
mostCurrent._fileops._removefile(_ba,mostCurrent._appsettings._getsyncdir(_ba),_item.sID+"_chg.htm");
mostCurrent._fileops._removefile(_ba,mostCurrent._appsettings._getsyncdir(_ba),_item.sID+"_orinew.htm");
mostCurrent._fileops._removefile(_ba,mostCurrent._appsettings._getsyncdir(_ba),_item.sID+"_oriold.htm");
if (true) return "";
return "";
}
/**
 * Both _syncallitems and _processitem call this, so each item's marker is checked twice per pass.
 */
public static boolean  _hasokfile(BA _ba,WatchListManager._rfavitem _item) throws Exception{
// Only the presence of the marker counts. Its content is never read.
if (true) return Common.File.Exists(mostCurrent._appsettings._getsyncdir(_ba),_item.sID+".ok");
return false;
}
// Takes over the received files of an item that has an .ok marker, then clears them from the sync folder.
public static boolean  _processitem(BA _ba,WatchListManager._rfavitem _item) throws Exception{
// Filled only in the prefix branch, from the item's .dat file.
String _datcontent = "";
// Without an .ok marker nothing is read, copied or deleted and the item counts as not processed.
// The marker, not the data files, decides whether an item is taken over.
if (Common.Not(_hasokfile(_ba,_item))) { 
if (true) return Common.False;};
// The item is reset and its flag cleared only when a .wswdb file arrived. Without one the method
// still returns true and still clears the sync files.
if (Common.File.Exists(mostCurrent._appsettings._getsyncdir(_ba),_item.sID+".wswdb")) { 
// The item is reloaded through the watch list by its own ID before any page files are copied.
mostCurrent._appsettings._watchlist._loaditemfile(_item,_item.sID,Common.True);
// Cleared after the load, so whatever value the load leaves in bCheckRunning is replaced with
// false.
_item.bCheckRunning = Common.False;
// Items whose ID starts with the prefix take over only the .dat text. All other items take over
// the page files instead.
if (_item.sID.startsWith(mostCurrent._appsettings._itemidprefix)) { 
// A missing .dat file leaves _datcontent empty, and nothing is parsed.
if (Common.File.Exists(mostCurrent._appsettings._getsyncdir(_ba),_item.sID+".dat")) { 
_datcontent = mostCurrent._fileops._readfile(_ba,mostCurrent._appsettings._getsyncdir(_ba),_item.sID+".dat");
// The result of hasStatusKey is not used here.
mostCurrent._pagewriter._parsestatus(_ba,_datcontent);
};
 }else {
// copy the page files from the sync folder into the data folder
if (Common.File.Exists(mostCurrent._appsettings._getsyncdir(_ba),_item.sID+"_new.htm")) { 
// The old change page in the data folder is deleted before the new page is copied. It is copied
// again below only if the sync folder holds a _chg.htm.
mostCurrent._fileops._removefile(_ba,mostCurrent._appsettings._getdatadir(_ba),_item.sID+"_chg.htm");
// _orinew.htm is copied whenever _new.htm exists, without its own existence check.
mostCurrent._fileops._copyfile(_ba,mostCurrent._appsettings._getsyncdir(_ba),_item.sID+"_new.htm",mostCurrent._appsettings._getdatadir(_ba),_item.sID+"_new.htm");
mostCurrent._fileops._copyfile(_ba,mostCurrent._appsettings._getsyncdir(_ba),_item.sID+"_orinew.htm",mostCurrent._appsettings._getdatadir(_ba),_item.sID+"_orinew.htm");
 };
if (Common.File.Exists(mostCurrent._appsettings._getsyncdir(_ba),_item.sID+"_old.htm")) { 
mostCurrent._fileops._copyfile(_ba,mostCurrent._appsettings._getsyncdir(_ba),_item.sID+"_old.htm",mostCurrent._appsettings._getdatadir(_ba),_item.sID+"_old.htm");
mostCurrent._fileops._copyfile(_ba,mostCurrent._appsettings._getsyncdir(_ba),_item.sID+"_oriold.htm",mostCurrent._appsettings._getdatadir(_ba),_item.sID+"_oriold.htm");
 };
// A _chg.htm from the sync folder replaces the one that was deleted above.
if (Common.File.Exists(mostCurrent._appsettings._getsyncdir(_ba),_item.sID+"_chg.htm")) { 
mostCurrent._fileops._copyfile(_ba,mostCurrent._appsettings._getsyncdir(_ba),_item.sID+"_chg.htm",mostCurrent._appsettings._getdatadir(_ba),_item.sID+"_chg.htm");
 };
 };
 };
// The sync files are deleted only when removing the .ok marker succeeds.
if (_readokfile(_ba,_item)) { 
// _removeitemfiles calls _readokfile again, and the result of that second call is ignored.
_removeitemfiles(_ba,_item);
 };
// True is returned whenever the marker existed, even if no .wswdb arrived or the marker could not
// be removed.
if (true) return Common.True;
return false;
}
// Deletes the item's .ok marker from the sync folder.
public static boolean  _readokfile(BA _ba,WatchListManager._rfavitem _item) throws Exception{
// The result is whatever _removefile reports, and _processitem uses it to decide whether to delete
// the item's files.
if (true) return mostCurrent._fileops._removefile(_ba,mostCurrent._appsettings._getsyncdir(_ba),_item.sID+".ok");
return false;
}
public static boolean  _syncallitems(BA _ba) throws Exception{
// Index into the watch list, the item at that index, and the running result.
int _idx = 0;
WatchListManager._rfavitem _it = null;
boolean _wrote = false;
_idx = 0;
_it = null;
_wrote = false;
{
final int step3 = 1;
// With an empty watch list the limit is -1 and the loop does not run.
final int limit3 = (int) (mostCurrent._appsettings._watchlist.items.getSize()-1);
_idx = (int) (0) ;
// The limit is inclusive: with three items the limit is 2, and indices 0, 1 and 2 are visited.
for (;_idx <= limit3 ;_idx = _idx + step3 ) {
// Items are read by index from the live list, so the list should not change while a pass runs.
_it = (WatchListManager._rfavitem)(mostCurrent._appsettings._watchlist.items.Get(_idx));
// _processitem checks the marker again itself, so this check only skips the call.
if (_hasokfile(_ba,_it)) { 
// _wrote becomes true once any item is taken over and is never reset, so it reports whether at
// least one item was processed.
if (_processitem(_ba,_it)) { 
_wrote = Common.True;};
 };
 }
};
// The sync folder is cleaned after every pass, even when no item was processed.
mostCurrent._fileops._cleardirectory(_ba,mostCurrent._appsettings._getsyncdir(_ba));
// The result says only whether some item was taken over, not whether every marked item was.
if (true) return _wrote;
return false;
}
/**
 * Creates the marker that _hasokfile and _processitem look for. The next _syncallitems pass then
 * takes that item over and deletes the marker. Returns what _writetextfile reports.
 */
public static boolean  _writeokfile(BA _ba,WatchListManager._rfavitem _item) throws Exception{
// The marker holds "1", but only its existence is checked when reading.
if (true) return mostCurrent._fileops._writetextfile(_ba,mostCurrent._appsettings._getsyncdir(_ba),_item.sID+".ok","1");
return false;
}
}
