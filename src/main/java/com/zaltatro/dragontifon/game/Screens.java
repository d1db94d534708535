/*
 * Gives each game screen the fixed numeric id that the engine's ScreenInfo asks for. getById maps
 * an id back to a screen and falls back to the main menu.
 */
package com.zaltatro.dragontifon.game;

import com.zaltatro.engine.engine.ScreenInfo;

public enum Screens implements ScreenInfo {
    MAIN_MENU_SCREEN(0),
    GAME_PLAY_SCREEN(1),
    SHOP_SCREEN(2),
    COMIC_SCREEN(3),
    COMIC_SCREEN_START(4),
    LOADING_SCREEN(5),
    SKILL_DEBUG_SCREEN(6),
    LEVEL_CREATOR_SCREEN(7),
    COMIC_SCREEN_END(8);

    final int value;

    private Screens(int value) {
        this.value = value;
    }

    @Override
    public int getScreenId() {
        return value;
    }

    /**
     * Linear scan over all screens; getById(8) gives COMIC_SCREEN_END, and an id with no screen,
     * such as 9 or -1, gives MAIN_MENU_SCREEN.
     */
    public static Screens getById(int id) {
        for (Screens screen : Screens.values()) {
            if (screen.getScreenId() == id) {
                return screen;
            }
        }
        return MAIN_MENU_SCREEN;
    }
}
