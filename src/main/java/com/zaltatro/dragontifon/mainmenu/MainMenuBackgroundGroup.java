/*
 * Assembles the main-menu backdrop from the day-state background sprite, drifting clouds, two
 * grass tufts and the tappable castle. Children draw in the order added, so later layers cover
 * earlier ones.
 */
package com.zaltatro.dragontifon.mainmenu;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.zaltatro.dragontifon.factory.AtlasFactory;
import com.zaltatro.engine.graphics2d.SpriteImage;

public class MainMenuBackgroundGroup extends Group {

	static final int CLOUD_X = 0;
	static final int CLOUD_Y = 350;


	SpriteImage background;

	MainMenuCloudsGroup cloudsGroup;
	
	public MainMenuBackgroundGroup() {
		
		// Reads MenuDayState during construction, so the day state must be chosen before this
		// group is built.
		init();
	}

	private void init() {
		
        createBackground();
		createClouds();
        createGrass();
		createCastle();

    }

    static final String SPRITE_NAME = "bg_castle";

    private void createBackground() {
	    background = MenuDayState.getCurrentDayState().getAtlasFactory().createSpriteImage(SPRITE_NAME);
	    addActor(background);
    }

	private void createClouds() {
		cloudsGroup = new MainMenuCloudsGroup();
		cloudsGroup.setPosition(CLOUD_X, CLOUD_Y);
		addActor(cloudsGroup);
	}

	private void createBetaImage() {
		SpriteImage betaImage = AtlasFactory.MAIN_MENU_ATLAS.createSpriteImage("beta");
		betaImage.setPosition(5, 640);
		addActor(betaImage);
	}

	private void createGrass() {
		addActor(new MainMenuGrass(true));
		addActor(new MainMenuGrass(false));
	}

	private void createCastle() {
		Castle castle = new Castle();
		addActor(castle);
		addActor(castle.getInputActor());
	}

	/**
	 * Must be called each frame; it drives the clouds' timer that adds the second cloud layer.
	 */
	public void update(float delta)
	{		
		cloudsGroup.update(delta);
	}
}
