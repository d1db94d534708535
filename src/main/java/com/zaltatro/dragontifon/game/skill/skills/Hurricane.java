/*
 * Sends a hurricane skeleton from a start point to an end point at a fixed speed, damaging units
 * that its scaled hit box touches on the way. Each hit deals the upgraded damage and asks the
 * level for a short hit-stop, with setHitOnce enabled on the hit check. When the move completes,
 * all modifiers are removed and the skill finishes. HurricaneModel holds the path, the speed, and
 * the damage and size values with their upgraded forms.
 */
package com.zaltatro.dragontifon.game.skill.skills;

import com.zaltatro.dragontifon.factory.SkeletonFactory;
import com.zaltatro.dragontifon.game.BasicUnit;
import com.zaltatro.dragontifon.game.skill.Skill;
import com.zaltatro.dragontifon.game.skill.SkillFactory;
import com.zaltatro.dragontifon.game.skill.SkillModel;
import com.zaltatro.dragontifon.game.skill.SkillModifierCompleateListener;
import com.zaltatro.dragontifon.game.skill.modifiers.HitCheckModifier;
import com.zaltatro.dragontifon.game.skill.modifiers.HitListener;
import com.zaltatro.dragontifon.game.skill.modifiers.MoveToModifier;
import com.zaltatro.dragontifon.game.skill.modifiers.UnitModifier;
import com.zaltatro.dragontifon.screen.game.GamePlayScreen;

import java.util.ArrayList;

public class Hurricane extends Skill {

    HurricaneModel hurricaneModel;

    public Hurricane(HurricaneModel hurricaneModel) {

        super(hurricaneModel);
        this.hurricaneModel = hurricaneModel;

        create();

    }

    /**
     * The model's positions and scale must be set before construction, because create reads them
     * at once.
     */
    private void create() {

        SkeletonFactory factory = SkeletonFactory.HURRICANE;
        UnitModifier umodifire = new UnitModifier(factory);
        umodifire.flipXY(false, hurricaneModel.flipY);
        umodifire.setScale(hurricaneModel.scale);
        addEffect(umodifire);

        setPosition(hurricaneModel.startX, hurricaneModel.startY);

        final MoveToModifier moveTo = new MoveToModifier(hurricaneModel.endX,
                hurricaneModel.endY,
                hurricaneModel.moveSpeedPixPerSec,
                null);
        addEffect(moveTo);
        // Arriving at the end point is the only way this skill ends, since process is empty; the
        // modifiers are cleared before finish is called.
        moveTo.setCommpleatelistener(new SkillModifierCompleateListener() {
            @Override
            public void onCompleate() {
                removeAllModifers();
                finish();
            }
        });


        // The hit box size is scale times the upgraded width and height. For example, scale 1.5
        // and an upgraded width of 200 give a width of 300.
        final HitCheckModifier hitModifer = new HitCheckModifier(0,
                0,
                hurricaneModel.scale * hurricaneModel.upgradeWidth,
                hurricaneModel.scale * hurricaneModel.upgradeHeight,
                this);
        addEffect(hitModifer);

        hitModifer.setHitOnce(true);
        hitModifer.setHitListener(new HitListener() {

            @Override
            public boolean onHit(BasicUnit unit) {

                // Hurricane damage ignores distance: each hit deals the full upgraded damage and
                // requests a 0.3 hit-stop timer from the level.
                unit.hit(hurricaneModel.upgradeDamage, null, false);
                GamePlayScreen.instance.getLevel().generateHitStopTimer(0.3f);

                return false;
            }
        });

    }

    @Override
    protected void process(float dt, ArrayList<? extends BasicUnit> affectedUnits) {

    }

    public final static class HurricaneModel extends SkillModel {

        private float startX;
        private float startY;
        private float endX;
        private float endY;
        public boolean flipY;
        public float damage;
        public float upgradeDamage;
        public float width;
        public float height;
        public float upgradeWidth;
        public float upgradeHeight;
        public float moveSpeedPixPerSec;

        public HurricaneModel() {
            super();
            flipY = false;
        }

        @Override
        public SkillFactory.SKILL getSkillType() {
            return SkillFactory.SKILL.HURRICANE;
        }

        /**
         * Width and height both go through calculateNewRange, so upgrades grow the box along both
         * axes.
         */
        @Override
        public void calculateSkillUpgrades() {

            upgradeDamage = SkillHelper.calculateNewDamage(damage, getSkillType());
            upgradeWidth = SkillHelper.calculateNewRange(width, getSkillType());
            upgradeHeight = SkillHelper.calculateNewRange(height, getSkillType());

        }

        /**
         * The path endpoints are private and are set only here.
         */
        public void setPosition(float startX, float startY, float endX, float endY) {
            this.startX = startX;
            this.startY = startY;
            this.endX = endX;
            this.endY = endY;
        }

    }

}
