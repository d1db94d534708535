/*
 * Holds viewport size and debug, sound and music flags in a static instance that the static
 * getters read. Construct one before any getter runs, since they dereference it directly;
 * ScreenManager.create already calls isDebug.
 */
package com.zaltatro.engine.engine;

public final class EngineConfigurator {

	final short mViewPortWidth;
	final short mViewPortHeight;
	final boolean mIsDebug;
	final boolean mIsSoundOn;
	final boolean mIsMusicOn;
	static EngineConfigurator mEngineConfigurator;

	/**
	 * @param isDebugMode
	 *            if debug mode is on engine will show some info like FPS on
	 *            screen
	 */
	public EngineConfigurator(short viewPortWidth, short viewPortHeight, boolean isDebugMode, boolean isSoundOn, boolean isMusicOn) {
		mViewPortWidth = viewPortWidth;
		mViewPortHeight = viewPortHeight;
		mIsDebug = isDebugMode;
		mIsSoundOn = isSoundOn;
		mIsMusicOn = isMusicOn;
		// Only the first instance is kept; later constructions leave the shared settings
		// unchanged.
		if (mEngineConfigurator == null) {
			mEngineConfigurator = this;
		}
	}

	public static short getViewPortWidth() {
		return mEngineConfigurator.mViewPortWidth;
	}

	public static short getViewPortHeight() {
		return mEngineConfigurator.mViewPortHeight;
	}

	public static boolean isDebug() {
		return mEngineConfigurator.mIsDebug;
	}

	public static boolean isSoundOn() {
		return mEngineConfigurator.mIsSoundOn;
	}

	public static boolean isMusicOn() {
		return mEngineConfigurator.mIsMusicOn;
	}

}
