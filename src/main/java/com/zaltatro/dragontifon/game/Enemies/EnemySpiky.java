/*
 * Builds a non-boss, non-aggressor enemy that cycles a hard shell. The shell stays off for five
 * seconds, then turns on and tints the enemy red. After two seconds it turns off again and tints
 * the enemy green. While the shell is on, hits do no harm and instead strike the attacker back.
 */
package com.zaltatro.dragontifon.game.Enemies;

import com.zaltatro.dragontifon.game.BasicUnit;
import com.zaltatro.engine.factory.SkeletonInfo;

public class EnemySpiky extends Enemy {
    private boolean isHardShellOn;
    protected float originY;
    private float timeShellCounter = 0;
    private boolean isMovingLeft = true;
    private boolean isMovingUp = true;

    public EnemySpiky(SkeletonInfo skeletonInfo, int enemySpeed, int enemyHp, int speedOnKill, float size) {
       super(skeletonInfo, enemySpeed, enemyHp, speedOnKill, size, false, false);
        setColor(1f, 1.473988439306358f, 4.39655172413793f);
    }

    @Override
    public boolean hit(float damage, BasicUnit damager,boolean isHurtState) {
        boolean canApply = false;
        // The reflected hit uses this enemy's model damage with hurt state true, and a null
        // damager is ignored. The method returns false, so the caller treats the hit as not
        // applied.
        if(isHardShellOn) {
            if(damager != null){
                BasicUnit myBasicUnit = damager;
                myBasicUnit.hit(getModel().getDamage(),this,true);
            }
        } else {
            canApply = super.hit(damage, damager, isHurtState);
        }
        return canApply;
    }

    public void process(float deltaTime) {
        super.process(deltaTime);

        if(isHardShellOn) {
            timeShellCounter += deltaTime;
            // Each counter resets to zero and drops any overshoot, so each phase lasts slightly
            // past its limit.
            if (timeShellCounter > 2.0f) {
                timeShellCounter = 0;
                isHardShellOn = false;
                setColor(0, 1, 0);
            }
        } else {
            timeShellCounter += deltaTime;
            if (timeShellCounter > 5.0f) {
                timeShellCounter = 0;
                isHardShellOn = true;
                setColor(1, 0, 0);
            }
        }
    }


}
