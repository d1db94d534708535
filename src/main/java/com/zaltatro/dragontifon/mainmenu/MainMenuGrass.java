/*
 * Animated grass tuft for the main menu; the left one sits at x 60 and is flipped, the right one
 * at x 420, both at y 70 and using the current day state's skin.
 */
package com.zaltatro.dragontifon.mainmenu;

import com.zaltatro.dragontifon.factory.SkeletonFactory;
import com.zaltatro.dragontifon.game.DrawableUnit;

public class MainMenuGrass extends DrawableUnit {

	static final int LEFT_GRASS_X = 60;
	static final int RIGHT_GRASS_X = 420;
	static final int GRASS_Y = 70;

	public MainMenuGrass(final boolean isLeft) {
		super(SkeletonFactory.MAIN_GRASS);

        getSkeleton().setToSetupPose();

		setPosition(isLeft ? LEFT_GRASS_X : RIGHT_GRASS_X, GRASS_Y);
		setFlipX(isLeft);

        getSkeleton().setSkin(MenuDayState.getCurrentDayState().getSkinName());

		setAnimationState("move", true);
	}
}
