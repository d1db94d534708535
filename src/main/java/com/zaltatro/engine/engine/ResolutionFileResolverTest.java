package com.zaltatro.engine.engine;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;

/**
 * Automatically selects the resolution folder for the given file name.
 * 
 */
public final class ResolutionFileResolverTest implements FileHandleResolver {
	/**
	 * Describes a resolution by supplying a folder in which files of that
	 * resolution are stored and the portrait dimensions for which this
	 * resolution is suited.
	 * 
	 */
	public static final class Resolution {
		final int mPortraitWidth;
		final int mPortraitHeight;
		final String mSuffix;

		public Resolution(final int pPortraitWidth, final int pPortraitHeight, final String pSuffix) {
			this.mPortraitWidth = pPortraitWidth;
			this.mPortraitHeight = pPortraitHeight;
			this.mSuffix = pSuffix;
		}
	}

	final FileHandleResolver mBaseResolver;
	final Resolution[] mDescriptors;

	/**
	 * Creates a new {@link ResolutionFileResolverTest} using the provided
	 * {@link FileHandleResolver} as a starting point and the supplied
	 * {@link Resolution}s to figure out which alternative to resolve
	 * to.
	 */
	public ResolutionFileResolverTest(final FileHandleResolver pBaseResolver, final Resolution ... pDescriptors) {
		this.mBaseResolver = pBaseResolver;
		this.mDescriptors = pDescriptors;

	}

	@Override
	public FileHandle resolve(final String pOriginalFilename) {

		int width = Gdx.graphics.getWidth();
		int height = Gdx.graphics.getHeight();

		// Swaps the sides so width is always the shorter one, matching the portrait sizes stored
		// in Resolution.
		if (width > height) {
			// this is an landscape device
			width = Gdx.graphics.getHeight();
			height = Gdx.graphics.getWidth();
		}

		Resolution bestDesc = null;
		int bestDistance = Integer.MAX_VALUE;
		for (final Resolution descriptor : this.mDescriptors) {
			// Sum of both side differences. E.g. a 720x1280 screen is 48 from 768x1280 and 720
			// from 480x800, so 768x1280 wins. Ties keep the earlier descriptor because the
			// comparison is strict.
			final int distance = Math.abs(width - descriptor.mPortraitWidth) + Math.abs(height - descriptor.mPortraitHeight);
			if (distance < bestDistance) {
				bestDistance = distance;
				bestDesc = descriptor;
			}
		}		
		
		final FileHandle originalHandle = Gdx.files.internal(pOriginalFilename);
		FileHandle handle = null;
		if (bestDesc != null) {
			// Builds parent/suffix/name, e.g. "ui/skin.json" with suffix "hd" becomes
			// "ui/hd/skin.json".
			handle = this.mBaseResolver.resolve(originalHandle.parent() + "/" + bestDesc.mSuffix + "/" + originalHandle.name());			
		}		
		
		// Falls back to the plain name when no descriptors were given or the suffixed file does
		// not exist.
		if (handle == null || !handle.exists()) {
			handle = this.mBaseResolver.resolve(pOriginalFilename);
		}
		return handle;
	}

}
