/*
 * Last-chance popup shown during play: a frame with a heading sprite, a description line, a video
 * button and the shared close button. Each activation arms shouldDieAfterDeactivating, so closing
 * with the cancel button makes the dragon die. The video button disarms it, requests a video ad
 * with the dragon's ad listener and then closes the popup. Either way, the screen's pause state is
 * cleared as the fade-out starts.
 */
package com.zaltatro.dragontifon.popup;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.zaltatro.dragontifon.DragonTifon;
import com.zaltatro.dragontifon.factory.AtlasFactory;
import com.zaltatro.dragontifon.factory.FontFactory;
import com.zaltatro.dragontifon.factory.SoundFactory;
import com.zaltatro.dragontifon.game.Dragon;
import com.zaltatro.dragontifon.gameelements.GameButton;
import com.zaltatro.dragontifon.gameelements.MediaButtons;
import com.zaltatro.dragontifon.gameelements.SoundManager;
import com.zaltatro.dragontifon.screen.game.GamePauseState;
import com.zaltatro.dragontifon.screen.game.GamePlayScreen;
import com.zaltatro.engine.graphics2d.SpriteImage;

public class ShowAdPopup extends GamePopupGroup {
	
	MediaButtons media;
	GameButton videoButton;
	
	final int
	WINDOW_X = 80,
	WINDOW_Y = 300,
	MEDIA_X = 40,
	MEDIA_Y = 90,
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
	
	/**
	 * True from activate until the video button is pressed; read in deactivate to decide whether
	 * the dragon dies.
	 */
	private boolean shouldDieAfterDeactivating;
	

	public ShowAdPopup (GamePlayScreen gamePlayScreen){
		super();
		isGame = true;
		this.gamePlayScreen = gamePlayScreen;
		init();
	}
	
	/**
	 * setActorPositions captures the rest position for the open and close animations, so it
	 * follows all layout; cancel is added last to sit on top.
	 */
	private void init(){
		createGeneralFrame();
		createPauseHead();
		createDescLabel();
		createVideoButton();
		setActorPositions();
		createCancel(); 
	}
	
	private void createDescLabel(){
		final Label.LabelStyle descriptionLabelStyle = new Label.LabelStyle();
		descriptionLabelStyle.font = FontFactory.TWO_PEAS_FLOWER_POT_24_DIGITS.get();
		descriptionLabelStyle.fontColor = Color.DARK_GRAY;
		Label levelBonusText = new Label("text", descriptionLabelStyle);
		levelBonusText.setText("Get +3 lives and random skill");
		// Spanning the full 430-wide frame with centered alignment keeps the line centered
		// whatever its length.
		levelBonusText.setWidth(430);
		levelBonusText.setAlignment(Align.center);
		levelBonusText.setY(50);
		generalFrameGroup.addActor(levelBonusText);
	}
	
	private void createPauseHead() {
		SpriteImage head = AtlasFactory.SCREEN_ELEMENTS.createSpriteImage(HEAD_START);

		// creating text
		Group startGroup = new Group();
		// Same placement as the pause heading: centered on the frame with 40% of the head above
		// the 225 top edge.
		startGroup.setPosition(generalFrameGroup.getX() + 430/2 - head.getWidth() / 2, generalFrameGroup.getY() + 225 - head.getHeight() * 0.6f);
		startGroup.addActor(head);
		SpriteImage text = AtlasFactory.UPDATED_UI.createSpriteImage("last_chance");
		text.setPosition(head.getWidth() / 2 - text.getWidth() / 2, 55);
		startGroup.addActor(text);
		addActor(startGroup);
		
	}

	private void createGeneralFrame(){addWindow();}
	
	private void createMedia(){
		media = new MediaButtons(gamePlayScreen);
		media.setPosition(generalFrameGroup.getX() + 75, generalFrameGroup.getY() + 90);
		addActor(media);
	}
	
	private void createVideoButton(){
		videoButton = new GameButton(null, AtlasFactory.MAIN_MENU_ATLAS, "links", true);
		// 215 is the middle of the 430-wide frame, so subtracting half the button width centers
		// it.
		videoButton.setPosition(generalFrameGroup.getX() + 215 - videoButton.getWidth()/2 , generalFrameGroup.getY() + 90);
		videoButton.addListener(new ClickListener(){

			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundManager.play(SoundFactory.POP_SOUND);
				videoButton.addAction(Actions.sequence(
						Actions.scaleTo(0.9f, 0.9f),
						Actions.scaleTo(1.1f, 1.1f, 0.2f),
						Actions.scaleTo(1f, 1f, 0.1f),
						Actions.run(new Runnable() {
							@Override
							public void run() {
								// Cleared before deactivate so that this close does not make the
								// dragon die.
								shouldDieAfterDeactivating = false;
								DragonTifon.crossPlatformHandler.showVideoAd(GamePlayScreen.instance.getDragon().getVideoAdListener());
								deactivate();
							}
						})
						));
				
			}
			
		});
		addActor(videoButton);
		
	}
	
	private void createShadow(){
		addActor(shadow);
	}
	
	private void createCancel(){
		addCancel();
	}
	
	public void deactivate() {
		
		if (isActive){
			// Death is triggered before the pause state is cleared and before the fade-out starts.
			if(shouldDieAfterDeactivating)
				GamePlayScreen.instance.getDragon().die();
			
			gamePlayScreen.setPause(GamePauseState.NONE);
			super.deactivate();
		}
			
	}
	
	public void activate() {
		
		// Re-armed on every call, even when the popup is already active, so each showing ends in
		// death unless the video button is used.
		shouldDieAfterDeactivating = true;
		if (!isActive)
			super.activate();
		
	}
	
	@Override
	public void update() {
		super.update();
		// media buttons are not created for this popup
		if (media != null) {
			GameButton.scaleOnPress(media.getSoundImage());
			GameButton.scaleOnPress(media.getSoundImageOff());
		}
		GameButton.scaleOnPress(videoButton);
	}
	
}
