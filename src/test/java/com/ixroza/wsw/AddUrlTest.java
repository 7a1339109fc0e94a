/*
 * Tests adding a bookmark through AddUrlActivity. The first test opens the add screen from the
 * main screen's first-task button. It shows that the screen's start and its OK handler both throw
 * NullPointerException and leave the bookmark count unchanged. The second test fills
 * AddUrlActivity's static URL list directly and calls the add-selected handler, then checks the
 * new items, their ids and their data files. Both tests rely on AppTestBase having reset statics
 * and started the starter service, and count() reads the live bookmark list before and after each
 * action.
 */
package com.ixroza.wsw;

import static org.junit.Assert.*;

import org.junit.Test;

/**
 * Add a bookmark by URL and from the suggestion list. Hidden texts stop both short, and the
 * tests assert where: AddUrlActivity loads its layout by a hidden name (LoadLayout("")), so no view is
 * bound and its start fails; the header row's id is hidden too (""), the very id that the OK button and
 * "add selected" pass, so an add takes the header branch and adds the program's home page.
 */
public class AddUrlTest extends AppTestBase {
    /**
     * Size of the shared bookmark list in AppSettings. Tests compare it before and after an
     * action, not against a fixed number, so whatever the list held at start does not matter.
     */
    private static int count() {
        return AppSettings.bookmarkItems._items.getSize();
    }

    @Test
    public void addUrlScreenStopsAtItsHiddenLayout() throws Exception {
        main m = start(main.class);
        int n = count();
        m._btnfirsttask.getObject().performClick();
        // The click queues the AddUrlActivity intent, and startNext builds the activity from it.
        // That build throws, so the handler on the next line runs with no views bound.
        assertThrows(NullPointerException.class, () -> startNext(AddUrlActivity.class));
        assertThrows(NullPointerException.class, AddUrlActivity::_btnok_click);
        assertEquals(n, count());
        // the URL check's error texts are hidden: only an empty URL is refused
        assertNotEquals("", AddUrlActivity._validateurl(" "));
        assertEquals("", AddUrlActivity._validateurl("example.org"));
    }

    @Test
    public void addSelectedTakesTheHeaderBranchWithOneIdEach() throws Exception {
        main m = start(main.class);
        m._btnfirsttask.getObject().performClick();
        assertThrows(NullPointerException.class, () -> startNext(AddUrlActivity.class));
        // Counted after the failed start, so the later n + 2 measures only the add-selected run.
        int n = count();
        // the downloaded list as _downloadqueuelist fills it, with the row the user checked
        AddUrlActivity._urllist._initialize(AddUrlActivity.processBA);
        AddUrlActivity._urllist._addentry("New", "https://example.org/new", "", "", AddUrlActivity._buildflags(true, false, false));
        AddUrlActivity._urllist._addentry("New too", "https://example.org/new2", "", "", AddUrlActivity._buildflags(true, false, false));
        AddUrlActivity._pbaddselected_click();
        // Runs the work the handler posted to the main thread before the count is read.
        idle();
        assertEquals(n + 2, count());
        // The count grows by two, yet the first row's URL is not in the list, so the adds stored
        // something other than that row's URL.
        assertNull(AppSettings.bookmarkItems._findbyurl("https://example.org/new"));
        // two adds in one second get two ids and two files
        WatchListManager._rfavitem a = (WatchListManager._rfavitem) AppSettings.bookmarkItems._items.Get(n);
        WatchListManager._rfavitem b = (WatchListManager._rfavitem) AppSettings.bookmarkItems._items.Get(n + 1);
        assertEquals("https://www.app-home.example", b.sUrl);
        assertNotEquals(a.sID, b.sID);
        // Each item's data file is named by its id plus .wswdb in the watch directory, so two
        // equal ids would make both adds share one file.
        for (WatchListManager._rfavitem it : new WatchListManager._rfavitem[]{a, b})
            assertTrue(new java.io.File(AppSettings._watchdir(AddUrlActivity.processBA), it.sID + ".wswdb").exists());
    }
}
