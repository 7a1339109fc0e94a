/*
 * Parses an HTML page into a flat list of _rhtmlelem records, simplifies that list into a compact
 * page, and marks text that is ignored or changed. _parsehtml (also reached through parse and
 * load) scans htmlSource into tags, text runs and comments in source order. _buildpage or
 * _setbaseurl then rewrites or hides each element, resolving links and images against baseUrl and
 * the request URL; _buildpage also wraps the result in a new html/head/body frame.
 * _applyignorefilter works on the joined text from _getoptimizedtext and maps matches back to
 * elements through nTmpMemPos, while _applychangemarkers inserts banners and numbered navigation
 * anchors around elements parsed from wswchange and wswanchor tags. All methods share the elements
 * List (also exposed as _mtags and _elements) and the pending paragraph/rule state, and the final
 * markup is read with _gethtml, which joins every element not flagged bRemoved.
 */
package com.ixroza.wsw;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.byteconverter.ByteConverter;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Typical use is _initialize, then _parsehtml (directly, through parse or through load), then a
 * cleanup pass, then the optional marker steps, and finally _gethtml or _getoptimizedtext. Every
 * step edits the same elements List in place, so each step sees the types that earlier steps
 * wrote: after a cleanup pass, a table tag carries TAG_HR and a table cell is a TAG_TEXT holding a
 * single space.
 */
public class HtmlDocument extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    /**
     * Shared by all instances: the first _initialize fills it from this class's methods, and later
     * instances pass the filled map straight to the BA constructor.
     */
    private static HashMap<String, Method> htSubs;

    public Common __c = null;
    /**
     * Every TAG_ field is 0 until _class_globals runs, and the parser and both cleanup switches
     * compare against these fields, so an element's tagtype only means something after
     * initialization. The values are assigned in groups with gaps between them, but the code only
     * ever compares exact values, never ranges.
     */
    public int TAG_NONE;
    public int TAG_TEXT;
    public int TAG_TITLE_TEXT;
    public int TAG_SVG_TEXT;
    public int TAG_STYLE_TEXT;
    public int TAG_SCRIPT_TEXT;
    public int TAG_UNUSED_6;
    public int TAG_COMMENT;
    public int TAG_STYLE_OPEN;
    public int TAG_STYLE_CLOSE;
    public int TAG_SCRIPT_OPEN;
    public int TAG_SCRIPT_CLOSE;
    public int TAG_NOSCRIPT_OPEN;
    public int TAG_NOSCRIPT_CLOSE;
    public int TAG_SVG_OPEN;
    public int TAG_SVG_CLOSE;
    public int TAG_PRE_OPEN;
    public int TAG_PRE_CLOSE;
    public int TAG_BR;
    public int TAG_P_OPEN;
    public int TAG_P_CLOSE;
    public int TAG_H1_OPEN;
    public int TAG_H1_CLOSE;
    public int TAG_H2_OPEN;
    public int TAG_H2_CLOSE;
    public int TAG_H3_OPEN;
    public int TAG_H3_CLOSE;
    public int TAG_H4_OPEN;
    public int TAG_H4_CLOSE;
    public int TAG_H5_OPEN;
    public int TAG_H5_CLOSE;
    public int TAG_H6_OPEN;
    public int TAG_H6_CLOSE;
    public int TAG_HR;
    public int TAG_HR_CLOSE;
    public int TAG_ABBR_OPEN;
    public int TAG_ABBR_CLOSE;
    public int TAG_UL_OPEN;
    public int TAG_UL_CLOSE;
    public int TAG_OL_OPEN;
    public int TAG_OL_CLOSE;
    public int TAG_LI_OPEN;
    public int TAG_LI_CLOSE;
    public int TAG_IMG;
    public int TAG_ANCHOR_OPEN;
    public int TAG_ANCHOR_CLOSE;
    public int TAG_TABLE_OPEN;
    public int TAG_TABLE_CLOSE;
    public int TAG_TH_OPEN;
    public int TAG_TH_CLOSE;
    public int TAG_TR_OPEN;
    public int TAG_TR_CLOSE;
    public int TAG_TD_OPEN;
    public int TAG_TD_CLOSE;
    public int TAG_FONT_OPEN;
    public int TAG_FONT_CLOSE;
    public int TAG_DIV_OPEN;
    public int TAG_DIV_CLOSE;
    public int TAG_SPAN_OPEN;
    public int TAG_SPAN_CLOSE;
    public int TAG_STRONG_OPEN;
    public int TAG_STRONG_CLOSE;
    public int TAG_B_OPEN;
    public int TAG_B_CLOSE;
    public int TAG_U_OPEN;
    public int TAG_U_CLOSE;
    public int TAG_I_OPEN;
    public int TAG_I_CLOSE;
    public int TAG_EM_OPEN;
    public int TAG_EM_CLOSE;
    public int TAG_BUTTON_OPEN;
    public int TAG_BUTTON_CLOSE;
    public int TAG_HTML_OPEN;
    public int TAG_HTML_CLOSE;
    public int TAG_HEAD_OPEN;
    public int TAG_HEAD_CLOSE;
    public int TAG_BODY_OPEN;
    public int TAG_BODY_CLOSE;
    public int TAG_TITLE_OPEN;
    public int TAG_TITLE_CLOSE;
    public int TAG_META;
    public int TAG_CHANGE_OPEN;
    public int TAG_CHANGE_CLOSE;
    public int TAG_CHANGE_ANCHOR;
    /**
     * Raw page text that _parsehtml scans; load fills it from path, and _initialize empties it.
     */
    public String htmlSource = "";
    /**
     * Flat list of _rhtmlelem in source order. The cleanup passes hide entries by setting bRemoved
     * rather than deleting them, so indexes stay stable until something inserts elements.
     */
    public List elements = null;
    /**
     * Set once a block boundary has been turned into a paragraph or a space, so further block
     * closers and line breaks are dropped until the next non-blank text or image clears it.
     */
    public boolean pendingParagraph = false;
    /**
     * Set by _addrule. While it is set, table tags, cells, block closers and line breaks are
     * dropped until non-blank text or an image clears it; an opening <p> is governed only by the
     * line-break counter.
     */
    public boolean pendingRule = false;
    /**
     * The element most recently turned into a paragraph, space or rule; _clearpending hides it
     * when a table tag replaces the pending paragraph with a rule. Non-blank text and images clear
     * it to null.
     */
    public _rhtmlelem pendingElement = null;
    /**
     * The <base href> value found while parsing, passed together with the request URL to
     * UrlHelper._resolveurl. It is empty when the page has no base tag or the base tag has no
     * closing '>'.
     */
    public String baseUrl = "";
    /**
     * Text of the last title text run, entity-decoded and whitespace-normalized; _buildpage writes
     * it, escaped, into the new head.
     */
    public String titleText = "";
    /**
     * Cached runs of marker characters for _fillmarker: markerFillA for Chr(7), markerFillB for
     * whichever other character was passed first. Both only ever grow.
     */
    public String markerFillA = "";
    public String markerFillB = "";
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
    public RssFeedBuilder _rssfeedbuilder = null;
    public FacebookFeedParser _facebookfeedparser = null;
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

    /**
     * Creates the BA wrapper once per instance and loads the sub table once per class. In shell
     * mode the globals are set by calling _class_globals reflectively; otherwise the class_globals
     * event is raised. _initialize calls elements.Initialize right after this, so elements must
     * already hold the List that _class_globals creates.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.ixroza.wsw.HtmlDocument");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        if (BA.isShellModeRuntimeCheck(ba)) {
            this.getClass().getMethod("_class_globals", HtmlDocument.class).invoke(this, new Object[] {null});
            return;
        }
        ba.raiseEvent2(null, true, "class_globals", false);
    }

    /**
     * Appends a blank record and returns it for the caller to fill. tagtype stays 0, which equals
     * TAG_NONE, until the caller sets it. The parser uses this, so elements come out in source
     * order.
     */
    public _rhtmlelem _newelement() throws Exception {
        _rhtmlelem _e = new _rhtmlelem();
        elements.Add(_e);
        _e.bRemoved = false;
        _e.bPreventHighlighting = false;
        _e.sTag = "";
        _e.sOptimized = "";
        _e.sHighlightOldText = "";
        _e.sHighlightOldOptimizedText = "";
        return _e;
    }

    /**
     * Appends a finished element at the end of the list. Only TAG_TEXT gets an sOptimized value,
     * so only text takes part in _getoptimizedtext, _containsword and the ignore filter.
     * _buildpage uses this to close the page after the body content.
     */
    public _rhtmlelem _addtag(int _tagtype, String _stag) throws Exception {
        _rhtmlelem _e = new _rhtmlelem();
        elements.Add(_e);
        _e.bRemoved = false;
        _e.bPreventHighlighting = false;
        _e.tagtype = _tagtype;
        _e.sTag = _stag;
        if (_tagtype == TAG_TEXT) {
            _e.sOptimized = HtmlUtils._normalizelower(getActivityBA(), _e.sTag);
        } else {
            _e.sOptimized = "";
        }
        _e.sHighlightOldText = "";
        _e.sHighlightOldOptimizedText = "";
        return _e;
    }

    /**
     * Turns the parsed elements into a simplified page in place and returns an empty string; the
     * markup is read afterwards with _gethtml. A first pass rewrites every visible element to a
     * small set of plain tags or hides it, using a counter of consecutive line breaks plus the
     * pending paragraph/rule state. Then stray rules at the edges are hidden, and a new frame with
     * title, optional dark style and base font is inserted around everything. _baseurl is the URL
     * the page was requested from and is used next to baseUrl.
     */
    public String _buildpage(String _baseurl) throws Exception {
        int _last = elements.getSize() - 1;
        int _pendingcrlf = 0;
        for (int _i = 0; _i <= _last; _i++) {
            _rhtmlelem _e = (_rhtmlelem) elements.Get(_i);
            if (!_e.bRemoved) {
                // cases leaving the switch with break reset the line break counter, continue keeps it
                switch (BA.switchObjectToInt(_e.tagtype, TAG_TEXT, TAG_BR, TAG_P_OPEN, TAG_ANCHOR_OPEN,
                        TAG_ANCHOR_CLOSE, TAG_IMG, TAG_P_CLOSE, TAG_DIV_OPEN, TAG_DIV_CLOSE, TAG_UL_OPEN,
                        TAG_UL_CLOSE, TAG_OL_OPEN, TAG_OL_CLOSE, TAG_HR, TAG_TD_OPEN, TAG_TABLE_OPEN, TAG_TR_OPEN,
                        TAG_TH_OPEN, TAG_TABLE_CLOSE, TAG_FONT_OPEN, TAG_FONT_CLOSE, TAG_STRONG_OPEN,
                        TAG_STRONG_CLOSE, TAG_B_OPEN, TAG_B_CLOSE, TAG_I_OPEN, TAG_I_CLOSE, TAG_EM_OPEN,
                        TAG_EM_CLOSE, TAG_U_OPEN, TAG_U_CLOSE, TAG_LI_OPEN, TAG_H1_OPEN, TAG_H1_CLOSE, TAG_H2_OPEN,
                        TAG_H2_CLOSE, TAG_H3_OPEN, TAG_H3_CLOSE, TAG_H4_OPEN, TAG_H4_CLOSE, TAG_H5_OPEN,
                        TAG_H5_CLOSE, TAG_H6_OPEN, TAG_H6_CLOSE)) {
                    // Only non-blank text (non-empty sOptimized) counts as content and ends any
                    // pending paragraph or rule. Blank text falls through with continue, so
                    // whitespace between two <br> does not reset the line-break counter.
                    case 0:
                        if (_e.sOptimized.length() > 0) {
                            pendingParagraph = false;
                            pendingRule = false;
                            pendingElement = (_rhtmlelem) Common.Null;
                            break;
                        }
                        continue;
                    // A line break is kept only when no paragraph or rule is pending, and only for
                    // the first two in a row. Example: <br><br><br> with only whitespace between
                    // them gives counts 1, 2 and 3, so the third is hidden.
                    case 1:
                        _pendingcrlf++;
                        if (!pendingParagraph && !pendingRule && _pendingcrlf <= 2) {
                            _e.sTag = "<br>";
                        } else {
                            _e.bRemoved = true;
                        }
                        continue;
                    // An opening paragraph shares the same counter but ignores the pending flags.
                    // A <p> right after a rule is therefore still kept while the counter is at
                    // most 2.
                    case 2:
                        _pendingcrlf++;
                        if (_pendingcrlf <= 2) {
                            _e.sTag = "<p>";
                        } else {
                            _e.bRemoved = true;
                        }
                        continue;
                    // A link is rebuilt from its href and name attributes only, and everything
                    // else is dropped. Both values go through _attrvalue so that a quote inside
                    // them cannot end the attribute. A link with neither attribute becomes a bare
                    // <a>.
                    case 3: {
                        String _href = HtmlUtils._getattribute(getActivityBA(), _e.sTag, "href");
                        String _name = HtmlUtils._getattribute(getActivityBA(), _e.sTag, "name");
                        _e.sTag = "<a";
                        if (!_href.equals("")) {
                            _href = UrlHelper._resolveurl(getActivityBA(), baseUrl, _baseurl, _href);
                            _e.sTag = _e.sTag + " href=\"" + _attrvalue(_href) + "\"";
                        }
                        if (!_name.equals("")) {
                            _e.sTag = _e.sTag + " name=\"" + _attrvalue(_name) + "\"";
                        }
                        _e.sTag = _e.sTag + ">";
                        continue;
                    }
                    case 4:
                        _e.sTag = "</a>";
                        continue;
                    // An image counts as content, like text. _imgtag returns an empty string when
                    // no usable source is found, and the image is then hidden instead of being
                    // written out empty.
                    case 5: {
                        pendingParagraph = false;
                        pendingRule = false;
                        pendingElement = (_rhtmlelem) Common.Null;
                        String _imgtag = _imgtag(_e.sTag, _baseurl);
                        if (_imgtag.length() > 0) {
                            _e.sTag = _imgtag;
                        } else {
                            _e.bRemoved = true;
                        }
                        break;
                    }
                    // Closing paragraphs, divs and list tags all become <p> through _addparagraph
                    // unless a paragraph or rule is already pending. For example, </p></div><ul>
                    // yields one <p> and two hidden elements.
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                    case 10:
                    case 11:
                    case 12:
                        if (!pendingParagraph && !pendingRule) {
                            _addparagraph(_e);
                        } else {
                            _e.bRemoved = true;
                        }
                        break;
                    // An original <hr> is kept as a plain rule unless a paragraph or rule is
                    // pending; it sets no pending state itself.
                    case 13:
                        if (!pendingParagraph && !pendingRule) {
                            _e.sTag = "<hr>";
                        } else {
                            _e.bRemoved = true;
                        }
                        break;
                    // A table cell is replaced by a single-space element so that neighbouring
                    // cells do not run together. A pending paragraph is hidden first, so </p><td>
                    // leaves only the space; a pending rule hides the cell instead.
                    case 14:
                        if (!pendingRule) {
                            if (pendingParagraph) {
                                _clearpending();
                            }
                            _addspace(_e);
                        } else {
                            _e.bRemoved = true;
                        }
                        break;
                    // Table, row, header cell and table end all become a dashed rule through
                    // _addrule, which replaces a pending paragraph or space. Once a rule is
                    // pending, the rest of the table markup up to the next content is hidden, so a
                    // <table><tr><th> run collapses to a single rule.
                    case 15:
                    case 16:
                    case 17:
                    case 18:
                        if (!pendingRule) {
                            if (pendingParagraph) {
                                _clearpending();
                            }
                            _addrule(_e);
                        } else {
                            _e.bRemoved = true;
                        }
                        break;
                    // Font tags are rebuilt by _fonttag, which keeps only face, size and color and
                    // darkens light colors.
                    case 19:
                        _e.sTag = _fonttag(_e.sTag);
                        continue;
                    case 20:
                        _e.sTag = "</font>";
                        continue;
                    // Inline emphasis is reduced to <b>, <i> and <u>: strong maps to b and em maps
                    // to i. These cases use continue, so they neither count toward nor reset the
                    // line-break counter.
                    case 21:
                        _e.sTag = "<b>";
                        continue;
                    case 22:
                        _e.sTag = "</b>";
                        continue;
                    case 23:
                        _e.sTag = "<b>";
                        continue;
                    case 24:
                        _e.sTag = "</b>";
                        continue;
                    case 25:
                        _e.sTag = "<i>";
                        continue;
                    case 26:
                        _e.sTag = "</i>";
                        continue;
                    case 27:
                        _e.sTag = "<i>";
                        continue;
                    case 28:
                        _e.sTag = "</i>";
                        continue;
                    case 29:
                        _e.sTag = "<u>";
                        continue;
                    case 30:
                        _e.sTag = "</u>";
                        continue;
                    // List items and headings become bare tags without attributes and reset the
                    // line-break counter through break. Unlike block closers they ignore the
                    // pending flags and leave them set.
                    case 31:
                        _e.sTag = "<li>";
                        break;
                    case 32:
                        _e.sTag = "<h1>";
                        break;
                    case 33:
                        _e.sTag = "</h1>";
                        break;
                    case 34:
                        _e.sTag = "<h2>";
                        break;
                    case 35:
                        _e.sTag = "</h2>";
                        break;
                    case 36:
                        _e.sTag = "<h3>";
                        break;
                    case 37:
                        _e.sTag = "</h3>";
                        break;
                    case 38:
                        _e.sTag = "<h4>";
                        break;
                    case 39:
                        _e.sTag = "</h4>";
                        break;
                    case 40:
                        _e.sTag = "<h5>";
                        break;
                    case 41:
                        _e.sTag = "</h5>";
                        break;
                    case 42:
                        _e.sTag = "<h6>";
                        break;
                    case 43:
                        _e.sTag = "</h6>";
                        break;
                    // Every type not listed is hidden, including script, style, svg, comments,
                    // spans, head and title parts, change marks and TAG_NONE. Because of continue,
                    // hidden elements do not reset the line-break counter.
                    default:
                        _e.bRemoved = true;
                        continue;
                }
                _pendingcrlf = 0;
            }
        }
        // a horizontal rule before the first or after the last content is dropped
        _last = elements.getSize() - 1;
        // Scans from the start for the first rule that comes before any text or image. The check
        // is by type only, so hidden or blank elements count too: a hidden image or blank text
        // still stops the scan. Rules made by _addrule qualify because they carry TAG_HR.
        for (int _i = 0; _i <= _last; _i++) {
            _rhtmlelem _e = (_rhtmlelem) elements.Get(_i);
            if (_e.tagtype == TAG_TEXT || _e.tagtype == TAG_IMG) {
                break;
            }
            if (_e.tagtype == TAG_HR) {
                _e.bRemoved = true;
                break;
            }
        }
        // Same scan from the end, so at most one rule is hidden at each edge. On a page holding
        // only rules, the first and the last one are hidden.
        for (int _i = elements.getSize() - 1; _i >= 0; _i--) {
            _rhtmlelem _e = (_rhtmlelem) elements.Get(_i);
            if (_e.tagtype == TAG_TEXT || _e.tagtype == TAG_IMG) {
                break;
            }
            if (_e.tagtype == TAG_HR) {
                _e.bRemoved = true;
                break;
            }
        }
        // The frame is inserted at fixed indexes at the front. Without the dark style the order is
        // html 0, head 1, the two head parts 2 and 3, title 4 to 6, </head> 7, <body> 8 and font
        // 9. With the style, it takes index 7 and the rest move up by one, which is what _j
        // tracks.
        _inserttagat(0, TAG_HTML_OPEN, "<html>");
        _inserttagat(1, TAG_HEAD_OPEN, "<head>");
        _inserttagat(2, TAG_META, HtmlUtils.wrapperHeadPart);
        _inserttagat(3, TAG_META, HtmlUtils.wrapperHeadExtra);
        _inserttagat(4, TAG_TITLE_OPEN, "<title>");
        // The title goes through _attrvalue, so quotes and angle brackets in the page title are
        // written as entities.
        _inserttagat(5, TAG_TITLE_TEXT, _attrvalue(titleText));
        _inserttagat(6, TAG_TITLE_CLOSE, "</title>");
        int _j;
        if (AppSettings._darkenpages) {
            // Reads wswpage.css from the app assets on every call and inlines it as a style
            // element. This happens only when AppSettings._darkenpages is set.
            String _style = Translator._readfile(getActivityBA(), File.getDirAssets(), "wswpage.css");
            _inserttagat(7, TAG_META, "<style type=\"text/css\">" + _style + "</style>");
            _j = 8;
        } else {
            _j = 7;
        }
        _inserttagat(_j, TAG_HEAD_CLOSE, "</head>");
        _inserttagat(_j + 1, TAG_BODY_OPEN, "<body>");
        _j += 2;
        // Opens an Arial base font, sized with HtmlUtils._scalesize(16), around the body content.
        // The matching </font> is appended after a final <br>, followed by the body and html
        // closers.
        _inserttagat(_j, TAG_FONT_OPEN, "<font face=\"Arial\" style=\"font-family: Arial; font-size: "
                + BA.NumberToString(HtmlUtils._scalesize(getActivityBA(), 16)) + "px;\">");
        _addtag(TAG_BR, "<br>");
        _addtag(TAG_FONT_CLOSE, "</font>");
        _addtag(TAG_BODY_CLOSE, "</body>");
        _addtag(TAG_HTML_CLOSE, "</html>");
        return "";
    }

    /**
     * Runs the same element cleanup as _buildpage, including hiding the edge rules, but inserts no
     * html/head/body frame. Its case list differs in three ways: ul and ol tags are not listed and
     * fall to the default, every link gets an href, and a link's name attribute is dropped.
     */
    public String _setbaseurl(String _baseurl) throws Exception {
        int _last = elements.getSize() - 1;
        int _pendingcrlf = 0;
        for (int _i = 0; _i <= _last; _i++) {
            _rhtmlelem _e = (_rhtmlelem) elements.Get(_i);
            if (!_e.bRemoved) {
                // cases leaving the switch with break reset the line break counter, continue keeps it
                switch (BA.switchObjectToInt(_e.tagtype, TAG_TEXT, TAG_BR, TAG_P_OPEN, TAG_ANCHOR_OPEN,
                        TAG_ANCHOR_CLOSE, TAG_IMG, TAG_P_OPEN, TAG_P_CLOSE, TAG_DIV_OPEN, TAG_DIV_CLOSE, TAG_HR,
                        TAG_TD_OPEN, TAG_TABLE_OPEN, TAG_TR_OPEN, TAG_TH_OPEN, TAG_TABLE_CLOSE, TAG_FONT_OPEN,
                        TAG_FONT_CLOSE, TAG_STRONG_OPEN, TAG_STRONG_CLOSE, TAG_B_OPEN, TAG_B_CLOSE, TAG_I_OPEN,
                        TAG_I_CLOSE, TAG_EM_OPEN, TAG_EM_CLOSE, TAG_U_OPEN, TAG_U_CLOSE, TAG_LI_OPEN, TAG_H1_OPEN,
                        TAG_H1_CLOSE, TAG_H2_OPEN, TAG_H2_CLOSE, TAG_H3_OPEN, TAG_H3_CLOSE, TAG_H4_OPEN,
                        TAG_H4_CLOSE, TAG_H5_OPEN, TAG_H5_CLOSE, TAG_H6_OPEN, TAG_H6_CLOSE)) {
                    case 0:
                        if (_e.sOptimized.length() > 0) {
                            pendingParagraph = false;
                            pendingRule = false;
                            pendingElement = (_rhtmlelem) Common.Null;
                            break;
                        }
                        continue;
                    case 1:
                        _pendingcrlf++;
                        if (!pendingParagraph && !pendingRule && _pendingcrlf <= 2) {
                            _e.sTag = "<br>";
                        } else {
                            _e.bRemoved = true;
                        }
                        continue;
                    case 2:
                        _pendingcrlf++;
                        if (_pendingcrlf <= 2) {
                            _e.sTag = "<p>";
                        } else {
                            _e.bRemoved = true;
                        }
                        continue;
                    // The result of resolving href is written even when the attribute is empty, so
                    // every link carries an href; all other attributes are dropped.
                    case 3: {
                        String _href = HtmlUtils._getattribute(getActivityBA(), _e.sTag, "href");
                        _e.sTag = "<a href=\""
                                + _attrvalue(UrlHelper._resolveurl(getActivityBA(), baseUrl, _baseurl, _href)) + "\">";
                        continue;
                    }
                    case 4:
                        _e.sTag = "</a>";
                        continue;
                    case 5: {
                        pendingParagraph = false;
                        pendingRule = false;
                        pendingElement = (_rhtmlelem) Common.Null;
                        String _imgtag = _imgtag(_e.sTag, _baseurl);
                        if (_imgtag.length() > 0) {
                            _e.sTag = _imgtag;
                        } else {
                            _e.bRemoved = true;
                        }
                        break;
                    }
                    // Paragraph and div boundaries become a pending <p>, as in _buildpage.
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                        if (!pendingParagraph && !pendingRule) {
                            _addparagraph(_e);
                        } else {
                            _e.bRemoved = true;
                        }
                        break;
                    case 10:
                        if (!pendingParagraph && !pendingRule) {
                            _e.sTag = "<hr>";
                        } else {
                            _e.bRemoved = true;
                        }
                        break;
                    case 11:
                        if (!pendingRule) {
                            if (pendingParagraph) {
                                _clearpending();
                            }
                            _addspace(_e);
                        } else {
                            _e.bRemoved = true;
                        }
                        break;
                    case 12:
                    case 13:
                    case 14:
                    case 15:
                        if (!pendingRule) {
                            if (pendingParagraph) {
                                _clearpending();
                            }
                            _addrule(_e);
                        } else {
                            _e.bRemoved = true;
                        }
                        break;
                    case 16:
                        _e.sTag = _fonttag(_e.sTag);
                        continue;
                    case 17:
                        _e.sTag = "</font>";
                        continue;
                    case 18:
                        _e.sTag = "<b>";
                        continue;
                    case 19:
                        _e.sTag = "</b>";
                        continue;
                    case 20:
                        _e.sTag = "<b>";
                        continue;
                    case 21:
                        _e.sTag = "</b>";
                        continue;
                    case 22:
                        _e.sTag = "<i>";
                        continue;
                    case 23:
                        _e.sTag = "</i>";
                        continue;
                    case 24:
                        _e.sTag = "<i>";
                        continue;
                    case 25:
                        _e.sTag = "</i>";
                        continue;
                    case 26:
                        _e.sTag = "<u>";
                        continue;
                    case 27:
                        _e.sTag = "</u>";
                        continue;
                    case 28:
                        _e.sTag = "<li>";
                        break;
                    case 29:
                        _e.sTag = "<h1>";
                        break;
                    case 30:
                        _e.sTag = "</h1>";
                        break;
                    case 31:
                        _e.sTag = "<h2>";
                        break;
                    case 32:
                        _e.sTag = "</h2>";
                        break;
                    case 33:
                        _e.sTag = "<h3>";
                        break;
                    case 34:
                        _e.sTag = "</h3>";
                        break;
                    case 35:
                        _e.sTag = "<h4>";
                        break;
                    case 36:
                        _e.sTag = "</h4>";
                        break;
                    case 37:
                        _e.sTag = "<h5>";
                        break;
                    case 38:
                        _e.sTag = "</h5>";
                        break;
                    case 39:
                        _e.sTag = "<h6>";
                        break;
                    case 40:
                        _e.sTag = "</h6>";
                        break;
                    // Unlisted types are hidden. Here that also covers list open and close tags,
                    // so lists keep only their <li> items.
                    default:
                        _e.bRemoved = true;
                        continue;
                }
                _pendingcrlf = 0;
            }
        }
        _last = elements.getSize() - 1;
        for (int _i = 0; _i <= _last; _i++) {
            _rhtmlelem _e = (_rhtmlelem) elements.Get(_i);
            if (_e.tagtype == TAG_TEXT || _e.tagtype == TAG_IMG) {
                break;
            }
            if (_e.tagtype == TAG_HR) {
                _e.bRemoved = true;
                break;
            }
        }
        for (int _i = elements.getSize() - 1; _i >= 0; _i--) {
            _rhtmlelem _e = (_rhtmlelem) elements.Get(_i);
            if (_e.tagtype == TAG_TEXT || _e.tagtype == TAG_IMG) {
                break;
            }
            if (_e.tagtype == TAG_HR) {
                _e.bRemoved = true;
                break;
            }
        }
        return "";
    }

    /**
     * Assigns the numeric tag codes, resets the parse state and creates the element List. The
     * second half copies some codes into the _tag_ aliases and points _mtags and _elements at the
     * same List object, so it must run after the codes and the List are set. Reassigning elements
     * later would leave the aliases on the old List.
     */
    public String _class_globals() throws Exception {
        TAG_NONE = 0;
        TAG_TEXT = 1;
        TAG_TITLE_TEXT = 2;
        TAG_SVG_TEXT = 3;
        TAG_STYLE_TEXT = 4;
        TAG_SCRIPT_TEXT = 5;
        TAG_UNUSED_6 = 6;
        TAG_COMMENT = 7;
        TAG_STYLE_OPEN = 8;
        TAG_STYLE_CLOSE = 9;
        TAG_SCRIPT_OPEN = 10;
        TAG_SCRIPT_CLOSE = 11;
        TAG_NOSCRIPT_OPEN = 12;
        TAG_NOSCRIPT_CLOSE = 13;
        TAG_SVG_OPEN = 14;
        TAG_SVG_CLOSE = 15;
        TAG_PRE_OPEN = 16;
        TAG_PRE_CLOSE = 17;
        TAG_BR = 18;
        TAG_P_OPEN = 19;
        TAG_P_CLOSE = 20;
        TAG_H1_OPEN = 21;
        TAG_H1_CLOSE = 22;
        TAG_H2_OPEN = 23;
        TAG_H2_CLOSE = 24;
        TAG_H3_OPEN = 25;
        TAG_H3_CLOSE = 26;
        TAG_H4_OPEN = 27;
        TAG_H4_CLOSE = 28;
        TAG_H5_OPEN = 29;
        TAG_H5_CLOSE = 30;
        TAG_H6_OPEN = 31;
        TAG_H6_CLOSE = 32;
        TAG_HR = 39;
        TAG_HR_CLOSE = 40;
        TAG_ABBR_OPEN = 41;
        TAG_ABBR_CLOSE = 42;
        TAG_UL_OPEN = 43;
        TAG_UL_CLOSE = 44;
        TAG_OL_OPEN = 45;
        TAG_OL_CLOSE = 46;
        TAG_LI_OPEN = 47;
        TAG_LI_CLOSE = 48;
        TAG_IMG = 49;
        TAG_ANCHOR_OPEN = 100;
        TAG_ANCHOR_CLOSE = 101;
        TAG_TABLE_OPEN = 102;
        TAG_TABLE_CLOSE = 103;
        TAG_TH_OPEN = 104;
        TAG_TH_CLOSE = 105;
        TAG_TR_OPEN = 106;
        TAG_TR_CLOSE = 107;
        TAG_TD_OPEN = 108;
        TAG_TD_CLOSE = 109;
        TAG_FONT_OPEN = 200;
        TAG_FONT_CLOSE = 201;
        TAG_DIV_OPEN = 202;
        TAG_DIV_CLOSE = 203;
        TAG_SPAN_OPEN = 204;
        TAG_SPAN_CLOSE = 205;
        TAG_STRONG_OPEN = 206;
        TAG_STRONG_CLOSE = 207;
        TAG_B_OPEN = 208;
        TAG_B_CLOSE = 209;
        TAG_U_OPEN = 210;
        TAG_U_CLOSE = 211;
        TAG_I_OPEN = 212;
        TAG_I_CLOSE = 213;
        TAG_EM_OPEN = 214;
        TAG_EM_CLOSE = 215;
        TAG_BUTTON_OPEN = 216;
        TAG_BUTTON_CLOSE = 217;
        TAG_HTML_OPEN = 700;
        TAG_HTML_CLOSE = 701;
        TAG_HEAD_OPEN = 702;
        TAG_HEAD_CLOSE = 703;
        TAG_BODY_OPEN = 704;
        TAG_BODY_CLOSE = 705;
        TAG_TITLE_OPEN = 706;
        TAG_TITLE_CLOSE = 707;
        TAG_META = 708;
        TAG_CHANGE_OPEN = 800;
        TAG_CHANGE_CLOSE = 801;
        TAG_CHANGE_ANCHOR = 802;
        htmlSource = "";
        elements = new List();
        pendingParagraph = false;
        pendingRule = false;
        // pendingElement starts as a new record that is not in the list, so a _clearpending before
        // any paragraph or rule only flags that detached record.
        pendingElement = new _rhtmlelem();
        baseUrl = "";
        titleText = "";
        markerFillA = "";
        markerFillB = "";
        // names the feed modules use for the element types
        _tag_text = TAG_TEXT;
        _tag_img = TAG_IMG;
        _tag_a = TAG_ANCHOR_OPEN;
        _tag_a_end = TAG_ANCHOR_CLOSE;
        _tag_div = TAG_DIV_OPEN;
        _tag_div_end = TAG_DIV_CLOSE;
        _tag_span = TAG_SPAN_OPEN;
        _tag_span_end = TAG_SPAN_CLOSE;
        _tag_p = TAG_P_OPEN;
        _tag_p_end = TAG_P_CLOSE;
        _tag_button = TAG_BUTTON_OPEN;
        _tag_button_end = TAG_BUTTON_CLOSE;
        _tag_html = 900;
        _mtags = elements;
        _elements = elements;
        return "";
    }

    /**
     * True only when the whole sOptimized of a single text element equals _word (compareTo returns
     * 0). A word inside a longer text does not match, and bRemoved is not checked, so hidden text
     * also counts. The word has to be in the same form as sOptimized to match.
     */
    public boolean _containsword(String _word) throws Exception {
        int _last = elements.getSize() - 1;
        for (int _i = 0; _i <= _last; _i++) {
            _rhtmlelem _e = (_rhtmlelem) elements.Get(_i);
            if (_e.tagtype == TAG_TEXT && _e.sOptimized.length() > 0 && _e.sOptimized.compareTo(_word) == 0) {
                return true;
            }
        }
        return false;
    }

    // alternates between the two marker characters Chr(7) and Chr(8)
    public char _nextmarker(char _mch) throws Exception {
        if (_mch == Common.Chr(7)) {
            return Common.Chr(8);
        }
        return Common.Chr(7);
    }

    /**
     * Returns _requiredsize copies of the marker, cut from a cached run. The cache starts at 1000
     * characters and doubles until it is long enough: a request for 2500 grows it 1000, 2000, 4000
     * and returns the first 2500. A size of 0 returns an empty string.
     */
    public String _fillmarker(int _requiredsize, char _mch) throws Exception {
        if (_mch == Common.Chr(7)) {
            if (markerFillA.equals("")) {
                StringBuilderWrapper _s = new StringBuilderWrapper();
                _s.Initialize();
                for (int _i = 1; _i <= 1000; _i++) {
                    _s.Append(BA.ObjectToString(_mch));
                }
                markerFillA = _s.ToString();
            }
            while (markerFillA.length() < _requiredsize) {
                markerFillA = markerFillA + markerFillA;
            }
            return markerFillA.substring(0, _requiredsize);
        }
        if (markerFillB.equals("")) {
            StringBuilderWrapper _s = new StringBuilderWrapper();
            _s.Initialize();
            for (int _i = 1; _i <= 1000; _i++) {
                _s.Append(BA.ObjectToString(_mch));
            }
            markerFillB = _s.ToString();
        }
        while (markerFillB.length() < _requiredsize) {
            markerFillB = markerFillB + markerFillB;
        }
        return markerFillB.substring(0, _requiredsize);
    }

    // index of the element closing the nesting level opened at _start, or -1
    public int _indexofmatchingtag(int _start, int _opentype, int _closetype) throws Exception {
        // Walks forward from _start with a depth count and returns the index where the depth falls
        // back to zero. Example: open at 5, nested open at 7, close at 9 and close at 12 give
        // depths 1, 2, 1, 0, so 12 is returned. If _start holds neither type, the depth is already
        // 0 there and _start itself is returned. -1 means the list ended while still nested, and
        // hidden elements are counted too.
        int _last = elements.getSize() - 1;
        int _depth = 0;
        for (; _start <= _last; _start++) {
            _rhtmlelem _e = (_rhtmlelem) elements.Get(_start);
            if (_e.tagtype == _opentype) {
                _depth++;
            } else if (_e.tagtype == _closetype) {
                _depth--;
            }
            if (_depth == 0) {
                return _start;
            }
        }
        return -1;
    }

    /**
     * Collects the markup of one div block: from _start through the matching </div>, appending the
     * sTag of every visible element while counting div depth, with nested divs included. If _start
     * is not a <div>, the result is only that element's markup, or empty if it is hidden. An
     * unclosed div runs to the end of the list.
     */
    public String _getelementhtml(int _start) throws Exception {
        StringBuilderWrapper _sb = new StringBuilderWrapper();
        _sb.Initialize();
        int _last = elements.getSize() - 1;
        int _depth = 0;
        for (; _start <= _last; _start++) {
            _rhtmlelem _e = (_rhtmlelem) elements.Get(_start);
            if (_e.tagtype == TAG_DIV_OPEN) {
                _depth++;
            } else if (_e.tagtype == TAG_DIV_CLOSE) {
                _depth--;
            }
            if (!_e.bRemoved) {
                _sb.Append(_e.sTag);
            }
            if (_depth == 0) {
                break;
            }
        }
        return _sb.ToString();
    }

    // joins the optimized texts and remembers each element's position in the result
    public String _getoptimizedtext() throws Exception {
        // Each visible non-blank text gets nTmpMemPos set to where its sOptimized starts in the
        // joined string, and _applyignorefilter relies on these offsets. Example: texts 'price'
        // and '10 eur' join as 'price 10 eur' with positions 0 and 6, since each text adds its
        // length plus one space. Elements skipped here keep whatever nTmpMemPos they had before.
        StringBuilderWrapper _sb = new StringBuilderWrapper();
        _sb.Initialize();
        int _last = elements.getSize() - 1;
        int _pos = 0;
        for (int _i = 0; _i <= _last; _i++) {
            _rhtmlelem _e = (_rhtmlelem) elements.Get(_i);
            if (!_e.bRemoved && _e.tagtype == TAG_TEXT && _e.sOptimized.length() > 0) {
                _e.nTmpMemPos = _pos;
                _sb.Append(_e.sOptimized).Append(" ");
                _pos = _pos + _e.sOptimized.length() + 1;
            }
        }
        return _sb.ToString().trim();
    }

    /**
     * Joins the sTag of every visible element in list order with nothing added between them; this
     * is the output after the cleanup and marker steps.
     */
    public String _gethtml() throws Exception {
        StringBuilderWrapper _sb = new StringBuilderWrapper();
        _sb.Initialize();
        int _last = elements.getSize() - 1;
        for (int _i = 0; _i <= _last; _i++) {
            _rhtmlelem _e = (_rhtmlelem) elements.Get(_i);
            if (!_e.bRemoved) {
                _sb.Append(_e.sTag);
            }
        }
        return _sb.ToString();
    }

    /**
     * Must be called before anything else: it sets up the BA and the globals, then initializes the
     * List the globals created and empties htmlSource.
     */
    public String _initialize(BA _ba) throws Exception {
        innerInitialize(_ba);
        elements.Initialize();
        htmlSource = "";
        return "";
    }

    /**
     * Inserts a blank record at _pos, shifting that element and everything after it up by one.
     * tagtype and sTag are left for the caller to set, as _diffwords does.
     */
    public _rhtmlelem _insertelement(int _pos) throws Exception {
        _rhtmlelem _e = new _rhtmlelem();
        elements.InsertAt(_pos, _e);
        _e.bRemoved = false;
        _e.bPreventHighlighting = false;
        _e.sOptimized = "";
        _e.sHighlightOldText = "";
        _e.sHighlightOldOptimizedText = "";
        return _e;
    }

    /**
     * Works like _addtag but inserts at _pos and shifts later elements. Callers that insert
     * several elements in a row pass increasing positions (k, k+1, k+2) so that they come out in
     * reading order.
     */
    public _rhtmlelem _inserttagat(int _pos, int _tagtype, String _stag) throws Exception {
        _rhtmlelem _e = new _rhtmlelem();
        elements.InsertAt(_pos, _e);
        _e.bRemoved = false;
        _e.bPreventHighlighting = false;
        _e.tagtype = _tagtype;
        _e.sTag = _stag;
        if (_tagtype == TAG_TEXT) {
            _e.sOptimized = HtmlUtils._normalizelower(getActivityBA(), _e.sTag);
        } else {
            _e.sOptimized = "";
        }
        _e.sHighlightOldText = "";
        _e.sHighlightOldOptimizedText = "";
        return _e;
    }

    /**
     * Adds visible change navigation around the change elements in four steps. First comes a
     * 'First change' banner before the first change anchor, then a 'Last change' banner after the
     * last change end. Next, previous/next link blocks are added around long gaps between changes,
     * and finally the generated anchor names are numbered. Nothing checks bRemoved, so hidden
     * change elements still place markers.
     */
    public String _applychangemarkers(WatchListManager._rfavitem _favitem) throws Exception {
        new _rhtmlelem();
        int _last = elements.getSize() - 1;
        // Anchors and PREV links are numbered from 1, but NEXT links from 2. With a first banner
        // and one long gap, the anchors are wswmobile1 (banner) and wswmobile2 (gap block), the
        // gap's next link becomes #wswmobile2 and its prev link #wswmobile1.
        int _nextnum = 2;
        // "First change" banner before the block holding the first change anchor
        for (int _i = 0; _i <= _last; _i++) {
            if (((_rhtmlelem) elements.Get(_i)).tagtype == TAG_CHANGE_ANCHOR) {
                // Walks backwards from the first TAG_CHANGE_ANCHOR to the nearest block tag, or
                // otherwise to <body>. Only the first anchor is handled, because the outer loop
                // breaks after it.
                for (int _k = _i - 1; _k >= 0; _k--) {
                    _rhtmlelem _e = (_rhtmlelem) elements.Get(_k);
                    // The three elements go in at _k, in front of the block tag, so the banner
                    // comes before the whole paragraph or item that holds the change. The anchor
                    // close element carries the banner markup and leaves an outer table cell open
                    // around the changes that follow.
                    if (_isblocktag(_e.tagtype)) {
                        _inserttagat(_k, TAG_BR, "<br>");
                        _inserttagat(_k + 1, TAG_ANCHOR_OPEN, "<a name=\"wswmobileXXXXX\">");
                        _inserttagat(_k + 2, TAG_ANCHOR_CLOSE,
                                "</a>&nbsp;<br><table bgcolor='#fdfdca' border='0' cellpadding='5' cellspacing='0' width='100%'><tr><td><table bgcolor=\"#c00000\" border=\"0\" cellpadding=\"5\" cellspacing=\"0\" width=\"100%\"><tr><td align=\"right\"><font face=\"Arial\" style=\"font-family: Arial; font-size: "
                                + BA.NumberToString(HtmlUtils._scalesize(getActivityBA(), 16))
                                + "px;\" color=\"#ffffff\"><b>First change&nbsp;&nbsp;</b></font></td></tr></table><br>");
                        break;
                    }
                    // When no block tag comes before the anchor, the banner is inserted right
                    // after <body> instead. If neither is found, nothing is inserted.
                    if (_e.tagtype == TAG_BODY_OPEN) {
                        _inserttagat(_k + 1, TAG_BR, "<br>");
                        _inserttagat(_k + 2, TAG_ANCHOR_OPEN, "<a name=\"wswmobileXXXXX\">");
                        _inserttagat(_k + 3, TAG_ANCHOR_CLOSE,
                                "</a>&nbsp;<br><table bgcolor='#fdfdca' border='0' cellpadding='5' cellspacing='0' width='100%'><tr><td><table bgcolor=\"#c00000\" border=\"0\" cellpadding=\"5\" cellspacing=\"0\" width=\"100%\"><tr><td align=\"right\"><font face=\"Arial\" style=\"font-family: Arial; font-size: "
                                + BA.NumberToString(HtmlUtils._scalesize(getActivityBA(), 16))
                                + "px;\" color=\"#ffffff\"><b>First change&nbsp;&nbsp;</b></font></td></tr></table><br>");
                        break;
                    }
                }
                break;
            }
        }
        // "Last change" banner after the block following the last change
        for (int _k = elements.getSize() - 1; _k >= 0; _k--) {
            if (((_rhtmlelem) elements.Get(_k)).tagtype == TAG_CHANGE_CLOSE) {
                for (int _l = _k + 1; _l <= elements.getSize() - 1; _l++) {
                    if (_isblocktag(((_rhtmlelem) elements.Get(_l)).tagtype)) {
                        _inserttagat(_l + 1, TAG_BR, "<br>");
                        _inserttagat(_l + 2, TAG_ANCHOR_OPEN, "<a name=\"wswmobilelast\">");
                        _l += 3;
                        _inserttagat(_l, TAG_ANCHOR_CLOSE,
                                "</a><table bgcolor=\"#c00000\" border=\"0\" cellpadding=\"5\" cellspacing=\"0\" width=\"100%\"><tr><td align=\"right\"><font face=\"Arial\" style=\"font-family: Arial; font-size: "
                                + BA.NumberToString(HtmlUtils._scalesize(getActivityBA(), 16))
                                + "px;\" color=\"#ffffff\"><b>Last change&nbsp;&nbsp;</b></font></td></tr></table></td></tr></table><br>");
                        break;
                    }
                }
                break;
            }
        }
        // navigation links between changes that are far apart
        int _nbiggestchangestart = -1;
        for (int _k = elements.getSize() - 1; _k >= 0; _k--) {
            _rhtmlelem _e = (_rhtmlelem) elements.Get(_k);
            if (_e.tagtype == TAG_CHANGE_OPEN) {
                // Looks back from the change start for the nearest change anchor; index 0 is never
                // checked.
                for (int _l = _k; _l > 0; _l--) {
                    if (((_rhtmlelem) elements.Get(_l)).tagtype == TAG_CHANGE_ANCHOR) {
                        _nbiggestchangestart = _l;
                        break;
                    }
                }
            } else if (_e.tagtype == TAG_CHANGE_CLOSE && _nbiggestchangestart != -1) {
                int _afterclose = _k + 1;
                int _blockpos;
                // Moves to the first block tag after the change end; the measured range starts
                // there.
                for (_blockpos = _afterclose; _blockpos <= elements.getSize() - 1
                        && !_isblocktag(((_rhtmlelem) elements.Get(_blockpos)).tagtype); _blockpos++) {
                }
                int _btextsize = 0;
                int _bimagesize = 0;
                // Walks from the later change's anchor down to that block position, summing
                // trimmed text lengths and the positive height attributes of images. Example: 120
                // characters of text and one image of height 80 give 120 and 80, neither above
                // 150, so no links are added. If the block position lies beyond the anchor,
                // nothing is counted.
                for (int _l1 = _nbiggestchangestart; _l1 >= _blockpos; _l1--) {
                    _rhtmlelem _e1 = (_rhtmlelem) elements.Get(_l1);
                    if (_e1.tagtype == TAG_TEXT) {
                        _btextsize += Translator._trimvalue(getActivityBA(), _e1.sTag).length();
                    } else if (_e1.tagtype == TAG_IMG) {
                        int _nheight = Translator._pintordef(getActivityBA(),
                                HtmlUtils._getattribute(getActivityBA(), _e1.sTag, "height"));
                        if (_nheight > 0) {
                            _bimagesize += _nheight;
                        }
                    }
                }
                // A gap counts as long only when it has more than 150 characters of text or more
                // than 150 pixels of image height; only then are the previous and next blocks
                // inserted.
                if (_btextsize > 150 || _bimagesize > 150) {
                    // Finds the nearest block tag before the later change's anchor. For an <li> it
                    // steps one element further back, so the inserted block lands before the item
                    // rather than inside it.
                    int _l1 = _nbiggestchangestart - 1;
                    while (_l1 >= 0) {
                        _rhtmlelem _e1 = (_rhtmlelem) elements.Get(_l1);
                        if (!_isblocktag(_e1.tagtype)) {
                            _l1--;
                            continue;
                        }
                        if (_l1 > 0 && _e1.tagtype == TAG_LI_OPEN) {
                            _l1--;
                            _rhtmlelem _previous = (_rhtmlelem) elements.Get(_l1);
                        }
                        // Inserts seven elements after that position: a break, a numbered anchor,
                        // a table that opens a cell in front of the later change, a right-aligned
                        // div, and a PREV link whose image element closes the link and the div.
                        _inserttagat(_l1 + 1, TAG_BR, "<br>");
                        _inserttagat(_l1 + 2, TAG_ANCHOR_OPEN, "<a name=\"wswmobileXXXXX\">");
                        _inserttagat(_l1 + 3, TAG_ANCHOR_CLOSE, "</a>&nbsp;<br>");
                        _inserttagat(_l1 + 4, TAG_TABLE_OPEN,
                                "<table bgcolor='#fdfdca' border='0' cellpadding='5' cellspacing='0' width='100%'><tr><td>");
                        _inserttagat(_l1 + 5, TAG_DIV_OPEN, "<div align=\"right\">");
                        _inserttagat(_l1 + 6, TAG_ANCHOR_OPEN, "<a href=\"#wswmobilePREVXXXXX\">");
                        _l1 += 7;
                        _inserttagat(_l1, TAG_IMG, HtmlUtils._navprevprefix + "</a></div>");
                        break;
                    }
                    // At the first block tag after the earlier change end, it inserts the
                    // right-aligned NEXT link and then a closer for the cell opened in front of
                    // that earlier change, so each run of changes sits in its own table. All
                    // insertions in this step are at indexes above _k, so the backward walk over
                    // lower indexes is unaffected.
                    for (; _afterclose <= elements.getSize() - 1; _afterclose++) {
                        if (_isblocktag(((_rhtmlelem) elements.Get(_afterclose)).tagtype)) {
                            _inserttagat(_afterclose, TAG_DIV_OPEN, "<div align=\"right\">");
                            _inserttagat(_afterclose + 1, TAG_ANCHOR_OPEN, "<a href=\"#wswmobileNEXTXXXXX\">");
                            _inserttagat(_afterclose + 2, TAG_IMG, HtmlUtils._navnextprefix + "</a></div>");
                            _afterclose += 3;
                            _inserttagat(_afterclose, TAG_TABLE_CLOSE, "</td></tr></table><br>");
                            break;
                        }
                    }
                }
            }
        }
        // number the anchors and the links pointing to them
        _last = elements.getSize() - 1;
        // Rewrites the generated anchor names and links in document order. Each anchor with the
        // XXXXX name takes the next number from 1, PREV links count from 1 and NEXT links from 2.
        // Only opening anchors that contain wswmobile are touched, so wswmobilelast stays as it
        // is.
        int _ki = 1;
        int _prevnum = 1;
        for (int _l = 0; _l <= _last; _l++) {
            _rhtmlelem _ee = (_rhtmlelem) elements.Get(_l);
            if (_ee.tagtype == TAG_ANCHOR_OPEN && _ee.sTag.contains("wswmobile")) {
                if (_ee.sTag.contains("wswmobileXXXXX")) {
                    _ee.sTag = _ee.sTag.replace("wswmobileXXXXX", "wswmobile" + BA.NumberToString(_ki));
                    _ki++;
                } else if (_ee.sTag.contains("#wswmobilePREVXXXXX")) {
                    _ee.sTag = _ee.sTag.replace("#wswmobilePREVXXXXX", "#wswmobile" + BA.NumberToString(_prevnum));
                    _prevnum++;
                } else if (_ee.sTag.contains("#wswmobileNEXTXXXXX")) {
                    _ee.sTag = _ee.sTag.replace("#wswmobileNEXTXXXXX", "#wswmobile" + BA.NumberToString(_nextnum));
                    _nextnum++;
                }
            }
        }
        return "";
    }

    /**
     * Tags treated as block boundaries when placing banners and navigation: paragraphs, line
     * breaks, lists and list items, headings and rules, with their closers. Table, div and cell
     * tags are not included.
     */
    public boolean _isblocktag(int _x) throws Exception {
        return _x == TAG_P_OPEN || _x == TAG_P_CLOSE || _x == TAG_BR || _x == TAG_UL_OPEN || _x == TAG_UL_CLOSE
                || _x == TAG_LI_OPEN || _x == TAG_LI_CLOSE || _x == TAG_H1_OPEN || _x == TAG_H1_CLOSE
                || _x == TAG_H2_OPEN || _x == TAG_H2_CLOSE || _x == TAG_H3_OPEN || _x == TAG_H3_CLOSE
                || _x == TAG_H4_OPEN || _x == TAG_H4_CLOSE || _x == TAG_H5_OPEN || _x == TAG_H5_CLOSE
                || _x == TAG_H6_OPEN || _x == TAG_H6_CLOSE || _x == TAG_HR || _x == TAG_HR_CLOSE;
    }

    /**
     * Space, or any character with code 20 or below, which covers tab, line feed and carriage
     * return. It is used to skip gaps after '<' and '</' and to tell when an attribute value
     * follows '='.
     */
    public boolean _isseparator(char _ch) throws Exception {
        return _ch == BA.ObjectToChar(" ") || Common.Asc(_ch) <= 20;
    }

    /**
     * Scans htmlSource once from left to right and rebuilds elements from scratch, also resetting
     * baseUrl and titleText. Each outer round consumes any comments at the pointer, then at most
     * one tag, then one text run. The style, script/noscript, svg and pre flags carry across
     * rounds and decide the type of the text that follows; _intitle only lasts until the next tag.
     */
    public String _parsehtml() throws Exception {
        elements.Clear();
        baseUrl = "";
        titleText = "";
        int _n = htmlSource.length();
        int _htmlptr = 0;
        int _lasthtmlptr = 0;
        boolean _instyle = false;
        boolean _inscript = false;
        boolean _insvg = false;
        boolean _inpre = false;
        boolean _intitle = false;
        while (_htmlptr < _n) {
            // comments are kept as a whole
            while (_htmlptr + 2 < _n && htmlSource.charAt(_htmlptr) == BA.ObjectToChar("<")
                    && htmlSource.charAt(_htmlptr + 1) == BA.ObjectToChar("!")
                    && htmlSource.charAt(_htmlptr + 2) == BA.ObjectToChar("-")) {
                // Only '<!-' is needed to enter, and the end is the first '-->' found from the
                // character after '<'. The whole comment, including its delimiters, becomes one
                // TAG_COMMENT element.
                int _i = _htmlptr + 1;
                while (_i + 2 < _n && (htmlSource.charAt(_i) != BA.ObjectToChar("-")
                        || htmlSource.charAt(_i + 1) != BA.ObjectToChar("-")
                        || htmlSource.charAt(_i + 2) != BA.ObjectToChar(">"))) {
                    _i++;
                }
                // An unterminated comment stops comment handling. Its '<' is then read as a tag
                // whose name '!' maps to TAG_COMMENT, and that tag ends at the next '>'.
                if (_i + 2 >= _n) {
                    break;
                }
                String _commenttag = htmlSource.substring(_htmlptr, _i + 3);
                _rhtmlelem _ecomment = _newelement();
                _ecomment.tagtype = TAG_COMMENT;
                _ecomment.sTag = _commenttag;
                _htmlptr = _i + 3;
                _lasthtmlptr = _htmlptr;
            }
            // Whitespace after '<' and after '/' is skipped, so '< / p >' is read as a closing p.
            if (_htmlptr < _n && htmlSource.charAt(_htmlptr) == BA.ObjectToChar("<")) {
                int _i = _htmlptr + 1;
                while (_i < _n && _isseparator(htmlSource.charAt(_i))) {
                    _i++;
                }
                boolean _closing = false;
                if (_i < _n && htmlSource.charAt(_i) == BA.ObjectToChar("/")) {
                    _i++;
                    while (_i < _n && _isseparator(htmlSource.charAt(_i))) {
                        _i++;
                    }
                    _closing = true;
                }
                int _tagend = _i;
                // The name runs over ASCII letters, digits and '!' and is lowercased before
                // matching, so <P> and <p> are the same.
                while (_tagend < _n) {
                    char _ch = htmlSource.charAt(_tagend);
                    if ((_ch < BA.ObjectToChar("0") || _ch > BA.ObjectToChar("9"))
                            && (_ch < BA.ObjectToChar("A") || _ch > BA.ObjectToChar("Z"))
                            && (_ch < BA.ObjectToChar("a") || _ch > BA.ObjectToChar("z"))
                            && _ch != BA.ObjectToChar("!")) {
                        break;
                    }
                    _tagend++;
                }
                String _tagname = htmlSource.substring(_i, _tagend).toLowerCase();
                int _tagtype;
                // Any tag ends title text; only the title case below sets the flag again.
                _intitle = false;
                // A name followed directly by '=', or by the end of the input, yields TAG_NONE
                // without the name being checked. Unknown names also give TAG_NONE, which both
                // cleanup passes hide.
                if (_tagend < _n && htmlSource.charAt(_tagend) != BA.ObjectToChar("=")) {
                    switch (BA.switchObjectToInt(_tagname, "script", "svg", "noscript", "style", "!", "pre",
                            "wswchange", "wswanchor", "br", "p", "h1", "h2", "h3", "h4", "h5", "h6", "hr", "abbr",
                            "ul", "ol", "li", "img", "image", "body", "a", "table", "tr", "th", "td", "font", "meta",
                            "div", "span", "strong", "b", "i", "em", "button", "u", "head", "html", "title", "base")) {
                        case 0:
                            _tagtype = _closing ? TAG_SCRIPT_CLOSE : TAG_SCRIPT_OPEN;
                            // An opening tag sets the flag and a closing tag clears it. noscript
                            // below drives the same _inscript flag, so text inside noscript is
                            // typed as script text.
                            _inscript = !_closing;
                            break;
                        case 1:
                            _tagtype = _closing ? TAG_SVG_CLOSE : TAG_SVG_OPEN;
                            _insvg = !_closing;
                            break;
                        case 2:
                            _tagtype = _closing ? TAG_NOSCRIPT_CLOSE : TAG_NOSCRIPT_OPEN;
                            _inscript = !_closing;
                            break;
                        case 3:
                            _tagtype = _closing ? TAG_STYLE_CLOSE : TAG_STYLE_OPEN;
                            _instyle = !_closing;
                            break;
                        case 4:
                            _tagtype = TAG_COMMENT;
                            break;
                        case 5:
                            _tagtype = _closing ? TAG_PRE_CLOSE : TAG_PRE_OPEN;
                            _inpre = !_closing;
                            break;
                        // wswchange tags become change start and end elements, and wswanchor
                        // becomes a change anchor; these drive _applychangemarkers.
                        case 6:
                            _tagtype = _closing ? TAG_CHANGE_CLOSE : TAG_CHANGE_OPEN;
                            break;
                        case 7:
                            _tagtype = TAG_CHANGE_ANCHOR;
                            break;
                        case 8:
                            _tagtype = TAG_BR;
                            break;
                        case 9:
                            _tagtype = _closing ? TAG_P_CLOSE : TAG_P_OPEN;
                            break;
                        case 10:
                            _tagtype = _closing ? TAG_H1_CLOSE : TAG_H1_OPEN;
                            break;
                        case 11:
                            _tagtype = _closing ? TAG_H2_CLOSE : TAG_H2_OPEN;
                            break;
                        case 12:
                            _tagtype = _closing ? TAG_H3_CLOSE : TAG_H3_OPEN;
                            break;
                        case 13:
                            _tagtype = _closing ? TAG_H4_CLOSE : TAG_H4_OPEN;
                            break;
                        case 14:
                            _tagtype = _closing ? TAG_H5_CLOSE : TAG_H5_OPEN;
                            break;
                        case 15:
                            _tagtype = _closing ? TAG_H6_CLOSE : TAG_H6_OPEN;
                            break;
                        case 16:
                            _tagtype = _closing ? TAG_HR_CLOSE : TAG_HR;
                            break;
                        case 17:
                            _tagtype = _closing ? TAG_ABBR_CLOSE : TAG_ABBR_OPEN;
                            break;
                        case 18:
                            _tagtype = _closing ? TAG_UL_CLOSE : TAG_UL_OPEN;
                            break;
                        case 19:
                            _tagtype = _closing ? TAG_OL_CLOSE : TAG_OL_OPEN;
                            break;
                        case 20:
                            _tagtype = _closing ? TAG_LI_CLOSE : TAG_LI_OPEN;
                            break;
                        // Both img and image map to TAG_IMG, and there is no closing form.
                        case 21:
                        case 22:
                            _tagtype = TAG_IMG;
                            break;
                        case 23:
                            _tagtype = _closing ? TAG_BODY_CLOSE : TAG_BODY_OPEN;
                            break;
                        case 24:
                            _tagtype = _closing ? TAG_ANCHOR_CLOSE : TAG_ANCHOR_OPEN;
                            break;
                        case 25:
                            _tagtype = _closing ? TAG_TABLE_CLOSE : TAG_TABLE_OPEN;
                            break;
                        case 26:
                            _tagtype = _closing ? TAG_TR_CLOSE : TAG_TR_OPEN;
                            break;
                        case 27:
                            _tagtype = _closing ? TAG_TH_CLOSE : TAG_TH_OPEN;
                            break;
                        case 28:
                            _tagtype = _closing ? TAG_TD_CLOSE : TAG_TD_OPEN;
                            break;
                        case 29:
                            _tagtype = _closing ? TAG_FONT_CLOSE : TAG_FONT_OPEN;
                            break;
                        case 30:
                            _tagtype = TAG_META;
                            break;
                        case 31:
                            _tagtype = _closing ? TAG_DIV_CLOSE : TAG_DIV_OPEN;
                            break;
                        case 32:
                            _tagtype = _closing ? TAG_SPAN_CLOSE : TAG_SPAN_OPEN;
                            break;
                        case 33:
                            _tagtype = _closing ? TAG_STRONG_CLOSE : TAG_STRONG_OPEN;
                            break;
                        case 34:
                            _tagtype = _closing ? TAG_B_CLOSE : TAG_B_OPEN;
                            break;
                        case 35:
                            _tagtype = _closing ? TAG_I_CLOSE : TAG_I_OPEN;
                            break;
                        case 36:
                            _tagtype = _closing ? TAG_EM_CLOSE : TAG_EM_OPEN;
                            break;
                        case 37:
                            _tagtype = _closing ? TAG_BUTTON_CLOSE : TAG_BUTTON_OPEN;
                            break;
                        case 38:
                            _tagtype = _closing ? TAG_U_CLOSE : TAG_U_OPEN;
                            break;
                        case 39:
                            _tagtype = _closing ? TAG_HEAD_CLOSE : TAG_HEAD_OPEN;
                            break;
                        case 40:
                            _tagtype = _closing ? TAG_HTML_CLOSE : TAG_HTML_OPEN;
                            break;
                        case 41:
                            if (_closing) {
                                _tagtype = TAG_TITLE_CLOSE;
                            } else {
                                _tagtype = TAG_TITLE_OPEN;
                                _intitle = true;
                            }
                            break;
                        case 42:
                            // Reads href from the text between '<' and the next '>' after the
                            // name. If no '>' follows, indexOf gives -1, substring throws, and
                            // baseUrl becomes empty; the tag itself is kept as TAG_NONE.
                            try {
                                String _basetag = htmlSource.substring(_htmlptr, htmlSource.indexOf(">", _tagend));
                                baseUrl = HtmlUtils._getattribute(getActivityBA(), _basetag, "href");
                            } catch (Exception e) {
                                ba.setLastException(e);
                                baseUrl = "";
                            }
                            _tagtype = TAG_NONE;
                            break;
                        default:
                            _tagtype = TAG_NONE;
                            break;
                    }
                } else {
                    _tagtype = TAG_NONE;
                }
                // a ">" inside a quoted attribute value does not end the tag
                boolean _invalue = false;
                // Advances to the closing '>' of the tag. _invalue turns on right after '=' and
                // stays on across separators, so in a = "x>y" the quote is reached with it on; any
                // other character turns it off.
                for (; _tagend < _n && htmlSource.charAt(_tagend) != BA.ObjectToChar(">"); _tagend++) {
                    if (_tagend > 0 && htmlSource.charAt(_tagend - 1) == BA.ObjectToChar("=")) {
                        _invalue = true;
                    } else if (_tagend <= 0 || !_isseparator(htmlSource.charAt(_tagend - 1))) {
                        _invalue = false;
                    }
                    // Quoted values are skipped whole, except while inside script, svg or style.
                    // The flags are already updated for the current tag, so the own attributes of
                    // a script, svg or style opening tag are scanned without quote skipping.
                    if (_invalue && !_inscript && !_insvg && !_instyle) {
                        if (_tagend < _n && htmlSource.charAt(_tagend) == BA.ObjectToChar("\"")) {
                            _tagend++;
                            int _firstgt = -1;
                            for (; _tagend < _n && htmlSource.charAt(_tagend) != BA.ObjectToChar("\""); _tagend++) {
                                if (_firstgt == -1 && _tagend < _n
                                        && htmlSource.charAt(_tagend) == BA.ObjectToChar(">")) {
                                    _firstgt = _tagend;
                                }
                            }
                            // When the closing quote is missing or is the last character, _tagend
                            // is moved back to the first '>' seen inside the value, and the loop
                            // step then advances from there.
                            if (_tagend >= _n - 1 && _firstgt != -1) {
                                _tagend = _firstgt;
                            }
                        }
                        if (_tagend < _n && htmlSource.charAt(_tagend) == BA.ObjectToChar("'")) {
                            _tagend++;
                            int _firstgt = -1;
                            for (; _tagend < _n && htmlSource.charAt(_tagend) != BA.ObjectToChar("'"); _tagend++) {
                                if (_firstgt == -1 && _tagend < _n
                                        && htmlSource.charAt(_tagend) == BA.ObjectToChar(">")) {
                                    _firstgt = _tagend;
                                }
                            }
                            if (_tagend >= _n - 1 && _firstgt != -1) {
                                _tagend = _firstgt;
                            }
                        }
                    }
                }
                // The tag text includes the '>' when one was found; Min guards the case where the
                // input ended first.
                int _afterTag = _tagend + 1;
                String _stag = htmlSource.substring(_htmlptr, (int) Common.Min(_afterTag, _n));
                // Inside a style block, any tag whose text contains '</style' ends the block,
                // whatever name was parsed.
                if (_instyle && _stag.toLowerCase().contains("</style")) {
                    _tagtype = TAG_STYLE_CLOSE;
                    _instyle = false;
                }
                _rhtmlelem _e = _newelement();
                _e.tagtype = _tagtype;
                _e.sTag = _stag;
                // Moves past '>' only when the scan stopped on one; otherwise _tagend is already
                // _n and parsing ends.
                if (_tagend < _n && htmlSource.charAt(_tagend) == BA.ObjectToChar(">")) {
                    _tagend = _afterTag;
                }
                _htmlptr = _tagend;
                _lasthtmlptr = _htmlptr;
            }
            if (_htmlptr < _n && htmlSource.charAt(_htmlptr) != BA.ObjectToChar("<")) {
                // text runs up to the next "<"; inside PRE it also ends after a line break
                int _i = _htmlptr;
                // Outside PRE a text run stops only at '<'. Inside PRE it also stops after a CRLF
                // or a lone LF, which stays in the run, so each preformatted line becomes its own
                // element. For example, 'a', CR, LF, 'b' before '<' yields one element for 'a'
                // with CRLF and one for 'b'.
                while (_i < _n && htmlSource.charAt(_i) != BA.ObjectToChar("<")) {
                    if (!_inpre) {
                        _i++;
                        continue;
                    }
                    if (_i < _n - 1 && htmlSource.charAt(_i) == Common.Chr(13)
                            && htmlSource.charAt(_i + 1) == Common.Chr(10)) {
                        _i += 2;
                        break;
                    }
                    if (htmlSource.charAt(_i) == Common.Chr(10)) {
                        _i++;
                        break;
                    }
                    _i++;
                }
                if (_i > _htmlptr) {
                    _rhtmlelem _enew = _newelement();
                    // The type is taken from the first active flag in the order style, svg,
                    // script, title; plain TEXT is used only when none of them is set.
                    if (_instyle) {
                        _enew.tagtype = TAG_STYLE_TEXT;
                    } else if (_insvg) {
                        _enew.tagtype = TAG_SVG_TEXT;
                    } else if (_inscript) {
                        _enew.tagtype = TAG_SCRIPT_TEXT;
                    } else if (_intitle) {
                        // Each title text run overwrites titleText, so the last run before the
                        // next tag wins.
                        _enew.tagtype = TAG_TITLE_TEXT;
                        titleText = HtmlUtils._normalizewhitespace(getActivityBA(), HtmlUtils._decodeentities(
                                getActivityBA(), htmlSource.substring(_htmlptr, _i), true, true));
                    } else {
                        _enew.tagtype = TAG_TEXT;
                    }
                    _enew.sTag = htmlSource.substring(_htmlptr, _i);
                    if (_enew.tagtype == TAG_TEXT) {
                        // Entities are decoded first, and then every literal '<' or '>', original
                        // or decoded, is escaped again. So '&lt;b&gt;' stays visible text instead
                        // of becoming a tag in the rebuilt page, while other decoded characters
                        // are left as they are.
                        if (_enew.sTag.contains("&")) {
                            _enew.sTag = HtmlUtils._decodeentities(getActivityBA(), _enew.sTag, true, true);
                        }
                        if (_enew.sTag.contains(">")) {
                            _enew.sTag = _enew.sTag.replace(">", "&gt;");
                        }
                        if (_enew.sTag.contains("<")) {
                            _enew.sTag = _enew.sTag.replace("<", "&lt;");
                        }
                        _enew.sOptimized = HtmlUtils._normalizelower(getActivityBA(), _enew.sTag);
                    }
                    _htmlptr = _i;
                    _lasthtmlptr = _htmlptr;
                } else {
                    _htmlptr = _i;
                }
            }
        }
        // Runs only if the main loop stopped with more than one character unread. The rest of the
        // source from _lasthtmlptr becomes a TEXT element with an empty sOptimized, which the
        // cleanup passes treat as blank.
        if (_htmlptr < _n - 1) {
            _rhtmlelem _e = _newelement();
            _e.tagtype = TAG_TEXT;
            _e.sTag = htmlSource.substring((int) Common.Min(_n - 1, _lasthtmlptr));
        }
        return "";
    }

    /**
     * Rebuilds a font tag from its face, size and color attributes only, and keeps size only when
     * it is not blank after trimming. A leading '#' on the color is removed. Six-character values
     * are darkened or mapped; values of other lengths, such as 'red' or '#fff' (which becomes
     * 'fff'), are written unchanged otherwise.
     */
    public String _fonttag(String _tag) throws Exception {
        String _face = HtmlUtils._getattribute(getActivityBA(), _tag, "face");
        String _size = HtmlUtils._getattribute(getActivityBA(), _tag, "size");
        String _color = HtmlUtils._getattribute(getActivityBA(), _tag, "color");
        if (_face.length() > 0) {
            _tag = "<font face=\"" + _attrvalue(_face) + "\"";
        } else {
            _tag = "<font";
        }
        if (!Translator._trim(getActivityBA(), _size).equals("")) {
            _tag = _tag + " size=\"" + _attrvalue(_size) + "\"";
        }
        if (_color.length() > 0) {
            if (_color.startsWith("#")) {
                _color = _color.substring(1);
            }
            if (_color.length() == 6) {
                try {
                    int _r = Bit.ParseInt(_color.substring(0, 2), 16);
                    int _g = Bit.ParseInt(_color.substring(2, 4), 16);
                    int _b = Bit.ParseInt(_color.substring(4, 6), 16);
                    // darken light colors so the text stays readable
                    while (_r > 200 || _g > 200 || _b > 200) {
                        // Each round lowers all three channels by 10, not below 0, until none is
                        // above 200. Example: FF EE DD, that is 255, 238, 221, needs six rounds,
                        // because 255 only drops to 195 on the sixth, and gives 195, 178, 161.
                        _r -= 10;
                        _r = (int) Common.Max(_r, 0);
                        _g -= 10;
                        _g = (int) Common.Max(_g, 0);
                        _b -= 10;
                        _b = (int) Common.Max(_b, 0);
                    }
                    // The color is written back as '#' followed by ByteConverter's hex form of the
                    // three byte values.
                    _color = "#" + new ByteConverter().HexFromBytes(new byte[] {(byte) _r, (byte) _g, (byte) _b});
                } catch (Exception e) {
                    // Reached when the six characters are not all hex digits, as with names like
                    // 'orange' or 'yellow'. The listed names pass unchanged, 'yellow' becomes
                    // #aaaa00, and any other such word becomes #808080.
                    ba.setLastException(e);
                    if (!_color.equalsIgnoreCase("tomato") && !_color.equalsIgnoreCase("orange")
                            && !_color.equalsIgnoreCase("salmon") && !_color.equalsIgnoreCase("violet")
                            && !_color.equalsIgnoreCase("orchid") && !_color.equalsIgnoreCase("purple")
                            && !_color.equalsIgnoreCase("indigo") && !_color.equalsIgnoreCase("bisque")
                            && !_color.equalsIgnoreCase("sienna") && !_color.equalsIgnoreCase("maroon")
                            && !_color.equalsIgnoreCase("silver")) {
                        if (_color.equalsIgnoreCase("yellow")) {
                            _color = "#aaaa00";
                        } else {
                            _color = "#808080";
                        }
                    }
                }
            }
            if (_color.length() > 0) {
                _tag = _tag + " color=\"" + _attrvalue(_color) + "\"";
            }
        }
        return _tag + ">";
    }

    /**
     * Builds a simplified img tag from src, or, if that is empty, from up to three fallback
     * attribute names looked up through Translator._translatekey, resolved against baseUrl and
     * _requrl. With both width and height positive it scales the box to at most 150 high and then
     * 300 wide, keeping proportions; otherwise it returns a div with a CSS-limited image. An empty
     * result means no source was found, and the cleanup passes then hide the image.
     */
    public String _imgtag(String _tag, String _requrl) throws Exception {
        String _url = Translator._trimvalue(getActivityBA(), HtmlUtils._getattribute(getActivityBA(), _tag, "src"));
        int _w = Translator._pintordef(getActivityBA(), HtmlUtils._getattribute(getActivityBA(), _tag, "width"));
        int _h = Translator._pintordef(getActivityBA(), HtmlUtils._getattribute(getActivityBA(), _tag, "height"));
        int _hspace = Translator._pintordef(getActivityBA(), HtmlUtils._getattribute(getActivityBA(), _tag, "hspace"));
        int _vspace = Translator._pintordef(getActivityBA(), HtmlUtils._getattribute(getActivityBA(), _tag, "vspace"));
        int _border = Translator._pintordef(getActivityBA(), HtmlUtils._getattribute(getActivityBA(), _tag, "border"));
        if (_url.length() == 0) {
            _url = Translator._trimvalue(getActivityBA(), HtmlUtils._getattribute(getActivityBA(), _tag,
                    Translator._translatekey(getActivityBA(), "qngn-fep")));
            if (_url.length() == 0) {
                _url = Translator._trimvalue(getActivityBA(), HtmlUtils._getattribute(getActivityBA(), _tag,
                        Translator._translatekey(getActivityBA(), "qngn-ynml-fep")));
            }
            if (_url.length() == 0) {
                _url = Translator._trimvalue(getActivityBA(), HtmlUtils._getattribute(getActivityBA(), _tag,
                        Translator._translatekey(getActivityBA(), "qngn-syvpxvgl-ynmlybnq")));
            }
        }
        if (_url.length() > 0) {
            _url = _attrvalue(UrlHelper._resolveurl(getActivityBA(), baseUrl, _requrl, _url));
            // Example: 600x300 is too high, so width becomes 600*150/300 = 300 and height 150, and
            // 300 is not above the width cap. 800x100 only hits the width cap: height becomes
            // 100*300/800 = 37 (truncated) and width 300.
            if (_w > 0 && _h > 0) {
                final int _maxheight = 150;
                if (_h > _maxheight) {
                    double _ratio = (double) (_w * _maxheight) / (double) _h;
                    _w = (int) _ratio;
                    _h = _maxheight;
                }
                final int _maxwidth = 300;
                if (_w > _maxwidth) {
                    double _ratio = (double) (_h * _maxwidth) / (double) _w;
                    _h = (int) _ratio;
                    _w = _maxwidth;
                }
                String _s = "<img src=\"" + _url + "\" width=\"" + BA.NumberToString(_w) + "\" height=\""
                        + BA.NumberToString(_h) + "\"";
                // hspace, vspace and border are written only when their parsed value is zero or
                // more.
                if (_hspace >= 0) {
                    _s = _s + " hspace=\"" + BA.NumberToString(_hspace) + "\"";
                }
                if (_vspace >= 0) {
                    _s = _s + " vspace=\"" + BA.NumberToString(_vspace) + "\"";
                }
                if (_border >= 0) {
                    _s = _s + " border=\"" + BA.NumberToString(_border) + "\"";
                }
                return _s + ">";
            }
            // Without usable dimensions, the image is wrapped in a div and limited by CSS to the
            // available space instead of fixed sizes.
            return "<div><img src=\"" + _url + "\" style='max-width: 100%; max-height: 100%;'></div>";
        }
        return "";
    }

    // value placed inside a double-quoted attribute of the rebuilt page
    private String _attrvalue(String _value) {
        // Replaces the double quote and both angle brackets with entities; for example, say "hi"
        // becomes say &quot;hi&quot;.
        return _value.replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /**
     * Turns the element into a dashed rule followed by <p> and sets both pending flags, so further
     * table markup and block closers are hidden until content appears. Its type becomes TAG_HR,
     * which is why the edge-rule scans in the cleanup passes can hide it.
     */
    public String _addrule(_rhtmlelem _e) throws Exception {
        _e.tagtype = TAG_HR;
        _e.sTag = "<hr style=\"width: 90%; border: none; border-top: 1px dashed #c0c0c0\"><p>";
        pendingParagraph = true;
        pendingRule = true;
        pendingElement = _e;
        return "";
    }

    /**
     * Turns the element into <p> and marks a paragraph pending. It stays the pendingElement, so a
     * following table tag can hide it through _clearpending.
     */
    public String _addparagraph(_rhtmlelem _e) throws Exception {
        _e.tagtype = TAG_P_OPEN;
        _e.sTag = "<p>";
        pendingParagraph = true;
        pendingElement = _e;
        return "";
    }

    /**
     * Turns a table cell into a one-space TEXT element. sOptimized is left as it was (empty for a
     * parsed cell), so the space stays out of _getoptimizedtext. Like a paragraph, it sets
     * pendingParagraph, so a following block closer or line break is hidden.
     */
    public String _addspace(_rhtmlelem _e) throws Exception {
        _e.tagtype = TAG_TEXT;
        _e.sTag = " ";
        pendingParagraph = true;
        pendingElement = _e;
        return "";
    }

    /**
     * Hides the element last made into a paragraph or space and forgets it. The pending flags are
     * not touched here; the callers set them again right after through _addrule or _addspace.
     */
    public String _clearpending() throws Exception {
        _rhtmlelem _e = pendingElement;
        if (_e != null) {
            _e.bRemoved = true;
            pendingElement = (_rhtmlelem) Common.Null;
        }
        return "";
    }

    // marks the text parts matched by the item's ignore filters so they are not highlighted
    public String _applyignorefilter(WatchListManager._rfavitem _favitem) throws Exception {
        // Finds the parts of the page text covered by the item's ignore filters, flags fully
        // covered elements and splits partly covered texts into words. Each filter works on the
        // joined text from _getoptimizedtext and replaces every match with the same number of
        // marker characters, so the string never changes length and nTmpMemPos still points at
        // each element's own text. Filters run in order, each on the previous filter's output.
        if (_favitem.sIgnoreFilter.length() == 0) {
            return "";
        }
        // Each match switches to the other marker character, so consecutive matches are filled
        // with alternating runs of Chr(7) and Chr(8).
        char _marker = Common.Chr(7);
        String _text = _getoptimizedtext();
        if (_favitem.sIgnoreFilter.length() > 0) {
            new FilterHistory._rfilteritem();
            FilterHistory _filters = new FilterHistory();
            // FilterHistory splits sIgnoreFilter into items, and
            // IgnoreFilterModule.buildFilterPattern turns each item's sFilter into the search
            // pattern.
            _filters._initialize(ba, _favitem.sIgnoreFilter);
            int _last = _filters._items.getSize() - 1;
            for (int _i = 0; _i <= _last; _i++) {
                FilterHistory._rfilteritem _item = (FilterHistory._rfilteritem) _filters._items.Get(_i);
                String _pattern = IgnoreFilterModule.buildFilterPattern(getActivityBA(), _item.sFilter);
                StringBuilderWrapper _sb = new StringBuilderWrapper();
                _sb.Initialize();
                // Filters for which IgnoreFilterModule.hasPlaceholder is true are matched by regex
                // in one of four shapes recognised by RegexTools.
                if (IgnoreFilterModule.hasPlaceholder(getActivityBA(), _item.sFilter)) {
                    RegexTools._tregexparam _match = new RegexTools._tregexparam();
                    // Every match is replaced. Each search runs on the rest after the previous
                    // match, so _match.nStart is relative to that rest and _offset converts it.
                    // Example: in 'a 1 b 2', '1' is found at 2 and _offset becomes 3; the rest ' b
                    // 2' finds '2' at 3, which is written at 3+3 = 6. The counter stops after 9999
                    // matches.
                    if (RegexTools._isregexspec(getActivityBA(), _pattern)) {
                        int _offset = 0;
                        int _count = 1;
                        for (String _rest = _text; RegexTools._regexfind(getActivityBA(), _rest, _pattern, _match)
                                && ++_count <= 10000; _rest = _rest.substring(_match.nStart + _match.nLen)) {
                            _marker = _nextmarker(_marker);
                            _sb.Append(_text.substring(_offset, _match.nStart + _offset))
                                    .Append(_fillmarker(_match.nLen, _marker));
                            _offset = _offset + _match.nStart + _match.nLen;
                        }
                        _sb.Append(_text.substring(_offset));
                    } else if (RegexTools._isstarttoregexspec(getActivityBA(), _pattern)) {
                        if (RegexTools._regexfind(getActivityBA(), _text, _pattern, _match)) {
                            _marker = _nextmarker(_marker);
                            _sb.Append(_fillmarker(_match.nLen, _marker)).Append(_text.substring(_match.nLen));
                        } else {
                            _sb.Append(_text);
                        }
                    } else if (RegexTools._isregextoregexspec(getActivityBA(), _pattern)) {
                        int _count = 1;
                        int _offset = 0;
                        for (String _rest = _text; RegexTools._regexfind(getActivityBA(), _rest, _pattern, _match)
                                && ++_count <= 10000; _rest = _rest.substring(_match.nStart + _match.nLen)) {
                            _marker = _nextmarker(_marker);
                            _sb.Append(_text.substring(_offset, _match.nStart + _offset))
                                    .Append(_fillmarker(_match.nLen, _marker));
                            _offset = _offset + _match.nStart + _match.nLen;
                        }
                        _sb.Append(_text.substring(_offset));
                    } else if (RegexTools._isregextoendspec(getActivityBA(), _pattern)) {
                        if (RegexTools._regexfind(getActivityBA(), _text, _pattern, _match)) {
                            _marker = _nextmarker(_marker);
                            _sb.Append(_text.substring(0, _match.nStart)).Append(_fillmarker(_match.nLen, _marker));
                        } else {
                            _sb.Append(_text);
                        }
                    }
                } else if (Translator._countchar(getActivityBA(), _item.sFilter, BA.ObjectToChar("*")) == 1) {
                    int _count = 1;
                    int _offset = 0;
                    boolean _found = false;
                    for (boolean _more = true; _more && ++_count <= 10000;
                            _more = !_pattern.startsWith("*") && !_pattern.endsWith("*") ? _found : false) {
                        WildcardMatcher._rwildcardparam _wmatch = new WildcardMatcher._rwildcardparam();
                        _found = WildcardMatcher._findmatchfrom(getActivityBA(), _text, _pattern, _offset, _wmatch);
                        if (_found) {
                            _marker = _nextmarker(_marker);
                            _sb.Append(_text.substring(_offset, _wmatch.nStart))
                                    .Append(_fillmarker(_wmatch.nLen, _marker));
                            _offset = _wmatch.nStart + _wmatch.nLen;
                        }
                    }
                    _sb.Append(_text.substring(_offset));
                } else {
                    boolean _found = true;
                    int _count = 1;
                    int _offset = 0;
                    while (_found && ++_count <= 10000 && _offset <= _text.length() - 1) {
                        int _pos = _text.indexOf(_pattern, _offset);
                        _found = _pos >= 0;
                        if (_found) {
                            _marker = _nextmarker(_marker);
                            _sb.Append(_text.substring(_offset, _pos)).Append(_fillmarker(_pattern.length(), _marker));
                            _offset = _pattern.length() + _pos;
                        }
                    }
                    _sb.Append(_text.substring(_offset));
                }
                _text = _sb.ToString();
            }
        }
        // Both marker characters become Chr(8), so a part is fully covered when it holds only
        // Chr(8) and spaces.
        String _marked = _text.replace(BA.ObjectToString(Character.valueOf(Common.Chr(7))),
                BA.ObjectToString(Character.valueOf(Common.Chr(8))));
        new _rhtmlelem();
        // Walks backwards because _diffwords inserts new elements right after index _i: only
        // positions already visited shift, and earlier elements keep valid nTmpMemPos values. The
        // same visibility test as in _getoptimizedtext selects the elements that received a
        // position.
        for (int _i = elements.getSize() - 1; _i >= 0; _i--) {
            _rhtmlelem _e = (_rhtmlelem) elements.Get(_i);
            if (!_e.bRemoved && _e.tagtype == TAG_TEXT && _e.sOptimized.length() > 0) {
                String _part = _marked.substring(_e.nTmpMemPos, _e.nTmpMemPos + _e.sOptimized.length());
                // Fully covered text is flagged bPreventHighlighting, partly covered text is split
                // by _diffwords, and untouched text is left alone.
                if (_part.replace(BA.ObjectToString(Character.valueOf(Common.Chr(8))), " ").trim().equals("")) {
                    _e.bPreventHighlighting = true;
                } else if (!_e.sOptimized.equals(_part)) {
                    _diffwords(_e, _part, _i);
                }
            }
        }
        return "";
    }

    /**
     * Hides everything from _start through the element that brings the depth back to zero, using
     * the same depth logic as _indexofmatchingtag. If _start holds neither type, only that element
     * is hidden; if the block never closes, everything to the end of the list is hidden.
     */
    public String _removeelement(int _start, int _opentype, int _closetype) throws Exception {
        int _last = elements.getSize() - 1;
        int _depth = 0;
        for (; _start <= _last; _start++) {
            _rhtmlelem _e = (_rhtmlelem) elements.Get(_start);
            if (_e.tagtype == _opentype) {
                _depth++;
            } else if (_e.tagtype == _closetype) {
                _depth--;
            }
            if (_depth == 0) {
                _e.bRemoved = true; return "";
            }
            _e.bRemoved = true;
        }
        return "";
    }

    // splits a partly filtered text element into one element per word
    public String _diffwords(_rhtmlelem _e, String _newoptimizedtext, int _insertpos) throws Exception {
        // Splits a text element into one element per word so that each word carries its own
        // bPreventHighlighting. The original sTag is tokenized for output, and sOptimized is
        // compared with its marked version. When both give the same non-zero word count, the
        // filtered flags are copied across; both lists then go through _removefiltered and must
        // still agree in size, otherwise the element is left as it was.
        new _rhtmlelem();
        new WordTokenizer._tmyword();
        new WordTokenizer._tmyword();
        WordTokenizer _origtoken = new WordTokenizer();
        WordTokenizer _modtoken = new WordTokenizer();
        _origtoken._initialize(ba);
        _modtoken._initialize(ba);
        _origtoken._tokenize(_e.sTag);
        _modtoken._markdifferences(_e.sOptimized, _newoptimizedtext);
        if (_modtoken._words.getSize() != 0 && _modtoken._words.getSize() == _origtoken._words.getSize()) {
            int _last = _modtoken._words.getSize() - 1;
            for (int _i = 0; _i <= _last; _i++) {
                WordTokenizer._tmyword _newitem = (WordTokenizer._tmyword) _modtoken._words.Get(_i);
                ((WordTokenizer._tmyword) _origtoken._words.Get(_i)).bFiltered = _newitem.bFiltered;
            }
            _origtoken._removefiltered();
            _modtoken._removefiltered();
            if (_modtoken._words.getSize() != _origtoken._words.getSize()) {
                return "";
            }
            _last = _modtoken._words.getSize() - 1;
            // Words 1 onward become new elements at _insertpos+1, +2 and so on, each with its own
            // normalized form and the filtered flag of the matching word, while word 0 stays in
            // the original element. For example, three words give two new elements at _insertpos+1
            // and _insertpos+2.
            for (int _i = 1; _i <= _last; _i++) {
                WordTokenizer._tmyword _newitem = (WordTokenizer._tmyword) _modtoken._words.Get(_i);
                WordTokenizer._tmyword _olditem = (WordTokenizer._tmyword) _origtoken._words.Get(_i);
                _rhtmlelem _enew = _insertelement(_insertpos + _i);
                _enew.tagtype = _e.tagtype;
                _enew.sTag = _olditem.sWord;
                _enew.sOptimized = HtmlUtils._normalizelower(getActivityBA(), _enew.sTag);
                _enew.bPreventHighlighting = _newitem.bFiltered;
            }
            WordTokenizer._tmyword _newitem = (WordTokenizer._tmyword) _modtoken._words.Get(0);
            _e.sTag = ((WordTokenizer._tmyword) _origtoken._words.Get(0)).sWord;
            _e.sOptimized = HtmlUtils._normalizelower(getActivityBA(), _e.sTag);
            _e.bPreventHighlighting = _newitem.bFiltered;
        }
        return "";
    }

    /**
     * Subs are not dispatched here by name: it records the sender and always returns SubNotFound.
     */
    @Override
    public Object callSub(String _sub, Object _sender, Object[] _args) throws Exception {
        BA.senderHolder.set(_sender);
        return BA.SubDelegator.SubNotFound;
    }

    /**
     * One parsed unit of the page (a tag, a text run or a comment), holding its raw or rewritten
     * markup and its state for filtering and highlighting.
     */
    public static class _rhtmlelem {
        public boolean IsInitialized;
        public int tagtype;
        /**
         * Markup written by _gethtml. The parser stores the raw source here, and the cleanup
         * passes overwrite it with simplified tags.
         */
        public String sTag;
        /**
         * Comparison form of TAG_TEXT elements, from HtmlUtils._normalizelower. It is empty for
         * tags, and an empty value is also what marks text as blank.
         */
        public String sOptimized;
        /**
         * Hidden from output and from text collection, but kept in the list so that indexes stay
         * valid.
         */
        public boolean bRemoved;
        public boolean bIsChanged;
        public String sHighlightOldText;
        public String sHighlightOldOptimizedText;
        /**
         * Set by _applyignorefilter and _diffwords when the text lies inside an ignore filter
         * match.
         */
        public boolean bPreventHighlighting;
        /**
         * Start offset of sOptimized in the string last built by _getoptimizedtext; it is only
         * meaningful for elements that call included.
         */
        public int nTmpMemPos;

        /**
         * Resets every field to its default. The list-building methods set the fields directly
         * instead of calling this, so IsInitialized stays false on the records they create.
         */
        public void Initialize() {
            IsInitialized = true;
            tagtype = 0;
            sTag = "";
            sOptimized = "";
            bRemoved = false;
            bIsChanged = false;
            sHighlightOldText = "";
            sHighlightOldOptimizedText = "";
            bPreventHighlighting = false;
            nTmpMemPos = 0;
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    // other names the callers use for the element list and the element types (same values, same List)
    public List _mtags = null;
    public List _elements = null;
    public int _tag_text;
    public int _tag_img;
    public int _tag_a;
    public int _tag_a_end;
    public int _tag_div;
    public int _tag_div_end;
    public int _tag_span;
    public int _tag_span_end;
    public int _tag_p;
    public int _tag_p_end;
    public int _tag_button;
    public int _tag_button_end;
    // an element holding raw HTML that is output as it is
    public int _tag_html;
    // full path of the file load() reads
    public String path = "";

    /**
     * Parses htmlSource as it currently stands, exactly like _parsehtml.
     */
    public String parse() throws Exception {
        return _parsehtml();
    }

    /**
     * Returns the joined text and, as a side effect, refreshes nTmpMemPos on every visible
     * non-blank text element.
     */
    public String getText() throws Exception {
        return _getoptimizedtext();
    }

    // reads the file at path into htmlSource and parses it; a missing file gives an empty document
    public String load() throws Exception {
        // The directory and name for File.Exists and File.ReadString are split from path. An empty
        // path skips the read and parses an empty source, which leaves elements empty.
        java.io.File _file = new java.io.File(path);
        htmlSource = "";
        if (path.length() > 0 && File.Exists(_file.getParent(), _file.getName())) {
            htmlSource = File.ReadString(_file.getParent(), _file.getName());
        }
        return _parsehtml();
    }
}
