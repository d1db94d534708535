/*
 * Forwards analytics events to Firebase Analytics, logging each one as a select-content event;
 * screen tracking and the activity lifecycle hooks do nothing.
 */
package com.dralebex.dragontifon.android;

import android.app.Activity;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.zaltatro.engine.analytic.BaseAnalytic;

public class GoogleAnalytic extends BaseAnalytic implements ActivityListener {

    FirebaseAnalytics mFirebaseAnalytics;

    /**
     * The instance is fetched once here and reused by every sendEvent call.
     */
    public GoogleAnalytic(Activity activity) {
        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
    }
    @Override
    public void setScreen(String title) {
    }

    @Override
    public void sendEvent(String id, String action, String description, Long value) {
        // Null arguments get placeholders so the bundle always holds defined strings; e.g.
        // sendEvent(null, "buy", null, 5L) logs item id "id" and content type "buy" followed by
        // three spaces and "5".
        Bundle bundle = new Bundle();
        if (id == null) id = "id";
        if (action == null) action = " ";
        if (description == null) description = " ";
        if (value == null) value = 0L;
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, id);
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, action + " " + description + " " + value);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onCreate(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {

    }
}
