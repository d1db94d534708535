/*
 * Starts the game on Android with an analytic object and forwards the activity's lifecycle to
 * listeners. onCreate builds the analytic and registers it before the game is initialized. Each
 * lifecycle override calls the Android or libGDX superclass first, then tells every registered
 * listener, in the order they were added.
 */
package com.dralebex.dragontifon.android;

import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.utils.Array;
import com.zaltatro.dragontifon.DragonTifon;

/**
 * Android start: runs the game with Firebase analytics and tells its ActivityListeners of each
 * lifecycle step.
 */
public class AndroidLauncher extends AndroidApplication {

    /**
     * Listeners are told in insertion order. Only the analytic one is added here, in onCreate, so
     * every later lifecycle step reaches it.
     */
    final Array<ActivityListener> activityListeners = new Array<ActivityListener>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GoogleAnalytic analytic = new GoogleAnalytic(this);
        activityListeners.add(analytic);
        // The same analytic object goes to the game and sits in the listener list, so one instance
        // sees both game events and lifecycle steps.
        initialize(new DragonTifon(null, analytic, null), new AndroidApplicationConfiguration());
        // Listeners hear of creation only after initialize, so the game is already set up when
        // their onCreate runs.
        for (ActivityListener listener : activityListeners) {
            listener.onCreate(this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        for (ActivityListener listener : activityListeners) {
            listener.onStart(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        for (ActivityListener listener : activityListeners) {
            listener.onResume(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        for (ActivityListener listener : activityListeners) {
            listener.onPause(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        for (ActivityListener listener : activityListeners) {
            listener.onStop(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        for (ActivityListener listener : activityListeners) {
            listener.onDestroy(this);
        }
    }
}
