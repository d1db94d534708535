/*
 * Lists seven skill kinds: NONE, three base kinds and three ADVANCED_ variants.
 */
package com.zaltatro.dragontifon.game.skill;

public enum Nature {
	NONE,WATER,FIRE,AIR,ADVANCED_FIRE,ADVANCED_AIR,ADVANCED_WATER

}
