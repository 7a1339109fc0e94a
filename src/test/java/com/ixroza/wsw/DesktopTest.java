package com.ixroza.wsw;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** The desktop-edition screen, synced through a WebDAV cloud served on 127.0.0.1. */
public class DesktopTest extends AppTestBase {
    private HttpServer server;
    /** The cloud folder: path to content; PUT stores into it. */
    private final Map<String, String> files = new ConcurrentHashMap<String, String>();
    /**
     * The last Authorization header seen. It is volatile because the server thread writes it and
     * the test thread reads it.
     */
    private volatile String auth;
    /**
     * Kept so back and menu can drive the same screen instance.
     */
    private ActivityController<Module33> screen;

    @After
    public void stopServer() {
        // The server is null in tests that never call serve.
        if (server != null) server.stop(0);
    }

    private String serve() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            String path = ex.getRequestURI().getPath();
            auth = ex.getRequestHeaders().getFirst("Authorization");
            // A PUT stores the body as UTF-8 text under its path and is answered with an empty
            // body.
            if (ex.getRequestMethod().equals("PUT")) files.put(path, new String(ex.getRequestBody().readAllBytes(), "UTF-8"));
            String body = ex.getRequestMethod().equals("PUT") ? "" : files.get(path);
            byte[] b = body == null ? new byte[0] : body.getBytes("UTF-8");
            // the app asks for "Connection: Close"; a WebDAV server says it closes, else the client reuses a closed socket
            ex.getResponseHeaders().set("Connection", "close");
            // A missing file gives a 404; an empty body is sent with length -1, meaning no body at
            // all.
            ex.sendResponseHeaders(body == null ? 404 : 200, b.length == 0 ? -1 : b.length);
            if (b.length > 0) try (OutputStream o = ex.getResponseBody()) { o.write(b); }
            ex.close();
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/wswapp/";
    }


    private static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Back on the desktop screen after another screen closed. */
    private void back() {
        // A pause followed by a resume runs the screen's resume handling, as returning from
        // another screen would.
        screen.pause().resume();
        idle();
    }

    private void menu(int item) throws Exception {
        click(screen.get()._btnmenu);
        screen.get()._popupmenu._selectitem(item);
        idle();
    }

    /** The user opens the desktop screen from the main menu, connects it to the WebDAV cloud and syncs. */
    private Module33 syncedScreen() throws Exception {
        String url = serve();
        // The current time keeps the status recent; statusFileRules shows a status 30 minutes old
        // counts as crashed.
        String now = Translator._nowstamp(null);
        // Version 3 is used because statusFileRules shows version 2 is not accepted.
        files.put("/wswapp/status.dat", Translator._encryptstring(null,
                "status_version=3\nstatus_wswrunning=1\nstatus_datetime=" + now + "\n", AppSettings._datakey));
        files.put("/wswapp/winbookmarks.dat", "bf0_pubdateid=" + now + "\nbf0_id=b1\nbf0_title=Page one\n"
                + "bf0_url=http://127.0.0.1/page?q=a b\nbf0_chgdate=" + now + "\nbf0_fileid=b1.htm\nbf0_cachefile=1\n");
        files.put("/wswapp/winmessages.dat", "ef0_pubdateid=" + now + "\nef0_errdate=" + now + "\nef0_body=Check failed\n");

        main m = start(main.class);
        click(m._btnmenuright);
        m._popupmenu._selectitem(3);
        idle();
        // The screen is built from the intent main started, so its lifecycle can be driven through
        // the controller.
        screen = Robolectric.buildActivity(Module33.class,
                Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        idle();
        Module33 d = screen.get();
        assertEquals("Menu", d._btnmenu.getText());
        // The first-task panel shows only until a cloud is connected.
        assertTrue(d._panelfirsttask.getVisible());
        click(d._btnfirsttask);
        Shadows.shadowOf(dialog()).clickOnItem(1); // WebDAV
        idle();
        ScreenPart07 w = startNext(ScreenPart07.class);
        w._dfaddress.setText(url);
        w._dfusername.setText("user");
        w._dfpassword.setText("pw");
        click(w._btnok);
        assertTrue(w.isFinishing());
        back();
        assertFalse(d._panelfirsttask.getVisible());
        click(d._btncheck);
        // Waits until the sync has ended.
        runUntil(() -> !WswCommands._initialized);
        // The sync carried the user name and password from the WebDAV screen as Basic credentials.
        assertEquals("Basic dXNlcjpwdw==", auth);
        return d;
    }

    @Test
    public void desktopScreenShowsTheSyncedBookmarksAndMessages() throws Exception {
        Module33 d = syncedScreen();
        assertEquals(2, d._listview1._getsize());
        // the new message first, then the bookmark
        assertTrue(d._listview1._getvalue(0) instanceof ErrorFeedStore._rwinerrorfeeditem);
        assertEquals("Page one", ((BookmarkManager._rwinbookmarkitem) d._listview1._getvalue(1)).sTitle);
        // The sync writes its data file into the base path.
        assertTrue(new java.io.File(Translator.getBasePath(null), AppSettings._datafileone).exists());
        click(d._listview1._getpanel(0));
        assertEquals("Check failed", Shadows.shadowOf(dialog()).getMessage());
        // Opening the message shows its body and marks it read.
        assertFalse(((ErrorFeedStore._rwinerrorfeeditem) d._listview1._getvalue(0)).bUnreadApp);

        menu(1); // reset the list
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0, d._listview1._getsize());
        // Resetting the list empties it and deletes the data file.
        assertFalse(new java.io.File(Translator.getBasePath(null), AppSettings._datafileone).exists());

        menu(2); // help
        startNext(HelpLauncher.class);
    }

    @Test
    public void desktopBookmarkPageAndRemoteControl() throws Exception {
        Module33 d = syncedScreen();
        // Seeded before the tap so the browser can fetch the cached page by its file id.
        files.put("/wswapp/b1.htm", "<html><body>cached copy</body></html>");
        click(d._listview1._getpanel(1));
        WebBrowserActivity b = startNext(WebBrowserActivity.class);
        // Waits until the browser has downloaded and written the cached page.
        runUntil(() -> WebBrowserActivity._currenthtmlfile.length() > 0);
        assertEquals("Page one", b._labeltitlewinbrowser.getText());
        assertEquals("<html><body>cached copy</body></html>",
                Shadows.shadowOf(b._webviewwinbrowser.getObject()).getLastLoadDataWithBaseURL().data);
        click(b._btnmenuwinbrowser); // the online version, in the simple browser
        BackupManager s = startNext(BackupManager.class);
        // The simple browser gets the bookmark's online URL with the space in the query turned
        // into '+'.
        assertEquals("http://127.0.0.1/page?q=a+b", Shadows.shadowOf(s._webviewsimplebrowser.getObject()).getLastLoadedUrl());
        back();

        menu(0); // remote control
        Module34 r = startNext(Module34.class);
        click(r._btnphonemode);
        // Phone mode is sent by writing a command file into the cloud folder.
        runUntil(() -> files.containsKey("/wswapp/cmd-pm.app2wsw"));
        KeyValueFile cmd = new KeyValueFile();
        cmd._initialize(Module34.processBA);
        cmd._loadencryptedtext(files.get("/wswapp/cmd-pm.app2wsw"), AppSettings._datakey);
        // The command file decrypts with the data key, and its cmd value is cmdTypeA.
        assertEquals(WswCommands.cmdTypeA, cmd._getint("cmd", 0));
    }

    private static WswStatusModule._rwinstatus status(String text) throws Exception {
        // The parser fills the shared AppSettings.winStatus, which is returned and read as the
        // parse result.
        WswStatusModule._parsestatus(starter.processBA, text);
        return AppSettings.winStatus;
    }

    @Test
    public void statusFileRules() throws Exception {
        String now = "\nstatus_datetime=" + Translator._nowstamp(null);
        WswStatusModule._rwinstatus s = status("status_version=2\nstatus_wswrunning=1\nstatus_phonemode=1" + now);
        assertTrue(s.bAnalyzed && s.bWswRunning && s.bPhoneMode);
        // Version 2 is parsed and its flags are read, but it is not accepted.
        assertFalse(s.bVersionOK);
        // no sync for 30 minutes: the desktop edition counts as crashed, without phone mode or AutoWatch
        s = status("status_version=3\nstatus_wswrunning=1\nstatus_phonemode=1\nstatus_autowatch=1\nstatus_datetime="
                + Translator._formatdatetime(null, System.currentTimeMillis() - 30 * 60000L));
        assertTrue(s.bVersionOK && s.bWswCrashed);
        // A status 30 minutes old clears running, phone mode and AutoWatch and sets crashed.
        assertFalse(s.bWswRunning || s.bPhoneMode || s.bWinAW);
        s = status("status_version=3\nstatus_wswrunning=1\nstatus_autowatch=1" + now);
        assertTrue(s.bWswRunning && s.bWinAW);
        assertFalse(s.bWswCrashed);
        s = status("status_version=3\nstatus_phonemode=1" + now);
        // Phone mode is not reported unless the desktop edition is running.
        assertFalse(s.bWswRunning || s.bPhoneMode);
    }

    private static String cloudFile(String name, String text) throws Exception {
        // Writes the text into the cache dir and returns its path, as a downloaded cloud file
        // would be given.
        String dir = AppSettings.getCacheDir(starter.processBA);
        Translator._writetextfile(starter.processBA, dir, name, text);
        return new java.io.File(dir, name).getPath();
    }

    @Test
    public void desktopStoresMergeTrimAndReload() throws Exception {
        BookmarkManager bm = new BookmarkManager();
        bm._initialize(starter.processBA);
        StringBuilder many = new StringBuilder();
        for (int i = 0; i < 32; i++)
            many.append("bf").append(i).append("_pubdateid=202401").append(10 + i).append("\nbf").append(i).append("_id=b").append(i).append('\n');
        assertTrue(bm._mergefromfile(cloudFile("b.dat", many + "bf32_pubdateid=20240101\n")));
        bm._loadfromfile();
        // Only the 30 newest are kept, and b1 is among the oldest that are dropped.
        assertEquals(30, bm._items.getSize()); // the 30 newest stay
        assertEquals(-1, bm._indexofbookmark("b1"));
        BookmarkManager._rwinbookmarkitem b5 = (BookmarkManager._rwinbookmarkitem) bm._items.Get(bm._indexofbookmark("b5"));
        bm._openbookmarkitemref(b5);
        bm._markallasseen();
        // the same change date again: still seen and read; a new change date: new and unread
        assertFalse(bm._mergefromfile(cloudFile("b.dat", "bf0_pubdateid=20240115\nbf0_id=B5\n")));
        b5 = (BookmarkManager._rwinbookmarkitem) bm._items.Get(bm._indexofbookmark("b5"));
        assertFalse(b5.bNewItem || b5.bUnreadApp);
        // A new change date reports a change and marks b5 new and unread.
        assertTrue(bm._mergefromfile(cloudFile("b.dat", "bf0_pubdateid=20240115\nbf0_id=b5\nbf0_chgdate=20240201\n")));
        b5 = (BookmarkManager._rwinbookmarkitem) bm._items.Get(bm._indexofbookmark("b5"));
        assertTrue(b5.bNewItem && b5.bUnreadApp);

        ErrorFeedStore ef = new ErrorFeedStore();
        ef._initialize(starter.processBA);
        // The third entry has no body and is not kept, which leaves 2.
        assertTrue(ef._loadfromfile(cloudFile("e.dat", "ef0_pubdateid=1\nef0_body=a\nef1_pubdateid=2\nef1_body=b\nef2_pubdateid=3\n")));
        assertEquals(2, ef._items.getSize());
        // The same items in another order report no change.
        assertFalse(ef._loadfromfile(cloudFile("e.dat", "ef0_pubdateid=2\nef0_body=b\nef1_pubdateid=1\nef1_body=a\n")));
        // Dropping an item from the cloud file counts as a change.
        assertTrue(ef._loadfromfile(cloudFile("e.dat", "ef0_pubdateid=2\nef0_body=b\n"))); // 1 left the cloud
        ErrorFeedStore saved = new ErrorFeedStore();
        saved._initialize(starter.processBA);
        saved._loadsaved();
        assertEquals(1, saved._items.getSize());
        assertTrue(((ErrorFeedStore._rwinerrorfeeditem) saved._items.Get(0)).bUnreadApp);
        // Adds items 3 to 8, making seven in all together with item 2.
        for (int i = 3; i < 9; i++) ef._additem("" + i, "", "x", false, false);
        ef._saveitems();
        saved._loadsaved();
        assertEquals(5, saved._items.getSize()); // the 5 newest
        // Saving keeps the 5 newest, 4 to 8, with the oldest of them first.
        assertEquals("4", ((ErrorFeedStore._rwinerrorfeeditem) saved._items.Get(0)).sPubDateID);

        ErrorItemStore ei = new ErrorItemStore();
        ei._initialize(starter.processBA);
        // Dates 20240101 to 20240107; the seventh item has no text.
        for (int i = 1; i < 8; i++) ei._additem("2024010" + i, "", i == 7 ? "" : "m" + i, true, true);
        ei._saveitems();
        ErrorItemStore eiSaved = new ErrorItemStore();
        eiSaved._initialize(starter.processBA);
        eiSaved._loaditems();
        // The 5 newest are 03 to 07; 07 has no text and is skipped, which leaves 4.
        assertEquals(4, eiSaved._litems.getSize()); // 5 newest kept, the one without text skipped
        assertEquals("20240106", eiSaved._getlatestdate());
        assertTrue(eiSaved._hasnewerrors());
    }
}
