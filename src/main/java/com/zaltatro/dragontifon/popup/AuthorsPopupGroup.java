/*
 * Shows a full-screen credits popup whose authors table scrolls upward on its own and jumps back
 * to the top when it reaches the end. The constructor builds the background, the scroll pane and a
 * cancel button that starts hidden. A tap anywhere on the group fades the button in for a limited
 * time, and tapping the button plays a bounce and then deactivates the popup. update(delta) has to
 * be called every frame to drive the scrolling, and activate/deactivate reset the pane and toggle
 * the advertisement manager only on a real state change.
 */
package com.zaltatro.dragontifon.popup;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.zaltatro.dragontifon.DragonTifon;
import com.zaltatro.dragontifon.factory.AtlasFactory;
import com.zaltatro.dragontifon.factory.SoundFactory;
import com.zaltatro.dragontifon.gameelements.SoundManager;
import com.zaltatro.dragontifon.popup.controls.AuthorsTable;
import com.zaltatro.dragontifon.screen.MainMenuScreen;
import com.zaltatro.engine.engine.EngineConfigurator;
import com.zaltatro.engine.graphics2d.SpriteImage;

public class AuthorsPopupGroup extends PopupGroup {

	private ScrollPane pane;

	final int CANCEL_X = 400,
			CANCEL_Y = 700;

	/**
	 * True while the cancel button's fade-in, hold and fade-out sequence runs, so further taps on
	 * the group do not queue another sequence.
	 */
	boolean isButtonActive = false;

	public AuthorsPopupGroup() {
		init();
	}
	
	public void init(){
		createBackground();
		createPages();
		
		addCancelButton();
		addListener(actorCallback());
	}
	
	private void addCancelButton() {
		addCancel();
		addCancelListener();
		cancel.setPosition(CANCEL_X, CANCEL_Y);
		// The button starts untouchable, and fadeOut(0) drops its alpha to zero at once, so
		// nothing shows until the group is tapped.
		cancel.setTouchable(Touchable.disabled);
		cancel.addAction(Actions.fadeOut(0));
	}
	
	@Override
	public boolean addCancelListener() {
		return cancel.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundManager.play(SoundFactory.POP_SOUND);
				// Disabled before the bounce so a second tap during the 0.3 s animation cannot
				// queue a second deactivate.
				AuthorsPopupGroup.this.cancel.setTouchable(Touchable.disabled);
				AuthorsPopupGroup.this.cancel.addAction(
						Actions.sequence(Actions.scaleTo(0.9f,0.9f),
								Actions.scaleTo(1.1f,1.1f,0.2f),
								Actions.scaleTo(1f,1f,0.1f),
								Actions.run(new Runnable() {
									
									@Override
									public void run() {
										MainMenuScreen.pingSound();
										AuthorsPopupGroup.this.deactivate();
									}
								})));
			}
		});
	}
	
	private ClickListener actorCallback() {
		return new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// The button stays usable for about 3.3 s (0.3 fade in, 2 hold, 1 fade out), then
				// the closing run makes it untouchable again and clears the flag.
				if (!isButtonActive) {
					isButtonActive = true;
					AuthorsPopupGroup.this.cancel.setTouchable(Touchable.enabled);
					AuthorsPopupGroup.this.cancel.addAction(Actions.sequence(
							Actions.fadeIn(0.3f),
							Actions.delay(2f),
							Actions.fadeOut(1f),
							Actions.run(new Runnable() {
								
								@Override
								public void run() {
									AuthorsPopupGroup.this.cancel.setTouchable(Touchable.disabled);
									isButtonActive = false;
								}
							})));
				}
			}
		};
	}
	
	private void createBackground() {
		SpriteImage bg = AtlasFactory.SCREEN_ELEMENTS.createSpriteImage("bg");
		bg.setPosition(0, 0);
		bg.setSize(EngineConfigurator.getViewPortWidth(),
				EngineConfigurator.getViewPortHeight());
		addActor(bg);
	}
	
	
	private void createPages() {
		pane = new ScrollPane(new AuthorsTable());
		pane.setSize(480, 800);
		// Horizontal scrolling is off; only the Y axis scrolls.
		pane.setScrollingDisabled(true, false);
		addActor(pane);
		
		pane.setSmoothScrolling(true);
		
		pane.setFlingTime(0.2f);
	}
	
	public void update(float delta) {
		
		// Auto-scroll only runs while the user is not touching, flinging or forcing the pane. 60 *
		// delta is about 1 pixel per frame at 60 fps (0.0167 * 60 = 1), 60 pixels a second at any
		// frame rate.
		if (!pane.isForceScrollY() && !pane.isDragging() && !pane.isFlinging() && !pane.isPanning())
			pane.setScrollY(pane.getScrollY() + 60 * delta);
		
		// At the bottom the pane wraps to the top; updateVisualScroll snaps the shown position at
		// once so smooth scrolling does not animate the jump.
		if (pane.getScrollPercentY() == 1.0f) {
			pane.setScrollPercentY(0);
			pane.updateVisualScroll();
		}
	}
	
	@Override
	public void activate() {
		if (!isActive()) {
			// Each opening starts the credits from the top.
			pane.setScrollPercentY(0);
			pane.updateVisualScroll();
			DragonTifon.advertisementManager.inHide();
			super.activate();
		}
	}
	
	@Override
	public void deactivate() {
		if (isActive()) {
			DragonTifon.advertisementManager.inShow();
			// Sent behind its siblings before the base deactivation runs.
			toBack();
			super.deactivate();
		}
	}
}
