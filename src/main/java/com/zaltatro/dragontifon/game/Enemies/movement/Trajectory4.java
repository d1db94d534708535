/*
 * Moves an enemy along a zigzag of waypoints across the middle of the screen. The path starts at
 * the enemy's spawn position, heads to a random point past the centre, and alternates above and
 * below the spawn height. When the enemy reaches the end point, a mirrored path is built back from
 * that point. Setup waits for the first move call, when the enemy's size fixes the step lengths,
 * and each waypoint reached draws a new speed multiplier.
 */
package com.zaltatro.dragontifon.game.Enemies.movement;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.zaltatro.dragontifon.game.Enemies.Enemy;
import com.zaltatro.engine.engine.EngineConfigurator;

import java.util.ArrayList;

public class Trajectory4 extends TrajectoryModel implements MovementInterface {

    /**
     * Waypoint 0 is the path's start and the last waypoint is always (endX, startY); move aims at
     * the waypoint at pointId.
     */
    private ArrayList<Vector2> controlPoints = new ArrayList<>();
    private int pointId = 1;

    public Trajectory4() {
        createNewSpeedMultiplier();
    }

    /**
     * Needs startX, startY and the four step sizes already set. Example with width times scale 30
     * and height times scale 40 from startY 200: x advances 30 to 60 per waypoint until no more
     * than 90 remain, y runs 240, 160, 240 and so on, and the path closes at (endX, 200).
     */
    private void createControlPoints() {
        controlPoints.clear();

        float currentPointX = startX;
        float currentPointY = startY;

        controlPoints.add(new Vector2(currentPointX, currentPointY));

        // Right-range points always lie right of centre and left-range points left of it. A
        // rebuild from the previous endX therefore heads the opposite way each time.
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

        pointId = 1;
    }

    /**
     * Alternates around startY. From a y at or below startY it returns startY plus maxYStep; from
     * a y above it, it returns startY plus the negative minYStep.
     */
    private float generateNewYControlPoint(float currentPointY) {
        return (currentPointY > startY ? startY + minYStep : startY + maxYStep);
    }

    @Override
    public boolean move(float delta, Enemy enemy) {
        // startX at the -1 sentinel marks the first call, and controlPoints stays empty until
        // initStartSettings fills it.
        if (startX < 0) {
            initStartSettings(enemy);
        }
        enemy.moveTo(controlPoints.get(pointId).x, controlPoints.get(pointId).y, speedMultiplier * delta);
        // A waypoint counts as reached once both axes are within 5 units, which is MIN_SPEED_VALUE
        // times 10.
        if (Math.abs(enemy.getX() - controlPoints.get(pointId).x) < MIN_SPEED_VALUE * 10 && Math.abs(enemy.getY() - controlPoints.get(pointId).y) < MIN_SPEED_VALUE * 10) {
            // At the last waypoint, the path is rebuilt from the current end point, which sets its
            // first waypoint; otherwise the next waypoint is taken.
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
        startY = enemy.getY();

        // Step sizes scale with the enemy's drawn size: x steps span one to two widths, and y
        // swings one height either side of the start.
        minXStep = enemy.getWidth() * enemy.getScale() * MIN_X_STEP;
        maxXStep = enemy.getWidth() * enemy.getScale() * MAX_X_STEP;
        minYStep = -enemy.getHeight() * enemy.getScale();
        maxYStep = enemy.getHeight() * enemy.getScale();

        createControlPoints();
    }
}
