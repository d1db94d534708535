/*
 * Wraps one helper skeleton in a scene2d group and plays chains of its animations. Each stage is
 * started, and when it completes, an animation-state listener starts the next one. A non-looping
 * final stage is followed by "end", while a looping one keeps playing.
 */
package com.zaltatro.dragontifon.levels;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.esotericsoftware.spine.AnimationState;
import com.zaltatro.dragontifon.factory.SkeletonFactory;
import com.zaltatro.dragontifon.game.DrawableUnit;

public class TutHelper extends Group {

	private DrawableUnit helper;

	public TutHelper() {
		helper = new DrawableUnit(SkeletonFactory.TUTORIAL_BROTHER);

		addActor(helper);

	}

	/**
	 * The first animation loops only when there is no follow-up; e.g. ("good", "bad", true) plays
	 * "good" once and then loops "bad".
	 */
	public void showHelper(final String animation1, final String animation,
			final boolean loop) {
		if (animation1 != null && !animation1.equals("")) {
			setVisible(true);
			helper.setAnimationState(animation1, animation != null ? false
					: loop);
			helper.toFront();
			if (animation != null) {
				helper.setAnimationListener(new AnimationState.AnimationStateAdapter() {

					public void complete(int trackIndex, int loopCount) {
						helper.setAnimationState(animation, loop);
						if (!loop) {
							helper.setAnimationListener(new AnimationState.AnimationStateAdapter() {
								@Override
								public void complete(int trackIndex,
										int loopCount) {
									super.complete(trackIndex, loopCount);
									helper.setAnimationState("end", false);
								}
							});
						}
						super.complete(trackIndex, loopCount);
					}
				});
			} else {
				// No follow-up: an earlier call's hand-off must not run after this animation.
				helper.setAnimationListener(new AnimationState.AnimationStateAdapter() {
				});
			}
		}

	}

	/**
	 * Adds a leading stage: when animation1 is set, animation2 plays once, and on completion the
	 * three-argument form takes over; e.g. ("start", "good", "complete", false) gives start, good,
	 * complete, end.
	 */
	public void showHelper(String animation2, final String animation1,
			final String animation, final boolean loop) {
		setVisible(true);
		helper.toFront();
		helper.setAnimationState(animation2, animation1 == null ? loop : false);
		if (animation1 != null && !animation1.equals("")) {
			helper.setAnimationListener(new AnimationState.AnimationStateAdapter() {

				public void complete(int trackIndex, int loopCount) {
					showHelper(animation1, animation, loop);
				}
			});
		}

	}

	public void flipX(boolean xF) {
		helper.setFlipX(xF);

	}

}
