/*
 * Gathers the resource keys that live screens still need, so Engine.freeMemory can unload the
 * rest. The typed mark methods record the key and also keep the Info object; addToLoader later
 * uses those objects to register the resources with a Loader again.
 */
package com.zaltatro.engine.engine;

import com.zaltatro.engine.factory.AtlasInfo;
import com.zaltatro.engine.factory.SkeletonInfo;
import com.zaltatro.engine.factory.SkinInfo;
import com.zaltatro.engine.loader.Loader;

import java.util.ArrayList;
import java.util.Collections;

public final class ResourcesCollector {

    final ArrayList<String> usedResources = new ArrayList<String>();
    final ArrayList<SkinInfo> skins = new ArrayList<SkinInfo>();
    final ArrayList<AtlasInfo> atlases = new ArrayList<AtlasInfo>();
    final ArrayList<SkeletonInfo> skeletons = new ArrayList<SkeletonInfo>();

    /**
     * Copies the loaded list, then removes one occurrence per used key. Example: loaded [a, b, a,
     * c], used [a, b] gives [a, c].
     */
    public ArrayList<String> getNotUsedResources(ArrayList<String> loadedResources) {
        ArrayList<String> notUsedResources = new ArrayList<String>(loadedResources);

        for (String usedResorce : usedResources) {
            notUsedResources.remove(usedResorce);
        }

        return notUsedResources;
    }

    /**
     * Only the skin path joins the used keys; the skin's atlas path is not marked here.
     */
    public void markSkinsAsUsed(SkinInfo... usedSkinKeys) {
        for (SkinInfo skinId : usedSkinKeys) {
            usedResources.add(skinId.getSkinPath());
            skins.add(skinId);
        }
    }

    public void markAtlasesAsUsed(AtlasInfo... usedAtlasKeys) {
        for (AtlasInfo atlasInfo : usedAtlasKeys) {
            usedResources.add(atlasInfo.getAtlasPath());
            atlases.add(atlasInfo);
        }
    }

    public void markSkeletonDataAsUsed(SkeletonInfo... skeletonInfos) {
        for (SkeletonInfo skeletonInfo : skeletonInfos) {
            usedResources.add(skeletonInfo.getSkeletonPath());
            skeletons.add(skeletonInfo);
        }
    }

    /**
     * Plain names only join the used keys, so addToLoader never re-registers them.
     */
    public void markResourceAsUsed(String... resourceNames) {
        Collections.addAll(usedResources, resourceNames);
    }

    /**
     * Runs over the recorded skins, then atlases, then skeletons, passing each one's paths to the
     * matching Loader add method.
     */
    public void addToLoader(Loader loader) {
        for (SkinInfo skinInfo : skins) {
            loader.addSkin(skinInfo.getSkinPath(), skinInfo.getAtlasPath());
        }
        for (AtlasInfo atlasInfo : atlases) {
            loader.addAtlas(atlasInfo.getAtlasPath());
        }
        for (SkeletonInfo skeletonInfo : skeletons) {
            loader.addSkeletonData(skeletonInfo.getSkeletonPath(), skeletonInfo.getAtlasPath());
        }
    }

}
