/*
 * Carries the settings a skill is built from. affectPlayer decides which SkillManager list the
 * skill joins, and scale defaults to 1. Subclasses supply the skill type and the upgrade
 * calculation.
 */
package com.zaltatro.dragontifon.game.skill;

import com.zaltatro.dragontifon.game.skill.SkillFactory.SKILL;

public abstract class SkillModel {
	private boolean affectPlayer = false;
	private boolean isAura = false;
	public float scale = 1f;
	public final boolean isAffectPlayer() {
		return affectPlayer;
	}
	public final void setAffectPlayer(boolean affectPlayer) {
		this.affectPlayer = affectPlayer;
	}

	public abstract SKILL getSkillType();
	
	public final boolean isAura() {
		return isAura;
	}

	public final void setAura(boolean isAura) {
		this.isAura = isAura;
	}	
	
	public abstract void calculateSkillUpgrades();
}
