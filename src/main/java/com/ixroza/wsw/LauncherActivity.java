/*
 * Static launcher module that opens other screens. openWebView copies its arguments into static
 * fields of DialogWebViewActivity and then starts that activity. openListScreen starts
 * FavBrowserActivity, and openSearchScreen starts Module33. Each launcher resolves the caller's BA
 * to its processBA when one exists, then calls Common.StartActivity. _opendetail and _openwebview
 * forward to openWebView, and every launcher returns an empty string.
 */
package com.ixroza.wsw;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import b4a.example.dateutils;

/**
 * Code-module class: its work is done through static methods, and nothing in this class assigns
 * the module reference fields below, so they stay null.
 */
public class LauncherActivity {
    /**
     * Single instance created when the class loads; openWebView reads it only into local
     * variables.
     */
    private static LauncherActivity mostCurrent = new LauncherActivity();
    public Common common = null;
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
    public FavBrowserActivity favBrowserActivity = null;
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
    public DialogWebViewActivity dialogWebViewActivity = null;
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
    public BackupModule statusBanner = null;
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
    public TweetFeedModule searchBox = null;
    public HttpDateFormatter themePicker = null;
    public WswCommands exportWriter = null;
    public DropboxAuth shareIntent = null;
    public CodeRequestService rowAnimator = null;
    public QueryUrlEncoder scrollState = null;
    public AlarmHelper alarmHelper = null;
    public ListRefresher listRefresher = null;
    public IgnoreFilterModule ratingBar = null;
    public PageDiffModule historyStore = null;
    public DropboxTransfer settingsStore = null;
    public AppModules languageSwitch = null;
    public WswPageInjector updateChecker = null;
    public PunycodeUrlHelper feedbackForm = null;
    public RegexTools credentialStore = null;
    public ReminderScheduler archiveReader = null;
    public EventReceiver filterSpinner = null;
    public ScreenPart69 proxyConfig = null;
    public ThemeColors mirrorSelector = null;
    public UrlHelper batchRunner = null;
    public WildcardMatcher urlQueue = null;
    public FeedRowBuilder dnsResolver = null;
    public WswStatusModule analyticsLogger = null;
    public httputils2service httpUtils2Service = null;

    /**
     * Always throws, so this module cannot be passed where an activity object is expected, unlike
     * DialogWebViewActivity.getObject().
     */
    public static Object getObject() {
        throw new RuntimeException("Code module does not support this method.");
    }

    /**
     * Passes every argument through unchanged and ignores openWebView's return value.
     */
    public static String _opendetail(BA ba, String url, String html, String title, boolean initialScaleEnabled, boolean openLinksExternally, boolean darkTheme) throws Exception {
        openWebView(ba, url, html, title, initialScaleEnabled, openLinksExternally, darkTheme);
        return "";
    }

    public static String openListScreen(BA ba) throws Exception {
        // Uses the process-level BA when the caller has one and falls back to the given BA
        // otherwise, so the start request always has a non-null context to use.
        BA activityBa = ba.processBA != null ? ba.processBA : ba;
        Common.StartActivity(activityBa, FavBrowserActivity.getObject());
        return "";
    }

    /**
     * Parameters reach DialogWebViewActivity through its static fields rather than call arguments.
     * Because of that, each field is set before StartActivity, and a later call overwrites the
     * values from an earlier one.
     */
    public static String openWebView(BA ba, String url, String html, String title, boolean initialScaleEnabled, boolean openLinksExternally, boolean darkTheme) throws Exception {
        DialogWebViewActivity.baseUrl = url;
        DialogWebViewActivity.htmlBody = html;
        DialogWebViewActivity.pageTitle = title;
        DialogWebViewActivity.initialScaleEnabled = initialScaleEnabled;
        DialogWebViewActivity.openLinksExternally = openLinksExternally;
        // Picks between two AppSettings colors: darkTheme true gives darkThemeColor, false gives
        // lightThemeColor; only one value is ever stored.
        if (darkTheme) {
            LauncherActivity mostCurrent = LauncherActivity.mostCurrent;
            DialogWebViewActivity.themeColor = AppSettings.darkThemeColor;
        } else {
            LauncherActivity mostCurrent = LauncherActivity.mostCurrent;
            DialogWebViewActivity.themeColor = AppSettings.lightThemeColor;
        }
        // Starting the activity comes last, so all six static fields already hold this call's
        // values when the launch is requested.
        BA activityBa = ba.processBA != null ? ba.processBA : ba;
        Common.StartActivity(activityBa, DialogWebViewActivity.getObject());
        return "";
    }

    public static String openSearchScreen(BA ba) throws Exception {
        // The flag is raised before the start request, so it is already true whenever Module33 is
        // launched through this path.
        Module33._recheckpending = true;
        BA activityBa = ba.processBA != null ? ba.processBA : ba;
        Common.StartActivity(activityBa, Module33.getObject());
        return "";
    }

    /**
     * There are no process-wide variables to set up, so this only returns an empty string.
     */
    public static String _process_globals() throws Exception {
        return "";
    }

    /**
     * Alias of openWebView that returns its result, which is always an empty string.
     */
    public static String _openwebview(BA ba, String url, String html, String title, boolean initialScaleEnabled, boolean openLinksExternally, boolean darkTheme) throws Exception {
        return openWebView(ba, url, html, title, initialScaleEnabled, openLinksExternally, darkTheme);
    }
}

