package com.dralebex.dragontifon.android;

import android.app.Activity;

/**
 * Told of each lifecycle step of the activity that starts the game.
 */
public interface ActivityListener {

    void onCreate(Activity activity);

    void onStart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);
}
