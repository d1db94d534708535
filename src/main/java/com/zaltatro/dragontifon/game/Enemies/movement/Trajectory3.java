/*
 * Moves an enemy back and forth around the viewport centre. Each turning point is a random spot 50
 * to 240 units left or right of the middle, and each leg gets a fresh random speed. The
 * constructor builds the range from the -1 start sentinel, and the first move call builds it again
 * from the enemy's real x.
 */
package com.zaltatro.dragontifon.game.Enemies.movement;

import com.zaltatro.dragontifon.game.Enemies.Enemy;
import com.zaltatro.engine.engine.EngineConfigurator;

public class Trajectory3 extends TrajectoryModel implements MovementInterface {

    float controlPoint = -1;

    public Trajectory3() {
        createNewSpeedMultiplier();
        createFirstControlPoint();
    }

    /**
     * From a start in the left half, the right limit becomes a random point right of centre.
     * Otherwise the current start becomes the right limit and a left-of-centre point becomes the
     * left limit. Example with width 800: startX 700 gives endX 700 and a startX somewhere in 160
     * to 350.
     */
    private void createFirstControlPoint() {
        if (startX < EngineConfigurator.getViewPortWidth() / 2) {
            endX = getRightRangePoint();
            controlPoint = endX;
        } else {
            endX = startX;
            startX = getLeftRangePoint();
            controlPoint = startX;
        }
    }

    @Override
    public boolean move(float delta, Enemy enemy) {
        boolean changed = false;
        // A startX below 0 means the range was built before the enemy's position was known.
        // Rebuilding it here anchors the first leg at the enemy's actual x.
        if (startX < 0) {
            startX = enemy.getX();
            createFirstControlPoint();
        }
        // isMovingLeft starts true, so an enemy that sits exactly at its left limit turns right on
        // the first frame.
        if (!isMovingLeft) {
            if (enemy.getX() < endX) {
                enemy.moveRight(speedMultiplier * delta);
            } else {
                isMovingLeft = true;
                enemy.setFlipX(false);
                createNewSpeedMultiplier();
                // Only the limit being headed for is redrawn, so each leg runs from the last
                // turning point to a new random point on the other side of centre.
                startX = getLeftRangePoint();
                changed = true;
            }
        } else {
            if (enemy.getX() > startX) {
                enemy.moveLeft(speedMultiplier * delta);
            } else {
                isMovingLeft = false;
                enemy.setFlipX(true);
                createNewSpeedMultiplier();
                endX = getRightRangePoint();
                changed = true;
            }
        }
        enemy.setFlipX(!isMovingLeft);
        return changed;
    }
}
