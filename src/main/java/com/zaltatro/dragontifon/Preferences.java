/*
 * Singleton wrapper around the libGDX preferences store named dt_config. Each setter writes one
 * key and flushes at once, so the value persists right away. Getters read from the store, with or
 * without a caller's default. Changing the sound setting also updates the static volume.
 */
package com.zaltatro.dragontifon;

import com.badlogic.gdx.Gdx;

public final class Preferences {

    static Preferences instance;

    public static Preferences getInstance() {
        if (instance == null) {
            instance = new Preferences();
        }
        return instance;
    }

    public static float volume = 1;

    private Preferences() {
    }

    /**
     * Fetches the store again if the field is null. Normally it is already set by the field
     * initializer below.
     */
    protected com.badlogic.gdx.Preferences getPrefs() {
        if (preferences == null) {
            preferences = Gdx.app.getPreferences(PREFS_NAME);
        }
        return preferences;
    }

    /**
     * This runs when the singleton is built, so getInstance() must be called only after Gdx.app
     * exists.
     */
    com.badlogic.gdx.Preferences preferences = Gdx.app.getPreferences(PREFS_NAME);

    public static final String PREFS_NAME = "dt_config";

    public static final String PREF_SOUND_ENABLED = "sound_enabled";
    public static final String PREF_HIT_BOX_ENABLED = "hit_box_enabled";
    public static final String PREF_FIRST = "first_run";
    
    
    
    public void setBoolean(String key, boolean value) {
        getPrefs().putBoolean(key, value);
        getPrefs().flush();
    }

    public void setInt(String key, int value) {
        getPrefs().putInteger(key, value);
        getPrefs().flush();
    }

    /**
     * Without a default, a missing key reads as libGDX's own default, 0; the same applies to
     * getLong, while getBoolean without a default reads false.
     */
    public int getInt(String key) {
        return getPrefs().getInteger(key);
    }

    public int getInt(String key, int someVal) {
        return getPrefs().getInteger(key, someVal);
    }

    public void setLong(String key, long value) {
        getPrefs().putLong(key, value);
        getPrefs().flush();
    }

    public long getLong(String key) {
        return getPrefs().getLong(key);
    }

    public long getLong(String key, long someVal) {
        return getPrefs().getLong(key, someVal);
    }


    public boolean getBoolean(String key, boolean def) {
        return getPrefs().getBoolean(key, def);
    }

    public boolean getBoolean(String key) {
        return getPrefs().getBoolean(key);
    }

    /**
     * When the key has never been saved, both sound and the debug hit box read as enabled.
     */
    public boolean isSoundEnabled() {
        return getPrefs().getBoolean(PREF_SOUND_ENABLED, true);
    }

    public boolean isDebugHitBoxEnabled() {
        return getPrefs().getBoolean(PREF_HIT_BOX_ENABLED, true);
    }

    /**
     * Volume is either 1 or 0; this is the only method here that changes it.
     */
    public void setSoundEnabled(boolean soundEffectsEnabled) {
        getPrefs().putBoolean(PREF_SOUND_ENABLED, soundEffectsEnabled);
        getPrefs().flush();
        if (soundEffectsEnabled) {
            volume = 1;
        } else {
            volume = 0;
        }
    }

}
