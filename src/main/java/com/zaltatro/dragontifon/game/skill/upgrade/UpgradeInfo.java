package com.zaltatro.dragontifon.game.skill.upgrade;

/**
 * Container for all types of skill upgrades.
 * Also provides method to translate {@link UpgradeInfo} into int and back,
 * so it can be saved by {@link com.zaltatro.dragontifon.Preferences}
 */
public class UpgradeInfo {
    /**
     * The storage of every type of the upgrades in the skill
     */
    final UpgradeLevels[] upgradeLevels = new UpgradeLevels[UpgradeTypes.values().length];

    /**
     * Shortcut constructor, skipping all upgrades
     */
    public UpgradeInfo() {
        this(0);
    }

    /**
     * Constructor translates int value saveValue into all {@link UpgradeLevels}
     *
     * @param savedValue int representation of all upgrades' levels
     */
    public UpgradeInfo(int savedValue) {
        // Each type owns one byte of the int, in bits 8*id to 8*id+7. The (byte) cast keeps only
        // those 8 bits, and a byte outside 0..5 reads as LEVEL0. Example: 0x0302 gives POWER
        // LEVEL2, RANGE LEVEL3, and the rest LEVEL0.
        for (UpgradeTypes upgradeLine : UpgradeTypes.values())
            upgradeLevels[upgradeLine.getId()] = UpgradeLevels
                    .getUpgradeLevel((byte) (savedValue >> upgradeLine.getId() * 8));

    }

    public float getUpgradePercent(byte level) {
        return UpgradeLevels
                .getUpgradeLevel(level)
                .getPercent();
    }

    public UpgradeLevels getUpgradeLevelByType(UpgradeTypes type) {
        return upgradeLevels[type.getId()];
    }

    /**
     * Converts binary representation of all {@link UpgradeInfo} into int
     *
     * @return value for saving it {@link com.zaltatro.dragontifon.Preferences}
     */
    public int getSaveValue() {
        int saveValue = 0;

        for (int i = 0; i < upgradeLevels.length; i++) {
            // Levels never exceed 5, so no byte carries into the next and the sum equals a bitwise
            // OR. Example: POWER 2 and RANGE 3 give 2 + (3 << 8) = 770.
            saveValue += upgradeLevels[i].getLevel() << i * 8;
        }

        return saveValue;
    }

    /**
     * Increase level for specific {@link UpgradeTypes}
     */
    public void incrementLevel(UpgradeTypes line) {
        // A type already at LEVEL5 is left unchanged.
        if (upgradeLevels[line.getId()].getLevel() < UpgradeLevels.LEVEL5.getLevel())
            upgradeLevels[line.getId()] = upgradeLevels[line.getId()].nextLevel();
    }
}
