/*
 * Names the three skill slots, in order.
 */
package com.zaltatro.dragontifon.screen.game;

public enum SkillButtons {
	FIRST, SECOND, THIRD
}
