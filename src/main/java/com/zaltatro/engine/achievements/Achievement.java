/*
 * Tracks one achievement's progress against its task value, and whether it is still waiting on a
 * prerequisite achievement. The reading methods of AchievementInfo pass through to the wrapped
 * description.
 */
package com.zaltatro.engine.achievements;

public class Achievement implements AchievementInfo{
    private int currentValue = 0;
    private boolean isLocked = false;
    private AchievementInfo achievementInfo;

    public Achievement(AchievementInfo achievementInfo, int currentValue) {
        this.achievementInfo = achievementInfo;
        // An achievement that names another one to unlock starts locked until that one is reported
        // through tryUnlock.
        if (achievementInfo.getAchievementToUnlock() != null)
        {
            isLocked = true;
        }
        this.currentValue = currentValue;
    }

    public boolean isCompleted()
    {
        // Reaching the task value counts, so with task value 5 a current value of 5 is completed.
        return currentValue >= achievementInfo.getTaskValue();
    }

    public boolean isLocked() {
        return isLocked;
    }

    //return true if was unlocked now
    public boolean tryUnlock(AchievementInfo achievementInfo)
    {
        boolean unlockedNow = false;

        if (isLocked)
        {
            // Matching is by id only, so any AchievementInfo carrying the prerequisite's id clears
            // the lock.
            if (this.achievementInfo.getAchievementToUnlock().getId() == achievementInfo.getId())
            {
                isLocked = false;
            }

            unlockedNow = !isLocked;
        }

        return unlockedNow;
    }

    public void setValue(int value) {
        // Accumulative achievements add the value: current 3 and setValue(2) give 5, while a
        // non-accumulative one would be set to 2.
        if (achievementInfo.isAccumulative())
        {
            currentValue += value;
        } else {
            currentValue = value;
        }
    }

    @Override
    public int getId() {
        return achievementInfo.getId();
    }

    @Override
    public int getTaskValue() {
        return achievementInfo.getTaskValue();
    }

    @Override
    public boolean isAccumulative() {
        return achievementInfo.isAccumulative();
    }

    @Override
    public AchievementInfo getAchievementToUnlock() {
        return achievementInfo.getAchievementToUnlock();
    }

    @Override
    public String getName() {
        return achievementInfo.getName();
    }

    public int getCurrentValue() {
        return currentValue;
    }
}
