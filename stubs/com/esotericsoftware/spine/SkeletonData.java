/*
 * Stand-in for the Spine runtime (com.esotericsoftware.spine), written from this project's callers:
 * no served spine-libgdx version has the old API the game calls. Only the called members exist.
 */
package com.esotericsoftware.spine;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

/** What one placeholder skeleton file holds: its animations, its skins and the region drawn for it. */
public class SkeletonData {
    final Array<Animation> animations = new Array<Animation>();
    final Array<String> skins = new Array<String>();
    TextureRegion region;

    public Array<Animation> getAnimations() {
        return animations;
    }

    public Animation findAnimation(String name) {
        for (Animation animation : animations) {
            if (animation.getName().equals(name)) return animation;
        }
        return null;
    }
}
