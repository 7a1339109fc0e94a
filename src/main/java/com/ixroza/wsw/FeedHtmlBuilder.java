/*
 * Marks the text of a new HTML page that appears nowhere in an old page, and returns the new page
 * with those texts wrapped in change markers. _initialize must run first: it sets up the BA
 * context and the shared sub table, which _build then uses to create HtmlDocument parsers and to
 * read the marker tags from PageDiffModule. _build parses the old page into a set of texts, then
 * parses the new page and wraps each text element missing from that set. The result is serialized
 * from the changed element list. Matching is by set membership, not position, so text that only
 * moved or repeats is never marked.
 */
package com.ixroza.wsw;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/**
 * Builds the desktop version page of an item: its original new page, with the texts that the old page
 * does not hold marked as changes.
 */
public class FeedHtmlBuilder extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so it is shared by all instances: the first instance fills it through loadHtSubs,
     * and later instances pass the filled table into their BA.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // ba is created only once, so calling _initialize again on the same instance reuses the
        // existing context.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.ixroza.wsw.feedhtmlbuilder");
            // Only the first instance pays for loading the sub table by reflection.
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        // Both branches end in _class_globals. Shell mode calls it by reflection with a null
        // argument, and otherwise it is raised as the class_globals event.
        if (BA.isShellModeRuntimeCheck(ba))
            this.getClass().getMethod("_class_globals", com.ixroza.wsw.FeedHtmlBuilder.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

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
 * No class globals are set up here, so this only returns an empty string.
 */
public String  _class_globals() throws Exception{
return "";
}
/**
 * Must precede _build, since _build reads ba for HtmlDocument._initialize and for the
 * PageDiffModule marker tags.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
return "";
}
// _newhtml and _oldhtml are the whole pages; without a new page the old one is returned as it is
public String  _build(com.ixroza.wsw.WatchListManager._rfavitem _item,String _newhtml,String _oldhtml,boolean _ishtml) throws Exception{
// An empty new page returns _oldhtml unchanged, even when that is empty too; a null _newhtml would
// throw here.
if (_newhtml.length()==0) { 
return _oldhtml;};
com.ixroza.wsw.HtmlDocument _olddoc = new com.ixroza.wsw.HtmlDocument();
_olddoc._initialize(ba);
_olddoc.htmlSource = _oldhtml;
_olddoc._parsehtml();
// Holds the optimized form of every old text element. Duplicates collapse, so one old occurrence
// covers any number of equal new ones.
java.util.HashSet<String> _oldtexts = new java.util.HashSet<String>();
for (int _i = 0; _i <= _olddoc.elements.getSize()-1; _i++) {
com.ixroza.wsw.HtmlDocument._rhtmlelem _e = (com.ixroza.wsw.HtmlDocument._rhtmlelem)(_olddoc.elements.Get(_i));
// Only elements whose tag type equals the parser's TAG_TEXT constant are collected; tags and other
// element kinds are ignored.
if (_e.tagtype==_olddoc.TAG_TEXT) { 
_oldtexts.add(_e.sOptimized);};
}
com.ixroza.wsw.HtmlDocument _newdoc = new com.ixroza.wsw.HtmlDocument();
_newdoc._initialize(ba);
_newdoc.htmlSource = _newhtml;
_newdoc._parsehtml();
// Example: the old page holds the texts "Price 10" and "In stock", and the new page holds "Price
// 10" and "Price 12". Only "Price 12" gets wrapped, because "Price 10" is found in the set.
for (int _i = 0; _i <= _newdoc.elements.getSize()-1; _i++) {
com.ixroza.wsw.HtmlDocument._rhtmlelem _e = (com.ixroza.wsw.HtmlDocument._rhtmlelem)(_newdoc.elements.Get(_i));
// Elements whose optimized form is empty are never marked. The lookup uses sOptimized, but the
// wrapping below changes the raw sTag.
if (_e.tagtype==_newdoc.TAG_TEXT && _e.sOptimized.length()>0 && !_oldtexts.contains(_e.sOptimized)) { 
// The element is changed in place inside newdoc's list, so the markers show up when the page is
// serialized below. The marker strings are fetched again for every changed element.
_e.sTag = PageDiffModule._changestarttag(ba)+_e.sTag+PageDiffModule._changeendtag(ba);};
}
// Serializes newdoc's elements, including the wrapped texts, back into one HTML string.
return _newdoc._gethtml();
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
