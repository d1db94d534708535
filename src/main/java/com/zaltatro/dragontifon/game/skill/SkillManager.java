/*
 * Keeps every active skill in one of two lists. Enemy-affected skills are updated against the
 * enemy list, and player-affected skills against a one-element list holding the dragon. New skills
 * wait in add lists until the next update merges them. Finished skills are collected during
 * iteration and removed afterwards, so no list changes while it is being iterated. The static
 * instance points at the most recently constructed manager.
 */
package com.zaltatro.dragontifon.game.skill;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.zaltatro.dragontifon.game.BasicUnit;
import com.zaltatro.dragontifon.game.Dragon;
import com.zaltatro.dragontifon.game.skill.SkillFactory.SKILL;
import com.zaltatro.dragontifon.screen.game.GamePlayScreen;

import java.util.ArrayList;

public class SkillManager {
	public static SkillManager instance;
	ArrayList<Skill> enemyAffectedSkills = new ArrayList<Skill>();
	ArrayList<Skill> playerAffectedSkills = new ArrayList<Skill>();		
	ArrayList<Skill> removedEnemyAffectedSkills = new ArrayList<Skill>();
	ArrayList<Skill> removedPlayerAffectedSkills = new ArrayList<Skill>();
	ArrayList<Skill> addEnemyAffectedSkills = new ArrayList<Skill>();
	ArrayList<Skill> addPlayerAffectedSkills = new ArrayList<Skill>();
	/**
	 * Holds at most one dragon, so player-affected skills can receive it as a list of units.
	 */
	ArrayList<BasicUnit> dragon = new ArrayList<>(); 
	GamePlayScreen gmps;
	
	public SkillManager(GamePlayScreen gamePlayScreen) {
		gmps = gamePlayScreen;
		instance = this;
	}
		
	public static SkillManager get() {
		return instance;
	}
	
	public void setDragon(Dragon dragon) {
		this.dragon.clear();
		this.dragon.add(dragon);
	}
	
	public void update (float dt,ArrayList<? extends BasicUnit> enemies) {				
		// Skills added since the last frame are merged in before iterating
		for (Skill addSkill : addEnemyAffectedSkills) {
			enemyAffectedSkills.add(addSkill);
		}
		addEnemyAffectedSkills.clear();
		
		for (Skill addSkill : addPlayerAffectedSkills) {
			playerAffectedSkills.add(addSkill);
		}
		addPlayerAffectedSkills.clear();
		
		// A skill that finishes during its own update stays in the list until the next frame's
		// check collects it.
		for (Skill playerSkill : enemyAffectedSkills) {
			if(!playerSkill.isFinished()){
				playerSkill.update(dt, enemies);
			}else{
				removedEnemyAffectedSkills.add(playerSkill);
			}
		}
		
		for (Skill playerSkill : playerAffectedSkills) {
			if(!playerSkill.isFinished()){
				playerSkill.update(dt,dragon);
			}else{
				removedPlayerAffectedSkills.add(playerSkill);
			}
		}
		
		for (Skill skill : removedEnemyAffectedSkills) {
			enemyAffectedSkills.remove(skill);
			// Detaches the skill actor from whichever group it was added to.
			skill.remove();
		}
		removedEnemyAffectedSkills.clear();
		
		for (Skill skill : removedPlayerAffectedSkills) {
			playerAffectedSkills.remove(skill);
			skill.remove();
		}
		removedPlayerAffectedSkills.clear();
	}
		
	/**
	 * The model's affectPlayer flag picks the list. The skill is added to the screen at once but
	 * only starts updating at the next update.
	 */
	public void addSkill(Skill skill){
		if(skill.getSkillModel().isAffectPlayer()){
			addPlayerAffectedSkills.add(skill);
		}else{
			addEnemyAffectedSkills.add(skill);
		}		
		gmps.add(skill);
	}
		
	/**
	 * Always treats the skill as enemy-affected, whatever its model says. It is placed in the
	 * enemy group directly after the given actor in draw order.
	 */
	public void addSkillAfterEnemy(Actor enemy,Skill skill){
		addEnemyAffectedSkills.add(skill);
		gmps.getEnemyGroup().addActorAfter(enemy, skill);
	}
	
	/**
	 * Always treats the skill as player-affected and places it right after the given actor in the
	 * dragon group.
	 */
	public void addSkillAfterPlayer(Actor dragon,Skill skill){
		addPlayerAffectedSkills.add(skill);
		gmps.getDragonGroup().addActorAfter(dragon, skill);
	}

	public void addSkillModel(SkillModel skillModel) {		
		addSkill(SkillFactory.getSkill(skillModel));
	}
	
	/**
	 * Only marks active skills finished; the next update removes them. Skills still in the add
	 * lists are not finished.
	 */
	public void clear(){
		for (Skill skill : playerAffectedSkills) {
			skill.finish();
		}
		for (Skill skill : enemyAffectedSkills) {
			skill.finish();
		}
	}

	public void firePlayerSkill(SKILL skillType, BasicUnit dragon) {
		addSkill(SkillFactory.getSkill(SkillFactory.getPlayerSkillModel(skillType, dragon)));		
	}

	public void fireBossSkill(SKILL skillType, BasicUnit boss) {
		addSkill(SkillFactory.getSkill(SkillFactory.getBossSkillModel(skillType, boss)));		
	}

	
	public void fireEnemySkill(SkillModel bulletSkillModel) {
		addSkill(SkillFactory.getSkill(bulletSkillModel));
	}
	
	public ArrayList<Skill> getEnemyAffectedSkills() {
		return enemyAffectedSkills;
	}
	
	public ArrayList<Skill> getPlayerAffectedSkills() {
		return playerAffectedSkills;
	}

	public void fireEnemySkill(SKILL skillType, BasicUnit enemy, float scale) {
		addSkill(SkillFactory.getSkill(SkillFactory.getEnemySkillModel(skillType, enemy, scale)));
	}

	
}
