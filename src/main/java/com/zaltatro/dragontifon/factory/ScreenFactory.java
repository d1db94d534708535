/*
 * Builds the screen object for a requested ScreenInfo, which must be a Screens constant because
 * the switch casts it to that type. Each call constructs a new screen, and nothing is cached here.
 */
package com.zaltatro.dragontifon.factory;

import com.zaltatro.dragontifon.game.Screens;
import com.zaltatro.dragontifon.screen.ComicScreen;
import com.zaltatro.dragontifon.screen.LoadingScreens;
import com.zaltatro.dragontifon.screen.MainMenuScreen;
import com.zaltatro.dragontifon.screen.ShopScreen;
import com.zaltatro.dragontifon.screen.debug.LevelCreator;
import com.zaltatro.dragontifon.screen.debug.SkillDebugScreen;
import com.zaltatro.dragontifon.screen.game.GamePlayScreen;
import com.zaltatro.engine.engine.EngineConfigurator;
import com.zaltatro.engine.engine.IScreenFactory;
import com.zaltatro.engine.engine.Screen;
import com.zaltatro.engine.engine.ScreenInfo;
import com.zaltatro.engine.engine.StageScreen;

public final class ScreenFactory
        extends IScreenFactory {

    @Override
    public Screen initScreen(ScreenInfo screen) {
        StageScreen createdScreen = null;

        // The skill debug screen is built only when debug mode is on. Otherwise SKILL_DEBUG_SCREEN
        // reaches the switch, matches no case, and the method returns null.
        if (EngineConfigurator.isDebug()) {
            if (screen == Screens.SKILL_DEBUG_SCREEN) {
                return new SkillDebugScreen(screen);
            }
        }

        // A ScreenInfo that is not a Screens throws ClassCastException here, and a null screen
        // throws NullPointerException in the enum switch. Any Screens value without a case leaves
        // createdScreen null.
        switch ((Screens) screen) {
            case LOADING_SCREEN:
                createdScreen = new LoadingScreens(screen);
                break;
            case MAIN_MENU_SCREEN:
                createdScreen = new MainMenuScreen(screen);
                break;
            case GAME_PLAY_SCREEN:
                createdScreen = new GamePlayScreen(screen);
                break;
            case SHOP_SCREEN:
                createdScreen = new ShopScreen(screen);
                break;
            // The three comic variants share one class and differ only in the two boolean
            // arguments: the plain variant passes false, false; the start variant sets the first
            // to true; the end variant sets the second to true.
            case COMIC_SCREEN:
                createdScreen = new ComicScreen(screen, false, false);
                break;
            case COMIC_SCREEN_START:
                createdScreen = new ComicScreen(screen, true, false);
                break;
            case COMIC_SCREEN_END:
                createdScreen = new ComicScreen(screen, false, true);
                break;
            case LEVEL_CREATOR_SCREEN:
                createdScreen = new LevelCreator(screen);
                break;
        }

        return createdScreen;
    }
}
