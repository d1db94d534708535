/*
 * Keeps a collision rectangle positioned relative to its owner and, in debug mode, a sprite that
 * mirrors it. Resizing keeps the rectangle's center fixed, and positioning takes a center point,
 * so the rectangle stays centered on the given offset. The overlap test moves both rectangles by
 * their owners' positions, compares them, then moves them back, so both rectangles are changed for
 * the length of the call. The debug sprite exists only if createHitBox ran in debug mode, and each
 * setter updates it only when it is present.
 */
package com.zaltatro.dragontifon.game;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.zaltatro.dragontifon.Preferences;
import com.zaltatro.dragontifon.factory.AtlasFactory;
import com.zaltatro.engine.engine.EngineConfigurator;
import com.zaltatro.engine.graphics2d.SpriteImage;

public class Collidable implements CollidableInterface {

    Rectangle collisionRect;
    private SpriteImage collisionDebugBox;

    public Collidable() {
        collisionRect = new Rectangle();
    }
        
    public void setCollisionRect(Rectangle rect) {
        setCollisionBounds(rect.getWidth(), rect.getHeight());
        setCollisionPosition(rect.getX(), rect.getY());
    }

    @Override
    public void setCollisionBounds(float width, float height) {
        // keep the current center while resizing
        float oldDx = collisionRect.getX() + (collisionRect.getWidth() / 2);
        float oldDy = collisionRect.getY() + (collisionRect.getHeight() / 2);
        collisionRect.set(oldDx - width / 2, oldDy - height / 2, width, height);
       
        if (collisionDebugBox != null) {
            collisionDebugBox.setSize(collisionRect.getWidth(), collisionRect.getHeight());
            collisionDebugBox.setPosition(collisionRect.getX(), collisionRect.getY());
        }
    }

    @Override
    public void setCollisionPosition(float dX, float dY) {        
        // dX and dY give the center of the rectangle, not its corner.
        collisionRect.setPosition(dX - collisionRect.getWidth() / 2, dY - collisionRect.getHeight() / 2);
        if (collisionDebugBox != null) {
            collisionDebugBox.setPosition(collisionRect.getX(), collisionRect.getY());
        }
    }  

    @Override
    public boolean isCollided(float myX, float myY,  Rectangle rect, float x, float y) {
        // shift both rectangles to world positions, test, then shift them back
        collisionRect.setPosition(collisionRect.getX()+myX,collisionRect.getY()+myY);
        rect.setPosition(rect.getX()+x,rect.getY()+y);
        boolean isCollided = collisionRect.overlaps(rect);
        collisionRect.setPosition(collisionRect.getX()-myX,collisionRect.getY()-myY);
        rect.setPosition(rect.getX()-x,rect.getY()-y);
        return isCollided;
    }

    /**
     * Atlas region drawn as the visible hit box in debug mode.
     */
    final String INTERFACE_REGION = "shadow2";

    public void setVisibleHitBox(boolean isVisible) {
        if (collisionDebugBox != null) {
            collisionDebugBox.setVisible(isVisible);
        }

    }

    public void createHitBox(Group group) {
        // Outside debug mode no sprite is created, so the null checks in the other setters skip
        // all sprite updates.
        if (EngineConfigurator.isDebug()) {
            if (collisionDebugBox == null) {
                collisionDebugBox = AtlasFactory.INTERFACE_ATLAS.createSpriteImage(INTERFACE_REGION);
                group.addActor(collisionDebugBox);
                collisionDebugBox.setSize(collisionRect.getWidth(), collisionRect.getHeight());
                // Origin at the center, so any scaling or rotation of the sprite happens around
                // the middle of the hit box.
                collisionDebugBox.setOriginXY(collisionRect.getWidth() / 2, collisionRect.getHeight() / 2);
                collisionDebugBox.setPosition(collisionRect.getX(), collisionRect.getY());                
                collisionDebugBox.toFront();
            }
            // The sprite is still created when the preference is off, so setVisibleHitBox can show
            // it later.
            if (!Preferences.getInstance().isDebugHitBoxEnabled()) {
                collisionDebugBox.setVisible(false);
            }
        }

    }
    
    @Override
    public Rectangle getCollisionRect() {
        return collisionRect;
    }    
}
