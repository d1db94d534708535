/*
 * Runs the skill tutorial as a per-frame state machine on top of the ordinary Level loop, unless a
 * saved flag shows it was completed before. On its first call, levelProcess creates a helper, a
 * pointing-hand unit and a one-hit enemy. It then steps tutorialPhase as the player kills that
 * enemy, taps the dropped FIRE_BLAST item, flies to it, grabs it with an attack and uses a skill
 * on a second enemy. A DragonListener and a button click handler react to input, and
 * pause2/resume2 hold back super.levelProcess while a prompt waits. createReward saves the
 * completion flag.
 */
package com.zaltatro.dragontifon.levels;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.zaltatro.dragontifon.Preferences;
import com.zaltatro.dragontifon.factory.SkeletonFactory;
import com.zaltatro.dragontifon.factory.SoundFactory;
import com.zaltatro.dragontifon.game.DrawableUnit;
import com.zaltatro.dragontifon.game.Enemies.Enemy;
import com.zaltatro.dragontifon.game.Enemies.EnemyTypes;
import com.zaltatro.dragontifon.game.Item;
import com.zaltatro.dragontifon.game.ItemType;
import com.zaltatro.dragontifon.game.skill.SkillFactory;
import com.zaltatro.dragontifon.gameelements.LevelSelectGroup;
import com.zaltatro.dragontifon.gameelements.SoundManager;
import com.zaltatro.dragontifon.screen.game.DragonListener;
import com.zaltatro.dragontifon.screen.game.GamePlayScreen;
import com.zaltatro.engine.engine.EngineConfigurator;

public class Level_SkillTutorial extends Level {

    /**
     * When true, the phase switch never runs and the level plays as normal from the start.
     */
    boolean skipTutorial = false;

    public Level_SkillTutorial(GamePlayScreen gamePlayScreen, Levels level) {
        super(gamePlayScreen, level);

        // Subclass field initializers have already run once super returns, so these values stick:
        // createEnemies starts true and the target distance is 5000.
        if(Preferences.getInstance().getBoolean("SKILL_TRAINING_COMPLETED", false)) {
            skipTutorial = true;
            createEnemies = true;
            this.targenDistance = 5000;
        }
    }

    @Override
    protected void setTargetDistance() {
        targenDistance = 6000;
    }

    @Override
    public void preLaunchProcess(float delta) {
        // The distance HUD stays hidden while the tutorial runs; levelProcess shows it again when
        // createEnemies first turns true.
        if(!createEnemies) gamePlayScreen.getHud().getDistanceGroup().setVisible(false);
        super.preLaunchProcess(delta);
    }

    boolean initedLevelProcess = false;

    /**
     * Changed only in levelProcess and the item button's click handler, each time to the next
     * TUTORIAL_PHASE constant.
     */
    TUTORIAL_PHASE tutorialPhase = TUTORIAL_PHASE.KILL_FIRST;

    /**
     * Passed to super.levelProcess on every unpaused frame; stays false until the second enemy
     * dies in the skill step, unless the tutorial is skipped.
     */
    boolean createEnemies = false;

    DrawableUnit cross;

    boolean move = false;
    boolean isMoveRight = true;

    TutHelper helper;

    Enemy firstEnemy;

    DragonListener tutDragonListener;

    @Override
    public void levelProcess(float delta) {
        // One-time setup on the first frame. The first enemy gets a maximum health of 1, so a
        // single point of damage ends KILL_FIRST, and it starts just off the left edge at x -20.
        if(!initedLevelProcess && !skipTutorial) {
            tutorialPhase = TUTORIAL_PHASE.KILL_FIRST;
            this.move = false;
            this.isMoveRight = true;
            this.helper = new TutHelper();

            gamePlayScreen.getStage().addActor(helper);
            helper.toFront();

            helper.setPosition(360, 120);
            helper.setVisible(false);

            cross = new DrawableUnit(SkeletonFactory.HAND_STUDY);
            cross.setVisible(false);
            gamePlayScreen.getStage().addActor(cross);

            initedLevelProcess = true;

            this.tutorialPhase = TUTORIAL_PHASE.KILL_FIRST;

            firstEnemy = gamePlayScreen.getEnemyFactory().createEnemy(EnemyTypes.ENEMY_VERL, 0, null);
            firstEnemy.getModel().setMaxHealth(1);
            firstEnemy.setX(- 20);
            firstEnemy.setY(180);
            firstEnemy.getModel().setItemCreated(true);

            gamePlayScreen.getDragon().setDragonOnTopDelay(50);

            // The listener changes no phase: an attack during GRAB_ITEM or a skill during
            // USE_SKILL lifts the pause2 hold so that levelProcess can detect the result.
            tutDragonListener = new DragonListener() {

                @Override
                public void attack() {
                    if(tutorialPhase == TUTORIAL_PHASE.GRAB_ITEM) {
                        helper.showHelper("good", "learn", "bad", true);

                        cross.setVisible(false);

                        resume2();
                    }
                }

                @Override
                public void useSkill(SkillFactory.SKILL skill) {
                    if(tutorialPhase == TUTORIAL_PHASE.USE_SKILL) {
                        resume2();
                        cross.setVisible(false);
                        helper.showHelper("very_good", "complete", false);

                        gamePlayScreen.getDragon().setDragonOnTopDelay(Levels.getById(1).dragonOnTopDelay);
                    }
                }
            };

            gamePlayScreen.getDragon().setDragonListener(tutDragonListener);
        }

        // The switch runs every frame even while pause2 holds back the base update;
        // WAIT_ITEM_CLICKET and CONTINUE_GAME have no case, so in those phases it does nothing.
        if(!skipTutorial) {
            switch (this.tutorialPhase) {
                case GRAB_ITEM:
                    // An empty item list means the FIRE_BLAST was picked up. A second one-hit
                    // enemy then enters at x -20, or just past the right edge when the helper sits
                    // in the left half, and the dragon is frozen.
                    if (this.gamePlayScreen.getItemManager().items.size() < 1) {
                        firstEnemy = gamePlayScreen.getEnemyFactory().createEnemy(EnemyTypes.ENEMY_VERL, 0, null);
                        firstEnemy.getModel().setMaxHealth(1);
                        firstEnemy.setX(-20);
                        if (this.helper.getX() < EngineConfigurator.getViewPortWidth() / 2) {
                            firstEnemy.setX(EngineConfigurator.getViewPortWidth() + 20);
                        }
                        firstEnemy.setY(180);
                        firstEnemy.getModel().setItemCreated(true);

                        this.tutorialPhase = TUTORIAL_PHASE.WAIT_MONSTER;

                        SoundManager.play(SoundFactory.GOOD);

                        gamePlayScreen.getDragon().setDisableMove(true);
                        gamePlayScreen.getDragon().setDisableAttack(true);
                    }

                    break;

                case KILL_FIRST:
                    if (this.firstEnemy.getModel().getHealth() < 1) {
                        gamePlayScreen.getDragon().setDisableSkillUse(true);

                        helper.showHelper("good", "learn", "bad", true);

                        // The loot cannot be collected yet; if it will land right of centre, the
                        // helper moves to the left and is mirrored.
                        Item item = this.gamePlayScreen.getItemManager().createEnemyLoot(firstEnemy.getX(), firstEnemy.getY(), ItemType.FIRE_BLAST);
                        item.setCanCollide(false);

                        if (item.getItemEndMoveX() > EngineConfigurator.getViewPortWidth() / 2) {
                            this.helper.setPosition(120, 120);
                            helper.flipX(true);
                        }

                        this.tutorialPhase = TUTORIAL_PHASE.WAIT_ITEM_DROP;

                        gamePlayScreen.getDragon().setDisableMove(true);
                        gamePlayScreen.getDragon().setDisableAttack(true);
                    }
                    break;

                case WAIT_ITEM_DROP:

                    // Assumes the FIRE_BLAST loot is items[0]. Once its speed-up exceeds 1 it
                    // becomes collectable, and a 100 by 100 button starting 50 left of and below
                    // the hand waits for a tap while the level is paused.
                    if (this.gamePlayScreen.getItemManager().items.get(0).getSpeedUp() > 1) {

                        this.gamePlayScreen.getItemManager().items.get(0).setCanCollide(true);

                        this.cross.setVisible(true);
                        this.cross.setAnimationState("tap", true);

                        this.cross.setPosition(this.gamePlayScreen.getItemManager().items.get(0).getX(),
                                this.gamePlayScreen.getDragon().getY());

                        final Button launchButton = new Button(this.cross);
                        launchButton.setPosition(this.cross.getX() - 50, this.cross.getY() - 50);
                        launchButton.setSize(100, 100);
                        launchButton.setTouchable(Touchable.enabled);
                        launchButton.addListener(new ClickListener() {
                            @Override
                            public void clicked(InputEvent event, float x, float y) {

                                gamePlayScreen.getDragon().setDisableMove(false);

                                move = true;

                                if (gamePlayScreen.getDragon().getX() < gamePlayScreen.getItemManager().items.get(0).getX()) {
                                    gamePlayScreen.getDragon().moveRight();
                                    isMoveRight = true;
                                } else {
                                    gamePlayScreen.getDragon().moveLeft();
                                    isMoveRight = false;
                                }

                                helper.showHelper("good", "learn", "bad", true);

                                launchButton.remove();
                                cross.setVisible(false);

                                resume2();

                                tutorialPhase = TUTORIAL_PHASE.WAIT_ITEM_POS;

                                gamePlayScreen.getItemManager().items.get(0).setIsBlowing(true);
                            }
                        });
                        this.gamePlayScreen.getStage().addActor(launchButton);

                        this.pause2();

                        this.tutorialPhase = TUTORIAL_PHASE.WAIT_ITEM_CLICKET;
                    }

                    break;

                case WAIT_ITEM_POS:
                    // Movement is re-issued each frame in the direction chosen on the tap. Arrival
                    // counts within 50 units on the approach side: moving right from x 100 toward
                    // an item at 300 finishes once x passes 250.
                    if (move) {
                        if (isMoveRight) gamePlayScreen.getDragon().moveRight();
                        else gamePlayScreen.getDragon().moveLeft();
                    }

                    boolean done = false;
                    if (isMoveRight) {
                        if (gamePlayScreen.getDragon().getX() + 50 > gamePlayScreen.getItemManager().items.get(0).getX()) {
                            done = true;
                        }
                    } else {
                        if (gamePlayScreen.getDragon().getX() - 50 < gamePlayScreen.getItemManager().items.get(0).getX()) {
                            done = true;
                        }
                    }

                    // The level pauses again with movement locked and attack enabled, and a
                    // sliding hand below the dragon prompts the attack that grabs the item.
                    if (done) {

                        gamePlayScreen.getItemManager().items.get(0).setIsBlowing(false);

                        this.move = false;

                        this.pause2();

                        gamePlayScreen.getDragon().setDisableMove(true);
                        gamePlayScreen.getDragon().setDisableAttack(false);

                        this.tutorialPhase = TUTORIAL_PHASE.GRAB_ITEM;

                        this.cross.setVisible(true);
                        this.cross.setAnimationState("slide", true);

                        this.cross.setPosition(gamePlayScreen.getDragon().getX(),
                                gamePlayScreen.getDragon().getY() - 40);

                    }
                    break;
                case WAIT_MONSTER:
                    boolean isdone = false;

                    // The helper's half shows where the second enemy entered. With the helper on
                    // the left, the enemy came from the right and is near once its x drops below
                    // the dragon's x plus 20; otherwise, once its x exceeds the dragon's x minus
                    // 20.
                    if (this.helper.getX() < EngineConfigurator.getViewPortWidth() / 2) {
                        if (this.firstEnemy.getX() < gamePlayScreen.getDragon().getX() + 20) {
                            isdone = true;
                        }
                    } else {
                        if (this.firstEnemy.getX() > gamePlayScreen.getDragon().getX() - 20) {
                            isdone = true;
                        }
                    }

                    if (isdone) {
                        this.pause2();
                        this.tutorialPhase = TUTORIAL_PHASE.USE_SKILL;

                        this.cross.setVisible(true);
                        this.cross.setAnimationState("tap", true);

                        this.cross.setPosition(50, 630);
                    }
                    break;
                case USE_SKILL:
                    // Skill use has been disabled since KILL_FIRST and is re-enabled here on every
                    // frame of this step.
                    gamePlayScreen.getDragon().setDisableSkillUse(false);
                    // When the second enemy dies, control returns to the player, createEnemies
                    // turns true, and dragonOnTopTime drops by three times the current level's
                    // dragonOnTopDelay.
                    if (this.firstEnemy.getModel().getHealth() < 1) {

                        gamePlayScreen.getDragon().setDisableMove(false);
                        gamePlayScreen.getDragon().setDisableAttack(false);

                        this.tutorialPhase = TUTORIAL_PHASE.CONTINUE_GAME;

                        SoundManager.play(SoundFactory.GOOD);

                        createEnemies = true;

                        gamePlayScreen.getDragon().setDragonOnTopTime
                                (gamePlayScreen.getDragon().getDragonOnTopTime() -
                                        3*LevelSelectGroup.getCurrentLevel().getDragonOnTopDelay());
                    }
                    break;
            }
        }

        if(createEnemies && !isTutorialEnded) {
            // Runs once per level instance and only when the tutorial was actually played; if the
            // flag was already saved, the distance is left untouched.
            if(!Preferences.getInstance().getBoolean("SKILL_TRAINING_COMPLETED")) {

                isTutorialEnded = true;

                // Wrap the distance travelled during the tutorial into one screen height
                gamePlayScreen.getHud().getDistanceGroup().setVisible(true);
                gamePlayScreen.getDragon()
                        .setDistance(gamePlayScreen.getDragon().getDistance() % EngineConfigurator.getViewPortHeight());

                // A wrapped distance of 330 or less gets one viewport height added back: with a
                // height of 1000, 2300 wraps to 300 and becomes 1300, while 2500 stays at 500.
                if (gamePlayScreen.getDragon().getDistance() <= 330f) {
                    gamePlayScreen.getDragon()
                            .setDistance(gamePlayScreen.getDragon().getDistance() + EngineConfigurator.getViewPortHeight());
                }
            }
        }

        // While paused2 is set, the whole base level update is skipped, which freezes play during
        // the tap, grab and skill prompts.
        if(!isPaused2()) super.levelProcess(delta, createEnemies);
    }

    private boolean isTutorialEnded = false;

    @Override
    public void createReward() {
        super.createReward();
        // Saving the flag after the reward makes later runs of this level skip the tutorial in the
        // constructor.
        Preferences.getInstance().setBoolean("SKILL_TRAINING_COMPLETED", true);
    }

    private enum TUTORIAL_PHASE {
        KILL_FIRST,
        WAIT_ITEM_DROP,
        WAIT_ITEM_CLICKET,
        WAIT_ITEM_POS,
        GRAB_ITEM,
        WAIT_MONSTER,
        USE_SKILL,
        CONTINUE_GAME
    }

}
