/*
 * Collects the names of the dragon skeleton's animations as shared string constants, so callers
 * refer to an animation through a constant instead of repeating the literal name.
 */
package com.zaltatro.dragontifon.game;

public interface IDragonSkeletonAnimations {

    /**
     * Fields of an interface are always public, static and final, so the explicit modifiers change
     * nothing.
     */
    public final static String ANIM_IDLE = "breath";
    public final static String ANIM_FLY_UP = "fly_up";
    public final static String ANIM_FLY_PROCESS = "fly_floating";
    public final static String ANIM_FLY_PROCESS2 = "fly_floating_2";
    public final static String ANIM_HURT = "pain";
    public final static String ANIM_CRITICAL = "critical_hit";
    public final static String ANIM_FALL = "falling_down";
    public final static String ANIM_FALL_TO_SIT = "defeat_falling_down";
    public final static String ANIM_SITTING = "defeat_sitting";
    public final static String ANIM_PRE_ATTACK_FLY_DOWN = "hit_fly_down";
    public final static String ANIM_ATTACK = "hit_hit";
    public final static String ANIM_SPECIAL_SPELL_HIT = "special_hit_spell";
    /**
     * Unlike the other values this one ends in an underscore, and as its name says it is a prefix
     * to be joined with a suffix, not a full animation name.
     */
    public final static String ANIM_FAN_PREFIX = "fan_";
    public final static String ANIM_FLY_START = "fly_start";
    public final static String ANIM_TURN = "turn";

}
