package com.ixroza.wsw;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.NotificationWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;

public class AppSettings {

    private static AppSettings mostCurrent = new AppSettings();

    public static boolean bReleaseBuild = false;
    public static boolean bDevMode = false;
    public static boolean bTestMode = false;
    public static boolean bStaging = false;
    public static String szTextConst1 = "";
    public static String szTextConst2 = "";
    public static boolean bMenuHasFocus = false;
    public static boolean bSaveStatistics = false;
    public static boolean bGitMode = false;
    public static boolean bCallBacksIgnoreFlag = false;
    public static boolean bAddFromShare = false;
    public static boolean bImportHtmlFiles = false;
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
    public static String szListId0 = "";
    public static String szListId1 = "";
    public static String szListId2 = "";
    public static String szListId3 = "";
    public static String szListId4 = "";
    public static String szSettingsDatFileName = "";
    public static String szListFileName = "";
    public static String szTextConst11 = "";
    public static String szTextConst12 = "";
    public static String szTextConst13 = "";
    public static String szTextConst14 = "";
    public static String szTextConst15 = "";
    public static String szTextConst16 = "";
    public static String szTextConst17 = "";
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
    public static int CONST_CHKTYPE_AUTO = 0;
    public static int CONST_CHKTYPE_1 = 0;
    public static int CONST_CHKTYPE_2 = 0;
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
    public static int REMINDER_ACTIONONSTART_0 = 0;
    public static int REMINDER_ACTIONONSTART_CHECK = 0;
    public static int REMINDER_ACTIONONSTART_2 = 0;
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
    public static int BOOKMARK_DEFAULT_VALUE = 0;
    public static int BOOKMARK_LINE_1 = 0;
    public static int BOOKMARK_LINE_2 = 0;
    public static int BOOKMARK_LINE_3 = 0;
    public static int BOOKMARK_LINE_4 = 0;
    public static int BOOKMARK_LINE_5 = 0;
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
    public static PrefsStore prefsStore = null;
    public static boolean bShowUpdateNotifications = false;
    public static int nWinAlertNotRunning = 0;
    public static String szStatusCheckDate = "";
    public static String szStatusChangeDate = "";
    public static String szStatusChangeDateRef = "";
    public static String szStatusMsg = "";
    public static boolean bStatusError = false;
    public static boolean bWinMainOpened = false;
    public static String szSyncLastSuccessfulWin = "";
    public static DropboxPanel dropboxPanel = null;
    public static WebDavPanel webDavPanel = null;
    public static ReminderPanel reminderPanel = null;
    public static StatusDisplay._rwinstatus winStatus = null;
    public static boolean bWinUpdatesSinceLastView = false;
    public static BookmarkItemTypes bookmarkItems = null;
    public static String szReOpenUrlAfterKill = "";
    public static int nBookmarkListNr = 0;
    public static String szPrefsFileName = "";
    public static String szLastCacheOptimization = "";
    public static String szUserAgentDevice = "";
    public static String szUserAgentLastDate = "";
    public static int nBookmarkCustomAddLine = 0;
    public static int nSyncEveryMinutes = 0;
    public static String szWebDAVaddress = "";
    public static String szWebDAVusername = "";
    public static String szWebDAVpassword = "";
    public static boolean bReminderEnabled = false;
    public static boolean bReminderPlaySound = false;
    public static int nReminderMinutes = 0;
    public static boolean bReminderQuietEnabled = false;
    public static int nReminderQuietStartHour = 0;
    public static int nReminderQuietEndHour = 0;
    public static int nReminderActionOnStart = 0;
    public static int nReminderCheckType = 0;
    public static boolean bAwEnabled = false;
    public static boolean bAwPlaySound = false;
    public static int nAwMinutes = 0;
    public static boolean bAwQuietEnabled = false;
    public static int nAwQuietStartHour = 0;
    public static int nAwQuietEndHour = 0;
    public static String szAwNextSchedule = "";
    public static int nAwCheckType = 0;
    public static String szListNameFallback1 = "";
    public static String szListNameFallback2 = "";
    public static String szListNameFallback3 = "";
    public static String szListNameFallback4 = "";
    public static String szListNameFallback5 = "";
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
    public static String szStatDate = "";
    public static int nStatManualBytes = 0;
    public static int nStatManualKb = 0;
    public static int nStatManualMb = 0;
    public static int nStatManualAmount = 0;
    public static int nStatManualAmount2 = 0;
    public static String szLastCheckDate1 = "";
    public static String szLastCheckDate2 = "";
    public static String szLastCheckDate3 = "";
    public static String szLastCheckDate4 = "";
    public static String szLastCheckDate5 = "";
    public static int nToolbarBtn1 = 0;
    public static int nToolbarBtn2 = 0;
    public static int nToolbarBtn3 = 0;
    public static int nFontSizeWebsite = 0;
    public static int nFontSizeUi = 0;
    public static String szLastActivityDate = "";
    public static boolean bForceRestart = false;
    public static boolean bAskForRestore = false;

    public static Object getObject() {
        throw new RuntimeException("Code module does not support this method.");
    }

    public static String cancelNotifications(BA ref) throws Exception {
        NotificationWrapper notification = new NotificationWrapper();
        notification.Initialize();
        notification.Cancel(AppSettings.nNOTIFICATION_MAIN);

        if (AppSettings.bGitMode) {
            notification.Cancel(AppSettings.nNOTIFICATION_WINUPDATE);
        }

        return "";
    }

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

        BA ba7 = ref.processBA != null ? ref.processBA : ref;
        notification.SetInfoNew(ba7, BA.ObjectToCharSequence(title),
                                BA.ObjectToCharSequence(message),
                                intent);

        return notification;
    }

    public static String formatMonthDay(BA ref,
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

        return text.substring(6, 8) + "-" + month;
    }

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

    public static String formatTimeOrDate(BA ref,
                                          String dateTime) throws Exception {

        String dPrefix1 = Localizer.getDatePrefix(ref);
        String dPrefix2 = dPrefix1.substring(0, 4);

        if (dateTime.startsWith(dPrefix1)) {
            return formatTimeHM(ref, dateTime);
        }
        if (dateTime.startsWith(dPrefix2)) {
            return formatMonthDay(ref, dateTime);
        }
        return Localizer.substringSafe(ref, dateTime, 0, 4);
    }

    public static String formatTimeHM(BA ref,
                                      String dateTime) throws Exception {

        if (dateTime.length() < 12) return "";
        return dateTime.substring(8, 10) + ":"
            + dateTime.substring(10, 12);
    }

    public static String formatTimeHMS(BA ref,
                                       String dateTime) throws Exception {

        if (dateTime.length() < 14) return "";
        return dateTime.substring(8, 10) + ":"
            + dateTime.substring(10, 12) + ":"
            + dateTime.substring(12, 14);
    }

    public static String collectFiles(BA ref) throws Exception {
        int index;
        int size;
        List list1 = new List();

        if (File.Exists(getDataDir(ref), "") == true) {
            list1.Initialize();
            list1 = File.ListFiles(getDataDir(ref));
            size = list1.getSize() - 1;
            for (index = 0; index <= size; index++) {
                String szFileName = BA.ObjectToString(list1.Get(index));
                if (szFileName.toLowerCase().endsWith("") == true) {
                    Localizer.processFile(ref, getDataDir(ref), szFileName);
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
                    Localizer.processFile(ref, getData2Dir(ref), szFileName);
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
                    Localizer.processFile(ref, getData3Dir(ref), szFileName);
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
                    Localizer.processFile(ref, getData4Dir(ref), szFileName);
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
                    Localizer.processFile(ref, getData5Dir(ref), szFileName);
                }
            }
        }
        return "";
    }

    public static float getScaledSize(BA ref) throws Exception {
        return AppSettings.nFontSizeUi * Common.DipToCurrent(2);
    }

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

    public static String resetForStart(BA ref) throws Exception {
        AppSettings.bForceRestart = true;
        Localizer._initialize(ref);
        ensureDirectories(ref);
        StarterHelper._initialize(ref);
        StatusDisplay._initialize(ref);
        SyncService.loadSettings(ref);
        loadSettings(ref);

        AppSettings.dropboxPanel._initialize(ref.processBA == null ? ref : ref.processBA);
        AppSettings.dropboxPanel.load();
        AppSettings.bookmarkItems._initialize(ref.processBA == null ? ref : ref.processBA);
        AppSettings.bookmarkItems.load();
        AppSettings.prefsStore._initialize(ref.processBA == null ? ref : ref.processBA);
        AppSettings.prefsStore.load();
        AppSettings.webDavPanel._initialize(ref.processBA == null ? ref : ref.processBA);
        AppSettings.webDavPanel.load();
        AppSettings.reminderPanel._initialize(ref.processBA == null ? ref : ref.processBA);
        AppSettings.reminderPanel.load();

        if (File.Exists(Localizer.getBasePath(ref), AppSettings.szAwEnabledFileName) == true) {
            AppSettings.bookmarkItems.reset();
            CacheSyncer.syncAllItems(ref);
            setAwRunning(ref, false);
        }

        Localizer.deleteTemp(ref);
        File.Delete(Localizer.getLocalPath(ref), "myrunning.dat");
        if (File.Exists(Localizer.getLocalPath(ref), "mybackup.zip") == true) {
            File.Delete(Localizer.getLocalPath(ref), "mybackup.zip");
            File.Delete(Localizer.getLocalPath(ref), "mybackup.ini");
        }
        File.Delete(Localizer.getBasePath(ref), "awrunning.dat");
        File.Delete(Localizer.getBasePath(ref), "winbookmarks.dat");
        File.Delete(Localizer.getBasePath(ref), "winmessages.dat");
        File.Delete(Localizer.getBasePath(ref), "winmessages2.dat");
        File.Delete(Localizer.getBasePath(ref), "autowatch.ok");
        return "";
    }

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

    public static String getCacheDir(BA ref) throws Exception {
        return Localizer.ensureTrailingSlash(ref, Localizer.getBasePath(ref)) + "cache";
    }

    public static String getRootDir(BA ref) throws Exception {
        return Localizer.ensureTrailingSlash(ref, Localizer.getBasePath(ref)) + "";
    }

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

    public static String getCurrentDataDir(BA ref) throws Exception {
        int listNr = AppSettings.nBookmarkListNr;
        if (listNr >= 1 && listNr <= 4) {
            String suffix = BA.NumberToString(listNr + 1);
            return Localizer.ensureTrailingSlash(ref, Localizer.getBasePath(ref)) + "data" + suffix;
        }
        return Localizer.ensureTrailingSlash(ref, Localizer.getBasePath(ref)) + "data";
    }

    public static String getDataDir(BA ref) throws Exception {
        return Localizer.ensureTrailingSlash(ref, Localizer.getBasePath(ref)) + "data";
    }

    public static String getData2Dir(BA ref) throws Exception {
        return Localizer.ensureTrailingSlash(ref, Localizer.getBasePath(ref)) + "data2";
    }

    public static String getData3Dir(BA ref) throws Exception {
        return Localizer.ensureTrailingSlash(ref, Localizer.getBasePath(ref)) + "data3";
    }

    public static String getData4Dir(BA ref) throws Exception {
        return Localizer.ensureTrailingSlash(ref, Localizer.getBasePath(ref)) + "data4";
    }

    public static String getData5Dir(BA ref) throws Exception {
        return Localizer.ensureTrailingSlash(ref, Localizer.getBasePath(ref)) + "data5";
    }

    public static int getFontSizeUi(BA ref) throws Exception {
        return AppSettings.nFontSizeUi;
    }

    public static String getLastActivityDate(BA ref) throws Exception {
        return AppSettings.szLastActivityDate;
    }

    public static String getCurrentListName(BA ref) throws Exception {
        return getListNameByNr(ref, AppSettings.nBookmarkListNr);
    }

    public static String getListName1(BA ref) throws Exception {
        if (AppSettings.szListNameFallback1.length() > 0) {
            return AppSettings.szListNameFallback1;
        }
        return Localizer.getString(ref, "", "");
    }

    public static String getListName2(BA ref) throws Exception {
        if (AppSettings.szListNameFallback2.length() > 0) {
            return AppSettings.szListNameFallback2;
        }
        return Localizer.getString(ref, "", "") + " #2";
    }

    public static String getListName3(BA ref) throws Exception {
        if (AppSettings.szListNameFallback3.length() > 0) {
            return AppSettings.szListNameFallback3;
        }
        return Localizer.getString(ref, "", "") + " #3";
    }

    public static String getListName4(BA ref) throws Exception {
        if (AppSettings.szListNameFallback4.length() > 0) {
            return AppSettings.szListNameFallback4;
        }
        return Localizer.getString(ref, "", "") + " #4";
    }

    public static String getListName5(BA ref) throws Exception {
        if (AppSettings.szListNameFallback5.length() > 0) {
            return AppSettings.szListNameFallback5;
        }
        return Localizer.getString(ref, "", "") + " #5";
    }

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

    public static String getDeviceHash(BA ref) throws Exception {
        return BA.NumberToString(Localizer.computeHash(ref,
                "android" + Phone.getManufacturer() + Phone.getModel()));
    }

    public static String getDeviceName(BA ref) throws Exception {
        return Phone.getManufacturer() + "_" + Phone.getModel();
    }

    public static String getPlatform(BA ref) throws Exception {
        return "android";
    }

    public static String getLastCheckText(BA ref) throws Exception {
        String lastCheck = getLastCheckDate(ref);
        if (lastCheck.length() == 0) {
            return "";
        }
        int minutes = Localizer.parseMinutes(ref, lastCheck);
        String text = Localizer.getString(ref, "", "") + "\n";
        if (minutes < 60) {
            if (minutes == 1) {
                return text + Localizer.getString(ref, "", "");
            }
            return text + Localizer.replaceText(ref,
                    Localizer.getString(ref, "", ""), "%1",
                    BA.NumberToString(minutes));
        }
        int hours = (int) (minutes / 60.0);
        if (hours < 24) {
            if (hours == 1) {
                return text + Localizer.getString(ref, "", "");
            }
            return text + Localizer.replaceText(ref,
                    Localizer.getString(ref, "%1 ubhef ntb", ""), "%1",
                    BA.NumberToString(hours));
        }
        return text + formatTimeOrDate(ref, lastCheck);
    }

    public static String _initialize(BA ref) throws Exception {
        try {
            if (!AppSettings.bookmarkItems.IsInitialized()) {
                AppSettings.bForceRestart = false;
            }
            if (!AppSettings.bookmarkItems.items.IsInitialized()) {
                AppSettings.bForceRestart = false;
            }
            if (AppSettings.bookmarkItems.items.getSize() < 1) {
                AppSettings.bAskForRestore = true;
            }
        }
        catch (Exception ex) {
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

    public static boolean isFirstRun(BA ref) throws Exception {
        return AppSettings.nBookmarkListNr == 0;
    }

    public static int getStatCount(BA ref) throws Exception {
        return Localizer.parseMinutes(ref, AppSettings.szLastActivityDate);
    }

    public static String loadSettings(BA ref) throws Exception {
        KeyValueFile kv = new KeyValueFile();
        kv._initialize(ref.processBA == null ? ref : ref.processBA);

        kv.loadFile(Localizer.getBasePath(ref), AppSettings.szSettingsDatFileName);

        ActivityLauncher.account = kv.getString("DropboxAccessTokenSL", "");
        ActivityLauncher.password = kv.getString("DropboxRefreshToken", "");
        ActivityLauncher.lastTime = kv.getLong("DropboxExpirationDate", 0L);
        AppSettings.szLastCacheOptimization = kv.getString("LastCacheOptimization", "");
        AppSettings.szReOpenUrlAfterKill = kv.getString("ReOpenUrlAfterKill", "");
        AppSettings.nBookmarkCustomAddLine = kv.getInt("BookmarkCustomLine", AppSettings.BOOKMARK_DEFAULT_VALUE);
        AppSettings.nBookmarkListNr = kv.getInt("BookmarkListNr", 0);

        AppSettings.nSyncEveryMinutes = kv.getInt("SyncCloud", 0);
        AppSettings.szWebDAVaddress = kv.getString("WebDavServer", "");
        AppSettings.szWebDAVusername = kv.getString("WebDavUsername", "");
        AppSettings.szWebDAVpassword = kv.getString("WebDavPassword", "");

        AppSettings.szListNameFallback1 = kv.getString("ListName1", Localizer.getString(ref, "", ""));
        AppSettings.szListNameFallback2 = kv.getString("ListName2", Localizer.getString(ref, "", "") + " #2");
        AppSettings.szListNameFallback3 = kv.getString("ListName3", Localizer.getString(ref, "", "") + " #3");
        AppSettings.szListNameFallback4 = kv.getString("ListName4", Localizer.getString(ref, "", "") + " #4");
        AppSettings.szListNameFallback5 = kv.getString("ListName5", Localizer.getString(ref, "", "") + " #5");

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
        AppSettings.nReminderQuietStartHour = kv.getInt("ReminderQuietHoursStart", 21);

        AppSettings.nReminderQuietEndHour = kv.getInt("ReminderQuietHoursEnd", 8);
        normalizeReminderQuiet(ref);

        if (AppSettings.bGitMode) {
            AppSettings.bAwEnabled = kv.getBoolean("AutoWatchEnabled", false);
            int awMinutes = kv.getInt("AutoWatchMinutes", AppSettings.AM_EVERY_3_HOURS);
            AppSettings.nAwMinutes = awMinutes;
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

        AppSettings.szStatDate = kv.getString("StatStartDate", Localizer.getNowDate(ref));
        AppSettings.nStatManualBytes = kv.getInt("StatManualDownloadedBytes", 0);
        AppSettings.nStatManualKb = kv.getInt("StatManualDownloadedKB", 0);
        AppSettings.nStatManualMb = kv.getInt("StatManualDownloadedMB", 0);
        AppSettings.nStatManualAmount = kv.getInt("StatManualAmountChecks", 0);
        AppSettings.nStatManualAmount2 = kv.getInt("StatManualAmountUpdates", 0);

        AppSettings.szSyncLastSuccessfulWin = kv.getString("WinLastSuccessfulSyncDate", "");
        AppSettings.bWinMainOpened = kv.getBoolean("dlgWinMainOpened", false);
        AppSettings.bShowUpdateNotifications = kv.getBoolean("WinAlertUpdates", true);
        int alertMinutes = kv.getInt("WinAlertNotRunningMinutes", AppSettings.NOTRUNNING_ALERT_MINUTES);
        AppSettings.nWinAlertNotRunning = alertMinutes;
        if (alertMinutes != AppSettings.NOTRUNNING_ALERT_NONE && alertMinutes != AppSettings.NOTRUNNING_ALERT_3H) {
            int defaultMinutes = AppSettings.NOTRUNNING_ALERT_MINUTES;
            if (alertMinutes != defaultMinutes) {
                AppSettings.nWinAlertNotRunning = defaultMinutes;
            }
        }

        StatusDisplay.loadWinStatus(ref, kv);

        if (AppSettings.bReminderEnabled) {
            AppSettings.bAwEnabled = false;
        }

        KeyValueFile listFile = new KeyValueFile();
        listFile._initialize(ref.processBA == null ? ref : ref.processBA);
        listFile.loadFile(Localizer.getBasePath(ref), AppSettings.szListFileName);
        AppSettings.szListNameFallback1 = listFile.getString("ListName1", AppSettings.szListNameFallback1);
        AppSettings.szListNameFallback2 = listFile.getString("ListName2", AppSettings.szListNameFallback2);
        AppSettings.szListNameFallback3 = listFile.getString("ListName3", AppSettings.szListNameFallback3);
        AppSettings.szListNameFallback4 = listFile.getString("ListName4", AppSettings.szListNameFallback4);
        AppSettings.szListNameFallback5 = listFile.getString("ListName5", AppSettings.szListNameFallback5);
        return "";
    }

    public static String ensureDirectories(BA ref) throws Exception {
        if (File.Exists(Localizer.getBasePath(ref), "") == false)
            File.MakeDir(Localizer.getLocalPath(ref), Localizer.szStoragePath);

        if (File.Exists(Localizer.ensureTrailingSlash(ref, Localizer.getBasePath(ref)) + "data", "") == false)
            File.MakeDir(Localizer.getBasePath(ref), "data");

        if (File.Exists(Localizer.ensureTrailingSlash(ref, Localizer.getBasePath(ref)) + "data2", "") == false)
            File.MakeDir(Localizer.getBasePath(ref), "data2");

        if (File.Exists(Localizer.ensureTrailingSlash(ref, Localizer.getBasePath(ref)) + "data3", "") == false)
            File.MakeDir(Localizer.getBasePath(ref), "data3");

        if (File.Exists(Localizer.ensureTrailingSlash(ref, Localizer.getBasePath(ref)) + "data4", "") == false)
            File.MakeDir(Localizer.getBasePath(ref), "data4");

        if (File.Exists(Localizer.ensureTrailingSlash(ref, Localizer.getBasePath(ref)) + "data5", "") == false)
            File.MakeDir(Localizer.getBasePath(ref), "data5");

        if (File.Exists(getRootDir(ref), "") == false)
            File.MakeDir(Localizer.getBasePath(ref), "");

        if (File.Exists(getCacheDir(ref), "") == false)
            File.MakeDir(Localizer.getBasePath(ref), "cache");

        return "";
    }

    public static String getPathWithSuffix(BA ref, String param) throws Exception {
        return Localizer.getText(ref, "", "") + param;
    }

    public static String _openhelp(BA ref, String param) throws Exception {
        if (param.length() > 0) {
            BA ba = ref.processBA != null ? ref.processBA : ref;
            Common.CallSubDelayed2(ba, HelpLauncher.getObject(), "OpenHelp", param.toLowerCase());
        }
        return "";
    }

    public static String _process_globals() throws Exception {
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
        prefsStore = new PrefsStore();
        bShowUpdateNotifications = true;
        nWinAlertNotRunning = 1440;
        szStatusCheckDate = "";
        szStatusChangeDate = "";
        szStatusChangeDateRef = "";
        szStatusMsg = "";
        bStatusError = false;
        bWinMainOpened = false;
        szSyncLastSuccessfulWin = "";
        dropboxPanel = new DropboxPanel();
        webDavPanel = new WebDavPanel();
        reminderPanel = new ReminderPanel();
        winStatus = new StatusDisplay._rwinstatus();
        bWinUpdatesSinceLastView = false;
        bookmarkItems = new BookmarkItemTypes();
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
        return "";
    }

    public static String saveSettings(BA ref) throws Exception {
        KeyValueFile kv = new KeyValueFile();
        kv._initialize(ref.processBA == null ? ref : ref.processBA);

        kv.putString("DropboxAccessTokenSL", ActivityLauncher.account);
        kv.putString("DropboxRefreshToken", ActivityLauncher.password);
        kv.putLong("DropboxExpirationDate", ActivityLauncher.lastTime);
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
        StatusDisplay.saveWinStatus(ref, kv);
        kv.saveFile(Localizer.getBasePath(ref), AppSettings.szSettingsDatFileName);

        KeyValueFile listFile = new KeyValueFile();
        listFile._initialize(ref.processBA == null ? ref : ref.processBA);
        listFile.putString("ListName1", AppSettings.szListNameFallback1);
        listFile.putString("ListName2", AppSettings.szListNameFallback2);
        listFile.putString("ListName3", AppSettings.szListNameFallback3);
        listFile.putString("ListName4", AppSettings.szListNameFallback4);
        listFile.putString("ListName5", AppSettings.szListNameFallback5);
        listFile.saveFile(Localizer.getBasePath(ref), AppSettings.szListFileName);
        return "";
    }

    public static String updateActivityDate(BA ref) throws Exception {
        AppSettings.szLastActivityDate = Localizer.getNowDate(ref);
        return "";
    }

    public static String setAwRunning(BA ref, boolean running) throws Exception {
        if (running) {
            Localizer.writeTextFile(ref, Localizer.getBasePath(ref),
                    AppSettings.szAwEnabledFileName, "1");
        } else {
            File.Delete(Localizer.getBasePath(ref), AppSettings.szAwEnabledFileName);
        }
        return "";
    }

    public static String showNotification(BA ref, int id, String title, String message, boolean playSound) throws Exception {
        createNotification(ref, title, message, main.getObject(), playSound, false).Notify(id);
        return "";
    }

    public static String checkStatReset(BA ref) throws Exception {
        // Restart the statistics once a counter passes half of the allowed limit
        if (AppSettings.nStatManualMb > Localizer.getStatLimit(ref) / 2.0
                || AppSettings.nStatManualAmount > Localizer.getStatLimit(ref) / 2.0) {
            resetStatistics(ref);
        }
        return "";
    }

    public static String incrementChecks(BA ref) throws Exception {
        AppSettings.nStatManualAmount++;
        checkStatReset(ref);
        return "";
    }

    public static String incrementUpdates(BA ref) throws Exception {
        AppSettings.nStatManualAmount2++;
        return "";
    }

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

    public static String resetStatistics(BA ref) throws Exception {
        AppSettings.szStatDate = Localizer.getNowDate(ref);
        AppSettings.nStatManualBytes = 0;
        AppSettings.nStatManualKb = 0;
        AppSettings.nStatManualMb = 0;
        AppSettings.nStatManualAmount = 0;
        AppSettings.nStatManualAmount2 = 0;
        return "";
    }

    // Keeps the newer of the cached and the stored check status on both sides
    public static String syncStatus(BA ref) throws Exception {
        BookmarkItemTypes items = AppSettings.bookmarkItems;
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
            } else if (Localizer.compareValues(ref, AppSettings.bookmarkItems.currentStatus.sCheckDate, ">",
                    AppSettings.szStatusCheckDate)) {
                AppSettings.szStatusChangeDate = AppSettings.bookmarkItems.currentStatus.sChangeDate;
                AppSettings.szStatusChangeDateRef = AppSettings.bookmarkItems.currentStatus.sChangeDateRef;
                AppSettings.szStatusCheckDate = AppSettings.bookmarkItems.currentStatus.sCheckDate;
                AppSettings.szStatusMsg = AppSettings.bookmarkItems.currentStatus.sStatusMsg;
                AppSettings.bStatusError = AppSettings.bookmarkItems.currentStatus.bError;
            } else if (Localizer.compareValues(ref, AppSettings.bookmarkItems.currentStatus.sCheckDate, "<=",
                    AppSettings.szStatusCheckDate)) {
                AppSettings.bookmarkItems.currentStatus.sChangeDate = AppSettings.szStatusChangeDate;
                AppSettings.bookmarkItems.currentStatus.sChangeDateRef = AppSettings.szStatusChangeDateRef;
                AppSettings.bookmarkItems.currentStatus.sCheckDate = AppSettings.szStatusCheckDate;
                AppSettings.bookmarkItems.currentStatus.sStatusMsg = AppSettings.szStatusMsg;
                AppSettings.bookmarkItems.currentStatus.bError = AppSettings.bStatusError;
            }
        }
        return "";
    }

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

    public static boolean isRestricted(BA ref) throws Exception {
        return false;
    }

    public static boolean isAllowed(BA ref) throws Exception {
        return true;
    }

    public static boolean isDebugBuild(BA ref) throws Exception {
        return false;
    }
}
