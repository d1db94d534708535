/*
 * A GameButton that layers a non-touchable slot sprite and, when active, a translucent "_pushed"
 * filler over its own image. The first createSlotObject call records its atlas and key as the
 * slot's base; later calls replace slotObject but keep that base, so changeObject and changeSkill
 * can always rebuild from it. setActive(boolean, boolean) stores the flag and then rebuilds the
 * layers; the one-argument overload only stores it.
 */
package com.zaltatro.dragontifon.screen.shop;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.zaltatro.dragontifon.factory.AtlasFactory;
import com.zaltatro.dragontifon.gameelements.GameButton;
import com.zaltatro.engine.graphics2d.SpriteImage;

/**
 * Shop slot button that shows a slot object and a pushed filler when active
 */
public class ShopSlot extends GameButton {

    public boolean isActive = false;
    String region;
    public SpriteImage slotObject;
    public SpriteImage pushedFiller;
    AtlasFactory atlas, slotAtlas;
    String slotRegion;

    public ShopSlot(AtlasFactory atlas, String region) {
        super("", atlas, region, true);
        this.atlas = atlas;
        this.region = region;
    }

    /**
     * Same as the two-argument constructor except that false is passed as GameButton's last
     * argument.
     */
    public ShopSlot(AtlasFactory atlas, String region, Boolean isCheat) {
        super("", atlas, region, false);

        this.atlas = atlas;
        this.region = region;
    }

    /**
     * Does not remove an earlier slotObject, so callers remove it first. The base is saved only
     * while both base fields are null, so if the base is "sword", activating adds "sword_pushed"
     * while slotRegion stays "sword", and deactivating restores "sword".
     */
    public void createSlotObject(AtlasFactory atlas, String key) {
        slotObject = atlas.createSpriteImage(key);
        slotObject.setPosition(15, 25);
        slotObject.setTouchable(Touchable.disabled);
        addActor(slotObject);
        if (this.slotAtlas == null && this.slotRegion == null) {
            this.slotAtlas = atlas;
            this.slotRegion = key;
        }
    }

    /**
     * Only hides the sprite; it stays a child and slotObject still refers to it.
     */
    public void removeSlotObject() {
        if (slotObject != null) {
            slotObject.setVisible(false);
        }
    }

    public void createSlotObject(AtlasFactory atlas, String key, float x, float y) {
        slotObject = atlas.createSpriteImage(key);
        slotObject.setPosition(x, y);
        slotObject.setTouchable(Touchable.disabled);
        addActor(slotObject);
        if (this.slotAtlas == null && this.slotRegion == null) {
            this.slotAtlas = atlas;
            this.slotRegion = key;
        }
    }

    /**
     * The old filler is removed first so repeated activation never stacks fillers; the new one is
     * added before the slot object, which then draws above it at 60% opacity.
     */
    public void createPushedFiller() {
        if (pushedFiller != null) pushedFiller.remove();
        pushedFiller = atlas.createSpriteImage(region + "_pushed");
        pushedFiller.setPosition(0, 0);
        pushedFiller.setTouchable(Touchable.disabled);
        pushedFiller.setColor(1, 1, 1, 0.6f);
        addActor(pushedFiller);
    }

    /**
     * Does nothing until a slot object exists; the active state swaps to the base key with
     * "_pushed" appended.
     */
    public void changeObject() {
        if (slotObject != null) {
            if (isActive) {
                slotObject.remove();
                createPushedFiller();
                createSlotObject(slotAtlas, slotRegion + "_pushed");
            } else {
                slotObject.remove();
                createSlotObject(slotAtlas, slotRegion);
                pushedFiller.remove();
            }
        }
    }

    /**
     * Unlike changeObject, both states use the base key unchanged and the slot object is not
     * checked for null, so createSlotObject must have run before, and the inactive branch expects
     * a filler from an earlier activation.
     */
    public void changeSkill() {
        if (isActive) {
            slotObject.remove();
            createPushedFiller();
            createSlotObject(slotAtlas, slotRegion);
        } else {
            slotObject.remove();
            createSlotObject(slotAtlas, slotRegion);
            pushedFiller.remove();
        }
    }

    public void setActive(boolean _isActive, boolean isSkill) {
        this.isActive = _isActive;

        if (isSkill) {
            changeSkill();
        } else {
            changeObject();
        }

    }

    public SpriteImage getSlotObject() {
        return slotObject;
    }

    /**
     * Stores the flag without rebuilding the slot's layers.
     */
    public void setActive(boolean isActive) {
        this.isActive = isActive;
    }

    public boolean isActive() {
        return isActive;
    }
}
