/*
 * Keeps an in-memory list of records, each holding five string columns s0 to s4, and supports
 * adding, bounds-checked lookup, counting and sorting by one column without regard to case. Each
 * instance needs _initialize before use: it builds the B4A runtime context once, runs
 * _class_globals to create the list object and then initializes that list. _addentry appends a
 * fresh record and returns it, so callers can fill or change it in place. _getitem, _getcount and
 * _sortitems all work on that same _items list. The class dispatches no subs itself: callSub
 * reports every name as not found.
 */
package com.ixroza.wsw;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

public class ItemListModule extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Sub lookup table shared by all instances: the first instance to initialize fills it from the
     * class's methods, and later instances reuse it.
     */
    private static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // The BA context is created only on this instance's first _initialize; later calls keep it
        // but still rerun the globals below.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.ixroza.wsw.ItemListModule");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode the globals routine is invoked by reflection, otherwise it is raised as
        // the class_globals event.
        if (BA.isShellModeRuntimeCheck(ba)) {
			   this.getClass().getMethod("_class_globals", ItemListModule.class).invoke(this, new Object[] {null});
        }
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 /**
  * Of these references, the code here reads only __c, for its Null value, and _items; the module
  * fields are never assigned in this class.
  */
 public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Holds every record added through _addentry, in insertion order until _sortitems reorders them;
 * duplicate values are kept as separate records.
 */
public anywheresoftware.b4a.objects.collections.List _items = null;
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
public com.ixroza.wsw.BackupManager2 _backupmanager2 = null;
public com.ixroza.wsw.AlarmScheduler2 _alarmscheduler2 = null;
public com.ixroza.wsw.AutoWatchReceiver _alarmreceiver = null;
public com.ixroza.wsw.BackupModule _backupmodule = null;
public com.ixroza.wsw.BackupService _backupservice = null;
public com.ixroza.wsw.AccountSettings _accountsettings = null;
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
public com.ixroza.wsw.CodeRequestService _dropboxsyncservice = null;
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
public com.ixroza.wsw.starter _starter = null;
public com.ixroza.wsw.ubootreceiver _ubootreceiver = null;
public com.ixroza.wsw.DropboxAuth _dropboxauth = null;
/**
 * Creates the List object only; it stays unusable until _initialize calls Initialize on it, and
 * rerunning this replaces any earlier list.
 */
public String  _class_globals() throws Exception{
_items = new anywheresoftware.b4a.objects.collections.List();
return "";
}
/**
 * Appends an initialized record, so all five columns start as empty text, and then fills them.
 * Adding before filling does no harm because the list holds the same object. The returned record
 * stays live, so later changes to it show in the list.
 */
public com.ixroza.wsw.ItemListModule._rgenlistitem  _addentry(String _s0,String _s1,String _s2,String _s3,String _s4) throws Exception{
com.ixroza.wsw.ItemListModule._rgenlistitem _li = null;
_li = new com.ixroza.wsw.ItemListModule._rgenlistitem();
_li.Initialize();
_items.Add((Object)(_li));
_li.s0 = _s0;
_li.s1 = _s1;
_li.s2 = _s2;
_li.s3 = _s3;
_li.s4 = _s4;
return _li;
}
public com.ixroza.wsw.ItemListModule._rgenlistitem  _getitem(int _index) throws Exception{
// Valid indexes run from 0 to size minus 1: with three items, index 3 fails 3 > 2 and index -1
// fails the first test. An empty list makes size minus 1 equal -1, so every index is rejected. An
// out-of-range lookup returns Null instead of throwing, so callers must check the result.
if (_index<0 || _index>_items.getSize()-1) { 
return (com.ixroza.wsw.ItemListModule._rgenlistitem)(__c.Null);
 };
return (com.ixroza.wsw.ItemListModule._rgenlistitem)(_items.Get(_index));
}
/**
 * Must be called before any other method. Calling it again reruns the globals and initializes a
 * new list, which drops all existing records.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
_items.Initialize();
return "";
}
/**
 * Number of records; zero for an empty or freshly initialized list.
 */
public int  _getcount() throws Exception{
return _items.getSize();
}
/**
 * Fields 0 to 4 select s0 to s4, and the sort ignores case, ascending when _asc is true. Any other field value
 * leaves the order unchanged.
 */
public String  _sortitems(int _field,boolean _asc) throws Exception{
if (_field==0) { 
// The string names the record field to sort on, so it must match a field name declared in
// _rgenlistitem; renaming a field there breaks this sort.
_items.SortTypeCaseInsensitive("s0",_asc);
 }else if(_field==1) { 
_items.SortTypeCaseInsensitive("s1",_asc);
 }else if(_field==2) { 
_items.SortTypeCaseInsensitive("s2",_asc);
 }else if(_field==3) { 
_items.SortTypeCaseInsensitive("s3",_asc);
 }else if(_field==4) { 
_items.SortTypeCaseInsensitive("s4",_asc);
 };
return "";
}

@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Stores the sender in BA's sender holder, then reports SubNotFound for every sub name, so this
// delegate handles no sub itself.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
/**
 * Record type kept in _items: IsInitialized marks a record set up by Initialize, and s0 to s4 are
 * the five columns _sortitems can sort on.
 */
public static class _rgenlistitem{
public boolean IsInitialized;
public String s0;
public String s1;
public String s2;
public String s3;
public String s4;
/**
 * Sets all five columns to empty text, so a fresh record has no null columns. A record made with
 * new but never initialized keeps null columns and IsInitialized false.
 */
public void Initialize() {
IsInitialized = true;
s0 = "";
s1 = "";
s2 = "";
s3 = "";
s4 = "";
}
/**
 * Delegates the text form of the record to BA.TypeToString.
 */
@Override
 public String toString() {
     return BA.TypeToString(this, false);
 }}
}
