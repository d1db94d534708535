/*
 * Daily-gift icon on the main menu: a looping skeleton wrapped in a 150-unit square button centred
 * on the group origin. A click disables the button and plays the blow animation once; when it ends
 * the group hides itself and tells the DailyBonusGroupListener. init must be called before use,
 * and it builds the animation before the button because the button is made from it.
 */
package com.zaltatro.dragontifon.mainmenu;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.Event;
import com.zaltatro.dragontifon.factory.SkeletonFactory;
import com.zaltatro.dragontifon.game.DrawableUnit;

public class DailyBonusGroup extends Group {

	static final String BLOW_ANIMATION = "blow";
	static final String MOVE_ANIMATION = "move";
	static final float BUTTON_LENGTH = 150;

	DrawableUnit animation = null;
	Button button = null;

	DailyBonusGroupListener dailyBonusGroupListener;

	public void init() {

		animationInit();
		buttonInit();

		addActor(button);
	}

	public void animationInit() {
		animation = new DrawableUnit(SkeletonFactory.DAILY_GIFT);
		animation.setAnimationState(MOVE_ANIMATION, true);

		addActor(animation);
	}

	public void buttonInit() {
		button = new Button(animation);
		// Offset by half its size so the square spans -75 to 75 on each axis around the animation.
		button.setPosition(-BUTTON_LENGTH / 2f, -BUTTON_LENGTH / 2f);
		button.setSize(BUTTON_LENGTH, BUTTON_LENGTH);
		button.setTouchable(Touchable.enabled);

		button.addListener(new DailyBonusClickListener());
	}

	public void setDailyBonusGroupListener(
			DailyBonusGroupListener dailyBonusGroupListener) {
		this.dailyBonusGroupListener = dailyBonusGroupListener;
	}

	private class DailyBonusClickListener extends ClickListener {
		public void clicked(InputEvent event, float x, float y) {

			// Disabled so repeated clicks cannot restart blow before it ends.
			button.setTouchable(Touchable.disabled);

			animation.setAnimationState(BLOW_ANIMATION, false);
			animation.setAnimationListener(new DailyBonusAnimationStateListener());
		}
	}

	private class DailyBonusAnimationStateListener implements
			AnimationState.AnimationStateListener {

		@Override
		public void start(int trackIndex) {
		}

		@Override
		public void event(int trackIndex, Event event) {
		}

		@Override
		public void end(int trackIndex) {

			setVisible(false);

			// Touch is re-enabled only when a listener is set; without one the hidden button stays
			// disabled.
			if (dailyBonusGroupListener != null) {
				dailyBonusGroupListener.animationComplete();
				
				button.setTouchable(Touchable.enabled);
			}

		}

		@Override
		public void complete(int trackIndex, int loopCount) {
		}

	}
}
