/*
 * Pause-layer states; SHOW_PAUSE_MENU blocks attacks and skill buttons.
 */
package com.zaltatro.dragontifon.screen.game;

public enum GamePauseState {
    NONE,
    SHOW_PAUSE_MENU,
    CLOSING_PAUSE_MENU,
    SHOW_OPTIONS_MENU,
    CHEATS_WINDOW,
    SKILL_CHEATS,
    SHOW_ADS_MENU,
    CLOSING_ADS_MENU;
}
