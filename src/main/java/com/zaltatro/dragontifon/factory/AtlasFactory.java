/*
 * Names each texture atlas the game draws from and ties it to an asset path, so a region or a
 * whole atlas is fetched through a constant such as HUD.getTextureRegion(name). Each constant
 * passes itself to Engine as the AtlasInfo key, and Engine does the actual lookup, so the enum
 * holds no loaded data, only the path. Lombok's @Getter on the enum generates getAtlasPath() for
 * the path field. The paths mix .atlas, .txt and .pack endings, and each is handed to Engine
 * unchanged, so nothing in this enum depends on the ending.
 */
package com.zaltatro.dragontifon.factory;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.zaltatro.engine.engine.Engine;
import com.zaltatro.engine.factory.AtlasInfo;
import com.zaltatro.engine.graphics2d.SpriteImage;

import lombok.Getter;

@Getter
public enum AtlasFactory implements AtlasInfo {
    HEART("animation/heart.atlas"),
    DAILY_GIFT_ATLAS("tps/main/daily_bonus.txt"),
    MAIN_BG_NIGHT("tps/main/bg_castle/night.txt"),
    MAIN_BG_DAY("tps/main/bg_castle/day.txt"),
    MAIN_BG_SUNSET("tps/main/bg_castle/sunset.txt"),
    MAIN_MENU_ATLAS("tps/main/main_menu.txt"),
    INTERFACE_ATLAS("gameplay/interface.pack"),
    BOSS_HEALTH_ATLAS("gameplay/boss_health_bar.pack"),
    ENEMY_HEALTH_ATLAS("gameplay/enemy_health_bar.pack"),
    SCREEN_ELEMENTS("tps/gameplay/screen_elements.txt"),
    FACEBOOK_ELEMENTS("gameplay/facebook.pack"),
    LEVEL_ICONS("tps/levels/icons.txt"),
    SHOP_ELEMENTS("tps/shop/elements.txt"),
    REAL_SHOP_ELEMENTS("tps/shop/real.txt"),
    TUTORIAL_ACCENT("gameplay/tutorial.pack"),
    IMG_LOADING("main/loading.pack"),
    GAME_MENU("temp/game_menu.pack"),
    POPUP_BUTTONS("tps/gameplay/popup_buttons.txt"),
    HUD("tps/gameplay/gamehud.txt"),
    MAP_ELEMENTS("tps/gameplay/map_elements.txt"),
    LEVEL_ICE_BACK("levels/ice.pack"),
    LEVEL_FIRE_BACK("levels/fire.pack"),
    LEVEL_FIREBALL_BACK("levels/fireball.pack"),
    LEVEL_COBRA_BACK("levels/cobra.pack"),
    LEVEL_EARTH_BACK("levels/earth.pack"),
    LEVEL_HAIL_BACK("levels/hail.pack"),
    LEVEL_STARFALL_BACK("levels/starfall.pack"),
    LEVEL_AIR_BACK("levels/air.pack"),
    SKILL_ICONS("tps/skill/icons.txt"),
    LAUNCHER_AIR("tps/gameplay/launcher/air.txt"),
    LAUNCHER_COBRA("tps/gameplay/launcher/cobra.txt"),
    LAUNCHER_FIRE("tps/gameplay/launcher/fire.txt"),
    LAUNCHER_FIREBALL("tps/gameplay/launcher/fireball.txt"),
    LAUNCHER_HAIL("tps/gameplay/launcher/hail.txt"),
    LAUNCHER_STAR_FALL("tps/gameplay/launcher/starfall.txt"),
    LAUNCHER_WATER("tps/gameplay/launcher/water.txt"),
    LAUNCHER_TRAINING("tps/gameplay/launcher/defence.txt"),
    LOADING_BACK("tps/loading/loading_back.txt"),
    LOADING_PROGRESS("tps/loading/loading_progress.txt"),
    AD_BLOCK("tps/ads/common.txt"),
    LEVEL_START_ELEMENTS("tps/gameplay/level_start_elements/all.txt"),
    LEVEL_START_ENEMY_1("tps/gameplay/level_start_elements/1.txt"),
    LEVEL_START_ENEMY_2("tps/gameplay/level_start_elements/2.txt"),
    LEVEL_START_ENEMY_3("tps/gameplay/level_start_elements/3.txt"),
    LEVEL_START_ENEMY_4("tps/gameplay/level_start_elements/4.txt"),
    LEVEL_START_ENEMY_5("tps/gameplay/level_start_elements/5.txt"),
    LEVEL_START_ENEMY_6("tps/gameplay/level_start_elements/6.txt"),
    LEVEL_START_ENEMY_7("tps/gameplay/level_start_elements/7.txt"),
    LEVEL_START_ENEMY_8("tps/gameplay/level_start_elements/8.txt"),
    LEVEL_START_ENEMY_9("tps/gameplay/level_start_elements/9.txt"),
    LEVEL_START_ENEMY_10("tps/gameplay/level_start_elements/10.txt"),
    LEVEL_START_ENEMY_11("tps/gameplay/level_start_elements/11.txt"),
    LEVEL_START_ENEMY_12("tps/gameplay/level_start_elements/12.txt"),
    LEVEL_START_ENEMY_13("tps/gameplay/level_start_elements/13.txt"),
    LEVEL_START_ENEMY_14("tps/gameplay/level_start_elements/14.txt"),
    LEVEL_START_ENEMY_15("tps/gameplay/level_start_elements/15.txt"),
    LEVEL_START_ENEMY_16("tps/gameplay/level_start_elements/161.txt"),
    LEVEL_START_DAILY_BONUS("tps/gameplay/level_start_elements/newLevelTargets.atlas"),
    UPDATED_UI("tps/gameplay/updated_ui.atlas"),
    CHEATS("temp/cheats.pack");

    /**
     * Set once in the constructor and read through the Lombok getter, with no extension added or
     * stripped; for example, HEART carries exactly "animation/heart.atlas" and HUD carries
     * "tps/gameplay/gamehud.txt".
     */
    String atlasPath;

    AtlasFactory(final String atlasPath) {
        this.atlasPath = atlasPath;
    }

    /**
     * Delegates to Engine with this constant and the region name. What happens for an unknown
     * region name, or for an atlas that has not been loaded, is decided inside Engine and not
     * here.
     */
    public TextureAtlas.AtlasRegion getTextureRegion(String regionName) {
        return Engine.getTextureRegion(this, regionName);
    }

    /**
     * Wraps the region returned by getTextureRegion in a new SpriteImage, so every call yields a
     * separate image object even when the same region name is asked for twice.
     */
    public SpriteImage createSpriteImage(String regionName) {
        return new SpriteImage(getTextureRegion(regionName));
    }

    /**
     * Returns the whole TextureAtlas for this constant from Engine rather than a single named
     * region, which lets a caller reach several regions of one atlas through a single lookup.
     */
    public TextureAtlas getAtlas() {
        return Engine.getAtlas(this);
    }
}
