/*
 * Callback contract with two handlers for win menu clicks.
 */
package com.zaltatro.dragontifon.gameelements;

public interface IWinMenuListener {
    void clickedFacebook();
    void clickedAnywhere();
}
