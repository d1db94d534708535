/*
 * Wraps another IAnalytic and appends the app version to every event category, passing all other
 * arguments through unchanged; screen names are forwarded as they are.
 */
package com.zaltatro.dragontifon.analytic;

import com.zaltatro.engine.analytic.IAnalytic;

public class AnalyticWrapper implements IAnalytic {
    final IAnalytic analytic;
    final String categoryPostfix;

    public AnalyticWrapper(IAnalytic analytic, int appVersion) {
        this.analytic = analytic;
        // With appVersion 12 the postfix is " v12", so category "ads" is sent as "ads v12".
        categoryPostfix = " v" + appVersion;
    }

    @Override
    public void setScreen(String screenName) {
        analytic.setScreen(screenName);
    }

    @Override
    public void sendEvent(String category, String action, String label, Long value) {
        analytic.sendEvent(category + categoryPostfix, action, label, value);
    }

    @Override
    public void sendEvent(String category, String action, String label) {
        analytic.sendEvent(category + categoryPostfix, action, label);
    }

    @Override
    public void sendEvent(String category, String action, Long value) {
        analytic.sendEvent(category + categoryPostfix, action, value);
    }

    @Override
    public void sendEvent(String category, String action) {
        analytic.sendEvent(category + categoryPostfix, action);
    }
}
