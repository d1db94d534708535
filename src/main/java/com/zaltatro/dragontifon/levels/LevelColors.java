package com.zaltatro.dragontifon.levels;

/**
 * Level color palette. Each constant holds a six-digit RGB hex string without a leading hash, in
 * the package-visible hexColor field.
 */
public enum LevelColors {
    
    WATER               ("46CFFF"),
    FIRE                ("FF9488"),
    AIR                 ("82B8FF"),
    GREEN               ("49C95C"),
    YELLOWGREEN         ("BBC745");
   

    String hexColor;
    
    private LevelColors(String hexColor){
        this.hexColor = hexColor;
    }
}
