/*
 * Fires a projectile that moves from a start point to an end point and turns into a growing freeze
 * zone on first contact. If nothing is hit, reaching the end finishes the skill. The first hit
 * stops the movement and enters the blow phase. In that phase the hit area grows toward endWidth ×
 * endHeight while the blow animation plays, and the skill finishes when that animation completes.
 * During the blow phase each enemy is frozen once: its attack speed modifier becomes 2 and it gets
 * a slowing SpeedEffect, or its existing one is extended. The dragon gets a new SpeedEffect on
 * every hit callback.
 */
package com.zaltatro.dragontifon.game.skill.skills;

import com.badlogic.gdx.graphics.Color;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.Event;
import com.zaltatro.dragontifon.factory.SkeletonFactory;
import com.zaltatro.dragontifon.game.BasicUnit;
import com.zaltatro.dragontifon.game.Dragon;
import com.zaltatro.dragontifon.game.Enemies.Enemy;
import com.zaltatro.dragontifon.game.skill.Skill;
import com.zaltatro.dragontifon.game.skill.SkillFactory;
import com.zaltatro.dragontifon.game.skill.SkillManager;
import com.zaltatro.dragontifon.game.skill.SkillModel;
import com.zaltatro.dragontifon.game.skill.SkillModifierCompleateListener;
import com.zaltatro.dragontifon.game.skill.modifiers.AreaChangeModifier;
import com.zaltatro.dragontifon.game.skill.modifiers.HitCheckModifier;
import com.zaltatro.dragontifon.game.skill.modifiers.HitListener;
import com.zaltatro.dragontifon.game.skill.modifiers.MoveToModifier;
import com.zaltatro.dragontifon.game.skill.modifiers.UnitModifier;

import java.util.ArrayList;

public class SubZero extends Skill {

	private SubZeroSkillModel subZeroSkillModel;
	/**
	 * False while flying and true in the blow phase; it picks which branch of onHit runs.
	 */
	private boolean isBlow = false;

	public SubZero(SubZeroSkillModel subZeroSkillModel) {
		super(subZeroSkillModel);
		this.subZeroSkillModel = subZeroSkillModel;

		create();
	}

	private void create() {
		SkeletonFactory factory = SkeletonFactory.SUB_ZERO;

		final UnitModifier umodifire = new UnitModifier(factory);
		// Only the vertical flip can be set from the model.
		umodifire.flipXY(false, subZeroSkillModel.flipY);
		umodifire.setScale(subZeroSkillModel.scale);
		addEffect(umodifire);

		setPosition(subZeroSkillModel.startX, subZeroSkillModel.startY);

		final MoveToModifier moveTo = new MoveToModifier(subZeroSkillModel.endX,
				subZeroSkillModel.endY, subZeroSkillModel.upgradeSpeed, null);
		addEffect(moveTo);
		// Without any hit, arriving at the end point ends the skill.
		moveTo.setCommpleatelistener(new SkillModifierCompleateListener() {
			@Override
			public void onCompleate() {
				finish();
			}
		});

		// The hit box starts at the scaled size and is later grown by AreaChangeModifier.
		float width = subZeroSkillModel.width * subZeroSkillModel.scale;
		float height = subZeroSkillModel.height * subZeroSkillModel.scale;

		final HitCheckModifier hitModifer = new HitCheckModifier(0, 0, width, height, this);
		addEffect(hitModifer);

		hitModifer.setHitListener(new HitListener() {
			@Override
			public boolean onHit(BasicUnit unit) {
				if (!isBlow) {

					// The first contact stops the movement where it is.
					moveTo.dispose();
					isBlow = true;
					hitModifer.setDelay(subZeroSkillModel.damageDelay);
					isBlow = true;

					// The growth speed is set so the area change lasts as long as the blow
					// animation. Example: start (0,0), end (600,200) gives diff 600; with a blow
					// of 1.5 s the speed is 400.
					float xDiff = Math.abs(subZeroSkillModel.startX - subZeroSkillModel.endX);
					float yDiff = Math.abs(subZeroSkillModel.startY - subZeroSkillModel.endY);

					float diff = Math.max(xDiff, yDiff);

					float speed = diff / umodifire.getUnit().getAnimationDuration("blow");
					AreaChangeModifier amodifier =
							new AreaChangeModifier(subZeroSkillModel.endWidth, subZeroSkillModel.endHeight, speed, hitModifer);
					addEffect(amodifier);
					amodifier.setCommpleatelistener(new SkillModifierCompleateListener() {
						@Override
						public void onCompleate() {
						}
					});

					// The end of the blow animation, not a timer, ends the skill.
					umodifire.blow(new AnimationState.AnimationStateListener() {
						@Override
						public void start(int trackIndex) {
						}

						@Override
						public void end(int trackIndex) {
						}

						@Override
						public void complete(int trackIndex, int loopCount) {
							isBlow = false;
							finish();
						}

						@Override
						public void event(int trackIndex, Event event) {
						}
					});

					// Only the first contact returns true; every later hit returns false.
					return true;
				} else {
					if (unit instanceof Enemy) {
						Enemy enemy = (Enemy) unit;

						// An enemy is frozen at most once by each SubZero instance.
						if (frozenEnemies.contains(enemy)) return false;

						ArrayList<Skill> skillList = SkillManager.get().getEnemyAffectedSkills();


						// If the enemy already has a SpeedEffect, its duration grows by
						// upgradeEffectDuration instead of adding a second effect; the multiplier
						// stays as it was.
						for (Skill skill : skillList) {
							if (skill.getSkillModel().getSkillType() == SkillFactory.SKILL.SPEED_EFFECT) {
								SpeedEffect.SpeedEffectModel speedEffectModel = (SpeedEffect.SpeedEffectModel) skill.getSkillModel();
								if (speedEffectModel.affectedUnit == unit) {

									speedEffectModel.effectDuration += subZeroSkillModel.upgradeEffectDuration;
									enemy.setAttackSpeedModifier(2);
									frozenEnemies.add(enemy);


									return false;
								}
							}
						}


						enemy.setAttackSpeedModifier(2);
						frozenEnemies.add(enemy);

						// A new slow uses the ENEMY_SUB_ZERO skeleton, the upgraded duration and
						// the multiplier, and is added after the enemy.
						SpeedEffect.SpeedEffectModel speedEffectModel = new SpeedEffect.SpeedEffectModel();
						speedEffectModel.setAffectPlayer(getSkillModel().isAffectPlayer());

						speedEffectModel.effectSkeleton = SkeletonFactory.ENEMY_SUB_ZERO;


						speedEffectModel.affectedUnit = unit;
						speedEffectModel.effectDuration = subZeroSkillModel.upgradeEffectDuration;
						speedEffectModel.speedMultiplier = subZeroSkillModel.upgradeSpeedMultiplier;
						speedEffectModel.color = new Color(0, 0, 1, 1f);

						SpeedEffect slowEffect = new SpeedEffect(speedEffectModel);

						SkillManager.get().addSkillAfterEnemy(unit, slowEffect);


					} else if (unit instanceof Dragon) {
						// The dragon is not recorded in frozenEnemies, so each hit callback in the
						// blow phase adds another slow to it.
						SpeedEffect.SpeedEffectModel speedEffectModel = new SpeedEffect.SpeedEffectModel();
						speedEffectModel.setAffectPlayer(getSkillModel().isAffectPlayer());

						speedEffectModel.effectSkeleton = SkeletonFactory.ENEMY_SUB_ZERO;

						speedEffectModel.affectedUnit = unit;
						speedEffectModel.effectDuration = subZeroSkillModel.upgradeEffectDuration;
						speedEffectModel.speedMultiplier = subZeroSkillModel.upgradeSpeedMultiplier;
						speedEffectModel.color = new Color(0, 0, 1, 1f);

						SpeedEffect slowEffect = new SpeedEffect(speedEffectModel);

						SkillManager.get().addSkillAfterPlayer(unit, slowEffect);
					}
				}

				return false;
			}
		});
	}


	/**
	 * Enemies already frozen by this instance; the list lives and dies with the skill.
	 */
	private ArrayList<Enemy> frozenEnemies = new ArrayList<>();

	/**
	 * Empty because all timing is driven by the modifiers and the animation listener.
	 */
	@Override
	protected void process(float dt, ArrayList<? extends BasicUnit> affectedUnits) {
	}


	/**
	 * Start and end points are set only through setPosition. calculateSkillUpgrades derives the
	 * move speed from moveSpeedPixPerSec, and also the freeze multiplier and the slow duration.
	 * Size, delay and end area are used as given.
	 */
	public static class SubZeroSkillModel extends SkillModel {

		private float startX;
		private float startY;
		private float endX;
		private float endY;


		public float damageDelay;
		public float width;
		public float height;
		public float upgradeSpeed;
		public float moveSpeedPixPerSec;
		public float upgradeSpeedMultiplier;
		public float speedMultiplier;
		public float effectDuration;
		public float upgradeEffectDuration;
		public float endWidth;
		public float endHeight;
		public boolean flipY = false;

		public void setPosition(float startX, float startY, float endX, float endY) {
			this.startX = startX;
			this.startY = startY;
			this.endX = endX;
			this.endY = endY;
		}

		@Override
		public SkillFactory.SKILL getSkillType() {
			return SkillFactory.SKILL.ABSOLUTE_ZERO;
		}

		@Override
		public void calculateSkillUpgrades() {
			upgradeSpeedMultiplier = SkillHelper.calculateNewFreezeValue(speedMultiplier, getSkillType());
			upgradeSpeed = SkillHelper.calculateNewRange(moveSpeedPixPerSec, getSkillType());
			upgradeEffectDuration = SkillHelper.calculateNewTime(effectDuration, getSkillType());
		}

	}
}
