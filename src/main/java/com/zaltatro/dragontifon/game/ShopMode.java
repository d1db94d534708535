/*
 * The four sections of the shop: dragon, skills, potions and extras.
 */
package com.zaltatro.dragontifon.game;

/**
 * Разделы магазина
 */
public enum ShopMode {
    DRAGON, SKILLS, POTIONS, EXTRA
}
