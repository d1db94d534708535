/*
 * Drives the headless game through its screen flow: the first-start comic leading to a level,
 * preloading while the loading screen shows, menu to map to level, removal of a killed enemy, and
 * loot drops. Each test steers by the ScreenManager's current screen info and passes a wait limit
 * as the second argument to runUntil and runWhile.
 */
package com.zaltatro.dragontifon.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zaltatro.dragontifon.HeadlessGame;
import com.zaltatro.dragontifon.Preferences;
import com.zaltatro.dragontifon.game.Enemies.Enemy;
import com.zaltatro.dragontifon.game.Screens;
import com.zaltatro.dragontifon.gameelements.ItemManager;
import com.zaltatro.dragontifon.screen.game.GamePlayScreen;
import com.zaltatro.dragontifon.screen.game.GameState;
import com.zaltatro.dragontifon.screen.shop.SkillShopLogic;
import com.zaltatro.engine.engine.ScreenManager;

import org.junit.Test;

public class GameFlowTest extends HeadlessGame {

    Screens current() {
        // Throws ClassCastException if the current screen info is not one of the game's Screens.
        return (Screens) ScreenManager.get().getCurrentScreenInfo();
    }

    @Test
    public void firstStartShowsTheStartComicThenTheTraining() {
        // Without the COMIC_COMPLETED preference that the next test sets, start goes to the comic
        // and then straight into gameplay.
        runUntil(Screens.COMIC_SCREEN_START, 5);
        assertEquals(Screens.COMIC_SCREEN_START, current());
        runUntil(Screens.GAME_PLAY_SCREEN, 10);
        assertEquals(Screens.GAME_PLAY_SCREEN, current());
    }

    @Test
    public void loadingPreloadsTheScreenItLoadsFor() {
        // Marks the comic as seen, so loading targets the main menu, which is then expected in the
        // cache.
        setPreference("COMIC_COMPLETED", true);
        runWhile(() -> !ScreenManager.get().isScreenInCache(Screens.MAIN_MENU_SCREEN), 5);
        assertTrue(ScreenManager.get().isScreenInCache(Screens.MAIN_MENU_SCREEN));
        // The loading screen still being current shows the menu was cached ahead of the switch,
        // not built by it.
        assertEquals("preloaded while the loading screen still shows", Screens.LOADING_SCREEN, current());
    }

    @Test
    public void playFromTheMenuOpensTheMapAndALaunchedLevelSpawnsEnemies() {
        openMainMenu();
        assertEquals(Screens.MAIN_MENU_SCREEN, current());
        // Kept from before startFirstLevel, so its level select group can be checked after the
        // screen has changed.
        MainMenuScreen menu = (MainMenuScreen) currentScreen();
        startFirstLevel();
        assertTrue(menu.levelSelectGroup.isActive());
        assertEquals(Screens.GAME_PLAY_SCREEN, current());

        GamePlayScreen level = launchLevel();
        assertFalse(level.getEnemyManager().getEnemies().isEmpty());
        // Either state passes, since the level may already have moved from launch to run by the
        // time launchLevel returns.
        assertTrue(level.getGameState() == GameState.LAUNCH || level.getGameState() == GameState.RUN);
    }

    @Test
    public void aKilledEnemyLeavesTheStage() {
        openMainMenu();
        startFirstLevel();
        GamePlayScreen level = launchLevel();
        Enemy enemy = level.getEnemyManager().getEnemies().get(0);
        assertTrue(enemy.hasParent());

        // Hits for exactly the model's health, so a single hit is lethal.
        enemy.hit(enemy.getModel().getHealth(), null, false);
        runWhile(() -> level.getEnemyManager().getEnemies().contains(enemy), 5);
        assertFalse(level.getEnemyManager().getEnemies().contains(enemy));
        // A null stage shows the actor left the scene too, not only the manager's list.
        assertNull(enemy.getStage());
    }

    @Test
    public void lootKeepsDroppingAfterTheLevelAsksForALootType() {
        // Sets the first skill position to 2, which the assertion message below counts as one
        // bought skill.
        Preferences.getInstance().setInt(SkillShopLogic.getSkillStringByPosition(0, 0), 2);
        openMainMenu();
        startFirstLevel();
        ItemManager items = launchLevel().getItemManager();
        // Fifty loot type requests come first, so the drops below are checked after the level has
        // asked many times.
        for (int i = 0; i < 50; i++) {
            items.getRandomAvailableItemType();
        }

        int before = items.items.size();
        for (int i = 0; i < 10; i++) {
            items.createRandomEnemyLoot(240, 400);
        }
        // Ten rolls at one point must add exactly ten items, one per roll.
        assertEquals("one skill bought: every roll drops", before + 10, items.items.size());
    }
}
