/*
 * Checks shop widgets that follow state changed elsewhere: the skill page pointer follows
 * SkillShopLogic.currentSkillPage, the crystal shop's arrows follow its scroll position, and
 * leaving a screen removes the listeners it put on the RealMoneyShopPopup singleton. Private
 * widgets are looked up by name with field, which declares ReflectiveOperationException.
 */
package com.zaltatro.dragontifon.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.utils.Array;
import com.zaltatro.dragontifon.HeadlessGame;
import com.zaltatro.dragontifon.Preferences;
import com.zaltatro.dragontifon.game.Screens;
import com.zaltatro.dragontifon.popup.RealMoneyShopPopup;
import com.zaltatro.dragontifon.screen.shop.SkillScrollGroup;
import com.zaltatro.dragontifon.screen.shop.SkillShopLogic;
import com.zaltatro.engine.engine.ScreenManager;

import org.junit.Test;

public class ShopTest extends HeadlessGame {

    @Test
    public void aSkillPageChosenElsewhereMovesThePagePointer() throws ReflectiveOperationException {
        setPreference("LEVEL_COMPLETED0", true);
        // Stores 2 at the first skill position before the shop opens.
        Preferences.getInstance().setInt(SkillShopLogic.getSkillStringByPosition(0, 0), 2);
        openMainMenu();
        tap(255, 45);
        runUntil(Screens.SHOP_SCREEN, 5);
        // Gives the shop time to build before the group is searched for.
        frames(60);
        SkillScrollGroup pages = find(SkillScrollGroup.class);

        // The static is changed directly, not by a tap, so the group must pick up the new page on
        // its own within the next frames.
        SkillShopLogic.currentSkillPage = SkillShopLogic.SkillPages.WATER_SKILLS;
        frames(30);
        assertTrue(((Actor) field(pages, "POINTER_WATER")).isVisible());
        assertFalse(((Actor) field(pages, "POINTER_FIRE")).isVisible());
    }

    @Test
    public void theCrystalShopArrowsFollowItsPage() throws ReflectiveOperationException {
        setPreference("LEVEL_COMPLETED0", true);
        openMainMenu();
        tap(452, 778);
        frames(30);
        Object shop = field(RealMoneyShopPopup.getInstance(), "shopGroup");
        ScrollPane list = field(field(shop, "itemScrollGroup"), "itemScrollPane");

        // updateVisualScroll snaps the shown scroll to the target at once, so the arrows see the
        // final position without waiting for the smoothing.
        list.setScrollPercentY(1);
        list.updateVisualScroll();
        frames(2);
        // In a ScrollPane, a Y percent of 1 is the bottom, so the last page must show the up
        // arrow.
        assertTrue("up on the last page", ((Actor) field(shop, "ARROWS_UP")).isVisible());
        list.setScrollPercentY(0);
        list.updateVisualScroll();
        frames(2);
        assertTrue("down on the first page", ((Actor) field(shop, "ARROWS_DOWN")).isVisible());
    }

    @Test
    public void leftScreensTakeTheirListenersOffTheCrystalShop() throws ReflectiveOperationException {
        openMainMenu();
        // The live Array is kept, so its size can be read again after the screens have changed.
        Array<?> listeners = field(RealMoneyShopPopup.getInstance(), "listeners");
        int onTheMenu = listeners.size;
        startFirstLevel();

        // Sets the loading screen's target before switching to it, so loading ends on a newly
        // built main menu.
        LoadingScreens.setCurrentScreen(Screens.MAIN_MENU_SCREEN);
        ScreenManager.get().setScreen(Screens.LOADING_SCREEN);
        runUntil(Screens.MAIN_MENU_SCREEN, 5);
        // The count must match the menu's earlier count, so the game screen left nothing
        // registered on the popup.
        assertEquals(onTheMenu, listeners.size);
    }
}
