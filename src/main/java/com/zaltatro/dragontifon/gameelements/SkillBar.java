/*
 * Draws the HUD skill panel with three SkillBarSlot children stacked vertically. Each update
 * copies the dragon's three skill slots into them, skillSlot1 going to the slot with index 1 and
 * so on.
 */
package com.zaltatro.dragontifon.gameelements;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.zaltatro.dragontifon.factory.AtlasFactory;
import com.zaltatro.dragontifon.game.Dragon;
import com.zaltatro.engine.graphics2d.SpriteImage;

public class SkillBar extends Group {

    /**
     * Fixed at three, matching the three dragon slots read in update.
     */
    final SkillBarSlot[] skillBarSlot = new SkillBarSlot[3];
    float scale = 1.25f;
    final float SKILL_ICON_SIZE = 50f * scale;
    Dragon dragon;
    protected float barHeight;
    SpriteImage skillBar;

    public SkillBar(float setX, float setY, float barHeight, Dragon dragon) {
        this.dragon = dragon;
        this.barHeight = barHeight;
        skillBar = AtlasFactory.HUD.createSpriteImage("skill_panel");
        skillBar.setPosition(setX, setY);
        skillBar.setSize(skillBar.getWidth() * scale, skillBar.getHeight() * scale);
        addActor(skillBar);
        initSkillSlots(setX, setY);
    }

    private void initSkillSlots(float setX, float setY) {
        // SKILL_ICON_SIZE is 62.5, so the slots sit 150, 78.5 and 7 above setY, top to bottom for
        // indexes 1, 2 and 3.
        skillBarSlot[0] = new SkillBarSlot(1, setX + 6, SKILL_ICON_SIZE * 2f + setY + 25);
        skillBarSlot[1] = new SkillBarSlot(2, setX + 6, SKILL_ICON_SIZE + setY + 16);
        skillBarSlot[2] = new SkillBarSlot(3, setX + 6, 7 + setY);

        // Added after the panel so they draw over it.
        for (SkillBarSlot slot : skillBarSlot) {
            addActor(slot);
        }
    }

    public void hideSkillBar(float time) {
        for (SkillBarSlot slot : skillBarSlot) {
            slot.hide(time);
        }
    }

    /**
     * Once one slot is not released the flag stays false, so this returns true only when all three
     * slots are released and none holds an icon.
     */
    public boolean isAnySkill() {
        boolean allReleased = true;
        for (SkillBarSlot slot : skillBarSlot) {
            if(allReleased && slot.isSkillReleased()){
                allReleased = true;
            }else {
                allReleased = false;
            }
        }
        return allReleased;
    }

    public void update() {
        skillBarSlot[0].update(dragon, dragon.skillSlot1);
        skillBarSlot[1].update(dragon, dragon.skillSlot2);
        skillBarSlot[2].update(dragon, dragon.skillSlot3);

    }
}
