/*
 * Holds the status that the Windows-side WebSite-Watcher reports, kept in the shared
 * statusStore.winStatus record, and turns it into flags, texts and a coloured label. _parsestatus
 * reads status text through a KeyValueFile, checks the version, and marks the watcher as crashed
 * when its last sync is too old. loadWinStatus and saveWinStatus copy the record to and from a
 * KeyValueFile under winstatus_ keys. _getrunningstatustext, _getrunningagetext and
 * _updatestatuslabel render the same record for display. _process_globals must run before
 * _parsestatus: while the globals are still zero, any version passes and the crash timeout is only
 * 2 minutes.
 */
package com.ixroza.wsw;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.CSBuilder;
import anywheresoftware.b4a.objects.LabelWrapper;

import b4a.example.dateutils;

public class WswStatusModule {
/**
 * The single module instance through which every static method reaches its module references,
 * chiefly statusStore, common and timeHelper.
 */
private static WswStatusModule instance=new WswStatusModule();

/**
 * Always throws, so callers cannot obtain this module as an object.
 */
public static Object getObject() {
    throw new RuntimeException("Code module does not support this method.");
}

/**
 * Minimum status_version accepted by _parsestatus; _process_globals sets it to 3.
 */
public static int requiredVersion = 0;
/**
 * Sync period used only for the crash timeout in _parsestatus; _process_globals sets it to 600,
 * which is ten minutes.
 */
public static int wswPeriodSeconds = 0;
public static int graceMinutes = 0;
/**
 * All module references start as null; the shown methods dereference only common, statusStore and
 * timeHelper, so those three must be set before any method runs.
 */
public Common common = null;
public dateutils dateUtils = null;
public main mainModule = null;
public AppSettings statusStore = null;
public ScreenPart02 screenPart02 = null;
public CloudSettingsActivity cloudSettingsActivity = null;
public ScreenPart04 screenPart04 = null;
public ItemListActivity itemListActivity = null;
public ScreenPart06 screenPart06 = null;
public ScreenPart07 screenPart07 = null;
public ScreenPart08 screenPart08 = null;
public DropboxConnectActivity dropboxConnectActivity = null;
public DropboxSuccessActivity dropboxSuccessActivity = null;
public ScreenPart11 screenPart11 = null;
public ErrorLogActivity errorLogActivity = null;
public AddUrlActivity addUrlActivity = null;
public MenuPage menuPage = null;
public FavBrowserActivity favBrowserActivity = null;
public AlarmScheduler alarmScheduler = null;
public AuthHelper authHelper = null;
public DateFormatter dateFormatter = null;
public CookieJar cookieJar = null;
public FilterEditActivity filterEditActivity = null;
public CartPage cartPage = null;
public SourceViewActivity sourceViewActivity = null;
public ContextMenuHelper contextMenuHelper = null;
public KeywordsActivity keywordsActivity = null;
public LoginBrowserActivity loginBrowserActivity = null;
public MessageListActivity messageListActivity = null;
public ClockHelper clockHelper = null;
public AudioPage audioPage = null;
public UrlLauncher urlLauncher = null;
public BackupManager backupManager = null;
public BackupActivity backupActivity = null;
public DialogWebViewActivity dialogWebViewActivity = null;
public WebBrowserActivity webBrowserActivity = null;
public Module33 module33 = null;
public Module34 module34 = null;
public ErrorLogActivity2 errorLogActivity2 = null;
public HtmlUtils htmlUtils = null;
public ExportPage exportPage = null;
public BackupManager2 backupManager2 = null;
public AlarmScheduler2 alarmScheduler2 = null;
public AutoWatchReceiver autoWatchReceiver = null;
public BackupModule backupModule = null;
public BackupService backupService = null;
public AccountSettings accountSettings = null;
public WebSiteWatcherService webSiteWatcherService = null;
public PageSyncModule pageSyncModule = null;
public ListRowBuilder listRowBuilder = null;
public RssFeedBuilder rssFeedBuilder = null;
public FacebookFeedParser facebookFeedParser = null;
public FacebookPageParser facebookPageParser = null;
public FeedParser feedParser = null;
public TweetFeedModule tweetFeedModule = null;
public HttpDateFormatter httpDateFormatter = null;
public WswCommands wswCommands = null;
public DropboxAuth dropboxAuth = null;
public CodeRequestService codeRequestService = null;
public QueryUrlEncoder queryUrlEncoder = null;
public AlarmHelper alarmHelper = null;
public ListRefresher listRefresher = null;
public IgnoreFilterModule ignoreFilterModule = null;
public PageDiffModule pageDiffModule = null;
public DropboxTransfer dropboxTransfer = null;
public AppModules appModules = null;
public WswPageInjector wswPageInjector = null;
public PunycodeUrlHelper punycodeUrlHelper = null;
public RegexTools regexTools = null;
public ReminderScheduler reminderScheduler = null;
public EventReceiver eventReceiver = null;
public ScreenPart69 screenPart69 = null;
public LauncherActivity launcherActivity = null;
public ThemeColors themeColors = null;
public UrlHelper urlHelper = null;
public WildcardMatcher wildcardMatcher = null;
public FeedRowBuilder feedRowBuilder = null;
public Translator timeHelper = null;
public starter starterModule = null;
public ubootreceiver ubootReceiver = null;
public httputils2service httpUtils2Service = null;
/**
 * Rebuilds winStatus from the status text in _sfn, derives running and crashed from the age of the
 * sync timestamp, and always returns an empty string.
 */
public static String  _parsestatus(BA ___ba,String _sfn) throws Exception{
// Cleared first, so a crash flag from an earlier parse does not survive unless the timeout check
// below sets it again.
instance.statusStore.winStatus.bWswCrashed = instance.common.False;
KeyValueFile _f = new KeyValueFile();
// Uses the process-level BA when there is one, and otherwise the BA passed in.
_f._initialize((___ba.processBA == null ? ___ba : ___ba.processBA));
_f._parsetext(_sfn);
instance.statusStore.winStatus.bAnalyzed = instance.common.True;
// A status_version of 3 or more passes; a missing key yields 0, which fails once requiredVersion
// is 3.
instance.statusStore.winStatus.bVersionOK = _f._getint("status_version",(int) (0))>=requiredVersion;
instance.statusStore.winStatus.bWswRunning = _f._getboolean("status_wswrunning",instance.common.False);
instance.statusStore.winStatus.bPhoneMode = _f._getboolean("status_phonemode",instance.common.False);
instance.statusStore.winStatus.bWinAW = _f._getboolean("status_autowatch",instance.common.False);
instance.statusStore.winStatus.sDateTime = _f._getstring("status_datetime","");
instance.statusStore.winStatus.sEdition = _f._getstring("status_edition","");
instance.statusStore.winStatus.sSessionID = _f._getstring("status_sessionid","");
instance.statusStore.winStatus.bRegistered = _f._getboolean("status_registered",instance.common.False);
instance.statusStore.winStatus.bRansi = _f._getboolean("status_raninf",instance.common.False);
if ((instance.statusStore.winStatus.bWswRunning)) { 
// no sync for more than two periods plus two minutes: treat WSW as crashed
double _pitimeoutminutes = (double) (wswPeriodSeconds)/(double)60*2+2;
// With wswPeriodSeconds 600, the timeout is 600/60*2+2 = 22. A sync 23 minutes old turns running
// off and crashed on. The int cast drops any fraction from other periods.
if ((instance.timeHelper._minutessince(___ba,instance.statusStore.winStatus.sDateTime)>(int) (_pitimeoutminutes))) { 
instance.statusStore.winStatus.bWswRunning = instance.common.False;
instance.statusStore.winStatus.bWswCrashed = instance.common.True;
 };
 };
// Phone mode and AutoWatch are only shown as active while the watcher runs, so both are cleared
// whenever running is false, whether it came from the file or from the timeout.
if ((instance.statusStore.winStatus.bWswRunning)==instance.common.False) { 
instance.statusStore.winStatus.bPhoneMode = instance.common.False;
instance.statusStore.winStatus.bWinAW = instance.common.False;
 };
return "";
}
/**
 * Minutes until the next sync are a fixed 10 minus the minutes since the last sync. Three minutes
 * ago gives 7, which replaces %1; eight minutes gives 2 and still uses the plural text. Nine or
 * more, or a negative result, is below 2 and picks the one-minute text.
 */
public static String  _getrunningstatustext(BA ___ba) throws Exception{
int _pirunningminutes = 0;
if (instance.statusStore.winStatus.bWswRunning) { 
_pirunningminutes = (int) (10-instance.timeHelper._minutessince(___ba,instance.statusStore.winStatus.sDateTime));
if (_pirunningminutes<2) { 
return instance.timeHelper._translate(___ba,"Pbzznaq jvyy or cebprffrq va 1 zvahgr.","Xbzznaqb jveq va 1 Zvahgr ireneorvgrg.");
 }else {
return instance.timeHelper._replacetext(___ba,instance.timeHelper._translate(___ba,"Pbzznaq jvyy or cebprffrq jvgu gur arkg flap va %1 zvahgrf.","Xbzznaqb jveq orvz a\u00e4pufgra Flap va %1 Zvahgra ireneorvgrg."),"%1",BA.NumberToString(_pirunningminutes));
 }
 }else {
return instance.timeHelper._translate(___ba,"JFJ-sbe-Jvaqbjf abg ehaavat.","JFJ-s\u00fce-Jvaqbjf avpug trfgnegrg.");
 }
}
/**
 * The same countdown as _getrunningstatustext, returned as a bare count with a unit; for example,
 * a sync 4 minutes ago gives "6" followed by the plural unit.
 */
public static String  _getrunningagetext(BA ___ba) throws Exception{
int _pirunningminutes = 0;
if (instance.statusStore.winStatus.bWswRunning) { 
_pirunningminutes = (int) (10-instance.timeHelper._minutessince(___ba,instance.statusStore.winStatus.sDateTime));
if (_pirunningminutes<2) { 
return instance.timeHelper._translate(___ba,"1 zvahgr","1 Zvahgr");
 }else {
return BA.NumberToString(_pirunningminutes)+" "+instance.timeHelper._translate(___ba,"zvahgrf","Zvahgra");
 }
 }else {
return instance.timeHelper._translate(___ba,"?? zvahgrf","?? Zvahgra");
 }
}
/**
 * True when _skey is in the primary or the secondary URL list. While both lists are empty, the
 * result is false without relying on containsUrl.
 */
public static boolean  _hasstatuskey(BA ___ba,String _skey) throws Exception{
boolean _bisempty = false;
boolean _bhaswsw = false;
// with both URL lists empty no key is reported
_bisempty = (instance.statusStore.primaryUrls.urlList.getSize()==0) && (instance.statusStore.secondaryUrls.urlList.getSize()==0);
_bhaswsw = (instance.statusStore.secondaryUrls.containsUrl(_skey)) && (_bisempty==instance.common.False);
if (((instance.statusStore.primaryUrls.containsUrl(_skey) && (_bisempty==instance.common.False)))) { 
return instance.common.True;};
return _bhaswsw;
}
/**
 * Resets winStatus to not analyzed, not running and empty texts. bRegistered is left untouched
 * here, unlike _rwinstatus.Initialize.
 */
public static String  _initialize(BA ___ba) throws Exception{
instance.statusStore.winStatus.bVersionOK = instance.common.False;
instance.statusStore.winStatus.bAnalyzed = instance.common.False;
instance.statusStore.winStatus.bWswRunning = instance.common.False;
instance.statusStore.winStatus.bPhoneMode = instance.common.False;
instance.statusStore.winStatus.bWinAW = instance.common.False;
instance.statusStore.winStatus.sDateTime = "";
instance.statusStore.winStatus.bWswCrashed = instance.common.False;
instance.statusStore.winStatus.bRansi = instance.common.False;
instance.statusStore.winStatus.sEdition = "";
instance.statusStore.winStatus.sSessionID = "";
return "";
}
/**
 * Restores the record that saveWinStatus wrote. bAnalyzed is set true whatever the file holds, and
 * bWswCrashed is not read, so it keeps its current value.
 */
public static String  loadWinStatus(BA ___ba,KeyValueFile _f) throws Exception{
instance.statusStore.winStatus.bAnalyzed = instance.common.True;
instance.statusStore.winStatus.bVersionOK = _f._getboolean("winstatus_versionok",instance.common.False);
instance.statusStore.winStatus.bWswRunning = _f._getboolean("winstatus_wswrunning",instance.common.False);
instance.statusStore.winStatus.bPhoneMode = _f._getboolean("winstatus_phonemode",instance.common.False);
instance.statusStore.winStatus.bWinAW = _f._getboolean("winstatus_autowatch",instance.common.False);
instance.statusStore.winStatus.sDateTime = _f._getstring("winstatus_datetime","");
instance.statusStore.winStatus.sEdition = _f._getstring("winstatus_edition","");
instance.statusStore.winStatus.sSessionID = _f._getstring("winstatus_sessionid","");
instance.statusStore.winStatus.bRegistered = _f._getboolean("winstatus_registered",instance.common.False);
instance.statusStore.winStatus.bRansi = _f._getboolean("winstatus_raninf",instance.common.False);
return "";
}
/**
 * Sets the version floor (3), the sync period in seconds (600) and graceMinutes (30), which
 * _parsestatus depends on.
 */
public static String  _process_globals() throws Exception{
requiredVersion = (int) (3);
wswPeriodSeconds = (int) (600);
graceMinutes = (int) (30);
return "";
}
/**
 * Writes the same nine fields that loadWinStatus reads, under matching keys; bAnalyzed and
 * bWswCrashed are not stored.
 */
public static String  saveWinStatus(BA ___ba,KeyValueFile _f) throws Exception{
_f._putboolean("winstatus_versionok",instance.statusStore.winStatus.bVersionOK);
_f._putboolean("winstatus_wswrunning",instance.statusStore.winStatus.bWswRunning);
_f._putboolean("winstatus_phonemode",instance.statusStore.winStatus.bPhoneMode);
_f._putboolean("winstatus_autowatch",instance.statusStore.winStatus.bWinAW);
_f._putstring("winstatus_datetime",instance.statusStore.winStatus.sDateTime);
_f._putstring("winstatus_edition",instance.statusStore.winStatus.sEdition);
_f._putstring("winstatus_sessionid",instance.statusStore.winStatus.sSessionID);
_f._putboolean("winstatus_registered",instance.statusStore.winStatus.bRegistered);
_f._putboolean("winstatus_raninf",instance.statusStore.winStatus.bRansi);
return "";
}
/**
 * Fills _lbl with rich text: the last sync time, then either a red not-running line or the
 * countdown, a green running line and green or red Phone Mode and AutoWatch states.
 */
public static String  _updatestatuslabel(BA ___ba,LabelWrapper _lbl) throws Exception{
CSBuilder _sb = null;
String _sex = "";
int _pirunningminutes = 0;
_sb = new CSBuilder();
_sb.Initialize();
// A sync time that passes _isvaliddatetime is formatted by statusStore; any other value goes
// through _relativetime instead.
if ((instance.timeHelper._isvaliddatetime(___ba,instance.statusStore.winStatus.sDateTime))) { 
_sex = instance.statusStore._formatdatetime(___ba,instance.statusStore.winStatus.sDateTime);
 }else {
_sex = instance.timeHelper._relativetime(___ba,instance.statusStore.winStatus.sDateTime);
 };
_sb.Append(BA.ObjectToCharSequence(instance.timeHelper._translate(___ba,"Ynfg Jvaqbjf-Flap","Yrgmgre Jvaqbjf-Flap")+":")).Append(BA.ObjectToCharSequence("\n"));
// Shown in blue: under 2 minutes since the sync gives the first text; otherwise %1 becomes the
// minute count, for example 5, followed by the date text in parentheses.
_sb.Color(anywheresoftware.b4a.keywords.Common.Colors.Blue).Append(BA.ObjectToCharSequence(instance.timeHelper._iif(___ba,instance.timeHelper._minutessince(___ba,instance.statusStore.winStatus.sDateTime)<2,instance.timeHelper._translate(___ba,"whfg abj","trenqr rora"),instance.timeHelper._replacetext(___ba,instance.timeHelper._translate(___ba,"%1 zvahgrf ntb","ibe %1 Zvahgra"),"%1",BA.NumberToString(instance.timeHelper._minutessince(___ba,instance.statusStore.winStatus.sDateTime))))+" ("+_sex+")")).Pop().Append(BA.ObjectToCharSequence("\n")).Append(BA.ObjectToCharSequence("\n"));
// Only the not-running line is shown in this case, since _parsestatus has already cleared phone
// mode and AutoWatch.
if ((instance.statusStore.winStatus.bWswRunning==instance.common.False)) { 
_sb.Append(BA.ObjectToCharSequence("WebSite-Watcher: ")).Color(anywheresoftware.b4a.keywords.Common.Colors.Red).Append(BA.ObjectToCharSequence(instance.timeHelper._translate(___ba,"Abg ehaavat","Avpug trfgnegrg"))).Pop();
 }else {
_sb.Append(BA.ObjectToCharSequence(instance.timeHelper._translate(___ba,"Arkg flap va","A\u00e4pufgre Flap va")+" "));
// The same countdown as _getrunningstatustext: 10 minus the minutes since the sync, with any value
// below 2 shown as one minute.
_pirunningminutes = (int) (10-instance.timeHelper._minutessince(___ba,instance.statusStore.winStatus.sDateTime));
if (_pirunningminutes<2) { 
_sb.Append(BA.ObjectToCharSequence(instance.timeHelper._translate(___ba,"1 zvahgr","1 Zvahgr")));
 }else {
_sb.Append(BA.ObjectToCharSequence(BA.NumberToString(_pirunningminutes)+" "+instance.timeHelper._translate(___ba,"zvahgrf","Zvahgra")));
 };
_sb.Append(BA.ObjectToCharSequence("\n")).Append(BA.ObjectToCharSequence("\n"));
// dark green
_sb.Append(BA.ObjectToCharSequence("WebSite-Watcher: ")).Color(0xFF008800).Append(BA.ObjectToCharSequence(instance.timeHelper._translate(___ba,"ehaavat","trfgnegrg"))).Pop().Append(BA.ObjectToCharSequence("\n"));
// Each state line pushes a colour, appends the text and pops it, so the following newline goes
// back to the default colour.
_sb.Append(BA.ObjectToCharSequence(instance.timeHelper._translate(___ba,"Cubar Zbqr","Cubar-Zbqhf")+": "));
if ((instance.statusStore.winStatus.bPhoneMode)) { 
_sb.Color(0xFF008800).Append(BA.ObjectToCharSequence(instance.timeHelper._translate(___ba,"ranoyrq","nxgvivreg"))).Pop();
 }else {
_sb.Color(anywheresoftware.b4a.keywords.Common.Colors.Red).Append(BA.ObjectToCharSequence(instance.timeHelper._translate(___ba,"qvfnoyrq","avpug nxgvivreg"))).Pop();
 };
_sb.Append(BA.ObjectToCharSequence("\n"));
_sb.Append(BA.ObjectToCharSequence(instance.timeHelper._translate(___ba,"NhgbJngpu","NhgbJngpu")+": "));
if ((instance.statusStore.winStatus.bWinAW)) { 
_sb.Color(0xFF008800).Append(BA.ObjectToCharSequence(instance.timeHelper._translate(___ba,"ranoyrq","nxgvivreg"))).Pop();
 }else {
_sb.Color(anywheresoftware.b4a.keywords.Common.Colors.Red).Append(BA.ObjectToCharSequence(instance.timeHelper._translate(___ba,"qvfnoyrq","avpug nxgvivreg"))).Pop();
 };
_sb.Append(BA.ObjectToCharSequence("\n"));
 };
// Closes any span still open before the builder's content is set on the label.
_sb.PopAll();
_lbl.setText(BA.ObjectToCharSequence(_sb.getObject()));
return "";
}
/**
 * Plain status record stored in statusStore.winStatus; the flags and texts are filled by the
 * parse, load and initialize methods.
 */
public static class _rwinstatus {
public boolean IsInitialized;
public boolean bAnalyzed;
public boolean bPhoneMode;
public boolean bRansi;
public boolean bRegistered;
public boolean bVersionOK;
public boolean bWinAW;
public boolean bWswCrashed;
public boolean bWswRunning;
public String sDateTime;
public String sEdition;
public String sSessionID;
/**
 * Resets every field, including bRegistered, and marks the record as initialized.
 */
public void Initialize() {
IsInitialized = true;
bVersionOK = false;
bAnalyzed = false;
bWswRunning = false;
bPhoneMode = false;
bWinAW = false;
sDateTime = "";
bWswCrashed = false;
sEdition = "";
bRegistered = false;
sSessionID = "";
bRansi = false;
}
@Override
public String toString() {
// Delegates to BA.TypeToString to produce a field listing of the record.
return BA.TypeToString(this, false);
}
}
}
