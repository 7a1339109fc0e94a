/*
 * Splits, classifies and rewrites URL strings. parseurl breaks a URL into protocol, credentials,
 * host, port and path, stored in an _rspliturl record, and every other method builds on it.
 * relativetoabsolute chooses a base (the base href or the page URL), takes its directory with
 * parentpath, joins the link to it with buildurl and cleans the result with normalizeurl.
 * getmaindomain, ishttpurl, isdocumenturl and needsconversion each read the parsed host or path to
 * answer one question about a URL. Slash, substring and replace helpers are reached through
 * mostCurrent._localestrings, which starts as null and must be assigned before those methods run.
 */
package com.ixroza.wsw;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import b4a.example.dateutils;

public class UrlHelper 
{
	/**
	 * Single shared instance that lets the static methods reach module fields; of these fields
	 * only _localestrings is read in this class.
	 */
	private static UrlHelper mostCurrent = new UrlHelper();
    public Common __c = null;
    public dateutils _dateutils = null;
    public main _main = null;
    public AppSettings _browserstate = null;
    public ScreenPart02 _screenpart02 = null;
    public CloudSettingsActivity _cloudsettingsactivity = null;
    public ScreenPart04 _dialogprompt = null;
    public ItemListActivity _emailsender = null;
    public ScreenPart06 _filedownloader = null;
    public ScreenPart07 _configstore = null;
    public ScreenPart08 _cacheindex = null;
    public DropboxConnectActivity _retrypolicy = null;
    public DropboxSuccessActivity _sessiontoken = null;
    public ScreenPart11 _dateformatter = null;
    public ErrorLogActivity _menubar = null;
    public AddUrlActivity _searchfilter = null;
    public MenuPage _notifier = null;
    public FavBrowserActivity _scrolltracker = null;
    public AlarmScheduler _loginform = null;
    public AuthHelper _syncqueue = null;
    public DateFormatter _titlebar = null;
    public CookieJar _progressdialog = null;
    public FilterEditActivity _thumbnailloader = null;
    public CartPage _zipextractor = null;
    public SourceViewActivity _tabswitcher = null;
    public ContextMenuHelper _keyboardhelper = null;
    public KeywordsActivity _bannerad = null;
    public LoginBrowserActivity _colorpalette = null;
    public MessageListActivity _pageindicator = null;
    public ClockHelper _swipehandler = null;
    public AudioPage _toastmaker = null;
    public Module33 _preferencestore = null;
    public Module34 _thememanager = null;
    public ErrorLogActivity2 _backupservice = null;
    public HtmlUtils _importer = null;
    public UrlLauncher _module35 = null;
    public BackupManager _module36 = null;
    public BackupActivity _module37 = null;
    public DialogWebViewActivity _module38 = null;
    public WebBrowserActivity _module39 = null;
    public Translator _localestrings = null;
    public ExportPage _reportbuilder = null;
    public starter _starter = null;
    public BackupManager2 _cookiejar = null;
    public AlarmScheduler2 _avatarview = null;
    public AutoWatchReceiver _headerlabel = null;
    public BackupModule _statusbanner = null;
    public BackupService _footerpanel = null;
    public ubootreceiver _ubootreceiver = null;
    public AccountSettings _networkstatus = null;
    public WebSiteWatcherService _downloadprogress = null;
    public PageSyncModule _pagecounter = null;
    public ListRowBuilder _thumbnailcache = null;
    public RssFeedBuilder _logwriter = null;
    public FacebookFeedParser _linkchecker = null;
    public FacebookPageParser _splashtimer = null;
    public FeedParser _dialogbuilder = null;
    public TweetFeedModule _searchbox = null;
    public HttpDateFormatter _themepicker = null;
    public WswCommands _exportwriter = null;
    public DropboxAuth _shareintent = null;
    public CodeRequestService _rowanimator = null;
    public QueryUrlEncoder _scrollstate = null;
    public AlarmHelper _bookmarkcounter = null;
    public ListRefresher _listrefresher = null;
    public IgnoreFilterModule _ratingbar = null;
    public PageDiffModule _historystore = null;
    public DropboxTransfer _settingsstore = null;
    public AppModules _languageswitch = null;
    public WswPageInjector _updatechecker = null;
    public PunycodeUrlHelper _feedbackform = null;
    public RegexTools _credentialstore = null;
    public ReminderScheduler _archivereader = null;
    public EventReceiver _filterspinner = null;
    public ScreenPart69 _proxyconfig = null;
    public LauncherActivity _launcheractivity = null;
    public ThemeColors _mirrorselector = null;
    public WildcardMatcher _urlqueue = null;
    public FeedRowBuilder _dnsresolver = null;
    public WswStatusModule _analyticslogger = null;
    public httputils2service _httpclientservice = null;
    /**
     * Result record of parseurl; bUrlOK ends true only for an http or https protocol with a
     * non-empty host.
     */
    public static class _rspliturl{
		public boolean IsInitialized;
		public boolean bUrlOK;
		public String sProtocol;
		public String sDomain;
		public String sPath;
		public String sDomainNoPort;
		public String sPort;
		public String sUsername;
		public String sPassword;
		/**
		 * Sets every string to empty rather than null, so callers can compare fields with "" and
		 * concatenate them directly.
		 */
		public void Initialize() {
			IsInitialized = true;
			bUrlOK = false;
			sProtocol = "";
			sDomain = "";
			sPath = "";
			sDomainNoPort = "";
			sPort = "";
			sUsername = "";
			sPassword = "";
		}
		@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
/**
 * Always throws, since the module is used only through its static methods.
 */
public static Object getObject() {
    throw new RuntimeException("Code module does not support this method.");
}
/**
 * Compares the suffix backwards without stopping early, so the result is the AND of every
 * character match; a string shorter than the suffix, an empty one included, returns false before
 * the query check.
 */
public static boolean  _endswithsuffix(anywheresoftware.b4a.BA _ba,String _sstring,String _ssuffix) throws Exception{
int _count = 0;
int _i = 0;
boolean _bresult = true;
if (_sstring.length()<_ssuffix.length()) { 
return false;};
// _i starts at the string's last character and steps down in step with _count.
_i = (int) (_sstring.length()-1);
// compare the suffix backwards against the end of the string
for (_count = (int) (_ssuffix.length()-1); _count >= 0; _count = _count - 1) {
_bresult = _bresult && _sstring.charAt(_i)==_ssuffix.charAt(_count);
_i = (int) (_i-1);
}
if (_bresult) { 
return true;};
// a query string may follow the suffix
if (_sstring.contains(_ssuffix+"?")) { 
return true;
 };
return false;
}
/**
 * Joins an href onto a protocol, host and base path; with an empty domain, or for mailto and tel
 * links, the href is returned after only the backslash, "//", "./" and empty-string rewrites.
 */
public static String  _buildurl(anywheresoftware.b4a.BA _ba,String _shref,String _sprotocol,String _sdomain,String _sbasepath) throws Exception{
String _surl = _shref.replace("\\","/");
String _spath = _sbasepath.replace("\\","/");
// The query and anchor flags are taken from the href before it is rewritten; they stop a trailing
// slash from being added to the base path.
boolean _bquery = _surl.startsWith("?");
boolean _banchor = _surl.startsWith("#");
if (_surl.startsWith("//")) { 
_surl = _sprotocol+":"+_surl;
 };
if (_surl.startsWith("./")) { 
_surl = _surl.substring((int) (2));
 };
if ((_surl).equals("")) { 
// An empty href becomes "/", which resolves below to the site root.
_surl = "/";
 };
if ((_sdomain).equals("") == false) { 
String _supper = _surl.toUpperCase();
if (!_supper.startsWith("MAILTO:") && !_supper.startsWith("TEL:")) { 
// links that already carry their own protocol are returned unchanged
boolean _bhasprotocol = _supper.startsWith("GOPHER:") || _supper.startsWith("TELNET:") || _supper.startsWith("HTTPS:")
        || _supper.startsWith("HTTP:") || _supper.startsWith("FILE:") || _supper.startsWith("NEWS:")
        || _supper.startsWith("TEL:") || _supper.startsWith("ED2K:") || _supper.startsWith("MAILTO:")
        || _supper.startsWith("FTP:");
if (!_bquery && !_banchor) { 
_spath = mostCurrent._localestrings._ensuretrailingslash(_ba,_spath);
 };
// For file URLs the host and directory are each given a trailing slash; a base path of just "/" is
// dropped so the root is not doubled. A file-protocol href that already has a protocol falls
// through and is returned unchanged.
if ((_sprotocol.toLowerCase()).equals("file")) { 
if (!_bhasprotocol) { 
String _sdir = "";
if ((_spath).equals("/") == false) { 
_sdir = _spath;
 };
return _sprotocol+"://"+mostCurrent._localestrings._ensuretrailingslash(_ba,mostCurrent._localestrings._ensuretrailingslash(_ba,_sdomain)+_sdir)+_surl;
 };
 }else if (!_bhasprotocol) { 
if (_surl.startsWith("/")) { 
return _sprotocol+"://"+mostCurrent._localestrings._ensuretrailingslash(_ba,_sdomain)+_surl.substring((int) (1));
 };
String _sdir = _spath;
if (_sdir.startsWith("/")) { 
_sdir = _sdir.substring((int) (1));
 };
return _sprotocol+"://"+mostCurrent._localestrings._ensuretrailingslash(_ba,_sdomain)+_sdir+_surl;
 };
 };
 };
return _surl;
}
public static String  _getmaindomain(anywheresoftware.b4a.BA _ba,String _surl) throws Exception{
String _sdomain = _parseurl(_ba,_surl).sDomainNoPort;
int _pos = _sdomain.indexOf(".");
String _slast = "";
String _sprevious = "";
while (_pos != -1) {
String _spart = mostCurrent._localestrings._substring(_ba,_sdomain,(int) (0),_pos);
_pos = _pos + 1;
_sdomain = mostCurrent._localestrings._removerange(_ba,_sdomain,(int) (0),_pos);
_pos = _sdomain.indexOf(".");
_sprevious = _slast;
_slast = _spart;
 }
;
String _slower = _slast.toLowerCase();
if (!_slower.equals("com") && !_slower.equals("co") && !_slower.equals("gv") && !_slower.equals("edu")) { 
return _slast+"."+_sdomain;
 };
// second-level labels like "co" keep one more label
return _sprevious+"."+_slast+"."+_sdomain;
}
/**
 * URLs without "://" parse with an empty protocol and return false; the check ignores case.
 */
public static boolean  _ishttpurl(anywheresoftware.b4a.BA _ba,String _surl) throws Exception{
_rspliturl _urlvar = _parseurl(_ba,_surl);
return _urlvar.sProtocol.equalsIgnoreCase("http") || _urlvar.sProtocol.equalsIgnoreCase("https");
}
/**
 * Empty URLs, URLs ending in "/" and URLs whose path is empty or "/" return false.
 */
public static boolean  _isdocumenturl(anywheresoftware.b4a.BA _ba,String _surl) throws Exception{
if (_surl.length() == 0) { 
return false;};
if (mostCurrent._localestrings._rightchars(_ba,_surl,(int) (1)).equals("/")) { 
return false;};
_rspliturl _urlvar = new _rspliturl();
// Lowercased first so the lowercase suffix list matches any case, e.g. "/A/INDEX.HTML".
_urlvar = _parseurl(_ba,_surl.toLowerCase());
if (!_urlvar.sPath.equals("") && !_urlvar.sPath.equals("/")) { 
String _spath = _urlvar.sPath;
boolean _bdocument = _endswithsuffix(_ba,_spath,".htm")
        || _endswithsuffix(_ba,_spath,".html")
        || _endswithsuffix(_ba,_spath,".shtml")
        || _endswithsuffix(_ba,_spath,".shtm")
        || _endswithsuffix(_ba,_spath,".stm")
        || _endswithsuffix(_ba,_spath,".jhtml")
        || _endswithsuffix(_ba,_spath,".jhtm")
        || _endswithsuffix(_ba,_spath,".ihtml")
        || _endswithsuffix(_ba,_spath,".ihtm")
        || _endswithsuffix(_ba,_spath,".phtml")
        || _endswithsuffix(_ba,_spath,".phtm")
        || _endswithsuffix(_ba,_spath,".xml")
        || _endswithsuffix(_ba,_spath,".hts")
        || _endswithsuffix(_ba,_spath,".php")
        || _endswithsuffix(_ba,_spath,".php3")
        || _endswithsuffix(_ba,_spath,".php4")
        || _endswithsuffix(_ba,_spath,".mv")
        || _endswithsuffix(_ba,_spath,".pl")
        || _endswithsuffix(_ba,_spath,".cgi")
        || _endswithsuffix(_ba,_spath,".asp")
        || _endswithsuffix(_ba,_spath,".aspx")
        || _endswithsuffix(_ba,_spath,".gsp")
        || _endswithsuffix(_ba,_spath,".jsp")
        || _endswithsuffix(_ba,_spath,".cfm")
        || _endswithsuffix(_ba,_spath,".tpl")
        || _endswithsuffix(_ba,_spath,".htt")
        || _endswithsuffix(_ba,_spath,".txt")
        || _endswithsuffix(_ba,_spath,".dat")
        || _endswithsuffix(_ba,_spath,".sht")
        || _endswithsuffix(_ba,_spath,".cfm")
        || _endswithsuffix(_ba,_spath,".swf")
        || _endswithsuffix(_ba,_spath,".css")
        || _endswithsuffix(_ba,_spath,".zip")
        || _endswithsuffix(_ba,_spath,".gz")
        || _endswithsuffix(_ba,_spath,".7zip")
        || _endswithsuffix(_ba,_spath,".rar")
        || _endswithsuffix(_ba,_spath,".exe")
        || _endswithsuffix(_ba,_spath,".ace")
        || _endswithsuffix(_ba,_spath,".tz")
        || _endswithsuffix(_ba,_spath,".gif")
        || _endswithsuffix(_ba,_spath,".jpg")
        || _endswithsuffix(_ba,_spath,".jpeg")
        || _endswithsuffix(_ba,_spath,".gif")
        || _endswithsuffix(_ba,_spath,".svg")
        || _endswithsuffix(_ba,_spath,".pdf")
        || _endswithsuffix(_ba,_spath,".doc")
        || _endswithsuffix(_ba,_spath,".xls")
        || _endswithsuffix(_ba,_spath,".mp3")
        || _endswithsuffix(_ba,_spath,".mid")
        || _endswithsuffix(_ba,_spath,".mpg")
        || _endswithsuffix(_ba,_spath,".mpeg")
        || _endswithsuffix(_ba,_spath,".dll")
        || _endswithsuffix(_ba,_spath,".chm")
        || _endswithsuffix(_ba,_spath,".hlp")
        || _endswithsuffix(_ba,_spath,".rtf")
        || _endswithsuffix(_ba,_spath,".avi")
        || _endswithsuffix(_ba,_spath,".ppt");
// unknown extension: the last path segment still counts if it has one
if (anywheresoftware.b4a.keywords.Common.Not(_bdocument) && _urlvar.sPath.contains(".")) { 
int _pos = _urlvar.sPath.lastIndexOf("/");
if (_pos>=0) { 
_urlvar.sPath = _urlvar.sPath.substring((int) (_pos+1));
 };
return _urlvar.sPath.indexOf(".")>0;
 };
return _bdocument;
 };
return false;
}
/**
 * Returns "" for a blank link. Links that are mailto, tel or data, contain "javascript:", or have
 * a scheme followed by "://" are returned unchanged; every other link is resolved and normalized.
 */
public static String  _relativetoabsolute(anywheresoftware.b4a.BA _ba,String _sbasehref,String _spageurl,String _slink) throws Exception{
_rspliturl _urlvar = new _rspliturl();
if (_slink.trim().length()==0) { 
return "";};
if (!_slink.toUpperCase().startsWith("MAILTO:") && !_slink.toUpperCase().startsWith("TEL:")
        && !_slink.toUpperCase().startsWith("DATA:") && !_slink.toUpperCase().contains("JAVASCRIPT:")
        && !_slink.trim().matches("(?s)[A-Za-z][A-Za-z0-9+.-]*://.*")) { 
String _sbase = _sbasehref.replace("\\","/");
String _spage = _spageurl.replace("\\","/");
String _shref = _slink.replace("\\","/");
boolean _bquery = _shref.startsWith("?");
boolean _banchor = _shref.startsWith("#");
String _sanchor = "";
if (_banchor) { 
_sanchor = _shref;
 };
int _pos = 0;
// A non-empty base href wins over the page URL; either one loses its query and fragment before
// parsing, so they never reach the directory.
if ((_sbase).equals("") == false) { 
_pos = _sbase.indexOf("?");
if (_pos>=0) { 
_sbase = _sbase.substring((int) (0),_pos);
 };
_pos = _sbase.indexOf("#");
if (_pos>=0) { 
_sbase = _sbase.substring((int) (0),_pos);
 };
// A base href of exactly "/" means the page's host with an empty path, so links resolve from the
// root.
if ((_sbase).equals("/")) { 
_urlvar = _parseurl(_ba,_spage);
_urlvar.sPath = "";
 }else {
_urlvar = _parseurl(_ba,_sbase);
 };
 }else {
_pos = _spage.indexOf("?");
if (_pos>=0) { 
_spage = _spage.substring((int) (0),_pos);
 };
_pos = _spage.indexOf("#");
if (_pos>=0) { 
_spage = _spage.substring((int) (0),_pos);
 };
_urlvar = _parseurl(_ba,_spage);
 };
String _sdir = _urlvar.sPath;
// A file path loses its last segment, e.g. "docs/index.html" becomes "docs/". Query and anchor
// links keep the full path so they attach to the page itself.
if (_urlvar.sPath.length()>1 && !_urlvar.sPath.endsWith("/") && !_bquery && !_banchor) { 
_sdir = _parentpath(_ba,_urlvar.sPath);
 };
String _sresult = _buildurl(_ba,_shref,_urlvar.sProtocol,_urlvar.sDomain,_sdir);
// an anchor on the same page stays relative
if (_banchor && (_spage+_sanchor).equals(_sresult)) { 
return _sanchor;
 };
return _normalizeurl(_ba,_sresult);
 };
return _slink;
}
/**
 * Rebuilds a URL with a lowercase protocol, collapsed "." and ".." segments, "&amp;" decoded and
 * spaces handled by URL type; mailto, tel and data URLs are returned untouched.
 */
public static String  _normalizeurl(anywheresoftware.b4a.BA _ba,String _surl) throws Exception{
_rspliturl _urlvar = new _rspliturl();
if (!_surl.toUpperCase().startsWith("MAILTO:") && !_surl.toUpperCase().startsWith("TEL:")
        && !_surl.toUpperCase().startsWith("DATA:")) { 
_urlvar = _parseurl(_ba,_surl);
String _spath = _urlvar.sPath;
String _squery = "";
// parseurl leaves any query inside sPath, so it is split off here and the dot-segment rules only
// touch the path.
int _pos = _urlvar.sPath.indexOf("?");
if (_pos>=0) { 
_squery = _urlvar.sPath.substring((int) (_pos));
_spath = _urlvar.sPath.substring((int) (0),_pos);
 };
// resolve "/../" against the preceding segment
_pos = _spath.indexOf("/../");
while (_pos>=0) {
int _i = (int) (_pos-1);
while (_i>=0 && _spath.charAt(_i)!=BA.ObjectToChar("/")) {
_i = (int) (_i-1);
 }
_spath = _spath.substring((int) (0),_i+1)+_spath.substring((int) (_pos+4));
_pos = _spath.indexOf("/../");
 }
;
// "./" at the start and each inner "/./" collapse, e.g. "a/./b" becomes "a/b".
if (_spath.startsWith("./")) { 
_spath = _spath.substring((int) (2));
 };
_pos = _spath.indexOf("/./");
while (_pos>=0) {
_spath = _spath.substring((int) (0),_pos+1)+_spath.substring((int) (_pos+3));
_pos = _spath.indexOf("/./");
 }
;
if ((_spath).equals("")) { 
_spath = "/";
 };
if (!_spath.startsWith("/")) { 
_spath = "/"+_spath;
 };
// After the leading slash is ensured, ".." segments that would climb above the root are dropped:
// "/../x" becomes "/x".
while (_spath.startsWith("/../")) {
_spath = _spath.substring((int) (3));
 }
;
String _sresult = "";
// Credentials are written back only when both username and password are non-empty; a username
// alone is dropped.
if (!_urlvar.sUsername.equals("") && !_urlvar.sPassword.equals("")) { 
_sresult = _urlvar.sProtocol.toLowerCase()+"://"+_urlvar.sUsername+":"+_urlvar.sPassword+"@"
        +mostCurrent._localestrings._ensuretrailingslash(_ba,_urlvar.sDomain)
        +mostCurrent._localestrings._stripleadingslash(_ba,_spath)+_squery;
 }else {
_sresult = _urlvar.sProtocol.toLowerCase()+"://"
        +mostCurrent._localestrings._ensuretrailingslash(_ba,_urlvar.sDomain)
        +mostCurrent._localestrings._stripleadingslash(_ba,_spath)+_squery;
 };
_sresult = mostCurrent._localestrings._replaceall(_ba,_sresult,"&amp;","&");
// local files keep spaces, web addresses get them encoded
if (!_sresult.toUpperCase().startsWith("FILE:") && !_sresult.substring((int) (1),(int) (3)).equals(":\\")
        && !_sresult.substring((int) (1),(int) (3)).equals(":/")) { 
return mostCurrent._localestrings._replaceall(_ba,_sresult," ","%20");
 };
// Local paths get "%20" decoded back to spaces, since spaces in them are literal.
return mostCurrent._localestrings._replaceall(_ba,_sresult,"%20"," ");
 };
return _surl;
}
public static String  _process_globals() throws Exception{
return "";
}
public static _rspliturl  _parseurl(anywheresoftware.b4a.BA _ba,String _sorgurl) throws Exception{
_rspliturl _myresult = null;
String _surl = "";
int _posslash = 0;
int _posqm = 0;
String _spath = "";
int _pos = 0;
_myresult = new _rspliturl();
_myresult.Initialize();
_myresult.bUrlOK = anywheresoftware.b4a.keywords.Common.True;
_myresult.sProtocol = "";
_myresult.sDomain = "";
_myresult.sPath = "";
_myresult.sDomainNoPort = "";
_myresult.sPort = "";
_myresult.sUsername = "";
_myresult.sPassword = "";
_surl = _sorgurl.trim();
_pos = _surl.indexOf("://");
// Only a protocol before "://" at index above zero is taken; without one the whole string is
// treated as host and path.
if (_pos>0) { 
_myresult.sProtocol = _surl.substring((int) (0),_pos);
_surl = _surl.substring((int) (_pos+3));
 };
_posslash = _surl.indexOf("/");
_posqm = _surl.indexOf("?");
// A "?" before the first slash also ends the host, so "h.com?x=1" gives domain "h.com" and path
// "?x=1".
if (_posqm>=0 && (_posqm<_posslash || _posslash==-1)) { 
_posslash = _posqm;
 };
if (_posslash==-1) { 
_myresult.sDomain = _surl;
_myresult.sPath = "";
 }else {
_myresult.sDomain = _surl.substring((int) (0),_posslash);
_spath = _surl.substring((int) (_posslash));
// All leading slashes are removed, so sPath never starts with "/"; buildurl and normalizeurl add
// one back when needed.
while (_spath.startsWith("/")) {
_spath = _spath.substring((int) (1));
 }
;
_myresult.sPath = _spath;
 };
// user and password before "@"
_pos = _myresult.sDomain.indexOf("@");
if (_pos>=0) { 
_myresult.sUsername = _myresult.sDomain.substring((int) (0),_pos);
_myresult.sDomain = _myresult.sDomain.substring((int) (_pos+1));
_pos = _myresult.sUsername.indexOf(":");
if (_pos>=0) { 
_myresult.sPassword = _myresult.sUsername.substring((int) (_pos+1));
_myresult.sUsername = _myresult.sUsername.substring((int) (0),_pos);
 };
 };
_myresult.sDomainNoPort = _myresult.sDomain;
// The port is split at the last colon of the host, which by now holds no credentials, e.g.
// "h:8080".
_pos = _myresult.sDomainNoPort.lastIndexOf(":");
if (_pos>=0) { 
_myresult.sDomainNoPort = _myresult.sDomainNoPort.substring((int) (0),_pos);
_myresult.sPort = mostCurrent._localestrings._normalizeport(_ba,_myresult.sDomain.substring((int) (_pos+1)));
 };
if (_myresult.sProtocol.equalsIgnoreCase("http") || _myresult.sProtocol.equalsIgnoreCase("https")) { 
_myresult.bUrlOK = anywheresoftware.b4a.keywords.Common.True;
 }else {
_myresult.bUrlOK = anywheresoftware.b4a.keywords.Common.False;
 };
if ((_myresult.sDomain).equals("")) { 
_myresult.bUrlOK = anywheresoftware.b4a.keywords.Common.False;};
return _myresult;
}
/**
 * Keeps everything up to and including the last slash: "a/b/c.html" gives "a/b/", and a path
 * without a slash gives "".
 */
public static String  _parentpath(anywheresoftware.b4a.BA _ba,String _spath) throws Exception{
int _i = 0;
_i = _spath.length();
while (_i>0) {
_i = (int) (_i-1);
if (_spath.charAt(_i)==BA.ObjectToChar("/")) { 
return _spath.substring((int) (0),_i+1);
 };
 }
;
return "";
}
// the name HtmlDocument uses
public static String  _resolveurl(anywheresoftware.b4a.BA _ba,String _sbasehref,String _spageurl,String _slink) throws Exception{
return _relativetoabsolute(_ba,_sbasehref,_spageurl,_slink);
}
// true when the host holds characters outside ASCII, which PunycodeUrlHelper converts
public static boolean  _needsconversion(anywheresoftware.b4a.BA _ba,String _surl) throws Exception{
// Only the host without port is scanned, so non-ASCII characters in the path do not count.
String _sdomain = _parseurl(_ba,_surl).sDomainNoPort;
for (int _i = 0; _i < _sdomain.length(); _i++) {
if (_sdomain.charAt(_i) >= 128) { 
return true;};
}
return false;
}
}
