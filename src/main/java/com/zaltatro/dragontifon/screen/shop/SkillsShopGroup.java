/*
 * Builds and drives the skills page of the shop: a 4×4 grid of skills whose rows index TIER_PRICE
 * and whose columns match the fire, water, air and combo pages, plus a lower panel showing a
 * description, the upgrade group or a lock, and buy, upgrade and close buttons. Each skill's state
 * is an int in Preferences under the key from SkillShopLogic.getSkillRegionStringByPosition: 1
 * makes it buyable, 2 marks it bought, and any other value shows it as locked. A grid click runs
 * setSkillButttonActive, which records the picked cell and writes the static page and frame mode
 * in SkillShopLogic. update() polls that shared state and redraws the page decor and lower panel
 * when it changes. While skill (0,0) is not bought, a hand and a helper character guide the player
 * through choosing, buying and upgrading it.
 */
package com.zaltatro.dragontifon.screen.shop;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.esotericsoftware.spine.AnimationState;
import com.zaltatro.dragontifon.Preferences;
import com.zaltatro.dragontifon.analytic.PoolAnalyticManagers;
import com.zaltatro.dragontifon.factory.AtlasFactory;
import com.zaltatro.dragontifon.factory.FontFactory;
import com.zaltatro.dragontifon.factory.SkeletonFactory;
import com.zaltatro.dragontifon.game.DrawableUnit;
import com.zaltatro.dragontifon.game.ItemType;
import com.zaltatro.dragontifon.game.ShopMode;
import com.zaltatro.dragontifon.game.skill.SkillFactory;
import com.zaltatro.dragontifon.game.skill.upgrade.UpgradeInfo;
import com.zaltatro.dragontifon.game.skill.upgrade.UpgradeLogic;
import com.zaltatro.dragontifon.gameelements.GameButton;
import com.zaltatro.dragontifon.gameelements.SkillButton;
import com.zaltatro.dragontifon.popup.RealMoneyShopPopup;
import com.zaltatro.engine.engine.EngineConfigurator;
import com.zaltatro.engine.graphics2d.SpriteImage;

public class SkillsShopGroup extends Group {

    /**
     * Text colour passed as the last argument to all three GameButtons below.
     */
    public static final Color BLUE;
    private static final int BUY_BUTTON_PAD_TOP = 20;

    static {
        BLUE = new Color(0.054f, 0.282f, 0.705f, 1);
    }

    /**
     * Grid of skills as [row][column]; the column is the page index used by setNewPageDecor (0
     * fire, 1 water, 2 air, 3 combo), and SKILL_TITLE must keep the same shape.
     */
    public static final ItemType[][] ITEMS_STRINGS = {
            {ItemType.FIRE_BLAST, ItemType.ICE_AURA, ItemType.HURRICANE, ItemType.COBRA_BYTE}, {ItemType.FIRE_AURA, ItemType.ICE_BOLT, ItemType.VACUUM, ItemType.HAIL},
            {ItemType.METEOR, ItemType.SUB_ZERO, ItemType.AIR_HOLE, ItemType.LIGHTNING_SPHERE},
            {ItemType.HELL_FIRE, ItemType.TSUNAMI, ItemType.STORM, ItemType.STAR_FALL},
    };
    public static final String[][] SKILL_TITLE = {
            {"Fire Breath", "Frost Aura", "Hurricane", "Venom"}, {"Inner Fire", "Ice Bolt", "Magnetism", "Blizzard"},
            {"Meteor", "Sub Zero", "Hungry Maw", "Thunder"}, {"Flaming Tail", "Tidal Wave", "Lightning", "Starfall"},
    };
    /**
     * Static grid cell that the buy button acts on; -1 means nothing is buyable. It is set only
     * when a selected skill has state 1 and is cleared after a purchase or when a bought skill is
     * selected.
     */
    public static int shopSkillI = -1, shopSkillK = -1;
    /**
     * Price in SKILL_POINTS, indexed by grid row, so a row-2 skill costs 30.
     */
    public static final int[] TIER_PRICE = {10, 20, 30, 40};
    Label titleLabel;
    ShopSlot previousSlot;
    final int BUY_BUTTON_X = 190, BUY_BUTTON_Y = 20, UPGRADE_X = 190, UPGRADE_Y = 20;
    final int SKILL_SCROLL_X = 50, SKILL_SCROLL_Y = 570;
    final int HEAD_DECOR_X = 74, HEAD_DECOR_Y = 405;
    final int BG_DECOR_X = 37, BG_DECOR_Y = 487;
    final int TITLE_LABEL_Y = 20;
    final int UPGRADE_GROUP_X = 85, UPGRADE_GROUP_Y = 120, CLOSE_UPGRADE_Y = 20, CLOSE_UPGRADE_X = 400;
    final int TITLE_X = 20, TITLE_Y = 680, LOCK_X = 145, LOCK_Y = 140;
    private final SpriteImage fireHeadImg, waterHeadImg, airHeadImg, comboHeadImg, fireDecorImg, waterDecorImg, airDecorImg, comboDecorImg, shopSkillTitle, SKILL_LOCK_IMAGE;
    private final SkillDescriptionGroup skillDescription;
    private UpgradeSkillGroup upgradeSkillGroup;
    /**
     * Leading spaces put before the price on the buy button, so row 1 shows "     20".
     */
    public final String FILLER = "     ";
    public final GameButton BUY_BUTTON = new GameButton(FILLER, AtlasFactory.UPDATED_UI, "but_btn", true, FontFactory.TAHOMA_18_DIGITS, 0, BLUE);
    public final GameButton UPGRADE_BUTTON = new GameButton("", AtlasFactory.SHOP_ELEMENTS, "upgrade_btn", true, FontFactory.TAHOMA_18_DIGITS, 0, BLUE);
    public final GameButton CLOSE_UPGRADE_BUTTON = new GameButton("", AtlasFactory.SHOP_ELEMENTS, "ok_btn", true, FontFactory.TAHOMA_18_DIGITS, 0, BLUE);
    /**
     * Grid row of the last selected skill, used to look up its price when buying.
     */
    int currentTier = 0;
    private SkillFactory.SKILL pickedSkill;
    private int pickedSkillTier;
    private int pickedSkillLevel;
    private SkillShopLogic.SkillPages currentPage = SkillShopLogic.currentSkillPage;
    private SkillShopLogic.DownFrameMode currentDownFrameMode = SkillShopLogic.currentFrameMode;
    private SkillScrollGroup skillScrollGroup;
    /**
     * Stars for the last skill passed to checkUpgrades: bought upgrade cells divided by four.
     */
    public int upgradedAmount = 0;
    /**
     * Tutorial flags: tutorialIsbought is set by tutorialQuit, and tutorialSkillChoosen is set
     * once skill (0,0) is picked during the tutorial.
     */
    boolean tutorialIsbought = false, tutorialSkillChoosen = false;
    /**
     * Last cell accepted by setSkillButttonActive; setNewPickedSkill compares its column to avoid
     * reselecting on the same page.
     */
    int lastClickedI = -1, lastClickedK = -1;
    public ShopGroup shopGroup;
    /**
     * Hand pointer and helper character; both stay null unless the tutorial is set up in the
     * constructor, which is why callers test cross before using either.
     */
    DrawableUnit cross, helper;

    public SkillsShopGroup(ShopGroup shopGroup) {
        // Created first because init() positions it in createUpgradeSkillGroup.
        upgradeSkillGroup = new UpgradeSkillGroup(this);
        fireHeadImg = AtlasFactory.SHOP_ELEMENTS.createSpriteImage("head_bg_fire");
        waterHeadImg = AtlasFactory.SHOP_ELEMENTS.createSpriteImage("head_bg_water");
        airHeadImg = AtlasFactory.SHOP_ELEMENTS.createSpriteImage("head_bg_air");
        comboHeadImg = AtlasFactory.SHOP_ELEMENTS.createSpriteImage("head_bg_combo");
        fireDecorImg = AtlasFactory.SHOP_ELEMENTS.createSpriteImage("bg_decor_fire");
        waterDecorImg = AtlasFactory.SHOP_ELEMENTS.createSpriteImage("bg_decor_water");
        airDecorImg = AtlasFactory.SHOP_ELEMENTS.createSpriteImage("bg_decor_air");
        comboDecorImg = AtlasFactory.SHOP_ELEMENTS.createSpriteImage("bg_decor_combo");
        shopSkillTitle = AtlasFactory.SHOP_ELEMENTS.createSpriteImage("skills");
        SKILL_LOCK_IMAGE = AtlasFactory.SHOP_ELEMENTS.createSpriteImage("lock");
        skillDescription = new SkillDescriptionGroup();

        // shopGroup must be assigned before init(), since createSkillTitle reads its
        // descriptionLabelStyle.
        this.shopGroup = shopGroup;
        init();
        createDescription();
        createBuyButton();
        createUpgradeButton();
        createCloseUpgradeButton();
        // The tutorial runs only while skill (0,0) is not stored as bought (state below 2).
        if (Preferences.getInstance().getInt(SkillShopLogic.getSkillRegionStringByPosition(0, 0)) < 2) {
            cross = new DrawableUnit(SkeletonFactory.HAND_STUDY);
            cross.setVisible(false);
            cross.setPosition(100, 600);
            cross.setTouchable(Touchable.disabled);
            addActor(cross);

            helper = new DrawableUnit(SkeletonFactory.TUTORIAL_BROTHER);
            helper.setPosition(140, 200);
            addActor(helper);
            helper.toFront();
            helper.setAnimationState("start", false);
            helper.setFlipX(true);
            // After the one-shot "start" animation ends, show the tapping hand and loop "learn".
            // The listener is then swapped for an empty adapter so later completions do not repeat
            // this setup.
            helper.setAnimationListener(new AnimationState.AnimationStateAdapter() {
                @Override
                public void complete(int trackIndex, int loopCount) {
                    cross.setVisible(true);
                    cross.setAnimationState("tap", true);
                    helper.setAnimationState("learn", true);
                    helper.setAnimationListener(new AnimationState.AnimationStateAdapter() {
                    });
                    super.complete(trackIndex, loopCount);
                }
            });
        }
        // Runs last because it selects a skill through setSkillButttonActive, which needs the
        // buttons, listeners and tutorial actors to exist.
        setNewPageDecor(currentPage);
    }

    /**
     * Counts bought upgrades over a 4×5 grid of tier and level and turns the count into stars for
     * cell (i, k). With integer division, 9 bought upgrades give 2 stars and all 20 give 5.
     */
    public void checkUpgrades(UpgradeInfo upgradeInfo, int i, int k) {
        upgradedAmount = 0;

        int upgrades = 0;
        for (int tier = 0; tier < 4; tier++) {
            for (int level = 0; level < 5; level++) {
                if (upgradeSkillGroup.isSkillUpgradeBought(tier, level, upgradeInfo)) {
                    upgrades++;
                }
            }
        }
        upgradedAmount = upgrades / 4;

        skillScrollGroup.refreshStars(upgradedAmount, i, k);
    }

    private void addSkillScrollGroup() {
        skillScrollGroup = new SkillScrollGroup();
        skillScrollGroup.setPosition(SKILL_SCROLL_X, SKILL_SCROLL_Y);
        addActor(skillScrollGroup);
    }

    private void createDescription() {
        addActor(skillDescription);
    }

    /**
     * Position is offset by the group's own position at construction time.
     */
    private void createBuyButton() {
        addActor(BUY_BUTTON);
        BUY_BUTTON.getDefaultButton().getLabelCell().padTop(BUY_BUTTON_PAD_TOP);
        BUY_BUTTON.setPosition(getX() + BUY_BUTTON_X, getY() + BUY_BUTTON_Y);
        BUY_BUTTON.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Does nothing unless a buyable skill (state 1) is currently selected.
                if (shopSkillI != -1 && shopSkillK != -1) {
                    // With too few points the paid shop popup opens and nothing is charged. For
                    // example, 25 points is enough for a row-1 skill (20, leaving 5) but not for
                    // row 2 (30).
                    if (Preferences.getInstance().getInt("SKILL_POINTS") < TIER_PRICE[currentTier]) {
                        RealMoneyShopPopup.getInstance().activate();
                    } else {
                        if (cross != null) {
                            showHelper("good", "learn", true);
                        }
                        // Marks the skill as bought and charges the price of currentTier, which
                        // setSkillButttonActive set to the same row as shopSkillI.
                        Preferences.getInstance().setInt(SkillShopLogic.getSkillRegionStringByPosition(shopSkillI, shopSkillK), 2);
                        Preferences.getInstance().setInt("SKILL_POINTS", Preferences.getInstance().getInt("SKILL_POINTS") - TIER_PRICE[currentTier]);
                        pickedSkill = ITEMS_STRINGS[shopSkillI][shopSkillK].getSkill();
                        pickedSkillTier = shopSkillI;
                        pickedSkillLevel = shopSkillK;
                        skillScrollGroup.setButtonBought(shopSkillI, shopSkillK);
                        PoolAnalyticManagers.getShopAnalyticsManager().buy(shopSkillK, currentTier);
                        // Clearing the cell stops a second click from charging again before
                        // another buyable skill is selected.
                        shopSkillI = -1;
                        shopSkillK = -1;
                        BUY_BUTTON.setVisible(false);
                        UPGRADE_BUTTON.setVisible(true);
                    }
                }
            }
        });
        BUY_BUTTON.setVisible(false);
    }

    private void createUpgradeButton() {
        addActor(UPGRADE_BUTTON);
        UPGRADE_BUTTON.setPosition(getX() + UPGRADE_X, getY() + UPGRADE_Y);
        UPGRADE_BUTTON.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Re-adding the upgrade group moves it to the end of this group's children, so it
                // draws above the other panels. The frame mode change is applied by the next
                // update(), and the advertisement is raised above everything.
                upgradeSkillGroup.refreshSettings();
                addActor(upgradeSkillGroup);
                SkillShopLogic.currentFrameMode = SkillShopLogic.DownFrameMode.UPGRADE;
                shopGroup.ADVERTISEMENT.toFront();
                if (cross != null) {
                    cross.setAnimationState("tap", true);
                    cross.setVisible(true);
                    cross.setPosition(180, 305);
                    cross.toFront();
                    helper.setFlipX(false);
                    helper.setPosition(340, 200);
                    helper.toFront();
                    showHelper("good", "learn", true);
                }
            }
        });
        UPGRADE_BUTTON.setVisible(false);
    }

    private void createCloseUpgradeButton() {
        addActor(CLOSE_UPGRADE_BUTTON);
        CLOSE_UPGRADE_BUTTON.setPosition(CLOSE_UPGRADE_X, CLOSE_UPGRADE_Y);
        CLOSE_UPGRADE_BUTTON.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Only the shared mode is changed here; update() then switches the panel back to
                // the description and hides this button.
                UPGRADE_BUTTON.setVisible(true);
                SkillShopLogic.currentFrameMode = SkillShopLogic.DownFrameMode.DESCRIPTION;
            }
        });
        CLOSE_UPGRADE_BUTTON.setVisible(false);
    }

    private void init() {
        createPageDecor();
        createSkillTitle();
        addSkillScrollGroup();
        // For each of the 16 cells, loads the stored upgrade info to draw its stars and makes its
        // box select that cell. The loop indexes are copied to finals so each listener keeps its
        // own cell.
        createButtonListeners(4);
        createUpgradeSkillGroup();
        createSkillLockImage();
    }

    private void createSkillLockImage() {
        SKILL_LOCK_IMAGE.setPosition(LOCK_X, LOCK_Y);
        addActor(SKILL_LOCK_IMAGE);
        SKILL_LOCK_IMAGE.setVisible(false);
    }

    private void createUpgradeSkillGroup() {
        upgradeSkillGroup.setPosition(UPGRADE_GROUP_X, UPGRADE_GROUP_Y);
        shopSkillTitle.setPosition(TITLE_X, TITLE_Y);
        addActor(shopSkillTitle);
    }

    private void createSkillTitle() {
        titleLabel = new Label("Select skill", shopGroup.descriptionLabelStyle);
        titleLabel.setVisible(false);
        addActor(titleLabel);
    }

    private void createPageDecor() {
        fireHeadImg.setPosition(HEAD_DECOR_X, HEAD_DECOR_Y);
        waterHeadImg.setPosition(HEAD_DECOR_X, HEAD_DECOR_Y);
        airHeadImg.setPosition(HEAD_DECOR_X, HEAD_DECOR_Y);
        comboHeadImg.setPosition(HEAD_DECOR_X, HEAD_DECOR_Y);
        addActor(fireHeadImg);
        addActor(waterHeadImg);
        addActor(airHeadImg);
        addActor(comboHeadImg);

        fireDecorImg.setPosition(BG_DECOR_X, BG_DECOR_Y);
        waterDecorImg.setPosition(BG_DECOR_X, BG_DECOR_Y);
        airDecorImg.setPosition(BG_DECOR_X, BG_DECOR_Y);
        comboDecorImg.setPosition(BG_DECOR_X, BG_DECOR_Y);
        addActor(fireDecorImg);
        addActor(waterDecorImg);
        addActor(airDecorImg);
        addActor(comboDecorImg);
    }

    private void setDecorInvisible() {
        fireHeadImg.setVisible(false);
        waterHeadImg.setVisible(false);
        airHeadImg.setVisible(false);
        comboHeadImg.setVisible(false);
        fireDecorImg.setVisible(false);
        waterDecorImg.setVisible(false);
        airDecorImg.setVisible(false);
        comboDecorImg.setVisible(false);
    }

    private void createButtonListeners(int amount) {
        for (int i = 0; i < amount; i++) {
            for (int k = 0; k < amount; k++) {
                final int tempI = i;
                final int tempK = k;
                checkUpgrades(UpgradeLogic.readUpgradeInfo(ITEMS_STRINGS[i][k].getSkill()), i, k);
                if (skillScrollGroup.getSkillButtonByPosition(i, k) != null) {
                    skillScrollGroup.getSkillButtonByPosition(i, k).getBox().addListener(new ClickListener() {
                        @Override
                        public void clicked(InputEvent event, float x, float y) {
                            setSkillButttonActive(tempI, tempK);
                        }
                    });
                }
            }
        }
    }

    /**
     * First argument is the grid row and second the column. Once tutorialSkillChoosen is true,
     * every call returns without effect.
     */
    private void setSkillButttonActive(int tempI, int tempK) {
        if (!tutorialSkillChoosen) {
            // During the tutorial, choosing (0,0) points the hand at the buy button and locks
            // scrolling, then continues with the normal selection. Any other cell that differs
            // from the last accepted one plays "bad", puts the hand back on the grid and returns
            // before anything is recorded.
            if (cross != null && !tutorialIsbought) {
                if (tempI == 0 && tempK == 0) {
                    if (!tutorialSkillChoosen) {
                        showHelper("good", "learn", true);
                        cross.setAnimationState("tap", true);
                        cross.setVisible(true);
                        cross.setPosition(240, 80);
                        tutorialSkillChoosen = true;
                        skillScrollGroup.setScrollingEnable(false);
                        BUY_BUTTON.setVisible(true);
                    }
                } else {
                    if (lastClickedI != tempI || lastClickedK != tempK) {
                        showHelper("bad", "bad", true);
                        cross.setAnimationState("tap", true);
                        cross.setVisible(true);
                        cross.setPosition(100, 600);
                        tutorialSkillChoosen = false;
                        BUY_BUTTON.setVisible(false);
                        return;
                    }
                }
            }
            lastClickedI = tempI;
            lastClickedK = tempK;
            SkillButton button = skillScrollGroup.getSkillButtonByPosition(tempI, tempK);
            // Clicking the skill that is already active changes nothing.
            if (!button.getItemSlot().isActive()) {
                currentTier = tempI;
                // The selection marker is shown only for unlocked or bought skills (state above
                // 0).
                if (Preferences.getInstance().getInt(SkillShopLogic.getSkillRegionStringByPosition(tempI, tempK)) > 0) {
                    skillScrollGroup.selectSkillButton(tempI, tempK);
                } else {
                    skillScrollGroup.setSelectInvisible();
                }
                // Both action buttons are hidden first; the state branches below show the one that
                // applies.
                BUY_BUTTON.setVisible(false);
                UPGRADE_BUTTON.setVisible(false);
                titleLabel.setVisible(true);
                if (Preferences.getInstance().getInt(SkillShopLogic.getSkillRegionStringByPosition(tempI, tempK)) == 1) {
                    shopSkillI = tempI;
                    shopSkillK = tempK;
                    pickedSkillTier = tempI;
                    pickedSkillLevel = tempK;
                    // The static mode is written so SkillShopLogic stays in step, and the panel is
                    // switched at once rather than on the next update().
                    SkillShopLogic.currentFrameMode = SkillShopLogic.DownFrameMode.DESCRIPTION;
                    setNewDownFrameContent(SkillShopLogic.DownFrameMode.DESCRIPTION);
                    // Remembers row tempI as the selection for column tempK; setNewPickedSkill
                    // reads it back when that page is opened again.
                    SkillShopLogic.setSkillSelectByTier(tempK, tempI);
                    cofigurateTitleLabel(SKILL_TITLE[tempI][tempK]);
                    button.getItemSlot().setActive(true);
                    // Price text comes from the clicked row, for example "     40" for row 3.
                    BUY_BUTTON.getDefaultButton().setText(FILLER + TIER_PRICE[tempI]);
                    BUY_BUTTON.setVisible(true);
                } else if (Preferences.getInstance().getInt(SkillShopLogic.getSkillRegionStringByPosition(tempI, tempK)) == 2) {
                    // A bought skill has nothing to buy, so the buy target is cleared and
                    // pickedSkill is set for the upgrade panel and checkCurrentSkillUpgades.
                    shopSkillI = -1;
                    shopSkillK = -1;
                    cofigurateTitleLabel(SKILL_TITLE[tempI][tempK]);
                    pickedSkill = ITEMS_STRINGS[tempI][tempK].getSkill();
                    pickedSkillTier = tempI;
                    pickedSkillLevel = tempK;
                    SkillShopLogic.currentFrameMode = SkillShopLogic.DownFrameMode.DESCRIPTION;
                    setNewDownFrameContent(SkillShopLogic.DownFrameMode.DESCRIPTION);
                    SkillShopLogic.setSkillSelectByTier(tempK, tempI);
                    button.getItemSlot().setActive(true);
                    UPGRADE_BUTTON.setVisible(true);
                } else {
                    SkillShopLogic.currentFrameMode = SkillShopLogic.DownFrameMode.LOCKED;
                    setNewDownFrameContent(SkillShopLogic.DownFrameMode.LOCKED);
                    cofigurateTitleLabel("Locked");
                    button.getItemSlot().setActive(true);
                }
                // The new slot is activated before the previous one is turned off; the earlier
                // isActive check means they are never the same slot.
                if (previousSlot != null) {
                    previousSlot.setActive(false);
                }
                previousSlot = button.getItemSlot();
            }
        }
    }

    private void cofigurateTitleLabel(String text) {
        titleLabel.setText(text);
        // Centred across the full viewport width at y = 425.
        titleLabel.setPosition(0, TITLE_LABEL_Y + 405);
        titleLabel.setWidth(EngineConfigurator.getViewPortWidth());
        titleLabel.setAlignment(Align.center);
    }


    /**
     * When returning from a game in skills mode, reselects the stored cell and switches to its
     * column's page. During an unfinished tutorial it forces cell (0,0) and page 0 instead. The
     * page switch takes effect in update(), and because lastClickedK already matches the new page
     * there, setNewPickedSkill does not override this choice. The stored values are then reset so
     * this runs once.
     */
    public void afterGameConfiguration() {
        if (ShopGroup.afterGame == ShopMode.SKILLS) {
            int i = ShopGroup.afterGameI;
            int k = ShopGroup.afterGameK;
            if (i >= 0 && k >= 0) {
                SkillShopLogic.setSkillSelectByTier(k, i);
                setSkillButttonActive(i, k);
                SkillShopLogic.currentSkillPage = SkillShopLogic.SkillPages.getPageByPageNumber(k);
                if (cross != null && !tutorialIsbought) {
                    setSkillButttonActive(0, 0);
                    SkillShopLogic.currentSkillPage = SkillShopLogic.SkillPages.getPageByPageNumber(0);
                }
            }
            ShopGroup.resetAfterShopInt();
            ShopGroup.afterGame = null;
        }
    }

    /**
     * Plays animation1 once, then `animation`, looping or not; a non-looping second animation is
     * followed by "end". Each call replaces the listener, so only the newest chain runs. The call
     * is ignored when `animation` is null or empty, and it needs helper to exist.
     */
    public void showHelper(String animation1, final String animation, final boolean loop) {
        if (animation != null && !animation.equals("")) {
            helper.setVisible(true);
            helper.setAnimationState(animation1, false);
            helper.toFront();
            helper.setAnimationListener(new AnimationState.AnimationStateAdapter() {
                @Override
                public void complete(int trackIndex, int loopCount) {
                    helper.setAnimationState(animation, loop);
                    if (!loop) {
                        helper.setAnimationListener(new AnimationState.AnimationStateAdapter() {
                            @Override
                            public void complete(int trackIndex, int loopCount) {
                                super.complete(trackIndex, loopCount);
                                helper.setAnimationState("end", false);
                            }
                        });
                    }
                    super.complete(trackIndex, loopCount);
                }
            });
        }
    }

    public SkillFactory.SKILL getPickedSkill() {
        return pickedSkill;
    }

    public int getPickedSkillTier() {
        return pickedSkillTier;
    }

    public int getPickedSkillLevel() {
        return pickedSkillLevel;
    }

    /**
     * Polls the shared page and frame mode and redraws only when they differ from the last values
     * applied here, then updates the child groups.
     */
    public void update() {
        if (currentPage != SkillShopLogic.currentSkillPage) {
            currentPage = SkillShopLogic.currentSkillPage;
            setNewPageDecor(currentPage);
        }
        if (currentDownFrameMode != SkillShopLogic.currentFrameMode) {
            currentDownFrameMode = SkillShopLogic.currentFrameMode;
            setNewDownFrameContent(currentDownFrameMode);
        }

        skillScrollGroup.update();
        upgradeSkillGroup.update();
    }


    private void setNewDownFrameContent(SkillShopLogic.DownFrameMode frameMode) {
        switch (frameMode) {
            case DESCRIPTION:
                upgradeSkillGroup.setUpSkillActiveInvisible();
                upgradeSkillGroup.setVisible(false);
                // The description is looked up by the picked row and column, so pickedSkillTier
                // and pickedSkillLevel must be set before this mode is applied.
                skillDescription.setCurrentSkill(SkillShopLogic.getSkillRegionStringByPosition(pickedSkillTier, pickedSkillLevel));
                skillDescription.setVisible(true);
                CLOSE_UPGRADE_BUTTON.setVisible(false);
                SKILL_LOCK_IMAGE.setVisible(false);
                break;
            case UPGRADE:
                upgradeSkillGroup.setVisible(true);
                skillDescription.setAnimationEnable(false);
                skillDescription.setVisible(false);
                UPGRADE_BUTTON.setVisible(false);
                CLOSE_UPGRADE_BUTTON.setVisible(true);
                SKILL_LOCK_IMAGE.setVisible(false);
                break;
            case LOCKED:
                upgradeSkillGroup.setUpSkillActiveInvisible();
                upgradeSkillGroup.setVisible(false);
                skillDescription.setAnimationEnable(false);
                skillDescription.setVisible(false);
                UPGRADE_BUTTON.setVisible(false);
                CLOSE_UPGRADE_BUTTON.setVisible(false);
                SKILL_LOCK_IMAGE.setVisible(true);
                break;
        }
    }

    /**
     * The argument is a grid column (page), not a row. Nothing happens when the last accepted
     * click was already in this column.
     */
    private void setNewPickedSkill(int tier) {
        if (lastClickedK != tier) {
            if (SkillShopLogic.getSkillSelectByTier(tier) < 0) {
                // No remembered selection: pick the highest unlocked skill of this page, else the first one
                for (int level = 3; level > -1; level--) {
                    // Scans rows 3 down to 0 and selects the first with state above 0. With rows 0
                    // and 1 unlocked, it selects row 1; with none unlocked, it falls back to row
                    // 0.
                    if (Preferences.getInstance().getInt(SkillShopLogic.getSkillRegionStringByPosition(level, tier)) > 0) {
                        setSkillButttonActive(level, tier);
                        return;
                    }
                }
                setSkillButttonActive(0, tier);
                return;
            } else {
                // Uses the row remembered for this column by SkillShopLogic.setSkillSelectByTier.
                setSkillButttonActive(SkillShopLogic.getSkillSelectByTier(tier), tier);
            }
        }
    }


    private void setNewPageDecor(SkillShopLogic.SkillPages currentPage) {
        // Hides all eight decor images, shows the pair for the page, fades its background from
        // alpha 0 to full over one second, and selects a skill in the matching column.
        setDecorInvisible();
        switch (currentPage) {
            case FIRE_SKILLS:
                fireHeadImg.setVisible(true);
                fireDecorImg.setVisible(true);
                fireDecorImg.addAction(Actions.alpha(0));
                fireDecorImg.addAction(Actions.fadeIn(1));
                setNewPickedSkill(0);
                break;
            case WATER_SKILLS:
                waterHeadImg.setVisible(true);
                waterDecorImg.setVisible(true);
                waterDecorImg.addAction(Actions.alpha(0));
                waterDecorImg.addAction(Actions.fadeIn(1));
                setNewPickedSkill(1);
                break;
            case AIR_SKILLS:
                airHeadImg.setVisible(true);
                airDecorImg.setVisible(true);
                airDecorImg.addAction(Actions.alpha(0));
                airDecorImg.addAction(Actions.fadeIn(1));
                setNewPickedSkill(2);
                break;
            case COMBO_SKILLS:
                comboHeadImg.setVisible(true);
                comboDecorImg.setVisible(true);
                comboDecorImg.addAction(Actions.alpha(0));
                comboDecorImg.addAction(Actions.fadeIn(1));
                setNewPickedSkill(3);
                break;
        }
    }

    public void checkCurrentSkillUpgades() {

        // Uses whatever pickedSkill currently holds; it stays null until an owned skill is
        // selected or a skill is bought.
        checkUpgrades(UpgradeLogic.readUpgradeInfo(pickedSkill), pickedSkillTier, pickedSkillLevel);
    }

    /**
     * Returns null when the tutorial was not set up.
     */
    public DrawableUnit getCross() {
        return cross;
    }

    /**
     * Points the hand at (240, 80), the spot used for the buy button; it needs the tutorial actors
     * to exist.
     */
    public void helperBuyUpgrade() {
        showHelper("good", "learn", true);
        cross.setAnimationState("tap", true);
        cross.setVisible(true);
        cross.setPosition(240, 80);
    }

    public void helperShowBad() {
        showHelper("bad", "bad", false);
    }

    /**
     * Ends the tutorial: the flag stops the tutorial branches in setSkillButttonActive and
     * afterGameConfiguration, the hand moves to (440, 700), "complete" plays once, and scrolling
     * locked during the tutorial is re-enabled.
     */
    public void tutorialQuit() {
        tutorialIsbought = true;
        cross.setAnimationState("tap", true);
        cross.setVisible(true);
        cross.setPosition(440, 700);
        cross.setFlipX(true);
        showHelper("good", "complete", false);
        skillScrollGroup.setScrollingEnable(true);
    }

}
