/*
 * Declares one callback that receives the BasicUnit involved in a collision.
 */
package com.zaltatro.dragontifon.game.skill;

import com.zaltatro.dragontifon.game.BasicUnit;

public interface BasicUnitListener {
	public void collidedUnit(BasicUnit player);

}
