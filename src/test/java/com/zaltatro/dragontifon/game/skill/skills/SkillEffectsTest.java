/*
 * Each test opens the first level to get a real dragon and real enemies. It then drives one skill,
 * effect or hit check by hand through update(delta, targets) and reads health, speed or hit
 * counts. Health is set to fixed values first, so drops can be checked as exact numbers whatever
 * the level's own enemy stats are.
 */
package com.zaltatro.dragontifon.game.skill.skills;

import static org.junit.Assert.assertEquals;

import com.zaltatro.dragontifon.HeadlessGame;
import com.zaltatro.dragontifon.factory.SkeletonFactory;
import com.zaltatro.dragontifon.game.BasicUnit;
import com.zaltatro.dragontifon.game.Dragon;
import com.zaltatro.dragontifon.game.Enemies.Enemy;
import com.zaltatro.dragontifon.game.skill.modifiers.HitCheckModifier;
import com.zaltatro.dragontifon.game.skill.modifiers.HitListener;
import com.zaltatro.dragontifon.screen.game.GamePlayScreen;

import java.util.ArrayList;

import org.junit.Test;

public class SkillEffectsTest extends HeadlessGame {

    @Test
    public void anUpgradedStarFallCapsItsDamageAndTicksOnce() {
        openMainMenu();
        startFirstLevel();
        GamePlayScreen level = launchLevel();
        Dragon dragon = level.getDragon();
        Enemy enemy = level.getEnemyManager().getEnemies().get(0);
        // Fixing health at 10 makes the expected drop to 8 independent of the enemy's level data.
        enemy.getModel().setMaxHealth(10);
        enemy.getModel().setHealth(10);
        // Places the enemy on the dragon, which the star fall follows.
        enemy.setPosition(dragon.getX(), dragon.getY());

        StarFall.StarFallSkillModel model = new StarFall.StarFallSkillModel();
        model.damageDelay = 0.5f;
        model.upgradeDamage = 2.5f;
        model.upgradeDuration = 5;
        model.setFollower(dragon);
        StarFall starFall = new StarFall(model);
        // The target list stays empty, yet health drops below, so the star fall finds the enemy
        // without this list.
        ArrayList<Enemy> noTargets = new ArrayList<Enemy>();

        // The enemy stands at the centre, where the rounded damage (3) passes the upgraded 2.5.
        starFall.update(0.6f, noTargets);
        // 0.6 s passes the 0.5 s damage delay once, so one tick has landed.
        assertEquals(8, enemy.getModel().getHealth(), 0);
        starFall.update(0.1f, noTargets);
        // Total time is now 0.7 s, short of the second tick at 1.0 s, so health stays at 8.
        assertEquals("the next tick is 0.5 s later", 8, enemy.getModel().getHealth(), 0);
    }

    Enemy enemyInARunningLevel() {
        openMainMenu();
        startFirstLevel();
        Enemy enemy = launchLevel().getEnemyManager().getEnemies().get(0);
        enemy.getModel().setMaxHealth(20);
        enemy.getModel().setHealth(20);
        return enemy;
    }

    @Test
    public void anUpgradedStormHitsTheNearestUnitWithItsUpgradedDamage() {
        Enemy enemy = enemyInARunningLevel();
        Storm.StormSkillModel model = new Storm.StormSkillModel();
        model.damageDelay = 0.5f;
        model.upgradeDamage = 2.5f;
        model.upgradeWidth = 200;
        model.upgradeHeight = 200;
        model.upgradeDuration = 5;
        model.setFollower(GamePlayScreen.instance.getDragon());
        Storm storm = new Storm(model);
        // Unlike the star fall, the storm is handed the enemy in its target list, placed at the
        // storm's own position.
        enemy.setPosition(storm.getX(), storm.getY());
        ArrayList<Enemy> targets = new ArrayList<Enemy>();
        targets.add(enemy);

        // The enemy stands at the centre, where the rounded damage (3) passes the upgraded 2.5.
        storm.update(0.6f, targets);
        // One tick after 0.6 s takes health from 20 to 18.
        assertEquals(18, enemy.getModel().getHealth(), 0);
    }

    /**
     * Returns the health lost to one burn, stepping 0.05 s at a time until it finishes or 10 s
     * pass. It is called twice on one enemy, so the second call starts from reduced health, but
     * only the difference is compared.
     */
    float burnHits(Enemy enemy, float delay) {
        float health = enemy.getModel().getHealth();
        BurnEffect.BurnEffectModel model = new BurnEffect.BurnEffectModel();
        model.affectedUnit = enemy;
        model.effectSkeleton = SkeletonFactory.ENEMY_COBRA_BITE;
        model.damage = 1;
        model.delay = delay;
        model.hitCount = 3;
        BurnEffect burn = new BurnEffect(model);
        for (float time = 0; time < 10 && !burn.isFinished(); time += 0.05f) {
            burn.update(0.05f, new ArrayList<Enemy>());
        }
        return health - enemy.getModel().getHealth();
    }

    @Test
    public void aBurnLandsItsHitCountWhateverItsDelay() {
        Enemy enemy = enemyInARunningLevel();
        // The 1 s and 0.5 s delays must land the same total damage, since both apply three hits of
        // 1 within the 10 s cap.
        assertEquals(burnHits(enemy, 1), burnHits(enemy, 0.5f), 0);
    }

    @Test
    public void aRestartedSpeedEffectLastsItsFullDurationAgain() {
        Enemy enemy = enemyInARunningLevel();
        SpeedEffect.SpeedEffectModel model = new SpeedEffect.SpeedEffectModel();
        model.affectedUnit = enemy;
        model.effectDuration = 1;
        model.speedMultiplier = 0.5f;
        SpeedEffect effect = new SpeedEffect(model);
        ArrayList<Enemy> noTargets = new ArrayList<Enemy>();
        // 0.9 s of the 1 s effect has gone before the restart.
        effect.update(0.9f, noTargets);

        effect.restart(0.5f);
        // By now 1.1 s have passed since the first start. The multiplier is still 0.5 only because
        // the restart began the duration again.
        effect.update(0.2f, noTargets);
        assertEquals(0.5f, enemy.getModel().getSpeedMultiplier(), 0);
    }

    @Test
    public void aHitOnceCheckHitsTheDragonOnce() {
        enemyInARunningLevel();
        HitCheckModifier check = new HitCheckModifier(240, 400, 2000, 2000, null);
        // Hit-once plus dragon affected: two updates over the same dragon must count a single hit.
        check.setHitOnce(true);
        check.setDragonAffected(true);
        final int[] hits = {0};
        check.setHitListener(new HitListener() {
            @Override
            public boolean onHit(BasicUnit unit) {
                hits[0]++;
                return false;
            }
        });

        check.update(delta, new ArrayList<Enemy>());
        check.update(delta, new ArrayList<Enemy>());
        assertEquals(1, hits[0]);
    }
}
