/*
 * Builds the real-money shop panel: a background, a header with a title, a close button, a hidden
 * shop button that forwards clicks to the listener given at construction, a scrolling item group
 * and two arrow sprites. The constructor runs init once, adding every actor in a fixed order. The
 * owner must call update every frame; it advances the scroll group, scales pressed buttons and
 * shows or hides the arrows from the scroll group's first-page and last-page state. A purchase
 * completed in the scroll group fades the shop button in, and deactivate hides it again.
 */
package com.zaltatro.dragontifon.screen.realshop;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.zaltatro.dragontifon.factory.AtlasFactory;
import com.zaltatro.dragontifon.gameelements.GameButton;
import com.zaltatro.dragontifon.popup.IRealMoneyShopLinkListener;
import com.zaltatro.dragontifon.popup.RealMoneyShopPopup;
import com.zaltatro.engine.graphics2d.SpriteImage;

public class RealMoneyShopGroup extends Group {

    /**
     * Layout in the group's local coordinates, where scene2d's y axis points up: the header, title
     * and buttons near 680 sit at the top, and ARROWS_DOWN_Y of 0 sits at the bottom.
     */
    static final int EXIT_X = 415, EXIT_Y = 682, SCROLL_GROUP_X = 0, SCROLL_GROUP_Y = 0,
            HEAD_BG_X = 0, HEAD_BG_Y = 681, MARKET_TITLE_X = 160, MARKET_TITLE_Y = 681,
            GO_TO_SHOP_X = 10, GO_TO_SHOP_Y = 685,
            ARROWS_X = 60, ARROWS_UP_Y = 657, ARROWS_DOWN_Y = 0,
            BG_X = 0, BG_Y = 0;

    private final SpriteImage BG = AtlasFactory.REAL_SHOP_ELEMENTS
            .createSpriteImage("market_bg");

    private final SpriteImage HEAD_BG = AtlasFactory.REAL_SHOP_ELEMENTS
            .createSpriteImage("head_bg");
    private final SpriteImage MARKET_TITLE = AtlasFactory.REAL_SHOP_ELEMENTS
            .createSpriteImage("market");
    /**
     * Each arrow is its own sprite from the same "arrows" region, because each actor keeps its own
     * position, rotation and visibility.
     */
    private final SpriteImage ARROWS_UP = AtlasFactory.REAL_SHOP_ELEMENTS
            .createSpriteImage("arrows");
    private final SpriteImage ARROWS_DOWN = AtlasFactory.REAL_SHOP_ELEMENTS
            .createSpriteImage("arrows");

    final GameButton EXIT_BUTTON = new GameButton(null,
            AtlasFactory.POPUP_BUTTONS,
            "close_btn_na",
            true);

    /**
     * Added hidden in createGoToShopButton and made visible only after the scroll group reports a
     * completed purchase.
     */
    final GameButton shopButton = new GameButton(null,
            AtlasFactory.REAL_SHOP_ELEMENTS,
            "shop_btn",
            true);

    ItemScrollGroup itemScrollGroup;
    final IRealMoneyShopLinkListener shopLinkListener;

    public RealMoneyShopGroup(IRealMoneyShopLinkListener listener) {
        // Rejected here because the shop button's click handler calls the listener without a null
        // check.
        if (listener == null) throw new IllegalArgumentException();
        shopLinkListener = listener;

        init();
    }


    /**
     * scene2d draws children in the order they were added, so the background and header go in
     * first and the arrows last, above the scroll group.
     */
    private void init() {
        createShopDecoration();
        createExitButton();
        createGoToShopButton();

        createItemScrollGroup();
        createArrowsDown();
    }

    private void createShopDecoration() {
        createBackground();
        createHeadTitle();
    }

    private void createBackground() {
        BG.setPosition(BG_X, BG_Y);
        addActor(BG);
    }

    private void createHeadTitle() {
        HEAD_BG.setPosition(HEAD_BG_X, HEAD_BG_Y);
        addActor(HEAD_BG);
        MARKET_TITLE.setPosition(MARKET_TITLE_X, MARKET_TITLE_Y);
        addActor(MARKET_TITLE);
    }

    /**
     * Adds both arrows; the up arrow reuses the same region and is turned 180 degrees instead of
     * using a separate image.
     */
    private void createArrowsDown() {
        ARROWS_DOWN.setPosition(ARROWS_X, ARROWS_DOWN_Y);
        addActor(ARROWS_DOWN);

        ARROWS_UP.setPosition(ARROWS_X, ARROWS_UP_Y);
        ARROWS_UP.rotateBy(180);
        addActor(ARROWS_UP);
    }

    private void createExitButton() {
        EXIT_BUTTON.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Closing goes through the popup singleton rather than removing this group
                // directly.
                RealMoneyShopPopup.getInstance().deactivate();
            }
        });

        EXIT_BUTTON.setPosition(EXIT_X, EXIT_Y);
        addActor(EXIT_BUTTON);
    }

    private void createItemScrollGroup() {
        itemScrollGroup = new ItemScrollGroup();
        itemScrollGroup.setPosition(SCROLL_GROUP_X, SCROLL_GROUP_Y);
        itemScrollGroup.addBuyListener(buyListener());
        addActor(itemScrollGroup);

    }

    private IBuyListener buyListener() {
        return new IBuyListener() {
            @Override
            public void buyComplete() {
                // The visibility check stops a second purchase from restarting the fade while the
                // button is already shown.
                if(!shopButton.isVisible()){
                    activateShopButton();
                }
            }
        };
    }

    private void createGoToShopButton() {
        shopButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                shopLinkListener.clicked();
            }
        });
        shopButton.setPosition(GO_TO_SHOP_X, GO_TO_SHOP_Y);
        addActor(shopButton);
        // The button joins the tree hidden, so activateShopButton only needs to make it visible.
        shopButton.setVisible(false);
    }

    /**
     * itemScrollGroup is created in init from the constructor, so it is never null here.
     */
    public void update(float delta) {
        itemScrollGroup.update(delta);

        GameButton.scaleOnPress(EXIT_BUTTON);
        GameButton.scaleOnPress(shopButton);

        // At most one arrow is hidden per frame. With a single page, the up arrow hides on one
        // frame and the down arrow on the next, because the first test then fails. The up arrow
        // shows on every page but the first, the down arrow on every page but the last.
        if (itemScrollGroup.isFirstPage() && ARROWS_UP.isVisible()) {
            ARROWS_UP.setVisible(false);
        } else if (itemScrollGroup.isLastPage() && ARROWS_DOWN.isVisible()) {
            ARROWS_DOWN.setVisible(false);
        }
        if (!itemScrollGroup.isFirstPage()) ARROWS_UP.setVisible(true);
        if (!itemScrollGroup.isLastPage()) ARROWS_DOWN.setVisible(true);
    }


    /**
     * Only the shop button is hidden; the scroll position and arrow state are left as they are.
     */
    public void deactivate() {
        shopButton.setVisible(false);
    }

    private void activateShopButton() {
        shopButton.setVisible(true);
        // Alpha is set to 0 first so that the 0.8 second fade always starts from fully
        // transparent.
        shopButton.addAction(Actions.sequence(Actions.alpha(0f), Actions.fadeIn(0.8f)));
    }

    public void checkItemsAvailable() {
        itemScrollGroup.checkItemsAvailable();
    }
}
