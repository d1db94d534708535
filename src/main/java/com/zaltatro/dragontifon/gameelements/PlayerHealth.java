/*
 * Animates one health icon with a Spine animation state on two tracks: track 0 holds idle or
 * damage, and track 1 plays grow over it. damage() sets a pending flag that the completion
 * listener turns into isDamaged once the damage animation finishes. grow() clears both flags and
 * restores idle, which cancels any pending damage.
 */
package com.zaltatro.dragontifon.gameelements;

import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Event;
import com.zaltatro.dragontifon.factory.SkeletonFactory;
import com.zaltatro.dragontifon.game.Unit;
import com.zaltatro.engine.factory.SkeletonInfo;

/**
 * <p>
 * Single health icon driven by a Spine skeleton. Plays the grow and damage
 * animations and reports when the damage animation has completed.
 * </p>
 *
 */
public class PlayerHealth extends Unit {

    static final float ANIMATION_SPEED = 0.5f;

    static final String ANIM_GROW = "grow";
    static final String ANIM_DAMAGE = "damage";
    static final String ANIM_IDLE = "idle";

    static final SkeletonInfo HEALTH_BAR_SKELETON = SkeletonFactory.HEALTH_BAR;

    private boolean isDamaged;
    private boolean isShouldDamaged;

    public PlayerHealth() {
        super(HEALTH_BAR_SKELETON);

        // Grow and idle blend into each other over 0.5 s either way, while switching from idle
        // into damage, or from damage to grow, is immediate.
        AnimationStateData stateData = new AnimationStateData(skeletonData);
        stateData.setMix(ANIM_GROW, ANIM_IDLE, ANIMATION_SPEED);
        stateData.setMix(ANIM_IDLE, ANIM_GROW, ANIMATION_SPEED);
        stateData.setMix(ANIM_DAMAGE, ANIM_GROW, 0);
        stateData.setMix(ANIM_IDLE, ANIM_DAMAGE, 0);

        state = new AnimationState(stateData);
        state.setAnimation(0, ANIM_IDLE, true);
        state.addListener(new AnimationState.AnimationStateListener() {
            @Override
            public void start(int trackIndex) {

            }

            @Override
            public void end(int trackIndex) {

            }

            // The damage animation's completion on track 0 marks the icon as damaged. The pending
            // flag is cleared so this happens once.
            @Override
            public void complete(int trackIndex, int loopCount) {
                // Idle loops also fire complete on track 0; the pending flag keeps those from
                // counting as damage.
                if (isShouldDamaged && trackIndex == 0) {
                    isDamaged = true;
                    isShouldDamaged = false;
                }
            }

            @Override
            public void event(int trackIndex, Event event) {

            }
        });
    }

    public void grow() {
        isShouldDamaged = false;
        isDamaged = false;
        state.setAnimation(0, ANIM_IDLE, true);
        // Grow runs once on track 1 while idle keeps looping on track 0 underneath.
        state.setAnimation(1, ANIM_GROW, false);
    }

    public void damage() {
        isShouldDamaged = true;
        // Non-looping, so track 0 completes once and the listener can then set isDamaged.
        state.setAnimation(0, ANIM_DAMAGE, false);
    }

    /**
     * Stays true until grow() is called.
     */
    public boolean isDamaged() {
        return isDamaged;
    }
}
