/*
 * Creates a hell-fire area that sticks to a follower actor and damages units in its hit box, which
 * is sized by the model's scale and upgraded width. Each frame, process advances a timer and
 * finishes the skill once the follower is dead or the upgraded duration has passed. It then moves
 * the fire to an offset from the follower that depends on the follower's type. HellFireSkillModel
 * holds the base values and the upgraded damage, width and duration computed from them.
 */
package com.zaltatro.dragontifon.game.skill.skills;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.zaltatro.dragontifon.factory.SkeletonFactory;
import com.zaltatro.dragontifon.game.BasicUnit;
import com.zaltatro.dragontifon.game.Dragon;
import com.zaltatro.dragontifon.game.Enemies.EnemyBoss;
import com.zaltatro.dragontifon.game.skill.Skill;
import com.zaltatro.dragontifon.game.skill.SkillFactory;
import com.zaltatro.dragontifon.game.skill.SkillModel;
import com.zaltatro.dragontifon.game.skill.modifiers.HitCheckModifier;
import com.zaltatro.dragontifon.game.skill.modifiers.HitListener;
import com.zaltatro.dragontifon.game.skill.modifiers.UnitModifier;

import java.util.ArrayList;

public class HellFire extends Skill {

    private HellFireSkillModel hellFireSkillModel;
    private float curDuration = 0;

    public HellFire(HellFireSkillModel hellFireSkillModel) {

        super(hellFireSkillModel);
        this.hellFireSkillModel = hellFireSkillModel;
        create();

    }

    /**
     * The follower must be set on the model before construction, since create reads its position
     * immediately.
     */
    public void create() {

        SkeletonFactory factory = SkeletonFactory.HELL_FIRE;

        UnitModifier umodifire = new UnitModifier(factory);
        // Only the vertical flip is configurable; the horizontal flip is always off.
        umodifire.flipXY(false, hellFireSkillModel.flipY);
        umodifire.setScale(hellFireSkillModel.scale);
        addEffect(umodifire);

        setPosition(hellFireSkillModel.follower.getX(), hellFireSkillModel.follower.getY());

        // Both sides of the hit box are scaled, but the width uses the upgraded width while the
        // height uses the base height.
        final HitCheckModifier hitModifer = new HitCheckModifier(0,
                0,
                hellFireSkillModel.scale * hellFireSkillModel.upgradeWidth,
                hellFireSkillModel.scale * hellFireSkillModel.height,
                this);
        addEffect(hitModifer);
        hitModifer.setDelay(hellFireSkillModel.damageDelay);


        hitModifer.setHitListener(new HitListener() {

            @Override
            public boolean onHit(BasicUnit unit) {

                // SkillHelper works out the damage from the upgraded damage, this skill, the unit
                // and the current collision rectangle, and the result is applied to the unit.
                float damage = SkillHelper.calculateAreaDamage(hellFireSkillModel.upgradeDamage, HellFire.this, unit, hitModifer.getCollisionRect());
                unit.hit(damage, null, false);

                return false;
            }
        });
    }

    @Override
    protected void process(float dt, ArrayList<? extends BasicUnit> affectedUnits) {

        curDuration += dt;

        // The follower is cast to BasicUnit, so it must be one.
        if (((BasicUnit) hellFireSkillModel.follower).isDead()
                || curDuration > hellFireSkillModel.upgradeDuration) {
            finish();
        }

        // The vertical offset depends on the follower's type. For the dragon, the fire sits 0.6 of
        // its height lower, so a height of 100 places it 60 below. For a unit that is neither
        // dragon nor boss, with scale 2 and height 100, it sits 120 - 30 = 90 above.
        if (hellFireSkillModel.follower instanceof Dragon)
            setPosition(hellFireSkillModel.follower.getX(),
                    hellFireSkillModel.follower.getY() - hellFireSkillModel.height * .6f);
        else if (hellFireSkillModel.follower instanceof EnemyBoss)
            setPosition(hellFireSkillModel.follower.getX(),
                    hellFireSkillModel.follower.getY() + hellFireSkillModel.height * .6f - 15);
        else
            setPosition(hellFireSkillModel.follower.getX(),
                    hellFireSkillModel.follower.getY() + hellFireSkillModel.height * .6f * hellFireSkillModel.scale - hellFireSkillModel.scale * 15);
    }

    public static class HellFireSkillModel extends SkillModel {

        public boolean flipY;
        public float upgradeWidth;
        public float width;
        public float height;
        public float damageDelay;
        public float damage;
        public float upgradeDamage;
        private Actor follower;
        public float duration;
        public float upgradeDuration;

        public HellFireSkillModel() {
            flipY = false;
        }

        public void setFollower(Actor follower) {
            this.follower = follower;
        }

        @Override
        public SkillFactory.SKILL getSkillType() {
            return SkillFactory.SKILL.FIRE_TAIL;
        }

        /**
         * The upgrades are computed with the FIRE_TAIL type that getSkillType returns.
         */
        @Override
        public void calculateSkillUpgrades() {
            upgradeDamage = SkillHelper.calculateNewDamage(damage, getSkillType());
            upgradeWidth = SkillHelper.calculateNewRange(width, getSkillType());
            upgradeDuration = SkillHelper.calculateNewTime(duration, getSkillType());
        }
    }
}
