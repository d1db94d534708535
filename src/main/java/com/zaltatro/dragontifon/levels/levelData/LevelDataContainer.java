/*
 * Keeps LevelData per level id in memory and saves or restores its tunable enemy values as one
 * binary file. save writes a version int, the global hit-stop time, then each level's id and its
 * enemy models field by field; load reads the same sequence back, rebuilding each level from its
 * defaults before overwriting the stored fields. load looks first at the external file, then at
 * the copy packaged with the game.
 */
package com.zaltatro.dragontifon.levels.levelData;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.StreamUtils;
import com.zaltatro.dragontifon.DragonTifon;
import com.zaltatro.dragontifon.levels.Levels;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.HashMap;

public class LevelDataContainer {

    /**
     * The same name is used for the external and the packaged file.
     */
    private final String saveFileName = "leveldata.sav";
    private final int version = 1;

    /**
     * Keyed by level id; getLevelData returns null for a level never loaded or put.
     */
    private HashMap<Integer, LevelData> levelDataStack;

    public LevelDataContainer() {
        levelDataStack = new HashMap<Integer, LevelData>();
    }

    public LevelData getLevelData(Levels level) {
        return levelDataStack.get(level.getId());
    }

    public void putLevelData(int levelId, LevelData levelData) {
        levelDataStack.put(levelId, levelData);
    }

    /**
     * Fields are read in exactly the order save writes them. A change to either side must be
     * mirrored in the other. The copy save wrote wins over the one shipped with the game; when
     * neither exists, save runs first.
     */
    public void load() {
        // Byte layout read below: int version, float hit-stop time, int level count, then per
        // level an int id and an int enemy count followed by 58 bytes per enemy (6 ints, 8 floats,
        // 2 booleans). One level with 3 enemies makes 12 + 8 + 3 x 58 = 194 bytes.
        FileHandle fh = Gdx.files.external(saveFileName);
        if (!fh.exists()) {
            fh = Gdx.files.internal(saveFileName);
        }
		if (!fh.exists()) {
            // Writes the current in-memory map to the external file so the read below has
            // something to parse; on an empty map that file holds only the header and a count of
            // 0.
            save();
            fh = Gdx.files.external(saveFileName);
        }
        System.out.println("load");
        DataInputStream dais = new DataInputStream(fh.read());
        try{
			// Consumes the version int so the next read starts at the float.
			dais.readInt();

            float maxHitStopTime = dais.readFloat();

            // The stored hit-stop time replaces the static value on DragonTifon for the whole
            // game.
            DragonTifon.maxHitStopTimer = maxHitStopTime;


            int size = dais.readInt();
            System.out.println("levels size: " + size);
            for (int i=0; i<size; i++){
                int levelId = dais.readInt();
                // The level starts from its default models and is put in the map before its
                // enemies are read, so a read failure partway leaves it with only some fields
                // restored.
                LevelData levelData = new LevelData(Levels.getById(levelId));
                levelDataStack.put(levelId, levelData);
                int enemySize = dais.readInt();
                for (int k=0; k<enemySize; k++){
                    // The enemy count in the file indexes models built from the level's current
                    // enemy list, so the two must agree.
                    levelData.enemyBasicUnitModels[k].setTrajectoryId(dais.readInt());
                    levelData.enemyBasicUnitModels[k].setSize(dais.readFloat());
                    levelData.enemyBasicUnitModels[k].setStartHurtTime(dais.readFloat());
                    levelData.enemyBasicUnitModels[k].setMovementSpeed(dais.readFloat());
                    levelData.enemyBasicUnitModels[k].setSpeedMultiplier(dais.readFloat());
                    levelData.enemyBasicUnitModels[k].setDamageMultiplier(dais.readFloat());
                    levelData.enemyBasicUnitModels[k].setMaxHealth(dais.readInt());
                    levelData.enemyBasicUnitModels[k].setDamage(dais.readInt());
                    levelData.enemyBasicUnitModels[k].setKillScore(dais.readInt());
                    levelData.enemyBasicUnitModels[k].setSpeedOnKill(dais.readInt());
                    levelData.enemyBasicUnitModels[k].setHurt(dais.readBoolean());
                    levelData.enemyBasicUnitModels[k].setCanFire(dais.readBoolean());
                    levelData.enemyBasicUnitModels[k].setFireStartDelay(dais.readFloat());
                    levelData.enemyBasicUnitModels[k].setRateOfFire(dais.readFloat());
                    levelData.enemyBasicUnitModels[k].setBulletSpeed(dais.readFloat());
                    levelData.enemyBasicUnitModels[k].setEnemyLevel(dais.readInt());
                }
            }
			
            dais.close();
        } catch (IOException e){
            e.printStackTrace();
		} finally {
            StreamUtils.closeQuietly(dais);
        }
    }

    public void save() {
        FileHandle fh = Gdx.files.external(saveFileName);
        // write(false) truncates the external file rather than appending.
        DataOutputStream daos = new DataOutputStream(fh.write(false));

        try {
			daos.writeInt(version);

            daos.writeFloat(DragonTifon.maxHitStopTimer);

            daos.writeInt(levelDataStack.size());

			// HashMap order is unspecified, which does not matter because load keys each level by
			// its stored id.
			for (LevelData levelData:levelDataStack.values())
			{
			    daos.writeInt(levelData.levels.getId());
			    daos.writeInt(levelData.enemyBasicUnitModels.length);
                for (int i=0; i<levelData.enemyBasicUnitModels.length; i++) {
                    daos.writeInt(levelData.enemyBasicUnitModels[i].getTrajectoryId());
                    daos.writeFloat(levelData.enemyBasicUnitModels[i].getSize());
                    daos.writeFloat(levelData.enemyBasicUnitModels[i].getStartHurtTime());
                    daos.writeFloat(levelData.enemyBasicUnitModels[i].getMovementSpeed());
                    daos.writeFloat(levelData.enemyBasicUnitModels[i].getSpeedMultiplier());
                    daos.writeFloat(levelData.enemyBasicUnitModels[i].getDamageMultiplier());
                    daos.writeInt(levelData.enemyBasicUnitModels[i].getMaxHealth());
                    daos.writeInt(levelData.enemyBasicUnitModels[i].getDamage());
                    daos.writeInt(levelData.enemyBasicUnitModels[i].getKillScore());
                    daos.writeInt(levelData.enemyBasicUnitModels[i].getSpeedOnKill());
                    daos.writeBoolean(levelData.enemyBasicUnitModels[i].isHurt());
                    daos.writeBoolean(levelData.enemyBasicUnitModels[i].isCanFire());
                    daos.writeFloat(levelData.enemyBasicUnitModels[i].getFireStartDelay());
                    daos.writeFloat(levelData.enemyBasicUnitModels[i].getRateOfFire());
                    daos.writeFloat(levelData.enemyBasicUnitModels[i].getBulletSpeed());
                    daos.writeInt(levelData.enemyBasicUnitModels[i].getEnemyLevel());
                }
			}
			
			daos.flush();
			daos.close();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			StreamUtils.closeQuietly(daos);
		}
    }
}
