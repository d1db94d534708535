/*
 * Tracks the daily gift and the once-a-day resets in Preferences, reading dates from one
 * GregorianCalendar made when the object is built, so every call sees that same instant.
 * isDailyBonusAvailable brings the stored week up to date, rerolling the gifts if needed, and
 * decides whether today's gift can be given; addBonus then marks today as presented.
 * checkDailyVideos and checkBonusLevel each compare today's day of year with a stored day, after
 * checkYear has reset the stored days on a new year.
 */
package com.zaltatro.dragontifon.gameelements;

import com.zaltatro.dragontifon.Preferences;
import com.zaltatro.dragontifon.screen.realshop.RealItems;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Random;

import static com.zaltatro.dragontifon.popup.DailyGiftsStrings.GIFT_DAY_;
import static com.zaltatro.dragontifon.popup.DailyGiftsStrings.IS_PRESENTED_DAY_;
import static com.zaltatro.dragontifon.popup.DailyGiftsStrings.WEEK_NUMBER;

public class DailyBonusLogic {
    public static final String LAST_DAY_PLAYED_DAILY_KEY= "LAST_DAY_PLAYED_DAILY";
    public static final String LAST_DAY_WATCHED_VIDEOS_KEY= "LAST_DAY_WATCHED_VIDEOS";
    public static final String LAST_YEAR_KEY= "LAST_YEAR";



    private int weekOfYear;
    /**
     * Its fields are fixed at construction, so an object kept past midnight still reports the
     * earlier day.
     */
    final GregorianCalendar gregorianCalendar = new GregorianCalendar();

    public void addBonus() {
        // The key ends in the day of week, 1 for Sunday up to 7 for Saturday, the same numbering
        // the availability loop and fillGiftCurrentWeek use.
        Preferences.getInstance().setBoolean(IS_PRESENTED_DAY_.toString() + gregorianCalendar.get(Calendar.DAY_OF_WEEK), true);
    }

    public boolean isDailyBonusAvailable() {
        weekOfYear = gregorianCalendar.get(Calendar.WEEK_OF_YEAR);
        // On a Sunday whose week is already stored, the week counts as the next one. For example,
        // with week 10 stored, weekOfYear becomes 11, so the check below stores 11, rerolls the
        // gifts and clears all flags, starting a fresh week.
        if (gregorianCalendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
            if (Preferences.getInstance().getInt(WEEK_NUMBER.toString()) == weekOfYear) {
                ++weekOfYear;
            }
        }
        // A stored week other than the current one (or the one a Sunday bumped it to), such as
        // last year's, stores the new week, rerolls the gifts and clears the presented flags for
        // days 1 to 7.
        int storedWeek = Preferences.getInstance().getInt(WEEK_NUMBER.toString());
        if (storedWeek != weekOfYear && storedWeek != weekOfYear + 1) {
            fillGiftCurrentWeek();
        }

        // no bonus if a gift was already presented on today or a later day of the week
        for (int i = gregorianCalendar.get(Calendar.DAY_OF_WEEK); i < 8; i++) {
            if (Preferences.getInstance().getBoolean(IS_PRESENTED_DAY_.toString() + i)) {
                return false;
            }
        }

        // A stored week one ahead of weekOfYear skips the reroll above but still fails the
        // equality here, so no bonus is offered.
        boolean b = !Preferences.getInstance().getBoolean(IS_PRESENTED_DAY_.toString() + gregorianCalendar.get(Calendar.DAY_OF_WEEK));
        b = b && Preferences.getInstance().getInt(WEEK_NUMBER.toString()) == weekOfYear;
        b = b && Preferences.getInstance().getBoolean("LEVEL_COMPLETED1");

        return b;
    }

    public void checkDailyVideos() {
        checkYear();
        int currentDay = gregorianCalendar.get(Calendar.DAY_OF_YEAR);
        int lastDay = Preferences.getInstance().getInt(LAST_DAY_WATCHED_VIDEOS_KEY, 0);
        // A missing key reads as 0 and checkYear writes -1, and day of year starts at 1, so in
        // either case the reset runs on the first call.
        if (lastDay < currentDay) {
            RealItems.resetPreferences();
            Preferences.getInstance().setInt(LAST_DAY_WATCHED_VIDEOS_KEY, currentDay);
        }
    }

    public boolean checkBonusLevel() {
        boolean result=false;
        checkYear();
        int currentDay = gregorianCalendar.get(Calendar.DAY_OF_YEAR);
        int lastDay = Preferences.getInstance().getInt(LAST_DAY_PLAYED_DAILY_KEY, 0);
        // The day is recorded only once LEVEL_COMPLETED1 is set, so earlier calls leave the bonus
        // level pending for a later call that day.
        if (lastDay < currentDay ) {
            if (Preferences.getInstance().getBoolean("LEVEL_COMPLETED1")) {
                Preferences.getInstance().setInt(LAST_DAY_PLAYED_DAILY_KEY, currentDay);
                result=true;
            }
        }
        return result;
    }

    private void checkYear() {
        int currentYear = gregorianCalendar.get(Calendar.YEAR);
        if (currentYear != Preferences.getInstance().getInt(LAST_YEAR_KEY, 0)) {
            Preferences.getInstance().setInt(LAST_YEAR_KEY, currentYear);
            Preferences.getInstance().setInt(LAST_DAY_PLAYED_DAILY_KEY, -1);
            Preferences.getInstance().setInt(LAST_DAY_WATCHED_VIDEOS_KEY, -1);
        }
    }

    private void fillGiftCurrentWeek() {
        Preferences.getInstance().setInt(WEEK_NUMBER.toString(), weekOfYear);

        Random rand = new Random();

        for (int i = 1; i < 8; i++) {
            // Each day's gift is 1 or 2.
            Preferences.getInstance().setInt(GIFT_DAY_.toString() + i, rand.nextInt(2) + 1);
            Preferences.getInstance().setBoolean(IS_PRESENTED_DAY_.toString() + i, false);
        }
    }

    public int getCurrentDay() {
        return gregorianCalendar.get(Calendar.DAY_OF_WEEK);
    }
}
