/*
 * Main-menu castle that plays a random one-shot animation when tapped and ignores further taps
 * until it finishes. The drawn skeleton and its touch area are separate actors, so whoever adds
 * the castle to the stage must also add getInputActor. isCastleSleep is cleared on an accepted tap
 * and set again by the animation-complete callback.
 */
package com.zaltatro.dragontifon.mainmenu;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.Event;
import com.zaltatro.dragontifon.analytic.MainMenuAnalyticManager;
import com.zaltatro.dragontifon.analytic.PoolAnalyticManagers;
import com.zaltatro.dragontifon.factory.SkeletonFactory;
import com.zaltatro.dragontifon.game.DrawableUnit;

public class Castle extends DrawableUnit {
    static final int CASTLE_X = 250;
    static final int CASTLE_Y = 525;

    boolean isCastleSleep = true;

    /**
     * Invisible hit box, 270 by 400 at (100, 280), that receives the taps for the castle.
     */
    Actor actorInputCastle = new Actor();

    public Castle() {
        super(SkeletonFactory.CASTLE);
        setPosition(CASTLE_X, CASTLE_Y);
        initInput();
    }

    private void initInput() {
        actorInputCastle.setHeight(400);
        actorInputCastle.setWidth(270);
        actorInputCastle.setPosition(100, 280);
        actorInputCastle.addListener(new InputListener() {

            public boolean touchDown(InputEvent event, float x, float y,
                                     int pointer, int button) {
                if (isCastleSleep) {

                    isCastleSleep = false;

                    // random(1, 6) is inclusive, so each value has a 1-in-6 chance: 6 plays the
                    // explosion, 1 to 5 play idle_1 to idle_5.
                    int stateRandom = MathUtils.random(1, 6);
                    if (stateRandom == 6) {
                        setAnimationState("explosion", false);
                        setCastleAnimListener();
                    } else {
                        setAnimationState("idle_" + stateRandom, false);
                        setCastleAnimListener();
                    }

                    PoolAnalyticManagers.getMainMenuAnalyticManager().click(MainMenuAnalyticManager.ClickLabels.CASTLE);
                }
                // Returns true even while an animation runs, so the touch is consumed either way.
                return true;
            }
        });
    }

    /**
     * Replaces the animation listener on every accepted tap; only complete acts, re-arming the
     * castle for the next tap.
     */
    private void setCastleAnimListener() {
        setAnimationListener(new AnimationState.AnimationStateListener() {

            @Override
            public void start(int trackIndex) {
            }

            @Override
            public void event(int trackIndex, Event event) {
            }

            @Override
            public void end(int trackIndex) {
            }

            @Override
            public void complete(int trackIndex, int loopCount) {
                isCastleSleep = true;
            }
        });
    }

    public Actor getInputActor() {
        return actorInputCastle;
    }
}
