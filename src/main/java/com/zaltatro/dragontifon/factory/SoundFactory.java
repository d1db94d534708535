/*
 * Loads every sound effect the game plays as a static constant and picks one of four enemy pain
 * sounds at random. All fields are created by Gdx.audio during class initialization, so the first
 * reference to SoundFactory must come after libGDX's audio and files modules exist. An exception
 * while loading any one field aborts initialization of the whole class. The Sound instances are
 * shared by all callers, and nothing here disposes them.
 */
package com.zaltatro.dragontifon.factory;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.math.MathUtils;

public class SoundFactory {
    /**
     * Paths are internal, relative to the asset root, and grouped by folder into common, dragon,
     * game, skill and enemy effects.
     */
    public static final Sound POP_SOUND = Gdx.audio.newSound(Gdx.files.internal("media/sfx_common/pop.mp3"));
    public static final Sound ERR_SOUND = Gdx.audio.newSound(Gdx.files.internal("media/sfx_common/error.mp3"));

    public static final Sound ATTACK_SOUND = Gdx.audio.newSound(Gdx.files.internal("media/sfx_dragon/attack.mp3"));
    public static final Sound DRAGON_HIT_SOUND = Gdx.audio.newSound(Gdx.files.internal("media/sfx_dragon/damage.mp3"));
    public static final Sound GOOD = Gdx.audio.newSound(Gdx.files.internal("media/sfx_dragon/good.mp3"));
    public static final Sound DRAGON_DEAD = Gdx.audio.newSound(Gdx.files.internal("media/sfx_dragon/dead.mp3"));

    public static final Sound HEALTH_OBTAINED = Gdx.audio.newSound(Gdx.files.internal("media/sfx_game/get_heal.mp3"));
    public static final Sound SKILL_OBTAINED = Gdx.audio.newSound(Gdx.files.internal("media/sfx_game/get_skill.mp3"));

    /**
     * Skill sounds are separate from the SkeletonFactory constants of the same names:
     * SoundFactory.FIRE_BLAST is a Sound, while SkeletonFactory.FIRE_BLAST names an animation.
     */
    public static final Sound FIRE_BLAST = Gdx.audio.newSound(Gdx.files.internal("media/sfx_skill/fire_blast.mp3"));
    public static final Sound FIRE_AURA = Gdx.audio.newSound(Gdx.files.internal("media/sfx_skill/fire_aura.mp3"));
    public static final Sound HELL_FIRE = Gdx.audio.newSound(Gdx.files.internal("media/sfx_skill/hell_file.mp3"));
    public static final Sound METEOR = Gdx.audio.newSound(Gdx.files.internal("media/sfx_skill/meteor.mp3"));
    public static final Sound ICE_AURA = Gdx.audio.newSound(Gdx.files.internal("media/sfx_skill/ice_aura.mp3"));
    public static final Sound ICE_BOLT = Gdx.audio.newSound(Gdx.files.internal("media/sfx_skill/ice_bolt.mp3"));
    public static final Sound SUB_ZERO = Gdx.audio.newSound(Gdx.files.internal("media/sfx_skill/sub_zero.mp3"));
    public static final Sound TSUNAMI = Gdx.audio.newSound(Gdx.files.internal("media/sfx_skill/tsunami.mp3"));
    public static final Sound HURRICANE = Gdx.audio.newSound(Gdx.files.internal("media/sfx_skill/hurricane.mp3"));
    public static final Sound VACUUM = Gdx.audio.newSound(Gdx.files.internal("media/sfx_skill/vacuum_pipe.mp3"));
    public static final Sound AIR_POCKET = Gdx.audio.newSound(Gdx.files.internal("media/sfx_skill/air_pocket.mp3"));
    public static final Sound STORM = Gdx.audio.newSound(Gdx.files.internal("media/sfx_skill/storm.mp3"));
    public static final Sound COBRA_BITE = Gdx.audio.newSound(Gdx.files.internal("media/sfx_skill/cobra_bit.mp3"));
    public static final Sound SHOWER_OF_HAIL = Gdx.audio.newSound(Gdx.files.internal("media/sfx_skill/shower_of_hail.mp3"));
    public static final Sound LIGHTNING = Gdx.audio.newSound(Gdx.files.internal("media/sfx_skill/ball_lightning.mp3"));
    public static final Sound STARFALL = Gdx.audio.newSound(Gdx.files.internal("media/sfx_skill/starfall.mp3"));

    public static final Sound PAIN_ENEMY1 = Gdx.audio.newSound(Gdx.files.internal("media/sfx_enemy/pain_enemy1.mp3"));
    public static final Sound PAIN_ENEMY2 = Gdx.audio.newSound(Gdx.files.internal("media/sfx_enemy/pain_enemy2.mp3"));
    public static final Sound PAIN_ENEMY3 = Gdx.audio.newSound(Gdx.files.internal("media/sfx_enemy/pain_enemy3.mp3"));
    public static final Sound PAIN_ENEMY4 = Gdx.audio.newSound(Gdx.files.internal("media/sfx_enemy/pain_enemy4.mp3"));

    /**
     * MathUtils.random(3) returns an int from 0 to 3 inclusive, so each of the four sounds has a
     * one-in-four chance. Values 1, 2 and 3 map to PAIN_ENEMY2 through PAIN_ENEMY4, and 0 falls
     * through to the default, PAIN_ENEMY1.
     */
    public static Sound getRandomPainEnemySound() {
        Sound sound;
        switch (MathUtils.random(3)) {
            case 1:
                sound = PAIN_ENEMY2;
                break;
            case 2:
                sound = PAIN_ENEMY3;
                break;
            case 3:
                sound = PAIN_ENEMY4;
                break;
            // The default branch catches every value that is not 1, 2 or 3, so sound is always
            // assigned before the return.
            default:
                sound = PAIN_ENEMY1;
        }

        return sound;
    }
}
