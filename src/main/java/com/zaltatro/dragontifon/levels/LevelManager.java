/*
 * Picks, once in its constructor, which Level subclass plays the level chosen in LevelSelectGroup,
 * based on saved preference flags, and starts level analytics except in the daily-bonus case.
 */
package com.zaltatro.dragontifon.levels;

import com.zaltatro.dragontifon.Preferences;
import com.zaltatro.dragontifon.analytic.PoolAnalyticManagers;
import com.zaltatro.dragontifon.gameelements.LevelSelectGroup;
import com.zaltatro.dragontifon.screen.game.GamePlayScreen;

public class LevelManager {

	GamePlayScreen gamePlayScreen;
	Level level;

	public LevelManager(GamePlayScreen gamePlayScreen) {

		this.gamePlayScreen = gamePlayScreen;

		int levelId = LevelSelectGroup.getCurrentLevel().getId();

		// Order matters: the daily-bonus level wins over everything, id 1 gets the skill tutorial,
		// an ordinary Level needs TRAINING_COMPLETED and an id other than 16, and every other
		// case, including id 16, becomes TrainingLevel.
		if(Preferences.getInstance().getBoolean("IS_DAILY_BONUS_AVAILABLE")
				&& levelId == Preferences.getInstance().getInt("DAILY_BONUS_LEVEL_ID")) {
			level = new DailyBonusLevel(this.gamePlayScreen, levelId);
		}
		else if(levelId == 1) {
			level = new Level_SkillTutorial(gamePlayScreen,
					LevelSelectGroup.getCurrentLevel());

			PoolAnalyticManagers.getLevelAnalyticManager().start(level.getLevel());
		}
		else if(Preferences.getInstance().getBoolean("TRAINING_COMPLETED") && levelId != 16) {
			level = LevelFactory.createLevel(gamePlayScreen,
					LevelSelectGroup.getCurrentLevel());


			PoolAnalyticManagers.getLevelAnalyticManager().start(level.getLevel());
		}
		else {
			this.level = new TrainingLevel(gamePlayScreen);

			PoolAnalyticManagers.getLevelAnalyticManager().start(Levels.TRAINING);
		}
	}

	public Level getLevel() {
		return level;
	}
}
