/*
 * Tests backup to a local file and restore through BackupActivity's list. A row click opens a
 * confirm dialog, the positive answer sets BackupActivity._isbusy, and runUntil drives the started
 * services until that flag clears. keep() creates data the backup should hold: a bookmark file and
 * a message entry. The tests then read files and the last dialog's message to see what was
 * written, restored or refused. startLocalOnly sets nSyncEveryMinutes to 0 after the screen
 * starts.
 */
package com.ixroza.wsw;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.content.DialogInterface;


import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Backup to a local file, restore from it (BackupActivity, BackupService, BackupModule). */
public class BackupTest extends AppTestBase {
    /**
     * The folder paths are looked up with a null BA: the data folder, and the folder the backup
     * file is written to.
     */
    static File data() throws Exception { return new File(Translator.getBasePath(null)); }
    static File root() throws Exception { return new File(Translator.getLocalPath(null)); }
    static File backup() throws Exception { return new File(root(), AppSettings._backupfilename); }

    static String read(File f) throws Exception { return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8); }

    /** Clicks the row of BackupActivity's list that carries this value. */
    static void click(int value) throws Exception {
        click(BackupActivity.mostCurrent._listview1, value);
    }

    static AlertDialog dialog() { return (AlertDialog) ShadowDialog.getLatestDialog(); }

    static String message() { return String.valueOf(Shadows.shadowOf(dialog()).getMessage()); }

    static void answer(int button) {
        dialog().getButton(button).performClick();
        idle();
    }

    /** Backup row, "Backup now", until the service reports back. */
    static void backupNow() throws Exception {
        click(BackupActivity._backupitemid);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(BackupActivity._isbusy);
        // Done when the busy flag has cleared and the back button is visible again.
        runUntil(() -> !BackupActivity._isbusy && BackupActivity.mostCurrent._btnback.getVisible());
    }

    static void startLocalOnly() {
        start(BackupActivity.class);
        // Set after the screen starts, so the later backup runs with a sync interval of 0 minutes.
        AppSettings.nSyncEveryMinutes = 0;
    }

    /** What the app keeps: a bookmark added as the add-URL screen adds one (the list manager saves its file), a new message (messages.dat). */
    static File keep(String name) throws Exception {
        WatchListManager._rfavitem it = AppSettings.bookmarkItems._createitem(name);
        it.sUrl = "http://127.0.0.1:9/" + name;
        AccountSettings._applyitem(BackupActivity.mostCurrent.activityBA, it);
        AppSettings.prefsStore._addlocalizedmessage(name, "");
        // The returned path is where the item's file lands in the current data folder. Tests check
        // it before and after a restore.
        return new File(AppSettings.getCurrentDataDir(null), name + ".wswdb");
    }

    static File messages() throws Exception { return new File(data(), AppSettings._messagesfilename); }

    @Test
    public void backupIsWrittenWithItsDateAndKeptOverARestart() throws Exception {
        startLocalOnly();
        keep("first");
        backupNow();
        assertTrue(backup().length() > 0);
        KeyValueFile info = new KeyValueFile();
        info._initialize(BackupActivity.processBA);
        info._loadfile(root().toString(), AppSettings._backupinfofilename);
        // The stored BackupDate has 14 characters, the length of the app's date stamp.
        assertEquals(14, info._getstring("BackupDate", "").length());
        assertTrue(message().contains("fhpprffshyyl"));
        // a new process loads the settings anew; the backup must stay
        AppSettings.bForceRestart = false;
        start(BackupActivity.class);
        assertTrue(backup().isFile());
    }

    @Test
    public void restoreReplacesTheDataWithTheBackup() throws Exception {
        startLocalOnly();
        File first = keep("first");
        backupNow();
        File later = keep("later");
        // Both files exist before the restore, so their absence afterwards comes from the restore.
        assertTrue(first.isFile() && later.isFile());
        click(BackupActivity._restoreitemid);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(BackupActivity._isbusy);
        runUntil(() -> !BackupActivity._isbusy && message().contains("erfgberq"));
        // the messages come back as backed up; the data folder is cleared, and the bookmarks' .wswdb files are
        // not in the backup (it takes ".log" and three file types that are hidden, empty), so they are lost
        assertTrue(read(messages()).contains("first"));
        // The message added after the backup is gone, so messages.dat was replaced by the
        // backed-up copy, not merged with it.
        assertFalse(read(messages()).contains("later"));
        assertFalse(later.exists());
        assertFalse(first.exists());
        assertTrue(BackupActivity.mostCurrent._btnback.getVisible());
    }

    @Test
    public void aDamagedBackupIsRefusedAndTheDataKept() throws Exception {
        startLocalOnly();
        File first = keep("first");
        backupNow();
        byte[] good = Files.readAllBytes(backup().toPath());
        // entry 2 (the first file header): its checksum field starts after the first entry and 16 length bytes
        int second = 32 + Integer.parseInt(new String(good, 0, 16, StandardCharsets.US_ASCII).trim());
        try (RandomAccessFile f = new RandomAccessFile(backup(), "rw")) {
            // Seeks to one byte inside entry 2's checksum field: 16 length bytes past the entry's
            // start, plus 15.
            f.seek(second + 16 + 15);
            // '1' becomes '2' and any other byte becomes '1', so the byte always changes while the
            // file length stays the same.
            f.write(good[second + 16 + 15] == '1' ? '2' : '1');
        }
        // the user's restore: the check refuses the file before anything is deleted
        click(BackupActivity._restoreitemid);
        answer(DialogInterface.BUTTON_POSITIVE);
        runUntil(() -> !BackupActivity._isbusy);
        assertTrue(message().contains("qnzntrq"));
        // The item file and the message both survive, so the check ran before anything was
        // deleted.
        assertTrue(first.isFile());
        assertTrue(read(messages()).contains("first"));
    }
}
