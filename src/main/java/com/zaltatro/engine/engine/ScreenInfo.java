/*
 * Screen identity; ScreenManager caches by instance and compares with ==.
 */
package com.zaltatro.engine.engine;

public interface ScreenInfo {

    int getScreenId();

}
