/*
 * Shows a sound toggle made of two buttons at the same spot, with only one visible at a time
 * according to the stored sound preference. The no-argument constructor takes its images from the
 * main menu atlas. The GamePlayScreen constructor uses the popup atlas and keeps the screen so it
 * can be pinged. Both constructors run the same steps in order: create, position, attach
 * listeners, add as children, apply visibility; each later step needs the buttons made by the
 * first. A click on either button flips the preference, swaps which button shows, reports the
 * choice to analytics and plays a short pulse before pinging the screens.
 */
package com.zaltatro.dragontifon.gameelements;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.zaltatro.dragontifon.Preferences;
import com.zaltatro.dragontifon.analytic.MainMenuAnalyticManager;
import com.zaltatro.dragontifon.analytic.PoolAnalyticManagers;
import com.zaltatro.dragontifon.factory.AtlasFactory;
import com.zaltatro.dragontifon.factory.SoundFactory;
import com.zaltatro.dragontifon.screen.MainMenuScreen;
import com.zaltatro.dragontifon.screen.game.GamePlayScreen;

public class MediaButtons extends Group {

    /**
     * The first pair names regions in the popup atlas, and the MENU_ pair names regions in the
     * main menu atlas.
     */
    final String SOUND_REGION_ON = "sound_on_btn";
    final String SOUND_REGION_OFF = "sound_off_btn";
    final String MENU_SOUND_REGION_ON = "sound_on";
    final String MENU_SOUND_REGION_OFF = "sound_off";
    final int SOUND_IMAGE_FIXED_X = 0;

    protected GameButton soundImage;
    protected GameButton soundImageOff;

    /**
     * Null when built by the no-argument constructor; then only the main menu is pinged after a
     * click.
     */
    GamePlayScreen gamePlayScreen;

    public MediaButtons() {
        Preferences.getInstance().setSoundEnabled(Preferences.getInstance().isSoundEnabled());
        createOtherSoundButtons();
        setButtonPosition();
        setButtonListeners(soundImage);
        setButtonListeners(soundImageOff);
        addButtonActors();
        setButtonVisibility();
    }

    public MediaButtons(GamePlayScreen gamePlayScreen) {
        this.gamePlayScreen = gamePlayScreen;
        Preferences.getInstance().setSoundEnabled(Preferences.getInstance().isSoundEnabled());
        createSoundButtons();
        setButtonPosition();
        setButtonListeners(soundImage);
        setButtonListeners(soundImageOff);
        addButtonActors();
        setButtonVisibility();
    }

    private void createSoundButtons() {
        soundImage = new GameButton("", AtlasFactory.POPUP_BUTTONS, SOUND_REGION_ON, true);
        soundImageOff = new GameButton("", AtlasFactory.POPUP_BUTTONS, SOUND_REGION_OFF, true);
    }

    private void createOtherSoundButtons() {
        soundImage = new GameButton("", AtlasFactory.MAIN_MENU_ATLAS, MENU_SOUND_REGION_ON, true);
        soundImageOff = new GameButton("", AtlasFactory.MAIN_MENU_ATLAS, MENU_SOUND_REGION_OFF, true);
    }

    public GameButton getSoundImage() {
        return soundImage;

    }

    public GameButton getSoundImageOff() {
        return soundImageOff;
    }

    /**
     * Only the hidden button is made untouchable here; the shown one keeps the touchability it was
     * created with.
     */
    private void setButtonVisibility() {
        if (Preferences.getInstance().isSoundEnabled()) {
            soundImageOff.setTouchable(Touchable.disabled);
            soundImage.setVisible(true);
            soundImageOff.setVisible(false);
        } else {
            soundImage.setTouchable(Touchable.disabled);
            soundImage.setVisible(false);
            soundImageOff.setVisible(true);
        }
    }

    /**
     * Called from the constructors while the group's x is still the scene2d default 0, so both
     * buttons end up at local x 0 plus SOUND_IMAGE_FIXED_X, stacked on each other.
     */
    private void setButtonPosition() {
        soundImage.setX(getX() + SOUND_IMAGE_FIXED_X);
        soundImageOff.setX(soundImage.getX());
    }

    /**
     * The same listener goes on both buttons; it decides what to do from the preference at click
     * time, not from which button was pressed.
     */
    private void setButtonListeners(GameButton button) {
        button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Plays before the flag flips, and SoundManager checks that flag, so the pop is
                // heard when turning sound off and skipped when turning it on.
                SoundManager.play(SoundFactory.POP_SOUND);
                if (Preferences.getInstance().isSoundEnabled()) {
                    soundImageOff.setTouchable(Touchable.enabled);
                    soundImageOff.setVisible(true);

                    soundImage.setTouchable(Touchable.disabled);
                    soundImage.setVisible(false);

                    Preferences.getInstance().setSoundEnabled(false);
                    PoolAnalyticManagers.getMainMenuAnalyticManager().click(MainMenuAnalyticManager.ClickLabels.SOUND_OFF);

                } else {
                    soundImageOff.setTouchable(Touchable.disabled);
                    soundImageOff.setVisible(false);

                    soundImage.setTouchable(Touchable.enabled);
                    soundImage.setVisible(true);

                    Preferences.getInstance().setSoundEnabled(true);
                    PoolAnalyticManagers.getMainMenuAnalyticManager().click(MainMenuAnalyticManager.ClickLabels.SOUND_ON);

                }

                // Pulse: jump to 0.9 scale, grow to 1.1 over 0.2 s, settle to 1 over 0.1 s. The
                // ping runs only at the end of the off button's sequence, about 0.3 s after any
                // click, so the screens see the already updated preference.
                soundImageOff.addAction(Actions.sequence(Actions.scaleTo(0.9f, 0.9f), Actions.scaleTo(1.1f, 1.1f, 0.2f), Actions.scaleTo(1f, 1f, 0.1f), Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                if (gamePlayScreen != null) {
                                    gamePlayScreen.pingMedia();
                                }
                                MainMenuScreen.pingSound();
                            }
                        })
                        )
                );

                // Same pulse on the other button but without the callback, so the ping fires once
                // per click.
                soundImage.addAction(Actions.sequence(Actions.scaleTo(0.9f, 0.9f), Actions.scaleTo(1.1f, 1.1f, 0.2f), Actions.scaleTo(1f, 1f, 0.1f)));

            }
        });
    }

    private void addButtonActors() {
        addActor(soundImage);
        addActor(soundImageOff);
    }
}
