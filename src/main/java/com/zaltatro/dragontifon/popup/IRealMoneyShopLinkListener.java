/*
 * A single no-argument callback, clicked, carrying no event data.
 */
package com.zaltatro.dragontifon.popup;

public interface IRealMoneyShopLinkListener {
	void clicked();
}
