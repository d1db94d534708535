/*
 * Callback receiving each ScreenInfo before ScreenManager fetches that screen.
 */
package com.zaltatro.engine.engine;

public interface ScreenManagerListener {
    void setNextScreen(ScreenInfo screenInfo);
}
