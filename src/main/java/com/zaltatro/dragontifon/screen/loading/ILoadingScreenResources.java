/*
 * Contract by which a resource class queues assets and a target screen onto a LoadingScreen.
 */
package com.zaltatro.dragontifon.screen.loading;

import com.zaltatro.engine.loader.LoadingScreen;

public interface ILoadingScreenResources {
    void resources(LoadingScreen loadingScreen);
}
