/*
 * Dragon model that adds a 200×60 multi-hit rectangle placed 90 below the origin.
 */
package com.zaltatro.dragontifon.game;

import com.badlogic.gdx.math.Rectangle;

public class DragonBasicUnitModel extends BasicUnitModel{
    protected Rectangle multiHitBox = new Rectangle(0, -90, 200, 60);

    public Rectangle getMultiHitBox() {
        return multiHitBox;
    }
}
