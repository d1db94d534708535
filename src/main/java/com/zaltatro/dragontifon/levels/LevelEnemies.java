/*
 * Fixed table giving each level id three boss slots and three regular-enemy slots, with
 * EnemyTypes.NULL marking an unused slot. The constructor copies its six arguments into two arrays
 * per constant, the getters hand those arrays out, getLevelEnemiesTrimmed filters the regular
 * slots, and getByLevelId finds a constant by scanning all of them.
 */
package com.zaltatro.dragontifon.levels;

import com.zaltatro.dragontifon.game.Enemies.EnemyTypes;

import java.util.ArrayList;

public enum LevelEnemies {
    /**
     * Fallback entry with id -1 and every slot empty; getByLevelId returns it for an unmatched id,
     * so callers get this constant instead of null.
     */
    NULL(-1,
            EnemyTypes.NULL, EnemyTypes.NULL, EnemyTypes.NULL,
            EnemyTypes.NULL, EnemyTypes.NULL, EnemyTypes.NULL
    ),
    /**
     * Ids are zero-based, so LEVEL_1 carries id 0 and LEVEL_16 id 15. LEVEL_1 to LEVEL_12 use one
     * boss slot; LEVEL_13 to LEVEL_16 fill two or three boss slots and have ENEMY_VERL as their
     * only regular enemy.
     */
    LEVEL_1(0,
            EnemyTypes.BOSS_FNYAK, EnemyTypes.NULL, EnemyTypes.NULL,
            EnemyTypes.ENEMY_VERL, EnemyTypes.NULL, EnemyTypes.NULL
    ), LEVEL_2 (1,
            EnemyTypes.BOSS_WORB, EnemyTypes.NULL, EnemyTypes.NULL,
            EnemyTypes.ENEMY_FNYAK, EnemyTypes.ENEMY_VERL, EnemyTypes.NULL
    ), LEVEL_3(2,
            EnemyTypes.BOSS_UORO, EnemyTypes.NULL, EnemyTypes.NULL,
            EnemyTypes.ENEMY_WORB, EnemyTypes.ENEMY_FNYAK, EnemyTypes.ENEMY_VERL
    ), LEVEL_4(3,
            EnemyTypes.BOSS_BODYN, EnemyTypes.NULL, EnemyTypes.NULL,
            EnemyTypes.ENEMY_UORO, EnemyTypes.ENEMY_WORB, EnemyTypes.ENEMY_FNYAK
    ), LEVEL_5(4,
            EnemyTypes.BOSS_BANSS, EnemyTypes.NULL, EnemyTypes.NULL,
            EnemyTypes.ENEMY_BODYN, EnemyTypes.ENEMY_UORO, EnemyTypes.ENEMY_WORB
    ), LEVEL_6(5,
            EnemyTypes.BOSS_ZHILER, EnemyTypes.NULL, EnemyTypes.NULL,
            EnemyTypes.ENEMY_BANSS, EnemyTypes.ENEMY_BODYN, EnemyTypes.ENEMY_UORO
    ), LEVEL_7(6,
            EnemyTypes.BOSS_LITHBACI, EnemyTypes.NULL, EnemyTypes.NULL,
            EnemyTypes.ENEMY_ZHILER, EnemyTypes.ENEMY_BANSS, EnemyTypes.ENEMY_BODYN
    ), LEVEL_8(7,
            EnemyTypes.BOSS_SEESUR, EnemyTypes.NULL, EnemyTypes.NULL,
            EnemyTypes.ENEMY_LITHBACI, EnemyTypes.ENEMY_ZHILER, EnemyTypes.ENEMY_BANSS
    ), LEVEL_9(8,
            EnemyTypes.BOSS_BACHCI, EnemyTypes.NULL, EnemyTypes.NULL,
            EnemyTypes.ENEMY_SEESUR, EnemyTypes.ENEMY_LITHBACI, EnemyTypes.ENEMY_ZHILER
    ), LEVEL_10(9,
            EnemyTypes.BOSS_SCHATUR, EnemyTypes.NULL, EnemyTypes.NULL,
            EnemyTypes.ENEMY_BACHCI, EnemyTypes.ENEMY_SEESUR, EnemyTypes.ENEMY_LITHBACI
    ), LEVEL_11(10,
            EnemyTypes.BOSS_BALLST, EnemyTypes.NULL, EnemyTypes.NULL,
            EnemyTypes.ENEMY_SHATUR, EnemyTypes.ENEMY_BACHCI, EnemyTypes.ENEMY_SEESUR
    ), LEVEL_12(11,
            EnemyTypes.BOSS_THUSRA, EnemyTypes.NULL, EnemyTypes.NULL,
            EnemyTypes.ENEMY_BALLST, EnemyTypes.ENEMY_SHATUR, EnemyTypes.ENEMY_BACHCI
    ), LEVEL_13(12,
            EnemyTypes.BOSS_SCHATUR, EnemyTypes.BOSS_BALLST, EnemyTypes.BOSS_THUSRA,
            EnemyTypes.ENEMY_VERL, EnemyTypes.NULL, EnemyTypes.NULL
    ), LEVEL_14(13,
            EnemyTypes.BOSS_FNYAK, EnemyTypes.BOSS_WORB, EnemyTypes.NULL,
            EnemyTypes.ENEMY_VERL, EnemyTypes.NULL, EnemyTypes.NULL
    ), LEVEL_15(14,
            EnemyTypes.BOSS_BANSS, EnemyTypes.BOSS_ZHILER, EnemyTypes.NULL,
            EnemyTypes.ENEMY_VERL, EnemyTypes.NULL, EnemyTypes.NULL
    ), LEVEL_16(15,
            EnemyTypes.BOSS_LITHBACI, EnemyTypes.BOSS_BACHCI, EnemyTypes.BOSS_THUSRA,
            EnemyTypes.ENEMY_VERL, EnemyTypes.NULL, EnemyTypes.NULL
    );


    /**
     * Each constant gets fresh three-element arrays from these initializers before its constructor
     * body runs, and the constructor then overwrites every slot.
     */
    private EnemyTypes[] levelBosses = new EnemyTypes[] { EnemyTypes.NULL, EnemyTypes.NULL, EnemyTypes.NULL};
    private EnemyTypes[] levelEnemies = new EnemyTypes[] {EnemyTypes.NULL, EnemyTypes.NULL, EnemyTypes.NULL};

    LevelEnemies(int levelId,
                 EnemyTypes boss1, EnemyTypes boss2, EnemyTypes boss3,
                 EnemyTypes enemy1, EnemyTypes enemy2, EnemyTypes enemy3) {
        this.levelId = levelId;
        this.levelBosses[0] = boss1;
        this.levelBosses[1] = boss2;
        this.levelBosses[2] = boss3;
        this.levelEnemies[0] = enemy1;
        this.levelEnemies[1] = enemy2;
        this.levelEnemies[2] = enemy3;
    }

    /**
     * Returns the constant's own array, not a copy, so a caller writing into it changes the boss
     * slots for every later reader of this level.
     */
    public EnemyTypes[] getLevelBosses() {
        return levelBosses;
    }

    public EnemyTypes[] getLevelEnemies() {
        return levelEnemies;
    }

    /**
     * Copies only the regular-enemy slots that are not NULL, in slot order, into a new array:
     * LEVEL_2 yields [ENEMY_FNYAK, ENEMY_VERL] and the NULL entry yields an empty array. Boss
     * slots are not included.
     */
    public EnemyTypes[] getLevelEnemiesTrimmed() {
        ArrayList<EnemyTypes> bossNames = new ArrayList<>();
        for(EnemyTypes bossName : getLevelEnemies()) {
            if(bossName != EnemyTypes.NULL) {
                bossNames.add(bossName);
            }
        }
        return bossNames.toArray(new EnemyTypes[0]);
    }

    public int getLevelId() {
        return levelId;
    }

    private int levelId;

    /**
     * Linear search over values() where the first matching id wins; an id outside -1 to 15, such
     * as 16, returns NULL.
     */
    public static LevelEnemies getByLevelId(int levelId) {
        for(LevelEnemies e : LevelEnemies.values()) {
            if(e.getLevelId() == levelId) {
                return e;
            }
        }

        return NULL;
    }
}
