/*
 * Fires a cobra bite that travels from a start point to an end point. On its first hit it plays a
 * blow animation and then gives the struck unit a green burn effect carrying the bite's per-tick
 * damage, tick delay and hit count. The burn is registered with the skill manager after an enemy
 * or after the player, depending on the unit's type. The bite finishes once the blow completes,
 * and reaching the end point also finishes it. Upgrade values must be computed before
 * construction, because speed, tick damage and hit count come from them.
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

public class CobraBite extends Skill {

    private CobraBiteModel cobraBiteModel;

    private boolean curFinish = false;
    public CobraBite(CobraBiteModel cobraBiteModel){
        super(cobraBiteModel);
        this.cobraBiteModel = cobraBiteModel;
        create();
    }

    private void create(){

        final UnitModifier umodifire = new UnitModifier(SkeletonFactory.COBRA_BITE);
        umodifire.flipXY(false, cobraBiteModel.flipY);
        addEffect(umodifire);

        setPosition(cobraBiteModel.startX, cobraBiteModel.startY);
        final MoveToModifier moveTo = new MoveToModifier(cobraBiteModel.endX,
                cobraBiteModel.endY, cobraBiteModel.upgradeSpeed, null);
        addEffect(moveTo);
        moveTo.setCommpleatelistener(new SkillModifierCompleateListener() {
            @Override
            public void onCompleate() {
                finish();
            }
        });

        // The hit area is the model's width and height as given, not multiplied by a scale.
        final HitCheckModifier hitModifer = new HitCheckModifier(0, 0, cobraBiteModel.width,
                cobraBiteModel.height, this);
        addEffect(hitModifer);
        hitModifer.setHitListener(new HitListener() {
            @Override
            public boolean onHit(final BasicUnit unit) {
                // The listener is set to null first, so only the first overlapping unit reaches
                // the setup below.
                hitModifer.setHitListener(null);

                umodifire.blow(new AnimationState.AnimationStateListener() {
                    @Override
                    public void start(int trackIndex) {

                    }

                    @Override
                    public void complete(int trackIndex, int loopCount) {
                        // The burn is built only after the blow animation completes, so the damage
                        // over time starts after the bite plays rather than on contact.
                        BurnEffect.BurnEffectModel bm = new BurnEffect.BurnEffectModel();
                        bm.affectedUnit = unit;
                        // The struck unit and the burn's own animation are both tinted pure green.
                        bm.targetColor = new Color(0,1,0,1);
                        bm.effectColor = new Color(0,1,0,1);
                        bm.effectSkeleton = SkeletonFactory.ENEMY_COBRA_BITE;
                        bm.damage = cobraBiteModel.upgradeDamagePerTick;
                        bm.delay = cobraBiteModel.damageDelay;
                        bm.hitCount = cobraBiteModel.upgradeHitCount;

                        // The burn affects the player only if the bite itself can.
                        bm.setAffectPlayer(getSkillModel().isAffectPlayer());
                        // A unit that is neither an Enemy nor a Dragon gets no burn, but the bite
                        // still finishes.
                        if(unit instanceof Enemy)
                            SkillManager.get().addSkillAfterEnemy(unit, new BurnEffect(bm));
                        else if(unit instanceof Dragon)
                            SkillManager.get().addSkillAfterPlayer(unit, new BurnEffect(bm));

                        finish();
                    }

                    @Override
                    public void end(int trackIndex) {

                    }

                    @Override
                    public void event(int trackIndex, Event event) {

                    }
                });
                return true;
            }
        });
    }

    @Override
    protected void process(float dt, ArrayList<? extends BasicUnit> affectedUnits) {

    }

    public static class CobraBiteModel extends SkillModel {
        public float damagePerTick;
        public float damageDelay;
        public float hitCount;
        public float moveSpeedPixPerSec;
        private float startX, startY, endX, endY;
        public float width;
        public float height;
        public boolean flipY = false;

        /**
         * Filled by calculateSkillUpgrades and read when the bite is created and when the burn is
         * built, so they stay 0 until it runs.
         */
        public float upgradeDamagePerTick, upgradeSpeed, upgradeHitCount;

        public void setPosition(float startX, float startY, float endX, float endY){
            this.startX = startX;
            this.startY = startY;
            this.endX = endX;
            this.endY = endY;
        }
        @Override
        public SkillFactory.SKILL getSkillType() {
            return SkillFactory.SKILL.COBRA_BITE;
        }

        @Override
        public void calculateSkillUpgrades() {
            upgradeDamagePerTick = SkillHelper.calculateNewDamage(damagePerTick, getSkillType());
            upgradeSpeed = SkillHelper.calculateNewRange(moveSpeedPixPerSec, getSkillType());
            // The hit count goes through the time calculation and is passed on as a float to
            // BurnEffectModel.hitCount.
            upgradeHitCount = SkillHelper.calculateNewTime(hitCount, getSkillType());
        }
    }
}
