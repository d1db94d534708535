/*
 * Describes a Scene2D skin as a base path expanded into a .json skin file and a .atlas file beside
 * it. getSkin() asks Engine for the Skin keyed by the constant.
 */
package com.zaltatro.dragontifon.factory;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.zaltatro.engine.engine.Engine;
import com.zaltatro.engine.factory.SkinInfo;

import lombok.Getter;

@Getter
public enum SkinFactory implements SkinInfo {
    SAMPLE(""),;

    String skinPath;
    String atlasPath;

    SkinFactory(String path) {
        this.skinPath = path + ".json";
        this.atlasPath = path + ".atlas";
    }

    public Skin getSkin() {
        return Engine.getSkin(this);
    }
}
