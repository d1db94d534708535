/*
 * Builds the end-of-level overlay: a dimmed full-screen background, a bordered 430x450 frame with
 * three quest panels, and one of three contents (start quests, defeat, or victory), picked by
 * activateMenu. activateMenu records level, loss and bonus state first, then prepareGeneralFrame
 * builds the shared frame and tap hint, then one prepare*Frame method fills the panels through
 * fillQuestPanel. Victory may grant crystals and offer a Facebook share whose listener fades the
 * share widgets and reports to IWinMenuListener. isCompleted tells callers when the menu may be
 * dismissed, and facebookActivated stops a share tap from also counting as a tap anywhere until
 * update clears it.
 */
package com.zaltatro.dragontifon.gameelements;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.zaltatro.dragontifon.DragonTifon;
import com.zaltatro.dragontifon.factory.AtlasFactory;
import com.zaltatro.dragontifon.factory.FontFactory;
import com.zaltatro.dragontifon.factory.SkeletonFactory;
import com.zaltatro.dragontifon.game.DrawableUnit;
import com.zaltatro.dragontifon.game.Enemies.EnemyTypes;
import com.zaltatro.dragontifon.levels.DailyQuestLevelConfigurator;
import com.zaltatro.dragontifon.levels.TrainingLevel;
import com.zaltatro.dragontifon.screen.game.GamePlayScreen;
import com.zaltatro.dragontifon.screen.shop.ShopSlot;
import com.zaltatro.engine.engine.EngineConfigurator;
import com.zaltatro.engine.graphics2d.SpriteImage;

public class WinMenu extends Group {
    /**
     * Position, inside the frame group, of the animated crystal shown beside the Facebook button.
     */
    private static final float PLUS_ONE_CRYSTAL_X = 315;
    private static final float PLUS_ONE_CRYSTAL_Y = 75;
    /**
     * Position of the Facebook share button inside the frame group.
     */
    private static final float FACEBOOK_Y = 90;
    private static final float FACEBOOK_X = 250;
    private static final String FACEBOOK = "facebook_btn";
    /**
     * True once the menu has finished appearing: set at once for the start-quests view, and for
     * victory or defeat only when the tap-to-continue fade-in sequence ends.
     */
    public boolean isCompleted = false;
    protected ShopSlot blow;
    protected SpriteImage checked;
    /**
     * Region and skeleton names looked up in the atlases; protected and non-final, so each name
     * can be changed before the frames are built.
     */
    protected String QUEST_FRAME = "frame";
    protected String CORNER = "frame_corner_left_up";
    protected String BORDER_LEFT = "frame_border";
    protected String BORDER_RIGHT = "frame_border_right";
    protected String BORDER_TOP = "frame_border_top";
    protected String BORDER_BOTTOM = "frame_border_bottom";
    protected String MAIN_FRAME_BG = "frame_bg";
    protected String CHECKBOX_DEFEAT = "checkbox_defeat";
    protected String CHECKBOX_START = "checkbox_start";
    protected String CHECKBOX_VICTORY = "checkbox_victory";
    protected String DEFEAT_TEXT = "defeat";
    protected String VICTORY_TEXT = "victory";
    protected String QUESTS_TEXT = "quests";
    protected String DEFEAT_HEAD = "head_defeat";
    protected String BG = "bg";
    protected String HEAD_START = "head_start";
    protected String HEAD_VICTORY = "head_victory";
    protected String HEAD_DOWN = "head_down";
    protected String SKILL_UNLOCKED = "skill_unlocked";
    protected String START_ENEMY = "enemies";
    /**
     * One button instance kept for the whole life of the menu; each victory frame with a network
     * connection places it and adds a listener to it.
     */
    public final GameButton FACEBOOK_BTN = new GameButton("", AtlasFactory.FACEBOOK_ELEMENTS, FACEBOOK, true);
    /**
     * Size of the bordered frame; every head, border and label position below is computed against
     * these two values.
     */
    final int MAIN_FRAME_WIDTH = 430;
    final int MAIN_FRAME_HEIGHT = 450;
    protected final GamePlayScreen screenRef;
    /**
     * Crystal bonus passed to activateMenu; the victory frame shows it only when the level is not
     * yet cleared, otherwise it is replaced by 20 or 120.
     */
    private int bonus;
    private Group generalFrameGroup;
    /**
     * The three quest panels, built fresh by prepareGeneralFrame and filled by fillQuestPanel; the
     * default layout stacks index 0 lowest (y 60) and index 2 highest (y 270).
     */
    private Group[] questFrames = new Group[3];
    private IWinMenuListener winMenuListener;
    private DrawableUnit tapToContinue;
    /**
     * Set by a share tap and reset by update, so the ClickListener on the whole menu skips
     * clickedAnywhere for that tap.
     */
    private boolean facebookActivated = false;
    /**
     * Once true, later share taps do nothing; nothing in this class sets it back to false.
     */
    private boolean facebookTouched = false;
    private boolean isDailyBonusLevel = false;
    private boolean hasLost;
    private int levelId;
    private Label convertCrystalLabel;
    private DrawableUnit plusOneCrystal;

    /**
     * Stores the screen (used for the level, score and enemy manager) and the listener; no actors
     * are built until activateMenu.
     */
    public WinMenu(GamePlayScreen playScreen, IWinMenuListener winMenuListener) {
        this.screenRef = playScreen;
        this.winMenuListener = winMenuListener;
    }

    /**
     * All fields read by the prepare methods must be set first: hasLost decides the frame height
     * in prepareGeneralFrame, and levelId and isDailyBonusLevel decide quest text. A start-level
     * call shows quests even if hasLost is true; otherwise the loss flag picks defeat over
     * victory.
     */
    public void activateMenu(boolean isStartLevel, boolean hasLost, int levelNumber, int bonus) {
        this.bonus = bonus;
        isDailyBonusLevel = false;
        levelId = levelNumber;
        // A level counts as the daily bonus level only while the daily quest is available and its
        // configured level id equals this level number; the flag is reset to false on every call.
        if (DailyQuestLevelConfigurator.isDailyQuestAvailable() && levelNumber == DailyQuestLevelConfigurator.getLevelId()) {
            isDailyBonusLevel = true;
        }
        this.hasLost = hasLost;
        prepareGeneralFrame();
        if (isStartLevel) {
            prepareQuestsFrame();
        } else if (hasLost) {
            prepareDefeatFrame();
        } else {
            prepareVictoryFrame();
        }
    }

    /**
     * Only numbers 1 to 16 look up a boss name; anything else gives the generic text. For example,
     * 5 gives "Defeat " plus the name of the boss for level 5, while 0 or 17 gives "Defeat
     * everything".
     */
    private String getBossQuestText(int levelNumber) {
        String text = "Defeat ";
        if (levelNumber > 0 && levelNumber < 17) {
            text += EnemyTypes.getBossByLevelNumber(levelNumber).getName();
        } else {
            text += "everything";
        }
        return text;
    }

    /**
     * Builds the pre-level view: a header with clouds, the dragon and the opponents, three quest
     * panels in task style, and isCompleted set at once because this view has no delayed entry.
     */
    private void prepareQuestsFrame() {
        SpriteImage headStart = AtlasFactory.SCREEN_ELEMENTS.createSpriteImage(HEAD_START);
        Group startGroup = new Group();
        // Centres the header horizontally over the 430-wide frame and sets its bottom at 450 minus
        // 60% of its height, so about 40% of the header sticks out above the frame; a 300-high
        // header sits at y 270 and reaches 570.
        startGroup.setPosition(((float) MAIN_FRAME_WIDTH / 2)
                - (headStart.getWidth() / 2), MAIN_FRAME_HEIGHT - headStart.getHeight() * 0.6f);
        startGroup.addActor(headStart);
        SpriteImage clouds = AtlasFactory.LEVEL_START_ELEMENTS.createSpriteImage("clouds");
        clouds.setPosition((headStart.getWidth() / 2 - clouds.getWidth() / 2) + 2, 102);
        startGroup.addActor(clouds);

        SpriteImage dragon = AtlasFactory.LEVEL_START_ELEMENTS.createSpriteImage("dragon");
        dragon.setPosition(20, 125);
        startGroup.addActor(dragon);

        // On the daily bonus level the opponents are drawn from the daily configuration instead of
        // the per-level atlas.
        if (isDailyBonusLevel) {
            if (DailyQuestLevelConfigurator.getCurrentGameType() == DailyQuestLevelConfigurator.GameType.BOSS) {
                DrawableUnit boss1 = new DrawableUnit(DailyQuestLevelConfigurator.getBoss1().getAltSkeletonInfo());
                // A second boss equal to EnemyTypes.NULL means a one-boss challenge, drawn at full
                // scale in the middle slot.
                if (DailyQuestLevelConfigurator.getBoss2() == EnemyTypes.NULL) {
                    boss1.setPosition(350, 180);
                    boss1.setAnimationState("move", true);
                    startGroup.addActor(boss1);
                } else {
                    DrawableUnit boss2 = new DrawableUnit(DailyQuestLevelConfigurator.getBoss2().getAltSkeletonInfo());
                    boss1.setPosition(330, 180);
                    boss2.setPosition(400, 200);
                    // Two bosses are shrunk to 0.8 to fit side by side; boss2 is added first so
                    // boss1, added after it, is drawn on top.
                    boss1.setScale(0.8f);
                    boss2.setScale(0.8f);
                    boss1.setAnimationState("move", true);
                    boss2.setAnimationState("move", true);
                    startGroup.addActor(boss2);
                    startGroup.addActor(boss1);
                }
            } else {
                // Non-boss daily modes draw one, two or three of the configured enemies at half
                // scale with fixed slot positions; any other count draws no enemies.
                if (DailyQuestLevelConfigurator.getEnemies().size == 1) {
                    DrawableUnit enemy1 = new DrawableUnit(DailyQuestLevelConfigurator.getEnemies().get(0).getAltSkeletonInfo());
                    enemy1.setPosition(350, 180);
                    enemy1.setAnimationState("move", true);
                    enemy1.setScale(0.5f);
                    startGroup.addActor(enemy1);
                } else if (DailyQuestLevelConfigurator.getEnemies().size == 2) {
                    DrawableUnit enemy1 = new DrawableUnit(DailyQuestLevelConfigurator.getEnemies().get(0).getAltSkeletonInfo());
                    enemy1.setPosition(330, 170);
                    enemy1.setAnimationState("move", true);
                    enemy1.setScale(0.5f);
                    startGroup.addActor(enemy1);
                    DrawableUnit enemy2 = new DrawableUnit(DailyQuestLevelConfigurator.getEnemies().get(1).getAltSkeletonInfo());
                    enemy2.setPosition(400, 220);
                    enemy2.setAnimationState("move", true);
                    enemy2.setScale(0.5f);
                    startGroup.addActor(enemy2);
                } else if (DailyQuestLevelConfigurator.getEnemies().size == 3) {
                    DrawableUnit enemy1 = new DrawableUnit(DailyQuestLevelConfigurator.getEnemies().get(0).getAltSkeletonInfo());
                    enemy1.setPosition(350, 160);
                    enemy1.setAnimationState("move", true);
                    enemy1.setScale(0.5f);
                    startGroup.addActor(enemy1);
                    DrawableUnit enemy2 = new DrawableUnit(DailyQuestLevelConfigurator.getEnemies().get(1).getAltSkeletonInfo());
                    enemy2.setPosition(390, 220);
                    enemy2.setAnimationState("move", true);
                    enemy2.setScale(0.5f);
                    startGroup.addActor(enemy2);
                    DrawableUnit enemy3 = new DrawableUnit(DailyQuestLevelConfigurator.getEnemies().get(2).getAltSkeletonInfo());
                    enemy3.setPosition(320, 220);
                    enemy3.setAnimationState("move", true);
                    enemy3.setScale(0.5f);
                    startGroup.addActor(enemy3);
                }
            }
        } else {
            // Picks the atlas by name from the level id plus one, so levelId 4 reads the "enemies"
            // region from LEVEL_START_ENEMY_5.
            SpriteImage enemies = AtlasFactory.valueOf("LEVEL_START_ENEMY_" + (levelId + 1)).createSpriteImage(START_ENEMY);
            enemies.setPosition(280, 120);
            startGroup.addActor(enemies);
        }


        DrawableUnit defeatAnimHead = new DrawableUnit(SkeletonFactory.START_HEAD);
        // The animated head is centred on the header image with an extra 8 px to the right and
        // looped with the "move" animation.
        defeatAnimHead.setPosition(headStart.getWidth() / 2 - defeatAnimHead.getWidth() / 2 + 8, 196);
        startGroup.addActor(defeatAnimHead);
        defeatAnimHead.setAnimationState("move", true);

        SpriteImage textStart = AtlasFactory.SCREEN_ELEMENTS.createSpriteImage(QUESTS_TEXT);
        textStart.setPosition(headStart.getWidth() / 2 - textStart.getWidth() / 2, 65);
        startGroup.addActor(textStart);

        // Task style for all three panels; fillQuestPanel may then hide panels 0 and 1 depending
        // on the level.
        fillQuestPanel(0, true, false);
        fillQuestPanel(1, true, false);
        fillQuestPanel(2, true, false);


        generalFrameGroup.addActor(startGroup);
        isCompleted = true;
    }


    /**
     * Builds the victory view: header, quest panels with victory checkboxes rearranged by how many
     * are visible, a lower badge showing either the unlocked skill or the crystal reward, a bonus
     * line, and, on normal levels, the score and Facebook share offer.
     */
    private void prepareVictoryFrame() {
        // Reset here because activateTap, started earlier by prepareGeneralFrame, sets it back to
        // true only when its delayed sequence finishes.
        isCompleted = false;
        SpriteImage headVictory = AtlasFactory.SCREEN_ELEMENTS.createSpriteImage(HEAD_VICTORY);
        Group victoryHeadGroup = new Group();
        victoryHeadGroup.setPosition(((float) MAIN_FRAME_WIDTH / 2)
                - (headVictory.getWidth() / 2), MAIN_FRAME_HEIGHT - headVictory.getHeight() * 0.6f);
        victoryHeadGroup.addActor(headVictory);

        DrawableUnit victoryAnimHead = new DrawableUnit(SkeletonFactory.WIN_HEAD);
        victoryAnimHead.setPosition(headVictory.getWidth() / 2 - victoryAnimHead.getWidth() / 2, 170);
        victoryHeadGroup.addActor(victoryAnimHead);
        victoryAnimHead.setAnimationState("move", true);

        SpriteImage textVictory = AtlasFactory.SCREEN_ELEMENTS.createSpriteImage(VICTORY_TEXT);
        textVictory.setPosition(headVictory.getWidth() / 2 - textVictory.getWidth() / 2, 45);
        victoryHeadGroup.addActor(textVictory);

        fillQuestPanel(0, false, true);
        fillQuestPanel(1, false, true);
        fillQuestPanel(2, false, true);
        // When panels 0 and 1 are both visible, all three are halved and stacked 50 px apart from
        // y 250. questX centres a half-scale panel: with a 320 px frame image, 215 - 320/4 = 135.
        if (questFrames[0].isVisible() && questFrames[1].isVisible()) {
            questFrames[2].setScale(0.5f);
            questFrames[1].setScale(0.5f);
            questFrames[0].setScale(0.5f);
            float questX = (float) MAIN_FRAME_WIDTH / 2 -
                    questFrames[0].getChildren().get(0).getWidth() / 4;
            questFrames[0].setPosition(questX, 250f);
            questFrames[1].setPosition(questX, 300f);
            questFrames[2].setPosition(questX, 350f);
        } else if (!questFrames[0].isVisible() && questFrames[1].isVisible()) {
            questFrames[2].setScale(0.7f);
            questFrames[1].setScale(0.7f);
            questFrames[0].setScale(0.7f);
            float questX = (float) MAIN_FRAME_WIDTH / 2 -
                    questFrames[0].getChildren().get(0).getWidth() * 0.7f / 2;
            questFrames[0].setPosition(questX, 250f);
            questFrames[1].setPosition(questX, 260f);
            questFrames[2].setPosition(questX, 330f);
        }


        SpriteImage downVictory = AtlasFactory.SCREEN_ELEMENTS.createSpriteImage(HEAD_DOWN);
        Group victoryDownGroup = new Group();
        // The lower badge hangs below the frame: its y is minus 60% of its height, so only the top
        // 40% overlaps the frame.
        victoryDownGroup.setPosition(((float) MAIN_FRAME_WIDTH / 2)
                - (downVictory.getWidth() / 2), -downVictory.getHeight() * 0.6f);
        victoryDownGroup.addActor(downVictory);


        // levelBonus starts as the passed bonus and is replaced by the fixed crystal reward when
        // crystals are granted below.
        int levelBonus = bonus;
        // On a level not yet cleared, the reward shown is the skill unlocked by the level
        // currently selected in LevelSelectGroup, and no crystals are added here.
        if (!screenRef.getLevel().isCleared) {
            SpriteImage textSkillUnlock = AtlasFactory.SCREEN_ELEMENTS.createSpriteImage(SKILL_UNLOCKED);
            textSkillUnlock.setPosition(downVictory.getWidth() / 2 - textSkillUnlock.getWidth() / 2, 30);
            victoryDownGroup.addActor(textSkillUnlock);
            SpriteImage itemPrize = AtlasFactory.SKILL_ICONS.createSpriteImage(LevelSelectGroup.getCurrentLevel().getSkill().getIconRegion());
            itemPrize.setPosition(downVictory.getWidth() / 2 - itemPrize.getWidth() / 2, 65);
            victoryDownGroup.addActor(itemPrize);
        } else if (!(screenRef.getLevel() instanceof TrainingLevel && Advertisement.getSkillPoints() != 0)) {
            SpriteImage itemPrize = AtlasFactory.UPDATED_UI.createSpriteImage("red_crystal");
            itemPrize.setPosition(downVictory.getWidth() / 2 - itemPrize.getWidth() / 2, 65);
            victoryDownGroup.addActor(itemPrize);
            Label.LabelStyle ls = new Label.LabelStyle();
            ls.font = FontFactory.NEU_50.get();
            ls.fontColor = Color.WHITE;


            Label scoreLabel;
            // The daily bonus level pays 120 and deactivates the daily quest, so a later win on
            // the same level no longer counts as daily; other cleared levels pay 20. The amount is
            // added to the skill-point total at the moment the frame is built.
            if (isDailyBonusLevel) {
                scoreLabel = new Label("120", ls);
                Advertisement.addSkillPoints(120);
                DailyQuestLevelConfigurator.deactivate();
                levelBonus = 120;

            } else {
                scoreLabel = new Label("20", ls);
                Advertisement.addSkillPoints(20);
                levelBonus = 20;
            }
            scoreLabel.setPosition(downVictory.getWidth() / 2 - scoreLabel.getWidth() / 2, 17);
            victoryDownGroup.addActor(scoreLabel);
        }
        generalFrameGroup.addActor(victoryHeadGroup);
        generalFrameGroup.addActor(victoryDownGroup);

        Label.LabelStyle descriptionLabelStyle = new Label.LabelStyle();
        descriptionLabelStyle.font = FontFactory.TWO_PEAS_FLOWER_POT_24_DIGITS.get();
        descriptionLabelStyle.fontColor = Color.DARK_GRAY;
        // A zero levelBonus, for example a passed bonus of 0 on an uncleared level, shows no bonus
        // line.
        if (levelBonus != 0) {
            Label levelBonusText = new Label("text", descriptionLabelStyle);
            levelBonusText.setText("Level Bonus: " + levelBonus + " crystals");
            levelBonusText.setWidth(MAIN_FRAME_WIDTH);
            levelBonusText.setAlignment(Align.center);
            levelBonusText.setY(210);
            generalFrameGroup.addActor(levelBonusText);
        }

        // Score and the share offer appear only on normal levels, not on the daily bonus level or
        // a training level.
        if (!(isDailyBonusLevel || screenRef.getLevel() instanceof TrainingLevel)) {
            Label scoreLabel = new Label("", descriptionLabelStyle);
            scoreLabel.setText("Score: " + GamePlayScreen.instance.getGameScore());
            scoreLabel.setWidth(MAIN_FRAME_WIDTH);
            scoreLabel.setAlignment(Align.center);
            scoreLabel.setY(190);
            generalFrameGroup.addActor(scoreLabel);

            // The share offer, its hint and the animated crystal are created only with a network
            // connection, so the listener added below always finds convertCrystalLabel and
            // plusOneCrystal set.
            if (DragonTifon.crossPlatformHandler.isNetworkConnected()) {

                convertCrystalLabel = new Label("", descriptionLabelStyle);
                convertCrystalLabel.setText("Convert score to crystals by sharing your victory on facebook");
                convertCrystalLabel.setWidth(200);
                convertCrystalLabel.setAlignment(Align.center);
                convertCrystalLabel.setWrap(true);
                convertCrystalLabel.setY(110);
                convertCrystalLabel.setX(50);
                generalFrameGroup.addActor(convertCrystalLabel);


                FACEBOOK_BTN.setPosition(FACEBOOK_X, FACEBOOK_Y);
                generalFrameGroup.addActor(FACEBOOK_BTN);
                FACEBOOK_BTN.addListener(facebookButtonListener());

                plusOneCrystal = new DrawableUnit(SkeletonFactory.NEW_FB_CRYSTAL);
                plusOneCrystal.setPosition(PLUS_ONE_CRYSTAL_X, PLUS_ONE_CRYSTAL_Y);
                // The crystal overlaps the button area, so it ignores touches and taps reach the
                // button beneath.
                plusOneCrystal.setTouchable(Touchable.disabled);
                generalFrameGroup.addActor(plusOneCrystal);
                plusOneCrystal.setAnimationState("move", true);
            }
        }
    }

    /**
     * The first share tap fades the button, crystal and hint over 2 seconds, passes the current
     * game score to the platform handler, then tells the menu listener. facebookActivated keeps
     * the same tap from also triggering clickedAnywhere.
     */
    private EventListener facebookButtonListener() {
        return new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                if (!facebookTouched) {
                    FACEBOOK_BTN.addAction(Actions.fadeOut(2));
                    plusOneCrystal.addAction(Actions.fadeOut(2));
                    convertCrystalLabel.addAction(Actions.fadeOut(2));
                    DragonTifon.crossPlatformHandler.setLastScore(GamePlayScreen.instance.gameScore);
                    winMenuListener.clickedFacebook();
                    facebookActivated = true;
                    facebookTouched = true;

                }
            }
        };
    }

    /**
     * Fills one quest panel with a checkbox and a text label. isTask picks the start style;
     * otherwise isCheck picks victory (green) or defeat (red). The quest text comes from the level
     * id table, then training and daily overrides in that order, so the daily text wins. Panels 0
     * and 1 may be hidden here; panel 2 never is.
     */
    private void fillQuestPanel(int panelNumber, boolean isTask, boolean isCheck) {
        Label.LabelStyle ls = new Label.LabelStyle();
        ls.font = FontFactory.NEU_50.get();
        SpriteImage checkbox;
        if (isTask) {
            checkbox = AtlasFactory.SCREEN_ELEMENTS.createSpriteImage(CHECKBOX_START);
            ls.fontColor = new Color(0, 0.243f, 0.337f, 1);
        } else if (isCheck) {
            checkbox = AtlasFactory.SCREEN_ELEMENTS.createSpriteImage(CHECKBOX_VICTORY);
            ls.fontColor = new Color(0.156f, 0.321f, 0, 1);
        } else {
            checkbox = AtlasFactory.SCREEN_ELEMENTS.createSpriteImage(CHECKBOX_DEFEAT);
            ls.fontColor = new Color(0.486f, 0.09f, 0, 1);
        }
        // Default text, kept when no rule below replaces it.
        String quest = "Defeat everything";

        switch (panelNumber) {
            case 0:
                // Only level id 12 uses panel 0, with the boss of level 10; on every other level
                // panel 0 is hidden.
                if (levelId == 12) {
                    quest = getBossQuestText(10);
                } else {
                    questFrames[0].setVisible(false);
                }
                break;
            case 1:
                // Panel 1 is used on level ids 12 to 15 with one fixed boss each (11, 2, 6, 9) and
                // hidden elsewhere.
                if (levelId == 12) {
                    quest = getBossQuestText(11);

                } else if (levelId == 13) {
                    quest = getBossQuestText(2);
                } else if (levelId == 14) {
                    quest = getBossQuestText(6);
                } else if (levelId == 15) {
                    quest = getBossQuestText(9);
                } else {
                    questFrames[1].setVisible(false);
                }
                break;
            case 2:
                // Panel 2 is always shown: ids 12 to 15 use bosses 12, 1, 5 and 7, and any other
                // id uses the boss of the next level number, so id 3 shows the boss of level 4 and
                // id 16 gives "Defeat everything".
                if (levelId == 12) {
                    quest = getBossQuestText(12);
                } else if (levelId == 13) {
                    quest = getBossQuestText(1);
                } else if (levelId == 14) {
                    quest = getBossQuestText(5);
                } else if (levelId == 15) {
                    quest = getBossQuestText(7);
                } else {
                    quest = getBossQuestText(levelId + 1);
                }
                break;
        }

        // Training levels replace every panel's text with one generic prompt.
        if (screenRef.getLevel() instanceof TrainingLevel) {
            quest = "How to play?";
        }

        // Every call on the daily bonus level first shows panel 1 again and then hides panels for
        // the game type, so the visibility left after the last call, for panel 2, is what the
        // victory layout sees.
        if (isDailyBonusLevel) {
            questFrames[1].setVisible(true);
            switch (DailyQuestLevelConfigurator.getCurrentGameType()) {

                case BOSS:
                    // With one boss only panel 2 stays, naming that boss on each panel. With two
                    // bosses panel 0 is hidden, panel 1 names boss2 and panel 2 names boss1.
                    if (DailyQuestLevelConfigurator.getBoss2() == EnemyTypes.NULL) {
                        questFrames[0].setVisible(false);
                        questFrames[1].setVisible(false);
                        quest = getBossQuestText(DailyQuestLevelConfigurator.getBoss1().getLevelNumber());
                    } else {
                        questFrames[0].setVisible(false);
                        if (panelNumber == 1) {
                            quest = getBossQuestText(DailyQuestLevelConfigurator.getBoss2().getLevelNumber());
                        } else if (panelNumber == 2) {
                            quest = getBossQuestText(DailyQuestLevelConfigurator.getBoss1().getLevelNumber());
                        }
                    }

                    break;
                case SURVIVE:
                    quest = "Survive";
                    questFrames[0].setVisible(false);
                    questFrames[1].setVisible(false);
                    break;
                // KILL shows the target count, for example a maximum of 30 gives "Defeat 30".
                case KILL:
                    quest = "Defeat " + DailyQuestLevelConfigurator.getMaxEnemies();
                    questFrames[0].setVisible(false);
                    questFrames[1].setVisible(false);
                    break;

            }

        }

        Label questLabel = new Label(quest, ls);
        // Label and checkbox coordinates are local to the panel group, so they follow any later
        // move or scale of the panel.
        questLabel.setPosition(84, 17);
        checkbox.setPosition(18, 17);
        questFrames[panelNumber].addActor(checkbox);
        questFrames[panelNumber].addActor(questLabel);
    }

    /**
     * Builds the defeat view: header with looping head animation and text, and three panels whose
     * checkbox shows, for each boss slot, whether it died during the run.
     */
    private void prepareDefeatFrame() {
        isCompleted = false;
        SpriteImage headDefeat = AtlasFactory.SCREEN_ELEMENTS.createSpriteImage(DEFEAT_HEAD);
        Group defeatGroup = new Group();
        defeatGroup.setPosition(((float) MAIN_FRAME_WIDTH / 2)
                - (headDefeat.getWidth() / 2), MAIN_FRAME_HEIGHT - headDefeat.getHeight() * 0.6f);
        defeatGroup.addActor(headDefeat);

        DrawableUnit defeatAnimHead = new DrawableUnit(SkeletonFactory.DEFEAT_HEAD);
        defeatAnimHead.setPosition(headDefeat.getWidth() / 2 - defeatAnimHead.getWidth() / 2, 190);
        defeatGroup.addActor(defeatAnimHead);
        defeatAnimHead.setAnimationState("move", true);

        SpriteImage textDefeat = AtlasFactory.SCREEN_ELEMENTS.createSpriteImage(DEFEAT_TEXT);
        textDefeat.setPosition(headDefeat.getWidth() / 2 - textDefeat.getWidth() / 2, 60);
        defeatGroup.addActor(textDefeat);

        // The died-boss flags from the enemy manager pick the victory or defeat checkbox for each
        // panel.
        fillQuestPanel(0, false, screenRef.getEnemyManager().getDiedBosses()[0]);
        fillQuestPanel(1, false, screenRef.getEnemyManager().getDiedBosses()[1]);
        fillQuestPanel(2, false, screenRef.getEnemyManager().getDiedBosses()[2]);
        // The flags are cleared only after all three panels have read them.
        screenRef.getEnemyManager().getDiedBosses()[0] = false;
        screenRef.getEnemyManager().getDiedBosses()[1] = false;
        screenRef.getEnemyManager().getDiedBosses()[2] = false;


        generalFrameGroup.addActor(defeatGroup);

    }

    /**
     * Builds the parts shared by all views: full-viewport background, frame group with corners,
     * borders, inner background and the three empty quest panels, a tap listener on the whole
     * menu, and the delayed tap-to-continue hint. Must run before any prepare*Frame method, which
     * adds to generalFrameGroup and questFrames.
     */
    private void prepareGeneralFrame() {
        SpriteImage bg = AtlasFactory.SCREEN_ELEMENTS.createSpriteImage(BG);
        bg.setPosition(0, 0);
        bg.setSize(EngineConfigurator.getViewPortWidth(), EngineConfigurator.getViewPortHeight());
        addActor(bg);
        generalFrameGroup = new Group();
        // A lost level places the frame 30 px lower (y 100 instead of 130).
        if (hasLost) {
            generalFrameGroup.setPosition(25, 100);
        } else {
            generalFrameGroup.setPosition(25, 130);
        }


        // Quest panels are 105 px apart; each gets its frame image as child 0, which
        // prepareVictoryFrame reads to measure the panel width.
        questFrames[0] = new Group();
        questFrames[0].setPosition(55, 60);
        questFrames[1] = new Group();
        questFrames[1].setPosition(55, 165);
        questFrames[2] = new Group();
        questFrames[2].setPosition(55, 270);
        for (int i = 0; i < 3; i++) {
            SpriteImage frame = AtlasFactory.SCREEN_ELEMENTS.createSpriteImage(QUEST_FRAME);
            questFrames[i].addActor(frame);
        }
        SpriteImage leftBottomCorner = AtlasFactory.SCREEN_ELEMENTS.createSpriteImage(CORNER);
        leftBottomCorner.setPosition(0, 0);
        // The same corner image is rotated by 90, -180 and -90 degrees through actions, which
        // apply when the actors are next updated, to form the other corners.
        leftBottomCorner.addAction(Actions.rotateBy(90));

        SpriteImage leftTopCorner = AtlasFactory.SCREEN_ELEMENTS.createSpriteImage(CORNER);
        leftTopCorner.setPosition(0, MAIN_FRAME_HEIGHT - leftTopCorner.getHeight());

        SpriteImage rightBottomCorner = AtlasFactory.SCREEN_ELEMENTS.createSpriteImage(CORNER);
        rightBottomCorner.setPosition(MAIN_FRAME_WIDTH - rightBottomCorner.getWidth(), 0);
        rightBottomCorner.addAction(Actions.rotateBy(-180));

        SpriteImage rightTopCorner = AtlasFactory.SCREEN_ELEMENTS.createSpriteImage(CORNER);
        rightTopCorner.setPosition(MAIN_FRAME_WIDTH - rightTopCorner.getWidth(), MAIN_FRAME_HEIGHT - rightTopCorner.getHeight());
        rightTopCorner.addAction(Actions.rotateBy(-90));


        SpriteImage leftBorder = AtlasFactory.SCREEN_ELEMENTS.createSpriteImage(BORDER_LEFT);
        leftBorder.setPosition(0, leftBottomCorner.getHeight());
        // Side borders stretch to fill the frame height left between their bottom and top corners.
        leftBorder.setHeight(MAIN_FRAME_HEIGHT - leftBottomCorner.getHeight() - leftTopCorner.getHeight());

        SpriteImage rightBorder = AtlasFactory.SCREEN_ELEMENTS.createSpriteImage(BORDER_RIGHT);
        rightBorder.setPosition(MAIN_FRAME_WIDTH - rightBorder.getWidth(), rightBottomCorner.getHeight());
        rightBorder.setHeight(MAIN_FRAME_HEIGHT - rightBottomCorner.getHeight() - rightTopCorner.getHeight());

        SpriteImage topBorder = AtlasFactory.SCREEN_ELEMENTS.createSpriteImage(BORDER_TOP);
        topBorder.setPosition(leftTopCorner.getWidth(), MAIN_FRAME_HEIGHT - leftTopCorner.getHeight());
        topBorder.setWidth(MAIN_FRAME_WIDTH - leftTopCorner.getWidth() - leftTopCorner.getWidth());

        SpriteImage bottomBorder = AtlasFactory.SCREEN_ELEMENTS.createSpriteImage(BORDER_BOTTOM);
        bottomBorder.setPosition(leftBottomCorner.getWidth(), 0);
        bottomBorder.setWidth(MAIN_FRAME_WIDTH - leftBottomCorner.getWidth() - rightBottomCorner.getWidth());

        SpriteImage frameBG = AtlasFactory.SCREEN_ELEMENTS.createSpriteImage(MAIN_FRAME_BG);
        frameBG.setPosition(leftBottomCorner.getWidth(), leftBottomCorner.getHeight());
        // Inner background covers the area inside the corners; it is added after the borders, so
        // it is drawn over them.
        frameBG.setSize(MAIN_FRAME_WIDTH - leftBottomCorner.getWidth() - rightBottomCorner.getWidth(),
                MAIN_FRAME_HEIGHT - rightBottomCorner.getHeight() - rightTopCorner.getHeight());


        generalFrameGroup.addActor(leftBottomCorner);
        generalFrameGroup.addActor(rightBottomCorner);
        generalFrameGroup.addActor(leftTopCorner);
        generalFrameGroup.addActor(rightTopCorner);

        generalFrameGroup.addActor(leftBorder);
        generalFrameGroup.addActor(rightBorder);
        generalFrameGroup.addActor(topBorder);
        generalFrameGroup.addActor(bottomBorder);
        generalFrameGroup.addActor(frameBG);

        // Quest panels are added after the frame pieces, so they draw above the inner background.
        for (int i = 0; i < 3; i++) {
            generalFrameGroup.addActor(questFrames[i]);
        }

        // The menu takes the whole viewport so its ClickListener receives taps anywhere on screen.
        setSize(EngineConfigurator.getViewPortWidth(), EngineConfigurator.getViewPortHeight());
        addActor(generalFrameGroup);
        tapToContinue = new DrawableUnit(SkeletonFactory.TAP_TO_CONTINUE);
        tapToContinue.setPosition(EngineConfigurator.getViewPortWidth() / 2 - tapToContinue.getWidth() / 2, 20);
        // A zero-length fade hides the hint until activateTap fades it in.
        tapToContinue.addAction(Actions.fadeOut(0));

        addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Taps count as "anywhere" only while no Facebook share tap is pending.
                if (!facebookActivated) {
                    winMenuListener.clickedAnywhere();
                }
            }
        });
        activateTap();
    }

    /**
     * After a 0.5 s delay the hint fades in for 0.5 s while moving to its resting spot, then
     * starts its looping animation and sets isCompleted, so victory and defeat become dismissible
     * about one second after the menu appears.
     */
    private void activateTap() {
        addActor(tapToContinue);
        tapToContinue.addAction(Actions.sequence(
                Actions.delay(0.5f, Actions.parallel(
                        Actions.fadeIn(0.5f),
                        Actions.moveTo(EngineConfigurator.getViewPortWidth() / 2 - tapToContinue.getWidth() / 2, 20, 0.5f))),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        tapToContinue.setAnimationState("move", true);
                        isCompleted = true;
                    }
                })));
    }

    /**
     * Applies the press-scale effect to the Facebook button and clears facebookActivated, so a tap
     * anywhere after this call reaches clickedAnywhere again.
     */
    public void update() {
        GameButton.scaleOnPress(FACEBOOK_BTN);
        facebookActivated = false;
    }
}
