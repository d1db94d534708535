/*
 * Base for modal popups drawn over a full-screen backdrop. Subclasses call addWindow to build a
 * 430 x 225 bordered frame, then addCancel to place and wire a close button. activate and
 * deactivate check isActive, toggle touch input, play a short bounce, fade and scale animation,
 * and then notify every registered GamePopupListener. The animations move the group between a
 * resting point and an offset point recorded by setActorPositions, so that method must be called
 * once the popup's position is set. The close button disables itself when clicked, and the next
 * activation enables it again.
 */
package com.zaltatro.dragontifon.popup;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.zaltatro.dragontifon.factory.AtlasFactory;
import com.zaltatro.dragontifon.factory.SoundFactory;
import com.zaltatro.dragontifon.gameelements.GameButton;
import com.zaltatro.dragontifon.gameelements.SoundManager;
import com.zaltatro.dragontifon.mainmenu.GamePopupListener;
import com.zaltatro.dragontifon.mainmenu.ShadowImage;
import com.zaltatro.engine.engine.EngineConfigurator;
import com.zaltatro.engine.graphics2d.SpriteImage;

public abstract class GamePopupGroup extends Group {
	final ShadowImage shadow = new ShadowImage();

	final GameButton cancel = new GameButton(null, AtlasFactory.POPUP_BUTTONS,
			"close_btn_na", true);

	public boolean isGame = false;

	/**
	 * True between activate and deactivate; both methods check it, so repeated calls do nothing.
	 */
	boolean isActive;

	/**
	 * The resting position and a bounce point 20 left of and 40 below it, filled by
	 * setActorPositions; all four stay zero until it is called.
	 */
	float actorX;
	float actorX2;
	float actorY;
	float actorY2;

	final Group generalFrameGroup = new Group();

	protected String CORNER = "frame_corner_left_up";
	protected String BORDER_LEFT = "frame_border";
	protected String BORDER_RIGHT = "frame_border_right";
	protected String BORDER_TOP = "frame_border_top";
	protected String BORDER_BOTTOM = "frame_border_bottom";

	protected String MAIN_FRAME_BG = "frame_bg";
	
	protected String BG = "bg";

	final int MAIN_FRAME_WIDTH = 430;
	final int MAIN_FRAME_HEIGHT = 225;

	/**
	 * Notified after isActive has changed, so listeners already see the new state.
	 */
	Array<GamePopupListener> listeners;
	
	public GamePopupGroup() {
		listeners = new Array<GamePopupListener>();
	}

	protected void addWindow() {
		
		SpriteImage bg = AtlasFactory.SCREEN_ELEMENTS
				.createSpriteImage(BG);
		bg.setPosition(0, 0);
		bg.setSize(EngineConfigurator.getViewPortWidth(), EngineConfigurator.getViewPortHeight());
		addActor(bg);
		
		// The frame is placed at (25, 360) on screen, and the corner and border images are laid
		// out inside it in local coordinates.
		generalFrameGroup.setPosition(25, 360);

		SpriteImage leftBottomCorner = AtlasFactory.SCREEN_ELEMENTS
				.createSpriteImage(CORNER);
		leftBottomCorner.setPosition(0, 0);
		// One corner image serves all four corners; each copy is rotated to face its own corner.
		leftBottomCorner.addAction(Actions.rotateBy(90));

		SpriteImage leftTopCorner = AtlasFactory.SCREEN_ELEMENTS
				.createSpriteImage(CORNER);
		leftTopCorner.setPosition(0, MAIN_FRAME_HEIGHT
				- leftTopCorner.getHeight());

		SpriteImage rightBottomCorner = AtlasFactory.SCREEN_ELEMENTS
				.createSpriteImage(CORNER);
		rightBottomCorner.setPosition(MAIN_FRAME_WIDTH
				- rightBottomCorner.getWidth(), 0);
		rightBottomCorner.addAction(Actions.rotateBy(-180));

		SpriteImage rightTopCorner = AtlasFactory.SCREEN_ELEMENTS
				.createSpriteImage(CORNER);
		rightTopCorner.setPosition(MAIN_FRAME_WIDTH
				- rightTopCorner.getWidth(), MAIN_FRAME_HEIGHT
				- rightTopCorner.getHeight());
		rightTopCorner.addAction(Actions.rotateBy(-90));

		SpriteImage leftBorder = AtlasFactory.SCREEN_ELEMENTS
				.createSpriteImage(BORDER_LEFT);
		leftBorder.setPosition(0, leftBottomCorner.getHeight());
		leftBorder.setHeight(MAIN_FRAME_HEIGHT - leftBottomCorner.getHeight()
				- leftTopCorner.getHeight());

		SpriteImage rightBorder = AtlasFactory.SCREEN_ELEMENTS
				.createSpriteImage(BORDER_RIGHT);
		rightBorder.setPosition(MAIN_FRAME_WIDTH - rightBorder.getWidth(),
				rightBottomCorner.getHeight());
		rightBorder.setHeight(MAIN_FRAME_HEIGHT
				- rightBottomCorner.getHeight() - rightTopCorner.getHeight());

		SpriteImage topBorder = AtlasFactory.SCREEN_ELEMENTS
				.createSpriteImage(BORDER_TOP);
		topBorder.setPosition(leftTopCorner.getWidth(), MAIN_FRAME_HEIGHT
				- leftTopCorner.getHeight());
		topBorder.setWidth(MAIN_FRAME_WIDTH - leftTopCorner.getWidth()
				- leftTopCorner.getWidth());

		SpriteImage bottomBorder = AtlasFactory.SCREEN_ELEMENTS
				.createSpriteImage(BORDER_BOTTOM);
		bottomBorder.setPosition(leftBottomCorner.getWidth(), 0);
		bottomBorder.setWidth(MAIN_FRAME_WIDTH - leftBottomCorner.getWidth()
				- rightBottomCorner.getWidth());

		SpriteImage frameBG = AtlasFactory.SCREEN_ELEMENTS
				.createSpriteImage(MAIN_FRAME_BG);
		frameBG.setPosition(leftBottomCorner.getWidth(),
				leftBottomCorner.getHeight());
		frameBG.setSize(MAIN_FRAME_WIDTH - leftBottomCorner.getWidth()
				- rightBottomCorner.getWidth(), MAIN_FRAME_HEIGHT
				- rightBottomCorner.getHeight() - rightTopCorner.getHeight());

		generalFrameGroup.addActor(leftBottomCorner);
		generalFrameGroup.addActor(rightBottomCorner);
		generalFrameGroup.addActor(leftTopCorner);
		generalFrameGroup.addActor(rightTopCorner);
		generalFrameGroup.addActor(leftBorder);
		generalFrameGroup.addActor(rightBorder);
		generalFrameGroup.addActor(topBorder);
		generalFrameGroup.addActor(bottomBorder);
		generalFrameGroup.addActor(frameBG);

		addActor(generalFrameGroup);
	}

	/**
	 * Uses generalFrameGroup's position, so call it after addWindow. With the frame at (25, 360),
	 * the button lands at (395, 575). Each call also adds another click listener.
	 */
	protected void addCancel() {
 
		cancel.setPosition(generalFrameGroup.getX() + MAIN_FRAME_WIDTH - 60,
				generalFrameGroup.getY() + MAIN_FRAME_HEIGHT
						- 10);
		addActor(cancel);

		addCancelListener();
	}
	
	public boolean isActive() {
		return isActive;
	}

	public void activate() {
		if (!isActive) {
			// toFront keeps the popup drawn above its siblings while it is open.
			toFront();

			setTouchable(Touchable.enabled);

			activationSequence();
			
			isActive = true;
			for (GamePopupListener listener : listeners) {
				listener.activated(this);
			}
		}
	}

	public void deactivate() {
		if (isActive) {
			setTouchable(Touchable.disabled);

			deactivationSequence();
			isActive = false;
			for (GamePopupListener listener : listeners) {
				listener.deactivated(this);
			}
		}
	}

	/**
	 * Example: a popup at (100, 200) gets the bounce point (80, 160).
	 */
	protected void setActorPositions() {
		actorX = getX();
		actorY = getY();

		actorX2 = actorX - 20;
		actorY2 = actorY - 40;
	}

	protected void activationSequence() {

		setTouchable(Touchable.enabled);
		cancel.setTouchable(Touchable.enabled);

		// Clearing actions stops a close fade that is still running, which would otherwise leave
		// the popup transparent.
		clearActions();

		setPosition(actorX, actorY);

		addAction(Actions.scaleTo(1f, 1f));

		SequenceAction action1 = Actions.sequence(
				Actions.moveTo(actorX2, actorY2, 0.05f),
				Actions.moveTo(actorX, actorY, 0.05f));
		// Alpha jumps to 0.2 at once, then rises to 1 over 0.1 s, matching the 0.1 s move and
		// scale steps.
		SequenceAction action2 = Actions.sequence(
				Actions.alpha(0.2f, 0),
				Actions.alpha(0.6f, 0.05f),
				Actions.alpha(1f, 0.05f)
				);
		SequenceAction action3 = Actions.sequence(
				Actions.scaleTo(1.1f, 1.1f, 0.05f),
				Actions.scaleTo(1f, 1f, 0.05f)
				);
		
		addAction(
				Actions.parallel(action1, action2, action3)
				);
	}
	
	/**
	 * Fades out over 0.1 s while bouncing. The group stays in its parent, invisible and
	 * untouchable, until the next activate.
	 */
	protected void deactivationSequence() {
		setTouchable(Touchable.disabled);

		clearActions();
		
		
		Action action1 = Actions.sequence(
				Actions.moveTo(actorX2, actorY2, 0.05f),
				Actions.moveTo(actorX, actorY, 0.05f)
				);
		Action action2 =			Actions.fadeOut(0.1f);
		Action action3 = Actions.sequence(
				Actions.scaleTo(1.1f, 1.1f, 0.05f),
				Actions.scaleTo(1f, 1f, 0.05f)
				);
		
		addAction(
				Actions.parallel(
						action1, action2, action3
						));
	}

	/**
	 * Returns the result of Actor.addListener. On click it plays the pop sound and disables the
	 * button, so further clicks do nothing during the 0.3 s press animation; when the animation
	 * ends, cancelAction and then deactivate run.
	 */
	public boolean addCancelListener() {
		return cancel.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {

				SoundManager.play(SoundFactory.POP_SOUND);

				cancel.setTouchable(Touchable.disabled);
				cancel.addAction(Actions.sequence(
						Actions.scaleTo(0.9f, 0.9f),
						Actions.scaleTo(1.1f, 1.1f, 0.2f),
						Actions.scaleTo(1f, 1f, 0.1f),
						Actions.run(new Runnable() {
							@Override
							public void run() {
								cancelAction();
								deactivate();
							}
						})));
			}
		});
	}

	/**
	 * Hook that runs before deactivate; it resets the button's scale after its press animation.
	 */
	protected void cancelAction() {
		cancel.addAction(Actions.scaleTo(1f, 1f));
	}

	public void update() {
		GameButton.scaleOnPress(cancel);
	}
}
