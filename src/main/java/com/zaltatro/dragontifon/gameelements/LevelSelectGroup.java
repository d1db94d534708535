package com.zaltatro.dragontifon.gameelements;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.zaltatro.dragontifon.Preferences;
import com.zaltatro.dragontifon.analytic.MainMenuAnalyticManager;
import com.zaltatro.dragontifon.analytic.PoolAnalyticManagers;
import com.zaltatro.dragontifon.factory.AtlasFactory;
import com.zaltatro.dragontifon.factory.SkeletonFactory;
import com.zaltatro.dragontifon.factory.SoundFactory;
import com.zaltatro.dragontifon.game.DrawableUnit;
import com.zaltatro.dragontifon.game.Screens;
import com.zaltatro.dragontifon.levels.Levels;
import com.zaltatro.dragontifon.popup.PopupGroup;
import com.zaltatro.dragontifon.screen.LoadingScreens;
import com.zaltatro.dragontifon.screen.MainMenuScreen;
import com.zaltatro.dragontifon.screen.shop.SkillShopLogic;
import com.zaltatro.engine.engine.ScreenManager;
import com.zaltatro.engine.graphics2d.SpriteImage;

/**
 * Map popup. The dragon head walks along levelPositions one row at a time. Each row is {x, y,
 * level id}, and a level id of -1 marks a bend in the path with no icon. The row index is the head
 * position. Rows 18 to 20 hold bonus levels 13 to 15, which branch off the main path at the icons
 * of levels 2, 5 and 8. LEVEL_ICON is indexed by level id (0 to 16, hence LEVELS + 4 slots), not
 * by row.
 */
public class LevelSelectGroup extends PopupGroup {

	/**
	 * The Constant IS_DAILY_TUT_COMPLETE.
	 */
	public static final String IS_DAILY_TUT_COMPLETE = "IS_DAILY_TUT_COMPLETE";

	/**
	 * The Constant SELECT_ICON_X.
	 */
	final int SELECT_ICON_X = 1;

	/**
	 * The Constant SELECT_ICON_Y.
	 */
	final int SELECT_ICON_Y = 10;

	/**
	 * The Constant CASTLE_X.
	 */
	final int CASTLE_X = 50;

	/**
	 * The Constant CASTLE_Y.
	 */
	final int CASTLE_Y = 525;

	/**
	 * The Constant START_BUTTON_X.
	 */
	final int START_BUTTON_X = 315;

	/**
	 * The Constant START_BUTTON_Y.
	 */
	final int START_BUTTON_Y = 20;

	/**
	 * The Constant CLOSE_BUTTON_X.
	 */
	final int CLOSE_BUTTON_X = 355;

	/**
	 * The Constant CLOSE_BUTTON_Y.
	 */
	final int CLOSE_BUTTON_Y = 640;

	/**
	 * The Constant COMIC_BTN_POS_X.
	 */
	final int COMIC_BTN_POS_X = 85;

	/**
	 * The Constant COMIC_BTN_POS_Y.
	 */
	final int COMIC_BTN_POS_Y = 550;

	/**
	 * The Constant SELECT_ICON_FIXED_POSITION.
	 */
	final int SELECT_ICON_FIXED_POSITION = 5;

	/**
	 * The Constant SELECT_ICON_MOVE_SPEED.
	 */
	final float SELECT_ICON_MOVE_SPEED = 0.2f;

	/**
	 * The Constant CASTLE_WIDTH.
	 */
	final int CASTLE_WIDTH = 139;

	/**
	 * The Constant CASTLE_HEIGHT.
	 */
	final int CASTLE_HEIGHT = 240;

	/**
	 * The Constant SPEED_CONSTANT.
	 */
	final float SPEED_CONSTANT = 600f;

	/**
	 * The (x, y) coordinates of level icons and id of level.
	 */
	final int[][] levelPositions = { { 40, 40, 16 }, { 150, 55, 0 }, { 240, 90, 1 }, { 290, 100, -1 },
			{ 280, 165, -1 }, { 202, 165, 2 }, { 85, 185, 3 }, { 75, 325, 4 }, { 185, 340, 5 }, { 310, 345, 6 },
			{ 310, 365, -1 }, { 305, 430, 7 }, { 305, 445, -1 }, { 310, 515, 8 }, { 310, 595, 9 }, { 167, 595, 10 },
			{ 167, 500, 11 }, { 85, 475, 12 }, { 200, 255, 13 }, { 183, 425, 14 }, { 385, 515, 15 } };

	/**
	 * The Constant WIDTH_ID.
	 */
	final int WIDTH_ID = 0;

	/**
	 * The Constant HEIGHT_ID.
	 */
	final int HEIGHT_ID = 1;

	/**
	 * The Constant LEVEL_ID.
	 */
	final int LEVEL_ID = 2;

	/**
	 * The Constant IS_A_CHECKPOINT.
	 */
	final int IS_A_CHECKPOINT = -1;

	/**
	 * The Constant BONUS_LEVEL_1.
	 */
	final int BONUS_LEVEL_1 = 18;

	/**
	 * The Constant BONUS_LEVEL_2.
	 */
	final int BONUS_LEVEL_2 = 19;

	/**
	 * The Constant BONUS_LEVEL_3.
	 */
	final int BONUS_LEVEL_3 = 20;

	/**
	 * The Constant BONUS_LEVEL_1_PRE.
	 */
	final int BONUS_LEVEL_1_PRE = 5;

	/**
	 * The Constant BONUS_LEVEL_2_PRE.
	 */
	final int BONUS_LEVEL_2_PRE = 8;

	/**
	 * The Constant BONUS_LEVEL_3_PRE.
	 */
	final int BONUS_LEVEL_3_PRE = 12;

	/**
	 * The bonus levels unlocked.
	 */
	int bonusLevelsUnlocked = 0;

	/**
	 * The level fixer.
	 */
	int levelFixer = 0;

	/**
	 * The move back.
	 */
	boolean moveBack = false;

	/**
	 * The background.
	 */
	final SpriteImage BACKGROUND;

	/**
	 * The current target head position.
	 */
	int targetHeadPosition;

	/**
	 * Current head position.
	 */
	int currentHeadPosition;

	/**
	 * The next head position.
	 */
	int nextHeadPosition;

	/**
	 * The current level - is a static value.
	 */
	static int currentLevel = 0;

	/**
	 * key - Last lost level - during the game.
	 */
	private static int lastLostLevel = -1;

	/**
	 * The destination x.
	 */
	float destinationX;

	/**
	 * The destination y.
	 */
	float destinationY;

	/**
	 * The distance to speed formula.
	 */
	float distanceToSpeedFormula;

	/**
	 * The move time.
	 */
	float moveTime;

	/**
	 * The total levels.
	 */
	int TOTAL_LEVELS = 0;

	/**
	 * The number of regular levels.
	 */
	int LEVELS = 13;

	/**
	 * The castle image.
	 */
	final SpriteImage CASTLE_IMAGE;

	/**
	 * The close button.
	 */
	final GameButton CLOSE_BUTTON;

	/**
	 * The end comic button.
	 */
	final GameButton END_COMIC_BUTTON;

	/**
	 * The select image.
	 */
	final SpriteImage SELECT_IMAGE;

	/**
	 * The level icon.
	 */
	final LevelIcon[] LEVEL_ICON;

	/**
	 * The start button.
	 */
	final GameButton START_BUTTON;

	/**
	 * The MainMenuScreen.
	 */
	MainMenuScreen mainMenuScreen;

	/**
	 * The Daily Quest Label
	 */
	final DrawableUnit DAILY_QUEST_LABEL;

	/**
	 * The daily tutorial hand.
	 */
	DrawableUnit daylyTutHand;

	/**
	 * Instantiates a new level select group.
	 *
	 * @param mainMenuScreen
	 *            the main menu screen
	 */
	public LevelSelectGroup(MainMenuScreen mainMenuScreen) {

		BACKGROUND = AtlasFactory.MAP_ELEMENTS.createSpriteImage("Map");
		CASTLE_IMAGE = AtlasFactory.MAP_ELEMENTS.createSpriteImage("castle");
		CLOSE_BUTTON = new GameButton(null, AtlasFactory.MAP_ELEMENTS, "close_btn", false);
		END_COMIC_BUTTON = new GameButton("", AtlasFactory.MAIN_MENU_ATLAS, "comics", true);
		SELECT_IMAGE = AtlasFactory.MAP_ELEMENTS.createSpriteImage("dragon_head");
		LEVEL_ICON = new LevelIcon[LEVELS + 4];
		START_BUTTON = new GameButton(null, AtlasFactory.MAP_ELEMENTS, "play_btn", false);
		DAILY_QUEST_LABEL = new DrawableUnit(SkeletonFactory.NEW_QUEST_SIGN);

		this.mainMenuScreen = mainMenuScreen;

		// This must run before the create calls. It sets TOTAL_LEVELS and bonusLevelsUnlocked,
		// which decide the icon locks, and currentLevel, which decides where the head is placed.
		levelCompleteChecker();

		createMap();
		createButtons();
		// Icons must exist before the head and the quest label are placed, because both read
		// positions from LEVEL_ICON.
		createLevelIcons();
		createDragonHead();

		if (Preferences.getInstance().getBoolean("IS_DAILY_BONUS_AVAILABLE"))
			createDailyQuestLabel();

		// The hand is placed on the quest label, so it is only created when the label was
		// positioned above. addActors skips it while it is null.
		if (!Preferences.getInstance().getBoolean(IS_DAILY_TUT_COMPLETE, false)
				&& Preferences.getInstance().getBoolean("IS_DAILY_BONUS_AVAILABLE"))
			createDailyTutorial();
	}

	/**
	 * Creates the daily tutorial.
	 */
	private void createDailyTutorial() {
		daylyTutHand = new DrawableUnit(SkeletonFactory.HAND_STUDY);
		daylyTutHand.setPosition(DAILY_QUEST_LABEL.getX(), DAILY_QUEST_LABEL.getY());
		daylyTutHand.setAnimationState("tap", true);
	}

	/**
	 * Creates the daily quest label.
	 */
	private void createDailyQuestLabel() {
		DAILY_QUEST_LABEL.setAnimationState("quest_sign", true);

		// The stored id indexes LEVEL_ICON by level id, so it must lie in 0..16.
		int levelId = Preferences.getInstance().getInt("DAILY_BONUS_LEVEL_ID", 0);

		DAILY_QUEST_LABEL.setPosition(LEVEL_ICON[levelId].getX() + LEVEL_ICON[levelId].getWidth() / 2f,
				LEVEL_ICON[levelId].getY() + LEVEL_ICON[levelId].getHeight() / 2f);
	}

	/**
	 * Level complete checker.
	 */
	private void levelCompleteChecker() {
		// This counts every completed regular level from 0 to 12, gaps included.
		for (int i = 0; i < LEVELS; i++) {
			if (Preferences.getInstance().getBoolean("LEVEL_COMPLETED" + i)) {
				TOTAL_LEVELS++;
			}
		}
		// Only the count matters, not which of levels 2, 5 and 8 is done. With any two completed,
		// bonus levels 13 and 14 open.
		if (Preferences.getInstance().getBoolean("LEVEL_COMPLETED2")) {
			bonusLevelsUnlocked++;
		}
		if (Preferences.getInstance().getBoolean("LEVEL_COMPLETED5")) {
			bonusLevelsUnlocked++;
		}
		if (Preferences.getInstance().getBoolean("LEVEL_COMPLETED8")) {
			bonusLevelsUnlocked++;
		}
		Gdx.app.log("Debug Log", "TOTAL_LEVELS = " + TOTAL_LEVELS);

		int lastSelectedLevel = Preferences.getInstance().getInt("LAST_LEVEL_SELECTED");
		Gdx.app.log("Debug Log", "LAST_LEVEL_SELECTED = " + lastSelectedLevel);

		// Static, so the selection survives recreating the group. getCurrentLevel reads it when
		// the game starts.
		currentLevel = lastSelectedLevel;
	}

	/**
	 * Creates level map.
	 */
	private void createMap() {
		BACKGROUND.setPosition(BACKGROUND.getX(), BACKGROUND.getY());
		CASTLE_IMAGE.setSize(CASTLE_WIDTH, CASTLE_HEIGHT);
		CASTLE_IMAGE.setPosition(CASTLE_X, CASTLE_Y);
	}

	/**
	 * Adds actors on stage.
	 */
	public void addActors() {
		// Add order is draw order: the head is drawn over the icons and the label, the buttons
		// over the head, and the tutorial hand on top.
		addActor(BACKGROUND);
		addActor(CASTLE_IMAGE);
		// Every slot must already be filled by createLevelIcons.
		for (LevelIcon icon : LEVEL_ICON) {
			addActor(icon);
		}

		if (Preferences.getInstance().getBoolean("IS_DAILY_BONUS_AVAILABLE"))
			addActor(DAILY_QUEST_LABEL);

		addActor(SELECT_IMAGE);
		addActor(CLOSE_BUTTON);
		// The comic button appears only after level 12, the last regular level.
		if (Preferences.getInstance().getBoolean("LEVEL_COMPLETED12", false)) {
			addActor(END_COMIC_BUTTON);
		}

		addActor(START_BUTTON);

		if (daylyTutHand != null)
			addActor(daylyTutHand);

		toBack();
	}

	/**
	 * Creates dragon head image.
	 */
	private void createDragonHead() {
		// The head sits at the (SELECT_ICON_X, SELECT_ICON_Y) offset from its icon. Every move
		// target uses the same offset.
		SELECT_IMAGE.setPosition(LEVEL_ICON[currentLevel].getX() + SELECT_ICON_X,
				LEVEL_ICON[currentLevel].getY() + SELECT_ICON_Y);
		// The head position is a row index in levelPositions, not a level id.
		currentHeadPosition = LEVEL_ICON[currentLevel].getLevelCheckPointValue();
		addAnimationToSelectImage();
	}

	/**
	 * Creates buttons.
	 */
	private void createButtons() {

		// CLOSE BUTTON
		CLOSE_BUTTON.setPosition(CLOSE_BUTTON_X, CLOSE_BUTTON_Y);
		CLOSE_BUTTON.addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				deactivate();
			}
		});

		// COMIC BUTTON
		END_COMIC_BUTTON.setPosition(COMIC_BTN_POS_X, COMIC_BTN_POS_Y);
		END_COMIC_BUTTON.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				PoolAnalyticManagers.getMainMenuAnalyticManager().click(MainMenuAnalyticManager.ClickLabels.COMICS);

				// Music is disposed before the screen switch.
				MusicManager.getInstance().disposeMusic();
				LoadingScreens.setCurrentScreen(Screens.COMIC_SCREEN_END);
				ScreenManager.get().setScreen(Screens.LOADING_SCREEN);

			}
		});

		// PLAY BUTTON
		START_BUTTON.setPosition(START_BUTTON_X, START_BUTTON_Y);
		START_BUTTON.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// On level 1 with skill (0, 0) below 2, this opens the shop instead of the game,
				// and the music keeps playing.
				if (currentLevel == 1 && Preferences.getInstance()
						.getInt(SkillShopLogic.getSkillRegionStringByPosition(0, 0)) < 2) {

					LoadingScreens.setCurrentScreen(Screens.SHOP_SCREEN);
					ScreenManager.get().setScreen(Screens.LOADING_SCREEN);

					return;
				}

				LoadingScreens.setCurrentScreen(Screens.GAME_PLAY_SCREEN);
				ScreenManager.get().setScreen(Screens.LOADING_SCREEN);
				MusicManager.getInstance().disposeMusic();
			}

		});
	}

	/**
	 * Gets the level.
	 *
	 * @param i
	 *            the i
	 * @return the level
	 */
	private Levels getLevel(int i) {
		return Levels.getById(levelPositions[i][LEVEL_ID]);
	}

	/**
	 * Checks if is bonus level.
	 *
	 * @param i
	 *            the i
	 * @return true, if is bonus level
	 */
	boolean isBonusLevel(int i) {
		// This is true for ids 13 to 16. Level 16 is kept unlocked by a separate check.
		return levelPositions[i][LEVEL_ID] > LEVELS - 1;
	}

	/**
	 * Creates the level icons.
	 */
	private void createLevelIcons() {
		ClickListener listener = getLevelIconListener();
		// The counter starts at TOTAL_LEVELS + 1 and drops once per icon row with a closed region,
		// in table order (16, 0, 1, ..., 15). Apart from completed icons, only the one met while
		// it is exactly 0 stays open. With TOTAL_LEVELS = 3 that is the fifth icon, level 3.
		int levelsCompleted = TOTAL_LEVELS + 1;

		for (int i = 0; i < levelPositions.length; i++) {
			if (levelPositions[i][LEVEL_ID] != IS_A_CHECKPOINT) {
				if (getLevel(i).getClosedRegion() != null && !getLevel(i).getClosedRegion().equals("")) {

					// Check Level Complete
					if (Preferences.getInstance().getBoolean("LEVEL_COMPLETED" + getLevel(i).getId())) {
						LEVEL_ICON[levelPositions[i][LEVEL_ID]] = new LevelIcon(
								AtlasFactory.LEVEL_ICONS.getTextureRegion(getLevel(i).getFinishedRegion()),
								Levels.getById(levelPositions[i][LEVEL_ID]));
					} else if (levelsCompleted != 0 && levelPositions[i][LEVEL_ID] != 16
							&& (!isBonusLevel(i)
									|| levelPositions[i][LEVEL_ID] - (LEVELS - 1) > bonusLevelsUnlocked)) {

						// An icon is locked when it is not completed, is not level 16, the counter
						// is not 0, and, for bonus levels, id - 12 exceeds bonusLevelsUnlocked. So
						// 13 needs 1, 14 needs 2 and 15 needs 3.
						LEVEL_ICON[levelPositions[i][LEVEL_ID]] = new LevelIcon(
								AtlasFactory.UPDATED_UI.getTextureRegion("level_closed_icon_with_lock"),
								Levels.getById(levelPositions[i][LEVEL_ID]));
						LEVEL_ICON[levelPositions[i][LEVEL_ID]].setLock(true);

					} else {
						LEVEL_ICON[levelPositions[i][LEVEL_ID]] = new LevelIcon(
								AtlasFactory.LEVEL_ICONS.getTextureRegion(getLevel(i).getOpenRegion()),
								Levels.getById(levelPositions[i][LEVEL_ID]));
					}

					levelsCompleted--;
				}
				LEVEL_ICON[levelPositions[i][LEVEL_ID]].setPosition(levelPositions[i][WIDTH_ID],
						levelPositions[i][HEIGHT_ID]);
				LEVEL_ICON[levelPositions[i][LEVEL_ID]].addListener(listener);
				// The row is stored so a click can map the icon back to its path position.
				LEVEL_ICON[levelPositions[i][LEVEL_ID]].setLevelCheckPointValue(i);
			}
		}
	}

	/**
	 * Adds the animation to select image.
	 */
	private void addAnimationToSelectImage() {

		// The targets are absolute and taken from the head's current position. Call this only once
		// the head rests on an icon, or the bob is centred elsewhere.
		MoveToAction downAction = Actions.moveTo(SELECT_IMAGE.getX(), (SELECT_IMAGE.getY() + SELECT_ICON_FIXED_POSITION),
				SELECT_ICON_MOVE_SPEED);
		MoveToAction upAction = Actions.moveTo(SELECT_IMAGE.getX(), (SELECT_IMAGE.getY() - SELECT_ICON_FIXED_POSITION),
				SELECT_ICON_MOVE_SPEED);
		SELECT_IMAGE.addAction(Actions.forever(Actions.sequence(downAction, upAction, upAction, downAction)));
	}

	/**
	 * Gets the level icon listener with selection animation.
	 *
	 * @return the level icon listener
	 */
	private ClickListener getLevelIconListener() {

		return new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (!(event.getTarget() instanceof LevelIcon)) {
					return;
				}

				// A locked icon shakes and plays the error sound, without moving the head or
				// saving the selection.
				if (((LevelIcon) event.getTarget()).isLock()) {
					event.getTarget().addAction(Actions.sequence(Actions.scaleTo(.7f, .7f),
							Actions.scaleTo(1f, 1f, .2f), Actions.scaleTo(.85f, .85f, .1f)));
					SoundManager.play(SoundFactory.ERR_SOUND);
					return;
				}

				event.getTarget()
						.addAction(Actions.sequence(Actions.scaleTo(.7f, .7f), Actions.scaleTo(1f, 1f, .2f),
								Actions.scaleTo(.85f, .85f, .1f)));

				// targetHeadPosition and, for a new walk, levelFixer get the clicked icon's row.
				// branch() reads levelFixer.
				targetHeadPosition = LEVEL_ICON[((LevelIcon) event.getTarget()).getLevel().getId()]
						.getLevelCheckPointValue();
				// Clicking the icon the head already reached (or is stepping to) does nothing, and
				// the walk keeps its target. clearActions stops both the bob and any walk in
				// progress. Because currentHeadPosition is set when each step starts, a click
				// mid-walk restarts from the row the head was heading to.
				if (targetHeadPosition != currentHeadPosition) {
					levelFixer = LEVEL_ICON[((LevelIcon) event.getTarget()).getLevel().getId()].getLevelCheckPointValue();
					currentLevel = ((LevelIcon) event.getTarget()).getLevel().getId();
					nextHeadPosition = currentHeadPosition;
					positionCheck();
					SELECT_IMAGE.clearActions();

					levelSelectAnimation();
					SoundManager.play(SoundFactory.POP_SOUND);

					// Icon rows before the clicked row, minus one, give back its level id. Row 5
					// (level 2) has three icon rows before it, giving 2. Row 0 has none and maps
					// to 16.
					int position = 0;
					for (int i = 0; i < ((LevelIcon) event.getTarget()).getLevelCheckPointValue(); i++) {
						if (levelPositions[i][LEVEL_ID] != IS_A_CHECKPOINT) {
							position++;
						}
					}
					if (position != 0) {
						position--;
					} else {
						position = 16;
					}
					Preferences.getInstance().setInt("LAST_LEVEL_SELECTED", position);
				}
			}

		};
	}

	/**
	 * Position check.
	 */
	private void positionCheck() {

		// This picks the direction and, when the head is on a bonus row, first sends it back to
		// the junction row. When heading for a bonus row from the main path, nextHeadPosition
		// stays at the current row, so the first step has zero length and branch() takes the first
		// real step.
		if (targetHeadPosition == BONUS_LEVEL_1 && currentHeadPosition < BONUS_LEVEL_1) {
			moveBack = currentHeadPosition > BONUS_LEVEL_1_PRE;
		} else if (targetHeadPosition == BONUS_LEVEL_2 && currentHeadPosition < BONUS_LEVEL_1) {
			moveBack = currentHeadPosition > BONUS_LEVEL_2_PRE;
		} else if (targetHeadPosition == BONUS_LEVEL_3 && currentHeadPosition < BONUS_LEVEL_1) {
			moveBack = currentHeadPosition > BONUS_LEVEL_3_PRE;
		} else if (currentHeadPosition == BONUS_LEVEL_1) {
			nextHeadPosition = BONUS_LEVEL_1_PRE;
			moveBack = !(targetHeadPosition > nextHeadPosition);
		} else if (currentHeadPosition == BONUS_LEVEL_2) {
			nextHeadPosition = BONUS_LEVEL_2_PRE;
			if (targetHeadPosition > nextHeadPosition && targetHeadPosition < BONUS_LEVEL_1) {
				moveBack = false;
			} else if (targetHeadPosition <= BONUS_LEVEL_1) {
				moveBack = true;
			} else if (targetHeadPosition == BONUS_LEVEL_3) {
				moveBack = false;
			}
		} else if (currentHeadPosition == BONUS_LEVEL_3) {
			nextHeadPosition = 13;
			if (targetHeadPosition > nextHeadPosition && targetHeadPosition < BONUS_LEVEL_1) {
				moveBack = false;
			} else if (targetHeadPosition > BONUS_LEVEL_1 - 1) {
				moveBack = true;
			} else {
				moveBack = true;
			}
		} else if (targetHeadPosition > currentHeadPosition) {
			nextHeadPosition++;
			moveBack = false;
		} else {
			nextHeadPosition--;
			moveBack = true;
		}
	}

	/**
	 * Level select animation.
	 */
	private void levelSelectAnimation() {

		moveSpeedCalculation();
		// This is set before the move, so during a step it already names the row being walked to.
		currentHeadPosition = nextHeadPosition;

		SELECT_IMAGE.addAction(Actions.sequence(
				Actions.moveTo(levelPositions[nextHeadPosition][WIDTH_ID] + SELECT_ICON_X,
						levelPositions[nextHeadPosition][HEIGHT_ID] + SELECT_ICON_Y, moveTime),
				Actions.run(new Runnable() {
					@Override
					public void run() {
						// Arrival is detected by coordinates, not by index. Icons were placed from
						// the same table values, so the float comparison is exact.
						if (levelPositions[nextHeadPosition][WIDTH_ID] == LEVEL_ICON[currentLevel].getX()
								&& levelPositions[nextHeadPosition][HEIGHT_ID] == LEVEL_ICON[currentLevel].getY()) {
							currentHeadPosition = nextHeadPosition;
							addAnimationToSelectImage();
						} else {
							branch();
						}

					}
				})));
	}

	/**
	 * Branches out the path for the animation.
	 */
	private void branch() {
		// At the junction icon a walk toward a bonus level jumps straight to its bonus row. Going
		// forward this also happens one row past the junction, and going back at the junction row
		// itself. Otherwise the head moves one row.
		if (!moveBack) {
			if (levelFixer == BONUS_LEVEL_1 && ((levelPositions[nextHeadPosition][WIDTH_ID] == LEVEL_ICON[2].getX()
					&& levelPositions[nextHeadPosition][HEIGHT_ID] == LEVEL_ICON[2].getY())
					|| currentHeadPosition == BONUS_LEVEL_1_PRE + 1)) {
				nextHeadPosition = BONUS_LEVEL_1;
			} else if (levelFixer == BONUS_LEVEL_2
					&& ((levelPositions[nextHeadPosition][WIDTH_ID] == LEVEL_ICON[5].getX()
							&& levelPositions[nextHeadPosition][HEIGHT_ID] == LEVEL_ICON[5].getY())
							|| currentHeadPosition == BONUS_LEVEL_2_PRE + 1)) {
				nextHeadPosition = BONUS_LEVEL_2;
			} else if (levelFixer == BONUS_LEVEL_3
					&& ((levelPositions[nextHeadPosition][WIDTH_ID] == LEVEL_ICON[8].getX()
							&& levelPositions[nextHeadPosition][HEIGHT_ID] == LEVEL_ICON[8].getY())
							|| currentHeadPosition == BONUS_LEVEL_3_PRE + 1)) {
				nextHeadPosition = BONUS_LEVEL_3;
			} else {
				nextHeadPosition = nextHeadPosition + 1;
			}

		} else {
			if (levelFixer == BONUS_LEVEL_1 && ((levelPositions[nextHeadPosition][WIDTH_ID] == LEVEL_ICON[2].getX()
					&& levelPositions[nextHeadPosition][HEIGHT_ID] == LEVEL_ICON[2].getY())
					|| currentHeadPosition == BONUS_LEVEL_1_PRE)) {
				nextHeadPosition = BONUS_LEVEL_1;
			} else if (levelFixer == BONUS_LEVEL_2
					&& ((levelPositions[nextHeadPosition][WIDTH_ID] == LEVEL_ICON[5].getX()
							&& levelPositions[nextHeadPosition][HEIGHT_ID] == LEVEL_ICON[5].getY())
							|| currentHeadPosition == BONUS_LEVEL_2_PRE)) {
				nextHeadPosition = BONUS_LEVEL_2;
			} else if (levelFixer == BONUS_LEVEL_3
					&& ((levelPositions[nextHeadPosition][WIDTH_ID] == LEVEL_ICON[8].getX()
							&& levelPositions[nextHeadPosition][HEIGHT_ID] == LEVEL_ICON[8].getY())
							|| currentHeadPosition == BONUS_LEVEL_3_PRE)) {
				nextHeadPosition = BONUS_LEVEL_3;
			} else {
				nextHeadPosition = nextHeadPosition - 1;
			}
		}
		// Each step chains the next through the run action until the head arrives.
		levelSelectAnimation();

	}

	/**
	 * Move speed calculation.
	 */
	private void moveSpeedCalculation() {
		destinationX = levelPositions[nextHeadPosition][WIDTH_ID] + SELECT_ICON_X;
		destinationY = levelPositions[nextHeadPosition][HEIGHT_ID] + SELECT_ICON_Y;

		distanceToSpeedFormula = (SELECT_IMAGE.getX() - destinationX) * (SELECT_IMAGE.getX() - destinationX)
				+ (SELECT_IMAGE.getY() - destinationY) * (SELECT_IMAGE.getY() - destinationY);

		double distance = Math.sqrt(distanceToSpeedFormula);
		// Time is distance / 600 px per second, so the speed stays constant. From row 0 (40, 40)
		// to row 1 (150, 55) is about 111 px, which takes about 0.185 s. The icon offset is on
		// both ends and cancels out.
		moveTime = (float) distance / SPEED_CONSTANT;

	}

	/**
	 * Activate function - if the group is previously not active - the group is
	 * set active.
	 */
	@Override
	public void activate() {
		// Repeated calls are ignored.
		if (!isActive()) {
			super.activate();
		}
	}

	/**
	 * Deactivate function - if the group is previosly active - the group is
	 * deactivated.
	 */
	@Override
	public void deactivate() {
		// Repeated calls are ignored.
		if (isActive()) {
			super.deactivate();
		}
	}

	/**
	 * Gets the current level.
	 *
	 * @return the current level
	 */
	public static Levels getCurrentLevel() {
		return Levels.getById(currentLevel);
	}

	/**
	 * Gets the last lost level.
	 *
	 * @return the last lost level
	 */
	public static int getLastLostLevel() {
		// This is -1 until set. It is static, so it outlives the group.
		return lastLostLevel;
	}

	/**
	 * Sets the last lost level.
	 *
	 * @param lastLostLevel
	 *            the new last lost level
	 */
	public static void setLastLostLevel(int lastLostLevel) {
		LevelSelectGroup.lastLostLevel = lastLostLevel;
	}

	/**
	 * Update.
	 */
	@Override
	public void update() {
		super.update();

		GameButton.scaleOnPress(END_COMIC_BUTTON);

	}

}
