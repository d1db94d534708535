/*
 * Receives each colliding unit; returning true stops further enemy checks.
 */
package com.zaltatro.dragontifon.game.skill.modifiers;

import com.zaltatro.dragontifon.game.BasicUnit;

public interface HitListener {
	boolean onHit(BasicUnit enemy);
}
