package com.zaltatro.dragontifon.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.zaltatro.dragontifon.DragonTifon;

/**
 * Desktop start: the game in a 480x800 window, at the device's 60 frames a second.
 */
public class DesktopLauncher {

    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("DragonTifon");
        config.setWindowedMode(480, 800);
        config.setForegroundFPS(60);
        new Lwjgl3Application(new DragonTifon(), config);
    }
}
