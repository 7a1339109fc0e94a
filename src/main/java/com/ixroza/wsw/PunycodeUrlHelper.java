/*
 * Converts the host part of a URL to its ASCII Punycode form so that internationalized domain
 * names can be requested. _encodeurl splits the URL with UrlHelper._parseurl and passes the
 * port-less domain to encodeDomain, which cuts it at each dot and encodes every label through
 * encodeLabel. encodeLabel writes variable-length base-36 digits with digitToChar and re-tunes its
 * bias after every encoded character through decodeDelta. All of them read the static Punycode
 * parameters, which _process_globals must set before any encoding call.
 */
package com.ixroza.wsw;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;

import b4a.example.dateutils;

public class PunycodeUrlHelper {
    private static PunycodeUrlHelper mostCurrent = new PunycodeUrlHelper();
    /**
     * These parameters are plain statics that hold 0 until _process_globals runs; with zeros,
     * decodeDelta would divide by damp and base - tMin of 0.
     */
    public static int damp;
    public static int initialN;
    public static int initialBias;
    public static int maxCodePoint;
    public static int base;
    public static int skew;
    public static int tMax;
    public static int tMin;

    public Common __c = null;
    public dateutils dateUtils = null;
    public main mainModule = null;
    public AppSettings appSettings = null;
    public ScreenPart02 screenPart02 = null;
    public CloudSettingsActivity cloudSettingsActivity = null;
    public ScreenPart04 screenPart04 = null;
    public ItemListActivity itemListActivity = null;
    public ScreenPart06 screenPart06 = null;
    public ScreenPart07 screenPart07 = null;
    public ScreenPart08 screenPart08 = null;
    public DropboxConnectActivity dropboxConnectActivity = null;
    public DropboxSuccessActivity dropboxSuccessActivity = null;
    public ScreenPart11 screenPart11 = null;
    public ErrorLogActivity errorLogActivity = null;
    public AddUrlActivity addUrlActivity = null;
    public MenuPage menuPage = null;
    public FavBrowserActivity favBrowserActivity = null;
    public AlarmScheduler alarmScheduler = null;
    public AuthHelper authHelper = null;
    public DateFormatter dateFormatter = null;
    public CookieJar cookieJar = null;
    public FilterEditActivity filterEditActivity = null;
    public CartPage cartPage = null;
    public SourceViewActivity sourceViewActivity = null;
    public ContextMenuHelper contextMenuHelper = null;
    public KeywordsActivity keywordsActivity = null;
    public LoginBrowserActivity loginBrowserActivity = null;
    public MessageListActivity messageListActivity = null;
    public ClockHelper clockHelper = null;
    public AudioPage audioPage = null;
    public UrlLauncher urlLauncher = null;
    public BackupManager backupManager = null;
    public BackupActivity backupActivity = null;
    public DialogWebViewActivity dialogWebViewActivity = null;
    public WebBrowserActivity webBrowserActivity = null;
    public Module34 module34 = null;
    public ExportPage exportPage = null;
    public ErrorLogActivity2 errorLogActivity2 = null;
    public HtmlUtils htmlUtils = null;
    public Translator codec = null;
    public Module33 moduleHub = null;
    public starter starterModule = null;
    public BackupManager2 backupManager2 = null;
    public AlarmScheduler2 alarmScheduler2 = null;
    public AutoWatchReceiver autoWatchReceiver = null;
    public BackupModule backupModule = null;
    public BackupService backupService = null;
    public ubootreceiver ubootReceiver = null;
    public AccountSettings accountSettings = null;
    public WebSiteWatcherService webSiteWatcherService = null;
    public PageSyncModule pageSyncModule = null;
    public ListRowBuilder listRowBuilder = null;
    public RssFeedBuilder rssFeedBuilder = null;
    public FacebookFeedParser facebookFeedParser = null;
    public FacebookPageParser facebookPageParser = null;
    public FeedParser feedParser = null;
    public TweetFeedModule tweetFeedModule = null;
    public HttpDateFormatter httpDateFormatter = null;
    public RegexTools regexTools = null;
    public ReminderScheduler reminderScheduler = null;
    public FeedRowBuilder feedRowBuilder = null;
    public ThemeColors themeColors = null;
    public EventReceiver eventReceiver = null;
    public ScreenPart69 screenPart69 = null;
    public LauncherActivity launcherActivity = null;
    public IgnoreFilterModule ignoreFilterModule = null;
    public WildcardMatcher wildcardMatcher = null;
    public AppModules appModules = null;
    public AlarmHelper alarmHelper = null;
    public QueryUrlEncoder queryUrlEncoder = null;
    public DropboxTransfer dropboxTransfer = null;
    public WswCommands wswCommands = null;
    public WswStatusModule wswStatusModule = null;
    public WswPageInjector wswPageInjector = null;
    public CodeRequestService codeRequestService = null;
    public UrlHelper urlSplitter = null;
    public DropboxAuth dropboxAuth = null;
    public ListRefresher listRefresher = null;
    public PageDiffModule pageDiffModule = null;
    public httputils2service httpUtils2Service = null;

    public static Object getObject() {
        // There is no module instance to hand out, so any call fails at once.
        throw new RuntimeException("Code module does not support this method.");
    }

    // Punycode bias adaptation
    public static int decodeDelta(BA ba, int i, int i2, boolean z) throws Exception {
        int i3;
        // The first adaptation after a label's first encoded character divides delta by damp
        // (700); every later one divides only by 2, so bias falls faster at the start.
        if (z) {
            i3 = Translator.intDiv(ba, i, damp);
        } else {
            i3 = Translator.intDiv(ba, i, 2);
        }
        // Adds delta spread over i2, the number of characters handled so far, so longer outputs
        // raise the bias more.
        int _delta = i3 + Translator.intDiv(ba, i3, i2);
        int i4 = 0;
        while (true) {
            double d2 = (double) _delta;
            // With base 36, tMin 1 and tMax 26 the threshold is 35 * 26 / 2 = 455; while delta is
            // above it, delta is cut by 35 and the result grows by a full base of 36.
            double d3 = (double) ((base - tMin) * tMax);
            if (d2 > d3 / 2.0d) {
                _delta = Translator.intDiv(ba, _delta, base - tMin);
                i4 += base;
            } else {
                double d = (double) i4;
                double d5 = (double) ((base - tMin + 1) * _delta);
                double d6 = (double) (_delta + skew);
                // The final term is worked in doubles and turned into an int by Translator.toInt;
                // the result becomes the bias for the next digit thresholds in encodeLabel.
                return Translator.toInt(ba, d + d5 / d6);
            }
        }
    }

    public static String encodeDomain(BA ba, String str) throws Exception {
        // str2 gathers the encoded labels; str3 is the separator, empty before the first label and
        // "." after it.
        String str2 = "";
        String str3 = "";
        int indexOf = str.indexOf(".");
        while (indexOf >= 0) {
            String substring = str.substring(0, indexOf);
            // Keeps everything after the dot, so the loop walks left to right one label at a time.
            str = Translator._substring(ba, str, indexOf + 1, Translator._maxlength(ba));
            str2 = new StringBuilder(String.valueOf(str2)).append(str3).append(encodeLabel(ba, substring)).toString();
            indexOf = str.indexOf(".");
            str3 = ".";
        }
        // The text after the last dot is encoded too; an empty domain gives "" and a trailing dot
        // such as "a." gives "a.".
        return new StringBuilder(String.valueOf(str2)).append(str3).append(encodeLabel(ba, str)).toString();
    }

    public static char digitToChar(BA ba, int i) throws Exception {
        // Values 0 to 25 map to 'a' to 'z' (97 onward), and 26 to 35 map to '0' to '9', since 26 +
        // 22 = 48.
        return i < 26 ? Common.Chr(i + 97) : Common.Chr(i + 22);
    }

    public static String _process_globals() throws Exception {
        // Punycode's fixed parameters: code points start at 128, the bias starts at 72, and digits
        // are base 36 with thresholds between 1 and 26.
        damp = 700;
        initialN = 128;
        initialBias = 72;
        maxCodePoint = 1114111;
        base = 36;
        skew = 38;
        tMax = 26;
        tMin = 1;
        return "";
    }

    // Converts a domain label to its Punycode ("xn--") form
    public static String encodeLabel(BA ba, String str) throws Exception {
        if (str.length() == 0) {
            return "";
        }
        // Labels already in ACE form, in any letter case, are passed through unchanged.
        if (str.toLowerCase().startsWith("xn--")) {
            return str;
        }
        boolean z = false;
        int length = str.length() - 1;
        for (int i = 0; i <= length; i++) {
            char charAt = str.charAt(i);
            if (Common.Asc(charAt) >= 128) {
                z = true;
            }
            // Any ASCII character outside letters, digits and hyphen, such as "_", makes the whole
            // label return unchanged, even if it also holds non-ASCII characters.
            if (Common.Not("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ-".contains(BA.ObjectToString(Character.valueOf(charAt)))) && Common.Asc(charAt) < 128) {
                return str;
            }
        }
        // Pure-ASCII labels need no encoding.
        if (!z) {
            return str;
        }
        StringBuilderWrapper stringBuilderWrapper = new StringBuilderWrapper();
        stringBuilderWrapper.Initialize();
        stringBuilderWrapper.Append("xn--");
        int i2 = 0;
        int length2 = str.length() - 1;
        // Basic characters are copied first, keeping their case; i2 counts them and later counts
        // every handled character.
        for (int i = 0; i <= length2; i++) {
            char charAt2 = str.charAt(i);
            if ("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ-".contains(BA.ObjectToString(Character.valueOf(charAt2)))) {
                stringBuilderWrapper.Append(BA.ObjectToString(Character.valueOf(charAt2)));
                i2++;
            }
        }
        // The hyphen separates the copied basic characters from the encoded part; a label with
        // none gets no hyphen.
        if (i2 > 0) {
            stringBuilderWrapper.Append("-");
        }
        int i3 = initialN;
        int i4 = initialBias;
        boolean z2 = true;
        int i5 = i3;
        int i6 = i4;
        int i7 = 0;
        // i5 is the smallest code point still to encode, i6 the bias and i7 the running delta; the
        // loop ends once every character has been handled.
        while (i2 <= str.length() - 1) {
            int i8 = maxCodePoint;
            length2 = str.length() - 1;
            // Finds the smallest code point at or above i5, starting from maxCodePoint.
            for (int i9 = 0; i9 <= length2; i9++) {
                char charAt3 = str.charAt(i9);
                if (Common.Asc(charAt3) >= i5 && Common.Asc(charAt3) <= i8) {
                    i8 = Common.Asc(charAt3);
                }
            }
            // Skipping from i5 up to that code point costs (i8 - i5) * (i2 + 1) delta steps.
            i7 += (i8 - i5) * (i2 + 1);
            // i5 is reused here as the loop bound and set back to i8 + 1 at the end of the pass.
            i5 = str.length() - 1;
            for (int length3 = 0; length3 <= i5; length3++) {
                char charAt4 = str.charAt(length3);
                // Each smaller character in the label adds one step of delta before the next
                // match.
                if (Common.Asc(charAt4) < i8) {
                    i7++;
                } else if (Common.Asc(charAt4) == i8) {
                    int i10;
                    int i11 = base;
                    int i12 = i7;
                    while (true) {
                        // The digit threshold is tMin at or below the bias, tMax at or above bias
                        // + 26, and k - bias in between.
                        if (i11 <= i6) {
                            i10 = tMin;
                        } else {
                            i10 = tMax;
                            if (i11 < i6 + i10) {
                                i10 = i11 - i6;
                            }
                        }
                        // A value under the threshold is the last digit; then the bias is
                        // re-tuned, delta is reset and the first-time flag is cleared.
                        if (i12 < i10) {
                            stringBuilderWrapper.Append(BA.ObjectToString(Character.valueOf(digitToChar(ba, i12))));
                            i2++;
                            i6 = decodeDelta(ba, i7, i2, z2);
                            i7 = 0;
                            z2 = false;
                            break;
                        } else {
                            // For "ü" (252), delta is 124: 123 % 35 + 1 gives 's', 123 / 35 leaves
                            // 3, giving 'd', and 0 ends with 'a', so the label becomes "xn--tda".
                            int i13 = i12 - i10;
                            stringBuilderWrapper.Append(BA.ObjectToString(Character.valueOf(digitToChar(ba, i13 % (base - i10) + i10))));
                            i12 = Translator.intDiv(ba, i13, base - i10);
                            i11 += base;
                        }
                    }
                }
            }
            // The extra step moves delta past the character just encoded before the next, larger
            // code point is taken.
            i7++;
            i5 = i8 + 1;
        }
        return stringBuilderWrapper.ToString();
    }

    public static String _encodeurl(BA ba, String str) throws Exception {
        new UrlHelper._rspliturl();
        // The URL is parsed into protocol, domain, port and path parts.
        UrlHelper._rspliturl parts = UrlHelper._parseurl(ba, str);
        String encodeDomain = encodeDomain(ba, parts.sDomainNoPort);
        // An unchanged domain returns the original URL exactly, so ASCII URLs are never rebuilt.
        if (encodeDomain.equals(parts.sDomainNoPort)) {
            return str;
        }
        str = new StringBuilder(String.valueOf(parts.sProtocol)).append("://").append(encodeDomain).toString();
        // A port is put back only when the parsed URL had one.
        if (!parts.sPort.equals("")) {
            str = new StringBuilder(String.valueOf(str)).append(":").append(parts.sPort).toString();
        }
        str = Translator._ensuretrailingslash(ba, str);
        // A lone "/" path is dropped, because _ensuretrailingslash has already added that slash.
        if (parts.sPath.equals("/")) {
            parts.sPath = "";
        }
        return new StringBuilder(String.valueOf(str)).append(parts.sPath).toString();
    }
}
