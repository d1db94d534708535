/*
 * Builds a vertically scrolling reward shop with one slot per RealItems entry. Each slot shows an
 * icon, a crystal count, an optional discount badge, and either a watch-video button or a status
 * label. A slot's state comes from stored per-row watched flags plus network and video
 * availability, and rows unlock in order: row n becomes watchable only after row n-1 is watched. A
 * completed video sets the row's flag, adds the item's crystals to the SKILL_POINTS balance and
 * notifies buy listeners. The owner calls checkItemsAvailable to show real states and
 * update(delta) to snap scrolling and to run deferred and retried state checks.
 */
package com.zaltatro.dragontifon.screen.realshop;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.zaltatro.dragontifon.DragonTifon;
import com.zaltatro.dragontifon.Preferences;
import com.zaltatro.dragontifon.factory.AtlasFactory;
import com.zaltatro.dragontifon.factory.FontFactory;
import com.zaltatro.dragontifon.factory.SoundFactory;
import com.zaltatro.dragontifon.gameelements.GameButton;
import com.zaltatro.dragontifon.gameelements.SoundManager;
import com.zaltatro.engine.crossplatform.VideoAdListener;
import com.zaltatro.engine.graphics2d.SpriteImage;

public class ItemScrollGroup extends Group {

    /**
     * Preference key of the crystal balance that each watched video increases.
     */
    public static String MONEY_LABEL = "SKILL_POINTS";
    /**
     * These styles are created once, when the class initialises, and shared by every instance;
     * status labels use labelStyleCrystals.
     */
    static final Label.LabelStyle labelStyleCost =
            new Label.LabelStyle(FontFactory.TAHOMA_BOLD_32_DIGITS.get(), new Color(1f, 1f, 1f, 1f));
    static final Label.LabelStyle labelStyleCrystals =
            new Label.LabelStyle(FontFactory.TWO_PEAS_FLOWER_POT_47_SYMBOLS.get(), new Color(0.552f, 0.337f, 0.058f, 1f));
    static final Label.LabelStyle labelStyleDiscount =
            new Label.LabelStyle(FontFactory.TWO_PEAS_FLOWER_POT_32_DIGITS.get(), new Color(1f, 1f, 1f, 1f));


    static final int SCROLL_PANEL_X = 20;
    static final int SCROLL_PANEL_Y = 0;
    static final int SCROLL_PANEL_WIDTH = 460;
    static final int SCROLL_PANEL_HEIGHT = 681;

    static final int SLOT_WIDTH = 460;
    static final int SLOT_HEIGHT = 190;
    static final float SLOT_PADDING = 18.5f;

    static final String SLOT_BG = "bg";

    /**
     * Vertical pitch of one table row: 190 + 2 × 18.5 = 227, which update uses to snap scrolling.
     */
    static final float CELL_HEIGHT = SLOT_HEIGHT + 2 * SLOT_PADDING;

    static final String DISCOUNT_IMG = "sale";
    static final int DISCOUNT_X = 360;
    static final int DISCOUNT_Y = 95;

    static final int ICON_X = 130;
    static final int ICON_Y = 120;
    static final int LABEL_CRYSTAL_X = 310;
    static final int LABEL_CRYSTAL_Y = 75;
    static final int LABEL_COST_X = 125;
    static final int LABEL_COST_Y = 20;
    static final int LABEL_DISCOUNT_X = 410;
    static final int LABEL_DISCOUNT_Y = 135;
    static final String LABEL_COST_PREFIX = "$";
    static final String LABEL_CRYSTAL_SUFFIX = "crystals";
    static final String WATCH_TODAY = "Watch Today";
    static final String WATCH_TOMORROW = "Watch Tomorrow";
    static final String NETWORK_ERROR = "Internet Offline";
    static final String VIDEO_ERROR = "Searching For Video";

    /**
     * One slot per RealItems constant. Each row index is passed to getItemById and used as the
     * watched-flag suffix, so an id outside 0 to MAX_SLOTS-1 would make getItemById fall back to
     * the first item.
     */
    private final int MAX_SLOTS = RealItems.values().length;

    private Table itemTable;

    /**
     * Parallel arrays indexed by row; checkItemState toggles the button and the label of the same
     * row together.
     */
    private Group[] itemSlots = new Group[MAX_SLOTS];
    private Label[] watchTodayLabels = new Label[MAX_SLOTS];
    private GameButton[] watchVideoButtons = new GameButton[MAX_SLOTS];

    private ScrollPane itemScrollPane;

    /**
     * Set on every frame the pane is moving and cleared after the single snap done once it stops.
     */
    private boolean isScrollChanged;

    /**
     * Raised from the video callback and consumed by the next update, which moves the state
     * refresh out of the ad callback.
     */
    private boolean shouldCheckItemsAvailability = false;
    /**
     * Overwritten by each row that reaches the network and video checks, so after a full pass the
     * last such row decides whether update keeps retrying.
     */
    private boolean shouldWaitForAvailability = false;

    final Array<IBuyListener> buyListeners = new Array<>();

    /**
     * Only WATCH shows the button; every other state hides it and shows the status label with
     * matching text.
     */
    public enum ItemState {
        WATCH                    /** watch video */,
        WATCH_TODAY             /** you can watch today */,
        WATCH_TOMORROW          /** you can watch tomorrow */,
        ERROR_NETWORK           /** you have no internet connection */,
        ERROR_VIDEO             /** video is not available */
    }

    /**
     * The table must exist before the scroll pane wraps it. Slots start with the button hidden and
     * the label reading "Watch Today" until a state check runs.
     */
    public ItemScrollGroup() {
        createSkillTable();
        createSkillScrollPane();

        initGroup();
    }

    public void checkItemsAvailable() {
        for (int i = 0; i < MAX_SLOTS; i++) {
            checkItemState(i);
        }
    }

    private void initGroup() {
        addActor(itemScrollPane);
    }

    private void createSkillScrollPane() {

        itemScrollPane = new ScrollPane(itemTable);

        itemScrollPane.setBounds(SCROLL_PANEL_X, SCROLL_PANEL_Y, SCROLL_PANEL_WIDTH, SCROLL_PANEL_HEIGHT);
        itemScrollPane.setFlingTime(0.2f);
    }

    private void createSkillTable() {
        itemTable = new Table();

        for (int row = 0; row < MAX_SLOTS; row++) {
            createItemSlot(row);
        }
    }

    /**
     * row is final because the click listener and the ad callback capture it to pick the item and
     * its preference key.
     */
    private void createItemSlot(final int row) {
        itemSlots[row] = new Group();
        Group currentGroup = itemSlots[row];

        currentGroup.setSize(SLOT_WIDTH, SLOT_HEIGHT);

        SpriteImage slotBg = AtlasFactory.REAL_SHOP_ELEMENTS.createSpriteImage(SLOT_BG);

        // Centres the icon on (130, 120) by subtracting half its size.
        SpriteImage slotIcon = AtlasFactory.REAL_SHOP_ELEMENTS.createSpriteImage(RealItems.getItemById(row).getRegionName());
        slotIcon.setPosition(ICON_X - slotIcon.getWidth() / 2, ICON_Y - slotIcon.getHeight() / 2);

        // Shows the item's crystal count, not its price, centred horizontally on x = 125.
        Label labelCost = new Label(String.valueOf(RealItems.getItemById(row).getItemCrystalNumber()), labelStyleCost);

        labelCost.setPosition(LABEL_COST_X - labelCost.getWidth() / 2, LABEL_COST_Y);

        // Children draw in add order: background first, then button and status label, then icon
        // and count, with the discount badge on top.
        currentGroup.addActor(slotBg);

        final GameButton videoButton = new GameButton(null,
                                                      AtlasFactory.MAIN_MENU_ATLAS,
                                                      "links", true);
        // Centred on x = 310 like the status label, placed 15 units below the label's y of 75.
        videoButton.setPosition(LABEL_CRYSTAL_X - videoButton.getWidth() / 2,
                                LABEL_CRYSTAL_Y - 15);
        videoButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {

                SoundManager.play(SoundFactory.POP_SOUND);

                // The button squashes to 0.9 at once, grows to 1.1 over 0.2 s and settles to 1.0
                // over 0.1 s; the ad is requested only after this 0.3 s animation ends.
                videoButton.addAction(Actions.sequence(
                        Actions.scaleTo(0.9f, 0.9f),
                        Actions.scaleTo(1.1f, 1.1f, 0.2f),
                        Actions.scaleTo(1.0f, 1.0f, 0.1f),
                        Actions.run(new Runnable() {
                                        @Override
                                        public void run() {
                                            DragonTifon.crossPlatformHandler.showVideoAd(new VideoAdListener() {
                                                @Override
                                                public void videoSuccessWatched() {
                                                    // For row 2 the key is "REAL_ITEM_WATCHED_VIDEO_2";
                                                    // setting it turns this row to WATCH_TOMORROW and
                                                    // unlocks row 3 on the next check.
                                                    Preferences.getInstance().setBoolean(RealItems.REAL_ITEM_WATCHED_VIDEO_KEY + row, true);

                                                    shouldCheckItemsAvailability = true;

                                                    // Adds the base crystal count only, with no discount
                                                    // applied: a balance of 100 after row 1 (60
                                                    // crystals) becomes 160.
                                                    Preferences.getInstance().setInt(MONEY_LABEL,
                                                                                     Preferences.getInstance().getInt(MONEY_LABEL)
                                                                                     + RealItems.getItemById(row).getItemCrystalNumber());
                                                    for (IBuyListener buyListener : buyListeners) {
                                                        buyListener.buyComplete();
                                                    }
                                                }

                                                @Override
                                                public void videoError() {

                                                }
                                            });
                                        }
                                    }
                        )));
            }
        });
        currentGroup.addActor(videoButton);
        // Hidden until a state check chooses WATCH for this row.
        videoButton.setVisible(false);
        watchVideoButtons[row] = videoButton;

        // One label serves every non-WATCH state; wrapping at width 200 keeps longer texts such as
        // "Searching For Video" centred on x = 310.
        Label watchTodayLabel = new Label(WATCH_TODAY, labelStyleCrystals);
        watchTodayLabel.setWrap(true);
        watchTodayLabel.setWidth(200f);
        watchTodayLabel.setAlignment(Align.center);
        watchTodayLabel.setPosition(LABEL_CRYSTAL_X - watchTodayLabel.getWidth() / 2,
                                    LABEL_CRYSTAL_Y);
        currentGroup.addActor(watchTodayLabel);
        watchTodayLabels[row] = watchTodayLabel;

        currentGroup.addActor(slotIcon);
        currentGroup.addActor(labelCost);

        // The badge appears only for a nonzero percent, so row 3 shows "+30%" and row 0 shows
        // none.
        if(RealItems.getItemById(row).getItemDiscountPercent() != 0) {
            SpriteImage discount = AtlasFactory.REAL_SHOP_ELEMENTS.createSpriteImage(DISCOUNT_IMG);
            discount.setPosition(DISCOUNT_X, DISCOUNT_Y);
            currentGroup.addActor(discount);

            Label discountLabel = new Label("+" + RealItems.getItemById(row).getItemDiscountPercent() + "%", labelStyleDiscount);
            discountLabel.setPosition(LABEL_DISCOUNT_X - discountLabel.getWidth() / 2, LABEL_DISCOUNT_Y);

            currentGroup.addActor(discountLabel);
        }

        // Calling row() before add puts each slot on its own line, and the 18.5 padding above and
        // below gives the 227 pitch.
        itemTable.row();
        itemTable.add(currentGroup).padTop(SLOT_PADDING).padBottom(SLOT_PADDING);
    }

    /**
     * Each branch sets both the button's and the label's visibility, so repeated calls always
     * leave a consistent slot.
     */
    public void checkItemState(int row) {
        ItemState isAvailable = getItemStateByRow(row);


        switch (isAvailable) {
            case WATCH:
                watchVideoButtons[row].setVisible(true);
                watchTodayLabels[row].setVisible(false);
                break;
            case WATCH_TODAY:
                watchVideoButtons[row].setVisible(false);
                watchTodayLabels[row].setVisible(true);
                watchTodayLabels[row].setText(WATCH_TODAY);
                break;
            case WATCH_TOMORROW:
                watchVideoButtons[row].setVisible(false);
                watchTodayLabels[row].setVisible(true);
                watchTodayLabels[row].setText(WATCH_TOMORROW);
                break;
            case ERROR_NETWORK:
                watchVideoButtons[row].setVisible(false);
                watchTodayLabels[row].setVisible(true);
                watchTodayLabels[row].setText(NETWORK_ERROR);
                break;
            case ERROR_VIDEO:
                watchVideoButtons[row].setVisible(false);
                watchTodayLabels[row].setVisible(true);
                watchTodayLabels[row].setText(VIDEO_ERROR);
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in order. If the row's own flag is set, the result is WATCH_TOMORROW. Otherwise,
     * a row other than 0 whose previous flag is unset gives WATCH_TODAY. Otherwise, network and
     * video availability decide. With only row 0 watched: row 0 is WATCH_TOMORROW, row 1 reaches
     * the availability checks, and rows 2 to 5 are WATCH_TODAY.
     */
    private ItemState getItemStateByRow(final int row) {

        if(Preferences.getInstance().getBoolean(RealItems.REAL_ITEM_WATCHED_VIDEO_KEY + row)) {
            return ItemState.WATCH_TOMORROW;
        } else if(row != 0 && !Preferences.getInstance().getBoolean(RealItems.REAL_ITEM_WATCHED_VIDEO_KEY + (row - 1))) {
            return ItemState.WATCH_TODAY;
        } else {
            if(DragonTifon.crossPlatformHandler.isNetworkConnected()) {
                if (DragonTifon.crossPlatformHandler.isVideoAvailable()) {
                    shouldWaitForAvailability = false;
                    return ItemState.WATCH;
                } else {
                    shouldWaitForAvailability = true;
                    return ItemState.ERROR_VIDEO;
                }
            } else {
                shouldWaitForAvailability = true;
                return ItemState.ERROR_NETWORK;
            }
        }
    }

    /**
     * Seconds accumulated while waiting for network or video; reset after each retry.
     */
    float waitTimer;

    public void update(float delta) {
        // Any movement, including a forced horizontal scroll, marks the position as changed;
        // snapping waits until the pane is idle.
        if(itemScrollPane.isForceScrollX() ||
           itemScrollPane.isDragging() ||
           itemScrollPane.isFlinging() ||
           itemScrollPane.isPanning()) {
            isScrollChanged = true;
        } else {

            if (isScrollChanged) {

                // snap the scroll position to the nearest cell
                float shift = itemScrollPane.getScrollY() % CELL_HEIGHT;

                if (shift > CELL_HEIGHT / 2) {
                    itemScrollPane.setScrollY(itemScrollPane.getScrollY() + (CELL_HEIGHT - shift));
                } else {
                    itemScrollPane.setScrollY(itemScrollPane.getScrollY() - shift);
                }

                isScrollChanged = false;
            }
        }

        // Runs the refresh that a completed video requested, on the next update after the
        // callback.
        if(shouldCheckItemsAvailability) {
            shouldCheckItemsAvailability = false;
            checkItemsAvailable();
        }

        if(shouldWaitForAvailability) {
            waitTimer += delta;

            // Retries all rows after more than half a second has accumulated, about every 31
            // frames at 60 fps, while the last check found no network or video.
            if(waitTimer > 0.5f) {
                checkItemsAvailable();
                waitTimer = 0;
            }
        }
    }

    /**
     * True only when scrolled exactly to the top, tested by exact float equality.
     */
    public boolean isFirstPage() {
        return itemScrollPane.getScrollPercentY() == 0f;
    }

    /**
     * True only when scrolled exactly to the bottom.
     */
    public boolean isLastPage() {
        return itemScrollPane.getScrollPercentY() == 1f;
    }

    /**
     * A listener added twice is called twice on each reward.
     */
    public void addBuyListener(IBuyListener buyListener) {
        buyListeners.add(buyListener);
    }
}
