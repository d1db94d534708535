/*
 * Callbacks from AchievementsManager when an achievement's value changes or its lock clears.
 */
package com.zaltatro.engine.achievements;

public interface AchievementsListener {
    void achievementChanged(Achievement achievement);

    void achievementUnlocked(Achievement achievement);
}
