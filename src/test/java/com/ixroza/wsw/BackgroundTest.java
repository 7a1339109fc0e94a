/*
 * Tests the app's alarm-driven work by calling the receivers directly, as the system does when an
 * alarm is due or the phone boots. Each test then reads back the alarms and notifications that
 * Robolectric recorded. Helpers set the AppSettings statics for AutoWatch or for the check
 * reminder, add items to the shared bookmark list, and format times with
 * Translator._formatdatetime so that stored dates match what the app writes. alarmFor finds an
 * alarm by the receiver class named in its PendingIntent, and fire delivers that alarm's saved
 * intent to a new instance of the receiver.
 */
package com.ixroza.wsw;

import static org.junit.Assert.*;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;

/** AutoWatch, check reminder, boot, crash report and logs: driven from the receivers the host calls. */
public class BackgroundTest extends AppTestBase {
    /**
     * One minute in milliseconds, the unit of every interval below.
     */
    static final long MIN = 60000L;

    static Application app() { return RuntimeEnvironment.getApplication(); }

    static BA ba() { return starter.processBA; }

    static ShadowNotificationManager notifications() { return Shadows.shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)); }

    /** The alarm set for that receiver, or null. */
    static ShadowAlarmManager.ScheduledAlarm alarmFor(Class<?> receiver) {
        AlarmManager am = (AlarmManager) app().getSystemService(Context.ALARM_SERVICE);
        for (ShadowAlarmManager.ScheduledAlarm a : Shadows.shadowOf(am).getScheduledAlarms())
            if (receiver.getName().equals(Shadows.shadowOf(a.operation).getSavedIntent().getComponent().getClassName())) return a;
        return null;
    }

    /** The host fires the alarm: the receiver it names gets the alarm's intent. */
    static void fire(ShadowAlarmManager.ScheduledAlarm a) throws Exception {
        Intent i = Shadows.shadowOf(a.operation).getSavedIntent();
        ((android.content.BroadcastReceiver) Class.forName(i.getComponent().getClassName()).getDeclaredConstructor().newInstance()).onReceive(app(), i);
    }

    static void boot() { new ubootreceiver().onReceive(app(), new Intent(Intent.ACTION_BOOT_COMPLETED)); }

    /**
     * Times pass through the app's own formatter, so the compared strings have its format, like
     * the 14-digit stamps used in the window tests.
     */
    static String stamp(long t) throws Exception { return Translator._formatdatetime(ba(), t); }

    /** Next hour:01:00 after now (the end of a quiet window). */
    static long nextWindowEnd(int hour) {
        Calendar c = Calendar.getInstance();
        long now = c.getTimeInMillis();
        // Minute 1 and second 0 give one minute past the end hour. The millisecond is cleared
        // next, so the result is exact.
        c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), hour, 1, 0);
        c.set(Calendar.MILLISECOND, 0);
        // Example: at 10:30 with hour 12 this gives 12:01 today. With hour 9 that time has passed,
        // so it gives 09:01 tomorrow.
        if (c.getTimeInMillis() <= now) c.add(Calendar.DAY_OF_MONTH, 1);
        return c.getTimeInMillis();
    }

    static int hourNow() { return Calendar.getInstance().get(Calendar.HOUR_OF_DAY); }

    static WatchListManager._rfavitem addItem(String id, boolean flagged) throws Exception {
        WatchListManager._rfavitem it = AppSettings.bookmarkItems._createitem(id);
        it.sName = id;
        // The URL points at a local port, so no check of these items reaches an outside site.
        it.sUrl = "http://127.0.0.1:9/" + id;
        // Only flagged items are queued by the AutoWatch alarm, as the first test shows.
        it.bFlagged = flagged;
        return it;
    }

    /** AutoWatch on as the settings hold it (the reminder is then off), every 60 minutes. */
    static void autoWatchOn() {
        AppSettings.bReminderEnabled = false;
        AppSettings.bAwEnabled = true;
        AppSettings.bAwQuietEnabled = false;
        AppSettings.nAwMinutes = 60;
        AppSettings.szAwNextSchedule = "";
    }

    static void reminderOn() {
        AppSettings.bReminderEnabled = true;
        AppSettings.bAwEnabled = false;
        AppSettings.bReminderQuietEnabled = false;
        // 120 minutes: the reminder tests expect the alarm at the start time plus 120 minutes.
        AppSettings.nReminderMinutes = 120;
    }

    // The AutoWatch alarm queues the flagged items that are due, starts the check and sets the next alarm.
    @Test
    public void autoWatchAlarmQueuesFlaggedItemsAndStartsTheCheck() throws Exception {
        autoWatchOn();
        // Never checked, so this item is due at once.
        WatchListManager._rfavitem due = addItem("aw1", true);
        WatchListManager._rfavitem notDue = addItem("aw2", true);
        notDue.nCheckFrequency = AppSettings._freq60;
        // Checked 30 minutes ago against a 60-minute frequency, so not yet due.
        notDue.sCheckDate = stamp(System.currentTimeMillis() - 30 * MIN);
        WatchListManager._rfavitem plain = addItem("aw3", false);
        boot();
        ShadowAlarmManager.ScheduledAlarm a = alarmFor(AutoWatchReceiver.class);
        assertNotNull("AutoWatch alarm set", a);

        long fired = System.currentTimeMillis();
        // fired is taken before the alarm runs. The next alarm is expected at fired plus
        // nAwMinutes, within 3 seconds.
        fire(a);
        assertTrue(due.bQueued);
        assertFalse(notDue.bQueued);
        assertFalse(plain.bQueued);
        // The check runs in WebSiteWatcherService, whose start intent is the next one queued.
        Intent svc = Shadows.shadowOf(app()).getNextStartedService();
        assertEquals(WebSiteWatcherService.class.getName(), svc.getComponent().getClassName());
        assertEquals(fired + 60 * MIN, alarmFor(AutoWatchReceiver.class).getTriggerAtMs(), 3000);
    }

    // Inside the quiet window, or right after a check of the list, AutoWatch checks nothing and waits.
    @Test
    public void autoWatchWaitsOutTheQuietWindowAndARecentCheck() throws Exception {
        autoWatchOn();
        WatchListManager._rfavitem it = addItem("q1", true);
        int h = hourNow();
        AppSettings.bAwQuietEnabled = true;
        AppSettings.nAwQuietStartHour = h;
        // The window runs from this hour to two hours later, taken modulo 24 so it may wrap past
        // midnight. The current time lies inside it.
        AppSettings.nAwQuietEndHour = (h + 2) % 24;
        new AutoWatchReceiver().onReceive(app(), new Intent(app(), AutoWatchReceiver.class));
        assertFalse(it.bQueued);
        assertNull(Shadows.shadowOf(app()).getNextStartedService());
        // Example: at 14:25 the window is 14 to 16, so the next alarm is at 16:01 today.
        assertEquals(nextWindowEnd((h + 2) % 24), alarmFor(AutoWatchReceiver.class).getTriggerAtMs(), 1000);

        AppSettings.bAwQuietEnabled = false;
        // A check of the list five minutes ago makes the receiver skip this run. The test expects
        // the next alarm 10 minutes after it fires.
        AppSettings.szLastCheckDate1 = stamp(System.currentTimeMillis() - 5 * MIN);
        long fired = System.currentTimeMillis();
        new AutoWatchReceiver().onReceive(app(), new Intent(app(), AutoWatchReceiver.class));
        assertFalse(it.bQueued);
        assertEquals(fired + 10 * MIN, alarmFor(AutoWatchReceiver.class).getTriggerAtMs(), 3000);

        // the window test itself: bounds inclusive, a window may span midnight
        AppSettings.bAwQuietEnabled = true;
        AppSettings.nAwQuietStartHour = 22;
        AppSettings.nAwQuietEndHour = 6;
        // With the window 22 to 6, 23:30 falls inside across midnight. 06:00:00 counts because the
        // end hour is inclusive, while 06:01 is already outside.
        assertTrue(AlarmScheduler2._isinwindow(ba(), "20240110233000"));
        assertTrue(AlarmScheduler2._isinwindow(ba(), "20240111060000"));
        assertFalse(AlarmScheduler2._isinwindow(ba(), "20240111060100"));
        assertFalse(AlarmScheduler2._isinwindow(ba(), "20240111120000"));
    }

    // Using the app sets the check reminder; its alarm shows the reminder unless the app was used minutes ago.
    @Test
    public void reminderAlarmShowsTheCheckReminder() throws Exception {
        reminderOn();
        long opened = System.currentTimeMillis();
        start(main.class);
        ShadowAlarmManager.ScheduledAlarm a = alarmFor(EventReceiver.class);
        // Five seconds of slack covers the time start() takes.
        assertEquals(opened + 120 * MIN, a.getTriggerAtMs(), 5000);
        fire(a);
        // the app was used minutes ago: the reminder waits 5 minutes
        assertEquals(0, notifications().size());
        assertEquals(System.currentTimeMillis() + 5 * MIN, alarmFor(EventReceiver.class).getTriggerAtMs(), 3000);
        // Moving the last activity 120 minutes back makes the next fire of the same alarm show the
        // reminder.
        AppSettings.szLastActivityDate = stamp(opened - 120 * MIN);
        fire(a);
        assertNotNull("reminder shown", notifications().getNotification(AppSettings.nNOTIFICATION_CHECK_EVENT));
        // Showing the reminder also leaves a file named by AppSettings._defaultmode in the base
        // path.
        assertTrue(File.Exists(Translator.getBasePath(ba()), AppSettings._defaultmode));
    }

    // Due time = now + interval (a past one is replaced), moved behind the quiet window;
    // a reminder due inside the window is not shown but set for the window's end.
    @Test
    public void reminderDueTimeAndQuietWindow() throws Exception {
        reminderOn();
        // A due date one minute in the past: the reminder fell due while the phone was off.
        ReminderScheduler._nextreminderdate = stamp(System.currentTimeMillis() - MIN);
        long now = System.currentTimeMillis();
        boot(); // the phone restarts after the reminder was due
        long t = alarmFor(EventReceiver.class).getTriggerAtMs();
        // The past date is not kept. Boot sets a new alarm at now plus 120 minutes and writes its
        // stamp back to _nextreminderdate.
        assertEquals(now + 120 * MIN, t, 3000);
        assertEquals(stamp(t), ReminderScheduler._nextreminderdate);

        AppSettings.bReminderQuietEnabled = true;
        AppSettings.nReminderQuietStartHour = 21;
        AppSettings.nReminderQuietEndHour = 8;
        long jan10 = b4a.example.dateutils._setdateandtime(ba(), 2024, 1, 10, 23, 0, 0);
        // Example: with the window 21 to 8, a reminder due on the 10th at 23:00 moves to 08:01 on
        // the 11th.
        assertEquals(b4a.example.dateutils._setdateandtime(ba(), 2024, 1, 11, 8, 1, 0), ReminderScheduler._nextremindertime(ba(), jan10));
        long early = b4a.example.dateutils._setdateandtime(ba(), 2024, 1, 10, 3, 0, 0);
        // 03:00 lies in the part of the window after midnight, so it moves to 08:01 on the same
        // day.
        assertEquals(b4a.example.dateutils._setdateandtime(ba(), 2024, 1, 10, 8, 1, 0), ReminderScheduler._nextremindertime(ba(), early));
        assertTrue(ReminderScheduler._iswithinreminderwindow(ba(), "20240110080000"));
        assertFalse(ReminderScheduler._iswithinreminderwindow(ba(), "20240110120000"));

        int h = hourNow();
        AppSettings.nReminderQuietStartHour = h;
        AppSettings.nReminderQuietEndHour = (h + 3) % 24;
        // With the date cleared, the receiver takes the time from now, which lies inside the
        // window just set.
        ReminderScheduler._nextreminderdate = "";
        new EventReceiver().onReceive(app(), new Intent(app(), EventReceiver.class));
        assertEquals(0, notifications().size());
        // The reminder is not shown, and the alarm moves to one minute past the window's end.
        assertEquals(nextWindowEnd((h + 3) % 24), alarmFor(EventReceiver.class).getTriggerAtMs(), 1000);
    }

    // After a reboot the pending reminder and the pending AutoWatch run are set again for their times.
    @Test
    public void bootSetsThePendingAlarmsAgain() throws Exception {
        reminderOn();
        // Rounded to whole seconds because the stored stamp carries no milliseconds, so the alarm
        // time can be compared exactly.
        long remind = (System.currentTimeMillis() + 30 * MIN) / 1000 * 1000;
        ReminderScheduler._nextreminderdate = stamp(remind);
        boot();
        assertEquals(remind, alarmFor(EventReceiver.class).getTriggerAtMs());
        // reminderOn turns AutoWatch off, so boot sets no AutoWatch alarm.
        assertNull(alarmFor(AutoWatchReceiver.class));

        autoWatchOn();
        long run = (System.currentTimeMillis() + 45 * MIN) / 1000 * 1000;
        AppSettings.szAwNextSchedule = stamp(run);
        // The second boot reads szAwNextSchedule and sets the AutoWatch alarm at that time.
        boot();
        assertEquals(run, alarmFor(AutoWatchReceiver.class).getTriggerAtMs());
    }

    // Check-frequency rules the AutoWatch queue rests on: due at the limit (minutes or days), never checked = due.
    @Test
    public void checkFrequencyDecidesWhatIsDue() throws Exception {
        WatchListManager._rfavitem it = addItem("f1", true);
        long now = System.currentTimeMillis();
        // An item that was never checked counts as due.
        assertTrue(AlarmHelper._isduecheck(ba(), it));
        it.nCheckFrequency = AppSettings._freq120;
        // 119 minutes against a 120-minute frequency is one minute short of due, and 121 minutes
        // is past the limit.
        it.sCheckDate = stamp(now - 119 * MIN);
        assertFalse(AlarmHelper._isduecheck(ba(), it));
        it.sCheckDate = stamp(now - 121 * MIN);
        assertTrue(AlarmHelper._isduecheck(ba(), it));
        it.nCheckFrequency = AppSettings._freq2;
        // 47 hours is under the two days of _freq2, and 49 hours is over it.
        it.sCheckDate = stamp(now - 47 * 60 * MIN);
        assertFalse(AlarmHelper._isduecheck(ba(), it));
        it.sCheckDate = stamp(now - 49 * 60 * MIN);
        assertTrue(AlarmHelper._isduecheck(ba(), it));
        it.nCheckFrequency = AppSettings._freqalways;
        // _freqalways is due even right after a check.
        it.sCheckDate = stamp(now);
        assertTrue(AlarmHelper._isduecheck(ba(), it));
    }

    // An uncaught error reaches the starter's Application_Error; the crash report goes out by e-mail.
    @Test
    public void applicationErrorSendsTheCrashReport() throws Exception {
        // The thread dies with an uncaught exception, which reaches the app's handler. join waits
        // for it, so the mail intent is queued before it is read.
        Thread crashing = new Thread(() -> { throw new IllegalStateException("boom"); });
        crashing.start();
        crashing.join();
        Intent mail = Shadows.shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        String report = mail.getStringExtra(Intent.EXTRA_TEXT);
        // The report is passed as the assertion message, so a failure shows what was sent.
        assertTrue(report, report.contains("Date/Time: ") && report.contains("IllegalStateException: boom"));
    }

    // Past 1000 lines the log keeps the newest 500, and it is on disk.
    @Test
    public void logKeepsTheNewestLines() throws Exception {
        for (int i = 0; i <= 1000; i++) StarterHelper._appendlog(ba(), "line " + i);
        assertEquals(500, StarterHelper._loglines.getSize());
        assertTrue(String.valueOf(StarterHelper._loglines.Get(0)).endsWith(" - line 501"));
        assertTrue(String.valueOf(StarterHelper._loglines.Get(499)).endsWith(" - line 1000"));
        // Initializing again reloads the log from disk. The newest line is still last, so the
        // trimmed log was saved.
        StarterHelper._initialize(ba());
        assertTrue(String.valueOf(StarterHelper._loglines.Get(StarterHelper._loglines.getSize() - 1)).endsWith(" - line 1000"));
    }
}
