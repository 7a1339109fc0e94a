/*
 * Drives the bookmark properties screen under Robolectric. Each test saves a bookmark, refreshes
 * the main list and long-clicks its row to open the properties activity. No real activity host
 * runs here, so open() and back() stand in for it: open() pauses the screen underneath before the
 * next one starts, and back() pauses the finished screen and resumes the one under it after a
 * button closes it. Results such as the save on back only show after that sequence. Rows are found
 * by their stored value, list dialogs are answered with choose(), and reloaded() reads the item's
 * file to check what was written.
 */
package com.ixroza.wsw;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Instrumentation;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

/** The bookmark properties screen and the screens it opens. */
public class PropertiesTest extends AppTestBase {
    /**
     * Set by openProperties. The screens change this same object, so assertions can read its
     * fields directly.
     */
    private WatchListManager._rfavitem item;
    /**
     * A bare Instrumentation used only to deliver pause and resume calls.
     */
    private final Instrumentation host = new Instrumentation();

    /** Adds an item to the open list and opens its properties as main does: a long click on its row. */
    private AlarmScheduler openProperties(int pageType) throws Exception {
        main m = start(main.class);
        item = AppSettings.bookmarkItems._createitem("t1");
        item.sName = "Test page";
        item.sUrl = "https://example.com/";
        item.nPageType = pageType;
        // The item is saved and the list refreshed before the click, so it sits in row 0 of the
        // main list view.
        AppSettings.bookmarkItems._saveall();
        main._refreshlist();
        // The long click queues the properties activity, which open() then takes as the next
        // started screen.
        m._listview1._getpanel(0).getObject().performLongClick();
        return open(m, AlarmScheduler.class);
    }

    /** The host pauses the screen under a newly started one. */
    private <T extends Activity> T open(Activity under, Class<T> cls) {
        // Pauses first and then starts, so the screen below is paused before the new one runs.
        host.callActivityOnPause(under);
        return startNext(cls);
    }

    /** The back (or OK) button closes the screen; the host pauses it and resumes the screen under it. */
    private void back(Activity top, View button, Activity under) {
        // The click must finish the screen, which the assertion checks. The host then pauses it
        // and resumes the screen below, if any; null is passed for the last screen. idle() runs
        // the queued work so effects such as the save are done before the next assertion.
        button.performClick();
        assertTrue(top.isFinishing());
        host.callActivityOnPause(top);
        if (under != null) host.callActivityOnResume(under);
        idle();
    }


    /**
     * Returns the joined text of the row whose stored value equals value, or null when no row has
     * it; tests use null to show that a row is absent.
     */
    private static String rowText(customlistview lv, int value) throws Exception {
        for (int i = 0; i < lv._getsize(); i++)
            if (((Number) lv._getvalue(i)).intValue() == value) return text(lv._getpanel(i).getObject());
        return null;
    }

    /**
     * Walks the view tree depth-first and joins every TextView's text, each followed by a bar, so
     * callers can test with contains.
     */
    private static String text(View v) {
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(text(((ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }

    /** The item as its file on disk holds it (the list index has a hidden file name). */
    private WatchListManager._rfavitem reloaded() throws Exception {
        // A fresh, initialised item is filled from the file by id, so it reflects only what was
        // written, not the in-memory item.
        WatchListManager._rfavitem saved = new WatchListManager._rfavitem();
        saved.Initialize();
        AppSettings.bookmarkItems._loaditemfile(saved, item.sID, false);
        return saved;
    }

    /**
     * Clicks the given row of the latest alert dialog's list, then idles so the choice is applied.
     */
    private static void choose(int row) {
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, row, row);
        idle();
    }

    @Test
    public void propertiesRowsChangeTheItemAndAreSavedOnBack() throws Exception {
        AlarmScheduler a = openProperties(AppSettings.ContentHTML);
        customlistview lv = a._listview1;
        assertTrue(rowText(lv, AlarmScheduler._itemidname).contains("Test page"));
        assertTrue(rowText(lv, AlarmScheduler._itemidurl).contains("https://example.com/"));
        assertNull(rowText(lv, AlarmScheduler._itemidauthnote));
        click(lv, AlarmScheduler._itemidflagged);
        assertTrue(item.bFlagged);
        click(lv, AlarmScheduler._itemidbrowsercheck);
        // Row 1 of the choice dialog turns browser checking on.
        choose(1);
        assertTrue(item.bCheckTechnologyBrowser);
        click(lv, AlarmScheduler._itemidauthnote);
        LoginBrowserActivity login = open(a, LoginBrowserActivity.class);
        assertEquals(item.sUrl, Shadows.shadowOf(login._webview1.getObject()).getLastLoadedUrl());
        back(login, login._btnback.getObject(), a);
        click(lv, AlarmScheduler._itemidcheckfreq);
        // Row 3 of the frequency dialog gives _freqopt3.
        choose(3);
        assertEquals(AppSettings._freqopt3, item.nCheckFrequency);
        back(a, a._btnback.getObject(), null);
        WatchListManager._rfavitem saved = reloaded();
        assertTrue(saved.bFlagged && saved.bCheckTechnologyBrowser);
        assertEquals(AppSettings._freqopt3, saved.nCheckFrequency);
        // The save also fills in the edit date.
        assertTrue(saved.sEditDate.length() > 0);
    }

    @Test
    public void nameAndUrlAreEditedInTheInputDialog() throws Exception {
        AlarmScheduler a = openProperties(AppSettings.ContentHTML);
        click(a._listview1, AlarmScheduler._itemidname);
        ActivityOpener in = open(a, ActivityOpener.class);
        assertEquals("Test page", in._edittext1.getText());
        // Surrounding spaces are trimmed when the input is accepted.
        in._edittext1.setText(" New name ");
        back(in, in._btnback.getObject(), a);
        assertEquals("New name", item.sName);
        assertTrue(rowText(a._listview1, AlarmScheduler._itemidname).contains("New name"));
        // a URL must start with http:// or https:// and hold a dot: otherwise a message and no change
        for (String url : new String[] {"ftp://example.org", "https://localhost", "http://example.org/x"}) {
            // Cleared each round so that a dialog left over from an earlier URL can't satisfy this
            // round's check.
            ShadowAlertDialog.reset();
            click(a._listview1, AlarmScheduler._itemidurl);
            in = open(a, ActivityOpener.class);
            in._edittext1.setText(url);
            back(in, in._btnback.getObject(), a);
            boolean valid = url.endsWith("/x");
            assertEquals(valid ? url : "https://example.com/", item.sUrl);
            assertEquals(!valid, ShadowAlertDialog.getLatestAlertDialog() != null);
        }
        assertTrue(rowText(a._listview1, AlarmScheduler._itemidurl).contains("http://example.org/x"));
    }

    /**
     * Writes the item's _new page into the data directory; the filter screen needs this page
     * before it will open.
     */
    private void writeCheckedPage() throws Exception {
        Files.write(Paths.get(AppSettings._getdatadir(AlarmScheduler.processBA), item.sID + "_new.htm"),
                "<p>Price 10 EUR today</p>".getBytes("UTF-8"));
    }

    private static String shownHtml(anywheresoftware.b4a.objects.WebViewWrapper w) {
        // Reads the HTML last passed to loadDataWithBaseURL on the wrapped view.
        return Shadows.shadowOf(w.getObject()).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void ignoreFilterIsTestedOnThePageAndAdded() throws Exception {
        AlarmScheduler a = openProperties(AppSettings.ContentHTML);
        // before the first check there is no page to test filters on: a message, no filter screen
        click(a._listview1, AlarmScheduler._itemidfilter);
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        writeCheckedPage();
        click(a._listview1, AlarmScheduler._itemidfilter);
        CookieJar list = open(a, CookieJar.class);
        // With no filters yet, the empty-state panel is shown; it hides once a filter exists.
        assertTrue(list._panelmain.getVisible());
        list._btnaddfirstfilter.getObject().performClick();
        FilterEditActivity edit = open(list, FilterEditActivity.class);
        // The page is shown lower-cased, so filters are matched against lower-case text.
        assertTrue(shownHtml(edit._webviewsource).contains("price 10 eur today"));
        edit._dffilter.setText("Yen");
        // A filter that matches nothing brings up a message dialog.
        edit._btntest.getObject().performClick();
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        edit._dffilter.setText("Price*EUR");
        edit._btntest.getObject().performClick();
        // A wildcard match is marked with the mystart anchor followed by the highlight start,
        // placed before the matched text.
        assertTrue(shownHtml(edit._webviewsource).contains("<a name=\"mystart\"></a>" + FilterEditActivity._highlightstart() + "price 10 eur"));
        back(edit, edit._btnok.getObject(), list);
        assertEquals(1, list._listviewfilter._getsize());
        // The new filter is stored lower-cased.
        assertTrue(rowText(list._listviewfilter, 0).contains("price*eur"));
        assertFalse(list._panelmain.getVisible());
        back(list, list._btnback.getObject(), a);
        back(a, a._btnback.getObject(), null);
        assertTrue(reloaded().sIgnoreFilter.contains("price*eur"));
    }

    @Test
    public void filterIsChangedInPlaceAndDeletedOnlyAfterOk() throws Exception {
        AlarmScheduler a = openProperties(AppSettings.ContentHTML);
        // Two filters are set directly as lines of name=text before the list is opened.
        item.sIgnoreFilter = "f0=old one\nf1=second";
        writeCheckedPage();
        click(a._listview1, AlarmScheduler._itemidfilter);
        CookieJar list = open(a, CookieJar.class);
        click(list._listviewfilter, 0);
        FilterEditActivity edit = open(list, FilterEditActivity.class);
        assertEquals("old one", edit._dffilter.getText());
        edit._dffilter.setText("New One");
        back(edit, edit._btnok.getObject(), list);
        assertEquals(2, list._listviewfilter._getsize());
        assertTrue(rowText(list._listviewfilter, 0).contains("new one"));
        // Each round long-clicks the second filter and presses one button. The neutral press must
        // leave it in place and the positive press deletes it, as the final size of one shows.
        for (int button : new int[] {AlertDialog.BUTTON_NEUTRAL, AlertDialog.BUTTON_POSITIVE}) {
            list._listviewfilter._getpanel(1).getObject().performLongClick();
            idle();
            ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
            idle();
        }
        assertEquals(1, list._listviewfilter._getsize());
        assertFalse(item.sIgnoreFilter.contains("second"));
        assertTrue(item.sIgnoreFilter.contains("new one"));
    }

    @Test
    public void highlightKeywordIsAddedAndEnablesUpdateOnKeywords() throws Exception {
        AlarmScheduler a = openProperties(AppSettings.ContentHTML);
        click(a._listview1, AlarmScheduler._itemidupdatekeywords);
        assertFalse(item.bUpdateOnKeywords); // no keywords yet: the row is off
        click(a._listview1, AlarmScheduler._itemidhighlight);
        KeywordsActivity kw = open(a, KeywordsActivity.class);
        assertTrue(kw._panelmain.getVisible());
        kw._btnaddfirstkeyword.getObject().performClick();
        ActivityOpener in = open(kw, ActivityOpener.class);
        // The trailing space is trimmed before the keyword is stored.
        in._edittext1.setText("sale ");
        back(in, in._btnback.getObject(), kw);
        assertEquals(1, kw._listview1._getsize());
        assertTrue(rowText(kw._listview1, 0).contains("sale"));
        assertFalse(kw._panelmain.getVisible());
        back(kw, kw._btnback.getObject(), a);
        // Now that a keyword exists, the same click turns the option on.
        click(a._listview1, AlarmScheduler._itemidupdatekeywords);
        assertTrue(item.bUpdateOnKeywords);
        back(a, a._btnback.getObject(), null);
        WatchListManager._rfavitem saved = reloaded();
        assertTrue(saved.sHighlightKeywords.contains("sale") && saved.bUpdateOnKeywords);
    }

    @Test
    public void feedOptionsAndAdvancedSettingsChangeTheItem() throws Exception {
        AlarmScheduler a = openProperties(AppSettings.ContentRSS);
        assertNull(rowText(a._listview1, AlarmScheduler._itemidfilter)); // a feed has no ignore filters
        click(a._listview1, AlarmScheduler._itemideffoptions);
        AuthHelper feed = open(a, AuthHelper.class);
        // Row 2 of the seven feed options selects compareTitle.
        click(feed._listview1, 2);
        assertEquals(ScreenPart69.compareTitle, item.rss_compare_item);
        assertEquals(7, feed._listview1._getsize());
        back(feed, feed._btnback.getObject(), a);
        // The row carrying the _itemiddelete value opens the advanced settings screen.
        click(a._listview1, AlarmScheduler._itemiddelete);
        MenuPage adv = open(a, MenuPage.class);
        click(adv._listview1, MenuPage._itemiddisabled);
        assertTrue(item.bDisabled);
        back(adv, adv._btnback.getObject(), a);
        back(a, a._btnback.getObject(), null);
        WatchListManager._rfavitem saved = reloaded();
        assertTrue(saved.bDisabled);
        assertEquals(ScreenPart69.compareTitle, saved.rss_compare_item);
    }

    @Test
    public void helpShowsTheScreensPageAndTheContents() throws Exception {
        AlarmScheduler a = openProperties(AppSettings.ContentHTML);
        a._btnhelp.getObject().performClick();
        HelpLauncher help = open(a, HelpLauncher.class);
        android.webkit.WebView web = help._webview1.getObject();
        // Help opens on this screen's own page, and the Contents button switches to the index.
        assertEquals("file:///android_asset/properties.htm", Shadows.shadowOf(web).getLastLoadedUrl());
        assertEquals("Contents", help._btncontent.getText());
        help._btncontent.getObject().performClick();
        assertEquals("file:///android_asset/index.htm", Shadows.shadowOf(web).getLastLoadedUrl());
        String index = asset("index.htm");
        // Each named topic must be linked from the index and exist as a whole page ending with a
        // closing body tag.
        for (String topic : new String[] {AppSettings._helptopic, AppSettings._helppagename, AppSettings._helptopicbackup, AppSettings._helppage})
            assertTrue(topic, index.contains("href=\"" + topic + ".htm\"") && asset(topic + ".htm").contains("</body>"));
    }

    private static String asset(String name) throws Exception {
        // Reads the file from the app's assets; try-with-resources closes the stream.
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(name)) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }
}
