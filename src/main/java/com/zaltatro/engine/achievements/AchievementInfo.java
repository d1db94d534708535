/*
 * Read-only description of an achievement: id, goal, counting mode, prerequisite and name.
 */
package com.zaltatro.engine.achievements;

public interface AchievementInfo {
    int getId();

    int getTaskValue();

    boolean isAccumulative();

    AchievementInfo getAchievementToUnlock();

    String getName();
}
