/*
 * Callback for the boss-elimination overlay, fired after the overlay has hidden itself on a click
 * anywhere.
 */
package com.zaltatro.dragontifon.levels;

public interface IEliminateMenuListener {
    
    void clickedAnywhere();
    
}
