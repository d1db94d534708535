/*
 * Counts a delay down by frame time. When it reaches zero or below, the modifier disposes itself,
 * and dispose notifies the listener.
 */
package com.zaltatro.dragontifon.game.skill.modifiers;

import com.zaltatro.dragontifon.game.BasicUnit;
import com.zaltatro.dragontifon.game.skill.Skill;
import com.zaltatro.dragontifon.game.skill.SkillModifierCompleateListener;

import java.util.ArrayList;

public class DelayModifier extends Skill.SkillModifer {
	float delay = 0;		
	SkillModifierCompleateListener listener;
	public DelayModifier(float delay,SkillModifierCompleateListener listener) {
		this.delay = delay;
		this.listener = listener;
	}
	
	@Override
	public void update(float dt,ArrayList<? extends BasicUnit> affectedUnits) {
		// Overshoot past zero is not carried anywhere; the modifier simply ends.
		delay-=dt;
		if(delay<=0)
			dispose();
	}

	/**
	 * Changes only the remaining time; it does not clear the removed flag.
	 */
	public void reset(float delay) {
		this.delay = delay;
	}
	
	/**
	 * The listener fires on any dispose call, including an early one made before the delay runs
	 * out.
	 */
	@Override
	public void dispose() {
		super.dispose();
		if(listener!=null)
		 listener.onCompleate();
	}

}
