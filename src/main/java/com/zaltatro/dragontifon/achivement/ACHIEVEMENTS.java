/*
 * Lists the game's achievements as AchievementInfo constants, each carrying an id, name, target
 * value, accumulative flag and an optional achievement to unlock. getAllAchievements wraps every
 * constant in an Achievement, and DragonTifon.create() passes that list to the
 * AchievementsManager.
 */
package com.zaltatro.dragontifon.achivement;

import com.zaltatro.engine.achievements.Achievement;
import com.zaltatro.engine.achievements.AchievementInfo;

import java.util.ArrayList;

public enum ACHIEVEMENTS implements AchievementInfo {

    /**
     * This is the only constant: id 1, target 1, not accumulative, and no follow-up achievement
     * (null).
     */
    TEST_ACHIEVEMENT(1, "TEST_ACHIEVEMENT", 1, false, null);

    private AchievementInfo achievementToUnlock;
    private int id;
    private int taskValue;
    private boolean isAccumulative = false;
    private String name;

    private ACHIEVEMENTS(int id, String name, int taskValue, boolean isAccumulative, AchievementInfo achievementToUnlock) {
        this.id = id;
        this.taskValue = taskValue;
        this.isAccumulative = isAccumulative;
        this.achievementToUnlock = achievementToUnlock;
        this.name = name;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public int getTaskValue() {
        return taskValue;
    }

    @Override
    public boolean isAccumulative() {
        return isAccumulative;
    }

    @Override
    public AchievementInfo getAchievementToUnlock() {
        return achievementToUnlock;
    }

    @Override
    public String getName() {
        return name;
    }

    /**
     * Builds a new list on every call, in declaration order from values(). Each Achievement is
     * created with 0 as its second argument.
     */
    public static ArrayList<Achievement> getAllAchievements() {
        ArrayList<Achievement> achievements = new ArrayList<Achievement>();
        for (ACHIEVEMENTS achievementInfo : values()) {
            achievements.add(new Achievement(achievementInfo, 0));
        }
        return achievements;
    }
}
