/*
 * Shows the icon of the skill held in one dragon slot, with a background that is visible only
 * while an icon is installed. Each update call drives it: a NONE skill removes the icon, a skill
 * the dragon flags as new for this slot replaces the icon, and an empty slot receives the current
 * skill's icon. isSkillReleased records whether no icon is installed.
 */
package com.zaltatro.dragontifon.gameelements;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.zaltatro.dragontifon.factory.AtlasFactory;
import com.zaltatro.dragontifon.game.Dragon;
import com.zaltatro.dragontifon.game.skill.SkillFactory;
import com.zaltatro.engine.graphics2d.SpriteImage;

public class SkillBarSlot extends Group {

    SpriteImage skillImage;
    SpriteImage skillBackground;
    boolean isSkillReleased = true;
    final float scale = 1.25f;
    final float SKILL_ICON_SIZE = 50f * scale;
    final String SKILL_FULL_SLOT = "skill_full_slot";
    /**
     * 1-based slot index passed to the dragon's per-slot queries.
     */
    final int indexSlot;

    public SkillBarSlot(int index, float x, float y) {
        indexSlot = index;
        skillBackground = AtlasFactory.HUD.createSpriteImage(SKILL_FULL_SLOT);
        skillBackground.setPosition(x, y);
        skillBackground.setSize(skillBackground.getWidth() * scale, skillBackground.getHeight() * scale);
        skillBackground.setVisible(false);
        addActor(skillBackground);
    }

    /**
     * Only fades the icon; the slot still counts as holding a skill, and an icon from a later
     * install fades in on its own.
     */
    public void hide(float time) {
        if (skillImage != null) {
            skillImage.addAction(Actions.alpha(0f, time));
        }
    }

    public void update(Dragon dragon, SkillFactory.SKILL skillFromDragon) {
        if (skillFromDragon != SkillFactory.SKILL.NONE) {
            // Releasing first and clearing the dragon's new flag lets the check below install the
            // new icon once for this change.
            if(dragon.isSkillSlotInt(indexSlot) && dragon.isNewSkill(indexSlot)){
                releaseSkill();
                dragon.setNewSkill(indexSlot, false);
            }
            // While an icon is installed nothing is rebuilt, so a change of skill that is not
            // flagged new keeps the old icon.
            if (isSkillReleased) {
                installSkill(skillFromDragon);
            }
        } else {
            releaseSkill();
        }
    }

    private void installSkill(SkillFactory.SKILL skillFromDragon) {
        Gdx.app.log("Console", "SKILL ICON: " + skillFromDragon.getIconRegion());
        skillImage = AtlasFactory.SKILL_ICONS.createSpriteImage(skillFromDragon.getIconRegion());
        skillImage.setPosition(skillBackground.getX(), skillBackground.getY());
        // Starts fully transparent and fades in over 1 s.
        skillImage.addAction(Actions.sequence(Actions.fadeOut(0f), Actions.fadeIn(1f)));
        // 62.5 wide and high, then scaled by 0.8, so it draws at 50 units.
        skillImage.setSize(SKILL_ICON_SIZE, SKILL_ICON_SIZE);
        skillImage.setScale(0.8f);
        addActor(skillImage);
        skillBackground.setVisible(true);
        isSkillReleased = false;
    }


    private void releaseSkill() {
        // Guarded by the flag, so repeated calls, or calls on an empty slot, do nothing.
        if (!isSkillReleased) {
            skillImage.remove();
            isSkillReleased = true;
            skillBackground.setVisible(false);
        }
    }

    public boolean isSkillReleased() {
        return isSkillReleased;
    }
}
