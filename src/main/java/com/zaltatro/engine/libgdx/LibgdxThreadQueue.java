/*
 * Holds tasks in arrival order and runs at most one per update call.
 */
package com.zaltatro.engine.libgdx;

import java.util.LinkedList;

public class LibgdxThreadQueue {

	LinkedList<LibgdxThreadQueueTask> mQueue;
	
	public LibgdxThreadQueue() {
		mQueue = new LinkedList<LibgdxThreadQueueTask>();
	}
	
	public void addTask(LibgdxThreadQueueTask task) {
		mQueue.add(task);
	}
	
	public void update() {
		if(mQueue.size() > 0) {
			
			try {
				// The task is removed before it runs, so one that throws is logged and not
				// retried.
				LibgdxThreadQueueTask task = mQueue.poll();
				task.doTask();	
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
