/*
 * Runs the main menu headless for the daily gift box and the crystal shop. The box is on stage
 * only once LEVEL_COMPLETED1 is set; tapping it hides it, opens the gift popup, credits the amount
 * stored for today's weekday and marks that day presented. A watched video in the crystal shop
 * credits money and then leads to the shop screen.
 */
package com.zaltatro.dragontifon.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.zaltatro.dragontifon.HeadlessGame;
import com.zaltatro.dragontifon.Preferences;
import com.zaltatro.dragontifon.game.Screens;
import com.zaltatro.dragontifon.gameelements.Advertisement;
import com.zaltatro.dragontifon.popup.RealMoneyShopPopup;
import com.zaltatro.engine.engine.ScreenManager;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.BeforeClass;
import org.junit.Test;

public class MainMenuTest extends HeadlessGame {

    @BeforeClass
    public static void pinTheCalendar() {
        // Fixed for the whole class, so the weekday computed in the test does not depend on the
        // machine's settings.
        Locale.setDefault(Locale.US);
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
    }

    @Test
    public void theDailyGiftBoxOpensTheWeekAndGrantsTodaysGift() {
        setPreference("LEVEL_COMPLETED1", true);
        openMainMenu();
        MainMenuScreen menu = (MainMenuScreen) currentScreen();
        assertTrue(menu.dailyBonusGroup.hasParent());
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        // Read before the tap; Calendar counts Sunday as 1, so on a Monday the key is GIFT_DAY_2.
        int gift = Preferences.getInstance().getInt("GIFT_DAY_" + today);

        tap(MainMenuScreen.GIFT_X, MainMenuScreen.GIFT_Y);
        frames(60);

        // After 60 frames the box must be hidden, the gift popup current and the money equal to
        // today's gift.
        assertFalse(menu.dailyBonusGroup.isVisible());
        assertSame(menu.giftPopup, menu.curPopup);
        assertTrue(menu.giftPopup.isActive());
        assertEquals(gift, Preferences.getInstance().getInt(Advertisement.MONEY_LABEL));
        assertTrue(Preferences.getInstance().getBoolean("IS_PRESENTED_DAY_" + today));
    }

    @Test
    public void noGiftBoxBeforeTheSecondLevelIsWon() {
        openMainMenu();
        // No LEVEL_COMPLETED preference is set here, so the group is not added to the stage.
        assertFalse(((MainMenuScreen) currentScreen()).dailyBonusGroup.hasParent());
    }

    @Test
    public void aWatchedVideoInTheCrystalShopBringsTheGoToShopButton() {
        setPreference("LEVEL_COMPLETED0", true);
        openMainMenu();
        tap(452, 778);
        frames(30);
        // This check is what ties the tapped coordinates to the crystal shop popup.
        assertTrue(RealMoneyShopPopup.getInstance().isActive());

        tap(330, 562);
        frames(90);
        // The balance must be exactly 55 after the 90 frames of the video.
        assertEquals(55, Preferences.getInstance().getInt(Advertisement.MONEY_LABEL));
        tap(80, 715);
        runUntil(Screens.SHOP_SCREEN, 5);
        assertEquals(Screens.SHOP_SCREEN, ScreenManager.get().getCurrentScreenInfo());
    }
}
