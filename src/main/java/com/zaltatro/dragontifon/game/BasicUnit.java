/*
 * Pairs an animated unit with a stats model and a collision hit box. Each frame, update first
 * counts down the hurt timer, then runs the animation state, then calls the subclass's process
 * step. hit turns incoming damage into health loss scaled by resistance and can start a hurt
 * cooldown during which further hurt-firing hits are ignored. Collision queries go to the shared
 * Collidable, with each unit's own position added as the offset of its rectangle.
 */
package com.zaltatro.dragontifon.game;

import com.badlogic.gdx.math.Rectangle;
import com.zaltatro.engine.factory.SkeletonInfo;

abstract public class BasicUnit extends Unit implements CollidableInterface {
    //Model
    BasicUnitModel basicUnitModel = new BasicUnitModel();    
    private float hurtCounter = 0f;
    private Collidable collidable = new Collidable();    
    private boolean isCollide = true;    
    private boolean isInvulnerable = false;

    public boolean isInvulnerable() {
        return isInvulnerable;
    }

    public void setInvulnerable(boolean isInvulnerable) {
        this.isInvulnerable = isInvulnerable;
    }

    public boolean isCollide() {
        return isCollide;
    }

    public void setCollide(boolean isCollide) {
        this.isCollide = isCollide;
    }      

    public BasicUnit(SkeletonInfo skeletonInfo) {
        super(skeletonInfo);
        // Bounds are set before createHitBox so the debug box, if one is made, starts at this 100
        // by 100 size centered on the unit's origin.
        collidable.setCollisionBounds(100f, 100f);        
        collidable.createHitBox(this);
    }

    public BasicUnit(SkeletonInfo skeletonInfo, BasicUnitModel basicUnitModel) {
        this(skeletonInfo);
        setModel(basicUnitModel);
    }

    public void setModel(BasicUnitModel basicUnitModel) {
        this.basicUnitModel = basicUnitModel;
        // A positive start hurt time makes the unit begin in the hurt state, so hurt-firing hits
        // are blocked until update has counted it down.
        if (this.basicUnitModel.getStartHurtTime() > 0) {
            hurtCounter = this.basicUnitModel.getStartHurtTime();
            basicUnitModel.setHurt(true);
        }
    }
    
    public void setCollisionBounds(float width, float height) {
        collidable.setCollisionBounds(width, height);
    } 
    
   public void setCollisionPosition(float dX, float dY) {
        collidable.setCollisionPosition(dX, dY);
    }

    final public void update(float delta) {

        // The countdown runs before animation and process, so a hurt state that ends this frame is
        // already cleared when they run.
        if (basicUnitModel.isHurt()) {
            hurtCounter -= delta;
            if (hurtCounter <= 0) {
                getModel().setHurt(false);
            }
        }

        runAnimationState(delta);

        process(delta);

    }

    @Override
    public void setSize(float width, float height) {
        super.setSize(width, height);
        // Resizing the unit also resizes the hit box to match, keeping the hit box's current
        // center.
        collidable.setCollisionBounds(width, height); 
    }    
    
    
    public boolean hit(float damageVal, BasicUnit enemy, boolean fireStateHurt) {
        if (isDead()){ 
            return false;
        }
        if (isInvulnerable){ 
            return false;
        }
        // Only hits that would start a new hurt cooldown are blocked while hurt; hits with
        // fireStateHurt false still deal damage.
        if (basicUnitModel.isHurt() && fireStateHurt) {
            return false;
        }
        
        if (damageVal > 0 && basicUnitModel.getHealth() > 0) {
           // Damage never drops below 0.75: 3 against resistance 2 gives 1.5, while 1 against
           // resistance 4 gives 0.25, raised to 0.75.
           float damage = Math.max(damageVal / basicUnitModel.getResistance(), 0.75f);
            if (damage >= basicUnitModel.getHealth()) {
                basicUnitModel.setHealth(0);
            } else {
                basicUnitModel.setHealth(basicUnitModel.getHealth() - damage);
            }
            if (fireStateHurt) {
                basicUnitModel.setHurt(true);
                hurtCounter = basicUnitModel.getHurtTime();
            }
        }
        // True means the hit was accepted, even when a non-positive damageVal changed nothing.
        return true;
    }

    protected abstract void process(float delta);

    public boolean isDead() {
        // Health below 1 counts as dead, so a unit left with 0.5 health after a hit is already
        // dead.
        return basicUnitModel.getHealth() < 1;
    }

    public BasicUnitModel getModel() {
        return basicUnitModel;
    }

    public void setVisibleHitBox(boolean isVisible) {
        collidable.setVisibleHitBox(isVisible);
    }

    public boolean isCollided(BasicUnit unit) {
        // Both rectangles are relative to their owners, so each unit's position is passed as the
        // offset that places it in shared coordinates.
        return isCollided(this.getX(), this.getY(), unit.getCollisionRect(), unit.getX(), unit.getY());
    }

    @Override
    public boolean isCollided(float myX, float myY,  Rectangle rect, float x, float y) {
        return collidable.isCollided(myX, myY, rect, x, y);
    }    
    
    @Override
    public Rectangle getCollisionRect() {
        return collidable.getCollisionRect();
    }

}
