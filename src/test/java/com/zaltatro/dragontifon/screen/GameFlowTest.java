package com.zaltatro.dragontifon.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zaltatro.dragontifon.HeadlessGame;
import com.zaltatro.dragontifon.game.Screens;
import com.zaltatro.dragontifon.screen.game.GamePlayScreen;
import com.zaltatro.dragontifon.screen.game.GameState;
import com.zaltatro.engine.engine.ScreenManager;

import org.junit.Test;

public class GameFlowTest extends HeadlessGame {

    Screens current() {
        return (Screens) ScreenManager.get().getCurrentScreenInfo();
    }

    @Test
    public void firstStartShowsTheStartComicThenTheTraining() {
        runUntil(Screens.COMIC_SCREEN_START, 5);
        assertEquals(Screens.COMIC_SCREEN_START, current());
        runUntil(Screens.GAME_PLAY_SCREEN, 10);
        assertEquals(Screens.GAME_PLAY_SCREEN, current());
    }

    @Test
    public void playFromTheMenuOpensTheMapAndALaunchedLevelSpawnsEnemies() {
        setPreference("COMIC_COMPLETED", true);
        setPreference("TRAINING_COMPLETED", true);
        runUntil(Screens.MAIN_MENU_SCREEN, 5);
        assertEquals(Screens.MAIN_MENU_SCREEN, current());
        MainMenuScreen menu = (MainMenuScreen) currentScreen();

        tap(menu.startButton);
        assertTrue(menu.levelSelectGroup.isActive());
        frames(60);
        tap(385, 55);
        runUntil(Screens.GAME_PLAY_SCREEN, 5);
        assertEquals(Screens.GAME_PLAY_SCREEN, current());

        GamePlayScreen level = GamePlayScreen.instance;
        frames(120);
        tap(240, 400);
        frames(60);
        tap(level.getHud().getLaunchButton());
        assertEquals(GameState.LAUNCH, level.getGameState());
        for (float time = 0; time < 30 && level.getEnemyManager().getEnemies().isEmpty(); time += delta) {
            frames(1);
        }
        assertFalse(level.getEnemyManager().getEnemies().isEmpty());
    }
}
