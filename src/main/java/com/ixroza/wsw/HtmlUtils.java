/*
 * Prepares fetched web pages and feeds for display. It decodes response bytes with the charset
 * declared in the page's meta tags or XML prolog, rewrites that declaration to UTF-8, and turns
 * markup into plain text by blanking tags, removing scripts and decoding entities. Tag helpers
 * read, remove and set attributes by scanning the raw tag text, and page helpers insert a base tag
 * and the app stylesheet, scaled by AppSettings.nFontSizeWebsite. Feed detection (_isrssfeed,
 * _isatomfeed) lets _decoderesponse pick the XML prolog or meta tags as the charset source. Every
 * method is static; they share only the static fields filled by _process_globals, which must run
 * before _wrapplaintext, _readasciiresponse and _decoderesponse read the wrapper strings, size
 * limit and BOM character.
 */
package com.ixroza.wsw;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.streams.File;

import b4a.example.dateutils;

/**
 * HTML helper routines: entity decoding, tag and attribute handling,
 * charset detection, feed detection and page preparation for display.
 */
public class HtmlUtils {
    private static HtmlUtils instance = new HtmlUtils();
    /**
     * First of the two head fragments that _process_globals places inside wrapperStart. Both must
     * be set before wrapperStart is built, because the concatenation copies their values at that
     * moment.
     */
    public static String wrapperHeadPart = "";
    public static String wrapperHeadExtra = "";
    /**
     * Text placed before the escaped body by _wrapplaintext. It stays empty until _process_globals
     * joins a decoded prefix, wrapperHeadPart, wrapperHeadExtra and a decoded suffix.
     */
    public static String wrapperStart = "";
    /**
     * Text placed after the escaped body by _wrapplaintext. It is set by _process_globals and
     * copied to the alias WrapperEnd.
     */
    public static String wrapperEnd = "";
    /**
     * Seven markup strings, each filled by _process_globals from main.decodeString and empty
     * before that call.
     */
    public static String pageMarkup1 = "";
    public static String pageMarkup2 = "";
    public static String pageMarkup3 = "";
    public static String pageMarkup4 = "";
    public static String pageMarkup5 = "";
    public static String pageMarkup6 = "";
    public static String pageMarkup7 = "";
    /**
     * Size limit for _decoderesponse, in units of 1,000,000 bytes. _process_globals sets it to 2,
     * so bodies over 2,000,000 bytes are refused. While it is still 0, any non-empty response
     * counts as too large.
     */
    public static int maxSizeMb = 0;
    /**
     * Prefix of the text _decoderesponse returns instead of the page when the limit is exceeded.
     * The byte count follows it directly, for example the prefix followed by "2500000".
     */
    public static String sizeLimitMessage = "";
    /**
     * Character deleted from every decoded response. _process_globals sets it to U+FEFF. Until
     * then it is char 0, so NUL characters would be deleted instead.
     */
    public static char bomChar = (char) (0);
    /**
     * Instance references to other app modules, each starting as null. The static methods below
     * reach other modules through their static methods, not through these fields.
     */
    public Common __c = null;
    public dateutils dateUtils = null;
    public main mainModule = null;
    public AppSettings browserState = null;
    public ScreenPart02 screenPart02 = null;
    public CloudSettingsActivity cloudSettingsActivity = null;
    public ScreenPart04 dialogPrompt = null;
    public ItemListActivity emailSender = null;
    public ScreenPart06 fileDownloader = null;
    public ScreenPart07 configStore = null;
    public ScreenPart08 cacheIndex = null;
    public DropboxConnectActivity retryPolicy = null;
    public DropboxSuccessActivity sessionToken = null;
    public ScreenPart11 dateFormatter = null;
    public ErrorLogActivity menuBar = null;
    public AddUrlActivity searchFilter = null;
    public MenuPage notifier = null;
    public FavBrowserActivity scrollTracker = null;
    public AlarmScheduler loginForm = null;
    public AuthHelper syncQueue = null;
    public DateFormatter titleBar = null;
    public CookieJar progressDialog = null;
    public FilterEditActivity thumbnailLoader = null;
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
    public Translator localeStrings = null;
    public ExportPage reportBuilder = null;
    public starter starterModule = null;
    public BackupManager2 cookieJar = null;
    public BackupModule statusBanner = null;
    public AutoWatchReceiver headerLabel = null;
    public AlarmScheduler2 avatarView = null;
    public BackupService footerPanel = null;
    public ubootreceiver ubootReceiver = null;
    public AccountSettings networkStatus = null;
    public WebSiteWatcherService downloadProgress = null;
    public PageSyncModule pageCounter = null;
    public ListRowBuilder thumbnailCache = null;
    public RssFeedBuilder logWriter = null;
    public FacebookFeedParser linkChecker = null;
    public FacebookPageParser splashTimer = null;
    public FeedParser dialogBuilder = null;
    public EventReceiver filterSpinner = null;
    public ScreenPart69 proxyConfig = null;
    public WswStatusModule analyticsLogger = null;
    public QueryUrlEncoder scrollState = null;
    public CodeRequestService rowAnimator = null;
    public DropboxAuth shareIntent = null;
    public ListRefresher listRefresher = null;
    public IgnoreFilterModule ratingBar = null;
    public PageDiffModule historyStore = null;
    public DropboxTransfer settingsStore = null;
    public WswPageInjector updateChecker = null;
    public PunycodeUrlHelper feedbackForm = null;
    public AppModules languageSwitch = null;
    public ReminderScheduler archiveReader = null;
    public RegexTools credentialStore = null;
    public LauncherActivity launcherActivity = null;
    public HttpDateFormatter themePicker = null;
    public ThemeColors themeColors = null;
    public TweetFeedModule mirrorSelector = null;
    public FeedRowBuilder dnsResolver = null;
    public UrlHelper batchRunner = null;
    public WildcardMatcher urlQueue = null;
    public AlarmHelper alarmHelper = null;
    public WswCommands exportWriter = null;
    public httputils2service httpClientService = null;

    /**
     * A code module has no instance to hand out, so every call throws.
     */
    public static Object getObject() {
        throw new RuntimeException("Code module does not support this method.");
    }

    // Shifts the CSS font sizes 10..23 and the 23px line height by the configured font size offset.
    public static String _scalefontsizes(BA _ba, String _csstext) throws Exception {
        int _i = 0;
        // An offset of zero means nothing is scaled, so the CSS is returned untouched.
        if (AppSettings.nFontSizeWebsite == 0) {
            return _csstext;
        }
        if (AppSettings.nFontSizeWebsite > 0) {
            // count down so that an already enlarged size is not enlarged again
            for (_i = 23; _i >= 10; _i--) {
                // Plain substring replacement keeps what follows the number, so "font-size: 14px"
                // becomes "font-size: 16px". The no-space form "font-size:14px" gets a space after
                // the colon in its output.
                _csstext = _csstext.replace("font-size: " + BA.NumberToString(_i) + "",
                        "font-size: " + BA.NumberToString(AppSettings.nFontSizeWebsite + _i) + "");
                _csstext = _csstext.replace("font-size:" + BA.NumberToString(_i) + "",
                        "font-size: " + BA.NumberToString(AppSettings.nFontSizeWebsite + _i) + "");
            }
        } else {
            // A negative offset walks upward for the same reason. With -2, 10 becomes 8 first,
            // then 12 becomes 10 after 10 has already been processed, so no size is shrunk twice.
            for (_i = 10; _i <= 23; _i++) {
                _csstext = _csstext.replace("font-size: " + BA.NumberToString(_i) + "",
                        "font-size: " + BA.NumberToString(AppSettings.nFontSizeWebsite + _i) + "");
                _csstext = _csstext.replace("font-size:" + BA.NumberToString(_i) + "",
                        "font-size: " + BA.NumberToString(AppSettings.nFontSizeWebsite + _i) + "");
            }
        }
        // Only the exact value 23px for line-height is scaled, written with or without a space
        // after the colon. Other line heights pass through unchanged.
        _csstext = _csstext.replace("line-height: 23px;",
                "line-height: " + BA.NumberToString(AppSettings.nFontSizeWebsite + 23) + "");
        return _csstext.replace("line-height:23px;",
                "line-height: " + BA.NumberToString(AppSettings.nFontSizeWebsite + 23) + "");
    }

    // Escapes plain text, removes line breaks and wraps it in the page template.
    public static String _wrapplaintext(BA _ba, String _text) throws Exception {
        // Escaping runs before wrapping, so markup characters in the text show literally. CR LF
        // pairs are removed first, then any lone LF and any lone CR, so no line breaks remain in
        // the body.
        String _body = _escapebasic(_ba, _text)
                .replace(BA.ObjectToString(Common.Chr(13)) + BA.ObjectToString(Common.Chr(10)), "")
                .replace(BA.ObjectToString(Common.Chr(10)), "")
                .replace(BA.ObjectToString(Common.Chr(13)), "").replace("", "");
        // This relies on _process_globals having filled wrapperStart and wrapperEnd. Before that
        // both are empty and the escaped body comes back unwrapped.
        return wrapperStart + _body + wrapperEnd;
    }

    /**
     * Decodes character entities in one left-to-right pass. Characters other than '&' are copied
     * as they are. At each '&' it tries, in this order: the optional quote and ampersand forms,
     * the optional space form, named entities of three to seven characters through the _get...char
     * tables, and finally numeric forms. When none matches, the '&' itself is copied and scanning
     * resumes at the next character, so unknown entities stay readable.
     */
    public static String _decodeentities(BA _ba, String _htmltext, boolean _converttonbspasspace,
            boolean _converttoquotes) throws Exception {
        // Collects the decoded output. Every character is appended at most once, so the cost grows
        // linearly with the input length.
        StringBuilderWrapper _headerbuffer = new StringBuilderWrapper();
        _headerbuffer.Initialize();
        // end of the last numeric entity; kept across iterations
        int _numberend = 0;
        int _readpos = 0;
        while (_readpos < _htmltext.length()) {
            // Fast path: any character other than '&' is copied unchanged and the scan moves on by
            // one.
            if (_htmltext.charAt(_readpos) != BA.ObjectToChar("&")) {
                _headerbuffer.Append(BA.ObjectToString(_htmltext.charAt(_readpos)));
                _readpos++;
                continue;
            }
            // With _converttoquotes set, a six-character entity (counting '&' and ';') becomes a
            // double quote and a five-character one becomes '&'. These run before the named-entity
            // tables, so they take precedence.
            if (_converttoquotes) {
                // The check _readpos + 5 < length keeps charAt(_readpos + 5) in range. Every
                // lookahead below is guarded the same way, so an entity cut off at the end of the
                // text is copied literally instead of throwing.
                if (_readpos + 5 < _htmltext.length() && _htmltext.charAt(_readpos + 1) == BA.ObjectToChar("")
                        && _htmltext.charAt(_readpos + 2) == BA.ObjectToChar("")
                        && _htmltext.charAt(_readpos + 3) == BA.ObjectToChar("")
                        && _htmltext.charAt(_readpos + 4) == BA.ObjectToChar("")
                        && _htmltext.charAt(_readpos + 5) == BA.ObjectToChar(";")) {
                    _headerbuffer.Append("\"");
                    // Skips the whole entity, '&' through ';'. For a six-character entity starting
                    // at position 0, the scan continues at 6.
                    _readpos += 6;
                    continue;
                }
                if (_readpos + 4 < _htmltext.length() && _htmltext.charAt(_readpos + 1) == BA.ObjectToChar("")
                        && _htmltext.charAt(_readpos + 2) == BA.ObjectToChar("")
                        && _htmltext.charAt(_readpos + 3) == BA.ObjectToChar("")
                        && _htmltext.charAt(_readpos + 4) == BA.ObjectToChar(";")) {
                    _headerbuffer.Append("&");
                    _readpos += 5;
                    continue;
                }
            }
            // With _converttonbspasspace set, a six-character entity becomes an ordinary space.
            // When both flags are set, the quote forms are tested first.
            if (_converttonbspasspace) {
                if (_readpos + 5 < _htmltext.length() && _htmltext.charAt(_readpos + 1) == BA.ObjectToChar("")
                        && _htmltext.charAt(_readpos + 2) == BA.ObjectToChar("")
                        && _htmltext.charAt(_readpos + 3) == BA.ObjectToChar("")
                        && _htmltext.charAt(_readpos + 4) == BA.ObjectToChar("")
                        && _htmltext.charAt(_readpos + 5) == BA.ObjectToChar(";")) {
                    _headerbuffer.Append(" ");
                    _readpos += 6;
                    continue;
                }
            }
            // Digits of a numeric entity, either collected directly or converted from hexadecimal.
            // The string stays empty for named entities.
            String _decodednumberstring = "";
            BA.ObjectToChar("");
            char _entitychar;
            // named entities of three to seven characters including the semicolon
            if (_readpos + 3 < _htmltext.length()) {
                // The table receives the three characters after '&'. Its result is compared with
                // the same expression the table returns when nothing matches.
                _entitychar = _getthreechar(_ba, _htmltext.charAt(_readpos + 1), _htmltext.charAt(_readpos + 2),
                        _htmltext.charAt(_readpos + 3));
                if (_entitychar != BA.ObjectToChar("")) {
                    _headerbuffer.Append(BA.ObjectToString(_entitychar));
                    // Advances past '&' and the three characters the table consumed.
                    _readpos += 4;
                    continue;
                }
            }
            // Longer forms are tried only after shorter ones fail. Every table entry ends in ';',
            // so a match of length n needs a ';' in that exact position, and a shorter table
            // cannot swallow the start of a longer entity.
            if (_readpos + 4 < _htmltext.length()) {
                _entitychar = _getfourchar(_ba, _htmltext.charAt(_readpos + 1), _htmltext.charAt(_readpos + 2),
                        _htmltext.charAt(_readpos + 3), _htmltext.charAt(_readpos + 4));
                if (_entitychar != BA.ObjectToChar("")) {
                    _headerbuffer.Append(BA.ObjectToString(_entitychar));
                    _readpos += 5;
                    continue;
                }
            }
            if (_readpos + 5 < _htmltext.length()) {
                _entitychar = _getfivechar(_ba, _htmltext.charAt(_readpos + 1), _htmltext.charAt(_readpos + 2),
                        _htmltext.charAt(_readpos + 3), _htmltext.charAt(_readpos + 4),
                        _htmltext.charAt(_readpos + 5));
                if (_entitychar != BA.ObjectToChar("")) {
                    _headerbuffer.Append(BA.ObjectToString(_entitychar));
                    _readpos += 6;
                    continue;
                }
            }
            if (_readpos + 6 < _htmltext.length()) {
                _entitychar = _getsixchar(_ba, _htmltext.charAt(_readpos + 1), _htmltext.charAt(_readpos + 2),
                        _htmltext.charAt(_readpos + 3), _htmltext.charAt(_readpos + 4),
                        _htmltext.charAt(_readpos + 5), _htmltext.charAt(_readpos + 6));
                if (_entitychar != BA.ObjectToChar("")) {
                    _headerbuffer.Append(BA.ObjectToString(_entitychar));
                    _readpos += 7;
                    continue;
                }
            }
            if (_readpos + 7 < _htmltext.length()) {
                _entitychar = _getsevenchar(_ba, _htmltext.charAt(_readpos + 1), _htmltext.charAt(_readpos + 2),
                        _htmltext.charAt(_readpos + 3), _htmltext.charAt(_readpos + 4),
                        _htmltext.charAt(_readpos + 5), _htmltext.charAt(_readpos + 6),
                        _htmltext.charAt(_readpos + 7));
                if (_entitychar != BA.ObjectToChar("")) {
                    _headerbuffer.Append(BA.ObjectToString(_entitychar));
                    _readpos += 8;
                    continue;
                }
            }
            // numeric entities, decimal or hexadecimal
            if (_readpos + 3 < _htmltext.length() && _htmltext.charAt(_readpos + 1) == BA.ObjectToChar("#")) {
                // Remembers where the last decoded number ended. It is restored when this '&#' has
                // no usable ';', so _numberend keeps its old value.
                int _previousend = _numberend;
                boolean _success;
                // Digits start right after the two characters '&' and '#'.
                _numberend = _readpos + 2;
                // The ';' must come after at least one character and before _readpos + 10. That
                // limits the entity to ten characters: '&#', up to seven characters, then ';'. For
                // "&#8212;" at position 0, _numberend is 2 and the ';' is at 6; since 6 > 2 and 6
                // < 10, it is accepted.
                int _semicolonpos = _htmltext.indexOf(";", _numberend);
                if (_semicolonpos > _numberend && _semicolonpos < _readpos + 10) {
                    // The character right after '#' decides between the hexadecimal branch and the
                    // decimal branch.
                    char _marker = _htmltext.charAt(_numberend);
                    char _hexmarker = BA.ObjectToChar("");
                    _success = false;
                    if (_marker == _hexmarker || _htmltext.charAt(_numberend) == BA.ObjectToChar("")) {
                        String _hexdigits = "";
                        // Hexadecimal digits start one past the marker character, at _readpos + 3.
                        int _hexpos = _readpos + 3;
                        // Collects hexadecimal digits up to the ';'. A character outside the
                        // hexadecimal set stops the loop with _success still false. Reaching the
                        // ';' sets _success. The ';' is at least at _readpos + 3, so the loop
                        // always meets either a stop character or the ';'.
                        while (true) {
                            if (_hexpos <= _semicolonpos) {
                                char _digit = _htmltext.charAt(_hexpos);
                                if (!"0123456789abcdefABCDEF;".contains(BA.ObjectToString(_digit))) {
                                    break;
                                }
                                if (_digit != BA.ObjectToChar(";")) {
                                    _hexdigits = _hexdigits + BA.ObjectToString(_digit);
                                    _hexpos++;
                                    continue;
                                }
                            }
                            _success = true;
                            break;
                        }
                        // The digits are parsed in base 16 with Bit.ParseInt and stored as a
                        // decimal string, so the digits 41 become "65". A parse failure is only
                        // recorded as the last exception and leaves the string empty.
                        if (_success && !_hexdigits.equals("")) {
                            try {
                                _decodednumberstring = BA.NumberToString(Bit.ParseInt(_hexdigits, 16));
                            } catch (Exception e) {
                                (_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
                            }
                        } else {
                            // After a failed scan the raw digits are kept, but _success is false,
                            // so the entity is not emitted and the '&' is copied literally.
                            _decodednumberstring = _hexdigits;
                        }
                        // Points _numberend at the ';' (or the stop character), so the scan later
                        // resumes right after it.
                        _numberend = _hexpos;
                    } else {
                        // Decimal branch: reads from _readpos + 2 up to the ';'. Any other
                        // character clears _success. For "&#169;" it collects "169" and stops with
                        // _numberend on the ';'.
                        _success = true;
                        for (; _numberend <= _semicolonpos; _numberend++) {
                            char _digit = _htmltext.charAt(_numberend);
                            if (!"0123456789;".contains(BA.ObjectToString(_digit))) {
                                _success = false;
                                break;
                            }
                            if (_digit == BA.ObjectToChar(";")) {
                                break;
                            }
                            _decodednumberstring = _decodednumberstring + BA.ObjectToString(_digit);
                        }
                    }
                } else {
                    // No usable ';': _numberend goes back to the end of the previous number and
                    // the digit string stays empty.
                    _numberend = _previousend;
                    _success = true;
                }
                // Translator._parseint turns the digits into a code. Only codes of 32 and above
                // are emitted; lower codes fall through to the literal copy of '&'.
                int _entitycode = Translator._parseint(_ba, _decodednumberstring);
                if (_success && _entitycode >= 32) {
                    // 160, the no-break space, is emitted as an ordinary space so later whitespace
                    // collapsing treats it like any other space.
                    if (_entitycode == 160) {
                        _entitycode = 32;
                    }
                    // Code points that name Windows-1252 characters are remapped: &#150; (0x96)
                    // becomes U+2013. Any other code is kept.
                    _entitycode = _mapwindows1252(_ba, _entitycode);
                    // skip the byte order mark
                    if (_entitycode != 65279) {
                        _headerbuffer.Append(BA.ObjectToString(Common.Chr(_entitycode)));
                    }
                    // Continues just after the ';' that ended the number.
                    _readpos = _numberend + 1;
                    continue;
                }
            }
            // not a known entity, keep the character
            _headerbuffer.Append(BA.ObjectToString(_htmltext.charAt(_readpos)));
            _readpos++;
        }
        return _headerbuffer.ToString();
    }

    /**
     * Fixed lookup for three-character entity names (the characters after '&', the last being
     * ';'). The first matching entry wins; otherwise the same value that _decodeentities treats as
     * no match is returned.
     */
    public static char _getthreechar(BA _ba, char _first, char _second, char _third) throws Exception {
        // The value returned for no match. _decodeentities compares the result against the same
        // expression.
        char _none = BA.ObjectToChar("");
        if (_first == BA.ObjectToChar("") && _second == BA.ObjectToChar("") && _third == BA.ObjectToChar(";")) {
            return BA.ObjectToChar("");
        }
        return _first == BA.ObjectToChar("") && _second == BA.ObjectToChar("") && _third == BA.ObjectToChar(";")
                ? BA.ObjectToChar("") : _none;
    }

    /**
     * Fixed lookup for four-character entity names ending in ';'. Entries are tested top to bottom
     * and the first match returns its character; otherwise _none is returned.
     */
    public static char _getfourchar(BA _ba, char _first, char _second, char _third, char _fourth)
            throws Exception {
        char _none = BA.ObjectToChar("");
        if (_first == BA.ObjectToChar("") && _second == BA.ObjectToChar("") && _third == BA.ObjectToChar("")
                && _fourth == BA.ObjectToChar(";")) {
            return BA.ObjectToChar("");
        }
        if (_first == BA.ObjectToChar("") && _second == BA.ObjectToChar("") && _third == BA.ObjectToChar("")
                && _fourth == BA.ObjectToChar(";")) {
            return BA.ObjectToChar("");
        }
        if (_first == BA.ObjectToChar("") && _second == BA.ObjectToChar("") && _third == BA.ObjectToChar("")
                && _fourth == BA.ObjectToChar(";")) {
            return BA.ObjectToChar("");
        }
        if (_first == BA.ObjectToChar("") && _second == BA.ObjectToChar("") && _third == BA.ObjectToChar("")
                && _fourth == BA.ObjectToChar(";")) {
            return BA.ObjectToChar("");
        }
        if (_first == BA.ObjectToChar("") && _second == BA.ObjectToChar("") && _third == BA.ObjectToChar("")
                && _fourth == BA.ObjectToChar(";")) {
            return BA.ObjectToChar("");
        }
        if (_first == BA.ObjectToChar("") && _second == BA.ObjectToChar("") && _third == BA.ObjectToChar("")
                && _fourth == BA.ObjectToChar(";")) {
            return BA.ObjectToChar("");
        }
        if (_first == BA.ObjectToChar("") && _second == BA.ObjectToChar("") && _third == BA.ObjectToChar("")
                && _fourth == BA.ObjectToChar(";")) {
            return BA.ObjectToChar("");
        }
        return _first == BA.ObjectToChar("") && _second == BA.ObjectToChar("") && _third == BA.ObjectToChar("")
                && _fourth == BA.ObjectToChar(";") ? BA.ObjectToChar("") : _none;
    }

    /**
     * Fixed lookup for five-character entity names ending in ';'. Some entries include digits, and
     * one maps to a double quote. The first match wins; otherwise _none is returned.
     */
    public static char _getfivechar(BA _ba, char _first, char _second, char _third, char _fourth, char _fifth)
            throws Exception {
        char _none = BA.ObjectToChar("");
        if (_first == BA.ObjectToChar("") && _second == BA.ObjectToChar("") && _third == BA.ObjectToChar("")
                && _fourth == BA.ObjectToChar("") && _fifth == BA.ObjectToChar(";")) {
            return BA.ObjectToChar("\"");
        }
        if (_first == BA.ObjectToChar("") && _second == BA.ObjectToChar("") && _third == BA.ObjectToChar("")
                && _fourth == BA.ObjectToChar("") && _fifth == BA.ObjectToChar(";")) {
            return BA.ObjectToChar("");
        }
        if (_first == BA.ObjectToChar("") && _second == BA.ObjectToChar("") && _third == BA.ObjectToChar("")
                && _fourth == BA.ObjectToChar("") && _fifth == BA.ObjectToChar(";")) {
            return BA.ObjectToChar("");
        }
        if (_first == BA.ObjectToChar("") && _second == BA.ObjectToChar("") && _third == BA.ObjectToChar("")
                && _fourth == BA.ObjectToChar("") && _fifth == BA.ObjectToChar(";")) {
            return BA.ObjectToChar("");
        }
        if (_first == BA.ObjectToChar("") && _second == BA.ObjectToChar("") && _third == BA.ObjectToChar("")
                && _fourth == BA.ObjectToChar("") && _fifth == BA.ObjectToChar(";")) {
            return BA.ObjectToChar("");
        }
        if (_first == BA.ObjectToChar("") && _second == BA.ObjectToChar("") && _third == BA.ObjectToChar("")
                && _fourth == BA.ObjectToChar("") && _fifth == BA.ObjectToChar(";")) {
            return BA.ObjectToChar("");
        }
        if (_first == BA.ObjectToChar("") && _second == BA.ObjectToChar("") && _third == BA.ObjectToChar("")
                && _fourth == BA.ObjectToChar("") && _fifth == BA.ObjectToChar(";")) {
            return BA.ObjectToChar("");
        }
        if (_first == BA.ObjectToChar("") && _second == BA.ObjectToChar("") && _third == BA.ObjectToChar("")
                && _fourth == BA.ObjectToChar("") && _fifth == BA.ObjectToChar(";")) {
            return BA.ObjectToChar("");
        }
        if (_first == BA.ObjectToChar("") && _second == BA.ObjectToChar("") && _third == BA.ObjectToChar("")
                && _fourth == BA.ObjectToChar("") && _fifth == BA.ObjectToChar(";")) {
            return BA.ObjectToChar("");
        }
        if (_first == BA.ObjectToChar("") && _second == BA.ObjectToChar("") && _third == BA.ObjectToChar("")
                && _fourth == BA.ObjectToChar("2") && _fifth == BA.ObjectToChar(";")) {
            return BA.ObjectToChar("");
        }
        if (_first == BA.ObjectToChar("") && _second == BA.ObjectToChar("") && _third == BA.ObjectToChar("")
                && _fourth == BA.ObjectToChar("3") && _fifth == BA.ObjectToChar(";")) {
            return BA.ObjectToChar("");
        }
        if (_first == BA.ObjectToChar("") && _second == BA.ObjectToChar("") && _third == BA.ObjectToChar("")
                && _fourth == BA.ObjectToChar("") && _fifth == BA.ObjectToChar(";")) {
            return BA.ObjectToChar("");
        }
        if (_first == BA.ObjectToChar("") && _second == BA.ObjectToChar("") && _third == BA.ObjectToChar("")
                && _fourth == BA.ObjectToChar("1") && _fifth == BA.ObjectToChar(";")) {
            return BA.ObjectToChar("");
        }
        if (_first == BA.ObjectToChar("") && _second == BA.ObjectToChar("") && _third == BA.ObjectToChar("")
                && _fourth == BA.ObjectToChar("") && _fifth == BA.ObjectToChar(";")) {
            return BA.ObjectToChar("");
        }
        if (_first == BA.ObjectToChar("") && _second == BA.ObjectToChar("") && _third == BA.ObjectToChar("")
                && _fourth == BA.ObjectToChar("") && _fifth == BA.ObjectToChar(";")) {
            return BA.ObjectToChar("");
        }
        if (_first == BA.ObjectToChar("") && _second == BA.ObjectToChar("") && _third == BA.ObjectToChar("")
                && _fourth == BA.ObjectToChar("") && _fifth == BA.ObjectToChar(";")) {
            return BA.ObjectToChar("");
        }
        if (_first == BA.ObjectToChar("") && _second == BA.ObjectToChar("") && _third == BA.ObjectToChar("")
                && _fourth == BA.ObjectToChar("") && _fifth == BA.ObjectToChar(";")) {
            return BA.ObjectToChar("");
        }
        if (_first == BA.ObjectToChar("") && _second == BA.ObjectToChar("") && _third == BA.ObjectToChar("")
                && _fourth == BA.ObjectToChar("") && _fifth == BA.ObjectToChar(";")) {
            return BA.ObjectToChar("");
        }
        if (_first == BA.ObjectToChar("") && _second == BA.ObjectToChar("") && _third == BA.ObjectToChar("")
                && _fourth == BA.ObjectToChar("") && _fifth == BA.ObjectToChar(";")) {
            return BA.ObjectToChar("");
        }
        if (_first == BA.ObjectToChar("") && _second == BA.ObjectToChar("") && _third == BA.ObjectToChar("")
                && _fourth == BA.ObjectToChar("") && _fifth == BA.ObjectToChar(";")) {
            return BA.ObjectToChar("");
        }
        if (_first == BA.ObjectToChar("") && _second == BA.ObjectToChar("") && _third == BA.ObjectToChar("")
                && _fourth == BA.ObjectToChar("") && _fifth == BA.ObjectToChar(";")) {
            return BA.ObjectToChar("");
        }
        if (_first == BA.ObjectToChar("") && _second == BA.ObjectToChar("") && _third == BA.ObjectToChar("")
                && _fourth == BA.ObjectToChar("") && _fifth == BA.ObjectToChar(";")) {
            return BA.ObjectToChar("");
        }
        if (_first == BA.ObjectToChar("") && _second == BA.ObjectToChar("") && _third == BA.ObjectToChar("")
                && _fourth == BA.ObjectToChar("") && _fifth == BA.ObjectToChar(";")) {
            return BA.ObjectToChar("");
        }
        if (_first == BA.ObjectToChar("") && _second == BA.ObjectToChar("") && _third == BA.ObjectToChar("")
                && _fourth == BA.ObjectToChar("") && _fifth == BA.ObjectToChar(";")) {
            return BA.ObjectToChar("");
        }
        if (_first == BA.ObjectToChar("") && _second == BA.ObjectToChar("") && _third == BA.ObjectToChar("")
                && _fourth == BA.ObjectToChar("") && _fifth == BA.ObjectToChar(";")) {
            return BA.ObjectToChar("");
        }
        return _none;
    }

    /**
     * Fixed lookup for six-character entity names ending in ';'. It is tried only after the three-
     * to five-character tables fail, and returns _none when no entry matches.
     */
    public static char _getsixchar(BA _ba, char _first, char _second, char _third, char _fourth, char _fifth,
            char _sixth) throws Exception {
        char _none = BA.ObjectToChar("");
        if (_first == BA.ObjectToChar("") && _second == BA.ObjectToChar("") && _third == BA.ObjectToChar("")
                && _fourth == BA.ObjectToChar("") && _fifth == BA.ObjectToChar("") && _sixth == BA.ObjectToChar(";")) {
            return BA.ObjectToChar("");
        }
        if (_first == BA.ObjectToChar("") && _second == BA.ObjectToChar("") && _third == BA.ObjectToChar("")
                && _fourth == BA.ObjectToChar("") && _fifth == BA.ObjectToChar("") && _sixth == BA.ObjectToChar(";")) {
            return BA.ObjectToChar("");
        }
        if (_first == BA.ObjectToChar("") && _second == BA.ObjectToChar("") && _third == BA.ObjectToChar("")
                && _fourth == BA.ObjectToChar("") && _fifth == BA.ObjectToChar("") && _sixth == BA.ObjectToChar(";")) {
            return BA.ObjectToChar("");
        }
        if (_first == BA.ObjectToChar("") && _second == BA.ObjectToChar("") && _third == BA.ObjectToChar("")
                && _fourth == BA.ObjectToChar("") && _fifth == BA.ObjectToChar("") && _sixth == BA.ObjectToChar(";")) {
            return BA.ObjectToChar("");
        }
        if (_first == BA.ObjectToChar("") && _second == BA.ObjectToChar("") && _third == BA.ObjectToChar("")
                && _fourth == BA.ObjectToChar("") && _fifth == BA.ObjectToChar("") && _sixth == BA.ObjectToChar(";")) {
            return BA.ObjectToChar("");
        }
        if (_first == BA.ObjectToChar("") && _second == BA.ObjectToChar("") && _third == BA.ObjectToChar("")
                && _fourth == BA.ObjectToChar("") && _fifth == BA.ObjectToChar("") && _sixth == BA.ObjectToChar(";")) {
            return BA.ObjectToChar("");
        }
        if (_first == BA.ObjectToChar("") && _second == BA.ObjectToChar("") && _third == BA.ObjectToChar("")
                && _fourth == BA.ObjectToChar("") && _fifth == BA.ObjectToChar("") && _sixth == BA.ObjectToChar(";")) {
            return BA.ObjectToChar("");
        }
        if (_first == BA.ObjectToChar("") && _second == BA.ObjectToChar("") && _third == BA.ObjectToChar("")
                && _fourth == BA.ObjectToChar("") && _fifth == BA.ObjectToChar("") && _sixth == BA.ObjectToChar(";")) {
            return BA.ObjectToChar("");
        }
        if (_first == BA.ObjectToChar("") && _second == BA.ObjectToChar("") && _third == BA.ObjectToChar("")
                && _fourth == BA.ObjectToChar("") && _fifth == BA.ObjectToChar("") && _sixth == BA.ObjectToChar(";")) {
            return BA.ObjectToChar("");
        }
        if (_first == BA.ObjectToChar("") && _second == BA.ObjectToChar("") && _third == BA.ObjectToChar("")
                && _fourth == BA.ObjectToChar("") && _fifth == BA.ObjectToChar("") && _sixth == BA.ObjectToChar(";")) {
            return BA.ObjectToChar("");
        }
        if (_first == BA.ObjectToChar("") && _second == BA.ObjectToChar("") && _third == BA.ObjectToChar("")
                && _fourth == BA.ObjectToChar("") && _fifth == BA.ObjectToChar("") && _sixth == BA.ObjectToChar(";")) {
            return BA.ObjectToChar("");
        }
        if (_first == BA.ObjectToChar("") && _second == BA.ObjectToChar("") && _third == BA.ObjectToChar("")
                && _fourth == BA.ObjectToChar("") && _fifth == BA.ObjectToChar("") && _sixth == BA.ObjectToChar(";")) {
            return BA.ObjectToChar("");
        }
        if (_first == BA.ObjectToChar("") && _second == BA.ObjectToChar("") && _third == BA.ObjectToChar("")
                && _fourth == BA.ObjectToChar("") && _fifth == BA.ObjectToChar("") && _sixth == BA.ObjectToChar(";")) {
            return BA.ObjectToChar("");
        }
        if (_first == BA.ObjectToChar("") && _second == BA.ObjectToChar("") && _third == BA.ObjectToChar("")
                && _fourth == BA.ObjectToChar("") && _fifth == BA.ObjectToChar("") && _sixth == BA.ObjectToChar(";")) {
            return BA.ObjectToChar("");
        }
        if (_first == BA.ObjectToChar("") && _second == BA.ObjectToChar("") && _third == BA.ObjectToChar("")
                && _fourth == BA.ObjectToChar("") && _fifth == BA.ObjectToChar("") && _sixth == BA.ObjectToChar(";")) {
            return BA.ObjectToChar("");
        }
        if (_first == BA.ObjectToChar("") && _second == BA.ObjectToChar("") && _third == BA.ObjectToChar("")
                && _fourth == BA.ObjectToChar("") && _fifth == BA.ObjectToChar("") && _sixth == BA.ObjectToChar(";")) {
            return BA.ObjectToChar("");
        }
        if (_first == BA.ObjectToChar("") && _second == BA.ObjectToChar("") && _third == BA.ObjectToChar("")
                && _fourth == BA.ObjectToChar("") && _fifth == BA.ObjectToChar("") && _sixth == BA.ObjectToChar(";")) {
            return BA.ObjectToChar("");
        }
        if (_first == BA.ObjectToChar("") && _second == BA.ObjectToChar("") && _third == BA.ObjectToChar("")
                && _fourth == BA.ObjectToChar("") && _fifth == BA.ObjectToChar("") && _sixth == BA.ObjectToChar(";")) {
            return BA.ObjectToChar("");
        }
        if (_first == BA.ObjectToChar("") && _second == BA.ObjectToChar("") && _third == BA.ObjectToChar("")
                && _fourth == BA.ObjectToChar("") && _fifth == BA.ObjectToChar("") && _sixth == BA.ObjectToChar(";")) {
            return BA.ObjectToChar("");
        }
        if (_first == BA.ObjectToChar("") && _second == BA.ObjectToChar("") && _third == BA.ObjectToChar("")
                && _fourth == BA.ObjectToChar("") && _fifth == BA.ObjectToChar("") && _sixth == BA.ObjectToChar(";")) {
            return BA.ObjectToChar("");
        }
        if (_first == BA.ObjectToChar("") && _second == BA.ObjectToChar("") && _third == BA.ObjectToChar("")
                && _fourth == BA.ObjectToChar("") && _fifth == BA.ObjectToChar("") && _sixth == BA.ObjectToChar(";")) {
            return BA.ObjectToChar("");
        }
        if (_first == BA.ObjectToChar("") && _second == BA.ObjectToChar("") && _third == BA.ObjectToChar("")
                && _fourth == BA.ObjectToChar("") && _fifth == BA.ObjectToChar("") && _sixth == BA.ObjectToChar(";")) {
            return BA.ObjectToChar("");
        }
        if (_first == BA.ObjectToChar("") && _second == BA.ObjectToChar("") && _third == BA.ObjectToChar("")
                && _fourth == BA.ObjectToChar("") && _fifth == BA.ObjectToChar("") && _sixth == BA.ObjectToChar(";")) {
            return BA.ObjectToChar("");
        }
        if (_first == BA.ObjectToChar("") && _second == BA.ObjectToChar("") && _third == BA.ObjectToChar("")
                && _fourth == BA.ObjectToChar("") && _fifth == BA.ObjectToChar("") && _sixth == BA.ObjectToChar(";")) {
            return BA.ObjectToChar("");
        }
        if (_first == BA.ObjectToChar("") && _second == BA.ObjectToChar("") && _third == BA.ObjectToChar("")
                && _fourth == BA.ObjectToChar("") && _fifth == BA.ObjectToChar("") && _sixth == BA.ObjectToChar(";")) {
            return BA.ObjectToChar("");
        }
        if (_first == BA.ObjectToChar("") && _second == BA.ObjectToChar("") && _third == BA.ObjectToChar("")
                && _fourth == BA.ObjectToChar("") && _fifth == BA.ObjectToChar("") && _sixth == BA.ObjectToChar(";")) {
            return BA.ObjectToChar("");
        }
        if (_first == BA.ObjectToChar("") && _second == BA.ObjectToChar("") && _third == BA.ObjectToChar("")
                && _fourth == BA.ObjectToChar("") && _fifth == BA.ObjectToChar("") && _sixth == BA.ObjectToChar(";")) {
            return BA.ObjectToChar("");
        }
        if (_first == BA.ObjectToChar("") && _second == BA.ObjectToChar("") && _third == BA.ObjectToChar("")
                && _fourth == BA.ObjectToChar("") && _fifth == BA.ObjectToChar("") && _sixth == BA.ObjectToChar(";")) {
            return BA.ObjectToChar("");
        }
        if (_first == BA.ObjectToChar("") && _second == BA.ObjectToChar("") && _third == BA.ObjectToChar("")
                && _fourth == BA.ObjectToChar("") && _fifth == BA.ObjectToChar("") && _sixth == BA.ObjectToChar(";")) {
            return BA.ObjectToChar("");
        }
        if (_first == BA.ObjectToChar("") && _second == BA.ObjectToChar("") && _third == BA.ObjectToChar("")
                && _fourth == BA.ObjectToChar("") && _fifth == BA.ObjectToChar("") && _sixth == BA.ObjectToChar(";")) {
            return BA.ObjectToChar("");
        }
        if (_first == BA.ObjectToChar("") && _second == BA.ObjectToChar("") && _third == BA.ObjectToChar("")
                && _fourth == BA.ObjectToChar("") && _fifth == BA.ObjectToChar("") && _sixth == BA.ObjectToChar(";")) {
            return BA.ObjectToChar("");
        }
        if (_first == BA.ObjectToChar("") && _second == BA.ObjectToChar("") && _third == BA.ObjectToChar("")
                && _fourth == BA.ObjectToChar("") && _fifth == BA.ObjectToChar("") && _sixth == BA.ObjectToChar(";")) {
            return BA.ObjectToChar("");
        }
        return _none;
    }

    /**
     * Fixed lookup for seven-character entity names, the longest form _decodeentities tries.
     * Entries with digits in the fifth and sixth position exist, and one entry maps to a space.
     * The first match wins; otherwise _none is returned.
     */
    public static char _getsevenchar(BA _ba, char _first, char _second, char _third, char _fourth, char _fifth,
            char _sixth, char _seventh) throws Exception {
        char _none = BA.ObjectToChar("");
        if (_first == BA.ObjectToChar("") && _second == BA.ObjectToChar("") && _third == BA.ObjectToChar("")
                && _fourth == BA.ObjectToChar("") && _fifth == BA.ObjectToChar("") && _sixth == BA.ObjectToChar("")
                && _seventh == BA.ObjectToChar(";")) {
            return BA.ObjectToChar("");
        }
        if (_first == BA.ObjectToChar("") && _second == BA.ObjectToChar("") && _third == BA.ObjectToChar("")
                && _fourth == BA.ObjectToChar("") && _fifth == BA.ObjectToChar("") && _sixth == BA.ObjectToChar("")
                && _seventh == BA.ObjectToChar(";")) {
            return BA.ObjectToChar("");
        }
        if (_first == BA.ObjectToChar("") && _second == BA.ObjectToChar("") && _third == BA.ObjectToChar("")
                && _fourth == BA.ObjectToChar("") && _fifth == BA.ObjectToChar("") && _sixth == BA.ObjectToChar("")
                && _seventh == BA.ObjectToChar(";")) {
            return BA.ObjectToChar("");
        }
        if (_first == BA.ObjectToChar("") && _second == BA.ObjectToChar("") && _third == BA.ObjectToChar("")
                && _fourth == BA.ObjectToChar("") && _fifth == BA.ObjectToChar("") && _sixth == BA.ObjectToChar("")
                && _seventh == BA.ObjectToChar(";")) {
            return BA.ObjectToChar("");
        }
        if (_first == BA.ObjectToChar("") && _second == BA.ObjectToChar("") && _third == BA.ObjectToChar("")
                && _fourth == BA.ObjectToChar("") && _fifth == BA.ObjectToChar("1") && _sixth == BA.ObjectToChar("4")
                && _seventh == BA.ObjectToChar(";")) {
            return BA.ObjectToChar("");
        }
        if (_first == BA.ObjectToChar("") && _second == BA.ObjectToChar("") && _third == BA.ObjectToChar("")
                && _fourth == BA.ObjectToChar("") && _fifth == BA.ObjectToChar("1") && _sixth == BA.ObjectToChar("2")
                && _seventh == BA.ObjectToChar(";")) {
            return BA.ObjectToChar("");
        }
        if (_first == BA.ObjectToChar("") && _second == BA.ObjectToChar("") && _third == BA.ObjectToChar("")
                && _fourth == BA.ObjectToChar("") && _fifth == BA.ObjectToChar("3") && _sixth == BA.ObjectToChar("4")
                && _seventh == BA.ObjectToChar(";")) {
            return BA.ObjectToChar("");
        }
        if (_first == BA.ObjectToChar("") && _second == BA.ObjectToChar("") && _third == BA.ObjectToChar("")
                && _fourth == BA.ObjectToChar("") && _fifth == BA.ObjectToChar("") && _sixth == BA.ObjectToChar("")
                && _seventh == BA.ObjectToChar(";")) {
            return BA.ObjectToChar(" ");
        }
        if (_first == BA.ObjectToChar("") && _second == BA.ObjectToChar("") && _third == BA.ObjectToChar("")
                && _fourth == BA.ObjectToChar("") && _fifth == BA.ObjectToChar("") && _sixth == BA.ObjectToChar("")
                && _seventh == BA.ObjectToChar(";")) {
            return BA.ObjectToChar("");
        }
        if (_first == BA.ObjectToChar("") && _second == BA.ObjectToChar("") && _third == BA.ObjectToChar("")
                && _fourth == BA.ObjectToChar("") && _fifth == BA.ObjectToChar("") && _sixth == BA.ObjectToChar("")
                && _seventh == BA.ObjectToChar(";")) {
            return BA.ObjectToChar("");
        }
        if (_first == BA.ObjectToChar("") && _second == BA.ObjectToChar("") && _third == BA.ObjectToChar("")
                && _fourth == BA.ObjectToChar("") && _fifth == BA.ObjectToChar("") && _sixth == BA.ObjectToChar("")
                && _seventh == BA.ObjectToChar(";")) {
            return BA.ObjectToChar("");
        }
        if (_first == BA.ObjectToChar("") && _second == BA.ObjectToChar("") && _third == BA.ObjectToChar("")
                && _fourth == BA.ObjectToChar("") && _fifth == BA.ObjectToChar("") && _sixth == BA.ObjectToChar("")
                && _seventh == BA.ObjectToChar(";")) {
            return BA.ObjectToChar("");
        }
        if (_first == BA.ObjectToChar("") && _second == BA.ObjectToChar("") && _third == BA.ObjectToChar("")
                && _fourth == BA.ObjectToChar("") && _fifth == BA.ObjectToChar("") && _sixth == BA.ObjectToChar("")
                && _seventh == BA.ObjectToChar(";")) {
            return BA.ObjectToChar("");
        }
        if (_first == BA.ObjectToChar("") && _second == BA.ObjectToChar("") && _third == BA.ObjectToChar("")
                && _fourth == BA.ObjectToChar("") && _fifth == BA.ObjectToChar("") && _sixth == BA.ObjectToChar("")
                && _seventh == BA.ObjectToChar(";")) {
            return BA.ObjectToChar("");
        }
        if (_first == BA.ObjectToChar("") && _second == BA.ObjectToChar("") && _third == BA.ObjectToChar("")
                && _fourth == BA.ObjectToChar("") && _fifth == BA.ObjectToChar("") && _sixth == BA.ObjectToChar("")
                && _seventh == BA.ObjectToChar(";")) {
            return BA.ObjectToChar("");
        }
        if (_first == BA.ObjectToChar("") && _second == BA.ObjectToChar("") && _third == BA.ObjectToChar("")
                && _fourth == BA.ObjectToChar("") && _fifth == BA.ObjectToChar("") && _sixth == BA.ObjectToChar("")
                && _seventh == BA.ObjectToChar(";")) {
            return BA.ObjectToChar("");
        }
        if (_first == BA.ObjectToChar("") && _second == BA.ObjectToChar("") && _third == BA.ObjectToChar("")
                && _fourth == BA.ObjectToChar("") && _fifth == BA.ObjectToChar("") && _sixth == BA.ObjectToChar("")
                && _seventh == BA.ObjectToChar(";")) {
            return BA.ObjectToChar("");
        }
        if (_first == BA.ObjectToChar("") && _second == BA.ObjectToChar("") && _third == BA.ObjectToChar("")
                && _fourth == BA.ObjectToChar("") && _fifth == BA.ObjectToChar("") && _sixth == BA.ObjectToChar("")
                && _seventh == BA.ObjectToChar(";")) {
            return BA.ObjectToChar("");
        }
        if (_first == BA.ObjectToChar("") && _second == BA.ObjectToChar("") && _third == BA.ObjectToChar("")
                && _fourth == BA.ObjectToChar("") && _fifth == BA.ObjectToChar("") && _sixth == BA.ObjectToChar("")
                && _seventh == BA.ObjectToChar(";")) {
            return BA.ObjectToChar("");
        }
        if (_first == BA.ObjectToChar("") && _second == BA.ObjectToChar("") && _third == BA.ObjectToChar("")
                && _fourth == BA.ObjectToChar("") && _fifth == BA.ObjectToChar("") && _sixth == BA.ObjectToChar("")
                && _seventh == BA.ObjectToChar(";")) {
            return BA.ObjectToChar("");
        }
        if (_first == BA.ObjectToChar("") && _second == BA.ObjectToChar("") && _third == BA.ObjectToChar("")
                && _fourth == BA.ObjectToChar("") && _fifth == BA.ObjectToChar("") && _sixth == BA.ObjectToChar("")
                && _seventh == BA.ObjectToChar(";")) {
            return BA.ObjectToChar("");
        }
        if (_first == BA.ObjectToChar("") && _second == BA.ObjectToChar("") && _third == BA.ObjectToChar("")
                && _fourth == BA.ObjectToChar("") && _fifth == BA.ObjectToChar("") && _sixth == BA.ObjectToChar("")
                && _seventh == BA.ObjectToChar(";")) {
            return BA.ObjectToChar("");
        }
        if (_first == BA.ObjectToChar("") && _second == BA.ObjectToChar("") && _third == BA.ObjectToChar("")
                && _fourth == BA.ObjectToChar("") && _fifth == BA.ObjectToChar("") && _sixth == BA.ObjectToChar("")
                && _seventh == BA.ObjectToChar(";")) {
            return BA.ObjectToChar("");
        }
        if (_first == BA.ObjectToChar("") && _second == BA.ObjectToChar("") && _third == BA.ObjectToChar("")
                && _fourth == BA.ObjectToChar("") && _fifth == BA.ObjectToChar("") && _sixth == BA.ObjectToChar("")
                && _seventh == BA.ObjectToChar(";")) {
            return BA.ObjectToChar("");
        }
        if (_first == BA.ObjectToChar("") && _second == BA.ObjectToChar("") && _third == BA.ObjectToChar("")
                && _fourth == BA.ObjectToChar("") && _fifth == BA.ObjectToChar("") && _sixth == BA.ObjectToChar("")
                && _seventh == BA.ObjectToChar(";")) {
            return BA.ObjectToChar("");
        }
        if (_first == BA.ObjectToChar("") && _second == BA.ObjectToChar("") && _third == BA.ObjectToChar("")
                && _fourth == BA.ObjectToChar("") && _fifth == BA.ObjectToChar("") && _sixth == BA.ObjectToChar("")
                && _seventh == BA.ObjectToChar(";")) {
            return BA.ObjectToChar("");
        }
        if (_first == BA.ObjectToChar("") && _second == BA.ObjectToChar("") && _third == BA.ObjectToChar("")
                && _fourth == BA.ObjectToChar("") && _fifth == BA.ObjectToChar("") && _sixth == BA.ObjectToChar("")
                && _seventh == BA.ObjectToChar(";")) {
            return BA.ObjectToChar("");
        }
        if (_first == BA.ObjectToChar("") && _second == BA.ObjectToChar("") && _third == BA.ObjectToChar("")
                && _fourth == BA.ObjectToChar("") && _fifth == BA.ObjectToChar("") && _sixth == BA.ObjectToChar("")
                && _seventh == BA.ObjectToChar(";")) {
            return BA.ObjectToChar("");
        }
        if (_first == BA.ObjectToChar("") && _second == BA.ObjectToChar("") && _third == BA.ObjectToChar("")
                && _fourth == BA.ObjectToChar("") && _fifth == BA.ObjectToChar("") && _sixth == BA.ObjectToChar("")
                && _seventh == BA.ObjectToChar(";")) {
            return BA.ObjectToChar("");
        }
        if (_first == BA.ObjectToChar("") && _second == BA.ObjectToChar("") && _third == BA.ObjectToChar("")
                && _fourth == BA.ObjectToChar("") && _fifth == BA.ObjectToChar("") && _sixth == BA.ObjectToChar("")
                && _seventh == BA.ObjectToChar(";")) {
            return BA.ObjectToChar("");
        }
        if (_first == BA.ObjectToChar("") && _second == BA.ObjectToChar("") && _third == BA.ObjectToChar("")
                && _fourth == BA.ObjectToChar("") && _fifth == BA.ObjectToChar("") && _sixth == BA.ObjectToChar("")
                && _seventh == BA.ObjectToChar(";")) {
            return BA.ObjectToChar("");
        }
        if (_first == BA.ObjectToChar("") && _second == BA.ObjectToChar("") && _third == BA.ObjectToChar("")
                && _fourth == BA.ObjectToChar("") && _fifth == BA.ObjectToChar("") && _sixth == BA.ObjectToChar("")
                && _seventh == BA.ObjectToChar(";")) {
            return BA.ObjectToChar("");
        }
        if (_first == BA.ObjectToChar("") && _second == BA.ObjectToChar("") && _third == BA.ObjectToChar("")
                && _fourth == BA.ObjectToChar("") && _fifth == BA.ObjectToChar("") && _sixth == BA.ObjectToChar("")
                && _seventh == BA.ObjectToChar(";")) {
            return BA.ObjectToChar("");
        }
        if (_first == BA.ObjectToChar("") && _second == BA.ObjectToChar("") && _third == BA.ObjectToChar("")
                && _fourth == BA.ObjectToChar("") && _fifth == BA.ObjectToChar("") && _sixth == BA.ObjectToChar("")
                && _seventh == BA.ObjectToChar(";")) {
            return BA.ObjectToChar("");
        }
        if (_first == BA.ObjectToChar("") && _second == BA.ObjectToChar("") && _third == BA.ObjectToChar("")
                && _fourth == BA.ObjectToChar("") && _fifth == BA.ObjectToChar("") && _sixth == BA.ObjectToChar("")
                && _seventh == BA.ObjectToChar(";")) {
            return BA.ObjectToChar("");
        }
        if (_first == BA.ObjectToChar("") && _second == BA.ObjectToChar("") && _third == BA.ObjectToChar("")
                && _fourth == BA.ObjectToChar("") && _fifth == BA.ObjectToChar("") && _sixth == BA.ObjectToChar("")
                && _seventh == BA.ObjectToChar(";")) {
            return BA.ObjectToChar("");
        }
        if (_first == BA.ObjectToChar("") && _second == BA.ObjectToChar("") && _third == BA.ObjectToChar("")
                && _fourth == BA.ObjectToChar("") && _fifth == BA.ObjectToChar("") && _sixth == BA.ObjectToChar("")
                && _seventh == BA.ObjectToChar(";")) {
            return BA.ObjectToChar("");
        }
        if (_first == BA.ObjectToChar("") && _second == BA.ObjectToChar("") && _third == BA.ObjectToChar("")
                && _fourth == BA.ObjectToChar("") && _fifth == BA.ObjectToChar("") && _sixth == BA.ObjectToChar("")
                && _seventh == BA.ObjectToChar(";")) {
            return BA.ObjectToChar("");
        }
        if (_first == BA.ObjectToChar("") && _second == BA.ObjectToChar("") && _third == BA.ObjectToChar("")
                && _fourth == BA.ObjectToChar("") && _fifth == BA.ObjectToChar("") && _sixth == BA.ObjectToChar("")
                && _seventh == BA.ObjectToChar(";")) {
            return BA.ObjectToChar("");
        }
        if (_first == BA.ObjectToChar("") && _second == BA.ObjectToChar("") && _third == BA.ObjectToChar("")
                && _fourth == BA.ObjectToChar("") && _fifth == BA.ObjectToChar("") && _sixth == BA.ObjectToChar("")
                && _seventh == BA.ObjectToChar(";")) {
            return BA.ObjectToChar("");
        }
        if (_first == BA.ObjectToChar("") && _second == BA.ObjectToChar("") && _third == BA.ObjectToChar("")
                && _fourth == BA.ObjectToChar("") && _fifth == BA.ObjectToChar("") && _sixth == BA.ObjectToChar("")
                && _seventh == BA.ObjectToChar(";")) {
            return BA.ObjectToChar("");
        }
        if (_first == BA.ObjectToChar("") && _second == BA.ObjectToChar("") && _third == BA.ObjectToChar("")
                && _fourth == BA.ObjectToChar("") && _fifth == BA.ObjectToChar("") && _sixth == BA.ObjectToChar("")
                && _seventh == BA.ObjectToChar(";")) {
            return BA.ObjectToChar("");
        }
        if (_first == BA.ObjectToChar("") && _second == BA.ObjectToChar("") && _third == BA.ObjectToChar("")
                && _fourth == BA.ObjectToChar("") && _fifth == BA.ObjectToChar("") && _sixth == BA.ObjectToChar("")
                && _seventh == BA.ObjectToChar(";")) {
            return BA.ObjectToChar("");
        }
        if (_first == BA.ObjectToChar("") && _second == BA.ObjectToChar("") && _third == BA.ObjectToChar("")
                && _fourth == BA.ObjectToChar("") && _fifth == BA.ObjectToChar("") && _sixth == BA.ObjectToChar("")
                && _seventh == BA.ObjectToChar(";")) {
            return BA.ObjectToChar("");
        }
        if (_first == BA.ObjectToChar("") && _second == BA.ObjectToChar("") && _third == BA.ObjectToChar("")
                && _fourth == BA.ObjectToChar("") && _fifth == BA.ObjectToChar("") && _sixth == BA.ObjectToChar("")
                && _seventh == BA.ObjectToChar(";")) {
            return BA.ObjectToChar("");
        }
        if (_first == BA.ObjectToChar("") && _second == BA.ObjectToChar("") && _third == BA.ObjectToChar("")
                && _fourth == BA.ObjectToChar("") && _fifth == BA.ObjectToChar("") && _sixth == BA.ObjectToChar("")
                && _seventh == BA.ObjectToChar(";")) {
            return BA.ObjectToChar("");
        }
        return _none;
    }

    /**
     * Turns basic escaped forms back into '<', '>', '"' and '&'. The replacement that produces '&'
     * runs last, so an '&' it creates is never fed into the earlier replacements.
     */
    public static String _unescapebasic(BA _ba, String _input) throws Exception {
        String _s = _input;
        // _containstext skips a replacement whose search text is empty, so String.replace is never
        // called with an empty target.
        if (_containstext(_ba, _s, "")) {
            _s = _s.replace("", "<");
        }
        if (_containstext(_ba, _s, "")) {
            _s = _s.replace("", ">");
        }
        if (_s.contains("&quot;")) {
            _s = _s.replace("&quot;", "\"");
        }
        if (_containstext(_ba, _s, "")) {
            return _s.replace("", "&");
        }
        return _s;
    }

    // Blanks out all tags from <body on and collapses runs of spaces.
    public static String _htmltotext(BA _ba, String _html) throws Exception {
        int _startbodypos = 0;
        String _htmllower = "";
        byte[] _rawbytes = null;
        int _maxindex = 0;
        boolean _insidefilterdtag = false;
        int _i = 0;
        byte _b = (byte) 0;
        int _writepos = 0;

        // Empty input returns at once, before any lowercase copy or byte conversion is made.
        if (_html.length() == 0) {
            return "";
        }
        // Text before "<body" is dropped, so head content such as the title does not reach the
        // text. When "<body" is missing or at position 0, the whole input is used.
        _startbodypos = _html.toLowerCase().indexOf("<body");
        if (_startbodypos > 0) {
            _htmllower = _html.substring(_startbodypos);
        } else {
            _htmllower = _html;
        }
        // Works on UTF-8 bytes. '<' and '>' are single bytes that never occur inside a multi-byte
        // sequence, so overwriting bytes in place keeps the encoding valid.
        _rawbytes = _htmllower.getBytes("UTF8");
        _maxindex = _rawbytes.length - 1;
        _insidefilterdtag = false;
        // Every byte from a '<' through the next '>' becomes a space, while a '>' outside a tag is
        // kept. For example "a<b>c" becomes "a   c". A '<' with no closing '>' blanks everything
        // after it.
        for (_i = 0; _i <= _maxindex; _i++) {
            _b = _rawbytes[_i];
            if (_b == 60) {
                // "<" opens a tag
                _rawbytes[_i] = (byte) (32);
                _insidefilterdtag = true;
            } else if (_b == 62) {
                if (_insidefilterdtag) {
                    _rawbytes[_i] = (byte) (32);
                }
                _insidefilterdtag = false;
            } else if (_insidefilterdtag) {
                _rawbytes[_i] = (byte) (32);
            }
        }
        // Compacts in place: a space is dropped when the byte before it is also a space. Writes
        // never land ahead of the reading position, so that earlier byte still holds its blanked
        // value. "a   c" ends up as "a c".
        _writepos = 0;
        _maxindex = _rawbytes.length - 1;
        for (_i = 0; _i <= _maxindex; _i++) {
            if (_i > 0 && _rawbytes[_i] == 32 && _rawbytes[_i - 1] == 32) {
                continue;
            }
            _rawbytes[_writepos] = _rawbytes[_i];
            _writepos = _writepos + 1;
        }
        // Only the first _writepos bytes are decoded; the unused tail of the array is ignored.
        // trim removes the single space left by a leading or trailing tag.
        String _normalizedhtml = Common.BytesToString(_rawbytes, 0, _writepos, "UTF8");
        return _normalizedhtml.trim();
    }

    // Removes the given attribute including its value from a tag.
    public static String _removeattribute(BA _ba, String _tag, String _attr) throws Exception {
        // Only text starting with '<' is handled as a tag. Anything else, including empty text,
        // gives "".
        if (_tag.length() != 0 && !Common.Not(_tag.startsWith("<"))) {
            // The search runs on upper-case copies and the position found is applied to the
            // original tag. That works as long as upper-casing keeps the length, as it does for
            // ASCII.
            String _up = _tag.toUpperCase();
            String _upa = _attr.toUpperCase();
            // The name must follow a space, tab, LF or CR and be directly followed by '='. So
            // asking for "href" does not hit "data-href=", which has '-' before the name.
            int _s = _up.indexOf(" " + _upa + "=");
            if (_s == -1) {
                _s = _up.indexOf(BA.ObjectToString(Common.Chr(9)) + _upa + "=");
            }
            if (_s == -1) {
                _s = _up.indexOf(BA.ObjectToString(Common.Chr(10)) + _upa + "=");
            }
            if (_s == -1) {
                _s = _up.indexOf(BA.ObjectToString(Common.Chr(13)) + _upa + "=");
            }
            // Fallback: a case-insensitive regular-expression search (option 2) for the name
            // itself, found anywhere in the tag. Regex metacharacters in the name therefore take
            // effect.
            if (_s == -1) {
                Regex.MatcherWrapper _m = new Regex.MatcherWrapper();
                _m = Regex.Matcher2("" + _attr + "", 2, _tag);
                if (_m.Find()) {
                    _s = _m.GetStart(0);
                }
            }
            if (_s >= 0) {
                int _len = _tag.length();
                // _s points at the separator before the name, so _p starts right after the name,
                // at the '=' or at whitespace before it.
                int _p = _s + 1 + _attr.length();
                while (_p < _len && (_tag.charAt(_p) == BA.ObjectToChar(" ") || _tag.charAt(_p) == Common.Chr(9)
                        || _tag.charAt(_p) == Common.Chr(10) || _tag.charAt(_p) == Common.Chr(13))) {
                    _p++;
                }
                // If anything but '=' follows the name and its whitespace, the tag is returned
                // unchanged.
                if (_p < _len && _tag.charAt(_p) != BA.ObjectToChar("=")) {
                    return _tag;
                }
                _p++;
                while (_p < _len && (_tag.charAt(_p) == BA.ObjectToChar(" ") || _tag.charAt(_p) == Common.Chr(9)
                        || _tag.charAt(_p) == Common.Chr(10) || _tag.charAt(_p) == Common.Chr(13))) {
                    _p++;
                }
                // Holds the opening quote when the value is quoted. A quoted value runs to the
                // matching quote character, which is removed too; that is the +1 in the removal
                // length.
                char _q = BA.ObjectToChar("");
                if (_p < _len && (_tag.charAt(_p) == BA.ObjectToChar("\"") || _tag.charAt(_p) == BA.ObjectToChar("'"))) {
                    _q = _tag.charAt(_p);
                    _p++;
                }
                if (_q != BA.ObjectToChar("")) {
                    while (_p < _len && _tag.charAt(_p) != _q) {
                        _p++;
                    }
                } else {
                    // An unquoted value ends at a space, LF, CR, a quote, or a '>' not preceded by
                    // '?'.
                    while (_p < _len && _tag.charAt(_p) != BA.ObjectToChar(" ") && _tag.charAt(_p) != Common.Chr(10)
                            && _tag.charAt(_p) != Common.Chr(13) && _tag.charAt(_p) != BA.ObjectToChar("\"")
                            && _tag.charAt(_p) != BA.ObjectToChar("'") && (_p <= 0
                            || _tag.charAt(_p) != BA.ObjectToChar(">") || _tag.charAt(_p - 1) == BA.ObjectToChar("?"))) {
                        _p++;
                    }
                }
                // Removes from the separator through the end of the value. For '<a href="x"
                // id=1>', _s is 2 and the closing quote is at 10, so 9 characters go and '<a
                // id=1>' remains.
                return Translator._removerange(_ba, _tag, _s, _p - _s + (_q != BA.ObjectToChar("") ? 1 : 0));
            }
            // The attribute is absent, so the tag is returned unchanged.
            return _tag;
        }
        return "";
    }

    // Removes every occurrence of the given opening tag.
    public static String _removetag(BA _ba, String _html, String _tag) throws Exception {
        int _p1 = 0;
        int _p2 = 0;

        // Normalises the argument to '<' plus the name without a closing '>'. So "b", "<b" and
        // "<b>" all behave alike. Matching is a prefix test, so every tag whose text starts with
        // that prefix is removed as well, such as "<br" for "b". Closing tags start with "</" and
        // are not touched.
        if ((Translator._midstring(_ba, _tag, 0, 1)).equals("<") == false) {
            _tag = "<" + _tag;
        }
        if ((Translator._rightchars(_ba, _tag, 1)).equals(">")) {
            _tag = Translator._removerange(_ba, _tag, _tag.length() - 1, 1);
        }
        // The search ignores case. After each removal it starts again from the beginning of the
        // shortened text, so overlapping and adjacent tags are all caught.
        _p1 = _html.toLowerCase().indexOf(_tag.toLowerCase());
        while (_p1 >= 0) {
            _p2 = _html.indexOf(">", _p1 + 1);
            // a tag cut off by the end of the text is removed up to that end
            if (_p2 < 0) {
                _p2 = _html.length() - 1;
            }
            // Removes from '<' through '>' inclusive, which is _p2 - _p1 + 1 characters.
            _html = Translator._removerange(_ba, _html, _p1, _p2 - _p1 + 1);
            _p1 = _html.toLowerCase().indexOf(_tag.toLowerCase());
        }
        return _html;
    }

    /**
     * '&' is handled first, then '<', '>' and finally '"', which becomes "&quot;". Doing '&' first
     * keeps the '&' inserted by the later replacements from being processed again.
     */
    public static String _escapebasic(BA _ba, String _input) throws Exception {
        String _s = _input;
        if (_s.contains("&")) {
            _s = _s.replace("&", "");
        }
        if (_s.contains("<")) {
            _s = _s.replace("<", "");
        }
        if (_s.contains(">")) {
            _s = _s.replace(">", "");
        }
        if (_s.contains("\"")) {
            return _s.replace("\"", "&quot;");
        }
        return _s;
    }

    /**
     * Normalises malformed conditional-comment endings to "<![endif]-->" and removes the space in
     * "</ ". _stripscripts calls this first, so its byte scan sees comment ends and closing tags
     * in one standard spelling.
     */
    public static String _fixconditionalcomments(BA _ba, String _html) throws Exception {
        String _out = _html;
        // The contains checks only avoid needless work; Translator._replacetext does the actual
        // replacements.
        if (_out.contains("<[")) {
            _out = Translator._replacetext(_ba, _out, "<[endif]-->", "<![endif]-->");
            _out = Translator._replacetext(_ba, _out, "<[endif] -->", "<![endif]-->");
        }
        if (_out.contains("<![")) {
            _out = Translator._replacetext(_ba, _out, "<![endif] -->", "<![endif]-->");
        }
        if (_out.toLowerCase().contains("")) {
            _out = Translator._replacetext(_ba, _out, "", "");
        }
        // "</ div>" becomes "</div>", so closing-tag scanners that expect '/' directly before the
        // name find it.
        if (_out.contains("</ ")) {
            return Translator._replacetext(_ba, _out, "</ ", "</");
        }
        return _out;
    }

    // Returns the href of the page's <base> tag, or "" if there is none.
    public static String _getbasehref(BA _ba, String _html) throws Exception {
        // Takes the text that WildcardMatcher._extractmatch finds for "<base*>".
        String _tag = WildcardMatcher._extractmatch(_ba, _html, "<base*>");
        if (!_tag.equals("")) {
            String _href = _getattributetext(_ba, _tag, "href");
            if (!_href.equals("")) {
                // Backslashes are made forward slashes. An empty href or a bare "/" skips
                // normalisation; any other href goes through UrlHelper._normalizeurl and, when
                // UrlHelper._needsconversion says so, PunycodeUrlHelper._encodeurl.
                _href = _href.replace("\\", "/").trim();
                if (!_href.equals("") && !_href.equals("/")) {
                    _href = UrlHelper._normalizeurl(_ba, _href);
                    if (UrlHelper._needsconversion(_ba, _href)) {
                        return PunycodeUrlHelper._encodeurl(_ba, _href);
                    }
                }
            }
            // Returned as normalised when no conversion is needed, or untouched when it is empty
            // or "/".
            return _href;
        }
        return "";
    }

    /**
     * Scans each '<meta ...>' tag with a case-insensitive regex (option 2) and returns the first
     * charset it finds, upper-cased, with quotes, spaces and "CHARSET=" removed. '<meta
     * charset="utf-8">' yields "UTF-8", and a content value "text/html; charset=iso-8859-1" yields
     * "ISO-8859-1".
     */
    public static String _getmetacharset(BA _ba, String _html) throws Exception {
        Regex.MatcherWrapper _m = new Regex.MatcherWrapper();
        _m = Regex.Matcher2("<meta\\s[^>]+>", 2, _html);
        while (_m.Find()) {
            String _sub1 = _m.getMatch();
            Regex.MatcherWrapper _charsetmatch = new Regex.MatcherWrapper();
            // The value stops at whitespace, '/', ';', '>' or a parenthesis. Quotes are not stop
            // characters, so they are part of the match and are stripped afterwards.
            _charsetmatch = Regex.Matcher2("charset\\s*=\\s*[^(\\s/;>)]+", 2, _sub1);
            if (_charsetmatch.Find()) {
                return _normalizewhitespace(_ba, _charsetmatch.getMatch()).toUpperCase().replace("'", "")
                        .replace("\"", "").replace(" ", "").replace("CHARSET=", "");
            }
        }
        // Returns "" when no meta tag declares a charset; _decoderesponse then decodes as UTF-8.
        return "";
    }

    public static String _getxmlencoding(BA _ba, String _raw) throws Exception {
        // Looks only at the 200 characters starting at the first "encoding", case-insensitively. A
        // match at position 0 is treated as absent, because a real prolog starts with "<?xml".
        int _idx = _raw.toLowerCase().indexOf("encoding");
        if (_idx > 0) {
            // The value also stops at '?', so '<?xml version="1.0" encoding="windows-1252"?>'
            // yields "WINDOWS-1252".
            String _sub1 = RegexTools._getfirstmatch(_ba, Translator._midstring(_ba, _raw, _idx, 200),
                    "encoding\\s*=\\s*[^(\\s/;\\?>)]+");
            if (_sub1.length() > 0) {
                return _normalizewhitespace(_ba, _sub1).toUpperCase().replace("'", "").replace("\"", "")
                        .replace(" ", "").replace("ENCODING=", "");
            }
        }
        return "";
    }

    /**
     * RSS is tested before Atom, and HTML is the default. _decoderesponse uses the result to
     * choose between the XML prolog and meta tags as the charset source.
     */
    public static int _detectcontenttype(BA _ba, String _url, String _html) throws Exception {
        String _lowhtml = _html.toLowerCase();
        if (_isrssfeed(_ba, _url, _lowhtml)) {
            return AppSettings.ContentRSS;
        }
        if (_isatomfeed(_ba, _lowhtml)) {
            return AppSettings.ContentAtom;
        }
        return AppSettings.ContentHTML;
    }

    public static String _extracttitle(BA _ba, String _html) throws Exception {
        // Takes the "<title...</title>" match and strips its outer tag. Any tags left inside are
        // blanked, runs of spaces are collapsed, and escaped text is turned back into characters.
        String _t = WildcardMatcher._extractmatch(_ba, _html, "<title*</title>");
        return Translator._unescapetext(_ba,
                Translator._collapsespaces(_ba, _htmltotext(_ba, Translator._stripoutertag(_ba, _t))));
    }

    /**
     * Applies the same offset as _scalefontsizes to a single pixel value: 14 with offset -2 gives
     * 12.
     */
    public static int _scalesize(BA _ba, int _px) throws Exception {
        return _px + AppSettings.nFontSizeWebsite;
    }

    // Returns the value of the given attribute of a tag, or "" if it is missing or empty.
    public static String _getattributetext(BA _ba, String _tag, String _attr) throws Exception {
        // Follows the same search as _removeattribute: only text starting with '<' counts, and the
        // name must follow whitespace and be directly followed by '=', with a regex fallback.
        if (_tag.length() != 0 && !Common.Not(_tag.startsWith("<"))) {
            String _up = _tag.toUpperCase();
            String _upa = _attr.toUpperCase();
            int _s = _up.indexOf(" " + _upa + "=");
            if (_s == -1) {
                _s = _up.indexOf(BA.ObjectToString(Common.Chr(9)) + _upa + "=");
            }
            if (_s == -1) {
                _s = _up.indexOf(BA.ObjectToString(Common.Chr(10)) + _upa + "=");
            }
            if (_s == -1) {
                _s = _up.indexOf(BA.ObjectToString(Common.Chr(13)) + _upa + "=");
            }
            if (_s == -1) {
                Regex.MatcherWrapper _m = new Regex.MatcherWrapper();
                _m = Regex.Matcher2("" + _attr + "", 2, _tag);
                if (_m.Find()) {
                    _s = _m.GetStart(0);
                }
            }
            if (_s >= 0) {
                // Moves _s from the separator to the first character of the name, so _p lands
                // right after the name.
                _s++;
                int _len = _tag.length();
                int _p = _s + _attr.length();
                while (_p < _len && (_tag.charAt(_p) == BA.ObjectToChar(" ") || _tag.charAt(_p) == Common.Chr(9)
                        || _tag.charAt(_p) == Common.Chr(10) || _tag.charAt(_p) == Common.Chr(13))) {
                    _p++;
                }
                // Returns "" instead of a wrong value when the name is followed by something other
                // than '='.
                if (_p < _len && _tag.charAt(_p) != BA.ObjectToChar("=")) {
                    return "";
                }
                _p++;
                while (_p < _len && (_tag.charAt(_p) == BA.ObjectToChar(" ") || _tag.charAt(_p) == Common.Chr(9)
                        || _tag.charAt(_p) == Common.Chr(10) || _tag.charAt(_p) == Common.Chr(13))) {
                    _p++;
                }
                char _q = BA.ObjectToChar("");
                if (_p < _len && (_tag.charAt(_p) == BA.ObjectToChar("\"") || _tag.charAt(_p) == BA.ObjectToChar("'"))) {
                    _q = _tag.charAt(_p);
                    _p++;
                }
                // The value begins after the opening quote. For '<a href="x.html">', _start is 9
                // and the closing quote is at 15, so "x.html" is returned. An empty quoted value
                // gives "".
                int _start = _p;
                if (_q != BA.ObjectToChar("")) {
                    while (_p < _len && _tag.charAt(_p) != _q) {
                        _p++;
                    }
                    if (_p > _start) {
                        return _tag.substring(_start, _p);
                    }
                } else {
                    // An unquoted value ends at a space, LF, CR, a quote, or a '>' not preceded by
                    // '?'. So "<img src=a.png>" gives "a.png".
                    while (_p < _len && _tag.charAt(_p) != BA.ObjectToChar(" ") && _tag.charAt(_p) != Common.Chr(10)
                            && _tag.charAt(_p) != Common.Chr(13) && _tag.charAt(_p) != BA.ObjectToChar("\"")
                            && _tag.charAt(_p) != BA.ObjectToChar("'") && (_p <= 0
                            || _tag.charAt(_p) != BA.ObjectToChar(">") || _tag.charAt(_p - 1) == BA.ObjectToChar("?"))) {
                        _p++;
                    }
                    if (_p > _start) {
                        return _tag.substring(_start, _p);
                    }
                }
            }
        }
        return "";
    }

    /**
     * Reads the body as ASCII through httpjob._getstring2. A failure is only recorded as the last
     * exception and yields "".
     */
    public static String _readasciiresponse(BA _ba, httpjob _responsejob) throws Exception {
        String _data;
        try {
            _data = _responsejob._getstring2("ASCII");
        } catch (Exception e) {
            (_ba.processBA != null ? _ba.processBA : _ba).setLastException(e);
            _data = "";
        }
        // Deletes every bomChar, which needs _process_globals to have set that field to U+FEFF.
        return _data.contains(BA.ObjectToString(bomChar)) ? _data.replace(BA.ObjectToString(bomChar), "") : _data;
    }

    // Reads the response, detects its charset and returns the page text with a UTF-8 meta charset.
    public static String _decoderesponse(BA _ba, httpjob _responsejob, String _urlused) throws Exception {
        String _responsetext;
        String _charset;
        try {
            // The raw bytes are read once to measure the size and to look for a charset
            // declaration. The final text is requested again from _getstring2 with the chosen
            // charset.
            byte[] _responsedata = Bit.InputStreamToBytes(_responsejob._getinputstream().getObject());
            int _sizeinbytes = _responsedata.length;
            // Declarations and markup are ASCII, so an ASCII view is enough to find them whatever
            // the real encoding is.
            _responsetext = Common.BytesToString(_responsedata, 0, _responsedata.length, "ASCII");
            // Over the limit, the page text is replaced by sizeLimitMessage plus the byte count.
            // With maxSizeMb at 2, a 2,500,000-byte body returns the message followed by
            // "2500000".
            if (_sizeinbytes > maxSizeMb * 1000000) {
                return sizeLimitMessage + BA.NumberToString(_sizeinbytes);
            }
            // RSS and Atom feeds take their charset from the XML prolog, and anything else from
            // meta tags.
            int _contenttype = _detectcontenttype(_ba, _urlused, _responsetext);
            if (_contenttype == AppSettings.ContentRSS) {
                _charset = _getxmlencoding(_ba, _responsetext);
            } else if (_contenttype == AppSettings.ContentAtom) {
                _charset = _getxmlencoding(_ba, _responsetext);
            } else {
                _charset = _getmetacharset(_ba, _responsetext);
            }
        } catch (Exception e) {
            (_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
            // Any failure while reading or sniffing leaves both the charset and the ASCII text
            // empty, so UTF-8 decoding is tried next.
            _charset = "";
            _responsetext = "";
        }
        String _decodedtext;
        if (_charset.equals("")) {
            try {
                // After decoding, the text is a Java string, so meta tags declaring the charset
                // are rewritten to UTF-8 to stay consistent with how the text is stored.
                _decodedtext = _replacemetacharset(_ba, _responsejob._getstring2("UTF8"), "UTF-8");
            } catch (Exception e) {
                (_ba.processBA != null ? _ba.processBA : _ba).setLastException(e);
                _decodedtext = "";
            }
        } else {
            try {
                // A charset name that _getstring2 cannot use makes it fail. The result is then "",
                // and the check below keeps the ASCII text instead.
                _decodedtext = _replacemetacharset(_ba, _responsejob._getstring2(_charset), "UTF-8");
            } catch (Exception e) {
                (_ba.processBA != null ? _ba.processBA : _ba).setLastException(e);
                _decodedtext = "";
            }
        }
        // fall back to the ASCII text if decoding gave nothing
        if (_decodedtext.length() != 0 || _responsetext.length() <= 0) {
            _responsetext = _decodedtext;
        }
        // Deletes every bomChar from the chosen text, whichever decoding path produced it.
        return _responsetext.contains(BA.ObjectToString(bomChar))
                ? _responsetext.replace(BA.ObjectToString(bomChar), "") : _responsetext;
    }

    /**
     * Puts a '<BASE HREF="..."\>' tag for _baseurl into the page so relative links resolve against
     * it. An existing base tag that has an href is removed first, so the page ends up with only
     * the inserted one.
     */
    public static String _insertbasetag(BA _ba, String _html, String _baseurl) throws Exception {
        String _pageurl = "";
        int _insertpos = 0;

        _pageurl = _getbasehref(_ba, _html);
        if ((_pageurl).equals("") == false) {
            _html = _removebasetag(_ba, _html);
        }
        // Prefers the spot right after the '>' of the "<head" tag, searching case-insensitively.
        // For "<html><head><title>" the insert position is 12, giving '<html><head><BASE
        // HREF="u">' followed by a newline and "<title>".
        _insertpos = _html.toLowerCase().indexOf("<head");
        if (_insertpos >= 0) {
            while (_insertpos < _html.length() && _html.charAt(_insertpos) != BA.ObjectToChar(">")) {
                _insertpos = _insertpos + 1;
            }
            _insertpos = _insertpos + 1;
            // If that spot is at or past the last character, the position becomes 0 and the tag
            // goes at the very start of the text.
            if (_insertpos >= _html.length() - 1) {
                _insertpos = 0;
            }
        }
        // Without a "<head", the tag goes before "</head", and failing that before "<body".
        if (_insertpos < 0) {
            _insertpos = _html.toLowerCase().indexOf("</head");
        }
        if (_insertpos < 0) {
            _insertpos = _html.toLowerCase().indexOf("<body");
        }
        // When none of these is found, the html comes back without a base tag.
        if (_insertpos >= 0) {
            return _html.substring(0, _insertpos) + "<BASE HREF=\"" + _baseurl + "\">\n" + _html.substring(_insertpos);
        }
        return _html;
    }

    // Replaces the page's first style block with the app's stylesheet.
    public static String insertStyle(BA _ba, String _html) throws Exception {
        // Works only when a "<head" exists; otherwise the html is returned unchanged.
        int _insertpos = _html.toLowerCase().indexOf("<head");
        if (_insertpos >= 0) {
            // WildcardMatcher._removefirstmatch removes only the first "<style...</style>" block.
            // The position of "<head" was taken before this removal, which holds as long as that
            // block lies after "<head".
            if (_html.contains("</style>")) {
                _html = WildcardMatcher._removefirstmatch(_ba, _html, "<style*</style>");
            }
            // Reads the stylesheet from the asset wswpage.css on every call and scales it only
            // when the font offset is non-zero.
            String _wsw_css = Translator._readfile(_ba, File.getDirAssets(), "wswpage.css");
            String _cssstring = AppSettings.nFontSizeWebsite != 0 ? _scalefontsizes(_ba, _wsw_css) : _wsw_css;
            // The style element is placed directly before "<head".
            return _html.substring(0, _insertpos) + "<style type=\"text/css\">" + _cssstring + "</style>"
                    + _html.substring(_insertpos);
        }
        return _html;
    }

    // Sets an attribute on a tag, replacing an existing one; a self-closing tag stays self-closing.
    public static String _setproperty(BA _ba, String _tag, String _attr, String _val) throws Exception {
        // Removes any existing attribute of that name first, so the new value appears only once.
        String _t = _removeattribute(_ba, _tag, _attr);
        String _ending = "/>";
        // A self-closing tag keeps its "/>": the text is cut at the "/>" and the attribute goes in
        // before it. '<img src="a"/>' with alt="b" gives '<img src="a" alt="b"/>'. Anything after
        // the first '>' or "/>" is dropped.
        int _p = _t.indexOf("/>");
        if (_p >= 0) {
            _t = _t.replace("/>", ">");
        } else {
            _p = _t.indexOf(">");
            _ending = ">";
        }
        // With no '>' at all, including the "" that _removeattribute returns for non-tags, the
        // text comes back as it is.
        return _p >= 0 ? _t.substring(0, _p) + " " + _attr + "=\"" + _val + "\"" + _ending : _t;
    }

    public static boolean _isatomfeed(BA _ba, String _html) throws Exception {
        String _t = _html.toLowerCase();
        // Counts as Atom when the text has an XML declaration, a "<feed" element and the word
        // "atom" anywhere, for example in a namespace.
        return _t.contains("<?xml") && _t.contains("<feed") && _t.contains("atom");
    }

    public static boolean _isrssfeed(BA _ba, String _url, String _html) throws Exception {
        String _low = _html.toLowerCase();
        // When the guard pattern is present, four replacements turn escaped markup into "<" and
        // "</", so a feed displayed as escaped text can pass the tag tests below.
        String _normalized = _containstext(_ba, _low, "")
                ? _low.replace("", "<").replace("", "</").replace("", "<").replace("", "</") : _low;
        String _lower = _url.toLowerCase();
        String _content = _normalized.toLowerCase();
        boolean _looks;
        // First test: one of two markers, "<channel" and a third marker must all be present.
        if (!_content.contains("") && !_content.contains("") || !_content.contains("<channel")
                || !_content.contains("")) {
            _looks = false;
        } else {
            _looks = true;
        }
        if (Common.Not(_looks)) {
            // Second test: an XML declaration with "version", "<channel" and "<item" is enough,
            // even without the markers.
            if (_content.contains("<?xml") && _content.contains("version") && _content.contains("<channel")
                    && _content.contains("<item")) {
                _looks = true;
            } else {
                _looks = false;
            }
        }
        // Only when both tests fail and the lowercased URL ends in one of the listed suffixes or
        // ".xml" is a looser third test made. _endswithtext keeps an empty suffix from matching
        // every URL.
        if (Common.Not(_looks) && (_endswithtext(_ba, _lower, "") || _endswithtext(_ba, _lower, "") || _lower.endsWith(".xml"))) {
            boolean _hasmarker;
            if (!_containstext(_ba, _content, "") && !_containstext(_ba, _content, "")) {
                _hasmarker = false;
            } else {
                _hasmarker = true;
            }
            // The feed may be wrapped in an HTML page, for example as a source view. Tags are
            // blanked and basic escapes undone, then the visible text is checked for "<?xml" or
            // "<!doctype rss", a marker and "<channel".
            if (Common.Not(_hasmarker) && _content.contains("<html")) {
                // feed shown as an HTML page: check its visible text
                String _plain = _unescapebasic(_ba, _htmltotext(_ba, _content));
                return (_plain.contains("<?xml") || _plain.contains("<!doctype rss"))
                        && (_plain.contains("") || _plain.contains("")) && _plain.contains("<channel");
            }
            return _hasmarker;
        }
        return _looks;
    }

    // Turns tabs and line breaks into spaces, collapses spaces, trims and lowercases.
    public static String _normalizelower(BA _ba, String _s) throws Exception {
        // The no-break space (160) becomes a plain space before encoding. Tab, LF and CR are
        // single bytes in UTF-8, so they can be replaced in place.
        byte[] _b = _s.replace(BA.ObjectToString(Common.Chr(160)), " ").getBytes("UTF8");
        int _last = _b.length - 1;
        for (int _i = 0; _i <= _last; _i++) {
            byte _c = _b[_i];
            if (_c == 9 || _c == 10 || _c == 13) {
                _b[_i] = 32;
            }
        }
        int _write = 0;
        // Keeps a byte unless it and the byte before it are both spaces. Writes never pass the
        // reader, so that byte still holds its earlier value. "A \t B" becomes "a b" after
        // trimming and lowercasing.
        for (int _read = 0; _read <= _last; _read++) {
            if (_read <= 0 || _b[_read - 1] != 32 || _b[_read] != 32) {
                _b[_write] = _b[_read];
                _write++;
            }
        }
        return Common.BytesToString(_b, 0, _write, "UTF8").trim().toLowerCase();
    }

    public static String _normalizewhitespace(BA _ba, String _s) throws Exception {
        // Same whitespace handling as _normalizelower, but case is kept and
        // Translator._collapsespaces does the collapsing. Charset and encoding values pass through
        // here before they are upper-cased.
        String _out = _s.replace(BA.ObjectToString(Common.Chr(160)), " ")
                .replace(BA.ObjectToString(Common.Chr(10)), " ")
                .replace(BA.ObjectToString(Common.Chr(13)), " ")
                .replace(BA.ObjectToString(Common.Chr(9)), " ");
        return Translator._collapsespaces(_ba, _out).trim();
    }

    /**
     * Fills the static strings from main.decodeString and sets the size limit and the BOM
     * character. It must run before _wrapplaintext, _readasciiresponse and _decoderesponse rely on
     * those fields. The order here matters: wrapperHeadPart and wrapperHeadExtra are set before
     * wrapperStart copies them.
     */
    public static String _process_globals() throws Exception {
        wrapperHeadPart = main.decodeString(new byte[]{}, 61809);
        wrapperHeadExtra = main.decodeString(new byte[]{}, 877430);
        wrapperStart = main.decodeString(new byte[]{}, 983173) + wrapperHeadPart + wrapperHeadExtra
                + main.decodeString(new byte[]{}, 635192);
        wrapperEnd = main.decodeString(new byte[]{}, 252214);
        pageMarkup1 = main.decodeString(new byte[]{}, 127402);
        pageMarkup2 = main.decodeString(new byte[]{}, 636743);
        pageMarkup3 = main.decodeString(new byte[]{}, 765468);
        pageMarkup4 = main.decodeString(new byte[]{}, 848522);
        pageMarkup5 = main.decodeString(new byte[]{}, 528606);
        pageMarkup6 = main.decodeString(new byte[]{}, 557379);
        pageMarkup7 = main.decodeString(new byte[]{}, 172287);
        // 2 means bodies of up to 2,000,000 bytes are decoded by _decoderesponse.
        maxSizeMb = 2;
        sizeLimitMessage = main.decodeString(new byte[]{}, 166411);
        // U+FEFF, the Unicode byte order mark, which the response readers delete.
        bomChar = Common.Chr(65279);
        // The aliases take the values current at this moment. A later reassignment of wrapperStart
        // or wrapperEnd does not carry over to them.
        WrapperStart = wrapperStart;
        WrapperEnd = wrapperEnd;
        return "";
    }

    public static String _removebasetag(BA _ba, String _html) throws Exception {
        String _tag = WildcardMatcher._extractmatch(_ba, _html, "<base*>");
        // The base tag is removed only when it has a non-empty href. String.replace removes every
        // identical copy of that tag text.
        if ((_tag).equals("") == false && (_getattributetext(_ba, _tag, "href")).equals("") == false) {
            return _html.replace(_tag, "");
        }
        return _html;
    }

    // Removes script and noscript blocks and conditional comments; byte 8 marks removed bytes.
    public static String _stripscripts(BA _ba, String _html) throws Exception {
        // Conditional comments are normalised first. Bytes to drop are overwritten with 8 during
        // the scan and removed in the final pass, so positions stay valid while scanning. A byte 8
        // already in the input is dropped as well.
        byte[] _b = _fixconditionalcomments(_ba, _html).getBytes("UTF8");
        int _length = _b.length;
        int _i = 0;
        boolean _insidescript = false;
        int _scriptstart = 0;
        boolean _insidenoscript = false;
        int _noscriptstart = 0;
        // Each round handles the byte at _i, then steps one byte on.
        while (true) {
            String _tagname = "";
            if (_i >= _length) {
                break;
            }
            // skip comments, blanking conditional ones
            while (Common.Not(false)) {
                // Comment skipping needs "<!" followed by "--" or "["; anything else ends it.
                if (_i + 3 >= _length || _b[_i] != Common.Asc(BA.ObjectToChar("<"))) {
                    break;
                }
                if (_b[_i + 1] != Common.Asc(BA.ObjectToChar("!"))) {
                    break;
                }
                if ((_b[_i + 2] != Common.Asc(BA.ObjectToChar("-")) || _b[_i + 3] != Common.Asc(BA.ObjectToChar("-")))
                        && _b[_i + 2] != Common.Asc(BA.ObjectToChar("["))) {
                    break;
                }
                // Text starting "<!--[" or "<![" is left for the tag scan below instead of being
                // skipped here.
                if (_i + 4 < _length && (_b[_i + 4] == Common.Asc(BA.ObjectToChar("["))
                        || _b[_i + 2] == Common.Asc(BA.ObjectToChar("[")))) {
                    break;
                }
                int _nextpos = _i + 1;
                int _pos = _nextpos;
                // Searches forward for the closing "-->".
                while (_pos < _length) {
                    int _closepos = _pos + 2;
                    if (_closepos >= _length || _b[_pos] != Common.Asc(BA.ObjectToChar("-"))
                            || _b[_pos + 1] != Common.Asc(BA.ObjectToChar("-"))
                            || _b[_closepos] != Common.Asc(BA.ObjectToChar(">"))) {
                        _pos++;
                        continue;
                    }
                    String _commentcheck = Common.BytesToString(_b, _i, _closepos - _i + 1, "UTF-8").toLowerCase();
                    // A comment that contains "<![endif]-->" and passes the start test is
                    // overwritten with 8 from its '<' through its '>'.
                    if (_commentcheck.contains("<![endif]-->") && _commentcheck.startsWith("")) {
                        for (int _j = _i; _j <= _closepos; _j++) {
                            _b[_j] = 8;
                        }
                    }
                    // Continues right after "-->" and checks whether another comment follows.
                    _nextpos = _pos + 3;
                    _pos = _closepos;
                    break;
                }
                // An unclosed comment stops the skipping; the rest is scanned as ordinary text.
                if (_pos > _length - 1) {
                    break;
                }
                _i = _nextpos;
            }
            // Inside a script, a "/>" ends it only if the nearest earlier '<' starts "<script",
            // meaning a self-closing script tag. Everything from the script start through the '/'
            // is then blanked.
            if (_insidescript && _i < _length && _i > 0 && _b[_i - 1] == Common.Asc(BA.ObjectToChar("/"))
                    && _b[_i] == Common.Asc(BA.ObjectToChar(">"))) {
                int _closestart = _i;
                while (_closestart >= 0 && _b[_closestart] != Common.Asc(BA.ObjectToChar("<"))
                        && _b[_closestart] != Common.Asc(BA.ObjectToChar(">"))) {
                    _closestart--;
                }
                if (_closestart >= 0 && _b[_closestart] == Common.Asc(BA.ObjectToChar("<"))
                        && Common.BytesToString(_b, _closestart, 7, "ASCII").toLowerCase().equals("<script")) {
                    for (; _scriptstart < _i; _scriptstart++) {
                        _b[_scriptstart] = 8;
                    }
                    _insidescript = false;
                }
            }
            // At a '<', whitespace is skipped, then an optional '/' with whitespace after it, so
            // "< / script" is still read as a closing tag.
            if (_i < _length && _b[_i] == Common.Asc(BA.ObjectToChar("<"))) {
                int _k = _i + 1;
                while (_k < _length && (_b[_k] == Common.Asc(BA.ObjectToChar(" ")) || _b[_k] == 9 || _b[_k] == 10
                        || _b[_k] == 13)) {
                    _k++;
                }
                boolean _isclosingtag = false;
                if (_k < _length && _b[_k] == Common.Asc(BA.ObjectToChar("/"))) {
                    while (++_k < _length) {
                        if (_b[_k] == Common.Asc(BA.ObjectToChar(" "))) {
                            continue;
                        }
                        byte _c = _b[_k];
                        if (_c != 9 && _c != 10 && _c != 13) {
                            break;
                        }
                    }
                    _isclosingtag = true;
                }
                boolean _isspecial = false;
                // The name is read only when its first character is one of four fixed characters.
                // Letters, '!' and '-' are collected.
                if (_k < _length && (_b[_k] == Common.Asc(BA.ObjectToChar(""))
                        || _b[_k] == Common.Asc(BA.ObjectToChar(""))
                        || _b[_k] == Common.Asc(BA.ObjectToChar(""))
                        || _b[_k] == Common.Asc(BA.ObjectToChar("")))) {
                    for (; _k < _length && "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ!--"
                            .contains(BA.ObjectToString(Common.Chr(_b[_k]))); _k++) {
                        _tagname = _tagname + BA.ObjectToString(Common.Chr(_b[_k]));
                    }
                    String _lowername = _tagname.toLowerCase();
                    if (_lowername.equals("script")) {
                        _isspecial = true;
                        // A closing script tag with a script open blanks from the script start to
                        // the closing '>' inclusive. Without an open script, the scan just jumps
                        // past the name.
                        if (_isclosingtag) {
                            if (_insidescript) {
                                for (; _scriptstart < _k; _scriptstart++) {
                                    _b[_scriptstart] = 8;
                                }
                                for (_i = _k; _i < _length; _i++) {
                                    if (_b[_i] == Common.Asc(BA.ObjectToChar(">"))) {
                                        _b[_i] = 8;
                                        break;
                                    }
                                    _b[_i] = 8;
                                }
                                _insidescript = false;
                            } else {
                                _i = _k;
                            }
                        } else {
                            // A second opening script tag keeps the first start position, so the
                            // whole nested stretch goes at the first closing tag.
                            if (Common.Not(_insidescript)) {
                                _scriptstart = _i;
                            }
                            _i = _k;
                            _insidescript = true;
                        }
                        // Any script tag ends a pending noscript block without blanking it.
                        _insidenoscript = false;
                    } else if (_lowername.equals("noscript")) {
                        _isspecial = true;
                        // An opening noscript records its start; a matching closing tag blanks
                        // from there through its '>'. A closing tag with nothing open is only
                        // skipped.
                        if (_isclosingtag == false) {
                            _noscriptstart = _i;
                            _i = _k;
                            _insidescript = false;
                            _insidenoscript = true;
                        } else if (_insidenoscript == false) {
                            _i = _k;
                            _insidescript = false;
                        } else {
                            for (; _noscriptstart < _k; _noscriptstart++) {
                                _b[_noscriptstart] = 8;
                            }
                            for (_i = _k; _i < _length; _i++) {
                                if (_b[_i] == Common.Asc(BA.ObjectToChar(">"))) {
                                    _b[_i] = 8;
                                    break;
                                }
                                _b[_i] = 8;
                            }
                            _insidescript = false;
                            _insidenoscript = false;
                        }
                    } else {
                        _lowername.equals("style");
                    }
                }
                // For any other tag the scan jumps past the name; for script and noscript _i has
                // already been moved.
                if (!_isspecial) {
                    _i = _k;
                }
            }
            // Steps over the current byte, such as the last '>' blanked or the first byte after a
            // name.
            _i++;
        }
        int _maxIndex = _b.length - 1;
        int _writePos = 0;
        // Final pass that drops every byte equal to 8.
        for (int _ii = 0; _ii <= _maxIndex; _ii++) {
            byte _bb = _b[_ii];
            if (_bb != 8) {
                _b[_writePos] = _bb;
                _writePos = _writePos + 1;
            }
        }
        // A result of fewer than two bytes is returned as "".
        if (_writePos > 1) {
            return Common.BytesToString(_b, 0, _writePos, "UTF8");
        }
        return "";
    }

    // Replaces every meta tag that declares a charset with a UTF-8 meta charset tag.
    public static String _replacemetacharset(BA _ba, String _html, String _newcharset) throws Exception {
        Regex.MatcherWrapper _m = new Regex.MatcherWrapper();
        // Meta tags are matched case-insensitively (option 2), with offsets taken from the text as
        // it was when matching started.
        _m = Regex.Matcher2("<meta\\s[^>]+>", 2, _html);
        // the matcher's offsets are in the original text; _shift carries them into the replaced one
        int _shift = 0;
        while (_m.Find()) {
            String _sub1 = _m.getMatch();
            Regex.MatcherWrapper _charsetmatch = new Regex.MatcherWrapper();
            // Only meta tags containing "charset=" with any spacing or case are replaced. That
            // includes http-equiv tags whose content value carries the charset.
            _charsetmatch = Regex.Matcher2("charset\\s*=", 2, _sub1);
            if (_charsetmatch.Find()) {
                String _before = Translator._midstring(_ba, _html, 0, _m.GetStart(0) + _shift);
                int _endpos = _m.GetEnd(0) + _shift;
                // The new tag is 22 characters long. Replacing a 40-character tag moves every
                // later offset by -18, and _shift accumulates these changes.
                _html = _before + "<meta charset=\"UTF-8\">"
                        + Translator._midstring(_ba, _html, _endpos, Translator._maxlength(_ba));
                _shift = _shift + "<meta charset=\"UTF-8\">".length() - _sub1.length();
            }
        }
        return _html;
    }

    // Maps Windows-1252 code points to their Unicode characters.
    public static int _mapwindows1252(BA _ba, int _cp) throws Exception {
        // Only the code points listed, all between 0x82 and 0x9F, are remapped: 0x92 becomes
        // U+2019 and 0x99 becomes U+2122. Values not listed, and everything outside this range,
        // are returned unchanged.
        switch (_cp) {
            case 0x82:
                return 0x201a;
            case 0x83:
                return 0x0192;
            case 0x84:
                return 0x201e;
            case 0x85:
                return 0x2026;
            case 0x86:
                return 0x2020;
            case 0x87:
                return 0x2021;
            case 0x88:
                return 0x02c6;
            case 0x89:
                return 0x2030;
            case 0x8a:
                return 0x0160;
            case 0x8b:
                return 0x2039;
            case 0x8c:
                return 0x0152;
            case 0x91:
                return 0x2018;
            case 0x92:
                return 0x2019;
            case 0x93:
                return 0x201c;
            case 0x94:
                return 0x201d;
            case 0x95:
                return 0x2022;
            case 0x96:
                return 0x2013;
            case 0x97:
                return 0x2014;
            case 0x98:
                return 0x02dc;
            case 0x99:
                return 0x2122;
            case 0x9a:
                return 0x0161;
            case 0x9b:
                return 0x203a;
            case 0x9c:
                return 0x0153;
            case 0x9f:
                return 0x0178;
            default:
                return _cp;
        }
    }

    // other names the callers use
    public static String WrapperStart = "";
    /**
     * Filled by _process_globals together with WrapperStart.
     */
    public static String WrapperEnd = "";
    // link texts of the jumps to the previous and the next change (HtmlDocument._applychangemarkers)
    public static String _navprevprefix = "&uarr;";
    /**
     * Both prefixes are HTML entity text, so they show as arrows only when written into markup
     * without escaping.
     */
    public static String _navnextprefix = "&darr;";

    /**
     * Both this and _getproperty return exactly what _getattributetext returns for the same tag
     * and name.
     */
    public static String _getattribute(BA _ba, String _tag, String _attr) throws Exception {
        return _getattributetext(_ba, _tag, _attr);
    }

    public static String _getproperty(BA _ba, String _tag, String _attr) throws Exception {
        return _getattributetext(_ba, _tag, _attr);
    }

    /**
     * Passes both flags straight to _decodeentities.
     */
    public static String cleanMarkup(BA _ba, String _htmltext, boolean _converttonbspasspace,
            boolean _converttoquotes) throws Exception {
        return _decodeentities(_ba, _htmltext, _converttonbspasspace, _converttoquotes);
    }

    /**
     * These wrappers pass their arguments unchanged to the matching underscore methods.
     */
    public static String htmlToText(BA _ba, String _html) throws Exception {
        return _htmltotext(_ba, _html);
    }

    public static String unescapeBasic(BA _ba, String _input) throws Exception {
        return _unescapebasic(_ba, _input);
    }

    public static String normalizeLower(BA _ba, String _s) throws Exception {
        return _normalizelower(_ba, _s);
    }

    // a feed description goes to HtmlDocument as it is
    public static String _htmltoxml(BA _ba, String _html) throws Exception {
        return _html;
    }

    // tests on texts that may have been emptied: an empty text is never found (so String.replace("", x)
    // never runs and an empty suffix does not match every URL)
    public static boolean _containstext(BA _ba, String _s, String _find) throws Exception {
        return _find.length() > 0 && _s.contains(_find);
    }

    /**
     * Counterpart of _containstext for suffixes. _isrssfeed uses it on the lowercased URL.
     */
    public static boolean _endswithtext(BA _ba, String _s, String _suffix) throws Exception {
        return _suffix.length() > 0 && _s.endsWith(_suffix);
    }
}
