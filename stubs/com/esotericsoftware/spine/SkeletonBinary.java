/*
 * Stand-in for the Spine runtime's binary reader, written from this project's callers. The
 * placeholder .skel files hold the same plain form as the .json ones (see SkeletonJson).
 */
package com.esotericsoftware.spine;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class SkeletonBinary extends SkeletonJson {
    public SkeletonBinary(TextureAtlas atlas) {
        super(atlas);
    }
}
