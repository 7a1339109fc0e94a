/*
 * Holds one item's ignore filters as a list of _rfilteritem records, read from and written back to
 * the line-based text described below. _initialize creates the list and fills it through
 * _parsetext, _additem, currentFilter and removeStaleItems change it, and serialize writes it out,
 * renumbering from 0 in list order. _current points at one entry of filterList or at a record kept
 * outside it, and removeStaleItems clears it when its entry is removed.
 */
package com.ixroza.wsw;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/**
 * The ignore filters of one item (WatchListManager._rfavitem.sIgnoreFilter), one entry a line:
 * "f<n>=" the filter, "u<n>=" the passes it did not apply in a row, "d<n>=" the date it last applied.
 */
public class FilterHistory extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Sub table shared by all instances: the first instance loads it by reflection and later
     * instances reuse it.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Creates this instance's BA only once, then runs _class_globals, directly by reflection in
     * shell mode and as the class_globals event otherwise; _initialize needs this to run first
     * because it creates the filterList object.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.ixroza.wsw.filterhistory");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        if (BA.isShellModeRuntimeCheck(ba))
            this.getClass().getMethod("_class_globals", com.ixroza.wsw.FilterHistory.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 /**
  * Initialize yields an entry with no text, zero unused passes and no date, which is also the
  * record that currentFilter hands out.
  */
 public static class _rfilteritem{
public boolean IsInitialized;
public String sFilter;
/**
 * Never negative after _parsetext, which clamps the parsed count at 0.
 */
public int nAnzUnused;
public String sDateLastUsed;
public void Initialize() {
IsInitialized = true;
sFilter = "";
nAnzUnused = 0;
sDateLastUsed = "";
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
public anywheresoftware.b4a.keywords.Common __c = null;
// the filters in their order; _items is the same List
public anywheresoftware.b4a.objects.collections.List filterList = null;
public anywheresoftware.b4a.objects.collections.List _items = null;
// the filter being edited (FilterEditActivity)
public com.ixroza.wsw.FilterHistory._rfilteritem _current = null;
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
public com.ixroza.wsw.httputils2service _httputils2service = null;
/**
 * Only creates the List object; it still has to be initialized, which _initialize does.
 */
public String  _class_globals() throws Exception{
filterList = new anywheresoftware.b4a.objects.collections.List();
_items = filterList;
_current = null;
return "";
}
/**
 * Order matters: innerInitialize creates filterList, Initialize empties it, and only then can
 * _parsetext add entries.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,String _text) throws Exception{
innerInitialize(_ba);
filterList.Initialize();
_current = null;
_parsetext(_text);
return "";
}
// reads the f<n>= lines in their order, with the u<n>= and d<n>= values of the same n
public String  _parsetext(String _text) throws Exception{
// The first pass maps every key to its raw value, so the second pass can find u<n> and d<n>
// wherever those lines stand.
anywheresoftware.b4a.objects.collections.Map _values = new anywheresoftware.b4a.objects.collections.Map();
_values.Initialize();
// Carriage returns are removed, so CRLF text splits into the same lines as LF text.
String[] _lines = _text.replace(BA.ObjectToString(__c.Chr((int) (13))),"").split("\n");
for (String _line : _lines) {
int _eq = _line.indexOf("=");
// The key needs at least two characters before the first '=', so a line such as "f=" is skipped.
// The value keeps any later '=' signs and its spaces, while the key is trimmed and lowercased, so
// "F2 =x" is read as key f2 with value x.
if (_eq>1) { 
_values.Put((Object)(_line.substring(0,_eq).trim().toLowerCase()),(Object)(_line.substring(_eq+1)));};
}
// The second pass follows the text's line order, so "f3=a" before "f1=b" gives the list [a, b],
// which serialize then writes as f0 and f1.
for (String _line : _lines) {
int _eq = _line.indexOf("=");
if (_eq<=1) { 
continue;};
String _key = _line.substring(0,_eq).trim().toLowerCase();
// Only 'f' followed by digits creates an entry; u<n>, d<n> and any other keys serve only as
// lookups.
if (!_key.startsWith("f") || !_key.substring(1).matches("\\d+")) { 
continue;};
String _n = _key.substring(1);
// _additem also moves _current to each new entry, which is why _current is set back to null after
// the loop.
com.ixroza.wsw.FilterHistory._rfilteritem _item = _additem(BA.ObjectToString(_values.GetDefault((Object)(_key),(Object)(""))));
// A missing u<n> counts as "0", and the parsed number is clamped so that a negative count becomes
// 0.
_item.nAnzUnused = (int) Math.max(0,Translator._parseint(getActivityBA(),BA.ObjectToString(_values.GetDefault((Object)("u"+_n),(Object)("0")))));
_item.sDateLastUsed = BA.ObjectToString(_values.GetDefault((Object)("d"+_n),(Object)("")));
}
_current = null;
return "";
}
// adds a filter at the end and makes it the current one
public com.ixroza.wsw.FilterHistory._rfilteritem  _additem(String _filter) throws Exception{
com.ixroza.wsw.FilterHistory._rfilteritem _item = new com.ixroza.wsw.FilterHistory._rfilteritem();
_item.Initialize();
_item.sFilter = _filter;
filterList.Add((Object)(_item));
_current = _item;
return _item;
}
// the filter being edited; a new empty one is added when none is chosen
public com.ixroza.wsw.FilterHistory._rfilteritem  currentFilter() throws Exception{
// With an initialized list, the new empty entry joins filterList and serialize writes it unless
// removeStaleItems drops it first; otherwise the record stays outside any list.
if (_current==null) { 
if (filterList!=null && filterList.IsInitialized()) { 
_additem("");
 }else {
_current = new com.ixroza.wsw.FilterHistory._rfilteritem();
_current.Initialize();
 };
 };
return _current;
}
// drops the entries left without a filter text
public String  removeStaleItems() throws Exception{
// Walks from the end so that RemoveAt never shifts an entry still to be visited; a filter of only
// whitespace also counts as empty.
for (int _i = filterList.getSize()-1; _i >= 0; _i--) {
com.ixroza.wsw.FilterHistory._rfilteritem _item = (com.ixroza.wsw.FilterHistory._rfilteritem)(filterList.Get(_i));
if (_item.sFilter.trim().length()==0) { 
filterList.RemoveAt(_i);
// Clearing _current keeps it from pointing at a removed entry, and the next currentFilter call
// then adds a fresh one.
if (_item==_current) { 
_current = null;};
 };
}
return "";
}
// the text kept in sIgnoreFilter
public String  serialize() throws Exception{
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sb.Initialize();
// Numbers come from list positions, not from the keys that were read, so every parse and serialize
// round renumbers from 0. An empty list gives an empty string; two entries give six lines in the
// order f0, u0, d0, f1, u1, d1.
for (int _i = 0; _i <= filterList.getSize()-1; _i++) {
com.ixroza.wsw.FilterHistory._rfilteritem _item = (com.ixroza.wsw.FilterHistory._rfilteritem)(filterList.Get(_i));
_sb.Append("f"+BA.NumberToString(_i)+"="+_item.sFilter+"\n");
_sb.Append("u"+BA.NumberToString(_i)+"="+BA.NumberToString(_item.nAnzUnused)+"\n");
_sb.Append("d"+BA.NumberToString(_i)+"="+_item.sDateLastUsed+"\n");
}
return _sb.ToString();
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
