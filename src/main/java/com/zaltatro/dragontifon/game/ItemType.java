/*
 * Describes each kind of item: the atlas and region for its icon, the skill it grants and the
 * sound played when it is picked up. NONE and MIX have no atlas and an empty region, and Item
 * leaves both without an image, collision or movement. HEAL is the only other type that grants no
 * skill; its effect comes from the switch in Item.getPrize. Every other type takes its icon region
 * from the skill it grants, and getBySkill goes from a skill back to its type.
 */
package com.zaltatro.dragontifon.game;

import com.badlogic.gdx.audio.Sound;
import com.zaltatro.dragontifon.factory.AtlasFactory;
import com.zaltatro.dragontifon.factory.SoundFactory;
import com.zaltatro.dragontifon.game.skill.SkillFactory;

/**
 * Класс предмета Item. Содержит иконку, звук приза, скилл, который можно получить.
 */
public enum ItemType {
    /**
     * NONE has a null sound, and getPrize checks for null before it plays anything.
     */
    NONE(null, "", SkillFactory.SKILL.NONE, null),
    /**
     * Uses the "heart" region of the HUD atlas rather than a skill icon.
     */
    HEAL(AtlasFactory.HUD, "heart", SkillFactory.SKILL.NONE, SoundFactory.HEALTH_OBTAINED),
    FIRE_BLAST(AtlasFactory.SKILL_ICONS, SkillFactory.SKILL.FIRE_BLAST.getIconRegion(), SkillFactory.SKILL.FIRE_BLAST, SoundFactory.SKILL_OBTAINED),
    ICE_AURA(AtlasFactory.SKILL_ICONS, SkillFactory.SKILL.ICEAURA.getIconRegion(), SkillFactory.SKILL.ICEAURA, SoundFactory.SKILL_OBTAINED),
    HURRICANE(AtlasFactory.SKILL_ICONS, SkillFactory.SKILL.HURRICANE.getIconRegion(), SkillFactory.SKILL.HURRICANE, SoundFactory.SKILL_OBTAINED),

    COBRA_BYTE(AtlasFactory.SKILL_ICONS, SkillFactory.SKILL.COBRA_BITE.getIconRegion(), SkillFactory.SKILL.COBRA_BITE, SoundFactory.SKILL_OBTAINED),
    FIRE_AURA(AtlasFactory.SKILL_ICONS, SkillFactory.SKILL.FIRE_AURA.getIconRegion(), SkillFactory.SKILL.FIRE_AURA, SoundFactory.SKILL_OBTAINED),
    ICE_BOLT(AtlasFactory.SKILL_ICONS, SkillFactory.SKILL.ICE_BOLT.getIconRegion(), SkillFactory.SKILL.ICE_BOLT, SoundFactory.SKILL_OBTAINED),
    METEOR(AtlasFactory.SKILL_ICONS, SkillFactory.SKILL.METEOR.getIconRegion(), SkillFactory.SKILL.METEOR, SoundFactory.SKILL_OBTAINED),
    LIGHTNING_SPHERE(AtlasFactory.SKILL_ICONS, SkillFactory.SKILL.LIGHTNING_SPHERE.getIconRegion(), SkillFactory.SKILL.LIGHTNING_SPHERE, SoundFactory.SKILL_OBTAINED),
    /**
     * Some constants grant a skill with a different name, such as HELL_FIRE giving FIRE_TAIL and
     * STAR_FALL giving SHOOTING_STARS, so look items up with getSkill or getBySkill, not by name.
     */
    HELL_FIRE(AtlasFactory.SKILL_ICONS, SkillFactory.SKILL.FIRE_TAIL.getIconRegion(), SkillFactory.SKILL.FIRE_TAIL, SoundFactory.SKILL_OBTAINED),
    STORM(AtlasFactory.SKILL_ICONS, SkillFactory.SKILL.STORM.getIconRegion(), SkillFactory.SKILL.STORM, SoundFactory.SKILL_OBTAINED),
    STAR_FALL(AtlasFactory.SKILL_ICONS, SkillFactory.SKILL.SHOOTING_STARS.getIconRegion(), SkillFactory.SKILL.SHOOTING_STARS, SoundFactory.SKILL_OBTAINED),
    HAIL(AtlasFactory.SKILL_ICONS, SkillFactory.SKILL.HAIL.getIconRegion(), SkillFactory.SKILL.HAIL, SoundFactory.SKILL_OBTAINED),
    SUB_ZERO(AtlasFactory.SKILL_ICONS, SkillFactory.SKILL.ABSOLUTE_ZERO.getIconRegion(), SkillFactory.SKILL.ABSOLUTE_ZERO, SoundFactory.SKILL_OBTAINED),
    TSUNAMI(AtlasFactory.SKILL_ICONS, SkillFactory.SKILL.TSUNAMI.getIconRegion(), SkillFactory.SKILL.TSUNAMI, SoundFactory.SKILL_OBTAINED),
    AIR_HOLE(AtlasFactory.SKILL_ICONS, SkillFactory.SKILL.AIR_HOLE.getIconRegion(), SkillFactory.SKILL.AIR_HOLE, SoundFactory.SKILL_OBTAINED),
    VACUUM(AtlasFactory.SKILL_ICONS, SkillFactory.SKILL.VACUUM.getIconRegion(), SkillFactory.SKILL.VACUUM, SoundFactory.SKILL_OBTAINED),
    /**
     * MIX has a sound but no atlas or skill; the comma before the semicolon is legal Java.
     */
    MIX(null, "", SkillFactory.SKILL.NONE, SoundFactory.SKILL_OBTAINED),;

    String iconRegion;
    Sound sound;
    SkillFactory.SKILL skill;
    AtlasFactory atlasInfo;

    ItemType(AtlasFactory info, String iconRegion, SkillFactory.SKILL skill, Sound sound) {
        this.iconRegion = iconRegion;
        this.sound = sound;
        this.skill = skill;
        this.atlasInfo = info;
    }

    public String getIconRegion() {
        return iconRegion;
    }

    public SkillFactory.SKILL getSkill() {
        return skill;
    }

    public Sound getSound() {
        return sound;
    }

    public AtlasFactory getAtlasFactory() {
        return atlasInfo;
    }

    /**
     * Scans in declaration order and returns the first match. Each skill appears only once, so the
     * match is exact, and getBySkill(NONE) returns NONE because it is declared before HEAL and
     * MIX. A skill no constant grants, or null, gives HEAL.
     */
    public static ItemType getBySkill(SkillFactory.SKILL skill) {
        for (ItemType type : values()) {
            if (type.getSkill() == skill) {
                return type;
            }
        }
        return HEAL;
    }
}
