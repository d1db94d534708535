/*
 * Funnels the shorter sendEvent overloads into the four-argument form, passing null for a missing
 * label or value. The field holds this object, so calls made through it dispatch to a subclass's
 * overrides.
 */
package com.zaltatro.engine.analytic;

public abstract class BaseAnalytic implements IAnalytic {
    final IAnalytic analytic = this;

    @Override
    public void setScreen(String screenName) {
        analytic.setScreen(screenName);
    }

    @Override
    public void sendEvent(String category, String action, String label, Long value) {
        analytic.sendEvent(category, action, label, value);
    }

    @Override
    public void sendEvent(String category, String action, String label) {
        sendEvent(category, action, label, null);
    }

    @Override
    public void sendEvent(String category, String action, Long value) {
        sendEvent(category, action, null, value);
    }

    @Override
    public void sendEvent(String category, String action) {
        sendEvent(category, action, null, null);
    }
}
