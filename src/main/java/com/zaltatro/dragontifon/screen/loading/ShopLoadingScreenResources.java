/*
 * Queues the skill-icon atlas, the cheats atlas only when the engine is in debug mode, and then
 * the shop screen onto the loading screen.
 */
package com.zaltatro.dragontifon.screen.loading;

import com.zaltatro.dragontifon.factory.AtlasFactory;
import com.zaltatro.dragontifon.game.Screens;
import com.zaltatro.engine.engine.EngineConfigurator;
import com.zaltatro.engine.loader.LoadingScreen;

public class ShopLoadingScreenResources implements ILoadingScreenResources {

    @Override
    public void resources(LoadingScreen loadingScreen) {
        loadingScreen.addAtlas(AtlasFactory.SKILL_ICONS);
        if(EngineConfigurator.isDebug()) {
            loadingScreen.addAtlas(AtlasFactory.CHEATS);
        }
        loadingScreen.addAScreen(Screens.SHOP_SCREEN);
    }
}
