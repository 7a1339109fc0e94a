/*
 * Static helpers for text handling, file and folder work, timestamps and a few UI actions, each
 * taking the caller's BA first and needing no setup. The text subs clamp, replace, parse and
 * decode, and they report bad input as "", -1 or 0 instead of throwing. Stamps are local-time
 * yyyyMMddHHmmss texts: stampTicks and formatTicks turn them into millisecond ticks and back, and
 * _laststamp makes each _nowstamp later than the one before. The file subs return false or "" on
 * failure, and getBasePath joins the internal files folder with szStoragePath. The one-line
 * aliases at the end only forward to the core subs, so a behaviour change belongs in the core sub.
 */
package com.ixroza.wsw;

import anywheresoftware.b4a.BA;

/**
 * Code module with the app's text, file, folder, date and locale helpers. All subs are static and
 * take the caller's BA first; the module needs no other app module. Texts are returned as given
 * (no decoding of hidden texts).
 */
public class Translator {
	/**
	 * This instance only holds the module fields; every sub is static.
	 */
	private static Translator mostCurrent = new Translator();
    /**
     * Always throws, so the module cannot be handed out as an object; callers must use the static
     * subs directly.
     */
    public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");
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
// Folder name of the data root inside the internal folder.
public static String szStoragePath = "mydata";
// "To the end" count for _substring/_removerange: larger than any text, and safe to add to a start.
private static final int MAX_LENGTH = 1000000000;
// User agent used when no other is set.
public static String defaultUserAgent = "Mozilla/5.0 (Linux; Android 14; K) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/126.0.0.0 Mobile Safari/537.36";
// Page checks compare cached pages only when loaded; otherwise the normal fetch runs while online.
public static boolean _isloaded = false;
/**
 * Starts true, so code that reads this flag treats the device as online until something sets it to
 * false.
 */
public static boolean _hasnetwork = true;
// Set by the backup service while it runs.
public static boolean _servicebusy = false;
// How the page analysis runs: inline (copy) or on a background task (sync).
public static boolean _modecopy = false;
/**
 * The defaults select the background-task mode; nothing here keeps the two flags exclusive, so
 * writers must set both.
 */
public static boolean _modesync = true;
// Back-button texts while busy / idle (Material icon font: close, arrow back).
public static String _stoptext = "\ue5cd";
public static String _readytext = "\ue5c4";
// Progress dialog shown by _showprogress.
private static android.app.ProgressDialog progressDialog = null;

/**
 * Sets nothing: the globals get their values from the static initializers above.
 */
public static String  _process_globals() throws Exception{
return "";
}
/**
 * Does nothing, so no call order is needed before the other subs.
 */
public static String  _initialize(BA _ba) throws Exception{
return "";
}

// ---- Text ----

// Returns the German text when the device language is German, else the English one, as given.
public static String  _translate(BA _ba,String _en,String _de) throws Exception{
// Only the language code is compared, so any German region variant gets _de; every other language,
// including an empty one, gets _en.
if (java.util.Locale.getDefault().getLanguage().equals("de")) {
return _de;
}
return _en;
}
// Returns the key as given (hidden texts are not decoded).
public static String  _translatekey(BA _ba,String _s) throws Exception{
return _s;
}
// 0-based substring of _count chars from _start, clamped to the text.
public static String  _substring(BA _ba,String _s,int _start,int _count) throws Exception{
// Only the start is clamped and the count is not shortened: _substring("abcdef", -2, 3) sets start
// 0 and end min(6, 3) = 3, giving "abc".
if (_start < 0) {
_start = 0;
}
if (_start >= _s.length() || _count <= 0) {
return "";
}
// The sum is computed in long, so a count of MAX_LENGTH or Integer.MAX_VALUE cannot wrap negative:
// start 5 plus count 2147483647 is 2147483652, and the min with the length brings it back to the
// end of the text.
int _end = (int) Math.min((long) _s.length(), (long) _start + (long) _count);
return _s.substring(_start, _end);
}
// Returns _s without the chars [_start, _start+_count), clamped to the text.
public static String  _removerange(BA _ba,String _s,int _start,int _count) throws Exception{
// Unlike _substring, a negative start returns the text unchanged instead of clamping. Example:
// _removerange("abcdef", 2, 2) gives "ab" + "ef" = "abef".
if (_start < 0 || _start >= _s.length() || _count <= 0) {
return _s;
}
// Long arithmetic for the same reason as in _substring, so a huge count removes everything from
// _start to the end.
int _end = (int) Math.min((long) _s.length(), (long) _start + (long) _count);
return _s.substring(0, _start) + _s.substring(_end);
}
/**
 * Callers pass this as a count to mean "up to the end of the text".
 */
public static int  _maxlength(BA _ba) throws Exception{
return MAX_LENGTH;
}
// The last _n chars (all of _s if shorter).
public static String  _rightchars(BA _ba,String _s,int _n) throws Exception{
if (_n <= 0) {
return "";
}
// Example: _rightchars("abcdef", 2) returns substring(4), which is "ef".
if (_n >= _s.length()) {
return _s;
}
return _s.substring(_s.length() - _n);
}
public static String  _trim(BA _ba,String _s) throws Exception{
// String.trim removes only chars up to U+0020, so a no-break space survives here even though
// _collapsespaces treats it as whitespace.
return _s.trim();
}
// Each run of whitespace (space, tab, CR, LF, no-break space) becomes one space; no trim.
public static String  _collapsespaces(BA _ba,String _s) throws Exception{
// Example: "a \t\n b" becomes "a b", and a leading or trailing run becomes a single space.
return _s.replaceAll("[ \\t\\r\\n\\u00a0]+", " ");
}
// Replaces every occurrence (case-sensitive); an empty _find leaves _s unchanged.
public static String  _replaceall(BA _ba,String _s,String _find,String _repl) throws Exception{
// The guard is needed because String.replace with an empty target inserts the replacement between
// every char.
if (_find.length() == 0) {
return _s;
}
// The replace is literal, not a regex, so "." or "$" in _find or _repl needs no escaping.
return _s.replace(_find, _repl);
}
// Case-insensitive; an empty _sub is always contained.
public static boolean  _contains(BA _ba,String _s,String _sub) throws Exception{
// Lowercasing uses the ROOT locale, so locale-specific mappings such as the Turkish dotless i
// cannot make a match fail.
return _s.toLowerCase(java.util.Locale.ROOT).contains(_sub.toLowerCase(java.util.Locale.ROOT));
}
// Position of _needle in _s (needle first), -1 if absent.
public static int  _indexof(BA _ba,String _needle,String _s) throws Exception{
// The argument order is the reverse of String.indexOf: _indexof(ba, "c", "abc") returns 2. The
// search is case-sensitive, unlike _contains.
return _s.indexOf(_needle);
}
public static int  _countchar(BA _ba,String _s,char _c) throws Exception{
// Counts exact char matches, case-sensitive; an empty text gives 0.
int _n = 0;
for (int _i = 0; _i < _s.length(); _i++) {
if (_s.charAt(_i) == _c) {
_n++;
}
}
return _n;
}
/**
 * Both _a and _b are evaluated by the caller before the call, unlike the ?: operator, so neither
 * branch may rely on _c for being safe to compute.
 */
public static String  _iif(BA _ba,boolean _c,String _a,String _b) throws Exception{
return _c ? _a : _b;
}
public static int  _iif(BA _ba,boolean _c,int _a,int _b) throws Exception{
return _c ? _a : _b;
}
public static String  _booltoflag(BA _ba,boolean _b) throws Exception{
return _b ? "1" : "0";
}
// Trimmed, optional sign and digits; empty, no number or overflow give -1.
public static int  _parseint(BA _ba,String _s) throws Exception{
// The regex admits only plain decimal text, so "12abc", "1.5" and "0x10" give -1. The catch
// handles overflow: "3000000000" passes the regex but exceeds int. A text "-1" returns the same
// value as bad input.
String _t = _s.trim();
if (!_t.matches("[+-]?[0-9]+")) {
return -1;
}
try {
return Integer.parseInt(_t);
} catch (NumberFormatException e) {
return -1;
}
}
/**
 * Same rules as _parseint with long range; more than 19 digits overflows and gives -1.
 */
public static long  _longparse(BA _ba,String _s) throws Exception{
String _t = _s.trim();
if (!_t.matches("[+-]?[0-9]+")) {
return -1;
}
try {
return Long.parseLong(_t);
} catch (NumberFormatException e) {
return -1;
}
}
/**
 * Floor rounds toward negative infinity, so -2.5 gives -3 where a plain cast gives -2. Values
 * beyond int range saturate at Integer.MAX_VALUE or MIN_VALUE in the cast.
 */
public static int  toInt(BA _ba,double _d) throws Exception{
return (int) (anywheresoftware.b4a.keywords.Common.Floor(_d));
}
/**
 * This is floor division: intDiv(-7, 2) is floor(-3.5) = -4, whereas Java's -7/2 is -3. A zero
 * divisor does not throw: 7/0.0 is Infinity, which casts to Integer.MAX_VALUE, and 0/0.0 is NaN,
 * which casts to 0.
 */
public static int  intDiv(BA _ba,int _a,int _b) throws Exception{
return (int) (anywheresoftware.b4a.keywords.Common.Floor(_a/(double)_b));
}
// Left-pads with "0" to _width; a longer text stays as it is.
public static String  padLeft(BA _ba,String _s,int _width) throws Exception{
// Prepends one "0" per pass: padLeft("7", 3) gives "007". A sign is not treated specially, so "-5"
// with width 3 gives "0-5".
while (_s.length()<_width) {
_s = "0"+_s;
}
return _s;
}
// Returns _rest(0) up to the first _sep and leaves the text after it in _rest(0); no _sep: all, _rest(0) = "".
public static String  getPart(BA _ba,String[] _rest,char _sep) throws Exception{
// _rest is a one-element array used as an in/out parameter, so repeated calls walk a separated
// list. With {"a,b,c"} and ',' the calls return "a", "b" and "c", leaving "b,c", then "c", then
// "".
String _s = _rest[(int) (0)];
int _i = _s.indexOf(BA.ObjectToString(_sep));
if (_i==-1) { 
_rest[(int) (0)] = "";
return _s;
 };
_rest[(int) (0)] = _s.substring((int) (_i+1));
return _s.substring((int) (0),_i);
}
// Keeps only the digits 0-9.
public static String  compactText(BA _ba,String _s) throws Exception{
// Signs, dots, spaces and brackets are dropped along with everything else that is not a digit:
// "+49 (0) 12-3" gives "490123".
return anywheresoftware.b4a.keywords.Common.Regex.Replace("[^0-9]",_s,"");
}
public static String  _capitalize(BA _ba,String _s) throws Exception{
if (_s.length() == 0) {
return _s;
}
// Only the first char is uppercased and the rest is untouched: "abc def" gives "Abc def".
return _s.substring(0, 1).toUpperCase(java.util.Locale.ROOT) + _s.substring(1);
}
public static String  _stripleadingslash(BA _ba,String _s) throws Exception{
int _i = 0;
// Skips every leading slash: "///a/b" gives "a/b".
while (_i < _s.length() && _s.charAt(_i) == '/') {
_i++;
}
return _s.substring(_i);
}
public static String  _removetrailingslashes(BA _ba,String _s) throws Exception{
int _e = _s.length();
// "a/b//" gives "a/b", and "///" gives "".
while (_e > 0 && _s.charAt(_e - 1) == '/') {
_e--;
}
return _s.substring(0, _e);
}
public static String  _trimslashes(BA _ba,String _s) throws Exception{
// Only the outer slashes go: "//x/y//" gives "x/y".
return _removetrailingslashes(_ba, _stripleadingslash(_ba, _s));
}
// Appends "/" unless the text ends with it; "" stays "".
public static String  _ensuretrailingslash(BA _ba,String _s) throws Exception{
if (_s.length() == 0 || _s.endsWith("/")) {
return _s;
}
return _s + "/";
}
// Dropbox API path: "/" separators, exactly one leading "/", no "//".
public static String  toDropboxPath(BA _ba,String _p) throws Exception{
// Backslashes become slashes before runs are collapsed: "\dir\\file.txt" becomes "/dir//file.txt"
// and then "/dir/file.txt". An empty input gives "/", and a trailing slash is kept.
String _s = anywheresoftware.b4a.keywords.Common.Regex.Replace("/{2,}",_p.replace("\\","/"),"/");
if (_s.startsWith("/")) { 
return _s;
 };
return "/"+_s;
}
// Percent-encodes (UTF-8) each path segment, keeping "/"; space becomes %20.
public static String  encodeFileName(BA _ba,String _p) throws Exception{
anywheresoftware.b4a.objects.StringUtils _su = null;
_su = new anywheresoftware.b4a.objects.StringUtils();
// EncodeUrl encodes in form style, with space as "+" and "/" as "%2F"; the two replaces turn that
// into path style. A literal "+" in the name is already "%2B" by then, so it is not mistaken for a
// space: "my file/a+b" becomes "my%20file/a%2Bb".
return _su.EncodeUrl(_p,"UTF8").replace("%2F","/").replace("+","%20");
}
// Decodes %XX sequences as UTF-8; "+" stays; a malformed "%" is kept as it is.
public static String  _decodeurl(BA _ba,String _s) throws Exception{
anywheresoftware.b4a.objects.StringUtils _su = null;
anywheresoftware.b4a.keywords.Regex.MatcherWrapper _m = null;
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
int _last = 0;
_su = new anywheresoftware.b4a.objects.StringUtils();
// The pattern takes a whole run of adjacent %XX groups, so a multi-byte UTF-8 sequence such as
// "%C3%A9" is decoded in one piece; decoding each group alone would split the character.
_m = anywheresoftware.b4a.keywords.Common.Regex.Matcher2("(%[0-9a-fA-F]{2})+",0,_s);
_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sb.Initialize();
while (_m.Find()) {
// Text between runs is copied as it is, and only valid %XX runs reach DecodeUrl, so "+" and stray
// "%" are never decoded: "a+%41%zz" gives "a+A%zz".
_sb.Append(_s.substring(_last,_m.GetStart((int) (0)))).Append(_su.DecodeUrl(_m.getMatch(),"UTF8"));
_last = _m.GetEnd((int) (0));
}
// The tail after the last run is appended; with no match the whole text is copied.
_sb.Append(_s.substring(_last));
return _sb.ToString();
}
// Lower case, char by char, so positions in the result match the original text.
public static String  _normalize(BA _ba,String _s) throws Exception{
// Character.toLowerCase maps one char to one char, whereas String.toLowerCase can change the
// length for some characters, which would shift positions.
char[] _a = _s.toCharArray();
for (int _i = 0; _i < _a.length; _i++) {
_a[_i] = Character.toLowerCase(_a[_i]);
}
return new String(_a);
}
// Trimmed, leading digits only; "" if none.
public static String  _normalizeport(BA _ba,String _s) throws Exception{
String _t = _s.trim();
int _i = 0;
// Stops at the first non-digit: "8080/path" gives "8080", and ":80" gives "". There is no range
// check, so "99999" is kept.
while (_i < _t.length() && _t.charAt(_i) >= '0' && _t.charAt(_i) <= '9') {
_i++;
}
return _t.substring(0, _i);
}
// Every _sep becomes a line break, then CR chars are dropped.
public static String  _joinlines(BA _ba,String _s,String _sep) throws Exception{
// An empty _sep is skipped because replacing an empty target would insert a break between every
// char. Example: "a|b\r" with "|" gives "a\nb".
if (_sep.length() > 0) {
_s = _s.replace(_sep, "\n");
}
// CR is removed after the separators are replaced, so CRLF line ends become plain LF.
return _s.replace("\r", "");
}
// <br>, <br/> and <br /> in any case become a line break.
public static String  _replacebrbycrlf(BA _ba,String _s) throws Exception{
// Matches "<br>", "<BR/>" and "<br   />", but not a br tag with attributes such as "<br class=x>".
return _s.replaceAll("(?i)<br\\s*/?>", "\n");
}
// Drops the text up to the first ">" and from the last "<"; no tag: the text as it is.
public static String  _stripoutertag(BA _ba,String _s) throws Exception{
// Example: in "<p><b>x</b></p>" the first ">" is at 2 and the last "<" is at 11, so substring(3,
// 11) returns "<b>x</b>"; only one outer layer is removed.
int _i = _s.indexOf('>');
int _j = _s.lastIndexOf('<');
if (_i < 0 || _j <= _i) {
return _s;
}
return _s.substring(_i + 1, _j);
}
// Decodes the common entities and numeric references; &amp; last.
public static String  _unescapetext(BA _ba,String _s) throws Exception{
// &amp; is decoded last, in the return line, so "&amp;lt;" ends as "&lt;" and is not decoded twice
// into "<".
_s = _s.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&apos;", "'").replace("&nbsp;", " ");
java.util.regex.Matcher _m = java.util.regex.Pattern.compile("&#([xX][0-9a-fA-F]{1,6}|[0-9]{1,7});").matcher(_s);
StringBuffer _sb = new StringBuffer();
while (_m.find()) {
String _num = _m.group(1);
// The digit limits (6 hex, 7 decimal) keep parseInt from overflowing. "&#x41;" gives 65, which is
// "A"; an invalid code point such as &#9999999; stays as written.
int _cp = (_num.charAt(0) == 'x' || _num.charAt(0) == 'X') ? Integer.parseInt(_num.substring(1), 16) : Integer.parseInt(_num);
String _rep = Character.isValidCodePoint(_cp) ? new String(Character.toChars(_cp)) : _m.group();
// quoteReplacement is needed because a decoded "$" or "\" would otherwise be read by
// appendReplacement as a group reference.
_m.appendReplacement(_sb, java.util.regex.Matcher.quoteReplacement(_rep));
}
_m.appendTail(_sb);
return _sb.toString().replace("&amp;", "&");
}
// CRC32 of the UTF-8 bytes, non-negative.
public static int  _checksum(BA _ba,String _s) throws Exception{
java.util.zip.CRC32 _crc = new java.util.zip.CRC32();
_crc.update(_s.getBytes("UTF-8"));
// The mask keeps 31 bits so the result is non-negative; two texts whose CRCs differ only in the
// top bit get the same checksum.
return (int) (_crc.getValue() & 0x7FFFFFFFL);
}
// 16 random chars from [A-Za-z0-9].
public static String  _randomtoken(BA _ba) throws Exception{
String _chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
// 62 symbols picked uniformly, so 16 of them carry about 95 bits of randomness.
java.security.SecureRandom _rnd = new java.security.SecureRandom();
StringBuilder _sb = new StringBuilder();
for (int _i = 0; _i < 16; _i++) {
_sb.append(_chars.charAt(_rnd.nextInt(_chars.length())));
}
return _sb.toString();
}
private static javax.crypto.spec.SecretKeySpec cipherKey(String password) throws Exception {
// The key is the first 16 bytes of the SHA-256 of the UTF-8 password (AES-128), so the same
// password always rebuilds the same key for _decryptstring.
byte[] hash = java.security.MessageDigest.getInstance("SHA-256").digest(password.getBytes("UTF-8"));
return new javax.crypto.spec.SecretKeySpec(java.util.Arrays.copyOf(hash, 16), "AES");
}
// AES/CBC/PKCS5 with a random IV put in front, as Base64 without line breaks.
public static String  _encryptstring(BA _ba,String _text,String _password) throws Exception{
// A fresh random IV on every call means the same text encrypts to a different result each time;
// the IV is stored openly in the first 16 bytes.
byte[] _iv = new byte[16];
new java.security.SecureRandom().nextBytes(_iv);
javax.crypto.Cipher _cipher = javax.crypto.Cipher.getInstance("AES/CBC/PKCS5Padding");
_cipher.init(javax.crypto.Cipher.ENCRYPT_MODE, cipherKey(_password), new javax.crypto.spec.IvParameterSpec(_iv));
byte[] _enc = _cipher.doFinal(_text.getBytes("UTF-8"));
// The layout is 16 IV bytes followed by the ciphertext. PKCS5 adds at least one padding byte up to
// a 16-byte block, so the output is always at least 32 bytes, which _decryptstring checks.
byte[] _all = new byte[_iv.length + _enc.length];
System.arraycopy(_iv, 0, _all, 0, _iv.length);
System.arraycopy(_enc, 0, _all, _iv.length, _enc.length);
return android.util.Base64.encodeToString(_all, android.util.Base64.NO_WRAP);
}
// Inverse of _encryptstring; bad input gives "".
public static String  _decryptstring(BA _ba,String _text,String _password) throws Exception{
try {
// DEFAULT decoding accepts the NO_WRAP output as well as line-wrapped text, and trim removes
// surrounding whitespace.
byte[] _all = android.util.Base64.decode(_text.trim(), android.util.Base64.DEFAULT);
// Fewer than 32 bytes cannot hold the IV plus one cipher block.
if (_all.length < 32) {
return "";
}
javax.crypto.Cipher _cipher = javax.crypto.Cipher.getInstance("AES/CBC/PKCS5Padding");
_cipher.init(javax.crypto.Cipher.DECRYPT_MODE, cipherKey(_password), new javax.crypto.spec.IvParameterSpec(_all, 0, 16));
// A wrong password usually fails the padding check and ends in the catch; with CBC it can
// occasionally pass and return garbage text instead of "".
return new String(_cipher.doFinal(_all, 16, _all.length - 16), "UTF-8");
} catch (Exception e) {
return "";
}
}
public static String  _getfunctionlabel(BA _ba,String _name,String _fallback) throws Exception{
return _name.length() > 0 ? _name : _fallback;
}
public static String  _sizetext(BA _ba,String _s) throws Exception{
// Counts UTF-16 chars, not bytes, and returns the number as text.
return BA.NumberToString(_s.length());
}

// ---- Dates and times (stamp = local yyyyMMddHHmmss; ticks = ms since 1970) ----

private static String formatTicks(long ticks, String pattern) {
// A new SimpleDateFormat is made on each call because the class is not thread-safe. The default
// time zone makes the result local time, and Locale.US keeps the digits ASCII.
return new java.text.SimpleDateFormat(pattern, java.util.Locale.US).format(new java.util.Date(ticks));
}
// Ticks of a 14-digit stamp, or null when it is none.
private static Long stampTicks(String s) {
// The regex first requires exactly 14 ASCII digits, so the parser never sees signs or spaces.
if (!s.matches("[0-9]{14}")) {
return null;
}
java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyyMMddHHmmss", java.util.Locale.US);
// Non-lenient parsing rejects a stamp with month 13 or hour 25 instead of rolling it into the next
// year or day.
f.setLenient(false);
try {
return f.parse(s).getTime();
} catch (java.text.ParseException e) {
return null;
}
}
// The last stamp _nowstamp gave (ticks): each call gets a later one, so ids made in one second differ.
public static long _laststamp = 0;
public static String  _nowstamp(BA _ba) throws Exception{
// Ticks are cut to whole seconds, then kept at least one second past the last stamp. With the
// clock at 5300 the first call gives 5000; a second call in the same second gives max(5000, 6000)
// = 6000, ahead of the clock. If the clock steps back, stamps still rise.
_laststamp = Math.max(System.currentTimeMillis() / 1000 * 1000, _laststamp + 1000);
return formatTicks(_laststamp, "yyyyMMddHHmmss");
}
// Today as yyyyMMdd.
public static String getDatePrefix(BA _ba) throws Exception {
// Reads the clock directly, not _laststamp, so near midnight it can differ from the date part of
// the latest _nowstamp.
return formatTicks(System.currentTimeMillis(), "yyyyMMdd");
}
// Ticks to stamp.
public static String  _formatdatetime(BA _ba,long _ticks) throws Exception{
return formatTicks(_ticks, "yyyyMMddHHmmss");
}
// Stamp to display text dd.MM.yyyy HH:mm; "" if shorter than 12.
public static String  _formatdatetime(BA _ba,String _stamp) throws Exception{
// Only the first 12 chars are used, so seconds are dropped and digits are not checked.
// "YYYYMMDDhhmm" maps to "DD.MM.YYYY hh:mm".
if (_stamp.length() < 12) {
return "";
}
return _stamp.substring(6, 8) + "." + _stamp.substring(4, 6) + "." + _stamp.substring(0, 4) + " " + _stamp.substring(8, 10) + ":" + _stamp.substring(10, 12);
}
// Stamp to ticks; 0 when it is no 14-digit stamp.
public static long  _strtodatetime_mainthread(BA _ba,String _stamp) throws Exception{
Long _t = stampTicks(_stamp);
// The 0 for an invalid stamp is the same as the tick count of the 1970 epoch.
return _t == null ? 0 : _t;
}
// Compares the texts with one of > >= < <= = == <> !=.
public static boolean  _comparestrings(BA _ba,String _a,String _op,String _b) throws Exception{
// The comparison is lexicographic by UTF-16 value, so fixed-width stamps compare in time order,
// but numbers of different lengths do not: "9" > "10". An unknown operator gives false.
int _c = _a.compareTo(_b);
switch (_op) {
case ">": return _c > 0;
case ">=": return _c >= 0;
case "<": return _c < 0;
case "<=": return _c <= 0;
case "=": case "==": return _c == 0;
case "<>": case "!=": return _c != 0;
default: return false;
}
}
// Time since the stamp in the given unit; 0 when it is no stamp.
private static int unitsSince(String stamp, long unit) {
Long t = stampTicks(stamp);
if (t == null) {
return 0;
}
// floorDiv rounds down, so a stamp 1.5 minutes in the future gives -2 minutes.
return (int) Math.floorDiv(System.currentTimeMillis() - t, unit);
}
public static int  _secondssince(BA _ba,String _stamp) throws Exception{
return unitsSince(_stamp, 1000L);
}
public static int  _minutessince(BA _ba,String _stamp) throws Exception{
return unitsSince(_stamp, 60000L);
}
public static int  _dayssince(BA _ba,String _stamp) throws Exception{
return unitsSince(_stamp, 86400000L);
}
// Seconds until the tick count given as text; 0 for bad input.
public static long  _secondsuntil(BA _ba,String _ticks) throws Exception{
long _t;
try {
// The double fallback accepts "123.0" or exponent forms such as "1.7E12", and the cast drops any
// fraction of a millisecond.
_t = Long.parseLong(_ticks.trim());
} catch (NumberFormatException e) {
try {
_t = (long) Double.parseDouble(_ticks.trim());
} catch (NumberFormatException e2) {
return 0;
}
}
// Integer division truncates toward zero, so a time 1500 ms in the past gives -1.
return (_t - System.currentTimeMillis()) / 1000L;
}
public static boolean  _isvaliddatetime(BA _ba,String _s) throws Exception{
return stampTicks(_s) != null;
}
public static String  _relativetime(BA _ba,String _s) throws Exception{
// Returns the input unchanged.
return _s;
}

// ---- Files and folders ----

// The internal app folder (holds mybackup.zip/.ini).
public static String getLocalPath(BA _ba) throws Exception {
// The app's private internal files folder.
return BA.applicationContext.getFilesDir().toString();
}
// The data root: lists, settings, logs, _history, data..data5.
public static String getBasePath(BA _ba) throws Exception {
return new java.io.File(getLocalPath(_ba), szStoragePath).toString();
}
public static String buildPath(BA _ba, String dir, String name) throws Exception {
// File joins the parts, so a trailing separator on dir does not double: "a/" with "b" gives "a/b".
return new java.io.File(dir, name).toString();
}
// File text (UTF-8), "" when missing or unreadable.
public static String  _readfile(BA _ba,String _dir,String _name) throws Exception{
try {
// Both the exists check and the catch give "", so a missing file, an unreadable one and an empty
// one all look the same.
if (!anywheresoftware.b4a.objects.streams.File.Exists(_dir, _name)) {
return "";
}
return anywheresoftware.b4a.objects.streams.File.ReadString(_dir, _name);
} catch (Exception e) {
return "";
}
}
// Writes the text (UTF-8), overwriting; false on an IO error.
public static boolean  _writetextfile(BA _ba,String _dir,String _name,String _text) throws Exception{
// try-with-resources closes the stream even on failure; a missing folder throws
// FileNotFoundException, an IOException, and so gives false.
try (java.io.OutputStream _out = new java.io.FileOutputStream(new java.io.File(_dir, _name))) {
_out.write(_text.getBytes("UTF-8"));
return true;
} catch (java.io.IOException e) {
return false;
}
}
// True if the file was deleted; a missing file is no error.
public static boolean  _deletefile(BA _ba,String _dir,String _name) throws Exception{
// File.delete returns false both when the file is missing and when deleting fails; a non-empty
// folder is not deleted.
return new java.io.File(_dir, _name).delete();
}
// Copies, overwriting; a missing source gives false.
public static boolean  _copyfile(BA _ba,String _d1,String _f1,String _d2,String _f2) throws Exception{
java.io.File _src = new java.io.File(_d1, _f1);
// isFile also makes a folder given as the source return false.
if (!_src.isFile()) {
return false;
}
try (java.io.InputStream _in = new java.io.FileInputStream(_src);
java.io.OutputStream _out = new java.io.FileOutputStream(new java.io.File(_d2, _f2))) {
// Copies in 8 KB chunks, so the file is never held whole in memory; an IO error midway leaves a
// partial destination file and returns false.
byte[] _buf = new byte[8192];
int _n;
while ((_n = _in.read(_buf)) > 0) {
_out.write(_buf, 0, _n);
}
return true;
} catch (java.io.IOException e) {
return false;
}
}
public static boolean  _movefile(BA _ba,String _d1,String _f1,String _d2,String _f2) throws Exception{
// Copy-then-delete works across folders where a rename might not. The delete result is ignored, so
// true can come back while the source still exists.
if (!_copyfile(_ba, _d1, _f1, _d2, _f2)) {
return false;
}
new java.io.File(_d1, _f1).delete();
return true;
}
private static void deleteContents(java.io.File dir) {
// listFiles gives null for a missing path, a plain file or an unreadable folder, which ends that
// branch of the recursion.
java.io.File[] files = dir.listFiles();
if (files == null) {
return;
}
for (java.io.File f : files) {
// Children are emptied first because File.delete fails on a non-empty folder.
if (f.isDirectory()) {
deleteContents(f);
}
f.delete();
}
}
// Deletes the folder and everything in it.
public static String  _deletefolder(BA _ba,String _dir) throws Exception{
java.io.File _f = new java.io.File(_dir);
deleteContents(_f);
// Removes the emptied folder itself; a missing folder raises no error.
_f.delete();
return "";
}
// Deletes everything inside the folder and keeps it.
public static String  _cleardirectory(BA _ba,String _dir) throws Exception{
deleteContents(new java.io.File(_dir));
return "";
}
public static String deleteTemp(BA _ba) throws Exception {
// Clears the CheckTemp folder under the data root only when it exists, and keeps the folder.
java.io.File dir = new java.io.File(getBasePath(_ba), "CheckTemp");
if (dir.isDirectory()) {
_cleardirectory(_ba, dir.toString());
}
return "";
}
// Does nothing: its only caller has no caller and no working file filter.
public static String processFile(BA _ba, String dir, String name) throws Exception {
return "";
}
// "." and the text after the last dot; "" if none.
public static String  _getextension(BA _ba,String _name) throws Exception{
int _i = _name.lastIndexOf('.');
// Only the last dot counts: "archive.tar.gz" gives ".gz". A dot in a folder part also counts:
// "dir.v2/file" gives ".v2/file".
return _i < 0 ? "" : _name.substring(_i);
}
// Creates the folder if missing and deletes an existing file of that name.
public static String  _prepareoutput(BA _ba,String _dir,String _name) throws Exception{
// The mkdirs and delete results are ignored; removing an old file of that name means a later write
// starts from nothing.
new java.io.File(_dir).mkdirs();
new java.io.File(_dir, _name).delete();
return "";
}
public static String  _ensuredir(BA _ba,String _path) throws Exception{
// Creates missing parent folders too; an existing folder is no error.
new java.io.File(_path).mkdirs();
return "";
}

// ---- UI, log, e-mail ----

public static String  _showmessage(BA _ba,final String _text,final boolean _longduration) throws Exception{
// A Toast needs a thread with a Looper, so the work is wrapped to run on the main thread.
Runnable _show = new Runnable() {
public void run() {
android.widget.Toast.makeText(BA.applicationContext, _text, _longduration ? android.widget.Toast.LENGTH_LONG : android.widget.Toast.LENGTH_SHORT).show();
}
};
// On the main thread the toast runs at once; from any other thread, such as a service worker, it
// is posted to the main looper.
if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) {
_show.run();
} else {
new android.os.Handler(android.os.Looper.getMainLooper()).post(_show);
}
return "";
}
public static String  _showprogress(BA _ba,String _text,boolean _cancelable) throws Exception{
// The old dialog is closed first, so at most one is open and the field never loses track of a
// visible dialog.
_hideprogress(_ba);
// Without an activity, for example from a service, nothing is shown and progressDialog stays null.
if (_ba.activity == null) {
return "";
}
progressDialog = new android.app.ProgressDialog(_ba.activity);
progressDialog.setMessage(_text);
progressDialog.setCancelable(_cancelable);
progressDialog.show();
return "";
}
public static String  _hideprogress(BA _ba) throws Exception{
if (progressDialog != null) {
// The field is cleared after dismissing, so repeated calls do nothing.
progressDialog.dismiss();
progressDialog = null;
}
return "";
}
public static String  _logmessage(BA _ba,String _text,boolean _flag) throws Exception{
// _flag is ignored; the text is always logged.
BA.LogInfo(_text);
return "";
}
public static String  _sendemail(BA _ba,String _to,String _subject,String _body) throws Exception{
try {
android.content.Intent _i = new android.content.Intent(android.content.Intent.ACTION_SEND);
// The message/rfc822 type asks for apps that handle e-mail messages.
_i.setType("message/rfc822");
// EXTRA_EMAIL takes a String array; the "" from _getrecipient gives one empty address.
_i.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{_to});
_i.putExtra(android.content.Intent.EXTRA_SUBJECT, _subject);
_i.putExtra(android.content.Intent.EXTRA_TEXT, _body);
// NEW_TASK is required because the start comes from the application context, not from an activity.
_i.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
BA.applicationContext.startActivity(_i);
} catch (Exception e) {
// A failure, such as no app for the intent, is only logged and never reaches the caller.
BA.LogInfo(e.toString());
}
return "";
}
// The support address is not in the tree; "" lets the mail app ask.
public static String  _getrecipient(BA _ba) throws Exception{
return "";
}
public static boolean  _islogenabled(BA _ba) throws Exception{
// Always true, so logging cannot be switched off here.
return true;
}
public static int getStatLimit(BA _ba) throws Exception {
// No limit: every int count is at most this value.
return Integer.MAX_VALUE;
}
public static String  _stoptimer(BA _ba) throws Exception{
// Does nothing.
return "";
}

// ---- Other names the callers use (one-line delegates) ----

public static String  _getlocaltext(BA _ba,String _en,String _de) throws Exception{ return _translate(_ba,_en,_de); }
/**
 * Three aliases of _translate that differ only in name.
 */
public static String Translate(BA _ba, String en, String de) throws Exception { return _translate(_ba, en, de); }
public static String getString(BA _ba, String en, String de) throws Exception { return _translate(_ba, en, de); }
public static String translate(BA _ba, String en, String de) throws Exception { return _translate(_ba, en, de); }
/**
 * Both aliases return the key unchanged.
 */
public static String  _gettextbykey(BA _ba,String _s) throws Exception{ return _translatekey(_ba,_s); }
public static String  _decodetext(BA _ba,String _s) throws Exception{ return _translatekey(_ba,_s); }
/**
 * All four aliases use the clamped 0-based _substring.
 */
public static String SliceText(BA _ba, String s, int start, int count) throws Exception { return _substring(_ba, s, start, count); }
public static String substringSafe(BA _ba, String s, int start, int count) throws Exception { return _substring(_ba, s, start, count); }
public static String  _mid(BA _ba,String _s,int _start,int _count) throws Exception{ return _substring(_ba,_s,_start,_count); }
public static String  _midstring(BA _ba,String _s,int _start,int _count) throws Exception{ return _substring(_ba,_s,_start,_count); }
public static String  _stringtrim(BA _ba,String _s) throws Exception{ return _trim(_ba,_s); }
public static String  _trimvalue(BA _ba,String _s) throws Exception{ return _trim(_ba,_s); }
/**
 * All four aliases do the literal, case-sensitive _replaceall.
 */
public static String  _replace(BA _ba,String _s,String _find,String _repl) throws Exception{ return _replaceall(_ba,_s,_find,_repl); }
public static String  _replacetext(BA _ba,String _s,String _find,String _repl) throws Exception{ return _replaceall(_ba,_s,_find,_repl); }
public static String replaceText(BA _ba, String s, String find, String repl) throws Exception { return _replaceall(_ba, s, find, repl); }
public static String replaceSegment(BA _ba, String s, String find, String repl) throws Exception { return _replaceall(_ba, s, find, repl); }
/**
 * Chosen over toInt(double) by argument type: this one gives -1 for bad text, while the double one
 * floors.
 */
public static int toInt(BA _ba, String s) throws Exception { return _parseint(_ba, s); }
/**
 * Gives -1 for bad input, as _parseint does.
 */
public static int  _pintordef(BA _ba,String _s) throws Exception{ return _parseint(_ba,_s); }
public static String ensureTrailingSlash(BA _ba, String s) throws Exception { return _ensuretrailingslash(_ba, s); }
public static String  _withseparator(BA _ba,String _s) throws Exception{ return _ensuretrailingslash(_ba,_s); }
public static String  _addslash(BA _ba,String _s) throws Exception{ return _ensuretrailingslash(_ba,_s); }
/**
 * Like the aliases above it, these only append "/" and build no path.
 */
public static String  _historypath(BA _ba,String _s) throws Exception{ return _ensuretrailingslash(_ba,_s); }
public static String resolvePath(BA _ba, String s) throws Exception { return _ensuretrailingslash(_ba, s); }
/**
 * Calling this advances _laststamp, so the next _nowstamp is pushed at least one second later as
 * well.
 */
public static String  _currentdate(BA _ba) throws Exception{ return _nowstamp(_ba); }
public static String  _formatmillis(BA _ba,long _ticks) throws Exception{ return _formatdatetime(_ba,_ticks); }
/**
 * A plain string comparison; it is correct for time order only between full, equal-length stamps.
 */
public static boolean  _comparestamps(BA _ba,String _a,String _op,String _b) throws Exception{ return _comparestrings(_ba,_a,_op,_b); }
/**
 * The elapsed time is in minutes.
 */
public static int  _elapsedsince(BA _ba,String _stamp) throws Exception{ return _minutessince(_ba,_stamp); }
public static String  _getdatadir(BA _ba) throws Exception{ return getBasePath(_ba); }
public static String  _getdatafolder(BA _ba) throws Exception{ return getBasePath(_ba); }
public static String  _getdatapath(BA _ba) throws Exception{ return getBasePath(_ba); }
public static String  _rootdir(BA _ba) throws Exception{ return getBasePath(_ba); }
/**
 * The log folder is the data root itself.
 */
public static String  _getlogfolder(BA _ba) throws Exception{ return getBasePath(_ba); }
public static String  _appdir(BA _ba) throws Exception{ return getBasePath(_ba); }
/**
 * These three return the internal folder, not the data root below it.
 */
public static String  _getbackupdir(BA _ba) throws Exception{ return getLocalPath(_ba); }
public static String  _getrootexportpath(BA _ba) throws Exception{ return getLocalPath(_ba); }
public static String  _getappfolderpath(BA _ba) throws Exception{ return getLocalPath(_ba); }
// Returns the file's content (callers load it as HTML).
public static boolean  _writefile(BA _ba,String _dir,String _name,String _text) throws Exception{ return _writetextfile(_ba,_dir,_name,_text); }
// The 3-argument form deletes the file.
public static boolean  _writefile(BA _ba,String _dir,String _name) throws Exception{ return _deletefile(_ba,_dir,_name); }
/**
 * Returns false both when the file is missing and when the delete fails.
 */
public static boolean  _removefile(BA _ba,String _dir,String _name) throws Exception{ return _deletefile(_ba,_dir,_name); }
/**
 * Overwrites the destination, and returns false when the source is not a file.
 */
public static boolean  _copytemplate(BA _ba,String _d1,String _f1,String _d2,String _f2) throws Exception{ return _copyfile(_ba,_d1,_f1,_d2,_f2); }
}
