/*
 * Builds a non-boss enemy that adds a shot to the Enemy behaviour while the game is in RUN. It
 * fires every 1/rateOfFire seconds, scaled by the attack speed modifier. With skill NONE it fires
 * a FireBlast model that it builds itself, positioned from its current point to (x, 900) and set
 * to affect the player. Otherwise it fires the given skill at skillScale.
 */
package com.zaltatro.dragontifon.game.Enemies;

import com.zaltatro.dragontifon.game.skill.SkillFactory;
import com.zaltatro.dragontifon.game.skill.SkillManager;
import com.zaltatro.dragontifon.game.skill.skills.FireBlast;
import com.zaltatro.dragontifon.screen.game.GamePlayScreen;
import com.zaltatro.dragontifon.screen.game.GameState;
import com.zaltatro.engine.factory.SkeletonInfo;

public class EnemyShooting extends Enemy {

    public boolean isOnRight;
    protected float originY;

    final String PROJECTILE = "move";
    final int PROJECTILE_WIDTH = 30;
    final int PROJECTILE_HEIGHT = -100;

    private float rateOfFire = 0.33f;
    private float fireStartDelay = 1.0f;
    private float bulletSpeed = 350f;
    /**
     * Computed from the field defaults when the object is built: 1/0.33 is about 3.03, minus 1
     * gives about 2.03, so the first shot comes roughly 1 s after spawn.
     */
    float projectileCounter = 1 / rateOfFire - fireStartDelay;
    private SkillFactory.SKILL skill = SkillFactory.SKILL.FIRE_BLAST;
    FireBlast.FireBlastModel bulletModel;
    private float skillScale;

    public EnemyShooting(SkeletonInfo skeletonInfo, int enemySpeed, int enemyHp, int speedOnKill, float size, SkillFactory.SKILL skillEnemy, float skillScale, boolean isAggressor) {
       super(skeletonInfo, enemySpeed, enemyHp, speedOnKill, size, false, isAggressor);
        this.skill = skillEnemy;
        this.skillScale = skillScale;
    }

    private void createBulletSkillModel() {
        bulletModel = new FireBlast.FireBlastModel();
        bulletModel.width = 100;
        bulletModel.height = 100;
        bulletModel.endWidth = 200;
        bulletModel.endHeight = 200;
        bulletModel.damage = 1;
        // Bullet speed is copied here once, so setBulletSpeed only affects a model that has not
        // been built yet.
        bulletModel.moveSpeedPixPerSec = bulletSpeed;
        bulletModel.upgradeDamage = bulletModel.damage;
        bulletModel.upgradeSpeed = bulletModel.moveSpeedPixPerSec;
        bulletModel.areaChangeSpeed = 500;
        bulletModel.damageDelay = 50;
        bulletModel.flipY = true;
        bulletModel.setAffectPlayer(true);

        bulletModel.setPosition(getX(), getY(), getX(), 900);
    }

    public void process(float deltaTime) {
        super.process(deltaTime);
        projectileCounter += deltaTime;
        if (projectileCounter >= 1 / rateOfFire * getAttackSpeedModifier() && GamePlayScreen.instance.getGameState() == GameState.RUN) {
            // The model is built on the first shot and moved to the enemy's current x and y before
            // each shot.
            if (bulletModel == null) {
                createBulletSkillModel();
            }
            bulletModel.setPosition(getX(), getY(), getX(), 900);

            shootFireBall();
            projectileCounter = 0;
        }
    }

    public void setRateOfFire(float rateOfFire) {
        this.rateOfFire = rateOfFire;
    }

    public void setFireStartDelay(float fireStartDelay) {
        this.fireStartDelay = fireStartDelay;
    }

    public void setBulletSpeed(float bulletSpeed) {
        this.bulletSpeed = bulletSpeed;
    }

    public SkillFactory.SKILL getSkill() {
        return skill;
    }

    public void setSkill(SkillFactory.SKILL skill) {
        this.skill = skill;
    }

    private void shootFireBall() {
        // NONE is the only case that uses bulletModel, and process builds that model before
        // calling here.
        if(skill == SkillFactory.SKILL.NONE){
            SkillManager.get().fireEnemySkill(bulletModel);
        } else {
            SkillManager.get().fireEnemySkill(skill,this, skillScale);
        }
    }


}
