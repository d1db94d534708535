/*
 * Cloud layer made of two looping clouds skeletons at the same spot; the second is added once
 * update has summed more than half of the move animation's length, so the two loops run half a
 * cycle apart.
 */
package com.zaltatro.dragontifon.mainmenu;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.zaltatro.dragontifon.factory.SkeletonFactory;
import com.zaltatro.dragontifon.game.DrawableUnit;

public class MainMenuCloudsGroup extends Group {

	private DrawableUnit cloudsUnit;

	private boolean isAllCloudInit = false;
	private float currentTime = 0;

	public MainMenuCloudsGroup() {

		initCloud();
	}

	private void initCloud() {
		cloudsUnit = new DrawableUnit(SkeletonFactory.CLOUDS);
		cloudsUnit.setPosition(240, 100);
		addActor(cloudsUnit);
		cloudsUnit.setAnimationState("move", true);

		addActor(cloudsUnit);

	}

	public void update(float dt) {
		// Time stops accumulating once both layers exist, after which update does nothing.
		if (!isAllCloudInit) {
			currentTime += dt;
		}
		// Start the second cloud layer halfway through the first one's loop
		if (!isAllCloudInit &&
				currentTime > cloudsUnit.getAnimationDuration("move") / 2) {
			isAllCloudInit = true;

			initSecondCloudGroup();
		}

	}

	public void initSecondCloudGroup() {
		DrawableUnit cloudsUnit = new DrawableUnit(SkeletonFactory.CLOUDS);
		cloudsUnit.setPosition(240, 100);
		addActor(cloudsUnit);
		cloudsUnit.setAnimationState("move", true);

		addActor(cloudsUnit);
	}
}
