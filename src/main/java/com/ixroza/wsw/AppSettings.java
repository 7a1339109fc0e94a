/*
 * Holds the app-wide settings, constants and shared store objects as static members of a code
 * module that is never instantiated. _process_globals assigns every constant and creates the store
 * objects, so it must run before anything else reads them; the alias fields near the end copy
 * those values at that moment. loadSettings reads two key-value files into the fields and replaces
 * out-of-range values with defaults, and saveSettings writes the same keys back. resetForStart
 * runs the startup sequence: helper modules, folders, settings, each store's load, then removal of
 * leftover files. The remaining helpers format digit timestamps laid out as year, month, day,
 * hour, minute and second, build paths per list number, and keep the usage statistics.
 */
package com.ixroza.wsw;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.NotificationWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;

/**
 * Every member is static and callers pass a BA context in. Members with underscore or alternative
 * names near the end only forward to the methods above them or repeat their values, so behaviour
 * changes belong in the target methods.
 */
public class AppSettings {

    private static AppSettings mostCurrent = new AppSettings();

    /**
     * The values written here are overwritten by _process_globals; code that reads any of these
     * fields before that call sees zero, false, an empty string or null rather than the configured
     * value.
     */
    public static boolean bReleaseBuild = false;
    public static boolean bDevMode = false;
    public static boolean bTestMode = false;
    public static boolean bStaging = false;
    /**
     * Set in _process_globals from main.xorDecode together with the other szTextConst fields; the
     * text of these strings is not shown here.
     */
    public static String szTextConst1 = "";
    public static String szTextConst2 = "";
    public static boolean bMenuHasFocus = false;
    /**
     * Only when true does saveSettings write the Stat keys; loadSettings falls back to the current
     * stamp and zero counters for any Stat key it does not find.
     */
    public static boolean bSaveStatistics = false;
    /**
     * Gates the auto-watch block of loadSettings and saveSettings and the second cancel in
     * cancelNotifications; _process_globals sets it to true.
     */
    public static boolean bGitMode = false;
    public static boolean bCallBacksIgnoreFlag = false;
    public static boolean bAddFromShare = false;
    public static boolean bImportHtmlFiles = false;
    /**
     * Toolbar action codes 0 to 6 assigned in _process_globals; loadSettings uses PUSHDISMISS (6),
     * BACKWARD (5) and FORWARD (1) as the defaults for toolbar buttons 1, 2 and 3.
     */
    public static int BTN10_ACTION_0 = 0;
    public static int BTN10_FORWARD = 0;
    public static int BTN10_ACTION_2 = 0;
    public static int BTN10_ACTION_3 = 0;
    public static int BTN10_ACTION_4 = 0;
    public static int BTN10_BACKWARD = 0;
    public static int BTN10_PUSHDISMISS = 0;
    public static int nTEXTSIZE_OFFSET_HEADER = 0;
    public static int nTHEME_COLOR_DEFAULT = 0;
    public static int nTHEME_COLOR_NUMBERS = 0;
    public static int nTHEME_COLOR_TEXT = 0;
    /**
     * Notification ids: MAIN (3) is cancelled by cancelNotifications and also feeds _notifyid,
     * WINUPDATE (4) is cancelled only when bGitMode is set, and CHECK_EVENT (1) feeds _mode and
     * reminderId.
     */
    public static int nNOTIFICATION_CHECK_EVENT = 0;
    public static int nNOTIFICATION_MAIN = 0;
    public static int nNOTIFICATION_WINUPDATE = 0;
    public static int nLIST_MODE_0 = 0;
    public static int nLIST_MODE_1 = 0;
    public static int nLIST_MODE_2 = 0;
    public static int nDEBUGTAGS_CACHEOPTIMIZATION = 0;
    public static String szTextConst3 = "";
    public static String szTextConst4 = "";
    public static String szTextConst5 = "";
    public static String szTextConst6 = "";
    public static String szTextConst7 = "";
    public static String szTextConst8 = "";
    public static String szTextConst9 = "";
    public static String szTextConst10 = "";
    /**
     * Identifiers of the five lists, selected by nBookmarkListNr 0 to 4; _clearwatchdata deletes
     * files with these names from the base path.
     */
    public static String szListId0 = "";
    public static String szListId1 = "";
    public static String szListId2 = "";
    public static String szListId3 = "";
    public static String szListId4 = "";
    /**
     * Name of the main key-value settings file read by loadSettings and written by saveSettings;
     * szListFileName names the second file, which carries only the five list names.
     */
    public static String szSettingsDatFileName = "";
    public static String szListFileName = "";
    public static String szTextConst11 = "";
    public static String szTextConst12 = "";
    public static String szTextConst13 = "";
    public static String szTextConst14 = "";
    public static String szTextConst15 = "";
    public static String szTextConst16 = "";
    public static String szTextConst17 = "";
    /**
     * Name of a marker file in the base path: setAwRunning writes "1" into it or deletes it, and
     * resetForStart treats its presence as a run that did not finish.
     */
    public static String szAwEnabledFileName = "";
    public static String szTextConst18 = "";
    public static String szTextConst19 = "";
    public static String szTextConst20 = "";
    public static String szTextConst21 = "";
    public static String szTextConst22 = "";
    public static String szTextConst23 = "";
    public static String szTextConst24 = "";
    public static String szTextConst25 = "";
    public static String szTextConst26 = "";
    public static String szTextConst27 = "";
    public static String szTextConst28 = "";
    public static String szTextConst29 = "";
    public static String szTextConst30 = "";
    public static String szTextConst31 = "";
    public static String szTextConst32 = "";
    public static String szTextConst33 = "";
    public static String szTextConst34 = "";
    public static String szTextConst35 = "";
    public static int nFEATURE_RATE = 0;
    public static int nFEATURE_SHARE = 0;
    public static int nFEATURE_ALL = 0;
    public static String szTextConst36 = "";
    /**
     * Check-type codes; AUTO (0) is the default of both nReminderCheckType and nAwCheckType when
     * no key is stored.
     */
    public static int CONST_CHKTYPE_AUTO = 0;
    public static int CONST_CHKTYPE_1 = 0;
    public static int CONST_CHKTYPE_2 = 0;
    /**
     * The ten reminder intervals in minutes (60 to 1080); loadSettings keeps a stored
     * ReminderMinutes only when it equals one of them, otherwise it uses REMINDER_MINUTES_8H.
     */
    public static int REMINDER_MINUTES_1H = 0;
    public static int REMINDER_MINUTES_2H = 0;
    public static int REMINDER_MINUTES_3H = 0;
    public static int REMINDER_MINUTES_4H = 0;
    public static int REMINDER_MINUTES_5H = 0;
    public static int REMINDER_MINUTES_6H = 0;
    public static int REMINDER_MINUTES_8H = 0;
    public static int REMINDER_MINUTES_10H = 0;
    public static int REMINDER_MINUTES_12H = 0;
    public static int REMINDER_MINUTES_18H = 0;
    /**
     * Codes for the action taken on start; loadSettings defaults ReminderActionOnStart to CHECK
     * (1).
     */
    public static int REMINDER_ACTIONONSTART_0 = 0;
    public static int REMINDER_ACTIONONSTART_CHECK = 0;
    public static int REMINDER_ACTIONONSTART_2 = 0;
    /**
     * The ten auto-watch intervals in minutes, the same values as the reminder set; loadSettings
     * falls back to AM_EVERY_3_HOURS (180) for any other stored value.
     */
    public static int AM_EVERY_1_HOUR = 0;
    public static int AM_EVERY_2_HOURS = 0;
    public static int AM_EVERY_3_HOURS = 0;
    public static int AM_EVERY_4_HOURS = 0;
    public static int AM_EVERY_5_HOURS = 0;
    public static int AM_EVERY_6_HOURS = 0;
    public static int AM_EVERY_8_HOURS = 0;
    public static int AM_EVERY_10_HOURS = 0;
    public static int AM_EVERY_12_HOURS = 0;
    public static int AM_EVERY_18_HOURS = 0;
    public static int nSELECT_MODE_0 = 0;
    public static int nSELECT_MODE_1 = 0;
    public static int nSELECT_MODE_2 = 0;
    /**
     * Frequency codes 0 to 18; _process_globals copies them into the _freq and _freqopt aliases
     * declared further down.
     */
    public static int nTABLINE_0 = 0;
    public static int nTABLINE_1 = 0;
    public static int nTABLINE_2 = 0;
    public static int nTABLINE_3 = 0;
    public static int nTABLINE_4 = 0;
    public static int nTABLINE_5 = 0;
    public static int nTABLINE_6 = 0;
    public static int nTABLINE_7 = 0;
    public static int nTABLINE_8 = 0;
    public static int nTABLINE_9 = 0;
    public static int nTABLINE_10 = 0;
    public static int nTABLINE_11 = 0;
    public static int nTABLINE_12 = 0;
    public static int nTABLINE_13 = 0;
    public static int nTABLINE_14 = 0;
    public static int nTABLINE_15 = 0;
    public static int nTABLINE_16 = 0;
    public static int nTABLINE_17 = 0;
    public static int nTABLINE_18 = 0;
    /**
     * Custom-line codes for list rows, 0 to 5; BOOKMARK_DEFAULT_VALUE (0) is the default of
     * BookmarkCustomLine and is copied into noLayout.
     */
    public static int BOOKMARK_DEFAULT_VALUE = 0;
    public static int BOOKMARK_LINE_1 = 0;
    public static int BOOKMARK_LINE_2 = 0;
    public static int BOOKMARK_LINE_3 = 0;
    public static int BOOKMARK_LINE_4 = 0;
    public static int BOOKMARK_LINE_5 = 0;
    /**
     * Allowed values for nWinAlertNotRunning: 0, 180 and 1440 minutes; loadSettings maps any other
     * stored number to NOTRUNNING_ALERT_MINUTES (1440).
     */
    public static int NOTRUNNING_ALERT_NONE = 0;
    public static int NOTRUNNING_ALERT_3H = 0;
    public static int NOTRUNNING_ALERT_MINUTES = 0;
    public static int nVIEW_MODE_0 = 0;
    public static int nVIEW_MODE_1 = 0;
    public static String szTextConst37 = "";
    public static String szTextConst38 = "";
    public static String szTextConst39 = "";
    public static String szTextConst40 = "";
    public static String szTextConst41 = "";
    public static String szTextConst42 = "";
    public static String szTextConst43 = "";
    public static String szTextConst44 = "";
    /**
     * Created in _process_globals, then initialized and filled through _loadmessages in
     * resetForStart; listHolder5 and _pagesettings refer to the same object.
     */
    public static MessageStore prefsStore = null;
    public static boolean bShowUpdateNotifications = false;
    public static int nWinAlertNotRunning = 0;
    /**
     * Cached copy of the latest check status; syncStatus reconciles these five fields with
     * bookmarkItems.currentStatus, keeping whichever side has the later check date.
     */
    public static String szStatusCheckDate = "";
    public static String szStatusChangeDate = "";
    public static String szStatusChangeDateRef = "";
    public static String szStatusMsg = "";
    public static boolean bStatusError = false;
    public static boolean bWinMainOpened = false;
    public static String szSyncLastSuccessfulWin = "";
    /**
     * The three stores are created in _process_globals and initialized and loaded in resetForStart
     * through _loadfromfile, _loadsaved and _loaditems respectively; _loadfeeds repeats only those
     * three loads.
     */
    public static BookmarkManager dropboxPanel = null;
    public static ErrorFeedStore webDavPanel = null;
    public static ErrorItemStore reminderPanel = null;
    /**
     * Created in _process_globals; WswStatusModule.loadWinStatus and saveWinStatus move its data
     * through the same key-value object as the other settings.
     */
    public static WswStatusModule._rwinstatus winStatus = null;
    public static boolean bWinUpdatesSinceLastView = false;
    /**
     * The list store whose state _initialize inspects to decide whether resetForStart must run
     * again; eight alias fields refer to the same object.
     */
    public static WatchListManager bookmarkItems = null;
    public static String szReOpenUrlAfterKill = "";
    /**
     * Selected list, 0 to 4, persisted as BookmarkListNr. Its mapping differs between helpers: 0
     * selects szListId0, szLastCheckDate1, the data folder and getListName1, and 3 selects
     * szListId3, szLastCheckDate4, data4 and getListName4.
     */
    public static int nBookmarkListNr = 0;
    public static String szPrefsFileName = "";
    public static String szLastCacheOptimization = "";
    public static String szUserAgentDevice = "";
    public static String szUserAgentLastDate = "";
    public static int nBookmarkCustomAddLine = 0;
    /**
     * Persisted under the SyncCloud key with a default of 0.
     */
    public static int nSyncEveryMinutes = 0;
    /**
     * saveSettings derives _statusurl by appending "status.dat" straight to this address, so the
     * address needs its own trailing separator for the name to land inside the folder.
     */
    public static String szWebDAVaddress = "";
    public static String szWebDAVusername = "";
    public static String szWebDAVpassword = "";
    public static boolean bReminderEnabled = false;
    public static boolean bReminderPlaySound = false;
    public static int nReminderMinutes = 0;
    /**
     * Quiet-hour start and end are read with defaults 21 and 8 and then passed through
     * normalizeReminderQuiet, which limits them to 15..23 or 0..2 for the start and 3..12 for the
     * end.
     */
    public static boolean bReminderQuietEnabled = false;
    public static int nReminderQuietStartHour = 0;
    public static int nReminderQuietEndHour = 0;
    public static int nReminderActionOnStart = 0;
    public static int nReminderCheckType = 0;
    /**
     * Auto-watch settings are read and written only in bGitMode; otherwise they keep their
     * _process_globals values. loadSettings also forces bAwEnabled false whenever bReminderEnabled
     * is true, so at most one of the two is enabled after a load.
     */
    public static boolean bAwEnabled = false;
    public static boolean bAwPlaySound = false;
    public static int nAwMinutes = 0;
    public static boolean bAwQuietEnabled = false;
    public static int nAwQuietStartHour = 0;
    public static int nAwQuietEndHour = 0;
    public static String szAwNextSchedule = "";
    public static int nAwCheckType = 0;
    /**
     * Display names of the five lists. loadSettings first reads them from the main file with
     * translated defaults and then lets the list file override each one; getListName1..5 fall back
     * to translated text only when a name is empty.
     */
    public static String szListNameFallback1 = "";
    public static String szListNameFallback2 = "";
    public static String szListNameFallback3 = "";
    public static String szListNameFallback4 = "";
    public static String szListNameFallback5 = "";
    /**
     * Per-list totals and changed counts, persisted as NumTotalList1..5 and NumChangedList1..5,
     * indexed from 1 while list numbers start at 0.
     */
    public static int nListCnt1 = 0;
    public static int nListCnt2 = 0;
    public static int nListCnt3 = 0;
    public static int nListCnt4 = 0;
    public static int nListCnt5 = 0;
    public static int nListChanged1 = 0;
    public static int nListChanged2 = 0;
    public static int nListChanged3 = 0;
    public static int nListChanged4 = 0;
    public static int nListChanged5 = 0;
    /**
     * Manual download statistics: szStatDate marks the start of the period, bytes, KB and MB hold
     * one amount split into carried parts (see addDownloadedBytes), and the two Amount counters
     * count checks and updates.
     */
    public static String szStatDate = "";
    public static int nStatManualBytes = 0;
    public static int nStatManualKb = 0;
    public static int nStatManualMb = 0;
    public static int nStatManualAmount = 0;
    public static int nStatManualAmount2 = 0;
    /**
     * Last check stamps per list; getLastCheckDate picks szLastCheckDate1 for list 0 up to
     * szLastCheckDate5 for list 4.
     */
    public static String szLastCheckDate1 = "";
    public static String szLastCheckDate2 = "";
    public static String szLastCheckDate3 = "";
    public static String szLastCheckDate4 = "";
    public static String szLastCheckDate5 = "";
    public static int nToolbarBtn1 = 0;
    public static int nToolbarBtn2 = 0;
    public static int nToolbarBtn3 = 0;
    /**
     * Font offsets: loadSettings keeps nFontSizeWebsite within -3..3 and nFontSizeUi within -2..2,
     * resetting any other value to 0.
     */
    public static int nFontSizeWebsite = 0;
    public static int nFontSizeUi = 0;
    /**
     * Stamp from Translator._nowstamp set by updateActivityDate; getStatCount measures minutes
     * since it.
     */
    public static String szLastActivityDate = "";
    /**
     * Set true at the start of resetForStart; _initialize skips another reset only when it is
     * still true after its checks.
     */
    public static boolean bForceRestart = false;
    /**
     * Set by _initialize when the list store holds no items; nothing in this module reads it back.
     */
    public static boolean bAskForRestore = false;

    /**
     * A code module has no instance, so asking for one always throws.
     */
    public static Object getObject() {
        throw new RuntimeException("Code module does not support this method.");
    }

    /**
     * Cancels the main notification, and the Windows-update one too when bGitMode is set; both ids
     * come from _process_globals, so calling this first would cancel id 0.
     */
    public static String cancelNotifications(BA ref) throws Exception {
        NotificationWrapper notification = new NotificationWrapper();
        notification.Initialize();
        notification.Cancel(AppSettings.nNOTIFICATION_MAIN);

        if (AppSettings.bGitMode) {
            notification.Cancel(AppSettings.nNOTIFICATION_WINUPDATE);
        }

        return "";
    }

    /**
     * Builds a notification without showing it; callers such as showNotification call Notify with
     * their own id. Importance is 3 with sound and 2 without, Android's default and low importance
     * levels, and vibration is always off. The icon is the "checkrunning" resource while a run is
     * active and the "notification" resource otherwise.
     */
    public static NotificationWrapper
    createNotification(BA ref,
                       String title, String message,
                       Object intent,
                       boolean playSound, boolean isRunning) throws Exception {

        NotificationWrapper notification = new NotificationWrapper();
        if (playSound == true) {
            notification.Initialize2(3);
        }
        else {
            notification.Initialize2(2);
        }

        notification.setSound(playSound);
        notification.setVibrate(false);

        if (isRunning == true) {
            notification.setIcon("checkrunning");
        }
        else {
            notification.setIcon("notification");
        }

        // Uses the process-level BA when ref carries one and ref itself otherwise, the same
        // fallback used for every process-scoped call in this module.
        BA ba7 = ref.processBA != null ? ref.processBA : ref;
        notification.SetInfoNew(ba7, BA.ObjectToCharSequence(title),
                                BA.ObjectToCharSequence(message),
                                intent);

        return notification;
    }

    /**
     * Reads characters 4-6 as the month and 6-8 as the day and returns "day-label".
     * switchObjectToInt gives the month's index in the list or -1, and on -1 the two digits stay
     * as the label. Example: month characters 05 and day characters 12 give index 4, so the result
     * is "12-May".
     */
    public static String formatMonthDay(BA ref,
                                        String text) throws Exception {

        // Text shorter than eight characters returns an empty string instead of letting substring
        // throw.
        if (text.length() < 8) return "";

        String month = text.substring(4, 6);
        int _sw_1 = BA.switchObjectToInt(month,
            "01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12");

        switch (_sw_1) {
            case 0:
                month = ""; break;
            case 1:
                month = ""; break;
            case 2:
                month = ""; break;
            case 3:
                month = ""; break;
            case 4:
                month = "May"; break;
            case 5:
                month = ""; break;
            case 6:
                month = ""; break;
            case 7:
                month = ""; break;
            case 8:
                month = ""; break;
            case 9:
                month = ""; break;
            case 10:
                month = ""; break;
            case 11:
                month = "Dec"; break;
            default:
                break;
        }

        return text.substring(6, 8) + "-" + month;
    }

    /**
     * Same month handling as formatMonthDay with the year appended: month 12, day 05 and year
     * characters 0-4 give "05-Dec-" followed by those four characters.
     */
    public static String formatFullDate(BA ref,
                                        String text) throws Exception {

        if (text.length() < 8) return "";

        String month = text.substring(4, 6);
        int _sw_1 = BA.switchObjectToInt(month,
            "01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12");
        switch (_sw_1) {
            case 0:
                month = ""; break;
            case 1:
                month = ""; break;
            case 2:
                month = ""; break;
            case 3:
                month = ""; break;
            case 4:
                month = "May"; break;
            case 5:
                month = ""; break;
            case 6:
                month = ""; break;
            case 7:
                month = ""; break;
            case 8:
                month = ""; break;
            case 9:
                month = ""; break;
            case 10:
                month = ""; break;
            case 11:
                month = "Dec"; break;
            default:
                break;
        }

        return text.substring(6, 8) + "-" + month
            + "-" + text.substring(0, 4);
    }

    /**
     * Picks the most compact form: a stamp starting with the whole Translator.getDatePrefix value
     * shows hours and minutes, one sharing only the prefix's first four characters shows day and
     * month, and anything else shows its first four characters, the year position in these stamps.
     */
    public static String formatTimeOrDate(BA ref,
                                          String dateTime) throws Exception {

        String dPrefix1 = Translator.getDatePrefix(ref);
        // substring(0, 4) throws when the prefix from Translator is shorter than four characters.
        String dPrefix2 = dPrefix1.substring(0, 4);

        if (dateTime.startsWith(dPrefix1)) {
            return formatTimeHM(ref, dateTime);
        }
        if (dateTime.startsWith(dPrefix2)) {
            return formatMonthDay(ref, dateTime);
        }
        return Translator.substringSafe(ref, dateTime, 0, 4);
    }

    /**
     * Characters 8-10 and 10-12 become "HH:MM"; for example 1430 in those places gives "14:30".
     * Stamps shorter than twelve characters yield an empty string.
     */
    public static String formatTimeHM(BA ref,
                                      String dateTime) throws Exception {

        if (dateTime.length() < 12) return "";
        return dateTime.substring(8, 10) + ":"
            + dateTime.substring(10, 12);
    }

    /**
     * As formatTimeHM with seconds from characters 12-14; 143005 in positions 8-14 gives
     * "14:30:05", and stamps shorter than fourteen characters yield an empty string.
     */
    public static String formatTimeHMS(BA ref,
                                       String dateTime) throws Exception {

        if (dateTime.length() < 14) return "";
        return dateTime.substring(8, 10) + ":"
            + dateTime.substring(10, 12) + ":"
            + dateTime.substring(12, 14);
    }

    /**
     * Walks the five data folders in order, data to data5, and hands each listed file name with
     * its folder to Translator.processFile.
     */
    public static String collectFiles(BA ref) throws Exception {
        int index;
        int size;
        List list1 = new List();

        // Each of the five blocks runs only when the first data folder exists; size is the last
        // index, so an empty listing gives -1 and the loop body never runs.
        if (File.Exists(getDataDir(ref), "") == true) {
            list1.Initialize();
            list1 = File.ListFiles(getDataDir(ref));
            size = list1.getSize() - 1;
            for (index = 0; index <= size; index++) {
                String szFileName = BA.ObjectToString(list1.Get(index));
                if (szFileName.toLowerCase().endsWith("") == true) {
                    Translator.processFile(ref, getDataDir(ref), szFileName);
                }
            }
        }

        if (File.Exists(getDataDir(ref), "") == true) {
            list1.Initialize();
            list1 = File.ListFiles(getData2Dir(ref));
            size = list1.getSize() - 1;
            for (index = 0; index <= size; index++) {
                String szFileName = BA.ObjectToString(list1.Get(index));
                if (szFileName.toLowerCase().endsWith("") == true) {
                    Translator.processFile(ref, getData2Dir(ref), szFileName);
                }
            }
        }

        if (File.Exists(getDataDir(ref), "") == true) {
            list1.Initialize();
            list1 = File.ListFiles(getData3Dir(ref));
            size = list1.getSize() - 1;
            for (index = 0; index <= size; index++) {
                String szFileName = BA.ObjectToString(list1.Get(index));
                if (szFileName.toLowerCase().endsWith("") == true) {
                    Translator.processFile(ref, getData3Dir(ref), szFileName);
                }
            }
        }

        if (File.Exists(getDataDir(ref), "") == true) {
            list1.Initialize();
            list1 = File.ListFiles(getData4Dir(ref));
            size = list1.getSize() - 1;
            for (index = 0; index <= size; index++) {
                String szFileName = BA.ObjectToString(list1.Get(index));
                if (szFileName.toLowerCase().endsWith("") == true) {
                    Translator.processFile(ref, getData4Dir(ref), szFileName);
                }
            }
        }

        if (File.Exists(getDataDir(ref), "") == true) {
            list1.Initialize();
            list1 = File.ListFiles(getData5Dir(ref));
            size = list1.getSize() - 1;
            for (index = 0; index <= size; index++) {
                String szFileName = BA.ObjectToString(list1.Get(index));
                if (szFileName.toLowerCase().endsWith("") == true) {
                    Translator.processFile(ref, getData5Dir(ref), szFileName);
                }
            }
        }
        return "";
    }

    /**
     * Scales the UI font offset by two density-independent pixels: nFontSizeUi 1 on a screen of
     * density 2 gives 4 pixels, and -2 gives a negative value that callers receive unchanged.
     */
    public static float getScaledSize(BA ref) throws Exception {
        return AppSettings.nFontSizeUi * Common.DipToCurrent(2);
    }

    /**
     * Colour and enabled state always change together, so a disabled button is gray and ignores
     * taps, and an enabled one gets the fixed colour used here.
     */
    public static String setButtonState(BA ref,
                                        ButtonWrapper button,
                                        boolean enabled) throws Exception {

        if (enabled == true) {
            button.setColor(-2434342);
            button.setEnabled(true);
        }
        else {
            button.setColor(Colors.Gray);
            button.setEnabled(false);
        }
        return "";
    }

    /**
     * Startup sequence. Translator is initialized first because the path helpers used by
     * ensureDirectories and loadSettings depend on it, and settings load before the stores so the
     * stores see current values.
     */
    public static String resetForStart(BA ref) throws Exception {
        // Raised before any step so that a later _initialize keeps the flag and skips a second
        // reset, unless its checks find the stores uninitialized.
        AppSettings.bForceRestart = true;
        Translator._initialize(ref);
        ensureDirectories(ref);
        StarterHelper._initialize(ref);
        WswStatusModule._initialize(ref);
        ReminderScheduler._loadsettings(ref);
        loadSettings(ref);

        // Each store is initialized with the process BA before its load call; loading from an
        // uninitialized store would fail.
        AppSettings.dropboxPanel._initialize(ref.processBA == null ? ref : ref.processBA);
        AppSettings.dropboxPanel._loadfromfile();
        AppSettings.bookmarkItems._initialize(ref.processBA == null ? ref : ref.processBA);
        AppSettings.bookmarkItems._reload();
        AppSettings.prefsStore._initialize(ref.processBA == null ? ref : ref.processBA);
        AppSettings.prefsStore._loadmessages();
        AppSettings.webDavPanel._initialize(ref.processBA == null ? ref : ref.processBA);
        AppSettings.webDavPanel._loadsaved();
        AppSettings.reminderPanel._initialize(ref.processBA == null ? ref : ref.processBA);
        AppSettings.reminderPanel._loaditems();

        // The marker left by setAwRunning(true) is still there only when a run did not clear it,
        // so the list is reset, all items are synced through PageSyncModule, and the marker is
        // removed.
        if (File.Exists(Translator.getBasePath(ref), AppSettings.szAwEnabledFileName) == true) {
            AppSettings.bookmarkItems.reset();
            PageSyncModule._syncallitems(ref);
            setAwRunning(ref, false);
        }

        // Removes leftovers from earlier sessions; mybackup.ini is deleted only alongside an
        // existing mybackup.zip.
        Translator.deleteTemp(ref);
        File.Delete(Translator.getLocalPath(ref), "myrunning.dat");
        if (File.Exists(Translator.getLocalPath(ref), "mybackup.zip") == true) {
            File.Delete(Translator.getLocalPath(ref), "mybackup.zip");
            File.Delete(Translator.getLocalPath(ref), "mybackup.ini");
        }
        // The first three names here match _datafileone, _datafiletwo and _datafilethree and are
        // deleted at every reset together with awrunning.dat and autowatch.ok.
        File.Delete(Translator.getBasePath(ref), "awrunning.dat");
        File.Delete(Translator.getBasePath(ref), "winbookmarks.dat");
        File.Delete(Translator.getBasePath(ref), "winmessages.dat");
        File.Delete(Translator.getBasePath(ref), "winmessages2.dat");
        File.Delete(Translator.getBasePath(ref), "autowatch.ok");
        return "";
    }

    /**
     * Lists 1 to 4 return szListId1..4; 0 and any out-of-range number, negative or above 4, fall
     * back to szListId0.
     */
    public static String getCurrentListId(BA ref) throws Exception {
        int listNr = AppSettings.nBookmarkListNr;
        if (listNr == 1) {
            return AppSettings.szListId1;
        }
        if (listNr == 2) {
            return AppSettings.szListId2;
        }
        if (listNr == 3) {
            return AppSettings.szListId3;
        }
        if (listNr == 4) {
            return AppSettings.szListId4;
        }
        return AppSettings.szListId0;
    }

    public static String getListId0(BA ref) throws Exception {
        return AppSettings.szListId0;
    }

    public static String getListId1(BA ref) throws Exception {
        return AppSettings.szListId1;
    }

    public static String getListId2(BA ref) throws Exception {
        return AppSettings.szListId2;
    }

    public static String getListId3(BA ref) throws Exception {
        return AppSettings.szListId3;
    }

    public static String getListId4(BA ref) throws Exception {
        return AppSettings.szListId4;
    }

    /**
     * Same mapping as getCurrentListId but for a given number: 3 returns szListId3 and 7 returns
     * szListId0.
     */
    public static String getListIdByNr(BA ref, int listNr) throws Exception {
        if (listNr == 1) {
            return AppSettings.szListId1;
        }
        if (listNr == 2) {
            return AppSettings.szListId2;
        }
        if (listNr == 3) {
            return AppSettings.szListId3;
        }
        if (listNr == 4) {
            return AppSettings.szListId4;
        }
        return AppSettings.szListId0;
    }

    /**
     * Base path with a guaranteed trailing separator plus "cache"; ensureDirectories creates this
     * folder.
     */
    public static String getCacheDir(BA ref) throws Exception {
        return Translator.ensureTrailingSlash(ref, Translator.getBasePath(ref)) + "cache";
    }

    /**
     * Base path with a trailing separator ensured, so callers can append names directly.
     */
    public static String getRootDir(BA ref) throws Exception {
        return Translator.ensureTrailingSlash(ref, Translator.getBasePath(ref)) + "";
    }

    /**
     * Offset by one against the list number: list 0 reads szLastCheckDate1 and list 4 reads
     * szLastCheckDate5. Any other number returns an empty string, which getLastCheckText treats as
     * never checked.
     */
    public static String getLastCheckDate(BA ref) throws Exception {
        int listNr = AppSettings.nBookmarkListNr;
        if (listNr == 0) {
            return AppSettings.szLastCheckDate1;
        }
        if (listNr == 1) {
            return AppSettings.szLastCheckDate2;
        }
        if (listNr == 2) {
            return AppSettings.szLastCheckDate3;
        }
        if (listNr == 3) {
            return AppSettings.szLastCheckDate4;
        }
        if (listNr == 4) {
            return AppSettings.szLastCheckDate5;
        }
        return "";
    }

    /**
     * Lists 1 to 4 get the suffix listNr + 1, so list 3 maps to "data4"; list 0 and out-of-range
     * numbers use the plain "data" folder.
     */
    public static String getCurrentDataDir(BA ref) throws Exception {
        int listNr = AppSettings.nBookmarkListNr;
        if (listNr >= 1 && listNr <= 4) {
            String suffix = BA.NumberToString(listNr + 1);
            return Translator.ensureTrailingSlash(ref, Translator.getBasePath(ref)) + "data" + suffix;
        }
        return Translator.ensureTrailingSlash(ref, Translator.getBasePath(ref)) + "data";
    }

    public static String getDataDir(BA ref) throws Exception {
        return Translator.ensureTrailingSlash(ref, Translator.getBasePath(ref)) + "data";
    }

    public static String getData2Dir(BA ref) throws Exception {
        return Translator.ensureTrailingSlash(ref, Translator.getBasePath(ref)) + "data2";
    }

    public static String getData3Dir(BA ref) throws Exception {
        return Translator.ensureTrailingSlash(ref, Translator.getBasePath(ref)) + "data3";
    }

    public static String getData4Dir(BA ref) throws Exception {
        return Translator.ensureTrailingSlash(ref, Translator.getBasePath(ref)) + "data4";
    }

    public static String getData5Dir(BA ref) throws Exception {
        return Translator.ensureTrailingSlash(ref, Translator.getBasePath(ref)) + "data5";
    }

    public static int getFontSizeUi(BA ref) throws Exception {
        return AppSettings.nFontSizeUi;
    }

    public static String getLastActivityDate(BA ref) throws Exception {
        return AppSettings.szLastActivityDate;
    }

    /**
     * Resolved through getListNameByNr, so list 0 gives getListName1's result.
     */
    public static String getCurrentListName(BA ref) throws Exception {
        return getListNameByNr(ref, AppSettings.nBookmarkListNr);
    }

    /**
     * A stored non-empty name wins; otherwise translated text is returned, and getListName2..5 add
     * " #2" to " #5" to that text.
     */
    public static String getListName1(BA ref) throws Exception {
        if (AppSettings.szListNameFallback1.length() > 0) {
            return AppSettings.szListNameFallback1;
        }
        return Translator.getString(ref, "", "");
    }

    public static String getListName2(BA ref) throws Exception {
        if (AppSettings.szListNameFallback2.length() > 0) {
            return AppSettings.szListNameFallback2;
        }
        return Translator.getString(ref, "", "") + " #2";
    }

    public static String getListName3(BA ref) throws Exception {
        if (AppSettings.szListNameFallback3.length() > 0) {
            return AppSettings.szListNameFallback3;
        }
        return Translator.getString(ref, "", "") + " #3";
    }

    public static String getListName4(BA ref) throws Exception {
        if (AppSettings.szListNameFallback4.length() > 0) {
            return AppSettings.szListNameFallback4;
        }
        return Translator.getString(ref, "", "") + " #4";
    }

    public static String getListName5(BA ref) throws Exception {
        if (AppSettings.szListNameFallback5.length() > 0) {
            return AppSettings.szListNameFallback5;
        }
        return Translator.getString(ref, "", "") + " #5";
    }

    /**
     * Nested checks map 1 to getListName2, 2 to getListName3, 3 to getListName4 and 4 to
     * getListName5; every other number, 0 included, gets getListName1.
     */
    public static String getListNameByNr(BA ref, int listNr) throws Exception {
        if (listNr != 1) {
            if (listNr != 2) {
                if (listNr != 3) {
                    if (listNr != 4) {
                        return getListName1(ref);
                    }
                    return getListName5(ref);
                }
                return getListName4(ref);
            }
            return getListName3(ref);
        }
        return getListName2(ref);
    }

    /**
     * Checksum of "android" plus manufacturer and model, as a string; two devices of the same make
     * and model produce the same value.
     */
    public static String getDeviceHash(BA ref) throws Exception {
        return BA.NumberToString(Translator._checksum(ref,
                "android" + Phone.getManufacturer() + Phone.getModel()));
    }

    /**
     * Manufacturer and model joined by an underscore, taken from the platform's Phone properties.
     */
    public static String getDeviceName(BA ref) throws Exception {
        return Phone.getManufacturer() + "_" + Phone.getModel();
    }

    public static String getPlatform(BA ref) throws Exception {
        return "android";
    }

    /**
     * Builds a two-line label: a translated header, a newline, then the age of the current list's
     * last check. Under 60 minutes it shows minutes, with a separate singular text at 1; under 24
     * hours it shows whole hours; older checks show formatTimeOrDate. An empty stamp returns an
     * empty string.
     */
    public static String getLastCheckText(BA ref) throws Exception {
        String lastCheck = getLastCheckDate(ref);
        if (lastCheck.length() == 0) {
            return "";
        }
        int minutes = Translator._minutessince(ref, lastCheck);
        String text = Translator.getString(ref, "", "") + "\n";
        if (minutes < 60) {
            if (minutes == 1) {
                return text + Translator.getString(ref, "", "");
            }
            return text + Translator.replaceText(ref,
                    Translator.getString(ref, "", ""), "%1",
                    BA.NumberToString(minutes));
        }
        // The cast truncates: 150 minutes gives 2.5 and so 2 hours, and 1439 minutes gives 23 and
        // still uses the hours text.
        int hours = (int) (minutes / 60.0);
        if (hours < 24) {
            if (hours == 1) {
                return text + Translator.getString(ref, "", "");
            }
            return text + Translator.replaceText(ref,
                    Translator.getString(ref, "%1 ubhef ntb", ""), "%1",
                    BA.NumberToString(hours));
        }
        return text + formatTimeOrDate(ref, lastCheck);
    }

    /**
     * Decides whether resetForStart must run. The flag starts false from _process_globals, so the
     * first call always resets; later calls skip the reset only when the flag is still true and
     * the list store and its items list are both initialized.
     */
    public static String _initialize(BA ref) throws Exception {
        try {
            if (!AppSettings.bookmarkItems.IsInitialized()) {
                AppSettings.bForceRestart = false;
            }
            if (!AppSettings.bookmarkItems.items.IsInitialized()) {
                AppSettings.bForceRestart = false;
            }
            // An empty but initialized list asks for a restore without forcing a reset.
            if (AppSettings.bookmarkItems.items.getSize() < 1) {
                AppSettings.bAskForRestore = true;
            }
        }
        catch (Exception ex) {
            // Any failure during the checks, such as a store that was never created, is recorded
            // on the BA and forces the reset path.
            BA ba = ref.processBA == null ? ref : ref.processBA;
            ba.setLastException(ex);
            AppSettings.bForceRestart = false;
        }

        if (AppSettings.bForceRestart) {
            return "";
        }
        resetForStart(ref);
        return "";
    }

    /**
     * Passes its arguments through ActivityOpener's static fields and then starts that activity.
     * The mapping is not positional: submittedUrl goes to titleText, infoMessage to hintText,
     * defaultText to savedText and OpenMode to callbackTag.
     */
    public static String openActivity(BA ref,
                                      Object helpBA, Object helpTopic,
                                      String submittedUrl, String infoMessage,
                                      String defaultText, String OpenMode) throws Exception {

        ActivityOpener.callbackModule = helpBA;
        ActivityOpener.helpTopic = helpTopic;
        ActivityOpener.savedText = defaultText;
        ActivityOpener.callbackTag = OpenMode;
        ActivityOpener.titleText = submittedUrl;
        ActivityOpener.hintText = infoMessage;

        BA ba = ref.processBA != null ? ref.processBA : ref;
        Common.StartActivity(ba, ActivityOpener.getObject());

        return "";
    }

    /**
     * True whenever list 0 is selected, which is also the value used when BookmarkListNr is
     * missing.
     */
    public static boolean isFirstRun(BA ref) throws Exception {
        return AppSettings.nBookmarkListNr == 0;
    }

    /**
     * Minutes since the last recorded activity; with no stamp it returns Integer.MAX_VALUE, so a
     * caller comparing against a threshold treats never active as longer ago than any limit.
     */
    public static int getStatCount(BA ref) throws Exception {
        return AppSettings.szLastActivityDate.length() == 0 ? Integer.MAX_VALUE : Translator._minutessince(ref, AppSettings.szLastActivityDate);
    }

    /**
     * Reads the main settings file, validates the values, loads the Windows status from the same
     * object, then lets the list file override the five list names. Keys missing from the file
     * take the default passed to each getter.
     */
    public static String loadSettings(BA ref) throws Exception {
        KeyValueFile kv = new KeyValueFile();
        kv._initialize(ref.processBA == null ? ref : ref.processBA);

        kv._loadfile(Translator.getBasePath(ref), AppSettings.szSettingsDatFileName);

        // The three WswCommands fields are filled here and written back by saveSettings under the
        // same keys.
        WswCommands.account = kv.getString("DropboxAccessTokenSL", "");
        WswCommands.password = kv.getString("DropboxRefreshToken", "");
        WswCommands.lastTime = kv.getLong("DropboxExpirationDate", 0L);
        AppSettings.szLastCacheOptimization = kv.getString("LastCacheOptimization", "");
        AppSettings.szReOpenUrlAfterKill = kv.getString("ReOpenUrlAfterKill", "");
        AppSettings.nBookmarkCustomAddLine = kv.getInt("BookmarkCustomLine", AppSettings.BOOKMARK_DEFAULT_VALUE);
        AppSettings.nBookmarkListNr = kv.getInt("BookmarkListNr", 0);

        AppSettings.nSyncEveryMinutes = kv.getInt("SyncCloud", 0);
        AppSettings.szWebDAVaddress = kv.getString("WebDavServer", "");
        AppSettings.szWebDAVusername = kv.getString("WebDavUsername", "");
        AppSettings.szWebDAVpassword = kv.getString("WebDavPassword", "");

        // Defaults are translated texts with " #2" to " #5" added, the same texts getListName2..5
        // build when a name is empty.
        AppSettings.szListNameFallback1 = kv.getString("ListName1", Translator.getString(ref, "", ""));
        AppSettings.szListNameFallback2 = kv.getString("ListName2", Translator.getString(ref, "", "") + " #2");
        AppSettings.szListNameFallback3 = kv.getString("ListName3", Translator.getString(ref, "", "") + " #3");
        AppSettings.szListNameFallback4 = kv.getString("ListName4", Translator.getString(ref, "", "") + " #4");
        AppSettings.szListNameFallback5 = kv.getString("ListName5", Translator.getString(ref, "", "") + " #5");

        AppSettings.nListCnt1 = kv.getInt("NumTotalList1", 0);
        AppSettings.nListCnt2 = kv.getInt("NumTotalList2", 0);
        AppSettings.nListCnt3 = kv.getInt("NumTotalList3", 0);
        AppSettings.nListCnt4 = kv.getInt("NumTotalList4", 0);
        AppSettings.nListCnt5 = kv.getInt("NumTotalList5", 0);

        AppSettings.nListChanged1 = kv.getInt("NumChangedList1", 0);
        AppSettings.nListChanged2 = kv.getInt("NumChangedList2", 0);
        AppSettings.nListChanged3 = kv.getInt("NumChangedList3", 0);
        AppSettings.nListChanged4 = kv.getInt("NumChangedList4", 0);
        AppSettings.nListChanged5 = kv.getInt("NumChangedList5", 0);

        AppSettings.szUserAgentDevice = kv.getString("UserAgentDevice", "");
        AppSettings.szUserAgentLastDate = kv.getString("UserAgentLastDate", "");

        AppSettings.szLastCheckDate1 = kv.getString("LastCheckDate", "");
        AppSettings.szLastCheckDate2 = kv.getString("LastCheckDate2", "");
        AppSettings.szLastCheckDate3 = kv.getString("LastCheckDate3", "");
        AppSettings.szLastCheckDate4 = kv.getString("LastCheckDate4", "");
        AppSettings.szLastCheckDate5 = kv.getString("LastCheckDate5", "");

        AppSettings.bReminderEnabled = kv.getBoolean("ReminderEnabled", true);
        AppSettings.bReminderPlaySound = kv.getBoolean("ReminderPlaySound", false);
        // Example: a stored 90 is not among the ten intervals, so nReminderMinutes becomes 480,
        // while a stored 600 is kept.
        int reminderMinutes = kv.getInt("ReminderMinutes", AppSettings.REMINDER_MINUTES_8H);
        AppSettings.nReminderMinutes = reminderMinutes;
        // Fall back to the default when the stored value is not one of the offered intervals
        if (reminderMinutes != AppSettings.REMINDER_MINUTES_1H && reminderMinutes != AppSettings.REMINDER_MINUTES_2H
                && reminderMinutes != AppSettings.REMINDER_MINUTES_3H && reminderMinutes != AppSettings.REMINDER_MINUTES_4H
                && reminderMinutes != AppSettings.REMINDER_MINUTES_5H && reminderMinutes != AppSettings.REMINDER_MINUTES_6H) {
            int defaultMinutes = AppSettings.REMINDER_MINUTES_8H;
            if (reminderMinutes != defaultMinutes && reminderMinutes != AppSettings.REMINDER_MINUTES_10H
                    && reminderMinutes != AppSettings.REMINDER_MINUTES_12H && reminderMinutes != AppSettings.REMINDER_MINUTES_18H) {
                AppSettings.nReminderMinutes = defaultMinutes;
            }
        }

        AppSettings.nReminderActionOnStart = kv.getInt("ReminderActionOnStart", AppSettings.REMINDER_ACTIONONSTART_CHECK);
        AppSettings.nReminderCheckType = kv.getInt("ReminderCheckType", AppSettings.CONST_CHKTYPE_AUTO);

        AppSettings.bReminderQuietEnabled = kv.getBoolean("ReminderUseQuietHours", true);
        // Defaults 21 and 8 both pass normalizeReminderQuiet unchanged; the normalizer replaces
        // only out-of-range stored values.
        AppSettings.nReminderQuietStartHour = kv.getInt("ReminderQuietHoursStart", 21);

        AppSettings.nReminderQuietEndHour = kv.getInt("ReminderQuietHoursEnd", 8);
        normalizeReminderQuiet(ref);

        if (AppSettings.bGitMode) {
            AppSettings.bAwEnabled = kv.getBoolean("AutoWatchEnabled", false);
            int awMinutes = kv.getInt("AutoWatchMinutes", AppSettings.AM_EVERY_3_HOURS);
            AppSettings.nAwMinutes = awMinutes;
            // Example: a stored 45 matches none of the ten intervals and becomes 180; a stored 720
            // is kept.
            if (awMinutes != AppSettings.AM_EVERY_1_HOUR && awMinutes != AppSettings.AM_EVERY_2_HOURS) {
                int defaultMinutes = AppSettings.AM_EVERY_3_HOURS;
                if (awMinutes != defaultMinutes && awMinutes != AppSettings.AM_EVERY_4_HOURS
                        && awMinutes != AppSettings.AM_EVERY_5_HOURS && awMinutes != AppSettings.AM_EVERY_6_HOURS
                        && awMinutes != AppSettings.AM_EVERY_8_HOURS && awMinutes != AppSettings.AM_EVERY_10_HOURS
                        && awMinutes != AppSettings.AM_EVERY_12_HOURS && awMinutes != AppSettings.AM_EVERY_18_HOURS) {
                    AppSettings.nAwMinutes = defaultMinutes;
                }
            }

            AppSettings.bAwPlaySound = kv.getBoolean("AutoWatchPlaySound", true);
            AppSettings.nAwCheckType = kv.getInt("AutoWatchCheckType", AppSettings.CONST_CHKTYPE_AUTO);
            AppSettings.bAwQuietEnabled = kv.getBoolean("AutoWatchUseQuietHours", true);
            AppSettings.nAwQuietStartHour = kv.getInt("AutoWatchQuietHoursStart", 21);
            AppSettings.nAwQuietEndHour = kv.getInt("AutoWatchQuietHoursEnd", 8);
            AppSettings.szAwNextSchedule = kv.getString("AutoWatchNextSchedule", "");
            normalizeAutoWatchQuiet(ref);
        }

        // When no toolbar keys are stored, the buttons default to codes 6, 5 and 1.
        AppSettings.nToolbarBtn1 = kv.getInt("ToolbarBtn1", AppSettings.BTN10_PUSHDISMISS);
        AppSettings.nToolbarBtn2 = kv.getInt("ToolbarBtn2", AppSettings.BTN10_BACKWARD);
        AppSettings.nToolbarBtn3 = kv.getInt("ToolbarBtn3", AppSettings.BTN10_FORWARD);

        AppSettings.nFontSizeWebsite = kv.getInt("FontSizeWebsite", 0);
        if (AppSettings.nFontSizeWebsite < -3 || AppSettings.nFontSizeWebsite > 3) {
            AppSettings.nFontSizeWebsite = 0;
        }

        AppSettings.nFontSizeUi = kv.getInt("FontSizeUI", 0);
        if (AppSettings.nFontSizeUi < -2 || AppSettings.nFontSizeUi > 2) {
            AppSettings.nFontSizeUi = 0;
        }

        // Without a stored start date the statistics period starts at the moment of loading, and
        // the counters start at 0.
        AppSettings.szStatDate = kv.getString("StatStartDate", Translator._nowstamp(ref));
        AppSettings.nStatManualBytes = kv.getInt("StatManualDownloadedBytes", 0);
        AppSettings.nStatManualKb = kv.getInt("StatManualDownloadedKB", 0);
        AppSettings.nStatManualMb = kv.getInt("StatManualDownloadedMB", 0);
        AppSettings.nStatManualAmount = kv.getInt("StatManualAmountChecks", 0);
        AppSettings.nStatManualAmount2 = kv.getInt("StatManualAmountUpdates", 0);

        AppSettings.szSyncLastSuccessfulWin = kv.getString("WinLastSuccessfulSyncDate", "");
        AppSettings.bWinMainOpened = kv.getBoolean("dlgWinMainOpened", false);
        AppSettings.bShowUpdateNotifications = kv.getBoolean("WinAlertUpdates", true);
        // Only 0, 180 and 1440 survive; a stored 60 becomes 1440.
        int alertMinutes = kv.getInt("WinAlertNotRunningMinutes", AppSettings.NOTRUNNING_ALERT_MINUTES);
        AppSettings.nWinAlertNotRunning = alertMinutes;
        if (alertMinutes != AppSettings.NOTRUNNING_ALERT_NONE && alertMinutes != AppSettings.NOTRUNNING_ALERT_3H) {
            int defaultMinutes = AppSettings.NOTRUNNING_ALERT_MINUTES;
            if (alertMinutes != defaultMinutes) {
                AppSettings.nWinAlertNotRunning = defaultMinutes;
            }
        }

        // The Windows status uses the same key-value object, so its keys live in the main settings
        // file.
        WswStatusModule.loadWinStatus(ref, kv);

        // Applied after the auto-watch block so that an enabled reminder always wins over a stored
        // AutoWatchEnabled.
        if (AppSettings.bReminderEnabled) {
            AppSettings.bAwEnabled = false;
        }

        // The list file is read after the main file so its names override both the stored and the
        // translated defaults; a name missing there keeps the value from the main file.
        KeyValueFile listFile = new KeyValueFile();
        listFile._initialize(ref.processBA == null ? ref : ref.processBA);
        listFile._loadfile(Translator.getBasePath(ref), AppSettings.szListFileName);
        AppSettings.szListNameFallback1 = listFile.getString("ListName1", AppSettings.szListNameFallback1);
        AppSettings.szListNameFallback2 = listFile.getString("ListName2", AppSettings.szListNameFallback2);
        AppSettings.szListNameFallback3 = listFile.getString("ListName3", AppSettings.szListNameFallback3);
        AppSettings.szListNameFallback4 = listFile.getString("ListName4", AppSettings.szListNameFallback4);
        AppSettings.szListNameFallback5 = listFile.getString("ListName5", AppSettings.szListNameFallback5);
        return "";
    }

    /**
     * Creates the storage folder under the local path first, because every other folder lives
     * inside it, then data to data5 and the cache folder, each only when it is missing.
     */
    public static String ensureDirectories(BA ref) throws Exception {
        if (File.Exists(Translator.getBasePath(ref), "") == false)
            File.MakeDir(Translator.getLocalPath(ref), Translator.szStoragePath);

        if (File.Exists(Translator.ensureTrailingSlash(ref, Translator.getBasePath(ref)) + "data", "") == false)
            File.MakeDir(Translator.getBasePath(ref), "data");

        if (File.Exists(Translator.ensureTrailingSlash(ref, Translator.getBasePath(ref)) + "data2", "") == false)
            File.MakeDir(Translator.getBasePath(ref), "data2");

        if (File.Exists(Translator.ensureTrailingSlash(ref, Translator.getBasePath(ref)) + "data3", "") == false)
            File.MakeDir(Translator.getBasePath(ref), "data3");

        if (File.Exists(Translator.ensureTrailingSlash(ref, Translator.getBasePath(ref)) + "data4", "") == false)
            File.MakeDir(Translator.getBasePath(ref), "data4");

        if (File.Exists(Translator.ensureTrailingSlash(ref, Translator.getBasePath(ref)) + "data5", "") == false)
            File.MakeDir(Translator.getBasePath(ref), "data5");

        if (File.Exists(getRootDir(ref), "") == false)
            File.MakeDir(Translator.getBasePath(ref), "");

        if (File.Exists(getCacheDir(ref), "") == false)
            File.MakeDir(Translator.getBasePath(ref), "cache");

        return "";
    }

    /**
     * Translated text with param appended directly, without any separator.
     */
    public static String getPathWithSuffix(BA ref, String param) throws Exception {
        return Translator._translate(ref, "", "") + param;
    }

    /**
     * An empty topic does nothing; otherwise the lowercased topic is posted to HelpLauncher's
     * OpenHelp through CallSubDelayed2, which runs after the current event and starts the target
     * component if it is not running.
     */
    public static String _openhelp(BA ref, String param) throws Exception {
        if (param.length() > 0) {
            BA ba = ref.processBA != null ? ref.processBA : ref;
            Common.CallSubDelayed2(ba, HelpLauncher.getObject(), "OpenHelp", param.toLowerCase());
        }
        return "";
    }

    /**
     * Assigns every constant and creates each store object. The alias assignments at the end copy
     * values set above them, so moving an alias line upwards would copy 0, an empty string or
     * null. Calling this again creates new stores and re-points all aliases to them.
     */
    public static String _process_globals() throws Exception {
        // With these values bDevMode is false, so _allowschedule and _debugmode assigned at the
        // end are false as well.
        bReleaseBuild = true;
        bDevMode = false;
        bTestMode = true;
        bStaging = true;
        szTextConst1 = main.xorDecode(new byte[] {}, 849751);
        szTextConst2 = main.xorDecode(new byte[] {}, 863815);
        bMenuHasFocus = false;
        bSaveStatistics = false;
        bGitMode = true;
        bCallBacksIgnoreFlag = false;
        bAddFromShare = false;
        bImportHtmlFiles = false;
        BTN10_ACTION_0 = 0;
        BTN10_FORWARD = 1;
        BTN10_ACTION_2 = 2;
        BTN10_ACTION_3 = 3;
        BTN10_ACTION_4 = 4;
        BTN10_BACKWARD = 5;
        BTN10_PUSHDISMISS = 6;
        nTEXTSIZE_OFFSET_HEADER = 50;
        // Colours are packed ARGB integers in the signed form Android uses.
        nTHEME_COLOR_DEFAULT = -2473162;
        nTHEME_COLOR_NUMBERS = -12887656;
        nTHEME_COLOR_TEXT = -15753896;
        nNOTIFICATION_CHECK_EVENT = 1;
        nNOTIFICATION_MAIN = 3;
        nNOTIFICATION_WINUPDATE = 4;
        nLIST_MODE_0 = 0;
        nLIST_MODE_1 = 1;
        nLIST_MODE_2 = 2;
        nDEBUGTAGS_CACHEOPTIMIZATION = 15;
        szTextConst3 = main.xorDecode(new byte[] {}, 746226);
        szTextConst4 = main.xorDecode(new byte[] {}, 656214);
        szTextConst5 = main.xorDecode(new byte[] {}, 619056);
        szTextConst6 = main.xorDecode(new byte[] {}, 789322);
        szTextConst7 = main.xorDecode(new byte[] {}, 285482);
        szTextConst8 = main.xorDecode(new byte[] {}, 683365);
        szTextConst9 = main.xorDecode(new byte[] {}, 862125);
        szTextConst10 = main.xorDecode(new byte[] {}, 273939);
        szListId0 = main.xorDecode(new byte[] {}, 550827);
        szListId1 = main.xorDecode(new byte[] {}, 858764);
        szListId2 = main.xorDecode(new byte[] {}, 191099);
        szListId3 = main.xorDecode(new byte[] {}, 759126);
        szListId4 = main.xorDecode(new byte[] {}, 358545);
        szSettingsDatFileName = main.xorDecode(new byte[] {}, 293941);
        szListFileName = main.xorDecode(new byte[] {}, 236007);
        szTextConst11 = main.xorDecode(new byte[] {}, 73029);
        szTextConst12 = main.xorDecode(new byte[] {}, 520257);
        szTextConst13 = main.xorDecode(new byte[] {}, 483670);
        szTextConst14 = main.xorDecode(new byte[] {}, 482315);
        szTextConst15 = main.xorDecode(new byte[] {}, 972319);
        szTextConst16 = main.xorDecode(new byte[] {}, 110203);
        szTextConst17 = main.xorDecode(new byte[] {}, 763052);
        szAwEnabledFileName = main.xorDecode(new byte[] {}, 21021);
        szTextConst18 = main.xorDecode(new byte[] {}, 366842);
        szTextConst19 = main.xorDecode(new byte[] {}, 661920);
        szTextConst20 = main.xorDecode(new byte[] {}, 648738);
        szTextConst21 = main.xorDecode(new byte[] {}, 917895);
        szTextConst22 = main.xorDecode(new byte[] {}, 13602);
        szTextConst23 = main.xorDecode(new byte[] {}, 745332);
        szTextConst24 = main.xorDecode(new byte[] {}, 993446);
        szTextConst25 = main.xorDecode(new byte[] {}, 686476);
        szTextConst26 = main.xorDecode(new byte[] {}, 24688);
        szTextConst27 = main.xorDecode(new byte[] {}, 512047);
        szTextConst28 = main.xorDecode(new byte[] {}, 874975);
        szTextConst29 = main.xorDecode(new byte[] {}, 269717);
        szTextConst30 = main.xorDecode(new byte[] {}, 194310);
        szTextConst31 = main.xorDecode(new byte[] {}, 940893);
        szTextConst32 = main.xorDecode(new byte[] {}, 765064);
        szTextConst33 = main.xorDecode(new byte[] {}, 225103);
        szTextConst34 = main.xorDecode(new byte[] {}, 440068);
        szTextConst35 = main.xorDecode(new byte[] {}, 853656);
        nFEATURE_RATE = 0;
        nFEATURE_SHARE = 1;
        nFEATURE_ALL = 2;
        szTextConst36 = main.xorDecode(new byte[] {}, 954868);
        CONST_CHKTYPE_AUTO = 0;
        CONST_CHKTYPE_1 = 1;
        CONST_CHKTYPE_2 = 2;
        // The reminder and auto-watch interval sets below hold the same minute values, 60 to 1080.
        REMINDER_MINUTES_1H = 60;
        REMINDER_MINUTES_2H = 120;
        REMINDER_MINUTES_3H = 180;
        REMINDER_MINUTES_4H = 240;
        REMINDER_MINUTES_5H = 300;
        REMINDER_MINUTES_6H = 360;
        REMINDER_MINUTES_8H = 480;
        REMINDER_MINUTES_10H = 600;
        REMINDER_MINUTES_12H = 720;
        REMINDER_MINUTES_18H = 1080;
        REMINDER_ACTIONONSTART_0 = 0;
        REMINDER_ACTIONONSTART_CHECK = 1;
        REMINDER_ACTIONONSTART_2 = 2;
        AM_EVERY_1_HOUR = 60;
        AM_EVERY_2_HOURS = 120;
        AM_EVERY_3_HOURS = 180;
        AM_EVERY_4_HOURS = 240;
        AM_EVERY_5_HOURS = 300;
        AM_EVERY_6_HOURS = 360;
        AM_EVERY_8_HOURS = 480;
        AM_EVERY_10_HOURS = 600;
        AM_EVERY_12_HOURS = 720;
        AM_EVERY_18_HOURS = 1080;
        nSELECT_MODE_0 = 0;
        nSELECT_MODE_1 = 1;
        nSELECT_MODE_2 = 2;
        nTABLINE_0 = 0;
        nTABLINE_1 = 1;
        nTABLINE_2 = 2;
        nTABLINE_3 = 3;
        nTABLINE_4 = 4;
        nTABLINE_5 = 5;
        nTABLINE_6 = 6;
        nTABLINE_7 = 7;
        nTABLINE_8 = 8;
        nTABLINE_9 = 9;
        nTABLINE_10 = 10;
        nTABLINE_11 = 11;
        nTABLINE_12 = 12;
        nTABLINE_13 = 13;
        nTABLINE_14 = 14;
        nTABLINE_15 = 15;
        nTABLINE_16 = 16;
        nTABLINE_17 = 17;
        nTABLINE_18 = 18;
        BOOKMARK_DEFAULT_VALUE = 0;
        BOOKMARK_LINE_1 = 1;
        BOOKMARK_LINE_2 = 2;
        BOOKMARK_LINE_3 = 3;
        BOOKMARK_LINE_4 = 4;
        BOOKMARK_LINE_5 = 5;
        // nWinAlertNotRunning is also set to 1440 further down, matching NOTRUNNING_ALERT_MINUTES.
        NOTRUNNING_ALERT_NONE = 0;
        NOTRUNNING_ALERT_3H = 180;
        NOTRUNNING_ALERT_MINUTES = 1440;
        nVIEW_MODE_0 = 0;
        nVIEW_MODE_1 = 1;
        szTextConst37 = main.xorDecode(new byte[] {}, 365064);
        szTextConst38 = main.xorDecode(new byte[] {}, 542832);
        szTextConst39 = main.xorDecode(new byte[] {}, 34381);
        szTextConst40 = main.xorDecode(new byte[] {}, 755236);
        szTextConst41 = main.xorDecode(new byte[] {}, 462199);
        szTextConst42 = main.xorDecode(new byte[] {}, 407973);
        szTextConst43 = main.xorDecode(new byte[] {}, 171759);
        szTextConst44 = main.xorDecode(new byte[] {}, 164913);
        // Fresh store objects are created here and only initialized and loaded later by
        // resetForStart.
        prefsStore = new MessageStore();
        bShowUpdateNotifications = true;
        nWinAlertNotRunning = 1440;
        szStatusCheckDate = "";
        szStatusChangeDate = "";
        szStatusChangeDateRef = "";
        szStatusMsg = "";
        bStatusError = false;
        bWinMainOpened = false;
        szSyncLastSuccessfulWin = "";
        dropboxPanel = new BookmarkManager();
        webDavPanel = new ErrorFeedStore();
        reminderPanel = new ErrorItemStore();
        winStatus = new WswStatusModule._rwinstatus();
        bWinUpdatesSinceLastView = false;
        bookmarkItems = new WatchListManager();
        szReOpenUrlAfterKill = "";
        nBookmarkListNr = 0;
        szPrefsFileName = main.xorDecode(new byte[] {}, 155619);
        szLastCacheOptimization = "";
        szUserAgentDevice = "";
        szUserAgentLastDate = "";
        nBookmarkCustomAddLine = 0;
        nSyncEveryMinutes = 0;
        szWebDAVaddress = "";
        szWebDAVusername = "";
        szWebDAVpassword = "";
        // bReminderEnabled starts true here, which matches the loadSettings default and keeps
        // auto-watch disabled unless the stored reminder setting is false.
        bReminderEnabled = true;
        bReminderPlaySound = false;
        nReminderMinutes = 0;
        bReminderQuietEnabled = false;
        nReminderQuietStartHour = 0;
        nReminderQuietEndHour = 0;
        nReminderActionOnStart = 0;
        nReminderCheckType = CONST_CHKTYPE_AUTO;
        bAwEnabled = false;
        bAwPlaySound = true;
        nAwMinutes = 0;
        bAwQuietEnabled = false;
        nAwQuietStartHour = 0;
        nAwQuietEndHour = 0;
        szAwNextSchedule = "";
        nAwCheckType = CONST_CHKTYPE_AUTO;
        szListNameFallback1 = "";
        szListNameFallback2 = "";
        szListNameFallback3 = "";
        szListNameFallback4 = "";
        szListNameFallback5 = "";
        nListCnt1 = 0;
        nListCnt2 = 0;
        nListCnt3 = 0;
        nListCnt4 = 0;
        nListCnt5 = 0;
        nListChanged1 = 0;
        nListChanged2 = 0;
        nListChanged3 = 0;
        nListChanged4 = 0;
        nListChanged5 = 0;
        szStatDate = "";
        nStatManualBytes = 0;
        nStatManualKb = 0;
        nStatManualMb = 0;
        nStatManualAmount = 0;
        nStatManualAmount2 = 0;
        szLastCheckDate1 = "";
        szLastCheckDate2 = "";
        szLastCheckDate3 = "";
        szLastCheckDate4 = "";
        szLastCheckDate5 = "";
        nToolbarBtn1 = 0;
        nToolbarBtn2 = 0;
        nToolbarBtn3 = 0;
        nFontSizeWebsite = 0;
        nFontSizeUi = 0;
        szLastActivityDate = "";
        bForceRestart = false;
        bAskForRestore = false;
        // The first three frequency aliases share code 0, _freq60.._freq720 take codes 1 to 9, and
        // _freq1.._freq28 take codes 10 to 18; _freqopt1..18 repeat codes 1 to 18.
        _freqalways = nTABLINE_0;
        _freqdefault = nTABLINE_0;
        _defaultfrequency = nTABLINE_0;
        _freq60 = nTABLINE_1;
        _freq120 = nTABLINE_2;
        _freq180 = nTABLINE_3;
        _freq240 = nTABLINE_4;
        _freq300 = nTABLINE_5;
        _freq360 = nTABLINE_6;
        _freq480 = nTABLINE_7;
        _freq600 = nTABLINE_8;
        _freq720 = nTABLINE_9;
        _freq1 = nTABLINE_10;
        _freq2 = nTABLINE_11;
        _freq3 = nTABLINE_12;
        _freq4 = nTABLINE_13;
        _freq5 = nTABLINE_14;
        _freq7 = nTABLINE_15;
        _freq14 = nTABLINE_16;
        _freq21 = nTABLINE_17;
        _freq28 = nTABLINE_18;
        _freqopt1 = nTABLINE_1;
        _freqopt2 = nTABLINE_2;
        _freqopt3 = nTABLINE_3;
        _freqopt4 = nTABLINE_4;
        _freqopt5 = nTABLINE_5;
        _freqopt6 = nTABLINE_6;
        _freqopt7 = nTABLINE_7;
        _freqopt8 = nTABLINE_8;
        _freqopt9 = nTABLINE_9;
        _freqopt10 = nTABLINE_10;
        _freqopt11 = nTABLINE_11;
        _freqopt12 = nTABLINE_12;
        _freqopt13 = nTABLINE_13;
        _freqopt14 = nTABLINE_14;
        _freqopt15 = nTABLINE_15;
        _freqopt16 = nTABLINE_16;
        _freqopt17 = nTABLINE_17;
        _freqopt18 = nTABLINE_18;
        noLayout = BOOKMARK_DEFAULT_VALUE;
        _modestatus = BOOKMARK_LINE_1;
        _modehighlights = BOOKMARK_LINE_2;
        _modeignore = BOOKMARK_LINE_3;
        _modewhitelist = BOOKMARK_LINE_4;
        _modebrowser = BOOKMARK_LINE_5;
        // These aliases refer to the same objects as bookmarkItems and the other stores, so a
        // change made through any name is seen through all of them.
        _watchlist = bookmarkItems;
        _watchlistmanager = bookmarkItems;
        watchList = bookmarkItems;
        watchListManager = bookmarkItems;
        _currentlist = bookmarkItems;
        _bmarktypes = bookmarkItems;
        _favlist = bookmarkItems;
        _favstore = bookmarkItems;
        _bookmarks = dropboxPanel;
        listHolder6 = dropboxPanel;
        _errors = webDavPanel;
        listHolder7 = webDavPanel;
        _items = reminderPanel;
        listHolder0 = reminderPanel;
        _messagelog = reminderPanel;
        listHolder5 = prefsStore;
        _pagesettings = prefsStore;
        _wswstate = winStatus;
        _wswstatus = winStatus;
        sessionInfo = winStatus;
        // These copy the current strings; later changes to szSettingsDatFileName, szListFileName
        // or szPrefsFileName do not reach the copies.
        _firstdatafile = szSettingsDatFileName;
        _seconddatafile = szListFileName;
        _thirddatafile = szPrefsFileName;
        _settings_file = szPrefsFileName;
        _mode = nNOTIFICATION_CHECK_EVENT;
        reminderId = nNOTIFICATION_CHECK_EVENT;
        _notifyid = nNOTIFICATION_MAIN;
        _notifyidbackground = nNOTIFICATION_MAIN;
        lightThemeColor = nTHEME_COLOR_DEFAULT;
        _allowschedule = bDevMode;
        _debugmode = bDevMode;
        return "";
    }

    /**
     * Writes the same keys loadSettings reads into a fresh key-value object that is never loaded,
     * so it holds only the keys put here: no auto-watch keys when bGitMode is false and no Stat
     * keys when bSaveStatistics is false.
     */
    public static String saveSettings(BA ref) throws Exception {
        KeyValueFile kv = new KeyValueFile();
        kv._initialize(ref.processBA == null ? ref : ref.processBA);
        // Recomputed at every save from the current WebDAV address.
        AppSettings._statusurl = AppSettings.szWebDAVaddress + "status.dat";

        kv.putString("DropboxAccessTokenSL", WswCommands.account);
        kv.putString("DropboxRefreshToken", WswCommands.password);
        kv.putLong("DropboxExpirationDate", WswCommands.lastTime);
        kv.putString("LastCacheOptimization", AppSettings.szLastCacheOptimization);
        kv.putString("ReOpenUrlAfterKill", AppSettings.szReOpenUrlAfterKill);
        kv.putInt("BookmarkCustomLine", AppSettings.nBookmarkCustomAddLine);
        kv.putInt("BookmarkListNr", AppSettings.nBookmarkListNr);
        kv.putInt("SyncCloud", AppSettings.nSyncEveryMinutes);
        kv.putString("WebDavServer", AppSettings.szWebDAVaddress);
        kv.putString("WebDavUsername", AppSettings.szWebDAVusername);
        kv.putString("WebDavPassword", AppSettings.szWebDAVpassword);
        kv.putString("ListName1", AppSettings.szListNameFallback1);
        kv.putString("ListName2", AppSettings.szListNameFallback2);
        kv.putString("ListName3", AppSettings.szListNameFallback3);
        kv.putString("ListName4", AppSettings.szListNameFallback4);
        kv.putString("ListName5", AppSettings.szListNameFallback5);
        kv.putInt("NumTotalList1", AppSettings.nListCnt1);
        kv.putInt("NumTotalList2", AppSettings.nListCnt2);
        kv.putInt("NumTotalList3", AppSettings.nListCnt3);
        kv.putInt("NumTotalList4", AppSettings.nListCnt4);
        kv.putInt("NumTotalList5", AppSettings.nListCnt5);
        kv.putInt("NumChangedList1", AppSettings.nListChanged1);
        kv.putInt("NumChangedList2", AppSettings.nListChanged2);
        kv.putInt("NumChangedList3", AppSettings.nListChanged3);
        kv.putInt("NumChangedList4", AppSettings.nListChanged4);
        kv.putInt("NumChangedList5", AppSettings.nListChanged5);
        kv.putString("UserAgentDevice", AppSettings.szUserAgentDevice);
        kv.putString("UserAgentLastDate", AppSettings.szUserAgentLastDate);
        kv.putString("LastCheckDate", AppSettings.szLastCheckDate1);
        kv.putString("LastCheckDate2", AppSettings.szLastCheckDate2);
        kv.putString("LastCheckDate3", AppSettings.szLastCheckDate3);
        kv.putString("LastCheckDate4", AppSettings.szLastCheckDate4);
        kv.putString("LastCheckDate5", AppSettings.szLastCheckDate5);
        kv.putBoolean("ReminderEnabled", AppSettings.bReminderEnabled);
        kv.putBoolean("ReminderPlaySound", AppSettings.bReminderPlaySound);
        kv.putInt("ReminderActionOnStart", AppSettings.nReminderActionOnStart);
        kv.putInt("ReminderCheckType", AppSettings.nReminderCheckType);
        kv.putInt("ReminderMinutes", AppSettings.nReminderMinutes);
        kv.putBoolean("ReminderUseQuietHours", AppSettings.bReminderQuietEnabled);
        kv.putInt("ReminderQuietHoursStart", AppSettings.nReminderQuietStartHour);
        kv.putInt("ReminderQuietHoursEnd", AppSettings.nReminderQuietEndHour);
        if (AppSettings.bGitMode) {
            kv.putBoolean("AutoWatchEnabled", AppSettings.bAwEnabled);
            kv.putBoolean("AutoWatchPlaySound", AppSettings.bAwPlaySound);
            kv.putInt("AutoWatchCheckType", AppSettings.nAwCheckType);
            kv.putString("AutoWatchNextSchedule", AppSettings.szAwNextSchedule);
            kv.putInt("AutoWatchMinutes", AppSettings.nAwMinutes);
            kv.putBoolean("AutoWatchUseQuietHours", AppSettings.bAwQuietEnabled);
            kv.putInt("AutoWatchQuietHoursStart", AppSettings.nAwQuietStartHour);
            kv.putInt("AutoWatchQuietHoursEnd", AppSettings.nAwQuietEndHour);
        }
        kv.putInt("ToolbarBtn1", AppSettings.nToolbarBtn1);
        kv.putInt("ToolbarBtn2", AppSettings.nToolbarBtn2);
        kv.putInt("ToolbarBtn3", AppSettings.nToolbarBtn3);
        kv.putInt("FontSizeWebsite", AppSettings.nFontSizeWebsite);
        kv.putInt("FontSizeUI", AppSettings.nFontSizeUi);
        if (AppSettings.bSaveStatistics) {
            kv.putString("StatStartDate", AppSettings.szStatDate);
            kv.putInt("StatManualDownloadedBytes", AppSettings.nStatManualBytes);
            kv.putInt("StatManualDownloadedKB", AppSettings.nStatManualKb);
            kv.putInt("StatManualDownloadedMB", AppSettings.nStatManualMb);
            kv.putInt("StatManualAmountChecks", AppSettings.nStatManualAmount);
            kv.putInt("StatManualAmountUpdates", AppSettings.nStatManualAmount2);
        }
        kv.putString("WinLastSuccessfulSyncDate", AppSettings.szSyncLastSuccessfulWin);
        kv.putBoolean("dlgWinMainOpened", AppSettings.bWinMainOpened);
        kv.putBoolean("WinAlertUpdates", AppSettings.bShowUpdateNotifications);
        kv.putInt("WinAlertNotRunningMinutes", AppSettings.nWinAlertNotRunning);
        // The Windows status is written into the same object before the file is saved, so it ends
        // up in the main settings file.
        WswStatusModule.saveWinStatus(ref, kv);
        // Kept so _exportsettings can return the last saved settings as text.
        savedSettings = kv;
        kv._savefile(Translator.getBasePath(ref), AppSettings.szSettingsDatFileName);

        // The list names are written to both files; loadSettings reads the list file last, so its
        // copy takes precedence.
        KeyValueFile listFile = new KeyValueFile();
        listFile._initialize(ref.processBA == null ? ref : ref.processBA);
        listFile.putString("ListName1", AppSettings.szListNameFallback1);
        listFile.putString("ListName2", AppSettings.szListNameFallback2);
        listFile.putString("ListName3", AppSettings.szListNameFallback3);
        listFile.putString("ListName4", AppSettings.szListNameFallback4);
        listFile.putString("ListName5", AppSettings.szListNameFallback5);
        listFile._savefile(Translator.getBasePath(ref), AppSettings.szListFileName);
        return "";
    }

    /**
     * Records the current stamp, which getStatCount later measures against.
     */
    public static String updateActivityDate(BA ref) throws Exception {
        AppSettings.szLastActivityDate = Translator._nowstamp(ref);
        return "";
    }

    /**
     * The marker's presence is what resetForStart checks at the next start; true writes "1", false
     * deletes the file.
     */
    public static String setAwRunning(BA ref, boolean running) throws Exception {
        if (running) {
            Translator._writetextfile(ref, Translator.getBasePath(ref),
                    AppSettings.szAwEnabledFileName, "1");
        } else {
            File.Delete(Translator.getBasePath(ref), AppSettings.szAwEnabledFileName);
        }
        return "";
    }

    /**
     * Opens the main activity when tapped and always uses the non-running icon.
     */
    public static String showNotification(BA ref, int id, String title, String message, boolean playSound) throws Exception {
        createNotification(ref, title, message, main.getObject(), playSound, false).Notify(id);
        return "";
    }

    public static String checkStatReset(BA ref) throws Exception {
        // Restart the statistics once a counter passes half of the allowed limit
        if (AppSettings.nStatManualMb > Translator.getStatLimit(ref) / 2.0
                || AppSettings.nStatManualAmount > Translator.getStatLimit(ref) / 2.0) {
            resetStatistics(ref);
        }
        return "";
    }

    /**
     * The check is counted before the reset test, so the check that crosses the threshold is wiped
     * with the others.
     */
    public static String incrementChecks(BA ref) throws Exception {
        AppSettings.nStatManualAmount++;
        checkStatReset(ref);
        return "";
    }

    /**
     * Only the check counter and the MB total feed checkStatReset, so this counter never triggers
     * a reset.
     */
    public static String incrementUpdates(BA ref) throws Exception {
        AppSettings.nStatManualAmount2++;
        return "";
    }

    /**
     * Carries bytes into KB and KB into MB only when above 1000, so exactly 1000 stays unchanged.
     * Example: 800 stored bytes plus 500 gives 1300, KB grows by 1 (1.3 truncated) and 300 bytes
     * remain; the same carry then applies from KB to MB.
     */
    public static String addDownloadedBytes(BA ref, int bytes) throws Exception {
        int totalBytes = AppSettings.nStatManualBytes + bytes;
        AppSettings.nStatManualBytes = totalBytes;
        if (totalBytes > 1000) {
            AppSettings.nStatManualKb = (int) (AppSettings.nStatManualKb + totalBytes / 1000.0);
            AppSettings.nStatManualBytes = totalBytes % 1000;
        }
        int totalKb = AppSettings.nStatManualKb;
        if (totalKb > 1000) {
            AppSettings.nStatManualMb = (int) (AppSettings.nStatManualMb + totalKb / 1000.0);
            AppSettings.nStatManualKb = totalKb % 1000;
        }
        checkStatReset(ref);
        return "";
    }

    /**
     * Starts a new statistics period at the current stamp with every counter at zero.
     */
    public static String resetStatistics(BA ref) throws Exception {
        AppSettings.szStatDate = Translator._nowstamp(ref);
        AppSettings.nStatManualBytes = 0;
        AppSettings.nStatManualKb = 0;
        AppSettings.nStatManualMb = 0;
        AppSettings.nStatManualAmount = 0;
        AppSettings.nStatManualAmount2 = 0;
        return "";
    }

    // Keeps the newer of the cached and the stored check status on both sides
    public static String syncStatus(BA ref) throws Exception {
        // Does nothing when the list store or its current status is null. Dates are compared as
        // strings through Translator._comparestrings, which orders fixed-width digit stamps
        // correctly; an empty cached date copies from the list, and an empty list date copies from
        // the cache.
        WatchListManager items = AppSettings.bookmarkItems;
        if (items != null && items.currentStatus != null) {
            if (AppSettings.szStatusCheckDate.length() == 0) {
                AppSettings.szStatusChangeDate = AppSettings.bookmarkItems.currentStatus.sChangeDate;
                AppSettings.szStatusChangeDateRef = AppSettings.bookmarkItems.currentStatus.sChangeDateRef;
                AppSettings.szStatusCheckDate = AppSettings.bookmarkItems.currentStatus.sCheckDate;
                AppSettings.szStatusMsg = AppSettings.bookmarkItems.currentStatus.sStatusMsg;
                AppSettings.bStatusError = AppSettings.bookmarkItems.currentStatus.bError;
            } else if (AppSettings.bookmarkItems.currentStatus.sCheckDate.length() == 0) {
                AppSettings.bookmarkItems.currentStatus.sChangeDate = AppSettings.szStatusChangeDate;
                AppSettings.bookmarkItems.currentStatus.sChangeDateRef = AppSettings.szStatusChangeDateRef;
                AppSettings.bookmarkItems.currentStatus.sCheckDate = AppSettings.szStatusCheckDate;
                AppSettings.bookmarkItems.currentStatus.sStatusMsg = AppSettings.szStatusMsg;
                AppSettings.bookmarkItems.currentStatus.bError = AppSettings.bStatusError;
            } else if (Translator._comparestrings(ref, AppSettings.bookmarkItems.currentStatus.sCheckDate, ">",
                    AppSettings.szStatusCheckDate)) {
                // The list's status has the later check date, so it replaces the cached fields.
                AppSettings.szStatusChangeDate = AppSettings.bookmarkItems.currentStatus.sChangeDate;
                AppSettings.szStatusChangeDateRef = AppSettings.bookmarkItems.currentStatus.sChangeDateRef;
                AppSettings.szStatusCheckDate = AppSettings.bookmarkItems.currentStatus.sCheckDate;
                AppSettings.szStatusMsg = AppSettings.bookmarkItems.currentStatus.sStatusMsg;
                AppSettings.bStatusError = AppSettings.bookmarkItems.currentStatus.bError;
            } else if (Translator._comparestrings(ref, AppSettings.bookmarkItems.currentStatus.sCheckDate, "<=",
                    AppSettings.szStatusCheckDate)) {
                // On an equal or earlier list date the cached status is written into the list, so
                // ties favour the cache.
                AppSettings.bookmarkItems.currentStatus.sChangeDate = AppSettings.szStatusChangeDate;
                AppSettings.bookmarkItems.currentStatus.sChangeDateRef = AppSettings.szStatusChangeDateRef;
                AppSettings.bookmarkItems.currentStatus.sCheckDate = AppSettings.szStatusCheckDate;
                AppSettings.bookmarkItems.currentStatus.sStatusMsg = AppSettings.szStatusMsg;
                AppSettings.bookmarkItems.currentStatus.bError = AppSettings.bStatusError;
            }
        }
        return "";
    }

    /**
     * Start hours in 15..23 or 0..2 are kept and anything else becomes 21; end hours in 3..12 are
     * kept and anything else becomes 9. Example: start 14 becomes 21, start 1 stays, end 2 becomes
     * 9.
     */
    public static String normalizeAutoWatchQuiet(BA ref) throws Exception {
        int startHour = AppSettings.nAwQuietStartHour;
        if ((startHour < 15 || startHour > 23) && (startHour < 0 || startHour > 2)) {
            AppSettings.nAwQuietStartHour = 21;
        }
        int endHour = AppSettings.nAwQuietEndHour;
        if (endHour < 3 || endHour > 12) {
            AppSettings.nAwQuietEndHour = 9;
        }
        return "";
    }

    /**
     * Same rules as normalizeAutoWatchQuiet applied to the reminder hours, with the same defaults
     * of 21 and 9.
     */
    public static String normalizeReminderQuiet(BA ref) throws Exception {
        int startHour = AppSettings.nReminderQuietStartHour;
        if ((startHour < 15 || startHour > 23) && (startHour < 0 || startHour > 2)) {
            AppSettings.nReminderQuietStartHour = 21;
        }
        int endHour = AppSettings.nReminderQuietEndHour;
        if (endHour < 3 || endHour > 12) {
            AppSettings.nReminderQuietEndHour = 9;
        }
        return "";
    }

    /**
     * This and the next two methods return constants, so callers' branches on them always go the
     * same way.
     */
    public static boolean isRestricted(BA ref) throws Exception {
        return false;
    }

    public static boolean isAllowed(BA ref) throws Exception {
        return true;
    }

    public static boolean isDebugBuild(BA ref) throws Exception {
        return false;
    }

    // ---- Names the other modules call AppSettings by (constants, aliases, delegates) ----

    // Cloud type (nSyncEveryMinutes, key SyncCloud): 0 none, 1 WebDAV, 2 Dropbox
    public static int _statenone = 0;
    /**
     * Several names share each value, so 1 means failed, online, upload, done, the WebDAV cloud
     * and the custom cloud alike; code comparing against these cannot tell those states apart by
     * number.
     */
    public static int stateDisabled = 0;
    public static int _statefailed = 1;
    public static int stateOnline = 1;
    public static int _cloudtypewebdav = 1;
    public static int _cloud_custom = 1;
    public static int stateUpload = 1;
    public static int _statedone = 1;
    public static int _stateidle = 2;
    public static int stateReady = 2;
    public static int _cloudtypedropbox = 2;
    public static int _cloud_dropbox = 2;
    public static int stateIdle = 2;
    public static int _idlestatus = 2;

    // Set while the app is closing; screens then skip their layout and finish
    public static boolean appClosing = false;

    // Check frequencies: the nTABLINE_0..18 codes (assigned in _process_globals)
    public static int _freqalways = 0;
    /**
     * All these start at 0 and receive their nTABLINE codes only in _process_globals.
     */
    public static int _freqdefault = 0;
    public static int _defaultfrequency = 0;
    public static int _freq60 = 0;
    public static int _freq120 = 0;
    public static int _freq180 = 0;
    public static int _freq240 = 0;
    public static int _freq300 = 0;
    public static int _freq360 = 0;
    public static int _freq480 = 0;
    public static int _freq600 = 0;
    public static int _freq720 = 0;
    public static int _freq1 = 0;
    public static int _freq2 = 0;
    public static int _freq3 = 0;
    public static int _freq4 = 0;
    public static int _freq5 = 0;
    public static int _freq7 = 0;
    public static int _freq14 = 0;
    public static int _freq21 = 0;
    public static int _freq28 = 0;
    public static int _freqopt1 = 0;
    public static int _freqopt2 = 0;
    public static int _freqopt3 = 0;
    public static int _freqopt4 = 0;
    public static int _freqopt5 = 0;
    public static int _freqopt6 = 0;
    public static int _freqopt7 = 0;
    public static int _freqopt8 = 0;
    public static int _freqopt9 = 0;
    public static int _freqopt10 = 0;
    public static int _freqopt11 = 0;
    public static int _freqopt12 = 0;
    public static int _freqopt13 = 0;
    public static int _freqopt14 = 0;
    public static int _freqopt15 = 0;
    public static int _freqopt16 = 0;
    public static int _freqopt17 = 0;
    public static int _freqopt18 = 0;

    // Custom line modes of the list rows (BOOKMARK_DEFAULT_VALUE, BOOKMARK_LINE_1..5)
    public static int noLayout = 0;
    /**
     * Receive the BOOKMARK_LINE_1..5 codes in _process_globals; until then every mode reads as 0.
     */
    public static int _modestatus = 0;
    public static int _modehighlights = 0;
    public static int _modeignore = 0;
    public static int _modewhitelist = 0;
    public static int _modebrowser = 0;

    // Page types (item field nPageType)
    public static int ContentHTML = 0;
    /**
     * Static initializers run in textual order, so the page-type aliases below copy the values 0,
     * 1 and 2 already set.
     */
    public static int ContentRSS = 1;
    public static int ContentAtom = 2;
    public static int _defaultpagetype = ContentHTML;
    public static int _pagetypefolder = ContentHTML;
    public static int pageTypeFeed = ContentRSS;
    public static int pageTypeArticle = ContentAtom;
    public static int _pagetypesection = ContentRSS;
    public static int _pagetypelink = ContentAtom;
    public static int _typepagea = ContentRSS;
    public static int _typepageb = ContentAtom;
    public static boolean _canchangesource = true;

    // User agents (item field nUserAgent)
    public static int _useragent_default = 0;
    /**
     * _defaultuseragent is 0 while USER_AGENT_DEFAULT is 1, the _ua_computer code; callers using
     * one or the other get different agents.
     */
    public static int _defaultuseragent = _useragent_default;
    public static int _ua_computer = 1;
    public static int USER_AGENT_DEFAULT = _ua_computer;
    public static int _user_agent_firefox = 2;

    public static String localFolder = "";
    public static boolean simpleBrowserFlag = false;

    // The store objects under the names their users call them by (assigned in _process_globals)
    public static WatchListManager _watchlist = null;
    /**
     * Null until _process_globals points them at the store objects.
     */
    public static WatchListManager _watchlistmanager = null;
    public static WatchListManager watchList = null;
    public static WatchListManager watchListManager = null;
    public static WatchListManager _currentlist = null;
    public static WatchListManager _bmarktypes = null;
    public static WatchListManager _favlist = null;
    public static WatchListManager _favstore = null;
    public static BookmarkManager _bookmarks = null;
    public static BookmarkManager listHolder6 = null;
    public static ErrorFeedStore _errors = null;
    public static ErrorFeedStore listHolder7 = null;
    public static ErrorItemStore _items = null;
    public static ErrorItemStore listHolder0 = null;
    public static ErrorItemStore _messagelog = null;
    public static MessageStore listHolder5 = null;
    public static MessageStore _pagesettings = null;
    public static WswStatusModule._rwinstatus _wswstate = null;
    public static WswStatusModule._rwinstatus _wswstatus = null;
    public static WswStatusModule._rwinstatus sessionInfo = null;
    /**
     * Two independent trackers, each holding its own last text.
     */
    public static ChangeTracker _changetracker = new ChangeTracker();
    public static ChangeTracker _extchangetracker = new ChangeTracker();
    public static boolean _extendedcheck = false;
    /**
     * Two separate URL lists, both initialized and empty at class load.
     */
    public static UrlListHolder primaryUrls = new UrlListHolder();
    public static UrlListHolder secondaryUrls = new UrlListHolder();

    // Remembers the last text it was given and tells whether a new one differs
    public static class ChangeTracker {
        /**
         * Starts empty, so a first call with an empty string reports no change.
         */
        private String lastText = "";

        /**
         * Stores the text only when it differs. Example: "a" returns true, a second "a" returns
         * false, and "b" returns true again; a null argument throws because equals is called on
         * it.
         */
        public boolean _haschanged(String text) {
            if (text.equals(lastText)) {
                return false;
            }
            lastText = text;
            return true;
        }

        /**
         * _clear and _reset behave the same: the next non-empty text reports a change.
         */
        public String _clear() {
            lastText = "";
            return "";
        }

        public String _reset() {
            lastText = "";
            return "";
        }
    }

    // A list of URLs
    public static class UrlListHolder {
        /**
         * Initialized in the constructor, so containsUrl works on a new holder without further
         * setup.
         */
        public List urlList = new List();

        public UrlListHolder() {
            urlList.Initialize();
        }

        /**
         * Exact match through the list's IndexOf; a URL differing only in case or a trailing slash
         * is not found.
         */
        public boolean containsUrl(String url) {
            return urlList.IndexOf(url) >= 0;
        }
    }

    // File names
    public static String _datafileone = "winbookmarks.dat";
    /**
     * resetForStart deletes these three names from the base path by their literal text at every
     * start.
     */
    public static String _datafiletwo = "winmessages.dat";
    public static String _datafilethree = "winmessages2.dat";
    public static String windowsFile1 = _datafileone;
    public static String windowsFile2 = _datafiletwo;
    public static String windowsFile3 = _datafilethree;
    public static String _bookmarkfilename = _datafileone;
    public static String _errorfeedfilename = _datafiletwo;
    // The backup screen's file and its info file; "mybackup.zip/.ini" are the debug options' transfer
    // archive, which resetForStart removes at every start.
    public static String _backupfilename = "backup.dat";
    /**
     * backupFileName and _cloudbackupname hold the same name as the transfer archive that
     * resetForStart deletes.
     */
    public static String backupFileName = "mybackup.zip";
    public static String _backupinfofilename = "backup.ini";
    public static String _restorefilename = "myrestore.zip";
    public static String _cloudbackupname = "mybackup.zip";
    public static String _settingsexportfilename = "mysettings.txt";
    public static String _historyfilename = "history.dat";
    public static String _keywordsfilename = "keywords.dat";
    public static String _messagesfilename = "messages.dat";
    public static String _mainlogfilename = "mainlog.txt";
    public static String debugLogFile = _mainlogfilename;
    public static String _itemlogfilename = "itemlog.txt";
    public static String _errorreportname = "errorreport.txt";
    public static String crashLogFile = _errorreportname;
    public static String _errorlogfilename = _errorreportname;
    /**
     * Assigned in _process_globals from the decoded file names; empty until then.
     */
    public static String _firstdatafile = "";
    public static String _seconddatafile = "";
    public static String _thirddatafile = "";
    /**
     * Copied at class load from _messagesfilename, so it is "messages.dat".
     */
    public static String _fourthdatafile = _messagesfilename;
    public static String _settings_file = "";
    public static String _defaultmode = "reminder.dat";
    /**
     * reminderFileName takes _defaultmode's value, "reminder.dat".
     */
    public static String reminderFileName = _defaultmode;
    public static String tokenFileName = "uilanguage.dat";
    public static String _requesttimeout = "urllist.txt";

    // Desktop-edition item, keys, texts and limits
    public static String _idprefix = "desktop";
    /**
     * All three prefixes copy "desktop" at class load.
     */
    public static String _itemidprefix = _idprefix;
    public static String _selectedprefix = _idprefix;
    public static String _folderprefix = _idprefix;
    public static String _datakey = "";
    public static String storageKey = _datakey;
    public static String _clientid = "";
    public static String _dropboxclientid = _clientid;
    /**
     * Filled by saveSettings from the WebDAV address; empty before the first save.
     */
    public static String _statusurl = "";
    public static String _supportemail = "";
    public static String _tag = "";
    public static String reminderText = _tag;
    public static String _notifychannel = _tag;
    /**
     * These four receive notification ids in _process_globals: _mode and reminderId get 1,
     * _notifyid and _notifyidbackground get 3.
     */
    public static int _mode = 0;
    public static int reminderId = 0;
    public static int _notifyid = 0;
    public static int _notifyidbackground = 0;
    public static int _foregroundid = 2;
    public static String _helppage = "desktop";
    public static String _helppagename = "filter";
    public static String _helptopic = "properties";
    public static String _helptopicbackup = "backup";
    public static String _lineseparator = "\n";
    public static int _maxitems = 1000;
    public static int _maxitemcount = _maxitems;
    public static int _imaxunreadage = 7;
    public static int _defaultflags = 0;
    public static String _noneselectid = "";
    public static String _pendingselectid = "";
    /**
     * Set from nTHEME_COLOR_DEFAULT in _process_globals; darkThemeColor is fixed at class load.
     */
    public static int lightThemeColor = 0;
    public static int darkThemeColor = -13619152;

    // Flags with no stored setting
    public static boolean _usehistoryfiles = true;
    public static boolean _clearhistory = false;
    public static boolean _keywordsenabled = true;
    public static boolean _loadimages = true;
    public static boolean _darkenpages = false;
    public static boolean _exportsettingsonbackup = false;
    public static boolean _refreshstatus = false;
    public static boolean _reloadneeded = true;
    public static boolean _syncneeded = false;
    /**
     * _isrunning changes only through _setrunning, which also writes or deletes the auto-watch
     * marker.
     */
    public static boolean _isrunning = false;
    public static boolean _wakerequested = true;
    public static boolean _exactwake = false;
    public static boolean _resetrequested = false;
    /**
     * Both follow bDevMode when _process_globals runs.
     */
    public static boolean _allowschedule = false;
    public static boolean _debugmode = false;
    public static String lastRefresh = "";

    // The settings as last saved, for _exportsettings
    private static KeyValueFile savedSettings = null;

    // Folders
    public static String _watchdir(BA ref) throws Exception { return getCurrentDataDir(ref); }
    /**
     * Every alias in this group resolves to the current list's data folder and follows
     * nBookmarkListNr.
     */
    public static String _getcachefolder(BA ref) throws Exception { return getCurrentDataDir(ref); }
    public static String _getfavdir(BA ref) throws Exception { return getCurrentDataDir(ref); }
    public static String _getfolder(BA ref) throws Exception { return getCurrentDataDir(ref); }
    public static String _getdatadir(BA ref) throws Exception { return getCurrentDataDir(ref); }
    public static String _getmydatadir(BA ref) throws Exception { return getCurrentDataDir(ref); }
    public static String getStorageDir(BA ref) throws Exception { return getCurrentDataDir(ref); }
    public static String _currentpath(BA ref) throws Exception { return getCurrentDataDir(ref); }
    /**
     * The fixed-folder aliases map list 1 to data2 through list 4 to data5, matching
     * getCurrentDataDir.
     */
    public static String _defaultlistdir(BA ref) throws Exception { return getDataDir(ref); }
    public static String _list1dir(BA ref) throws Exception { return getData2Dir(ref); }
    public static String _list2dir(BA ref) throws Exception { return getData3Dir(ref); }
    public static String _list3dir(BA ref) throws Exception { return getData4Dir(ref); }
    public static String _list4dir(BA ref) throws Exception { return getData5Dir(ref); }
    public static String _getfirstdatadir(BA ref) throws Exception { return getDataDir(ref); }
    public static String _getseconddatadir(BA ref) throws Exception { return getData2Dir(ref); }
    public static String _getthirddatadir(BA ref) throws Exception { return getData3Dir(ref); }
    public static String _getfourthdatadir(BA ref) throws Exception { return getData4Dir(ref); }
    public static String _getfifthdatadir(BA ref) throws Exception { return getData5Dir(ref); }
    public static String _getcachedir(BA ref) throws Exception { return getCacheDir(ref); }
    public static String _gettempdir(BA ref) throws Exception { return getCacheDir(ref); }
    public static String getOutputDir(BA ref) throws Exception { return getCacheDir(ref); }

    // Folder where the check service writes its files before they are synced into the data folder
    public static String _getchecktempdir(BA ref) throws Exception {
        // Creates the folder on demand, so every caller receives the path of an existing folder.
        if (File.Exists(Translator.getBasePath(ref), "CheckTemp") == false)
            File.MakeDir(Translator.getBasePath(ref), "CheckTemp");
        return Translator.ensureTrailingSlash(ref, Translator.getBasePath(ref)) + "CheckTemp";
    }

    public static String _getsyncdir(BA ref) throws Exception { return _getchecktempdir(ref); }
    public static String _cachepath(BA ref) throws Exception { return _getchecktempdir(ref); }
    public static String _backupdir(BA ref) throws Exception { return _getchecktempdir(ref); }
    /**
     * These return the list identifier from getListIdByNr rather than a folder path.
     */
    public static String _dirfor(BA ref, int listNr) throws Exception { return getListIdByNr(ref, listNr); }
    public static String _getlistpath(BA ref, int listNr) throws Exception { return getListIdByNr(ref, listNr); }
    public static String _loaddir(BA ref) throws Exception { return getCurrentListId(ref); }
    /**
     * Names follow getListNameByNr's mapping: 0 gives the first list's name.
     */
    public static String _indexnamefor(BA ref, int listNr) throws Exception { return getListNameByNr(ref, listNr); }
    public static String _indexfilename(BA ref) throws Exception { return getCurrentListName(ref); }
    /**
     * _listname1 to _listname5 return the list identifiers 0 to 4, not display names.
     */
    public static String _listname1(BA ref) throws Exception { return getListId0(ref); }
    public static String _listname2(BA ref) throws Exception { return getListId1(ref); }
    public static String _listname3(BA ref) throws Exception { return getListId2(ref); }
    public static String _listname4(BA ref) throws Exception { return getListId3(ref); }
    public static String _listname5(BA ref) throws Exception { return getListId4(ref); }

    /**
     * True when the base path exists; _isnetworkready returns this same answer.
     */
    public static boolean _isstorageready(BA ref) throws Exception {
        return File.Exists(Translator.getBasePath(ref), "");
    }

    public static boolean _isnetworkready(BA ref) throws Exception { return _isstorageready(ref); }

    // App-private storage needs no permission
    public static boolean _hasaccess(BA ref) throws Exception {
        return true;
    }

    public static boolean _iswifionly(BA ref) throws Exception { return _hasaccess(ref); }

    /**
     * Depends only on the base path existing, since _hasaccess is always true.
     */
    public static boolean _historyavailable(BA ref) throws Exception {
        return _isstorageready(ref) && _hasaccess(ref);
    }

    /**
     * These aliases name the five data folders in the order data, data2 to data5.
     */
    public static String _getpagesfolder(BA ref) throws Exception { return getDataDir(ref); }
    public static String _getimagesfolder(BA ref) throws Exception { return getData2Dir(ref); }
    public static String _getsnapshotsfolder(BA ref) throws Exception { return getData3Dir(ref); }
    public static String _getdownloadsfolder(BA ref) throws Exception { return getData4Dir(ref); }
    public static String _gettempfolder(BA ref) throws Exception { return getData5Dir(ref); }
    /**
     * Follows the selected list through getCurrentListId.
     */
    public static String _getbookmarksfile(BA ref) throws Exception { return getCurrentListId(ref); }
    public static String _getgroupsfile(BA ref) throws Exception { return AppSettings.szListFileName; }
    public static String _getfiltersfile(BA ref) throws Exception { return AppSettings.szPrefsFileName; }
    public static String _getcookiesfile(BA ref) throws Exception { return AppSettings._messagesfilename; }
    public static String _getstatusfile(BA ref) throws Exception { return AppSettings.szSettingsDatFileName; }

    // Settings, state and statistics
    public static String _loadsettings(BA ref) throws Exception { return loadSettings(ref); }
    /**
     * Both aliases run the full loadSettings.
     */
    public static String _loadfavstate(BA ref) throws Exception { return loadSettings(ref); }
    /**
     * Every alias in this group runs the full saveSettings, writing both files.
     */
    public static String _savesettings(BA ref) throws Exception { return saveSettings(ref); }
    public static String _storesettings(BA ref) throws Exception { return saveSettings(ref); }
    public static String _refreshsettings(BA ref) throws Exception { return saveSettings(ref); }
    public static String _savefavstate(BA ref) throws Exception { return saveSettings(ref); }
    public static String _saveschedule(BA ref) throws Exception { return saveSettings(ref); }
    /**
     * These four run _initialize, which may skip the reset; _reloaddata runs resetForStart
     * unconditionally.
     */
    public static String _onresume(BA ref) throws Exception { return _initialize(ref); }
    public static String _restorestate(BA ref) throws Exception { return _initialize(ref); }
    public static String _initactivitystate(BA ref) throws Exception { return _initialize(ref); }
    public static String _init(BA ref) throws Exception { return _initialize(ref); }
    public static String _reloaddata(BA ref) throws Exception { return resetForStart(ref); }

    /**
     * Deletes both settings files; the fields in memory stay as they are until the next
     * loadSettings, which then falls back to defaults.
     */
    public static String _clearsettingsdata(BA ref) throws Exception {
        File.Delete(Translator.getBasePath(ref), AppSettings.szSettingsDatFileName);
        File.Delete(Translator.getBasePath(ref), AppSettings.szListFileName);
        return "";
    }

    public static String _resetsettings(BA ref) throws Exception { return _clearsettingsdata(ref); }

    /**
     * Deletes the files named by the five list identifiers from the base path.
     */
    public static String _clearwatchdata(BA ref) throws Exception {
        File.Delete(Translator.getBasePath(ref), AppSettings.szListId0);
        File.Delete(Translator.getBasePath(ref), AppSettings.szListId1);
        File.Delete(Translator.getBasePath(ref), AppSettings.szListId2);
        File.Delete(Translator.getBasePath(ref), AppSettings.szListId3);
        File.Delete(Translator.getBasePath(ref), AppSettings.szListId4);
        return "";
    }

    // The settings as text, in the form of the settings file
    public static String _exportsettings(BA ref) throws Exception {
        // Saving first ensures savedSettings is set and current; as a side effect both settings
        // files are rewritten.
        saveSettings(ref);
        return savedSettings._tostring();
    }

    // Reloads the three desktop-edition stores from their files
    public static String _loadfeeds(BA ref) throws Exception {
        // Assumes resetForStart has already initialized the three stores.
        AppSettings.dropboxPanel._loadfromfile();
        AppSettings.webDavPanel._loadsaved();
        AppSettings.reminderPanel._loaditems();
        return "";
    }

    public static String _updatewatchlist(BA ref) throws Exception { return syncStatus(ref); }
    public static String _refreshstatus(BA ref) throws Exception { return syncStatus(ref); }

    /**
     * Keeps the in-memory flag and the marker file consistent.
     */
    public static String _setrunning(BA ref, boolean running) throws Exception {
        _isrunning = running;
        setAwRunning(ref, running);
        return "";
    }

    /**
     * Both fields hold empty strings unless other code changes _noneselectid.
     */
    public static String _resetselected(BA ref) throws Exception {
        _pendingselectid = _noneselectid;
        return "";
    }

    public static boolean _isfavopen(BA ref) throws Exception {
        return true;
    }

    public static int _getworkercount(BA ref) throws Exception {
        return 1;
    }

    /**
     * _resetcheckstate counts a check and _savestate counts an update; neither clears state.
     */
    public static int _getcounter(BA ref) throws Exception { return getStatCount(ref); }
    public static String _resetcounters(BA ref) throws Exception { return resetStatistics(ref); }
    public static String _resetcheckstate(BA ref) throws Exception { return incrementChecks(ref); }
    public static String _savestate(BA ref) throws Exception { return incrementUpdates(ref); }
    public static String _setcontentlength(BA ref, int bytes) throws Exception { return addDownloadedBytes(ref, bytes); }
    public static String _getidentifier(BA ref) throws Exception { return getDeviceName(ref); }
    public static String _getbackuptag(BA ref) throws Exception { return getPlatform(ref); }

    // Dates, sizes, buttons, notifications, dialogs
    public static String _formattime(BA ref, String dateTime) throws Exception { return formatTimeHM(ref, dateTime); }
    /**
     * formatDate returns hours and minutes through formatTimeHM, like _formattime.
     */
    public static String formatDate(BA ref, String dateTime) throws Exception { return formatTimeHM(ref, dateTime); }
    public static String _formatshortdate(BA ref, String text) throws Exception { return formatMonthDay(ref, text); }
    public static String formatShortDate(BA ref, String text) throws Exception { return formatMonthDay(ref, text); }
    public static String _formatdatetime(BA ref, String dateTime) throws Exception { return formatTimeOrDate(ref, dateTime); }
    public static String getStatusText(BA ref) throws Exception { return getLastCheckText(ref); }
    /**
     * The three aliases return the same scaled value from getScaledSize.
     */
    public static float _getlineoffset(BA ref) throws Exception { return getScaledSize(ref); }
    public static float getRowGap(BA ref) throws Exception { return getScaledSize(ref); }
    public static float getRowSpacing(BA ref) throws Exception { return getScaledSize(ref); }
    public static int _gettextsizeoffset(BA ref) throws Exception { return getFontSizeUi(ref); }
    public static int getBaseTextSize(BA ref) throws Exception { return getFontSizeUi(ref); }

    /**
     * Sets the button's colour and enabled state through setButtonState; visibility itself is not
     * touched.
     */
    public static String _setbuttonvisible(BA ref, ButtonWrapper button, boolean enabled) throws Exception {
        return setButtonState(ref, button, enabled);
    }

    public static String _setcontrolenabled(BA ref, ButtonWrapper button, boolean enabled) throws Exception {
        return setButtonState(ref, button, enabled);
    }

    /**
     * All three aliases show a notification immediately with the given id through
     * showNotification.
     */
    public static String _shownotification(BA ref, int id, String title, String message, boolean playSound) throws Exception {
        return showNotification(ref, id, title, message, playSound);
    }

    public static String _showmessage(BA ref, int id, String title, String message, boolean playSound) throws Exception {
        return showNotification(ref, id, title, message, playSound);
    }

    public static String _schedulereminder(BA ref, int id, String title, String message, boolean playSound) throws Exception {
        return showNotification(ref, id, title, message, playSound);
    }

    /**
     * Returns the built notification unsent; the caller chooses the id and calls Notify.
     */
    public static NotificationWrapper _buildnotification(BA ref, String title, String message, Object intent,
                                                         boolean playSound, boolean isRunning) throws Exception {
        return createNotification(ref, title, message, intent, playSound, isRunning);
    }

    /**
     * Forwards unchanged to openActivity, including its argument-to-field mapping.
     */
    public static String _openinputdialog(BA ref, Object helpBA, Object helpTopic, String submittedUrl,
                                          String infoMessage, String defaultText, String OpenMode) throws Exception {
        return openActivity(ref, helpBA, helpTopic, submittedUrl, infoMessage, defaultText, OpenMode);
    }
}
