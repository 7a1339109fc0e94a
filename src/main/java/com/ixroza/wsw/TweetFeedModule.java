/*
 * Turns a fetched social-stream page into an RSS document. _extractcontent checks that the page
 * has a content div and writes the channel header. It then hands each such div's HTML to
 * _processitem, which reparses the fragment, rewrites its tags with _mapitemtags, pulls date, time
 * value, text and link with _getstreamitemmetadata, and appends one RSS item. A list shared across
 * one extraction holds the time values already written, so repeated posts are skipped.
 * _canhandleurl accepts only URLs whose path is a single segment, and _dispatchtofetcher
 * overwrites the watch item's check options; _linkplaceholder gets its value only when
 * _process_globals runs.
 */
package com.ixroza.wsw;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.collections.List;

import b4a.example.dateutils;

public class TweetFeedModule{
private static TweetFeedModule mostCurrent = new TweetFeedModule();
// Placeholder inside a post's text that is replaced by the post's link
public static String _linkplaceholder = "";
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
public AddUrlActivity _secondaryactivity = null;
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
public AutoWatchReceiver _alarmreceiver = null;
public BackupModule _backupmodule = null;
public BackupService _backupservice = null;
public ubootreceiver _ubootreceiver = null;
public AccountSettings _accountsettings = null;
public WebSiteWatcherService _websitewatcherservice = null;
public PageSyncModule _pagesyncmodule = null;
public ListRowBuilder _listrowbuilder = null;
public RssFeedBuilder _rssfeedbuilder = null;
public FacebookFeedParser _facebookfeedparser = null;
public FacebookPageParser _facebookpageparser = null;
public FeedParser _feedparser = null;
public HttpDateFormatter _httpdateformatter = null;
public WswCommands _wswcommands = null;
public DropboxAuth _dropboxauth = null;
public CodeRequestService _coderequestservice = null;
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
public ScreenPart69 _vartypes = null;
public LauncherActivity _launcheractivity = null;
public ThemeColors _themecolors = null;
public UrlHelper _urlhelper = null;
public WildcardMatcher _wildcardmatcher = null;
public FeedRowBuilder _feedrowbuilder = null;
public WswStatusModule _wswstatusmodule = null;
public httputils2service _httputils2service = null;
/**
 * Always throws; the module is used only through its static methods.
 */
public static Object  getObject() {
		throw new RuntimeException("Code module does not support this method.");}
/**
 * Appends at most one RSS item for one content div to _sbwriter and always returns an empty
 * string. _i_timems_list belongs to the caller and persists across all items of one page.
 */
public static String  _processitem(BA _ba,WatchListManager._rfavitem _watchitem,StringBuilderWrapper _sbwriter,List _i_timems_list,String _html) throws Exception{
// These holders act as out-parameters. They are not Initialize'd, so ss stays null until
// _getstreamitemmetadata sets all four to empty.
_refparam _posttext = new _refparam();
_refparam _i_timems = new _refparam();
_refparam _postdate = new _refparam();
_refparam _post_link = new _refparam();
HtmlDocument _itemhtml = new HtmlDocument();
_itemhtml._initialize(_ba.processBA == null ? _ba : _ba.processBA);
_itemhtml.htmlSource = _html;
_itemhtml._parsehtml();
// Tag rewriting must run before metadata extraction, because _getstreamitemmetadata renders the
// post text from this same, already edited document.
_mapitemtags(_ba,_itemhtml,_watchitem.sUrl);
_getstreamitemmetadata(_ba,_itemhtml,_postdate,_i_timems,_posttext,_post_link);
// Embedded-object anchors created by _mapitemtags carry the placeholder as href; it is swapped for
// the post's own link here.
if (HtmlUtils._containstext(_ba,_posttext.ss,_linkplaceholder)) { 
_posttext.ss = _posttext.ss.replace(_linkplaceholder,_post_link.ss);
 };
_posttext.ss = _trimedges(_ba,_posttext.ss);
// An item needs a date, a link and a time value, and that time value must not already be in the
// list. For example, if two content divs both carry data-time-ms "1500000000000", only the first
// is written.
if (!_postdate.ss.equals("") && !_post_link.ss.equals("") && !_i_timems.ss.equals("") && _i_timems_list.IndexOf(_i_timems.ss)==-1) { 
if (_posttext.ss.equals("")) { 
// When no text container was found, the raw fragment HTML becomes the item body.
_posttext.ss = _html;};
// The time value is recorded before writing, so later divs with the same value fail the check
// above.
_i_timems_list.Add(_i_timems.ss);
HtmlDocument _bdy = new HtmlDocument();
_bdy._initialize(_ba.processBA == null ? _ba : _ba.processBA);
_bdy.htmlSource = _posttext.ss;
_bdy._parsehtml();
_bdy._setbaseurl(_watchitem.sUrl);
String _formatted = RssFeedBuilder._stripbodytags(_ba,_bdy._gethtml());
String _link = _post_link.ss.equals("") ? _watchitem.sUrl : _post_link.ss;
// The summary is derived from the same formatted body that is also passed in full, together with
// the link, date and time value.
RssFeedBuilder._writeitem(_ba,_sbwriter,RssFeedBuilder._summarize(_ba,_formatted),_link,_postdate.ss,_i_timems.ss,_formatted);
 };
return "";
}
/**
 * Returns an empty string when the page has no content div, without writing any header; otherwise
 * it returns the whole RSS text.
 */
public static String  _extractcontent(BA _ba,WatchListManager._rfavitem _watchitem,String _html) throws Exception{
String _html_lcase = HtmlUtils._stripscripts(_ba,_html);
// The pattern needs whitespace between div and class="content", and the check runs on the
// script-stripped text.
if (RegexTools._getfirstmatch(_ba,_html_lcase,"<div\\s+class=\"content\"").equals("")) { 
return "";
 };
StringBuilderWrapper _sbwriter = new StringBuilderWrapper();
_sbwriter.Initialize();
// Shared by every _processitem call for this page, so duplicates are detected page-wide.
List _i_timems_list = new List();
_i_timems_list.Initialize();
RssFeedBuilder._writechannelheader(_ba,_sbwriter,HtmlUtils._extracttitle(_ba,_html_lcase),_watchitem.sUrl);
HtmlDocument _itemhtml = new HtmlDocument();
_itemhtml._initialize(_ba.processBA == null ? _ba : _ba.processBA);
_itemhtml.htmlSource = _html_lcase;
_itemhtml._parsehtml();
{
// The bound is computed once. _processitem works on its own parsed copy of the element's HTML, so
// this tag list is not resized during the loop.
final int limit8 = _itemhtml._mtags.getSize()-1;
for (int _r7 = 0;_r7 <= limit8 ;_r7++ ) {
HtmlDocument._rhtmlelem _elem = (HtmlDocument._rhtmlelem) _itemhtml._mtags.Get(_r7);
// The class value must equal "content" exactly; a div with class "content extra" is not processed.
if (_elem.tagtype==_itemhtml._tag_div && HtmlUtils._getproperty(_ba,_elem.sTag.toLowerCase(),"class").equals("content")) { 
_processitem(_ba,_watchitem,_sbwriter,_i_timems_list,_itemhtml._getelementhtml(_r7));
 };
 }
};
// The footer is written even when no item qualified, giving a channel with no items.
RssFeedBuilder._writechannelfooter(_ba,_sbwriter);
return _sbwriter.ToString();
}
/**
 * Scans tags in document order and fills the holders. The first anchor with data-conversation-id
 * gives the link, and the first span with data-time-ms gives the time value and date. The scan
 * stops at the first text container found after both are known, so a link appearing later in the
 * markup is missed. Always returns an empty string.
 */
public static String  _getstreamitemmetadata(BA _ba,HtmlDocument _doc,_refparam _postdate,_refparam _i_timems,_refparam _posttext,_refparam _post_link) throws Exception{
// Callers test these for emptiness, so they are cleared before any search.
_postdate.ss = "";
_i_timems.ss = "";
_posttext.ss = "";
_post_link.ss = "";
{
final int limit2 = _doc._mtags.getSize()-1;
for (int _r = 0;_r <= limit2 ;_r++ ) {
HtmlDocument._rhtmlelem _elem = (HtmlDocument._rhtmlelem) _doc._mtags.Get(_r);
if (_elem.tagtype==_doc._tag_a && _post_link.ss.length()==0 && _elem.sTag.toLowerCase().contains("data-conversation-id")) { 
_post_link.ss = HtmlUtils._getproperty(_ba,_elem.sTag,"href");
 };
if (_elem.tagtype==_doc._tag_span && _postdate.ss.length()==0 && _elem.sTag.toLowerCase().contains("data-time-ms")) { 
_i_timems.ss = HtmlUtils._getproperty(_ba,_elem.sTag,"data-time-ms");
// The date comes from the span's data-time attribute, read as seconds, while the time value keeps
// the data-time-ms text.
_postdate.ss = HttpDateFormatter._formatdate(_ba,HttpDateFormatter._parseseconds(_ba,HtmlUtils._getproperty(_ba,_elem.sTag,"data-time")));
 };
// A text container only counts once date and time are known; one that comes before the timestamp
// span is skipped.
if (_elem.tagtype==_doc._tag_div && _postdate.ss.length()>0 && _i_timems.ss.length()>0) { 
if (HtmlUtils._getproperty(_ba,_elem.sTag,"class").toLowerCase().equals("js-tweet-text-container")) { 
// Drop everything before the text container and everything from the footer on
for (int _r2 = _r;_r2 >= 0 ;_r2-- ) {
((HtmlDocument._rhtmlelem) _doc._mtags.Get(_r2)).bRemoved = true;
 }
// The backward loop included index _r, so the container's own opening tag is dropped too. This
// forward search starts at _r again; if no stream-item-footer class is found, nothing after the
// container is cut.
final int limit22 = _doc._mtags.getSize()-1;
for (int _r2 = _r;_r2 <= limit22 ;_r2++ ) {
if (HtmlUtils._getproperty(_ba,((HtmlDocument._rhtmlelem) _doc._mtags.Get(_r2)).sTag,"class").toLowerCase().equals("stream-item-footer")) { 
final int limit24 = _doc._mtags.getSize()-1;
// Continues from the footer's index with the same counter, marking it and every later tag.
for (;_r2 <= limit24 ;_r2++ ) {
((HtmlDocument._rhtmlelem) _doc._mtags.Get(_r2)).bRemoved = true;
 }
break;
 };
 }
// The remaining tags are rendered as the post text, and the method returns at once, so later
// containers are ignored.
_posttext.ss = Translator._trim(_ba,_doc._gethtml());
return "";
 };
 };
 }
};
// Reached when no qualifying text container exists; the post text stays empty and _processitem
// falls back to the raw HTML.
return "";
}
/**
 * Applies a replacement, then repeatedly removes four characters from the front and then from the
 * back while the marker tests hold, and finally trims.
 */
public static String  _trimedges(BA _ba,String _rstring) throws Exception{
_rstring = Translator._replace(_ba,_rstring,"","");
while (HtmlUtils._containstext(_ba,_rstring,"") && _rstring.startsWith("")) {
_rstring = Translator._removerange(_ba,_rstring,0,4);
 }
;
while (HtmlUtils._endswithtext(_ba,_rstring,"")) {
_rstring = Translator._removerange(_ba,_rstring,_rstring.length()-4,4);
 }
;
return Translator._trim(_ba,_rstring);
}
/**
 * Edits the parsed tags in place in a single pass. It removes hidden elements and action buttons,
 * unwraps quote and media containers, and turns embedded players and cards into placeholder links.
 */
public static String  _mapitemtags(BA _ba,HtmlDocument _doc,String _url) throws Exception{
final int limit2 = _doc._mtags.getSize()-1;
for (int _r = 0;_r <= limit2 ;_r++ ) {
HtmlDocument._rhtmlelem _elem = (HtmlDocument._rhtmlelem) _doc._mtags.Get(_r);
if (_elem.tagtype==_doc._tag_text) { 
// Text nodes lose line feeds and carriage returns.
_elem.sTag = _elem.sTag.replace("\n","");
_elem.sTag = _elem.sTag.replace(BA.ObjectToString(Character.valueOf(Common.Chr(10))),"");
_elem.sTag = _elem.sTag.replace(BA.ObjectToString(Character.valueOf(Common.Chr(13))),"");
 }else if (_elem.tagtype==_doc._tag_img) { 
if (!Translator._contains(_ba,_elem.sTag,"class=\"twitter-hashflag\"") && !Translator._contains(_ba,_elem.sTag,"")) { 
continue;
 };
String _width = HtmlUtils._getproperty(_ba,_elem.sTag,"width");
String _height = HtmlUtils._getproperty(_ba,_elem.sTag,"height");
// If either dimension is missing, both are forced to 20. For example, width="16" with no height
// becomes width 20, height 20.
if (_width.equals("") || _height.equals("")) { 
_elem.sTag = HtmlUtils._setproperty(_ba,_elem.sTag,"width","20");
_elem.sTag = HtmlUtils._setproperty(_ba,_elem.sTag,"height","20");
 };
 }else if (_elem.tagtype==_doc._tag_a) { 
if (Translator._contains(_ba,_elem.sTag,"class=\"twitter-timeline-link u-hidden\"")) { 
// Hidden links are dropped through _removeelement, given the opening and closing anchor types.
_doc._removeelement(_r,_doc._tag_a,_doc._tag_a_end);
 };
 }else if (_elem.tagtype==_doc._tag_button) { 
if (Translator._contains(_ba,_elem.sTag,"EdgeButton")) { 
_doc._removeelement(_r,_doc._tag_button,_doc._tag_button_end);
 };
 }else if (_elem.tagtype==_doc._tag_span) { 
if (Translator._contains(_ba,_elem.sTag,"class=\"invisible\"") || Translator._contains(_ba,_elem.sTag,"class=\"u-hiddenVisually\"") || Translator._contains(_ba,_elem.sTag,"class=\"visuallyhidden\"")) { 
_doc._removeelement(_r,_doc._tag_span,_doc._tag_span_end);
 };
 }else if (_elem.tagtype==_doc._tag_p) { 
if (Translator._contains(_ba,_elem.sTag,"class=\"invisible\"") || Translator._contains(_ba,_elem.sTag,"class=\"u-hiddenVisually\"") || Translator._contains(_ba,_elem.sTag,"class=\"visuallyhidden\"")) { 
_doc._removeelement(_r,_doc._tag_p,_doc._tag_p_end);
 };
 }else if (_elem.tagtype==_doc._tag_div) { 
if (Translator._contains(_ba,_elem.sTag,"class=\"invisible\"") || Translator._contains(_ba,_elem.sTag,"class=\"u-hiddenVisually\"") || Translator._contains(_ba,_elem.sTag,"class=\"visuallyhidden\"") || Translator._contains(_ba,_elem.sTag,"popup-tagged-users-list hidden")) { 
_doc._removeelement(_r,_doc._tag_div,_doc._tag_div_end);
 }else if (Translator._contains(_ba,_elem.sTag,"class=\"QuoteTweet-container\"")) { 
int _div_end = _doc._indexofmatchingtag(_r,_doc._tag_div,_doc._tag_div_end);
if (_div_end >= 0) { 
_elem.bRemoved = true;
((HtmlDocument._rhtmlelem) _doc._mtags.Get(_div_end)).bRemoved = true;
 };
 }else if (Translator._contains(_ba,_elem.sTag,"class=\"PlayableMedia-container")) { 
int _div_end = _doc._indexofmatchingtag(_r,_doc._tag_div,_doc._tag_div_end);
if (_div_end > 0) { 
_elem.bRemoved = true;
((HtmlDocument._rhtmlelem) _doc._mtags.Get(_div_end)).bRemoved = true;
 };
 }else if (Translator._contains(_ba,_elem.sTag,"PlayableMedia-player")) { 
int _div_end = _doc._indexofmatchingtag(_r,_doc._tag_div,_doc._tag_div_end);
if (_div_end >= 0) { 
// The opening tag becomes a literal anchor whose href is the placeholder, and only the closing tag
// is removed, so inner content remains. Setting the type to _tag_html stops it from being treated
// as a div.
_elem.sTag = "<a href=\""+_linkplaceholder+"\"><b>(Embedded Object)</b></a><br>";
_elem.tagtype = _doc._tag_html;
((HtmlDocument._rhtmlelem) _doc._mtags.Get(_div_end)).bRemoved = true;
 };
 }else if (Translator._contains(_ba,_elem.sTag,"data-src")) { 
// The attribute must be present and non-empty; containing the text "data-src" alone is not enough.
if (!HtmlUtils._getproperty(_ba,_elem.sTag,"data-src").equals("")) { 
int _div_end = _doc._indexofmatchingtag(_r,_doc._tag_div,_doc._tag_div_end);
if (_div_end >= 0) { 
_elem.sTag = "<a href=\""+_linkplaceholder+"\"><b>(Embedded Object)</b></a><br>";
_elem.tagtype = _doc._tag_html;
((HtmlDocument._rhtmlelem) _doc._mtags.Get(_div_end)).bRemoved = true;
 };
 };
 }else if (Translator._contains(_ba,_elem.sTag,"data-card-url")) { 
// Same replacement as for data-src, triggered by a non-empty data-card-url attribute.
if (!HtmlUtils._getproperty(_ba,_elem.sTag,"data-card-url").equals("")) { 
int _div_end = _doc._indexofmatchingtag(_r,_doc._tag_div,_doc._tag_div_end);
if (_div_end >= 0) { 
_elem.sTag = "<a href=\""+_linkplaceholder+"\"><b>(Embedded Object)</b></a><br>";
_elem.tagtype = _doc._tag_html;
((HtmlDocument._rhtmlelem) _doc._mtags.Get(_div_end)).bRemoved = true;
 };
 };
 };
 };
 }
return "";
}
/**
 * Returns the page's single path segment or an empty string. For example, path "/SomeUser/" gives
 * "someuser", the decoded "/name%3Fx" gives "name", and "/a/status/1" gives "" because slashes
 * remain.
 */
public static String  _geturlname(BA _ba,String _murl) throws Exception{
String _path = UrlHelper._parseurl(_ba,_murl).sPath.toLowerCase();
String _filename = Translator._decodeurl(_ba,Translator._stripleadingslash(_ba,_path));
int _i = _filename.indexOf("?");
if (_i >= 0) { 
// Removes everything from the question mark to the end.
_filename = Translator._removerange(_ba,_filename,_i,Translator._maxlength(_ba));
 };
String _name = Translator._trim(_ba,Translator._removetrailingslashes(_ba,_filename));
if (_name.length()>0 && Translator._countchar(_ba,_name,BA.ObjectToChar("/"))==0) { 
return _name;
 };
return "";
}
/**
 * Always returns an empty string after overwriting these options on the watch item. Any user-set
 * ignore filter, whitelist or user agent is replaced.
 */
public static String  _dispatchtofetcher(BA _ba,WatchListManager._rfavitem _watchitem) throws Exception{
_watchitem.bCheckTechnologyBrowser = false;
_watchitem.sIgnoreFilter = "";
_watchitem.rss_ignore_changed_posts = true;
_watchitem.rss_compare_item = ScreenPart69.compareGuid;
_watchitem.sWhiteListText = "";
_watchitem.nUserAgent = AppSettings._user_agent_firefox;
return "";
}
public static boolean  _canhandleurl(BA _ba,String _murl) throws Exception{
// True only for URLs whose path reduces to one non-empty segment.
return !_geturlname(_ba,_murl).equals("");
}
public static String  _process_globals() throws Exception{
// Runs once for the module's globals; until then the placeholder is an empty string.
_linkplaceholder = main.decodeString(new byte[]{},755191);
return "";
}
/**
 * Mutable holder used to return several values from one call; only ss is used in this module.
 * Initialize sets the defaults, while instances made with new alone keep ss null.
 */
public static class _refparam{
	public boolean IsInitialized;
	public boolean bb;
	public int ii;
	public String ss;
	public void Initialize() {
		IsInitialized = true;
		ss = "";
		ii = 0;
		bb = false;
	}
	@Override
	public String toString() {
		return BA.TypeToString(this, false);
	}
}
}
