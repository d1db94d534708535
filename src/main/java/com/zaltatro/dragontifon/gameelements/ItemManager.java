/*
 * Builds the loot item types the player has unlocked from the 4x4 skill shop grid in preferences,
 * plus HEAL, and weights each by its probability upgrade levels. createRandomEnemyLoot makes a
 * weighted pick over those weights, and the chosen item is added to the screen and tracked in
 * items. The other methods move, update, fade and remove tracked items; most of them do nothing
 * until the item field holds the most recently created item.
 */
package com.zaltatro.dragontifon.gameelements;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.zaltatro.dragontifon.Preferences;
import com.zaltatro.dragontifon.game.Item;
import com.zaltatro.dragontifon.game.ItemType;
import com.zaltatro.dragontifon.game.skill.SkillFactory;
import com.zaltatro.dragontifon.game.skill.upgrade.UpgradeInfo;
import com.zaltatro.dragontifon.game.skill.upgrade.UpgradeLevels;
import com.zaltatro.dragontifon.game.skill.upgrade.UpgradeTypes;
import com.zaltatro.dragontifon.screen.game.GamePlayScreen;
import com.zaltatro.dragontifon.screen.shop.SkillShopLogic;
import com.zaltatro.dragontifon.screen.shop.SkillsShopGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ItemManager {
    Item item;
    /**
     * Counts grid cells whose preference value is 1 or 2; only value 2 makes a type available.
     */
    private int clearedSkills = 0;
    public ArrayList<Item> items = new ArrayList<>();
    /**
     * Always ends with HEAL after createAvailableItems runs.
     */
    private Array<ItemType> availableItems = new Array<>();
    private HashMap<ItemType, Float> lootItemProbabilities = new HashMap<>();
    private float lootItemProbabilityesSum = 0;
    GamePlayScreen gamePlayScreen;

    public ItemManager(GamePlayScreen gamePlayScreen) {
        this.gamePlayScreen = gamePlayScreen;
        createAvailableItems();
        initLootItemProbabilities();
    }

    /**
     * Weight is 1 plus the percent of each upgrade level from the current one down to 1, so level
     * 2 gives 1 + percent(2) + percent(1); HEAL is fixed at 3. Every available type's skill needs
     * an entry in the upgrade infos.
     */
    private void initLootItemProbabilities() {
        for(ItemType itemType: availableItems) {
            UpgradeInfo upgradeInfo;
            HashMap<SkillFactory.SKILL, UpgradeInfo> infos = gamePlayScreen.getSkillUpgradeInfos();
            upgradeInfo = infos.get(itemType.getSkill());
            UpgradeLevels upgradeLevel = upgradeInfo.getUpgradeLevelByType(UpgradeTypes.PROBABILITY);
            float probability = 1;
            for(int p = upgradeLevel.getLevel(); p>0; p--) {
                float percent = UpgradeLevels.getUpgradeLevel((byte)p).getPercent();
                probability += percent;
            }
            if(itemType == ItemType.HEAL) {
                probability = 3;
            }
            lootItemProbabilities.put(itemType, probability);
            lootItemProbabilityesSum += probability;
        }
    }

    private void createAvailableItems() {
        availableItems.clear();
        clearedSkills = 0;
        for(int i = 0; i < 4; i++) {
            for(int j =0; j < 4; j++) {
                if(Preferences.getInstance().getInt(SkillShopLogic.getSkillRegionStringByPosition(i,j)) == 2) {
                    availableItems.add(SkillsShopGroup.ITEMS_STRINGS[i][j]);
                    clearedSkills++;
                }
                if(Preferences.getInstance().getInt(SkillShopLogic.getSkillRegionStringByPosition(i,j)) == 1) {
                    clearedSkills++;
                }
            }
        }
        availableItems.add(ItemType.HEAL);
    }

    public Item createEnemyLoot(float setX, float setY, ItemType type) {
        item = new Item(type);
        item.setPosition(setX, setY);
        item.savePosition(setX, setY);
        gamePlayScreen.add(item);
        items.add(item);
        return item;
    }

    /**
     * Rebuilds the list from current preferences, drops the trailing HEAL and returns a shuffled
     * pick; returns null when HEAL is the only type.
     */
    public ItemType getRandomAvailableItemType() {
        createAvailableItems();
        ItemType type;

        if(availableItems.size == 1) {
            type = null;
        }else {
            availableItems.removeIndex(availableItems.size - 1);
            availableItems.shuffle();
            type = availableItems.get(0);
        }
        return type;
    }

    /**
     * Same as the three-argument variant but can add the item hidden and returns nothing.
     */
    public void createEnemyLoot(float setX, float setY, ItemType type, Boolean isVisible) {
        item = new Item(type);
        item.setPosition(setX, setY);
        item.savePosition(setX, setY);
        if(!isVisible) {
            item.setVisible(false);
        }
        gamePlayScreen.add(item);
        items.add(item);
    }
    public void createRandomEnemyLoot(float x, float y) {
        // The range grows by clearedSkills minus the number of weighted types plus 1, and rolls
        // past the cumulative weights create nothing. Example: one available skill with weight 1,
        // HEAL at 3 and clearedSkills 3 gives a range of 4 + 3 - 2 + 1 = 6, so rolls from 4 to 6
        // drop no loot.
        float itemRandom = MathUtils.random(lootItemProbabilityesSum + clearedSkills - lootItemProbabilities.size() + 1);
        float s = 0;
        for(Map.Entry<ItemType,Float> entry: lootItemProbabilities.entrySet()) {
            s+= entry.getValue();
            if(s > itemRandom) {
                createEnemyLoot(x, y, entry.getKey());
                break;
            }
        }
    }
    /**
     * Only empties the list; the actors stay on the stage.
     */
    public void clearAllItems() {
        items.clear();
    }

    public void fadeItems() {
        // item is non-null only after some loot has been created, so with none this does nothing.
        if(item != null) {
            for (Item item : items) {
                item.addAction(Actions.fadeOut(0.5f));
                item.getImage().addAction(Actions.fadeOut(0.5f));
            }
        }
    }
    public void itemProcessMoveUp(float deltaY) {
        if(item != null) {
            for(Item item: items) {
                item.setY(item.getY() + deltaY);
            }
        }
    }

    public void updateItems(float delta) {
        if(item != null) {
            for (Item item : items) {
                item.update(delta, gamePlayScreen.getDragon());
            }
        }
    }

    public void removeItemsArray() {
        for (int i = 0; i < items.size(); i++ ) {
            if(items.get(i).isGone) {
                gamePlayScreen.getStage().getRoot().removeActor(items.get(i));
                items.remove(i);
                // Steps back so the element shifted into index i is not skipped.
                i--;
            }
        }
    }

    public void setVisibleHitBox(boolean isVisible) {
        for(Item item: items) {
            item.setVisibleHitBox(isVisible);
        }
    }
}
