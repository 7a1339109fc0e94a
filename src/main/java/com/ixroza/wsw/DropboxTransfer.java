/*
 * Builds and reads HTTP requests on an httpjob for cloud file transfer, choosing between a
 * WebDAV-style path and the Dropbox API by comparing browserState.nSyncEveryMinutes with
 * browserState.stateUpload or browserState.stateIdle. The upload and download methods set the
 * job's URL, body and headers. saveResponse and readResponseText then consume the job's response,
 * either writing it to a file or returning it as text. All settings come through the static
 * mostCurrent instance, and the Dropbox endpoints are prefixed with baseUrl, so _process_globals
 * has to run before a Dropbox request is built. The lowercase underscore methods at the end
 * forward to the named ones, except for the two plain GET helpers.
 */
package com.ixroza.wsw;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.streams.File;

import b4a.example.dateutils;

public class DropboxTransfer {
    /**
     * Single shared instance whose fields every static method reads. browserState, localeStrings
     * and exportWriter are dereferenced through it, so they need to be set before any request
     * method is called.
     */
    private static DropboxTransfer mostCurrent = new DropboxTransfer();
    public Common common;
    public dateutils dateUtils;
    public main mainModule;
    public AppSettings browserState;
    public ScreenPart02 screenPart02;
    public CloudSettingsActivity cloudSettings;
    public ScreenPart04 dialogPrompt;
    public ItemListActivity emailSender;
    public ScreenPart06 fileDownloader;
    public ScreenPart07 configStore;
    public ScreenPart08 cacheIndex;
    public DropboxConnectActivity retryPolicy;
    public DropboxSuccessActivity sessionToken;
    public ScreenPart11 dateFormatter;
    public ErrorLogActivity menuBar;
    public AddUrlActivity searchFilter;
    public MenuPage notifier;
    public FavBrowserActivity scrollTracker;
    public AlarmScheduler loginForm;
    public AuthHelper syncQueue;
    public DateFormatter titleBar;
    public CookieJar progressDialog;
    public FilterEditActivity thumbnailLoader;
    public CartPage zipExtractor;
    public SourceViewActivity tabSwitcher;
    public ContextMenuHelper keyboardHelper;
    public KeywordsActivity bannerAd;
    public LoginBrowserActivity colorPalette;
    public MessageListActivity pageIndicator;
    public ClockHelper swipeHandler;
    public AudioPage toastMaker;
    public UrlLauncher bookmarkManager;
    public BackupManager clipboardHelper;
    public BackupActivity imageCache;
    public DialogWebViewActivity sortOrder;
    public WebBrowserActivity networkMonitor;
    public Module33 preferenceStore;
    public Module34 themeManager;
    public ErrorLogActivity2 errorLog;
    public HtmlUtils importer;
    public Translator localeStrings;
    public ExportPage reportBuilder;
    public starter starterModule;
    public BackupManager2 cookieJar;
    public AlarmScheduler2 avatarView;
    public AutoWatchReceiver headerLabel;
    public BackupModule statusBanner;
    public BackupService footerPanel;
    public ubootreceiver ubootReceiver;
    public AccountSettings networkStatus;
    public WebSiteWatcherService downloadProgress;
    public PageSyncModule pageCounter;
    public ListRowBuilder thumbnailCache;
    public RssFeedBuilder logWriter;
    public FacebookFeedParser linkChecker;
    public FacebookPageParser splashTimer;
    public FeedParser dialogBuilder;
    public TweetFeedModule searchBox;
    public HttpDateFormatter themePicker;
    public WswCommands exportWriter;
    public DropboxAuth shareIntent;
    public CodeRequestService rowAnimator;
    public QueryUrlEncoder scrollState;
    public AlarmHelper alarmHelper;
    public ListRefresher listRefresher;
    public IgnoreFilterModule ignoreFilter;
    public PageDiffModule pageDiff;
    public AppModules languageSwitch;
    public WswPageInjector updateChecker;
    public PunycodeUrlHelper feedbackForm;
    public RegexTools credentialStore;
    public ReminderScheduler archiveReader;
    public EventReceiver eventReceiver;
    public ScreenPart69 screenPart69;
    public LauncherActivity launcherActivity;
    public ThemeColors mirrorSelector;
    public UrlHelper urlHelper;
    public WildcardMatcher urlQueue;
    public FeedRowBuilder dnsResolver;
    public WswStatusModule analyticsLogger;
    public httputils2service httpClientService;
    /**
     * Prefix for the Dropbox endpoints "files/upload" and "files/download". It stays empty until
     * _process_globals assigns it.
     */
    public static String baseUrl = "";

    /**
     * Always throws, because a code module has no instance object to hand out.
     */
    public static Object getObject() {
        throw new RuntimeException("Code module does not support this method.");
    }

    /**
     * Every module reference starts as null. Nothing here assigns them, so the values the static
     * methods use must come from outside this constructor.
     */
    public DropboxTransfer() {
        common = null;
        dateUtils = null;
        mainModule = null;
        browserState = null;
        screenPart02 = null;
        cloudSettings = null;
        dialogPrompt = null;
        emailSender = null;
        fileDownloader = null;
        configStore = null;
        cacheIndex = null;
        retryPolicy = null;
        sessionToken = null;
        dateFormatter = null;
        menuBar = null;
        searchFilter = null;
        notifier = null;
        scrollTracker = null;
        loginForm = null;
        syncQueue = null;
        titleBar = null;
        progressDialog = null;
        thumbnailLoader = null;
        zipExtractor = null;
        tabSwitcher = null;
        keyboardHelper = null;
        bannerAd = null;
        colorPalette = null;
        pageIndicator = null;
        swipeHandler = null;
        toastMaker = null;
        bookmarkManager = null;
        clipboardHelper = null;
        imageCache = null;
        sortOrder = null;
        networkMonitor = null;
        preferenceStore = null;
        themeManager = null;
        errorLog = null;
        importer = null;
        localeStrings = null;
        reportBuilder = null;
        starterModule = null;
        cookieJar = null;
        avatarView = null;
        headerLabel = null;
        statusBanner = null;
        footerPanel = null;
        ubootReceiver = null;
        networkStatus = null;
        downloadProgress = null;
        pageCounter = null;
        thumbnailCache = null;
        logWriter = null;
        linkChecker = null;
        splashTimer = null;
        dialogBuilder = null;
        searchBox = null;
        themePicker = null;
        exportWriter = null;
        shareIntent = null;
        rowAnimator = null;
        scrollState = null;
        alarmHelper = null;
        listRefresher = null;
        ignoreFilter = null;
        pageDiff = null;
        languageSwitch = null;
        updateChecker = null;
        feedbackForm = null;
        credentialStore = null;
        archiveReader = null;
        eventReceiver = null;
        screenPart69 = null;
        launcherActivity = null;
        mirrorSelector = null;
        urlHelper = null;
        urlQueue = null;
        dnsResolver = null;
        analyticsLogger = null;
        httpClientService = null;
    }

    /**
     * Sets baseUrl from main.xorDecode. Like every method here, it returns an empty string instead
     * of a value.
     */
    public static String _process_globals() throws Exception {
        baseUrl = main.xorDecode(new byte[]{}, 42246);
        return "";
    }

    /**
     * Sets the URL and three fixed headers. An empty userAgent is replaced by szUserAgentDevice
     * when that is non-empty, otherwise by localeStrings.defaultUserAgent. For example, "" with an
     * empty device agent ends up as the default agent, while any non-empty argument is sent
     * unchanged.
     */
    public static String setCommonHeaders(BA ba, httpjob job, String url, String userAgent) throws Exception {
        if (userAgent.length() == 0) {
            if (mostCurrent.browserState.szUserAgentDevice.length() > 0) {
                userAgent = mostCurrent.browserState.szUserAgentDevice;
            } else {
                userAgent = mostCurrent.localeStrings.defaultUserAgent;
            }
        }
        job.setUrl(url);
        job.getRequest().SetHeader("User-Agent", userAgent);
        job.getRequest().SetHeader("Accept", "image/gif, image/x-xbitmap, image/jpeg, image/pjpeg, */*");
        job.getRequest().SetHeader("Pragma", "no-cache");
        return "";
    }

    /**
     * Picks the branch from nSyncEveryMinutes. When it equals neither stateUpload nor stateIdle,
     * the job is left untouched. Both branches read the whole file into memory before sending it.
     */
    public static String uploadFile(BA ba, httpjob job, String sourceDir, String fileName, String destPath) throws Exception {
        if (mostCurrent.browserState.nSyncEveryMinutes == mostCurrent.browserState.stateUpload) {
            // The WebDAV username and password are stored on the job's baseHost and basePort
            // fields, which the job then carries with the request.
            job.baseHost = mostCurrent.browserState.szWebDAVusername;
            job.basePort = mostCurrent.browserState.szWebDAVpassword;
            byte[] fileBytes = File.ReadBytes(sourceDir, fileName);
            // The resolved WebDAV address and destPath are joined without a separator, so any
            // slash between them has to come from one side or the other.
            String targetPath = mostCurrent.localeStrings.resolvePath(ba, mostCurrent.browserState.szWebDAVaddress) + destPath;
            job._putbytes(targetPath, fileBytes);
            // The headers follow the body call because, in HttpUtils2, the PutBytes and PostBytes
            // calls initialise the request that getRequest returns.
            job.getRequest().SetContentType("application/octet-stream");
            job.getRequest().SetHeader("Accept", "*/*");
            job.getRequest().SetHeader("Connection", "Close");
        } else if (mostCurrent.browserState.nSyncEveryMinutes == mostCurrent.browserState.stateIdle) {
            byte[] fileBytes = File.ReadBytes(sourceDir, fileName);
            // Sends the raw file bytes as the request body. The Bearer token is taken from
            // exportWriter.account.
            job.postBytes(baseUrl + "files/upload", fileBytes);
            job.getRequest().SetHeader("Authorization", "Bearer " + mostCurrent.exportWriter.account);
            // Builds the remote path by resolving localFolder, appending destPath with
            // File.Combine, and converting the result with toDropboxPath.
            String sourcePath = mostCurrent.localeStrings.toDropboxPath(ba, File.Combine(mostCurrent.localeStrings.resolvePath(ba, mostCurrent.browserState.localFolder), destPath));
            // The argument header is a JSON object with mode "overwrite", so an existing file at
            // that path is replaced. The empty format string makes SmartStringFormatter insert
            // sourcePath as plain text.
            job.getRequest().SetHeader("Dropbox-API-Arg", "{\"path\":\"" + Common.SmartStringFormatter("", sourcePath) + "\", \"mode\": \"overwrite\"}");
            job.getRequest().SetContentType("application/octet-stream");
            job.getRequest().SetContentEncoding("text/plain");
        }
        return "";
    }

    /**
     * Encodes filePath once with encodeFileName, and both branches append that encoded form.
     */
    public static String downloadFile(BA ba, httpjob job, String filePath) throws Exception {
        String encodedPath = mostCurrent.localeStrings.encodeFileName(ba, filePath);

        if (mostCurrent.browserState.nSyncEveryMinutes == mostCurrent.browserState.stateUpload) {
            job.baseHost = mostCurrent.browserState.szWebDAVusername;
            job.basePort = mostCurrent.browserState.szWebDAVpassword;
            // Unlike the upload, the request URL is the resolved WebDAV address followed directly
            // by the encoded path.
            String fullPath = mostCurrent.localeStrings.resolvePath(ba, mostCurrent.browserState.szWebDAVaddress) + encodedPath;
            job.setUrl(fullPath);
            job.getRequest().SetHeader("Accept", "*/*");
            job.getRequest().SetHeader("Connection", "Close");
        } else if (mostCurrent.browserState.nSyncEveryMinutes == mostCurrent.browserState.stateIdle) {
            // Dropbox content endpoint, path passed in the Dropbox-API-Arg header
            job.setUrl(baseUrl + "files/download");
            job.getRequest().SetHeader("Authorization", "Bearer " + mostCurrent.exportWriter.account);
            // Here the encoded path is concatenated after toDropboxPath rather than joined with
            // File.Combine, so any separator has to come from the resolved folder or from
            // filePath.
            String localPath = mostCurrent.localeStrings.toDropboxPath(ba, mostCurrent.localeStrings.resolvePath(ba, mostCurrent.browserState.localFolder))
                    + encodedPath;
            job.getRequest().SetHeader("Dropbox-API-Arg", "{\"path\":\"" + localPath + "\"}");
            job.getRequest().SetHeader("Accept", "application/vnd.dropbox-cors-hack");
        }
        return "";
    }

    /**
     * Opens the file with append set to false, which truncates any existing file. It then copies
     * the response stream into the file and closes it.
     */
    public static String saveResponse(BA ba, httpjob job, String destDir, String fileName) throws Exception {
        File.OutputStreamWrapper out = new File.OutputStreamWrapper();
        out = File.OpenOutput(destDir, fileName, false);
        File.Copy2(job.getResponse().getObject(), out.getObject());
        out.Close();
        return "";
    }

    /**
     * Tries the body as UTF-8 first and falls back to an ASCII reading of the raw response stream
     * when that gives an empty string or fails. An error at either step is recorded and treated as
     * empty text, so the result is "" rather than an exception.
     */
    public static String readResponseText(BA ba, httpjob job) throws Exception {
        String content = "";
        String bom = BA.ObjectToString(Common.Chr(0xFEFF));

        try {
            content = job.getString("UTF8");
        } catch (Exception ex) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(ex);
            content = "";
        }

        // Fall back to the raw response bytes read as ASCII
        if (content.length() == 0) {
            try {
                byte[] rawBytes = Common.Bit.InputStreamToBytes(job.getResponse().getObject());
                content = Common.BytesToString(rawBytes, 0, rawBytes.length, "ASCII");
            } catch (Exception ex) {
                (ba.processBA == null ? ba : ba.processBA).setLastException(ex);
                content = "";
            }
        }

        if (content.contains(bom)) {
            content = content.replace(bom, "");
        }
        return content;
    }

    /**
     * Alias of downloadFile.
     */
    public static String _downloadfile(BA ba, httpjob job, String filePath) throws Exception {
        return downloadFile(ba, job, filePath);
    }

    /**
     * Alias of readResponseText.
     */
    public static String _readresponse(BA ba, httpjob job) throws Exception {
        return readResponseText(ba, job);
    }

    /**
     * Alias of readResponseText, the same as _readresponse.
     */
    public static String _getstring(BA ba, httpjob job) throws Exception {
        return readResponseText(ba, job);
    }

    /**
     * GET of a full URL; a WebDAV URL gets the WebDAV credentials like the cloud requests above.
     */
    public static String _downloadplain(BA ba, httpjob job, String url) throws Exception {
        setCommonHeaders(ba, job, url, "");
        // The credentials are added only in the stateUpload mode, and only when the URL starts
        // with the unresolved szWebDAVaddress. The comparison is case-sensitive.
        if (mostCurrent.browserState.nSyncEveryMinutes == mostCurrent.browserState.stateUpload
                && url.startsWith(mostCurrent.browserState.szWebDAVaddress)) {
            job.baseHost = mostCurrent.browserState.szWebDAVusername;
            job.basePort = mostCurrent.browserState.szWebDAVpassword;
        }
        return "";
    }

    /**
     * GET of a web page with the common headers; the headers given as a Map are set after them.
     */
    public static String _download(BA ba, httpjob job, String url, Object headers) throws Exception {
        setCommonHeaders(ba, job, url, "");
        // A headers value that is not a Map is ignored, leaving only the common headers.
        if (headers instanceof anywheresoftware.b4a.objects.collections.Map) {
            anywheresoftware.b4a.objects.collections.Map map = (anywheresoftware.b4a.objects.collections.Map) headers;
            BA.IterableList keys = map.Keys();
            for (int i = 0; i < keys.getSize(); i++) {
                // Walks the keys by index. A missing value is sent as "" through GetDefault, and
                // keys and values are converted to strings with ObjectToString.
                job.getRequest().SetHeader(BA.ObjectToString(keys.Get(i)), BA.ObjectToString(map.GetDefault(keys.Get(i), "")));
            }
        }
        return "";
    }
}
