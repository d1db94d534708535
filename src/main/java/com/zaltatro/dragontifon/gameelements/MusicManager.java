/*
 * Holds one looping music track as a lazily created singleton and fades its volume with scene2d
 * actions run on itself. prepareMusic must be called before playMusic, stopMusic or setVolume,
 * which use the current track directly. The fade actions advance only while this group is acted
 * on, for instance as part of a stage, and currentVolume is the running value both fades share.
 */
package com.zaltatro.dragontifon.gameelements;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

/**
 * <p>
 * Music manager class
 * </p>
 *
 */
public class MusicManager extends Group {
    private static MusicManager instance;
    private Music currentMusic;
    protected final float MIN_VOLUME = 0f, MAX_VOLUME = 0.7f;
    public float currentVolume;

    private MusicManager(){
    }

    public static MusicManager getInstance() {
        if(instance == null){
            instance = new MusicManager();
        }
        return instance;
    }

    /**
     * Disposes any previous track before loading the new internal file, so one track is held at a
     * time.
     */
    public void prepareMusic(String music) {
        Gdx.app.log("Music", music);
        if(currentMusic != null){
            disposeMusic();
        }
        currentMusic = Gdx.audio.newMusic(Gdx.files.internal(music));
        currentMusic.setLooping(true);
    }

    /**
     * The fade sets volume to 0 before play starts, so the track does not begin loud; an already
     * playing track is left untouched.
     */
    public void playMusic(){
        if(!currentMusic.isPlaying()){
            fadeInMusic();
            currentMusic.play();
        }

    }

    public void stopMusic(){
        currentMusic.stop();
        clearActions();
    }

    /**
     * Every 0.1 s the counter is applied and then raised by 0.05, giving 0, 0.05, 0.10 and so on
     * toward MAX_VOLUME over about 1.5 s. clearActions ends the fade once the counter reaches the
     * cap, and the 20 repeats bound it at 2 s.
     */
    public void fadeInMusic(){
        clearActions();
        setVolume(MIN_VOLUME);
        currentVolume = MIN_VOLUME;
        addAction(Actions.repeat(20, Actions.sequence(Actions.delay(0.1f), Actions.run(new Runnable() {
            @Override
            public void run() {
                if(currentVolume >= MAX_VOLUME){
                    currentVolume = MAX_VOLUME;
                    clearActions();
                }else{
                    setVolume(currentVolume);
                    currentVolume  += 0.05f;
                }
            }
        }))));
    }

    /**
     * Counts down from the shared currentVolume in 0.05 steps every 0.1 s and stops the track once
     * the counter falls to 0.1. From 0.7 that takes about 12 ticks, so playback stops before the
     * volume reaches zero.
     */
    public void fadeOutMusic(){
        clearActions();
        currentVolume = getCurrentVolume();
        addAction(Actions.repeat(20, Actions.sequence(Actions.delay(0.1f), Actions.run(new Runnable() {
            @Override
            public void run() {
                setVolume(currentVolume);
                currentVolume -= 0.05f;
                if(currentVolume <= 0.1f){
                    currentMusic.stop();
                    clearActions();
                }
            }
        }))));

    }

    public float getCurrentVolume(){
        return currentVolume;
    }

    public void disposeMusic() {
        if(currentMusic != null){
            currentMusic.dispose();
        }
    }

    public void setVolume(float volume){
        currentMusic.setVolume(volume);
    }
}
