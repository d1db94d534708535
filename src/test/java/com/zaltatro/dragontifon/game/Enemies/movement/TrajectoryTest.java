/*
 * Plays the first level until an enemy exists, so the game world is live. It then drives two
 * freshly built enemies with Trajectory5 and Trajectory6 instances. The checks are that an
 * aggressive Trajectory5 picks a start height within 200 to 300, and that one Trajectory6's state
 * does not leak into another's.
 */
package com.zaltatro.dragontifon.game.Enemies.movement;

import static org.junit.Assert.assertTrue;

import com.zaltatro.dragontifon.HeadlessGame;
import com.zaltatro.dragontifon.factory.SkeletonFactory;
import com.zaltatro.dragontifon.game.Enemies.Enemy;

import org.junit.Test;

public class TrajectoryTest extends HeadlessGame {

    @Test
    public void eachEnemyKeepsItsOwnBandAndPhase() {
        openMainMenu();
        startFirstLevel();
        launchLevel();
        Enemy first = new Enemy(SkeletonFactory.ENEMY_3, 200, 10, 5, 100, false, false);
        Enemy second = new Enemy(SkeletonFactory.ENEMY_3, 200, 10, 5, 100, false, false);

        // A plain Trajectory5 is built first, and the aggressor created after it must still choose
        // from its own band.
        new Trajectory5(false);
        Trajectory5 aggressor = new Trajectory5(true);
        aggressor.move(delta, first);
        assertTrue("an aggressor starts in 200-300", aggressor.startY >= 200 && aggressor.startY <= 300);

        Trajectory6 topped = new Trajectory6();
        topped.move(delta, first);
        // first is put just under topped's start height and moved again. rising, a separate
        // instance, must still carry second upward from 225.
        first.setY(topped.startY - 1);
        topped.move(delta, first);
        Trajectory6 rising = new Trajectory6();
        second.setY(225);
        rising.move(delta, second);
        assertTrue("still rising to its top", second.getY() > 225);
    }
}
