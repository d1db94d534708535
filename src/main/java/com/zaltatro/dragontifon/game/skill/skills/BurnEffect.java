/*
 * Applies damage over time to one unit: it tints the unit, can attach an effect animation to it,
 * and hits it for a fixed damage once per delay. create works out when the blow animation must
 * start so that it ends near the last scheduled hit. process counts the hits, starts the blow
 * early if the unit dies, and finishes once the blow has played, restoring the unit's color to
 * white. restart resets the count on a running effect so that it lasts longer.
 */
package com.zaltatro.dragontifon.game.skill.skills;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.zaltatro.dragontifon.game.BasicUnit;
import com.zaltatro.dragontifon.game.Enemies.EnemyBoss;
import com.zaltatro.dragontifon.game.skill.Skill;
import com.zaltatro.dragontifon.game.skill.SkillFactory;
import com.zaltatro.dragontifon.game.skill.SkillModel;
import com.zaltatro.dragontifon.game.skill.modifiers.UnitModifier;
import com.zaltatro.engine.factory.SkeletonInfo;

import java.util.ArrayList;

public class BurnEffect extends Skill {

    BurnEffectModel burnEffectModel;

    /**
     * delayCounter starts at 0, so the first process call with a positive dt lands a hit at once.
     */
    float delayCounter = 0, hitCounter = 0;
    private boolean isBlow = false;
    private float curDuration;
    private float timeToBlow;
    private UnitModifier umodifier;

    public BurnEffect(BurnEffectModel burnEffectModel){
        super(burnEffectModel);
        this.burnEffectModel = burnEffectModel;
        create();
    }

    private void create() {
        if(burnEffectModel.targetColor != null)
            burnEffectModel.affectedUnit.setColor(burnEffectModel.targetColor.r,
                    burnEffectModel.targetColor.g,burnEffectModel.targetColor.b);
        if(burnEffectModel.effectSkeleton != null){

            umodifier = new UnitModifier(burnEffectModel.effectSkeleton, burnEffectModel.affectedUnit);

            // A boss shows the effect at full size, and any other unit at half size.
            if(burnEffectModel.affectedUnit instanceof EnemyBoss)
                umodifier.setScale(1);
            else
                umodifier.setScale(.5f);

            if(burnEffectModel.effectColor != null)
                umodifier.setColor(burnEffectModel.effectColor.r, burnEffectModel.effectColor.g,
                        burnEffectModel.effectColor.b);

            addEffect(umodifier);
        }

        // Example: delay 1, hitCount 3 and a 0.5 s "blow" animation give 3.5. This value is
        // compared against the time the landed hits took, hitCounter * delay.
        timeToBlow = burnEffectModel.delay * (burnEffectModel.hitCount + 1) -
                umodifier.getUnit().getAnimationDuration("blow");
    }

    /**
     * Once finished, or once its blow has begun, this returns false and changes nothing. Otherwise
     * the hit count restarts, so the effect lasts longer, and the next hit waits a full delay.
     */
    public boolean restart() {
        if(finished || isBlow)
            return false;
        else{
            delayCounter = (float)burnEffectModel.delay;
            hitCounter = 0;

            return true;
        }
    }

    @Override
    protected void process(float dt, ArrayList<? extends BasicUnit> affectedUnits) {
        delayCounter -= dt;
        // Using the create example (timeToBlow 3.5, delay 1), hits land near 0, 1, 2 and 3 s.
        // After the fourth hit, hitCounter * delay is 4 > 3.5 and the blow starts. If the unit
        // dies, the blow starts at that point instead.
        if((hitCounter * burnEffectModel.delay > timeToBlow || burnEffectModel.affectedUnit.isDead()) && !isBlow){
            isBlow = true;
            umodifier.setAnimation("blow", false);

        }

        if(isBlow)
            curDuration += dt;

        // curDuration grows only during the blow, so the effect ends once the blow animation's
        // length has passed. Setting the color to 1,1,1 undoes the tint applied in create.
        if(curDuration > umodifier.getUnit().getAnimationDuration("blow")){
            burnEffectModel.affectedUnit.setColor(1,1,1);
            Gdx.app.log("MSG", "FINISHED");
            finish();
        }
        else if(delayCounter <= 0){
            burnEffectModel.affectedUnit.hit(burnEffectModel.damage, null, false);

            delayCounter = (float)burnEffectModel.delay;
            hitCounter++;
        }
    }

    /**
     * Filled in by skills in this package, since its fields are package-private. affectedUnit has
     * to be set, because both create and process read it.
     */
    public static class BurnEffectModel extends SkillModel{
        Color targetColor, effectColor;
        float damage, delay, hitCount = 0;
        SkeletonInfo effectSkeleton;
        BasicUnit affectedUnit;

        @Override
        public SkillFactory.SKILL getSkillType() {
            return SkillFactory.SKILL.BURN_EFFECT;
        }

        @Override
        public void calculateSkillUpgrades() {

        }
    }
}
