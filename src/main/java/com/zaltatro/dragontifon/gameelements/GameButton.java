/*
 * Wraps a TextButton whose up and down looks come from nine-patch regions of a texture atlas,
 * inside a Group sized to the button. The static helpers are polled, typically each frame, and
 * start a scale action only when the scale sits at its rest or pressed value, so repeated calls
 * during an action don't queue more.
 */
package com.zaltatro.dragontifon.gameelements;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.zaltatro.dragontifon.factory.AtlasFactory;
import com.zaltatro.dragontifon.factory.FontFactory;

public class GameButton extends Group {
    TextButton.TextButtonStyle textButtonStyle = new TextButton.TextButtonStyle();
    protected TextButton defaultButton;

    /**
     * Uses the TAHOMA_18_DIGITS font and a 10 pixel label top padding; its local style shadows the
     * field.
     */
    public GameButton(String textName,AtlasFactory atlas, String region, boolean isStatic) {
        TextButton.TextButtonStyle textButtonStyle;
        textButtonStyle = new TextButton.TextButtonStyle();
        textButtonStyle.up = new NinePatchDrawable(new NinePatch(atlas.getTextureRegion(region)));

        // A non-static button needs a second atlas region named region + "_pushed" for its pressed
        // look.
        if(isStatic) {
            textButtonStyle.down = new NinePatchDrawable( new NinePatch(atlas.getTextureRegion(region)));
        }else {
            textButtonStyle.down = new NinePatchDrawable( new NinePatch(atlas.getTextureRegion(region + "_pushed")));
        }
        textButtonStyle.font = FontFactory.TAHOMA_18_DIGITS.get();
        defaultButton = new TextButton(textName, textButtonStyle);
        defaultButton.getLabelCell().padTop(10);
        defaultButton.invalidateHierarchy();
        addActor(defaultButton);
        // The group takes the button's computed size so layout and hit area match the visible
        // button.
        setSize(defaultButton.getWidth(), defaultButton.getHeight());
    }

    /**
     * Same as the short constructor, but with caller-chosen font, label top padding and font
     * colour, stored in the field style.
     */
    public GameButton(String textName,AtlasFactory atlas, String region, boolean isStatic, FontFactory font, int padTop, Color color) {
        textButtonStyle.up = new NinePatchDrawable(new NinePatch(atlas.getTextureRegion(region)));

        if(isStatic) {
            textButtonStyle.down = new NinePatchDrawable( new NinePatch(atlas.getTextureRegion(region)));
        }else {
            textButtonStyle.down = new NinePatchDrawable( new NinePatch(atlas.getTextureRegion(region + "_pushed")));
        }
        textButtonStyle.font = font.get();
        textButtonStyle.fontColor = color;

        defaultButton = new TextButton(textName, textButtonStyle);
        defaultButton.getLabelCell().padTop(padTop);
        defaultButton.invalidateHierarchy();
        addActor(defaultButton);
        setSize(defaultButton.getWidth(), defaultButton.getHeight());
    }

    public TextButton getDefaultButton() {
        return defaultButton;
    }

    /**
     * Example: pressed at scale 1 shrinks to 0.9 over 0.1 seconds; released at exactly 0.9 returns
     * to 1.
     */
    public static void scaleOnPress(GameButton button) {
        if(button.getDefaultButton().isPressed()) {
            if(button.getScaleX() == 1) button.addAction(Actions.scaleTo(0.9f, 0.9f, 0.1f));
        }
        if(!button.getDefaultButton().isPressed()) {
            if(button.getScaleX() == 0.9f) button.addAction(Actions.scaleTo(1f, 1f, 0.1f));
        }
    }
    /**
     * Same polling as scaleOnPress but grows to 1.1, and the actions have no duration.
     */
    public static void scaleUpOnPress(GameButton button) {
        if(button.getDefaultButton().isPressed()) {
            if(button.getScaleX() == 1) button.addAction(Actions.scaleTo(1.1f, 1.1f));
        }
        if(!button.getDefaultButton().isPressed()) {
            if(button.getScaleX() == 1.1f) button.addAction(Actions.scaleTo(1f, 1f));
        }
    }

    /**
     * Press state and scale are read from slave, while the scale action is added to button.
     */
    public static void scaleOtherOnPress(GameButton button, GameButton slave) {
        if(slave.getDefaultButton().isPressed()) {
            if(slave.getScaleX() == 1) button.addAction(Actions.scaleTo(0.9f, 0.9f));
        }
        if(!slave.getDefaultButton().isPressed()) {
            if(slave.getScaleX() == 0.9f) button.addAction(Actions.scaleTo(1f, 1f));
        }
    }
}
