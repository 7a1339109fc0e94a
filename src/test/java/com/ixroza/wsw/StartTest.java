/*
 * Checks that the main activity starts, becomes main.mostCurrent, and wires its right-hand popup
 * menu to the four screens it opens. It also checks that starting a new process resets
 * process-wide values of other modules. tapPopup clicks a child of the popup's panel directly, so
 * the menu must already be showing.
 */
package com.ixroza.wsw;

import static org.junit.Assert.*;

import android.content.Intent;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

public class StartTest extends AppTestBase {
    /** Taps entry i of the popup menu that is showing. */
    static void tapPopup(main m, int i) {
        m._popupmenu._panelpopup.getObject().getChildAt(i).performClick();
        idle();
    }

    @Test
    public void mainStartsAndJoinsToolbarAndMenuToTheScreens() {
        main m = start(main.class);
        assertSame(m, main.mostCurrent);
        assertNotNull(m._listview1);
        assertEquals("Lists", m._btnmenuleft.getText());
        assertEquals("Check", m._btncheck.getText());
        // The first-task panel is visible exactly when the bookmark list is empty.
        assertEquals(AppSettings.bookmarkItems._items.getSize() == 0, m._panelfirsttask.getVisible());
        Class<?>[] screens = {AddUrlActivity.class, BackupActivity.class, ScreenPart08.class, Module33.class};
        for (int i = 0; i < screens.length; i++) {
            // The menu is opened again on each round, and entry i must start the activity named in
            // screens[i].
            m._btnmenuright.getObject().performClick();
            idle();
            assertEquals(4, m._popupmenu._panelpopup.getObject().getChildCount());
            tapPopup(m, i);
            Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
        }
    }

    // A new process runs every module's process globals, those of the input dialog and the help screen included.
    @Test
    public void newProcessRunsTheProcessGlobalsOfEveryModule() {
        // These values are set before startProcess and must come back empty, which shows that
        // those modules' process globals ran again.
        ActivityOpener.savedText = "typed in the last process";
        HelpLauncher._topic = "topic of the last process";
        startProcess();
        assertEquals("", ActivityOpener.savedText);
        assertEquals("", HelpLauncher._topic);
    }
}
