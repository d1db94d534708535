/*
 * Tests ScreenManager with its own factory, so every screen it builds is a CountingScreen recorded
 * in created, in build order. The first test follows the history: switching hides, disposes and
 * uncaches the left screen, setting the current screen again builds nothing, a screen set without
 * history is skipped on back, and back rebuilds the earlier screen. The second test checks that a
 * popup widget takes touches inside its bounds before the screen.
 */
package com.zaltatro.engine.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.zaltatro.dragontifon.HeadlessGame;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class ScreenManagerTest extends HeadlessGame {

    /**
     * Ids use their ordinal as screen id: A is 0, B is 1 and C is 2.
     */
    enum Ids implements ScreenInfo {
        A, B, C;

        @Override
        public int getScreenId() {
            return ordinal();
        }
    }

    /** A screen with one full-screen actor that counts the touches reaching it. */
    static class CountingScreen extends StageScreen {
        /**
         * Incremented by the full-screen actor on each touch down that reaches it.
         */
        int touches;
        /**
         * Set by hide, and by dispose below, so a test can see what the manager did to a screen it
         * left.
         */
        boolean hidden;
        boolean disposed;

        CountingScreen(ScreenInfo id) {
            super(id);
            // The actor covers 480 by 800 from the origin, so any tap in that area that the popup
            // does not take lands here.
            add(touchCounter(0, 0, 480, 800, () -> touches++));
        }

        @Override
        protected void init() {
        }

        @Override
        protected void process(float delta) {
        }

        @Override
        public void markResourcesAsUsed(ResourcesCollector rc) {
        }

        @Override
        public void show() {
        }

        @Override
        public void hide() {
            hidden = true;
        }

        @Override
        public void dispose() {
            disposed = true;
            // Calls super so the stage is still disposed.
            super.dispose();
        }
    }

    static Actor touchCounter(float x, float y, float width, float height, Runnable onTouch) {
        Actor actor = new Actor();
        actor.setBounds(x, y, width, height);
        actor.setTouchable(Touchable.enabled);
        actor.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                onTouch.run();
                // Returning true marks the touch down as handled, and the listener then receives
                // the rest of that touch.
                return true;
            }
        });
        return actor;
    }

    /**
     * Each screen the factory builds, in build order; index 0 is the first A.
     */
    final List<CountingScreen> created = new ArrayList<CountingScreen>();

    ScreenManager newManager() {
        return new ScreenManager(new IScreenFactory() {
            @Override
            public Screen initScreen(ScreenInfo screenId) {
                CountingScreen screen = new CountingScreen(screenId);
                created.add(screen);
                return screen;
            }
        });
    }

    @Test
    public void setScreenKeepsHistoryAndGoingBackRebuildsThePreviousScreen() {
        ScreenManager manager = newManager();
        manager.setScreen(Ids.A);
        manager.setScreen(Ids.B);
        CountingScreen first = created.get(0);
        assertTrue("the left screen is hidden", first.hidden);
        assertTrue("the left screen is disposed", first.disposed);
        // Switching to B disposes A and drops it from the cache.
        assertFalse(manager.isScreenInCache(Ids.A));

        manager.setScreen(Ids.B);
        // Only A and B have been built, because setting B again while it is current builds
        // nothing.
        assertEquals("the current screen again changes nothing", 2, created.size());

        // false keeps C out of history, so the history still holds a single entry, A.
        manager.setScreen(Ids.C, false);
        assertEquals(Ids.C, manager.getCurrentScreenInfo());
        assertEquals(1, manager.getPreviousScreenIDs().size());

        manager.gotoPrevScreen();
        assertEquals("C was not put in history, so back goes to A", Ids.A, manager.getCurrentScreenInfo());
        // Four builds in all: A, B, C and the rebuilt A, with the history now empty.
        assertEquals(4, created.size());
        assertTrue(manager.getPreviousScreenIDs().isEmpty());
    }

    @Test
    public void popupTakesTouchesFirstAndTheRestReachTheScreen() {
        ScreenManager manager = newManager();
        manager.setScreen(Ids.A);
        int[] popupTouches = {0};
        // The popup actor covers 100 to 200 on both axes.
        manager.setWidget(touchCounter(100, 100, 100, 100, () -> popupTouches[0]++));
        // Gives the popup the screen's 480 by 800 size, so its coordinates line up with the
        // screen's.
        manager.getCurrentPopup().resize(480, 800);
        CountingScreen screen = created.get(0);

        // (150, 150) lies inside the popup's square, so the popup counts it and the screen does
        // not.
        tap(150, 150);
        assertEquals(1, popupTouches[0]);
        assertEquals(0, screen.touches);

        // (300, 500) is outside the popup, so the touch passes on to the screen's actor.
        tap(300, 500);
        assertEquals(1, popupTouches[0]);
        assertEquals(1, screen.touches);
    }
}
