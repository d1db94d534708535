/*
 * Builds the Android launcher under Robolectric, with the graphics shadow that reports GL ES 2.0
 * support. It then fires two events through the game's analytic managers. The test checks that
 * exactly these two lines reach the FirebaseAnalytics log tag, in the order they were sent.
 */
package com.dralebex.dragontifon.android;

import static org.junit.Assert.assertEquals;

import com.zaltatro.dragontifon.analytic.MainMenuAnalyticManager;
import com.zaltatro.dragontifon.analytic.PoolAnalyticManagers;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class)
public class AndroidLauncherTest {

    @Test
    public void theGamesAnalyticsReachFirebaseThroughTheLauncher() {
        // setup drives the activity through create, start and resume, so onCreate has registered
        // the analytic and started the game.
        Robolectric.buildActivity(AndroidLauncher.class).setup();

        PoolAnalyticManagers.getMainMenuAnalyticManager().click(MainMenuAnalyticManager.ClickLabels.PLAY);
        PoolAnalyticManagers.getComicsAnalyticManager().startOnLaunch();

        List<ShadowLog.LogItem> events = ShadowLog.getLogsForTag("FirebaseAnalytics");
        // Two calls make two entries, and startup itself logs nothing under this tag.
        assertEquals(2, events.size());
        assertEquals("select_content content_type=click play 0 item_id=main menu v3", events.get(0).msg);
        assertEquals("select_content content_type=start   0 item_id=comics after launch game v3", events.get(1).msg);
    }
}
