package com.ixroza.wsw;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/**
 * Holds the message list, saves it to a key-value file and keeps it at most _maxmessages long,
 * with unread messages first.
 */
public class MessageStore extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.ixroza.wsw.MessageStore");
            // The method map is static, so it is loaded once per class and shared by every
            // instance.
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) {
			this.getClass().getMethod("_class_globals", com.ixroza.wsw.MessageStore.class).invoke(this, new Object[] {null});
		}
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public boolean _hasunread = false;
public anywheresoftware.b4a.objects.collections.List _messages = null;
public int _maxmessages = 0;
public int _version = 0;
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
public com.ixroza.wsw.AddUrlActivity _secondaryactivity = null;
public com.ixroza.wsw.MenuPage _menupage = null;
public com.ixroza.wsw.FavBrowserActivity _favbrowseractivity = null;
public com.ixroza.wsw.AlarmScheduler _alarmscheduler = null;
public com.ixroza.wsw.AuthHelper _rsssettingsactivity = null;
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
public com.ixroza.wsw.AutoWatchReceiver _alarmreceiver = null;
public com.ixroza.wsw.BackupModule _backupmodule = null;
public com.ixroza.wsw.BackupService _backupservice = null;
public com.ixroza.wsw.ubootreceiver _ubootreceiver = null;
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
public httputils2service _httpclientservice = null;
/**
 * New messages are always unread and dated now. Saving right away also sorts and trims the list.
 */
public String  _addlocalizedmessage(String _sbefore,String _safter) throws Exception{
_addmessage(com.ixroza.wsw.Translator._nowstamp(getActivityBA()),_sbefore,_safter,__c.True);
_savemessages();
return "";
}
/**
 * Appends to the end of the list without sorting; order is only set later by _sortmessages. The
 * item is added before its fields are filled, which works because the list holds the same object.
 */
public com.ixroza.wsw.MessageStore._rmessageitem  _addmessage(String _sdate,String _stitle,String _sbody,boolean _bunread) throws Exception{
com.ixroza.wsw.MessageStore._rmessageitem _mi = null;
_mi = new com.ixroza.wsw.MessageStore._rmessageitem();
_mi.Initialize();
_messages.Add((Object)(_mi));
_mi.sDate = _sdate;
_mi.sTitle = _stitle;
_mi.sBody = _sbody;
_mi.bUnread = _bunread;
// This only ever raises the flag. A read message never clears it, so one unread message earlier
// keeps it true.
if (_bunread) { 
_hasunread = __c.True;};
return _mi;
}
public String  _class_globals() throws Exception{
_hasunread = false;
// This only creates the List wrapper; _initialize must call Initialize on it before Add or Clear
// are used.
_messages = new anywheresoftware.b4a.objects.collections.List();
// The limit of 25 is enforced only by _trimmessages, which runs during a save.
_maxmessages = (int) (25);
// Written under the "Version" key on every save; loading never reads it.
_version = (int) (1);
return "";
}
public String  _trimmessages() throws Exception{
_sortmessages();
// Drop the last entries after sorting until the limit is met
while (_messages.getSize()>_maxmessages) {
_messages.RemoveAt((int) (_messages.getSize()-1));
 }
;
return "";
}
public String  _makekey(String _index) throws Exception{
// Builds the per-message key prefix. For example, index 3 gives "s3_", so its fields are stored as
// "s3_date", "s3_title", "s3_body" and "s3_unread".
return "s"+_index+"_";
}
public boolean  _hasunread() throws Exception{
return _hasunread;
}
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
_messages.Initialize();
return "";
}
public String  _loadmessages() throws Exception{
com.ixroza.wsw.KeyValueFile _kv = null;
int _i = 0;
String _current = "";
String _d = "";
String _t = "";
String _b = "";
boolean _u = false;
// The flag is cleared first; _addmessage raises it again for each unread message loaded.
_hasunread = __c.False;
// If the file is missing, the list in memory is kept unchanged, but the flag above stays false.
if (__c.File.Exists(com.ixroza.wsw.Translator.getBasePath(getActivityBA()),com.ixroza.wsw.AppSettings._messagesfilename)) { 
_kv = new com.ixroza.wsw.KeyValueFile();
_kv._initialize(ba);
_kv._loadfile(com.ixroza.wsw.Translator.getBasePath(getActivityBA()),com.ixroza.wsw.AppSettings._messagesfilename);
_messages.Clear();
// Messages are stored under consecutive indices; the first index without a date key ends the list
for (_i = 0; _kv._containskey(_makekey(BA.NumberToString(_i))+"date"); _i = _i + 1) {
_current = _makekey(BA.NumberToString(_i));
_d = _kv._getstring(_current+"date","");
_t = _kv._getstring(_current+"title","");
_b = _kv._getstring(_current+"body","");
_u = _kv._getboolean(_current+"unread",__c.False);
// An entry with an empty date or title is skipped but does not end the loop. The next save
// renumbers the remaining messages without gaps.
if (_d.length()>0 && _t.length()>0) { 
_addmessage(_d,_t,_b,_u);};
 }
 };
return "";
}
public String  _markallread() throws Exception{
int _i = 0;
com.ixroza.wsw.MessageStore._rmessageitem _mi = null;
{
final int step1 = 1;
// For an empty list the limit is -1, so the loop does not run.
final int limit1 = (int) (_messages.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit1 ;_i = _i + step1 ) {
_mi = (com.ixroza.wsw.MessageStore._rmessageitem)(_messages.Get(_i));
_mi.bUnread = __c.False;
 }
};
// The flag is cleared only after every item has been marked read.
_hasunread = __c.False;
_savemessages();
return "";
}
public String  _savemessages() throws Exception{
com.ixroza.wsw.KeyValueFile _kv = null;
int _i = 0;
com.ixroza.wsw.MessageStore._rmessageitem _mi = null;
String _idx = "";
_kv = new com.ixroza.wsw.KeyValueFile();
_kv._initialize(ba);
_trimmessages();
_kv._putint("Version",_version);
{
final int step10 = 1;
final int limit10 = (int) (_messages.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit10 ;_i = _i + step10 ) {
_mi = (com.ixroza.wsw.MessageStore._rmessageitem)(_messages.Get(_i));
// Keys follow list positions, so the stored indices are always consecutive from 0. That is what
// the loader's stop condition relies on.
_idx = _makekey(BA.NumberToString(_i));
_kv._putstring(_idx+"date",_mi.sDate);
_kv._putstring(_idx+"title",_mi.sTitle);
_kv._putstring(_idx+"body",_mi.sBody);
_kv._putboolean(_idx+"unread",_mi.bUnread);
 }
};
_kv._savefile(com.ixroza.wsw.Translator.getBasePath(getActivityBA()),com.ixroza.wsw.AppSettings._messagesfilename);
return "";
}
public String  _sortmessages() throws Exception{
int _i = 0;
com.ixroza.wsw.MessageStore._rmessageitem _mi = null;
{
final int step1 = 1;
final int limit1 = (int) (_messages.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit1 ;_i = _i + step1 ) {
_mi = (com.ixroza.wsw.MessageStore._rmessageitem)(_messages.Get(_i));
// Unread messages get a higher prefix so they sort before read ones
if (_mi.bUnread) { 
// The prefix is a single character, so every unread key compares above every read key, whatever
// the date string.
_mi.sSortString = "1"+_mi.sDate;}
else {
_mi.sSortString = "0"+_mi.sDate;};
 }
};
// Descending order puts the "1" group first. Within each group, the greater date string comes
// first as plain text, so trimming drops the read entries with the lowest date strings first.
_messages.SortTypeCaseInsensitive("sSortString",__c.False);
return "";
}
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
// Only the sender is recorded; every by-name call is reported as not found here.
return BA.SubDelegator.SubNotFound;
}
public static class _rmessageitem{
public boolean IsInitialized;
public String sDate;
public String sTitle;
public String sBody;
/**
 * Filled only by _sortmessages and not saved, so it is empty on newly created items until the next
 * sort.
 */
public String sSortString;
public boolean bUnread;
public void Initialize() {
IsInitialized = true;
sDate = "";
sTitle = "";
sBody = "";
sSortString = "";
bUnread = false;
}
@Override
public String toString() {
return BA.TypeToString(this, false);
}
}
}
