/*
 * Applies a temporary speed multiplier to one unit, optionally with an effect skeleton attached to
 * that unit, and sets the multiplier back to 1 when the effect finishes. The constructor calls
 * create, which attaches the visual and then calls applyEffect. applyEffect sets the multiplier
 * and schedules a DelayModifier whose completion undoes side effects on the unit. process keeps
 * its own elapsed-time counter, plays the "blow" animation near the end and also finishes at the
 * end. restart lets callers extend an unfinished effect instead of stacking a new one.
 */
package com.zaltatro.dragontifon.game.skill.skills;

import com.badlogic.gdx.graphics.Color;
import com.zaltatro.dragontifon.factory.SkeletonFactory;
import com.zaltatro.dragontifon.game.BasicUnit;
import com.zaltatro.dragontifon.game.Dragon;
import com.zaltatro.dragontifon.game.Enemies.Enemy;
import com.zaltatro.dragontifon.game.skill.Skill;
import com.zaltatro.dragontifon.game.skill.SkillFactory;
import com.zaltatro.dragontifon.game.skill.SkillModel;
import com.zaltatro.dragontifon.game.skill.SkillModifierCompleateListener;
import com.zaltatro.dragontifon.game.skill.modifiers.DelayModifier;
import com.zaltatro.dragontifon.game.skill.modifiers.UnitModifier;
import com.zaltatro.dragontifon.screen.game.GamePlayScreen;
import com.zaltatro.engine.factory.SkeletonInfo;

import java.util.ArrayList;

public class SpeedEffect extends Skill {

    /**
     * Other skills in this package (SubZero) write to this model after creation; process reads
     * effectDuration every frame, so raising it lengthens this timer.
     */
    SpeedEffectModel speedEffectModel;
    /**
     * Null when the model has no effect skeleton, which is why every later use checks for null.
     */
    private UnitModifier umodifier;
    /**
     * Seconds since creation or the last restart, accumulated in process and compared with
     * effectDuration.
     */
    private float curDuration = 0;
    /**
     * Makes the blow animation start only once per run; restart clears it so the animation can
     * play again.
     */
    private boolean isBlow;
    DelayModifier delayModifier;

    public SpeedEffect(SpeedEffectModel speedEffectModel) {
        super(speedEffectModel);

        this.speedEffectModel = speedEffectModel;

        create();
    }

    private void create() {
        if (speedEffectModel.effectSkeleton != null) {
            umodifier = new UnitModifier(speedEffectModel.effectSkeleton, speedEffectModel.affectedUnit);
            umodifier.setScale(0.5f);
            // While a tsunami effect is active, the unit does not collide; collision is turned
            // back on by the delay completion or by process at the end.
            if (speedEffectModel.effectSkeleton == SkeletonFactory.ENEMY_TSUNAMI)
                speedEffectModel.affectedUnit.setCollide(false);
            addEffect(umodifier);

            // Both branches apply the multiplier; they differ only in the attached visual.
            applyEffect();
        } else {
            applyEffect();
        }
    }

    public void applyEffect() {
        // The multiplier takes effect at once; SubZero passes its upgradeSpeedMultiplier here.
        speedEffectModel.affectedUnit.getModel().setSpeedMultiplier(speedEffectModel.speedMultiplier);

        delayModifier = new DelayModifier(speedEffectModel.effectDuration, new
                SkillModifierCompleateListener() {
                    @Override
                    public void onCompleate() {
                        // Completion undoes changes other code made to the unit: it releases the
                        // dragon's attack lock and sets an enemy's attack speed modifier back to 1
                        // (SubZero sets it to 2).
                        if (speedEffectModel.affectedUnit instanceof Dragon)
                            GamePlayScreen.instance.getDragon().setLockAttack(false);
                        if (speedEffectModel.affectedUnit instanceof Enemy)
                            ((Enemy) speedEffectModel.affectedUnit).setAttackSpeedModifier(1f);
                        if (speedEffectModel.effectSkeleton == SkeletonFactory.ENEMY_TSUNAMI)
                            speedEffectModel.affectedUnit.setCollide(true);

                        finish();
                    }
                });
        addEffect(delayModifier);
    }

    /**
     * Restart effect
     * @param newMultiplier new speed multiplier
     * @return true if restart else return false
     */
    public boolean restart(float newMultiplier) {
        // A finished effect cannot be revived; false tells the caller to create a new SpeedEffect
        // instead.
        if (finished) return false;
        else {
            // Moves the delay completion back to a full effectDuration from now.
            if (delayModifier != null) delayModifier.reset(speedEffectModel.effectDuration);
            speedEffectModel.speedMultiplier = newMultiplier;
            speedEffectModel.affectedUnit.getModel().setSpeedMultiplier(speedEffectModel.speedMultiplier);
            // The process timer and the blow flag are also rewound, so both end paths restart
            // together.
            curDuration = 0;
            isBlow = false;
        }
        return true;
    }


    @Override
    protected void process(float dt, ArrayList<? extends BasicUnit> affectedUnits) {
        // finish restores the multiplier, but the rest of this frame's processing still runs.
        if (speedEffectModel.affectedUnit.isDead()) {
            finish();
        }

        curDuration += dt;

        // Example: with effectDuration 3, blow starts on the first frame after 2.5 seconds.
        if (curDuration > speedEffectModel.effectDuration - 0.5f && !isBlow) {
            isBlow = true;
            if (umodifier != null) umodifier.setAnimation("blow", false);
        }

        if (curDuration > speedEffectModel.effectDuration) {
            isBlow = false;
            if (speedEffectModel.effectSkeleton == SkeletonFactory.ENEMY_TSUNAMI)
                speedEffectModel.affectedUnit.setCollide(true);
            finish();
        }
    }

    @Override
    public void finish() {
        // Whichever path ends the effect, the unit goes back to multiplier 1 before the base class
        // finishes.
        speedEffectModel.affectedUnit.getModel().setSpeedMultiplier(1);
        super.finish();
    }

    /**
     * Data holder whose package-private fields are filled in directly by the code that creates the
     * effect; calculateSkillUpgrades is empty, so the values are used as given.
     */
    public static class SpeedEffectModel extends SkillModel {

        SkeletonInfo effectSkeleton;
        float speedMultiplier;
        float effectDuration;
        BasicUnit affectedUnit;
        Color color;

        @Override
        public SkillFactory.SKILL getSkillType() {
            return SkillFactory.SKILL.SPEED_EFFECT;
        }

        @Override
        public void calculateSkillUpgrades() {

        }
    }
}
