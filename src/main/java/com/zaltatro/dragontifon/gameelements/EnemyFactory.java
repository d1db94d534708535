/*
 * Builds common enemies and bosses for the gameplay screen and puts each one on it before
 * returning it. createEnemy is the entry point. Bosses go through createBoss, which builds an
 * EnemyBoss with fixed stats and places it through setStandardBossOpt. Common enemies take their
 * stats and trajectory from the LevelData model for their index and are then placed through
 * setStandardCommonOpt. Both placement helpers add the enemy to a shared scene2d Group and to the
 * screen's enemy manager list. When a daily quest is available for the current level, alternate
 * skeletons are used.
 */
package com.zaltatro.dragontifon.gameelements;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.zaltatro.dragontifon.factory.SkeletonFactory;
import com.zaltatro.dragontifon.game.Enemies.Enemy;
import com.zaltatro.dragontifon.game.Enemies.EnemyBoss;
import com.zaltatro.dragontifon.game.Enemies.EnemyCommon;
import com.zaltatro.dragontifon.game.Enemies.EnemyShooting;
import com.zaltatro.dragontifon.game.Enemies.EnemyTypes;
import com.zaltatro.dragontifon.game.Enemies.movement.Trajectories;
import com.zaltatro.dragontifon.game.Enemies.movement.Trajectory1;
import com.zaltatro.dragontifon.game.Enemies.movement.Trajectory2;
import com.zaltatro.dragontifon.game.Enemies.movement.Trajectory3;
import com.zaltatro.dragontifon.game.Enemies.movement.Trajectory4;
import com.zaltatro.dragontifon.game.Enemies.movement.Trajectory5;
import com.zaltatro.dragontifon.game.Enemies.movement.Trajectory6;
import com.zaltatro.dragontifon.game.EnemyBasicUnitModel;
import com.zaltatro.dragontifon.game.skill.SkillFactory;
import com.zaltatro.dragontifon.levels.DailyQuestLevelConfigurator;
import com.zaltatro.dragontifon.levels.levelData.LevelData;
import com.zaltatro.dragontifon.screen.game.GamePlayScreen;
import com.zaltatro.engine.engine.EngineConfigurator;

public class EnemyFactory {
	GamePlayScreen screen;
	private Group enemyGroup;
	private int enemyNumber;
	final int ENEMY_FIRST_Y1=50;
	final int ENEMY_FIRST_Y2=175;
	final int ENEMY_FIRST_Y3=300;
	final int ENEMY_FIRST_BOTTOM_X1=150;
	final int ENEMY_FIRST_BOTTOM_X2=330;
	final int ENEMY_BOSS_X=0;
	final int ENEMY_BOSS_Y=170;
	public EnemyFactory(GamePlayScreen screen) {
		this.screen=screen;
	}

	/**
	 * The group is created and added to the screen on first use, and again whenever the enemy
	 * manager's list is empty. Callers add to the group before adding to the list, so the first
	 * enemy placed after the list empties starts a new group.
	 */
	private void addEnemyToScreen(Enemy newEnemy){
		if(enemyGroup==null || screen.getEnemyManager().getEnemies().size()==0){
			enemyGroup=new Group();
			screen.add(enemyGroup);
		}
		enemyGroup.addActor(newEnemy);
	}

	/**
	 * MathUtils.random(int, int) includes both ends. Aggressors get a Y in 175–300 and others in
	 * 50–175, so 175 can occur in either band.
	 */
	private void generateEnemyYPos(Enemy newEnemy) {
		if(newEnemy.isAggressor()){
			newEnemy.setY(MathUtils.random(ENEMY_FIRST_Y2, ENEMY_FIRST_Y3));
			return;
		}
		newEnemy.setY(MathUtils.random(ENEMY_FIRST_Y1, ENEMY_FIRST_Y2));
	}

	/**
	 * The enemy spawns at the left edge (x = 0) or at the viewport width, with equal odds.
	 */
	private void generateEnemyXPos(Enemy newEnemy) {
		boolean randomBool=MathUtils.randomBoolean();
		if(randomBool)
			newEnemy.setX(0);
		else
			newEnemy.setX(EngineConfigurator.getViewPortWidth());
	}
	/**
	 * Returns null for EnemyTypes.NULL. numberOfEnemy counts from 1. Common enemies read the level
	 * model at index numberOfEnemy - 1, and bosses pass the number on to createBoss, where certain
	 * numbers move the boss to the right edge. The returned enemy is already on screen and in the
	 * enemy list.
	 */
	public Enemy createEnemy(EnemyTypes bossName,int numberOfEnemy,LevelData levelData){
		Enemy enemy=null;
		if (bossName == EnemyTypes.NULL)
			return enemy;
		
		Gdx.app.log("Console", "Create enemy: "+bossName.toString()+" "+(bossName.isBoss()?"BOSS":"COMMON"));
		boolean dailyEnemy = false;

		// Daily skins are used only when a daily quest exists and its level id matches the id of
		// the level now being played. createBoss repeats the same check.
		if(DailyQuestLevelConfigurator.isDailyQuestAvailable() && DailyQuestLevelConfigurator.getLevelId() == GamePlayScreen.instance.getLevel().getLevel().getId()){
			dailyEnemy = true;
		}

		if(bossName.isBoss()){
			enemy=createBoss(bossName, numberOfEnemy);
			// Every boss moves along trajectory 3, whatever the level data says.
			setMovingInterface(enemy, 3);
		}
		else{
			if(levelData==null){
				// With no level data, a common enemy gets fixed stats and half scale, and no
				// trajectory is set here.
				enemy=new EnemyCommon(bossName.getSkeletonInfo(), 50, 7, 5,50,bossName.isAggressor());
				enemy.setScale(.5f);
			}
			else{
				// For example, numberOfEnemy 1 reads models[0]. The number must lie between 1 and
				// the array length.
				int enemyId = numberOfEnemy-1;
				EnemyBasicUnitModel ebu = levelData.getEnemyBasicUnitModels()[enemyId];
				// The float model values are cut to int, so a speed of 2.9 becomes 2.
				int speed = (int) ebu.getMovementSpeed();
				int health = (int) ebu.getHealth();
				int speedAtack = (int) ebu.getRateOfFire();
				float percentSize=(ebu.getSize());
				// Rate of fire reaches a shooting enemy twice: cut to int in the constructor and
				// as the full value through setRateOfFire.
				if(ebu.isCanFire()){
					if (dailyEnemy)
						enemy=new EnemyShooting(bossName.getAltSkeletonInfo(), speed, health, speedAtack,50, bossName.getSkill(),percentSize,bossName.isAggressor());
					else
						enemy=new EnemyShooting(bossName.getSkeletonInfo(), speed, health, speedAtack,50, bossName.getSkill(),percentSize,bossName.isAggressor());

					((EnemyShooting)enemy).setFireStartDelay(ebu.getFireStartDelay());
					((EnemyShooting)enemy).setRateOfFire(ebu.getRateOfFire());
					((EnemyShooting)enemy).setBulletSpeed(ebu.getBulletSpeed());
				}

				else{
					if (dailyEnemy)
						enemy=new EnemyCommon(bossName.getAltSkeletonInfo(), speed, health, speedAtack,50,bossName.isAggressor());
					else
						enemy=new EnemyCommon(bossName.getSkeletonInfo(), speed, health, speedAtack,50,bossName.isAggressor());
				}
				enemy.setScale(percentSize);
				enemy.setStartDelay(ebu.getStartHurtTime());

				// The trajectory has to be set before setStandardCommonOpt, because that method
				// reads the trajectory id to pick the spawn position.
				int movingInterfaceNumber = levelData.getEnemyBasicUnitModels()[enemyId].getTrajectoryId();
				setMovingInterface(enemy, movingInterfaceNumber);
			}
			setStandardCommonOpt(enemy);
		}
		// This runs last on both paths, so it replaces any setInverse value set inside createBoss.
		enemy.setInverse(bossName.isFlip());
		return enemy;
		
	}

	/**
	 * Each recognised trajectory installs a new movement object and records its number in the
	 * model. Any id that matches no listed case falls back to trajectory 1 and is recorded as 1.
	 */
	private void setMovingInterface(Enemy enemy, int movingInterfaceNumber) {
		switch (Trajectories.getTrajectoryById(movingInterfaceNumber)) {
		case TRAJECTORY_1:
			enemy.setMovementInterface(new Trajectory1());
			enemy.getModel().setTrajectoryId(1);
			break;
		case TRAJECTORY_2:
			enemy.setMovementInterface(new Trajectory2());
			enemy.getModel().setTrajectoryId(2);
			break;
		case TRAJECTORY_3:
			enemy.setMovementInterface(new Trajectory3());
			enemy.getModel().setTrajectoryId(3);
			break;
		case TRAJECTORY_4:
			enemy.setMovementInterface(new Trajectory4());
			enemy.getModel().setTrajectoryId(4);
			break;
		case TRAJECTORY_5:
			enemy.setMovementInterface(new Trajectory5(enemy.isAggressor()));
			enemy.getModel().setTrajectoryId(5);
			break;
		case TRAJECTORY_6:
			enemy.setMovementInterface(new Trajectory6());
			enemy.getModel().setTrajectoryId(6);
			break;
		default:
			enemy.setMovementInterface(new Trajectory1());
			enemy.getModel().setTrajectoryId(1);
			break;
		}

	}

	/**
	 * For trajectories 5 and 6, Y is 0 and X is random in 150–330. Other trajectories get a random
	 * side and height band. The enemy joins the group before the list so that the empty-list check
	 * in addEnemyToScreen still sees the list as it was.
	 */
	private void setStandardCommonOpt(Enemy enemy){
		enemy.setSize(enemy.getWidth(), enemy.getHeight());
		// trajectories 5 and 6 start from the bottom edge
		if(enemy.getModel().getTrajectoryId()==5 || enemy.getModel().getTrajectoryId()==6){
			enemy.setY(0);
			enemy.setX(MathUtils.random(ENEMY_FIRST_BOTTOM_X1, ENEMY_FIRST_BOTTOM_X2));
		}
		else{
			generateEnemyYPos(enemy);
			generateEnemyXPos(enemy);
		}
		addEnemyToScreen(enemy);
		screen.getEnemyManager().getEnemies().add(enemy);
	}
	/**
	 * Every boss is reset to scale 1 and placed at (0, 170). createBoss may then move X to the
	 * viewport width.
	 */
	private void setStandardBossOpt(EnemyBoss enemy){
		enemy.setScale(1);
		enemy.setX(ENEMY_BOSS_X);
		enemy.setY(ENEMY_BOSS_Y);
		addEnemyToScreen(enemy);
		screen.getEnemyManager().getEnemies().add(enemy);
	}

	/**
	 * Daily skins pass 10 as the third constructor argument. The normal skins pass 24 for most
	 * bosses, 12 for BOSS_BODYN and 10 for BOSS_FNYAK. Any X change after setStandardBossOpt
	 * overrides its left-edge placement.
	 */
	private EnemyBoss createBoss(EnemyTypes bossName, int numberOfBoss){
		Gdx.app.log("Console", "Create boss: "+bossName.toString());
		EnemyBoss enemyBoss=null;
		boolean dailyEnemy = false;
		if(DailyQuestLevelConfigurator.isDailyQuestAvailable() && DailyQuestLevelConfigurator.getLevelId() == GamePlayScreen.instance.getLevel().getLevel().getId())
			dailyEnemy = true;
		switch(bossName){
		case BOSS_ZHILER:
			if (dailyEnemy)
				enemyBoss=new EnemyBoss(SkeletonFactory.ENEMY_3_DAILY, 200, 10, 5,100);
			else
				enemyBoss=new EnemyBoss(SkeletonFactory.ENEMY_3, 200, 24, 5,100);
			setStandardBossOpt(enemyBoss);
			enemyBoss.setShootingPeriod(7f);
			enemyBoss.setSkill(SkillFactory.SKILL.VACUUM);
			// Boss number 2 of this type starts at the right edge instead of X = 0.
			if(numberOfBoss==2){
				enemyBoss.setX(EngineConfigurator.getViewPortWidth());
				enemyBoss.setShootingPeriod(7f);
			}
			break;
		case BOSS_THUSRA:
			if (dailyEnemy)
				enemyBoss=new EnemyBoss(SkeletonFactory.ENEMY_2_DAILY, 200, 10, 5,100);
			else
				enemyBoss=new EnemyBoss(SkeletonFactory.ENEMY_2, 200, 24, 5,100);
			setStandardBossOpt(enemyBoss);
			enemyBoss.setSkill(SkillFactory.SKILL.STORM);
			enemyBoss.setShootingPeriod(7f);
			// For this boss only number 3 is moved to the right edge.
			if(numberOfBoss==3){
				enemyBoss.setX(EngineConfigurator.getViewPortWidth());
			}
			break;
		case BOSS_SCHATUR:
			if (dailyEnemy)
				enemyBoss=new EnemyBoss(SkeletonFactory.ENEMY_1_DAILY, 200, 10, 5, 100);
			else
				enemyBoss=new EnemyBoss(SkeletonFactory.ENEMY_1, 200, 24, 5,100);
			setStandardBossOpt(enemyBoss);
			enemyBoss.setShootingPeriod(7f);
			enemyBoss.setSkill(SkillFactory.SKILL.FIRE_TAIL);
			break;
		case BOSS_BACHCI:
			if (dailyEnemy)
				enemyBoss=new EnemyBoss(SkeletonFactory.ENEMY_5_DAILY, 200, 10, 5,100);
			else
				enemyBoss=new EnemyBoss(SkeletonFactory.ENEMY_5, 200, 24, 5,100);
			setStandardBossOpt(enemyBoss);
			enemyBoss.setSkill(SkillFactory.SKILL.AIR_HOLE);
			if(numberOfBoss==2){
				enemyBoss.setX(EngineConfigurator.getViewPortWidth());
			}
			break;
		case BOSS_BALLST:
			if (dailyEnemy)
				enemyBoss=new EnemyBoss(SkeletonFactory.ENEMY_4_DAILY, 200, 10, 5,100);
			else
				enemyBoss=new EnemyBoss(SkeletonFactory.ENEMY_4, 200, 24, 5,100);
			setStandardBossOpt(enemyBoss);
			
			if(numberOfBoss==2){
				enemyBoss.setX(EngineConfigurator.getViewPortWidth());
			}
			enemyBoss.setSkill(SkillFactory.SKILL.TSUNAMI);
			enemyBoss.setShootingPeriod(7f);
			break;
		case BOSS_SEESUR:
			if (dailyEnemy)
				enemyBoss=new EnemyBoss(SkeletonFactory.ENEMY_9_DAILY, 200, 10, 5,100);
			else
				enemyBoss=new EnemyBoss(SkeletonFactory.ENEMY_9, 200, 24, 5,100);

			setStandardBossOpt(enemyBoss);
			enemyBoss.setShootingPeriod(7f);
			enemyBoss.setSkill(SkillFactory.SKILL.ABSOLUTE_ZERO);
			break;
		// No skill or shooting period is set for this boss.
		case BOSS_FNYAK:
			if (dailyEnemy)
				enemyBoss=new EnemyBoss(SkeletonFactory.ENEMY_11_DAILY, 200,10, 5,100);
			else
				enemyBoss=new EnemyBoss(SkeletonFactory.ENEMY_11, 200, 10, 5,100);
			setStandardBossOpt(enemyBoss);
			break;
		case BOSS_LITHBACI:
			if (dailyEnemy)
				enemyBoss=new EnemyBoss(SkeletonFactory.ENEMY_7_DAILY, 200, 10, 5,100);
			else
				enemyBoss=new EnemyBoss(SkeletonFactory.ENEMY_7, 200, 24, 5,100);
			setStandardBossOpt(enemyBoss);
			// createEnemy later calls setInverse with the type's flip flag, which replaces this
			// true value.
			enemyBoss.setInverse(true);
			enemyBoss.setSkill(SkillFactory.SKILL.METEOR);
			break;
		case BOSS_BANSS:
			if (dailyEnemy)
				enemyBoss=new EnemyBoss(SkeletonFactory.ENEMY_6_DAILY, 200, 10, 5,100);
			else
				enemyBoss=new EnemyBoss(SkeletonFactory.ENEMY_6, 200, 24, 5,100);
			setStandardBossOpt(enemyBoss);
			
			enemyBoss.setInverse(true);
			enemyBoss.setSkill(SkillFactory.SKILL.ICE_BOLT);
			break;
		case BOSS_BODYN:
			if (dailyEnemy)
				enemyBoss=new EnemyBoss(SkeletonFactory.ENEMY_10_DAILY, 200, 10, 5,100);
			else
				enemyBoss=new EnemyBoss(SkeletonFactory.ENEMY_10, 200, 12, 5,100);
			setStandardBossOpt(enemyBoss);
			enemyBoss.setInverse(true);
			enemyBoss.setShootingPeriod(7f);
			enemyBoss.setSkill(SkillFactory.SKILL.FIRE_AURA);
			break;
		case BOSS_UORO:
			if (dailyEnemy)
				enemyBoss=new EnemyBoss(SkeletonFactory.ENEMY_8_DAILY, 200, 10, 5,100);
			else
				enemyBoss=new EnemyBoss(SkeletonFactory.ENEMY_8, 200, 24, 5,100);
			setStandardBossOpt(enemyBoss);
			enemyBoss.setInverse(true);
			enemyBoss.setSkill(SkillFactory.SKILL.HURRICANE);
			break;
		case BOSS_WORB:
			if (dailyEnemy)
				enemyBoss=new EnemyBoss(SkeletonFactory.ENEMY_12_DAILY, 200,10, 5,100);
			else
				enemyBoss=new EnemyBoss(SkeletonFactory.ENEMY_12, 200, 24, 5,100);
			setStandardBossOpt(enemyBoss);
			enemyBoss.setSkill(SkillFactory.SKILL.ICEAURA);
			enemyBoss.setShootingPeriod(7f);
			if(numberOfBoss==2){
				enemyBoss.setX(EngineConfigurator.getViewPortWidth());
			}
			break;
		default:
			break;
		}
		// Reached after every case, so the name is recorded on each boss built above.
		enemyBoss.setBossName(bossName);
		return enemyBoss;
	}
	/**
	 * Returns the current group. It is null until the first enemy has been added.
	 */
	public Group getGroup(){
		return enemyGroup;
	}

}
