/*
 * Stand-in for the Spine runtime's renderer, written from this project's callers: it draws the
 * skeleton's placeholder region centred on the skeleton's position, with the root bone's scale
 * and rotation, the flips and the skeleton's colour, then restores the batch colour.
 */
package com.esotericsoftware.spine;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class SkeletonRenderer {

    public void draw(PolygonSpriteBatch batch, Skeleton skeleton) {
        TextureRegion region = skeleton.data.region;
        float width = region.getRegionWidth(), height = region.getRegionHeight();
        Bone bone = skeleton.rootBone;
        float scaleX = skeleton.flipX ? -bone.scaleX : bone.scaleX;
        float scaleY = skeleton.flipY ? -bone.scaleY : bone.scaleY;
        Color previous = batch.getColor().cpy();
        batch.setColor(skeleton.color);
        batch.draw(region, skeleton.x - width / 2, skeleton.y - height / 2, width / 2, height / 2,
                width, height, scaleX, scaleY, bone.rotation);
        batch.setColor(previous);
    }
}
