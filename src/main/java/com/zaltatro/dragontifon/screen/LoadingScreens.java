/*
 * An engine loading screen that switches to whichever target screen is held in the static
 * screenType. Callers set that target with setCurrentScreen() and then switch to the loading
 * screen. addResources() may first run a one-time preference migration, then queues the resource
 * set matching the target. createScreen() shows a logo with a clipped progress image on the very
 * first load, and a black background with a centred image on every later load. The first load also
 * redirects to the opening comic while COMIC_COMPLETE is unset. update() widens the progress image
 * as loading advances, and finished() shows the full image and switches to the target screen.
 */
package com.zaltatro.dragontifon.screen;

import com.badlogic.gdx.graphics.Color;
import com.zaltatro.dragontifon.Preferences;
import com.zaltatro.dragontifon.factory.AtlasFactory;
import com.zaltatro.dragontifon.game.Screens;
import com.zaltatro.dragontifon.gameelements.FillBackGround;
import com.zaltatro.dragontifon.mainmenu.MenuDayState;
import com.zaltatro.dragontifon.screen.loading.ComicLoadingScreenResources;
import com.zaltatro.dragontifon.screen.loading.MainMenuLoadingScreenResources;
import com.zaltatro.dragontifon.screen.loading.PlayLoadingScreenResources;
import com.zaltatro.dragontifon.screen.loading.ShopLoadingScreenResources;
import com.zaltatro.dragontifon.screen.shop.SkillShopLogic;
import com.zaltatro.engine.engine.EngineConfigurator;
import com.zaltatro.engine.engine.ScreenInfo;
import com.zaltatro.engine.engine.ScreenManager;
import com.zaltatro.engine.graphics2d.ClipSpriteImage;
import com.zaltatro.engine.graphics2d.SpriteImage;
import com.zaltatro.engine.loader.LoadingScreen;

public final class LoadingScreens extends LoadingScreen {

    /**
     * Preference key written by ComicScreen.completed() and read in createScreen() on the first
     * run.
     */
    static final String COMIC_COMPLETE = "COMIC_COMPLETED";
    static final String SKILL_STRING_UPDATED = "IS_SKILL_STRINGS_UPDATED";

    /**
     * Static, so the logo layout is only built by the first loading screen created in the process.
     */
    static boolean firstRun = true;
    static Screens screenType = Screens.MAIN_MENU_SCREEN;
    ClipSpriteImage loadingGameName;
    long mStartTime = 0;

    public LoadingScreens(ScreenInfo screenInfo) {
        super(screenInfo);
        mStartTime = System.currentTimeMillis();
    }

    /**
     * The switch covers only the listed targets. Any other Screens value queues no resources.
     */
    @Override
    public void addResources() {
        if (!Preferences.getInstance().getBoolean(SKILL_STRING_UPDATED)) {
            updateSkillStrings();
        }
        switch (getCurrentScreen()) {
            case MAIN_MENU_SCREEN:
                new MainMenuLoadingScreenResources().resources(this);
                break;
            case GAME_PLAY_SCREEN:
                new PlayLoadingScreenResources().resources(this);
                break;
            case SHOP_SCREEN:
                new ShopLoadingScreenResources().resources(this);
                break;
            case COMIC_SCREEN:
            case COMIC_SCREEN_START:
            case COMIC_SCREEN_END:
                new ComicLoadingScreenResources().resources(this);
                break;
        }
    }

    /**
     * Runs at the end of every createScreen() call, but only writes the defaults while "first_run"
     * is still false, after which it sets that flag to true.
     */
    private void loadPreferences() {
        if (!Preferences.getInstance().getBoolean("first_run")) {
            Preferences.getInstance().setBoolean("hit_box_enabled", false);
            Preferences.getInstance().setBoolean("first_run", true);
            Preferences.getInstance().setBoolean("sound_enabled", true);
        }
    }

    /**
     * Copies each of the 4 × 4 = 16 skill values from its position key to the matching region key,
     * then sets the flag so the copy never repeats.
     */
    private void updateSkillStrings() {
        for (int k = 0; k < 4; k++) {
            for (int i = 0; i < 4; i++) {
                int currentSkillInt = Preferences.getInstance().getInt(SkillShopLogic.getSkillStringByPosition(k, i));
                Preferences.getInstance().setInt(SkillShopLogic.getSkillRegionStringByPosition(k, i), currentSkillInt);
            }
        }
        Preferences.getInstance().setBoolean(SKILL_STRING_UPDATED, true);
    }

    @Override
    public void createScreen() {
        // The first run shows the big logo, plus a progress image whose visible part grows in
        // update().
        if (firstRun) {
            MenuDayState.setRandomCurrentDayState();
            SpriteImage bigLogo = AtlasFactory.LOADING_BACK.createSpriteImage("back");
            loadingGameName = new ClipSpriteImage(AtlasFactory.LOADING_PROGRESS.getTextureRegion("dragon_load"));
            loadingGameName.setPosition(13, 47);
            add(bigLogo);
            add(loadingGameName);
            firstRun = false;
            // The redirect happens here, so a first launch without COMIC_COMPLETE saved ends in
            // finished() on COMIC_SCREEN_START instead of the main menu.
            if (!Preferences.getInstance().getBoolean(COMIC_COMPLETE)) {
                screenType = Screens.COMIC_SCREEN_START;
            }
        } else {
            add(new FillBackGround(Color.BLACK));
            int loadingImgNumber;
            // Gameplay loads use image "loading2", and every other target uses "loading1".
            if (getCurrentScreen() == Screens.GAME_PLAY_SCREEN) {
                loadingImgNumber = 2;
            } else {
                loadingImgNumber = 1;
            }
            SpriteImage loadingImg = AtlasFactory.IMG_LOADING.createSpriteImage("loading" + loadingImgNumber);
            //setting image to the center of the screen
            float imgPosX = EngineConfigurator.getViewPortWidth() / 2 - (loadingImg.getWidth() / 2);
            // Centring: with a 480-wide viewport and a 200-wide image, x = 240 − 100 = 140.
            float imgPosY = EngineConfigurator.getViewPortHeight() / 2 - (loadingImg.getHeight() / 2);
            loadingImg.setPosition(imgPosX, imgPosY);
            add(loadingImg);
        }
        // A gameplay target picks a new random day state on every load, not only on the first run.
        if (getCurrentScreen() == Screens.GAME_PLAY_SCREEN) {
            MenuDayState.setRandomCurrentDayState();
        }
        loadPreferences();
    }

    @Override
    public void finished() {
        if (loadingGameName != null) {
            // Forces the progress image to full width, in case the last update() progress value
            // was below 1.
            loadingGameName.clipPercent(1.0f, 1.0f);
        }
        ScreenManager.get().setScreen(getCurrentScreen(), false);
    }

    private static Screens getCurrentScreen() {
        return screenType;
    }

    public static void setCurrentScreen(Screens screen) {
        screenType = screen;
    }

    @Override
    public void afterFirstDraw() {
        mStartTime = System.currentTimeMillis();
    }

    @Override
    public void update(float delta, float progress) {
        if (loadingGameName != null) {
            // Reveals the loading image horizontally by the current progress fraction while
            // keeping its full height. For example, a progress of 0.5 shows the left half.
            loadingGameName.clipPercent(progress, 1.0f);
        }
    }
}
