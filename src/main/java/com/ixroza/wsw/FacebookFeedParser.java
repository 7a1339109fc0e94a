/*
 * Turns the HTML of a Facebook page into an RSS document and sets how the watcher should fetch
 * such pages. _extractpageid reduces a URL to one capitalised path segment. _canhandleurl accepts
 * a URL only when that segment exists, and _getalternateurl and _checkalternate build and
 * recognise the page's posts URL from it. _parsearticles cuts the page into <article> blocks and
 * hands each one to _addarticlepost. That method reads the post id and publish time through
 * _extractjsonvalue, turns CSS background images into img tags with _processcssimages and writes
 * one RSS item. When no item results, _parsearticles clears the item's alternate-URL flag, so
 * _getalternateurl then returns the plain URL.
 */
package com.ixroza.wsw;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.collections.List;

import b4a.example.dateutils;

/**
 * Every method is static and takes the BA context first; methods with nothing to compute return
 * "".
 */
public class FacebookFeedParser {

    /**
     * Shared static instance; every method reaches the other modules through the fields declared
     * below.
     */
    private static FacebookFeedParser mostCurrent = new FacebookFeedParser();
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
    public HtmlUtils _htmlcleaner = null;
    public Translator _stringhelper = null;
    public ExportPage _exportpage = null;
    public starter _starter = null;
    public AutoWatchReceiver _autowatchreceiver = null;
    public BackupManager2 _backupmanager2 = null;
    public AlarmScheduler2 _alarmscheduler2 = null;
    public BackupModule _backupmodule = null;
    public BackupService _backupservice = null;
    public ubootreceiver _bootreceiver = null;
    public AccountSettings _accountsettings = null;
    public WebSiteWatcherService _watcherservice = null;
    public PageSyncModule _pagesyncmodule = null;
    public ListRowBuilder _listrowbuilder = null;
    public RssFeedBuilder _rssfeedbuilder = null;
    public FacebookPageParser _facebookpageparser = null;
    public FeedParser _feedparser = null;
    public TweetFeedModule _tweetfeedmodule = null;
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
    public PunycodeUrlHelper _punycodehelper = null;
    public RegexTools _regexhelper = null;
    public ReminderScheduler _reminderscheduler = null;
    public EventReceiver _eventreceiver = null;
    public ScreenPart69 _screenpart69 = null;
    public LauncherActivity _launcheractivity = null;
    public ThemeColors _themecolors = null;
    public UrlHelper _urlhelper = null;
    public WildcardMatcher _textreplacer = null;
    public FeedRowBuilder _feedrowbuilder = null;
    public WswStatusModule _wswstatusmodule = null;
    public httputils2service _httputils2service = null;

    /**
     * Always throws, so no object can be obtained for this module.
     */
    public static Object getObject() {
        throw new RuntimeException("Code module does not support this method.");
    }

    public static String _process_globals() throws Exception {
        return "";
    }

    /**
     * Sets the fetch options for a Facebook item: a browser-technology check, one page-down
     * scroll, no ignore filter or whitelist text, changed posts ignored, items compared by the
     * value in _screenpart69.compareGuid, and the computer user agent.
     */
    public static String _dispatchtofetcher(BA _ba, WatchListManager._rfavitem _f) throws Exception {
        _f.bCheckTechnologyBrowser = true;
        _f.nScrollPageDown = 1;
        _f.sIgnoreFilter = "";
        _f.rss_ignore_changed_posts = true;
        _f.rss_compare_item = mostCurrent._screenpart69.compareGuid;
        _f.sWhiteListText = "";
        _f.nUserAgent = mostCurrent._appsettings._ua_computer;
        return "";
    }

    /**
     * A URL is handled only when _extractpageid finds a page id in it.
     */
    public static boolean _canhandleurl(BA _ba, String _url) throws Exception {
        String _id = _extractpageid(_ba, _url);
        return !_id.equals("");
    }

    /**
     * Matches the URL that _getalternateurl builds, "<id>/posts/?ref=page_internal", without
     * regard to case; id "Acme" checks for "acme/posts/?ref=". An empty id always gives false.
     */
    public static boolean _checkalternate(BA _ba, WatchListManager._rfavitem _f, String _lowercaseactualurl)
            throws Exception {
        String _id = _extractpageid(_ba, _f.sUrl);
        return _id.length() > 0 && _lowercaseactualurl.toLowerCase().contains(_id.toLowerCase() + "/posts/?ref=");
    }

    public static String _parsearticles(BA _ba, WatchListManager._rfavitem _f, String _source) throws Exception {
        // Both checks ignore case; a page without an article tag or without publish_time yields ""
        // rather than an empty feed.
        if (Common.Not(_source.toLowerCase().contains("<article"))) {
            return "";
        }
        if (Common.Not(_source.toLowerCase().contains("publish_time"))) {
            return "";
        }
        StringBuilderWrapper _sb = new StringBuilderWrapper();
        _sb.Initialize();
        // post ids already written, to skip duplicate articles
        List _descriptionlist = new List();
        _descriptionlist.Initialize();
        mostCurrent._rssfeedbuilder._writechannelheader(_ba, _sb, mostCurrent._htmlcleaner._extracttitle(_ba, _source), _f.sUrl);
        // Each block runs from "<article" up to the next "</article" after it, without the closing
        // tag.
        int _n = _source.indexOf("<article");
        int _skipto;
        if (_n != -1) {
            _skipto = _source.indexOf("</article", _n);
        } else {
            _skipto = 0;
        }
        int _count = 0;
        // The loop stops when no further article opens or its closing tag is missing, since
        // indexOf then returns -1. When _n becomes -1, _skipto keeps its old value, but the _n > 0
        // test ends the loop.
        while (_n > 0 && _skipto > _n) {
            if (_addarticlepost(_ba, _f, _sb, _descriptionlist, _source.substring(_n, _skipto))) {
                _count++;
            }
            _n = _source.indexOf("<article", _skipto + 1);
            if (_n != -1) {
                _skipto = _source.indexOf("</article", _n);
            }
        }
        // If no post was written, the alternate posts URL is switched off, so the next fetch uses
        // sUrl itself.
        if (_count == 0) {
            _f.bUseAlternativeUrl = false;
        }
        mostCurrent._rssfeedbuilder._writechannelfooter(_ba, _sb);
        return _sb.ToString();
    }

    /**
     * Returns the page id as one capitalised path segment, or "" when the URL has none.
     */
    public static String _extractpageid(BA _ba, String _url) throws Exception {
        String _path = mostCurrent._urlhelper._parseurl(_ba, _url).sPath.toLowerCase();
        // The added leading slash lets "/pg/" match even when the path starts with "pg/".
        _path = "/" + mostCurrent._stringhelper._trim(_ba, mostCurrent._stringhelper._decodeurl(_ba, _path));
        int _i = _path.indexOf("?");
        if (_i >= 0) {
            // Cuts the path at the '?', so query text never becomes part of the id.
            _path = mostCurrent._stringhelper._removerange(_ba, _path, _i, mostCurrent._stringhelper._maxlength(_ba));
        }
        // the page id ends before /posts
        _i = _path.indexOf("/posts");
        // A "/posts" at index 0 is not cut, but the added slash keeps a real path segment from
        // ever starting there.
        if (_i > 0) {
            _path = _path.substring(0, _i);
        }
        _path = _path.replace("/pg/", "/");
        _path = mostCurrent._stringhelper._capitalize(_ba, mostCurrent._stringhelper._trimslashes(_ba, _path));
        // only a single path segment counts as a page id
        if (_path.length() > 0 && mostCurrent._stringhelper._countchar(_ba, _path, BA.ObjectToChar("/")) == 0) {
            return _path;
        }
        return "";
    }

    public static String _getalternateurl(BA _ba, WatchListManager._rfavitem _f) throws Exception {
        String _url = _f.sUrl;
        if (_f.bUseAlternativeUrl) {
            String _id = _extractpageid(_ba, _url);
            if (!_id.equals("")) {
                return "https://www.facebook.com/" + _id + "/posts/?ref=page_internal";
            }
        }
        return _url;
    }

    // looks the field up as URL-encoded, HTML-escaped and plain JSON, string or numeric value
    public static String _extractjsonvalue(BA _ba, String _innerhtml, String _fieldname) throws Exception {
        // Nothing is searched unless the field name appears literally. Each encoding tries a
        // quoted value before a numeric one, and the first match wins.
        if (_innerhtml.contains(_fieldname)) {
            String _result = mostCurrent._textreplacer._extractmatch(_ba, _innerhtml,
                    "%22" + _fieldname + "%22%3A%22*%22");
            if (_result.length() > 0) {
                // "%22%3A%22" is 9 characters and the closing "%22" is 3, so %22id%22%3A%22abc%22
                // gives abc.
                return _result.substring(_result.indexOf("%22%3A%22") + 9, _result.length() - 3);
            }
            _result = mostCurrent._regexhelper._getfirstmatch(_ba, _innerhtml, "%22" + _fieldname + "%22%3A\\d+");
            if (_result.length() > 0) {
                // "%22%3A" is 6 characters, so %22id%22%3A42 gives 42.
                return _result.substring(_result.indexOf("%22%3A") + 6);
            }
            _result = mostCurrent._textreplacer._extractmatch(_ba, _innerhtml,
                    "&quot;" + _fieldname + "&quot;:&quot;*&quot;");
            if (_result.length() > 0) {
                // Here "&quot;:&quot;" is 13 characters and the closing "&quot;" is 6, so
                // &quot;id&quot;:&quot;abc&quot; gives abc.
                return _result.substring(_result.indexOf("&quot;:&quot;") + 13, _result.length() - 6);
            }
            _result = mostCurrent._regexhelper._getfirstmatch(_ba, _innerhtml, "&quot;" + _fieldname + "&quot;:\\d+");
            if (_result.length() > 0) {
                // "&quot;:" is 7 characters, so &quot;id&quot;:42 gives 42.
                return _result.substring(_result.indexOf("&quot;:") + 7);
            }
            _result = mostCurrent._textreplacer._extractmatch(_ba, _innerhtml, "\"" + _fieldname + "\":\"*\"");
            if (_result.length() > 0) {
                // The separator is 3 characters and the closing quote 1, so "id":"abc" gives abc.
                return _result.substring(_result.indexOf("\":\"") + 3, _result.length() - 1);
            }
            _result = mostCurrent._regexhelper._getfirstmatch(_ba, _innerhtml, "\"" + _fieldname + "\":\\d+");
            if (_result.length() > 0) {
                // Example: "id":42 gives 42.
                return _result.substring(_result.indexOf("\":") + 2);
            }
        }
        return "";
    }

    /**
     * Writes one RSS item for an article block and returns true, or returns false when the block
     * has no key or its key was already written.
     */
    public static boolean _addarticlepost(BA _ba, WatchListManager._rfavitem _f, StringBuilderWrapper _sb,
            List _descriptionlist, String _articlehtml) throws Exception {
        // The item key is the first "top_level_post_id." match with its digits. If that is absent,
        // the raw publish_time value takes its place below.
        String _text = mostCurrent._stringhelper._normalize(_ba,
                mostCurrent._regexhelper._getfirstmatch(_ba, _articlehtml, "top_level_post_id\\.\\d+"));
        String _title = _extractjsonvalue(_ba, _articlehtml, "publish_time");
        String _pubdate;
        if (!_title.equals("")) {
            if (_text.length() == 0) {
                _text = _title;
            }
            // publish_time is read as seconds; without it the item gets an empty date.
            _pubdate = mostCurrent._httpdateformatter._formatdate(_ba,
                    mostCurrent._httpdateformatter._parseseconds(_ba, _title));
        } else {
            _pubdate = "";
        }
        // Checking the list before adding it keeps a post that occurs in several article blocks to
        // a single item.
        if (!_text.equals("") && _descriptionlist.IndexOf(_text) == -1) {
            _descriptionlist.Add(_text);
            HtmlDocument _d = new HtmlDocument();
            // Uses the process-level BA when there is one, otherwise the BA passed in.
            _d._initialize(_ba.processBA == null ? _ba : _ba.processBA);
            _d.htmlSource = _articlehtml;
            _d._parsehtml();
            // The image conversion runs before _gethtml, so the new img tags end up in the item
            // HTML and its summary.
            _processcssimages(_ba, _d);
            _d._setbaseurl(_f.sUrl);
            String _html = mostCurrent._rssfeedbuilder._stripbodytags(_ba, _d._gethtml());
            mostCurrent._rssfeedbuilder._writeitem(_ba, _sb, mostCurrent._rssfeedbuilder._summarize(_ba, _html),
                    _f.sUrl, _pubdate, _text, _html);
            return true;
        }
        return false;
    }

    // turns inline CSS background images (url(...)) into img tags
    public static String _processcssimages(BA _ba, HtmlDocument _d) throws Exception {
        // The element count is read once; the loop only changes elements in place and never adds
        // or removes any.
        int _limit = _d.elements.getSize() - 1;
        for (int _c = 0; _c <= _limit; _c++) {
            HtmlDocument._rhtmlelem _e = (HtmlDocument._rhtmlelem) _d.elements.Get(_c);
            if (_e.tagtype == _d.TAG_STYLE_TEXT && _e.sTag.toLowerCase().contains("url(")) {
                String _style = mostCurrent._textreplacer._extractmatch(_ba, _e.sTag, "url(*)");
                _style = mostCurrent._stringhelper._trim(_ba, _style);
                if (_style.length() > 0) {
                    // strip "url(" and the closing bracket
                    _style = _style.substring(4);
                    _style = _style.substring(0, _style.length() - 1);
                    String _image = mostCurrent._stringhelper._trim(_ba, _style);
                    // One quote is removed at each end, so url('a.jpg') and url("a.jpg") both give
                    // a.jpg.
                    if (_image.startsWith("'") || _image.startsWith("\"")) {
                        _image = _image.substring(1);
                    }
                    if (_image.endsWith("'") || _image.endsWith("\"")) {
                        _image = _image.substring(0, _image.length() - 1);
                    }
                    _image = mostCurrent._stringhelper._trim(_ba, _image);
                    if (_image.length() > 0) {
                        // decode CSS escape sequences
                        _image = _image.replace("\\3a ", ":").replace("\\3A ", ":").replace("\\3d ", "=")
                                .replace("\\3D ", "=").replace("\\26 ", "&").replace("\\25 ", "%");
                        // The whole style element is replaced by the img tag, so its other style
                        // text is dropped. For example, url('a\3d 1.jpg') becomes <img
                        // src="a=1.jpg">.
                        _e.tagtype = _d._tag_img;
                        _e.sTag = "<img src=\"" + _image + "\">";
                    }
                }
            }
        }
        return "";
    }
}
