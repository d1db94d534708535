/*
 * Builds the skill cheat popup over a running level and checks that its hell fire and meteor slots
 * draw exactly the regions the skill icon atlas returns for those two names.
 */
package com.zaltatro.dragontifon.popup;

import static org.junit.Assert.assertSame;

import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.zaltatro.dragontifon.HeadlessGame;
import com.zaltatro.dragontifon.factory.AtlasFactory;
import com.zaltatro.dragontifon.screen.game.GamePlayScreen;
import com.zaltatro.dragontifon.screen.shop.ShopSlot;

import org.junit.Test;

public class SkillCheatsPopupGroupTest extends HeadlessGame {

    static Object icon(ShopSlot slot) {
        // Throws ClassCastException if the slot draws with any drawable other than a
        // TextureRegionDrawable.
        return ((TextureRegionDrawable) slot.slotObject.getDrawable()).getRegion();
    }

    @Test
    public void hellFireAndMeteorCheatsShowTheirOwnIcons() {
        openMainMenu();
        startFirstLevel();
        SkillCheatsPopupGroup cheats = new SkillCheatsPopupGroup(GamePlayScreen.instance.getDragon(), GamePlayScreen.instance);

        // assertSame compares identity, so an equal but separate region would fail.
        assertSame(AtlasFactory.SKILL_ICONS.getTextureRegion("hell_fire"), icon(cheats.hellFire));
        assertSame(AtlasFactory.SKILL_ICONS.getTextureRegion("meteor"), icon(cheats.meteor));
    }
}
