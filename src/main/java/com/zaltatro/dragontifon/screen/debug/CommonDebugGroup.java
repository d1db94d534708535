/*
 * Builds a debug panel with one button per ANIMATIONS entry that has skeleton info. Clicking a
 * button replaces the unit at the viewport center with a fresh Unit for that entry and starts its
 * scripted playback. The script is a scene2d SequenceAction that addAction() builds from the
 * entry's AnimationBlock list: an opening 2-second delay, then steps that switch the Spine
 * animation and wait. The click handler, addAction() and its helper share enemyAnimation and
 * animation, and both must be set before addAction() runs.
 */
package com.zaltatro.dragontifon.screen.debug;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.esotericsoftware.spine.AnimationState;
import com.zaltatro.dragontifon.factory.AtlasFactory;
import com.zaltatro.dragontifon.factory.FontFactory;
import com.zaltatro.dragontifon.factory.SkeletonFactory;
import com.zaltatro.dragontifon.game.Unit;
import com.zaltatro.engine.engine.EngineConfigurator;
import com.zaltatro.engine.factory.SkeletonInfo;

public class CommonDebugGroup extends Group {
    private static int CELL_SIZE = 50;
    private static int ROW_COUNT = 4;

    /**
     * The unit shown in centerGroup; null until the first click and replaced on every later click.
     */
    private Unit enemyAnimation = null;
    /**
     * The entry whose blocks addAction() reads; the click handler sets it just before calling
     * addAction().
     */
    private CommonDebugGroup.ANIMATIONS animation = null;
    /**
     * Positioned at the viewport middle in the constructor, so a unit added to it is drawn around
     * the center of the screen.
     */
    private Group centerGroup = new Group();

    public CommonDebugGroup() {
        centerGroup.setPosition(EngineConfigurator.getViewPortWidth() / 2, EngineConfigurator.getViewPortHeight() / 2);
        addActor(centerGroup);

        float dx = 0;
        float dy = 0;
        int i = 0;
        // Buttons fill rows of ROW_COUNT from the origin, each 480 / ROW_COUNT = 120 wide and
        // CELL_SIZE = 50 tall, so the fifth button lands at (0, 50) and rows stack upward. Entries
        // without skeleton info get no button and take no grid slot, because i counts only placed
        // buttons.
        for (final CommonDebugGroup.ANIMATIONS animation : CommonDebugGroup.ANIMATIONS.values()) {
            if (animation.getSkeletonInfo() != null) {
                final CommonDebugGroup.ANIMATIONS tAnimation = animation;
                TextButton.TextButtonStyle ts = new TextButton.TextButtonStyle(AtlasFactory.GAME_MENU.createSpriteImage("frame").getDrawable(),
                    AtlasFactory.GAME_MENU.createSpriteImage("frame").getDrawable(), null, FontFactory.NEU_50.get());
                TextButton button = new TextButton(animation.getName(), ts);
                button.setSize(480 / ROW_COUNT, CELL_SIZE);
                button.setPosition(dx, dy);
                button.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        super.clicked(event, x, y);
                        // Empties the center and clears the previous unit before building the new
                        // one, so only one unit and its action chain stay live; a skin named by
                        // the entry is applied to the fresh skeleton before it is shown.
                        centerGroup.clear();
                        if (enemyAnimation != null) {
                            enemyAnimation.clear();
                        }
                        enemyAnimation = new Unit(tAnimation.getSkeletonInfo());
                        if (tAnimation.skin != null) {
                            enemyAnimation.getSkeleton().setSkin(tAnimation.skin);
                        }
                        centerGroup.addActor(enemyAnimation);
                        CommonDebugGroup.this.animation = tAnimation;
                        addAction();
                    }
                });
                addActor(button);
                dx += 480 / ROW_COUNT;
                if ((i + 1) % ROW_COUNT == 0) {
                    dy += CELL_SIZE;
                    dx = 0;
                }
                i++;
            }
        }
    }

    /**
     * Replaces the unit's actions with a new sequence: a 2-second delay, the steps of every block
     * in order, and for repeating entries a last step that rebuilds the sequence. For HEALTH_BAR
     * this gives wait 2 s, play grow once, loop idle for 5 s, play damage once, then start over.
     * START_HEAD, with one looping block of zero duration, re-sets its loop after each 2-second
     * delay; START_BUTTON does not repeat, so the loop is left running.
     */
    public void addAction() {
        SequenceAction sa = new SequenceAction();
        sa.addAction(Actions.delay(2));
        for (AnimationBlock ablock : animation.getAnimationBlocks()) {
            addAction(sa, ablock);
        }
        if (animation.repeate) {
            sa.addAction(Actions.run(new Runnable() {
                @Override
                public void run() {
                    enemyAnimation.clearActions();
                    addAction();
                }
            }));
        }
        // Discards any sequence from an earlier build, so two chains never drive the same unit.
        enemyAnimation.clearActions();
        enemyAnimation.addAction(sa);
    }

    /**
     * Appends the steps for one block, chosen by its fields. With no name it is a plain pause of
     * duration seconds, or nothing if that is zero. A looping name is started and then held for
     * duration seconds, with no delay when that is zero. A one-shot name is played and then waited
     * out for its own length plus duration.
     */
    private void addAction(SequenceAction sa, final AnimationBlock ablock) {
        if (ablock.getAniName() == null) {
            if (ablock.getDuration() > 0) {
                sa.addAction(Actions.delay(ablock.getDuration()));
            }
        } else if (ablock.getLoop()) {
            sa.addAction(Actions.run(new Runnable() {
                @Override
                public void run() {
                    enemyAnimation.setAnimationState(ablock.getAniName(), true);
                }
            }));
            if (ablock.getDuration() > 0) {
                sa.addAction(Actions.delay(ablock.getDuration()));
            }
        } else {
            sa.addAction(Actions.run(new Runnable() {
                @Override
                public void run() {
                    enemyAnimation.setAnimationState(ablock.getAniName(), false);
                    // Each one-shot block installs a fresh listener. When duration is positive,
                    // the skeleton snaps to its setup pose once the clip completes, so it rests
                    // there during the extra wait.
                    enemyAnimation.setAnimationListener(new AnimationState.AnimationStateAdapter() {
                        @Override
                        public void complete(int trackIndex, int loopCount) {
                            super.complete(trackIndex, loopCount);
                            if (ablock.getDuration() > 0) {
                                enemyAnimation.getSkeleton().setToSetupPose();
                            }
                        }
                    });
                }
            }));
            Gdx.app.log("Console", "duration: " + enemyAnimation.getAnimationDuration(ablock.getAniName()));
            // The length is read when the sequence is built, from the unit's animation of that
            // name. For the CASTLE block idle_1 with duration 2, the wait is the clip length plus
            // 2 seconds, and the skeleton is in setup pose for those last 2.
            sa.addAction(Actions.delay(enemyAnimation.getAnimationDuration(ablock.getAniName()) + ablock.getDuration()));
        }
    }

    /**
     * One step of an entry's script. A null aniName marks a pause-only block; loop defaults to
     * false and duration to 0 seconds.
     */
    private static class AnimationBlock {
        private String aniName = null;
        private Boolean loop = false;
        private float duration = 0;


        private AnimationBlock(float duration) {
            this.duration = duration;
        }

        private AnimationBlock(String aniName) {
            this.aniName = aniName;
        }

        private AnimationBlock(String aniName, Boolean loop) {
            this.aniName = aniName;
            this.loop = loop;
        }

        private AnimationBlock(String aniName, Boolean loop, float duration) {
            this.aniName = aniName;
            this.loop = loop;
            this.duration = duration;
        }

        public String getAniName() {
            return aniName;
        }

        public Boolean getLoop() {
            return loop;
        }

        public float getDuration() {
            return duration;
        }
    }

    /**
     * Catalogue of skeletons the panel can preview. name is the button text, and repeate makes the
     * script restart after its last block. skin is optional and is set only through the
     * five-argument constructor. Blocks run in the order listed.
     */
    private enum ANIMATIONS {
        START_BUTTON("start_b", false, SkeletonFactory.START_BUTTON, new AnimationBlock("move", true)),
        BUBBLE("bubble", true, SkeletonFactory.ITEM_ANIMATION, new AnimationBlock("hit", false)),
        HEALTH_BAR("heart", true, SkeletonFactory.HEALTH_BAR,
            new AnimationBlock("grow", false),
            new AnimationBlock("idle", true, 5),
            new AnimationBlock("damage", false)),

        START_HEAD("start_head", true, SkeletonFactory.START_HEAD, new AnimationBlock("move", true)),
        victory_head("vic_head ", true, SkeletonFactory.WIN_HEAD, new AnimationBlock("move", true)),
        defeat_head("def_head ", true, SkeletonFactory.DEFEAT_HEAD, new AnimationBlock("move", true)),
        main_grass("main_grass ", true, SkeletonFactory.MAIN_GRASS, new AnimationBlock("move", true)),

        splash("splash ", true, SkeletonFactory.START_SPLASH, "splash", new AnimationBlock("blow", false)),
        CASTLE("castle", true, SkeletonFactory.CASTLE, new AnimationBlock("idle_1", false, 2), new AnimationBlock("idle_2", false, 2), new AnimationBlock("idle_3", false, 2),
            new AnimationBlock("idle_4", false, 2), new AnimationBlock("idle_5", false, 2), new AnimationBlock("explosion", false, 2)
        ),
        ;

        boolean repeate = false;
        String name;
        SkeletonInfo skeletonInfo;
        CommonDebugGroup.AnimationBlock[] animationBlocks;
        String skin;

        ANIMATIONS(String name, Boolean repeate, SkeletonInfo skeletonInfo, String skin, CommonDebugGroup.AnimationBlock... animationBlocks) {
            this.name = name;
            this.skeletonInfo = skeletonInfo;
            this.animationBlocks = animationBlocks;
            this.repeate = repeate;
            this.skin=skin;
        }

        ANIMATIONS(String name, Boolean repeate, SkeletonInfo skeletonInfo, CommonDebugGroup.AnimationBlock... animationBlocks) {
            this.name = name;
            this.skeletonInfo = skeletonInfo;
            this.animationBlocks = animationBlocks;
            this.repeate = repeate;
        }

        public String getName() {
            return name;
        }

        public SkeletonInfo getSkeletonInfo() {
            return skeletonInfo;
        }

        public CommonDebugGroup.AnimationBlock[] getAnimationBlocks() {
            return animationBlocks;
        }
    }
}
