/*
 * Maps gift ids 1-3 to atlas region names and applies a gift: id n adds n skill points through
 * Advertisement.
 */
package com.zaltatro.dragontifon.popup;

import com.zaltatro.dragontifon.gameelements.Advertisement;

public enum DailyGifts {
	ONE_CRYSTAL(1, "icon1"),
	TWO_CRYSTAL(2, "icon2"),
	THREE_CRYSTAL(3, "icon3")
	;
	
	public int giftId;
	public String regionName;
	
	DailyGifts(int id, String regionName) {
		giftId = id;
		this.regionName = regionName;
	}
	
	/**
	 * Scans the constants in order; an unknown id returns "error" rather than null.
	 */
	public static String getRegionNameById(int id) {
		for (DailyGifts e : values()) {
			if (id == e.giftId) {
				return e.regionName;
			}
		}
		return "error";
	}
	
	public static void giftEffect(int giftId) {
		switch (giftId) {
		case 1:
			Advertisement.addSkillPoints(1);
			break;
		case 2:
			Advertisement.addSkillPoints(2);
			break;
		case 3:
			Advertisement.addSkillPoints(3);
			break;

		// Ids outside 1-3 have no effect.
		default:
			break;
		}
	}
}
