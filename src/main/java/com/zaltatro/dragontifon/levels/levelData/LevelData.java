/*
 * Builds one level's enemy unit models and its list of spawn waves. Either constructor makes one
 * EnemyBasicUnitModel per enemy type, with shared defaults plus the type's level, health and
 * trajectory, and LevelDataContainer later overwrites those fields from the save file. Waves are
 * created on demand by index through getLevelWave and put in start order by sortLevelWaves.
 */
package com.zaltatro.dragontifon.levels.levelData;

import com.badlogic.gdx.utils.Array;
import com.zaltatro.dragontifon.game.Enemies.EnemyTypes;
import com.zaltatro.dragontifon.game.EnemyBasicUnitModel;
import com.zaltatro.dragontifon.levels.LevelEnemies;
import com.zaltatro.dragontifon.levels.Levels;

import java.util.ArrayList;

public class LevelData {

    ArrayList<LevelWave> levelWaves=new ArrayList<LevelWave>();

    EnemyBasicUnitModel[] enemyBasicUnitModels;

    /**
     * Set only by the Levels constructor; LevelDataContainer.save writes its id as the level key.
     */
    Levels levels;

    /**
     * Model i is built from enemies.get(i), so model indices follow the order of the given array.
     */
    public LevelData(Array <EnemyTypes> enemies) {
        enemyBasicUnitModels=new EnemyBasicUnitModel[enemies.size];
        for (int i = 0; i < enemyBasicUnitModels.length; i++){
            enemyBasicUnitModels[i]=new EnemyBasicUnitModel();
            enemyBasicUnitModels[i].setMovementSpeed(50);
            enemyBasicUnitModels[i].setSize(0.5f);


            EnemyTypes enemy = enemies.get(i);
            enemyBasicUnitModels[i].setEnemyLevel(enemy.getLevelNumber());

            enemyBasicUnitModels[i].setMaxHealth(enemy.getMaxHealth());
            enemyBasicUnitModels[i].setTrajectoryId(enemy.getTrajectory().getId());

            enemyBasicUnitModels[i].setFireStartDelay(1);
            enemyBasicUnitModels[i].setRateOfFire(0.1f);
            enemyBasicUnitModels[i].setBulletSpeed(350);
            enemyBasicUnitModels[i].setStartHurtTime(1);

            // Enemies whose type level is 0 get canFire false; every other level can fire.
            if (enemy.getLevelNumber() != 0) enemyBasicUnitModels[i].setCanFire(true);
            else enemyBasicUnitModels[i].setCanFire(false);
        }
    }

    public LevelData(Levels levels) {
        this.levels = levels;
        enemyBasicUnitModels = new EnemyBasicUnitModel[LevelEnemies.getByLevelId(levels.getId()).getLevelEnemiesTrimmed().length];
        for (int i = 0; i < enemyBasicUnitModels.length; i++){
            enemyBasicUnitModels[i]=new EnemyBasicUnitModel();
            enemyBasicUnitModels[i].setMovementSpeed(50);
            enemyBasicUnitModels[i].setSize(0.5f);

            EnemyTypes enemy = LevelEnemies.getByLevelId(levels.getId()).getLevelEnemies()[i];
            enemyBasicUnitModels[i].setEnemyLevel(enemy.getLevelNumber());

            enemyBasicUnitModels[i].setMaxHealth(enemy.getMaxHealth());
            enemyBasicUnitModels[i].setTrajectoryId(enemy.getTrajectory().getId());

            enemyBasicUnitModels[i].setFireStartDelay(1);
            enemyBasicUnitModels[i].setRateOfFire(0.1f);
            enemyBasicUnitModels[i].setBulletSpeed(350);
            enemyBasicUnitModels[i].setStartHurtTime(1);

            if (enemy.getLevelNumber() != 0) enemyBasicUnitModels[i].setCanFire(true);
            else enemyBasicUnitModels[i].setCanFire(false);
        }
    }

    public EnemyBasicUnitModel[] getEnemyBasicUnitModels() {
        return enemyBasicUnitModels;
    }

    /**
     * Returns the wave at id, appends a fresh empty wave when id equals the current count, and
     * returns null beyond that; with two waves, id 2 creates a third and id 3 gives null. id must
     * not be negative.
     */
    public LevelWave getLevelWave(int id){
        LevelWave wave;
        if (id<levelWaves.size()) {
            wave = levelWaves.get(id);
        } else if (id==levelWaves.size()) {
            levelWaves.add(new LevelWave());
            wave = levelWaves.get(id);
        } else {
            wave = null;
        }
        return wave;
    }

    public ArrayList<LevelWave> getLevelWaves() {
        return levelWaves;
    }

    /**
     * Selection sort by startDelay: each pass moves the first wave with the smallest delay to a
     * new list, so equal delays keep their order (5,0,5 becomes 0,5,5). The field then points at
     * the new list, and a list obtained earlier from getLevelWaves is left empty.
     */
    public void sortLevelWaves() {
        if (levelWaves.size()>0) {
            ArrayList<LevelWave> sortedLevelWaves = new ArrayList<LevelWave>();
            while (levelWaves.size()>0) {
                LevelWave minLevelWave = levelWaves.get(0);
                for (LevelWave lw : levelWaves) {
                    if (lw.getStartDelay()<minLevelWave.getStartDelay()) {
                        minLevelWave = lw;
                    }
                }
                sortedLevelWaves.add(minLevelWave);
                levelWaves.remove(minLevelWave);
            }
            levelWaves = sortedLevelWaves;
        }
    }

}
