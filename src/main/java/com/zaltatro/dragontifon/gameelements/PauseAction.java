/*
 * Wraps another scene2d action and holds it still while either of two pause flags is set;
 * setNoPause2 can make pause2 have no effect.
 */
package com.zaltatro.dragontifon.gameelements;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * <p>
 * Wraps an action so it can be paused by two independent flags.
 * </p>
 *
 */
public class PauseAction extends Action {

    boolean paused = false, paused2 = false, noPause2 = false;
    Action action;

    public PauseAction(Action action) {
        this.action = action;
    }

    @Override
    public boolean act(float delta) {
        // A null wrapped action counts as finished, so the actor drops this action.
        if (action == null) {
            return true;
        }
        // Returning false keeps this action attached without advancing the wrapped one, so it
        // resumes where it stopped.
        if (paused || paused2) {
            return false;
        }
        return action.act(delta);
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    /**
     * Ignored while noPause2 is set; setting noPause2 later does not clear a paused2 that is
     * already set.
     */
    public void pause2() {
        if(!noPause2) {
            this.paused2 = true;
        }
    }

    public void resume2() {
        paused2 = false;
    }

    @Override
    public void setActor(Actor actor) {
        // Passes the same actor down to the wrapped action, null included.
        super.setActor(actor);
        action.setActor(getActor());
    }

    public void setNoPause2(boolean noPause2) {
        this.noPause2 = noPause2;
    }
}
