/*
 * Extends a scene2d Image with an origin centred on its preferred size, and with helpers that
 * measure y downward from the top of the viewport.
 */
package com.zaltatro.engine.graphics2d;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.zaltatro.engine.engine.EngineConfigurator;

/**
 * Klasa obrazka z ulatwieniem
 */

public class SpriteImage extends Image{

	public SpriteImage(TextureRegion region) {
		super(region);
		
		setOriginXY(getPrefWidth()/2,getPrefHeight()/2);
	}
	
	public SpriteImage(NinePatch ninepatch) {
		super(ninepatch);
		
		setOriginXY(getPrefWidth()/2,getPrefHeight()/2);
	}
	
	public void setSize(int width, int height) {
		setWidth(width);
		setHeight(height);
	}

	/**
	 * 0 at top!
	 */
	public void setXYDown(float x, float y) {
		setX(x);
		// Flips the axis using the viewport and image heights; e.g. viewport height 800, y 100 and
		// image height 50 set y to 650.
		setY(EngineConfigurator.getViewPortHeight()-y-getPrefHeight());
	}

	/**
	 * 0 at top!
	 */
	public float getYDown() {
		return EngineConfigurator.getViewPortHeight()-getPrefHeight()-getY();
	}

	public void setOriginXY(float x, float y) {
		setOriginX(x);
		setOriginY(y);
	}

	/**
	 * 0 at top!
	 * @param x
	 * @param y
	 */
	public void setOriginXYDown(float x, float y) {
		setOriginX(x);
		// Origin y is flipped inside the image's preferred height, e.g. height 50 and y 10 give
		// 40.
		setOriginY(getPrefHeight()-y);
	}

	/**
	 * Updating size needed
	 */
	@Override
	public void setScale(float scale) {
		super.setScale(scale);

		invalidate();
	}
}
