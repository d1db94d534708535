/*
 * Tests Unit, a skeleton actor built from the DAILY_GIFT skeleton. Animation events are written as
 * strings into calls and compared as whole lists, for a one-shot animation, a looping one, and a
 * listener replaced inside its own complete callback. Drawing on a mocked PolygonSpriteBatch
 * checks that actions and rotations reach the drawn skeleton. The last test runs a real level to
 * exercise Dragon listeners and movement, and a dead boss's shooting.
 */
package com.zaltatro.dragontifon.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyFloat;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import com.esotericsoftware.spine.AnimationState;
import com.zaltatro.dragontifon.HeadlessGame;
import com.zaltatro.dragontifon.factory.SkeletonFactory;
import com.zaltatro.dragontifon.game.Enemies.EnemyBoss;
import com.zaltatro.dragontifon.game.skill.SkillFactory;
import com.zaltatro.dragontifon.screen.game.DragonListener;
import com.zaltatro.dragontifon.screen.game.GamePlayScreen;
import com.zaltatro.dragontifon.screen.game.GameState;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class UnitTest extends HeadlessGame {

    /**
     * JUnit builds a new test object per test, so each test starts with an empty list.
     */
    final List<String> calls = new ArrayList<String>();

    /**
     * Records "name complete loopCount" and "name end", so the order and count of events can be
     * compared as one list.
     */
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

        // At 0.9 of the duration the animation has not finished, so nothing is recorded.
        unit.act(duration * 0.9f);
        assertEquals(0, calls.size());
        // This step passes the end at 1.1 durations, giving complete with loop count 1. The next
        // full-duration step lets end be delivered too, so the list holds exactly complete, then
        // end.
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
                // Setting a new animation and a new listener inside complete replaces the current
                // entry. The first listener therefore never hears end, as the assertion below
                // checks.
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
        // The second blow completes and ends within this step, and only the recorder named next
        // hears it.
        unit.act(unit.getAnimationDuration("blow"));
        assertEquals(List.of("blow complete", "next complete 1", "next end"), calls);
    }

    @Test
    public void aLoopingAnimationCompletesEveryLoopAndNeverEnds() {
        Unit unit = new Unit(SkeletonFactory.DAILY_GIFT);
        unit.setAnimationState("move", true);
        unit.setAnimationListener(recorder("move"));
        float duration = unit.getAnimationDuration("move");

        // After 2.5 durations two loops have completed. One more duration reaches 3.5, so a third
        // complete follows, and a looping entry never sends end.
        unit.act(duration * 2.5f);
        unit.act(duration);
        assertEquals(List.of("move complete 1", "move complete 2", "move complete 3"), calls);
    }

    /** A batch the unit has drawn itself on. */
    PolygonSpriteBatch drawn(Unit unit) {
        // draw reads the batch's colour and transform matrix, so both are stubbed. The colour is a
        // copy, so any tinting never changes the shared WHITE constant.
        PolygonSpriteBatch batch = mock(PolygonSpriteBatch.class);
        when(batch.getColor()).thenReturn(new Color(Color.WHITE));
        when(batch.getTransformMatrix()).thenReturn(new Matrix4());
        // A parent alpha of 1 leaves the unit's own colour unchanged.
        unit.draw(batch, 1);
        return batch;
    }

    @Test
    public void anActionMovesTheDrawnSkeletonWithTheUnit() {
        Unit unit = new Unit(SkeletonFactory.DAILY_GIFT);
        unit.addAction(Actions.moveBy(100, 50));
        // moveBy without a duration finishes in this one act, putting the unit at (100, 50).
        // Subtracting half of the 90-pixel region gives the drawn corner (55, 5).
        unit.act(delta);
        PolygonSpriteBatch batch = drawn(unit);

        // The placeholder region is 90x90, drawn centred on the skeleton.
        verify(batch).draw(any(TextureRegion.class), eq(55f), eq(5f), anyFloat(), anyFloat(), anyFloat(), anyFloat(),
                anyFloat(), anyFloat(), anyFloat());
    }

    @Test
    public void repeatedTurnsRotateTheDrawnSkeletonByTheirSum() {
        Unit unit = new Unit(SkeletonFactory.DAILY_GIFT);
        // Two turns of 10 degrees must add up: the last draw argument, the rotation, is 20.
        unit.rotateBy(10);
        unit.rotateBy(10);
        PolygonSpriteBatch batch = drawn(unit);

        verify(batch).draw(any(TextureRegion.class), anyFloat(), anyFloat(), anyFloat(), anyFloat(), anyFloat(), anyFloat(),
                anyFloat(), anyFloat(), eq(20f));
    }

    /**
     * Launches the first level, then waits up to 5 seconds of game time for it to reach RUN. This
     * gives the tests a live dragon and stage.
     */
    GamePlayScreen runningLevel() {
        openMainMenu();
        startFirstLevel();
        GamePlayScreen level = launchLevel();
        runWhile(() -> level.getGameState() != GameState.RUN, 5);
        return level;
    }

    @Test
    public void theDragonKeepsItsRulesWhileALevelRuns() {
        GamePlayScreen level = runningLevel();
        Dragon dragon = level.getDragon();

        // The listener is removed, a frame passes, and it is added again. Two more frames must
        // leave it registered.
        DragonListener listener = mock(DragonListener.class);
        dragon.setDragonListener(listener);
        dragon.removeDragonListener(listener);
        frames(1);
        dragon.setDragonListener(listener);
        frames(2);
        assertTrue("a listener added again stays", dragon.dragonListeners.contains(listener));

        dragon.setX(100);
        // With the target at 300 to the right of x 100, moveLeft must still lower x in a single
        // process step.
        dragon.setTurningSpeedCoefficient(1);
        dragon.setTargetXMove(300);
        dragon.moveLeft();
        dragon.process(delta);
        assertTrue("moving left from left of the target", dragon.getX() < 100);

        // A boss built apart from the level gets the meteor skill and a 0.1 s shooting period,
        // then is marked dead. A 0.2 s step covers two periods, yet the stage must gain no actors.
        EnemyBoss boss = new EnemyBoss(SkeletonFactory.ENEMY_3, 200, 24, 5, 100);
        boss.setSkill(SkillFactory.SKILL.METEOR);
        boss.setShootingPeriod(0.1f);
        boss.setBaseState(BaseState.DEAD);
        int actors = level.getStage().getActors().size;
        boss.process(0.2f);
        assertEquals("a killed boss fires no more", actors, level.getStage().getActors().size);
    }
}
