/*
 * Stand-in for the Spine runtime's bone, written from this project's callers: the root bone's
 * scale and rotation, which SkeletonRenderer honours.
 */
package com.esotericsoftware.spine;

public class Bone {
    float scaleX = 1, scaleY = 1, rotation;

    public void setScaleX(float scaleX) {
        this.scaleX = scaleX;
    }

    public void setScaleY(float scaleY) {
        this.scaleY = scaleY;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }
}
