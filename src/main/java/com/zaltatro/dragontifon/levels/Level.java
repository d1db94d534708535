/*
 * Runs one playable level as a scene2d Group. It builds the launcher, a two-tile scrolling
 * background and a splash effect from the level's atlases, grades and animates the launch, and
 * then scrolls the background with the dragon's distance. Regular enemies spawn in waves until a
 * per-level target distance, after which bosses take over, and a falling game-over sequence is
 * played on defeat. prepareLevel must run before the launch and per-frame methods, since those use
 * the sprites it creates. Most timed actions are wrapped in PauseAction and stored in pauseActions
 * so the pause and resume methods can freeze them together.
 */
package com.zaltatro.dragontifon.levels;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.esotericsoftware.spine.AnimationState;
import com.zaltatro.dragontifon.DragonTifon;
import com.zaltatro.dragontifon.Preferences;
import com.zaltatro.dragontifon.factory.AtlasFactory;
import com.zaltatro.dragontifon.factory.SkeletonFactory;
import com.zaltatro.dragontifon.game.DrawableUnit;
import com.zaltatro.dragontifon.game.Enemies.Enemy;
import com.zaltatro.dragontifon.game.Enemies.EnemyTypes;
import com.zaltatro.dragontifon.game.PlayerLaunchState;
import com.zaltatro.dragontifon.game.Unit;
import com.zaltatro.dragontifon.game.skill.Skill;
import com.zaltatro.dragontifon.game.skill.SkillManager;
import com.zaltatro.dragontifon.gameelements.PauseAction;
import com.zaltatro.dragontifon.levels.levelData.LevelData;
import com.zaltatro.dragontifon.screen.game.GamePlayScreen;
import com.zaltatro.dragontifon.screen.game.GameState;
import com.zaltatro.engine.engine.EngineConfigurator;
import com.zaltatro.engine.graphics2d.SpriteImage;

import java.util.ArrayList;

public class Level extends Group {

	/**
	 * Height of each background tile. The two tiles are stacked and their offset wraps modulo this
	 * value.
	 */
	public static final int BACKGROUND_HEIGHT = 1600;
	public boolean isCleared = false;
	protected SpriteImage backarrow;
	protected SpriteImage backarrow_tail;
	protected LevelConfigurator levelConfigurator;
	protected DrawableUnit wellDoneEffect;
	protected SpriteImage backGround1;
	protected SpriteImage backGround2;
	public boolean bossActivated;

	public int skillI, skillK;
	/**
	 * Starts above the 2 s wave threshold used in createEnemies, so the first regular enemy spawns
	 * on the first processed frame.
	 */
	protected float timeWaveCounter = 5f;
	protected float timeEnemyCounter = 0;
	private float timeToArtiveBoss = 0;
	/**
	 * Dragon distance at which waves stop and bosses appear. setTargetDistance overwrites the
	 * initial value in the constructor.
	 */
	int targenDistance=100000;
	/**
	 * Y the cork flies to before it is removed. It is also the first y of the launcher group when
	 * the game-over sequence rebuilds it.
	 */
	final static int CORK_FALL = -200;
	final float ENEMY_SPAWN_TIMER = 2f;
	final int TOTAL_BUBBLES = 6;

	/**
	 * One of these three is copied into corkY by launchBonusCheck, according to the launch grade.
	 */
	final int CORK_PERFECT_Y = 300;
	final int CORK_GOOD_Y = 200;
	final int CORK_BAD_Y = 250;
	protected int corkY;
	int shakeX1 = -5;
	int shakeX2 = 10;
	float shakeSpeed1 = 0.05f;
	float shakeSpeed2 = 0.1f;

	final float CORK_PERFECT_FALL_SPEED = 2.2f;
	final float CORK_GOOD_FALL_SPEED = 2.5f;
	final float CORK_BAD_FALL_SPEED = 2.7f;
	final float CORK_PERFECT_LAUNCH_SPEED = 1.4f;
	final float CORK_GOOD_LAUNCH_SPEED = 1.5f;
	final float CORK_BAD_LAUNCH_SPEED = 1.7f;
	final float PLAYER_PERFECT_LAUNCH_SPEED = 2f;
	final float PLAYER_GOOD_LAUNCH_SPEED = 2.5f;
	/**
	 * Reassigned to 300, 200 or 100 by launchBonusCheck for AMAZING, GOOD and BAD launches.
	 */
	float LAUNCH_SPEED = 300; // 200 is middle
	/**
	 * Liquid y at or above which a launch counts as AMAZING.
	 */
	final int LAUNCH_PRESSURE_CAP = 60;
	protected float launchPressure;
	protected float corkFallSpeed;
	protected float corkLaunchSpeed;
	protected float playerLaunchSpeed;
	private boolean lastBossActivated = false;
	/**
	 * Slots may stay null. Every loop over this array skips null entries.
	 */
	protected SpriteImage[] bubble = new SpriteImage[TOTAL_BUBBLES];
	float fallToSitTime = 0f;

	/**
	 * Grows by 3 on each updateBackGround call while the dragon rises after a hit before the boss
	 * phase, pushing the background ahead of the raw distance.
	 */
	float backSpeedMod = 0;

	PlayerLaunchState playerLaunchState = null;

	protected Unit splashUnit;

	Group enemyGroup = new Group();

	private int enemyWaveNumber = -1;
	private int enemyNumber = 0;

	/**
	 * Holds every PauseAction this class registers, so that pause, resume, pause2 and resume2
	 * reach them all. clearBackgroundActions empties it.
	 */
	ArrayList<PauseAction> pauseActions = new ArrayList<PauseAction>();
	private boolean paused2 = false;
	/**
	 * Subtracted from the distance before the modulo, so the tile cycle and the arrow position
	 * start shifted by 330.
	 */
	int BACKGROUND_START_DY=330;
	/**
	 * Remaining fall distance during the game-over sequence. prepareGameOverAnimation sets it, and
	 * updateGameOverAnimation counts it down to exactly zero.
	 */
	float gameOverDistance = 100f;
	float gameOverDistanceFull = 10000f;
	/**
	 * Fall speed multiplier for the game-over sequence. It grows to a cap of 15 while far from the
	 * ground, then decays to a floor of 5.
	 */
	float fallCoef = 0.3f;
	float enemyDY = 0f;
	/**
	 * Accumulated rotation during the fall. It becomes NaN once it reaches maxRotate, and the NaN
	 * check then stops further increments.
	 */
	float roation = 0f;
	float maxRotate = 180f;

	/**
	 * Seconds until the next idle fun animation. The countdown is suspended while one is playing.
	 */
	float funAnimationTimer=4f;
	boolean funAnimationPlaying=false;

	protected final GamePlayScreen gamePlayScreen;
	Levels level;
	int GLOBAL_Y = 0;
	int GLOBAL_X = 0;
	/**
	 * Derived once at field initialisation (-45 and -65). Changing GLOBAL_X or GLOBAL_Y later does
	 * not move these.
	 */
	int BACK_X = GLOBAL_X - 45;
	int BACK_Y = GLOBAL_Y - 65;
	final int BACK_ARROW_X = 0;
	final int BACK_ARROW_Y = -4;
	final int LAUNCH_MACHINE_X = (GLOBAL_X);
	final int LAUNCH_MACHINE_Y = (GLOBAL_Y);
	final int COLBA_BG_X = GLOBAL_X + 310;
	final int COLBA_BG_Y = GLOBAL_Y + 112;
	final int LAUNCH_MACHINE_LIQUID_X = LAUNCH_MACHINE_X + 340;
	/**
	 * Equals 180. The liquid bounces between -180 and 180, and its y at launch decides the grade.
	 */
	final int WATER_START_Y = LAUNCH_MACHINE_Y + 180;
	int SPLASH_Y = GLOBAL_Y + 150;
	final float LAUNCH_MACHINE_LIQUID_ALPHA = 0.7f;
	final int SMALL_PLATFORM_X = GLOBAL_X + 105;
	final int SMALL_PLATFORM_Y = GLOBAL_Y + 70;
	final int LAUNCH_CORK_X = 100;
	final int LAUNCH_CORK_Y = 40;
	final int SMALL_PLATFORM_EXTENSION_X = GLOBAL_X + 75;
	final int SMALL_PLATFORM_EXTENSION_Y = GLOBAL_Y + 4;
	final String LAUNCH_SCREEN_BACKGROUND = "platform_all";
	final String LAUNCH_SCREEN_COLBA_BG = "colba_bg";
	final String LAUNCH_SCREEN_MACHINE_LIQUID = "colba";
	final String LAUNCH_SCREEN_SMALL_PLATFORM_ALPHA = "platform_mask";
	final String LAUNCH_SCREEN_CORK = "button";
	final String LAUNCH_SCREEN_DECOR = "decor";
	final String LAUNCH_SCREEN_ARROW = "back_arrow";
	final String LAUNCH_SCREEN_ARROW_BG = "back_arrow_bg";
	final String LEVEL_MUSIC = "media/music/game.mp3";
	Group launchMachineGroup = new Group();
	private LevelData levelData;
	protected SpriteImage launchMachineLiquid;
	protected SpriteImage smallPlatform_extension;
	protected PauseAction liquidAction;
	protected SpriteImage launchMachineLiquidBG;
	protected SpriteImage bottomBackground;
	protected SpriteImage launchCork;
	protected SpriteImage decor;
	private int moneyBonus;


	/**
	 * The target distance is set first because it depends only on the level. The launcher offsets
	 * go into a configurator that positioningActors reads later, and levelData comes from the
	 * shared container, keyed by level. enemyGroup is added as the first child.
	 */
	public Level(GamePlayScreen gamePlayScreen, Levels level) {
		this.gamePlayScreen = gamePlayScreen;
		this.level = level;
		setTargetDistance();
		LevelConfigurator configurator = new LevelConfigurator();
		configurator.setBigPlatformPosition(COLBA_BG_X, COLBA_BG_Y);
		configurator.setSmallPlatformPosition(SMALL_PLATFORM_X, SMALL_PLATFORM_Y);
		configurator.setLaunchMachinePosition(LAUNCH_MACHINE_X, LAUNCH_MACHINE_Y);
		configurator.setSmallPlatformExtensionPosition(SMALL_PLATFORM_EXTENSION_X, SMALL_PLATFORM_EXTENSION_Y);
		configurator.setLaunchCorkPosition(LAUNCH_CORK_X, LAUNCH_CORK_Y);
		// The negative value puts the liquid at the bottom of its bounce range, -180, before
		// animation starts.
		configurator.setLaunchLiquidPosition(LAUNCH_MACHINE_LIQUID_X, -WATER_START_Y);
		configurator.setLaunchLiquidAlpha(LAUNCH_MACHINE_LIQUID_ALPHA);
		setLevelConfigurator(configurator);

		wellDoneEffect = new DrawableUnit(SkeletonFactory.WELL_DONE_EFFECT);

		levelData = DragonTifon.levelDataContainer.getLevelData(level);

		addActor(enemyGroup);


	}

	/**
	 * Maps level id to target distance. Ids 0-2 and 13 give 5000; 3-5 and 14 give 10000; 6-8 and
	 * 15 give 15000; any other id of 9 or more gives 20000. For example, id 14 passes the first
	 * test, fails the second through the != 14 check, and lands on 10000.
	 */
	protected void setTargetDistance() {
		if (level.getId() >= 3 && level.getId() != 13) {
			if (level.getId() >= 6 && level.getId() != 14) {
				if (level.getId() >= 9 && level.getId() != 15) {
					targenDistance = 20000;
				} else {
					targenDistance = 15000;
				}
			} else {
				targenDistance = 10000;
			}
		} else {
			targenDistance = 5000;
		}
	}

	/**
	 * The preference key is the skill's icon region name. It is raised to 1 only when below 1, so
	 * a higher stored value is kept.
	 */
	public void unlockSkill() {

		if (Preferences.getInstance().getInt(level.getSkill().getIconRegion()) < 1) {
			Preferences.getInstance().setInt(level.getSkill().getIconRegion(), 1);
		}

	}

	public void setLevelConfigurator(LevelConfigurator configurator) {
		this.levelConfigurator = configurator;
	}

	/**
	 * Both tiles use the same region, and positioningActors later stacks them. The well-done
	 * effect is centred on the viewport and stays hidden until an AMAZING launch shows it.
	 */
	protected void createBackground(AtlasFactory atlas, String region) {


		backGround1 = atlas.createSpriteImage(region);
		backGround2 = atlas.createSpriteImage(region);

		gamePlayScreen.add(backGround1);
		gamePlayScreen.add(backGround2);
		gamePlayScreen.add(wellDoneEffect);

		wellDoneEffect.setPosition(EngineConfigurator.getViewPortWidth() / 2, EngineConfigurator.getViewPortHeight() / 2);
		wellDoneEffect.setVisible(false);


	}

	protected void clearEnemyLoot() {
		gamePlayScreen.getItemManager().clearAllItems();
	}

	/**
	 * Grades the launch by the liquid's y at the moment this runs. For example, y 75 gives
	 * AMAZING, y 30 gives GOOD, and y -40 gives BAD. The BAD branch does not assign
	 * playerLaunchSpeed.
	 */
	protected void launchBonusCheck() {


		launchPressure = launchMachineLiquid.getY();

		if (launchPressure >= LAUNCH_PRESSURE_CAP) {
			playerLaunchState = PlayerLaunchState.AMAZING;

			corkY = CORK_PERFECT_Y;

			corkFallSpeed = CORK_PERFECT_FALL_SPEED;
			playerLaunchSpeed = PLAYER_PERFECT_LAUNCH_SPEED;
			corkLaunchSpeed = CORK_PERFECT_LAUNCH_SPEED;
			LAUNCH_SPEED = 300f;
			wellDoneEffect.toFront();
			wellDoneEffect.setAnimationState("animation", false);
			wellDoneEffect.setVisible(true);
		}
		else if (launchPressure < LAUNCH_PRESSURE_CAP && launchPressure >= 0) {

			playerLaunchState = PlayerLaunchState.GOOD;

			corkY = CORK_GOOD_Y;

			corkFallSpeed = CORK_GOOD_FALL_SPEED;
			playerLaunchSpeed = PLAYER_GOOD_LAUNCH_SPEED;
			corkLaunchSpeed = CORK_GOOD_LAUNCH_SPEED;
			LAUNCH_SPEED = 200f;
		} else {

			playerLaunchState = PlayerLaunchState.BAD;

			corkY = CORK_BAD_Y;
			corkFallSpeed = CORK_BAD_FALL_SPEED;
			corkLaunchSpeed = CORK_BAD_LAUNCH_SPEED;
			LAUNCH_SPEED = 100f;
		}


	}

	/**
	 * Each sequence moves -5, +10, -10, +10, -5, which nets zero, so the actor ends where it
	 * started. Two repeats take 2 × 0.4 = 0.8 s. The optional listener runs after the shake. The
	 * action is registered so it pauses with the rest.
	 */
	private void addShakeAction(Actor actor, Runnable finishListener) {

		MoveByAction shakeMoveLeft = Actions.moveBy(shakeX1, 0, shakeSpeed1);
		MoveByAction shakeMoveRight = Actions.moveBy(shakeX2, 0, shakeSpeed2);
		MoveByAction shakeMoveBack = Actions.moveBy(-shakeX2, 0, shakeSpeed2);

		MoveByAction shakeMoveRight2 = Actions.moveBy(shakeX2, 0, shakeSpeed2);
		MoveByAction shakeMoveLeft2 = Actions.moveBy(shakeX1, 0, shakeSpeed1);

		Action shake = Actions.repeat(2, Actions.sequence(
				shakeMoveLeft,
				shakeMoveRight,
				shakeMoveBack,
				shakeMoveRight2,
				shakeMoveLeft2
		));

		PauseAction shakePa = null;
		if (finishListener != null) {
			shakePa = new PauseAction(Actions.sequence(
					shake,
					Actions.run(new Runnable() {
						@Override
						public void run() {
							finishListener.run();
						}
					})));
		} else {
			shakePa = new PauseAction(shake);
		}


		actor.addAction(shakePa);
		pauseActions.add(shakePa);
	}

	public void pause() {
		for (PauseAction paction : pauseActions) {
			paction.pause();
		}
	}

	public void resume() {
		for (PauseAction paction : pauseActions) {
			paction.resume();
		}
	}

	public boolean isPaused2() {
		return paused2;
	}

	/**
	 * The flag is set before delegating, so isPaused2 reports the new state even while the actions
	 * are still being paused.
	 */
	public void pause2() {
		paused2 = true;
		for (PauseAction paction : pauseActions) {
			paction.pause2();
		}
	}

	public void resume2() {
		paused2 = false;
		for (PauseAction paction : pauseActions) {
			paction.resume2();
		}
	}

	protected void shakeObjects() {


		addShakeAction(this, null);
		addShakeAction(gamePlayScreen.getDragon(), null);


	}

	/**
	 * Runs when the liquid reaches its top after launch. Bubbles vanish at once, launcher parts
	 * sink after a 1 s delay, and the splash appears at 0.25 s. The dragon glides to (200,500)
	 * over the launch state's time, then enters RUN with lift and turning restored.
	 * playerLaunchState must already be set by launchBonusCheck.
	 */
	protected void fadeLaunchObjects() {
		Gdx.app.log("MSG", "fadeLaunchObjects");
		addLaunchAction(launchMachineLiquid);
		for (int i = 0; i < TOTAL_BUBBLES; i++) {
			if (bubble[i] != null) {
				bubble[i].remove();
			}
		}

		addLaunchAction(launchMachineGroup);


		addLaunchAction(smallPlatform_extension);
		addLaunchAction(decor);

		gamePlayScreen.getDragon().setMovingUP(true);

		gamePlayScreen.getDragon().setAnimationState("fly_up", false);
		PauseAction pa = new PauseAction(Actions.sequence(
				Actions.delay(0.25f),
				Actions.run(new Runnable() {
					@Override
					public void run() {
						splashUnit.setVisible(true);
						splashUnit.setAnimationState("move", false);
					}
				})
		));
		splashUnit.addAction(pa);
		pauseActions.add(pa);
		// The sequence is attached to the dragon, so the RUN state and the cork's flight begin
		// only when the dragon arrives at (200,500).
		PauseAction pad = new PauseAction(Actions.sequence(

				Actions.moveTo(200,500,playerLaunchState.getLaunchTime(), Interpolation.fade),
				Actions.run(new Runnable() {
					@Override
					public void run() {
						gamePlayScreen.getDragon().setLaunchState(playerLaunchState);
						gamePlayScreen.setState(GameState.RUN);
						gamePlayScreen.getDragon().setLiftSpeed(700f);
						gamePlayScreen.getDragon().setTurningSpeedCoefficient(1f);

						// Created inside the callback so the cork's fall starts after the dragon's
						// glide. Its presence also stops launchProcess from snapping the cork back
						// to the dragon.
						PauseAction corkFlyAction = new PauseAction(Actions.sequence(

								Actions.moveTo(400, CORK_FALL, corkFallSpeed, Interpolation.fade),
								Actions.removeActor()
						));
						launchCork.addAction(corkFlyAction);

						pauseActions.add(corkFlyAction);
					}
				})

		));
		gamePlayScreen.getDragon().addAction(pad);
		pauseActions.add(pad);

	}

	/**
	 * Only the two background tiles lose their actions. Actions on other actors keep running, but
	 * after the list is cleared they can no longer be paused through this class.
	 */
	public void clearBackgroundActions() {
		backGround1.clearActions();
		backGround2.clearActions();
		pauseActions.clear();
	}

	/**
	 * Keeps the actor's x and sinks it to y -900 (-180 × 5) over 1 s after a 1 s delay, then
	 * removes it from its parent.
	 */
	private void addLaunchAction(Actor actor) {

		MoveToAction moveAction = Actions.moveTo(actor.getX(), -WATER_START_Y * 5, 1f);
		PauseAction fadePause = new PauseAction(Actions.sequence(Actions.delay(1f), moveAction, Actions.removeActor()));

		actor.addAction(fadePause);
		pauseActions.add(fadePause);
	}


	/**
	 * The tiles leapfrog. With distance 2000 and backSpeedMod 0, coef = 1670 % 1600 = 70, so tile
	 * one sits at -70 and tile two at 1530. Java's % keeps the sign: distance 0 gives coef -330,
	 * which puts tile one at 330.
	 */
	public void updateBackGround(float distance) {

		if (gamePlayScreen.getDragon().isMovingUPAfterHit() && !bossActivated) {
			backSpeedMod += 3;
		}

		int coef = 0;
		// During the final 500 units of a defeat fall, backSpeedMod is ignored, so the background
		// lines up with the ground the launcher group shows.
		if (gameOverDistance < 500f && gamePlayScreen.getDragon().isDead()) {
			coef = ((int) (distance - BACKGROUND_START_DY)) % BACKGROUND_HEIGHT;
		} else {
			coef = ((int) (backSpeedMod + distance - BACKGROUND_START_DY)) % BACKGROUND_HEIGHT;
		}

		backGround1.setY(-coef);

		backGround2.setY(BACKGROUND_HEIGHT - coef);

		// The arrow and splash track distance only while the arrow is visible. The tail's top
		// overlaps the arrow's bottom by one pixel.
		if (backarrow.isVisible()) {
			if (gamePlayScreen.getDragon().isDead()) {
				backarrow.setY(BACK_ARROW_Y - distance + BACKGROUND_START_DY);
				backarrow_tail.setY(backarrow.getY() - backarrow_tail.getHeight()+1);
			} else {
				backarrow.setY(BACK_ARROW_Y - distance + BACKGROUND_START_DY - backSpeedMod);
				backarrow_tail.setY(backarrow.getY() - backarrow_tail.getHeight()+1);
			}

			splashUnit.setY(SPLASH_Y - distance);
		}


	}

	/**
	 * Rebuilds the launcher below the dragon for the fall. The start distance is two tiles plus
	 * the current tile phase, so that the background wraps consistently. For example, distance
	 * 5000 gives 3200 + 10000 % 1600 = 3600.
	 */
	public void prepareGameOverAnimation() {


		gamePlayScreen.getEnemyManager().clearDeadEnemyArray();
		gamePlayScreen.getEnemyManager().checkDeadEnemies();
		gamePlayScreen.getItemManager().removeItemsArray();


		addActor(launchMachineGroup);
		// The group is hidden while it moves, and its y is replaced below once gameOverDistance is
		// known.
		launchMachineGroup.setPosition(0f, CORK_FALL);
		launchMachineGroup.setVisible(false);

		gamePlayScreen.getDragon().clearActions();
		PauseAction pa = new PauseAction(Actions.moveTo(290,400,2f));
	    gamePlayScreen.getDragon().addAction(pa);pauseActions.add(pa);

		gameOverDistanceFull = 2 * BACKGROUND_HEIGHT + (gamePlayScreen.getDragon().getDistance() * 2) % BACKGROUND_HEIGHT;
		gameOverDistance = gameOverDistanceFull;
		launchMachineGroup.setY(-gameOverDistance);
		launchMachineGroup.setVisible(true);

		roation = 0f;
		maxRotate = 180f;
		gamePlayScreen.getDragon().setAnimationState("falling_down", true);
		fallToSitTime = 0f;

	}

	/**
	 * Far from the ground, fallCoef grows by 90% per second, capped at 15. Within 500 units, it
	 * switches to the defeat animation and decays by 150% per second, with a floor of 5. Each
	 * frame subtracts 500 × delta × fallCoef: at 15 and delta 1/60, that is 125.
	 */
	public void updateGameOverAnimation(float delta) {

		Gdx.app.log("GAME_OVER ANIMATION", "gameOverDistance: " + gameOverDistance);

		if (gameOverDistance != 0) {
			if (gameOverDistance > 500) {
				fallCoef += fallCoef * delta * 0.9f;
				if (fallCoef > 15) {
					fallCoef = 15;
				}
			} else {
				if (!gamePlayScreen.getDragon().getAnimation().equals("defeat_falling_down")) {
					gamePlayScreen.getDragon().setAnimationState("defeat_falling_down", false);
				}

				fallCoef -= fallCoef * delta * 1.5f;
				if (fallCoef < 5) {
					fallCoef = 5;
				}


			}
			if (gamePlayScreen.getDragon().getAnimation().equals("defeat_falling_down")) {
				fallToSitTime += delta;
			}
			gameOverDistance -= 500 * delta * fallCoef;

			// The value is clamped to zero, so the next frame takes the else branch. That makes
			// the landing shakes start only once.
			if (gameOverDistance < 0) {
				gameOverDistance = 0;
				addShakeAction(gamePlayScreen.getDragon(), null);
				addShakeAction(this, null);
			}


			updateBackGround(gameOverDistance);

			launchMachineGroup.setY(-gameOverDistance);
			// Within 240 units of the ground, the dragon drops with it and ends at y 160 when the
			// distance reaches zero.
			if (gameOverDistance < 240f) {
				gamePlayScreen.getDragon().setY(400f + (gameOverDistance - 240f));

			} else {
				if (!Float.isNaN(roation)) {
					if (roation < maxRotate) {
						roation += fallCoef * 0.5;

					} else {
						roation = Float.NaN;
					}
				}
			}

			gamePlayScreen.getDragon().idleUpdate(delta);


			// A cumulative offset that grows by 10 per second and is passed whole to the managers
			// each frame.
			enemyDY += 10 * delta;
			gamePlayScreen.getEnemyManager().enemyProcessMoveUp(delta, enemyDY);
			gamePlayScreen.getItemManager().itemProcessMoveUp(enemyDY);
		} else {

			// Waits until the time since the defeat animation began exceeds its duration. The
			// sitting-animation check keeps GAME_OVER from being set again on later frames.
			fallToSitTime += delta;
			if (!gamePlayScreen.getDragon().getAnimation().equals("defeat_sitting") && fallToSitTime > gamePlayScreen.getDragon().getAnimationDuration("defeat_falling_down")) {
				gamePlayScreen.getDragon().setAnimationState("defeat_sitting", true);
				Gdx.app.log("GAME_OVER ANIMATION", "SET GAME OVER");
				gamePlayScreen.setState(GameState.GAME_OVER);

			}


		}


	}


	public void gameOver() {
		gamePlayScreen.getEnemyManager().clearEnemies();

	}

	/**
	 * On expiry the timer restarts at a random whole 2 to 5 seconds. The listener clears the
	 * playing flag and returns the dragon to "breath", and only then does the countdown resume.
	 */
	public void preLaunchProcess(float delta) {
		// plays a random idle animation every few seconds while waiting for launch
		if(!funAnimationPlaying) {
			funAnimationTimer -= delta;
		}
		if(funAnimationTimer < 0){
			funAnimationTimer = MathUtils.random(2, 5);
			funAnimationPlaying = true;
			gamePlayScreen.getDragon().nextFunAnimation();
			gamePlayScreen.getDragon().setAnimationListener(new AnimationState.AnimationStateAdapter() {



				@Override
				public void complete(int trackIndex, int loopCount) {
					super.complete(trackIndex, loopCount);
					funAnimationPlaying = false;
					gamePlayScreen.getDragon().setAnimationState("breath", false);
				}




			});

		}
	}

	/**
	 * Until the cork gets its fall action, it is pinned 55 left of and 180 below the dragon. The
	 * background uses twice the dragon's distance, as in levelProcess.
	 */
	public void launchProcess(float delta) {
		if (launchCork.getActions().size < 1) {
			launchCork.setPosition(gamePlayScreen.getDragon().getX() - 55, gamePlayScreen.getDragon().getY() - 180);
		}
		updateBackGround(gamePlayScreen.getDragon().getDistance() * 2);
		gamePlayScreen.getDragon().update(delta);

	}

	/**
	 * While positive, levelProcess skips every update and only counts it down, freezing the
	 * action.
	 */
	private float hitStopTimer;

	public void levelProcess(float delta) {

		levelProcess(delta, true);
	}

	/**
	 * @param delta
	 * @param createEnemies if set false, enemies will not be created
	 */
	public void levelProcess(float delta, boolean createEnemies) {

		// Collisions are checked before the dragon moves. The dead-enemy array is cleared before
		// enemy processing and refilled by checkDeadEnemies after it.
		if (hitStopTimer <= 0) {
			gamePlayScreen.getItemManager().updateItems(delta);
			updateBackGround(gamePlayScreen.getDragon().getDistance() * 2);
			gamePlayScreen.getDragon().checkCollisions(gamePlayScreen.getEnemyManager().getEnemies());
			gamePlayScreen.getDragon().update(delta);

			gamePlayScreen.getEnemyManager().clearDeadEnemyArray();

			gamePlayScreen.getEnemyManager().enemyProcess(delta);
			gamePlayScreen.getEnemyManager().checkDeadEnemies();
			gamePlayScreen.getItemManager().removeItemsArray();

			if (createEnemies) {
				createEnemies(delta);
			}

		} else {

			hitStopTimer -= delta;
		}

	}

	/**
	 * Before the target, one enemy spawns when more than 2 s have passed and fewer than 8 are
	 * alive. The enemy comes from a random model in levelData, and its index plus one is passed.
	 * On the first frame at the target, bosses 0 and 1 spawn, and existing enemies stop colliding
	 * and flee at triple speed.
	 */
	protected void createEnemies(float delta) {

		if (gamePlayScreen.getDragon().getDistance() >= targenDistance) {

			// Level 12 also gets a third boss more than 1 s after reaching the target. Its timer
			// only accumulates once the target is reached.
			if (level.getId() == 12 && !lastBossActivated) {
				timeToArtiveBoss += delta;

				if (timeToArtiveBoss > 1) {
					lastBossActivated = true;
					gamePlayScreen.getEnemyFactory().createEnemy(LevelEnemies.getByLevelId(level.getId()).getLevelBosses()[2], 3, levelData);
				}
			}
			if (!bossActivated) {
				gamePlayScreen.getDragon().setBossBattle(true);
				gamePlayScreen.getHud().fadeDistanceSpeed();
				bossActivated = true;
				// Ends skills that affect enemies, except those marked as affecting the player or
				// as auras, before the boss fight starts.
				for (Skill skill : SkillManager.get().getEnemyAffectedSkills()) {
					if (!skill.getSkillModel().isAffectPlayer() && !skill.getSkillModel().isAura()) {
						skill.finish();
					}
				}
				for (Enemy enemy : gamePlayScreen.getEnemyManager().getEnemies()) {
					enemy.setCollide(false);
					enemy.setRunAway(true);
					enemy.getModel().setMovementSpeed(enemy.getModel().getMovementSpeed() * 3);
				}

				gamePlayScreen.getEnemyFactory().createEnemy(LevelEnemies.getByLevelId(level.getId()).getLevelBosses()[0], 1, levelData);

				gamePlayScreen.getEnemyFactory().createEnemy(LevelEnemies.getByLevelId(level.getId()).getLevelBosses()[1], 2, levelData);

			}
		} else {
			timeWaveCounter += delta;
			if (timeWaveCounter > 2 && gamePlayScreen.getEnemyManager().getEnemies().size() < 8) {
				timeWaveCounter = 0;
				int randomEnemyI = MathUtils.random(0, levelData.getEnemyBasicUnitModels().length - 1);
				EnemyTypes enemyName = EnemyTypes.getEnemyByLevelNumber(levelData.getEnemyBasicUnitModels()[randomEnemyI].getEnemyLevel());
				gamePlayScreen.getEnemyFactory().createEnemy(enemyName, randomEnemyI + 1, levelData);
			}


		}


	}

	/**
	 * Needs the sprites from prepareLaunchActions. The arrow pieces go to the screen rather than
	 * this group. Inside the launcher group, later children draw on top: decor, liquid background,
	 * liquid, bottom background, then bubbles. The cork, splash and platform extension sit above
	 * the whole group.
	 */
	protected void addActorsToScene() {


		gamePlayScreen.add(backarrow);
		gamePlayScreen.add(backarrow_tail);



		launchMachineGroup.addActor(decor);
		launchMachineGroup.addActor(launchMachineLiquidBG);
		launchMachineGroup.addActor(launchMachineLiquid);
		if (bottomBackground != null) {
			launchMachineGroup.addActor(bottomBackground);

		}
		for (int i = 0; i < TOTAL_BUBBLES; i++) {
			if (bubble[i] != null) {
				launchMachineGroup.addActor(bubble[i]);
			}
		}
		addActor(launchMachineGroup);


		addActor(launchCork);

		addActor(splashUnit);
		addActor(smallPlatform_extension);


	}


	protected void positioningActors() {
		// Stacks the second tile directly above the first. updateBackGround then applies the
		// starting offset, which needs backarrow, splashUnit and the dragon to exist.
		backGround2.setPosition(0, backGround2.getHeight());

		smallPlatform_extension.setPosition(levelConfigurator.getSmallPlatformExtensionX(),
				levelConfigurator.getSmallPlatformExtensionY());

		launchCork.setPosition(levelConfigurator.getLaunchCorkX(),
				levelConfigurator.getLaunchCorkY());

		launchMachineLiquid.setPosition(levelConfigurator.getLaunchLiquidX(),
				levelConfigurator.getLaunchLiquidY());
		launchMachineLiquid.setColor(1, 1, 1, levelConfigurator.getLaunchLiquidAlpha());
		launchMachineLiquidBG.setPosition(COLBA_BG_X, COLBA_BG_Y);
		updateBackGround(0f);

	}

	protected void clearEnemies() {
		gamePlayScreen.getEnemyManager().clearEnemies();
	}

	protected void prepareMusic(String music) {

		gamePlayScreen.getMusicManager().prepareMusic(music);

	}

	public Levels getLevel() {
		return level;
	}

	public void setLevel(Levels level) {
		this.level = level;
	}

	public void setBossActivated(boolean bool) {
		bossActivated = bool;
	}

	public boolean isBossActivated() {
		return bossActivated;
	}

	/**
	 * The player is created before the objects because positioningActors calls updateBackGround,
	 * which reads the dragon. The background is created first too, since positioning uses
	 * backGround2. isCleared is only ever set to true here.
	 */
	public void prepareLevel() {
		prepareMusic(LEVEL_MUSIC);
		bossActivated = false;
		clearEnemies();
		clearEnemyLoot();
		gamePlayScreen.createPlayer();
		createBackground(level.getBack(), "back");
		gamePlayScreen.createInterface();
		createObjects();
		if (Preferences.getInstance().getBoolean("LEVEL_COMPLETED" + level.getId())) {
			isCleared = true;
		}


	}

	/**
	 * Freezes the dragon's lift and turning and stops the liquid bounce, so launchBonusCheck reads
	 * a fixed y. After 1.5 s, the liquid rises to 180 minus its height over 1 s, then shaking and
	 * fading begin.
	 */
	public void launch() {
		gamePlayScreen.getDragon().setLiftSpeed(0);

		gamePlayScreen.getDragon().setTurningSpeedCoefficient(0);

		launchMachineLiquid.clearActions();
		gamePlayScreen.hideLaunchButton();

		launchBonusCheck();
		PauseAction arrowAction = new PauseAction(Actions.sequence(Actions.delay(1.5f),
				Actions.moveTo(launchMachineLiquid.getX(), WATER_START_Y - launchMachineLiquid.getHeight(), 1f),
				Actions.run(new Runnable() {
					@Override
					public void run() {
						shakeObjects();
						fadeLaunchObjects();
					}
				})));
		launchMachineLiquid.addAction(arrowAction);
		pauseActions.add(arrowAction);
	}

	/**
	 * Scales every duration of the liquid bounce. A value of 1 gives a 1.7 s cycle.
	 */
	protected float getWaterBounceSpeedCoef() {
		return 1f;
	}

	/**
	 * The HUD arrow pulse repeats forever and is not registered in pauseActions. The liquid cycles
	 * through y 36, 180, 60 and -180 (180/5, 180, 180/3, -180) over 0.4, 0.1, 0.2 and 1.0 s times
	 * the coefficient. Its position when launch is pressed sets the grade.
	 */
	public void animateLaunchActions() {

		gamePlayScreen.getHud().getLaunchArrow().addAction(Actions.repeat(-1,
				Actions.sequence(Actions.alpha(0.3f, 0.4f), Actions.alpha(1f, 0.1f), Actions.alpha(0.6f, 0.2f), Actions.alpha(0f, 1f))));
		liquidAction = new PauseAction(Actions.repeat(-1,

				Actions.sequence(

						Actions.moveTo(launchMachineLiquid.getX(), WATER_START_Y / 5, getWaterBounceSpeedCoef() * 0.4f),
						Actions.moveTo(launchMachineLiquid.getX(), WATER_START_Y, getWaterBounceSpeedCoef() * 0.1f),
						Actions.moveTo(launchMachineLiquid.getX(), WATER_START_Y / 3, getWaterBounceSpeedCoef() * 0.2f),
						Actions.moveTo(launchMachineLiquid.getX(), -WATER_START_Y, getWaterBounceSpeedCoef() * 1f)
				)
		));
		launchMachineLiquid.addAction(liquidAction);
		pauseActions.add(liquidAction);
	}

	private void createObjects() {
		prepareLaunchActions();
		positioningActors();
		addActorsToScene();
	}

	/**
	 * TRAINING_COMPLETED is set on every call. Only a level's first completion grants 120 skill
	 * points, sets moneyBonus, unlocks the skill, and stores the count of completed ids 0 to 11 as
	 * LAST_LEVEL_SELECTED. Later completions leave moneyBonus at its previous value.
	 */
	public void createReward() {
		skillI = 0;
		skillK = 0;
		Gdx.app.log("Console: ", "Icon position x " + level.getShopIconX());
		Gdx.app.log("Console: ", "Icon position y " + level.getShopIconY());
		skillI = level.getShopIconX();
		skillK = level.getShopIconY();
		Preferences.getInstance().setBoolean("TRAINING_COMPLETED", true);
		if (!Preferences.getInstance().getBoolean("LEVEL_COMPLETED" + level.getId())) {

			Preferences.getInstance().setBoolean("LEVEL_COMPLETED" + level.getId(), true);
			Preferences.getInstance().setInt("SKILL_POINTS", Preferences.getInstance().getInt("SKILL_POINTS") + 120);
			moneyBonus = 120;
			unlockSkill();
			int count = 0;
			for (int i = 0; i < 12; i++) {
				if (Preferences.getInstance().getBoolean("LEVEL_COMPLETED" + i)) {
					count++;
				}

			}
			Preferences.getInstance().setInt("LAST_LEVEL_SELECTED", count);
		}
	}


	private void prepareLaunchActions() {
		bottomBackground = level.getLauncher().createSpriteImage(LAUNCH_SCREEN_BACKGROUND);
		bottomBackground.setX(BACK_X);
		bottomBackground.setY(BACK_Y);
		launchMachineLiquid = level.getLauncher().createSpriteImage(LAUNCH_SCREEN_MACHINE_LIQUID);
		launchMachineLiquidBG = level.getLauncher().createSpriteImage(LAUNCH_SCREEN_COLBA_BG);
		smallPlatform_extension = level.getLauncher().createSpriteImage(LAUNCH_SCREEN_SMALL_PLATFORM_ALPHA);
		launchCork = level.getLauncher().createSpriteImage(LAUNCH_SCREEN_CORK);
		decor = level.getLauncher().createSpriteImage(LAUNCH_SCREEN_DECOR);
		// Right-aligned to the viewport, then shifted 50 units past the right edge.
		decor.setPosition(EngineConfigurator.getViewPortWidth() - decor.getWidth() + 50, 50);
		backarrow = level.getLauncher().createSpriteImage(LAUNCH_SCREEN_ARROW);
		backarrow.setPosition(BACK_ARROW_X, BACK_ARROW_Y);

		// the tail is stretched from a 2x2 pixel patch inside the arrow background region
		TextureAtlas.AtlasRegion region = level.getLauncher().getTextureRegion(LAUNCH_SCREEN_ARROW_BG);
		// The patch starts one pixel inside the region's corner. It is stretched to the viewport
		// width by 500, centred horizontally, and hung just below the arrow.
		TextureAtlas.AtlasRegion ter = new TextureAtlas.AtlasRegion(region.getTexture(),
						region.getRegionX()+1,
						region.getRegionY()+1,
						2,
						2
						);
		backarrow_tail = new SpriteImage(ter);
		backarrow_tail.setSize(EngineConfigurator.getViewPortWidth(), 500);
		backarrow_tail.setPosition((EngineConfigurator.getViewPortWidth() - backarrow_tail.getWidth()) / 2, BACK_ARROW_Y - backarrow_tail.getHeight() +1);

		splashUnit = new Unit(SkeletonFactory.START_SPLASH);
		splashUnit.setPosition(170, SPLASH_Y);
		splashUnit.setVisible(false);
		 // The splash skeleton is tinted with the level's hex colour.
		 splashUnit.getColor().set(Color.valueOf(level.splashColor.hexColor));

	}


	public int getTargenDistance() {
		return targenDistance;
	}

	public void questClosed() {

	}

	public float getHitStopTimer() {
		return hitStopTimer;
	}

	/**
	 * The argument is a factor of the global maximum. For example, if the maximum were 0.2 s, a
	 * factor of 0.5 would freeze play for 0.1 s.
	 */
	public void generateHitStopTimer(float hitStopTimer) {
		this.hitStopTimer = DragonTifon.maxHitStopTimer * hitStopTimer;
		System.out.println("HIT STOP  ++++++++++ " + this.hitStopTimer);
	}

	public int getMoneyBonus() {
		return moneyBonus;
	}
}
