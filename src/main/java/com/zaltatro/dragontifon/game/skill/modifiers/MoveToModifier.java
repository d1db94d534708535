/*
 * Moves a Group linearly from its position at attach time to a target point. Duration is the
 * larger axis distance divided by speed, so diagonal moves take as long as their longer axis. For
 * example, moving from (0,0) to (30,40) at speed 20 gives maxdis 40 and realSpeed 0.5. After 1 s
 * alpha is 0.5 and the position is (15,20); completion comes after 2 s.
 */
package com.zaltatro.dragontifon.game.skill.modifiers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.zaltatro.dragontifon.game.BasicUnit;
import com.zaltatro.dragontifon.game.skill.Skill;
import com.zaltatro.dragontifon.game.skill.SkillModifierCompleateListener;

import java.util.ArrayList;

public class MoveToModifier extends Skill.SkillModifer{
	SkillModifierCompleateListener listener;
	float startX = 0;
	float startY = 0;
	float moveToX = 0;
	float moveToY = 0;
	float deltaX = 0;
	float deltaY = 0;
	float speed =0;
	float realSpeed = 0;    
	Group moveGroup = null;
	float dtSumm = 0;	
	
	public MoveToModifier(float x,float y,float speed,Group moveGroup) {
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
		 dtSumm += dt;		 	 
		 float alpha = dtSumm*realSpeed;
		 if(alpha<1){
			 moveGroup.setPosition(startX+deltaX*alpha, startY+deltaY*alpha); 
		 }else{		 
			 // Snaps to the exact target, then notifies the listener before disposing. After
			 // dispose moveGroup is null, but the removed flag keeps Skill from updating it again.
			 moveGroup.setPosition(moveToX, moveToY);  
			 if(listener!=null)
				 listener.onCompleate();
			 dispose();
		 }
	}
	
	protected void setParent(Skill parent) {
		super.setParent(parent);
		// A null target group means the owning skill itself is moved.
		if(moveGroup==null){
			moveGroup =getParent();
		}
		deltaX = moveToX-moveGroup.getX();
		deltaY = moveToY-moveGroup.getY();
		startX = moveGroup.getX();
		startY = moveGroup.getY();
		// If start and target coincide, realSpeed is infinite and the first update finishes the
		// move.
		float maxdis = Math.max(Math.abs(deltaX),Math.abs(deltaY));
		realSpeed =1f/(maxdis/speed); 
		Gdx.app.log("MSG","MOVE TO : "+startX+"  "+startY);		
	}
	
	@Override
	public void dispose() {
		super.dispose();
		moveGroup = null;
	}

}
