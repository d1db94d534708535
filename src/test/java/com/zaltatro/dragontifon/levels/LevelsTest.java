/*
 * Checks two level data paths: values saved by the level data container come back on a fresh load,
 * and building a daily quest twice leaves no enemy id stored in more than one of the three
 * bonus-enemy slots.
 */
package com.zaltatro.dragontifon.levels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.zaltatro.dragontifon.DragonTifon;
import com.zaltatro.dragontifon.HeadlessGame;
import com.zaltatro.dragontifon.Preferences;
import com.zaltatro.dragontifon.levels.levelData.LevelDataContainer;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class LevelsTest extends HeadlessGame {

    @Test
    public void whatTheLevelCreatorSavesIsLoadedNextStart() {
        try {
            // Saves a known value, then overwrites it, so the later assertion can pass only if
            // load restores what was saved.
            DragonTifon.maxHitStopTimer = 0.5f;
            DragonTifon.levelDataContainer.save();
            DragonTifon.maxHitStopTimer = 0.25f;

            // A new container is loaded, so the value has to come from the saved file.
            new LevelDataContainer().load();
            assertEquals(0.5f, DragonTifon.maxHitStopTimer, 0);
        } finally {
            // Deletes the save file and puts back the 0.25 default, even if an assertion failed.
            Gdx.files.external("leveldata.sav").delete();
            DragonTifon.maxHitStopTimer = 0.25f;
        }
    }

    @Test
    public void aNewDailyQuestSavesNoEnemyTwice() {
        new DailyQuestLevelConfigurator().CreateDailyQuest();
        // Run a second time, so the second quest is built while the first quest's slots are
        // already stored.
        new DailyQuestLevelConfigurator().CreateDailyQuest();

        Set<Integer> saved = new HashSet<>();
        for (String slot : new String[]{DailyQuestLevelConfigurator.DAILY_BONUS_ENEMY1_ID,
                DailyQuestLevelConfigurator.DAILY_BONUS_ENEMY2_ID, DailyQuestLevelConfigurator.DAILY_BONUS_ENEMY3_ID}) {
            int enemy = Preferences.getInstance().getInt(slot);
            // -1 is an empty slot and may repeat; any other id must be new, since add returns
            // false for a duplicate. For example, slots 3, -1, 3 fail on the third slot, with that
            // slot's key as the message.
            assertTrue(slot, enemy == -1 || saved.add(enemy));
        }
    }
}
