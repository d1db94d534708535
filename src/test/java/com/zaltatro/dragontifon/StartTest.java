/*
 * Checks how the game starts. Before the first frame no screen is current, and after one frame the
 * loading screen is. A disposed game followed by a new one in the same process gets a fresh
 * ScreenManager that again opens on the loading screen.
 */
package com.zaltatro.dragontifon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import com.zaltatro.dragontifon.game.Screens;
import com.zaltatro.engine.engine.ScreenManager;

import org.junit.Test;

public class StartTest extends HeadlessGame {

    @Test
    public void firstFrameShowsTheLoadingScreen() {
        // create alone sets no screen. The first render does.
        assertNull(ScreenManager.get().getCurrentScreenInfo());
        frames(1);
        assertEquals(Screens.LOADING_SCREEN, ScreenManager.get().getCurrentScreenInfo());
    }

    @Test
    public void aClosedGameStartsAgainInTheSameProcess() {
        frames(1);
        ScreenManager closed = ScreenManager.get();
        game.dispose();

        game = new DragonTifon();
        game.create();
        frames(1);
        // After dispose, ScreenManager.get must hand out a new manager and not the closed one.
        assertNotSame(closed, ScreenManager.get());
        assertEquals(Screens.LOADING_SCREEN, ScreenManager.get().getCurrentScreenInfo());
    }
}
