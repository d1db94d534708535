/*
 * Horizontal direction asked of MovementInterface.isPressedMoveButton.
 */
package com.zaltatro.dragontifon.screen.game;

public enum MoveButtonDirectionals {
	LEFT, RIGHT
}
