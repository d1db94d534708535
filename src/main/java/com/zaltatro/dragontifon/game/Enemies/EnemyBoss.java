/*
 * Builds a boss enemy that adds a timer to the Enemy behaviour: it fires its configured skill
 * through SkillManager while the game is in RUN. The counter starts one second short of
 * shootingPeriod. With the defaults, the first shot therefore comes two seconds after spawn and
 * later shots every three seconds, each interval scaled by the attack speed modifier.
 */
package com.zaltatro.dragontifon.game.Enemies;

import com.zaltatro.dragontifon.game.BaseState;
import com.zaltatro.dragontifon.game.skill.SkillFactory;
import com.zaltatro.dragontifon.game.skill.SkillManager;
import com.zaltatro.dragontifon.screen.game.GamePlayScreen;
import com.zaltatro.dragontifon.screen.game.GameState;
import com.zaltatro.engine.factory.SkeletonInfo;

public class EnemyBoss extends Enemy {

    final static int ENEMY_SPEED  = 200;
    final static int ENEMY_HP  = 30;
    final static int DEATH_SPEED = 5;
    final static float ENEMY_SIZE = 100f;

    final String PROJECTILE = "move";
    final int PROJECTILE_WIDTH = 30;
    final int PROJECTILE_HEIGHT = -100;
    protected GamePlayScreen screenRef2;

    private boolean isMovingLeft = true;

    private float shootingPeriod = 3;
    private float fireStartDelay = 2.0f;
    float projectileCounter = shootingPeriod-fireStartDelay;
    private SkillFactory.SKILL skill = SkillFactory.SKILL.FIRE_BLAST;
    private EnemyTypes bossName = EnemyTypes.NULL;

    public EnemyBoss(SkeletonInfo skeletonInfo) {
        // The default boss has speed 200, 30 health and size 100, and is tinted grey.
        this(skeletonInfo, ENEMY_SPEED, ENEMY_HP, DEATH_SPEED, ENEMY_SIZE);
        // Setup color
        setColor(0.5f, 0.5f, 0.5f);
    }

    public EnemyBoss(SkeletonInfo skeletonInfo, int enemySpeed, int enemyHp, int speedOnKill, float size){
        // Every boss is created as a boss and as an aggressor, which gives it the boss health bar
        // and loot drops.
        super(skeletonInfo, enemySpeed, enemyHp, speedOnKill, size, true, true);
    }

    public float getShootingPeriod() {
        return shootingPeriod;
    }

    public void setShootingPeriod(float shootingPeriod) {
        this.shootingPeriod = shootingPeriod;
        // Setting the counter to the new period makes the next RUN frame fire, as long as the
        // modifier is 1 or less.
        projectileCounter = shootingPeriod;
    }

    public SkillFactory.SKILL getSkill() {
        return skill;
    }

    public void setSkill(SkillFactory.SKILL skill) {
        this.skill = skill;
    }

    private void shootFireBall() {
        // Passes this boss to SkillManager together with the chosen skill.
        SkillManager.get().fireBossSkill(skill,this);
    }

    public void process(float deltaTime) {
        super.process(deltaTime);
        projectileCounter += deltaTime;
        // The modifier scales the period, so 2 halves the fire rate. The counter keeps growing
        // outside RUN, so a due shot fires on the first RUN frame. A killed boss fires no more.
        if (projectileCounter >= shootingPeriod * getAttackSpeedModifier() && GamePlayScreen.instance.getGameState() == GameState.RUN
                && baseState != BaseState.DEAD && baseState != BaseState.REMOVE) {
            shootFireBall();
            projectileCounter = 0;
        }
    }

    public void setBossName(EnemyTypes bossName) {
        this.bossName = bossName;
    }

    public EnemyTypes getBossName() {
        return bossName;
    }
}
