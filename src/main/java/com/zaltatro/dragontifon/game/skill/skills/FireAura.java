/*
 * Keeps a damaging aura centred on a follower actor for a set duration. Each frame, process moves
 * the aura to the follower's position. It starts the blow animation when the follower dies or half
 * a second before the upgraded duration ends, and finishes once that duration has passed. The hit
 * check is sized by the upgraded width and height times scale, is given damageDelay, and deals
 * area damage to each unit it reports. The follower and the upgrade values must be set before
 * construction.
 */
package com.zaltatro.dragontifon.game.skill.skills;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.zaltatro.dragontifon.factory.SkeletonFactory;
import com.zaltatro.dragontifon.game.BasicUnit;
import com.zaltatro.dragontifon.game.skill.Skill;
import com.zaltatro.dragontifon.game.skill.SkillFactory;
import com.zaltatro.dragontifon.game.skill.SkillModel;
import com.zaltatro.dragontifon.game.skill.modifiers.HitCheckModifier;
import com.zaltatro.dragontifon.game.skill.modifiers.HitListener;
import com.zaltatro.dragontifon.game.skill.modifiers.UnitModifier;

import java.util.ArrayList;

public class FireAura extends Skill {

    private FireAuraSkillModel fireAuraSkillModel;

    private UnitModifier umodifire;

    private boolean isBlow = false;
    private float curDuration = 0;

    public FireAura(FireAuraSkillModel fireAuraSkillModel){
        super(fireAuraSkillModel);
        this.fireAuraSkillModel = fireAuraSkillModel;
        create();
    }

    public void create(){
        SkeletonFactory factory = SkeletonFactory.FIRE_AURA;
        umodifire = new UnitModifier(factory);
        addEffect(umodifire);
        umodifire.setScale(fireAuraSkillModel.scale);

        // Reads the follower immediately, so setFollower must have been called before
        // construction.
        setPosition(fireAuraSkillModel.follower.getX(),
                fireAuraSkillModel.follower.getY());

        final HitCheckModifier hitModifer = new HitCheckModifier(0, 0,
                fireAuraSkillModel.upgradeWidth * fireAuraSkillModel.scale,
                fireAuraSkillModel.upgradeHeight * fireAuraSkillModel.scale, this);
        addEffect(hitModifer);
        hitModifer.setDelay(fireAuraSkillModel.damageDelay);
        hitModifer.setHitListener(new HitListener() {
            @Override
            public boolean onHit(BasicUnit unit) {
                // Damage comes from calculateAreaDamage, applied to the upgraded damage, the aura,
                // the unit and the current collision rect. The listener returns false for every
                // unit.
                unit.hit(SkillHelper.calculateAreaDamage(fireAuraSkillModel.upgradeDamage,
                        FireAura.this, unit, hitModifer.getCollisionRect()), null, false);
                return false;
            }
        });
    }

    @Override
    protected void process(float dt, ArrayList<? extends BasicUnit> affectedUnits) {
        curDuration += dt;

        // The follower is cast to BasicUnit, so it must be one. Example: upgradeDuration 5 starts
        // the blow after 4.5 s and finishes after 5 s. A follower's death starts the blow earlier,
        // but the aura still runs until the full duration is up.
        if(((BasicUnit) fireAuraSkillModel.follower).isDead() || curDuration > fireAuraSkillModel.upgradeDuration - .5f)
            if(!isBlow){
                isBlow = true;
                umodifire.setAnimation("blow", false);
            }

        if(curDuration > fireAuraSkillModel.upgradeDuration){
            isBlow = false;
            finish();
        }


        // Runs on every frame, including the one that finishes, so the aura stays on the follower
        // to the end.
        setPosition(fireAuraSkillModel.follower.getX(),
                fireAuraSkillModel.follower.getY());
    }

    public static class FireAuraSkillModel extends SkillModel {
        public float damage;
        public float duration;
        public float width;
        public float height;
        /**
         * Private and set only through setFollower. Every frame the aura is repositioned to this
         * actor's x and y.
         */
        private Actor follower;
        public float damageDelay;

        public float upgradeDamage,  upgradeWidth, upgradeHeight, upgradeDuration;
        public FireAuraSkillModel(){

        }

        public void setFollower(Actor follower){
            this.follower = follower;
        }

        @Override
        public SkillFactory.SKILL getSkillType() {
            return SkillFactory.SKILL.FIRE_AURA;
        }

        @Override
        public void calculateSkillUpgrades() {
            upgradeDamage = SkillHelper.calculateNewDamage(damage, getSkillType());
            upgradeWidth = SkillHelper.calculateNewRange(width, getSkillType());
            upgradeHeight = SkillHelper.calculateNewRange(height, getSkillType());
            // Must run before a FireAura is built, because size, damage and duration are all read
            // from these upgraded values.
            upgradeDuration = SkillHelper.calculateNewTime(duration, getSkillType());
        }
    }
}
