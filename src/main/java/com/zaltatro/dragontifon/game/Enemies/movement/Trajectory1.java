/*
 * Sweeps an enemy back and forth horizontally between x 0 and the viewport width at the base
 * speed, facing it along its direction of travel.
 */
package com.zaltatro.dragontifon.game.Enemies.movement;

import com.zaltatro.dragontifon.game.Enemies.Enemy;
import com.zaltatro.engine.engine.EngineConfigurator;

public class Trajectory1 extends TrajectoryModel implements MovementInterface {

    public Trajectory1() {
        this.startX = 0;
        this.endX = EngineConfigurator.getViewPortWidth();
    }

    @Override
    public boolean move(float delta, Enemy enemy) {
        boolean changed = false;
        if (!isMovingLeft) {
            if (enemy.getX() < endX) {
                enemy.moveRight(delta);
            } else {
                isMovingLeft = true;
                enemy.setFlipX(false);
                changed = true;
            }
        } else {
            if (enemy.getX() > startX) {
                enemy.moveLeft(delta);
            } else {
                isMovingLeft = false;
                enemy.setFlipX(true);
                changed = true;
            }
        }
        // Flips the sprite while moving right and leaves it unflipped while moving left.
        enemy.setFlipX(!isMovingLeft);
        return changed;
    }
}
