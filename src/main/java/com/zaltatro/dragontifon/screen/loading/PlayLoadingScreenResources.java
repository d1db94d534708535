/*
 * Queues the gameplay assets and the gameplay screen. The 22 skeleton data sets (the dragon,
 * thirteen enemies, skill effects and the health bar) are queued only on the first call, guarded
 * by a static flag. Atlases are queued on every call: shared interface atlases, the game menu, the
 * current level's background and launcher, and the cheats atlas in debug mode.
 */
package com.zaltatro.dragontifon.screen.loading;

import com.zaltatro.dragontifon.factory.AtlasFactory;
import com.zaltatro.dragontifon.factory.SkeletonFactory;
import com.zaltatro.dragontifon.game.Screens;
import com.zaltatro.dragontifon.gameelements.LevelSelectGroup;
import com.zaltatro.engine.engine.EngineConfigurator;
import com.zaltatro.engine.loader.LoadingScreen;

public class PlayLoadingScreenResources implements ILoadingScreenResources {

    /**
     * Static, so it is shared by every instance and persists across screen changes; nothing in
     * this class sets it back to false.
     */
    static boolean playResourcesLoaded = false;

    @Override
    public void resources(LoadingScreen loadingScreen) {
        if(!playResourcesLoaded) {
            loadingScreen.addSkeletonData(SkeletonFactory.DRAGON);
            loadingScreen.addSkeletonData(SkeletonFactory.ENEMY_0);
            loadingScreen.addSkeletonData(SkeletonFactory.ENEMY_1);
            loadingScreen.addSkeletonData(SkeletonFactory.ENEMY_2);
            loadingScreen.addSkeletonData(SkeletonFactory.ENEMY_3);
            loadingScreen.addSkeletonData(SkeletonFactory.ENEMY_4);
            loadingScreen.addSkeletonData(SkeletonFactory.ENEMY_5);
            loadingScreen.addSkeletonData(SkeletonFactory.ENEMY_6);
            loadingScreen.addSkeletonData(SkeletonFactory.ENEMY_7);
            loadingScreen.addSkeletonData(SkeletonFactory.ENEMY_8);
            loadingScreen.addSkeletonData(SkeletonFactory.ENEMY_9);
            loadingScreen.addSkeletonData(SkeletonFactory.ENEMY_10);
            loadingScreen.addSkeletonData(SkeletonFactory.ENEMY_11);
            loadingScreen.addSkeletonData(SkeletonFactory.ENEMY_12);
            loadingScreen.addSkeletonData(SkeletonFactory.FIRE_BLAST);
            loadingScreen.addSkeletonData(SkeletonFactory.HURRICANE);
            loadingScreen.addSkeletonData(SkeletonFactory.HEALTH_BAR);
            loadingScreen.addSkeletonData(SkeletonFactory.FIRE_AURA);
            loadingScreen.addSkeletonData(SkeletonFactory.METEOR);
            loadingScreen.addSkeletonData(SkeletonFactory.CHAIN_LIGHTNING);
            loadingScreen.addSkeletonData(SkeletonFactory.COBRA_BITE);
            loadingScreen.addSkeletonData(SkeletonFactory.ENEMY_ICE_BOLT);

            // Set as soon as the skeletons are queued, not when they finish loading, so every
            // later call skips them regardless of whether that load completed.
            playResourcesLoaded = true;
        }
        loadingScreen.addAtlas(AtlasFactory.SKILL_ICONS, AtlasFactory.INTERFACE_ATLAS, AtlasFactory.MAIN_MENU_ATLAS);
        loadingScreen.addAtlas(AtlasFactory.GAME_MENU);
        // The level is read at call time, so selecting a different level queues a different
        // background and launcher atlas.
        loadingScreen.addAtlas(LevelSelectGroup.getCurrentLevel().getBack());
        loadingScreen.addAtlas(LevelSelectGroup.getCurrentLevel().getLauncher());
        if(EngineConfigurator.isDebug()) {
            loadingScreen.addAtlas(AtlasFactory.CHEATS);
        }
        loadingScreen.addAScreen(Screens.GAME_PLAY_SCREEN);
    }
}
