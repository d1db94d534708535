/*
 * Defines the six shop rewards. Each has an id that doubles as its shop row and watched-flag
 * suffix, an icon region, the crystals awarded, a cost and a discount percent shown as a badge.
 * Lookup by id falls back to the first item, and resetPreferences clears every watched flag.
 */
package com.zaltatro.dragontifon.screen.realshop;

import com.zaltatro.dragontifon.Preferences;

public enum RealItems {
    /**
     * Arguments in order are id, market id, icon region, crystals, cost and discount percent;
     * every market id is 0.
     */
    ITEM_CRYSTALS_100(0, 0, "icon01", 55, 50, 0),
    ITEM_CRYSTALS_200(1, 0, "icon02", 60, 60, 10),
    ITEM_CRYSTALS_300(2, 0, "icon03", 65, 72, 20),
    ITEM_CRYSTALS_400(3, 0, "icon04", 70, 86, 30),
    ITEM_CRYSTALS_600(4, 0, "icon06", 75, 103, 40),
    ITEM_CRYSTALS_800(5, 0, "icon08", 80, 123, 50);

    public static final String REAL_ITEM_WATCHED_VIDEO_KEY = "REAL_ITEM_WATCHED_VIDEO_";

    private int itemId;
    private long itemMarketId;
    private String regionName;
    private int itemCrystalNumber;
    private float itemCost;
    private int itemDiscountPercent;

    RealItems(int itemId, long itemMarketId, String regionName, int itemCrystalNumber, float itemCost, int itemDiscountPercent) {
        this.itemId = itemId;

        this.itemMarketId = itemMarketId;
        this.regionName = regionName;
        this.itemCrystalNumber = itemCrystalNumber;
        this.itemCost = itemCost;
        this.itemDiscountPercent = itemDiscountPercent;
    }

    public long getItemMarketId() {
        return itemMarketId;
    }

    public String getRegionName() {
        return regionName;
    }

    public int getItemCrystalNumber() {
        return itemCrystalNumber;
    }

    public float getItemCost() {
        return itemCost;
    }

    public int getItemDiscountPercent() {
        return itemDiscountPercent;
    }

    /**
     * Linear scan; an unknown id such as 9 returns ITEM_CRYSTALS_100, never null.
     */
    public static RealItems getItemById(int id) {
        for (RealItems item: RealItems.values()) {
            if(item.itemId == id) {
                return item;
            }
        }
        return ITEM_CRYSTALS_100;
    }

    public static void resetPreferences() {
        for (int i = 0; i < RealItems.values().length; i++) {
            // Keyed by itemId, which matches ItemScrollGroup's row suffix because ids run 0 to 5
            // in declaration order.
            Preferences.getInstance().setBoolean(RealItems.REAL_ITEM_WATCHED_VIDEO_KEY + RealItems.values()[i].itemId, false);
        }
    }
}
