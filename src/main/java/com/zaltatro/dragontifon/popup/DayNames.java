package com.zaltatro.dragontifon.popup;

/**
 * Region names of the day titles in the daily gift atlas. Ids follow Calendar.DAY_OF_WEEK - 1, so
 * 0 is Sunday.
 */
public enum DayNames {
	SUNDAY(0, "sunday"),
	MONDAY(1, "monday"),
	TUESDAY(2, "tuesday"),
	WEDNESDAY(3, "wednesday"),
	THURSDAY(4, "thursday"),
	FRIDAY(5, "friday"),
	SATURDAY(6, "saturday")
	;

	public int dayId;
	public String regionName;

	DayNames(int id, String regionName) {
		dayId = id;
		this.regionName = regionName;
	}

	/**
	 * Returns "error" rather than null for an unknown id, like DailyGifts.getRegionNameById.
	 */
	public static String getNameById(int id) {
		for (DayNames e : values()) {
			if (id == e.dayId) {
				return e.regionName;
			}
		}
		return "error";
	}
}
