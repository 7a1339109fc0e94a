/*
 * Tests the bookmark check cycle end to end against an in-process HTTP server on a free loopback
 * port, and pins rules of the URL and text helpers it relies on. Each test gets a fresh server
 * from up and has it stopped in down. The static page decides what every request gets, and
 * requests counts the hits, so a test can tell a network fetch from a retry or from
 * browser-supplied HTML. addItem points a bookmark at that server, and check or checkAndLeave
 * press the check button and wait until the service stops being busy. Tests then assert on item
 * fields, files in the data directory and posted notifications.
 */
package com.ixroza.wsw;

import static org.junit.Assert.*;

import android.app.NotificationManager;
import android.content.Context;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;

import uk.co.martinpearman.b4a.webkit.DefaultJavascriptInterface;

/** Checking bookmarks against a local test server; the rules the check rests on. */
public class CheckTest extends AppTestBase {
    /** The page the local test server gives for every path; "" answers 404. */
    static volatile String page = "";
    /**
     * Reset to zero by serve. Tests compare it with the fetches they expect: 2 after two checks, 2
     * after one failed check and its retry, 0 when a script supplies the HTML.
     */
    static final AtomicInteger requests = new AtomicInteger();
    /**
     * Replaced by each serve call; addItem reads its port, so items must be built after up has
     * run.
     */
    static HttpServer server;

    @Before
    public void up() throws Exception {
        // Runs before every test so page starts empty, requests starts at zero and a new port is
        // bound.
        serve();
    }

    @After
    public void down() {
        // A delay of 0 stops the server without waiting for open exchanges to finish.
        server.stop(0);
    }

    static void serve() throws Exception {
        // With an empty page, any request made before a test sets one gets a 404.
        page = "";
        requests.set(0);
        // Port 0 lets the system pick a free port, and backlog 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            requests.incrementAndGet();
            // A page naming iso-8859-1 is sent as ISO-8859-1 bytes while the header below still
            // says utf-8, so "Café" goes out as 4 bytes instead of 5 and only the page's meta
            // charset reads it right.
            byte[] b = page.getBytes(page.contains("iso-8859-1") ? StandardCharsets.ISO_8859_1 : StandardCharsets.UTF_8);
            ex.getResponseHeaders().add("Content-Type", "text/html; charset=utf-8");
            // A length of -1 means no body, so an empty page answers 404 with nothing sent;
            // otherwise 200 with the exact byte count.
            ex.sendResponseHeaders(b.length == 0 ? 404 : 200, b.length == 0 ? -1 : b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        server.start();
    }

    /** A bookmark of the open list on the test server, added as the add-URL screen adds one. */
    static WatchListManager._rfavitem addItem(main m, String id) throws Exception {
        // The id prefixes the item's files, as in ck1_new.htm and ck1_old.htm.
        WatchListManager._rfavitem it = AppSettings.bookmarkItems._createitem(id);
        it.sName = "Test page";
        // Only the port matters: the "/" context serves the same page for any path.
        it.sUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/page.html";
        AccountSettings._applyitem(m.activityBA, it);
        return it;
    }

    /** The check button of the watch list, then the whole check cycle. */
    static void check(main m) throws Exception {
        m._btncheck.getObject().performClick();
        // Checking busy right after the click proves the cycle started at once; otherwise runUntil
        // could return before any check ran.
        assertTrue(WebSiteWatcherService._isbusy);
        runUntil(() -> !WebSiteWatcherService._isbusy);
    }

    static void checkAndLeave(ActivityController<main> c) throws Exception {
        c.get()._btncheck.getObject().performClick();
        // Pausing and stopping puts the screen in the background while the service keeps checking.
        c.pause().stop();
        runUntil(() -> !WebSiteWatcherService._isbusy);
    }

    @Test
    public void secondCheckMarksTheChangedItemAndWritesItsChangeFiles() throws Exception {
        main m = start(main.class);
        WatchListManager._rfavitem it = addItem(m, "ck1");
        WatchListManager._rfavitem off = addItem(m, "ck1off");
        // Its sCheckDate, still "" at the end, shows that disabled items are skipped.
        off.bDisabled = true;
        String dir = AppSettings.getCurrentDataDir(m.activityBA);

        page = "<html><body><p>First text</p><p>Stays</p></body></html>";
        check(m);
        assertFalse(it.sStatusMsg, it.bError);
        assertTrue(it.sCheckDate.length() > 0);
        assertTrue(File.ReadString(dir, "ck1_new.htm").contains("First text"));
        // A first check has no earlier copy, so no old file exists and no alert is due.
        assertFalse(File.Exists(dir, "ck1_old.htm"));
        assertFalse(AlarmHelper._needsalert(m.activityBA, it));

        page = "<html><body><p>Second text</p><p>Stays</p></body></html>";
        check(m);
        // One fetch per check; the disabled item made none.
        assertEquals(2, requests.get());
        assertFalse(it.sStatusMsg, it.bError);
        assertTrue(AlarmHelper._needsalert(m.activityBA, it));
        assertTrue(File.ReadString(dir, "ck1_new.htm").contains("Second text"));
        // The earlier new file becomes the old one before the new content is written.
        assertTrue(File.ReadString(dir, "ck1_old.htm").contains("First text"));
        // The orinew file is checked for the page's markup itself, tags included.
        assertTrue(File.ReadString(dir, "ck1_orinew.htm").contains("<p>Second text</p>"));
        String history = Translator._historypath(m.activityBA, Translator._appdir(m.activityBA)) + "_history";
        // The history directory holds a file named after the item id and a dash.
        assertTrue(String.valueOf(File.ListFiles(history).Get(0)).startsWith("ck1-"));
        assertEquals("Check", m._btncheck.getText());
        assertEquals("", off.sCheckDate);
    }

    @Test
    public void failedCheckIsRetriedOnceAndKeepsTheServersError() throws Exception {
        main m = start(main.class);
        WatchListManager._rfavitem it = addItem(m, "ck2");
        check(m);
        // An empty page answers 404, and two requests in one check show exactly one retry.
        assertEquals(2, requests.get());
        assertTrue(it.bError);
        assertTrue(it.sStatusMsg, it.sStatusMsg.contains("404"));
        // No new-content file is written when the fetch fails.
        assertFalse(File.Exists(AppSettings.getCurrentDataDir(m.activityBA), "ck2_new.htm"));

        // the page's own charset decides how its bytes are read; each charset tag then says UTF-8
        page = "<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=iso-8859-1\"><meta charset=\"iso-8859-1\"><title>Menu</title></head><body><p>Caf\u00e9 again</p></body></html>";
        check(m);
        assertFalse(it.bError);
        // A successful check resets the error recheck counter to 0.
        assertEquals(0, it.nRecheckAfterError);
        assertTrue(File.ReadString(AppSettings.getCurrentDataDir(m.activityBA), "ck2_new.htm").contains("Caf\u00e9 again"));
        // Both meta tags now declare UTF-8, and the é is intact.
        assertTrue(File.ReadString(AppSettings.getCurrentDataDir(m.activityBA), "ck2_orinew.htm")
                .contains("<meta charset=\"UTF-8\"><meta charset=\"UTF-8\"><title>Menu</title></head><body><p>Caf\u00e9 again</p>"));
    }

    @Test
    public void browserCheckTakesThePageHtmlFromItsScript() throws Exception {
        main m = start(main.class);
        WatchListManager._rfavitem it = addItem(m, "ck5");
        // Switches the item from an HTTP fetch to the WebView path.
        it.bCheckTechnologyBrowser = true;
        m._btncheck.getObject().performClick();
        // Waits until the service has started loading the page in its WebView.
        runUntil(() -> WebSiteWatcherService._webviewbusy);
        // the host: the WebView has loaded the page, then the page's script hands over its HTML
        WebSiteWatcherService.processBA.raiseEvent(null, "webviewclient1_pagefinished", it.sUrl);
        runUntil(() -> !WebSiteWatcherService._pageloaded);
        DefaultJavascriptInterface js = new DefaultJavascriptInterface();
        // Without AddJavascriptInterface the subPrefix stays "", so any sub name passes the
        // interface's prefix check.
        js.Initialize(WebSiteWatcherService.processBA);
        // With uiThread false the sub is raised at once on this thread rather than posted.
        js.CallSub("wv1extras_ProcessHTML", false, "<html><body><p>Rendered by script</p></body></html>");
        runUntil(() -> !WebSiteWatcherService._isbusy);
        assertFalse(it.sStatusMsg, it.bError);
        // Zero requests prove the saved HTML came from the script, not the server.
        assertEquals(0, requests.get());
        assertTrue(File.ReadString(AppSettings.getCurrentDataDir(m.activityBA), "ck5_new.htm").contains("Rendered by script"));
    }

    @Test
    public void checkWhileNoScreenIsShownNotifiesOfTheUpdate() throws Exception {
        // The controller is kept so the test can later pause, stop and restart the screen.
        ActivityController<main> c = Robolectric.buildActivity(main.class).setup();
        main m = c.get();
        WatchListManager._rfavitem it = addItem(m, "ck3");
        page = "<html><body><p>One</p></body></html>";
        check(m);
        page = "<html><body><p>Two</p></body></html>";
        // the user taps Check and leaves the app while the check runs
        checkAndLeave(c);
        assertTrue(it.bTmpCheckUpdateDetected);
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification for the one changed item.
        assertEquals(1, Shadows.shadowOf(nm).getAllNotifications().size());

        // the next check finds the page as it was: no update, no notification
        nm.cancelAll();
        // Brings the screen back so its check button can be pressed again.
        c.restart().resume();
        idle();
        checkAndLeave(c);
        // The page is still "Two", as at the last check, so nothing is reported.
        assertFalse(it.bTmpCheckUpdateDetected);
        assertEquals(0, Shadows.shadowOf(nm).getAllNotifications().size());
    }

    @Test
    public void ignoreFiltersKeepAChangeInFilteredTextFromCounting() throws Exception {
        main m = start(main.class);
        WatchListManager._rfavitem it = addItem(m, "ck4");
        // $xx: start of text, white space or end; $dd: digits; one '*' at the end: to the end of the text
        it.sIgnoreFilter = "f0=$xxvisits $dd\nf1=updated $dd min\nf2=ad: *\n";
        page = "<html><body><p>Visits 12</p><p>News</p><p>Updated 5 min ago</p><p>Ad: cheap shoes</p></body></html>";
        check(m);
        page = "<html><body><p>Visits 13</p><p>News</p><p>Updated 9 min ago</p><p>Ad: cheap hats</p></body></html>";
        check(m);
        assertFalse(it.bTmpCheckUpdateDetected);
        // The stored filter text is rewritten with a u line following f0, here 0.
        assertTrue(it.sIgnoreFilter, it.sIgnoreFilter.contains("f0=$xxvisits $dd\nu0=0\n"));

        // "News" became "More news", which no filter covers, so this change counts.
        page = "<html><body><p>Visits 14</p><p>More news</p><p>Updated 1 min ago</p></body></html>";
        check(m);
        assertTrue(it.bTmpCheckUpdateDetected);
    }

    @Test
    public void urlRules() throws Exception {
        BA ba = start(main.class).activityBA;
        // non-ASCII host labels go out in their punycode form, port, path and query kept
        assertEquals("http://xn--bcher-kva.example:8080/a/b?x=1", PunycodeUrlHelper._encodeurl(ba, "http://bücher.example:8080/a/b?x=1"));
        // An empty path comes back as "/".
        assertEquals("https://xn--mnchen-3ya.de/", PunycodeUrlHelper._encodeurl(ba, "https://münchen.de"));
        assertEquals("http://plain.example/x", PunycodeUrlHelper._encodeurl(ba, "http://plain.example/x"));
        // links of a page resolved against its URL or its base href
        String pg = "http://h.example/dir/page.php?q=1";
        // Going up from /dir/ lands at the root.
        assertEquals("http://h.example/img/a.png", UrlHelper._relativetoabsolute(ba, "", pg, "../img/a.png"));
        // A query-only link keeps the page path and replaces its query.
        assertEquals("http://h.example/dir/page.php?a=1", UrlHelper._relativetoabsolute(ba, "", pg, "?a=1"));
        assertEquals("http://h.example/root.htm", UrlHelper._relativetoabsolute(ba, "", pg, "/root.htm"));
        // A non-empty base href wins over the page URL.
        assertEquals("http://b.example/x/y.htm", UrlHelper._relativetoabsolute(ba, "http://b.example/x/", pg, "y.htm"));
        // A protocol-relative link takes the page's https scheme, and the space is
        // percent-encoded.
        assertEquals("https://cdn.example/a%20b.js", UrlHelper._relativetoabsolute(ba, "", "https://h.example/", "//cdn.example/a b.js"));
        // Non-http schemes pass through unchanged.
        assertEquals("mailto:a@b.example", UrlHelper._relativetoabsolute(ba, "", pg, "mailto:a@b.example"));
        assertTrue(UrlHelper._isdocumenturl(ba, "http://h.example/a/b.html?x"));
        assertFalse(UrlHelper._isdocumenturl(ba, "http://h.example/a/"));
        // The parent path keeps its trailing slash.
        assertEquals("http://h.example/a/", UrlHelper._parentpath(ba, "http://h.example/a/b.html"));
    }

    @Test
    public void textRules() throws Exception {
        BA ba = start(main.class).activityBA;
        // numeric entities: a no-break space becomes a space, 150 is the cp1252 dash, the BOM is dropped
        assertEquals("aAb c\u2013de", HtmlUtils._decodeentities(ba, "a&#65;b&#160;c&#150;d&#65279;e", true, true));
        // The attribute name matches in any case, spaces around '=' are allowed and quotes are
        // stripped.
        assertEquals("x.htm", HtmlUtils._getattributetext(ba, "<a HREF = 'x.htm' title=t>", "href"));
        assertEquals("t", HtmlUtils._getattributetext(ba, "<a HREF = 'x.htm' title=t>", "title"));
        // "ttitle" does not count as title, and the empty quoted value gives "".
        assertEquals("", HtmlUtils._getattributetext(ba, "<a ttitle=x title=\"\">", "title"));
        // The unquoted value is replaced by a quoted one.
        assertEquals("<img src=\"a.png\" width=\"20\">", HtmlUtils._setproperty(ba, "<img src=\"a.png\" width=72>", "width", "20"));
        // A missing attribute is added before the closing '>'.
        assertEquals("<img src=\"a.png\" height=\"20\">", HtmlUtils._setproperty(ba, "<img src=\"a.png\">", "height", "20"));
        // wildcard filters: first match, all matches, extraction
        String s = "abc <x>1</x> def <x>2</x>";
        // '*' stops at the first closing tag, so only the first element goes.
        assertEquals("abc  def <x>2</x>", WildcardMatcher._removefirstmatch(ba, s, "<x>*</x>"));
        assertEquals("abc  def ", WildcardMatcher.removeAllMatches(ba, s, "<x>*</x>"));
        // The extracted text includes the pattern's own fixed parts.
        assertEquals("<title>T</title>", WildcardMatcher._extractmatch(ba, "a<title>T</title>b", "<title*</title>"));
        // regex filter specs as IgnoreFilterModule builds them
        String spec = IgnoreFilterModule.buildFilterPattern(ba, "Price $nn EUR");
        // The text is lowercased, and $nn becomes digits with optional ',' or '.' groups.
        assertEquals("regex(price \\d+([,\\.]\\d+)* eur)", spec);
        assertEquals(" and 3 items", RegexTools._replacebypattern(ba, "price 12.50 eur and 3 items", spec));
        // the RegexToRegex delimiter is hidden (empty): such a filter matches nothing
        assertEquals("aa start 1 x end bb start 2 y end cc", RegexTools._replacebypattern(ba, "aa start 1 x end bb start 2 y end cc", IgnoreFilterModule.buildFilterPattern(ba, "start $dd*end")));
        // A leading '*' stretches the match back to the start of the text.
        assertEquals(" three", RegexTools._replacebypattern(ba, "one two three", IgnoreFilterModule.buildFilterPattern(ba, "*$w1o")));
        // A trailing '*' stretches the match to the end of the text.
        assertEquals("one ", RegexTools._replacebypattern(ba, "one two three", IgnoreFilterModule.buildFilterPattern(ba, "$w1o*")));
        // "xf3=" has neither a text start nor white space before f, so only f1 and f2 count.
        assertEquals(2, RegexTools._countmatches(ba, "f1=a f2=b xf3=c", "(\\A|\\s)f\\d+="));
    }
}
