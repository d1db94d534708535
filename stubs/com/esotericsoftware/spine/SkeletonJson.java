/*
 * Stand-in for the Spine runtime's reader, written from this project's callers. It reads the
 * placeholder skeleton files, which are one plain JSON form for both .json and .skel files:
 * {"region": "atlas region drawn", "skins": ["name", ...], "animations": {"name": seconds, ...}}
 */
package com.esotericsoftware.spine;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

public class SkeletonJson {
    private final TextureAtlas atlas;

    public SkeletonJson(TextureAtlas atlas) {
        this.atlas = atlas;
    }

    public SkeletonData readSkeletonData(FileHandle file) {
        JsonValue root = new JsonReader().parse(file);
        SkeletonData data = new SkeletonData();
        String regionName = root.getString("region");
        data.region = atlas.findRegion(regionName);
        if (data.region == null) throw new GdxRuntimeException("Region not found: " + regionName + " (" + file + ")");
        JsonValue skins = root.get("skins");
        if (skins != null) data.skins.addAll(skins.asStringArray());
        for (JsonValue animation = root.get("animations").child; animation != null; animation = animation.next) {
            data.animations.add(new Animation(animation.name, animation.asFloat()));
        }
        return data;
    }
}
