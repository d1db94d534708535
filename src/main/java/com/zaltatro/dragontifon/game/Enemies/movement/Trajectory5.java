/*
 * Moves an enemy along a zigzag of waypoints that crosses past the viewport centre and rebuilds a
 * mirrored path each time it reaches the end. The path's base height is drawn at random on the
 * first move call: from 200 to 300 for aggressors and from 50 to 150 otherwise. Waypoints
 * alternate one enemy height above and below that base, and each waypoint reached draws a new
 * speed multiplier.
 */
package com.zaltatro.dragontifon.game.Enemies.movement;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.zaltatro.dragontifon.game.Enemies.Enemy;
import com.zaltatro.engine.engine.EngineConfigurator;

import java.util.ArrayList;

public class Trajectory5 extends TrajectoryModel implements MovementInterface {

    /**
     * Inclusive band for the random base height. The constructor lowers it for non-aggressors
     * before any move call reads it.
     */
    int FIRST_MIN_Y = 200;
    int FIRST_MAX_Y = 300;

    private ArrayList<Vector2> controlPoints = new ArrayList<>();

    /**
     * Starts at 0, but the first move call builds the path and sets this to 1 before it is read.
     */
    private int pointId = 0;

    public Trajectory5(boolean isAggressor) {
        if(!isAggressor){
            FIRST_MIN_Y = 50;
            FIRST_MAX_Y = 150;
        }
        createNewSpeedMultiplier();
    }

    /**
     * Needs startX, startY and the step sizes already set. Example from startY 250 with height
     * times scale 40: waypoint heights run 290, 210, 290 and so on, and the path closes at (endX,
     * 250).
     */
    private void createControlPoints() {
        controlPoints.clear();

        float currentPointX = startX;
        float currentPointY = startY;

        controlPoints.add(new Vector2(currentPointX, currentPointY));

        // A left-half start heads right of centre and anything else heads left, so successive
        // rebuilds from endX alternate direction.
        if (startX < EngineConfigurator.getViewPortWidth() / 2) {
            endX = getRightRangePoint();
            do {
                currentPointX += MathUtils.random(minXStep, maxXStep);
                currentPointY = generateNewYControlPoint(currentPointY);
                controlPoints.add(new Vector2(currentPointX, currentPointY));
            } while (endX - currentPointX > (maxXStep + minXStep));

            controlPoints.add(new Vector2(endX, startY));
        } else {
            endX = getLeftRangePoint();
            do {
                currentPointX -= MathUtils.random(minXStep, maxXStep);
                currentPointY = generateNewYControlPoint(currentPointY);
                controlPoints.add(new Vector2(currentPointX, currentPointY));
            } while (currentPointX - endX > (maxXStep + minXStep));

            controlPoints.add(new Vector2(endX, startY));
        }
        // Reset here to the first waypoint after the start; move does not advance past it.
        pointId = 1;
    }

    /**
     * From at or below startY this adds maxYStep, and from above it adds the negative minYStep,
     * giving an up-down zigzag.
     */
    private float generateNewYControlPoint(float currentPointY) {
        return (currentPointY > startY ? startY + minYStep : startY + maxYStep);
    }

    @Override
    public boolean move(float delta, Enemy enemy) {
        // startX still at -1 means this is the first call; the path and step sizes are set up
        // here.
        if (startX < 0) {
            initStartSettings(enemy);
        }
        enemy.moveTo(controlPoints.get(pointId).x, controlPoints.get(pointId).y, speedMultiplier * delta);
        // A waypoint is reached once the enemy is within 5 units of it on both axes. The last
        // waypoint triggers a rebuild from endX, and any other advances pointId.
        if (Math.abs(enemy.getX() - controlPoints.get(pointId).x) < MIN_SPEED_VALUE * 10 && Math.abs(enemy.getY() - controlPoints.get(pointId).y) < MIN_SPEED_VALUE * 10) {
            if (pointId + 1 == controlPoints.size()) {
                startX = endX;
                createControlPoints();
            } else {
                pointId++;
            }
            createNewSpeedMultiplier();
        }
        // Always returns false; this pattern never reports a turn.
        return false;
    }

    private void initStartSettings(Enemy enemy) {
        startX = enemy.getX();
        // The base height does not come from the enemy's y. The first leg therefore also moves the
        // enemy from its spawn height toward waypoint 1 of the path.
        startY = MathUtils.random(FIRST_MIN_Y, FIRST_MAX_Y);

        minXStep = enemy.getWidth() * enemy.getScale() * MIN_X_STEP;
        maxXStep = enemy.getWidth() * enemy.getScale() * MAX_X_STEP;
        minYStep = -enemy.getHeight() * enemy.getScale();
        maxYStep = enemy.getHeight() * enemy.getScale();

        createControlPoints();
    }
}
