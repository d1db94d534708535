/*
 * Contract for objects that own a collision rectangle which can be resized, repositioned and
 * tested for overlap at given offsets.
 */
package com.zaltatro.dragontifon.game;

import com.badlogic.gdx.math.Rectangle;

public interface CollidableInterface {
    Rectangle getCollisionRect();    
    void setCollisionBounds(float width, float height);
    boolean isCollided(float myX, float myY,  Rectangle rect, float x, float y);
    void setCollisionPosition (float x, float y);
}
