/*
 * A callback with one method for an int amount added and one for an amount removed.
 */
package com.zaltatro.dragontifon.game;

public interface OnDragonLiveChanged {
    void add(int value);

    void remove(int value);
}
