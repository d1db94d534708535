/*
 * Analytics that drops screen names and logs events only in debug mode.
 */
package com.zaltatro.engine.analytic.impl;

import com.badlogic.gdx.Gdx;
import com.zaltatro.engine.analytic.BaseAnalytic;
import com.zaltatro.engine.engine.EngineConfigurator;

public class FakeAnalytic extends BaseAnalytic {
    @Override
    public void setScreen(String screenName) {

    }

    @Override
    public void sendEvent(String category, String action, String label, Long value) {
        if (EngineConfigurator.isDebug()) {
            // Category "menu", action "tap" and value 3 with no label log as [category: menu,
            // action: tap, value: 3] under the ANALYTICS tag.
            String log = "category: " + category;
            log += ", action: " + action;
            if (label != null) log += ", label: " + label;
            if (value != null) log += ", value: " + value;
            log = "[" + log + "]";
            Gdx.app.log("ANALYTICS", log);
        }
    }
}
