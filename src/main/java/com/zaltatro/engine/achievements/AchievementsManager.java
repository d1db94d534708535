/*
 * Keeps a set of achievements, applies progress updates, unlocks achievements whose prerequisite
 * was completed, and stores values in an external file through libGDX. Achievements are indexed by
 * id in a map for updates and loading, while the list keeps their order for unlocking and saving.
 * Construction loads saved values and then unlocks the dependents of achievements already
 * completed. No listener can be added before the constructor returns, so those unlocks are not
 * announced. Each accepted update notifies listeners and rewrites the whole file.
 */
package com.zaltatro.engine.achievements;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.StreamUtils;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class AchievementsManager {
    private HashMap<Integer,Achievement> achievements = new HashMap<Integer, Achievement>();
    private ArrayList<AchievementsListener> achievementsListeners = new ArrayList<AchievementsListener>();
    private AchievementsListener achievementsInterface;
    private ArrayList<Achievement> achievementArrayList;
    private String saveFileName;

    public AchievementsManager(ArrayList<Achievement> achievements, String saveFileName) {
        achievementArrayList = achievements;
        this.saveFileName = saveFileName;
        for(Achievement achievement1 : achievements)
        {
            this.achievements.put(achievement1.getId(),achievement1);
        }
        // saved values are looked up by id, so the map must be filled first
        load();
        for(Achievement achievement1 : achievements)
        {
            if (achievement1.isCompleted())
            {
                tryUnlock(achievement1);
            }
        }
    }

    private void tryUnlock(AchievementInfo achievementInfo) {
        // Every achievement is offered the completed one, so several can depend on the same
        // prerequisite; listeners hear only about those whose lock cleared on this call.
        for(Achievement a : achievementArrayList)
        {
            if (a.tryUnlock(achievementInfo))
            {
                for(AchievementsListener achievementsListener : achievementsListeners)
                {
                    achievementsListener.achievementUnlocked(a);
                }
            }
        }
    }

    public void addAchievementListener(AchievementsListener achievementsListener)
    {
        achievementsListeners.add(achievementsListener);
    }

    public void updateAchievement(AchievementInfo achievementInfo, int value)
    {
        Achievement achievement = achievements.get(achievementInfo.getId());
        // Unknown ids and already completed achievements are ignored, so completed progress is
        // never changed or saved again.
        if (achievement != null && !achievement.isCompleted()) {
            achievement.setValue(value);
            for(AchievementsListener achievementsListener : achievementsListeners)
            {
                achievementsListener.achievementChanged(achievement);
            }

            if (achievement.isCompleted())
            {
                tryUnlock(achievement);
            }

            save();
        }
    }

    private void load()
    {
        FileHandle fh = Gdx.files.external(this.saveFileName);

        if (fh.exists()) {

            DataInputStream dais = new DataInputStream(fh.read());

            try {
                // File layout is a count, then that many id and value pairs, each a big-endian int
                // as written by save.
                int size =  dais.readInt();
                for (int i =0;i<size;i++ )
                {
                    int id = dais.readInt();
                    int value = dais.readInt();
                    Achievement achievement = this.achievements.get(id);
                    // Saved ids with no matching achievement are skipped; for accumulative ones
                    // the saved value is added to the value given at construction.
                    if (achievement != null)
                    {
                        achievement.setValue(value);
                    }
                }

                dais.close();
            } catch (IOException e) {
                // On a read error, the pairs already read stay applied and the rest keep their
                // constructor values.
                e.printStackTrace();
            } finally {
                StreamUtils.closeQuietly(dais);
            }
        }
    }

    private void save() {
        FileHandle fh = Gdx.files.external(this.saveFileName);
        // write(false) replaces the file rather than appending to it.
        DataOutputStream daos = new DataOutputStream(fh.write(false));

        try {

            daos.writeInt(achievements.size());
            for(Achievement achievement : achievementArrayList)
            {
                daos.writeInt(achievement.getId());
                daos.writeInt(achievement.getCurrentValue());
            }
            daos.flush();
            daos.close();

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            StreamUtils.closeQuietly(daos);
        }


    }

    public ArrayList<Achievement> getAchievementArrayList() {
        return achievementArrayList;
    }
}
