/*
 * Draws the green FillBackGround and then two 2-pixel red lines through the viewport centre. The
 * pixmaps are filled in the constructor, but their textures are only made on the first draw.
 * Removing the actor from its stage disposes the textures and the pixmaps.
 */
package com.zaltatro.dragontifon.gameelements;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.zaltatro.engine.engine.EngineConfigurator;

/**
 * Display a green background and red lines in the center (horizontal and vertical, no diagonal)
 */
public class DebugBackground extends FillBackGround {

    Pixmap hLine = new Pixmap(EngineConfigurator.getViewPortWidth(), 2, Pixmap.Format.RGBA8888);
    Pixmap vLine;
    Texture hLineBackground;
    Texture vLineBackground;

    public DebugBackground() {
        super(Color.GREEN);
        fillPixmap(hLine, Color.RED);
        vLine = new Pixmap(2, EngineConfigurator.getViewPortHeight(), Pixmap.Format.RGBA8888);
        fillPixmap(vLine, Color.RED);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        // Both textures are made together, so checking either one is enough.
        if (hLineBackground == null || vLineBackground == null) {
            hLineBackground = new Texture(hLine, Pixmap.Format.RGB888, false);
            vLineBackground = new Texture(vLine, Pixmap.Format.RGB888, false);
        }

        // Subtracting 1 centres the 2-pixel line; for a height of 800 it starts at y 399 and
        // covers rows 399 and 400.
        batch.draw(hLineBackground, 0, EngineConfigurator.getViewPortHeight() / 2 - 1);
        batch.draw(vLineBackground, EngineConfigurator.getViewPortWidth() / 2 - 1, 0);
    }

    @Override
    protected void setStage(Stage stage) {
        // Leaving its stage releases the lines too.
        if (stage == null && getStage() != null) {
            // Textures exist only after a draw, so an actor never drawn has only its pixmaps to
            // release.
            if (hLineBackground != null) {
                hLineBackground.dispose();
                vLineBackground.dispose();
            }
            hLine.dispose();
            vLine.dispose();
        }
        super.setStage(stage);
    }
}
