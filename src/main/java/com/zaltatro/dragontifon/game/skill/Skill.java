/*
 * Runs a skill as a scene2d Group that owns a list of modifiers, each attached through addEffect.
 * On every update that is not finished, the skill first flushes modifiers queued for removal, then
 * updates the live ones, and then runs the subclass's process step. A modifier asks to leave by
 * calling dispose, which only queues it. This keeps the list from changing while it is being
 * iterated.
 */
package com.zaltatro.dragontifon.game.skill;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Disposable;
import com.zaltatro.dragontifon.game.BasicUnit;

import java.util.ArrayList;

public abstract class Skill extends Group{
	ArrayList<SkillModifer> modifers = new ArrayList<Skill.SkillModifer>();
	ArrayList<SkillModifer> needRemoveModifers = new ArrayList<Skill.SkillModifer>();
	protected boolean finished = false;
	SkillModel skillModel;
	
	public Skill(SkillModel skillModel) {
		this.skillModel = skillModel;		
	}

	public SkillModel getSkillModel() {
		return skillModel;
	}
	
	public final void update(float dt, ArrayList<? extends BasicUnit> affectedUnits){
		if(finished)
			return;
		
		// Queued modifiers are dropped here, before iteration starts. Calling dispose on one that
		// is not yet marked removed re-enters removeModifer, which returns early because the
		// modifier is already queued.
		for (SkillModifer modifer : needRemoveModifers) {
			if(!modifer.isRemoved()){
				modifer.dispose();
			}
			modifers.remove(modifer);
		}
		needRemoveModifers.clear();
		// An index loop re-reads size on each pass. A modifier added by addEffect during an update
		// is therefore updated in the same frame, without a ConcurrentModificationException.
		for (int i = 0; i < modifers.size(); i++) {
			SkillModifer modifer = modifers.get(i);
			if(!modifer.isRemoved()){				
				modifer.update(dt, affectedUnits);
			}
		}
		
		process(dt, affectedUnits);
	}
	
	protected abstract void process(float dt, ArrayList<? extends BasicUnit> affectedUnits);
	
	public void addEffect(SkillModifer modifer){
		modifers.add(modifer);
		modifer.setParent(this);		
	}
	
	/**
	 * Queues a modifier for removal at the start of the next update. A second request for the same
	 * modifier is ignored.
	 */
	public void removeModifer(SkillModifer modifer){		
		if(needRemoveModifers.contains(modifer))
			return;
		needRemoveModifers.add(modifer);
	}

	public void removeAllModifers(){
		
	}
	
	/**
	 * SkillManager detects the finished flag on its next update and removes the skill from its
	 * lists and from the stage.
	 */
	public void finish(){
		removeAllModifers();
		finished = true;
	}
	
	public boolean isFinished() {
		return finished;
	}
	
	/**
	 * Base for per-skill behaviours. dispose relies on the parent having been set by addEffect; it
	 * marks the modifier removed and queues it with that parent.
	 */
	public static abstract class SkillModifer implements Disposable{
		private Skill parent;
		boolean removed = false;
		public abstract void update(float dt, ArrayList<? extends BasicUnit> affectedUnits);
		
		@Override
		public void dispose() {
			removed = true;
			parent.removeModifer(this);
		}
		
		protected void setParent(Skill parent) {
			this.parent = parent;
		}

		public Skill getParent() {
			return parent;
		}

		public boolean isRemoved() {
			return removed;
		}

		public void setRemoved(boolean removed) {
			this.removed = removed;
		}
		
		
	}
	
	
}
