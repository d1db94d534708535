/*
 * Queues the two comic skeleton data sets and then the comic screen onto the given loading screen.
 */
package com.zaltatro.dragontifon.screen.loading;

import com.zaltatro.dragontifon.factory.SkeletonFactory;
import com.zaltatro.dragontifon.game.Screens;
import com.zaltatro.engine.loader.LoadingScreen;

public class ComicLoadingScreenResources implements ILoadingScreenResources {

    @Override
    public void resources(LoadingScreen loadingScreen) {
        loadingScreen.addSkeletonData(SkeletonFactory.COMICS);
        loadingScreen.addSkeletonData(SkeletonFactory.END_COMICS);
        loadingScreen.addAScreen(Screens.COMIC_SCREEN);
    }
}
