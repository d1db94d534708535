/*
 * The states a player can be in: idle, attacking, moving left or right, using a skill, or dead.
 */
package com.zaltatro.dragontifon.game;

/**
 * Состояние игрока
 */
public enum PlayerState {
    IDLE, ATTACKING, MOVING_LEFT, MOVING_RIGHT, SKILL, DEAD,
}
