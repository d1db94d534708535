/*
 * Sends a click event for a main menu button, using the button's label text from ClickLabels as
 * the event label.
 */
package com.zaltatro.dragontifon.analytic;

import com.zaltatro.engine.analytic.IAnalytic;
import com.zaltatro.engine.analytic.impl.FakeAnalytic;

public class MainMenuAnalyticManager {
    final static String CATEGORY = "main menu",
            ACTION_CLICK = "click";

    IAnalytic analytic;

    public MainMenuAnalyticManager(IAnalytic analytic) {
        this.analytic = analytic == null ? new FakeAnalytic() : analytic;
    }

    public void click(ClickLabels clickLabel) {
        analytic.sendEvent(CATEGORY, ACTION_CLICK, clickLabel.getLabelText());
    }

    /**
     * Each constant carries the exact label string sent to analytics, so renaming a constant
     * leaves the reported data as it is, but editing its text changes it.
     */
    public static enum ClickLabels {
        YOUTUBE("youtube"),
        FACEBOOK("facebook"),
        TWITTER("twitter"),
        COMICS("comics"),
        ABOUT("about"),
        SOUND_ON("sound on"),
        SOUND_OFF("sound off"),
        PLAY("play"),
        SHOP("shop"),
        CASTLE("castle");

        String labelText;

        ClickLabels(String labelText) {
            this.labelText = labelText;
        }

        public String getLabelText() {
            return labelText;
        }
    }

}
