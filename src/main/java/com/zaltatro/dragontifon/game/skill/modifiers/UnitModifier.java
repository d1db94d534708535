/*
 * Shows an animated Unit as a child actor of the owning skill. It plays "start" once and then
 * loops "move". It can copy a followed group's position every frame, and blow switches to a "blow"
 * animation with a caller-supplied listener. Attaching adds the unit to the skill group, and
 * dispose removes it.
 */
package com.zaltatro.dragontifon.game.skill.modifiers;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.Event;
import com.zaltatro.dragontifon.game.BasicUnit;
import com.zaltatro.dragontifon.game.Unit;
import com.zaltatro.dragontifon.game.skill.Skill;
import com.zaltatro.engine.factory.SkeletonInfo;

import java.util.ArrayList;

public class UnitModifier extends Skill.SkillModifer{
	Unit unit;			
	Group follow;
	
	public UnitModifier(SkeletonInfo skeletonInfo) {
		unit = new Unit(skeletonInfo);		
		// The animation is set before the listener is installed. The complete callback below only
		// handles completions that occur after this point.
		setAnimation("start", false);		
		setAnimationListener(new AnimationState.AnimationStateListener() {
			
			@Override
			public void start(int trackIndex) {
			}
			
			@Override
			public void event(int trackIndex, Event event) {
				
			}
			
			@Override
			public void end(int trackIndex) {
			}
			
			@Override
			public void complete(int trackIndex, int loopCount) {
				// Runs on every completion while this listener is installed, so any finished
				// animation is followed by the looping "move".
				setAnimation("move",true);									
			}
		});
	}
	
	public UnitModifier(SkeletonInfo skeletonInfo,Group follow) {
		this(skeletonInfo);
		this.follow = follow;
	}
	
	/**
	 * Replacing the listener ends the start-to-move handoff, so the caller decides what follows
	 * "blow".
	 */
	public void blow(AnimationState.AnimationStateListener animationListener){
		setAnimation("blow", false);
		setAnimationListener(animationListener);
	}
	
	public void setPosition(float x,float y){
		unit.setPosition(x, y);
	}
	
	public void setAnimation(String animationState, boolean loop){
		unit.setAnimationState(animationState, loop);
	}
		
	public void setAnimationListener(AnimationState.AnimationStateListener animationListener){
		unit.setAnimationListener(animationListener);
	}
	
	public void setColor(float r,float g , float b){
		unit.setColor(r, g, b);
	}
	
	public void setScale(float scale) {
		unit.setScale(scale);
	}
	@Override
	public void update(float dt,ArrayList<? extends BasicUnit> affectedUnits) {
		// Advances the animation by frame time, then copies the followed group's x and y, when one
		// is set.
		unit.runAnimationState(dt);
		if(follow!=null){
			setPosition(follow.getX(), follow.getY());
		}
	}
	
	@Override
	protected void setParent(Skill parent) {
		super.setParent(parent);
		// The unit becomes a child of the skill group, so its position is relative to that group.
		parent.addActor(unit);
	}

	public void flipXY(boolean x,boolean y){
		unit.setFlipY(y);
		unit.setFlipX(x);
	}

	@Override
	public void dispose() {
		// Needs the parent set by addEffect. The unit is detached before the modifier is marked
		// removed.
		getParent().removeActor(unit);
		super.dispose();
	}

	public Unit getUnit() {
		return unit;
	}	
}
