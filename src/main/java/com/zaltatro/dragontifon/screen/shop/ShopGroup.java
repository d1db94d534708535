/*
 * Root scene2d group of the shop screen: it adds a background, a close button and an
 * advertisement, and hosts a SkillsShopGroup as the content for the current ShopMode. The
 * constructor runs its setup steps in order, so descriptionLabelStyle is already set when the
 * skills group is built from this instance. Static afterGame fields outlive any one ShopGroup;
 * when afterGame is set, the skills group also receives afterGameConfiguration. The screen calls
 * update every frame to scale pressed buttons and advance the skills group, and the close button
 * calls shopScreen.quit.
 */
package com.zaltatro.dragontifon.screen.shop;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.zaltatro.dragontifon.factory.AtlasFactory;
import com.zaltatro.dragontifon.factory.FontFactory;
import com.zaltatro.dragontifon.game.Dragon;
import com.zaltatro.dragontifon.game.ShopMode;
import com.zaltatro.dragontifon.gameelements.Advertisement;
import com.zaltatro.dragontifon.gameelements.GameButton;
import com.zaltatro.dragontifon.screen.ShopScreen;
import com.zaltatro.engine.graphics2d.SpriteImage;

/**
 * Group is used for shop creation and control
 */
public class ShopGroup extends Group {

    /**
     * Static, so these values carry over between ShopGroup instances; a non-null afterGame selects
     * the after-game path in the constructor, and -1 is the cleared value of the two indices.
     */
    public static ShopMode afterGame;
    public static int afterGameI = -1;
    public static int afterGameK = -1;

    /**
     * Clears only the two indices; afterGame keeps its value.
     */
    public static void resetAfterShopInt() {
        afterGameI = -1;
        afterGameK = -1;
    }

    // Objects for shop creation
    final SpriteImage BACK = AtlasFactory.SHOP_ELEMENTS
            .createSpriteImage("bg");

    public final GameButton EXIT_BUTTON = new GameButton(null,
            AtlasFactory.POPUP_BUTTONS,
            "close_btn_na",
            true);

    public final Advertisement ADVERTISEMENT = new Advertisement();

    // Dragon object
    Dragon dragon;

    public Label.LabelStyle descriptionLabelStyle;
    final String DEFAULT_DESCRIPTION_LABEL = "";
    int padSpace;
    Table table;

    ShopSlot previousSlot;

    // shop-screen
    final ShopScreen shopScreen;

    final int WOOD_BACK_HEIGHT_FIX = 60,
            DESCRIPTION_LABEL_X = 230,
            DESCRIPTION_LABEL_Y = 260,
            PAPYRUS_BACK_X = 7,
            PAPYRUS_BACK_Y = 205,
            BUY_BUTTON_X = 250,
            BUY_BUTTON_Y = 210,
            EXIT_X = 410,
            EXIT_Y = 680,
            REAL_SHOP_BTN_X = 305,
            REAL_SHOP_BTN_Y = 680,
            SCROLL_X = 170,
            SCROLL_Y = 445,
            CONTAINER_X = 30,
            CONTAINER_Y = 125;

    /**
     * Shop objects
     */
    SkillsShopGroup skillsShopGroup;

    ShopMode shopMode = ShopMode.SKILLS;
    boolean skillTree = false;

    public ShopGroup(ShopScreen shopScreen) {
        this.shopScreen = shopScreen;
        createLabelStyle();
        createSkillTree();
        setObjectSize();
        setObjectPositions();
        addActors();
        createSelectListeners();
        createAdvertisement();

        // Both branches select SKILLS; the else branch also applies the after-game setup to the
        // skills group and adds it again.
        if (afterGame == null) {
            switchShopMode(ShopMode.SKILLS);
        } else {
            switchShopMode(ShopMode.SKILLS);
            skillsShopGroup.afterGameConfiguration();
            addActor(skillsShopGroup);
        }
    }

    private void createAdvertisement() {
        addActor(ADVERTISEMENT);
    }

    private void createSkillTree() {
        skillsShopGroup = new SkillsShopGroup(this);
        skillsShopGroup.setPosition(0, 0);
    }

    /**
     * The skills group is detached first, so selecting a mode twice never leaves it in the tree
     * twice; SKILLS is the only case, so any other mode leaves no content attached.
     */
    public void switchShopMode(ShopMode shopEnum) {
        this.shopMode = shopEnum;
        skillsShopGroup.remove();
        switch (shopMode) {
            case SKILLS:
                addActor(skillsShopGroup);
                break;
        }
    }

    private void createSelectListeners() {
        EXIT_BUTTON.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                shopScreen.quit();
            }
        });


    }

    private void setObjectSize() {
    }

    private void setObjectPositions() {
        EXIT_BUTTON.setPosition(EXIT_X, EXIT_Y);
    }

    /**
     * BACK is added before everything else so it draws underneath; the advertisement and skills
     * group are added after this in the constructor and draw above it.
     */
    public void addActors() {
        addActor(BACK);
        addActor(EXIT_BUTTON);

    }

    private void createLabelStyle() {
        descriptionLabelStyle = new Label.LabelStyle();
        descriptionLabelStyle.font = FontFactory.TWO_PEAS_FLOWER_POT_40_DIGITS.get();
        descriptionLabelStyle.fontColor = Color.DARK_GRAY;
    }

    //Create useful Labels
    public Label createLabel(Label.LabelStyle labelStyle, String labelName, float x, float y) {
        Label tmpLabel = new Label(labelName, labelStyle);
        tmpLabel.setPosition(x, y);
        return tmpLabel;
    }


    public SkillsShopGroup getSkillsShopGroup() {
        return skillsShopGroup;
    }


    /**
     * Called each frame by the owning screen; the skills group exists from the constructor onward.
     */
    public void update() {
        updateButtons();
        getSkillsShopGroup().update();
    }

    private void updateButtons() {
        GameButton.scaleOnPress(EXIT_BUTTON);
        GameButton.scaleOnPress(getSkillsShopGroup().BUY_BUTTON);
        GameButton.scaleOnPress(getSkillsShopGroup().UPGRADE_BUTTON);
        // The close-upgrade button uses scaleUpOnPress, unlike the other three buttons.
        GameButton.scaleUpOnPress(getSkillsShopGroup().CLOSE_UPGRADE_BUTTON);
    }
}
