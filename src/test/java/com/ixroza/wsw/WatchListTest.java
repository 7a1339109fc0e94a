/*
 * Tests the main screen's bookmark list: the labels each row shows, the list switch in the
 * left-hand menu, and a list's round trip through its index file. add creates an item in
 * AppSettings.bookmarkItems before start is called, so main finds it when it fills the list. label
 * finds a row's view by the Integer tag that ListRefresher sets, not by its position. It gives
 * null when no view carries the tag, and text then throws.
 */
package com.ixroza.wsw;

import static org.junit.Assert.*;

import android.view.ViewGroup;
import android.widget.TextView;
import org.junit.Test;

public class WatchListTest extends AppTestBase {
    private static WatchListManager._rfavitem add(String id, String name, String url) throws Exception {
        WatchListManager._rfavitem it = AppSettings.bookmarkItems._createitem(id);
        it.sName = name;
        it.sUrl = url;
        return it;
    }

    /** The label of row r that ListRefresher tagged with tag. */
    private static TextView label(main m, int r, int tag) throws Exception {
        ViewGroup row = m._listview1._getpanel(r).getObject();
        for (int i = 0; i < row.getChildCount(); i++)
            if (Integer.valueOf(tag).equals(row.getChildAt(i).getTag())) return (TextView) row.getChildAt(i);
        return null;
    }

    private static String text(main m, int r, int tag) throws Exception {
        return label(m, r, tag).getText().toString();
    }

    @Test
    public void listShowsRowsWithTitleStatusDatesCustomLineAndIcons() throws Exception {
        AppSettings.nBookmarkCustomAddLine = AppSettings._modewhitelist; // the custom-line setting, as loaded
        // A stamp for the present moment. For a change made today the date label shows only the
        // time: characters 8 to 9 and 10 to 11 of the stamp, joined by a colon.
        String now = Translator._nowstamp(null);
        WatchListManager._rfavitem a = add("1", "Changed", "https://example.org/a");
        a.sChangeDate = now;
        a.sChangeDateRef = "20010101000000";
        a.bFlagged = true;
        a.sCustomLine = "line a";
        WatchListManager._rfavitem b = add("2", "Failed", "https://example.org/b");
        // Item b is old, so its date label shows only the year. The same year followed by the
        // error text fills its message label.
        b.sChangeDate = b.sChangeDateRef = b.sCheckDate = "20010203040506";
        b.bError = true;
        b.sStatusMsg = "Timeout";
        main m = start(main.class);
        assertEquals(2, m._listview1._getsize());
        assertFalse(m._panelfirsttask.getVisible());
        assertEquals("Changed", text(m, 0, ListRefresher._tag_icon_type));
        // Row 0 is flagged, and its type label has a different text colour from row 1's.
        assertEquals(0xffff0000, label(m, 0, ListRefresher._tag_icon_type).getCurrentTextColor());
        assertEquals(now.substring(8, 10) + ":" + now.substring(10, 12), text(m, 0, ListRefresher._tag_date_label));
        assertEquals("https://example.org/a", text(m, 0, ListRefresher._tag_url_label));
        assertEquals("line a", text(m, 0, ListRefresher._tag_custom_label));
        assertEquals("\uf024", text(m, 0, ListRefresher._tag_icon_state));
        // Row 0 has no error, so its error-icon label is empty.
        assertEquals("", text(m, 0, ListRefresher._tag_icon_error));
        assertEquals(0xff000000, label(m, 1, ListRefresher._tag_icon_type).getCurrentTextColor());
        assertEquals("2001", text(m, 1, ListRefresher._tag_date_label));
        assertEquals("2001,  Timeout", text(m, 1, ListRefresher._tag_message_label));
        assertEquals("\uf071", text(m, 1, ListRefresher._tag_icon_error));

        // the check service changes an item and asks main by name to repaint the marked rows
        b.sName = "Renamed";
        b.bError = false;
        b.sStatusMsg = "";
        // bQueued and bTmpRefreshStatus mark b for repainting. The sub is then called by its name
        // string, so renaming it in main breaks this test without a compile error.
        b.bQueued = true;
        b.bTmpRefreshStatus = true;
        anywheresoftware.b4a.keywords.Common.CallSubNew(main.processBA, main.getObject(), "f_2025082915451561110");
        assertEquals("Renamed", text(m, 1, ListRefresher._tag_icon_type));
        assertEquals("", text(m, 1, ListRefresher._tag_icon_error));
        // After the repaint the row shows the new name and a status icon, and its error icon is
        // cleared.
        assertEquals("\uf0ac", text(m, 1, ListRefresher._tag_icon_status));
    }

    @Test
    public void switchingListsShowsTheChosenList() throws Exception {
        add("1", "In list 1", "https://example.org/a");
        main m = start(main.class);
        assertEquals(1, m._listview1._getsize());
        // The left menu holds five entries. Entry 2 switches to list number 2, whose title, empty
        // rows, first-task panel and data folder are then checked.
        m._btnmenuleft.getObject().performClick();
        idle();
        assertEquals(5, m._popupmenu._panelpopup.getObject().getChildCount());
        StartTest.tapPopup(m, 2);
        assertEquals(2, AppSettings.nBookmarkListNr);
        assertEquals(AppSettings.getListNameByNr(null, 2), m._labeltitle.getText());
        assertNotEquals(AppSettings.getListNameByNr(null, 0), m._labeltitle.getText());
        assertEquals(0, m._listview1._getsize());
        assertTrue(m._panelfirsttask.getVisible());
        // List number 2 keeps its data in the folder whose name ends in data3.
        assertTrue(AppSettings._watchdir(m.activityBA).endsWith("data3"));
    }

    @Test
    public void listFileKeepsItemsAcrossSaveAndLoad() throws Exception {
        // A name with backslashes, an equals sign, CR LF and a trailing space tests the escaping
        // of the index file. Since the loaded name must equal odd.trim(), only the trailing space
        // is lost.
        String odd = "a\\10b\\\\c=d\r\ne ";
        WatchListManager._rfavitem a = add("1", odd, "https://example.org/a");
        a.bFlagged = true;
        a.nCheckFrequency = 7;
        add("2", "Second", "https://example.org/b").bDisabled = true;
        AppSettings.bookmarkItems._saveindex("list.idx", "");
        WatchListManager w = new WatchListManager();
        w._initialize(starter.processBA);
        // Loads list.idx from Translator._rootdir(null), the folder that _saveindex wrote it to in
        // this test.
        w._loaditems(Translator._rootdir(null), "list.idx", false);
        assertEquals(2, w._items.getSize());
        WatchListManager._rfavitem a2 = w._finditem("1");
        assertEquals(odd.trim(), a2.sName);
        assertTrue(a2.bFlagged && !a2.bDisabled);
        assertEquals(7, a2.nCheckFrequency);
        // The URL lookup ignores case in the whole URL, path included (b and B both match).
        assertSame(w._items.Get(1), w._findbyurl("HTTPS://example.org/B"));
        assertTrue(((WatchListManager._rfavitem) w._items.Get(1)).bDisabled);

        KeyValueFile kv = new KeyValueFile();
        kv._initialize(starter.processBA);
        // Keys are trimmed and matched without regard to case, so B0_Flagged is read as
        // b0_flagged. Only 1 counts as true: the text true reads as false. A value that is not a
        // number gives -1 from _getint, and the default is returned only for a missing key.
        kv._parsetext(" B0_Flagged = 1\nb0_error=true\nb0_pagetype=x\n");
        assertTrue(kv._getboolean("b0_flagged", false));
        assertFalse(kv._getboolean("b0_error", true));
        assertEquals(-1, kv._getint("b0_pagetype", 3));
        assertEquals(3, kv._getint("missing", 3));
    }
}
