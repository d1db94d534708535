/*
 * Combines a shop slot showing the given atlas region with an 80 by 80 lock button from the shop
 * elements atlas. The button is placed 20 units lower and its default button actor is hidden. Both
 * parts are returned by getters.
 */
package com.zaltatro.dragontifon.gameelements;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.zaltatro.dragontifon.factory.AtlasFactory;
import com.zaltatro.dragontifon.screen.shop.ShopSlot;

public class SkillButton extends Group {

    ShopSlot ITEM_SLOT;
    GameButton BLANK_BUTTON;

    public SkillButton(float x, float y, AtlasFactory atlas, String region) {
        ITEM_SLOT = new ShopSlot(atlas, region);
        setPosition(x, y);
        addActor(ITEM_SLOT);

        BLANK_BUTTON = new GameButton("", AtlasFactory.SHOP_ELEMENTS, "bg_skill_lock", true);
        BLANK_BUTTON.setPosition(BLANK_BUTTON.getX(), BLANK_BUTTON.getY() - 20);
        BLANK_BUTTON.setSize(80, 80);
        BLANK_BUTTON.getDefaultButton().setVisible(false);
        addActor(BLANK_BUTTON);
    }

    public ShopSlot getItemSlot(){
        return ITEM_SLOT;
    }

    public GameButton getBox(){
        return BLANK_BUTTON;
    }
}
