/*
 * Runs the main menu: it builds a stage with the background, the option and social containers, the
 * play and shop buttons, the popups and an advertisement, then drives them each frame from
 * process. curPopup tracks at most one open menu popup. The shared popup listener hides the main
 * buttons while a popup is open and clears curPopup when that popup closes. The play, shop and
 * comics buttons ignore clicks while curPopup is set. Input handlers only set flags (back key,
 * quit confirmed, training requested), and process consumes them on the next frame, where screen
 * changes go through the loading screen.
 */
package com.zaltatro.dragontifon.screen;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.zaltatro.dragontifon.DragonTifon;
import com.zaltatro.dragontifon.Preferences;
import com.zaltatro.dragontifon.analytic.MainMenuAnalyticManager;
import com.zaltatro.dragontifon.analytic.PoolAnalyticManagers;
import com.zaltatro.dragontifon.factory.AtlasFactory;
import com.zaltatro.dragontifon.factory.SoundFactory;
import com.zaltatro.dragontifon.game.Screens;
import com.zaltatro.dragontifon.gameelements.Advertisement;
import com.zaltatro.dragontifon.gameelements.DailyBonusLogic;
import com.zaltatro.dragontifon.gameelements.DebugButton;
import com.zaltatro.dragontifon.gameelements.GameButton;
import com.zaltatro.dragontifon.gameelements.LevelSelectGroup;
import com.zaltatro.dragontifon.gameelements.MusicManager;
import com.zaltatro.dragontifon.gameelements.SoundManager;
import com.zaltatro.dragontifon.levels.DailyQuestLevelConfigurator;
import com.zaltatro.dragontifon.mainmenu.DailyBonusGroup;
import com.zaltatro.dragontifon.mainmenu.DailyBonusGroupListener;
import com.zaltatro.dragontifon.mainmenu.MainMenuBackgroundGroup;
import com.zaltatro.dragontifon.mainmenu.OptionsButtonContainer;
import com.zaltatro.dragontifon.mainmenu.SocialButtonContainer;
import com.zaltatro.dragontifon.popup.AuthorsPopupGroup;
import com.zaltatro.dragontifon.popup.ConfirmPopupGroup;
import com.zaltatro.dragontifon.popup.DailyBonusPopupGroup;
import com.zaltatro.dragontifon.popup.DailyGifts;
import com.zaltatro.dragontifon.popup.DailyGiftsStrings;
import com.zaltatro.dragontifon.popup.IPopupListener;
import com.zaltatro.dragontifon.popup.PopupGroup;
import com.zaltatro.dragontifon.popup.RealMoneyShopPopup;
import com.zaltatro.engine.engine.Engine;
import com.zaltatro.engine.engine.EngineConfigurator;
import com.zaltatro.engine.engine.ResourcesCollector;
import com.zaltatro.engine.engine.ScreenInfo;
import com.zaltatro.engine.engine.ScreenManager;
import com.zaltatro.engine.engine.StageScreen;

public final class MainMenuScreen extends StageScreen {

	/**
	 * Stage coordinates passed to setPosition for the containers and buttons built in
	 * createContainers and createMainButtons.
	 */
	final int OPTIONS_BUTTON_X = 10;
	final int OPTIONS_BUTTON_Y = 20;
	
	final int SOCIAL_BUTTON_X = 385;
	final int SOCIAL_BUTTON_Y = 20;
	
	final int START_X = 170;
	final int START_Y = 130;
	
	final int SHOP_X = 185;
	final int SHOP_Y = 10;

	/**
	 * Static so the gift box position can be read without an instance.
	 */
	final static int GIFT_X = 380;
	final static int GIFT_Y = 660;
	
	/**
	 * Set by keyUp and consumed by backKeyProcess during process, so a back press is handled on
	 * the frame after the key event.
	 */
	boolean backKeyEvent = false;
	
	GameButton startButton = new GameButton("", AtlasFactory.MAIN_MENU_ATLAS, "play", true);
	GameButton shopButton = new GameButton("", AtlasFactory.MAIN_MENU_ATLAS, "shop", true);
	public final Advertisement ADVERTISEMENT = new Advertisement();
	IPopupListener shopPopupListener;
	
	/**
	 * Set by the quit confirm animation; threadListener reads it, clears it, then disposes the
	 * engine and exits the app.
	 */
	boolean isQuitEnabled;
	/**
	 * Set by moveToTraining; threadListener reads it, clears it, then loads the gameplay screen
	 * through the loading screen.
	 */
	boolean isTrainingActive;

	/**
	 * Read once in init to open level select straight away; it is reset there so later menu
	 * openings start normally.
	 */
	public static boolean forceOpenLevelSelect = false;
    /**
     * The popup that currently owns the menu; null means the main buttons accept clicks and the
     * back key opens the quit popup.
     */
    public PopupGroup curPopup;
    final DailyBonusLogic dailyBonusLogic; 
    /**
     * Fixed at construction, so init only adds the gift box if a bonus was available when the
     * screen was built.
     */
    final boolean isDailyBonusAvailable;
    
    final MainMenuBackgroundGroup  backgroundGroup;
    final LevelSelectGroup levelSelectGroup;
    private AuthorsPopupGroup authorsPopupGroup;
    final ConfirmPopupGroup quitPopup;
    final DailyBonusPopupGroup giftPopup;
    final DailyBonusGroup dailyBonusGroup;
    
    OptionsButtonContainer optionsButtonContainer;
    SocialButtonContainer socialButtonContainer;
    
	public MainMenuScreen(ScreenInfo id) {
		super(id);
		curPopup = null;
		isTrainingActive = false;
		dailyBonusLogic = new DailyBonusLogic();
		// Asked first: dailyBonusControlInit() marks today as presented on the daily quest path.
		isDailyBonusAvailable = dailyBonusLogic.isDailyBonusAvailable();
        dailyBonusControlInit();

        dailyBonusLogic.checkDailyVideos();
		
		backgroundGroup = new MainMenuBackgroundGroup();
		levelSelectGroup = new LevelSelectGroup(this);
		authorsPopupGroup = new AuthorsPopupGroup();
		quitPopup = new ConfirmPopupGroup();
		giftPopup = new DailyBonusPopupGroup(this);
		dailyBonusGroup = new DailyBonusGroup();
		
	}
	
	@Override
	public void init() {

		initQuitPopup();
		
		// The real-money shop popup is a single shared instance added to this stage and also
		// driven from process.
		add(RealMoneyShopPopup.getInstance());
		
		levelSelectGroup.addActors();
		// All four menu popups share the same kind of listener, so each one hides and restores the
		// main buttons in the same way.
		levelSelectGroup.addPopupListener(popupListener());
		authorsPopupGroup.addPopupListener(popupListener());
		giftPopup.addPopupListener(popupListener());
		
		addActors();
		
		createContainers();
		
		// Without an available bonus the gift box is never added to the stage, and its listener is
		// never set.
		if (isDailyBonusAvailable) {
			initDailyBonusGroup();
		}
		
		createAdvertisement();
		
		playMusic();
		
		if (forceOpenLevelSelect) {
			forceOpenLevelSelect = false;
			// curPopup is set before activate, so the listener's deactivated check matches this
			// popup when it later closes.
			curPopup = levelSelectGroup;
			levelSelectGroup.activate();
			ADVERTISEMENT.toFront();
		}
        
        // Refreshes the plus-money indicator each time the real-money shop closes, until dispose.
        RealMoneyShopPopup.getInstance().addPopupListener(shopPopupListener = new IPopupListener() {
			
			@Override
			public void deactivated(PopupGroup popup) {
				ADVERTISEMENT.changePlusMoneyVisibility();
			}
			
			@Override
			public void activated(PopupGroup popup) {
			}
		});
	}
	
	private void createContainers(){
		socialButtonContainer = new SocialButtonContainer();
		socialButtonContainer.setPosition(SOCIAL_BUTTON_X, SOCIAL_BUTTON_Y);
		add(socialButtonContainer);
		
		createOptionsButtonContainer();
		
		createMainButtons();

		createDebugButtons();
	}
	
	private void createOptionsButtonContainer(){
		optionsButtonContainer = new OptionsButtonContainer();
		optionsButtonContainer.setPosition(OPTIONS_BUTTON_X, OPTIONS_BUTTON_Y);
		optionsButtonContainer.getAuthorsButton().addListener(authorsCallback());
		optionsButtonContainer.getComicsButton().addListener(comicsCallback());
		optionsButtonContainer.getSoundButton().addListener(soundCallback());
		add(optionsButtonContainer);
		
	}
	
	private void createDebugButtons(){
		if (EngineConfigurator.isDebug()){
			// Debug buttons exist only in debug builds; the trailing 0 and 1 are passed to
			// DebugButton unchanged.
			DebugButton skillDebugButton = new DebugButton(Screens.SKILL_DEBUG_SCREEN, Color.GREEN, 0);
			add(skillDebugButton);
			DebugButton levelCreatorButton = new DebugButton(Screens.LEVEL_CREATOR_SCREEN, Color.MAGENTA, 1);
			add(levelCreatorButton);
		}
	}
	
	private void dailyBonusControlInit(){
        // A pending bonus level is created and its bonus recorded at once. Otherwise, if the
        // stored IS_DAILY_BONUS_AVAILABLE flag is set, the daily quest is reconfigured instead.
        if (dailyBonusLogic.checkBonusLevel()) {
            createRewardLevel();
            dailyBonusLogic.addBonus();
        } else if (Preferences.getInstance().getBoolean("IS_DAILY_BONUS_AVAILABLE")) {
            DailyQuestLevelConfigurator.reconfigurate();
        }
	}
	
	private void createRewardLevel() {
        DailyQuestLevelConfigurator dailyQuestLevelConfigurator = new DailyQuestLevelConfigurator();
        dailyQuestLevelConfigurator.CreateDailyQuest();
    }
	
	/**
	 * The gift box waits at GIFT_X, GIFT_Y; once its blow animation ends, today's gift is granted
	 * and the weekly popup opens.
	 */
	private void initDailyBonusGroup(){
		dailyBonusGroup.init();
		dailyBonusGroup.setPosition(GIFT_X, GIFT_Y);
		dailyBonusGroup.setDailyBonusGroupListener(new DailyBonusGroupListener() {
			@Override
			public void animationComplete() {
				// The gift type comes from the preference keyed by GIFT_DAY_ plus the current day
				// number; for day 3 that is GIFT_DAY_3.
				DailyGifts.giftEffect(Preferences.getInstance().getInt(
						DailyGiftsStrings.GIFT_DAY_.toString() + dailyBonusLogic.getCurrentDay()));
				dailyBonusLogic.addBonus();
				activateDailyBonusPopup();
			}
		});
		add(dailyBonusGroup);
	}
	
	private void activateDailyBonusPopup(){
		// The day is set before init, so the popup is built for the gift just granted.
		giftPopup.setCurrentDay(dailyBonusLogic.getCurrentDay());
		giftPopup.init();
		curPopup = giftPopup;
		giftPopup.activate();
	}
	
	private void createAdvertisement(){	
		add(ADVERTISEMENT);
	}
	
	private ClickListener soundCallback(){
		return new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
            	// The container is made untouchable at once, and its content is toggled only after
            	// a 0.5 second delay, so repeated taps cannot start overlapping toggles.
            	optionsButtonContainer.addAction(sequence(delay(0.5f), run(new Runnable() {
					
					@Override
					public void run() {
						optionsButtonContainer.toggleContent(true);
						
					}
				})));

                SoundManager.play(SoundFactory.POP_SOUND);
                optionsButtonContainer.setTouchable(Touchable.disabled);
            }
        };		
	}
	
	private ClickListener playCallback (){
		return new ClickListener (){
			public void clicked (InputEvent event, float x, float y) {
				// Clicks are ignored while any popup is open. Until the TRAINING_COMPLETED
				// preference is set, play sends the player to training instead of level select.
				if (curPopup == null) {
                    PoolAnalyticManagers.getMainMenuAnalyticManager().click(MainMenuAnalyticManager.ClickLabels.PLAY);
                    if (Preferences.getInstance().getBoolean("TRAINING_COMPLETED")) {
                        curPopup = levelSelectGroup;
                        levelSelectGroup.activate();
                        // The advertisement is brought in front of the level select group so it
                        // stays drawn over it.
                        ADVERTISEMENT.toFront();
                    } else {
                        moveToTraining();
                    }
                }
			}
		};
	}
	
	private ClickListener shopCallback(){
		return new ClickListener(){
			public void clicked(InputEvent event, float x, float y){
                if (curPopup == null) {
                    PoolAnalyticManagers.getMainMenuAnalyticManager().click(MainMenuAnalyticManager.ClickLabels.SHOP);
                    // Menu music is disposed before leaving; the target screen is recorded for the
                    // loading screen, which is then shown.
                    MusicManager.getInstance().disposeMusic();
                    LoadingScreens.setCurrentScreen(Screens.SHOP_SCREEN);
                    ScreenManager.get().setScreen(Screens.LOADING_SCREEN);
                }
			}
		};
	}
	
	private ClickListener authorsCallback(){
		return new ClickListener(){
			public void clicked(InputEvent event, float x, float y){
				optionsButtonContainer.addAction(sequence(delay(0.5f), run(new Runnable() {
					
					@Override
					public void run() {
						optionsButtonContainer.toggleContent(true);
						
					}
				})));
				optionsButtonContainer.setTouchable(Touchable.disabled);
				SoundManager.play(SoundFactory.POP_SOUND);
				// The authors popup opens from an action on the authors button, which runs when
				// the button next acts. It opens only if no other popup took curPopup in the
				// meantime.
				optionsButtonContainer.getAuthorsButton().addAction(sequence(run(new Runnable() {
						@Override
						public void run() {
							if (curPopup == null){
								curPopup = authorsPopupGroup;
								authorsPopupGroup.activate();
								PoolAnalyticManagers.getMainMenuAnalyticManager().click(MainMenuAnalyticManager.ClickLabels.ABOUT);
							}
						}
					})));
			}
		};
	}
	
	private ClickListener comicsCallback(){
		return new ClickListener(){
			public void clicked(InputEvent event, float x, float y){
                if (curPopup == null) {
                    PoolAnalyticManagers.getMainMenuAnalyticManager().click(MainMenuAnalyticManager.ClickLabels.COMICS);
                    MusicManager.getInstance().disposeMusic();
                    LoadingScreens.setCurrentScreen(Screens.COMIC_SCREEN);
                    ScreenManager.get().setScreen(Screens.LOADING_SCREEN);
                }
			}
		};
	}
	
	private void createMainButtons(){
		add(startButton);
		startButton.addListener(playCallback());
		startButton.setPosition(START_X, START_Y);
		
		// The shop button is put on the stage only after the first level is completed. Its
		// listener and position are set in either case.
		if(Preferences.getInstance().getBoolean("LEVEL_COMPLETED0"))
			add(shopButton);
		shopButton.addListener(shopCallback());
		shopButton.setPosition(SHOP_X, SHOP_Y);
	}

	private void playMusic(){
		add(MusicManager.getInstance());
		// The music manager is added as an actor before the track is prepared; pingSound then
		// plays or stops the track.
		MusicManager.getInstance().prepareMusic("media/music/menu.mp3");
		pingSound();
	}

	public static void pingSound(){
    	// Static so the sound setting can be applied to the menu music from outside this screen.
    	// It stops the music when sound is disabled.
    	if (Preferences.getInstance().isSoundEnabled())
            MusicManager.getInstance().playMusic();
    	else
    		MusicManager.getInstance().stopMusic();
	}

	@Override
	protected void process(float delta) {
		// Order matters: backKeyProcess may open or close popups before they update, and
		// threadListener may leave the screen before the rest of this frame's updates.
		ADVERTISEMENT.update();

		backKeyProcess();
		quitPopup.update();
		threadListener();
		socialButtonContainer.update();
		optionsButtonContainer.update();
		levelSelectGroup.update();
		if (authorsPopupGroup.isActive()){
			authorsPopupGroup.update(delta);
		}

		buttonUpdate();
		backgroundGroup.update(delta);
		RealMoneyShopPopup.getInstance().process(delta);
	}
	
	public void moveToTraining(){
		// Only a flag is set here; the screen switch happens in threadListener on the next process
		// call.
		isTrainingActive = true;
	}
	
	private void initQuitPopup() {
        quitPopup.addConfirmListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundManager.play(SoundFactory.POP_SOUND);
                // Quitting waits for the confirm button's press-and-bounce animation to finish,
                // because only its final run step sets isQuitEnabled.
                quitPopup.getConfirm().addAction(sequence(scaleTo(0.9f, 0.9f),scaleTo(1.1f, 1.1f, 0.2f), scaleTo(1f, 1f, 0.1f), run(new Runnable() {
                    @Override
                    public void run() {
                        isQuitEnabled = true;
                    }
                })));
            }
        });
        // Only the confirm button needs a custom listener; cancel uses the popup's own.
        quitPopup.addCancelListener();
        quitPopup.addPopupListener(popupListener());
	}
	
    private void threadListener(){
    	// Each flag is cleared before it is acted on, so the exit or the switch to training is
    	// triggered only once.
    	if (isQuitEnabled){
    		isQuitEnabled = false;
            Engine.dispose();
    		Gdx.app.exit();
    	}

		if (isTrainingActive){
			isTrainingActive = false;
			LoadingScreens.setCurrentScreen(Screens.GAME_PLAY_SCREEN);
			ScreenManager.get().setScreen(Screens.LOADING_SCREEN);
			MusicManager.getInstance().disposeMusic();
		}
    }

	private IPopupListener popupListener(){
		return new IPopupListener(){

			@Override
			public void activated(PopupGroup popup) {
				// On open, the global advertisement manager is told to hide and the menu buttons
				// are hidden.
				DragonTifon.advertisementManager.inHide();
				setButtonsVisible(false);
			}

			@Override
			public void deactivated(PopupGroup popup) {
				// curPopup is cleared only if the closing popup is the tracked one, so closing
				// another popup does not free the menu.
				if (curPopup != null && curPopup.equals(popup))
					curPopup = null;
				// Buttons and the advertisement return on any popup close, even when curPopup was
				// not cleared.
				setButtonsVisible(true);
				DragonTifon.advertisementManager.inShow();
			}
			
		};
		
	}

    private void addActors(){
    	add(quitPopup);    	
    	add(giftPopup);
    	add(levelSelectGroup);
    	add(authorsPopupGroup);
    	add(backgroundGroup);
    }
    
    private void buttonUpdate(){
    	// Applied every frame to give both buttons their pressed-state scaling.
    	GameButton.scaleOnPress(startButton);
    	GameButton.scaleOnPress(shopButton);
    }

	@Override
	public void show() {

	}

	@Override
	public void hide() {
	}

	@Override
	public void dispose() {
		// The shared shop popup outlives this screen, so its listener is removed here; otherwise
		// the popup would keep calling back into a disposed screen.
		RealMoneyShopPopup.getInstance().removePopupListener(shopPopupListener);
		super.dispose();
	}
	
	@Override
	public boolean keyUp(int keyCode) {
		boolean keyProcessed;
		// The Android back key, Backspace and Escape are handled alike. They are always reported
		// as processed and never reach the stage.
		if (keyCode == Keys.BACK || keyCode == Keys.BACKSPACE || keyCode == Keys.ESCAPE) {
			if (!backKeyEvent)
				backKeyEvent = true;
			keyProcessed = true;
		} else {
			keyProcessed = super.keyUp(keyCode);
		}
		return keyProcessed;
	}
	
	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		boolean result;
		// Once the gift popup reports completion, any touch closes it and the touch is consumed.
		if (curPopup == giftPopup && giftPopup.isCompleted){
			curPopup.deactivate();
			result = true;
		} else {
			result = super.touchDown(screenX, screenY, pointer, button);
		}
		return result;
	}
	
	@Override
	public void markResourcesAsUsed(ResourcesCollector resourcesCollector) {
		// Only the interface atlas is reported to the resources collector as in use.
		resourcesCollector.markAtlasesAsUsed(AtlasFactory.INTERFACE_ATLAS);
	}
	

	public void backKeyProcess() {
		if (backKeyEvent){
			// The real-money shop popup takes priority because it is not tracked in curPopup.
			if (RealMoneyShopPopup.getInstance().isActive()){
				RealMoneyShopPopup.getInstance().deactivate();
				backKeyEvent = false;
			} else if (curPopup == null) {
				curPopup = quitPopup;
				quitPopup.activate();
				backKeyEvent = false;
			} else {
				// A tracked popup that is no longer active is left as curPopup; only the flag is
				// cleared.
				if (curPopup.isActive()) {
					curPopup.deactivate();
					curPopup = null;
				}
				backKeyEvent = false;
			}
		}
	}

	/**
	 * This does not change the daily bonus group or the background.
	 */
	public void setButtonsVisible(boolean isVisible) {
		startButton.setVisible(isVisible);
		shopButton.setVisible(isVisible);

		ADVERTISEMENT.setVisible(isVisible);

		socialButtonContainer.setVisible(isVisible);
		optionsButtonContainer.setVisible(isVisible);
	}
		

}
