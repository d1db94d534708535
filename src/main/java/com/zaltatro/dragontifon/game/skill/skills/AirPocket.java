/*
 * Runs an air pocket skill: a scaled animation travels from a start point to an end point and
 * finishes on arrival unless it strikes something first. A hit check sized to the model's width
 * and height times scale reacts to the first eligible unit it overlaps. A boss takes
 * distance-scaled damage, any other enemy is dragged into the pocket and killed, and a dragon
 * takes the model's base damage. The isBlow flag, shared by the hit callback and the blow
 * animation, makes later overlaps do nothing until the blow completes and the skill finishes. The
 * model's upgrade values must be computed before construction, since travel speed is read from
 * them.
 */
package com.zaltatro.dragontifon.game.skill.skills;

import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.Event;
import com.zaltatro.dragontifon.factory.SkeletonFactory;
import com.zaltatro.dragontifon.game.BasicUnit;
import com.zaltatro.dragontifon.game.Dragon;
import com.zaltatro.dragontifon.game.Enemies.Enemy;
import com.zaltatro.dragontifon.game.skill.Skill;
import com.zaltatro.dragontifon.game.skill.SkillFactory;
import com.zaltatro.dragontifon.game.skill.SkillModel;
import com.zaltatro.dragontifon.game.skill.SkillModifierCompleateListener;
import com.zaltatro.dragontifon.game.skill.modifiers.HitCheckModifier;
import com.zaltatro.dragontifon.game.skill.modifiers.HitListener;
import com.zaltatro.dragontifon.game.skill.modifiers.MoveToModifier;
import com.zaltatro.dragontifon.game.skill.modifiers.UnitModifier;
import com.zaltatro.dragontifon.screen.game.GamePlayScreen;

import java.util.ArrayList;

public class AirPocket extends Skill{

    private AirPocketSkillModel airPocketSkillModel;
    /**
     * Set by the hit that starts the blow and cleared when the blow animation completes; while it
     * is set, every further hit returns false and has no effect.
     */
    private boolean isBlow = false;
    public AirPocket(AirPocketSkillModel airPocketSkillModel){
        super(airPocketSkillModel);
        this.airPocketSkillModel = airPocketSkillModel;
        create();
    }

    private void create(){

        SkeletonFactory factory = SkeletonFactory.AIR_POCKET;
        final UnitModifier umodifire = new UnitModifier(factory);
        umodifire.flipXY(false, airPocketSkillModel.flipY);
        umodifire.setScale(airPocketSkillModel.scale);
        addEffect(umodifire);

        // The skill's position is the travel origin. The hit check at offset 0,0 follows it, and
        // so does the point an enemy is pulled to.
        setPosition(airPocketSkillModel.startX, airPocketSkillModel.startY);
        final MoveToModifier moveTo = new MoveToModifier(airPocketSkillModel.endX,
                airPocketSkillModel.endY, airPocketSkillModel.upgradeSpeed, null);
        addEffect(moveTo);
        // Reaching the end point without a hit ends the skill at once.
        moveTo.setCommpleatelistener(new SkillModifierCompleateListener() {
            @Override
            public void onCompleate() {
                finish();
            }
        });

        HitCheckModifier hitModifer = new HitCheckModifier(0,0, airPocketSkillModel.width * airPocketSkillModel.scale,
                airPocketSkillModel.height * airPocketSkillModel.scale, this);
        addEffect(hitModifer);
        hitModifer.setHitListener(new HitListener() {
            @Override
            public boolean onHit(BasicUnit unit) {
                // An enemy already marked as in an air hole is skipped, so one that is already
                // being pulled is not caught again.
                if(unit instanceof Enemy && ((Enemy) unit).isInAirHole())
                    return false;

                if(!isBlow){
                    // The mover is disposed before the blow plays, so finishing comes from the
                    // blow animation's complete callback below.
                    moveTo.dispose();
                    isBlow = true;

                    if(unit instanceof Enemy){
                        final Enemy enemy = ((Enemy) unit);

                        if(enemy.isBoss()){
                            int dist = SkillHelper.calculateDistance(AirPocket.this,  enemy);
                            float rad = airPocketSkillModel.width / 2;
                            // Example: width 200 gives rad 100, and a distance of 60 gives factor
                            // (100 - 30) / 100 = 0.7. dist is an int, so dist / 2 drops any
                            // remainder, and 61 also halves to 30.
                            float factor = (rad - dist / 2) / rad;

                            // Rounded up and then held between 1 and upgradeDamage. With
                            // upgradeDamage 10 and factor 0.7 the boss takes 7, and a boss past
                            // the edge, where the factor is negative, still takes 1.
                            float damage = (int)Math.ceil(airPocketSkillModel.upgradeDamage * factor);

                            if(damage < 1)
                                damage = 1;
                            else if(damage> airPocketSkillModel.upgradeDamage)
                                damage = airPocketSkillModel.upgradeDamage;

                            enemy.hit(damage, null, false);
                            GamePlayScreen.instance.getLevel().generateHitStopTimer(0.2f);
                        }
                        else {
                            enemy.setInAirHole(true);
                            // Pulls the enemy at speed 350 toward where the pocket stands now, and
                            // kills it outright on arrival instead of damaging it.
                            MoveToModifier moveToMod = new MoveToModifier(getX(), getY(), 350, unit);
                            addEffect(moveToMod);
                            moveToMod.setCommpleatelistener(new SkillModifierCompleateListener() {
                                @Override
                                public void onCompleate() {
                                    enemy.killEnemy();
                                }
                            });
                        }
                    }
                    else if(unit instanceof Dragon){
                        // A dragon takes the model's damage field, not upgradeDamage, with the
                        // same 0.2 s hit stop as a boss.
                        unit.hit(airPocketSkillModel.damage, null, false);
                        GamePlayScreen.instance.getLevel().generateHitStopTimer(0.2f);
                    }

                    umodifire.blow(new AnimationState.AnimationStateListener() {
                        @Override
                        public void start(int trackIndex) {

                        }

                        @Override
                        public void complete(int trackIndex, int loopCount) {
                            // Clearing the flag and finishing here takes over from the travel
                            // completion that was disposed on the hit.
                            isBlow = false;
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
                else
                    return false;
            }
        });
    }

    @Override
    protected void process(float dt, ArrayList<? extends BasicUnit> affectedUnits) {

    }

    /**
     * Tuning for one air pocket cast. The start and end points are private and can be set only
     * through setPosition.
     */
    public static class AirPocketSkillModel extends SkillModel {
        public float effectDuration;
        public float damage;
        public float moveSpeedPixPerSec;
        private float startX, startY, endX, endY;
        public float width;
        public float height;
        public boolean flipY = false;
        public float speedMultiplier;

        public float upgradeDamage, upgradeSpeed;

        public void setPosition(float startX, float startY, float endX, float endY){
            this.startX = startX;
            this.startY = startY;
            this.endX = endX;
            this.endY = endY;
        }
        @Override
        public SkillFactory.SKILL getSkillType() {
            return SkillFactory.SKILL.AIR_HOLE;
        }

        @Override
        public void calculateSkillUpgrades() {
            // Must run before an AirPocket is built, because travel uses upgradeSpeed and boss
            // damage uses upgradeDamage, and both stay 0 until set here. The speed goes through
            // the range calculation.
            upgradeDamage = SkillHelper.calculateNewDamage(damage, getSkillType());
            upgradeSpeed = SkillHelper.calculateNewRange(moveSpeedPixPerSec, getSkillType());
        }
    }
}
