/*
 * Base for managed screens; ScreenInfo identifies each one. preInit runs the subclass init at most
 * once, and preloadTasks collects queued work.
 */
package com.zaltatro.engine.engine;

import com.badlogic.gdx.InputProcessor;
import com.zaltatro.engine.libgdx.LibgdxThreadQueueTask;

import java.util.ArrayList;

public abstract class Screen implements com.badlogic.gdx.Screen, InputProcessor, ICollector {

    private boolean isInit = false;

    final ScreenInfo mId;
    ArrayList<LibgdxThreadQueueTask> preloadTasks = new ArrayList<LibgdxThreadQueueTask>();

    public final boolean isInitCompleted() {
        return isInit;
    }

    public Screen(ScreenInfo id) {
        mId = id;
    }

    /**
     * The flag is set before init runs, so a re-entrant call or a failing init does not run it
     * again.
     */
    public final void preInit() {
        if (isInitCompleted() == false) {
            isInit = true;
            init();
        }
    }

    public ScreenInfo getScreenInfo() {
        return mId;
    }

    // -----------------------------------------------------------------------

    abstract protected void init();


    protected void addTasks(LibgdxThreadQueueTask task) {
        preloadTasks.add(task);
    }



    /**
     * Reports finished only while the task list is empty.
     */
    public boolean isPreloadFinished() {
        return preloadTasks.size() < 1;
    }

}
