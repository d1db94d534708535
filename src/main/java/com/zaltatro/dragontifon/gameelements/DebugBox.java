/*
 * Holds a GamePlayScreen field and two "shadow2" sprites from the interface atlas; the constructor
 * stores nothing, and processDebugBox has an empty body.
 */
package com.zaltatro.dragontifon.gameelements;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.zaltatro.dragontifon.factory.AtlasFactory;
import com.zaltatro.dragontifon.screen.game.GamePlayScreen;
import com.zaltatro.engine.graphics2d.SpriteImage;

public class DebugBox extends Group {
    protected GamePlayScreen gamePlayScreen;
    protected SpriteImage shapePlayer = AtlasFactory.INTERFACE_ATLAS.createSpriteImage("shadow2");
    protected SpriteImage enemyBeam = AtlasFactory.INTERFACE_ATLAS.createSpriteImage("shadow2");

    public DebugBox(GamePlayScreen gamePlayScreen) {
    }

    public void processDebugBox() {
    }
}
