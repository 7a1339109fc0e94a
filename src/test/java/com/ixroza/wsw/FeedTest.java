/*
 * Runs feed checks against a local HTTP server, then inspects the rendered pages and the update
 * flags. The server answers each path with its entry in feeds, or with the current feed text for
 * any other path. Each test gets a new server on a free port, so bookmark URLs must be built from
 * the port read inside the test. CheckTest.check renders one page per bookmark into files named by
 * its id with _new and _old suffixes, and later checks compare against the saved page. Other tests
 * cover date parsing and formatting under UTC, and the parsers that turn social-page HTML into
 * feed XML.
 */
package com.ixroza.wsw;

import static org.junit.Assert.*;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;

/** Feeds and social pages read as feeds. */
public class FeedTest extends AppTestBase {
    /**
     * Recreated before every test and stopped after it. Its port is chosen at bind time, so it
     * changes from test to test.
     */
    private HttpServer server;
    /**
     * The body for any path not in feeds. It is volatile because the server's handler thread reads
     * it while the test thread swaps it between checks. It starts empty, so a check made before
     * the first assignment gets an empty body.
     */
    private volatile String feed = "";
    /** Feeds served at their own paths; other paths get {@link #feed}. */
    private final Map<String, String> feeds = new ConcurrentHashMap<>();

    @Before
    public void startServer() throws Exception {
        // Binds the loopback interface with port 0, so the system picks a free port. A backlog of
        // 0 asks for the default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            // Looks up by path only, so a query string never changes the answer. The text is
            // encoded before the headers are sent, so the declared length counts bytes rather than
            // chars; this matters for non-ASCII feeds.
            byte[] b = feeds.getOrDefault(ex.getRequestURI().getPath(), feed).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().add("Content-Type", "application/rss+xml; charset=utf-8");
            // The length given here must equal the number of bytes written below.
            ex.sendResponseHeaders(200, b.length);
            ex.getResponseBody().write(b);
            // Closing the exchange ends the response; without it the client would keep waiting for
            // more body.
            ex.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        // A delay of 0 stops at once without waiting for open exchanges.
        server.stop(0);
    }

    /**
     * Builds one RSS item with a relative link /posts/n and a guid of p followed by n. Two items
     * with the same n share guid and link even when their title, date or text differ, which the
     * comparison test relies on. Arguments are pasted in raw, so callers must escape markup
     * themselves, as the third post does with &amp;.
     */
    static String rssItem(String title, String n, String date, String text) {
        return "<item><title>" + title + "</title><link>/posts/" + n + "</link><pubDate>" + date + "</pubDate><guid>p" + n
            + "</guid><description>" + text + "</description></item>";
    }

    /**
     * Wraps the items in a fixed channel titled Sample Feed. The first test expects item links in
     * the page to be resolved against the bookmark's own URL, so the channel link plays no part in
     * them.
     */
    static String rss(String... items) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><rss version=\"2.0\"><channel><title>Sample Feed</title>"
            + "<link>http://feed.example/</link>" + String.join("", items) + "</channel></rss>";
    }

    /**
     * Two fixed posts that the tests reorder or combine, to tell a mere reordering from a real new
     * post.
     */
    static final String A = rssItem("First post", "1", "Tue, 14 Nov 2023 22:13:20 GMT", "Alpha text");
    static final String B = rssItem("Second post", "2", "Wed, 15 Nov 2023 08:00:00 GMT", "Beta text");

    /**
     * The first entry has a relative alternate link and an updated stamp. The second has no link,
     * an absolute id, only a published date and escaped HTML content. This lets the test see the
     * id used as the permalink and the content unescaped exactly once.
     */
    static final String ATOM = "<?xml version=\"1.0\"?><feed xmlns=\"http://www.w3.org/2005/Atom\">"
        + "<title>Atom Sample</title><link href=\"http://feed.example/\"/>"
        + "<entry><title>Entry one</title><link rel=\"alternate\" href=\"/e/1\"/><id>urn:e1</id><updated>2023-11-14T22:13:20Z</updated>"
        + "<summary>One text</summary></entry>"
        + "<entry><title>Entry two</title><id>http://feed.example/e/2</id><published>2023-11-15</published>"
        + "<content type=\"html\">&lt;p&gt;Two &lt;b&gt;text&lt;/b&gt;&lt;/p&gt;</content></entry></feed>";

    /**
     * Creates the bookmark through the shared list, then applies it. Applying is the step that
     * derives settings from the URL, such as the social type and, for a group page, the comparison
     * defaults.
     */
    static WatchListManager._rfavitem bookmark(BA ba, String id, String url) throws Exception {
        WatchListManager._rfavitem it = AppSettings.bookmarkItems._createitem(id);
        it.sUrl = url;
        AccountSettings._applyitem(ba, it);
        return it;
    }

    @Test
    public void feedCheckRendersTheFeedPageAndAlertsOnlyOnNewItems() throws Exception {
        main m = start(main.class);
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        // Both bookmarks exist before the first check, so one check covers RSS and Atom. The Atom
        // path comes from the map; every other path gets feed.
        WatchListManager._rfavitem it = bookmark(m.activityBA, "fd1", base + "/feed.xml");
        WatchListManager._rfavitem atom = bookmark(m.activityBA, "at1", base + "/blog/atom.xml");
        feeds.put("/blog/atom.xml", ATOM);
        String dir = AppSettings.getCurrentDataDir(m.activityBA);

        // First check: there is no earlier page, so no update is flagged even though every item is
        // new.
        feed = rss(A, B);
        CheckTest.check(m);
        assertFalse(it.sStatusMsg, it.bError);
        assertEquals(AppSettings.ContentRSS, it.nPageType);
        String page = File.ReadString(dir, "fd1_new.htm");
        assertTrue(page.contains("<title>Sample Feed</title>"));
        assertTrue(page.contains("href=\"" + base + "/posts/1\"") && page.contains("First post"));
        assertTrue(page.contains("Tue, 14 Nov 2023 22:13:20 GMT"));
        assertTrue(page.contains("Beta text"));
        // No template placeholder starting with {rss. may be left unfilled in the page.
        assertFalse(page.contains("{rss."));
        assertFalse(it.bTmpCheckUpdateDetected);
        assertEquals(AppSettings.ContentAtom, atom.nPageType);
        page = File.ReadString(dir, "at1_new.htm");
        assertTrue(page.contains("<title>Atom Sample</title>"));
        assertTrue(page.contains("href=\"" + base + "/e/1\"") && page.contains("Entry one") && page.contains("One text"));
        assertTrue(page.contains("2023-11-14T22:13:20Z"));
        assertTrue(page.contains("href=\"http://feed.example/e/2\"")); // no link: the id is the permalink
        assertTrue(page.contains("Two <b>text</b>"));

        feed = rss(B, A); // same posts in another order, rendered at another time
        CheckTest.check(m);
        // The same guids in a new order do not count as a change, so items are matched by
        // identity, not by position.
        assertFalse(it.bTmpCheckUpdateDetected);
        assertFalse(atom.bTmpCheckUpdateDetected); // the saved Atom page reads back as the same items

        // An enclosure is spliced in just before the item's closing tag. Being audio, it must not
        // be turned into an image.
        String podcast = "<enclosure url=\"http://feed.example/ep3.mp3\" type=\"audio/mpeg\"/></item>";
        feed = rss(rssItem("Third post &amp; more", "3", "Thu, 16 Nov 2023 09:00:00 GMT", "Gamma text").replace("</item>", podcast), A, B);
        CheckTest.check(m);
        // The new guid p3 is what makes this check an update.
        assertTrue(it.bTmpCheckUpdateDetected);
        assertTrue(File.ReadString(dir, "fd1_new.htm").contains("Gamma text"));
        assertFalse(File.ReadString(dir, "fd1_new.htm").contains("src=\"http://feed.example/ep3.mp3\"")); // audio is no photo
        assertTrue(File.ReadString(dir, "fd1_new.htm").contains(">Third post &amp; more<")); // the title's entity is shown once
        // After an update the previous page is kept under the _old name.
        assertTrue(File.ReadString(dir, "fd1_old.htm").contains("Alpha text"));
    }

    @Test
    public void feedVersionsAreComparedByTheChosenItemIdentification() throws Exception {
        main m = start(main.class);
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        // {mode, ignore changed posts, v1 vs v2 equal, v1 vs v3 equal}
        Object[][] cases = {
            {ScreenPart69.compareAuto, false, false, false}, {ScreenPart69.compareAuto, true, true, false},
            {ScreenPart69.compareTitle, false, true, false}, {ScreenPart69.compareTitleText, false, false, false},
            {ScreenPart69.compareTitlePubDate, false, false, false}, {ScreenPart69.compareGuid, false, true, true},
            {ScreenPart69.compareLink, false, true, true}};
        // each mode watches two feeds; after the first check one turns into v2, the other into v3
        WatchListManager._rfavitem[][] items = new WatchListManager._rfavitem[cases.length][2];
        // Builds two bookmarks per case, fourteen in all: v 0 reads /v2.xml and v 1 reads /v3.xml.
        // The ids cmp followed by i and v keep them apart.
        for (int i = 0; i < cases.length; i++)
            for (int v = 0; v < 2; v++) {
                items[i][v] = bookmark(m.activityBA, "cmp" + i + v, base + "/v" + (v + 2) + ".xml");
                // Each bookmark gets the case's comparison mode and ignore setting before the
                // first check.
                items[i][v].rss_compare_item = (Integer) cases[i][0];
                items[i][v].rss_ignore_changed_posts = (Boolean) cases[i][1];
            }
        // Neither path is in feeds yet, so every bookmark gets rss(A, B) as its baseline.
        feed = rss(A, B);
        CheckTest.check(m);
        // v2 keeps the guid, link and title of post 2 but changes its date and text. v3 keeps
        // guid, link and text but renames the title and gives an unparseable date.
        feeds.put("/v2.xml", rss(A, rssItem("Second post", "2", "Fri, 17 Nov 2023 08:00:00 GMT", "Beta text edited")));
        feeds.put("/v3.xml", rss(A, rssItem("Second post renamed", "2", "x", "Beta text")));
        CheckTest.check(m);
        for (int i = 0; i < cases.length; i++)
            for (int v = 0; v < 2; v++) {
                assertFalse(items[i][v].sStatusMsg, items[i][v].bError);
                // An update is expected exactly when the case says the two versions differ. For
                // example, compareTitle sees the same title in v2 (equal, no update) but a new one
                // in v3 (update). compareGuid and compareLink find p2 and /posts/2 in both, so
                // neither of their bookmarks updates.
                assertEquals("mode " + cases[i][0] + " v" + (v + 2), !(Boolean) cases[i][2 + v], items[i][v].bTmpCheckUpdateDetected);
            }
    }

    @Test
    public void httpDatesAreFormattedFromSecondCounts() throws Exception {
        BA ba = start(main.class).activityBA;
        // The default zone is switched to UTC so formatted times don't depend on the machine, and
        // the finally block restores it for later tests.
        TimeZone tz = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        try {
            // A ten-digit second count is scaled to milliseconds: 1700000000 becomes
            // 1700000000000.
            assertEquals(1700000000000L, HttpDateFormatter._parseseconds(ba, "1700000000"));
            // A nine-digit count, or one with non-digits, yields 0.
            assertEquals(0L, HttpDateFormatter._parseseconds(ba, "170000000"));
            assertEquals(0L, HttpDateFormatter._parseseconds(ba, "17000000xx"));
            // Zero formats as an empty string rather than as a date.
            assertEquals("", HttpDateFormatter._formatdate(ba, 0));
            // The output puts dashes between day, month and year and always ends in GMT.
            assertEquals("Tue, 14-Nov-2023 22:13:20 GMT", HttpDateFormatter._formatdate(ba, 1700000000000L));
            assertEquals("Sat, 18-Nov-2023 00:00:00 GMT", HttpDateFormatter._formatdate(ba, 1700265600000L));
            assertEquals("Sun, 05-May-2024 12:00:00 GMT", HttpDateFormatter._formatdate(ba, 1714910400000L));
        } finally {
            TimeZone.setDefault(tz);
        }
    }

    /**
     * A group page sample. The first and third articles share one post id, and the first carries
     * its photo URL only inside a style rule, not in an img tag.
     */
    static final String GROUP = "<html><head><title>Sample Group</title></head><body><div>menu</div>"
        + "<article data-store=\"top_level_post_id.333\"><p>Group post one</p>"
        + "<style>.photo{background-image:url('https://img.example/a.jpg')}</style></article>"
        + "<article data-store=\"top_level_post_id.444\"><p>Group post two</p></article>"
        + "<article data-store=\"top_level_post_id.333\"><p>Group post one</p></article></body></html>";

    @Test
    public void socialPageBookmarksAreReadAsFeeds() throws Exception {
        BA ba = start(main.class).activityBA;
        // Each URL is paired with the social type that applying it must set. A bare site root and
        // a URL on another host get _type_none.
        String[][] urls = {
            {"https://www.facebook.com/SamplePage", "" + RssFeedBuilder._type_facebook},
            {"https://www.facebook.com/pg/SamplePage/posts/", "" + RssFeedBuilder._type_facebook},
            {"https://www.facebook.com/groups/samplegroup/", "" + RssFeedBuilder._type_facebook_page},
            {"https://twitter.com/sampleuser", "" + RssFeedBuilder._type_twitter},
            {"https://www.instagram.com/sampleuser/", "" + RssFeedBuilder._type_instagram},
            {"https://www.facebook.com/", "" + RssFeedBuilder._type_none},
            {"http://news.example/sampleuser", "" + RssFeedBuilder._type_none}};
        for (int i = 0; i < urls.length; i++)
            assertEquals(urls[i][0], urls[i][1], "" + bookmark(ba, "so" + i, urls[i][0]).nConvRssID);

        // Applying a group URL also switches the bookmark to guid comparison with changed posts
        // ignored.
        WatchListManager._rfavitem it = bookmark(ba, "grp", "https://www.facebook.com/groups/samplegroup/");
        assertEquals(ScreenPart69.compareGuid, it.rss_compare_item);
        assertTrue(it.rss_ignore_changed_posts);
        // The HTML is handed in directly, so no request is made. Building the page also sets the
        // page type to RSS.
        String page = AccountSettings._buildpage(ba, it, GROUP);
        assertEquals(AppSettings.ContentRSS, it.nPageType);
        assertTrue(page.contains("<title>Sample Group</title>"));
        // Splitting with limit -1 keeps trailing empty pieces, so the piece count minus one is the
        // number of tag occurrences.
        assertEquals(2, page.split("<wswrssitem>", -1).length - 1); // the repeated post is written once
        assertTrue(page.contains("Group post two"));
        // The background-image URL is pulled out of the style rule into an img tag. The next
        // assertion checks that no markup ended up inside a src.
        assertTrue(page.contains("<div class='imgxx'><img class='img1' src=\"https://img.example/a.jpg\"></div>"));
        assertFalse(page.contains("src=\"<"));
        // The data-store value becomes the item's guid as it stands.
        assertTrue(page.contains("<wswrssitemguid>top_level_post_id.333</wswrssitemguid>"));
    }

    @Test
    public void socialParsersTurnSamplePagesIntoFeedItems() throws Exception {
        BA ba = start(main.class).activityBA;
        TimeZone tz = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        try {
            WatchListManager._rfavitem fb = bookmark(ba, "fb", "https://www.facebook.com/SamplePage");
            // Articles with the same post id collapse to the first one. An article with no id is
            // keyed by its publish_time seconds.
            String x = FacebookFeedParser._parsearticles(ba, fb, "<html><head><title>Sample Page</title></head><body><div>menu</div>"
                + "<article data-store=\"top_level_post_id.111\" data-ft=\"{&quot;publish_time&quot;:1700000000}\"><p>Hello from the page</p></article>"
                + "<article data-store=\"top_level_post_id.111\" data-ft=\"{&quot;publish_time&quot;:1700000000}\"><p>Hello again</p></article>"
                + "<article data-ft=\"{&quot;publish_time&quot;:1700100000}\"><p>Post without id</p></article></body></html>");
            // With no post link in the HTML, the item link falls back to the bookmark URL. The
            // publish_time of 1700000000 seconds is formatted by the same HTTP date formatter.
            assertTrue(x, x.contains("<title>Sample Page</title><link>https://www.facebook.com/SamplePage</link>"));
            assertTrue(x.contains("<item><title>Hello from the page</title><link>https://www.facebook.com/SamplePage</link>"
                + "<pubDate>Tue, 14-Nov-2023 22:13:20 GMT</pubDate><guid>top_level_post_id.111</guid>"));
            assertFalse(x.contains("Hello again"));
            assertTrue(x.contains("<guid>1700100000</guid>")); // no post id: the publish time is the key
            // An article without a publish time yields no item, and a page with no items yields an
            // empty string instead of a channel.
            assertEquals("", FacebookFeedParser._parsearticles(ba, fb, "<html><body><article>no time</article></body></html>"));

            WatchListManager._rfavitem tw = bookmark(ba, "tw", "https://twitter.com/sampleuser");
            // One post block; it is inserted twice so the test can check that only a single item
            // comes out.
            String post = "<div class=\"content\"><div class=\"stream-item-header\">"
                + "<a href=\"/sampleuser/status/1\" data-conversation-id=\"1\">Sample User</a>"
                + "<span data-time=\"1700000000\" data-time-ms=\"1700000000000\">14 Nov</span></div>"
                + "<div class=\"js-tweet-text-container\"><p>First tweet text</p></div>"
                + "<div class=\"stream-item-footer\">Reply</div></div>";
            x = TweetFeedModule._extractcontent(ba, tw, "<html><head><title>Sample User</title></head><body>" + post + post + "</body></html>");
            assertEquals(x, 1, x.split("<item>", -1).length - 1);
            // The guid is the data-time-ms value, the link stays relative, and the footer text and
            // the visible time label are dropped.
            assertTrue(x.contains("<item><title>First tweet text</title><link>/sampleuser/status/1</link>"
                + "<pubDate>Tue, 14-Nov-2023 22:13:20 GMT</pubDate><guid>1700000000000</guid>"));
            assertFalse(x.contains("Reply"));
            assertFalse(x.contains("14 Nov<"));
            assertEquals("", TweetFeedModule._extractcontent(ba, tw, "<html><body><div>plain</div></body></html>"));

            WatchListManager._rfavitem ig = bookmark(ba, "ig", "https://www.instagram.com/sampleuser/");
            // A node in the JSON shape the parser reads from a script's edges array.
            String node = "{\"node\":{\"__typename\":\"GraphImage\",\"id\":\"555\",\"text\":\"Picture caption\",\"shortcode\":\"AbC1\","
                + "\"taken_at_timestamp\":1700000000,\"display_url\":\"https://img.example/p.jpg\"}}";
            // The same node appears twice and collapses to one item. A third node with only a type
            // and id yields no item.
            x = FeedParser._buildfeed(ba, ig, "<html><head><title>Sample Insta</title></head><body><script>{\"edges\":["
                + node + "," + node + ",{\"node\":{\"__typename\":\"GraphImage\",\"id\":\"666\"}}]}</script></body></html>");
            assertEquals(x, 1, x.split("<item>", -1).length - 1);
            // The link is built from the shortcode and the guid is the node id.
            assertTrue(x.contains("<item><title>Picture caption</title><link>https://www.instagram.com/p/AbC1/</link>"
                + "<pubDate>Tue, 14-Nov-2023 22:13:20 GMT</pubDate><guid>555</guid>"));
            assertTrue(x.contains("<img src=\"https://img.example/p.jpg\""));
            // A page without the edges data yields an empty string.
            assertEquals("", FeedParser._buildfeed(ba, ig, "<html><body>no data</body></html>"));
        } finally {
            TimeZone.setDefault(tz);
        }
    }
}
