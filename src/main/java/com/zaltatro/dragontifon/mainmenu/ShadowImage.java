/*
 * Shows the interface atlas shadow region stretched to the engine's full viewport size, which is
 * read once at construction.
 */
package com.zaltatro.dragontifon.mainmenu;

import com.zaltatro.dragontifon.factory.AtlasFactory;
import com.zaltatro.engine.engine.EngineConfigurator;
import com.zaltatro.engine.graphics2d.SpriteImage;

public class ShadowImage extends SpriteImage {
    static final String SHADOW_REGION = "shadow2";

    public ShadowImage() {
        super(AtlasFactory.INTERFACE_ATLAS.getTextureRegion(SHADOW_REGION));
        setSize(EngineConfigurator.getViewPortWidth(), EngineConfigurator.getViewPortHeight());
    }
}
