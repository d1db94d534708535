package com.zaltatro.dragontifon.game.skill.upgrade;

import com.zaltatro.dragontifon.Preferences;
import com.zaltatro.dragontifon.game.skill.SkillFactory;

/**
 * Save preferences of skill's upgradeInfo information.
 */
public class UpgradeLogic {

    /**
     * Final suffix of a key for preferences to avoid overlapping
     */
    private static final String SKILL_UPGRADE_SUFFIX = "_ENH";

    /**
     * Retrieve previously saved {@link UpgradeInfo}.
     * @param skill {@link SkillFactory.SKILL} you want its {@link UpgradeInfo} retrieved
     * @return {@link UpgradeInfo}
     */
    public static UpgradeInfo readUpgradeInfo(SkillFactory.SKILL skill) {
        // The key is the skill's toString() plus "_ENH". Changing what a skill's toString()
        // returns changes the key, so levels saved earlier would not be found.
        return new UpgradeInfo(Preferences.getInstance().getInt(skill.toString() + SKILL_UPGRADE_SUFFIX));
    }

    /**
     * Converts {@link UpgradeInfo} of the {@link SkillFactory.SKILL} into int and saves into Preferences.
     * @param skill     {@link SkillFactory.SKILL} you want to save upgrades to
     * @param info      {@link UpgradeInfo}
     */
    public static void writeNewSkillUpgrades(SkillFactory.SKILL skill, UpgradeInfo info) {
        int currentInt = info.getSaveValue();
        // The key must be built the same way as in readUpgradeInfo, or the saved value cannot be
        // read back.
        Preferences.getInstance().setInt(skill.toString() + SKILL_UPGRADE_SUFFIX, currentInt);
    }
}
