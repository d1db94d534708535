/*
 * Holds the state and random helpers shared by the trajectory patterns: the -1 markers for unset
 * limits, the current direction, the per-leg speed multiplier and step sizes that subclasses fill
 * in. Turning points are drawn at random within a band on either side of the viewport centre.
 */
package com.zaltatro.dragontifon.game.Enemies.movement;

import com.badlogic.gdx.math.MathUtils;
import com.zaltatro.engine.engine.EngineConfigurator;

import java.util.Random;

public class TrajectoryModel {

    protected boolean isMovingLeft = true;

    protected final float RANDOM_SPEED_RANGE_COEFFICIENT = 1.5f;
    protected final float MIN_SPEED_VALUE = 0.5f;

    protected float speedMultiplier = 1;

    protected Random random = new Random();

    /**
     * -1 marks a value as not yet set; subclasses test startX < 0 to run their first-call setup.
     */
    protected float startX = -1;
    protected float startY = -1;
    protected float endX = -1;
    protected float endY = -1;

    private final int FIRST_STOP_POINT = 50;
    private final int LAST_STOP_POINT = 240;

    /**
     * These stay at zero until a subclass derives them from the enemy's size.
     */
    protected float minXStep;
    protected float maxXStep;
    protected float minYStep;
    protected float maxYStep;

    protected final float DESTINATION_POINT_TRESHOLD = 5f;
    protected final float MIN_X_STEP = 1f;
    protected final float MAX_X_STEP = 2f;

    /**
     * nextFloat lies in [0, 1), so the multiplier falls in [0.5, 2.0); for example 0.4 gives 1.1.
     */
    protected void createNewSpeedMultiplier() {
        speedMultiplier = (random.nextFloat() * RANDOM_SPEED_RANGE_COEFFICIENT) + MIN_SPEED_VALUE;
    }

    /**
     * Left points lie 50 to 240 units left of centre. With width 800 that is 160 to 350, and right
     * points fall in 450 to 640.
     */
    protected float getLeftRangePoint() {
        return getRangePoint(-LAST_STOP_POINT, -FIRST_STOP_POINT);
    }

    protected float getRightRangePoint() {
        return getRangePoint(FIRST_STOP_POINT, LAST_STOP_POINT);
    }

    // random point offset from the middle of the viewport
    private float getRangePoint(int minOffset, int maxOffset) {
        return MathUtils.random(EngineConfigurator.getViewPortWidth() / 2 + minOffset, EngineConfigurator.getViewPortWidth() / 2 + maxOffset);
    }
}
