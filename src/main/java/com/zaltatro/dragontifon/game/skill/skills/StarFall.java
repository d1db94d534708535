/*
 * Creates a star-fall visual that follows an actor, keeps that actor invulnerable while active,
 * and deals damage at intervals. create places the skeleton on the follower, sets invulnerability
 * and sets the first damage time to damageDelay. On each process call, elapsed time is accumulated
 * and the skill ends when the follower dies or upgradeDuration runs out. The effect is moved back
 * onto the follower, and a damage tick fires each time elapsed time passes the next threshold. A
 * Dragon's tick hits every enemy that is not running away, with damage falling off by distance. An
 * EnemyBoss's tick hits the dragon for flat damage.
 */
package com.zaltatro.dragontifon.game.skill.skills;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.zaltatro.dragontifon.factory.SkeletonFactory;
import com.zaltatro.dragontifon.game.BasicUnit;
import com.zaltatro.dragontifon.game.Dragon;
import com.zaltatro.dragontifon.game.Enemies.Enemy;
import com.zaltatro.dragontifon.game.Enemies.EnemyBoss;
import com.zaltatro.dragontifon.game.skill.Skill;
import com.zaltatro.dragontifon.game.skill.SkillFactory;
import com.zaltatro.dragontifon.game.skill.SkillModel;
import com.zaltatro.dragontifon.game.skill.modifiers.UnitModifier;
import com.zaltatro.dragontifon.screen.game.GamePlayScreen;
import com.zaltatro.engine.engine.EngineConfigurator;

import java.util.ArrayList;

public class StarFall extends Skill {

    private StarFallSkillModel starFallSkillModel;
    private float curDuration = 0;
    private float delayDelta;
    /**
     * Falloff radius from the viewport height; for example, a height of 800 gives 400 × 1.414 =
     * 565.6.
     */
    private float damageRadius = EngineConfigurator.getViewPortHeight() / 2 * 1.414f;
    BasicUnit unit;
    EnemyBoss boss;
    Dragon dragon;

    public StarFall(StarFallSkillModel starFallSkillModel) {
        super(starFallSkillModel);

        this.starFallSkillModel = starFallSkillModel;

        create();
    }


    public void create() {
        UnitModifier umodifire = new UnitModifier(SkeletonFactory.STAR_FALL);
        addEffect(umodifire);

        setPosition(starFallSkillModel.follower.getX(), starFallSkillModel.follower.getY());

        // The follower must be a BasicUnit, because it is cast here and in process.
        unit = (BasicUnit) starFallSkillModel.follower;
        unit.setInvulnerable(true);
        // delayDelta is the elapsed time the next damage tick waits for; the first tick fires once
        // curDuration passes damageDelay.
        delayDelta = starFallSkillModel.damageDelay;
    }

    @Override
    protected void process(float dt, ArrayList<? extends BasicUnit> affectedUnits) {
        curDuration += dt;

        if (((BasicUnit) starFallSkillModel.follower).isDead() || curDuration > starFallSkillModel.upgradeDuration) {
            unit.setInvulnerable(false);
            delayDelta = 0;
            finish();
        }

        setPosition(starFallSkillModel.follower.getX(), starFallSkillModel.follower.getY());

        // At most one tick per frame; the threshold moves forward by one damageDelay, so after a
        // long frame the ticks still owed fire on the following frames.
        if (curDuration > delayDelta) {
            if(unit instanceof Dragon) {
                for (Enemy enemy : GamePlayScreen.instance.getEnemyManager().getEnemies()) {
                    if (!enemy.isRunAway()) {
                        int distToEnemy = SkillHelper.calculateDistance((BasicUnit) starFallSkillModel.follower, enemy);

                        // Example: radius 565.6, distance 282.8 gives 0.5; with upgradeDamage 10
                        // that is ceil(5) = 5. Distance 0 gives the full 10, and any distance past
                        // the radius gives a negative value that is clamped to 1.
                        float damageMod = (damageRadius - distToEnemy) / damageRadius;

                        int damage = (int) Math.ceil(starFallSkillModel.upgradeDamage * damageMod);
                        if (damage < 1) damage = 1;
                        else if (damage > starFallSkillModel.upgradeDamage) damage = (int) starFallSkillModel.upgradeDamage;

                        enemy.hit(damage, null, false);

                    }
                }
            } else if(unit instanceof EnemyBoss) {
                // Boss ticks use the base damage, with no falloff and no upgrade.
                GamePlayScreen.instance.getDragon().hit(starFallSkillModel.damage, null, false);
            }
            delayDelta += starFallSkillModel.damageDelay;
        }
    }


    public static class StarFallSkillModel extends SkillModel {

        public float damage;
        public float damageDelay;
        public float duration;
        public float width;
        public float height;

        public float upgradeDamage;
        public float upgradeDuration;

        private Actor follower;

        public void setFollower(Actor follower) {
            this.follower = follower;
        }

        @Override
        public SkillFactory.SKILL getSkillType() {
            return SkillFactory.SKILL.SHOOTING_STARS;
        }

        @Override
        public void calculateSkillUpgrades() {
            // Upgraded values come from the base ones through SkillHelper; process uses
            // upgradeDuration for every follower and upgradeDamage only for Dragon ticks.
            upgradeDamage = SkillHelper.calculateNewDamage(damage, getSkillType());
            upgradeDuration = SkillHelper.calculateNewTime(duration, getSkillType());
        }
    }
}
