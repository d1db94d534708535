/*
 * Declares one callback that a modifier calls when its work completes.
 */
package com.zaltatro.dragontifon.game.skill;

public interface SkillModifierCompleateListener {
	void onCompleate();		
}
