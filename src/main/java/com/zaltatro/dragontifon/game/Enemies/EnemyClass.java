/*
 * Enumerates five enemy categories, from NULL through BOSS.
 */
package com.zaltatro.dragontifon.game.Enemies;

public enum EnemyClass{
    NULL,
    COMMON,
    SPIKY,
    SHOOTING,
    BOSS,
}
