/*
 * A meteor falls from a start point to an end point, deals full damage to the first unit it
 * touches, then spreads a growing blast that damages other units by distance while its blow
 * animation plays. The hit check's delay doubles as state: while it reads NaN the listener treats
 * a contact as the first hit, and setting it to damageDelay switches later contacts to area
 * damage. When the blow animation completes, the first unit gets a BurnEffect and the skill
 * removes its modifiers and finishes. Reaching the end point without a hit also finishes the
 * skill.
 */
package com.zaltatro.dragontifon.game.skill.skills;

import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.Event;
import com.zaltatro.dragontifon.factory.SkeletonFactory;
import com.zaltatro.dragontifon.game.BasicUnit;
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
import com.zaltatro.dragontifon.screen.game.GamePlayScreen;

import java.util.ArrayList;

public class Meteor extends Skill {

	private MeteorModel meteorModel;

	public Meteor(MeteorModel meteorModel) {
		super(meteorModel);
		this.meteorModel = meteorModel;

		create();
	}

	private void create() {
		UnitModifier unitModifier = new UnitModifier(SkeletonFactory.METEOR);

		unitModifier.flipXY(false, meteorModel.flipY);

		unitModifier.setScale(meteorModel.scale);

		addEffect(unitModifier);
		setPosition(meteorModel.startX, meteorModel.startY);

		// Travel uses the base moveSpeedPixPerSec, unlike damage and hit width, which use upgraded
		// values.
		final MoveToModifier moveTo = new MoveToModifier(meteorModel.endX,
				meteorModel.endY, meteorModel.moveSpeedPixPerSec, null);

		addEffect(moveTo);

		moveTo.setCommpleatelistener(new SkillModifierCompleateListener() {

			@Override
			public void onCompleate() {
				removeAllModifers();
				finish();

			}
		});
		// The hit area uses the upgraded width but the base height, both multiplied by scale.
		final HitCheckModifier hitModifer = new HitCheckModifier(0, 0,
				meteorModel.upgradeWidth * meteorModel.scale, meteorModel.height
						* meteorModel.scale, this);
		addEffect(hitModifer);

		hitModifer.setHitListener(new HitListener() {

			@Override
			public boolean onHit(final BasicUnit unit) {
				boolean result = false;
				// First hit: direct impact, then the blast area grows over the blow animation
				if (hitModifer.getDelay().isNaN()) {
					moveTo.dispose();
					hitModifer.setDelay(meteorModel.damageDelay);
					// The first unit takes the full upgraded damage and triggers a 0.5 hit stop on
					// the level.
					unit.hit(meteorModel.upgradeDamage, null, false);
					GamePlayScreen.instance.getLevel().generateHitStopTimer(
							0.5f);

					// The blast grows fast enough to cover the larger of the horizontal and
					// vertical fall distances within one blow animation; e.g. start (100, 800) and
					// end (400, 200) give max(300, 600) = 600, and a blow duration of 1.5 makes
					// areaChangeSpeed 400, which is also written back into the model.
					float diff = Math.max(Math.abs(meteorModel.startX
							- meteorModel.endX), Math.abs(meteorModel.startY
							- meteorModel.endY));
					meteorModel.areaChangeSpeed = diff
							/ unitModifier.getUnit().getAnimationDuration(
									"blow");
					// The modifier receives the hit check, the end width and height, and the speed
					// computed above; its completion listener is empty.
					AreaChangeModifier amodifier = new AreaChangeModifier(
							meteorModel.endWidth, meteorModel.endHeight,
							meteorModel.areaChangeSpeed, hitModifer);
					addEffect(amodifier);
					amodifier
							.setCommpleatelistener(new SkillModifierCompleateListener() {

								@Override
								public void onCompleate() {
								}
							});

					unitModifier.blow(new AnimationState.AnimationStateListener() {

						@Override
						public void start(int trackIndex) {
						}

						@Override
						public void event(int trackIndex, Event event) {

						}

						@Override
						public void complete(int trackIndex, int loopCount) {
							BurnEffect.BurnEffectModel bm = new BurnEffect.BurnEffectModel();
							bm.affectedUnit = unit;
							bm.effectSkeleton = SkeletonFactory.ENEMY_METEOR;
							bm.damage = meteorModel.burnDamagePerTick;
							bm.delay = meteorModel.burnDamageDelay;
							bm.hitCount = meteorModel.upgradeBurnDamageCount;
							bm.setAffectPlayer(getSkillModel()
									.isAffectPlayer());

							// The burn goes only to the first-hit unit and is always added through
							// addSkillAfterEnemy, whatever the unit's type.
							SkillManager.get().addSkillAfterEnemy(unit,
									new BurnEffect(bm));
							removeAllModifers();
							finish();
						}

						@Override
						public void end(int trackIndex) {
						}
					});

					result = true;
				} else {
					// Later contacts during the blow take the upgraded damage scaled by
					// calculateAreaDamage, using the meteor's distance and the hit check's current
					// rectangle, and never less than 1.
					unit.hit(SkillHelper.calculateAreaDamage(meteorModel.upgradeDamage,
							Meteor.this, unit, hitModifer.getCollisionRect()),
							null, false);
					GamePlayScreen.instance.getLevel().generateHitStopTimer(
							0.5f);
				}
				// Only the first hit returns true.
				return result;
			}
		});

	}

	@Override
	protected void process(float dt, ArrayList<? extends BasicUnit> affectedUnits) {

	}

	public static class MeteorModel extends SkillModel {
		public float damage;
		public float damageDelay;
		public float width, height;
		public float moveSpeedPixPerSec;
		public boolean flipY = false;

		public int burnDamagePerTick;
		public float burnDamageDelay;
		public float burnDamageCount;

		private float startX, startY;
		private float endX, endY;

		public float upgradeDamage;
		public float upgradeWidth;
		public float upgradeBurnDamageCount;

		public float endWidth;
		public float endHeight;

		public float areaChangeSpeed;

		public void setPosition(float startX, float startY, float endX,
				float endY) {
			this.startX = startX;
			this.startY = startY;
			this.endX = endX;
			this.endY = endY;
		}

		@Override
		public SkillFactory.SKILL getSkillType() {
			return SkillFactory.SKILL.METEOR;
		}

		/**
		 * Damage scales with POWER, hit width with RANGE, and the number of burn ticks with TIME;
		 * burn damage per tick and height are used without upgrades.
		 */
		@Override
		public void calculateSkillUpgrades() 
		{
			upgradeDamage = SkillHelper.calculateNewDamage(damage,
					getSkillType());
			upgradeWidth = SkillHelper.calculateNewRange(width,
					getSkillType());
			upgradeBurnDamageCount = SkillHelper.calculateNewTime(burnDamageCount,
					getSkillType());
		}
	}
}
