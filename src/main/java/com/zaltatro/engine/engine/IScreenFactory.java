package com.zaltatro.engine.engine;

/**
 * ScreenManager calls initScreen only when no screen is cached yet for that ScreenInfo.
 */
public abstract class IScreenFactory {

    /**
     * init screen by id
     */
    public abstract Screen initScreen(ScreenInfo screenId);


}
