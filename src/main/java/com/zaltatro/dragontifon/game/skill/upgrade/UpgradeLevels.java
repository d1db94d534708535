package com.zaltatro.dragontifon.game.skill.upgrade;

/**
 * Holds information about upgrade of level Level0..Level5, and what characteristic it gives
 */
public enum UpgradeLevels {
    /**
     * No upgrades at all
     */
    LEVEL0((byte) 0, 0.0f, 0),
    /**
     * First level of the {@link UpgradeLevels}
     */
    LEVEL1((byte) 1, 0.20f, 4),
    /**
     * Second level of the {@link UpgradeLevels}
     */
    LEVEL2((byte) 2, 0.20f, 12),
    /**
     * Third level of the {@link UpgradeLevels}
     */
    LEVEL3((byte) 3, 0.20f, 20),
    /**
     * Fourth level of the {@link UpgradeLevels}
     */
    LEVEL4((byte) 4, 0.20f, 36),
    /**
     * Fifth level of the {@link UpgradeLevels}
     */
    LEVEL5((byte) 5, 0.20f, 60);
    private byte level;
    private float percent;
    /**
     * This is the price in skill points for this level alone: 4, 12, 20, 36 and 60 for levels 1 to
     * 5.
     */
    private int price;

    /**
     * Level numbers must stay unique and non-negative. getUpgradeLevel returns the first match,
     * and a negative level would sign-extend in getSaveValue and overwrite other types' bytes.
     */
    UpgradeLevels(byte level, float percent, int price) {
        this.level = level;
        this.percent = percent;
        this.price = price;
    }

    /**
     * Each {@link UpgradeLevels} gives additional parameter to characteristic relative to a skill, as a value [0..1].
     * For Example {@link UpgradeLevels#LEVEL1} gives 20%.
     *
     * @return addition to the characteristic as percentage
     */
    public float getPercent() {
        return percent;
    }

    /**
     * The price of an upgrade in skill points
     *
     * @return the price in skill points
     */
    public int getPrice() {
        return price;
    }

    /**
     * Receives the enum which is 1 upper than current and return it, If upper doesn't exist returns the same level
     *
     * @return enum which is 1 upper than current, default level upper is LEVEL5
     */
    public UpgradeLevels nextLevel() {
        // Levels 0 to 4 always find level+1. LEVEL5 returns itself, so repeated calls stay at the
        // top level.
        return (level < LEVEL5.getLevel()) ? getUpgradeLevel((byte) (level + 1)) : LEVEL5;
    }

    /**
     * The level of {@link UpgradeLevels}
     *
     * @return number of the level from 0-5
     */
    public int getLevel() {
        return level;
    }

    /**
     * Receives Level from {@link UpgradeLevels}. If not found value returns Level0
     *
     * @param level number of the level from which you want to receive upgrade
     * @return Upgrade which was found or Upgrade0
     */
    public static UpgradeLevels getUpgradeLevel(byte level) {
        // Any byte outside 0..5, including a negative one from a corrupted save, falls through to
        // LEVEL0.
        for (UpgradeLevels upgradeLevels : UpgradeLevels.values())
            if (level == upgradeLevels.level) return upgradeLevels;
        return LEVEL0;
    }
}
