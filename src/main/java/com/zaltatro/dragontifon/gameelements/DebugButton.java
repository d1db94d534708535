package com.zaltatro.dragontifon.gameelements;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.BaseDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.zaltatro.dragontifon.factory.FontFactory;
import com.zaltatro.engine.engine.ScreenInfo;
import com.zaltatro.engine.engine.ScreenManager;

/**
 * Extends {@link FillBackGround} and create 1 button.
 * Clicking the button disposes the music and switches to the given screen
 */
public class DebugButton extends FillBackGround {

    /**
     * Create button with the given color, placed vertically according to index
     */
    public DebugButton(final ScreenInfo screen, Color color, int index) {
        super(color, 75, 75);
        setSize(75, 75);
        // Index 0 sits at y 650 and each further index is 100 lower, leaving 25 px between the 75
        // px squares. Index 7 lands at y -50.
        setPosition(0, 650 - index * 100);

        // The button is a transparent click area with no text. The visible square comes from the
        // FillBackGround color.
        TextButton.TextButtonStyle style = new TextButton.TextButtonStyle(new BaseDrawable(), null, null, FontFactory.NEU_50.get());
        final TextButton debugButton = new TextButton("", style);
        debugButton.setSize(75, 75);
        debugButton.setColor(color);
        addActor(debugButton);

        debugButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // The music is disposed before switching, so the next screen does not start with
                // the old track still playing.
                MusicManager.getInstance().disposeMusic();
                ScreenManager.get().setScreen(screen);
            }
        });
    }
}
