/*
 * Reports how a comic shown at game launch ends: started, closed early, or watched to the end.
 * Each early close increments a stored counter. The completion event sends that counter, which
 * tells how many closes had been recorded when the comic was finished.
 */
package com.zaltatro.dragontifon.analytic;

import com.zaltatro.dragontifon.Preferences;
import com.zaltatro.engine.analytic.IAnalytic;
import com.zaltatro.engine.analytic.impl.FakeAnalytic;

public class ComicsAnalyticManager {
    final static String CATEGORY = "comics after launch game",
            PREFERENCE_CLOSED_COUNTER = "comics_closed_on_start",
            ACTION_START = "start",
            ACTION_CLOSE = "close",
            ACTION_COMPLETE = "complete";

    IAnalytic analytic;

    public ComicsAnalyticManager(IAnalytic analytic) {
        this.analytic = analytic == null ? new FakeAnalytic() : analytic;
    }

    public void startOnLaunch() {
        analytic.sendEvent(CATEGORY, ACTION_START);
    }

    public void closeOnLaunch() {
        // Reads, increments and writes back the same key that endOnLaunch reads; a missing value
        // starts at 0.
        long counter = Preferences.getInstance().getLong(PREFERENCE_CLOSED_COUNTER, 0);
        counter++;
        Preferences.getInstance().setLong(PREFERENCE_CLOSED_COUNTER, counter);
        analytic.sendEvent(CATEGORY, ACTION_CLOSE);
    }

    public void endOnLaunch() {
        long counter = Preferences.getInstance().getLong(PREFERENCE_CLOSED_COUNTER, 0);
        analytic.sendEvent(CATEGORY, ACTION_COMPLETE, counter);
    }

}
