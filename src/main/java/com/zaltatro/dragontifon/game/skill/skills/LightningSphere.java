/*
 * A chain-lightning projectile flies to an end point; each unit it strikes plays a blow animation
 * and then receives a BurnEffect, after which the sphere hops to a randomly chosen new target.
 * Control alternates between animation callbacks and the per-frame process: the completion in
 * hitUnit sets the jump flag, process consumes it to count the hop and launch a new
 * MoveToModifier, and that modifier's arrival calls hitUnit again. The activeAffets map records
 * every struck unit so findTarget never picks it twice. The chain ends when the hop count reaches
 * the model's jumpCount, when no target remains, or when the first flight arrives without a hit.
 */
package com.zaltatro.dragontifon.game.skill.skills;

import com.badlogic.gdx.math.MathUtils;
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
import java.util.HashMap;

public class LightningSphere extends Skill {

	private boolean curFinish = false;

	private LightningSphereModel lightningSphereModel;
	/**
	 * One skeleton modifier is reused across every hop; hitUnit and the hop listeners all play
	 * their animations on it.
	 */
	final UnitModifier unitModifier = new UnitModifier(
			SkeletonFactory.CHAIN_LIGHTNING);
	/**
	 * Set by a blow completion or by arrival at a dead target, and cleared by process, which turns
	 * each setting into exactly one hop.
	 */
	boolean jump = false;
	/**
	 * Counts hops taken; process compares it against the model's jumpCount.
	 */
	int jumpCount = 0;
	/**
	 * Every unit struck by this sphere, mapped to the burn applied to it; entries are never
	 * removed, and that is what keeps those units out of later target choices.
	 */
	HashMap<BasicUnit, BurnEffect> activeAffets = new HashMap<BasicUnit, BurnEffect>();

	public LightningSphere(LightningSphereModel lightningSphereModel) {
		super(lightningSphereModel);
		this.lightningSphereModel = lightningSphereModel;
		create();
	}

	private void create() {

		unitModifier.flipXY(false, lightningSphereModel.flipY);

		addEffect(unitModifier);
		setPosition(lightningSphereModel.startX, lightningSphereModel.startY);

		final MoveToModifier moveTo = new MoveToModifier(
				lightningSphereModel.endX,
				lightningSphereModel.endY,
				lightningSphereModel.upgradeSpeed, null);

		addEffect(moveTo);

		moveTo.setCommpleatelistener(new SkillModifierCompleateListener() {

			@Override
			public void onCompleate() {
				finish();

			}
		});

		final HitCheckModifier hitModifer = new HitCheckModifier(0, 0,
				lightningSphereModel.width, lightningSphereModel.height, this);
		addEffect(hitModifer);

		hitModifer.setHitListener(new HitListener() {

			@Override
			public boolean onHit(BasicUnit unit) {
				// Clearing the listener makes the hit check ignore further contacts, so only the
				// first unit on the initial path triggers hitUnit; later strikes come from hop
				// arrivals instead.
				moveTo.dispose();
				hitModifer.setHitListener(null);
				hitUnit(unitModifier, unit);
				return true;
			}
		});

	}

	private void hitUnit(final UnitModifier unitModifier, final BasicUnit unit) {
		unitModifier.blow(new AnimationState.AnimationStateListener() {

			@Override
			public void start(int trackIndex) {
			}

			@Override
			public void event(int trackIndex, Event event) {
			}

			@Override
			public void complete(int trackIndex, int loopCount) {
				// Puts the skeleton back on its looping move animation so the sphere appears in
				// flight again for the next hop.
				unitModifier.setAnimation("move", true);
				BurnEffect.BurnEffectModel bm = new BurnEffect.BurnEffectModel();
				bm.affectedUnit = unit;
				bm.effectSkeleton = SkeletonFactory.ENEMY_LIGHTNING;
				// Damage and hit count use the upgraded values, while the delay between ticks uses
				// the base damageDelay.
				bm.damage = lightningSphereModel.upgradeDamagePerTick;
				bm.delay = lightningSphereModel.damageDelay;
				bm.hitCount = lightningSphereModel.upgradeHitCount;
				bm.setAffectPlayer(getSkillModel().isAffectPlayer());

				BurnEffect be = new BurnEffect(bm);
				if (unit instanceof Enemy) {
					SkillManager.get().addSkillAfterEnemy(unit, be);
				} else if (unit instanceof Dragon) {
					SkillManager.get().addSkillAfterPlayer(unit, be);
				}
				activeAffets.put(unit, be);
				// The hop itself is started by the next process call, from the frame loop, not
				// from inside this callback.
				jump = true;
			}

			@Override
			public void end(int trackIndex) {
			}
		});
	}

	/**
	 * Returns a random eligible unit from the list, or null when none qualifies, for example when
	 * every living unit has already been struck.
	 */
	public BasicUnit findTarget(ArrayList<? extends BasicUnit> affectedUnits) {
		ArrayList<BasicUnit> trueTargets = new ArrayList<BasicUnit>();

		// Skip fleeing enemies, units already hit by this sphere and dead units
		for (BasicUnit unit : affectedUnits) {
			if ((!(unit instanceof Enemy)
					|| !((Enemy) unit).isRunAway())
					&& !activeAffets.containsKey(unit)
					&& !unit.isDead()) {

				trueTargets.add(unit);
			}
		}

		int tidx;
		BasicUnit unit;

		if (trueTargets.size() < 1) {
			unit = null;
		} else {
			// MathUtils.random(int, int) includes both ends, so this yields an index from 0 to
			// size-1; with 3 candidates it returns 0, 1 or 2.
			tidx = MathUtils.random(1, trueTargets.size()) - 1;
			unit = trueTargets.get(tidx);
		}

		return unit;
	}

	@Override
	protected void process(float dt, ArrayList<? extends BasicUnit> affectedUnits) {
		if (jump) {
			jump = false;

			// The count grows before the check, so with jumpCount 3 the sphere strikes three
			// units: after the third blow the count reaches 3 and the skill finishes.
			jumpCount++;

			if (jumpCount >= lightningSphereModel.jumpCount)
				finish();
			else {
				final BasicUnit target = findTarget(affectedUnits);

				if (target == null)
					finish();
				else {
					// The target's position is read once here; if the unit moves during the
					// flight, the sphere still goes to where the unit was.
					final MoveToModifier moveTo = new MoveToModifier(
							target.getX(), target.getY(),
							lightningSphereModel.upgradeSpeed, null);

					addEffect(moveTo);

					moveTo.setCommpleatelistener(new SkillModifierCompleateListener() {

						@Override
						public void onCompleate() {
							// A target that died in flight is skipped by setting jump again, and
							// that still counts as a hop on the next process call.
							if (!target.isDead())
								hitUnit(unitModifier, target);
							else
								jump = true;
						}
					});
				}
			}
		}
	}

	public static class LightningSphereModel extends SkillModel {

		public boolean flipY=false;
		public float moveSpeedPixPerSec;
		public int jumpCount;
		public float width, height;
		private float startX, startY;
		private float endX, endY;
		public float damagePerTick;
		public float damageDelay;
		public float hitCount;

		public float upgradeSpeed;
		public float upgradeHitCount;
		public float upgradeDamagePerTick;

		public void setPosition(float startX, float startY, float endX,
				float endY) {
			this.startX = startX;
			this.startY = startY;
			this.endX = endX;
			this.endY = endY;
		}

		@Override
		public SkillFactory.SKILL getSkillType() {
			return SkillFactory.SKILL.LIGHTNING_SPHERE;
		}

		/**
		 * Per-tick damage scales with POWER, travel speed with RANGE, and the number of burn ticks
		 * with TIME.
		 */
		@Override
		public void calculateSkillUpgrades() 
		{
			upgradeDamagePerTick = SkillHelper.calculateNewDamage(damagePerTick,
					getSkillType());
			upgradeSpeed = SkillHelper.calculateNewRange(moveSpeedPixPerSec,
					getSkillType());
			upgradeHitCount = SkillHelper.calculateNewTime(hitCount, getSkillType());
		}
	}
}
