/*
 * Sends a "show" or "click" event under the daily bonus category with no label or value, falling
 * back to FakeAnalytic when given null.
 */
package com.zaltatro.dragontifon.analytic;

import com.zaltatro.engine.analytic.IAnalytic;
import com.zaltatro.engine.analytic.impl.FakeAnalytic;

public class DailyBonusAnalyticManager {
    IAnalytic analytic;

    final static String CATEGORY = "daily bonus";

    public DailyBonusAnalyticManager(IAnalytic analytic) {
        this.analytic = analytic == null ? new FakeAnalytic() : analytic;
    }

    public void show() {
        analytic.sendEvent(CATEGORY, "show");
    }

    public void click() {
        analytic.sendEvent(CATEGORY, "click");
    }
}
