/*
 * Spawns a storm at a fixed spot beside its follower. The storm damages units inside a scaled
 * rectangle, with less damage farther from the storm's position. The first unit hit causes a
 * one-time side effect that depends on who cast the storm. create places the storm, attaches the
 * skeleton and sets up a HitCheckModifier with the damage listener. process plays the "blow"
 * animation half a second before upgradeDuration and finishes once upgradeDuration is passed.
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
import com.zaltatro.dragontifon.screen.game.GamePlayScreen;
import com.zaltatro.engine.engine.EngineConfigurator;

import java.util.ArrayList;

public class Storm extends Skill {

    private float curDuration = 0;
    private StormSkillModel stormSkillModel;
    /**
     * Set after the first hit, so the loot drop or slot clearing happens at most once per storm.
     */
    private boolean isItemLoot = false;
    /**
     * The model's follower must be a BasicUnit; it is cast here.
     */
    private BasicUnit follower;

    private UnitModifier umodifier;

    public Storm(StormSkillModel stormSkillModel) {
        super(stormSkillModel);

        this.stormSkillModel = stormSkillModel;

        create();
    }

    public void create() {
        SkeletonFactory factory = SkeletonFactory.STORM;
        umodifier = new UnitModifier(factory);
        follower = (BasicUnit) stormSkillModel.follower;

        umodifier.setScale(stormSkillModel.scale);

        addEffect(umodifier);

        float xPos;
        // A flipped follower gets the storm 100 to its left, snapped to x = 100 if half the width
        // would cross the left edge. Example: x 150, upgradeWidth 200 gives 50, and 50 − 100 < 0,
        // so the storm goes to 100.
        if (follower.getFlipX()) {
            xPos = stormSkillModel.follower.getX() - 100;
            if (xPos - stormSkillModel.upgradeWidth / 2 < 0) xPos = 100;
        } else {
            xPos = stormSkillModel.follower.getX() + 100;
            // Mirror of the left-edge case. Example: viewport 1280, follower x 1200, width 200
            // gives 1300, and 1300 + 100 > 1280, so the storm goes to 1180.
            if (xPos + stormSkillModel.upgradeWidth / 2 > EngineConfigurator.getViewPortWidth()) {
                xPos = EngineConfigurator.getViewPortWidth() - 100;
            }
        }

        // Other followers keep y = 100; a dragon's storm sits 120 below it and a boss's storm 120
        // above it, and only the bottom edge is clamped.
        float yPos = 100;
        if (follower instanceof Dragon)
            yPos = stormSkillModel.follower.getY() - 120;
        else if (follower instanceof EnemyBoss)
            yPos = stormSkillModel.follower.getY() + 120;

        if (yPos - stormSkillModel.upgradeHeight / 2 < 0) yPos = 100;

        setPosition(xPos, yPos);

        // The hit box is scaled by the model's scale, while the edge checks above use the unscaled
        // upgradeWidth and upgradeHeight.
        HitCheckModifier hitModifer = new HitCheckModifier(0, 0, stormSkillModel.upgradeWidth * stormSkillModel.scale,
                stormSkillModel.upgradeHeight * stormSkillModel.scale, this);
        addEffect(hitModifer);
        hitModifer.setDelay(stormSkillModel.damageDelay);

        // Example: an upgradeWidth of 200 gives a falloff radius of 100 × 1.41 = 141.
        final float stormRadius = stormSkillModel.upgradeWidth / 2 * 1.41f;


        hitModifer.setHitListener(new HitListener() {

            @Override
            public boolean onHit(BasicUnit unit) {
                // Distance is measured from the storm itself, not from its follower.
                int distToEnemy = SkillHelper.calculateDistance(Storm.this, unit);

                // The falloff matches StarFall: nearer units take more damage, up to upgradeDamage,
                // and anything at or beyond the radius takes the minimum of 1.
                float damageMod = (stormRadius - distToEnemy) / stormRadius;

                int damage = (int) Math.ceil(stormSkillModel.upgradeDamage * damageMod);
                if (damage < 1) damage = 1;
                else if (damage > stormSkillModel.upgradeDamage) damage = (int) stormSkillModel.upgradeDamage;

                unit.hit(damage, null, false);

                if (!isItemLoot) {
                    // A dragon's storm drops random loot at the first unit hit. A boss's storm
                    // instead clears the dragon's first filled skill slot, checking slot 1, then
                    // 2, then 3, and clears only one slot.
                    if(follower instanceof Dragon) {
                        GamePlayScreen.instance.getItemManager().createRandomEnemyLoot(unit.getX()
                                + unit.getWidth() / 2, unit.getY());
                    } else if(follower instanceof EnemyBoss) {
                        if(GamePlayScreen.instance.getDragon().skillSlot1 != SkillFactory.SKILL.NONE) {
                            GamePlayScreen.instance.getDragon().skillSlot1 = SkillFactory.SKILL.NONE;
                            GamePlayScreen.instance.getDragon().skillSlotInt1 = false;
                        } else if(GamePlayScreen.instance.getDragon().skillSlot2 != SkillFactory.SKILL.NONE) {
                            GamePlayScreen.instance.getDragon().skillSlot2 = SkillFactory.SKILL.NONE;
                            GamePlayScreen.instance.getDragon().skillSlotInt2 = false;
                        } else if(GamePlayScreen.instance.getDragon().skillSlot3 != SkillFactory.SKILL.NONE) {
                            GamePlayScreen.instance.getDragon().skillSlot3 = SkillFactory.SKILL.NONE;
                            GamePlayScreen.instance.getDragon().skillSlotInt3 = false;
                        }
                    }
                    isItemLoot = true;
                }

                return false;
            }
        });
    }


    /**
     * Makes the blow animation start only once.
     */
    private boolean isBlow = false;

    @Override
    protected void process(float dt, ArrayList<? extends BasicUnit> affectedUnits) {
        curDuration += dt;

        // Example: with upgradeDuration 4, blow starts after 3.5 seconds and the skill finishes
        // after 4.
        if (curDuration > stormSkillModel.upgradeDuration - 0.5f && !isBlow) {
            isBlow = true;
            umodifier.setAnimation("blow", false);
        }

        if (curDuration > stormSkillModel.upgradeDuration) {
            isBlow = false;
            finish();
        }
    }


    /**
     * calculateSkillUpgrades derives the upgrade fields that create and process read; follower
     * must be set before the Storm is built.
     */
    public static class StormSkillModel extends SkillModel {

        public float damage;
        public float damageDelay;
        public float width;
        public float height;
        public float upgradeHeight;
        public float upgradeDuration;
        public float duration;
        public float radius;
        public float upgradeDamage;
        public float upgradeWidth;

        private Actor follower;

        public void setFollower(Actor follower) {
            this.follower = follower;
        }

        @Override
        public SkillFactory.SKILL getSkillType() {
            return SkillFactory.SKILL.STORM;
        }

        @Override
        public void calculateSkillUpgrades() {
            upgradeDamage = SkillHelper.calculateNewDamage(damage, getSkillType());
            upgradeWidth = SkillHelper.calculateNewRange(width, getSkillType());
            upgradeHeight = SkillHelper.calculateNewRange(height, getSkillType());
            upgradeDuration = SkillHelper.calculateNewTime(duration, getSkillType());
        }
    }
}
