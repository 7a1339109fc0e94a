/*
 * Keeps one pending reminder as a stamp string, saves it with a companion stamp in the app's
 * settings file, and arms the event receiver to fire at that moment. schedulereminder is the main
 * path. It takes its target from a 15-second quick path, a delay in minutes, the configured
 * interval or the stored stamp, moves the target past the quiet hours when iswithinreminderwindow
 * matches, then calls savesettings and startreminderat. refreshreminder reschedules only when
 * isreminderdue finds no pending stamp. loadsettings fills both stamps from the file; without it
 * they stay empty, and the next schedulereminder treats the reminder as unset.
 */
package com.ixroza.wsw;

public class ReminderScheduler {
/**
 * The methods below read app settings, translator, dateutils and the event receiver through this
 * single instance.
 */
private static ReminderScheduler mostCurrent = new ReminderScheduler();
    public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Stamp of the next reminder in the form translator.formatmillis produces, stored under
 * NextReminderDate; empty means none is set.
 */
public static String _nextreminderdate = "";
/**
 * Companion stamp stored under ShowCheckReminderIOS. Scheduling steps may clear it, and
 * savesettings then refills it with the next reminder stamp before writing.
 */
public static String _showcheckreminderios = "";
/**
 * When true, and allowschedule is set, schedulereminder takes the 15-second path instead of
 * computing a target.
 */
public static boolean _initialized = false;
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
public com.ixroza.wsw.FilterEditActivity _filteredit = null;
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
public com.ixroza.wsw.Module33 _main_extra = null;
public com.ixroza.wsw.Module34 _main_quickstart = null;
public com.ixroza.wsw.ErrorLogActivity2 _errorlogactivity2 = null;
public com.ixroza.wsw.HtmlUtils _htmlutils = null;
public com.ixroza.wsw.Translator _translator = null;
public com.ixroza.wsw.ExportPage _exportpage = null;
public com.ixroza.wsw.starter _starterm = null;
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
public com.ixroza.wsw.EventReceiver _eventreceiver = null;
public com.ixroza.wsw.ScreenPart69 _screenpart69 = null;
public com.ixroza.wsw.LauncherActivity _launcheractivity = null;
public com.ixroza.wsw.ThemeColors _themecolors = null;
public com.ixroza.wsw.UrlHelper _urlhelper = null;
public com.ixroza.wsw.WildcardMatcher _wildcardmatcher = null;
public com.ixroza.wsw.FeedRowBuilder _feedrowbuilder = null;
public com.ixroza.wsw.WswStatusModule _wswstatusmodule = null;
public com.ixroza.wsw.httputils2service _httputils2service = null;
public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");
	}
/**
 * Returns the first end-of-quiet moment (end hour, minute 1, second 0) after now: today's if it is
 * still ahead, otherwise tomorrow's. With end hour 7, now 02:00 gives 07:01 today, and now 23:30
 * gives 07:01 the next day. Minute 1 makes the HHMMSS value 070100, one minute past the window's
 * end value 070000, so iswithinreminderwindow no longer matches the result.
 */
public static long  _nextremindertime(anywheresoftware.b4a.BA _ba,long _now) throws Exception{
long _nexttime = 0L;
_nexttime = _withtimeofday(_ba,_now,mostCurrent._appsettings.nReminderQuietEndHour /*int*/ );
if (_nexttime>_now) { 
return _nexttime;}
// Today's moment is not after now, so it moves one day forward; DateTime.Add takes years, months
// and days.
_nexttime = anywheresoftware.b4a.keywords.Common.DateTime.Add(_nexttime,(int) (0),(int) (0),(int) (1));
return _nexttime;
}
public static boolean  _iswithinreminderwindow(anywheresoftware.b4a.BA _ba,String _stamp) throws Exception{
String _s = "";
int _start = 0;
int _endvalue = 0;
int _clock = 0;
// With quiet hours switched off, no stamp counts as inside the window.
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._appsettings.bReminderQuietEnabled /*boolean*/ )) { 
return anywheresoftware.b4a.keywords.Common.False;}
_s = mostCurrent._translator.compactText(_ba,_stamp);
// The compacted stamp must have exactly 14 characters; any other length counts as outside. The
// characters from index 8 on are parsed as the HHMMSS clock value.
if (_s.length()!=14) { 
return anywheresoftware.b4a.keywords.Common.False;}
// window hours are compared as HHMMSS values against the stamp's time part
_start = (int) (mostCurrent._appsettings.nReminderQuietStartHour /*int*/ *10000);
_endvalue = (int) (mostCurrent._appsettings.nReminderQuietEndHour /*int*/ *10000);
_clock = mostCurrent._translator._parseint(_ba,_s.substring((int) (8)));
// Both bounds are inclusive at whole hours. With start 9 and end 17, 17:00:00 (170000) is inside
// but 17:00:01 (170001) is not, and equal start and end match only the exact top of that hour.
if (_endvalue>=_start) { 
return ((_clock>=_start && _clock<=_endvalue));
 }else {
// the window wraps past midnight
return ((_clock>=_start || _clock<=_endvalue));
 }
}
/**
 * Returns true only when reminders are on and a stored stamp compares greater than the current
 * stamp, meaning a reminder is still pending. An empty stamp gives false.
 */
public static boolean  _isreminderdue(anywheresoftware.b4a.BA _ba) throws Exception{
if (mostCurrent._appsettings.bReminderEnabled /*boolean*/ ==anywheresoftware.b4a.keywords.Common.False) { 
return anywheresoftware.b4a.keywords.Common.False;}
if (_nextreminderdate.length()==0) { 
return anywheresoftware.b4a.keywords.Common.False;}
return mostCurrent._translator._comparestamps(_ba,_nextreminderdate,">",mostCurrent._translator._nowstamp(_ba));
}
/**
 * Reads both stamps from the settings file under the base path, and each defaults to empty when
 * its key is absent. The store gets the process BA when one is set, otherwise the given BA.
 */
public static String  _loadsettings(anywheresoftware.b4a.BA _ba) throws Exception{
com.ixroza.wsw.KeyValueFile _store = null;
_store = new com.ixroza.wsw.KeyValueFile();
_store._initialize(_ba.processBA == null ? _ba : _ba.processBA);
_store._loadfile(mostCurrent._translator.getBasePath(_ba),mostCurrent._appsettings._settings_file /*String*/ );
_nextreminderdate = _store._getdefault("NextReminderDate","");
_showcheckreminderios = _store._getdefault("ShowCheckReminderIOS","");
return "";
}
public static String  _process_globals() throws Exception{
_nextreminderdate = "";
_showcheckreminderios = "";
_initialized = false;
return "";
}
/**
 * Writes both stamps into a fresh store and saves it to the same file loadsettings reads. An empty
 * companion stamp is first set to the next reminder stamp, so every clearing done in
 * schedulereminder ends up on disk as a companion equal to the new reminder.
 */
public static String  _savesettings(anywheresoftware.b4a.BA _ba) throws Exception{
com.ixroza.wsw.KeyValueFile _store = null;
_store = new com.ixroza.wsw.KeyValueFile();
_store._initialize(_ba.processBA == null ? _ba : _ba.processBA);
_store._putstring("NextReminderDate",_nextreminderdate);
if (_showcheckreminderios.length()==0) { 
_showcheckreminderios = _nextreminderdate;}
_store._putstring("ShowCheckReminderIOS",_showcheckreminderios);
_store._savefile(mostCurrent._translator.getBasePath(_ba),mostCurrent._appsettings._settings_file /*String*/ );
return "";
}
/**
 * Schedules with mode 0 only when isreminderdue is false, so a reminder still pending is left
 * alone, while an empty or passed one gets a fresh target.
 */
public static String  _refreshreminder(anywheresoftware.b4a.BA _ba) throws Exception{
if (mostCurrent._appsettings.bReminderEnabled /*boolean*/ ==anywheresoftware.b4a.keywords.Common.False) { 
return "";}
if (anywheresoftware.b4a.keywords.Common.Not(_isreminderdue(_ba))) { 
_schedulereminder(_ba,(int) (0));}
return "";
}
/**
 * mode -999, or any mode once initialized is set, takes the quick path when allowschedule is on.
 * Otherwise a positive mode is a delay in minutes, and 0 or a negative mode keeps the stored stamp
 * or falls back to the configured interval.
 */
public static String  _schedulereminder(anywheresoftware.b4a.BA _ba,int _mode) throws Exception{
long _now = 0L;
long _target = 0L;
if (mostCurrent._appsettings.bReminderEnabled /*boolean*/ ==anywheresoftware.b4a.keywords.Common.False) { 
return "";}
// quick reschedule 15 seconds ahead; mode -999 forces it
if (mostCurrent._appsettings._allowschedule /*boolean*/ && (_initialized || _mode==-999)) { 
_now = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
_target = (long) (_now+15000L);
_nextreminderdate = mostCurrent._translator._formatmillis(_ba,_target);
// A new 15-second stamp earlier than the companion clears the companion, so savesettings resets it
// to that stamp. This path returns before the quiet-hours check, so the 15-second target is armed
// even inside the window.
if (mostCurrent._translator._comparestamps(_ba,_nextreminderdate,"<",_showcheckreminderios)) { 
_showcheckreminderios = "";}
_savesettings(_ba);
_startreminderat(_ba,_target);
return "";
 }
_target = 0L;
if (_mode>0) { 
// mode is a delay in minutes
_target = (long) (anywheresoftware.b4a.keywords.Common.DateTime.getNow()+_mode*60000L);
_nextreminderdate = mostCurrent._translator._formatmillis(_ba,_target);
// Clearing the companion lets savesettings set it to the new reminder stamp.
_showcheckreminderios = "";
 }else {
// With no stored stamp, or one already past, a new interval of nReminderMinutes starts from now;
// with 60 minutes, 10:00 gives 11:00. A stamp still ahead is converted back to ticks unchanged, so
// repeated calls don't push the reminder further out.
if (_nextreminderdate.length()==0 || mostCurrent._translator._comparestamps(_ba,_nextreminderdate,"<",mostCurrent._translator._nowstamp(_ba))) { 
_target = (long) (anywheresoftware.b4a.keywords.Common.DateTime.getNow()+mostCurrent._appsettings.nReminderMinutes*60000L);
_nextreminderdate = mostCurrent._translator._formatmillis(_ba,_target);
 }else {
_target = mostCurrent._translator._strtodatetime_mainthread(_ba,_nextreminderdate);
 }
 }
// move the reminder out of the configured time window
if (_iswithinreminderwindow(_ba,mostCurrent._translator._formatmillis(_ba,_target))) {
// With quiet hours from 22 to 7, a target of 23:15 is inside the window, and nextremindertime
// moves it to 07:01 the next morning. The stamp is rewritten so the saved value matches the armed
// time.
_target = _nextremindertime(_ba,_target);
_nextreminderdate = mostCurrent._translator._formatmillis(_ba,_target);}
_savesettings(_ba);
_startreminderat(_ba,_target);
return "";
}
/**
 * Arms the event receiver at the target tick count, using the process BA when present. The final
 * false is the during-sleep flag, so the alarm is not set to wake a sleeping device.
 */
public static String  _startreminderat(anywheresoftware.b4a.BA _ba,long _target) throws Exception{
anywheresoftware.b4a.BA _processba = _ba.processBA != null ? _ba.processBA : _ba;
anywheresoftware.b4a.keywords.Common.StartReceiverAt(_processba,mostCurrent._eventreceiver.getObject(),_target,anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Keeps the year, month and day of base and sets the clock to the given hour, minute 1, second 0
 * through dateutils. For example, base at 23:30 with hour 7 gives 07:01:00 of the same day, which
 * can be earlier than base.
 */
public static long  _withtimeofday(anywheresoftware.b4a.BA _ba,long _base,int _hour) throws Exception{
return mostCurrent._dateutils._setdateandtime(_ba,anywheresoftware.b4a.keywords.Common.DateTime.GetYear(_base),anywheresoftware.b4a.keywords.Common.DateTime.GetMonth(_base),anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfMonth(_base),_hour,(int) (1),(int) (0));
}
}
