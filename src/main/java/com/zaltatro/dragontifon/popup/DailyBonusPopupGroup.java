/*
 * Builds the daily bonus popup: a full-screen backdrop, a bordered frame holding seven stacked day
 * rows, an animated header, and a "tap to continue" prompt that fades in. Each row reads that
 * day's gift id and presented flag from Preferences, and DailyGifts turns the id into an atlas
 * region. The row for the current day (currentDay is 1-based) gets a highlighted frame and a
 * pulsing gift icon, while later rows are dimmed. setCurrentDay must be called before init,
 * because init builds every row from currentDay once. activate and deactivate show and hide the
 * popup and also toggle the main menu's buttons.
 */
package com.zaltatro.dragontifon.popup;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.zaltatro.dragontifon.Preferences;
import com.zaltatro.dragontifon.factory.AtlasFactory;
import com.zaltatro.dragontifon.factory.SkeletonFactory;
import com.zaltatro.dragontifon.game.DrawableUnit;
import com.zaltatro.dragontifon.screen.MainMenuScreen;
import com.zaltatro.engine.engine.EngineConfigurator;
import com.zaltatro.engine.graphics2d.SpriteImage;

public class DailyBonusPopupGroup extends PopupGroup {
	/**
	 * Set by the prompt's closing action, after its 0.5 s delay and 0.5 s fade-in have both run.
	 */
	public boolean isCompleted = false;
	
	protected final String BG = "bg";
	protected final String GIFT_HEAD = "head_daily_bonus";
	protected final String QUEST_FRAME = "line";
	protected final String QUEST_FRAME_TODAY = "line_today";
	protected final String CHECKBOX = "checkbox";
	
	/**
	 * The top row sits at y = 530 inside the frame group and each later row is 80 lower, so day 7
	 * (i = 6) lands at 530 - 480 = 50.
	 */
	protected final int QUEST_FRAME_X = 55;
	protected final int QUEST_FRAME_Y = 530;
	protected final int QUEST_FRAME_SHIFT = 80;
	
	/**
	 * A 1-based day number. The default 0 matches no row, so no row is highlighted and every row
	 * counts as after today and is dimmed.
	 */
	protected int currentDay = 0;
	
	private Group[] questFrames = new Group[7];
	private MainMenuScreen mainMenuScreen;
	
	final int MAIN_FRAME_WIDTH = 430;
	final int MAIN_FRAME_HEIGHT = 680;
	
	final Group generalFrameGroup = new Group();
	
	private DrawableUnit tapToContinue;
	
	DailyBonusPopupGroup actor;
	
	public DailyBonusPopupGroup(MainMenuScreen mainMenuScreen) {
		this.mainMenuScreen = mainMenuScreen;
		actor = this;
		
		setActorPositions();
	}
	
	/**
	 * Builds all actors; call it after setCurrentDay, since each row's highlight and dimming are
	 * fixed here.
	 */
	public void init() {
		addActors();
	}
	
	private void addActors() {		
		addFrame();
	}
	
	private void addFrame() {
		SpriteImage bg = AtlasFactory.SCREEN_ELEMENTS.createSpriteImage(BG);
		bg.setPosition(0, 0);
		bg.setSize(EngineConfigurator.getViewPortWidth(), EngineConfigurator.getViewPortHeight());
		addActor(bg);
		
		SpriteImage frame;
		
		// Example with currentDay = 3: row i = 2 gets the "line_today" frame, rows 0-1 keep the
		// plain frame at full opacity, and rows 3-6 get the plain frame at alpha 0.8.
		for (int i = 0; i < 7; i++) {
			questFrames[i] = new Group();
			questFrames[i].setPosition(QUEST_FRAME_X, QUEST_FRAME_Y - QUEST_FRAME_SHIFT * i);
			if ((currentDay - 1) == i) {
				frame = AtlasFactory.DAILY_GIFT_ATLAS.createSpriteImage(QUEST_FRAME_TODAY);	
			}
			else {
				frame = AtlasFactory.DAILY_GIFT_ATLAS.createSpriteImage(QUEST_FRAME);
			}
			// days after today are dimmed
			if (i > (currentDay - 1)) {
				frame.setColor(1f, 1f, 1f, 0.8f);
			}
			questFrames[i].addActor(frame);
		}
		
		// The frame group is offset by (25, 10) on screen. All corners, borders and rows below are
		// placed in its local coordinates, inside a 430 x 680 box.
		generalFrameGroup.setPosition(25, 10);
		
		SpriteImage leftBottomCorner = AtlasFactory.SCREEN_ELEMENTS
				.createSpriteImage(CORNER);
		leftBottomCorner.setPosition(0, 0);
		leftBottomCorner.addAction(Actions.rotateBy(90));

		SpriteImage leftTopCorner = AtlasFactory.SCREEN_ELEMENTS
				.createSpriteImage(CORNER);
		leftTopCorner.setPosition(0, MAIN_FRAME_HEIGHT - leftTopCorner.getHeight());

		SpriteImage rightBottomCorner = AtlasFactory.SCREEN_ELEMENTS
				.createSpriteImage(CORNER);
		rightBottomCorner.setPosition(MAIN_FRAME_WIDTH - rightBottomCorner.getWidth(), 0);
		rightBottomCorner.addAction(Actions.rotateBy(-180));

		SpriteImage rightTopCorner = AtlasFactory.SCREEN_ELEMENTS
				.createSpriteImage(CORNER);
		rightTopCorner.setPosition(MAIN_FRAME_WIDTH - rightTopCorner.getWidth(), MAIN_FRAME_HEIGHT
				- rightTopCorner.getHeight());
		rightTopCorner.addAction(Actions.rotateBy(-90));

		SpriteImage leftBorder = AtlasFactory.SCREEN_ELEMENTS
				.createSpriteImage(BORDER_LEFT);
		leftBorder.setPosition(0, leftBottomCorner.getHeight());
		leftBorder.setHeight(MAIN_FRAME_HEIGHT - leftBottomCorner.getHeight() - leftTopCorner.getHeight());

		SpriteImage rightBorder = AtlasFactory.SCREEN_ELEMENTS
				.createSpriteImage(BORDER_RIGHT);
		rightBorder.setPosition(MAIN_FRAME_WIDTH - rightBorder.getWidth(), rightBottomCorner.getHeight());
		rightBorder.setHeight(MAIN_FRAME_HEIGHT - rightBottomCorner.getHeight() - rightTopCorner.getHeight());

		SpriteImage topBorder = AtlasFactory.SCREEN_ELEMENTS
				.createSpriteImage(BORDER_TOP);
		topBorder.setPosition(leftTopCorner.getWidth(), MAIN_FRAME_HEIGHT - leftTopCorner.getHeight());
		topBorder.setWidth(MAIN_FRAME_WIDTH - leftTopCorner.getWidth() - leftTopCorner.getWidth());

		SpriteImage bottomBorder = AtlasFactory.SCREEN_ELEMENTS
				.createSpriteImage(BORDER_BOTTOM);
		bottomBorder.setPosition(leftBottomCorner.getWidth(), 0);
		bottomBorder.setWidth(MAIN_FRAME_WIDTH - leftBottomCorner.getWidth() - rightBottomCorner.getWidth());

		SpriteImage frameBG = AtlasFactory.SCREEN_ELEMENTS
				.createSpriteImage(MAIN_FRAME_BG);
		frameBG.setPosition(leftBottomCorner.getWidth(), leftBottomCorner.getHeight());
		frameBG.setSize(MAIN_FRAME_WIDTH - leftBottomCorner.getWidth() - rightBottomCorner.getWidth(), MAIN_FRAME_HEIGHT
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

		SpriteImage headConfirm = AtlasFactory.DAILY_GIFT_ATLAS
				.createSpriteImage(GIFT_HEAD);
		Group headGroup = new Group();
		// Centres the header horizontally on the frame and lowers it from the frame top by 60% of
		// its height, so 40% of the header sticks out above the frame.
		headGroup.setPosition(MAIN_FRAME_WIDTH / 2
				- headConfirm.getWidth() / 2, MAIN_FRAME_HEIGHT - headConfirm.getHeight() * 0.6f);
		headGroup.addActor(headConfirm);
		
		// Rows are added before the header group, so the header is drawn over them. fillQuestFrame
		// relies on questFrames[i] having been created by the loop above.
		for (int i = 0; i < 7; i++) {
			generalFrameGroup.addActor(questFrames[i]);
			fillQuestFrame(i);
		}
		
		SpriteImage textBonusHead = AtlasFactory.DAILY_GIFT_ATLAS.createSpriteImage("daily_bonus");
		textBonusHead.setPosition(headConfirm.getWidth() / 2 - textBonusHead.getWidth() / 2, 45);
		headGroup.addActor(textBonusHead);
		
		generalFrameGroup.addActor(headGroup);

		addActor(generalFrameGroup);
		
		DrawableUnit bonusBalloons = new DrawableUnit(
				SkeletonFactory.DAILY_GIFT_HEAD);

		// The balloon animation lives inside the header group, so it is positioned in that group's
		// coordinates, horizontally centred on the header image, and loops its "move" state.
		bonusBalloons.setPosition(headConfirm.getWidth() / 2 - bonusBalloons.getWidth() / 2, 80);
		headGroup.addActor(bonusBalloons);
		bonusBalloons.setAnimationState("move", true);
		
		tapToContinue = new DrawableUnit(SkeletonFactory.TAP_TO_CONTINUE);
		tapToContinue.setPosition(EngineConfigurator.getViewPortWidth()/2 - tapToContinue.getWidth()/2f, 20);
		// Makes the prompt fully transparent at once, so activateTap can fade it in.
		tapToContinue.addAction(Actions.fadeOut(0));
		
		activateTap();
	}
	
	/**
	 * Fills row i (0-based, so day i + 1) with its day-name image, its gift icon and, if that day
	 * was already presented, a check mark. The gift id is the Preferences int stored under
	 * "GIFT_DAY_" plus the day number, so i = 2 reads "GIFT_DAY_3". An id with no DailyGifts entry
	 * gives the region name "error".
	 */
	private void fillQuestFrame(int i) {
		SpriteImage dayNameImage = AtlasFactory.DAILY_GIFT_ATLAS.createSpriteImage(DayNames.getNameById(i));
		dayNameImage.setPosition(70, 5);
		questFrames[i].addActor(dayNameImage);
		
		String giftString = DailyGiftsStrings.GIFT_DAY_.toString() + (i+1);
		int giftId = Preferences.getInstance().getInt(giftString);
		
		String giftRegionName = DailyGifts.getRegionNameById(giftId);
		
		SpriteImage giftImage = AtlasFactory.DAILY_GIFT_ATLAS.createSpriteImage(giftRegionName);
		giftImage.setPosition(-10, 0);
		questFrames[i].addActor(giftImage);
		
		// Today's gift grows by 0.25 over 1 s, then shrinks by 0.25 over 2 s, forever, so its
		// scale returns to where it started after each 3 s cycle.
		if (i == currentDay-1) {
			giftImage.addAction( Actions.forever(
					Actions.sequence(
							Actions.scaleBy(0.25f, 0.25f, 1),
							Actions.scaleBy(-0.25f, -0.25f, 2)
							)));
		}
		
		// The presented-flag key follows the same pattern, e.g. "IS_PRESENTED_DAY_3" for i = 2.
		if (Preferences.getInstance().getBoolean(
				DailyGiftsStrings.IS_PRESENTED_DAY_.toString() + (i+1))) {
			SpriteImage checkImage = AtlasFactory.DAILY_GIFT_ATLAS.createSpriteImage(CHECKBOX);
			checkImage.setPosition(270, 10);
			questFrames[i].addActor(checkImage);
		}
		
		// Later days' names are dimmed to alpha 0.5, more strongly than their frames.
		if (i > currentDay - 1) {
			dayNameImage.setColor(1f, 1f, 1f, 0.5f);
		}
	}
	
	/**
	 * Hides the main menu's buttons before the popup opens; does nothing if the popup is already
	 * active.
	 */
	public void activate() {
		if (!isActive) {
			mainMenuScreen.setButtonsVisible(false);
			super.activate();
		}
	}
	/**
	 * Sends the popup behind its siblings and restores the main menu's buttons before closing;
	 * does nothing if the popup is not active.
	 */
	public void deactivate() {
		if (isActive) {
			this.toBack();
			mainMenuScreen.setButtonsVisible(true);
			super.deactivate();
		}
	}
	
	/**
	 * After a 0.5 s delay the prompt fades in over 0.5 s, then loops its "move" animation and sets
	 * isCompleted.
	 */
	private void activateTap() {		
		addActor(tapToContinue);
		
		tapToContinue.addAction( Actions.sequence( 
				Actions.delay(0.5f, 
						Actions.parallel(
								Actions.fadeIn(0.5f),
								Actions.moveTo(EngineConfigurator.getViewPortWidth()/2 - tapToContinue.getWidth()/2f, 20, 0.5f)
								)
								), 
				Actions.run(new Runnable() {
					
					@Override
					public void run() {
						tapToContinue.setAnimationState("move", true);
						isCompleted = true;
					}
				})
			));
	}
	
	/**
	 * Read only when init builds the rows, so changing it afterwards does not update the popup.
	 */
	public void setCurrentDay(int currentDay) {
		this.currentDay = currentDay;
	}
}
