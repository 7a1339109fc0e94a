package com.ixroza.wsw;

public class ReminderScheduler {
private static ReminderScheduler mostCurrent = new ReminderScheduler();
    public anywheresoftware.b4a.keywords.Common __c = null;
public static String _nextreminderdate = "";
public static String _showcheckreminderios = "";
public static boolean _initialized = false;
public b4a.example.dateutils _dateutils = null;
public com.ixroza.wsw.main _main = null;
public com.ixroza.wsw.appsettings _appsettings = null;
public com.ixroza.wsw.screenpart02 _screenpart02 = null;
public com.ixroza.wsw.cloudsettingsactivity _cloudsettingsactivity = null;
public com.ixroza.wsw.screenpart04 _screenpart04 = null;
public com.ixroza.wsw.itemlistactivity _itemlistactivity = null;
public com.ixroza.wsw.screenpart06 _screenpart06 = null;
public com.ixroza.wsw.screenpart07 _screenpart07 = null;
public com.ixroza.wsw.screenpart08 _screenpart08 = null;
public com.ixroza.wsw.dropboxconnectactivity _dropboxconnectactivity = null;
public com.ixroza.wsw.dropboxsuccessactivity _dropboxsuccessactivity = null;
public com.ixroza.wsw.screenpart11 _screenpart11 = null;
public com.ixroza.wsw.errorlogactivity _errorlogactivity = null;
public com.ixroza.wsw.addurlactivity _addurlactivity = null;
public com.ixroza.wsw.menupage _menupage = null;
public com.ixroza.wsw.favbrowseractivity _favbrowseractivity = null;
public com.ixroza.wsw.starter2 _alarmscheduler = null;
public com.ixroza.wsw.authhelper _authhelper = null;
public com.ixroza.wsw.dateformatter _dateformatter = null;
public com.ixroza.wsw.cookiejar _cookiejar = null;
public com.ixroza.wsw.filteredactivity _filteredit = null;
public com.ixroza.wsw.cartpage _cartpage = null;
public com.ixroza.wsw.sourceviewactivity _sourceviewactivity = null;
public com.ixroza.wsw.contextmenuhelper _contextmenuhelper = null;
public com.ixroza.wsw.keywordsactivity _keywordsactivity = null;
public com.ixroza.wsw.loginbrowseractivity _loginbrowseractivity = null;
public com.ixroza.wsw.messagelistactivity _messagelistactivity = null;
public com.ixroza.wsw.clockhelper _clockhelper = null;
public com.ixroza.wsw.audiopage _audiopage = null;
public com.ixroza.wsw.urllauncher _urllauncher = null;
public com.ixroza.wsw.backupmanager _backupmanager = null;
public com.ixroza.wsw.backupactivity _backupactivity = null;
public com.ixroza.wsw.dialogwebviewactivity _dialogwebviewactivity = null;
public com.ixroza.wsw.webbrowseractivity _webbrowseractivity = null;
public com.ixroza.wsw.main_extra _main_extra = null;
public com.ixroza.wsw.main_quickstart _main_quickstart = null;
public com.ixroza.wsw.errorlogactivity2 _errorlogactivity2 = null;
public com.ixroza.wsw.htmlutils _htmlutils = null;
public com.ixroza.wsw.translator _translator = null;
public com.ixroza.wsw.exportpage _exportpage = null;
public com.ixroza.wsw.starter _starterm = null;
public com.ixroza.wsw.backupmanager2 _backupmanager2 = null;
public com.ixroza.wsw.alarmscheduler _alarmscheduler2 = null;
public com.ixroza.wsw.autowatchreceiver _autowatchreceiver = null;
public com.ixroza.wsw.backupmodule _backupmodule = null;
public com.ixroza.wsw.backupservice _backupservice = null;
public com.ixroza.wsw.ubootreceiver _ubootreceiver = null;
public com.ixroza.wsw.accountsettings _accountsettings = null;
public com.ixroza.wsw.websitewatcherservice _websitewatcherservice = null;
public com.ixroza.wsw.pagesyncmodule _pagesyncmodule = null;
public com.ixroza.wsw.listrowbuilder _listrowbuilder = null;
public com.ixroza.wsw.rssfeedbuilder _rssfeedbuilder = null;
public com.ixroza.wsw.facebookfeedparser _facebookfeedparser = null;
public com.ixroza.wsw.cachecleaner _cachecleaner = null;
public com.ixroza.wsw.feedparser _feedparser = null;
public com.ixroza.wsw.tweetfeedmodule _tweetfeedmodule = null;
public com.ixroza.wsw.httpdateformatter _httpdateformatter = null;
public com.ixroza.wsw.wswcommands _wswcommands = null;
public com.ixroza.wsw.dropboxauth _dropboxauth = null;
public com.ixroza.wsw.coderequestservice _coderequestservice = null;
public com.ixroza.wsw.errorpage _errorpage = null;
public com.ixroza.wsw.alarmhelper _alarmhelper = null;
public com.ixroza.wsw.listrefresher _listrefresher = null;
public com.ixroza.wsw.ignorefiltermodule _ignorefiltermodule = null;
public com.ixroza.wsw.pagediffmodule _pagediffmodule = null;
public com.ixroza.wsw.dropboxtransfer _dropboxtransfer = null;
public com.ixroza.wsw.AppModules _appmodules = null;
public com.ixroza.wsw.wswpageinjector _wswpageinjector = null;
public com.ixroza.wsw.punycodeurlhelper _punycodeurlhelper = null;
public com.ixroza.wsw.regextools _regextools = null;
public com.ixroza.wsw.eventreceiver _eventreceiver = null;
public com.ixroza.wsw.screenpart69 _screenpart69 = null;
public com.ixroza.wsw.launcheractivity _launcheractivity = null;
public com.ixroza.wsw.themecolors _themecolors = null;
public com.ixroza.wsw.urlhelper _urlhelper = null;
public com.ixroza.wsw.wildcardmatcher _wildcardmatcher = null;
public com.ixroza.wsw.feedrowbuilder _feedrowbuilder = null;
public com.ixroza.wsw.wswstatusmodule _wswstatusmodule = null;
public com.ixroza.wsw.httputils2service _httputils2service = null;
public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");
	}
public static long  _nextremindertime(anywheresoftware.b4a.BA _ba,long _now) throws Exception{
long _nexttime = 0L;
// With window end 7, a target of 03:00 gives 07:01 that day, which is later and is returned. A
// target of 23:00 also gives 07:01 that day, which is earlier, so one day is added.
_nexttime = _withtimeofday(_ba,_now,mostCurrent._appsettings._windowend /*int*/ );
if (_nexttime>_now) { 
return _nexttime;}
_nexttime = anywheresoftware.b4a.keywords.Common.DateTime.Add(_nexttime,(int) (0),(int) (0),(int) (1));
return _nexttime;
}
public static boolean  _iswithinreminderwindow(anywheresoftware.b4a.BA _ba,String _stamp) throws Exception{
String _s = "";
int _start = 0;
int _endvalue = 0;
int _clock = 0;
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._appsettings._windowenabled /*boolean*/ )) { 
return anywheresoftware.b4a.keywords.Common.False;}
_s = mostCurrent._translator._normalizestamp(_ba,_stamp);
// A stamp that is not 14 characters after normalizing counts as outside the window, so its target
// is never moved.
if (_s.length()!=14) { 
return anywheresoftware.b4a.keywords.Common.False;}
// window hours are compared as HHMMSS values against the stamp's time part
_start = (int) (mostCurrent._appsettings._windowstart /*int*/ *10000);
_endvalue = (int) (mostCurrent._appsettings._windowend /*int*/ *10000);
// The last six characters of the 14-character stamp are its time part.
_clock = mostCurrent._translator._timeofdayvalue(_ba,_s.substring((int) (8)));
// Both ends are inclusive. Start 22 and end 7 give 220000 and 070000, which the wrap branch
// handles. Equal start and end match only the single second HH:00:00.
if (_endvalue>=_start) { 
return ((_clock>=_start && _clock<=_endvalue));
 }else {
// the window wraps past midnight
return ((_clock>=_start || _clock<=_endvalue));
 }
}
/**
 * True only when reminders are on and a stored reminder lies later than now. An empty stored date
 * gives false.
 */
public static boolean  _isreminderdue(anywheresoftware.b4a.BA _ba) throws Exception{
if (mostCurrent._appsettings._enabled /*boolean*/ ==anywheresoftware.b4a.keywords.Common.False) { 
return anywheresoftware.b4a.keywords.Common.False;}
if (_nextreminderdate.length()==0) { 
return anywheresoftware.b4a.keywords.Common.False;}
return mostCurrent._translator._comparestamps(_ba,_nextreminderdate,">",mostCurrent._translator._currentstamp(_ba));
}
public static String  _loadsettings(anywheresoftware.b4a.BA _ba) throws Exception{
com.ixroza.wsw.KeyValueFile _store = null;
_store = new com.ixroza.wsw.KeyValueFile();
// Uses the process BA when there is one, otherwise the BA that was passed in.
_store._initialize(_ba.processBA == null ? _ba : _ba.processBA);
_store._loadfile(mostCurrent._translator._settingsdirectory(_ba),mostCurrent._appsettings._settings_file /*String*/ );
// Missing keys come back as empty strings, which the other methods treat as no reminder stored.
_nextreminderdate = _store._getdefault("NextReminderDate","");
_showcheckreminderios = _store._getdefault("ShowCheckReminderIOS","");
return "";
}
public static String  _process_globals() throws Exception{
// Empty strings mean no reminder is stored. _initialized starts false, so the 15-second path needs
// mode -999 until it is set.
_nextreminderdate = "";
_showcheckreminderios = "";
_initialized = false;
return "";
}
public static String  _savesettings(anywheresoftware.b4a.BA _ba) throws Exception{
com.ixroza.wsw.KeyValueFile _store = null;
// The store is not loaded before writing, so it holds only the two reminder keys when saved.
_store = new com.ixroza.wsw.KeyValueFile();
_store._initialize(_ba.processBA == null ? _ba : _ba.processBA);
_store._putstring("NextReminderDate",_nextreminderdate);
if (_showcheckreminderios.length()==0) { 
// After this, the check date is empty only if the reminder date is empty too.
_showcheckreminderios = _nextreminderdate;}
_store._putstring("ShowCheckReminderIOS",_showcheckreminderios);
_store._savefile(mostCurrent._translator._settingsdirectory(_ba),mostCurrent._appsettings._settings_file /*String*/ );
return "";
}
public static String  _refreshreminder(anywheresoftware.b4a.BA _ba) throws Exception{
if (mostCurrent._appsettings._enabled /*boolean*/ ==anywheresoftware.b4a.keywords.Common.False) { 
return "";}
// A fresh schedule happens only when no later reminder is stored. An already pending one is kept.
if (anywheresoftware.b4a.keywords.Common.Not(_isreminderdue(_ba))) { 
_schedulereminder(_ba,(int) (0));}
return "";
}
public static String  _schedulereminder(anywheresoftware.b4a.BA _ba,int _mode) throws Exception{
long _now = 0L;
long _target = 0L;
if (mostCurrent._appsettings._enabled /*boolean*/ ==anywheresoftware.b4a.keywords.Common.False) { 
return "";}
// quick reschedule 15 seconds ahead; mode -999 forces it
if (mostCurrent._appsettings._allowschedule /*boolean*/ && (_initialized || _mode==-999)) { 
_now = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
_target = (long) (_now+15000L);
_nextreminderdate = mostCurrent._translator._formatmillis(_ba,_target);
// Clearing the check date makes _savesettings store the new reminder date in its place.
if (mostCurrent._translator._comparestamps(_ba,_nextreminderdate,"<",_showcheckreminderios)) { 
_showcheckreminderios = "";}
_savesettings(_ba);
_startreminderat(_ba,_target);
// This path returns before the window check, so a 15-second reschedule can land inside the window.
return "";
 }
_target = 0L;
if (_mode>0) { 
// mode is a delay in minutes
_target = (long) (anywheresoftware.b4a.keywords.Common.DateTime.getNow()+_mode*60000L);
_nextreminderdate = mostCurrent._translator._formatmillis(_ba,_target);
_showcheckreminderios = "";
 }else {
// Mode 0 and negative modes land here, including -999 when scheduling is not allowed. A stored
// future date is kept, and a new interval starts only when none is stored or it has passed.
if (_nextreminderdate.length()==0 || mostCurrent._translator._comparestamps(_ba,_nextreminderdate,"<",mostCurrent._translator._currentstamp(_ba))) { 
// An interval of 60 minutes gives now + 3,600,000 ms.
_target = (long) (anywheresoftware.b4a.keywords.Common.DateTime.getNow()+mostCurrent._appsettings._intervalminutes*60000L);
_nextreminderdate = mostCurrent._translator._formatmillis(_ba,_target);
 }else {
_target = mostCurrent._translator._strtodatetime_mainthread(_ba,_nextreminderdate);
 }
 }
// move the reminder out of the configured time window
if (_iswithinreminderwindow(_ba,mostCurrent._translator._formatmillis(_ba,_target))) {
_target = _nextremindertime(_ba,_target);
_nextreminderdate = mostCurrent._translator._formatmillis(_ba,_target);}
// The saved date is the window-adjusted target, the same value handed to the receiver below.
_savesettings(_ba);
_startreminderat(_ba,_target);
return "";
}
public static String  _startreminderat(anywheresoftware.b4a.BA _ba,long _target) throws Exception{
anywheresoftware.b4a.BA _processba = _ba.processBA != null ? _ba.processBA : _ba;
// Starts the event receiver at _target. False is the during-sleep flag, so this alarm is not set
// to wake the device.
anywheresoftware.b4a.keywords.Common.StartReceiverAt(_processba,mostCurrent._eventreceiver.getObject(),_target,anywheresoftware.b4a.keywords.Common.False);
return "";
}
public static long  _withtimeofday(anywheresoftware.b4a.BA _ba,long _base,int _hour) throws Exception{
// Builds the same calendar day as _base at _hour:01:00, so hour 7 gives 07:01:00. The window end
// matches inclusively only up to HH:00:00, so the extra minute puts the result just outside the
// window.
return mostCurrent._dateutils._setdateandtime(_ba,anywheresoftware.b4a.keywords.Common.DateTime.GetYear(_base),anywheresoftware.b4a.keywords.Common.DateTime.GetMonth(_base),anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfMonth(_base),_hour,(int) (1),(int) (0));
}
}
