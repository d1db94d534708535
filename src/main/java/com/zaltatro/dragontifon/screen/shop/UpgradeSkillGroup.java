/*
 * Builds the shop panel where the player buys upgrade levels for the currently picked skill, shown
 * as a 2×2 grid of upgrade slots with up to five stars each and one shared buy button. Clicking a
 * slot records its upgrade line and bought level in currentUpgrade and currentCost, highlights the
 * slot and shows the price on the buy button. Buying deducts coins from Preferences, writes the
 * incremented level through UpgradeLogic, then rebuilds every slot's stars and re-selects the same
 * slot. The owning SkillsShopGroup supplies the picked skill and tutorial state, and
 * refreshSettings must be called to pick up a different skill.
 */
package com.zaltatro.dragontifon.screen.shop;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.zaltatro.dragontifon.Preferences;
import com.zaltatro.dragontifon.analytic.PoolAnalyticManagers;
import com.zaltatro.dragontifon.factory.AtlasFactory;
import com.zaltatro.dragontifon.factory.FontFactory;
import com.zaltatro.dragontifon.factory.SkeletonFactory;
import com.zaltatro.dragontifon.game.DrawableUnit;
import com.zaltatro.dragontifon.game.skill.SkillFactory;
import com.zaltatro.dragontifon.game.skill.upgrade.UpgradeInfo;
import com.zaltatro.dragontifon.game.skill.upgrade.UpgradeLevels;
import com.zaltatro.dragontifon.game.skill.upgrade.UpgradeLogic;
import com.zaltatro.dragontifon.game.skill.upgrade.UpgradeTypes;
import com.zaltatro.dragontifon.gameelements.Advertisement;
import com.zaltatro.dragontifon.gameelements.GameButton;
import com.zaltatro.dragontifon.popup.RealMoneyShopPopup;
import com.zaltatro.engine.graphics2d.SpriteImage;

public class UpgradeSkillGroup extends Group {

    private final static String SELECT_ANIMATION_STAY_NAME = "move";
    private final static String SLOT_BG_NAME = "slot_bg";
    final static String UP_SKILL_BG = "upgrade_bg";
    final static String STAR1 = "upgrade_star0001";
    final static String STAR2 = "upgrade_star0002";
    final static String STAR3 = "upgrade_star0003";
    final static String STAR4 = "upgrade_star0004";
    final static String STAR5 = "upgrade_star0005";
    final static String STAR_GROUP = "starGroup";
    /**
     * Static, so every instance of this group shares these buttons; indexed [row][column],
     * matching slotGroups.
     */
    private final static GameButton[][] UP_SKILL_BUTTON = {
            {
                    new GameButton("", AtlasFactory.SHOP_ELEMENTS, "upgrade_icon_force", true),
                    new GameButton("", AtlasFactory.SHOP_ELEMENTS, "upgrade_icon_time", true),
            },
            {
                    new GameButton("", AtlasFactory.UPDATED_UI, "upgrade_icon_distance", true),
                    new GameButton("", AtlasFactory.SHOP_ELEMENTS, "upgrade_icon_random", true),
            }
    };

    /**
     * Highlighted icons drawn over the matching UP_SKILL_BUTTON entry; at most one is visible at a
     * time.
     */
    private final static SpriteImage[][] UP_SKILL_ACTIVE = {
            {
                    AtlasFactory.SHOP_ELEMENTS.createSpriteImage("upgrade_icon_force_a"),
                    AtlasFactory.SHOP_ELEMENTS.createSpriteImage("upgrade_icon_time_a"),
            },
            {
                    AtlasFactory.UPDATED_UI.createSpriteImage("upgrade_icon_distance_a"),
                    AtlasFactory.SHOP_ELEMENTS.createSpriteImage("upgrade_icon_random_a"),
            }
    };
    private static final float SELECT_UNIT_X = 65;
    private static final float SELECT_UNIT_Y = 80;
    /**
     * Single shared animated marker that selectSkillButton moves into whichever slot is selected.
     */
    private final static DrawableUnit SELECT_UNIT = new DrawableUnit(SkeletonFactory.PUSH_SHOP);

    /**
     * Single shared highlight frame; adding it to a new slot group detaches it from the old one,
     * so only one slot shows it.
     */
    private final static SpriteImage SELECT = AtlasFactory.SHOP_ELEMENTS.createSpriteImage("upgrade_bg_a");



    static final float BUTTON_X = 30;
    static final float BUTTON_Y = 50;
    /**
     * Star offsets inside a slot; the five stars form an arc, highest in the middle.
     */
    private static final float STAR1_X = 2;
    private static final float STAR1_Y = 27;
    private static final float STAR2_X = 20;
    private static final float STAR2_Y = 8;
    private static final float STAR3_X = 50;
    private static final float STAR3_Y = 2;
    private static final float STAR4_X = 80;
    private static final float STAR4_Y = 8;
    private static final float STAR5_X = 98;
    private static final float STAR5_Y = 27;


    public final GameButton BUY_BUTTON = new GameButton("",
            AtlasFactory.UPDATED_UI, "but_btn",
            true, FontFactory.TAHOMA_18_DIGITS,0,
            SkillsShopGroup.BLUE);;

    /**
     * Pads the price text on the buy button.
     */
    public final String FILLER  = "     ";
    private final int MATRIX_DIM = 2;
    private final int SLOT_HEIGHT = 160;
    private final int SLOT_WIDTH = 180;
    final int BUY_BUTTON_X = 105;
    final int BUY_BUTTON_Y = -100;
    private final int GROUP_HEIGHT  = 320;
    private final int GROUP_WIDTH  = 360;
    private static final int BUY_BUTTON_PAD_TOP = 20;
    private Group[][] slotGroups = new Group[MATRIX_DIM][MATRIX_DIM];
    private UpgradeInfo currentUpgradeInfo;
    /**
     * Holds {upgrade line id, levels already bought on that line} for the selected slot.
     */
    private int[] currentUpgrade = {0, 0};
    int currentRow = 0;
    int currentColumn = 0;
    int currentCost;
    private Table skillUpgradeTable;
    private SkillFactory.SKILL currentUpgradeSkill;
    private SkillsShopGroup skillsShopGroup;
    private final Label.LabelStyle descriptionLabelStyle;
    ShopSlot previousButton;

    public UpgradeSkillGroup(SkillsShopGroup skillsShopGroup) {
        this.skillsShopGroup = skillsShopGroup;
        descriptionLabelStyle = new Label.LabelStyle();
        descriptionLabelStyle.font = FontFactory.TWO_PEAS_FLOWER_POT_32_DIGITS.get();
        descriptionLabelStyle.fontColor = Color.DARK_GRAY;
        Label upgradeSkillLabel = new Label("Upgrade Skill", descriptionLabelStyle);
        upgradeSkillLabel.setPosition(65,250);
        addActor(upgradeSkillLabel);
        // init must run before the slots are built, because createStars reads currentUpgradeInfo
        // to decide how many stars to show.
        init();
        createSkillUpgradeTable();
        createButtonListeners();
        createBuyButton();
    }

    /**
     * Captures each row and column in final locals so every listener keeps its own slot
     * coordinates.
     */
    private void createButtonListeners() {
        for (int i = 0; i < MATRIX_DIM; i++) {
            for (int j = 0; j < MATRIX_DIM; j++) {
                final int currentRow = i;
                final int currentColumn = j;
                UP_SKILL_BUTTON[i][j].addListener(new ClickListener(){
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        // A non-null cross means the tutorial is active; then only the top-left
                        // slot can be selected and any other slot triggers the helper's warning.
                        if (skillsShopGroup.getCross() != null){
                            if(currentRow == 0 && currentColumn == 0){
                                skillsShopGroup.helperBuyUpgrade();
                                setUpskillButtonActive(currentRow,currentColumn);
                            } else {
                                skillsShopGroup.helperShowBad();
                            }
                        } else {
                            setUpskillButtonActive(currentRow,currentColumn);
                        }
                    }
                });
            }
        }
    }

    /**
     * Maps the slot to its upgrade line as row + 2 * column, so (0,0)→0, (1,0)→1, (0,1)→2,
     * (1,1)→3, and prices the next level. Example: two levels bought gives currentUpgrade {line,
     * 2} and the price of level 3.
     */
    private void setUpskillButtonActive(int currentRow, int currentColumn) {
        this.currentRow = currentRow;
        this.currentColumn = currentColumn;
        int line = currentRow + 2 * currentColumn;
        currentUpgrade[0] = line;
        currentUpgrade[1] = getLastBoughtLevel(line);
        currentCost = UpgradeLevels.getUpgradeLevel((byte) (currentUpgrade[1] + 1)).getPrice();
        BUY_BUTTON.getDefaultButton().setText(FILLER + currentCost);
        selectUpSkillButton(currentRow, currentColumn);
        // the buy button stays hidden once all five levels are bought
        if(currentUpgrade[1]-1 != 4){
            BUY_BUTTON.setVisible(true);
        }
    }

    /**
     * Clears every highlight and hides the buy button first; the caller decides afterwards whether
     * to show the buy button again.
     */
    private void selectUpSkillButton(int currentRow, int currentColumn) {
        setUpSkillActiveInvisible();
        UP_SKILL_ACTIVE[currentRow][currentColumn].setVisible(true);
        selectSkillButton(currentRow,currentColumn);
    }

    public void setUpSkillActiveInvisible() {
        for (int i = 0; i < MATRIX_DIM; i++) {
            for (int j = 0; j < MATRIX_DIM; j++) {
                UP_SKILL_ACTIVE[i][j].setVisible(false);
            }
        }
        SELECT.setVisible(false);
        SELECT_UNIT.setVisible(false);
        BUY_BUTTON.setVisible(false);
    }

    /**
     * The label cell padding moves the price text down within the button image.
     */
    private void createBuyButton() {
        addActor(BUY_BUTTON);
        BUY_BUTTON.getDefaultButton().getLabelCell().padTop(BUY_BUTTON_PAD_TOP);
        BUY_BUTTON.setPosition(BUY_BUTTON_X,BUY_BUTTON_Y);
        BUY_BUTTON.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The same check fails whether the level is already owned or coins are short, and
                // both cases open the real-money shop popup.
                if(!isSkillUpgradeBought(currentUpgrade[0],currentUpgrade[1])
                        && Preferences.getInstance().getInt(Advertisement.MONEY_LABEL) >= currentCost){
                    Preferences.getInstance().setInt(Advertisement.MONEY_LABEL,Preferences.getInstance().getInt(Advertisement.MONEY_LABEL) - currentCost);
                    // Reloads the picked skill if it was not yet known, so the write below has a
                    // skill to target.
                    if(currentUpgradeSkill == null){
                        refreshUpgradeInfo();
                    }
                    // Re-reads stored upgrades instead of using the cached currentUpgradeInfo, so
                    // the increment starts from the saved state.
                    UpgradeInfo info = UpgradeLogic.readUpgradeInfo(currentUpgradeSkill);
                    info.incrementLevel(UpgradeTypes.getLineById((byte) currentUpgrade[0]));
                    UpgradeLogic.writeNewSkillUpgrades(currentUpgradeSkill,info);
                    // The level sent to analytics is the count before this purchase, because
                    // currentUpgrade is recomputed only below.
                    PoolAnalyticManagers.getShopAnalyticsManager().upgrade(skillsShopGroup.getPickedSkillLevel(),
                            skillsShopGroup.getPickedSkillTier(),
                            UpgradeTypes.getLineById((byte) currentUpgrade[0]),
                            currentUpgrade[1]);
                    skillsShopGroup.checkCurrentSkillUpgades();
                    previousButton = null;
                    // Rebuilds stars from the newly written data before re-selecting, so the
                    // button shows the next level's price.
                    refreshSettings();
                    setUpskillButtonActive(currentRow,currentColumn);
                    if (skillsShopGroup.getCross() != null){
                        skillsShopGroup.tutorialQuit();
                    }
                } else {
                    RealMoneyShopPopup.getInstance().activate();
                }
            }
        });
        BUY_BUTTON.setVisible(false);
    }

    private void init(){
        setSize(GROUP_WIDTH,GROUP_HEIGHT);
        refreshUpgradeInfo();
    }

    /**
     * If no skill is picked, currentUpgradeInfo keeps its previous value, which may still be null.
     */
    private void refreshUpgradeInfo() {
        currentUpgradeSkill = skillsShopGroup.getPickedSkill();
        if(currentUpgradeSkill != null){
            currentUpgradeInfo = UpgradeLogic.readUpgradeInfo(currentUpgradeSkill);
        }
    }

    private void createSkillUpgradeTable() {
        skillUpgradeTable = new Table();
        // Centers the grid horizontally and places it 40 units below the vertical middle, leaving
        // room for the title label.
        skillUpgradeTable.setPosition(GROUP_WIDTH / 2f, GROUP_HEIGHT / 2f - 40);
        for (int i = 0; i < MATRIX_DIM; i++) {
            for (int j = 0; j < MATRIX_DIM; j++) {
                createUpgradeSkillSlot(i, j);
            }
        }
        addActor(skillUpgradeTable);
    }

    /**
     * Child order in each slot is background, button, active icon, label, then star group;
     * selectSkillButton relies on these indices when it inserts the highlight.
     */
    private void createUpgradeSkillSlot(int row, int col) {
        slotGroups[row][col] = new Group();
        float scale = 0.8f;
        slotGroups[row][col].setSize(SLOT_WIDTH * scale, SLOT_HEIGHT * scale);
        SpriteImage bgUpSkillImage = AtlasFactory.SHOP_ELEMENTS.createSpriteImage(UP_SKILL_BG);
        bgUpSkillImage.setName(SLOT_BG_NAME);
        slotGroups[row][col].addActor(bgUpSkillImage);
        UP_SKILL_BUTTON[row][col].setPosition(BUTTON_X, BUTTON_Y);
        UP_SKILL_ACTIVE[row][col].setPosition(BUTTON_X, BUTTON_Y);
        slotGroups[row][col].addActor(UP_SKILL_BUTTON[row][col]);
        slotGroups[row][col].addActor(UP_SKILL_ACTIVE[row][col]);
        UP_SKILL_ACTIVE[row][col].setVisible(false);
        slotGroups[row][col].addActor(createLabel(row,col));
        // Ends the table's first row just before the second row's first slot, giving the 2×2
        // layout.
        if(row == 1 && col == 0){
            skillUpgradeTable.row();
        }
        slotGroups[row][col].setScale(scale);
        skillUpgradeTable.add(slotGroups[row][col]);
        createStars(slotGroups[row][col], row, col);
    }

    /**
     * Despite the parameter names, line is the grid row and level the grid column: (0,0) Power,
     * (0,1) Duration, (1,0) Distance, (1,1) Chance.
     */
    private Actor createLabel(int line, int level) {
        Label label = new Label("test", descriptionLabelStyle);
        if(line == 0){
            if(level == 0){
                label.setText("Power");
            } else {
                label.setText("Duration");
            }
        } else {
            if(level == 0){
                label.setText("Distance");
            } else {
                label.setText("Chance");
            }
        }
        // Uses the highlight frame's width so the centered text lines up with the slot art.
        label.setWidth(SELECT.getWidth());
        label.setY(125);
        label.setAlignment(Align.center);
        return label;
    }

    /**
     * Creates five stars named "1" to "5" so setStarsVisible can parse each name as its level
     * number.
     */
    private void createStars(Group group, int line, int level) {
        int line1 = line + 2*level;
        Group starGroup = new Group();
        starGroup.setName(STAR_GROUP);
        SpriteImage star1 = AtlasFactory.SHOP_ELEMENTS.createSpriteImage(STAR1);
        star1.setName("1");
        star1.setPosition(STAR1_X,STAR1_Y);
        starGroup.addActor(star1);
        SpriteImage star2 = AtlasFactory.SHOP_ELEMENTS.createSpriteImage(STAR2);
        star2.setName("2");
        star2.setPosition(STAR2_X,STAR2_Y);
        starGroup.addActor(star2);
        SpriteImage star3 = AtlasFactory.SHOP_ELEMENTS.createSpriteImage(STAR3);
        star3.setName("3");
        star3.setPosition(STAR3_X,STAR3_Y);
        starGroup.addActor(star3);
        SpriteImage star4 = AtlasFactory.SHOP_ELEMENTS.createSpriteImage(STAR4);
        star4.setName("4");
        star4.setPosition(STAR4_X,STAR4_Y);
        starGroup.addActor(star4);
        SpriteImage star5 = AtlasFactory.SHOP_ELEMENTS.createSpriteImage(STAR5);
        star5.setName("5");
        star5.setPosition(STAR5_X,STAR5_Y);
        starGroup.addActor(star5);
        group.addActor(starGroup);
        setStarsVisible(group,getLastBoughtLevel(line1));
    }

    /**
     * Only hides stars; it never shows them again, so changing levels requires new stars, as
     * refreshSettings does.
     */
    private void setStarsVisible(Group group,int level) {
        Group starGroup = null;
        for (Actor actor:group.getChildren()) {
            if(actor.getName() != null && actor.getName().contains(STAR_GROUP)){
                starGroup = (Group) actor;
                break;
            }
        }
        if (starGroup != null) {
            for (Actor actor:starGroup.getChildren()) {
                int star = Integer.parseInt(actor.getName());
                // Example: level 3 hides stars 4 and 5 and leaves 1–3 visible.
                if(star > level){
                    actor.setVisible(false);
                }
            }
        }

    }

    /**
     * Counts how many of levels 0–4 are bought, giving 0–5. Example: a stored level of 3 passes
     * for i = 1, 2, 3, so it returns 3; a stored level above 5 still returns 5.
     */
    private int getLastBoughtLevel(int line) {
        int lastLevel = 0;
        for (int i = 1; i < 6; i++) {
            if(isSkillUpgradeBought(line,i-1)){
                lastLevel = i;
            }
        }
        return lastLevel;
    }

    /**
     * A level counts as bought when the stored level for the line is greater than it; with no
     * picked skill, nothing counts as bought.
     */
    private boolean isSkillUpgradeBought(int line, int level) {
        if(currentUpgradeInfo == null){
            refreshUpgradeInfo();
        }
        return  currentUpgradeInfo != null && currentUpgradeInfo.getUpgradeLevelByType(UpgradeTypes.getLineById((byte) line)).getLevel() > level;
    }

    /**
     * Same test against an upgrade record passed in by the caller, with no lazy loading and no
     * null check.
     */
    public boolean isSkillUpgradeBought(int line, int level,UpgradeInfo upgradeInfo) {
        return  upgradeInfo.getUpgradeLevelByType(UpgradeTypes.getLineById((byte) line)).getLevel() > level;
    }

    public void update(){
        GameButton.scaleOnPress(BUY_BUTTON);
    }

    public void selectSkillButton(int row, int col){
        SELECT.setVisible(true);
        // Index 2 puts the frame above the plain button and below the active icon, label and
        // stars.
        slotGroups[row][col].addActorAt(2, SELECT);
        SELECT_UNIT.setVisible(true);
        SELECT_UNIT.setAnimationState(SELECT_ANIMATION_STAY_NAME,true);
        SELECT_UNIT.setPosition(SELECT_UNIT_X,SELECT_UNIT_Y);
        for (Actor actor: slotGroups[row][col].getChildren()) {
            if(actor.getName() != null){
                if (actor.getName().equals(SLOT_BG_NAME)) {
                    // Places the animated marker before the background so it is drawn beneath the
                    // slot art.
                    slotGroups[row][col].addActorBefore(actor, SELECT_UNIT);
                }
            }
        }
    }

    /**
     * Reloads upgrade data for the currently picked skill and replaces every slot's stars to match
     * it.
     */
    public void refreshSettings() {
        refreshUpgradeInfo();
        for (int i = 0; i < MATRIX_DIM; i++) {
            for (int j = 0; j < MATRIX_DIM; j++) {
                removeAllStars(slotGroups[i][j]);
                createStars(slotGroups[i][j],i,j);
            }
        }
    }

    /**
     * Matches by name, so only the star group added by createStars is removed and the other slot
     * children stay.
     */
    private void removeAllStars(Group slotGroup) {
        for (Actor act: slotGroup.getChildren()) {
            if(act.getName() != null && act.getName().contains(STAR_GROUP)){
                act.remove();
            }
        }
    }
}
