/*
 * Launches a fire blast that travels from start to end and explodes on its first hit. That hit
 * stops travel, deals full upgraded damage, gives the hit check a damage delay, and grows its area
 * toward endWidth by endHeight while the blow animation plays. Every later report from the hit
 * check deals area damage instead. The skill finishes when the blow animation completes, or, if it
 * reaches the end point without a hit, after removing all modifiers. A NaN delay on the hit check
 * marks that no hit has landed yet.
 */
package com.zaltatro.dragontifon.game.skill.skills;

import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.Event;
import com.zaltatro.dragontifon.factory.SkeletonFactory;
import com.zaltatro.dragontifon.game.BasicUnit;
import com.zaltatro.dragontifon.game.skill.Skill;
import com.zaltatro.dragontifon.game.skill.SkillFactory;
import com.zaltatro.dragontifon.game.skill.SkillModel;
import com.zaltatro.dragontifon.game.skill.SkillModifierCompleateListener;
import com.zaltatro.dragontifon.game.skill.modifiers.AreaChangeModifier;
import com.zaltatro.dragontifon.game.skill.modifiers.HitCheckModifier;
import com.zaltatro.dragontifon.game.skill.modifiers.HitListener;
import com.zaltatro.dragontifon.game.skill.modifiers.MoveToModifier;
import com.zaltatro.dragontifon.game.skill.modifiers.UnitModifier;
import com.zaltatro.dragontifon.screen.game.GamePlayScreen;

import java.util.ArrayList;

public class FireBlast extends Skill{

    private FireBlastModel fireBlastModel;

    public FireBlast(FireBlastModel fireSkillModel){
        super(fireSkillModel);
        fireBlastModel = fireSkillModel;
        create();
    }

    private void create(){

        SkeletonFactory factory = SkeletonFactory.FIRE_BLAST;
        final UnitModifier umodifire = new UnitModifier(factory);
        umodifire.flipXY(false, fireBlastModel.flipY);
        umodifire.setScale(fireBlastModel.scale);
        addEffect(umodifire);

        setPosition(fireBlastModel.startX, fireBlastModel.startY);
        final MoveToModifier moveTo = new MoveToModifier(fireBlastModel.endX,
                fireBlastModel.endY, fireBlastModel.upgradeSpeed, null);
        addEffect(moveTo);
        moveTo.setCommpleatelistener(new SkillModifierCompleateListener() {
            @Override
            public void onCompleate() {
                // A blast that reaches the end point without hitting clears every modifier before
                // finishing.
                removeAllModifers();
                finish();
            }
        });

        final HitCheckModifier hitModifer = new HitCheckModifier(0, 0, fireBlastModel.width * fireBlastModel.scale,
                fireBlastModel.height * fireBlastModel.scale, this);
        addEffect(hitModifer);
        hitModifer.setHitListener(new HitListener() {
            @Override
            public boolean onHit(BasicUnit unit) {
                // The delay stays NaN until this branch sets it to damageDelay, so this branch
                // runs once per blast and all later hits take the else branch.
                if(hitModifer.getDelay().isNaN()){
                    moveTo.dispose();
                    hitModifer.setDelay(fireBlastModel.damageDelay);
                    unit.hit(fireBlastModel.upgradeDamage, null, false);
                    GamePlayScreen.instance.getLevel().generateHitStopTimer(.2f);

                    // Matches the growth speed to the longer axis of the travel over the blow
                    // length. Example: start (0,0), end (300,100) and a 0.6 s blow give 300 / 0.6
                    // = 500.
                    float diff = Math.max(Math.abs(fireBlastModel.startX - fireBlastModel.endX), Math.abs(fireBlastModel.startY - fireBlastModel.endY));
                    fireBlastModel.areaChangeSpeed = diff / umodifire.getUnit().getAnimationDuration("blow");

                    AreaChangeModifier amodifier = new AreaChangeModifier(fireBlastModel.endWidth, fireBlastModel.endHeight,
                            fireBlastModel.areaChangeSpeed, hitModifer);
                    addEffect(amodifier);
                    amodifier.setCommpleatelistener(new SkillModifierCompleateListener() {
                        @Override
                        public void onCompleate() {

                        }
                    });

                    // The blow plays once without looping, and its complete callback below ends
                    // the skill.
                    umodifire.setAnimation("blow", false);
                    umodifire.setAnimationListener(new AnimationState.AnimationStateListener() {
                        @Override
                        public void start(int trackIndex) {

                        }

                        @Override
                        public void complete(int trackIndex, int loopCount) {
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
                else{
                    // Later hits are scaled by calculateAreaDamage against the growing collision
                    // rect and return false, and each one still adds a 0.2 s hit stop.
                    unit.hit(SkillHelper.calculateAreaDamage(fireBlastModel.upgradeDamage,
                            FireBlast.this, unit, hitModifer.getCollisionRect()), null, false);
                    GamePlayScreen.instance.getLevel().generateHitStopTimer(.2f);
                    return false;
                }

            }
        });
    }

    @Override
    protected void process(float dt, ArrayList<? extends BasicUnit> affectedUnits) {

    }

    public static class FireBlastModel extends SkillModel {
        public float damage;
        public float damageDelay;
        public float moveSpeedPixPerSec;
        private float startX, startY, endX, endY;
        public float width;
        public float height;
        /**
         * Overwritten on the first hit, so any value set here beforehand is not used.
         */
        public float areaChangeSpeed;
        public float endWidth;
        public float endHeight;
        public boolean flipY = false;

        public float upgradeDamage, upgradeSpeed;

        public void setPosition(float startX, float startY, float endX, float endY){
            this.startX = startX;
            this.startY = startY;
            this.endX = endX;
            this.endY = endY;
        }
        @Override
        public SkillFactory.SKILL getSkillType() {
            return SkillFactory.SKILL.FIRE_BLAST;
        }

        @Override
        public void calculateSkillUpgrades() {
            upgradeDamage = SkillHelper.calculateNewDamage(damage, getSkillType());
            // Must run before a FireBlast is built, because travel speed and both kinds of damage
            // read these values.
            upgradeSpeed = SkillHelper.calculateNewRange(moveSpeedPixPerSec, getSkillType());
        }
    }
}
