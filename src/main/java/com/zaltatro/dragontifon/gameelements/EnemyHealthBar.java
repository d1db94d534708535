/*
 * Draws an enemy's health bar as a scene2d group of atlas sprites: a background, red, yellow and
 * green strips, plus end caps. updateProc sets the fill from a 0–1 fraction, chooses which colours
 * show, and resets the fade timer. update, called each frame with a delta, hides the bar once the
 * holder has not been LIVE for a while. It also moves boss bars when the holder flips, and dims
 * and then hides the bar when no hit arrives. Bosses use their own atlas and offsets.
 */
package com.zaltatro.dragontifon.gameelements;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.zaltatro.dragontifon.factory.AtlasFactory;
import com.zaltatro.dragontifon.game.BaseState;
import com.zaltatro.dragontifon.game.Enemies.Enemy;
import com.zaltatro.engine.graphics2d.SpriteImage;

public class EnemyHealthBar extends Group {
    final String RED_TILE = "tile_red";
    final String GREEN_TILE = "tile_green";
    final String YELLOW_TILE = "tile_yellow";
    final String CORNER = "corner";
    final String TILE_GRADIENT = "tile_g";
    final String WHITE_SHINE = "white_shine";

    final String BG_LEFT = "bg_left";
    final String BG_BOSS_RIGHT = "bg_right";
    final String BG = "bg_1px";
    final String RED = "red_1px";
    final String GREEN = "green_1px";
    final String YELLOW = "yellow_1px";
    final String RED_LEFT = "red_left";
    final String GREEN_LEFT = "green_left";
    final String YELLOW_LEFT = "yellow_left";

    protected SpriteImage greenBar, yellowBar, redBar, corner, cornerEnd;
    private SpriteImage redCorner, yellowCorner, greenCorner, bgBar;
    protected SpriteImage whiteShine;
    protected SpriteImage tileTop, tileBot;
    /**
     * currentProc is the last health fraction given. cur_time adds up time while the holder is not
     * LIVE. width is the full strip width.
     */
    float currentProc = 1, cur_time = 0, width;
    private float bossXShift = 30;
    private Enemy holder;
    private boolean isBoss = false;
    private boolean bossFlipX = false;
    float yBarShift = 4;
    float timeAfterHit = 0;
    /**
     * Measured in the same units as update's delta. Fading and hiding use this value and twice
     * this value.
     */
    static final float SHOW_TIME = 2;

    /**
     * A boss bar sits 30 right of and 100 below the holder. A common bar is centred on the
     * holder's X by integer division (width 81 shifts it by 40) and sits 60 below.
     */
    public EnemyHealthBar(int width, boolean isBoss, Enemy holder) {
        this.width = width;
        this.holder = holder;
        this.isBoss = isBoss;
        if (isBoss) {
            setPosition(holder.getX() + bossXShift, holder.getY() - 100);
        } else
            setPosition(holder.getX() - width / 2, holder.getY() - 60);
        AtlasFactory healthBarAtlasFactory = AtlasFactory.ENEMY_HEALTH_ATLAS;
        if (isBoss) {
            healthBarAtlasFactory = AtlasFactory.BOSS_HEALTH_ATLAS;
            yBarShift = 5;
        }

        bgBar = healthBarAtlasFactory.createSpriteImage(BG);
        bgBar.setWidth(width);
        redBar = healthBarAtlasFactory.createSpriteImage(RED);
        redBar.setWidth(width);
        redBar.setY(redBar.getY() + yBarShift);
        greenBar = healthBarAtlasFactory.createSpriteImage(GREEN);
        greenBar.setWidth(width);
        greenBar.setY(greenBar.getY() + yBarShift);
        yellowBar = healthBarAtlasFactory.createSpriteImage(YELLOW);
        yellowBar.setWidth(width);
        yellowBar.setY(yellowBar.getY() + yBarShift);
        // The order of adding sets the draw order: green over yellow over red over the background.
        // Hiding green shows yellow, and hiding both leaves red.
        addActor(bgBar);
        addActor(redBar);
        addActor(yellowBar);
        addActor(greenBar);
        corner = healthBarAtlasFactory.createSpriteImage(BG_LEFT);
        corner.setY(corner.getY());

        if (isBoss) {
            corner.setX(redBar.getX() - 12);
            cornerEnd = healthBarAtlasFactory.createSpriteImage(BG_BOSS_RIGHT);
            cornerEnd.setX(width);

            cornerEnd.setY(cornerEnd.getY());
        } else {
            corner.setX(redBar.getX() - 8);
            cornerEnd = healthBarAtlasFactory.createSpriteImage(BG_LEFT);
            cornerEnd.setX(width);
            cornerEnd.setY(cornerEnd.getY());
            // A common bar reuses the left cap turned 180° as its right end, while a boss has a
            // separate right piece. The turn is an action, so it applies only once the actor's
            // actions run.
            cornerEnd.addAction(Actions.rotateBy(180));
        }
        // The coloured right caps sit at x = width and are turned to face the other way.
        redCorner = healthBarAtlasFactory.createSpriteImage(RED_LEFT);
        redCorner.setX(width);
        redCorner.setY(redCorner.getY() + yBarShift);
        redCorner.addAction(Actions.rotateBy(180));

        yellowCorner = healthBarAtlasFactory.createSpriteImage(YELLOW_LEFT);
        yellowCorner.setX(width);
        yellowCorner.setY(yellowCorner.getY() + yBarShift);
        yellowCorner.addAction(Actions.rotateBy(180));

        greenCorner = healthBarAtlasFactory.createSpriteImage(GREEN_LEFT);
        greenCorner.setX(width);
        greenCorner.setY(greenCorner.getY() + yBarShift);
        greenCorner.addAction(Actions.rotateBy(180));

        addActor(corner);
        addActor(cornerEnd);
        addActor(redCorner);
        addActor(yellowCorner);
        addActor(greenCorner);
    }

    /**
     * Each strip keeps its right edge at width and shrinks from the left. For width 100 and
     * fraction 0.4, the strips are 40 wide at x = 60, and the fraction falls in (0.3, 0.7], so
     * green is hidden and yellow shows.
     */
    public void updateProc(float healthProc) {
        currentProc = healthProc;
        greenBar.setWidth(currentProc * width);
        greenBar.setX(width - greenBar.getWidth());
        yellowBar.setWidth(currentProc * width);
        yellowBar.setX(width - yellowBar.getWidth());
        redBar.setWidth(currentProc * width);
        redBar.setX(width - redBar.getWidth());
        if (healthProc <= .7f && healthProc > .3f) {
            greenBar.setVisible(false);
            greenCorner.setVisible(false);
            yellowBar.setVisible(true);
            yellowCorner.setVisible(true);
        } else if (healthProc <= .3f) {
            greenBar.setVisible(false);
            greenCorner.setVisible(false);
            yellowBar.setVisible(false);
            yellowCorner.setVisible(false);
        } else {
            greenBar.setVisible(true);
            greenCorner.setVisible(true);
            yellowBar.setVisible(true);
            yellowCorner.setVisible(true);
        }
        greenBar.layout();
        yellowBar.layout();
        redBar.layout();
        // A hit restarts the fade timer, brings back full opacity, and clears cur_time through
        // show().
        timeAfterHit = 0;
        changeOpasity(1);
        show();
    }

    public void update(float delta) {
        // After the holder stops being LIVE, the bar hides once more than SHOW_TIME has built up
        // in cur_time.
        if (redBar.isVisible() && holder.getBaseState() != BaseState.LIVE) {
            cur_time += delta;
            if (cur_time > SHOW_TIME)
                hide();
        }
        // bossFlipX records the last flip state, so the bar moves only when the flip changes and
        // not every frame. These positions are fixed values, not offsets from the holder.
        if (isBoss && holder.getFlipX() && !bossFlipX) {
            bossFlipX = true;
            setPosition(bossXShift + 40, -100);
        } else if (isBoss && !holder.getFlipX() && bossFlipX) {
            bossFlipX = false;
            setPosition(bossXShift, -100);
        }
        // With SHOW_TIME 2, the bar drops to half opacity after 2 without a hit and hides after 4.
        timeAfterHit += delta;
        if (timeAfterHit > SHOW_TIME * 2)
            setVisible(false);
        else if (timeAfterHit > SHOW_TIME) {
            changeOpasity(.5f);
        }
    }

    public void show() {
        cur_time = 0;
        setVisible(true);
    }

    public void hide() {
        setVisible(false);
    }

    /**
     * Sets every child's colour to white with the given alpha, which replaces any tint the child
     * had.
     */
    private void changeOpasity(float opacity) {
        for (Actor actor : getChildren()) {
            actor.setColor(1, 1, 1, opacity);
        }
    }
}
