/*
 * Callbacks a movement interface sends to steer the dragon and trigger attacks.
 */
package com.zaltatro.dragontifon.screen.game;

public interface DragonActionListener
{
    void moveRight();
    void moveLeft();
    void idle();
    void attack();
    void setTargetX(float tX);
    void turningkoefChanged(float newTurningkoef);
}
