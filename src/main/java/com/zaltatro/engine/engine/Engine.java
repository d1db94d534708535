/*
 * Static facade over one shared Loader: every lookup here, by name or by Info object, passes
 * through to it. freeMemory is the reclaim step. It builds a ResourcesCollector and lets
 * ScreenManager mark what each cached screen needs. It then unloads every loaded key not marked,
 * and asks the JVM to collect. ScreenManager.get() must be non-null before freeMemory runs.
 */
package com.zaltatro.engine.engine;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.esotericsoftware.spine.SkeletonData;
import com.zaltatro.engine.factory.AtlasInfo;
import com.zaltatro.engine.factory.SkeletonInfo;
import com.zaltatro.engine.factory.SkinInfo;
import com.zaltatro.engine.loader.Loader;

public final class Engine {

    final static Loader loader = new Loader();

    public static Loader getLoader() {
        return loader;
    }

    public static TextureAtlas getAtlas(String atlasName) {
        return loader.getAtlas(atlasName);
    }

    public static TextureAtlas getAtlas(AtlasInfo atlasInfo) {
        return loader.getAtlas(atlasInfo.getAtlasPath());
    }

    /**
     * call loader load or getSkin instead
     */
    @Deprecated
    public static Skin getSkin(String jsonName, String atlasName) {
        return loader.getSkin(jsonName, atlasName);
    }

    public static Skin getSkin(SkinInfo skinInfo) {
        return loader.getSkin(skinInfo.getSkinPath(), skinInfo.getAtlasPath());
    }

    /**
     * call loader load or getSkin instead
     */
    @Deprecated
    public static Skin getSkin(String jsonName) {
        // Passes a null atlas name, so the skin is requested without an atlas.
        return loader.getSkin(jsonName, null);
    }

    /**
     * Resolves the atlas from the AtlasInfo path, then looks up the region; libGDX findRegion
     * returns null when no region has that name.
     */
    public static TextureAtlas.AtlasRegion getTextureRegion(AtlasInfo atlasInfo, String imageName) {
        TextureAtlas atlas = getAtlas(atlasInfo);
        return atlas.findRegion(imageName);
    }

    /**
     * call loader load or getSkeletonData instead
     */
    @Deprecated
    public static SkeletonData getSkeletonData(String skeletonDataName, String atlasPath) {
        return loader.getSkeletonData(skeletonDataName, atlasPath);
    }

    public static SkeletonData getSkeletonData(SkeletonInfo skeletonInfo) {
        return loader.getSkeletonData(skeletonInfo.getSkeletonPath(), skeletonInfo.getAtlasPath());
    }

    @Deprecated
    public static Sprite getTextureRegionSprite(String atlasName, String imageName) {
        TextureAtlas atlas = getAtlas(atlasName);
        return atlas.createSprite(imageName);
    }

    public static void dispose() {
        // freeMemory dereferences ScreenManager.get() without a check, so this guard keeps dispose
        // callable before any manager exists.
        if (ScreenManager.get() != null) {
            ScreenManager.get().removeAllScreens();
            freeMemory();
        }
    }

    public static void freeMemory() {
        Gdx.app.log("ResourcesTAG", "freeMemory");

        // search not used resources
        ResourcesCollector rc = new ResourcesCollector();
        // Every cached screen, not only the current one, marks its needs here, so preloaded
        // screens keep their resources.
        ScreenManager.get().markResourcesAsUsed(rc);

        // unload not used resources
        for (String resourceKey : rc.getNotUsedResources(loader.getResources())) {
            Gdx.app.log("ResourcesTAG", "free: " + resourceKey);
            loader.unloadResource(resourceKey);
        }

        // After a GC request the thread sleeps 50 ms; an interrupt only prints the trace and ends
        // the wait early.
        System.gc();
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

}
