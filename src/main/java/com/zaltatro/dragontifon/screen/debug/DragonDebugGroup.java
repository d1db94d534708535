/*
 * Shows the dragon skeleton at the viewport center with a grid of buttons, one per animation in
 * its skeleton data, for choosing a background loop and a one-shot animation. The toggle
 * switchMainButton decides which of the two a click sets. The labels then show both names, and
 * addAnimAction() restarts the cycle: loop the background animation for 5 seconds, play the
 * one-shot once, and repeat.
 */
package com.zaltatro.dragontifon.screen.debug;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.AnimationState;
import com.zaltatro.dragontifon.factory.AtlasFactory;
import com.zaltatro.dragontifon.factory.FontFactory;
import com.zaltatro.dragontifon.factory.SkeletonFactory;
import com.zaltatro.dragontifon.game.Unit;
import com.zaltatro.engine.engine.EngineConfigurator;
import com.zaltatro.engine.factory.SkeletonInfo;

public class DragonDebugGroup extends Group {

    private static int CELL_COUNT = 5;
    /**
     * Square cells a fifth of the viewport width, so five buttons span one row.
     */
    private static int CELL_SIZE = EngineConfigurator.getViewPortWidth() / CELL_COUNT;
    Unit dragonAnimation = null;
    Group centerGroup = new Group();
    boolean isNextPain = true;

    /**
     * Names that addAnimAction() plays, currAnimation once and backAnimation in a loop; both start
     * with these defaults and change on button clicks.
     */
    String currAnimation = "hit_hit";
    String backAnimation = "fly_floating";
    SkeletonInfo skeletonInfo = null;
    TextButton switchMainButton;

    public DragonDebugGroup() {
        centerGroup.setPosition(EngineConfigurator.getViewPortWidth() / 2, EngineConfigurator.getViewPortHeight() / 2);
        addActor(centerGroup);

        float dx = 0;
        float dy = 0;
        // i starts at 1, so a row break follows every fifth button (i = 5, 10, ...), and rows
        // stack upward from the origin.
        int i = 1;


        dragonAnimation = new Unit(SkeletonFactory.DRAGON);
        centerGroup.addActor(dragonAnimation);

        Gdx.app.log("Console", "danimation size: " + SkeletonFactory.DRAGON.get().getAnimations().size);
        Array<Animation> animations = SkeletonFactory.DRAGON.get().getAnimations();

        Label.LabelStyle ls = new Label.LabelStyle(FontFactory.NEU_50.get(), new Color(0, 0, 0, 1));
        final Label backAnimationLabel = new Label("back: " + backAnimation, ls);
        final Label oneceAnimationLabel = new Label("once: " + currAnimation, ls);
        backAnimationLabel.setPosition(20, EngineConfigurator.getViewPortHeight() - 100);
        oneceAnimationLabel.setPosition(260, backAnimationLabel.getY());
        addActor(backAnimationLabel);
        addActor(oneceAnimationLabel);

        for (int k = 0; k < animations.size; k++) {
            Gdx.app.log("Console", "danimation: " + animations.get(k).getName());
            TextButton.TextButtonStyle ts = new TextButton.TextButtonStyle(AtlasFactory.GAME_MENU.createSpriteImage("frame").getDrawable(),
                AtlasFactory.GAME_MENU.createSpriteImage("frame").getDrawable(), null, FontFactory.NEU_50.get());
            TextButton button = new TextButton(animations.get(k).getName(), ts);
            button.setSize(CELL_SIZE, CELL_SIZE);
            button.setPosition(dx, dy);
            final Animation ta = animations.get(k);
            button.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                    // switchMainButton is created after this loop, but it is read only when a
                    // button is clicked, by which point it exists. Its checked state decides which
                    // name the clicked animation replaces.
                    if (switchMainButton.isChecked()) {
                        backAnimation = ta.getName();
                    } else {
                        currAnimation = ta.getName();
                    }
                    backAnimationLabel.setText("back: " + backAnimation);
                    oneceAnimationLabel.setText("once: " + currAnimation);
                    addAnimAction(currAnimation, backAnimation);
                }
            });
            addActor(button);
            dx += CELL_SIZE;
            if (i % CELL_COUNT == 0) {
                dy += CELL_SIZE;
                dx = 0;
            }
            i++;
            // Each call clears the dragon's actions before adding its own, so after the loop a
            // single cycle with the default names is running.
            addAnimAction(currAnimation,backAnimation);
        }
        // Unlike the grid buttons, this style has a checked drawable and a red checked font color,
        // so the toggled state of the switch is visible.
        TextButton.TextButtonStyle ts1 = new TextButton.TextButtonStyle(AtlasFactory.GAME_MENU.createSpriteImage("frame").getDrawable(),
            AtlasFactory.GAME_MENU.createSpriteImage("frame").getDrawable(), AtlasFactory.GAME_MENU.createSpriteImage("frame").getDrawable(), FontFactory.NEU_50.get());
        ts1.checkedFontColor = new Color(1, 0, 0, 1);
        ts1.fontColor = new Color(1, 1, 1, 1);
        switchMainButton = new TextButton("isback", ts1);
        switchMainButton.setSize(CELL_SIZE, CELL_SIZE);
        // Placed at y = dy + CELL_SIZE, one cell above the y on which the grid loop ended.
        switchMainButton.setPosition(380, CELL_SIZE + dy);
        addActor(switchMainButton);
    }

    /**
     * Loops animationBack at once, then after 5 seconds plays currAnimation once. Its complete
     * callback restarts the cycle with the two names captured in the parameters, so new field
     * values take effect only through a fresh call, which the click handler makes. Clearing
     * actions first keeps an earlier 5-second timer from surviving a restart.
     */
    public void addAnimAction(final String currAnimation, final String animationBack) {
        dragonAnimation.clearActions();
        dragonAnimation.setAnimationState(animationBack, true);
        dragonAnimation.addAction(Actions.sequence(Actions.delay(5), Actions.run(new Runnable() {
            @Override
            public void run() {
                dragonAnimation.setAnimationState(currAnimation, false);
                dragonAnimation.setAnimationListener(new AnimationState.AnimationStateAdapter() {
                    @Override
                    public void complete(int trackIndex, int loopCount) {
                        dragonAnimation.clearListeners();
                        addAnimAction(currAnimation,animationBack);
                    }
                });
            }
        })));
    }
}
