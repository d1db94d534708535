/*
 * Holds static state shared by the shop screens: the current page, the lower frame mode and one
 * saved selection per tier. It also holds 4×4 lookup tables whose rows are tiers and whose columns
 * are levels. SkillScrollGroup uses the region strings as Preferences keys and passes them to
 * SkillButton with the skill icon atlas.
 */
package com.zaltatro.dragontifon.screen.shop;

public class SkillShopLogic {
	public static final int MAX_SLOTS = 4;

	public static DownFrameMode currentFrameMode = DownFrameMode.DESCRIPTION;
	public static SkillPages currentSkillPage = SkillPages.FIRE_SKILLS;
	/**
	 * One saved level per index 0 to 3, each starting at -1; any other index throws.
	 */
	private static int[] pageSavedSkillSelects = { -1, -1, -1, -1 };

	/**
	 * Same 4×4 shape as the region table; both are read as [tier][level].
	 */
	private static final String[][] SKILL_STRINGS = { { "SKILL_fireball",
			"SKILL_ice_aura", "SKILL_tornado", "SKILL_fire_water" },
			{ "SKILL_firetile", "SKILL_ice_bolt", "SKILL_vacuum",
					"SKILL_hail" },
			{ "SKILL_meteor", "SKILL_absolute_zero", "SKILL_air_hole",
					"SKILL_circle_lighting" },
			{ "SKILL_hells_fire", "SKILL_tsunami", "SKILL_storm",
					"SKILL_shooting_stars" } };

	private static final String[][] SKILL_REGION_STRINGS = {
			{ "fire_blast", "ice_aura", "hurricane", "cobra_bit" },
			{ "fire_aura", "ice_bolt", "vacuum_pipe", "shower_of_hail" },
			{ "meteor", "sub_zero", "air_pocket", "ball_lightning" },
			{ "hell_fire", "tsunami", "storm", "starfall" } };

	public static String getSkillStringByPosition(int tier, int level) {
		return SKILL_STRINGS[tier][level];
	}
	
	public static String getSkillRegionStringByPosition(int tier, int level) {
		return SKILL_REGION_STRINGS[tier][level];
	}

	public static enum SkillPages {
		NONE(-1), FIRE_SKILLS(0), WATER_SKILLS(1), AIR_SKILLS(2), COMBO_SKILLS(
				3);
		private int pageNumber;

		SkillPages(int i) {
			pageNumber = i;
		}

		public int getPageNumber() {
			return pageNumber;
		}

		/**
		 * Page numbers -1 to 3 map to their constants, so -1 returns NONE; any other number falls
		 * back to FIRE_SKILLS.
		 */
		public static SkillPages getPageByPageNumber(int number) {
			for (SkillPages page : values()) {
				if (page.getPageNumber() == number) {
					return page;
				}
			}
			// Если ничего не найдено, возвращаем первый элемент умений.
			return FIRE_SKILLS;
		}
	}

	public static int getSkillSelectByTier(int tier) {
		return pageSavedSkillSelects[tier];
	}

	public static void setSkillSelectByTier(int tier, int level) {
		pageSavedSkillSelects[tier] = level;
	}

	public static enum DownFrameMode {
		DESCRIPTION, UPGRADE, LOCKED;
	}

}
