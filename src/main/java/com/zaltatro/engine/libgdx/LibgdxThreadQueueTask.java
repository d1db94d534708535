/*
 * A unit of work run once by LibgdxThreadQueue.update.
 */
package com.zaltatro.engine.libgdx;

public interface LibgdxThreadQueueTask {
	
	public void doTask();
}
