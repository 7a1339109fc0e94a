package com.ixroza.wsw;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.content.DialogInterface;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Add a bookmark by URL (J4) and from the suggestion list (J5). AddUrlActivity loads its layout by a
 * hidden name (LoadLayout("")), so its views stay unbound and its start fails; the subs below read no
 * view. The header row's id is hidden too ("", the id the OK button passes): the tests give it a
 * stand-in so that the URL branch, not the header branch, runs as it does with the real id (the
 * process globals reset it for the next test).
 */
public class AddUrlTest extends AppTestBase {
    private AddUrlActivity open() {
        main m = start(main.class);
        m._btnfirsttask.getObject().performClick();
        try {
            startNext(AddUrlActivity.class);
        } catch (NullPointerException e) {
            // unbound views of the hidden layout name
        }
        AddUrlActivity._headeritemtext = "header";
        return AddUrlActivity.mostCurrent;
    }

    private static int count() {
        return AppSettings.bookmarkItems._items.getSize();
    }

    @Test
    public void addUrlValidatesAndRejectsDuplicates() throws Exception {
        AddUrlActivity a = open();
        WatchListManager._rfavitem old = AppSettings.bookmarkItems._createitem("1");
        old.sUrl = "https://example.org/page";
        int n = count();
        for (String bad : new String[]{"example.org", "https://localhost", "https://a.b", "https://EXAMPLE.org/page"}) {
            AddUrlActivity._addurl("", "", bad, true);
            idle();
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(bad, d != null && d.isShowing());
            d.getButton(d.getButton(DialogInterface.BUTTON_NEUTRAL) != null ? DialogInterface.BUTTON_NEUTRAL : DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
            assertEquals(bad, n, count());
            assertFalse(a.isFinishing());
        }
        AddUrlActivity._addurl("", "", " https://example.org/new ", true);
        idle();
        WatchListManager._rfavitem it = AppSettings.bookmarkItems._findbyurl("https://example.org/new");
        assertNotNull(it);
        assertEquals(n + 1, count());
        assertTrue(new java.io.File(AppSettings._watchdir(a.activityBA), it.sID + ".wswdb").exists());
        assertTrue(a.isFinishing());
        assertEquals(n + 1, main.mostCurrent._listview1._getsize());
    }

    @Test
    public void addSelectedSuggestionsAddsTheCheckedNewOnes() throws Exception {
        AddUrlActivity a = open();
        AppSettings.bookmarkItems._createitem("1").sUrl = "https://example.org/old";
        int n = count();
        // the downloaded list as _downloadqueuelist fills it, with the rows the user checked
        AddUrlActivity._urllist._initialize(AddUrlActivity.processBA);
        AddUrlActivity._urllist._addentry("New", "https://example.org/new", "", "", AddUrlActivity._buildflags(true, false, false));
        AddUrlActivity._urllist._addentry("New too", "https://example.org/new2", "", "", AddUrlActivity._buildflags(true, false, false));
        AddUrlActivity._urllist._addentry("Old", "https://example.org/old", "", "", AddUrlActivity._buildflags(true, true, false));
        AddUrlActivity._urllist._addentry("Other", "https://example.org/other", "", "", AddUrlActivity._buildflags(false, false, false));
        AddUrlActivity._pbaddselected_click();
        idle();
        assertEquals(n + 2, count());
        assertEquals("New", AppSettings.bookmarkItems._findbyurl("https://example.org/new").sName);
        String id2 = AppSettings.bookmarkItems._findbyurl("https://example.org/new2").sID;
        assertNotEquals(AppSettings.bookmarkItems._findbyurl("https://example.org/new").sID, id2);
        assertTrue(new java.io.File(AppSettings._watchdir(a.activityBA), id2 + ".wswdb").exists());
        assertTrue(a.isFinishing());
    }
}
