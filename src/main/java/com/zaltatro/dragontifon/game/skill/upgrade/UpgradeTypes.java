package com.zaltatro.dragontifon.game.skill.upgrade;

/**
 * Type of the upgrades for a skill.
 * Every type of the upgrade is self upgradable to {@link UpgradeLevels#LEVEL5}.
 * The following {@link UpgradeTypes}:
 * {@link #POWER}
 * {@link #TIME}
 * {@link #RANGE}
 * {@link #PROBABILITY}
 */
public enum UpgradeTypes {
    /**
     * The id is both the array index in UpgradeInfo and the byte slot in its saved int. Ids must
     * stay 0..3, unique and contiguous. A fifth id would shift by 32, which Java masks to 0, so it
     * would overlap POWER.
     */
    POWER(0),

    RANGE(1),

    TIME(2),

    PROBABILITY(3);
    /**
     * Index of {@link UpgradeTypes}
     */
    private int id;

    /**
     * Constructor stores id of upgrade type
     * @param id id of upgrade type
     */
    UpgradeTypes(int id) {
        this.id = id;
    }

    /**
     * Receive index of upgrade type param
     * @return id of upgrade type param
     */
    public int getId() {
        return id;
    }


    /**
     * Receives {@link UpgradeTypes} by ID. If not found returns {@link #POWER}
     *
     * @param id ID of the line of the upgrade type
     */
    public static UpgradeTypes getLineById(byte id) {
        // An unknown id returns POWER.
        for (UpgradeTypes upgradeLines : UpgradeTypes.values())
            if (id == upgradeLines.id) return upgradeLines;
        return POWER;
    }
}
