/*
 * Builds the in-game pause window: a frame, a heading sprite with a label, the sound media buttons
 * and a quit button. It then records the rest position that the base popup's open and close
 * animations return to, and adds the close button. Closing clears the screen's pause state before
 * the fade-out starts. The quit button only sets the screen's quit flag after its press animation
 * and does not close the popup itself.
 */
package com.zaltatro.dragontifon.popup;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.zaltatro.dragontifon.factory.AtlasFactory;
import com.zaltatro.dragontifon.factory.SoundFactory;
import com.zaltatro.dragontifon.game.Dragon;
import com.zaltatro.dragontifon.gameelements.GameButton;
import com.zaltatro.dragontifon.gameelements.MediaButtons;
import com.zaltatro.dragontifon.gameelements.SoundManager;
import com.zaltatro.dragontifon.screen.game.GamePauseState;
import com.zaltatro.dragontifon.screen.game.GamePlayScreen;
import com.zaltatro.engine.graphics2d.SpriteImage;

public class PausePopupGroup extends GamePopupGroup {
	
	MediaButtons media;
	GameButton quitButton;
	
	final int
	WINDOW_X = 80,
	WINDOW_Y = 300,
	MEDIA_X = 40,
	MEDIA_Y = 50,
	QUIT_X = 245,
	WINDOW_WIDTH = 30,
	WINDOW_HEIGHT = 50;
	
	protected String 
	HEAD_START = "head_start",
	PAUSE_TEXT = "pause";
	
	final int
	MAIN_FRAME_WIDTH = 430,
	MAIN_FRAME_HEIGHT = 225;
	
	Dragon dragon;
	GamePlayScreen gamePlayScreen;
	

	public PausePopupGroup (Dragon dragon, GamePlayScreen gamePlayScreen){
		super();
		isGame = true;
		this.dragon = dragon;
		this.gamePlayScreen = gamePlayScreen;
		init();
	}
	
	/**
	 * Order matters: setActorPositions captures the group's current position as the spot every
	 * open and close animation returns to, so any repositioning must happen before it. The cancel
	 * button is added last so it sits above the other children.
	 */
	private void init(){
		createGeneralFrame();
		createPauseHead();
		createMedia();
		createQuitButton();
		setActorPositions();
		createCancel(); 
	}
	
	private void createPauseHead() {
		SpriteImage head = AtlasFactory.SCREEN_ELEMENTS.createSpriteImage(HEAD_START);

		// creating text
		Group startGroup = new Group();
		// Centers the heading on the 430-wide frame and drops it by 60% of its height from the 225
		// top edge, so 40% sticks out above; e.g. a 100 px tall head gets y = 225 - 60 = 165 and
		// reaches up to 265.
		startGroup.setPosition(generalFrameGroup.getX() + 430/2 - head.getWidth() / 2, generalFrameGroup.getY() + 225 - head.getHeight() * 0.6f);
		startGroup.addActor(head);
		SpriteImage text = AtlasFactory.POPUP_BUTTONS.createSpriteImage(PAUSE_TEXT);
		text.setPosition(head.getWidth() / 2 - text.getWidth() / 2, 55);
		startGroup.addActor(text);
		addActor(startGroup);
		
	}

	private void createGeneralFrame(){addWindow();}
	
	private void createMedia(){
		media = new MediaButtons(gamePlayScreen);
		media.setPosition(generalFrameGroup.getX() + 75, generalFrameGroup.getY() + 50);
		addActor(media);
	}
	
	private void createQuitButton(){
		quitButton = new GameButton(null, AtlasFactory.POPUP_BUTTONS, "exit_btn", true);
		// 430 - 200 puts the quit button 230 px right of the frame's left edge, on the same row as
		// the media buttons (y + 50).
		quitButton.setPosition(generalFrameGroup.getX() + (430 - 200) , generalFrameGroup.getY() + 50);
		quitButton.addListener(new ClickListener(){

			@Override
			public void clicked(InputEvent event, float x, float y) {
				final GamePlayScreen screen = gamePlayScreen;
				SoundManager.play(SoundFactory.POP_SOUND);
				// The press bounce (snap to 0.9, grow to 1.1 over 0.2 s, settle to 1 over 0.1 s)
				// finishes before the quit flag is set, so the click is seen first.
				quitButton.addAction(Actions.sequence(
						Actions.scaleTo(0.9f, 0.9f),
						Actions.scaleTo(1.1f, 1.1f, 0.2f),
						Actions.scaleTo(1f, 1f, 0.1f),
						Actions.run(new Runnable() {
							@Override
							public void run() {
								screen.setQuitTriggered(true);
							}
						})
						));
				
			}
			
		});
		addActor(quitButton);
		
	}
	
	private void createShadow(){
		addActor(shadow);
	}
	
	private void createCancel(){
		addCancel();
	}
	
	public void deactivate() {
		
		// Pause state is cleared before the base fade-out begins, so play resumes while the popup
		// is still disappearing; the guard keeps an inactive popup from touching the screen's
		// pause state.
		if (isActive){
			gamePlayScreen.setPause(GamePauseState.NONE);
			super.deactivate();
		}
			
	}
	
	public void activate() {
		
		if (!isActive)
			super.activate();
		
	}
	
	@Override
	public void update() {
		super.update();
		// On top of the base cancel button, applies the same press scaling to both sound toggle
		// images and the quit button on each update.
		GameButton.scaleOnPress(media.getSoundImage());
		GameButton.scaleOnPress(media.getSoundImageOff());
		GameButton.scaleOnPress(quitButton);
	}
	
}
