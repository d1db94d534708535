/*
 * Main-menu time of day, pairing a background atlas with the skin name used by the grass; one
 * state is current for the whole app.
 */
package com.zaltatro.dragontifon.mainmenu;

import com.badlogic.gdx.math.MathUtils;
import com.zaltatro.dragontifon.factory.AtlasFactory;

public enum MenuDayState {

    NIGHT(AtlasFactory.MAIN_BG_NIGHT, "night"),
    DAY(AtlasFactory.MAIN_BG_DAY, "day"),
    SUNSET(AtlasFactory.MAIN_BG_SUNSET, "sunset");

    final AtlasFactory atlasFactory;
    final String skinName;

    /**
     * NIGHT until setRandomCurrentDayState runs.
     */
    private static MenuDayState currentState = NIGHT;

    MenuDayState(AtlasFactory atlasFactory, String skinName) {
        this.atlasFactory = atlasFactory;
        this.skinName = skinName;
    }

    public static void setRandomCurrentDayState(){
        MenuDayState[] states = MenuDayState.values();
        // random(2) is inclusive, so each of the three states has a one-in-three chance.
        int randomIndex = MathUtils.random(states.length - 1);
        currentState = states[randomIndex];
    }

    public static MenuDayState getCurrentDayState(){
        return currentState;
    }

    public AtlasFactory getAtlasFactory() {
        return atlasFactory;
    }

    public String getSkinName() {
        return skinName;
    }
}
