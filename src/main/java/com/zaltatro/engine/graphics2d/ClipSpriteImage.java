/*
 * Shows a cropped part of a texture region by drawing a private copy whose width and height are
 * shrunk, while the passed region stays unchanged.
 */
package com.zaltatro.engine.graphics2d;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class ClipSpriteImage extends SpriteImage {

	TextureRegion oriRegion, newRegion;
	
	public ClipSpriteImage(TextureRegion region) {
		super(region);
		newRegion = new TextureRegion(region);
		oriRegion = region;

        this.setDrawable(new TextureRegionDrawable(newRegion));
    }
	
	/**
	 * Przymuusza wyswietlanie sie obrazka do podanych procentow 
	 * @param  percentw
	 * @param  percenth
	 */
	public void clipPercent(float percentw, float percenth) {
		// Sizes are taken from the original each time, so calls do not compound; e.g. a 200x100
		// region with 0.5 and 1 shows 100x100 from the region's starting corner.
		newRegion.setRegionWidth((int) (oriRegion.getRegionWidth() * percentw));
		newRegion.setRegionHeight((int) (oriRegion.getRegionHeight() * percenth));
		
		setSize(newRegion.getRegionWidth(), newRegion.getRegionHeight());
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		
		super.draw(batch, parentAlpha);
		
	}

	
}
