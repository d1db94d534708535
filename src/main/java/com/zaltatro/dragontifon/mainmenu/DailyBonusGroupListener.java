/*
 * Callback fired after the daily gift's blow animation ends and hides it.
 */
package com.zaltatro.dragontifon.mainmenu;

public interface DailyBonusGroupListener {

	public void animationComplete();
	
}
