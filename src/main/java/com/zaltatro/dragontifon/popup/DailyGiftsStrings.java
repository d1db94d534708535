/*
 * Preference key names. GIFT_DAY_ and IS_PRESENTED_DAY_ are prefixes that, joined with a day
 * number 1-7, spell the numbered keys.
 */
package com.zaltatro.dragontifon.popup;

public enum DailyGiftsStrings {
	WEEK_NUMBER,
	
	GIFT_DAY_,
	
	GIFT_DAY_1,
	GIFT_DAY_2,
	GIFT_DAY_3,
	GIFT_DAY_4,
	GIFT_DAY_5,
	GIFT_DAY_6,
	GIFT_DAY_7,
	
	IS_PRESENTED_DAY_,
	
	IS_PRESENTED_DAY_1,
	IS_PRESENTED_DAY_2,
	IS_PRESENTED_DAY_3,
	IS_PRESENTED_DAY_4,
	IS_PRESENTED_DAY_5,
	IS_PRESENTED_DAY_6,
	IS_PRESENTED_DAY_7
}
