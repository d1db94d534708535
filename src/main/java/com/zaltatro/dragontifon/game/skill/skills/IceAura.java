/*
 * Runs an ice aura that follows an actor and slows each unit entering its hit box, whether an
 * enemy or the dragon. Only one aura is kept: if an ICEAURA already exists among the
 * enemy-affected skills, the new one restarts that aura's timer and finishes itself. Each frame,
 * process counts time and starts the blow animation once, either in the last half second or when
 * the follower dies. It finishes the aura after the upgraded duration and keeps it on the
 * follower. IceSkillModel supplies the base values and their upgraded forms.
 */
package com.zaltatro.dragontifon.game.skill.skills;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.zaltatro.dragontifon.factory.SkeletonFactory;
import com.zaltatro.dragontifon.game.BasicUnit;
import com.zaltatro.dragontifon.game.Dragon;
import com.zaltatro.dragontifon.game.Enemies.Enemy;
import com.zaltatro.dragontifon.game.Unit;
import com.zaltatro.dragontifon.game.skill.Skill;
import com.zaltatro.dragontifon.game.skill.SkillFactory;
import com.zaltatro.dragontifon.game.skill.SkillManager;
import com.zaltatro.dragontifon.game.skill.SkillModel;
import com.zaltatro.dragontifon.game.skill.modifiers.HitCheckModifier;
import com.zaltatro.dragontifon.game.skill.modifiers.HitListener;
import com.zaltatro.dragontifon.game.skill.modifiers.UnitModifier;

import java.util.ArrayList;

public class IceAura extends Skill {

    private IceSkillModel iceSkillModel;
    private UnitModifier umodifier;
    private float curDuration = 0;
    private boolean isBlow = false;
    /**
     * Units already slowed by this aura, so each one gets at most one SpeedEffect from it.
     */
    private ArrayList<Unit> frozenUnits = new ArrayList<Unit>();

    public IceAura(IceSkillModel iceSkillModel) {

        super(iceSkillModel);
        this.iceSkillModel = iceSkillModel;
        create();

    }

    public void create() {

        // Restarting the existing aura's timer means a recast extends that aura's life instead of
        // adding a second aura.
        for (Skill skill : SkillManager.get().getEnemyAffectedSkills()) {
            if (skill.getSkillModel().getSkillType() == SkillFactory.SKILL.ICEAURA) {
                IceAura effect = (IceAura) skill;
                effect.reset();
                // This instance ends inside its constructor, without a skeleton or hit check.
                finish();
                return;
            }
        }

        SkeletonFactory factory = SkeletonFactory.ICE_AURA;
        umodifier = new UnitModifier(factory);
        umodifier.setScale(iceSkillModel.scale);
        addEffect(umodifier);

        // The follower must be set on the model before construction.
        setPosition(iceSkillModel.follower.getX(), iceSkillModel.follower.getY());

        final HitCheckModifier hitModifer = new HitCheckModifier(0,
                0,
                iceSkillModel.scale * iceSkillModel.upgradeWidth,
                iceSkillModel.scale * iceSkillModel.upgradeHeight,
                this);
        addEffect(hitModifer);

        hitModifer.setHitListener(new HitListener() {

            @Override
            public boolean onHit(BasicUnit unit) {

                applyFroze(unit);

                return false;
            }
        });

    }

    @Override
    protected void process(float dt, ArrayList<? extends BasicUnit> affectedUnits) {

        curDuration += dt;

        // The blow starts when the follower is dead or when the time passes the duration minus
        // 0.5, and isBlow makes it happen only once. For example, an upgradeDuration of 5 blows
        // after 4.5 and finishes after 5. A dead follower triggers the blow, but the finish still
        // waits for the full duration.
        if ((((BasicUnit) iceSkillModel.follower).isDead() || curDuration > iceSkillModel.upgradeDuration - 0.5f) && !isBlow) {
            isBlow = true;
            umodifier.setAnimation("blow", false);
        }

        if (curDuration > iceSkillModel.upgradeDuration) {
            isBlow = false;
            finish();
        }

        // The aura re-centres on the follower every frame, even on the frame where finish is
        // called.
        setPosition(iceSkillModel.follower.getX(), iceSkillModel.follower.getY());

    }

    /**
     * Only the timer restarts; frozenUnits is kept, so units already slowed are not slowed again.
     */
    public void reset() {
        curDuration = 0;
    }

    /**
     * Attaches one blue-tinted slow per unit, using the upgraded duration and multiplier; repeated
     * hits on the same unit do nothing.
     */
    public void applyFroze(BasicUnit unit) {

        SkillHelper.calculateDistance(this, unit);

        if (!frozenUnits.contains(unit)) {

            frozenUnits.add(unit);

            SpeedEffect.SpeedEffectModel speedEffectModel = new SpeedEffect.SpeedEffectModel();

            speedEffectModel.setAffectPlayer(getSkillModel().isAffectPlayer());
            speedEffectModel.effectSkeleton = SkeletonFactory.ENEMY_ICE_AURA;
            speedEffectModel.affectedUnit = unit;
            speedEffectModel.effectDuration = iceSkillModel.upgradeEffectDuration;
            speedEffectModel.speedMultiplier = iceSkillModel.upgradeSpeedMultiplier;
            speedEffectModel.color = new Color(0, 0, 1, 1);
            SpeedEffect slowEffect = new SpeedEffect(speedEffectModel);

            // The effect is registered according to the unit's kind. A unit that is neither an
            // Enemy nor the Dragon is still recorded as frozen but receives no effect.
            if (unit instanceof Enemy) {
                SkillManager.get().addSkillAfterEnemy(unit, slowEffect);
            } else if (unit instanceof Dragon) {
                SkillManager.get().addSkillAfterPlayer(unit, slowEffect);
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    public static class IceSkillModel extends SkillModel {

        public float upgradeDuration;
        public float duration;
        public float freezeRadius;
        public float effectDuration;
        public float speedMultiplier;
        public float upgradeEffectDuration;
        public float upgradeSpeedMultiplier;
        public float width;
        public float height;
        private Actor follower;
        public float upgradeWidth;
        public float upgradeHeight;

        public void setFollower(Actor follower) {
            this.follower = follower;
        }

        @Override
        public SkillFactory.SKILL getSkillType() {
            return SkillFactory.SKILL.ICEAURA;
        }

        /**
         * Five upgraded values are derived here, and the aura reads these rather than the base
         * width, height, duration, effect duration and multiplier.
         */
        @Override
        public void calculateSkillUpgrades() {

            upgradeSpeedMultiplier = SkillHelper.calculateNewFreezeValue(speedMultiplier, getSkillType());
            upgradeWidth = SkillHelper.calculateNewRange(width, getSkillType());
            upgradeHeight = SkillHelper.calculateNewRange(height, getSkillType());
            upgradeDuration = SkillHelper.calculateNewTime(duration, getSkillType());
            upgradeEffectDuration = SkillHelper.calculateNewTime(effectDuration, getSkillType());

        }
    }


}
