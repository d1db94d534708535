/*
 * Bobs an enemy vertically at its spawn x between a high point of 250 to 300 and a low point of
 * 150 to 200, both drawn once on the first move call. It moves at the base speed without a speed
 * multiplier and never reports a turn.
 */
package com.zaltatro.dragontifon.game.Enemies.movement;

import com.badlogic.gdx.math.MathUtils;
import com.zaltatro.dragontifon.game.Enemies.Enemy;

public class Trajectory6 extends TrajectoryModel implements MovementInterface {

    static final int FIRST_MIN_Y = 250;
    static final int FIRST_MAX_Y = 300;

    static final int LAST_MIN_Y = 150;
    static final int LAST_MAX_Y = 200;

    boolean isMoveUp = true;

    @Override
    public boolean move(float delta, Enemy enemy) {
        if (startX < 0) {
            initStartSettings(enemy);
        }
        // Heads for the high point while below it in the upward phase, and switches phase within 5
        // units of it. Otherwise it heads for the low point, so an enemy spawned above the high
        // point goes down first.
        if (enemy.getY() < startY && isMoveUp) {
            enemy.moveTo(startX, startY, delta);
            if (Math.abs(startY - enemy.getY()) < MIN_SPEED_VALUE * 10) {
                isMoveUp = false;
            }
        } else {
            // The low point is always below the high point. Once it is reached and isMoveUp is
            // true again, the first branch takes over.
            enemy.moveTo(startX, endY, delta);
            if (Math.abs(endY - enemy.getY()) < MIN_SPEED_VALUE * 10) {
                isMoveUp = true;
            }
        }
        return false;
    }

    private void initStartSettings(Enemy enemy) {
        startX = enemy.getX();
        startY = MathUtils.random(FIRST_MIN_Y, FIRST_MAX_Y);
        endY = MathUtils.random(LAST_MIN_Y, LAST_MAX_Y);
    }
}
