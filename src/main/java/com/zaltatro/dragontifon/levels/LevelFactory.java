/*
 * Builds a plain Level for the given screen and level entry; LevelManager calls it for ordinary
 * levels.
 */
package com.zaltatro.dragontifon.levels;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.zaltatro.dragontifon.screen.game.GamePlayScreen;

public class LevelFactory extends Group {

	public static Level createLevel(GamePlayScreen gamePlayScreen, Levels levels) {
		return new Level (gamePlayScreen, levels);
	}

}
