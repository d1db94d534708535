/*
 * Shows a selected skill either as a Spine animation preview or as wrapped text, with an info
 * button and a close button that switch between the two. setCurrentSkill must run before either
 * button is clicked, because the listeners use skillAnimation, which is null until then. act
 * scales both buttons every frame and, only while animation is enabled and preview mode is on,
 * runs a timed cycle: stay hidden for half a second, play "start", loop "move", and after two more
 * seconds play "blow", whose completion restarts the cycle. isSkillPreview survives skill changes,
 * so the chosen view is kept.
 */
package com.zaltatro.dragontifon.screen.shop;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.esotericsoftware.spine.AnimationState;
import com.zaltatro.dragontifon.factory.AtlasFactory;
import com.zaltatro.dragontifon.factory.FontFactory;
import com.zaltatro.dragontifon.game.Unit;
import com.zaltatro.dragontifon.game.skill.SkillFactory;
import com.zaltatro.dragontifon.gameelements.GameButton;

/**
 * For demonstration skill animation and skill description in text
 */
public class SkillDescriptionGroup extends Group {

    /**
     * Objects for viewing skill animation
     */
    Unit skillAnimation = null;
    /**
     * Holds the animation, both buttons and the label; it is cleared and refilled in
     * setCurrentSkill and placed at GROUP_X, GROUP_Y, so children are positioned relative to that
     * point.
     */
    Group centerGroup = new Group();

    /**
     * Text objects
     */
    private Label descriptionLabel;
    private Label.LabelStyle descriptionLabelStyle;
    private String skillTextDescription;
    private boolean isSkillPreview = true;

    public final GameButton EXIT_BUTTON = new GameButton(null,
            AtlasFactory.POPUP_BUTTONS,
            "close_btn_na",
            true);

    public final GameButton INFO_BUTTON = new GameButton(null,
            AtlasFactory.UPDATED_UI,
            "info_blue",
            true);

    final int GROUP_X = 240, GROUP_Y = 250;


    public SkillDescriptionGroup() {

        centerGroup.setPosition(GROUP_X, GROUP_Y);
        // Subtracting half the size centres each button on its offset; the info button is centred
        // at (-140, 130) from centerGroup's origin.
        INFO_BUTTON.setPosition(-140 - INFO_BUTTON.getWidth() / 2, 130 - INFO_BUTTON.getHeight() / 2);
        EXIT_BUTTON.setPosition(150 - EXIT_BUTTON.getWidth() / 2, 140 - INFO_BUTTON.getHeight() / 2);

        // Preview mode is the default, so only the info button starts visible.
        EXIT_BUTTON.setVisible(false);
        EXIT_BUTTON.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                isSkillPreview = true;

                INFO_BUTTON.setVisible(true);
                EXIT_BUTTON.setVisible(false);
                descriptionLabel.setVisible(false);
                skillAnimation.setVisible(true);
            }
        });
        INFO_BUTTON.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                isSkillPreview = false;
                INFO_BUTTON.setVisible(false);
                EXIT_BUTTON.setVisible(true);
                descriptionLabel.setVisible(true);
                skillAnimation.setVisible(false);
            }
        });
        addActor(centerGroup);
        createDescriptionLabel();
    }

    /**
     * isMooving marks the animation's moving phase; dt counts seconds since the last setMoving
     * call, which always resets it to 0.
     */
    boolean isMooving = false;
    float dt = 0;

    public void setMoving(boolean moving) {
        isMooving = moving;
        dt = 0;
    }

    private void createDescriptionLabel() {
        descriptionLabelStyle = new Label.LabelStyle();
        descriptionLabelStyle.font = FontFactory.TWO_PEAS_FLOWER_POT_32_DIGITS.get();
        descriptionLabelStyle.fontColor = Color.DARK_GRAY;
        descriptionLabel = new Label("text", descriptionLabelStyle);
        descriptionLabel.setPosition(-180, -20);
        descriptionLabel.setWidth(360);
        descriptionLabel.setAlignment(Align.center);
        descriptionLabel.setWrap(true);
        descriptionLabel.setVisible(false);
    }

    private boolean isAnimationEnable = false;

    public void setAnimationEnable(boolean b) {
        isAnimationEnable = b;
    }

    /**
     * setMoving(false) restarts the cycle from its hidden phase. A null region leaves
     * isAnimationEnable as it was. Clearing centerGroup drops the previous skill's animation, and
     * the same buttons and label are added back.
     */
    public void setCurrentSkill(String region) {
        setMoving(false);

        if (region != null) isAnimationEnable = true;

        centerGroup.clear();

        skillAnimation = new Unit(SkillFactory.SKILL.getSkillByRegion(region).getSkeletonInfo());
        skillTextDescription = SkillFactory.SKILL.getSkillByRegion(region).getTextDescription();

        centerGroup.addActor(skillAnimation);
        centerGroup.addActor(INFO_BUTTON);
        centerGroup.addActor(EXIT_BUTTON);
        descriptionLabel.setText(skillTextDescription);
        centerGroup.addActor(descriptionLabel);

        // Applies the current view mode to the new animation and label.
        if(isSkillPreview){
            skillAnimation.setVisible(true);
            descriptionLabel.setVisible(false);
        }
        else{
            skillAnimation.setVisible(false);
            descriptionLabel.setVisible(true);
        }
    }

    /**
     * super.act, which advances this group's actions and children, runs only while animation is
     * enabled, but the buttons are scaled every frame.
     */
    @Override
    public void act(float delta) {
        updateButtons();

        if (isAnimationEnable) {
            super.act(delta);
            if (skillAnimation != null) {
                if (isSkillPreview) {

                    if (isMooving) {
                        skillAnimation.setVisible(true);

                        dt += delta;
                        // The name check keeps "blow" from restarting every frame once dt passes
                        // 2; its completion calls setMoving(false), sending the cycle back to the
                        // hidden phase.
                        if (dt > 2 && !skillAnimation.getAnimation().equals("blow")) {
                            skillAnimation.setAnimationState("blow", false);
                            skillAnimation.setAnimationListener(new AnimationState.AnimationStateAdapter() {
                                @Override
                                public void complete(int trackIndex, int loopCount) {
                                    super.complete(trackIndex, loopCount);
                                    setMoving(false);
                                }
                            });
                        }
                    } else {
                        // Before moving, the animation stays hidden until dt passes 0.5; with a
                        // delta of 0.2, it appears on the third frame, when dt reaches 0.6.
                        dt += delta;
                        skillAnimation.setVisible(false);

                        if (dt > 0.5f) {
                            skillAnimation.setVisible(true);
                            // A new Unit may report no animation, hence the null check;
                            // setMoving(true) resets dt and moves the next frame into the moving
                            // branch.
                            if (skillAnimation.getAnimation() == null || !skillAnimation.getAnimation().equals("start")) {
                                setMoving(true);
                                skillAnimation.setAnimationState("start", false);
                                skillAnimation.setAnimationListener(new AnimationState.AnimationStateAdapter() {
                                    @Override
                                    public void complete(int trackIndex, int loopCount) {
                                        super.complete(trackIndex, loopCount);
                                        skillAnimation.setAnimationState("move", true);
                                        // Resets dt once "move" starts looping, so the two-second
                                        // wait before "blow" counts from here.
                                        setMoving(true);

                                        // An adapter with no overrides is set once "move" starts,
                                        // so no callback here runs for the looping animation.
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
    }


    /**
     * Runs on every act call, including while animation is disabled.
     */
    private void updateButtons() {
        GameButton.scaleOnPress(EXIT_BUTTON);
        GameButton.scaleOnPress(INFO_BUTTON);
    }
}
