/*
 * Runs the scripted training level. A phase machine driven from the per-frame pre-launch, launch
 * and level callbacks walks the player through launching, attacking, moving and a final free
 * fight. Each phase waits for a trigger (liquid height, an enemy's x crossing the dragon, an
 * enemy's health dropping below 1). It then pauses the simulation with tutorialPause, shows a
 * helper animation and a hand pointer, and waits for a dragon attack or a click to call
 * tutorialResume. The shared tutPaused flag gates every per-frame update block, and tutWait keeps
 * a prompt from firing again until the watched enemy dies. Finish analytics are sent from both the
 * reward path and the game-over path.
 */
package com.zaltatro.dragontifon.levels;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.esotericsoftware.spine.AnimationState;
import com.zaltatro.dragontifon.Preferences;
import com.zaltatro.dragontifon.analytic.PoolAnalyticManagers;
import com.zaltatro.dragontifon.analytic.TutorialAnalyticManager;
import com.zaltatro.dragontifon.factory.AtlasFactory;
import com.zaltatro.dragontifon.factory.SkeletonFactory;
import com.zaltatro.dragontifon.factory.SoundFactory;
import com.zaltatro.dragontifon.game.DrawableUnit;
import com.zaltatro.dragontifon.game.Enemies.Enemy;
import com.zaltatro.dragontifon.game.Enemies.EnemyTypes;
import com.zaltatro.dragontifon.game.Unit;
import com.zaltatro.dragontifon.gameelements.SoundManager;
import com.zaltatro.dragontifon.screen.game.DragonListener;
import com.zaltatro.dragontifon.screen.game.GamePlayScreen;
import com.zaltatro.dragontifon.screen.game.GameState;
import com.zaltatro.engine.engine.EngineConfigurator;
import com.zaltatro.engine.graphics2d.SpriteImage;

public class TrainingLevel extends Level {

	/**
	 * Counters of dragon hits and misses; only the listener installed on entering the final phase
	 * increments them, and both are sent with the finish analytics.
	 */
	private int passAttack = 0;
	private int loseAttack = 0;
	/**
	 * Seconds spent in the final free-fight phase, truncated to an int when reported.
	 */
	private float time = 0;

	/**
	 * Ordered tutorial steps; the numeric id gives the order that next() follows.
	 */
	private enum TUTORIAL_PHASE {
		LAUNCH_TUTORIAL(1), KILL_FIRST(2), KILL_SECOND(3), TRY_MOVE(4), KILL_THREE_ENEMY_FREE(
				5);

		int phase;

		private TUTORIAL_PHASE(int p) {
			phase = p;
		}

		/**
		 * Advances by id, so KILL_SECOND (3) yields TRY_MOVE (4); the last phase returns itself,
		 * so repeated calls leave it there.
		 */
		public TUTORIAL_PHASE next() {
			return phase < KILL_THREE_ENEMY_FREE.phase ? getPhaseById(phase + 1)
					: this;
		}

		/**
		 * Linear search over values(); an id that matches no phase falls back to LAUNCH_TUTORIAL
		 * rather than returning null.
		 */
		public static TUTORIAL_PHASE getPhaseById(int p) {
			for (TUTORIAL_PHASE item : values()) {
				if (p == item.phase) {
					return item;
				}
			}

			return TUTORIAL_PHASE.LAUNCH_TUTORIAL;
		}

	}

	/**
	 * Number of enemies spawned by createEnemies, capped at three.
	 */
	private int enemyCounter = 0;

	public TUTORIAL_PHASE tutorialPhase = TUTORIAL_PHASE.LAUNCH_TUTORIAL;

	/**
	 * Calls in LAUNCH_TUTORIAL seen with the liquid exactly at WATER_START_Y; at three the level
	 * pauses and shows the helper's "bad" animation.
	 */
	int tryLaunchCount = 0;
	/**
	 * One-shot guards for the setup blocks of preLaunchProcess and launchProcess.
	 */
	boolean initedPre = false;
	boolean initedLaunch = false;

	public TrainingLevel(GamePlayScreen ctxRef) {
		super(ctxRef, Levels.TRAINING);
		isCleared = true;
	}

	@Override
	protected void setTargetDistance() {
		// Set to a large fixed value; this level reaches GameState.COMPLETED itself in the final
		// phase.
		targenDistance = 100000;
	}

	/**
	 * Empty override: training unlocks no skill.
	 */
	@Override
	public void unlockSkill() {
	}

	@Override
	protected void createEnemies(float dt) {
		// Example: prepareLevel presets the counter to 4.0, so the first call already exceeds 2.0
		// and spawns; each later spawn needs more than 2 seconds of accumulated dt, and none
		// follow the third.
		timeWaveCounter += dt;
		if (timeWaveCounter > 2.0f && enemyCounter < 3) {
			timeWaveCounter = 0.0f;
			enemyCounter++;
			gamePlayScreen.getEnemyFactory().createEnemy(EnemyTypes.ENEMY_VERL,
					1, null);
		}

	}

	@Override
	public void preLaunchProcess(float dt) {
		{
			// Re-hidden on every call, so the distance group and skill bar stay off for the whole
			// pre-launch.
			gamePlayScreen.getHud().getDistanceGroup().setVisible(false);
			gamePlayScreen.getHud().getSkillBar().setVisible(false);
			if (!initedPre) {
				PoolAnalyticManagers.getTutorialAnalyticManager()
						.tutorialLevelStartPhase(
								TutorialAnalyticManager.StartPhaseLabels.LEVEL_START);
				gamePlayScreen.getHud().getDistanceGroup().setVisible(false);
				gamePlayScreen.getHud().getSkillBar().setVisible(false);
				// The helper and hand pointer created here are used by every later phase, so this
				// block must run before launchProcess or levelProcess touch them.
				helper = new DrawableUnit(SkeletonFactory.TUTORIAL_BROTHER);

				helper.setPosition(370, 100);
				gamePlayScreen.getStage().addActor(helper);
				helper.toFront();
				helper.setVisible(true);
				helper.setAnimationState("start", false);
				helper.toFront();

				// Plays "start" once, then switches to looping "learn"; the listener replaces
				// itself with an empty adapter so each completed "learn" loop does not restart it.
				helper.setAnimationListener(new AnimationState.AnimationStateAdapter() {

					public void complete(int trackIndex, int loopCount) {
						helper.setAnimationState("learn", true);

						helper.setAnimationListener(new AnimationState.AnimationStateAdapter() {
						});

						super.complete(trackIndex, loopCount);
					}
				});

				// Hand pointer made non-touchable so touches pass through to the launch controls
				// beneath it.
				cross = new DrawableUnit(SkeletonFactory.HAND_STUDY);
				cross.setAnimationState("tap", true);
				cross.setVisible(true);
				cross.setPosition(240, 500);
				cross.setTouchable(Touchable.disabled);
				gamePlayScreen.getStage().addActor(cross);

				gamePlayScreen.showLaunchButton();
				initedPre = true;
			}

			switch (tutorialPhase) {
			case LAUNCH_TUTORIAL:
				if (tryLaunchCount < 3) {
					// Counted per call, not per tap: each call in which the liquid sits exactly at
					// its start height adds one.
					if (launchMachineLiquid.getY() == WATER_START_Y)
						tryLaunchCount++;
					// The pointer stays visible until the liquid drops 180 or more below its start
					// height; e.g. with a start of 300 it hides once y is 120 or lower.
					if (launchMachineLiquid.getY() > (WATER_START_Y - 180)) {
						cross.setVisible(true);
					} else {
						cross.setVisible(false);
					}
				} else {
					// After three counts the level pauses and the helper switches to "bad"; the
					// empty listener first drops the pending start-to-learn hand-off so it cannot
					// override "bad".
					if (!tutPaused) {
						tutorialPause(null, false);

						helper.setAnimationListener(new AnimationState.AnimationStateAdapter() {
						});
						helper.setAnimationState("bad", true);
					}
				}
				break;
			default:
				break;
		}
		} if (!tutPaused) {
			// While paused, the inherited pre-launch update is skipped, which freezes the launch
			// until tutorialResume runs.
			super.preLaunchProcess(dt);
		}
	}

	@Override
	public void launchProcess(float dt) {
		{
			if (!initedLaunch) {
				PoolAnalyticManagers.getTutorialAnalyticManager()
						.tutorialLevelStartPhase(
								TutorialAnalyticManager.StartPhaseLabels.FLY_START);
				// With null as the second animation this only clears tutPaused and calls resume2,
				// undoing any pause from the "bad" branch without changing the helper.
				tutorialResume(null, null, false);
				SoundManager.play(SoundFactory.GOOD);

				// Chain: "good" once, then "complete" once, then "end".
				helper.setAnimationState("good", false);
				helper.toFront();
				helper.setAnimationListener(new AnimationState.AnimationStateAdapter() {

					public void complete(int trackIndex, int loopCount) {
						helper.setAnimationState("complete", false);

						helper.setAnimationListener(new AnimationState.AnimationStateAdapter() {
							@Override
							public void complete(int trackIndex, int loopCount) {
								super.complete(trackIndex, loopCount);
								helper.setAnimationState("end", false);
							}
						});

						super.complete(trackIndex, loopCount);
					}
				});

				initedLaunch = true;
				// Moves LAUNCH_TUTORIAL to KILL_FIRST; move and attack stay disabled until the
				// first enemy prompt enables attack.
				setNextTutorialPhase();
				gamePlayScreen.getDragon().setDisableMove(true);
				gamePlayScreen.getDragon().setDisableAttack(true);
				cross.setVisible(false);
			}
		}

		if (!tutPaused) {
			super.launchProcess(dt);
		}
	}

	/**
	 * Listener for the scripted phases; every dragon attack resumes the tutorial with the default
	 * animations.
	 */
	DragonListener tutDragonListener;
	boolean initedLevelProcess = false;
	/**
	 * The enemy the current phase watches; in the final phase it holds the last of the three
	 * spawned enemies.
	 */
	Enemy firstEnemy = null;
	/**
	 * Set once a phase has shown its prompt, so the trigger does not fire again every frame;
	 * cleared when the watched enemy dies.
	 */
	boolean tutWait = false;
	DrawableUnit cross;
	/**
	 * Set when the player clicks the move prompt in TRY_MOVE, which switches that phase to its
	 * second half.
	 */
	boolean killSecondTwice = false;

	@Override
	public void levelProcess(float dt) {

		// First call: the phase is forced to KILL_FIRST and a one-hit enemy is placed at x -20, y
		// 180.
		if (!initedLevelProcess) {
			initedLevelProcess = true;
			tutorialPhase = TUTORIAL_PHASE.KILL_FIRST;
			firstEnemy = gamePlayScreen.getEnemyFactory().createEnemy(
					EnemyTypes.ENEMY_VERL, 0, null);
			firstEnemy.getModel().setMaxHealth(1);
			firstEnemy.setX(-20);
			firstEnemy.setY(180);
			firstEnemy.getModel().setItemCreated(true);
			gamePlayScreen.getDragon().setDragonOnTopDelay(5.0f);

			tutDragonListener = new DragonListener() {
				@Override
				public void attack() {
					tutorialResume();
					// An attack during TRY_MOVE removes this listener, so later attacks no longer
					// resume the tutorial through it.
					if (tutorialPhase == TUTORIAL_PHASE.TRY_MOVE) {
						gamePlayScreen.getDragon().removeDragonListener(
								tutDragonListener);
					}
					if (cross != null) {
						cross.setVisible(false);
					}
				}
			};
			gamePlayScreen.getDragon().setDragonListener(tutDragonListener);
		}
		switch (tutorialPhase) {
		case KILL_FIRST:
			// Fires once the enemy's x passes 20 left of the dragon; e.g. with the dragon at 100
			// it fires when the enemy exceeds 80.
			if (!tutWait
					&& firstEnemy.getX() > gamePlayScreen.getDragon().getX() - 20) {
				helper.setPosition(360, 120);
				// Pausing stops the update block below, so the enemy holds still until the
				// player's attack resumes the level.
				tutorialPause("learn", true);
				gamePlayScreen.getDragon().setDisableAttack(false);
				tutWait = true;
				cross.setAnimationState("slide", true);
				cross.setVisible(true);
				cross.setTouchable(Touchable.enabled);
				cross.setPosition(gamePlayScreen.getDragon().getX(),
						gamePlayScreen.getDragon().getY() - 40);
				cross.toFront();

				PoolAnalyticManagers.getTutorialAnalyticManager()
						.tutorialLevelStartPhase(
								TutorialAnalyticManager.StartPhaseLabels.FIRST_ENEMY);
			} else if (firstEnemy.getModel().getHealth() < 1) {
				// Health below 1 means the enemy was killed; the next one-hit enemy spawns at x
				// -20 and attack is disabled until its own prompt.
				firstEnemy = gamePlayScreen.getEnemyFactory().createEnemy(
						EnemyTypes.ENEMY_VERL, 0, null);
				firstEnemy.getModel().setMaxHealth(1);
				firstEnemy.setX(-20);
				firstEnemy.getModel().setItemCreated(true);
				setNextTutorialPhase();
				tutWait = false;
				gamePlayScreen.getDragon().setDisableAttack(true);
			}
			break;

		case KILL_SECOND:
			if (!tutWait
					&& firstEnemy.getX() > gamePlayScreen.getDragon().getX() - 20) {
				gamePlayScreen.getDragon().setDisableAttack(false);
				// Second enemy: same trigger, but no helper animation and no pointer change.
				tutorialPause(null, false);
				tutWait = true;

				PoolAnalyticManagers.getTutorialAnalyticManager()
						.tutorialLevelStartPhase(
								TutorialAnalyticManager.StartPhaseLabels.SECOND_ENEMY);
			} else if (firstEnemy.getModel().getHealth() < 1) {
				gamePlayScreen.getDragon().setDisableAttack(true);
				setNextTutorialPhase();
				// The third enemy comes from the right at x 510, so the player has to move toward
				// it.
				firstEnemy = gamePlayScreen.getEnemyFactory().createEnemy(
						EnemyTypes.ENEMY_VERL, 0, null);
				firstEnemy.getModel().setMaxHealth(1);
				firstEnemy.setX(510);
				firstEnemy.getModel().setItemCreated(true);
				tutWait = false;
			}
			break;

		case TRY_MOVE:

			// First half: once the enemy walks left of x 420, the level pauses and the pointer
			// marks a tap spot 20 left of the enemy.
			if (!killSecondTwice && !tutWait && firstEnemy.getX() < 420) {

				PoolAnalyticManagers.getTutorialAnalyticManager()
						.tutorialLevelStartPhase(
								TutorialAnalyticManager.StartPhaseLabels.THIRD_ENEMY_PHASE_1);
				cross.setAnimationState("tap", true);
				cross.setVisible(true);
				cross.setPosition(firstEnemy.getX() - 20, gamePlayScreen
						.getDragon().getY());
				cross.toFront();
				// Built from cross and sized 100 by 100, offset by 50 on each axis so it is
				// centred on the tap spot.
				final Button launchButton = new Button(cross);
				launchButton.setPosition(firstEnemy.getX() - 20 - 50,
						gamePlayScreen.getDragon().getY() - 50);
				launchButton.setSize(100, 100);
				launchButton.setTouchable(Touchable.enabled);
				launchButton.addListener(new ClickListener() {
					public void clicked(InputEvent event, float x, float y) {
						Gdx.app.log("MSG", "Clicked cross");
						gamePlayScreen.getDragon().setDisableMove(false);
						gamePlayScreen.getDragon().moveRight();
						// Resumes with "good" once, then loops "bad"; the dragon keeps moving
						// right through the last branch of this phase.
						tutorialResume("good", "bad", true);
						tutWait = false;
						killSecondTwice = true;
						launchButton.remove();
						cross.setVisible(false);
					}
				});
				gamePlayScreen.getStage().addActor(launchButton);

				helper.setPosition(120, 120);
				// The helper moves to the left side and is mirrored for this prompt.
				helper.setFlipX(true);
				tutorialPause("learn", true);
				tutWait = true;

			} else if (killSecondTwice && !tutWait
					&& firstEnemy.getX() < gamePlayScreen.getDragon().getX() + 20) {
				// Second half: once the enemy is within 20 right of the dragon, movement is
				// locked, attack is enabled and the slide prompt shows again.
				cross.setAnimationState("slide", true);
				cross.setVisible(true);
				cross.setPosition(gamePlayScreen.getDragon().getX(),
						gamePlayScreen.getDragon().getY() - 40);
				cross.toFront();
				gamePlayScreen.getDragon().setDisableMove(true);
				gamePlayScreen.getDragon().setDisableAttack(false);
				tutorialPause(null, false);
				tutWait = true;

				PoolAnalyticManagers.getTutorialAnalyticManager()
						.tutorialLevelStartPhase(
								TutorialAnalyticManager.StartPhaseLabels.THIRD_ENEMY_PHASE_2);
			} else if (firstEnemy.getModel().getHealth() < 1) {
				// Final setup: three two-hit enemies at x 640, -260 and -160; firstEnemy keeps
				// only the last one, so completion also waits on that enemy.
				gamePlayScreen.getDragon().setDisableMove(false);
				gamePlayScreen.getDragon().setDisableAttack(false);
				firstEnemy = gamePlayScreen.getEnemyFactory().createEnemy(
						EnemyTypes.ENEMY_VERL, 0, null);
				firstEnemy.getModel().setMaxHealth(2);
				firstEnemy.setX(640);
				firstEnemy.getModel().setItemCreated(true);
				firstEnemy = gamePlayScreen.getEnemyFactory().createEnemy(
						EnemyTypes.ENEMY_VERL, 0, null);
				firstEnemy.getModel().setMaxHealth(2);
				firstEnemy.setX(-260);
				firstEnemy.getModel().setItemCreated(true);
				firstEnemy = gamePlayScreen.getEnemyFactory().createEnemy(
						EnemyTypes.ENEMY_VERL, 0, null);
				firstEnemy.getModel().setMaxHealth(2);
				firstEnemy.setX(-160);
				firstEnemy.getModel().setItemCreated(true);
				setNextTutorialPhase();
				// Replaces the tutorial listener with one that only counts hits and misses for the
				// finish analytics.
				gamePlayScreen.getDragon().setDragonListener(
						new DragonListener() {

							@Override
							public void basicHit(int count) {
								super.basicHit(count);
								passAttack++;
							}
							
							@Override
							public void missed() {
								super.missed();
								loseAttack++;
							}
						});
			} else if (killSecondTwice) {
				// After the click, and until the enemy comes close, the dragon is pushed right on
				// every frame.
				gamePlayScreen.getDragon().moveRight();
			}
			break;
			case KILL_THREE_ENEMY_FREE:
				// Completion needs the enemy list to be empty and the last spawned enemy to be
				// dead.
				time+=dt;
				if (gamePlayScreen.getEnemyManager().getEnemies().size() < 1
						&& firstEnemy.getModel().getHealth() < 1) {
					Gdx.app.log("MSG", "COMPLEATE");
					gamePlayScreen.setState(GameState.COMPLETED);
				}
				break;

		default:
			break;

		}

		// Skipped while paused, which freezes items, background, collisions, dragon and enemies
		// together.
		if (!tutPaused) {

			gamePlayScreen.getItemManager().updateItems(dt);

			// The background scroll uses twice the dragon's distance.
			updateBackGround(gamePlayScreen.getDragon().getDistance() * 2);
			// Collisions are checked against the current enemy list before the dragon and the
			// enemies are updated for this frame.
			gamePlayScreen.getDragon().checkCollisions(
					gamePlayScreen.getEnemyManager().getEnemies());
			gamePlayScreen.getDragon().update(dt);
			gamePlayScreen.getEnemyManager().clearDeadEnemyArray();
			gamePlayScreen.getEnemyManager().enemyProcess(dt);
			gamePlayScreen.getEnemyManager().checkDeadEnemies();

			gamePlayScreen.getItemManager().removeItemsArray();

		}

	}

	private void setNextTutorialPhase() {
		// Every phase change also plays the GOOD sound.
		tutorialPhase = tutorialPhase.next();
		SoundManager.play(SoundFactory.GOOD);
	}

	@Override
	public void prepareLevel() {
				prepareMusic("media/music/game.mp3");
		bossActivated = false;
		/* Reset enemies and loot arrays */
		clearEnemies();
		clearEnemyLoot();
		// Preset above the 2-second spawn interval, so createEnemies spawns on its first call.
		timeWaveCounter = 4.0f;

		gamePlayScreen.createPlayer();

		createBackground(AtlasFactory.LEVEL_EARTH_BACK, "back");
		gamePlayScreen.createInterface();
		createObjects();

	}

	private void createObjects() {
		// positioningActors and addActorsToScene run after the launcher sprites have been assigned
		// to the inherited fields.
		prepareLaunchActions();
		positioningActors();
		addActorsToScene();
	}

	@Override
	public void createReward() {
		skillI = 0;
		skillK = 0;
		// The persisted flag marks training as done; the finish analytics report success with hit
		// and miss counts, dragon health, speed and final-phase seconds, the last two truncated to
		// ints.
		Preferences.getInstance().setBoolean("TRAINING_COMPLETED", true);
		PoolAnalyticManagers.getTutorialAnalyticManager()
		.tutorialLevelStartPhase(TutorialAnalyticManager.StartPhaseLabels.FINISH);
		PoolAnalyticManagers.getTutorialAnalyticManager().tutorialLevelFinish(
				true, passAttack, loseAttack, gamePlayScreen.getDragon()
						.getModel().getHealth(), (int) gamePlayScreen
						.getDragon().getDragonSpeed(), (int)time);
		super.createReward();

	}

	private void prepareLaunchActions() {
		bottomBackground = getLauncher().createSpriteImage("platform_all");
		bottomBackground.setX(BACK_X);
		bottomBackground.setY(BACK_Y);

		launchMachineLiquid = getLauncher().createSpriteImage("colba");

		launchMachineLiquidBG = getLauncher().createSpriteImage("colba_bg");

		smallPlatform_extension = getLauncher().createSpriteImage(
				"platform_mask");

		launchCork = getLauncher().createSpriteImage("button");

		decor = getLauncher().createSpriteImage("decor");
		// Right-aligned with a 50-unit overhang: x = viewport width - decor width + 50.
		decor.setPosition(EngineConfigurator.getViewPortWidth()
				- decor.getWidth() + 50, 50);

		backarrow = getLauncher().createSpriteImage("back_arrow");
		backarrow.setPosition(0, -4);

		TextureAtlas.AtlasRegion region = getLauncher().getTextureRegion("back_arrow_bg");

		// 2x2 pixel slice from inside the region, stretched as the arrow tail
		TextureAtlas.AtlasRegion ar = new TextureAtlas.AtlasRegion(region.getTexture(),
				region.getRegionX() + 1, region.getRegionY() + 1, 2, 2);

		backarrow_tail = new SpriteImage(ar);
		backarrow_tail.setSize(EngineConfigurator.getViewPortWidth(), 500);
		// Spans the full viewport width, so x works out to 0, and sits below the arrow: y = -4 -
		// 500 + 1 = -503, so its top edge at -3 overlaps the arrow's bottom at -4 by one unit.
		backarrow_tail.setPosition(
				(EngineConfigurator.getViewPortWidth() - backarrow_tail
						.getWidth()) / 2, -4 - backarrow_tail.getHeight()
						+ 1);

		splashUnit = new Unit(SkeletonFactory.START_SPLASH);

		// The splash starts hidden and is tinted with the level's yellow-green color.
		splashUnit.setPosition(170, SPLASH_Y);
		splashUnit.setVisible(false);
		splashUnit.getColor().set(Color.valueOf(LevelColors.YELLOWGREEN.hexColor));
		splashUnit.setVisible(false);

	}

	DrawableUnit helper;
	/**
	 * True between tutorialPause and tutorialResume; every per-frame update block in this class
	 * skips while it is set.
	 */
	boolean tutPaused = false;

	/**
	 * Sets the pause flag and calls pause2; a non-empty animation makes the helper play "start"
	 * once, then that animation, then "end" unless it loops.
	 */
	public void tutorialPause(final String animation, final boolean loop) {
		tutPaused = true;

		if (animation != null && !animation.equals("")) {
			helper.setVisible(true);
			helper.setAnimationState("start", false);
			helper.toFront();

			helper.setAnimationListener(new AnimationState.AnimationStateAdapter() {

				public void complete(int trackIndex, int loopCount) {
					helper.setAnimationState(animation, loop);
					if (!loop) {
						helper.setAnimationListener(new AnimationState.AnimationStateAdapter() {
							@Override
							public void complete(int trackIndex, int loopCount) {
								super.complete(trackIndex, loopCount);
								helper.setAnimationState("end", false);
							}
						});
					}
					super.complete(trackIndex, loopCount);
				}
			});
		}
		pause2();

	}

	public void tutorialResume() {
		// Default resume: "very_good", then "complete", then "end".
		tutorialResume("very_good", "complete", false);
	}

	/**
	 * Only the second name is checked: when animation is null nothing plays, even if animation1 is
	 * set; the pause is cleared in every case.
	 */
	public void tutorialResume(final String animation1, final String animation,
			final boolean loop) {
		if (animation != null && !animation.equals("")) {
			helper.setVisible(true);
			helper.setAnimationState(animation1, false);
			helper.toFront();

			helper.setAnimationListener(new AnimationState.AnimationStateAdapter() {

				public void complete(int trackIndex, int loopCount) {
					helper.setAnimationState(animation, loop);
					if (!loop) {
						helper.setAnimationListener(new AnimationState.AnimationStateAdapter() {
							@Override
							public void complete(int trackIndex, int loopCount) {
								super.complete(trackIndex, loopCount);
								helper.setAnimationState("end", false);
							}
						});
					}
					super.complete(trackIndex, loopCount);
				}
			});
		}

		tutPaused = false;
		resume2();
	}

	/**
	 * Every launcher sprite comes from the training launcher atlas.
	 */
	private AtlasFactory getLauncher() {
		return AtlasFactory.LAUNCHER_TRAINING;
	}

	@Override
	protected float getWaterBounceSpeedCoef() {

		return 5.0f;
	}

	@Override
	public void prepareGameOverAnimation() {

		super.prepareGameOverAnimation();
		// A game over also reports the finish, with success set to false and the same counters.
		PoolAnalyticManagers.getTutorialAnalyticManager()
				.tutorialLevelStartPhase(
						TutorialAnalyticManager.StartPhaseLabels.FINISH);
		PoolAnalyticManagers.getTutorialAnalyticManager().tutorialLevelFinish(
				false, passAttack, loseAttack,
				gamePlayScreen.getDragon().getModel().getHealth(),
				(int) gamePlayScreen.getDragon().getDragonSpeed(), (int)time);

	}

}
