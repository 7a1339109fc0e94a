package com.ixroza.wsw;

import static org.junit.Assert.*;

import org.junit.Test;

public class StartTest extends AppTestBase {
    @Test
    public void mainStartsAndShowsTheWatchList() {
        main m = start(main.class);
        assertSame(m, main.mostCurrent);
        assertNotNull(m._listview1);
    }
}
