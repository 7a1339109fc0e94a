/*
 * Builds RSS 2.0 XML text into a caller's StringBuilderWrapper, and classifies watched URLs by
 * site so each can be handed to a matching feed parser. A document is written in order:
 * _writechannelheader once, _writeitem for each entry, then _writechannelfooter. _classifysite
 * reduces the URL to a lowercased domain and asks each parser's _canhandleurl in a fixed order;
 * _isknownsite and _dispatchitem both rely on its result. _summarize turns HTML into a short
 * plain-text teaser by way of _sanitizehtml. The _type_ constants only become distinct once
 * _process_globals has run.
 */
package com.ixroza.wsw;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;

import b4a.example.dateutils;

public class RssFeedBuilder {
/**
 * Single instance through which the static methods reach the other modules' fields.
 */
private static RssFeedBuilder mostCurrent = new RssFeedBuilder();
// site types returned by _classifysite
public static int _type_none = 0;
public static int _type_facebook = 0;
public static int _type_twitter = 0;
public static int _type_instagram = 0;
public static int _type_facebook_page = 0;
/**
 * References to the app's other modules; the static methods reach _translator, _urlhelper and the
 * four parser modules through mostCurrent's fields.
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
public starter _starter = null;
public BackupManager2 _backupmanager2 = null;
public AlarmScheduler2 _alarmscheduler2 = null;
public AutoWatchReceiver _autowatchreceiver = null;
public BackupModule _backupmodule = null;
public BackupService _backupservice = null;
public ubootreceiver _ubootreceiver = null;
public AccountSettings _accountsettings = null;
public WebSiteWatcherService _websitewatcherservice = null;
public PageSyncModule _pagesyncmodule = null;
public ListRowBuilder _listrowbuilder = null;
public FacebookFeedParser _facebookfeedparser = null;
public FacebookPageParser _facebookpageparser = null;
public FeedParser _instagramfeedparser = null;
public TweetFeedModule _tweetfeedmodule = null;
public HttpDateFormatter _httpdateformatter = null;
public WswCommands _wswcommands = null;
public DropboxAuth _dropboxauth = null;
public CodeRequestService _coderequestservice = null;
public QueryUrlEncoder _queryurlencoder = null;
public WswStatusModule _wswstatusmodule = null;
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
public UrlHelper _urlhelper = null;
public ThemeColors _themecolors = null;
public WildcardMatcher _wildcardmatcher = null;
public FeedRowBuilder _feedrowbuilder = null;
public httputils2service _httputils2service = null;
/**
 * As a code module it has only static members and hands out no instance object.
 */
public static Object getObject() {
throw new RuntimeException("Code module does not support this method.");
}
/**
 * Closes the elements opened by _writechannelheader; items are written in between.
 */
public static String  _writechannelfooter(BA _ba,StringBuilderWrapper _sb) throws Exception{
// Tags close in reverse order of _writechannelheader's opening tags: channel first, then rss.
_sb.Append("</channel>");
_sb.Append("</rss>");
return "";
}
/**
 * The ampersand is replaced first so the entities produced by the next two replacements are not
 * escaped again; "a<b&c" becomes "a&lt;b&amp;c", whereas escaping "<" first would turn its "&lt;"
 * into "&amp;lt;".
 */
private static String _escapexml(String _s) {
return _s.replace("&","&amp;").replace("<","&lt;").replace(">","&gt;");
}
public static String  _writechannelheader(BA _ba,StringBuilderWrapper _sb,String _title,String _link) throws Exception{
// Writes the XML declaration and opens rss and channel; the channel stays open, so every
// _writeitem call must come between this call and _writechannelfooter.
_sb.Append("<?xml version=\"1.0\" encoding=\"UTF-8\"?><rss version=\"2.0\">");
_sb.Append("<channel>");
// Title and link pass through _stringtrim and then _escapexml, so a title "A & B" is written as "A
// &amp; B".
_sb.Append("<title>"+_escapexml(mostCurrent._translator._stringtrim(_ba,_title))+"</title>");
_sb.Append("<link>"+_escapexml(mostCurrent._translator._stringtrim(_ba,_link))+"</link>");
return "";
}
public static String  _writeitem(BA _ba,StringBuilderWrapper _sb,String _title,String _link,String _pubdate,String _guid,String _pagedesc) throws Exception{
_sb.Append("<item>");
_sb.Append("<title>"+mostCurrent._translator._stringtrim(_ba,_title)+"</title>");
_sb.Append("<link>"+_escapexml(mostCurrent._translator._stringtrim(_ba,_link))+"</link>");
// The date is written as given, with no formatting here, so the caller must supply it in its final
// text form.
_sb.Append("<pubDate>"+_escapexml(mostCurrent._translator._stringtrim(_ba,_pubdate))+"</pubDate>");
// An empty guid omits the element. Title, link, date and description are always written, the
// description inside CDATA.
if (!_guid.equals("")) { 
_sb.Append("<guid>"+_escapexml(mostCurrent._translator._stringtrim(_ba,_guid))+"</guid>");};
// Any "]]>" inside the text would end the CDATA section early, so it is split into "]]" closing
// one section and ">" opening a new one; "a]]>b" is written as "a]]]]><![CDATA[>b" and reads back
// as "a]]>b".
_sb.Append("<description><![CDATA["+mostCurrent._translator._stringtrim(_ba,_pagedesc).replace("]]>","]]]]><![CDATA[>")+"]]></description>");
_sb.Append("</item>");
return "";
}
/**
 * Uses the same parser checks as _dispatchitem, so after _process_globals an item counts as known
 * exactly when _dispatchitem would hand it to a parser.
 */
public static boolean  _isknownsite(BA _ba,WatchListManager._rfavitem _fitem) throws Exception{
// Any nonzero type counts as a known site.
if (true) return _classifysite(_ba,_fitem)!=0;
return false;
}
/**
 * Parses the HTML into an element list, rewrites each element in place by tag type, and
 * regenerates the text from that list, so only plain text with blanks at block boundaries remains.
 */
public static String  _sanitizehtml(BA _ba,String _html) throws Exception{
HtmlDocument _hdp = null;
HtmlDocument._rhtmlelem _e = null;
int _lastitem = 0;
int _i = 0;
_hdp = new HtmlDocument();
// The parser is bound to the process context when there is one, else to the caller's.
_hdp._initialize(_ba.processBA==null ? _ba : _ba.processBA);
_hdp.htmlSource = _html;
_hdp._parsehtml();
// An empty element list gives -1 here, and the loop body never runs.
_lastitem = (int) (_hdp.elements.getSize()-1);
{
final int step12 = 1;
final int limit12 = _lastitem;
_i = (int) (0) ;
for (;_i <= limit12 ;_i = _i + step12 ) {
// Elements are changed in the parser's own list, which is why _gethtml below sees the edits.
_e = (HtmlDocument._rhtmlelem)(_hdp.elements.Get(_i));
// text elements stay, the listed tags become a blank text element, all others are dropped
switch (BA.switchObjectToInt(_e.tagtype,_hdp.TAG_TEXT,_hdp.TAG_BR,_hdp.TAG_HR,_hdp.TAG_HR_CLOSE,_hdp.TAG_P_OPEN,_hdp.TAG_P_CLOSE,_hdp.TAG_H1_OPEN,_hdp.TAG_H1_CLOSE,_hdp.TAG_H2_OPEN,_hdp.TAG_H2_CLOSE,_hdp.TAG_H3_OPEN,_hdp.TAG_H3_CLOSE,_hdp.TAG_H4_OPEN,_hdp.TAG_H4_CLOSE,_hdp.TAG_H5_OPEN,_hdp.TAG_H5_CLOSE,_hdp.TAG_H6_OPEN,_hdp.TAG_H6_CLOSE,_hdp.TAG_UL_OPEN,_hdp.TAG_UL_CLOSE,_hdp.TAG_OL_OPEN,_hdp.TAG_OL_CLOSE,_hdp.TAG_LI_OPEN,_hdp.TAG_LI_CLOSE,_hdp.TAG_TABLE_OPEN,_hdp.TAG_TABLE_CLOSE,_hdp.TAG_TR_OPEN,_hdp.TAG_TR_CLOSE,_hdp.TAG_TH_OPEN,_hdp.TAG_TH_CLOSE,_hdp.TAG_TD_OPEN,_hdp.TAG_TD_CLOSE,_hdp.TAG_DIV_OPEN,_hdp.TAG_DIV_CLOSE)) {
// switchObjectToInt gives the position of the first argument equal to the tag type, or -1 when
// none matches: position 0 is TAG_TEXT, positions 1 to 33 are the structural tags from TAG_BR to
// TAG_DIV_CLOSE, and -1 reaches the default case.
case 0: {
break; }
case 1: case 2: case 3: case 4: case 5: case 6: case 7: case 8: case 9: case 10: case 11: case 12: case 13: case 14: case 15: case 16: case 17: case 18: case 19: case 20: case 21: case 22: case 23: case 24: case 25: case 26: case 27: case 28: case 29: case 30: case 31: case 32: case 33: {
// A blank in place of a block tag keeps words from different blocks apart: "<p>a</p><p>b</p>"
// yields blanks around "a" and "b" rather than "ab", and _collapsespaces then reduces runs of
// blanks.
_e.tagtype = _hdp.TAG_TEXT;
_e.sTag = " ";
 break; }
default: {
// Only the tag element is flagged; the text elements inside an unlisted tag such as <b> are
// separate list entries and stay.
_e.bRemoved = true;
 break; }
}
;
 }
};
// The text is rebuilt from the element list as modified above.
if (true) return mostCurrent._translator._collapsespaces(_ba,_hdp._gethtml());
return "";
}
public static String  _stripbodytags(BA _ba,String _txt) throws Exception{
int _start = 0;
int _end = 0;
// Trace: "<html><body class=x>hi</body></html>" finds "<body" at 6, the next ">" at 19, keeps
// "hi</body></html>", then finds "</body" at 2 and returns "hi".
_start = (int) (_txt.toLowerCase().indexOf("<body"));
// Only a match after index 0 counts. If no ">" follows the tag, the text is kept from its start.
if (_start>0) { 
// The search for ">" starts after the tag name, so attributes inside the body tag are skipped
// along with it.
_start = (int) (_txt.indexOf(">",_start+1));
if (_start>0) { 
_txt = _txt.substring((int) (_start+1));};
 };
_end = (int) (_txt.toLowerCase().lastIndexOf("</body"));
// Everything from "</body" to the end is deleted. The search runs on a lowercased copy, so tag
// case does not matter.
if (_end>0) { 
if (true) return mostCurrent._translator._removerange(_ba,_txt,_end,mostCurrent._translator._maxlength(_ba));
 };
if (true) return _txt;
return "";
}
public static String  _dispatchitem(BA _ba,WatchListManager._rfavitem _fitem) throws Exception{
int _ctype = 0;
// The site is classified once, and the same type number is both stored on the item and used to
// choose the parser.
_ctype = _classifysite(_ba,_fitem);
if (_ctype==_type_facebook) { 
// The conversion id is stored on the item before the handoff. Items of type none keep their id and
// are not dispatched.
_fitem.nConvRssID = _type_facebook;
mostCurrent._facebookfeedparser._dispatchtofetcher(_ba,_fitem);
 }else if(_ctype==_type_facebook_page) { 
_fitem.nConvRssID = _type_facebook_page;
mostCurrent._facebookpageparser._dispatchtofetcher(_ba,_fitem);
 }else if(_ctype==_type_twitter) { 
_fitem.nConvRssID = _type_twitter;
mostCurrent._tweetfeedmodule._dispatchtofetcher(_ba,_fitem);
 }else if(_ctype==_type_instagram) { 
_fitem.nConvRssID = _type_instagram;
mostCurrent._instagramfeedparser._dispatchtofetcher(_ba,_fitem);
 };
return "";
}
/**
 * Order matters: a facebook.com URL that both Facebook parsers accept is classified as a feed,
 * never as a page. When no parser accepts the URL, 0 (_type_none) is returned.
 */
public static int  _classifysite(BA _ba,WatchListManager._rfavitem _fitem) throws Exception{
String _dom = "";
// Domains are compared exactly, so any subdomain other than a www prefix misses every check:
// "m.facebook.com" gives 0.
_dom = _extractdomain(_ba,_fitem.sUrl);
if (_dom.equals("facebook.com") && mostCurrent._facebookfeedparser._canhandleurl(_ba,_fitem.sUrl)) { 
if (true) return _type_facebook;
 };
if (_dom.equals("facebook.com") && mostCurrent._facebookpageparser._canhandleurl(_ba,_fitem.sUrl)) { 
if (true) return _type_facebook_page;
 };
if (_dom.equals("twitter.com") && mostCurrent._tweetfeedmodule._canhandleurl(_ba,_fitem.sUrl)) { 
if (true) return _type_twitter;
 };
if (_dom.equals("instagram.com") && mostCurrent._instagramfeedparser._canhandleurl(_ba,_fitem.sUrl)) { 
if (true) return _type_instagram;
 };
return 0;
}
public static String  _extractdomain(BA _ba,String _url) throws Exception{
if (true) return mostCurrent._urlhelper._parseurl(_ba,_url).sDomainNoPort.toLowerCase().replace("www.","");
return "";
}
/**
 * Converts HTML to a plain-text teaser of about 40 characters: break tags go through
 * _replacebrbycrlf, the result is sanitized and trimmed, then cut at a word boundary.
 */
public static String  _summarize(BA _ba,String _ctext) throws Exception{
String _cstring = "";
int _len = 0;
int _cpos = 0;
_cstring = mostCurrent._translator._replacebrbycrlf(_ba,_ctext);
_cstring = mostCurrent._translator._stringtrim(_ba,_sanitizehtml(_ba,_cstring));
// Text of 40 characters or fewer is returned as sanitized and trimmed, without "...".
if (_cstring.length()>40) { 
_len = _cstring.length();
// cut at the first blank from position 40 on, or hard at 40 if none is found up to 120
{
final int step4 = 1;
// The scan ends at the last index, so a 41-character text checks only position 40.
final int limit4 = (int) (_len-1);
_cpos = (int) (40) ;
// Text of 41 to 120 characters with no blank from position 40 on leaves the loop without a cut and
// is kept whole; for example, 100 characters without blanks come back unchanged.
for (;_cpos <= limit4 ;_cpos = _cpos + step4 ) {
if (_cstring.charAt(_cpos)==BA.ObjectToChar(" ")) { 
_cstring = mostCurrent._translator._substring(_ba,_cstring,(int) (0),_cpos);
// _cpos never reaches _len inside the loop, so "..." is always added after a cut at a blank.
if (_cpos<_len) { 
_cstring = mostCurrent._translator._stringtrim(_ba,_cstring)+"...";
 };
if (true) break;
 };
// The blank test runs first, so a blank exactly at position 120 still gives a cut at that blank. A
// 200-character text without blanks is cut at position 40 and gets "...".
if (_cpos>=120) { 
// The hard cut keeps 40 characters plus "...", so the result is 43 characters long.
_cstring = mostCurrent._translator._substring(_ba,_cstring,(int) (0),(int) (40))+"...";
if (true) break;
 };
 }
};
// A second trim after the cut drops any blank left at the end of the kept part.
_cstring = mostCurrent._translator._stringtrim(_ba,_cstring);
 };
// Input that sanitizes to nothing yields a visible placeholder instead of an empty string.
if (_cstring.length()==0) { 
if (true) return "-- no text";};
if (true) return _cstring;
return "";
}
public static String  _process_globals() throws Exception{
// These values replace the static defaults; before this runs every _type_ field is 0, so the site
// types cannot be told apart.
_type_none = (int) (0);
_type_facebook = (int) (1);
_type_twitter = (int) (2);
_type_instagram = (int) (3);
_type_facebook_page = (int) (4);
// _altsource takes the Facebook type number, 1.
_altsource = _type_facebook;
return "";
}
// the name the check service uses for the Facebook site type
public static int _altsource = 0;
}
