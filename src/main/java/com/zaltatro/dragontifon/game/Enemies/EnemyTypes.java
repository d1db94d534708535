/*
 * Catalogues the enemy kinds: thirteen bosses, each with a display name, two skeleton infos, a
 * flip flag and a skill, then thirteen regular enemies that reuse a boss level number, plus a NULL
 * placeholder with level number -1. Each regular enemy copies its name, skeletons and flip from
 * the boss passed as its template, and adds its own trajectory, skill, aggressor flag and health.
 * The static lookups scan values() in declaration order. Because the bosses come first, a shared
 * level number resolves to the boss in getBossByLevelNumber and to the regular entry in
 * getEnemyByLevelNumber.
 */
package com.zaltatro.dragontifon.game.Enemies;

import com.zaltatro.dragontifon.factory.SkeletonFactory;
import com.zaltatro.dragontifon.game.Enemies.movement.Trajectories;
import com.zaltatro.dragontifon.game.skill.SkillFactory.SKILL;
import com.zaltatro.engine.factory.SkeletonInfo;

public enum EnemyTypes {

    /**
     * Both lookups return this when nothing matches. Its skeleton infos are null and its boss flag
     * is false, so getEnemyByLevelNumber(-1) also matches it directly.
     */
    NULL(-1, "null", null, null, false, false, Trajectories.DEFAULT_TRAJECTORY, SKILL.NONE),
    /**
     * Boss entries use the eight-argument constructor, which fixes isAggressor to true and
     * maxHealth to 30, and every boss here moves on TRAJECTORY_3.
     */
    BOSS_VERL(0, "Verl", SkeletonFactory.ENEMY_0, SkeletonFactory.ENEMY_0_DAILY, true, false, Trajectories.TRAJECTORY_3, SKILL.NONE),
    BOSS_FNYAK(1, "Fnyak", SkeletonFactory.ENEMY_11, SkeletonFactory.ENEMY_11_DAILY, true, true, Trajectories.TRAJECTORY_3, SKILL.FIRE_BLAST),
    BOSS_WORB(2, "Worb", SkeletonFactory.ENEMY_12, SkeletonFactory.ENEMY_12_DAILY, true, true, Trajectories.TRAJECTORY_3, SKILL.ICEAURA),
    BOSS_UORO(3, "Uoro", SkeletonFactory.ENEMY_8, SkeletonFactory.ENEMY_8_DAILY, true, false, Trajectories.TRAJECTORY_3, SKILL.HURRICANE),
    BOSS_BODYN(4, "Bodyn", SkeletonFactory.ENEMY_10, SkeletonFactory.ENEMY_10_DAILY, true, false, Trajectories.TRAJECTORY_3, SKILL.FIRE_AURA),
    BOSS_BANSS(5, "Banss", SkeletonFactory.ENEMY_6, SkeletonFactory.ENEMY_6_DAILY, true, false, Trajectories.TRAJECTORY_3, SKILL.ICE_BOLT),
    BOSS_ZHILER(6, "Zhiler", SkeletonFactory.ENEMY_3, SkeletonFactory.ENEMY_3_DAILY, true, true, Trajectories.TRAJECTORY_3, SKILL.VACUUM),
    BOSS_LITHBACI(7, "Lithbaci", SkeletonFactory.ENEMY_7, SkeletonFactory.ENEMY_7_DAILY, true, false, Trajectories.TRAJECTORY_3, SKILL.METEOR),
    BOSS_SEESUR(8, "Seesur", SkeletonFactory.ENEMY_9, SkeletonFactory.ENEMY_9_DAILY, true, true, Trajectories.TRAJECTORY_3, SKILL.ABSOLUTE_ZERO),
    BOSS_BACHCI(9, "Bachci", SkeletonFactory.ENEMY_5, SkeletonFactory.ENEMY_5_DAILY, true, true, Trajectories.TRAJECTORY_3, SKILL.AIR_HOLE),
    BOSS_SCHATUR(10, "Schatur", SkeletonFactory.ENEMY_1, SkeletonFactory.ENEMY_1_DAILY, true, true, Trajectories.TRAJECTORY_3, SKILL.FIRE_TAIL),
    BOSS_BALLST(11, "Ballst", SkeletonFactory.ENEMY_4, SkeletonFactory.ENEMY_4_DAILY, true, true, Trajectories.TRAJECTORY_3, SKILL.TSUNAMI),
    BOSS_THUSRA(12, "Thus-ra", SkeletonFactory.ENEMY_2, SkeletonFactory.ENEMY_2_DAILY, true, true, Trajectories.TRAJECTORY_3, SKILL.STORM),


    /**
     * Regular entries take the level number of their template boss, and their health ranges from 2
     * to 10. The template must be a constant declared above, because Java rejects an enum constant
     * that refers to a later one in its arguments.
     */
    ENEMY_VERL(0, BOSS_VERL, false, Trajectories.TRAJECTORY_1, SKILL.NONE, false, 2),
    ENEMY_FNYAK(1, BOSS_FNYAK, false, Trajectories.TRAJECTORY_5, SKILL.FIRE_BLAST, true, 2),
    ENEMY_WORB(2, BOSS_WORB, false, Trajectories.TRAJECTORY_2, SKILL.ICEAURA, false, 4),
    ENEMY_UORO(3, BOSS_UORO, false, Trajectories.TRAJECTORY_1, SKILL.HURRICANE, true, 2),
    ENEMY_BODYN(4, BOSS_BODYN, false, Trajectories.TRAJECTORY_2, SKILL.FIRE_AURA, false, 6),
    ENEMY_BANSS(5, BOSS_BANSS, false, Trajectories.TRAJECTORY_4, SKILL.ICE_BOLT, true, 4),
    ENEMY_ZHILER(6, BOSS_ZHILER, false, Trajectories.TRAJECTORY_3, SKILL.VACUUM, true, 4),
    ENEMY_LITHBACI(7, BOSS_LITHBACI, false, Trajectories.TRAJECTORY_5, SKILL.METEOR, true, 6),
    ENEMY_SEESUR(8, BOSS_SEESUR, false, Trajectories.TRAJECTORY_4, SKILL.ABSOLUTE_ZERO, true, 6),
    ENEMY_BACHCI(9, BOSS_BACHCI, false, Trajectories.TRAJECTORY_5, SKILL.AIR_HOLE, true, 6),
    ENEMY_SHATUR(10, BOSS_SCHATUR, false, Trajectories.TRAJECTORY_5, SKILL.FIRE_TAIL, true, 6),
    ENEMY_BALLST(11, BOSS_BALLST, false, Trajectories.TRAJECTORY_4, SKILL.TSUNAMI, false, 10),
    ENEMY_THUSRA(12, BOSS_THUSRA, false, Trajectories.TRAJECTORY_5, SKILL.STORM, false, 10);

    /**
     * Shared by a boss and its regular counterpart, and -1 only for NULL.
     */
    private int levelNumber;
    private String name;
    /**
     * Package-visible, like flip and boss, so the template constructor reads the template's fields
     * directly.
     */
    SkeletonInfo skeletonInfo = null;
    private SkeletonInfo altSkeletonInfo;
    boolean flip = false;
    boolean boss;
    private Trajectories trajectory;
    private SKILL skill;
    private boolean isAggressor;
    private int maxHealth;

    /**
     * Copies the name, both skeleton infos and flip from the template, so a regular enemy looks
     * like its boss. The boss flag, movement, skill, aggression and health come from the
     * arguments, and every call site here passes isBoss false.
     */
    EnemyTypes(int levelNumber, EnemyTypes template, final boolean isBoss, Trajectories trajectory, SKILL skill, boolean isAggressor, int maxHealth) {
        this.levelNumber = levelNumber;
        this.name = template.name;
        this.skeletonInfo = template.skeletonInfo;
        this.altSkeletonInfo = template.getAltSkeletonInfo();
        this.flip = template.flip;
        this.boss = isBoss;
        this.trajectory = trajectory;
        this.skill = skill;
        this.isAggressor = isAggressor;
        this.maxHealth = maxHealth;
    }

    /**
     * The caller supplies all the visual and movement data. Aggression and health get fixed
     * values, because only bosses and NULL are built through this constructor.
     */
    EnemyTypes(int levelNumber, final String name, final SkeletonInfo skeletonInfo, final SkeletonInfo altSkeletonInfo, final boolean isBoss, final boolean flip, Trajectories trajectory, SKILL skill) {
        this.levelNumber = levelNumber;
        this.name = name;
        this.skeletonInfo = skeletonInfo;
        this.altSkeletonInfo = altSkeletonInfo;
        this.flip = flip;
        this.boss = isBoss;
        this.trajectory = trajectory;
        this.skill = skill;
        this.isAggressor = true;
        this.maxHealth = 30;
    }

    public Trajectories getTrajectory() {
        return trajectory;
    }

    /**
     * Returns the first constant whose level number matches. Since all bosses precede the regular
     * entries, 7 yields BOSS_LITHBACI rather than ENEMY_LITHBACI. The value -1 yields NULL as the
     * first match, and an unknown number such as 13 falls through to NULL.
     */
    public static EnemyTypes getBossByLevelNumber(int levelNum) {
        for (EnemyTypes type : values()) {
            if (type.levelNumber == levelNum) {
                return type;
            }
        }
        return NULL;
    }

    /**
     * Skips bosses, so 7 yields ENEMY_LITHBACI. NULL is not flagged as a boss, so -1 matches it,
     * and any unknown number also gives NULL.
     */
    public static EnemyTypes getEnemyByLevelNumber(int levelNum) {
        for (EnemyTypes type : values()) {
            if (type.levelNumber == levelNum && !type.boss) {
                return type;
            }
        }
        return NULL;
    }

    public int getLevelNumber() {
        return levelNumber;
    }

    public String getName() {
        return name;
    }

    public SkeletonInfo getSkeletonInfo() {
        return skeletonInfo;
    }

    public boolean isFlip() {
        return flip;
    }

    public boolean isBoss() {
        return boss;
    }

    public SKILL getSkill() {
        return skill;
    }

    public boolean isAggressor() {
        return isAggressor;
    }

    public int getMaxHealth() {
        return maxHealth;
    }

    public SkeletonInfo getAltSkeletonInfo() {
        return altSkeletonInfo;
    }
}
