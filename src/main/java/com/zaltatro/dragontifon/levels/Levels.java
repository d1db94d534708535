/*
 * Each level is a fixed table entry holding its numeric id, tier, level type, three texture region
 * names, background and launcher atlas entries, the skill it grants, a shop icon grid position, a
 * splash color and a float delay. The constructor only stores these arguments, and the getters
 * return them unchanged. getById maps a stored id back to its constant, and toString labels a
 * level by type and tier.
 */
package com.zaltatro.dragontifon.levels;

import com.zaltatro.dragontifon.factory.AtlasFactory;
import com.zaltatro.dragontifon.game.skill.SkillFactory.SKILL;

public enum Levels {

    //Value, Tier, Region
    LEVEL_1(0,  							1, LevelType.FIRE, "dop_Fire_Blast_close","dop_fire_open_common", "dop_Fire_Blast_open", AtlasFactory.LEVEL_FIRE_BACK, AtlasFactory.LAUNCHER_FIRE, SKILL.FIRE_BLAST, 0, 0, LevelColors.FIRE, 2.0f),
    /**
     * Within the tiered rows, each tier has one FIRE, ICE and AIR entry. Their shop icon column is
     * tier minus one, and their row is 0, 1 or 2 by type.
     */
    LEVEL_2(1,  							1, LevelType.ICE,  "dop_Ice_Aura_close","dop_water_open_common", "dop_Ice_Aura_open", AtlasFactory.LEVEL_ICE_BACK, AtlasFactory.LAUNCHER_WATER, SKILL.ICEAURA, 0, 1, LevelColors.WATER, 1.5f),
    LEVEL_3(2,  							1, LevelType.AIR,  "dop_Hurricane_close","dop_air_open_common", "dop_Hurricane_open", AtlasFactory.LEVEL_AIR_BACK, AtlasFactory.LAUNCHER_AIR, SKILL.HURRICANE, 0, 2, LevelColors.AIR, 1.0f),

    LEVEL_4(3,  							2, LevelType.FIRE, "dop_Fire_Aura_close","dop_fire_open_common", "dop_Fire_Aura_open", AtlasFactory.LEVEL_FIRE_BACK, AtlasFactory.LAUNCHER_FIRE, SKILL.FIRE_AURA, 1, 0, LevelColors.FIRE, 0.7f),
    LEVEL_5(4,  							2, LevelType.ICE,  "dop_Ice_Bolt_close","dop_water_open_common", "dop_Ice_Bolt_open", AtlasFactory.LEVEL_ICE_BACK, AtlasFactory.LAUNCHER_WATER, SKILL.ICE_BOLT, 1, 1, LevelColors.WATER, 0.7f),
    LEVEL_6(5,  							2, LevelType.AIR,  "dop_VacuumPipe_close","dop_air_open_common", "dop_VacuumPipe_open", AtlasFactory.LEVEL_AIR_BACK, AtlasFactory.LAUNCHER_AIR, SKILL.VACUUM, 1, 2, LevelColors.AIR, 0.7f),

    LEVEL_7(6,  							3, LevelType.FIRE, "dop_Meteor_close","dop_fire_open_common", "dop_Meteor_open", AtlasFactory.LEVEL_FIRE_BACK, AtlasFactory.LAUNCHER_FIRE, SKILL.METEOR, 2, 0, LevelColors.FIRE, 0.5f),
    LEVEL_8(7,  							3, LevelType.ICE,  "dop_SubZero_close","dop_water_open_common", "dop_SubZero_open", AtlasFactory.LEVEL_ICE_BACK, AtlasFactory.LAUNCHER_WATER, SKILL.ABSOLUTE_ZERO, 2, 1, LevelColors.WATER, 0.5f),
    LEVEL_9(8,  							3, LevelType.AIR,  "dop_AirPocket_close","dop_air_open_common", "dop_AirPocket_open", AtlasFactory.LEVEL_AIR_BACK, AtlasFactory.LAUNCHER_AIR, SKILL.AIR_HOLE, 2, 2, LevelColors.AIR, 0.5f),

    LEVEL_10(9, 						4, LevelType.FIRE, "dop_Hell_Fire_close","dop_fire_open_common", "dop_Hell_Fire_open", AtlasFactory.LEVEL_FIRE_BACK, AtlasFactory.LAUNCHER_FIRE, SKILL.FIRE_TAIL, 3, 0, LevelColors.FIRE, 0.4f),
    LEVEL_11(10,    					4, LevelType.ICE,  "dop_Tsunami_close","dop_water_open_common", "dop_Tsunami_open", AtlasFactory.LEVEL_ICE_BACK, AtlasFactory.LAUNCHER_WATER, SKILL.TSUNAMI, 3, 1, LevelColors.WATER, 0.4f),
    LEVEL_12(11,    					4, LevelType.AIR,  "dop_Storm_close","dop_air_open_common", "dop_Storm_open", AtlasFactory.LEVEL_AIR_BACK, AtlasFactory.LAUNCHER_AIR, SKILL.STORM, 3, 2, LevelColors.AIR, 0.4f),
    /**
     * ADVANCED entries use shop row 3, and their column again follows the tier. For example, this
     * tier 4 entry sits at (3, 3) and LEVEL_14 at tier 1 sits at (0, 0 + 3).
     */
    LEVEL_13(12,   						4, LevelType.ADVANCED,  "dop_Starfall_close","dop_Starfall_open2", "dop_Starfall_open", AtlasFactory.LEVEL_STARFALL_BACK, AtlasFactory.LAUNCHER_STAR_FALL, SKILL.SHOOTING_STARS, 3, 3, LevelColors.AIR, 0.35f),

    LEVEL_14(13, 						1, LevelType.ADVANCED, "dop_CobraBit_close","dop_CobraBit_open2", "dop_CobraBit_open", AtlasFactory.LEVEL_COBRA_BACK, AtlasFactory.LAUNCHER_COBRA, SKILL.COBRA_BITE, 0, 3, LevelColors.GREEN, 0.8f),
    LEVEL_15(14,						2, LevelType.ADVANCED, "dop_ShowerOfHail_close","dop_ShowerOfHail_open2", "dop_ShowerOfHail_open", AtlasFactory.LEVEL_HAIL_BACK, AtlasFactory.LAUNCHER_HAIL, SKILL.HAIL, 1, 3, LevelColors.YELLOWGREEN, 0.6f),
    LEVEL_16(15,						3, LevelType.ADVANCED, "dop_FireBall_close","dop_FireBall_open2", "dop_FireBall_open", AtlasFactory.LEVEL_FIREBALL_BACK, AtlasFactory.LAUNCHER_FIREBALL, SKILL.LIGHTNING_SPHERE, 2, 3, LevelColors.YELLOWGREEN, 0.45f),

    /**
     * TRAINING passes a null skill and tier 0, so getSkill returns null for it. Callers reading
     * the skill must handle that case.
     */
    TRAINING(16,						0, LevelType.TUTORIAL, "study","study", "study", AtlasFactory.LEVEL_EARTH_BACK, AtlasFactory.LAUNCHER_TRAINING, null, 0, 0, LevelColors.YELLOWGREEN, 0.0f);

    /**
     * Ids in the table run 0 to 16 with no duplicates and match declaration order. getById relies
     * on them being unique to return a single constant.
     */
    final int value;
    final int tier;
    final LevelType levelType;
    /**
     * This default is replaced in every constant, because field initializers run before the
     * constructor body assigns the color argument.
     */
    LevelColors splashColor = LevelColors.AIR;

    String openRegion;
    String closedRegion;
    String finishedRegion;
    AtlasFactory back;
    AtlasFactory launcher;
    SKILL skill;
    /**
     * These are boxed Integers, but every constant passes a literal, so none are null here.
     */
    Integer shopIconX;
    Integer shopIconY;
    /**
     * Delays fall as the tier rises, from 2.0 down to 0.35, and TRAINING uses 0.0.
     */
    float dragonOnTopDelay;

    
    Levels(int value, int tier, LevelType levelType, String closedRegion, String openRegion, String finishedRegion, AtlasFactory back, AtlasFactory launcher, SKILL skill, Integer shopIconX, Integer shopIconY, LevelColors color, float dragonOnTopDelay) {
        this.value = value;
        this.tier = tier;
        this.levelType = levelType;
        this.openRegion = closedRegion;
        this.closedRegion = openRegion;
        this.finishedRegion = finishedRegion;
        this.back = back;
        this.launcher = launcher;
        this.skill = skill;
        this.shopIconX = shopIconX;
        this.shopIconY = shopIconY;
        this.splashColor = color;
        this.dragonOnTopDelay = dragonOnTopDelay;
    }

    public int getId() {
        return value;
    }

    /**
     * This is a linear scan over values(), so the first constant whose id matches is returned. For
     * example, getById(16) yields TRAINING.
     */
    public static Levels getById(int id) {
        for(Levels l : values())
            if(l.getId() == id) return l;

        // Any id without a match, such as 17 or -1, falls back to LEVEL_2 rather than returning
        // null or throwing.
        return LEVEL_2;
    }

    public String getOpenRegion() { return openRegion; }
    public String getClosedRegion() { return closedRegion; }
    public String getFinishedRegion() { return finishedRegion; }
    public AtlasFactory getBack() { return back; }
    public AtlasFactory getLauncher() { return launcher; }
    public Integer getShopIconX() { return shopIconX; }
    public Integer getShopIconY() { return shopIconY; }
    public SKILL getSkill() { return skill; }
    public float getDragonOnTopDelay() { return dragonOnTopDelay; }
    public LevelType getLevelType() { return levelType; }
    public int getTier() { return tier; }

    @Override
    public String toString() {
        // The label joins the level type's string form and the tier with a space, so two entries
        // sharing a type and tier would print the same. For example, LEVEL_1 and LEVEL_2 differ by
        // type, while LEVEL_13 and LEVEL_14 differ by tier.
        return getLevelType().toString() + " " + getTier();
    }
}
