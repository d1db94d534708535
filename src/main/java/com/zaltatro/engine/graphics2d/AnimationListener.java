/*
 * Receives AnimationImage events: run finished, frame position changed, loop completed.
 */
package com.zaltatro.engine.graphics2d;

public abstract class AnimationListener {
	public abstract void finished(AnimationImage animation);
	public abstract void frameChanged(int frameId);
	public abstract void loopFinished();
}
