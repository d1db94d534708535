/*
 * Describes a skeleton asset by its data file path and its atlas path.
 */
package com.zaltatro.engine.factory;

public interface SkeletonInfo {
    public String getSkeletonPath();
    public String getAtlasPath();
}
