/*
 * Analytics sink for screen names and for events made of a category, an action, an optional label
 * and an optional numeric value.
 */
package com.zaltatro.engine.analytic;

public interface IAnalytic {
    void setScreen(String screenName);
    void sendEvent(String category, String action, String label, Long value);
    void sendEvent(String category, String action, String label);
    void sendEvent(String category, String action, Long value);
    void sendEvent(String category, String action);
}
