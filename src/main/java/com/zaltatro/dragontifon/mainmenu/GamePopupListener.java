/*
 * Two callbacks, each receiving the GamePopupGroup activated or deactivated.
 */
package com.zaltatro.dragontifon.mainmenu;

import com.zaltatro.dragontifon.popup.GamePopupGroup;

public interface GamePopupListener {
	public void activated(GamePopupGroup group);
	public void deactivated(GamePopupGroup group);
}
