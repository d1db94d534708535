/*
 * Reports skill purchases and upgrades under the "purchase" category. The label turns a numeric
 * shop skill id into a nature name and a zero-based tier into a one-based one.
 */
package com.zaltatro.dragontifon.analytic;

import com.zaltatro.dragontifon.game.skill.upgrade.UpgradeTypes;
import com.zaltatro.engine.analytic.IAnalytic;
import com.zaltatro.engine.analytic.impl.FakeAnalytic;

public class ShopAnalyticManager {
    final static String CATEGORY = "purchase";
    IAnalytic analytic;

    public ShopAnalyticManager(IAnalytic analytic) {
        this.analytic = analytic == null ? new FakeAnalytic() : analytic;
    }

    public void buy(int shopSkillId, int skillTier) {
        String natureAsString = getNatureById(shopSkillId);
        // With shopSkillId 1 and skillTier 0 the label is "buy water nature tier 1".
        analytic.sendEvent(CATEGORY, "buy", "buy " + natureAsString + " nature tier " + (skillTier + 1));
    }

    public void upgrade(int shopSkillId, int skillTier, UpgradeTypes type, int buyIndex) {
        String natureAsString = getNatureById(shopSkillId);
        // buyIndex is also shifted to one-based and sent as the event value, e.g. buyIndex 0 sends
        // 1.
        analytic.sendEvent(
                CATEGORY,
                "upgrade",
                "upgrade " + natureAsString + " nature tier " + (skillTier + 1) + " type " + type.toString().toLowerCase(),
                (long) (buyIndex + 1));
    }

    /**
     * Ids 0 to 3 map to fire, water, air and combo; any other id, negatives included, gives
     * "none".
     */
    private String getNatureById(int shopSkillId) {
        String natureAsString;
        switch (shopSkillId) {
            case 0:
                natureAsString = "fire";
                break;
            case 1:
                natureAsString = "water";
                break;
            case 2:
                natureAsString = "air";
                break;
            case 3:
                natureAsString = "combo";
                break;
            default:
                natureAsString = "none";
        }

        return natureAsString;
    }
}
