/*
 * Game lifecycle phases; skill buttons and pad input work only in RUN.
 */
package com.zaltatro.dragontifon.screen.game;

public enum GameState
{
	NONE,
	CREATE_GAME,
	PRE_LAUNCH,
	LAUNCH,
	RUN,
	PAUSE,
	COMPLETED,
	GAME_OVER,
    START_QUESTS,
	GAME_OVER_ANIMATION;
}
