/*
 * Schedules AutoWatch wake-ups for AutoWatchReceiver through Common.StartReceiverAt and keeps the
 * static state the receiver and service read while a check cycle runs. _schedulealarm chooses the
 * fire time in one of three ways: an exact-wake repeat after _intervalseconds, a manual delay in
 * minutes, or the stored next-run stamp in AppSettings. A time that falls inside the quiet window
 * is moved to just after the window ends, using _isinwindow, _nextdayifpast and _settimeofday, and
 * is then saved back to AppSettings. _scheduleignoredbooks and _resetwake set and clear
 * _wakepending. _initialize copies the AutoWatch settings into static fields on every broadcast.
 */
package com.ixroza.wsw;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;

import b4a.example.dateutils;

public class AlarmScheduler2 {
/**
 * The static instance carries the module fields below. None of the methods in this class reads
 * them; every call goes straight to the other classes' static members.
 */
private static AlarmScheduler2 mostCurrent = new AlarmScheduler2();
/**
 * Together with AppSettings._exactwake, this flag sends _schedulealarm down the exact-wake repeat
 * branch.
 */
public static boolean _isscheduled = false;
public static int _intervalseconds = 0;
/**
 * Set by _scheduleignoredbooks and cleared by _resetwake.
 */
public static boolean _wakepending = false;
public static boolean _paused = false;
/**
 * Only _process_globals and _reset write this, and both set it to empty.
 */
public static String _laststatus = "";
public Common __c = null;
public dateutils _dateutils = null;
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
public com.ixroza.wsw.AutoWatchReceiver _alarmreceiver = null;
public com.ixroza.wsw.BackupModule _backupmodule = null;
public com.ixroza.wsw.BackupService _backupservice = null;
public com.ixroza.wsw.ubootreceiver _ubootreceiver = null;
public com.ixroza.wsw.AccountSettings _bookmarkeditor = null;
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
 * This is a code module with no instance, so it has no object to return.
 */
public static Object getObject() {
throw new RuntimeException("Code module does not support this method.");
}

/**
 * Leaves the wake request unchanged when the backup manager is inactive or already ready.
 */
public static String _updatewakerequest(BA _ba) throws Exception{
// Clear the wake request once the backup manager no longer needs it
if (com.ixroza.wsw.BackupManager2._isapi23orlater(_ba)) {
// The wake request is cleared only on API 23 or later and only when the battery-optimization check
// returns false. After that, _schedulealarm returns at its second gate and schedules nothing until
// the flag is set again.
if (Common.Not(com.ixroza.wsw.BackupManager2._isignoringbatteryoptimizations(_ba))) {
com.ixroza.wsw.AppSettings._wakerequested = false;
}
}
return "";
}

/**
 * Moves t to the window end hour on the same day if that is still ahead of t, otherwise to the
 * same time on the next day. With end hour 6: t at 02:00 gives 06:01 that day; t at 23:30 gives
 * 06:01 the following day.
 */
public static long  _nextdayifpast(BA _ba,long _t) throws Exception{
// The window's end hour, pinned to minute 01 on t's calendar date, is the candidate time.
long _endt = _settimeofday(_ba,_t,com.ixroza.wsw.AppSettings.nAwQuietEndHour);
if (_endt>_t) {
return _endt;
}
// Adds one day and keeps the 06:01 time of day, so the result is always later than t.
return DateTime.Add(_endt,0,0,1);
}

/**
 * Returns false when the window is disabled or the stamp is not 14 characters. Both bounds are
 * inclusive.
 */
public static boolean  _isinwindow(BA _ba,String _stamp) throws Exception{
if (Common.Not(com.ixroza.wsw.AppSettings.bAwQuietEnabled)) {
return false;
}
// The stamp is compacted before the length check, and only a 14-character result is read.
String _s = com.ixroza.wsw.Translator.compactText(_ba,_stamp);
if (_s.length()!=14) {
return false;
}
// Hours become HHmmss integers to compare against the time of day, e.g. start 22 gives 220000 and
// end 6 gives 60000.
int _start = com.ixroza.wsw.AppSettings.nAwQuietStartHour*10000;
int _end = com.ixroza.wsw.AppSettings.nAwQuietEndHour*10000;
// Time of day as HHmmss taken from the yyyyMMddHHmmss stamp
int _sec = com.ixroza.wsw.Translator._parseint(_ba,_s.substring(8));
// A window inside one day, e.g. start 1 and end 5, accepts 010000 through 050000. With start equal
// to end, e.g. both 6, only 060000 matches.
if (_end>=_start) {
return _sec>=_start && _sec<=_end;
}
// Window spans midnight
return _sec>=_start || _sec<=_end;
}

public static String  _resetwake(BA _ba,boolean _isfromwswresume) throws Exception{
// A reset is requested only when called from resume with at least one update found. The pending
// wake is cleared in every case.
if (_isfromwswresume) {
if (com.ixroza.wsw.WebSiteWatcherService._updatesfound>0) {
com.ixroza.wsw.AppSettings._resetrequested = true;
}
}
_wakepending = false;
return "";
}

public static String _process_globals() throws Exception{
_isscheduled = false;
// The default of 60 seconds replaces the 0 in the declaration and is used by the exact-wake
// repeat.
_intervalseconds = 60;
_wakepending = false;
_paused = false;
_laststatus = "";
// These two fields are declared further down but are reset here with the others. The _watchmode
// group is left for _initialize to fill.
_delayminutes = 0;
_autorun = false;
return "";
}

/**
 * An exact-wake repeat takes priority over a manual delay. It uses _intervalseconds, skips the
 * window check and leaves the stored next run unchanged.
 */
public static String  _schedulealarm(BA _ba,int _manualminutes) throws Exception{
if (Common.Not(com.ixroza.wsw.AppSettings.bAwEnabled)) {
return "";
}
// Scheduling also stops when the wake request was cleared, for example by _updatewakerequest.
if (!com.ixroza.wsw.AppSettings._wakerequested) {
return "";
}
if (_isscheduled && com.ixroza.wsw.AppSettings._exactwake) {
BA _b = _ba.processBA != null ? _ba.processBA : _ba;
// Example: with _intervalseconds at 60, the receiver fires 60,000 ms from now. This repeat is not
// saved to szAwNextSchedule.
Common.StartReceiverAt(_b,com.ixroza.wsw.AutoWatchReceiver.getObject(),DateTime.getNow()+_intervalseconds*1000L,true);
return "";
}
long _fireat;
// A positive manual delay replaces the stored schedule. Zero or negative falls through to the
// stored next run.
if (_manualminutes>0) {
// The long multiplier avoids int overflow once the minutes exceed about 35,791.
_fireat = DateTime.getNow()+_manualminutes*60000L;
// A fire time inside the quiet window is moved to just after that window ends, and the new time is
// persisted.
if (_isinwindow(_ba,com.ixroza.wsw.Translator._formatdatetime(_ba,_fireat))) {
_fireat = _nextdayifpast(_ba,_fireat);
}
com.ixroza.wsw.AppSettings.szAwNextSchedule = com.ixroza.wsw.Translator._formatdatetime(_ba,_fireat);
com.ixroza.wsw.AppSettings._saveschedule(_ba);
}else if(com.ixroza.wsw.Translator._comparestamps(_ba,com.ixroza.wsw.AppSettings.szAwNextSchedule,"<",com.ixroza.wsw.Translator._nowstamp(_ba))) {
// Stored next run is already past: schedule one interval from now
long _intervalminutes = com.ixroza.wsw.AppSettings.nAwMinutes;
_fireat = DateTime.getNow()+_intervalminutes*60000L;
if (_isinwindow(_ba,com.ixroza.wsw.Translator._formatdatetime(_ba,_fireat))) {
_fireat = _nextdayifpast(_ba,_fireat);
}
com.ixroza.wsw.AppSettings.szAwNextSchedule = com.ixroza.wsw.Translator._formatdatetime(_ba,_fireat);
com.ixroza.wsw.AppSettings._saveschedule(_ba);
}else {
// The stored next run is still ahead, so it is parsed and used as it stands. No window check runs
// on this branch and nothing is saved.
_fireat = com.ixroza.wsw.Translator._strtodatetime_mainthread(_ba,com.ixroza.wsw.AppSettings.szAwNextSchedule);
}
// Uses the process-level BA when one exists. The final true is the during-sleep flag.
BA _b = _ba.processBA != null ? _ba.processBA : _ba;
Common.StartReceiverAt(_b,com.ixroza.wsw.AutoWatchReceiver.getObject(),_fireat,true);
return "";
}

/**
 * Pins the time to hour:01:00 on the same calendar date. The one minute past the hour places the
 * result just after the inclusive window end checked in _isinwindow, e.g. end hour 6 gives
 * 06:01:00, read as 060100 > 060000.
 */
public static long  _settimeofday(BA _ba,long _t,int _hour) throws Exception{
return dateutils._setdateandtime(_ba,DateTime.GetYear(_t),DateTime.GetMonth(_t),DateTime.GetDayOfMonth(_t),_hour,1,0);
}

/**
 * Marks a wake as pending until _resetwake clears it, and fires the receiver 5 seconds from now.
 */
public static String  _scheduleignoredbooks(BA _ba) throws Exception{
_wakepending = true;
// The process-level BA is preferred here too, matching the other StartReceiverAt calls.
BA _b = _ba.processBA != null ? _ba.processBA : _ba;
Common.StartReceiverAt(_b,com.ixroza.wsw.AutoWatchReceiver.getObject(),DateTime.getNow()+5000L,true);
return "";
}

/**
 * Delay in minutes the receiver's last gate asked for; _finishwatch schedules with it.
 */
public static int _delayminutes = 0;
/**
 * Plain static holders. Only their declarations set them here.
 */
public static boolean _checklimit = false;
public static String _nextcheckloop = "";
/**
 * True while the check cycle was started by AutoWatch; the service then notifies and schedules the
 * next run when the cycle ends.
 */
public static boolean _autorun = false;
// AutoWatch settings as the receiver reads them, taken from AppSettings by _initialize on every
// broadcast.
public static int _watchmode = 0;
/**
 * Constants copied so the receiver can compare _watchmode with them without going back to
 * AppSettings.
 */
public static int _watchmodeauto = 0;
public static int _watchmodedirect = 0;
public static boolean _autowatchmodeon = false;
public static boolean _autowatchenabled = false;
public static boolean _useglobalinspectiontime = false;
public static String _globalinspectionkey = "";
public static int _notificationid = 0;
public static String _watchtitle = "";
public static boolean _notificationstyle = false;
public static String _currentpageloaderror = "";
public static String _lastwatchmessage = "";
public static int _pageid = 0;
public static boolean _pagelistloaded = false;
public static AlarmScheduler2 _cachedpages = null;

public static String _initialize(BA _ba) throws Exception{
// AppSettings is reinitialized first, so every copy below reflects the settings as they are now
// rather than at process start.
com.ixroza.wsw.AppSettings._initialize(_ba);
_watchmode = com.ixroza.wsw.AppSettings.nAwCheckType;
_watchmodeauto = com.ixroza.wsw.AppSettings.CONST_CHKTYPE_AUTO;
_watchmodedirect = com.ixroza.wsw.AppSettings.CONST_CHKTYPE_1;
_autowatchmodeon = com.ixroza.wsw.AppSettings.bAwEnabled;
// reminder and AutoWatch exclude each other (AppSettings.loadSettings)
_autowatchenabled = Common.Not(com.ixroza.wsw.AppSettings.bReminderEnabled);
_notificationid = com.ixroza.wsw.AppSettings.nNOTIFICATION_MAIN;
_notificationstyle = com.ixroza.wsw.AppSettings.bAwPlaySound;
// The title comes from the name of the list that is open at the time of the broadcast.
_watchtitle = com.ixroza.wsw.AppSettings.getCurrentListName(_ba);
return "";
}
public static String _setdelay(BA _ba,int _minutes) throws Exception{
// The value is stored as given, with no range check. A zero or negative delay handed to
// _schedulealarm takes its stored-schedule path instead of a manual delay.
_delayminutes = _minutes;
return "";
}
/**
 * Minutes since the open list was last checked; a list never checked counts as long ago.
 */
public static int _getpendingcount(BA _ba) throws Exception{
String _last = com.ixroza.wsw.AppSettings.getLastCheckDate(_ba);
if (_last.length()==0) {
// MAX_VALUE is larger than any minute count, so a comparison such as "pending >= interval" is
// always true for a list that was never checked.
return Integer.MAX_VALUE;
}
return com.ixroza.wsw.Translator._minutessince(_ba,_last);
}
public static boolean _pagelistexists(BA _ba) throws Exception{
// The null test runs first, so IsInitialized is never called on a null list.
return com.ixroza.wsw.AppSettings.bookmarkItems != null && com.ixroza.wsw.AppSettings.bookmarkItems.IsInitialized();
}
/**
 * Shows the list again (queued items get their icons).
 */
public static String _loadpagelist(BA _ba) throws Exception{
// The refresh is only requested here; the list is redrawn by ListRefresher.
com.ixroza.wsw.ListRefresher._requestrefresh(_ba);
return "";
}
public static String _reset() throws Exception{
_laststatus = "";
return "";
}
public static String _getloggedinurl(BA _ba) throws Exception{
return "";
}
/**
 * True while the device has a connected network.
 */
public static boolean _checkconnection(BA _ba,String _url) throws Exception{
android.net.ConnectivityManager _cm = (android.net.ConnectivityManager) BA.applicationContext.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
// A missing service or a null active network, meaning no default network, both give false. The url
// argument does not affect the result.
android.net.NetworkInfo _ni = _cm == null ? null : _cm.getActiveNetworkInfo();
return _ni != null && _ni.isConnected();
}
public static String _shownotificationshort(BA _ba,int _id,String _title,String _text,boolean _playsound) throws Exception{
com.ixroza.wsw.AppSettings.showNotification(_ba,_id,_title,_text,_playsound);
return "";
}
public static String _selecttext(BA _ba,String _en,String _de) throws Exception{
// Both texts go to Translator, which picks one of them.
return com.ixroza.wsw.Translator._translate(_ba,_en,_de);
}
public static String _gettimestamp(BA _ba) throws Exception{
return com.ixroza.wsw.Translator._nowstamp(_ba);
}
public static String _extract(BA _ba,String _s,int _start,int _count) throws Exception{
return com.ixroza.wsw.Translator._substring(_ba,_s,_start,_count);
}
public static int _getlength(BA _ba,String _s) throws Exception{
return _s.length();
}
// state of the global inspection time, which no setting turns on
public static String _readstate(BA _ba) throws Exception{
return "";
}
public static String _applykey(BA _ba,String _state,String _key) throws Exception{
return _state;
}
public static String _savestate(BA _ba,String _state,String _key,String _stamp) throws Exception{
return "";
}
public static String  _schedulewakeup(BA _ba) throws Exception{
// Same effect as _scheduleignoredbooks: _wakepending becomes true and the receiver fires about 5 s
// later.
return _scheduleignoredbooks(_ba);
}
}
