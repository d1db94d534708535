package com.zaltatro.dragontifon.game.skill.skills;

import static org.junit.Assert.assertEquals;

import com.zaltatro.dragontifon.HeadlessGame;
import com.zaltatro.dragontifon.game.Dragon;
import com.zaltatro.dragontifon.game.Enemies.Enemy;
import com.zaltatro.dragontifon.screen.game.GamePlayScreen;

import java.util.ArrayList;

import org.junit.Test;

public class StarFallTest extends HeadlessGame {

    @Test
    public void anUpgradedStarFallCapsItsDamageAndTicksOnce() {
        openMainMenu();
        startFirstLevel();
        GamePlayScreen level = launchLevel();
        Dragon dragon = level.getDragon();
        Enemy enemy = level.getEnemyManager().getEnemies().get(0);
        enemy.getModel().setMaxHealth(10);
        enemy.getModel().setHealth(10);
        enemy.setPosition(dragon.getX(), dragon.getY());

        StarFall.StarFallSkillModel model = new StarFall.StarFallSkillModel();
        model.damageDelay = 0.5f;
        model.upgradeDamage = 2.5f;
        model.upgradeDuration = 5;
        model.setFollower(dragon);
        StarFall starFall = new StarFall(model);
        ArrayList<Enemy> noTargets = new ArrayList<Enemy>();

        // The enemy stands at the centre, where the rounded damage (3) passes the upgraded 2.5.
        starFall.update(0.6f, noTargets);
        assertEquals(8, enemy.getModel().getHealth(), 0);
        starFall.update(0.1f, noTargets);
        assertEquals("the next tick is 0.5 s later", 8, enemy.getModel().getHealth(), 0);
    }
}
