/*
 * Plays a sound at the stored volume, and plays nothing while sound is disabled in Preferences.
 */
package com.zaltatro.dragontifon.gameelements;

import com.badlogic.gdx.audio.Sound;
import com.zaltatro.dragontifon.Preferences;

public class SoundManager {
    public static void play(Sound sound){
        if(Preferences.getInstance().isSoundEnabled()){
            sound.play(Preferences.volume);
        }
    }
}
