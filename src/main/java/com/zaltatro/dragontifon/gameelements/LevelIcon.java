/*
 * A level selection icon drawn at 85% scale that carries its Levels value, a lock flag and a
 * checkpoint value, both set by callers. The level is fixed at construction.
 */
package com.zaltatro.dragontifon.gameelements;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.zaltatro.dragontifon.levels.Levels;
import com.zaltatro.engine.graphics2d.SpriteImage;

public class LevelIcon extends SpriteImage {
    boolean isLock = false;
    final Levels level;
    /**
     * Stored and returned unchanged; it is zero until set.
     */
    private int levelCheckPointValue;

    public LevelIcon(TextureRegion region, Levels level) {
        super(region);
        setScale(0.85f, 0.85f);
        this.level = level;
    }

    public Levels getLevel() {
        return level;
    }

    public void setLevelCheckPointValue(int point) {
        levelCheckPointValue = point;
    }

    public int getLevelCheckPointValue() {
        return levelCheckPointValue;
    }

    public boolean isLock() {
        return isLock;
    }

    public void setLock(boolean lock) {
        isLock = lock;
    }
}
