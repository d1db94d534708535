/*
 * Opens the level creator from the main menu, checks that its wave controls are on the stage, then
 * resets the level data, types an enemy health of 77 and saves. That value must then be the max
 * health of the selected level's enemy model at the index chosen in the enemy type box. Buttons
 * are fired through their ClickListeners.
 */
package com.zaltatro.dragontifon.screen.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.zaltatro.dragontifon.DragonTifon;
import com.zaltatro.dragontifon.HeadlessGame;
import com.zaltatro.dragontifon.game.Screens;
import com.zaltatro.dragontifon.levels.Levels;

import org.junit.Test;

public class LevelCreatorTest extends HeadlessGame {

    @Test
    public void theEditorShowsItsWavesAndEditsTheDataAResetLeaves() throws ReflectiveOperationException {
        openMainMenu();
        tap(37, 587);
        runUntil(Screens.LEVEL_CREATOR_SCREEN, 5);
        LevelCreator editor = (LevelCreator) currentScreen();
        // getStage is null for an actor that was never added, so a non-null stage means the box is
        // shown.
        assertNotNull("the wave box is on screen", ((Actor) field(editor, "waveSelectBox")).getStage());
        assertNotNull(((Actor) field(editor, "addWaveButton")).getStage());

        try {
            // Reset first, so the edit is made on default data; the finally block deletes the save
            // file it writes.
            click(field(editor, "resetToDefaulButton"));
            ((TextField) field(editor, "enemyHp")).setText("77");
            click(field(editor, "saveButton"));

            Levels level = field(editor, "selectedLevel");
            // The index chosen in the enemy type box picks which model must carry the typed
            // health.
            int slot = ((SelectBox<?>) field(editor, "enemyTypeSelectBox")).getSelectedIndex();
            assertEquals(77, DragonTifon.levelDataContainer.getLevelData(level).getEnemyBasicUnitModels()[slot].getMaxHealth());
        } finally {
            Gdx.files.external("leveldata.sav").delete();
        }
    }

    /** The editor's top rows overlap in its fixed-height table, so its buttons are clicked directly. */
    static void click(Actor button) {
        // Calls clicked directly on each ClickListener, skipping hit testing and touch down and
        // up. Other listener types are not fired. The event is new, so its stage and target are
        // null.
        for (EventListener listener : button.getListeners()) {
            if (listener instanceof ClickListener) {
                ((ClickListener) listener).clicked(new InputEvent(), 0, 0);
            }
        }
    }
}
