/*
 * Fires a projectile from a start point to an end point and, on its first contact with a unit,
 * plays a blow animation and then attaches a slowing SpeedEffect to that unit. The constructor
 * builds everything at once through create: a skeleton modifier, a move modifier whose arrival
 * ends the skill, and a hit check whose listener drives the rest. The isBlow flag is shared by the
 * hit listener and the animation callback, and it keeps repeated contacts during the blow from
 * starting a second blow.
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
import com.zaltatro.dragontifon.game.skill.modifiers.HitCheckModifier;
import com.zaltatro.dragontifon.game.skill.modifiers.HitListener;
import com.zaltatro.dragontifon.game.skill.modifiers.MoveToModifier;
import com.zaltatro.dragontifon.game.skill.modifiers.UnitModifier;

import java.util.ArrayList;

public class IceBolt extends Skill {

	/**
	 * True from the first accepted hit until the blow animation completes; while it is set,
	 * further hits are rejected.
	 */
	private boolean isBlow = false;
	private IceBoltModel iceBoltModel;

	public IceBolt(IceBoltModel iceBoltModel) {
		super(iceBoltModel);
		this.iceBoltModel = iceBoltModel;
		create();
	}

	private void create() {
		UnitModifier unitModifier = new UnitModifier(SkeletonFactory.ICE_BOLT);

		unitModifier.flipXY(false, iceBoltModel.flipY);

		unitModifier.setScale(iceBoltModel.scale);

		addEffect(unitModifier);
		setPosition(iceBoltModel.startX, iceBoltModel.startY);

		// Speed comes from upgradeSpeed, so calculateSkillUpgrades must already have run on the
		// model; otherwise that float keeps its default of 0.
		MoveToModifier moveTo = new MoveToModifier(iceBoltModel.endX,
				iceBoltModel.endY, iceBoltModel.upgradeSpeed, null);

		addEffect(moveTo);
		moveTo.setCommpleatelistener(new SkillModifierCompleateListener() {

			@Override
			public void onCompleate() {
				finish();

			}
		});

		// The hit area is the model's width and height multiplied by scale, so it follows the
		// scaled skeleton; e.g. 40 by 20 at scale 1.5 gives 60 by 30.
		HitCheckModifier hitModifer = new HitCheckModifier(0, 0,
				iceBoltModel.width * iceBoltModel.scale, iceBoltModel.height
						* iceBoltModel.scale, this);
		addEffect(hitModifer);

		hitModifer.setHitListener(new HitListener(){

			@Override
			public boolean onHit(final BasicUnit unit) {
				boolean result=true;
				if (!isBlow) {
					// The move modifier is disposed before the blow starts, and the flag is then
					// set so later contacts take the else branch.
					moveTo.dispose();
					isBlow = true;

					unitModifier.blow(new AnimationState.AnimationStateListener() {

						@Override
						public void start(int trackIndex) {
						}

						@Override
						public void event(int trackIndex, Event event) {

						}

						@Override
						public void complete(int trackIndex, int loopCount) {

							SpeedEffect.SpeedEffectModel speedEffectModel = new SpeedEffect.SpeedEffectModel();
							speedEffectModel
									.setAffectPlayer(getSkillModel()
											.isAffectPlayer());
							speedEffectModel.effectSkeleton = SkeletonFactory.ENEMY_ICE_BOLT;
							speedEffectModel.affectedUnit = unit;
							speedEffectModel.effectDuration = iceBoltModel.upgradeEffectDuration;
							speedEffectModel.speedMultiplier = iceBoltModel.upgradeSpeedMultiplier;
							speedEffectModel.color = new Color(0, 0, 1, 1);
							SpeedEffect slowEffect = new SpeedEffect(
									speedEffectModel);

							// Only Enemy and Dragon targets receive the slow; any other unit type
							// gets nothing, though the skill still finishes.
							if (unit instanceof Enemy) {
								SkillManager.get().addSkillAfterEnemy(unit,
										slowEffect);
							} else if (unit instanceof Dragon) {
								SkillManager.get().addSkillAfterPlayer(unit,
										slowEffect);
							}
							// The flag is cleared before finishing, so the skill's state reads as
							// idle once it ends.
							isBlow = false;
							finish();
						}

						@Override
						public void end(int trackIndex) {
						}
					});
				}
				else {
					// Contacts that arrive while a blow is running return false instead of true.
					result = false;
				}
				return result;
			}});
	}

	@Override
	protected void process(float dt, ArrayList<? extends BasicUnit> affectedUnits) {

	}

	public static class IceBoltModel extends SkillModel {
		public boolean flipY=false;
		public float moveSpeedPixPerSec;
		public float effectDuration;
		public float speedMultiplier;
		public float width, height;
		private float startX, startY;
		private float endX, endY;

		public float upgradeSpeed;
		public float upgradeEffectDuration;
		public float upgradeSpeedMultiplier;

		/**
		 * Start and end are private and can only be set here, and the enclosing skill reads them,
		 * so this must be called before the IceBolt is constructed.
		 */
		public void setPosition(float startX, float startY, float endX,
				float endY) {
			this.startX = startX;
			this.startY = startY;
			this.endX = endX;
			this.endY = endY;
		}

		@Override
		public SkillFactory.SKILL getSkillType() {
			return SkillFactory.SKILL.ICE_BOLT;
		}

		/**
		 * Derives the values the skill uses from the base ones through SkillHelper: the slow
		 * multiplier through POWER levels (which lower it), travel speed through RANGE levels, and
		 * slow duration through TIME levels.
		 */
		@Override
		public void calculateSkillUpgrades() 
		{
			upgradeSpeedMultiplier = SkillHelper.calculateNewFreezeValue(
					speedMultiplier, getSkillType());
			upgradeSpeed = SkillHelper.calculateNewRange(moveSpeedPixPerSec,
					getSkillType());
			upgradeEffectDuration = SkillHelper.calculateNewTime(effectDuration,
					getSkillType());
		}
	}
}
