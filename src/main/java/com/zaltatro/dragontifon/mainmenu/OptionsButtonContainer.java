/*
 * Builds a collapsible options menu: clicking the settings button rotates it and fades in a column
 * of three buttons above it (authors, sound, comics), and clicking again hides them. isActivated
 * records whether the column is open, and each click passes it to toggleContent, which animates
 * toward the other state and flips it. Callers attach behaviour to the child buttons through the
 * getters and call update for press scaling.
 */
package com.zaltatro.dragontifon.mainmenu;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.zaltatro.dragontifon.factory.AtlasFactory;
import com.zaltatro.dragontifon.gameelements.GameButton;
import com.zaltatro.dragontifon.gameelements.MediaButtons;

public class OptionsButtonContainer extends Group {
    final GameButton authorsButton = new GameButton("", AtlasFactory.MAIN_MENU_ATLAS, "about", true);
    final GameButton comicsButton = new GameButton("", AtlasFactory.MAIN_MENU_ATLAS, "comics", true);
    final GameButton container = new GameButton("", AtlasFactory.MAIN_MENU_ATLAS, "settings", true);

    /**
     * Field initializers run in declaration order, so container and authorsButton must stay above
     * this line. The column is centered on the container as it stood at construction and is not
     * recomputed if the container moves.
     */
    final int BUTTON_X = (int) (container.getX() + container.getWidth() / 2f - authorsButton.getWidth() / 2f);
    final int AUTHORS_Y = 100;
    final int SOUND_Y = 180;
    final int COMICS_Y = 260;
    boolean isActivated = false;
    OptionsButtonContainer optionsButtonContainer = this;
    final MediaButtons soundButton = new MediaButtons();

    public OptionsButtonContainer() {
        // Rotating about the center keeps the icon spinning in place instead of swinging around
        // its bottom-left corner.
        container.setOrigin(container.getWidth() / 2f, container.getHeight() / 2f);
        addActor(container);
        container.addListener(containerListener());
        createContent();
    }

    public GameButton getAuthorsButton() {
        return authorsButton;
    }

    public GameButton getComicsButton() {
        return comicsButton;
    }

    public MediaButtons getSoundButton() {
        return soundButton;
    }

    private void createContent() {
        initAuthorsButton();
        initSoundButton();
        initComicsButton();
    }

    private void initComicsButton() {
        comicsButton.setPosition(BUTTON_X, COMICS_Y);
        addActor(comicsButton);
        // A zero-duration fade makes the button transparent from its first act, and disabling
        // touch stops the invisible button from catching clicks.
        comicsButton.addAction(Actions.fadeOut(0));
        comicsButton.setTouchable(Touchable.disabled);
    }


    private void initAuthorsButton() {
        authorsButton.setPosition(BUTTON_X, AUTHORS_Y);
        addActor(authorsButton);
        authorsButton.addAction(Actions.fadeOut(0));
        authorsButton.setTouchable(Touchable.disabled);
    }

    private void initSoundButton() {
        soundButton.setPosition(BUTTON_X, SOUND_Y);
        addActor(soundButton);
        soundButton.addAction(Actions.fadeOut(0));
        soundButton.setTouchable(Touchable.disabled);
    }

    public ClickListener containerListener() {
        return new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Passes the current state, so a closed menu opens and an open one closes.
                toggleContent(isActivated);
            }
        };
    }

    public void toggleContent(boolean isActivated) {
        // Clearing first cancels a half-finished fade from a quick double click, so old and new
        // sequences don't fight over alpha.
        soundButton.clearActions();
        authorsButton.clearActions();
        comicsButton.clearActions();
        if (!isActivated) {
            // Delays of 0.1, 0.2 and 0.3 s reveal the column from authors (lowest) up to comics;
            // closing reverses the order.
            comicsButton.addAction(Actions.sequence(Actions.delay(.3f), Actions.fadeIn(0.3f)));
            soundButton.addAction(Actions.sequence(Actions.delay(.2f), Actions.fadeIn(0.3f)));
            authorsButton.addAction(Actions.sequence(Actions.delay(.1f), Actions.fadeIn(0.3f)));


            soundButton.setTouchable(Touchable.enabled);
            authorsButton.setTouchable(Touchable.enabled);
            comicsButton.setTouchable(Touchable.enabled);
            container.addAction(Actions.rotateTo(-180, .35f));
        } else {
            comicsButton.addAction(Actions.sequence(Actions.delay(.1f), Actions.fadeOut(0.3f), Actions.run(new Runnable() {
                @Override
                public void run() {
                    // Runs once the comics fade-out ends at 0.1 + 0.3 = 0.4 s and turns input back
                    // on for the whole group.
                    optionsButtonContainer.setTouchable(Touchable.enabled);
                }
            })));
            soundButton.addAction(Actions.sequence(Actions.delay(.2f), Actions.fadeOut(0.3f)));
            authorsButton.addAction(Actions.sequence(Actions.delay(.3f), Actions.fadeOut(0.3f)));

            soundButton.setTouchable(Touchable.disabled);
            authorsButton.setTouchable(Touchable.disabled);
            comicsButton.setTouchable(Touchable.disabled);

            container.addAction(Actions.rotateTo(0, .35f));
        }
        // The field ends as the opposite of the argument, so toggleContent(false) leaves the menu
        // marked open.
        this.isActivated = !isActivated;
    }

    public void update() {
        GameButton.scaleOnPress(authorsButton);
        GameButton.scaleOnPress(comicsButton);
        GameButton.scaleOnPress(container);
        // The sound button holds two images, one per state, so both get the same press scaling.
        GameButton.scaleOnPress(soundButton.getSoundImage());
        GameButton.scaleOnPress(soundButton.getSoundImageOff());

    }

}
