/*
 * One spawn wave: a start delay and a list of enemy indices, convertible to and from a
 * comma-separated string.
 */
package com.zaltatro.dragontifon.levels.levelData;

import java.util.ArrayList;

public class LevelWave {
    private int startDelay = 0;
    private Integer[] enemies = {};

    public LevelWave() {
        startDelay = 0;
    }

    public Integer[] getEnemies() {
        return enemies;
    }

    /**
     * Joins without spaces, so {3, 7} becomes "3,7"; an empty wave gives an empty string.
     */
    public String getEnemiesString() {
        String s = "";
        for (Integer enemy : enemies) {
            if (s.equals("")) s += enemy;
            else s += "," + enemy;
        }
        return s;
    }

    public int getStartDelay() {
        return startDelay;
    }

    public void setEnemies(Integer[] enemies) {
        this.enemies = enemies;
    }
    /**
     * A blank string leaves the current enemies unchanged; parts are not trimmed, so "3, 7" throws
     * NumberFormatException on " 7".
     */
    public void setEnemies(String enemies) throws Exception {
        if (!enemies.trim().equals("")) {
            String[] buff = enemies.split(",");
            ArrayList<Integer> enemyList = new ArrayList<Integer>();
            for (String enemy : buff) {
                enemyList.add(Integer.parseInt(enemy));
            }
            this.enemies = enemyList.toArray(new Integer[0]);
        }
    }

    public void setStartDelay(int startDelay) {
        this.startDelay = startDelay;
    }

    public String toString() {
        return "wave delay: " + startDelay;
    }
}
