/*
 * Builds an in-game cheats window of six tappable slots laid out in a two-column grid inside the
 * frame. Each slot's listener plays a pop sound and a press-bounce animation, and the slot's
 * effect runs only at the end of that animation, acting on the Dragon or GamePlayScreen passed to
 * the constructor. init must run after the slots are created and after the window is positioned,
 * since slot positions are computed from the window's coordinates. Deactivating clears the game
 * screen's pause state. The skills slot closes the popup and then switches the pause to the skill
 * cheats state. update() adds press scaling to every slot except skills.
 */
package com.zaltatro.dragontifon.popup;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.zaltatro.dragontifon.Preferences;
import com.zaltatro.dragontifon.factory.AtlasFactory;
import com.zaltatro.dragontifon.factory.SoundFactory;
import com.zaltatro.dragontifon.game.BaseState;
import com.zaltatro.dragontifon.game.Dragon;
import com.zaltatro.dragontifon.game.Enemies.Enemy;
import com.zaltatro.dragontifon.gameelements.GameButton;
import com.zaltatro.dragontifon.gameelements.SoundManager;
import com.zaltatro.dragontifon.screen.game.GamePauseState;
import com.zaltatro.dragontifon.screen.game.GamePlayScreen;
import com.zaltatro.dragontifon.screen.game.GameState;
import com.zaltatro.dragontifon.screen.shop.ShopSlot;

public class CheatsPopupGroup extends PopupGroup{

	final int WINDOW_X = 100,
			WINDOW_Y = 200;
	
	final int SET_SCORE = 1000,
			SET_SPEED = 400;
	
	/**
	 * Region names looked up in the CHEATS atlas for each slot's icon.
	 */
	final String HEALTH_STRING = "health",
			SPEED_STRING = "speed",
			MONEY_STRING = "money",
			HIT_BOX_STRING = "hl",
			DAMAGE_STRING = "damage";
	
	final int CHEAT_X = 0,
			CHEAT_Y = -5;
	
	final int WINDOW_WIDTH = 275,
			WINDOW_HEIGHT = 360;
	
	final int SKILL_FIRST_X = 50,
			SKILL_NEXT_X = 95;
	
	Dragon dragon;
	GamePlayScreen gamePlayScreen;
	
	final ShopSlot	healthUp,
					speedUp,
					scoreUp,
					hitBox,
					killEverything,
					skills;
	
	public CheatsPopupGroup(Dragon dragon,
			GamePlayScreen gamePlayScreen) {
		this.dragon = dragon;
		this.gamePlayScreen = gamePlayScreen;

		// All six slots share the "button" region as their base; createCheats adds each icon
		// later.
		healthUp = new ShopSlot(AtlasFactory.CHEATS, "button", true);
		speedUp = new ShopSlot(AtlasFactory.CHEATS, "button", true);
		scoreUp = new ShopSlot(AtlasFactory.CHEATS, "button", true);
		hitBox = new ShopSlot(AtlasFactory.CHEATS, "button", true);
		killEverything = new ShopSlot(AtlasFactory.CHEATS, "button", true);
		skills = new ShopSlot(AtlasFactory.CHEATS, "button", true);

		init();
	}
	
	private void init() {
		createShadow();
		createWindow();
		
		createCheats();
		
		setActorPositions();
	}
	
	private void createShadow() {
		addActor(shadow);
	}
	
	private void createWindow() {
		window.setWidth(window.getWidth());
		window.setHeight(window.getHeight());
		window.setPosition(WINDOW_X, WINDOW_Y);
		// The frame size fields are assigned before addWindow() runs, so any use of them there
		// sees 275 by 360.
		MAIN_FRAME_WIDTH = WINDOW_WIDTH;
		MAIN_FRAME_HEIGHT = WINDOW_HEIGHT;
		addWindow();
		addActor(window);
		addCancel();
	}
	
	private void createCheats() {
		healthUp.createSlotObject(AtlasFactory.CHEATS, HEALTH_STRING, CHEAT_X, CHEAT_Y);
		speedUp.createSlotObject(AtlasFactory.CHEATS, SPEED_STRING, CHEAT_X, CHEAT_Y);
		scoreUp.createSlotObject(AtlasFactory.CHEATS, MONEY_STRING, CHEAT_X, CHEAT_Y);
		hitBox.createSlotObject(AtlasFactory.CHEATS, HIT_BOX_STRING, CHEAT_X, CHEAT_Y);
		killEverything.createSlotObject(AtlasFactory.CHEATS, DAMAGE_STRING, CHEAT_X, CHEAT_Y);
		// The skills slot takes its icon from the skill icons atlas with a (5, 5) offset instead
		// of CHEAT_X/CHEAT_Y.
		skills.createSlotObject(AtlasFactory.SKILL_ICONS, "ice_aura", 5, 5);
		
		// With the window at (100, 200) the grid comes out as health (150, 253), speed (245, 253),
		// money (150, 343), hit box (245, 343), damage (150, 428) and skills (245, 428).
		healthUp.setPosition(window.getX() + SKILL_FIRST_X, window.getY() + 53);
		speedUp.setPosition(healthUp.getX() + SKILL_NEXT_X, healthUp.getY());
		scoreUp.setPosition(healthUp.getX(), healthUp.getY() + 90);
		hitBox.setPosition(scoreUp.getX() + SKILL_NEXT_X, scoreUp.getY());
		killEverything.setPosition(healthUp.getX(), scoreUp.getY() + 85);
		skills.setPosition(scoreUp.getX() + SKILL_NEXT_X, scoreUp.getY() + 85);
		
		addActor(healthUp);
		addActor(speedUp);
		addActor(scoreUp);
		
		addActor(hitBox);
		addActor(killEverything);
		addActor(skills);
		
		addHealthUpListener();
		addScoreUpListener();
		addSpeedUpListener();
		addHitBoxListener();
		addKillEverythingListener();
		addSkillsListener();
	}
	
	public boolean addHealthUpListener() {
		return healthUp.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundManager.play(SoundFactory.POP_SOUND);
				CheatsPopupGroup.this.healthUp.addAction(
						Actions.sequence(Actions.scaleTo(0.9f,0.9f),
								Actions.scaleTo(1.1f,1.1f,0.2f),
								Actions.scaleTo(1f,1f,0.1f),
								Actions.run(new Runnable() {
									
									@Override
									public void run() {
										// Runs about 0.3 s after the tap, once the scale sequence
										// finishes; each tap triggers one gainHealth call.
										dragon.gainHealth();
									}
								})));
			}
		});
	}
	
	public boolean addSpeedUpListener() {
		return speedUp.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundManager.play(SoundFactory.POP_SOUND);
				CheatsPopupGroup.this.speedUp.addAction(
						Actions.sequence(Actions.scaleTo(0.9f,0.9f),
								Actions.scaleTo(1.1f,1.1f,0.2f),
								Actions.scaleTo(1f,1f,0.1f),
								Actions.run(new Runnable() {
									
									@Override
									public void run() {
										// Each tap passes 400 to addDragonSpeed, so repeated taps
										// stack.
										dragon.addDragonSpeed(SET_SPEED);
									}
								})));
			}
		});
	}
	
	public boolean addScoreUpListener() {
		return scoreUp.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundManager.play(SoundFactory.POP_SOUND);
				CheatsPopupGroup.this.scoreUp.addAction(
						Actions.sequence(Actions.scaleTo(0.9f,0.9f),
								Actions.scaleTo(1.1f,1.1f,0.2f),
								Actions.scaleTo(1f,1f,0.1f),
								Actions.run(new Runnable() {
									
									@Override
									public void run() {
										// Passes the fixed value 1000 to setScore, so repeated
										// taps do not add up the way the speed cheat does.
										gamePlayScreen.setScore(SET_SCORE);
									}
								})));
			}
		});
	}
	
	public boolean addHitBoxListener() {
		return hitBox.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundManager.play(SoundFactory.POP_SOUND);
				CheatsPopupGroup.this.hitBox.addAction(
						Actions.sequence(Actions.scaleTo(0.9f,0.9f),
								Actions.scaleTo(1.1f,1.1f,0.2f),
								Actions.scaleTo(1f,1f,0.1f),
								Actions.run(new Runnable() {
									
									@Override
									public void run() {
										// Toggles the stored "hit_box_enabled" preference;
										// showEnemyBoxes is called only when switching it on.
										if (Preferences.getInstance().isDebugHitBoxEnabled()) Preferences.getInstance().setBoolean("hit_box_enabled", false);
										else {
											gamePlayScreen.showEnemyBoxes();
											Preferences.getInstance().setBoolean("hit_box_enabled", true);
										}
									}
								})));
			}
		});
	}
	
	public boolean addKillEverythingListener() {
		return killEverything.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundManager.play(SoundFactory.POP_SOUND);
				CheatsPopupGroup.this.killEverything.addAction(
						Actions.sequence(Actions.scaleTo(0.9f,0.9f),
								Actions.scaleTo(1.1f,1.1f,0.2f),
								Actions.scaleTo(1f,1f,0.1f),
								Actions.run(new Runnable() {
									
									@Override
									public void run() {
										// Every enemy not in the DEAD state has its max health
										// lowered to 1; dead enemies are skipped.
										for (Enemy enemy : gamePlayScreen.getEnemyManager().getEnemies()) 
											if (enemy.getBaseState() != BaseState.DEAD) enemy.getModel().setMaxHealth(1);
									}
								})));
			}
		});
	}
	
	public boolean addSkillsListener() {
		return skills.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundManager.play(SoundFactory.POP_SOUND);
				CheatsPopupGroup.this.skills.addAction(
						Actions.sequence(Actions.scaleTo(0.9f,0.9f),
								Actions.scaleTo(1.1f,1.1f,0.2f),
								Actions.scaleTo(1f,1f,0.1f),
								Actions.run(new Runnable() {
									
									@Override
									public void run() {
										// Ignored during PRE_LAUNCH. The order matters:
										// deactivate() sets the pause to NONE, so the SKILL_CHEATS
										// pause has to be set after it or it would be overwritten.
										if (gamePlayScreen.getGameState() != GameState.PRE_LAUNCH) {
											CheatsPopupGroup.this.deactivate();
											gamePlayScreen.setPause(GamePauseState.SKILL_CHEATS);
										}
									}
								})));
			}
		});
	}

	@Override
	public void deactivate() {
		// Guarded so a second call does not reset the pause state again.
		if (this.isActive) {
			gamePlayScreen.setPause(GamePauseState.NONE);
			super.deactivate();
		}
	}
	
	@Override
	public void activate() {
		if (!isActive) super.activate();
	}
	
	@Override
	public void update() {
		super.update();
		GameButton.scaleOnPress(healthUp);
		GameButton.scaleOnPress(hitBox);
		GameButton.scaleOnPress(killEverything);
		GameButton.scaleOnPress(scoreUp);
		GameButton.scaleOnPress(speedUp);
	}
}
