package com.zaltatro.dragontifon.gameelements;

import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.zaltatro.dragontifon.HeadlessGame;
import com.zaltatro.dragontifon.Preferences;
import com.zaltatro.dragontifon.popup.DailyGiftsStrings;

import java.lang.reflect.Field;
import java.util.Calendar;

import org.junit.Test;

public class GameElementsTest extends HeadlessGame {

    @Test
    public void aNewYearStartsANewGiftWeek() {
        setPreference("LEVEL_COMPLETED1", true);
        Preferences.getInstance().setInt(DailyGiftsStrings.WEEK_NUMBER.toString(), 52);
        DailyBonusLogic logic = new DailyBonusLogic();
        logic.gregorianCalendar.set(2027, Calendar.JANUARY, 7);

        assertTrue(logic.isDailyBonusAvailable());
    }

    @Test
    public void aBackgroundLeavingItsStageReleasesItsPixmap() throws ReflectiveOperationException {
        frames(1);
        FillBackGround background = new FillBackGround(Color.BLACK);
        currentScreen().add(background);
        frames(1);

        background.remove();
        Field pixmap = FillBackGround.class.getDeclaredField("pixmap");
        pixmap.setAccessible(true);
        assertTrue(((Pixmap) pixmap.get(background)).isDisposed());
    }
}
