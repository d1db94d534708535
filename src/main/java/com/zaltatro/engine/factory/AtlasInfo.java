/*
 * Describes an asset that supplies the file path of a texture atlas.
 */
package com.zaltatro.engine.factory;

public interface AtlasInfo {

    public String getAtlasPath();
}
