package com.zaltatro.dragontifon.game;

import static org.junit.Assert.assertEquals;

import com.esotericsoftware.spine.AnimationState;
import com.zaltatro.dragontifon.HeadlessGame;
import com.zaltatro.dragontifon.factory.SkeletonFactory;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class UnitTest extends HeadlessGame {

    final List<String> calls = new ArrayList<String>();

    AnimationState.AnimationStateListener recorder(final String name) {
        return new AnimationState.AnimationStateAdapter() {
            @Override
            public void complete(int trackIndex, int loopCount) {
                calls.add(name + " complete " + loopCount);
            }

            @Override
            public void end(int trackIndex) {
                calls.add(name + " end");
            }
        };
    }

    @Test
    public void aOnceAnimationCompletesThenEndsAtItsDuration() {
        Unit unit = new Unit(SkeletonFactory.DAILY_GIFT);
        unit.setAnimationState("blow", false);
        unit.setAnimationListener(recorder("blow"));
        float duration = unit.getAnimationDuration("blow");

        unit.act(duration * 0.9f);
        assertEquals(0, calls.size());
        unit.act(duration * 0.2f);
        unit.act(duration);
        assertEquals(List.of("blow complete 1", "blow end"), calls);
    }

    @Test
    public void aListenerSwappedInsideCompleteHearsOnlyTheNewAnimation() {
        final Unit unit = new Unit(SkeletonFactory.DAILY_GIFT);
        unit.setAnimationState("blow", false);
        unit.setAnimationListener(new AnimationState.AnimationStateAdapter() {
            @Override
            public void complete(int trackIndex, int loopCount) {
                calls.add("blow complete");
                unit.setAnimationState("blow", false);
                unit.setAnimationListener(recorder("next"));
            }

            @Override
            public void end(int trackIndex) {
                calls.add("blow end");
            }
        });

        unit.act(unit.getAnimationDuration("blow"));
        assertEquals("the replaced entry does not end", List.of("blow complete"), calls);
        unit.act(unit.getAnimationDuration("blow"));
        assertEquals(List.of("blow complete", "next complete 1", "next end"), calls);
    }

    @Test
    public void aLoopingAnimationCompletesEveryLoopAndNeverEnds() {
        Unit unit = new Unit(SkeletonFactory.DAILY_GIFT);
        unit.setAnimationState("move", true);
        unit.setAnimationListener(recorder("move"));
        float duration = unit.getAnimationDuration("move");

        unit.act(duration * 2.5f);
        unit.act(duration);
        assertEquals(List.of("move complete 1", "move complete 2", "move complete 3"), calls);
    }
}
