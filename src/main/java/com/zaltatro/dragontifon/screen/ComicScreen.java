/*
 * Plays a single non-looping skeleton animation as a full-screen comic, either the opening one or
 * the ending one, with its own background music. A tap anywhere on the comic briefly fades in a
 * close button. Back keys set a flag that process() handles on the next frame. Once the elapsed
 * time passes the animation's length, or the user closes the comic, quit() queues a task on the
 * libGDX thread queue. That task stops the music and hands control to the loading screen, pointed
 * at gameplay, the shop or the main menu. The static comicCompleted flag and the COMIC_COMPLETE
 * preference record that the comic has been seen. Analytics start, end and close events fire only
 * when the screen was built with onStart.
 */
package com.zaltatro.dragontifon.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.zaltatro.dragontifon.DragonTifon;
import com.zaltatro.dragontifon.Preferences;
import com.zaltatro.dragontifon.analytic.PoolAnalyticManagers;
import com.zaltatro.dragontifon.factory.AtlasFactory;
import com.zaltatro.dragontifon.factory.SkeletonFactory;
import com.zaltatro.dragontifon.factory.SoundFactory;
import com.zaltatro.dragontifon.game.DrawableUnit;
import com.zaltatro.dragontifon.game.Screens;
import com.zaltatro.dragontifon.game.ShopMode;
import com.zaltatro.dragontifon.game.skill.SkillFactory;
import com.zaltatro.dragontifon.gameelements.GameButton;
import com.zaltatro.dragontifon.gameelements.MusicManager;
import com.zaltatro.dragontifon.gameelements.SoundManager;
import com.zaltatro.dragontifon.levels.Levels;
import com.zaltatro.dragontifon.screen.shop.ShopGroup;
import com.zaltatro.engine.engine.EngineConfigurator;
import com.zaltatro.engine.engine.ResourcesCollector;
import com.zaltatro.engine.engine.ScreenInfo;
import com.zaltatro.engine.engine.ScreenManager;
import com.zaltatro.engine.engine.StageScreen;
import com.zaltatro.engine.libgdx.LibgdxThreadQueueTask;

public class ComicScreen extends StageScreen {


    /**
     * Fixed stage coordinates of the close button inside the comic group.
     */
    static final float CANCEL_X = 420;
    static final float CANCEL_Y = 740;
    /**
     * Static, so the value outlives this screen instance. It is set by both completed() and
     * aborted().
     */
    public static boolean comicCompleted = false;
    /**
     * Preference key checked in aborted() to decide whether leaving the comic should route into
     * training.
     */
    public final String TRAINING_COMPLETED_STRING = "TRAINING_COMPLETED";
    private GameButton cancel;
    private MusicManager musicManager;
    /**
     * Set by keyUp and cleared by keyInput(), so a back press leads to at most one quit() call per
     * frame.
     */
    private boolean backKeyEvent = false;
    private Group comicGroup;
    private DrawableUnit introUnit;
    /**
     * True when the screen manager had no previous screen IDs when init() ran. In that case,
     * finishing leads to completed() and closing leads to aborted().
     */
    private boolean isForced;
    /**
     * Set by aborted() through moveToTraining() inside the queued quit task. It selects the
     * gameplay branch later in that same task.
     */
    private boolean isTrainingActive = false;
    /**
     * Seconds accumulated in process(), compared against the length of the "play" animation.
     */
    private float animTime = 0;
    boolean onStart = false;
    /**
     * Guards the fade-in, wait and fade-out sequence of the close button, so repeated taps do not
     * stack overlapping sequences.
     */
    boolean isButtonActive = false;
    private boolean isEndComics;

    public ComicScreen(ScreenInfo id, boolean onStart, boolean isEndComics) {
        super(id);
        this.onStart = onStart;
        this.isEndComics = isEndComics;
        if (onStart) {
            PoolAnalyticManagers.getComicsAnalyticManager().startOnLaunch();
        }
    }

    @Override
    protected void init() {
        // The group takes the full viewport size, so a tap anywhere on screen reaches
        // actorCallback() and the skeleton can be centred from its width and height.
        musicManager = MusicManager.getInstance();
        comicGroup = new Group();
        comicGroup.setSize(EngineConfigurator.getViewPortWidth(), EngineConfigurator.getViewPortHeight());
        // The previous-screen list has to be read here, before this screen adds anything to it.
        isForced = ScreenManager.get().getPreviousScreenIDs().size() == 0;
        createPages();
        createCancelButton();
        comicGroup.addListener(actorCallback());
        add(comicGroup);
        playMusic();
    }

    private void createPages() {
        // isEndComics picks the ending skeleton over the opening one. Both play the animation
        // named "play", which process() uses to time the exit.
        if (isEndComics) {
            introUnit = new DrawableUnit(SkeletonFactory.END_COMICS);
        } else {
            introUnit = new DrawableUnit(SkeletonFactory.COMICS);
        }
        introUnit.setPosition(comicGroup.getWidth() / 2, comicGroup.getHeight() / 2);
        comicGroup.addActor(introUnit);
        // The false argument plays the animation once. After that, process() leaves the screen
        // using the same animation's duration.
        introUnit.setAnimationState("play", false);
    }

    private void createCancelButton() {
        // The button starts invisible through an instant fadeOut and cannot be touched. It only
        // becomes usable during the window opened by actorCallback().
        cancel = new GameButton(null, AtlasFactory.POPUP_BUTTONS, "close_btn_na", true);
        cancel.setPosition(CANCEL_X, CANCEL_Y);
        comicGroup.addActor(cancel);
        addCancelListener();
        cancel.setTouchable(Touchable.disabled);
        cancel.addAction(Actions.fadeOut(0f));
    }

    /**
     * Back-like keys, including Escape, only set a flag. The exit itself happens in
     * process() through keyInput().
     */
    @Override
    public boolean keyUp(int keyCode) {

        boolean keyUpProcess = true;

        // The back-like keys return true to report the event as handled. Any other key falls
        // through to the parent StageScreen.
        switch (keyCode) {
            case Keys.DEL:
            case Keys.BACK:
            case Keys.ESCAPE:
                if (!backKeyEvent) {
                    backKeyEvent = true;
                }
                break;
            default:
                keyUpProcess = super.keyUp(keyCode);
                break;
        }

        return keyUpProcess;
    }

    @Override
    public void markResourcesAsUsed(ResourcesCollector rc) {
    }

    @Override
    protected void process(float delta) {
        // The flag is handled before the timer is advanced. A back press and the animation's end
        // in the same frame can therefore both call quit().
        keyInput();
        update();

        animTime += delta;
        // If the duration were, for example, 12 seconds, then at 60 frames per second the test
        // first passes after about 721 frames of delta ≈ 0.0167.
        if (animTime > introUnit.getAnimationDuration("play")) {
            if (isForced) {
                completed();
            } else {
                quit();
            }
        }
    }

    @Override
    public void show() {
    }

    @Override
    public void hide() {
    }

    /**
     * Every screen switch is deferred onto the libGDX thread queue. closeComic() runs first inside
     * the task, because aborted() may set isTrainingActive, which the branch right after it reads.
     */
    public void quit() {
        DragonTifon.libgdxThreadQueue.addTask(new LibgdxThreadQueueTask() {
            @Override
            public void doTask() {
                closeComic();
                if (isTrainingActive) {
                    isTrainingActive = false;
                    LoadingScreens.setCurrentScreen(Screens.GAME_PLAY_SCREEN);
                    ScreenManager.get().setScreen(Screens.LOADING_SCREEN);
                    ScreenManager.get().removeScreen(getScreenInfo());
                    musicManager.disposeMusic();
                } else {
                    // The ending comic goes to the skills shop only when the preference stored
                    // under the SHOOTING_STARS icon-region key holds exactly 1. The default is 0.
                    // Any other case goes to the main menu.
                    if (isEndComics && Preferences.getInstance().getInt(SkillFactory.SKILL.SHOOTING_STARS.getIconRegion(), 0) == 1) {
                        //Shop Screen
                        DragonTifon.advertisementManager.show();
                        // These static fields tell the shop which mode to open in and which icon
                        // coordinates to use, here taken from LEVEL_13.
                        ShopGroup.afterGame = ShopMode.SKILLS;
                        ShopGroup.afterGameI = Levels.LEVEL_13.getShopIconX();
                        ShopGroup.afterGameK = Levels.LEVEL_13.getShopIconY();
                        musicManager.disposeMusic();
                        // The target screen must be set before switching to the loading screen,
                        // because the loading screen reads that static value to decide what to
                        // load.
                        LoadingScreens.setCurrentScreen(Screens.SHOP_SCREEN);
                        ScreenManager.get().setScreen(Screens.LOADING_SCREEN);
                        ScreenManager.get().removeScreen(getScreenInfo());
                        Gdx.app.log("Debug Log", "Removing screen!");
                    } else {
                        DragonTifon.advertisementManager.show();

                        LoadingScreens.setCurrentScreen(Screens.MAIN_MENU_SCREEN);
                        ScreenManager.get().setScreen(Screens.LOADING_SCREEN);
                        ScreenManager.get().removeScreen(getScreenInfo());
                        Gdx.app.log("Debug Log", "Removing comic screen!");
                    }
                }
            }
        });
    }

    public void moveToTraining() {
        isTrainingActive = true;
    }

    /**
     * Only a screen opened with no previous screen marks the comic as completed on close. Such a
     * screen may also redirect into training.
     */
    public void closeComic() {
        musicManager.disposeMusic();
        if (isForced) {
            aborted();
        }
    }

    private void playMusic() {
        // The music manager is added to this screen like an actor before its track is prepared.
        // pingSound() then starts or stops it.
        add(musicManager);
        musicManager.prepareMusic("media/music/comics.mp3");
        pingSound();
    }

    /**
     * Playback follows the current sound preference: the music plays when sound is enabled and
     * stops otherwise.
     */
    public void pingSound() {
        if (Preferences.getInstance().isSoundEnabled()) {
            musicManager.playMusic();
        } else {
            musicManager.stopMusic();
        }
    }

    private void aborted() {
        // Unlike completed(), this does not save COMIC_COMPLETE. Only the static flag is set.
        comicCompleted = true;
        if (!Preferences.getInstance().getBoolean(TRAINING_COMPLETED_STRING)) {
            moveToTraining();
        }
    }

    private void completed() {
        comicCompleted = true;
        // Saving this preference stops LoadingScreens from redirecting into the opening comic on
        // later launches.
        Preferences.getInstance().setBoolean(LoadingScreens.COMIC_COMPLETE, true);
        quit();
        if (onStart) {
            PoolAnalyticManagers.getComicsAnalyticManager().endOnLaunch();
        }
    }

    /**
     * Adds the click listener of the cancel button.
     *
     * @return whether the listener was added
     */
    public boolean addCancelListener() {
        // The press animation scales the button to 0.9 at once, up to 1.1 over 0.2 seconds, then
        // back to 1 over 0.1 seconds. Only then does it run quit(). The button is disabled first,
        // so a second click cannot queue another exit.
        return cancel.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundManager.play(SoundFactory.POP_SOUND);
                cancel.setTouchable(Touchable.disabled);
                cancel.addAction(Actions.sequence(
                        Actions.scaleTo(0.9f, 0.9f),
                        Actions.scaleTo(1.1f, 1.1f, 0.2f),
                        Actions.scaleTo(1f, 1f, 0.1f),
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                quit();
                                if (onStart) {
                                    PoolAnalyticManagers.getComicsAnalyticManager().closeOnLaunch();
                                }
                            }
                        })));
            }
        });
    }

    private ClickListener actorCallback() {
        return new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The sequence lasts 0.3 + 2 + 1 = 3.3 seconds, after which the button is disabled
                // again and a new tap can show it once more.
                if (!isButtonActive) {
                    isButtonActive = true;
                    //"Cancel" button fade in
                    cancel.setTouchable(Touchable.enabled);
                    cancel.addAction(Actions.sequence(Actions.fadeIn(0.3f), Actions.delay(2f), Actions.fadeOut(1f), Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            cancel.setTouchable(Touchable.disabled);
                            isButtonActive = false;
                        }
                    })));
                }
            }
        };
    }

    /**
     * Called every frame from process() to update the press-scaling effect of the close button.
     */
    public void update() {
        //scaling "scale on press" buttons
        GameButton.scaleOnPress(cancel);
    }

    public void keyInput() {
        // The flag set in keyUp is acted on here once, on the next frame.
        if (backKeyEvent) {
            backKeyEvent = false;
            quit();
            if (onStart) {
                PoolAnalyticManagers.getComicsAnalyticManager().closeOnLaunch();
            }
        }
    }
}
