/*
 * Changes a HitCheckModifier's collision bounds linearly from its current width and height to the
 * given target, treating x and y as width and height. The start size is read when the modifier is
 * attached, and the change takes maxdis/speed seconds. For example, going from 10x20 to 50x40 at
 * speed 80 gives deltas 40 and 20, maxdis 40, realSpeed 2, and completion after 0.5 s.
 */
package com.zaltatro.dragontifon.game.skill.modifiers;

import com.badlogic.gdx.Gdx;
import com.zaltatro.dragontifon.game.BasicUnit;
import com.zaltatro.dragontifon.game.skill.Skill;
import com.zaltatro.dragontifon.game.skill.SkillModifierCompleateListener;

import java.util.ArrayList;

public class AreaChangeModifier extends Skill.SkillModifer{
	SkillModifierCompleateListener listener;
	float startX = 0;
	float startY = 0;
	float moveToX = 0;
	float moveToY = 0;
	float deltaX = 0;
	float deltaY = 0;
	float speed =0;
	float realSpeed = 0;    
	HitCheckModifier moveGroup = null;
	float dtSumm = 0;	
	
	public AreaChangeModifier(float x,float y,float speed,HitCheckModifier moveGroup) {
		this.moveToX = x;
		this.moveToY = y;
		this.speed = speed;
		this.moveGroup = moveGroup;		
	}
	
	public void setCommpleatelistener(
			SkillModifierCompleateListener completeatelistener) {
		this.listener = completeatelistener;
	}

	@Override
	public void update(float dt,ArrayList<? extends BasicUnit> affectedUnits) {						
		 // Accumulated time times realSpeed gives the 0–1 progress fraction.
		 dtSumm += dt;		 	 
		 float alpha = dtSumm*realSpeed;
		 if(alpha<1){
			 moveGroup.setCollisionBounds(startX+deltaX*alpha, startY+deltaY*alpha); 
		 }else{		 
			 // Snaps to the exact target so float drift never leaves the size short. The listener
			 // then runs before dispose.
			 moveGroup.setCollisionBounds(moveToX, moveToY);  
			 if(listener!=null)
				 listener.onCompleate();
			 dispose();
		 }
	}
	
	protected void setParent(Skill parent) {
		super.setParent(parent);
		
		// Start values are captured here and not in the constructor, so the size is taken at
		// attach time. This must happen before the first update.
		deltaX = moveToX-moveGroup.getCollisionRect().getWidth();
		deltaY = moveToY-moveGroup.getCollisionRect().getHeight();
		startX = moveGroup.getCollisionRect().getWidth();
		startY = moveGroup.getCollisionRect().getHeight();
		
		// The larger axis change sets the duration. If both deltas are 0, realSpeed becomes
		// infinite and the first update completes at once.
		float maxdis = Math.max(Math.abs(deltaX),Math.abs(deltaY));
		realSpeed =1f/(maxdis/speed); 
		Gdx.app.log("Console","MOVE TO : "+startX+"  "+startY);		
	}
	
	@Override
	public void dispose() {
		super.dispose();
		moveGroup = null;
	}

}
