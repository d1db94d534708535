/*
 * Callback that ItemScrollGroup runs on each registered listener after a watched video credits
 * crystals.
 */
package com.zaltatro.dragontifon.screen.realshop;

public interface IBuyListener {

    void buyComplete();
}
