/*
 * Fills the bookmark list with two items and starts the main screen. It then prints the title,
 * each row's non-empty text labels in order, and the texts of the three toolbar buttons. Nothing
 * is asserted, so the output is meant to be read by eye.
 */
package com.ixroza.wsw;

import android.view.ViewGroup;
import android.widget.TextView;
import org.junit.Test;

/** The README's start command: runs the program under Robolectric and prints what the main screen shows. */
public class ShowMain extends AppTestBase {
    @Test
    public void show() throws Exception {
        String[][] list = {{"1", "Example page", "https://example.org/"}, {"2", "News feed", "https://example.org/feed.xml"}};
        for (String[] b : list) {
            WatchListManager._rfavitem it = AppSettings.bookmarkItems._createitem(b[0]);
            it.sName = b[1];
            it.sUrl = b[2];
        }
        main m = start(main.class);
        System.out.println("title: " + m._labeltitle.getText());
        // Rows are printed from 1. Labels with empty text are skipped, so unused slots leave no
        // gaps in the line.
        for (int r = 0; r < m._listview1._getsize(); r++) {
            ViewGroup row = m._listview1._getpanel(r).getObject();
            StringBuilder s = new StringBuilder("row " + (r + 1) + ":");
            for (int i = 0; i < row.getChildCount(); i++)
                if (row.getChildAt(i) instanceof TextView && ((TextView) row.getChildAt(i)).getText().length() > 0)
                    s.append("  ").append(((TextView) row.getChildAt(i)).getText());
            System.out.println(s);
        }
        System.out.println("buttons: " + m._btnmenuleft.getText() + " | " + m._btncheck.getText() + " | " + m._btnmenuright.getText());
    }
}
