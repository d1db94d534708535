/*
 * Four lifecycle phases declared in order, from positioning through live and remove to dead.
 */
package com.zaltatro.dragontifon.game;

public enum BaseState {
    POSITIONING,LIVE,REMOVE,DEAD
}
