/*
 * Cleans page text and removes the parts matched by an entry's ignore filters. filterText turns
 * HTML into normalized lowercase plain text and then calls applyIgnoreFilters. applyIgnoreFilters
 * parses the entry's serialized filter string into a FilterHistory and runs applyIgnoreRule for
 * each rule in list order, so each rule works on the previous rule's output. applyIgnoreRule gets
 * its pattern from buildFilterPattern, which uses escapeRegex and hasPlaceholder. With SaveChanges
 * set, rules update their usage counters and the entry's filter string is rewritten; all helpers
 * are reached through fields of the shared static mostCurrent instance.
 */
package com.ixroza.wsw;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;

import b4a.example.dateutils;

public class IgnoreFilterModule
{
    /**
     * Single shared instance; the static methods read their helper modules from its fields, so
     * those fields must be assigned before any method here runs.
     */
    private static IgnoreFilterModule mostCurrent = new IgnoreFilterModule();

    /**
     * References to other modules; only textUtils, stringHelper, regexHelper and wildcardMatcher
     * are read in this class.
     */
    public Common common = null;
    public dateutils dateUtils = null;
    public main mainModule = null;
    public AppSettings browserState = null;
    public ScreenPart02 screenPart02 = null;
    public CloudSettingsActivity cloudSettings = null;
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
    public ErrorLogActivity2 errorLog2 = null;
    public HtmlUtils textUtils = null;
    public Translator stringHelper = null;
    public ExportPage urlQueue = null;
    public starter starterModule = null;
    public BackupManager2 cookieJar = null;
    public AlarmScheduler2 avatarView = null;
    public AutoWatchReceiver headerLabel = null;
    public BackupModule backupModule = null;
    public BackupService footerPanel = null;
    public ubootreceiver ubootReceiver = null;
    public AccountSettings accountSettings = null;
    public WebSiteWatcherService downloadProgress = null;
    public PageSyncModule pageCounter = null;
    public ListRowBuilder listRowBuilder = null;
    public RssFeedBuilder rssFeedBuilder = null;
    public FacebookFeedParser linkChecker = null;
    public FacebookPageParser splashTimer = null;
    public FeedParser dialogBuilder = null;
    public TweetFeedModule searchBox = null;
    public HttpDateFormatter httpDateFormatter = null;
    public WswCommands exportWriter = null;
    public DropboxAuth shareIntent = null;
    public CodeRequestService rowAnimator = null;
    public QueryUrlEncoder scrollState = null;
    public AlarmHelper alarmHelper = null;
    public ListRefresher listRefresher = null;
    public PageDiffModule historyStore = null;
    public DropboxTransfer settingsStore = null;
    public AppModules languageSwitch = null;
    public WswPageInjector wswPageInjector = null;
    public PunycodeUrlHelper feedbackForm = null;
    public RegexTools regexHelper = null;
    public ReminderScheduler archiveReader = null;
    public EventReceiver filterSpinner = null;
    public ScreenPart69 feedCompareConfig = null;
    public LauncherActivity launcherActivity = null;
    public ThemeColors themeColors = null;
    public UrlHelper urlHelper = null;
    public WildcardMatcher wildcardMatcher = null;
    public FeedRowBuilder feedRowBuilder = null;
    public WswStatusModule wswStatusModule = null;
    public httputils2service httpUtilsService = null;

    public static Object getObject()
    {
        // Calls always fail with a RuntimeException.
        throw new RuntimeException("Code module does not support this method.");
    }

    /// <summary>
    /// Bereitet den Text auf und wendet die Ignorier-Filter des Eintrags an
    /// </summary>
    public static String filterText(BA ba,
            WatchListManager._rfavitem Item,
            String Text,
            boolean SaveChanges) throws Exception
    {
        String sResult;

        // Tags are stripped before entity decoding, so characters that come out of decoding are
        // never passed through htmlToText.
        sResult = mostCurrent.textUtils.htmlToText(ba, (Text));
        // Patterns are lowercased with the same normalizeLower in buildFilterPattern, so literal
        // comparisons in applyIgnoreRule see both sides in the same case.
        sResult = mostCurrent.textUtils.normalizeLower(ba, (sResult));

        // Decoding runs after normalizeLower, so characters produced by decoding are not
        // lowercased by that call.
        sResult = mostCurrent.textUtils._decodeentities(ba, (sResult), true, true);

        sResult = applyIgnoreFilters(ba, (Item), (sResult), SaveChanges);

        return sResult;
    }

    /**
     * Item and its sIgnoreFilter must be non-null because length() is called on it; an empty
     * filter string returns Text unchanged and nothing is written back.
     */
    public static String applyIgnoreFilters(BA ba,
            WatchListManager._rfavitem Item,
            String Text,
            boolean SaveChanges) throws Exception
    {
        FilterHistory Filters = new FilterHistory();
        FilterHistory._rfilteritem Filter;
        int i;

        // Uses the process-level BA when one exists, otherwise the given ba.
        Filters._initialize(ba.processBA == null? ba: ba.processBA, (Item.sIgnoreFilter));
        if (Item.sIgnoreFilter.length() > 0) {
            Filter = new FilterHistory._rfilteritem();
            // Order matters: once a rule removes "preis", a later rule "preis $dd" no longer finds
            // anything in that text.
            for (i = 0; i <= (Filters.filterList.getSize() - 1); i++) {
                Filter = ((FilterHistory._rfilteritem) Filters.filterList.Get(i));
                Text = applyIgnoreRule(ba, (Filter), (Text), (SaveChanges));
            } 
            // removeStaleItems runs before serialize, so the string written back reflects its
            // result.
            if (SaveChanges) {
                Filters.removeStaleItems();
                Item.sIgnoreFilter = Filters.serialize();
            }
        }

        return Text;
    }

    /// <summary>
    /// Wandelt einen Filter-String in einen nutzbaren regex um<br/>
    /// 
    /// *            = beliebiger Text<br/>
    /// $d1        = eine Ziffer<br/>
    /// $dd        = eine oder mehrere Ziffern<br/>
    /// $nn        = Zahl, auch mit ',' oder '.' gegliedert<br/>
    /// $w1        = ein oder mehrere Wortzeichen<br/>
    /// $xx        = Textanfang, Leerraum oder Textende<br/>
    /// </summary>
    public static String buildFilterPattern(BA ba, String SearchFor) throws Exception
    {
        String sParts;
        int i;

        // An empty filter yields an empty pattern; in applyIgnoreRule, Text.replace("", "") then
        // returns the text unchanged apart from trimming.
        if (SearchFor.length() == 0) {
            return "";
        }

        // Filters without a placeholder are not rewritten at all here, only lowercased at the end.
        boolean bStandard = (!hasPlaceholder(ba, (SearchFor)));

        // Exactly one '*' picks one of three wrappers; placeholder filters with zero or several
        // stars go into Regex(...), where escapeRegex turns each '*' into a literal "\*".
        if (mostCurrent.stringHelper._countchar(ba, (SearchFor), BA.ObjectToChar("*")) == 1) {
            if (SearchFor.startsWith("*")) {
                // * am Anfang
                if (!bStandard) {
                    sParts = SearchFor.substring(1);
                    SearchFor = "StartToRegex(" + escapeRegex(ba, (sParts)) + ")";
                }
            }
            else if (SearchFor.endsWith("*")) {
                // * am Ende
                if (!bStandard) {
                    // Example: "preis $dd*" drops the trailing star, escapes "preis $dd" to "preis
                    // \d+" and becomes "RegexToEnd(preis \d+)" before lowercasing.
                    sParts = SearchFor.substring(0, SearchFor.length() - 1);
                    SearchFor = "RegexToEnd(" + escapeRegex(ba, (sParts)) + ")";
                }
            }
            else {
                // * in der Mitte
                if (!bStandard) {
                    // Both halves around the star are escaped separately and joined with the regex
                    // helper's delimiter, for example "a$d1*b" gives "RegexToRegex(a\d" +
                    // delimiter + "b)".
                    i = SearchFor.indexOf("*");
                    sParts = escapeRegex(ba, SearchFor.substring(0, i));

                    SearchFor = "RegexToRegex(" + sParts + mostCurrent.regexHelper._delimiter
                            + escapeRegex(ba, SearchFor.substring(i + 1)) + ")";
                }
            }
        }
        else {
            if (!bStandard) {
                SearchFor = "Regex(" + escapeRegex(ba, (SearchFor)) + ")";
            }
        }

        // Applies to every branch, so wrapped forms are lowercased as well.
        SearchFor = mostCurrent.textUtils.normalizeLower(ba, (SearchFor));

        return SearchFor;
    }

    /// <summary>
    /// Ersetzt diverse Sonderzeichen für die Verwendung als RegEx
    /// </summary>
    public static String escapeRegex(BA ba, String SearchFor) throws Exception
    {
        // Placeholders are first swapped for Chr(7) plus their code so that their '$' escapes the
        // backslash step; Chr(7) is not in the escape set, so the markers pass through unchanged.
        StringBuilderWrapper sb;
        char c;

        // Behalte Literale
        SearchFor = mostCurrent.stringHelper.replaceText(ba, (SearchFor), "$d1", 
                (BA.ObjectToString(Common.Chr(7))) + "d1");
        SearchFor = mostCurrent.stringHelper.replaceText(ba, (SearchFor), "$dd", 
                (BA.ObjectToString(Common.Chr(7))) + "dd");
        SearchFor = mostCurrent.stringHelper.replaceText(ba, (SearchFor), "$nn", 
                (BA.ObjectToString(Common.Chr(7))) + "nn");
        SearchFor = mostCurrent.stringHelper.replaceText(ba, (SearchFor), "$w1", 
                (BA.ObjectToString(Common.Chr(7))) + "w1");
        SearchFor = mostCurrent.stringHelper.replaceText(ba, (SearchFor), "$xx", 
                (BA.ObjectToString(Common.Chr(7))) + "xx");

        // Sonderzeichen "absperren"
        sb = new StringBuilderWrapper();
        sb.Initialize();
        for (int i = 0; i <= SearchFor.length() - 1; i++) {
            c = SearchFor.charAt(i);
            // Every character in this set gets a backslash, the backslash itself included, for
            // example "a.b(1)" becomes "a\.b\(1\)" and a bare "$5" becomes "\$5".
            if ("!$^*()+-[]\\,.{}|?".contains((BA.ObjectToString(c)))) {
                sb.Append("\\");
            }
            
            sb.Append((BA.ObjectToString(c)));
        }

        SearchFor = sb.ToString();

        // Beende Literale
        SearchFor = SearchFor.replace((BA.ObjectToString(Common.Chr(7))) + "d1", "\\d");
        // Markers become regex fragments only after escaping, so the backslashes they add are not
        // escaped again.
        SearchFor = SearchFor.replace((BA.ObjectToString(Common.Chr(7))) + "dd", "\\d+");
        // Matches grouped numbers such as "1.234,56" or "12,5".
        SearchFor = SearchFor.replace((BA.ObjectToString(Common.Chr(7))) + "nn", "\\d+([,\\.]\\d+)*");
        SearchFor = SearchFor.replace((BA.ObjectToString(Common.Chr(7))) + "w1", "\\w+");
        // Matches the start of the text, one whitespace character, or the end.
        SearchFor = SearchFor.replace((BA.ObjectToString(Common.Chr(7))) + "xx", "(^|\\s|$)");

        return SearchFor;
    }

    /// <summary>
    /// Hat der Filter einen "$"-Platzhalter?
    /// </summary>
    public static boolean hasPlaceholder(BA ba, String SearchFor) throws Exception
    {
        boolean bResult;
        String sValue;

        // Lowercased first, so "$DD" counts as a placeholder too.
        sValue = SearchFor.toLowerCase();
        bResult = (sValue.contains("$d1") || sValue.contains("$dd") || sValue.contains("$nn") || sValue.contains("$w1") || sValue.contains("$xx"));

        return bResult;
    }

    public static String _process_globals() throws Exception
    {
        // The module has no process globals to set up.
        return "";
    }

    public static String applyIgnoreRule(BA ba,
            FilterHistory._rfilteritem Item,
            String Text,
            boolean SaveChanges) throws Exception
    {
        String sResult;
        String sSearchfor;

        // The placeholder test below uses the raw sFilter, the same test buildFilterPattern uses
        // to choose its rewriting, so the branch matches the pattern's form.
        sSearchfor = buildFilterPattern(ba, (Item.sFilter));

        // Suche ausführen
        if (hasPlaceholder(ba, (Item.sFilter))) {
            // Filterfunktionen immer mit RegEx
            sResult = mostCurrent.regexHelper._replacebypattern(ba, (Text), (sSearchfor));
        }
        else {
            // Without placeholders sSearchfor is the lowercased filter, so its star count equals
            // the filter's; a star at either end removes one match, a middle star removes all
            // matches.
            if (mostCurrent.stringHelper._countchar(ba, (sSearchfor), BA.ObjectToChar("*")) == 1) {
                if (sSearchfor.startsWith("*") || sSearchfor.endsWith("*")) {
                    //* am Anfang oder ende
                    sResult = mostCurrent.wildcardMatcher._removefirstmatch(ba, (Text), (sSearchfor));
                }
                else {
                    //* in der Mitte und max. ein *
                    sResult = mostCurrent.wildcardMatcher.removeAllMatches(ba, Text, sSearchfor);
                }
            }
            else {
                //Kein Platzhalter und nicht genau ein *: Text direkt entfernen
                sResult = Text.replace(sSearchfor, "");
            }
        }

        // Filtern
        if (SaveChanges) {
            // Compared before trimming and without regard to case, so trimming alone never counts
            // as a use.
            if (Text.equalsIgnoreCase(sResult)) {
                // Wurde nicht angewendet
                if (Item.nAnzUnused < 10000) {
                    // The unused counter stops at 10000.
                    Item.nAnzUnused++;
                }
            }
            else {
                // Wurde angewendet
                Item.sDateLastUsed = mostCurrent.stringHelper._nowstamp(ba);
                // A rule that changed the text gets the current timestamp and its unused counter
                // reset to 0.
                Item.nAnzUnused = 0;
            }
        }
        // Trimming runs whether or not the rule matched, for example "werbung hier werbung" with
        // filter "werbung" becomes " hier " and then "hier".
        sResult = mostCurrent.stringHelper._trim(ba, (sResult));
        return sResult;
    }
}
