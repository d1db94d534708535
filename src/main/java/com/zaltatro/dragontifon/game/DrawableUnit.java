/*
 * Lets a skeleton Unit stand where scene2d expects a Drawable. Every size and margin getter
 * returns 0 and every setter ignores its argument, so layout sees a zero-sized drawable.
 */
package com.zaltatro.dragontifon.game;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.zaltatro.engine.factory.SkeletonInfo;

public class DrawableUnit extends Unit implements Drawable{
    public DrawableUnit(SkeletonInfo skeletonInfo) {
        super(skeletonInfo);
    }

    /**
     * Drawing through this Drawable path paints nothing, whatever position and size are passed.
     */
    @Override
    public void draw(Batch batch, float x, float y, float width, float height) {

    }

    @Override
    public float getLeftWidth() {
        return 0;
    }

    @Override
    public void setLeftWidth(float leftWidth) {

    }

    @Override
    public float getRightWidth() {
        return 0;
    }

    @Override
    public void setRightWidth(float rightWidth) {

    }

    @Override
    public float getTopHeight() {
        return 0;
    }

    @Override
    public void setTopHeight(float topHeight) {

    }

    @Override
    public float getBottomHeight() {
        return 0;
    }

    @Override
    public void setBottomHeight(float bottomHeight) {

    }

    @Override
    public float getMinWidth() {
        return 0;
    }

    @Override
    public void setMinWidth(float minWidth) {

    }

    @Override
    public float getMinHeight() {
        return 0;
    }

    @Override
    public void setMinHeight(float minHeight) {

    }
}
