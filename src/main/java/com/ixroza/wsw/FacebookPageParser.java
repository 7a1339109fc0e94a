/*
 * Turns a watched group page into feed items and sets up watch items for such pages. _canhandleurl
 * accepts a URL only when extractGroupId finds a single group segment, and _dispatchtofetcher then
 * sets the item's fetch and compare options. buildArticleHtml walks the page's <article> blocks
 * and has appendTopLevelPost parse each one into an item, skipping post ids it has already seen;
 * replaceCssImages rewrites each parsed block before its links are resolved. Every method is
 * static and reaches the other modules through the fields of the single mostCurrent instance.
 */
package com.ixroza.wsw;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.collections.List;

import b4a.example.dateutils;

public class FacebookPageParser {
    /**
     * Single instance whose fields every static method uses to reach the other modules.
     */
    private static FacebookPageParser mostCurrent = new FacebookPageParser();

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
    public ScreenPart08 cacheIndex = null;
    public DropboxConnectActivity dropboxConnectActivity = null;
    public DropboxSuccessActivity dropboxSuccessActivity = null;
    public ScreenPart11 dateFormatter = null;
    public ErrorLogActivity errorLogActivity = null;
    public AddUrlActivity searchFilter = null;
    public MenuPage notifier = null;
    public FavBrowserActivity scrollTracker = null;
    public AlarmScheduler loginForm = null;
    public AuthHelper syncQueue = null;
    public DateFormatter titleBar = null;
    public CookieJar progressDialog = null;
    public FilterEditActivity filterEditActivity = null;
    public CartPage zipExtractor = null;
    public SourceViewActivity tabSwitcher = null;
    public ContextMenuHelper keyboardHelper = null;
    public KeywordsActivity bannerAd = null;
    public LoginBrowserActivity colorPalette = null;
    public MessageListActivity pageIndicator = null;
    public ClockHelper swipeHandler = null;
    public AudioPage toastMaker = null;
    public UrlLauncher bookmarkManager = null;
    public BackupManager clipboardHelper = null;
    public BackupActivity imageCache = null;
    public DialogWebViewActivity sortOrder = null;
    public WebBrowserActivity networkMonitor = null;
    public Module33 preferenceStore = null;
    public Module34 themeManager = null;
    public ErrorLogActivity2 backupService = null;
    public HtmlUtils importer = null;
    public Translator localeStrings = null;
    public ExportPage reportBuilder = null;
    public starter starterModule = null;
    public BackupManager2 cookieJar = null;
    public AlarmScheduler2 avatarView = null;
    public AutoWatchReceiver headerLabel = null;
    public BackupModule backupModule = null;
    public BackupService footerPanel = null;
    public ubootreceiver ubootReceiver = null;
    public AccountSettings networkStatus = null;
    public WebSiteWatcherService downloadProgress = null;
    public PageSyncModule pageCounter = null;
    public ListRowBuilder thumbnailCache = null;
    public RssFeedBuilder rssFeedBuilder = null;
    public FacebookFeedParser facebookFeedParser = null;
    public FeedParser dialogBuilder = null;
    public TweetFeedModule searchBox = null;
    public HttpDateFormatter timeFormatter = null;
    public WswCommands networkState = null;
    public DropboxAuth shareIntent = null;
    public CodeRequestService rowAnimator = null;
    public QueryUrlEncoder scrollState = null;
    public AlarmHelper bookmarkCounter = null;
    public ListRefresher listRefresher = null;
    public IgnoreFilterModule ratingBar = null;
    public PageDiffModule historyStore = null;
    public DropboxTransfer settingsStore = null;
    public AppModules languageSwitch = null;
    public WswPageInjector themePicker = null;
    public PunycodeUrlHelper feedbackForm = null;
    public RegexTools regexTools = null;
    public ReminderScheduler archiveReader = null;
    public EventReceiver filterSpinner = null;
    public ScreenPart69 feedCompareConfig = null;
    public LauncherActivity gpsHelper = null;
    public ThemeColors themeColors = null;
    public UrlHelper urlHelper = null;
    public WildcardMatcher wildcardMatcher = null;
    public FeedRowBuilder dnsResolver = null;
    public WswStatusModule appUpdater = null;
    public httputils2service httpClientService = null;

    /**
     * Static-only module that has no instance object.
     */
    public static Object getObject() {
        throw new RuntimeException("Code module does not support this method.");
    }
    public static String _process_globals() throws Exception {

        return "";
    }
    /**
     * Builds one HTML page from every <article> block. Returns "" when either marker is missing,
     * so no header or footer is written for other pages.
     */
    public static String buildArticleHtml(BA _static_context, WatchListManager._rfavitem _item,String _content) throws Exception {
        String _customhtml = "";
        StringBuilderWrapper _builder1 = null;
        List _process = null;
        int _start = 0;
        int _end = 0;


        // Both checks ignore case, but the indexOf searches below do not.
        if (mostCurrent.common.Not(_content.toLowerCase().contains("<article"))) {
            return "";
        }

        // Posts are identified by this marker inside each block, so a page without it has nothing
        // to extract.
        if (mostCurrent.common.Not(_content.toLowerCase().contains("top_level_post_id"))) {
            return "";
        }

        _customhtml = "";

        _builder1 = new StringBuilderWrapper();
        // _process collects the post ids of all blocks on this page, shared across the loop below.
        _process = new List();
        _builder1.Initialize();
        _process.Initialize();

        // The header gets the page title and the item URL and is written before any post, also
        // when no post qualifies.
        mostCurrent.rssFeedBuilder._writechannelheader(_static_context, _builder1, mostCurrent.importer._extracttitle(_static_context, _content), _item.sUrl);

        _start = _content.indexOf("<article");

        // If only an uppercase <ARTICLE exists, _start is -1 and _end stays 0, so the result is a
        // header and footer with no items.
        if (_start != -1) {
            // Searching from _start pairs each opening tag with the first closing tag after it.
            // Example: in x<article a>p</article><article b>q</article> the first block is
            // <article a>p, and the next search starts just past its end.
            _end = _content.indexOf("</article", _start);
        }

        // each <article> block is handled as one post
        while (_start > 0 && _end > _start) {
            // The substring stops before "</article", so the closing tag is never passed on.
            appendTopLevelPost(_static_context, _item, _builder1, _process, _content.substring(_start, _end));

            // The next search starts after the previous closing tag. When no further "<article" is
            // found, _start becomes -1 while _end keeps its old value, so the _start > 0 test is
            // what ends the loop.
            _start = _content.indexOf("<article", _end + 1);

            // If no closing tag follows the new start, _end keeps its old value, which lies below
            // _start, so the loop ends.
            if (_start != -1) {
                _end = _content.indexOf("</article", _start);
            }
        }

        // The footer is always written, also when no block produced an item.
        mostCurrent.rssFeedBuilder._writechannelfooter(_static_context, _builder1);

        _customhtml = _builder1.ToString();

        return _customhtml;
    }
    /**
     * Appends one post and returns true. Returns false when the block has no id or its id is
     * already in _process, which collects every id added so far for the page.
     */
    public static boolean appendTopLevelPost(BA _static_context, WatchListManager._rfavitem _item,StringBuilderWrapper _builder,List _process,String _content0) throws Exception {
        String _content2 = "";
        String _content1 = "";


        // The whole match, prefix included, becomes the post id, for example
        // top_level_post_id.123; only the first id in a block counts.
        _content2 = mostCurrent.regexTools.getFirstMatch(_static_context, _content0, "top_level_post_id\\.\\d+");
        _content2 = mostCurrent.localeStrings._normalize(_static_context, _content2);

        // skip posts without an id and posts that were already added
        if (_content2.equals("") == false && _process.IndexOf(_content2) == -1) {
            // The id is recorded before parsing, so a later block with the same id is skipped.
            _process.Add((Object) (_content2));

            // Each post gets its own parser, so elements of one block never mix with another.
            HtmlDocument parser = new HtmlDocument();
            // Uses processBA when the context has one, otherwise the context itself.
            parser._initialize(_static_context.processBA == null ? _static_context : _static_context.processBA);

            parser.htmlSource = _content0;

            parser.parse();

            // Style images become <img> elements before links are made absolute, so those elements
            // are already in the tree at that point.
            replaceCssImages(_static_context, parser);

            parser._setbaseurl(_item.sUrl);

            // _gethtml is read only after both the image rewrite and the base URL change.
            _content1 = mostCurrent.rssFeedBuilder._stripbodytags(_static_context, parser._gethtml());

            // Passes the summary, the item URL, an empty string, the post id and the full HTML, in
            // that order.
            mostCurrent.rssFeedBuilder._writeitem(_static_context, _builder, mostCurrent.rssFeedBuilder._summarize(_static_context, _content1), _item.sUrl, "", _content2, _content1);

            return true;
        }

        return false;
    }
    /**
     * Rewrites, in place, each style element that references url(...) into an <img> element with
     * that address. Other elements are untouched, and the result is always "".
     */
    public static String replaceCssImages(BA _static_context, HtmlDocument _parser) throws Exception {
        HtmlDocument._rhtmlelem _el = null;
        String _img = "";
        String _style = "";
        // The count is read once; the loop rewrites elements in place and never adds or removes
        // one, so the bound stays valid.
        int last = _parser.elements.getSize() - 1;

        for (int index = 0; index <= last; index++) {
            _el = (HtmlDocument._rhtmlelem) _parser.elements.Get(index);

            // The url( test ignores case, and only TAG_STYLE_TEXT elements are considered.
            if (_el.tagtype == _parser.TAG_STYLE_TEXT && _el.sTag.toLowerCase().contains("url(")) {
                _img = mostCurrent.wildcardMatcher._extractmatch(_static_context, _el.sTag, "url(*)");
                _img = mostCurrent.localeStrings._trim(_static_context, _img);

                // Example: background:url('a.png') gives url('a.png'), then 'a.png' after the cuts
                // below and a.png once the quotes go, so the element becomes <img src="a.png">.
                if (_img.length() > 0) {
                    // strip "url(" and ")"
                    _img = _img.substring(4);
                    _style = _img.substring(0, _img.length() - 1);
                    _img = mostCurrent.localeStrings._trim(_static_context, _style);

                    // Single and double quotes are removed independently, one at each end.
                    if (_img.startsWith("'") || _img.startsWith("\"")) {
                        _img = _img.substring(1);
                    }

                    if (_img.endsWith("'") || _img.endsWith("\"")) {
                        _img = _img.substring(0, _img.length() - 1);
                    }

                    _img = mostCurrent.localeStrings._trim(_static_context, _img);

                    if (_img.length() > 0) {
                        // decode CSS hex escapes
                        _img = _img.replace("\\3a ", ":").replace("\\3A ", ":").replace("\\3d ", "=").replace("\\3D ", "=").replace("\\26 ", "&").replace("\\25 ", "%");
                        // The type changes along with the text, so the element now counts as
                        // TAG_IMG.
                        _el.tagtype = _parser.TAG_IMG;
                        _el.sTag = "<img src=\"" + escapeAttribute(_img) + "\">";
                    }
                }
            }
        }

        return "";
    }
    /**
     * Example: a&b"c becomes a&amp;b&quot;c.
     */
    private static String escapeAttribute(String _value) {
        // "&" is replaced first so the entities added by the later replacements are not escaped a
        // second time.
        return _value.replace("&", "&amp;").replace("\"", "&quot;").replace("'", "&#39;").replace("<", "&lt;").replace(">", "&gt;");
    }
    /**
     * Returns the lowercased, URL-decoded group segment of a "/groups/<id>" path, or "" otherwise.
     * Example: "/Groups/MyGroup/" gives "mygroup", while "/groups/abc/posts/1" gives "" because
     * "abc/posts/1" still holds a slash.
     */
    public static String extractGroupId(BA _static_context, String _url) throws Exception {
        String path = mostCurrent.urlHelper._parseurl(_static_context, _url).sPath;
        String basePath = path.toLowerCase();
        // Lowercasing comes before decoding, and the added slash lets a path without a leading
        // slash still match /groups/.
        basePath = "/" + mostCurrent.localeStrings._trim(_static_context, mostCurrent.localeStrings._decodeurl(_static_context, basePath));

        if (basePath.toLowerCase().contains("/groups/") == false) {
            return "";
        }

        int queryStart = basePath.indexOf("?");
        if (queryStart >= 0) {
            // Drops everything from "?" on, which can appear after decoding.
            basePath = mostCurrent.localeStrings._removerange(_static_context, basePath, queryStart, mostCurrent.localeStrings._maxlength(_static_context));
        }

        // Every "/groups/" occurrence is removed, not just the first.
        String groupId = basePath.replace("/groups/", "");
        // Example: //groups/abc/ becomes /abc/ after the replace, abc/ without the leading slash
        // and abc without the trailing one.
        groupId = mostCurrent.localeStrings._removetrailingslashes(_static_context, mostCurrent.localeStrings._stripleadingslash(_static_context, groupId));

        // a valid group id has no further path segments
        if (groupId.length() > 0 && mostCurrent.localeStrings._countchar(_static_context, groupId, BA.ObjectToChar("/")) == 0) {
            return groupId;
        }

        return "";
    }
    /**
     * Overwrites any earlier values in these fields: items are compared by id, changed posts are
     * ignored, ignore and whitelist text are cleared, and the default user agent is set.
     */
    public static String _dispatchtofetcher(BA _static_context, WatchListManager._rfavitem _item) throws Exception {
        // The item is changed in place, and the method always returns "".
        _item.bCheckTechnologyBrowser = true;
        _item.nScrollPageDown = 1;
        _item.sIgnoreFilter = "";
        _item.rss_ignore_changed_posts = true;
        _item.rss_compare_item = mostCurrent.feedCompareConfig.compareGuid;
        _item.sWhiteListText = "";
        _item.nUserAgent = mostCurrent.browserState.USER_AGENT_DEFAULT;
        return "";
    }
    public static boolean _canhandleurl(BA _static_context, String _url) throws Exception {
        // Example: a URL whose path is /groups/abc is accepted; /groups/abc/posts/1 or a path with
        // no group is not.
        return mostCurrent.common.Not(extractGroupId(_static_context, _url).equals(""));
    }
    /**
     * Returns the value of _key from JSON embedded in _content, or "" when the key is absent or no
     * form matches. Forms are tried URL-encoded, then HTML-escaped, then plain, each as a quoted
     * string before a bare number. The first match wins.
     */
    public static String extractJsonValue(BA _static_context, String _content,String _key) throws Exception {
        String _result = "";
        int _pos = 0;


        // tries URL-encoded, HTML-escaped and plain JSON, each as string and as number
        if (_content.contains(_key)) {
            _result = mostCurrent.wildcardMatcher.findMatch(_static_context, _content, "%22" + _key + "%22%3A%22*%22");

            if (_result.length() > 0) {
                _pos = _result.indexOf("%22%3A%22");
                // 9 is the length of %22%3A%22 and 3 the length of the closing %22. Example:
                // %22id%22%3A%2242%22 gives 42.
                return _result.substring(_pos + 9, _result.length() - 3);
            }

            // The number forms match digits only, so a sign, decimal point or exponent ends the
            // value.
            _result = mostCurrent.regexTools.getFirstMatch(_static_context, _content, "%22" + _key + "%22%3A\\d+");

            if (_result.length() > 0) {
                _pos = _result.indexOf("%22%3A");
                // 6 is the length of %22%3A, and the digits follow directly after it.
                return _result.substring(_pos + 6);
            }

            _result = mostCurrent.wildcardMatcher.findMatch(_static_context, _content, "&quot;" + _key + "&quot;:&quot;*&quot;");

            if (_result.length() > 0) {
                _pos = _result.indexOf("&quot;:&quot;");
                // 13 is the length of &quot;:&quot; and 6 the length of the closing &quot;.
                return _result.substring(_pos + 13, _result.length() - 6);
            }

            _result = mostCurrent.regexTools.getFirstMatch(_static_context, _content, "&quot;" + _key + "&quot;:\\d+");

            if (_result.length() > 0) {
                _pos = _result.indexOf("&quot;:");
                // 7 is the length of &quot;: so &quot;id&quot;:42 gives 42.
                return _result.substring(_pos + 7);
            }

            _result = mostCurrent.wildcardMatcher.findMatch(_static_context, _content, "\"" + _key + "\":\"*\"");

            if (_result.length() > 0) {
                _pos = _result.indexOf("\":\"");
                // Example: "id":"42" gives 42. The 3 skips the quote, colon and quote, and the 1
                // drops the closing quote.
                return _result.substring(_pos + 3, _result.length() - 1);
            }

            _result = mostCurrent.regexTools.getFirstMatch(_static_context, _content, "\"" + _key + "\":\\d+");

            if (_result.length() > 0) {
                _pos = _result.indexOf("\":");
                // 2 skips the closing quote and the colon, so "id":42 gives 42.
                return _result.substring(_pos + 2);
            }
        }

        return "";
    }
}
