/*
 * Base scene2d group for popups, which starts hidden; activate and deactivate play a short bounce,
 * scale and fade around a rest position that subclasses record with setActorPositions. Activation
 * notifies registered listeners at once, then the internal listener supplied by
 * setInternalListener. Deactivation waits for the 0.1 s fade-out to finish before clearing
 * isActive, hiding the group and notifying the same listeners. The class also builds a stretchable
 * frame from corner, border and background sprites, and a shared close button whose click animates
 * and then deactivates the popup.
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
import com.zaltatro.dragontifon.mainmenu.ShadowImage;
import com.zaltatro.engine.graphics2d.SpriteImage;

public abstract class PopupGroup extends Group {

	final ShadowImage shadow = new ShadowImage();
	final GameButton cancel = new GameButton(null, AtlasFactory.POPUP_BUTTONS, "close_btn_na", true);
	
	/**
	 * Stays true until the fade-out's final runnable runs, so during the 0.1 s close animation
	 * activate() is ignored and deactivate() restarts the close.
	 */
	boolean isActive;
	
	/**
	 * Rest position (actorX, actorY) plus the point 20 px left of and 40 px below it that the
	 * bounce passes through; all are 0 until setActorPositions runs.
	 */
	float actorX, actorX2, actorY, actorY2;
	
	final int
	CANCEL_POSITION_FIXED = 50;
	
	protected int 
	MAIN_FRAME_WIDTH = 430,
	MAIN_FRAME_HEIGHT = 450;
	
	protected String 
	CORNER = "frame_corner_left_up",
	BORDER_LEFT = "frame_border",
	BORDER_RIGHT = "frame_border_right",
	BORDER_TOP = "frame_border_top",
	BORDER_BOTTOM = "frame_border_bottom",
	MAIN_FRAME_BG = "frame_bg";
	
	final Array<IPopupListener> listeners = new Array<IPopupListener>();
	
	final IPopupListener internalListener;
	
	protected Group window;
	
	public PopupGroup () {
		super();
		// Called from the constructor, so a subclass override runs before that subclass's own
		// field initializers. The listener returned here is the one kept in the final field.
		internalListener = setInternalListener();
		window = new Group();
		setVisible(false);
	}
	
	protected IPopupListener setInternalListener(){
		return new IPopupListener(){

			@Override
			public void activated(PopupGroup popup) {
			}

			@Override
			public void deactivated(PopupGroup popup) {
			}
			
		};
	}
	
	protected void addShadow(){
		shadow.setScale(1.5f);
		addActor(shadow);
	}
	
	/**
	 * The same corner sprite is placed and rotated for each corner. Borders stretch to fill the
	 * space between corners, and bg fills the interior. E.g. with MAIN_FRAME_HEIGHT 450 and 40 px
	 * corners, the side borders are 450 - 40 - 40 = 370 tall.
	 */
	protected void addWindow(){
		SpriteImage corner = AtlasFactory.SCREEN_ELEMENTS.createSpriteImage(CORNER);
		corner.setPosition(0, 0);
		// rotateBy without a duration completes on the first act() after it is added, not at once.
		corner.addAction(Actions.rotateBy(90.0f));
		
		SpriteImage corner2 = AtlasFactory.SCREEN_ELEMENTS.createSpriteImage(CORNER);
		corner2.setPosition(0, MAIN_FRAME_HEIGHT - corner2.getHeight());
		
		SpriteImage corner3 = AtlasFactory.SCREEN_ELEMENTS.createSpriteImage(CORNER);
		corner3.setPosition(MAIN_FRAME_WIDTH - corner3.getWidth(), 0);
		corner3.addAction(Actions.rotateBy(-180));
		
		SpriteImage corner4 = AtlasFactory.SCREEN_ELEMENTS.createSpriteImage(CORNER);
		corner4.setPosition(MAIN_FRAME_WIDTH - corner4.getWidth(), MAIN_FRAME_HEIGHT - corner4.getHeight());
		corner4.addAction(Actions.rotateBy(-90));
		
		SpriteImage lBorder = AtlasFactory.SCREEN_ELEMENTS.createSpriteImage(BORDER_LEFT);
		lBorder.setPosition(0, corner.getHeight());
		lBorder.setHeight(MAIN_FRAME_HEIGHT - corner.getHeight() - corner2.getHeight());
		
		SpriteImage rBorder = AtlasFactory.SCREEN_ELEMENTS.createSpriteImage(BORDER_RIGHT);
		rBorder.setPosition(MAIN_FRAME_WIDTH - rBorder.getWidth(), corner3.getHeight());
		rBorder.setHeight(MAIN_FRAME_HEIGHT - corner3.getHeight() - corner4.getHeight());
		
		SpriteImage tBorder = AtlasFactory.SCREEN_ELEMENTS.createSpriteImage(BORDER_TOP);
		tBorder.setPosition(corner2.getWidth(), MAIN_FRAME_HEIGHT - corner2.getHeight());
		tBorder.setWidth(MAIN_FRAME_WIDTH - corner2.getWidth() - corner2.getWidth());
		
		SpriteImage bBorder = AtlasFactory.SCREEN_ELEMENTS.createSpriteImage(BORDER_BOTTOM);
		bBorder.setPosition(corner.getWidth(), 0);
		bBorder.setWidth(MAIN_FRAME_WIDTH - corner.getWidth() - corner3.getWidth());
		
		SpriteImage bg = AtlasFactory.SCREEN_ELEMENTS.createSpriteImage(MAIN_FRAME_BG);
		bg.setPosition(corner.getWidth(), corner.getHeight());
		bg.setSize(MAIN_FRAME_WIDTH - corner.getWidth() - corner3.getWidth(), MAIN_FRAME_HEIGHT - corner3.getHeight() - corner4.getHeight());
		
		window.addActor(corner);
		window.addActor(corner3);
		window.addActor(corner2);
		window.addActor(corner4);
		window.addActor(lBorder);
		window.addActor(rBorder);
		window.addActor(tBorder);
		window.addActor(bBorder);
		window.addActor(bg);
	}
	
	protected void addCancel(){
		// Places the close button 50 px in from the frame's top-right corner, relative to window;
		// with the default 430 x 450 frame that is window x + 380, y + 400.
		cancel.setPosition(window.getX() + MAIN_FRAME_WIDTH - CANCEL_POSITION_FIXED, window.getY() + MAIN_FRAME_HEIGHT - CANCEL_POSITION_FIXED);
		addActor(cancel);
		addCancelListener();
	}
	
	public boolean isActive(){
		return isActive;
	}
	
	public void activate(){
		if (!isActive){
			// toFront lifts the popup above sibling actors added after it. The guard makes
			// repeated activate calls do nothing.
			toFront();
			setTouchable(Touchable.enabled);
			activationSequence();
			isActive = true;
			for (IPopupListener listener : listeners)
				listener.activated(this);
			internalListener.activated(this);
		}
			
	}
	
	public void deactivate(){
		if (isActive){
			// Clearing actions first cancels an opening animation still in progress so it cannot
			// run alongside the fade-out.
			deactivatePrepare();
			deactivationSequence(this);
		}	
	}
	
	protected void setActorPositions(){
		actorX = getX();
		actorY = getY();
		// E.g. a popup resting at (80, 300) bounces through (60, 260) and back.
		actorX2 = actorX - 20;
		actorY2 = actorY - 40;
	}
	
	/**
	 * In parallel over 0.1 s, the group dips to the offset point and back. Its alpha jumps to 0.2
	 * and then rises to 0.6 and 1.0, while it swells to 1.1 and returns to 1.0. The instant
	 * scaleTo(1) resets any leftover scale.
	 */
	protected void activationSequence(){
		activatePrepare();
		addAction(Actions.scaleTo(1.0f, 1.0f));
		SequenceAction xy = Actions.sequence(Actions.moveTo(actorX2, actorY2, 0.05f) , Actions.moveTo(actorX, actorY, 0.05f));
		SequenceAction alpha = Actions.sequence(Actions.alpha(0.2f, 0.0f), Actions.alpha(0.6f, 0.05f) , Actions.alpha(1.0f, 0.05f));
		SequenceAction scale = Actions.sequence(Actions.scaleTo(1.1f, 1.1f, 0.05f), Actions.scaleTo(1.0f, 1.0f, 0.05f));
			
		addAction(Actions.parallel(xy, alpha, scale));
	}
	
	protected void activatePrepare(){
		setTouchable(Touchable.enabled);
		cancel.setTouchable(Touchable.enabled);
		clearActions();
		// Snaps back to the rest position in case a cleared close animation left the group
		// mid-bounce; the line above re-enables the cancel button that its own click disabled.
		setPosition(actorX, actorY);
		setVisible(true);
	}
	
	protected void deactivationSequence(final PopupGroup instance){
		Action xy = Actions.sequence(Actions.moveTo(actorX2, actorY2, 0.05f) , Actions.moveTo(actorX, actorY, 0.05f));
		Action alpha = Actions.fadeOut(0.1f);
		Action scale = Actions.sequence(Actions.scaleTo(1.1f, 1.1f, 0.05f), Actions.scaleTo(1.0f, 1.0f, 0.05f));
		SequenceAction s = Actions.sequence(
				Actions.parallel(xy, alpha, scale),
				Actions.run(new Runnable() {
					@Override
					public void run() {
						// State changes and notifications happen only after the fade completes, so
						// listeners see a fully hidden popup.
						isActive = false;
						setVisible(false);
						for (IPopupListener listener : listeners)
							listener.deactivated(instance);
						internalListener.deactivated(instance);
					}
				})
				);
		addAction(s);
	}
	
	protected void deactivatePrepare(){
		setTouchable(Touchable.disabled);
		clearActions();
	}
	
	public void addPopupListener(IPopupListener listener){listeners.add(listener);}

	/**
	 * Removes by identity (==), not by equals.
	 */
	public void removePopupListener(IPopupListener listener){listeners.removeValue(listener, true);}
	
	public boolean addCancelListener(){
		return cancel.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
					SoundManager.play(SoundFactory.POP_SOUND);
					// Disabled so more clicks during the press animation cannot queue further
					// closes; activatePrepare enables it again on the next opening.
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
							})
							));
			}
			
		});
	}
	
	/**
	 * Hook run just before deactivate on a cancel click; by default it only makes sure the
	 * button's scale ends at 1.
	 */
	protected void cancelAction(){
		cancel.addAction(Actions.scaleTo(1.0f, 1.0f));
	}
	
	public void update(){
		GameButton.scaleOnPress(cancel);
	}
	
}
