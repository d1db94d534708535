package com.zaltatro.dragontifon.gameelements;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.zaltatro.dragontifon.factory.SkeletonFactory;
import com.zaltatro.dragontifon.game.DrawableUnit;

/**
 * Plays the "extra_hit" explosion animation once at a given position
 */
public class BoomEffect extends Group {
    private final float maxTime;
    private boolean isActive;
    private DrawableUnit boomSpine;
    private float timer;

    /**
     * Prepare spine image, play nothing
     */
    public BoomEffect() {
        maxTime = 0.2f;
        boomSpine = new DrawableUnit(SkeletonFactory.BOOM_EFFECT);
        timer = 0.0f;
        boomSpine.setVisible(false);
        addActor(boomSpine);
    }

    public void update(float delta) {
        if (isActive) {
            timer += delta;
            // The effect ends when the "extra_hit" animation has run its full length. Resetting
            // timer lets the next activation start from zero.
            if (timer > boomSpine.getAnimationDuration("extra_hit")) {
                timer = 0.0f;
                isActive = false;
                boomSpine.setVisible(false);

            }
        }
    }

    /**
     * Shows visual effect of the explosion
     *
     * @param x x position of the effect
     * @param y y position of the effect
     */
    public void activate(float x, float y) {
        // While an explosion is playing, further calls are ignored, so a second position is
        // dropped until the first ends. The animation plays once, without looping.
        if (!isActive) {
            boomSpine.setAnimationState("extra_hit", false);
            boomSpine.setPosition(x, y);
            boomSpine.setVisible(true);
            isActive = true;
        }
    }

    public boolean isActive() {
        return isActive;
    }
}
