/*
 * Counts level plays in Preferences and reports a level's first completion together with the
 * number of plays it took. start has to run on each play so that complete can attach the stored
 * count. complete sends only while the level's completion flag is still unset.
 */
package com.zaltatro.dragontifon.analytic;

import com.zaltatro.dragontifon.Preferences;
import com.zaltatro.dragontifon.levels.Levels;
import com.zaltatro.engine.analytic.IAnalytic;
import com.zaltatro.engine.analytic.impl.FakeAnalytic;

public class LevelAnalyticManager {
    final static String CATEGORY = "level",
            ACTION_FIRST_COMPLETE = "first complete";

    final IAnalytic analytic;

    public LevelAnalyticManager(IAnalytic analytic) {
        this.analytic = analytic == null ? new FakeAnalytic() : analytic;
    }

    public void start(Levels level) {
        // The key is per level, e.g. level id 3 uses "level_play_count_3"; this method only counts
        // and sends nothing.
        long counter = Preferences.getInstance().getLong("level_play_count_" + level.getId(), 0);
        counter++;
        Preferences.getInstance().setLong("level_play_count_" + level.getId(), counter);
    }

    public void complete(Levels level) {
        if (level == null) {
            // A null level is rejected before any Preferences lookup.
            throw new IllegalArgumentException();
        }

        if (isFirstComplete(level)) {
            // Defaults to 1 if start was never called for this level.
            long counter = Preferences.getInstance().getLong("level_play_count_" + level.getId(), 1);

            // The label joins type and tier, e.g. a level type whose toString is "BOSS" with tier
            // 2 gives "complete boss level tier 2".
            analytic.sendEvent(
                    CATEGORY,
                    ACTION_FIRST_COMPLETE,
                    "complete " + level.getLevelType().toString().toLowerCase() + " level tier " + level.getTier(),
                    counter);
        }
    }

    private boolean isFirstComplete(Levels level) {
        // Stays true unless the matching completion flag is already set in Preferences at the
        // moment complete is called.
        boolean result = true;
        // level 16 keeps its completion under the training flag
        if (level.getId() == 16) {
            if (Preferences.getInstance().getBoolean("TRAINING_COMPLETED")) {
                result = false;
            }
        } else if (Preferences.getInstance().getBoolean("LEVEL_COMPLETED" + level.getId())) {
            result = false;
        }
        return result;
    }
}
