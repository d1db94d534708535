package com.zaltatro.dragontifon.gameelements;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.zaltatro.dragontifon.DragonTifon;
import com.zaltatro.dragontifon.Preferences;
import com.zaltatro.dragontifon.factory.AtlasFactory;
import com.zaltatro.dragontifon.factory.FontFactory;
import com.zaltatro.dragontifon.factory.SoundFactory;
import com.zaltatro.dragontifon.popup.RealMoneyShopPopup;
import com.zaltatro.engine.engine.EngineConfigurator;

/**
 * Provides displaying advertisement labels. Currently it's only {@link #MONEY_LABEL}, but it can be added ad labels.
 */

public class Advertisement extends Group {
    /**
     * Unique key for access {@link Preferences} information about skill points.
     */
    public static String MONEY_LABEL = "SKILL_POINTS";
    /**
     * All three widgets share one click handler, and that handler always animates PLUS_MONEY,
     * whichever widget was clicked.
     */
    public final GameButton PLUS_MONEY = new GameButton(null, AtlasFactory.HUD, "plus_button", true);
    public final GameButton MONEY_BAR = new GameButton(null, AtlasFactory.HUD, "panel", true);
    public final GameButton CRYSTAL = new GameButton(null, AtlasFactory.UPDATED_UI, "red_crystal", true);
    public Label.LabelStyle labelStyle;
    final int getADVERTISEMENT_HEIGHT = 50;
    final int MONEY_BAR_X = 355, MONEY_BAR_Y = 4, CRYSTAL_X = 360, CRYSTAL_Y = 11, PLUS_MONEY_X = 432, PLUS_MONEY_Y = 8, MONEY_LABEL_Y = 12, MONEY_LABEL_X = 30;
    private boolean isCheckedPlusButtonVisibility = false;
    /**
     * The strip's top edge lines up with the viewport's top. Every widget y is an offset from ay,
     * which is read from the viewport height once, at construction.
     */
    final int ax = 0, ay = EngineConfigurator.getViewPortHeight() - getADVERTISEMENT_HEIGHT;
    Label moneyLabel;

    /**
     * Creates the label style, the money panel with its buttons and the money label
     */
    public Advertisement() {
        // The order matters: the label style and the widget positions must exist before the money
        // label is created and placed.
        createLabelStyle();
        createMoney();
        createMoneyLabel();
    }

    private void createMoneyLabel() {
        moneyLabel = createLabel(labelStyle, "", 0, 0);
        updateMoney();
        moneyLabel.setTouchable(Touchable.disabled);
        addActor(moneyLabel);
    }

    private void updateMoney() {
        // The label's x follows CRYSTAL and its y follows PLUS_MONEY, raised by half the font's
        // x-height. This runs on every update, so the label follows the widgets if they move.
        moneyLabel.setPosition(CRYSTAL.getX() + MONEY_LABEL_X, PLUS_MONEY.getY() + MONEY_LABEL_Y + labelStyle.font.getXHeight() / 2);
    }

    /**
     * Create label style information {@link Label.LabelStyle} of label style info with some specific
     */
    private void createLabelStyle() {
        labelStyle = new Label.LabelStyle();
        labelStyle.font = FontFactory.TAHOMA_BOLD_21_DIGITS.get();
        labelStyle.fontColor = new Color(0f, 0.949f, 0.988f, 1f);
    }

    /**
     * Create display object {@link Label} with specific coordinate
     *
     * @see Label
     */
    public Label createLabel(Label.LabelStyle style, String text, float x, float y) {
        Label tmpLabel = new Label(text, style);
        tmpLabel.setPosition(x, y);

        return tmpLabel;
    }

    /**
     * Create money and place on the top of panel
     */
    private void createMoney() {
        addActor(MONEY_BAR);
        addActor(CRYSTAL);
        addActor(PLUS_MONEY);
        MONEY_BAR.setPosition(MONEY_BAR_X, ay + MONEY_BAR_Y);
        CRYSTAL.setPosition(CRYSTAL_X, ay + CRYSTAL_Y);
        PLUS_MONEY.setPosition(PLUS_MONEY_X, ay + PLUS_MONEY_Y);
        addScoreUpListener(PLUS_MONEY);
        addScoreUpListener(CRYSTAL);
        addScoreUpListener(MONEY_BAR);
    }

    /**
     * Add ClickListener to the button - animates {@link #PLUS_MONEY} and opens popup {@link RealMoneyShopPopup}
     */
    public boolean addScoreUpListener(GameButton button) {
        return button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundManager.play(SoundFactory.POP_SOUND);

                // The popup opens only after the bounce: an instant jump to 0.9, then 1.1 over 0.2
                // s, then 1.0 over 0.1 s, about 0.3 s in all. Each click queues another sequence,
                // and each sequence activates the popup.
                PLUS_MONEY.addAction(Actions.sequence(
                        Actions.scaleTo(0.9f, 0.9f), Actions.scaleTo(1.1f, 1.1f, 0.2f), Actions.scaleTo(1.0f, 1.0f, 0.1f),
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                RealMoneyShopPopup.getInstance().activate();
                            }
                        })));
            }
        });
    }

    public void update() {
        GameButton.scaleOnPress(PLUS_MONEY);
        GameButton.scaleOtherOnPress(PLUS_MONEY, CRYSTAL);
        GameButton.scaleOtherOnPress(PLUS_MONEY, MONEY_BAR);
        // Pending money is added before the label refreshes, so the new total shows in the same
        // frame.
        if (DragonTifon.crossPlatformHandler.getUnsavedMoney() != 0) addSkillPoints(DragonTifon.crossPlatformHandler.claimMoney());
        changeMoneyLabel();
        // Visibility is evaluated on the first update and on every update while the shop popup is
        // active. At all other times the last result is kept.
        if (!isCheckedPlusButtonVisibility || RealMoneyShopPopup.getInstance().isActive()) {
            isCheckedPlusButtonVisibility = true;
            changePlusMoneyVisibility();
        }
        updateMoney();
    }

    /**
     * Changes {@link #moneyLabel} from {@link #MONEY_LABEL}
     */
    public void changeMoneyLabel() {
        moneyLabel.setText(String.valueOf(Preferences.getInstance().getInt(MONEY_LABEL)));
    }

    public void changePlusMoneyVisibility() {
        // The plus button shows only when skill points are below 999, LEVEL_COMPLETED0 is set and
        // the shop popup is closed.
        final boolean isPlusButtonVisible = Preferences.getInstance().getInt(MONEY_LABEL) < 999
                && Preferences.getInstance().getBoolean("LEVEL_COMPLETED0") && !RealMoneyShopPopup.getInstance().isActive();

        PLUS_MONEY.setVisible(isPlusButtonVisible);
        if (isPlusButtonVisible) {
            // A handler is re-added only when none is attached, so repeated visible frames never
            // stack duplicate handlers. clearListeners removes every listener on these widgets,
            // not just the click handler.
            if (CRYSTAL.getListeners().size == 0)
                addScoreUpListener(CRYSTAL);
            if (MONEY_BAR.getListeners().size == 0)
                addScoreUpListener(MONEY_BAR);
        } else {
            CRYSTAL.clearListeners();
            MONEY_BAR.clearListeners();
        }

    }

    /**
     * Update information to Preferences about skill points.
     *
     * @param numberOfPoints number skill points which was collected
     */
    public static void addSkillPoints(int numberOfPoints) {
        // This is a read-modify-write on the stored total. A negative argument subtracts, and
        // nothing bounds the sum, so int overflow wraps.
        Preferences.getInstance().setInt(MONEY_LABEL, Preferences.getInstance().getInt(MONEY_LABEL) + numberOfPoints);
    }

    /**
     * Retrieve skill points, information gotten through Preferences
     *
     * @return skill points {@link Preferences#getInt(String)}
     */
    public static int getSkillPoints() {
        return Preferences.getInstance().getInt(MONEY_LABEL);
    }
}
