/*
 * Loads each bitmap font from its internal .fnt file when the enum class is first initialized, and
 * hands out that single instance through get(). Because the loading happens in the constructor,
 * the first use of FontFactory must come after libGDX has set up Gdx.files.
 */
package com.zaltatro.dragontifon.factory;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

public enum FontFactory {
    NEU_50("fonts/neu50.fnt"),
    TAHOMA_18_DIGITS("fonts/tahoma_18_digits.fnt"),
    TAHOMA_BOLD_21_DIGITS("fonts/tahoma_bold_21_digits.fnt"),
    TAHOMA_BOLD_32_DIGITS("fonts/tahoma_bold_32_digits.fnt"),
    TWO_PEAS_FLOWER_POT_32_DIGITS("fonts/2peas_32.fnt"),
    TWO_PEAS_FLOWER_POT_24_DIGITS("fonts/2peas_24.fnt"),
    TWO_PEAS_FLOWER_POT_40_DIGITS("fonts/2peas_40.fnt"),
    TWO_PEAS_FLOWER_POT_47_SYMBOLS("fonts/2peas-flower-pot_47_symbols.fnt"),
    TWO_PEAS_FLOWER_POT_48_SYMBOLS("fonts/2peas-flower-pot_48.fnt"),;

    final String path;
    final BitmapFont FONT;

    FontFactory(String path) {
        this.path = path;
        FONT = new BitmapFont(Gdx.files.internal(path));
    }

    public BitmapFont get() {
        return FONT;
    }
}
