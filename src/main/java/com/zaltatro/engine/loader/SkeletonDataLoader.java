/*
 * Loads Spine skeleton data synchronously through the AssetManager. getDependencies declares the
 * texture atlas named in the parameter, so the manager loads that atlas before calling load. load
 * then builds a JSON or binary skeleton reader on the atlas and reads the file. A parameter is
 * required, since both methods read it without a null check.
 */
package com.zaltatro.engine.loader;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.SkeletonBinary;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;

public class SkeletonDataLoader
        extends SynchronousAssetLoader<SkeletonData, SkeletonDataLoader.SkeletonDataParameter> {

    public SkeletonDataLoader(FileHandleResolver resolver) {
        super(resolver);
    }

    public static class SkeletonDataParameter extends AssetLoaderParameters<SkeletonData> {

        /**
         * skeletonName is the file actually read; the fileName passed to load is not used.
         */
        String skeletonName, atlasName;
        boolean isBin;

        public SkeletonDataParameter(String skeletonName, String atlasName, boolean isBin) {
            this.skeletonName = skeletonName;
            this.atlasName = atlasName;
            this.isBin = isBin;
        }
    }

    @Override
    public SkeletonData load(AssetManager assetManager, String fileName, FileHandle file,
            SkeletonDataParameter parameter) {

        SkeletonData data = null;
        if (parameter.isBin) {
            SkeletonBinary skeletonBinary =
                    new SkeletonBinary(assetManager.get(parameter.atlasName, TextureAtlas.class));
            // The atlas is fetched from the manager, so it must already be loaded, which the
            // declared dependency ensures; the skeleton path goes through this loader's resolver.
            data = skeletonBinary.readSkeletonData(resolve(parameter.skeletonName));
        } else {
            SkeletonJson skeletonJson = new SkeletonJson(assetManager.get(
                    parameter.atlasName, TextureAtlas.class));
            data = skeletonJson.readSkeletonData(resolve(parameter.skeletonName));
        }

        return data;
    }

    @Override
    public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file,
            SkeletonDataParameter parameter) {
        Array<AssetDescriptor> deps = new Array<AssetDescriptor>();
        deps.add(new AssetDescriptor<TextureAtlas>(parameter.atlasName, TextureAtlas.class));
        return deps;
    }
}
