/*
 * Boots the game and keeps its global services in public static fields that other classes read.
 * The constructor fills in a default configuration, analytics and cross-platform handler, then
 * builds the analytics pools. create() builds the achievements, screen manager, thread queue,
 * banner adverts and level data, and queues the first screen. render() drains the thread queue
 * before drawing the current screen. setNextScreen is called back by the ScreenManager on every
 * screen switch: it reports the screen to analytics and shows or hides the banner.
 */
package com.zaltatro.dragontifon;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.zaltatro.dragontifon.achivement.ACHIEVEMENTS;
import com.zaltatro.dragontifon.advert.OurAdvert;
import com.zaltatro.dragontifon.analytic.AnalyticWrapper;
import com.zaltatro.dragontifon.analytic.PoolAnalyticManagers;
import com.zaltatro.dragontifon.factory.AtlasFactory;
import com.zaltatro.dragontifon.factory.ScreenFactory;
import com.zaltatro.dragontifon.game.Screens;
import com.zaltatro.dragontifon.levels.levelData.LevelDataContainer;
import com.zaltatro.engine.achievements.Achievement;
import com.zaltatro.engine.achievements.AchievementsListener;
import com.zaltatro.engine.achievements.AchievementsManager;
import com.zaltatro.engine.advertisment.AdvertisementManager;
import com.zaltatro.engine.advertisment.BannerAd;
import com.zaltatro.engine.analytic.IAnalytic;
import com.zaltatro.engine.analytic.impl.FakeAnalytic;
import com.zaltatro.engine.crossplatform.CrossPlatformHandler;
import com.zaltatro.engine.engine.EngineConfigurator;
import com.zaltatro.engine.engine.ScreenInfo;
import com.zaltatro.engine.engine.ScreenManager;
import com.zaltatro.engine.engine.ScreenManagerListener;
import com.zaltatro.engine.factory.ImageInfo;
import com.zaltatro.engine.libgdx.LibgdxThreadQueue;
import com.zaltatro.engine.libgdx.LibgdxThreadQueueTask;

public class DragonTifon extends ApplicationAdapter implements ScreenManagerListener {

    public static AchievementsManager achievementsManager;

    private static final int ANALYTIC_VERSION = 3;

    public static AdvertisementManager advertisementManager;

    public static LevelDataContainer levelDataContainer;
    public static LibgdxThreadQueue libgdxThreadQueue;


    /**
     * Main input/output interface for cross-platform features
     */
    public static CrossPlatformHandler crossPlatformHandler;

    /**
     * Couple of global "pools" for various analytic events
     */
    public static PoolAnalyticManagers poolAnalyticManagers;

    /**
     * Main constructor
     */
    public DragonTifon() {
        // Passes nulls so that the full constructor supplies every default.
        this(null, null, null);
    }

    public DragonTifon(EngineConfigurator config, IAnalytic analytic, CrossPlatformHandler crossPlatformHandler) {
        if (config == null) {
            // With no configuration given, a 480 by 800 configurator is built, with all three
            // boolean flags set to true.
            config = new EngineConfigurator((short) 480, (short) 800, true, true, true);
        }
        if (analytic == null) {
            analytic = new FakeAnalytic();
        }
        // Every analytics event is routed through this wrapper, tagged with ANALYTIC_VERSION (3).
        AnalyticWrapper analyticWrapper = new AnalyticWrapper(analytic, ANALYTIC_VERSION);
        poolAnalyticManagers = new PoolAnalyticManagers(analyticWrapper);

        if (crossPlatformHandler == null) {
            // This assigns the static field. The empty anonymous handler means the field is
            // non-null after construction even when no handler is passed in.
            this.crossPlatformHandler = new CrossPlatformHandler() {
            };
        } else {
            this.crossPlatformHandler = crossPlatformHandler;
        }
    }

    /**
     * LibGDX methods
     */

    static boolean isGameLaunched = false;

    @Override
    public void create() {
        // create() sets up the game only once while a game is live; if the static flag is already
        // set, the app exits instead. dispose() clears it, so a relaunch in the same process starts.
        if (isGameLaunched) {
            Gdx.app.exit();
        } else {

            // Every ACHIEVEMENTS constant is registered, and the manager is given
            // "achievements.sav" as its file name.
            achievementsManager = new AchievementsManager(ACHIEVEMENTS.getAllAchievements(), "achievements.sav");
            // The listener only logs progress and unlocks; it does not change any game state.
            achievementsManager.addAchievementListener(new AchievementsListener() {
                @Override
                public void achievementChanged(Achievement achievement) {
                    Gdx.app.log("ACHIEVEMENTS", "achievementChanged: " + achievement.getId() + "  new value: " + achievement.getCurrentValue() + " isCompleted: " + achievement.isCompleted());
                }

                @Override
                public void achievementUnlocked(Achievement achievement) {
                    Gdx.app.log("ACHIEVEMENTS", "achievementUnlocked: " + achievement.getId());
                }
            });

            isGameLaunched = true;

            // The new instance is not kept here; the next line relies on ScreenManager.get()
            // returning it.
            new ScreenManager(new ScreenFactory());
            ScreenManager.get().setScreenManagerListener(this);

            libgdxThreadQueue = new LibgdxThreadQueue();
            // This is queued rather than called directly, so it runs in the first render() through
            // libgdxThreadQueue.update(). By then the rest of create() has set up
            // advertisementManager and the level data.
            libgdxThreadQueue.addTask(new LibgdxThreadQueueTask() {
                @Override
                public void doTask() {
                    ScreenManager.get().setScreen(Screens.LOADING_SCREEN);
                }
            });

            advertisementManager = new AdvertisementManager();
            final OurAdvert ourAdvert = new OurAdvert("default");
            // ourAdvert is final so that this listener can capture it. super.clicked keeps
            // ClickListener's own click handling before the click is reported to the ads
            // analytics.
            ClickListener clickListener = new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                    PoolAnalyticManagers.getAdsAnalyticsManager().click(ourAdvert);
                }
            };
            ourAdvert.addImage(new ImageInfo(AtlasFactory.AD_BLOCK, "banner_sat_games"), clickListener);
            // The banner engine is registered with the value 100.
            advertisementManager.addBannerEngine(ourAdvert, 100);

            levelDataContainer = new LevelDataContainer();
            levelDataContainer.load();

        }
    }

    @Override
    public void resize(int width, int height) {
        // Each lifecycle call is forwarded only when a ScreenManager exists, so a call that comes
        // before create() built one does nothing.
        if (ScreenManager.get() != null) {
            ScreenManager.get().resize(width, height);
        }
    }

    public static float maxHitStopTimer =0.25f; //max time for hitstoptimer

    @Override
    public void render() {

        // Queued tasks run before the screen renders, so work posted during the previous frame,
        // such as the first setScreen, takes effect in this frame.
        libgdxThreadQueue.update();

        if (ScreenManager.get() != null) {
            ScreenManager.get().render();
        }
    }

    @Override
    public void pause() {
        if (ScreenManager.get() != null) {
            ScreenManager.get().pause();
        }
    }

    @Override
    public void resume() {
        if (ScreenManager.get() != null) {
            ScreenManager.get().resume();
        }
    }

    @Override
    public void dispose() {
        if (ScreenManager.get() != null) {
            ScreenManager.get().dispose();
        }
        advertisementManager.dispose();
        isGameLaunched = false;
    }

    @Override
    public void setNextScreen(ScreenInfo screenInfo) {



        // The screen's toString() is the name that analytics records.
        PoolAnalyticManagers.getAnalytic().setScreen(screenInfo.toString());

        // The loading screen and the three comic screens hide the banner. Every other screen
        // refreshes it, and the banner returned is reported as shown.
        if (screenInfo != Screens.LOADING_SCREEN &&
                screenInfo != Screens.COMIC_SCREEN &&
                screenInfo != Screens.COMIC_SCREEN_START &&
                screenInfo != Screens.COMIC_SCREEN_END) {
            BannerAd bannerAd = advertisementManager.refresh();

            PoolAnalyticManagers.getAdsAnalyticsManager().show(bannerAd);
        } else {
            advertisementManager.inHide();
        }
    }
}
