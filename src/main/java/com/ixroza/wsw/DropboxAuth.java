/*
 * Runs the Dropbox OAuth2 authorization-code flow with PKCE. _authorize makes a random state and
 * code verifier, stores them with the chosen redirect URI in static fields, builds the Dropbox
 * authorize URL and opens it through the URL launcher. When the browser returns to the app,
 * _handleredirect reads state and code from the redirect URL through _getqueryparam. Only if that
 * state matches the stored one does it pass the code and the verifier to a sub on the sync
 * service. _authorize must therefore run before _handleredirect in the same process, and
 * _process_globals clears the shared fields.
 */
package com.ixroza.wsw;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.encryption.CipherWrapper;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.StringUtils;

import b4a.example.dateutils;

public class DropboxAuth{
/**
 * Single instance created when the class loads; every static method here reaches the other modules
 * through its fields.
 */
private static DropboxAuth mostCurrent = new DropboxAuth();
/**
 * Verifier, state and redirect URI are written by _authorize and read by _handleredirect. They
 * live only in memory, so if the process restarts between the two calls, _state is empty and the
 * redirect is ignored.
 */
static public String _codeverifier = ""; 
static public String _state = "";
static public String _redirecturi = "";

/**
 * Of these references, the code here reads only _translator, _appsettings, _queryurlencoder,
 * _urllauncher, _dropboxconnectactivity and _dropboxsyncservice, and always through mostCurrent.
 */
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
public Translator _translator = null;
public ExportPage _exportpage = null;
public BackupManager2 _backupmanager2 = null;
public AlarmScheduler2 _alarmscheduler2 = null;
public AutoWatchReceiver _alarmreceiver = null;
public BackupModule _backupmodule = null;
public BackupService _backupservice = null;
public AccountSettings _accountsettings = null;
public WebSiteWatcherService _websitewatcherservice = null;
public PageSyncModule _pagesyncmodule = null;
public ListRowBuilder _listrowbuilder = null;
public RssFeedBuilder _rssfeedbuilder = null;
public FacebookFeedParser _facebookfeedparser = null;
public FacebookPageParser _facebookpageparser = null;
public FeedParser _feedparser = null;
public TweetFeedModule _tweetfeedmodule = null;
public HttpDateFormatter _httpdateformatter = null;
public WswCommands _wswcommands = null;
public CodeRequestService _dropboxsyncservice = null;
public QueryUrlEncoder _queryurlencoder = null;
public AlarmHelper _alarmhelper = null;
public ListRefresher _listrefresher = null;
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
public FeedRowBuilder _feedrowbuilder = null;
public WswStatusModule _wswstatusmodule = null;
public httputils2service _httputils2service = null;
public starter _starter = null;
public ubootreceiver _ubootreceiver = null;
/**
 * Always throws: this module is used only through its static methods and has no object to hand
 * out.
 */
public static Object getObject() {
    throw new RuntimeException("Code module does not support this method.");
}
/**
 * Starts the connect activity on the process-level BA when the caller's BA has one, otherwise on
 * the given BA.
 */
public static String  _openauthactivity(BA _ba) throws Exception{
Common.StartActivity((_ba.processBA == null ? _ba : _ba.processBA),(Object)(mostCurrent._dropboxconnectactivity.getObject()));  
return "";
}
public static String  _authorize(BA _ba,Object _activity,boolean _extapp,boolean _global) throws Exception{
String _code_challenge = "";
String _authurl = "";
// A fresh random state is made for each attempt; Dropbox echoes it back, and _handleredirect uses
// it to reject redirects this attempt did not start.
_state = mostCurrent._translator._randomtoken(_ba);
// PKCE: the verifier is cut from several random tokens, the challenge is its SHA-256
_codeverifier = _dropbox_base64(_ba,mostCurrent._translator._substring(_ba,mostCurrent._translator._randomtoken(_ba)+mostCurrent._translator._randomtoken(_ba)+mostCurrent._translator._randomtoken(_ba)+mostCurrent._translator._randomtoken(_ba),(int) (0),(int) (32)));
// Verifier and challenge both use URL-safe Base64 without padding, so they go into the URL
// unescaped. A 32-byte SHA-256 digest always becomes 43 characters, and a 32-character verifier
// source also encodes to 43 characters.
_code_challenge = _dropbox_sha256(_ba,_codeverifier);
// _global picks the custom-scheme redirect back into the app, otherwise a web page redirect.
// Either one is URL-encoded once here and kept encoded, since _redirecturi is only pasted into the
// query string below.
if (_global) { 
_redirecturi = mostCurrent._queryurlencoder._encodevalue(_ba,"wswapp://localhost/");
 }else {
_redirecturi = mostCurrent._queryurlencoder._encodevalue(_ba,"https://www.vendor.example/cloud/dropbox.htm");
 };
// The client id comes from app settings and is passed through _translatekey before use; the state
// is appended last.
_authurl = "https://www.dropbox.com/oauth2/authorize"+"?"+
"client_id="+mostCurrent._translator._translatekey(_ba,mostCurrent._appsettings._clientid)+"&"+
"response_type=code"+"&"+
"code_challenge="+_code_challenge+"&"+
"code_challenge_method=S256"+"&"+
"token_access_type=offline"+"&"+									/* Requests a refresh_token to use for API calls */
"redirect_uri="+_redirecturi+
"&state="+_state;
if (_extapp) { 
mostCurrent._urllauncher._openurl(_ba,_authurl);
 }else {
mostCurrent._urllauncher._openurl(_ba,_authurl);
 };
return "";
}
/**
 * Encodes the string's ASCII bytes; Java turns any non-ASCII character into '?' before encoding.
 */
public static String  _dropbox_base64(BA _ba,String _input) throws Exception{
return _dropbox_bytestobase64(_ba,_input.getBytes("ascii"));
}
/**
 * Turns standard Base64 into the URL-safe form: '+' becomes '-', '/' becomes '_', and '=' padding
 * is dropped. Example: bytes FB FF encode to '+/8=' and are returned as '-_8'.
 */
public static String  _dropbox_bytestobase64(BA _ba,byte[] _input) throws Exception{
String _b64 = "";
StringUtils _su = null;
_su = new StringUtils();
_b64 = _su.EncodeBase64(_input);
_b64 = _b64.replace("+","-").replace("/","_").replace("=","");
return _b64;
}
/**
 * Hashes the ASCII bytes of the input, here the already encoded verifier. That encoded form is
 * therefore what _handleredirect must pass on, because S256 compares against exactly the string
 * that was hashed.
 */
public static String  _dropbox_sha256(BA _ba,String _input) throws Exception{
CipherWrapper.MessageDigestWrapper _md = null;
_md = new CipherWrapper.MessageDigestWrapper();
return _dropbox_bytestobase64(_ba,_md.GetMessageDigest(_input.getBytes("ascii"),"SHA-256"));
}
/**
 * Matches the parameter name without regard to case but cuts the value from the original URL, so
 * the value keeps its case. Only the first match counts, and a missing parameter gives an empty
 * string.
 */
public static String  _getqueryparam(BA _ba,String _url,String _param) throws Exception{
String _tag = "";
String _val = "";
_tag = "&"+_param.toLowerCase()+"=";
_url = _url.replace("?","&");
if (_url.toLowerCase().contains(_tag)) { 
_val = _url.substring((int) (_url.toLowerCase().indexOf(_tag)+_tag.length()));
if (_val.indexOf("&")>0) { 
_val = _val.substring((int) (0),_val.indexOf("&"));
 };
return _val;
 }else {
return "";
 }
}
/**
 * Resets the flow fields to empty, so any pending redirect stops matching, because _handleredirect
 * requires a non-empty _state.
 */
public static String  _process_globals() throws Exception{
_codeverifier = "";
_state = "";
_redirecturi = "";
return "";
}
public static String  _handleredirect(BA _ba,String _url) throws Exception{
String _returnstate = "";
String _returncode = "";
_returnstate = _getqueryparam(_ba,_url,"state");
_returncode = _getqueryparam(_ba,_url,"code");
// The length check stops an empty returned state from matching an empty stored one, and on a
// mismatch the redirect is dropped without any message. On a match, the code and its verifier go
// to the sync service through a delayed call that runs after the current event finishes.
if (_state.length() > 0 && (_returnstate).equals(_state)) { 
Common.CallSubDelayed3((_ba.processBA == null ? _ba : _ba.processBA),mostCurrent._dropboxsyncservice.getObject(),"f_202508291545156112",(Object)(_returncode),(Object)(_codeverifier));
};
return "";
}
}
