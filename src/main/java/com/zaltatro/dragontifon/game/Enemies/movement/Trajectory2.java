/*
 * Sweeps an enemy between x 0 and the viewport width and scales each frame's step by a random
 * multiplier in [0.5, 2). The multiplier is drawn in the constructor and drawn again at every
 * turn, so each leg runs at its own speed.
 */
package com.zaltatro.dragontifon.game.Enemies.movement;

import com.zaltatro.dragontifon.game.Enemies.Enemy;
import com.zaltatro.engine.engine.EngineConfigurator;

public class Trajectory2 extends TrajectoryModel implements MovementInterface {

    public Trajectory2() {
        this.startX = 0;
        this.endX = EngineConfigurator.getViewPortWidth();

        createNewSpeedMultiplier();
    }

    @Override
    public boolean move(float delta, Enemy enemy) {
        boolean changed = false;
        if (!isMovingLeft) {
            if (enemy.getX() < endX) {
                enemy.moveRight(speedMultiplier * delta);
            } else {
                isMovingLeft = true;
                enemy.setFlipX(false);
                createNewSpeedMultiplier();
                changed = true;
            }
        } else {
            if (enemy.getX() > startX) {
                enemy.moveLeft(speedMultiplier * delta);
            } else {
                isMovingLeft = false;
                enemy.setFlipX(true);
                createNewSpeedMultiplier();
                changed = true;
            }
        }
        enemy.setFlipX(!isMovingLeft);
        return changed;
    }

}
