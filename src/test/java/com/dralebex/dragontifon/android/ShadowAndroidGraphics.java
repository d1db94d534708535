package com.dralebex.dragontifon.android;

import com.badlogic.gdx.backends.android.AndroidGraphics;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric has no EGL to ask: the device answers that it runs OpenGL ES 2.0, as libGDX's
 * AndroidGraphics checks before it builds its view.
 */
@Implements(AndroidGraphics.class)
public class ShadowAndroidGraphics {

    @Implementation
    protected boolean checkGL20() {
        return true;
    }
}
