/*
 * Keeps a pipe skeleton on a follower actor for a limited time and pulls every item managed by the
 * game's item manager towards that follower. Each frame, process advances the timer, starts the
 * blow animation once, moves the skill onto the follower and adds item moves, and it finishes the
 * skill when the timer passes the duration.
 */
package com.zaltatro.dragontifon.game.skill.skills;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.zaltatro.dragontifon.factory.SkeletonFactory;
import com.zaltatro.dragontifon.game.BasicUnit;
import com.zaltatro.dragontifon.game.Item;
import com.zaltatro.dragontifon.game.skill.Skill;
import com.zaltatro.dragontifon.game.skill.SkillFactory;
import com.zaltatro.dragontifon.game.skill.SkillModel;
import com.zaltatro.dragontifon.game.skill.modifiers.MoveToModifier;
import com.zaltatro.dragontifon.game.skill.modifiers.UnitModifier;
import com.zaltatro.dragontifon.screen.game.GamePlayScreen;

import java.util.ArrayList;

public class VacuumAura extends Skill {

    UnitModifier umodifier;

    /**
     * Seconds since creation, compared against upgradeDuration.
     */
    private float curDuration = 0;
    private boolean isBlow = false;
    private VacuumAuraSkillModel vacuumAuraSkillModel;

    public VacuumAura(VacuumAuraSkillModel vacuumAuraSkillModel) {
        super(vacuumAuraSkillModel);
        this.vacuumAuraSkillModel = vacuumAuraSkillModel;

        create();
    }

    public void create() {

        umodifier = new UnitModifier(SkeletonFactory.HERO_VACUUM_PIPE);
        umodifier.setScale(vacuumAuraSkillModel.scale);
        this.addEffect(umodifier);

        setPosition(vacuumAuraSkillModel.follower.getX(), vacuumAuraSkillModel.follower.getY());

    }

    @Override
    protected void process(float dt, ArrayList<? extends BasicUnit> affectedUnits) {


        curDuration += dt;
        // The blow starts once, either when the follower dies or in the last 0.5 s; e.g. with
        // upgradeDuration 5 it starts after 4.5 s. If the follower dies early, the skill still
        // runs to the full duration.
        if ((((BasicUnit) vacuumAuraSkillModel.follower).isDead() || curDuration > vacuumAuraSkillModel.upgradeDuration - 0.5f) && !isBlow) {
            isBlow = true;
            umodifier.setAnimation("blow", false);
        }

        if (curDuration > vacuumAuraSkillModel.upgradeDuration) {
            finish();
        }

        // Re-centres on the follower every frame so the pipe moves with it.
        setPosition(vacuumAuraSkillModel.follower.getX(), vacuumAuraSkillModel.follower.getY());

        // pull every item towards the follower
        for (Item item : GamePlayScreen.instance.getItemManager().items) {
            // A new move towards the follower's current position is added for each item on every
            // frame, at speed 350.
            MoveToModifier moveToMod = new MoveToModifier(vacuumAuraSkillModel.follower.getX(), vacuumAuraSkillModel.follower.getY(), 350, item);
            this.addEffect(moveToMod);
        }


    }


    public static class VacuumAuraSkillModel extends SkillModel {


        public float width, height;
        public int damage;
        public float duration;
        public float damageDelay;

        public float upgradeDuration;
        private Actor follower;

        /**
         * The follower is read every frame from creation on, so it must be set before the
         * VacuumAura is built.
         */
        public void setFollower(Actor follower) {
            this.follower = follower;
        }


        @Override
        public SkillFactory.SKILL getSkillType() {
            return SkillFactory.SKILL.VACUUM_AURA;
        }

        @Override
        public void calculateSkillUpgrades() {

            // Only the duration is upgraded; upgradeDuration is what process compares against.
            upgradeDuration = SkillHelper.calculateNewTime(duration, getSkillType());

        }
    }
}
