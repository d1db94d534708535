/*
 * Pairs an atlas description with the name of one region inside it, exposed through read-only
 * getters.
 */
package com.zaltatro.engine.factory;

public class ImageInfo {

    AtlasInfo atlasInfo;

    String region;

    public ImageInfo(AtlasInfo atlasInfo, String region) {
        this.atlasInfo = atlasInfo;
        this.region = region;
    }

    public AtlasInfo getAtlasInfo() {
        return atlasInfo;
    }

    public String getRegion() {
        return region;
    }
}
