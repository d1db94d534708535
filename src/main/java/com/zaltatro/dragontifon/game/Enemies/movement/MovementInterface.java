/*
 * One movement step for an enemy over delta; Trajectory1 to Trajectory3 return true on a turn, the
 * others always false.
 */
package com.zaltatro.dragontifon.game.Enemies.movement;

import com.zaltatro.dragontifon.game.Enemies.Enemy;

public interface MovementInterface {

    boolean move(float delta, Enemy enemy);
}
