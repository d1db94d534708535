package com.zaltatro.dragontifon.game;

/**
 * Возможности для атаки. Одна атака может быть улучшена возможностью
 */
public enum SkillType {
    /**
     * NONE means the attack has no upgrade.
     */
    NONE, FIRE1, WATER1, AIR1
}
