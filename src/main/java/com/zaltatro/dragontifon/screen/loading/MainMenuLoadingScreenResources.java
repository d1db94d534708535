/*
 * Queues the skill-icon, loading-image and shop atlases, the atlas tied to the current day state,
 * and the main menu screen. It then runs a one-time preference copy from the 4×4 skill keys to the
 * matching skill-region keys, guarded by a stored flag.
 */
package com.zaltatro.dragontifon.screen.loading;

import com.zaltatro.dragontifon.Preferences;
import com.zaltatro.dragontifon.factory.AtlasFactory;
import com.zaltatro.dragontifon.game.Screens;
import com.zaltatro.dragontifon.mainmenu.MenuDayState;
import com.zaltatro.dragontifon.screen.shop.SkillShopLogic;
import com.zaltatro.engine.loader.LoadingScreen;

public class MainMenuLoadingScreenResources implements ILoadingScreenResources {

    /**
     * Preference key of that flag; the copy runs on each main-menu load while this flag reads
     * false.
     */
    public static final String SKILL_STRING_UPDATED = "IS_SKILL_STRINGS_UPDATED";

    @Override
    public void resources(LoadingScreen loadingScreen) {
        loadingScreen.addAtlas(AtlasFactory.SKILL_ICONS);
        loadingScreen.addAtlas(AtlasFactory.IMG_LOADING);
        loadingScreen.addAtlas(AtlasFactory.REAL_SHOP_ELEMENTS);
        loadingScreen.addAtlas(MenuDayState.getCurrentDayState().getAtlasFactory());
        loadingScreen.addAScreen(Screens.MAIN_MENU_SCREEN);

        if(!Preferences.getInstance().getBoolean(SKILL_STRING_UPDATED)) {
            updateSkillStrings();
        }
    }

    private void updateSkillStrings() {
        // Visits every position of a 4-by-4 grid, 16 copies in all, overwriting whatever each
        // region key held.
        for(int i = 0; i < 4; i++) {
            for(int j = 0; j < 4; j++) {
                int currentSkillInt = Preferences.getInstance().getInt(SkillShopLogic.getSkillStringByPosition(i, j));
                Preferences.getInstance().setInt(SkillShopLogic.getSkillRegionStringByPosition(i, j), currentSkillInt);
            }
        }

        // Written only after the loop finishes, so the flag marks that all 16 positions were
        // copied.
        Preferences.getInstance().setBoolean(SKILL_STRING_UPDATED, true);
    }
}
