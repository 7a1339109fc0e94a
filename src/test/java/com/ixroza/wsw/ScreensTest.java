/*
 * Drives the secondary screens under Robolectric. Most tests open the main screen, reach the debug
 * options list (ScreenPart08) through the right-hand popup menu, and tap an option by its id. They
 * then inspect the screen it starts, the dialog it shows, or the files and settings it changes.
 * The helpers yes and message act only on the newest AlertDialog, so each must follow the step
 * that shows that dialog. Other tests call module subs directly, such as the web view's link
 * handler and BackupManager2's settings helpers, and read back the intents they start from the
 * shadow application.
 */
package com.ixroza.wsw;

import static org.junit.Assert.*;

import android.content.DialogInterface;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

/** The debug options, the HTML viewers, the URL opener, the message list and the settings helpers. */
public class ScreensTest extends AppTestBase {
    /**
     * Confirms the dialog shown last. Only the newest AlertDialog is reachable, so this must run
     * right after the step that opens the confirmation and before any other dialog appears. It
     * idles afterwards so the button's work has run before the caller asserts.
     */
    private static void yes() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Message of the newest dialog. String.valueOf turns a missing message into the text null
     * instead of throwing, so a failing assert still prints a value.
     */
    private static String message() {
        return String.valueOf(Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    /** The debug options screen, opened from the main menu. */
    private static ScreenPart08 options() throws Exception {
        // Item 2 of the right-hand popup opens the debug options. The click and the selection must
        // come first, because startNext returns the ScreenPart08 that this selection started.
        main m = start(main.class);
        click(m._btnmenuright);
        m._popupmenu._selectitem(2);
        idle();
        return startNext(ScreenPart08.class);
    }

    private static void option(ScreenPart08 o, int id) throws Exception {
        // Finds the option by the id stored as the row's value, not by its position, so a change
        // in option order does not break the tests. The value comes back as a Number of unknown
        // width, hence intValue. An id with no row fails the test instead of clicking nothing.
        for (int i = 0; i < o._listview1._getsize(); i++)
            if (((Number) o._listview1._getvalue(i)).intValue() == id) {
                click(o._listview1._getpanel(i));
                return;
            }
        fail("no option " + id);
    }

    @Test
    public void debugOptionsShowTheLogAndDeleteTheDesktopData() throws Exception {
        ScreenPart08 o = options();
        assertEquals("Back", o._btnback.getText());
        // 21 is the number of options the screen lists; adding or removing an option means
        // changing this number.
        assertEquals(21, o._listview1._getsize());
        // The entry holds angle brackets so the assertion below can check that the log page
        // escapes them as &lt; and &gt;. The page must also contain *EOF.
        StarterHelper._appendlog(starter.processBA, "<first> entry");
        option(o, ScreenPart08._optionshowdebuglog);
        AudioPage p = startNext(AudioPage.class);
        assertEquals("Debug Log", p._labeltitle.getText());
        String page = Shadows.shadowOf(p._webview1.getObject()).getLastLoadDataWithBaseURL().data;
        assertTrue(page, page.contains("&lt;first&gt; entry") && page.contains("*EOF"));

        String data = Translator._getdatafolder(starter.processBA);
        // A windows file and a bookmark are put in place so the reset has something to delete.
        // Neither is gone until the confirmation is answered with yes.
        Translator._writetextfile(starter.processBA, data, AppSettings.windowsFile1, "bf0_pubdateid=1");
        AppSettings._bookmarks._additem("1", "b", "", "", "", "", "", "", "", false, false, false, "");
        option(o, ScreenPart08._optionresetwindowsdata);
        yes();
        // Done!!! is the dialog shown after the reset has run, which is why message is read only
        // after yes.
        assertEquals("Done!!!", message());
        assertEquals(0, AppSettings._bookmarks._items.getSize());
        assertFalse(new java.io.File(data, AppSettings.windowsFile1).exists());
    }

    @Test
    public void localPageShowsInDialogWebViewAndLinksOpenOutside() throws Exception {
        String dir = AppSettings.getCacheDir(starter.processBA);
        Translator._writetextfile(starter.processBA, dir, "p_old.htm", "<p>old version</p>");
        // With these arguments the page opens in DialogWebViewActivity. The test checks that the
        // title is shown and that the file's text is loaded as data, unchanged.
        LauncherActivity._openwebview(starter.processBA, dir, "p_old.htm", "Old", false, true, false);
        DialogWebViewActivity v = startNext(DialogWebViewActivity.class);
        assertEquals("Old", v._labeltitle.getText());
        assertEquals("<p>old version</p>", Shadows.shadowOf(v._webview1.getObject()).getLastLoadDataWithBaseURL().data);
        // a tapped link opens in a custom tab, its query prepared once
        assertTrue(DialogWebViewActivity._webview1_overrideurl("https://example.org/s?q=a b"));
        Intent tab = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        // The query a b must arrive as a+b. A raw space, or a plus encoded a second time as %2B,
        // fails this check.
        assertEquals("https://example.org/s?q=a+b", tab.getDataString());
        click(v._btnback);
        // Back finishes the activity instead of starting another screen.
        assertTrue(v.isFinishing());
    }

    @Test
    public void messageListShowsUnreadFirstAndMarksRead() throws Exception {
        // The older message is unread and the newer one is read, so the expected order (unread
        // first) differs from date order.
        AppSettings.prefsStore._addmessage("20240101000000", "Older unread", "Body one", true);
        AppSettings.prefsStore._addmessage("20240301000000", "Newer read", "Body two", false);
        ScreenPart08 o = options();
        option(o, ScreenPart08._optionmessagelist);
        MessageListActivity l = startNext(MessageListActivity.class);
        assertEquals(2, l._listview1._getsize());
        MessageStore._rmessageitem first = (MessageStore._rmessageitem) l._listview1._getvalue(0);
        assertEquals("Older unread", first.sTitle);
        // a message of an earlier year shows its date (the year), not its time
        assertEquals("2024", ((android.widget.TextView) l._listview1._getpanel(0).getObject().getChildAt(1)).getText().toString());
        // Tapping the row shows the body in a dialog and marks the message read. A fresh
        // MessageStore loaded from storage shows that the change was saved, not only held in
        // memory.
        click(l._listview1._getpanel(0));
        assertEquals("Body one", message());
        MessageStore saved = new MessageStore();
        saved._initialize(starter.processBA);
        saved._loadmessages();
        assertEquals(2, saved._messages.getSize());
        assertFalse(saved._hasunread());
        // Once it is marked read, the list is re-sorted, so the newer message leads.
        assertEquals("Newer read", ((MessageStore._rmessageitem) l._listview1._getvalue(0)).sTitle);
    }

    @Test
    public void messageStoreKeepsTheNewest25() throws Exception {
        MessageStore s = new MessageStore();
        s._initialize(starter.processBA);
        // i runs from 10 to 36, adding 27 messages whose stamps rise with i, and only m10 is
        // unread. Saving keeps 25, so two are dropped. The checks below show that m11 and m12 go,
        // while m10 stays although it is the oldest. Sorted, m10 leads, then m36 down to m13.
        for (int i = 10; i < 37; i++) s._addmessage("202401" + i, "m" + i, "", i == 10);
        s._savemessages();
        MessageStore saved = new MessageStore();
        saved._initialize(starter.processBA);
        saved._loadmessages();
        assertEquals(25, saved._messages.getSize());
        saved._sortmessages();
        assertEquals("m10", ((MessageStore._rmessageitem) saved._messages.Get(0)).sTitle); // unread first
        assertEquals("m36", ((MessageStore._rmessageitem) saved._messages.Get(1)).sTitle);
        assertEquals("m13", ((MessageStore._rmessageitem) saved._messages.Get(24)).sTitle);
    }

    @Test
    public void notificationAndBatterySettingsHelpers() throws Exception {
        // Each helper only starts an intent, which is read back from the shadow application. The
        // notification intent must carry this package's name as an extra.
        BackupManager2._openappnotificationsettings(starter.processBA);
        Intent i = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", i.getAction());
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), i.getStringExtra("android.provider.extra.APP_PACKAGE"));
        BackupManager2._openbatterysettings(starter.processBA);
        assertEquals("android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS",
                Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        // With notifications switched off in the shadow, and battery optimisation not ignored by
        // default, both checks start out false. The battery check turns true once the shadow
        // PowerManager lists this package.
        Shadows.shadowOf((android.app.NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        assertFalse(BackupManager2._areappnotificationsenabled(starter.processBA));
        assertFalse(BackupManager2._isignoringbatteryoptimizations(starter.processBA));
        Shadows.shadowOf((android.os.PowerManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.POWER_SERVICE))
                .setIgnoringBatteryOptimizations(RuntimeEnvironment.getApplication().getPackageName(), true);
        assertTrue(BackupManager2._isignoringbatteryoptimizations(starter.processBA));
    }

    // From the debug options: the test run skips AutoWatch's gates once; when it has ended they hold again,
    // so an alarm inside the quiet window checks nothing and waits for the window's end.
    @Test
    public void testAutoWatchRunSkipsTheGatesOnlyOnce() throws Exception {
        BackgroundTest.autoWatchOn();
        WatchListManager._rfavitem it = BackgroundTest.addItem("tw1", true);
        it.nCheckFrequency = AppSettings._freqalways;
        int h = BackgroundTest.hourNow();
        // The quiet window starts at the current hour and ends two hours later. The end wraps past
        // midnight through % 24 (hour 23 gives end hour 1), so the alarms below always fall inside
        // the window.
        AppSettings.bAwQuietEnabled = true;
        AppSettings.nAwQuietStartHour = h;
        AppSettings.nAwQuietEndHour = (h + 2) % 24;
        option(options(), ScreenPart08._optiontestautowatch);
        yes();
        // The first alarm after the test run queues the item despite the quiet window. The test
        // then waits until the service is idle and the item has left the queue before firing
        // again.
        BackgroundTest.fire(BackgroundTest.alarmFor(AutoWatchReceiver.class));
        assertTrue(it.bQueued);
        runUntil(() -> !WebSiteWatcherService._isbusy && !it.bQueued);
        BackgroundTest.fire(BackgroundTest.alarmFor(AutoWatchReceiver.class));
        // The second alarm must queue nothing and start no service. It must also move the alarm to
        // the window's end, within one second.
        assertFalse(it.bQueued);
        assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        assertEquals(BackgroundTest.nextWindowEnd((h + 2) % 24), BackgroundTest.alarmFor(AutoWatchReceiver.class).getTriggerAtMs(), 1000);
    }

    // After a crash the debug options' crash report shows the error.
    @Test
    public void crashReportShowsTheLastCrash() throws Exception {
        // An uncaught exception on a separate thread. join waits until that thread has died, so
        // the crash has been recorded before the options are opened.
        Thread crashing = new Thread(() -> { throw new IllegalStateException("boom"); });
        crashing.start();
        crashing.join();
        option(options(), ScreenPart08._optioncrashreport);
        AudioPage p = startNext(AudioPage.class);
        assertEquals("Crash Report", p._labeltitle.getText());
        String page = Shadows.shadowOf(p._webview1.getObject()).getLastLoadDataWithBaseURL().data;
        // The report must show the sub the error came from, then CRLF, then the exception's
        // message.
        assertTrue(page, page.contains("Error in function: exception" + anywheresoftware.b4a.keywords.Common.CRLF + "boom"));
    }
}
