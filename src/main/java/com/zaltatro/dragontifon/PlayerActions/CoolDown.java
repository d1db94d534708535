/*
 * Shared throttle: checkValidity() returns true once, then false until a libGDX Timer task reopens
 * it after delay seconds (0.15 by default).
 */
package com.zaltatro.dragontifon.PlayerActions;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Timer;

public class CoolDown extends Group {

    protected float delay = 0.15f;
    private Timer timer = new Timer();
    private static CoolDown instance = null;
    private boolean valid = true;

    public static CoolDown getSharedInstance() {
        if (instance == null) {
            instance = new CoolDown();
        }
        return instance;
    }

    /**
     * Example: calls at 0 s and 0.1 s return true, then false; a call made after the task has run
     * at 0.15 s returns true again.
     */
    public boolean checkValidity() {
        boolean valid = false;
        if (this.valid) {
            this.valid = false;
            timer.schedule(new Timer.Task() {
                @Override
                public void run() {
                    CoolDown.this.valid = true;
                }
            }, delay);
            valid = true;
        }
        return valid;
    }
}
