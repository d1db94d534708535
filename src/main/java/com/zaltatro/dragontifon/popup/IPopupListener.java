/*
 * Callbacks receiving the PopupGroup that was activated or deactivated.
 */
package com.zaltatro.dragontifon.popup;

public interface IPopupListener {
	void activated(PopupGroup popupGroup);
	void deactivated(PopupGroup popupGroup);
}
