/*
 * Builds a quit-confirmation popup with a full-screen background, a 430 by 225 bordered frame at
 * (25, 360), a header carrying the "quit" label, an ok button and the cancel button. The frame is
 * assembled from one corner sprite rotated four ways plus stretched borders and a filled centre.
 * The class gives the ok button no behaviour of its own, so callers attach it through
 * addConfirmListener or reach the button through getConfirm. activate and deactivate act only on a
 * real state change, and deactivate sends the group to the back first.
 */
package com.zaltatro.dragontifon.popup;

import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.zaltatro.dragontifon.factory.AtlasFactory;
import com.zaltatro.dragontifon.gameelements.GameButton;
import com.zaltatro.engine.engine.EngineConfigurator;
import com.zaltatro.engine.graphics2d.SpriteImage;

public class ConfirmPopupGroup extends PopupGroup {

	protected String BG = "bg",
					DEFEAT_HEAD = "head_defeat";

	/**
	 * These static constants hide the inherited, assignable frame size fields inside this class,
	 * so the frame here is always 430 by 225.
	 */
	static final int MAIN_FRAME_HEIGHT = 225;
	static final int MAIN_FRAME_WIDTH = 430;
	
	ConfirmPopupGroup actor = this;

	final Group generalFrameGroup = new Group();

	final GameButton confirm;

	public ConfirmPopupGroup() {
		setActorPositions();

		confirm = new GameButton(null, AtlasFactory.POPUP_BUTTONS,
				"ok_btn", true);

		init();
	}

	private void init() {
		addActors();
		addActorPositions();
	}

	private void addActors() {
		
		addFrame();
		
		addActor(confirm);
		
		
		
		addCancel();
		// addFrame has already placed the frame group, so the cancel button lands at (25 + 430 -
		// 60, 360 + 225 - 10) = (395, 575).
		cancel.setPosition(generalFrameGroup.getX() + MAIN_FRAME_WIDTH - 60,
				generalFrameGroup.getY() + MAIN_FRAME_HEIGHT - 10);
	}
	
	private void addFrame(){
		SpriteImage bg = AtlasFactory.SCREEN_ELEMENTS.createSpriteImage(BG);
		bg.setPosition(0, 0);
		bg.setSize(EngineConfigurator.getViewPortWidth(),
				EngineConfigurator.getViewPortHeight());
		addActor(bg);

		// All frame pieces below use coordinates relative to this origin.
		generalFrameGroup.setPosition(25, 360);

		final SpriteImage	leftBottomCorner = AtlasFactory.SCREEN_ELEMENTS.createSpriteImage(CORNER),
							leftTopCorner = AtlasFactory.SCREEN_ELEMENTS.createSpriteImage(CORNER),
							rightBottomCorner = AtlasFactory.SCREEN_ELEMENTS.createSpriteImage(CORNER),
							rightTopCorner = AtlasFactory.SCREEN_ELEMENTS.createSpriteImage(CORNER);

		leftBottomCorner.setPosition(0, 0);
		// The four corners use the same sprite, and rotation actions turn each one to face its own
		// corner; the rotations are applied when the actions run.
		leftBottomCorner.addAction(Actions.rotateBy(90));
		leftTopCorner.setPosition(0, MAIN_FRAME_HEIGHT - leftTopCorner.getHeight());
		rightBottomCorner.setPosition(MAIN_FRAME_WIDTH - rightBottomCorner.getWidth(), 0);
		rightBottomCorner.addAction(Actions.rotateBy(-180));

		rightTopCorner.setPosition(MAIN_FRAME_WIDTH - rightTopCorner.getWidth(), MAIN_FRAME_HEIGHT
				- rightTopCorner.getHeight());
		rightTopCorner.addAction(Actions.rotateBy(-90));

		SpriteImage	leftBorder = AtlasFactory.SCREEN_ELEMENTS.createSpriteImage(BORDER_LEFT),
					rightBorder = AtlasFactory.SCREEN_ELEMENTS.createSpriteImage(BORDER_RIGHT);
		leftBorder.setPosition(0, leftBottomCorner.getHeight());
		// The side border fills the gap between its two corners; with corners h tall its height is
		// 225 - 2h.
		leftBorder.setHeight(MAIN_FRAME_HEIGHT - leftBottomCorner.getHeight() - leftTopCorner.getHeight());

		rightBorder.setPosition(MAIN_FRAME_WIDTH - rightBorder.getWidth(), rightBottomCorner.getHeight());
		rightBorder.setHeight(MAIN_FRAME_HEIGHT - rightBottomCorner.getHeight() - rightTopCorner.getHeight());

		SpriteImage	topBorder = AtlasFactory.SCREEN_ELEMENTS.createSpriteImage(BORDER_TOP),
					bottomBorder = AtlasFactory.SCREEN_ELEMENTS.createSpriteImage(BORDER_BOTTOM);
		topBorder.setPosition(leftTopCorner.getWidth(), MAIN_FRAME_HEIGHT - leftTopCorner.getHeight());
		topBorder.setWidth(MAIN_FRAME_WIDTH - leftTopCorner.getWidth() - leftTopCorner.getWidth());
		bottomBorder.setPosition(leftBottomCorner.getWidth(), 0);
		bottomBorder.setWidth(MAIN_FRAME_WIDTH - leftBottomCorner.getWidth() - rightBottomCorner.getWidth());

		// The centre fill sits inside the corners and covers the area between the borders.
		SpriteImage frameBG = AtlasFactory.SCREEN_ELEMENTS.createSpriteImage(MAIN_FRAME_BG);
		frameBG.setPosition(leftBottomCorner.getWidth(), leftBottomCorner.getHeight());
		frameBG.setSize(MAIN_FRAME_WIDTH - leftBottomCorner.getWidth() - rightBottomCorner.getWidth(),
				MAIN_FRAME_HEIGHT - rightBottomCorner.getHeight() - rightTopCorner.getHeight());

		generalFrameGroup.addActor(leftBottomCorner);
		generalFrameGroup.addActor(rightBottomCorner);

		generalFrameGroup.addActor(leftTopCorner);
		generalFrameGroup.addActor(rightTopCorner);

		generalFrameGroup.addActor(leftBorder);
		generalFrameGroup.addActor(rightBorder);

		generalFrameGroup.addActor(topBorder);
		generalFrameGroup.addActor(bottomBorder);

		// Added after the borders, so it draws over any part of them it overlaps.
		generalFrameGroup.addActor(frameBG);

		SpriteImage headConfirm = AtlasFactory.SCREEN_ELEMENTS.createSpriteImage(DEFEAT_HEAD);
		Group defeatGroup = new Group();
		// The header is centred horizontally and sits 40% of its height above the frame's top
		// edge, since its top is at 225 - 0.6h + h.
		defeatGroup.setPosition(MAIN_FRAME_WIDTH / 2 - headConfirm.getWidth() / 2, MAIN_FRAME_HEIGHT
				- headConfirm.getHeight() * 0.6f);
		defeatGroup.addActor(headConfirm);
		
		SpriteImage textDefeat = AtlasFactory.POPUP_BUTTONS.createSpriteImage("quit");
		// The label is centred inside the header group, 55 units above its bottom.
		textDefeat.setPosition(headConfirm.getWidth()/2 - textDefeat.getWidth()/2, 55);
		defeatGroup.addActor(textDefeat);

		generalFrameGroup.addActor(defeatGroup);
		
		addActor(generalFrameGroup);
	}

	private void addActorPositions() {
		// The ok button lands at (180, 410) on screen.
		confirm.setPosition(generalFrameGroup.getX() + 155,
				generalFrameGroup.getY() + 50);
		
	}
	
	@Override
	public void activate() {
		if (!isActive) {
			super.activate();
		}
	}
	
	@Override
	public void deactivate() {
		if (isActive) {
			toBack();
			super.deactivate();
		}
	}
	
	/**
	 * Returns whatever the button's addListener reports.
	 */
	public boolean addConfirmListener(EventListener listener){
		return confirm.addListener(listener);
	}
	
	public GameButton getConfirm() {
		return confirm;
	}
}
