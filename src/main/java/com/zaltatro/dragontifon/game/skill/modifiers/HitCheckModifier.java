/*
 * Tests a collision box, offset from a followed group, against each unit passed in. It reports
 * overlaps to a HitListener and can also test the dragon. An optional delay throttles checks to
 * once per interval. With hitOnce set, each unit is reported at most once, tracked in hitedUnits.
 * Attaching to a skill creates the hit box for that skill.
 */
package com.zaltatro.dragontifon.game.skill.modifiers;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.zaltatro.dragontifon.game.BasicUnit;
import com.zaltatro.dragontifon.game.Collidable;
import com.zaltatro.dragontifon.game.CollidableInterface;
import com.zaltatro.dragontifon.game.Dragon;
import com.zaltatro.dragontifon.game.skill.Skill;
import com.zaltatro.dragontifon.screen.game.GamePlayScreen;

import java.util.ArrayList;

public class HitCheckModifier extends Skill.SkillModifer implements CollidableInterface{
	/**
	 * Created only by setHitOnce(true). hitOnce must therefore be enabled through that setter
	 * before any hit is recorded.
	 */
	ArrayList<BasicUnit> hitedUnits;
	HitListener listener;
	boolean hitOnce = false;
	private boolean dragonAffected = false;
		
	Collidable collidable = new Collidable();
	Group followingTarget = null;
	/**
	 * NaN means no throttling. setDelay also sets the counter to the delay, so the first check
	 * waits one full interval.
	 */
	Float delay = Float.NaN;
	Float delayCounter = 0f;
	
	public HitCheckModifier(float sx,float sy,float width,float height, Group followingTarget) {
		collidable.setCollisionBounds(width, height);
		collidable.setCollisionPosition(sx, sy);
		this.followingTarget = followingTarget;				
	}

	public boolean isDragonAffected() {
		return dragonAffected;
	}

	public void setDragonAffected(boolean dragonAffected) {
		this.dragonAffected = dragonAffected;
	}

	@Override
	public void update(float dt,ArrayList<? extends BasicUnit> affectedUnits) {
		// With a delay set, hits are only checked once per delay interval
		if(!delay.isNaN()){
			delayCounter -=dt;			
			if(delayCounter<=0){
				// Carries the overshoot into the next interval. For example, with delay 0.5,
				// counter 0.1 and dt 0.3, the counter drops to -0.2, a check runs, and the counter
				// becomes 0.3.
				delayCounter = delay+delayCounter;
			}else{
				return;
			}
		}
		for (BasicUnit enemy : affectedUnits) {
			if(hitOnce){			
			 if(hitedUnits.contains(enemy))
				continue;
			}
			// Without a listener no unit is checked, and none is added to hitedUnits.
			if(listener==null){
				break;
			}
			 if(checkCollision(enemy)){
					if(hitOnce)				 
					 hitedUnits.add(enemy);
					// A listener returning true stops checks on the remaining units in this
					// update.
					if(listener.onHit(enemy)){
						break;
					}				
			 }
			
		}
		// The dragon is checked even if the enemy loop stopped early (with hitOnce, only until it is
		// hit), and the listener's result is ignored here.
		if(dragonAffected){
			// The dragon comes from the screen's static instance, not from affectedUnits, so that
			// instance must be set.
			Dragon dragon = GamePlayScreen.instance.getDragon();
			if(listener==null){}
			else if(!(hitOnce && hitedUnits.contains(dragon)) && checkCollision(dragon)){
					if(hitOnce)
					hitedUnits.add(dragon);
					if(listener.onHit(dragon)){						
					}			
			 }
		}
	}
	
	@Override
	protected void setParent(Skill parent) {
		super.setParent(parent);
		collidable.createHitBox(parent);
	}
	
	public void setHitListener(HitListener hitListener) {
		this.listener = hitListener;
	}
	
	/**
	 * Only clears the removed flag. A modifier still queued in its skill is disposed again by the
	 * next flush; once flushed, it needs another addEffect to be updated.
	 */
	public void reUse(){
		setRemoved(false);
	}
	
	/**
	 * The box moves with followingTarget's position, or sits at the origin when there is none,
	 * plus the offset set in the constructor.
	 */
	private boolean checkCollision(BasicUnit enemy) {
		return isCollided(
				followingTarget!=null?followingTarget.getX():0, followingTarget!=null?followingTarget.getY():0,
				enemy.getCollisionRect(), enemy.getX(), enemy.getY());
	}

	@Override
	public boolean isCollided(float myX, float myY, Rectangle rect, float x, float y) {
		return collidable.isCollided(myX,myY, rect, x, y);
	}

	@Override
	public void setCollisionPosition(float dX, float dY) {
		collidable.setCollisionPosition(dX, dY);
	}

	@Override
	public void setCollisionBounds(float width, float height) {
		collidable.setCollisionBounds(width, height);
	}
	
	@Override
	public void dispose() {
		super.dispose();
	}

	public Float getDelay() {
		return delay;
	}

	public void setDelay(float delay) {
		this.delay = delay;
		this.delayCounter = delay;
	}

	@Override
	public Rectangle getCollisionRect() {
		return collidable.getCollisionRect();
	}

	/**
	 * Enabling hitOnce replaces the list, so units hit before the call can be hit again.
	 */
	public void setHitOnce(boolean hitOnce) {
		this.hitOnce = hitOnce; 
		if(hitOnce){
			hitedUnits = new ArrayList<BasicUnit>();
			
		}
	}
	
	
	
	
}
