/*
 * Tests the page an item shows after a change, using CheckTest's local server. Each test serves
 * one page, checks the item, serves another page and checks again, so the item holds an old and a
 * new version. open() selects the item, opens the list screen, builds the FavBrowserActivity that
 * screen started and waits for its highlight work. menu() taps a popup entry by its action id,
 * answer() picks from the dialog that entry opens, and shown() reads the HTML last loaded into a
 * WebView. The last tests call HtmlDocument and DiffEngine directly.
 */
package com.ixroza.wsw;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;

/** An item's change page, its other versions and the page menu; the rules they rest on. */
public class ChangePageTest extends AppTestBase {
    private main m;
    private WatchListManager._rfavitem it;
    private String dir;

    @Before
    public void up() throws Exception {
        // The server starts before main and is stopped after each test in down().
        CheckTest.serve();
        m = start(main.class);
        it = CheckTest.addItem(m, "cp1");
        // The data folder for the item's files, such as cp1_new.htm and cp1_chg.htm.
        dir = AppSettings.getCurrentDataDir(m.activityBA);
    }

    @After
    public void down() {
        CheckTest.server.stop(0);
    }

    /** Two checks of the item: the first sees the old page, the second the new one. */
    private void twoVersions(String oldPage, String newPage) throws Exception {
        CheckTest.page = oldPage;
        CheckTest.check(m);
        CheckTest.page = newPage;
        CheckTest.check(m);
        // The second check must detect the change, or the later pages would have no change to
        // show.
        assertTrue(it.bTmpCheckUpdateDetected);
    }

    private void twoVersions() throws Exception {
        twoVersions("<html><body><p>Old words here</p><p>Same line</p></body></html>",
                "<html><body><p>Fresh words here</p><p>Same line</p></body></html>");
    }

    /** The change screen of the item, started as the watch list starts it for a checked item. */
    private FavBrowserActivity open() throws Exception {
        AlarmHelper._setselecteditem(m.activityBA, it);
        LauncherActivity.openListScreen(m.activityBA);
        FavBrowserActivity f = startNext(FavBrowserActivity.class);
        // Waits for the highlight work, whose result is loaded into the WebView that the tests
        // read.
        runUntil(() -> !FavBrowserActivity._highlightbusy);
        return f;
    }

    /** The item as its own file in the list's data folder holds it. */
    private WatchListManager._rfavitem saved() throws Exception {
        WatchListManager._rfavitem s = new WatchListManager._rfavitem();
        s.Initialize();
        // Reads cp1's saved file into a new item, so tests see what was written rather than the
        // live item.
        AppSettings.bookmarkItems._loaditemfile(s, "cp1", false);
        return s;
    }

    private static String shown(WebView w) {
        // The data of the last loadDataWithBaseURL call only; earlier loads are not seen.
        return Shadows.shadowOf(w).getLastLoadDataWithBaseURL().data;
    }

    /** Opens the page menu and taps the entry with the given action id. */
    private static void menu(FavBrowserActivity f, int action) {
        f._btnmenufavbrowser.getObject().performClick();
        idle();
        PopupMenu p = f._popupmenu;
        for (int i = 0; i < p._menuitems.getSize(); i++)
            if (((PopupMenu._rmenuitem) p._menuitems.Get(i)).nReturnValue == action) {
                ((View) p._panelpopup.getObject()).findViewWithTag(i).performClick();
                idle();
                return;
            }
        fail("no menu entry " + action);
    }

    /** Answers the dialog shown last: a list entry, or (index -1) its positive button. */
    private static void answer(int listIndex) {
        AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // -1 presses the positive button; 0 and up pick that list row.
        if (listIndex < 0) d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        else Shadows.shadowOf(d).clickOnItem(listIndex);
        idle();
    }

    @Test
    public void changePageMarksTheNewTextsWithJumpLinksAndMarksTheItemRead() throws Exception {
        // The repeated filler keeps the two changes far apart, so the page gets jump links between
        // them.
        String longText = "<p>" + "unchanged text between the two changes. ".repeat(6) + "</p>";
        // With this ignore filter, the changed Updated 5 / Updated 6 line is left unmarked, as
        // asserted below.
        it.sIgnoreFilter = "f0=updated $dd\n";
        twoVersions("<html><body><p>Intro</p><p>Old A</p>" + longText + "<p>Old B</p><p>Updated 5</p></body></html>",
                "<html><body><p>Intro</p><p>New A</p>" + longText + "<p>New B</p><p>Updated 6</p></body></html>");
        // The item needs an alert before the page opens and not after it, so opening the page
        // marks the item read.
        assertTrue(AlarmHelper._needsalert(m.activityBA, it));
        FavBrowserActivity f = open();
        assertEquals(it.sName, f._labeltitlefavbrowser.getText());
        String html = shown(f._webviewfavbrowser.getObject());
        String mark = "<span style=\"background-color:#ffff66\">";
        assertTrue(html, html.contains(mark + "New A</span>") && html.contains(mark + "New B</span>"));
        assertFalse(html.contains(mark + "Intro") || html.contains(mark + "unchanged") || html.contains(mark + "Updated"));
        // The page scrolls to the first change on load and ends with an anchor after the last
        // change.
        assertTrue(html.contains("window.location.hash=\"#wswmobile1\"") && html.contains("<a name=\"wswmobilelast\">"));
        // far apart changes get a link to the next change and one back to the previous
        assertTrue(html.contains("<a name=\"wswmobile2\">") && html.contains("<a href=\"#wswmobile2\">") && html.contains("<a href=\"#wswmobile1\">"));
        // The change page is also saved as cp1_chg.htm.
        assertTrue(File.Exists(dir, "cp1_chg.htm"));
        assertFalse(AlarmHelper._needsalert(m.activityBA, it));
    }

    // On the change page: the item's highlight keywords get their own mark, the longest first, in new and unchanged text
    @Test
    public void changePageMarksTheHighlightKeywords() throws Exception {
        // "FRESH WORDS" matches "Fresh words" regardless of case and wins over "words" as the
        // longer keyword. Its mark sits inside the change mark.
        it.sHighlightKeywords = "w0=words\nw1=FRESH WORDS\nw2=line\n";
        twoVersions();
        String html = shown(open()._webviewfavbrowser.getObject());
        String kw = "<span style=\"background-color:#66ff66\">";
        assertTrue(html, html.contains("<span style=\"background-color:#ffff66\">" + kw + "Fresh words</span> here</span>"));
        // Keywords are marked in unchanged text too.
        assertTrue(html, html.contains("Same " + kw + "line</span>"));
    }

    @Test
    public void failedCheckShowsTheErrorPageWithALinkToTheBookmark() throws Exception {
        // This check is expected to fail. The error page must show its status message and a
        // bookmark link that the override handler takes.
        CheckTest.check(m);
        String html = shown(open()._webviewfavbrowser.getObject());
        assertTrue(html, html.contains(it.sStatusMsg) && html.contains("href=\"wsw_open_bookmarkcp1\""));
        // The override returns true for the bookmark link, so the WebView does not load it.
        assertTrue(FavBrowserActivity._webviewfavbrowser_overrideurl("wsw_open_bookmarkcp1"));
    }

    @Test
    public void otherVersionsShowNewOldAndTheTwoColumnAnalysis() throws Exception {
        twoVersions();
        FavBrowserActivity f = open();
        menu(f, FavBrowserActivity._actionopen);
        // Row 0 of the versions dialog shows the new version, row 1 the old version and row 2 the
        // analysis.
        answer(0);
        assertTrue(shown(startNext(DialogWebViewActivity.class)._webview1.getObject()).contains("Fresh words here"));
        menu(f, FavBrowserActivity._actionopen);
        answer(1);
        assertTrue(shown(startNext(DialogWebViewActivity.class)._webview1.getObject()).contains("Old words here"));
        String html = analysis(f);
        String mark = PageDiffModule._changestarttag(m.activityBA);
        // The analysis puts the new word on the left and the old word on the right, lowercased,
        // each after the change start tag.
        assertTrue(html, html.contains("<td width=\"50%\"><font face=\"Arial\" style=\"font-family: Arial; font-size: 16px;\">" + mark + "fresh</font wswinfo=\"wswchange\"></font></td><td width=\"50%\"><font face=\"Arial\" style=\"font-family: Arial; font-size: 16px;\">" + mark + "old</font"));
    }

    /** The two-column analysis, the third entry of the versions menu. */
    private String analysis(FavBrowserActivity f) throws Exception {
        menu(f, FavBrowserActivity._actionopen);
        answer(2);
        runUntil(() -> !FavBrowserActivity._taskbusy);
        return shown(startNext(DialogWebViewActivity.class)._webview1.getObject());
    }

    @Test
    public void analysisShowsAWordRepeatedAfterTheCommonStart() throws Exception {
        // The texts share "one two" at the start. The extra "two" after it must still be marked.
        twoVersions("<html><body><p>one two three</p></body></html>", "<html><body><p>one two two three</p></body></html>");
        String html = analysis(open());
        assertTrue(html, html.contains(PageDiffModule._changestarttag(m.activityBA) + "two"));
    }

    @Test
    public void restorePreviousVersionAndMarkUnread() throws Exception {
        twoVersions();
        FavBrowserActivity f = open();
        menu(f, FavBrowserActivity._actionsave);
        // Confirming restores the old version as the new one. Both new-version files then hold the
        // old text, and the change and old files are deleted.
        answer(-1);
        assertTrue(File.ReadString(dir, "cp1_new.htm").contains("Old words here"));
        assertTrue(File.ReadString(dir, "cp1_orinew.htm").contains("Old words here"));
        assertFalse(File.Exists(dir, "cp1_chg.htm") || File.Exists(dir, "cp1_old.htm"));
        assertTrue(shown(f._webviewfavbrowser.getObject()).contains("Old words here"));

        menu(f, FavBrowserActivity._actionrename);
        // The _actionrename entry, once confirmed, finishes the screen and leaves the saved item
        // needing an alert again.
        answer(-1);
        assertTrue(f.isFinishing());
        assertTrue(AlarmHelper._needsalert(m.activityBA, saved()));
    }

    @Test
    public void onlineAndDesktopVersions() throws Exception {
        twoVersions();
        FavBrowserActivity f = open();
        menu(f, FavBrowserActivity._actionshare);
        // The _actionshare entry starts BackupManager with the item's URL.
        startNext(BackupManager.class);
        assertEquals(it.sUrl, BackupManager._url);

        // The _actioncopy entry builds a full page with a BASE tag at the URL's parent path, so
        // relative links resolve, and it marks the changed text.
        menu(f, FavBrowserActivity._actioncopy);
        runUntil(() -> !FavBrowserActivity._taskbusy);
        String html = shown(startNext(DialogWebViewActivity.class)._webview1.getObject());
        assertTrue(html, html.contains("<BASE HREF=\"" + UrlHelper._parentpath(m.activityBA, it.sUrl) + "\">"));
        assertTrue(html.contains(PageDiffModule._changestarttag(m.activityBA) + "Fresh words here") && html.contains("<p>Same line</p>"));
    }

    @Test
    public void feedLayoutIsStoredAndTheChangePageRebuilt() throws Exception {
        String rss = "<?xml version=\"1.0\"?><rss version=\"2.0\"><channel><title>Feed</title>%s</channel></rss>";
        String post = "<item><title>%s post</title><link>http://x.example/%1$s</link><description>Body %1$s</description></item>";
        twoVersions(String.format(rss, String.format(post, "First")),
                String.format(rss, String.format(post, "Second") + String.format(post, "First")));
        // The RSS text gives the item the page type ContentRSS.
        assertEquals(AppSettings.ContentRSS, it.nPageType);
        FavBrowserActivity f = open();
        menu(f, FavBrowserActivity._actionmove);
        // Row 2 of the layout dialog selects ScreenPart69._layoutb. The change page is rebuilt and
        // the layout is saved to the item's file.
        answer(2);
        runUntil(() -> !FavBrowserActivity._highlightbusy);
        assertEquals(ScreenPart69._layoutb, it.rss_layout);
        assertTrue(File.Exists(dir, "cp1_chg.htm"));
        assertTrue(shown(f._webviewfavbrowser.getObject()).contains("Second post"));
        assertEquals(ScreenPart69._layoutb, saved().rss_layout);
    }

    @Test
    public void htmlDocumentKeepsTheTextAndResolvesLinks() throws Exception {
        HtmlDocument d = new HtmlDocument();
        d._initialize(m.activityBA);
        d.htmlSource = "<html><head><title>My &#65;page</title><style>p{color:red}</style><script>var x='<p>no</p>';</script></head>"
                + "<body><!-- note --><h1>Head</h1><p>Caf&#233; more</p><a href=\"../b/next.htm\">Next</a> <a href='http://o.example/'>Out</a><a href=\"share?u=http://o.example/\">Share</a>"
                + "<img src=\"pic.png\" width=\"20\" height=\"10\"><div>One</div><noscript>ns</noscript><table><tr><td>cell</td></tr></table></body></html>";
        d._parsehtml();
        // Links and images are resolved against this URL: ../b/next.htm from /a/ becomes
        // /b/next.htm, and pic.png becomes /a/pic.png.
        d._buildpage("http://h.example/a/page.htm");
        String html = d._gethtml();
        // &#65; decodes to A in the title, and &#233; to é in the text.
        assertEquals("My Apage", d.titleText);
        // The optimized text holds lowercase words from the body only. Title, script, style,
        // comment and noscript text are all left out.
        assertEquals("head café more next out share one cell", d._getoptimizedtext().trim());
        assertTrue(html, html.contains("<h1>Head</h1>") && html.contains("<a href=\"http://h.example/b/next.htm\">Next</a>")
                && html.contains("<a href=\"http://o.example/\">Out</a>") && html.contains("<a href=\"http://h.example/a/share?u=http://o.example/\">") && html.contains("<img src=\"http://h.example/a/pic.png\""));
        assertFalse(html.contains("color:red") || html.contains("var x") || html.contains("note") || html.contains(">ns<"));
    }

    @Test
    public void diffEnginePairsTheChangedWords() throws Exception {
        // Each edit is written as =word when the same, ~new/old for a change, +new for left only
        // and -/old for right only. The old text's extra "f" shows as -/f.
        assertEquals("=a ~b/x =c =d =e -/f", diff("a b c d e", "a x c d e f"));
        assertEquals("+new +first, +then =same =words", diff("new first, then same words", "same words"));
        // Words split at the dot, so 12.50 and 13.00 pair as 12./13. and 50/00.
        assertEquals("=price: ~12./13. ~50/00 =eur", diff("price: 12.50 eur", "price: 13.00 eur"));
    }

    /** The edit list of DiffEngine for a new (left) and an old (right) text, as the analysis page builds it. */
    private String diff(String newText, String oldText) throws Exception {
        BA ba = m.activityBA;
        DiffEngine d = new DiffEngine();
        d._initialize(ba);
        List l = new List(), r = new List();
        l.Initialize();
        r.Initialize();
        // Left holds the new text and right the old, so + marks words found only in the new
        // version.
        d.addSegment(d.leftOps, l, newText);
        d.addSegment(d.rightOps, r, oldText);
        assertTrue(d.hasDifferences());
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < d._editops.getSize(); i++) {
            DiffEngine._tcomparerec c = (DiffEngine._tcomparerec) d._editops.Get(i);
            // A right-only edit has no left word, and same or left-only edits have no right word.
            String left = c.nKind == d._kindright ? "" : String.valueOf(l.Get(c.nOriIndexLeft)).trim();
            String right = c.nKind == d._kindsame || c.nKind == d._kindleft ? "" : "/" + String.valueOf(r.Get(c.nOriIndexRight)).trim();
            s.append(" ").append(c.nKind == d._kindsame ? "=" : c.nKind == d._kindchange ? "~" : c.nKind == d._kindleft ? "+" : "-").append(left).append(right);
        }
        return s.toString().trim();
    }
}
