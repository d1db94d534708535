/*
 * Stand-in for the Spine runtime's skeleton, written from this project's callers: position,
 * root bone, flips, colour and skin of one placeholder skeleton, which SkeletonRenderer draws.
 */
package com.esotericsoftware.spine;

import com.badlogic.gdx.graphics.Color;

public class Skeleton {
    final SkeletonData data;
    final Bone rootBone = new Bone();
    final Color color = new Color(1, 1, 1, 1);
    float x, y;
    boolean flipX, flipY;
    String skin;

    public Skeleton(SkeletonData data) {
        this.data = data;
    }

    public void setSkin(String skinName) {
        if (!data.skins.contains(skinName, false)) throw new IllegalArgumentException("Skin not found: " + skinName);
        skin = skinName;
    }

    public Bone getRootBone() {
        return rootBone;
    }

    public Color getColor() {
        return color;
    }

    public void setX(float x) {
        this.x = x;
    }

    public void setY(float y) {
        this.y = y;
    }

    public void setFlipX(boolean flipX) {
        this.flipX = flipX;
    }

    public boolean getFlipX() {
        return flipX;
    }

    public void setFlipY(boolean flipY) {
        this.flipY = flipY;
    }

    public boolean getFlipY() {
        return flipY;
    }

    /** The placeholder skeletons have one attachment and no bones to pose. */
    public void setToSetupPose() {
    }

    public void updateWorldTransform() {
    }

    public void update(float delta) {
    }
}
