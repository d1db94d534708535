/*
 * Drives a hail projectile. A shower-of-hail skeleton travels from the model's start point to its
 * end point, while a hit box that can also hit the dragon checks for contact. The first hit stops
 * the travel, delays further hit checks, grows the hit box toward the end size and plays the blow
 * animation; the skill finishes when that animation completes. If the end point is reached with no
 * hit, the skill finishes there. At the blow, each enemy not running away is slowed, either by
 * extending and restarting its existing speed effect or by attaching a new blue-tinted
 * SpeedEffect.
 */
package com.zaltatro.dragontifon.game.skill.skills;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.Event;
import com.zaltatro.dragontifon.factory.SkeletonFactory;
import com.zaltatro.dragontifon.game.BasicUnit;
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
import com.zaltatro.dragontifon.screen.game.GamePlayScreen;

import java.util.ArrayList;

public class Hail extends Skill {

    private HailSkillModel hailSkillModel;
    /**
     * Set on the first hit so the blow sequence runs only once, and cleared when the blow
     * animation completes.
     */
    private boolean isBlow = false;
    /**
     * Enemies already slowed by this hail, so no enemy is given a second effect by it.
     */
    private ArrayList<Enemy> frozenEnemies = new ArrayList<Enemy>();
    private float curDuration = 0;

    public Hail(HailSkillModel hailSkillModel) {
        super(hailSkillModel);
        this.hailSkillModel = hailSkillModel;
        // create wires every modifier at once, so the model's positions and sizes must be set
        // before construction.
        create();
    }

    private void create() {

        final UnitModifier umodifire = new UnitModifier(SkeletonFactory.SHOWER_OF_HAIL);
        addEffect(umodifire);

        // Casting the hail also restores the dragon's health through gainHealth.
        GamePlayScreen.instance.getDragon().gainHealth();


        // The skill starts at the model's start point, and the MoveToModifier then carries it
        // toward the end point.
        setPosition(hailSkillModel.startX,
                hailSkillModel.startY);

        final MoveToModifier moveTo = new MoveToModifier(hailSkillModel.endX,
                hailSkillModel.endY,
                hailSkillModel.moveSpeedPixPerSec,
                null);
        addEffect(moveTo);
        // Reaching the end point without any hit ends the skill here.
        moveTo.setCommpleatelistener(new SkillModifierCompleateListener() {
            @Override
            public void onCompleate() {
                finish();
            }
        });

        // The hit box starts at the skill's origin with the model's initial width and height, and
        // the AreaChangeModifier resizes it later.
        final HitCheckModifier hitModifer = new HitCheckModifier(0,
                0,
                hailSkillModel.width,
                hailSkillModel.height, this);

        hitModifer.setDragonAffected(true);
        addEffect(hitModifer);


        hitModifer.setHitListener(new HitListener() {

            @Override
            public boolean onHit(BasicUnit unit) {

                // Only the first hit triggers the blow and returns true; later hits return false
                // and do nothing.
                if (!isBlow) {

                    // Travel stops where the hit happened, and from now on the hit check waits the
                    // damage delay.
                    moveTo.dispose();
                    hitModifer.setDelay(hailSkillModel.damageDelay);
                    isBlow = true;
                    // The growth speed is the larger axis span of the flight path divided by the
                    // blow animation length, so the box finishes growing with the animation. For
                    // example, start (0,0) and end (300,100) give a span of 300, and a 1.5 s blow
                    // gives 200 per second.
                    float diff = Math.max(Math.abs(hailSkillModel.startX - hailSkillModel.endX),
                            Math.abs(hailSkillModel.startY - hailSkillModel.endY));

                    float areaChangeSpeed = diff / umodifire.getUnit().getAnimationDuration("blow");

                    AreaChangeModifier amodifier = new AreaChangeModifier(hailSkillModel.endWidth,
                            hailSkillModel.endHeight,
                            areaChangeSpeed,
                            hitModifer);
                    addEffect(amodifier);
                    amodifier.setCommpleatelistener(new SkillModifierCompleateListener() {
                        @Override
                        public void onCompleate() {

                        }
                    });

                    // Shifts the skeleton left by half its width and down by a fixed offset before
                    // the blow plays.
                    umodifire.setPosition(umodifire.getUnit().getX() - umodifire.getUnit().getWidth() / 2,
                            umodifire.getUnit().getY() - 75);

                    umodifire.blow(new AnimationState.AnimationStateListener() {
                        @Override
                        public void start(int trackIndex) {

                        }

                        @Override
                        public void complete(int trackIndex, int loopCount) {
                            // Finishing on animation completion makes the blow length set the
                            // skill's lifetime after a hit.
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

                    // Slows every enemy present at blow time, not only the unit that was hit.
                    for (Enemy enemy : GamePlayScreen.instance.getEnemyManager().getEnemies()) {

                        if (enemy.isRunAway())
                            continue;

                        boolean nextEnemy = false;

                        if (frozenEnemies.contains(enemy))
                            break;

                        // Looks for a SpeedEffect already attached to this enemy. If one is found,
                        // its duration grows by the upgrade duration and it restarts with the
                        // hail's multiplier, instead of stacking a second effect.
                        for (Skill skill : SkillManager.get().getEnemyAffectedSkills()) {

                            if (skill.getSkillModel().getSkillType() != SkillFactory.SKILL.SPEED_EFFECT)
                                continue;

                            SpeedEffect.SpeedEffectModel speedEffectModel = (SpeedEffect.SpeedEffectModel) skill.getSkillModel();

                            if (speedEffectModel.affectedUnit != enemy)
                                continue;

                            speedEffectModel.effectDuration += hailSkillModel.upgradeEffectDuration;
                            SpeedEffect effect = (SpeedEffect) skill;
                            effect.restart(hailSkillModel.upgradeSpeedMultiplier);
                            enemy.setAttackSpeedModifier(2);
                            frozenEnemies.add(enemy);
                            nextEnemy = true;
                            break;
                        }

                        if (nextEnemy)
                            continue;

                        // If the enemy has no effect yet, a new blue-tinted slow with the upgraded
                        // duration and multiplier is handed to SkillManager for it.
                        frozenEnemies.add(enemy);
                        SpeedEffect.SpeedEffectModel speedEffectModel = new SpeedEffect.SpeedEffectModel();
                        speedEffectModel.setAffectPlayer(getSkillModel().isAffectPlayer());
                        speedEffectModel.effectSkeleton = SkeletonFactory.ENEMY_HAIL;
                        speedEffectModel.affectedUnit = enemy;
                        speedEffectModel.effectDuration = hailSkillModel.upgradeEffectDuration;
                        speedEffectModel.speedMultiplier = hailSkillModel.upgradeSpeedMultiplier;
                        speedEffectModel.color = new Color(0, 0, 1, 1);
                        SpeedEffect slowEffect = new SpeedEffect(speedEffectModel);
                        SkillManager.get().addSkillAfterEnemy(enemy, slowEffect);

                    }

                    return true;
                }
                return false;
            }
        });

    }

    @Override
    protected void process(float dt, ArrayList<? extends BasicUnit> affectedUnits) {

    }

    public static class HailSkillModel extends SkillModel {

        private float startX;
        private float startY;
        private float endX;
        private float endY;

        public float endWidth;
        public float endHeight;
        public float width;
        public float height;
        public float damageDelay;
        public float moveSpeedPixPerSec;
        private Actor follower;
        public float effectDuration;
        public float speedMultiplier;
        public float upgradeEffectDuration;
        public float upgradeSpeedMultiplier;

        public void setFollower(Actor follower) {
            this.follower = follower;
        }


        /**
         * The start and end points are private and are set only here, together.
         */
        public void setPosition(float startX, float startY, float endX, float endY) {
            this.startX = startX;
            this.startY = startY;
            this.endX = endX;
            this.endY = endY;
        }

        @Override
        public SkillFactory.SKILL getSkillType() {
            return SkillFactory.SKILL.HAIL;
        }

        /**
         * Derives the upgraded slow multiplier and duration that the blow applies. The skill reads
         * only these upgraded values, not speedMultiplier or effectDuration, so this must run
         * before a hit.
         */
        @Override
        public void calculateSkillUpgrades() {
            upgradeSpeedMultiplier = SkillHelper.calculateNewFreezeValue(speedMultiplier, getSkillType());
            upgradeEffectDuration = SkillHelper.calculateNewTime(effectDuration, getSkillType());

        }

    }
}
