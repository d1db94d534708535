/*
 * Describes a skin asset by its skin file path and its atlas path.
 */
package com.zaltatro.engine.factory;

public interface SkinInfo {
    public String getSkinPath();
    public String getAtlasPath();
}
