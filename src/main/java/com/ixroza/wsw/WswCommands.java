/*
 * Checks whether cloud sync is allowed and, if so, queues command and file requests to a
 * background service. It also builds the names of command files. Every send method
 * (sendWithCallback, dispatchOne, _start, showMessage, sendCommandWithId, sendUpdate,
 * _sendfileifexists, sendPing) repeats the same three-step check on
 * browserState.nSyncEveryMinutes. It then hands the work to codeRequestService with a
 * CallSubDelayed variant, so a true result means only that the request was queued. Command
 * payloads are KeyValueFile objects carrying cmd and sessionid, plus id or chgdate for some
 * commands, turned into the sent value by readFile(storageKey). The command codes and credentials
 * are static and set by _process_globals; module references are read through the single instance.
 */
package com.ixroza.wsw;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import b4a.example.dateutils;

public class WswCommands
{
    /**
     * Every module reference reached through this instance starts as null here, so each method
     * needs browserState, localeStrings and codeRequestService set before it runs.
     */
    private static WswCommands instance = new WswCommands();
    public static boolean _initialized;
    /**
     * The command codes stay 0 until _process_globals assigns 1, 2, 3, 4 and 8; before that, all
     * five codes are equal.
     */
    public static int cmdTypeA = 0;
    public static int cmdTypeB = 0;
    public static int cmdTypeC = 0;
    public static int cmdTypeD = 0;
    public static int cmdTypeE = 0;
    /**
     * account and password are only tested for being non-blank, by _hascredentials.
     */
    public static String account = "";
    public static String password = "";
    public static long lastTime = 0L;

    public Common common = null;
    public dateutils dateUtils = null;
    public main mainModule = null;
    public AppSettings browserState = null;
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
    public Translator localeStrings = null;
    public ExportPage exportPage = null;
    public starter starterModule = null;
    public BackupManager2 backupManager2 = null;
    public AlarmScheduler2 alarmScheduler2 = null;
    public AutoWatchReceiver autoWatchReceiver = null;
    public BackupModule backupModule = null;
    public BackupService backupService = null;
    public ubootreceiver ubootReceiver = null;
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
    public WswStatusModule wswStatusModule = null;
    public httputils2service httpClientService = null;
    
    /**
     * Calling this always throws, because the class is used only through its static methods.
     */
    public static Object getObject() {
        throw new RuntimeException("Code module does not support this method.");
    }
    /**
     * Filtering applies only in stateReady; every other state lets all text through. The check is
     * whether the text contains the trimmed filterStr, ignoring case, so an empty or blank filter always
     * matches.
     */
    public static boolean matchesFilter(BA ba, String filterStr, String text) throws Exception{
if (WswCommands.instance.browserState.nSyncEveryMinutes==WswCommands.instance.browserState.stateReady) { 
 // Only the filter is trimmed, not the text. For example, filter " News " and text "Latest news"
 // lowercase to "news" and "latest news", so the result is true.
 return text.toLowerCase().contains(filterStr.toLowerCase().trim());} 
else { 
return true;
}
}
public static boolean sendWithCallback(BA ba, Object parentSubObject, String id, String sFuncName, String sVerb, String UrlBase) throws Exception{
// The sync-state check runs in three steps: disabled refuses everything; ready also needs
// non-blank credentials; online also needs a server address ending in the app folder. Any other
// state passes straight through.
if (WswCommands.instance.browserState.nSyncEveryMinutes!=WswCommands.instance.browserState.stateDisabled) { 
if (WswCommands.instance.browserState.nSyncEveryMinutes!=WswCommands.instance.browserState.stateReady || WswCommands._hascredentials(ba)) { 
if (WswCommands.instance.browserState.nSyncEveryMinutes!=WswCommands.instance.browserState.stateOnline || WswCommands._iswswappurl(ba)) { 
BA _obj1;

	// Uses the process-level BA when ba has one, otherwise ba itself, so the delayed call is
	// posted with the process context.
	_obj1 = ba.processBA == null ? ba : ba.processBA;
// parentSubObject and the four strings go to the service as one array in this fixed order: id,
// sFuncName, sVerb, UrlBase.
Common.CallSubDelayed3(_obj1,WswCommands.instance.codeRequestService.getObject(), "f_2025082915451561129" , parentSubObject, new String[]{id,sFuncName,sVerb,UrlBase});
return true;
};};};
return false;
}
/**
 * Uses the same check as sendWithCallback but queues only the function name, with no caller
 * object.
 */
public static boolean dispatchOne(BA ba, String sFuncName) throws Exception{
if (WswCommands.instance.browserState.nSyncEveryMinutes!=WswCommands.instance.browserState.stateDisabled) { 
if (WswCommands.instance.browserState.nSyncEveryMinutes!=WswCommands.instance.browserState.stateReady || WswCommands._hascredentials(ba)) { 
if (WswCommands.instance.browserState.nSyncEveryMinutes!=WswCommands.instance.browserState.stateOnline || WswCommands._iswswappurl(ba)) { 
BA _obj1;

	_obj1 = ba.processBA == null ? ba : ba.processBA;
Common.CallSubDelayed2(_obj1,WswCommands.instance.codeRequestService.getObject(), "f_2025082915451561122" , new String[]{sFuncName});
return true;
};};};
return false;
}
public static boolean _start(BA ba) throws Exception{
if (WswCommands.instance.browserState.nSyncEveryMinutes!=WswCommands.instance.browserState.stateDisabled) { 
if (WswCommands.instance.browserState.nSyncEveryMinutes!=WswCommands.instance.browserState.stateReady || WswCommands._hascredentials(ba)) { 
if (WswCommands.instance.browserState.nSyncEveryMinutes!=WswCommands.instance.browserState.stateOnline || WswCommands._iswswappurl(ba)) { 
// _initialized is set only after the check passes, so a refused start leaves the previous value in
// place.
WswCommands._initialized = true;
BA _obj1;

	_obj1 = ba.processBA == null ? ba : ba.processBA;
// CallSubNew runs UpdateCheckButton on module33 right away, before the service request below is
// queued.
Common.CallSubNew(_obj1,WswCommands.instance.module33.getObject(), "UpdateCheckButton" );
BA _obj1c;

	_obj1c = ba.processBA == null ? ba : ba.processBA;
Common.CallSubDelayed(_obj1c,WswCommands.instance.codeRequestService.getObject(), "f_2025082915451561112" );
return true;
};};};
return false;
}
public static boolean showMessage(BA ba) throws Exception{
if (WswCommands.instance.browserState.nSyncEveryMinutes!=WswCommands.instance.browserState.stateDisabled) { 
if (WswCommands.instance.browserState.nSyncEveryMinutes!=WswCommands.instance.browserState.stateReady || WswCommands._hascredentials(ba)) { 
if (WswCommands.instance.browserState.nSyncEveryMinutes!=WswCommands.instance.browserState.stateOnline || WswCommands._iswswappurl(ba)) { 
// The message is shown through the translator with the flag set to true before the request is
// queued; sendCommandWithId and sendUpdate pass false instead.
WswCommands.instance.localeStrings._showmessage(ba,WswCommands.instance.localeStrings.translate(ba,"Flapuebavmr","Flapuebavfvrera"),true);
BA _obj1;

	_obj1 = ba.processBA == null ? ba : ba.processBA;
Common.CallSubDelayed(_obj1,WswCommands.instance.codeRequestService.getObject(), "f_2025082915451561115" );
return true;
};};};
return false;
}
public static String commandFileName(BA ba, int nCommand) throws Exception{
String fileName = "";

// cmdTypeE gets a time-stamped file name, unknown commands an empty one
switch (BA.switchObjectToInt(nCommand,WswCommands.cmdTypeE,WswCommands.cmdTypeA,WswCommands.cmdTypeB,WswCommands.cmdTypeC,WswCommands.cmdTypeD)) {
// For example, after _process_globals, nCommand 3 matches index 3 (cmdTypeC) and yields
// "cmd-aw.app2wsw". An nCommand of 5 matches no index and returns "".
case 0: {
// The current time number makes each call produce a new name, unlike the fixed names of the other
// four codes.
fileName = BA.NumberToString(Common.DateTime.getNow())+".app2wsw";
break; }
case 1: {
fileName = "cmd-pm.app2wsw";
break; }
case 2: {
fileName = "cmd-pm.app2wsw";
break; }
case 3: {
fileName = "cmd-aw.app2wsw";
break; }
case 4: {
fileName = "cmd-aw.app2wsw";
break; }
}
;
fileName.length();
return fileName;
}
public static boolean _hascredentials(BA ba) throws Exception{
// Whitespace-only values count as missing because both strings are trimmed before the empty check.
return (WswCommands.account.trim().equals("")==false && WswCommands.password.trim().equals("")==false);
}
public static boolean _iswswappurl(BA ba) throws Exception{
// A blank address returns false before the trailing-slash helper is called.
if (WswCommands.instance.browserState.szWebDAVaddress.trim().equals("")==false) { 
// The comparison includes both slashes, so the address must end with a whole path segment named
// wswapp.
if (WswCommands.instance.localeStrings._ensuretrailingslash(ba,WswCommands.instance.browserState.szWebDAVaddress.trim()).endsWith("/wswapp/")==true) { 
return true;};};
return false;
}
/**
 * Resets every static field and then assigns the distinct command codes. It must run before
 * commandFileName or any send, or every code is 0.
 */
public static String  _process_globals() throws Exception{
WswCommands._initialized = false;
WswCommands.cmdTypeA = 0;
WswCommands.cmdTypeB = 0;
WswCommands.cmdTypeC = 0;
WswCommands.cmdTypeD = 0;
WswCommands.cmdTypeE = 0;
WswCommands.account = "";
WswCommands.password = "";
WswCommands.lastTime = 0L;
WswCommands.cmdTypeA = (int) (1);
WswCommands.cmdTypeB = (int) (2);
WswCommands.cmdTypeC = (int) (3);
WswCommands.cmdTypeD = (int) (4);
WswCommands.cmdTypeE = (int) (8);
return "";
}
/**
 * Sends an arbitrary command code with an asset name as its id, using the same check as the other
 * senders.
 */
public static boolean sendCommandWithId(BA ba, Object parentSubObject, int nCommand, String sAssetFileName) throws Exception{
if (WswCommands.instance.browserState.nSyncEveryMinutes!=WswCommands.instance.browserState.stateDisabled) { 
if (WswCommands.instance.browserState.nSyncEveryMinutes!=WswCommands.instance.browserState.stateReady || WswCommands._hascredentials(ba)) { 
if (WswCommands.instance.browserState.nSyncEveryMinutes!=WswCommands.instance.browserState.stateOnline || WswCommands._iswswappurl(ba)) { 
BA _obj1;

	_obj1 = ba.processBA == null ? ba : ba.processBA;
// The payload is built fresh on each call from the command code, the id and the current session
// id, so no state carries over between sends.
KeyValueFile jsonPost = new KeyValueFile();
jsonPost._initialize(_obj1);
jsonPost.putInt("cmd",nCommand);
jsonPost.putString("id",sAssetFileName);
jsonPost.putString("sessionid",WswCommands.instance.browserState.sessionInfo.sSessionID);

  
WswCommands.instance.localeStrings._showmessage(ba,WswCommands.instance.localeStrings.translate(ba,"Fraq pbzznaq","Xbzznaqb fraqra"),false);
BA _obj1c;

	_obj1c = ba.processBA == null ? ba : ba.processBA;
// The result of readFile, using browserState.storageKey, is what reaches the service, not the
// KeyValueFile object itself.
Common.CallSubDelayed3(_obj1c,WswCommands.instance.codeRequestService.getObject(), "f_2025082915451561135" , parentSubObject, jsonPost.readFile(WswCommands.instance.browserState.storageKey));
return true;
};};};
return false;
}
/**
 * Builds the same kind of payload as sendCommandWithId, but always with cmdTypeE and an extra
 * chgdate entry.
 */
public static boolean sendUpdate(BA ba, Object parentSubObject, String id, String chgdate) throws Exception{
if (WswCommands.instance.browserState.nSyncEveryMinutes!=WswCommands.instance.browserState.stateDisabled) { 
if (WswCommands.instance.browserState.nSyncEveryMinutes!=WswCommands.instance.browserState.stateReady || WswCommands._hascredentials(ba)) { 
if (WswCommands.instance.browserState.nSyncEveryMinutes!=WswCommands.instance.browserState.stateOnline || WswCommands._iswswappurl(ba)) { 
BA _obj1;

	_obj1 = ba.processBA == null ? ba : ba.processBA;
KeyValueFile jsonPost = new KeyValueFile();
jsonPost._initialize(_obj1);
jsonPost.putInt("cmd",WswCommands.cmdTypeE);
jsonPost.putString("id",id);
jsonPost.putString("chgdate",chgdate);
jsonPost.putString("sessionid",WswCommands.instance.browserState.sessionInfo.sSessionID);


WswCommands.instance.localeStrings._showmessage(ba,WswCommands.instance.localeStrings.translate(ba,"Fraq pbzznaq","Xbzznaqb fraqra"),false);
BA _obj1c;

	_obj1c = ba.processBA == null ? ba : ba.processBA;
Common.CallSubDelayed3(_obj1c,WswCommands.instance.codeRequestService.getObject(), "f_2025082915451561135" , parentSubObject, jsonPost.readFile(WswCommands.instance.browserState.storageKey));
return true;
};};};
return false;
}
/**
 * Returns false both when the check refuses and when the file is missing, so a caller cannot tell
 * the two cases apart.
 */
public static boolean _sendfileifexists(BA ba, Object parentSubObject, String id, String sFileExtension, String sWebUrl, String sChgDate) throws Exception{
if (WswCommands.instance.browserState.nSyncEveryMinutes!=WswCommands.instance.browserState.stateDisabled) { 
if (WswCommands.instance.browserState.nSyncEveryMinutes!=WswCommands.instance.browserState.stateReady || WswCommands._hascredentials(ba)) { 
if (WswCommands.instance.browserState.nSyncEveryMinutes!=WswCommands.instance.browserState.stateOnline || WswCommands._iswswappurl(ba)) { 
// File.Exists takes sFileExtension as the directory and sWebUrl as the file name, and the same two
// values are forwarded in that order.
if (Common.File.Exists(sFileExtension,sWebUrl)==Common.False) { 
return false;};
BA _obj1;

	_obj1 = ba.processBA == null ? ba : ba.processBA;
Common.CallSubDelayed3(_obj1,WswCommands.instance.codeRequestService.getObject(), "f_2025082915451561136" , parentSubObject, new String[]{id,sFileExtension,sWebUrl,sChgDate});
return true;
};};};
return false;
}
/**
 * Shows no message and uses no caller object. cmdTypeA is passed both inside the payload and as
 * the first argument.
 */
public static boolean sendPing(BA ba) throws Exception{
if (WswCommands.instance.browserState.nSyncEveryMinutes!=WswCommands.instance.browserState.stateDisabled) { 
if (WswCommands.instance.browserState.nSyncEveryMinutes!=WswCommands.instance.browserState.stateReady || WswCommands._hascredentials(ba)) { 
if (WswCommands.instance.browserState.nSyncEveryMinutes!=WswCommands.instance.browserState.stateOnline || WswCommands._iswswappurl(ba)) { 
BA _obj1;

	_obj1 = ba.processBA == null ? ba : ba.processBA;
KeyValueFile jsonPost = new KeyValueFile();
jsonPost._initialize(_obj1);
jsonPost.putInt("cmd",WswCommands.cmdTypeA);
jsonPost.putString("sessionid",WswCommands.instance.browserState.sessionInfo.sSessionID);
BA _obj1c;

	_obj1c = ba.processBA == null ? ba : ba.processBA;
Common.CallSubDelayed3(_obj1c,WswCommands.instance.codeRequestService.getObject(), "f_2025082915451561111" , WswCommands.cmdTypeA,jsonPost.readFile(WswCommands.instance.browserState.storageKey));
return true;
};};};
return false;
}
/**
 * Dropbox counts as ready once both tokens are stored, the same test the send methods use.
 */
public static boolean _isdropboxready(BA ba) throws Exception{
return WswCommands._hascredentials(ba);
}
/**
 * WebDAV counts as ready once the server address ends with the app folder.
 */
public static boolean _iswebdavready(BA ba) throws Exception{
return WswCommands._iswswappurl(ba);
}
/**
 * Queues the upload of dir/file to the cloud as cloudName. True means it was queued; the service
 * then calls cbSub(success) on caller.
 */
public static boolean _uploadbackup(BA ba, Object caller, String cbSub, String dir, String file, String cloudName) throws Exception{
// Upload skips the sync-state check entirely; the only reason it refuses is a missing local file.
if (Common.File.Exists(dir,file)==Common.False) { 
return false;};
BA _obj1;

	_obj1 = ba.processBA == null ? ba : ba.processBA;
Common.CallSubDelayed3(_obj1,WswCommands.instance.codeRequestService.getObject(), "UploadBackup" , caller, new String[]{cbSub,dir,file,cloudName});
return true;
}
/**
 * Queues the download of cloudName from the cloud into dir/file. True means it was queued; the
 * service then calls cbSub(success) on caller.
 */
public static boolean _restorefromcloud(BA ba, Object caller, String cbSub, String cloudName, String dir, String file) throws Exception{
// Restore has no check of any kind and returns true on every call, once the request is queued.
BA _obj1;

	_obj1 = ba.processBA == null ? ba : ba.processBA;
Common.CallSubDelayed3(_obj1,WswCommands.instance.codeRequestService.getObject(), "RestoreFromCloud" , caller, new String[]{cbSub,cloudName,dir,file});
return true;
}
}
