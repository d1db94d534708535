/*
 * Base for a screen that shows loading progress while the engine's shared Loader works. process
 * runs in phases over successive calls: the first draws with progress 0, and the second queues
 * resources through addResources and calls afterFirstDraw. Later calls step the loader and pass a
 * progress value to update until finished is called.
 */
package com.zaltatro.engine.loader;

import com.zaltatro.engine.engine.Engine;
import com.zaltatro.engine.engine.ResourcesCollector;
import com.zaltatro.engine.engine.ScreenInfo;
import com.zaltatro.engine.engine.StageScreen;
import com.zaltatro.engine.factory.AtlasInfo;
import com.zaltatro.engine.factory.SkeletonInfo;
import com.zaltatro.engine.factory.SkinInfo;

public abstract class LoadingScreen extends StageScreen {

	private boolean isSecondLoop = true;
	private boolean isFirstLoop = true;
	private int mRenderCounter = 0;
	private float mLastProgress = 0;

	public LoadingScreen(ScreenInfo screenInfo) {
		super(screenInfo);
	}

	/** The Loader instance. */
	private Loader mLoader;

	@Override
	public void init() {
		// The add methods use this loader, so they work only after init has run.
		mLoader = Engine.getLoader();

		createScreen();
	}

	public abstract void createScreen();
	public abstract void update(float delta, float progress);
	public abstract void addResources();

	@Override
	public void markResourcesAsUsed(ResourcesCollector rc) {
	}

	public void addSkin(String skinPath, String atlasPath) {
		mLoader.addSkin(skinPath, atlasPath);
	}
	
	/**
	 * With a null atlas path, the libGDX skin loader looks for an atlas beside the skin file with
	 * the .atlas extension.
	 */
	public void addSkin(String skinPath) {
		mLoader.addSkin(skinPath, null);
	}
	
	public void addSkin(SkinInfo... skins) {
		for (SkinInfo skinInfo : skins) {
			mLoader.addSkin(skinInfo.getSkinPath(), skinInfo.getAtlasPath());
		}
	}

	public void addAtlas(String atlasPath) {
		mLoader.addAtlas(atlasPath);
	}
	
	public void addAtlas(AtlasInfo... atlases) {
		for (AtlasInfo atlasInfo : atlases) {
			mLoader.addAtlas(atlasInfo.getAtlasPath());
		}
	}

	public void addSkeletonData(String skeletonDataPath, String atlasPath) {
		mLoader.addSkeletonData(skeletonDataPath, atlasPath);
	}

	public void addSkeletonData(SkeletonInfo... skeletons) {
		for (SkeletonInfo skeletonInfo : skeletons) {
			mLoader.addSkeletonData(skeletonInfo.getSkeletonPath(),skeletonInfo.getAtlasPath());
		}
	}

	public void addAScreen(ScreenInfo screenId) {
		mLoader.addScreen(screenId);
	}

	public abstract void finished();
	public abstract void afterFirstDraw();

	private float loadingDelta;

	@Override

	protected void process(float delta) {
		loadingDelta += delta;

		if (isFirstLoop) {
			update(delta, 0);
			isFirstLoop = false;
		} else {
			if (isSecondLoop) {
				addResources();
				isSecondLoop = false;

				afterFirstDraw();
			}

			boolean isFinish = mLoader.update();

			if(!isFinish) {
				if(mLoader.getProgress() != mLastProgress) {
					mRenderCounter = 0;
				}
				
				// Between real progress changes a bonus grows by a tenth of one unit per call,
				// capped at one unit; e.g. 4 units give 0.025 per call, up to 0.25. mRenderCounter
				// resets whenever progress changes.
				update(delta, mLoader.getProgress()+Math.min((((float)1/(mLoader.getAmount()))/10)*mRenderCounter, (float)1/(mLoader.getAmount())));
				
				mRenderCounter++;
				mLastProgress = mLoader.getProgress();
			} else {
				// loadingDelta counts from the first call, so finished waits until at least 0.5 s
				// have passed in total; it then resets, and finished runs again after each further
				// 0.5 s while process keeps being called.
				if(loadingDelta > 0.5f) {
					loadingDelta = 0;
					finished();
				}
			}
		}
	}

	@Override
	public void show() {
	}

	@Override
	public void hide() {
	}
}
