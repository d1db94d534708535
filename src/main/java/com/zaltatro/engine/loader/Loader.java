/*
 * Wraps a libGDX AssetManager that queues skins, texture atlases and Spine skeleton data and loads
 * them either step by step or all at once, then can preload one screen. The add methods queue an
 * asset and record its name in resources; the get methods queue the asset and block when it is
 * missing. update is called repeatedly: it first advances asset loading, and once every asset is
 * in, it runs the pending screen's preload once. getProgress counts each asset as one unit and a
 * pending screen as one more.
 */
package com.zaltatro.engine.loader;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetErrorListener;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.SkinLoader;
import com.badlogic.gdx.assets.loaders.TextureAtlasLoader;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.esotericsoftware.spine.SkeletonData;
import com.zaltatro.engine.engine.ResolutionFileResolverTest;
import com.zaltatro.engine.engine.ResolutionFileResolverTest.Resolution;
import com.zaltatro.engine.engine.ResourcesCollector;
import com.zaltatro.engine.engine.ScreenInfo;
import com.zaltatro.engine.engine.ScreenManager;

import java.util.ArrayList;

public final class Loader implements AssetErrorListener {

	public AssetManager getAssetManager() {
		return mAssetManager;
	}

	private AssetManager mAssetManager;

	public Loader() {
		if (mAssetManager != null) {
			mAssetManager.dispose();
			mAssetManager = null;
			screenInfo = null;
		}

		// The skin, atlas and skeleton loaders all read files through the resolver built from
		// these two entries.
		Resolution[] resolutions = { new Resolution(480, 800, ""), new Resolution(320, 480, "small") };
		ResolutionFileResolverTest mediumResolver = new ResolutionFileResolverTest(new InternalFileHandleResolver(), resolutions);

		if (mAssetManager == null) {
			mAssetManager = new AssetManager();
			mAssetManager.setErrorListener(this);
			mAssetManager.setLoader(Skin.class, new SkinLoader(mediumResolver));
			mAssetManager.setLoader(TextureAtlas.class, new TextureAtlasLoader(mediumResolver));
			mAssetManager.setLoader(SkeletonData.class, new SkeletonDataLoader(mediumResolver));
		}
	}

	ArrayList<String> resources = new ArrayList<String>();

	public ArrayList<String> getResources() {
		return resources;
	}

	public void clear() {
		mAssetManager.clear();
	}

	public void updateAll() {
		mAssetManager.finishLoading();
	}

	/**
	 * Returns true once the assets are loaded and no screen is pending.
	 */
	public boolean update() {
		boolean isDone = true;
		
		if(mAssetManager.getProgress() < 1) {
			// A pending screen keeps this false even when the assets finish in this call, so its
			// preload runs in a later call, after progress reads 1.
			if(!mAssetManager.update() || screenInfo != null) {
				isDone = false;
			}
		} else {
			if(screenInfo != null) {
				Gdx.app.log("debug_tag", "load screen: "+screenInfo);
				if(!isScreenLoaded) {
					loadScreen();
				}

				// loadScreen clears isScreenLoading before returning, so the pending screen is
				// dropped in this same call and true is returned.
				if(isScreenLoading) {
					isDone = false;
				} else {
					screenInfo = null;
				}
			}
		}

		return isDone;
	}
	
	public float getProgress() {
		float percentAsset = mAssetManager.getProgress();
		float percentScreen = 0;
		
		// The asset share is scaled by assets over all units; e.g. 3 assets and a pending screen
		// give 4 units, so full asset progress counts as 0.75 and a loaded screen adds 0.25. With
		// no assets and no screen the division is 0 over 0 and the result is NaN.
		percentAsset *= ((float)getAssetAmount()/((float)getAmount()));
		
		if(screenInfo != null && isScreenLoaded) {
			percentScreen += (1/ (float)getAmount());
		}	
			
		return (percentAsset + percentScreen);
	}
	
	private int getAssetAmount() {
		return (mAssetManager.getLoadedAssets() + mAssetManager.getQueuedAssets());
	}
	
	public int getAmount() {
		return getAssetAmount() + (screenInfo == null ? 0 : 1);
	}
	
	public void addSkin(String skin, String texturePacker) {
		Gdx.app.log("ResourcesTAG", "addSkin: "+skin );
		resources.add(skin);
		mAssetManager.load(skin, Skin.class, new SkinLoader.SkinParameter(texturePacker));
	}

	/**
	 * finishLoading blocks until everything queued is loaded, not only this skin.
	 */
	public Skin getSkin(String skin, String texturePacker) {
		if(!mAssetManager.isLoaded(skin)) {
			addSkin(skin, texturePacker);
			mAssetManager.finishLoading();
		}
		
		return mAssetManager.get(skin);
	}
	
	public void addSkeletonData(String skeletonData, String texturePacker) {
		Gdx.app.log("ResourcesTAG", "addSkeletonData: "+skeletonData );
		resources.add(skeletonData);
		
		// Any path containing "json" is read as JSON, e.g. hero.json, and every other path as
		// binary, e.g. hero.skel.
		if(skeletonData.contains("json")) {
			//Json
			mAssetManager.load(skeletonData, SkeletonData.class, new SkeletonDataLoader.SkeletonDataParameter(skeletonData, texturePacker, false));
		} else {
			//Binary
			mAssetManager.load(skeletonData, SkeletonData.class, new SkeletonDataLoader.SkeletonDataParameter(skeletonData, texturePacker, true));
		}
	}
	
	public SkeletonData getSkeletonData(String skeletonData, String texturePacker) {	
		if(!mAssetManager.isLoaded(skeletonData)) {
			addSkeletonData(skeletonData, texturePacker);
			mAssetManager.finishLoading();
		}
		return mAssetManager.get(skeletonData, SkeletonData.class);
	}
	
	public void addAtlas(String atlas) {
		Gdx.app.log("ResourcesTAG", "addAtlas: "+atlas );
		resources.add(atlas);
		mAssetManager.load(atlas, TextureAtlas.class);
	}
	
	public TextureAtlas getAtlas(String atlas) {
		if(!mAssetManager.isLoaded(atlas)) {
			addAtlas(atlas);
			mAssetManager.finishLoading();
		}
		return mAssetManager.get(atlas, TextureAtlas.class);
	}
	
	private ScreenInfo screenInfo;
	private ArrayList<String> screenResources = new ArrayList<String>();
	
	/**
	 * The screen lists its resources into the collector, which passes them to this loader; only
	 * one screen is pending at a time, and a later call replaces it.
	 */
	public void addScreen(ScreenInfo screenInfo) {
		ResourcesCollector rc = new ResourcesCollector();
		
		ScreenManager.get().getScreen(screenInfo).markResourcesAsUsed(rc);

        // add resources to all collection
        rc.addToLoader(this);

		isScreenLoaded = false;
		isScreenLoading = false;

		this.screenInfo = screenInfo;
	}

	/**
	 * resources can hold a name more than once; only the first entry is removed.
	 */
	public void unloadResource(String resourceName) {
		resources.remove(resourceName);
		mAssetManager.unload(resourceName);
	}

	private boolean isScreenLoaded = false, isScreenLoading = false;
	
	private void loadScreen() {
		if(screenInfo == null || this.isScreenLoading) return;
		isScreenLoading = true;

		for(String asset: mAssetManager.getAssetNames()) {
			Gdx.app.log("ResourcesTAG", "Asset loaded: " + asset + " TYPE: " + mAssetManager.getAssetType(asset).toString());
		}
		
		ScreenManager.get().preloadScreen(screenInfo);
		
		this.isScreenLoading = false;
		this.isScreenLoaded = true;
	}

    @Override
    public void error(AssetDescriptor asset, Throwable throwable) {
        Gdx.app.error("Loader", "Could not load asset '" + asset.fileName + "'");
        throwable.printStackTrace();
    }
}
