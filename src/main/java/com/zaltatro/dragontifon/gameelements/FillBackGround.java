/*
 * Draws a solid colour rectangle as a scene2d group, sized to the viewport by default or to a
 * given width and height. The pixmap is filled once at construction, the texture is built from it
 * on first draw, and both are disposed when the actor leaves its stage.
 */
package com.zaltatro.dragontifon.gameelements;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.zaltatro.engine.engine.EngineConfigurator;

public class FillBackGround extends Group {

	private Texture texture;
	private Pixmap pixmap;
	
	public FillBackGround(Color color) {
		this(color, EngineConfigurator.getViewPortWidth(), EngineConfigurator.getViewPortHeight());
	}
	
	public FillBackGround(Color color, int width, int height) {
		pixmap = new Pixmap(width, height, Pixmap.Format.RGBA8888);
		fillPixmap(pixmap, color);
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		if (texture == null) {
			// Built as RGB888, so the fill colour's alpha is not kept in the texture.
			texture = new Texture(pixmap, Pixmap.Format.RGB888, false);
		}
		// Drawn at pixmap size at the actor's position; actor size and scale are ignored.
		batch.draw(texture, getX(), getY());
	}
	
	/**
	 * Leaving its stage (removed, or its screen disposed) releases the pixmap and texture; the
	 * background is not drawn again after that.
	 */
	@Override
	protected void setStage(Stage stage) {
		// Only a move from a stage to no stage frees resources; being added to a stage frees
		// nothing.
		if (stage == null && getStage() != null) {
			if (texture != null) {
				texture.dispose();
			}
			pixmap.dispose();
		}
		super.setStage(stage);
	}

	protected void fillPixmap(Pixmap pixmap, Color color) {
		pixmap.setColor(color);
		pixmap.fill();
	}
}
