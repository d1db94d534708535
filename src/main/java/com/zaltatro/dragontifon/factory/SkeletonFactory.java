/*
 * Names each Spine skeleton animation and derives its two asset paths, the skeleton data file and
 * its atlas, from one base path. get() passes the constant to Engine as the SkeletonInfo key, so
 * all loading happens in Engine and the enum stores only paths and a flag. Lombok's @Getter
 * generates getSkeletonPath() and getAtlasPath(). For the boolean field it would generate
 * isDontChangeName(), but that method is written out explicitly, so Lombok does not add its own.
 * The constructor a constant uses decides both the file format and the flag.
 */
package com.zaltatro.dragontifon.factory;

import com.esotericsoftware.spine.SkeletonData;
import com.zaltatro.engine.engine.Engine;
import com.zaltatro.engine.factory.SkeletonInfo;

import lombok.Getter;

@Getter
public enum SkeletonFactory implements SkeletonInfo {
    DRAGON("animation/dragon"),
    HEALTH_BAR("animation/heart"),
    START_BUTTON("animation/start_button"),
    MAIN_GRASS("animation/main_grass"),
    START_SPLASH("animation/start_splash"),
    ITEM_ANIMATION("animation/bubble"),
    CASTLE("animation/castle"),
    DEFEAT_HEAD("animation/defeat_head"),
    WIN_HEAD("animation/victory_head"),
    START_HEAD("animation/start_head"),
    TAP_TO_CONTINUE("animation/tap"),
    TAP_PLACE("animation/tap_place"),
    CLOUDS("animation/clouds"),
    COMICS("animation/comics/intro"),
    HAND_STUDY("animation/hand_study"),
    TUTORIAL_BROTHER("animation/helper"),
    DAILY_GIFT("animation/daily_bonus_gift"),
    DAILY_GIFT_HEAD("animation/daily_bonus_head"),
    PUSH_SHOP("animation/push_shop"),
    PLUS_ONE_CRYSTAL("animation/plus1crystal"),
    /**
     * Constants given a second argument go through the two-argument constructor, so they load
     * .json skeleton data instead of .skel. Every such constant here passes true.
     */
    NEW_QUEST_SIGN("animation/new_quest_sign/new_quest_sign", true),
    ELIMINATED_LINES("animation/eliminated_lines/skeleton", true),
    NEW_FB_CRYSTAL("animation/new_fb_crystal/+1", true),
    BOOM_EFFECT("animation/boom_effect/skeleton", true),
    WELL_DONE_EFFECT("animation/well_done_effect/skeleton", true),
    END_COMICS("animation/end_comics/comics", true),
    ENEMY_0("animation/enemies/enemy_0"),
    ENEMY_1("animation/enemies/enemy_1"),
    ENEMY_2("animation/enemies/enemy_2"),
    ENEMY_3("animation/enemies/enemy_3"),
    ENEMY_4("animation/enemies/enemy_4"),
    ENEMY_5("animation/enemies/enemy_5"),
    ENEMY_6("animation/enemies/enemy_6"),
    ENEMY_7("animation/enemies/enemy_7"),
    ENEMY_8("animation/enemies/enemy_8"),
    ENEMY_9("animation/enemies/enemy_9"),
    ENEMY_10("animation/enemies/enemy_10"),
    ENEMY_11("animation/enemies/enemy_11"),
    ENEMY_12("animation/enemies/enemy_12"),
    ENEMY_0_DAILY("animation/enemies/daily_enemies/enemy_0"),
    ENEMY_1_DAILY("animation/enemies/daily_enemies/enemy_1"),
    ENEMY_2_DAILY("animation/enemies/daily_enemies/enemy_2"),
    ENEMY_3_DAILY("animation/enemies/daily_enemies/enemy_3"),
    ENEMY_4_DAILY("animation/enemies/daily_enemies/enemy_4"),
    ENEMY_5_DAILY("animation/enemies/daily_enemies/enemy_5"),
    ENEMY_6_DAILY("animation/enemies/daily_enemies/enemy_6"),
    ENEMY_7_DAILY("animation/enemies/daily_enemies/enemy_7"),
    ENEMY_8_DAILY("animation/enemies/daily_enemies/enemy_8"),
    ENEMY_9_DAILY("animation/enemies/daily_enemies/enemy_9"),
    ENEMY_10_DAILY("animation/enemies/daily_enemies/enemy_10"),
    ENEMY_11_DAILY("animation/enemies/daily_enemies/enemy_11"),
    ENEMY_12_DAILY("animation/enemies/daily_enemies/enemy_12"),
    FIRE_BLAST("animation/skills/fire_blast"),
    ICE_AURA("animation/skills/hero_ice_aura"),
    /**
     * ICE_AURA and HERO_ICE_AURA share one base path, so both resolve to the same .skel and .atlas
     * files while remaining separate keys for Engine.
     */
    HERO_ICE_AURA("animation/skills/hero_ice_aura"),
    ENEMY_ICE_AURA("animation/skills/enemy_ice_aura"),
    HURRICANE("animation/skills/hurricane"),
    FIRE_AURA("animation/skills/fire_aura"),
    ICE_BOLT("animation/skills/ice_bolt"),
    ENEMY_ICE_BOLT("animation/skills/enemy_ice_bolt"),
    VACUUM_PIPE("animation/skills/vacuum_pipe"),
    HERO_VACUUM_PIPE("animation/skills/hero_vacuum_pipe"),
    HELL_FIRE("animation/skills/hell_fire"),
    SUB_ZERO("animation/skills/sub_zero"),
    ENEMY_SUB_ZERO("animation/skills/enemy_sub_zero"),
    AIR_POCKET("animation/skills/air_pocket"),
    METEOR("animation/skills/meteor"),
    ENEMY_METEOR("animation/skills/enemy_meteor"),
    TSUNAMI("animation/skills/tsunami"),
    ENEMY_TSUNAMI("animation/skills/enemy_tsunami"),
    STORM("animation/skills/storm"),
    COBRA_BITE("animation/skills/cobra_bit"),
    ENEMY_COBRA_BITE("animation/skills/enemy_cobra_bit"),
    SHOWER_OF_HAIL("animation/skills/shower_of_hail"),
    ENEMY_HAIL("animation/skills/enemy_shower_of_hail"),
    CHAIN_LIGHTNING("animation/skills/ball_lightning"),
    ENEMY_LIGHTNING("animation/skills/enemy_ball_lightning"),
    STAR_FALL("animation/skills/star_fall"),;

    final String skeletonPath;
    final String atlasPath;
    /**
     * Only the two-argument constructor can set this to true. Constants built with one argument
     * always keep false.
     */
    private boolean dontChangeName;

    /**
     * Binary form: DRAGON, with base path "animation/dragon", gets "animation/dragon.skel" and
     * "animation/dragon.atlas", and dontChangeName is false.
     */
    SkeletonFactory(final String path) {
        this.skeletonPath = path + ".skel";
        this.atlasPath = path + ".atlas";
        this.dontChangeName = false;
    }

    /**
     * JSON form: the extension is .json whatever the flag value, so a constant passing false here
     * would still switch format. For example, NEW_QUEST_SIGN gets
     * "animation/new_quest_sign/new_quest_sign.json" with its .atlas file beside it.
     */
    SkeletonFactory(final String path, boolean dontChangeName) {
        this.skeletonPath = path + ".json";
        this.atlasPath = path + ".atlas";
        this.dontChangeName = dontChangeName;
    }


    /**
     * Asks Engine for the SkeletonData keyed by this constant. Whether that data is loaded fresh
     * or reused is decided inside Engine.
     */
    public SkeletonData get() {
        return Engine.getSkeletonData(this);
    }

    public boolean isDontChangeName() {
        return dontChangeName;
    }

}
