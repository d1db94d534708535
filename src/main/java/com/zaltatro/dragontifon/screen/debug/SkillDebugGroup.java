/*
 * A debug panel that shows a grid of skill icons and plays the chosen skill's skeleton animation
 * in the middle of the viewport. The constructor adds one clickable icon for each skill with
 * skeleton info other than VACUUM_PIPE, and a click replaces the centered Unit. act then runs a
 * timed cycle driven by isMooving and dt: the unit is hidden for 2 seconds, plays "start" and then
 * loops "move", and after 4 more seconds plays "blow", whose completion starts the cycle again.
 */
package com.zaltatro.dragontifon.screen.debug;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.esotericsoftware.spine.AnimationState;
import com.zaltatro.dragontifon.factory.AtlasFactory;
import com.zaltatro.dragontifon.factory.SkeletonFactory;
import com.zaltatro.dragontifon.game.Unit;
import com.zaltatro.dragontifon.game.skill.SkillFactory;
import com.zaltatro.engine.engine.EngineConfigurator;
import com.zaltatro.engine.graphics2d.SpriteImage;

public class SkillDebugGroup extends Group {

    /**
     * null until an icon is clicked; act does nothing before then.
     */
    Unit skillAnimation = null;
    Group centerGroup = new Group();

    /**
     * Phase flag and its timer; setMoving resets dt, so each phase is timed from its own start.
     */
    boolean isMooving = false;
    float dt = 0;

    public SkillDebugGroup() {
        centerGroup.setPosition(EngineConfigurator.getViewPortWidth()/2, EngineConfigurator.getViewPortHeight()/2);
        this.addActor(centerGroup);

        float dx = 0;
        float dy = 120;

        // Icons are placed 60 apart in rows of eight, starting at y 120. After the icon where
        // num%8 is 7, the next row starts 60 lower at x 0. For example the ninth icon (num 8)
        // lands at (2.5, 62.5), because the 2.5 inset centers the 55-pixel image in its 60-pixel
        // slot.
        int num=0;

        for (final SkillFactory.SKILL tSkill:SkillFactory.SKILL.values()) {


            if (tSkill.getSkeletonInfo() != null) {
                if (tSkill.getSkeletonInfo() != SkeletonFactory.VACUUM_PIPE) {
                    SpriteImage tsprIm = AtlasFactory.SKILL_ICONS.createSpriteImage(tSkill.getIconRegion());
                    tsprIm.setSize(55, 55);
                    tsprIm.setPosition(dx+2.5f, dy+2.5f);
                    addActor(tsprIm);
                    tsprIm.addListener(new ClickListener(){
                        @Override
                        public void clicked(InputEvent event, float x, float y) {
                            super.clicked(event, x, y);
                            // Resets to the hidden phase and removes the previous unit, so the new
                            // skill begins after the 2-second pause.
                            setMoving(false);
                            centerGroup.clear();
                            skillAnimation = new Unit(tSkill.getSkeletonInfo());
                            centerGroup.addActor(skillAnimation);
                        }
                    });
                    dx+=60;
                    if (num%8 == 7) {
                        dy-=60;
                        dx =0;
                    }
                    num++;
                }
            }
        }
    }

    public void setMoving(boolean isMoving){
        this.isMooving = isMoving;
        dt = 0;
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        if (skillAnimation != null) {

            if (isMooving) {
                skillAnimation.setVisible(true);
                dt += delta;
                if (dt > 4) {
                    // Keeps "blow" from restarting on every frame once dt passes 4.
                    if (!skillAnimation.getAnimation().equals("blow")) {
                        skillAnimation.setAnimationState("blow", false);
                        skillAnimation.setAnimationListener(new AnimationState.AnimationStateAdapter() {
                            @Override
                            public void complete(int trackIndex, int loopCount) {
                                super.complete(trackIndex, loopCount);
                                setMoving(false);
                            }
                        });
                    }
                }
            } else {

                dt+= delta;
                skillAnimation.setVisible(false);
                if (dt > 2) {
                    skillAnimation.setVisible(true);
                    // The completion listener switches to looping "move" and resets dt, so the
                    // 4-second count starts only after "start" has finished.
                    if (skillAnimation.getAnimation() == null || !skillAnimation.getAnimation().equals("start")) {
                        setMoving(true);
                        skillAnimation.setAnimationState("start", false);
                        skillAnimation.setAnimationListener(new AnimationState.AnimationStateAdapter() {
                            @Override
                            public void complete(int trackIndex, int loopCount) {
                                super.complete(trackIndex, loopCount);
                                skillAnimation.setAnimationState("move", true);
                                setMoving(true);
                                // An empty adapter replaces the previous listener, so later
                                // completions of the looping "move" do nothing.
                                skillAnimation.setAnimationListener(new AnimationState.AnimationStateAdapter() {

                                });
                            }
                        });
                    }
                }

            }

        }
    }
}
