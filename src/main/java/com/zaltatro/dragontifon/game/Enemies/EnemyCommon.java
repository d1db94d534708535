/*
 * Builds a plain non-boss enemy whose behaviour all comes from Enemy; process only delegates, so
 * it moves and collides exactly like the base class.
 */
package com.zaltatro.dragontifon.game.Enemies;

import com.zaltatro.engine.factory.SkeletonInfo;

public class EnemyCommon extends Enemy {
    private boolean isMovingLeft = true;
    private boolean isAggressor;

    public EnemyCommon(SkeletonInfo skeletonInfo, int speed, int health, int speedAttack, float size, boolean isAgressor) {
        super(skeletonInfo, speed, health, speedAttack, size, false, isAgressor);
    }

    public void process(float deltaTime) {
        super.process(deltaTime);
    }
}
