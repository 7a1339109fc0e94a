/*
 * Turns a block of JSON text into an RSS feed, one item per post, and recognises the profile URLs
 * it accepts. _buildfeed writes the channel header, cuts the text at each "__typename" marker and
 * hands every slice to _processpost. _processpost decodes escapes, reads the post fields with
 * _getjsonvalue and writes one item. A shared _seen list drops posts whose id was already written,
 * and the channel footer closes the output. _canhandleurl and _getaccountname accept only a URL
 * whose path is a single segment.
 */
package com.ixroza.wsw;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.collections.List;

import b4a.example.dateutils;

public class FeedParser {
    /**
     * Every static method reaches the helper modules through the fields of this one instance.
     */
    private static FeedParser mostCurrent = new FeedParser();
    public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");
	}
	public Common __c = null;
	public dateutils _dateutils = null;
	public main _main = null;
	public AppSettings _appsettings = null;
	public ScreenPart02 _changerateutils = null;
	public CloudSettingsActivity _cloudsettingsactivity = null;
	public ScreenPart04 _drawerutils = null;
	public ItemListActivity _forumlist = null;
	public ScreenPart06 _forumutils = null;
	public ScreenPart07 _imagegifencoder = null;
	public ScreenPart08 _imageutils = null;
	public DropboxConnectActivity _dropboxconnectactivity = null;
	public DropboxSuccessActivity _dropboxsuccessactivity = null;
	public ScreenPart11 _encryptutils = null;
	public ErrorLogActivity _errorlogactivity = null;
	public AddUrlActivity _addurlactivity = null;
	public MenuPage _filtersactivity = null;
	public FavBrowserActivity _menuactivity = null;
	public AlarmScheduler _dropboxtokenutils = null;
	public HtmlUtils _htmlutils = null;
	public Translator _stringhelper = null;
	public starter _starter = null;
	public ubootreceiver _ubootreceiver = null;
	public RssFeedBuilder _rssbuild = null;
	public HttpDateFormatter _timeformatter = null;
	public RegexTools _patternsearch = null;
	public ScreenPart69 _rssconfig = null;
	public UrlHelper _urlhelper = null;
	public WildcardMatcher _regexhelper = null;
	public httputils2service _httputils2service = null;

// writes one post of the JSON data as a feed item, skipping posts already seen
public static String _processpost(BA ba,WatchListManager._rfavitem _rssitem,StringBuilderWrapper _sb,List _seen,String _jsonobj) throws Exception{
String _json_s = "";
int _idx = 0;
String _part1 = "";
String _code = "";
String _mid = "";
String _taken_at = "";
String _display_url = "";
String _shortcode = "";
long _date_num = 0L;
String _date_str = "";
String _link = "";
String _title = "";
String _content = "";
HtmlDocument _htmldoc = null;
_json_s = _jsonobj.replace("\\\\","|").replace("\\\"","&quot;");
// turns \\uXXXX escapes into HTML hex entities
_idx = mostCurrent._stringhelper._indexof(ba,"\\u",_json_s);
while (_idx>0) {
_part1 = mostCurrent._stringhelper._mid(ba,_json_s,0,_idx);
_code = mostCurrent._stringhelper._mid(ba,_json_s,_idx+2,4);
_json_s = _part1+"&#x"+_code+";"+mostCurrent._stringhelper._mid(ba,_json_s,_idx+6,mostCurrent._stringhelper._maxlength(ba));
_idx = mostCurrent._stringhelper._indexof(ba,"\\u",_json_s);
}
;
_mid = _getjsonvalue(ba,_json_s,"id");
_title = _getjsonvalue(ba,_json_s,"text");
_taken_at = _getjsonvalue(ba,_json_s,"taken_at_timestamp");
_display_url = _getjsonvalue(ba,_json_s,"display_url");
_shortcode = _getjsonvalue(ba,_json_s,"shortcode");
// A slice missing any of these four fields yields no item, which also covers the empty first slice
// from _buildfeed.
if (_mid.equals("") || _taken_at.equals("") || _display_url.equals("") || _shortcode.equals("")) { 
if (true) return "";
 };
// Deduplication is by id across all slices of one _buildfeed call.
if (_seen.IndexOf((Object)(_mid))>-1) { 
if (true) return "";};
_seen.Add((Object)(_mid));
_link = "https://www.instagram.com/p/"+_shortcode+"/";
// The timestamp is whole seconds and is converted before formatting.
_date_num = mostCurrent._timeformatter._parseseconds(ba,_taken_at);
_date_str = mostCurrent._timeformatter._formatdate(ba,_date_num);
// The replaced text is a literal backslash followed by n, the JSON escape for a newline, which
// remains after the earlier decoding.
_content = _escapemarkup(_title).replace("\\n","<br>");
if (_display_url.length()>0) { 
_content = _content+"<br><br>"+"<img src=\""+_escapemarkup(_display_url)+"\">";
 };
_htmldoc = new HtmlDocument();
_htmldoc._initialize(ba.processBA == null ? ba : ba.processBA);
_htmldoc.htmlSource = _content;
_htmldoc._parsehtml();
// Relative links in the item HTML resolve against the watched item's URL.
_htmldoc._setbaseurl(_rssitem.sUrl);
mostCurrent._rssbuild._writeitem(ba,_sb,mostCurrent._rssbuild._summarize(ba,_content),_link,_date_str,_mid,_htmldoc._gethtml());
if (true) return "";
return "";
}
// builds the feed from the JSON data, one item for each "__typename" block
public static String _buildfeed(BA ba,WatchListManager._rfavitem _rssitem,String _jsonText) throws Exception{
StringBuilderWrapper _sb = null;
List _seen = null;
String _flat = "";
int _idx = 0;
int _nextidx = 0;
int _start = 0;
// With no "__typename" marker the result is "", with no channel header or footer.
if (mostCurrent._stringhelper._indexof(ba,"__typename",_jsonText)==-1) { 
if (true) return "";
 };
_sb = new StringBuilderWrapper();
_sb.Initialize();
_seen = new List();
_seen.Initialize();
mostCurrent._rssbuild._writechannelheader(ba,_sb,mostCurrent._htmlutils._extracttitle(ba,_jsonText),_rssitem.sUrl);
_flat = mostCurrent._stringhelper._normalize(ba,_jsonText);
// Marker positions come from the normalized text but are used to cut the original text.
_idx = _flat.indexOf("__typename");
_nextidx = 0;
_start = _idx;
// Each slice runs from the previous marker up to the current one, so a post's fields sit between
// its marker and the next. The first call gets an empty slice because _start equals _idx.
while (_idx>=0) {
_processpost(ba,_rssitem,_sb,_seen,_jsonText.substring(_start,_idx));
_nextidx = _flat.indexOf("__typename",_idx+1);
_start = _idx;
_idx = _nextidx;
}
;
// The text after the last marker still holds one post, which the loop does not reach.
_processpost(ba,_rssitem,_sb,_seen,_jsonText.substring(_start));
mostCurrent._rssbuild._writechannelfooter(ba,_sb);
return _sb.ToString();
}
public static String _process_globals() throws Exception{
return "";
}
// encodes markup characters of a JSON value, keeping the entities written above
private static String _escapemarkup(String _s) {
// Ampersands are left alone, so the entities written by _processpost keep working.
return _s.replace("<","&lt;").replace(">","&gt;").replace("\"","&quot;");
}
// returns the account name of a profile URL, or "" when the path is not a single segment
public static String _getaccountname(BA _ba,String _url) throws Exception{
String _path = "";
int _q = 0;
String _name = "";
// The path is lowercased, so different letter cases give the same name.
_path = mostCurrent._urlhelper._parseurl(_ba,_url).sPath.toLowerCase();
_path = mostCurrent._stringhelper._trim(_ba,mostCurrent._stringhelper._decodeurl(_ba,_path));
_q = _path.indexOf("?");
if (_q>=0) { 
// A "?" that appears only after percent-decoding is cut off here along with everything after it.
_path = mostCurrent._stringhelper._removerange(_ba,_path,_q,mostCurrent._stringhelper._maxlength(_ba));};
_name = mostCurrent._stringhelper._removetrailingslashes(_ba,mostCurrent._stringhelper._stripleadingslash(_ba,_path));
if (_name.length()>0) { 
// For example "/someuser/" gives "someuser", while "/p/abc/" keeps a slash and gives "".
if (mostCurrent._stringhelper._countchar(_ba,_name,BA.ObjectToChar("/"))==0) { 
if (true) return _name;
 };
 };
return "";
}
public static String _getjsonvalue(BA ba, String json, String key) throws Exception{
String v = "";
// A quoted value is tried first, and the text between `":"` and the closing quote is returned; for
// example `"id":"123"` gives 123.
v = mostCurrent._regexhelper._findwildcard(ba,json,"\""+key+"\":"+"\""+"*"+"\"");
if (v.length()>0) {return v.substring(v.indexOf("\":\"")+3,v.length()-1);}
// A bare number is tried next; for example `"taken_at_timestamp":1500` gives 1500.
v = mostCurrent._patternsearch._getfirstmatch(ba, json, "\""+key+"\":\\d+");
if (v.length()>0) {return v.substring(v.indexOf("\":")+2);}
return "";
}
public static String _dispatchtofetcher(BA ba,WatchListManager._rfavitem _rssitem) throws Exception{
// Overwrites the item's filter, comparison and user-agent settings with fixed values before it is
// fetched.
_rssitem.bCheckTechnologyBrowser = false;
_rssitem.sIgnoreFilter = "";
_rssitem.rss_ignore_changed_posts = true;
_rssitem.rss_compare_item = mostCurrent._rssconfig.compareAuto;
_rssitem.sWhiteListText = "";
_rssitem.nUserAgent = mostCurrent._appsettings._useragent_default;
return "";
}
public static boolean _canhandleurl(BA ba,String _url) throws Exception{
// Any URL from which a non-empty account name can be taken is accepted.
if (true) return _getaccountname(ba,_url).equals("") == false;
return false;
}
}
