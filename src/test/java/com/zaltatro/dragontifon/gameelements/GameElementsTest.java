/*
 * Covers three game elements. The daily bonus logic must offer a gift in a new year even though
 * the stored week number is 52. A FillBackGround must dispose its pixmap when removed from the
 * stage. On the level map, the head's walk to a bonus level must survive a tap on an icon it has
 * just passed.
 */
package com.zaltatro.dragontifon.gameelements;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.zaltatro.dragontifon.HeadlessGame;
import com.zaltatro.dragontifon.Preferences;
import com.zaltatro.dragontifon.popup.DailyGiftsStrings;

import java.util.Calendar;

import org.junit.Test;

public class GameElementsTest extends HeadlessGame {

    @Test
    public void aNewYearStartsANewGiftWeek() {
        setPreference("LEVEL_COMPLETED1", true);
        Preferences.getInstance().setInt(DailyGiftsStrings.WEEK_NUMBER.toString(), 52);
        DailyBonusLogic logic = new DailyBonusLogic();
        // Moves the logic's own calendar into early January, so the current week number is below
        // the stored 52, yet a bonus must still be available.
        logic.gregorianCalendar.set(2027, Calendar.JANUARY, 7);

        assertTrue(logic.isDailyBonusAvailable());
    }

    @Test
    public void aBackgroundLeavingItsStageReleasesItsPixmap() throws ReflectiveOperationException {
        // One frame makes the loading screen current, so there is a stage to add to.
        frames(1);
        FillBackGround background = new FillBackGround(Color.BLACK);
        currentScreen().add(background);
        // A frame with the background on stage precedes removal, which must then dispose its
        // pixmap.
        frames(1);

        background.remove();
        assertTrue(((Pixmap) field(background, "pixmap")).isDisposed());
    }

    @Test
    public void aTapOnTheIconTheHeadStepsToKeepsItsWalkToTheBonusLevel() {
        // Marks levels 0 to 2 completed, so the map lets the head travel.
        for (int level = 0; level < 3; level++) {
            setPreference("LEVEL_COMPLETED" + level, true);
        }
        openMainMenu();
        tap(270, 170);
        frames(60);
        LevelSelectGroup map = find(LevelSelectGroup.class);

        // The head starts walking toward icon 13. Once it stands on position 2, icon 1 is tapped,
        // and after 90 frames the head must still arrive at position 18.
        tap(map.LEVEL_ICON[13]);
        LevelSelectGroup walking = map;
        runWhile(() -> walking.currentHeadPosition != 2, 1);
        tap(map.LEVEL_ICON[1]);
        frames(90);
        assertEquals("the bonus level's row, reached through its junction", 18, map.currentHeadPosition);
    }
}
