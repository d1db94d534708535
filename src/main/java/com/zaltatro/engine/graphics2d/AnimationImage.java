/*
 * Plays frame animations on an image whose texture is cut into equal cells. splitRegion must run
 * first to build the flat regions array, and one of the setAnimation overloads must then fill
 * keyFrames, because act reads both on every call. Each act adds elapsed time while the animation
 * runs. getKeyFrame turns that time into a position in keyFrames and notifies the listener, and
 * setTile shows the region for that key frame. Frames advance either by dividing the total time by
 * one duration, or one step at a time against per-frame durations.
 */
package com.zaltatro.engine.graphics2d;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class AnimationImage extends SpriteImage {

	/**
	 * Cells in row-major order; a key-frame value is an index into this array.
	 */
	private TextureRegion[] regions;

	private int prevFrame;
	private float animationTime;
	private int keyFrames[];
	/**
	 * Key-frame value last applied, returned by getCurrentTile.
	 */
	private int mCurrentFrame;
	private float mFrameDuration;
	private float[] mFrameDurations;

	private boolean isAnimationStarted = false, isLooping = false;
	private boolean mShowAllFrames = false;

	private AnimationListener mAnimationListener;

	public AnimationImage(TextureRegion region) {
		super(region);
	}

	/**
	 * Cell size is the preferred size divided by the counts, e.g. a 256x64 image with scaleX 4 and
	 * scaleY 1 gives four 64x64 cells; only a drawable of exactly class TextureRegionDrawable is
	 * split.
	 */
	public void splitRegion(int scaleX, int scaleY) {
		Drawable drawable = getDrawable();

		if (drawable == null || drawable.getClass() != TextureRegionDrawable.class) {
			return;
		}

		final TextureRegion reg = ((TextureRegionDrawable) drawable).getRegion();

		final AnimationImage myAnimationSprite = this;
		myAnimationSprite.setRegions(reg.split((int) (getPrefWidth() / scaleX), (int) (getPrefHeight() / scaleY)));
		((TextureRegionDrawable) drawable).setRegion(myAnimationSprite.regions[0]);
		myAnimationSprite.setSize((int) myAnimationSprite.getPrefWidth(), (int) myAnimationSprite.getPrefHeight());
	}

	public TextureRegion setTile(int tile) {
		TextureRegion result = null;
		Drawable drawable = getDrawable();

		if (drawable == null || drawable.getClass() != TextureRegionDrawable.class) {
			return null;
		}

		// An index at or past the end leaves the drawable as it is and returns null.
		if (regions != null && tile < regions.length) {
			((TextureRegionDrawable) drawable).setRegion(regions[tile]);
			result = ((TextureRegionDrawable) drawable).getRegion();
		}

		return result;
	}

	public boolean isShowAllFrames() {
		return mShowAllFrames;
	}

	public void setShowAllFrames(boolean mShowNotKeyFrames) {
		this.mShowAllFrames = mShowNotKeyFrames;
	}

	/**
	 * Returns the keyFrames value at the chosen position, not the position itself; prevFrame
	 * carries the position between calls.
	 */
	private int getKeyFrame(float stateTime, boolean looping) {
		int frameNumber;
		float duration = mFrameDuration;

		if (mFrameDurations != null) {
			duration = mFrameDurations[prevFrame];
		}

		// Stepping mode: once the time exceeds the current frame's duration the position moves by
		// one and animationTime restarts at 0, so each frame is timed from zero; e.g. durations
		// {0.1, 0.3} hold frame 0 for just over 0.1 s and frame 1 for just over 0.3 s.
		if (mShowAllFrames) {
			if (stateTime > duration) {
				animationTime = 0;
				frameNumber = prevFrame + 1;
			} else {
				frameNumber = prevFrame;
			}
		} else {
			// e.g. duration 0.1 and stateTime 0.35 give position 3.
			frameNumber = (int) (stateTime / duration);
		}

		if (looping) {
			frameNumber = frameNumber % keyFrames.length;

			// Fires only when the position wraps from the last key frame back to 0.
			if (prevFrame == keyFrames.length - 1 && frameNumber == 0 && mAnimationListener != null) {
				mAnimationListener.loopFinished();
			}
		} else {
			// Past the end the last position is returned; stopAnimation resets the time and
			// prevFrame, so on the following act the first key frame is shown again.
			if (frameNumber > keyFrames.length - 1) {
				frameNumber = prevFrame;

				stopAnimation();

				if (mAnimationListener != null) {
					mAnimationListener.finished(this);
				}

				return keyFrames[frameNumber];
			}

			frameNumber = Math.min(keyFrames.length - 1, frameNumber);
		}

		if (frameNumber != prevFrame && mAnimationListener != null) {
			mAnimationListener.frameChanged(frameNumber);
		}

		prevFrame = frameNumber;
		mCurrentFrame = keyFrames[frameNumber];

		/* USTAWIANIE TILA */

		Drawable drawable = getDrawable();

		// This region is picked by position, but act passes the returned key-frame value to
		// setTile, which then shows the region at that value.
		if (drawable != null && drawable.getClass() == TextureRegionDrawable.class) {
			((TextureRegionDrawable) drawable).setRegion(regions[frameNumber]);
		}

		setSize((int) getPrefWidth(), (int) getPrefHeight());

		return keyFrames[frameNumber];
	}

	public int getCurrentTile() {
		return this.mCurrentFrame;
	}

	public boolean isAnimationPlaying() {
		return isAnimationStarted;
	}

	/**
	 * setTile runs on every call, even when stopped, so the frame for the current animationTime
	 * stays applied.
	 */
	public void act(float delta) {
		super.act(delta);

		if (isAnimationStarted == true) {
			animationTime += delta;
		}

		setTile(getKeyFrame(animationTime, isLooping));
	}

	public void setAnimation(float frameDuration, int... keyFrames) {
		setAnimation(frameDuration, false, keyFrames);
	}

	public void stopAnimation() {
		isAnimationStarted = false;
		animationTime = 0;
		prevFrame = 0;
	}

	/**
	 * Stepping mode over frames 0 to frameNumber-1; frameDuration needs at least frameNumber
	 * entries because it is indexed by the current position.
	 */
	public void setAnimation(boolean isLooping, int frameNumber, float... frameDuration) {
		mFrameDurations = frameDuration;

		// Init normal key frames...
		this.keyFrames = new int[frameNumber];

		for (int i = 0; i < frameNumber; i++) {
			this.keyFrames[i] = i;
		}

		isAnimationStarted = true;
		animationTime = 0;
		prevFrame = 0;
		this.isLooping = isLooping;
		mShowAllFrames = true;
	}

	/**
	 * mShowAllFrames and mFrameDurations are not reset here, so after the stepping overload this
	 * one still steps with those durations.
	 */
	public void setAnimation(float frameDuration, boolean isLooping, int... keyFrames) {
		mFrameDuration = frameDuration;
		this.keyFrames = keyFrames;
		isAnimationStarted = true;
		animationTime = 0;
		prevFrame = 0;
		this.isLooping = isLooping;
	}

	/**
	 * e.g. 2 and 5 give key frames {2, 3, 4, 5}; lastKeyFrame must not be below firstKeyFrame.
	 */
	public void setAnimationFromTo(float frameDuration, boolean isLooping, int firstKeyFrame, int lastKeyFrame) {
		mFrameDuration = frameDuration;
		keyFrames = new int[lastKeyFrame - firstKeyFrame + 1];

		int c = 0;

		for (int i = firstKeyFrame; i <= lastKeyFrame; i++) {
			keyFrames[c] = i;
			c++;
		}

		isAnimationStarted = true;
		animationTime = 0;
		prevFrame = 0;
		this.isLooping = isLooping;
	}

	public void setAnimationListener(AnimationListener listener) {
		this.mAnimationListener = listener;
	}

	/**
	 * Rows are copied in order, so cell [r][c] lands at r * row length + c; every row is taken to
	 * have the length of row 0, and the grid must not be empty.
	 */
	private void setRegions(TextureRegion[][] splitRegion) {
		this.regions = new TextureRegion[splitRegion.length * splitRegion[0].length];

		int i = 0;
		for (TextureRegion[] regs : splitRegion) {
			for (TextureRegion reg : regs) {
				this.regions[i++] = reg;
			}
		}
	}
}
