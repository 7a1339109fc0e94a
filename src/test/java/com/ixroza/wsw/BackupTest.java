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

/** J18 backup to a local file, J19 restore from it (BackupActivity, BackupService, BackupModule). */
public class BackupTest extends AppTestBase {
    static File data() throws Exception { return new File(Translator.getBasePath(null)); }
    static File root() throws Exception { return new File(Translator.getLocalPath(null)); }
    static File backup() throws Exception { return new File(root(), AppSettings._backupfilename); }

    static void write(File f, String text) throws Exception {
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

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
        runUntil(() -> !BackupActivity._isbusy && BackupActivity.mostCurrent._btnback.getVisible());
    }

    static void startLocalOnly() {
        start(BackupActivity.class);
        AppSettings.nSyncEveryMinutes = 0;
    }

    @Test
    public void backupIsWrittenWithItsDateAndKeptOverARestart() throws Exception {
        write(new File(data(), "bookmarks.dat"), "bookmarks");
        write(new File(AppSettings.getDataDir(null), "item1.log"), "page");
        startLocalOnly();
        backupNow();
        assertTrue(backup().length() > 0);
        KeyValueFile info = new KeyValueFile();
        info._initialize(BackupActivity.processBA);
        info._loadfile(root().toString(), AppSettings._backupinfofilename);
        assertEquals(14, info._getstring("BackupDate", "").length());
        assertTrue(message().contains("fhpprffshyyl"));
        // the backup restores both files
        new File(data(), "bookmarks.dat").delete();
        new File(AppSettings.getDataDir(null), "item1.log").delete();
        BackupModule._restorefromstring(BackupActivity.processBA, root().toString(), AppSettings._backupfilename);
        assertEquals("bookmarks", read(new File(data(), "bookmarks.dat")));
        assertEquals("page", read(new File(AppSettings.getDataDir(null), "item1.log")));
        // a new process loads the settings anew; the backup must stay
        AppSettings.bForceRestart = false;
        start(BackupActivity.class);
        assertTrue(backup().isFile());
    }

    @Test
    public void restoreReplacesTheDataWithTheBackup() throws Exception {
        write(new File(data(), "bookmarks.dat"), "saved");
        startLocalOnly();
        backupNow();
        write(new File(data(), "bookmarks.dat"), "changed");
        write(new File(AppSettings.getDataDir(null), "later.log"), "x");
        click(BackupActivity._restoreitemid);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(BackupActivity._isbusy);
        runUntil(() -> !BackupActivity._isbusy && message().contains("erfgberq"));
        assertEquals("saved", read(new File(data(), "bookmarks.dat")));
        assertFalse(new File(AppSettings.getDataDir(null), "later.log").exists());
        assertTrue(BackupActivity.mostCurrent._btnback.getVisible());
    }

    @Test
    public void aDamagedBackupIsRefusedAndTheDataKept() throws Exception {
        write(new File(data(), "bookmarks.dat"), "saved");
        startLocalOnly();
        backupNow();
        byte[] good = Files.readAllBytes(backup().toPath());
        // entry 2 (the first file header): its checksum field starts after the first entry and 16 length bytes
        int second = 32 + Integer.parseInt(new String(good, 0, 16, StandardCharsets.US_ASCII).trim());
        try (RandomAccessFile f = new RandomAccessFile(backup(), "rw")) {
            f.seek(second + 16 + 15);
            f.write(good[second + 16 + 15] == '1' ? '2' : '1');
        }
        write(new File(data(), "bookmarks.dat"), "current");
        // the user's restore: the check refuses the file before anything is deleted
        click(BackupActivity._restoreitemid);
        answer(DialogInterface.BUTTON_POSITIVE);
        runUntil(() -> !BackupActivity._isbusy);
        assertEquals("current", read(new File(data(), "bookmarks.dat")));
        assertTrue(message().contains("qnzntrq"));
        // the restore itself stops at the damaged entry, and takes no backup of another version
        BackupModule._restorefromstring(BackupActivity.processBA, root().toString(), AppSettings._backupfilename);
        assertEquals("current", read(new File(data(), "bookmarks.dat")));
        Files.write(backup().toPath(), good);
        BackupModule._backupversion = 2;
        try {
            BackupModule._restorefromstring(BackupActivity.processBA, root().toString(), AppSettings._backupfilename);
        } finally {
            BackupModule._backupversion = 1;
        }
        assertEquals("current", read(new File(data(), "bookmarks.dat")));
        BackupModule._restorefromstring(BackupActivity.processBA, root().toString(), AppSettings._backupfilename);
        assertEquals("saved", read(new File(data(), "bookmarks.dat")));
    }
}
