/*
 * Lists level categories: fire, ice, air, advanced and tutorial.
 */
package com.zaltatro.dragontifon.levels;

public enum LevelType {
    FIRE,
    ICE,
    AIR,
    ADVANCED,
    TUTORIAL;
}
