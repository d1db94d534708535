/*
 * Runs one level of the game on a scene2d stage, driven by two independent enums: GameState
 * (CREATE_GAME, PRE_LAUNCH, LAUNCH, RUN, then COMPLETED or GAME_OVER_ANIMATION and GAME_OVER) and
 * GamePauseState. setState adds actors and starts animations when a phase is entered, and process
 * does the per-frame work for the current phase. render polls input and ticks popups each frame,
 * runs process only while the pause state is NONE, then acts and draws the stage. Input arrives
 * through keyboard polling, keyUp for back and attack keys, touch events routed first to the
 * on-screen controls, and an optional accelerometer. The score is kept in gameScore and shown as
 * floating labels, and leaving the level always goes through the loading screen to a main menu,
 * shop, comic or restarted game screen.
 */
package com.zaltatro.dragontifon.screen.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.zaltatro.dragontifon.DragonTifon;
import com.zaltatro.dragontifon.Preferences;
import com.zaltatro.dragontifon.analytic.MainMenuAnalyticManager;
import com.zaltatro.dragontifon.analytic.PoolAnalyticManagers;
import com.zaltatro.dragontifon.factory.AtlasFactory;
import com.zaltatro.dragontifon.factory.FontFactory;
import com.zaltatro.dragontifon.game.Dragon;
import com.zaltatro.dragontifon.game.Enemies.Enemy;
import com.zaltatro.dragontifon.game.PlayerState;
import com.zaltatro.dragontifon.game.Screens;
import com.zaltatro.dragontifon.game.ShopMode;
import com.zaltatro.dragontifon.game.skill.SkillFactory;
import com.zaltatro.dragontifon.game.skill.SkillManager;
import com.zaltatro.dragontifon.game.skill.upgrade.UpgradeInfo;
import com.zaltatro.dragontifon.game.skill.upgrade.UpgradeLogic;
import com.zaltatro.dragontifon.gameelements.Advertisement;
import com.zaltatro.dragontifon.gameelements.BoomEffect;
import com.zaltatro.dragontifon.gameelements.DebugBox;
import com.zaltatro.dragontifon.gameelements.EnemyFactory;
import com.zaltatro.dragontifon.gameelements.EnemyManager;
import com.zaltatro.dragontifon.gameelements.IWinMenuListener;
import com.zaltatro.dragontifon.gameelements.ItemManager;
import com.zaltatro.dragontifon.gameelements.LevelSelectGroup;
import com.zaltatro.dragontifon.gameelements.MusicManager;
import com.zaltatro.dragontifon.gameelements.WinMenu;
import com.zaltatro.dragontifon.levels.BossEliminatingGroup;
import com.zaltatro.dragontifon.levels.DailyQuestLevelConfigurator;
import com.zaltatro.dragontifon.levels.IEliminateMenuListener;
import com.zaltatro.dragontifon.levels.Level;
import com.zaltatro.dragontifon.levels.LevelManager;
import com.zaltatro.dragontifon.popup.CheatsPopupGroup;
import com.zaltatro.dragontifon.popup.IPopupListener;
import com.zaltatro.dragontifon.popup.PausePopupGroup;
import com.zaltatro.dragontifon.popup.PopupGroup;
import com.zaltatro.dragontifon.popup.RealMoneyShopPopup;
import com.zaltatro.dragontifon.popup.ShowAdPopup;
import com.zaltatro.dragontifon.popup.SkillCheatsPopupGroup;
import com.zaltatro.dragontifon.screen.LoadingScreens;
import com.zaltatro.dragontifon.screen.MainMenuScreen;
import com.zaltatro.dragontifon.screen.shop.ShopGroup;
import com.zaltatro.engine.engine.EngineConfigurator;
import com.zaltatro.engine.engine.ResourcesCollector;
import com.zaltatro.engine.engine.ScreenInfo;
import com.zaltatro.engine.engine.ScreenManager;
import com.zaltatro.engine.engine.StageScreen;
import com.zaltatro.engine.graphics2d.SpriteImage;

import java.util.HashMap;

public class GamePlayScreen extends StageScreen {

    /**
     * Set by the constructor to the newest screen; the shop popup listener in show() reaches the
     * screen through it.
     */
    public static GamePlayScreen instance = null;
    static final int DRAGON_HEALTH_LINE_COUNT = 10;

    final int HEALTH_BAR_X = 110;
    final int HEALTH_BAR_Y = 770;

    /**
     * Created once with the screen. createAdvertisement re-adds it at the origin and clears its
     * actions, which undoes the 100-pixel upward slide that hideInterface starts.
     */
    public final Advertisement ADVERTISEMENT = new Advertisement();

    private WinMenu winMenu;
    public Label.LabelStyle bold_18;
    public Label.LabelStyle regular_18;

    private Dragon dragon;
    private EnemyFactory enemyFactory = new EnemyFactory(this);
    private EnemyManager enemyManager = new EnemyManager(this);
    private ItemManager itemManager;
    private MusicManager musicManager = MusicManager.getInstance();
    private DebugBox debugBox = new DebugBox(this);

    private SkillManager skillManager = new SkillManager(this);
    /**
     * Upgrade info for every skill, keyed by SkillFactory.SKILL
     */
    private HashMap<SkillFactory.SKILL, UpgradeInfo> skillUpgradeInfos = new HashMap<>();

    private Group dragonGroup = new Group();

    private LevelManager levelManager;
    private BoomEffect boomEffect;

    private PausePopupGroup pause;
    private ShowAdPopup showAdPopup;
    private CheatsPopupGroup cheatsPopupGroup;
    private SkillCheatsPopupGroup skillCheatsPopupGroup;
    private BossEliminatingGroup bossEliminatingGroup;

    private HUD hud;
    private ControlsInterface controlsInterface;

    /**
     * gameState tracks the level phase and pauseState tracks which overlay is open. They change
     * independently: a popup can pause any phase, and setPause(NONE) reads gameState to decide
     * whether the controls come back.
     */
    private GameState gameState = GameState.NONE;
    private GamePauseState pauseState = GamePauseState.NONE;

    /**
     * Set from outside through setQuitTriggered. render consumes it at the start of the next
     * frame, so the screen switch happens between frames rather than inside the caller, and
     * nothing is drawn on that frame.
     */
    private boolean quitTriggered = false;

    /**
     * Read only in the RUN branch of process. When it is off, tilting the device has no effect.
     */
    public boolean isAcceleratorOn;

    public GamePlayScreen(ScreenInfo id) {
        super(id);
        instance = this;
        // The constructor itself enters CREATE_GAME. That phase uses dragon, winMenu and
        // controlsInterface, so createPlayer and createInterface must already have built them.
        setState(GameState.CREATE_GAME);
    }

    public void setQuitTriggered(boolean value) {
        this.quitTriggered = value;
    }

    public Group getEnemyGroup() {
        return enemyFactory.getGroup();
    }

    public Group getDragonGroup() {
        return dragonGroup;
    }

    @Override
    public void render(float delta) {
        // Deferred quit: the flag is cleared first so quit() runs once, and this frame skips every
        // update and the draw.
        if (quitTriggered) {
            quitTriggered = false;
            quit();
        } else {
            // The advertisement is raised to the front before the stage draws, and boomEffect is
            // raised later in this method, so among siblings the boom effect ends on top.
            ADVERTISEMENT.toFront();
            ADVERTISEMENT.update();
            // keyInput runs in every game and pause state, so held arrow keys still call moveLeft
            // or moveRight on the dragon while a popup is open.
            keyInput();
            backKeyProcess();
            pause.update();
            if (EngineConfigurator.isDebug()) {
                cheatsPopupGroup.update();
                skillCheatsPopupGroup.update();
            }

            // Game logic runs only when nothing is paused. The three popup states below instead
            // tick the shop popup through pauseProcess. The closing and ads states run neither
            // path, and the stage still acts and draws in every state.
            if (pauseState == GamePauseState.NONE) {
                process(delta);
            }
            if (pauseState == GamePauseState.SHOW_PAUSE_MENU) {
                pauseProcess();
            }
            if (pauseState == GamePauseState.CHEATS_WINDOW) {
                pauseProcess();
            }
            if (pauseState == GamePauseState.SKILL_CHEATS) {
                pauseProcess();
            }

            if (stage != null) {
                boomEffect.toFront();
                boomEffect.update(delta);
                stage.act(delta);
                stage.draw();

                // When the debug preference is off, every frame hides the hit boxes of every
                // enemy, the dragon and the items, which undoes any earlier showEnemyBoxes call.
                if (Preferences.getInstance().isDebugHitBoxEnabled()) {
                    debugBox.setVisible(true);
                    debugBox.processDebugBox();
                } else {
                    debugBox.setVisible(false);
                    for (Enemy enemy : getEnemyManager().getEnemies()) {
                        enemy.setVisibleHitBox(false);
                    }
                    dragon.setVisibleHitBox(false);
                    itemManager.setVisibleHitBox(false);
                }
                postRender(delta);
            }
        }
    }

    private void createAdvertisement() {
        ADVERTISEMENT.setPosition(0, 0);
        ADVERTISEMENT.clearActions();
        add(ADVERTISEMENT);
    }

    /**
     * The new state is stored before the switch runs, so the actions started here already see the
     * new phase. CREATE_GAME calls setState(PRE_LAUNCH) recursively, so a caller that asks for
     * CREATE_GAME returns with gameState equal to PRE_LAUNCH.
     */
    public void setState(GameState state) {
        gameState = state;
        switch (state) {
            case CREATE_GAME:
                // Upgrade data is read before the item manager, the level and the skill
                // calculations are created, so they see the current upgrade values.
                readUpgradeSkillValues();
                itemManager = new ItemManager(this);
                SkillFactory.calculatePlayerSkillUpgrades();
                add(musicManager);
                levelManager = new LevelManager(this);
                skillManager.clear();
                getLevel().prepareLevel();
                boomEffect = new BoomEffect();
                add(getLevel());
                dragon.setSize(dragon.getCurWidth(), dragon.getCurHeight());
                // The dragon's on-top delay comes from the level's configuration. When the level
                // has no configuration object, it falls back to 2.5.
                if (getLevel().getLevel() != null) {
                    dragon.setDragonOnTopDelay(getLevel().getLevel().getDragonOnTopDelay());
                } else
                    dragon.setDragonOnTopDelay(2.5f);
                add(dragon);

                add(boomEffect);
                add(dragonGroup);

                hud = new HUD(this);
                add(hud);

                createMainMenuButtonListener();
                createLaunchButtonListener();
                // The cheat popups exist only in debug builds (see createInterface), so their
                // opening listeners are attached only then.
                if (EngineConfigurator.isDebug()) {
                    createDebugListener();
                    createSkillDebugListener();
                }
                prepareScoreLabel();
                // The score reset runs after the nested PRE_LAUNCH setup has returned.
                setState(GameState.PRE_LAUNCH);
                gameScore = 0;
                break;
            case PRE_LAUNCH:
                getLevel().animateLaunchActions();
                add(controlsInterface);
                add(debugBox);
                hud.setInterfaceVisibility(false);
                controlsInterface.setVisible(false);

                // The shade is created fresh for each level. Its height is the viewport height
                // plus 200 so it also covers the area the advertisement slides into.
                // setPause(NONE) and the GAME_OVER branch depend on it already existing.
                shade = AtlasFactory.INTERFACE_ATLAS.createSpriteImage(SHADOW_REGION);
                shade.setSize(EngineConfigurator.getViewPortWidth(), EngineConfigurator.getViewPortHeight() + 200);

                pause = new PausePopupGroup(dragon, this);

                showAdPopup = new ShowAdPopup(this);

                // Once training is complete, and the level id is not 16, the win menu opens first
                // in its quest mode (first argument true) with ads hidden. The HUD and
                // advertisement appear only after the player dismisses it, through the back key or
                // clickedAnywhere. Otherwise they appear immediately.
                if (Preferences.getInstance().getBoolean("TRAINING_COMPLETED")
                        && LevelSelectGroup.getCurrentLevel().getId() != 16) {
                    winMenu.setPosition(0, 0);
                    winMenu.setVisible(true);
                    winMenu.activateMenu(true, false, LevelSelectGroup.getCurrentLevel().getId(), 0);
                    add(winMenu);
                    DragonTifon.advertisementManager.hide();
                } else {
                    createAdvertisement();
                    hud.setInterfaceVisibility(true);
                }

                break;
            // LAUNCH is entered from the HUD launch button. While in this state, process keeps
            // moving the dragon right and runs launchProcess on the level.
            case LAUNCH:
                playMusic();
                getLevel().launch();
                break;
            case RUN:
                getLevel().clearBackgroundActions();
                hud.fadeInterface(false);
                controlsInterface.setVisible(true);
                dragon.startAnimation();
                break;
            // The win menu is activated right away with the level's money bonus, but it is shown
            // on a timeline. The interface hides at 0.5 s and the menu appears at 2.0 s, while the
            // dragon stays invulnerable so nothing hits it during the outro.
            case COMPLETED:
                getItemManager().fadeItems();
                getMusicManager().fadeOutMusic();
                PoolAnalyticManagers.getLevelAnalyticManager().complete(getLevel().getLevel());
                getLevel().createReward();
                final int bonus = getLevel().getMoneyBonus();

                winMenu.activateMenu(false, false, LevelSelectGroup.getCurrentLevel().getId(), bonus);
                // set character invulnerable

                dragon.setInvulnerable(true);
                dragon.addAction(Actions.sequence(
                        Actions.delay(0.5f),
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                hideInterface();
                            }
                        }),
                        Actions.delay(1.5f),
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                winMenu.setPosition(0, 0);
                                winMenu.setVisible(true);
                                add(winMenu);
                                winMenu.toFront();
                            }
                        })
                ));

                DragonTifon.advertisementManager.hide();
                break;
            // This state only prepares the level's game-over animation. process then advances it
            // each frame through updateGameOverAnimation.
            case GAME_OVER_ANIMATION:
                getLevel().prepareGameOverAnimation();
                break;
            case GAME_OVER:
                // The lost level id is recorded here. toShop resets it to -1, so it survives only
                // until the player next leaves a level through the shop path.
                LevelSelectGroup.setLastLostLevel(LevelSelectGroup.getCurrentLevel().getId());
                getLevel().gameOver();
                winMenu.setPosition(0, 0);
                winMenu.activateMenu(false, true, LevelSelectGroup.getCurrentLevel().getId(), 0);
                getMusicManager().fadeOutMusic();
                getLevel().clearBackgroundActions();
                shade.setVisible(true);
                hideInterface();
                winMenu.setPosition(0, 0);
                winMenu.setVisible(true);
                add(winMenu);
                DragonTifon.advertisementManager.hide();
                break;
        }
    }


    /**
     * The level is paused for every state, including NONE, which then resumes it at the end of its
     * branch. The CLOSING states only start deactivating their popup. They leave the HUD hidden
     * and, like the ads states, stop process while pauseState holds them.
     */
    public void setPause(GamePauseState pauseState) {
        getLevel().pause();
        this.pauseState = pauseState;
        switch (pauseState) {
            case SHOW_PAUSE_MENU:
                add(pause);
                pause.activate();
                controlsInterface.setVisible(false);
                hud.setVisible(false);
                break;
            case CLOSING_PAUSE_MENU:
                pause.deactivate();
                break;
            case NONE:
                // Controls return only during RUN. Before launch they stay hidden, and
                // setState(RUN) shows them.
                if (gameState == GameState.RUN) {
                    controlsInterface.setVisible(true);
                }
                hud.setVisible(true);

                shade.setVisible(false);
                getLevel().resume();
                break;
            case CHEATS_WINDOW:
                cheatsPopupGroup.activate();
                controlsInterface.setVisible(false);
                hud.setVisible(false);
                add(cheatsPopupGroup);
                break;
            case SKILL_CHEATS:
                skillCheatsPopupGroup.activate();
                controlsInterface.setVisible(false);
                hud.setVisible(false);
                add(skillCheatsPopupGroup);
                break;

            case SHOW_ADS_MENU:
                add(showAdPopup);
                showAdPopup.activate();
                controlsInterface.setVisible(false);
                hud.setVisible(false);
                break;

            case CLOSING_ADS_MENU:
                showAdPopup.deactivate();
                break;
        }
    }

    @Override
    public void process(float delta) {
        // The switch runs only while unpaused, and it reads the phase that setState last stored.
        // CREATE_GAME and NONE have no per-frame work.
        switch (gameState) {
            case PRE_LAUNCH:
            case LAUNCH:
            case COMPLETED:
                hud.update(delta);
                if (gameState == GameState.LAUNCH) {
                    dragon.moveRight();
                    getLevel().launchProcess(delta);
                } else if (gameState == GameState.PRE_LAUNCH) {
                    getLevel().preLaunchProcess(delta);
                } else {
                    winMenu.update();
                    dragon.idleUpdate(delta);
                }
                break;
            case RUN:
                updateInterface();
                controlsInterface.process(delta);

                // Left takes priority when both on-screen move buttons are held. These calls run
                // after keyInput, so touch movement follows any keyboard idle call made earlier in
                // the frame.
                if (controlsInterface.isPressedMoveButton(MoveButtonDirectionals.LEFT)) {
                    dragon.moveLeft();
                } else if (controlsInterface.isPressedMoveButton(MoveButtonDirectionals.RIGHT)) {
                    dragon.moveRight();
                }

                hud.update(delta);
                getLevel().levelProcess(delta);

                // Death switches to the game-over animation, but the rest of this RUN frame still
                // runs. That is why the accelerometer attack below checks for DEAD again.
                if (dragon.getPlayerState() == PlayerState.DEAD) {
                    setState(GameState.GAME_OVER_ANIMATION);
                    Gdx.app.log("Debug Log", "CLICK! Game over!");
                }
                // Tilt thresholds are asymmetric: X at or above 0.5 moves left, X at or below -0.1
                // moves right, and anything in between sets idle. For example, X = 0.3 gives idle.
                // Any Y reading below 9 triggers an attack.
                if (isAcceleratorOn) {
                    float getAccelX = Gdx.input.getAccelerometerX();
                    float getAccelY = Gdx.input.getAccelerometerY();
                    if (getAccelX >= 0.5) {
                        dragon.moveLeft();
                    } else if (getAccelX <= -0.1) {
                        dragon.moveRight();
                    } else {
                        dragon.setStateIdle();
                    }
                    if (getAccelY < 9 && dragon.getPlayerState() != PlayerState.DEAD) {
                        dragon.attack();
                    }
                }

                // The first skill button is shown only while skill slot 1 holds a skill other than
                // NONE, and it is rechecked every frame.
                controlsInterface.setVisibleSkillButton(SkillButtons.FIRST, dragon.skillSlot1 != SkillFactory.SKILL.NONE);

                skillManager.update(delta, enemyManager.getEnemies());

                break;
            case GAME_OVER_ANIMATION:
                hud.update(delta);
                getLevel().updateGameOverAnimation(delta);
                break;
            // While in GAME_OVER, the boss is deactivated on every frame.
            case GAME_OVER:
                hud.update(delta);
                getLevel().setBossActivated(false);
                break;
        }
    }

    /**
     * backKeyEvent is raised by keyUp and consumed on the next render by backKeyProcess. curPopup
     * is the popup that back should close at that point.
     */
    boolean backKeyEvent = false;
    PopupGroup curPopup = null;

    /**
     * The flag is always cleared after one frame, whether or not there was an active popup to
     * close.
     */
    public void backKeyProcess() {
        if (backKeyEvent) {
            if (curPopup != null && curPopup.isActive()) {
                curPopup.deactivate();
                curPopup = null;
            }
            backKeyEvent = false;
        }
    }

    @Override
    public boolean keyUp(int keycode) {
        boolean originalResult = true;
        // Every back key is consumed (returns true). The branches are checked in priority order:
        // the real-money shop, then game over (restart), then completed (shop), then the
        // pre-launch quest menu, then open pause, otherwise close the open popup.
        switch (keycode) {
            case Input.Keys.ESCAPE:
            case Input.Keys.BACK:
            case Input.Keys.BACKSPACE:
                // back keys close the open popup or menu, or leave the finished level
                if (!backKeyEvent) {
                    backKeyEvent = true;
                }
                if (RealMoneyShopPopup.getInstance().isActive()) {
                    RealMoneyShopPopup.getInstance().deactivate();
                    // The flag is cleared here because the shop popup is already closed, so
                    // backKeyProcess should not also close curPopup.
                    backKeyEvent = false;
                } else if (gameState == GameState.GAME_OVER) {
                    // Game over restarts the level: music is released, the loading screen is
                    // pointed at a new game screen, and this screen is removed.
                    getMusicManager().disposeMusic();
                    LoadingScreens.setCurrentScreen(Screens.GAME_PLAY_SCREEN);
                    ScreenManager.get().setScreen(Screens.LOADING_SCREEN);
                    ScreenManager.get().removeScreen(getScreenInfo());

                } else if (gameState == GameState.COMPLETED) {
                    DragonTifon.advertisementManager.show();
                    toShop();
                } else if (gameState == GameState.PRE_LAUNCH && winMenu.isVisible()) {
                    winMenu.clear();
                    winMenu.setVisible(false);
                    createAdvertisement();
                    hud.setInterfaceVisibility(true);
                    getLevel().questClosed();
                    DragonTifon.advertisementManager.show();
                } else if (pauseState == GamePauseState.NONE) {
                    // The shade is added before pause is shown, so the pause popup is placed over
                    // the darkened scene.
                    add(shade);
                    add(pause);
                    setPause(GamePauseState.SHOW_PAUSE_MENU);
                } else {
                    // When already paused, back closes whichever popup matches pauseState. In the
                    // CLOSING states nothing happens, because that popup is already on its way
                    // out.
                    if (pauseState == GamePauseState.SHOW_PAUSE_MENU) {
                        pause.deactivate();
                    }

                    if (pauseState == GamePauseState.SHOW_ADS_MENU) {
                        showAdPopup.deactivate();
                    }

                    if (pauseState == GamePauseState.CHEATS_WINDOW) {
                        cheatsPopupGroup.deactivate();
                    }

                    if (pauseState == GamePauseState.SKILL_CHEATS) {
                        skillCheatsPopupGroup.deactivate();
                    }

                }
                originalResult = true;
                break;
            case Input.Keys.DOWN:
            case Input.Keys.S:
                // Down and S attack on key release as long as the dragon is alive, and the key is
                // still passed on to the stage.
                if (dragon.getPlayerState() != PlayerState.DEAD) {
                    dragon.attack();
                }
                originalResult = super.keyUp(keycode);
                break;
            default:
                originalResult = super.keyUp(keycode);
                break;
        }
        return originalResult;
    }

    /**
     * Polled every frame, not event-driven: A, left, D-pad left or numpad 4 moves left, the
     * right-hand set moves right, and no key sets idle. Left wins if both sides are held.
     */
    private void keyInput() {
        if (Gdx.input.isKeyPressed(Input.Keys.A) ||
                Gdx.input.isKeyPressed(Input.Keys.LEFT) ||
                Gdx.input.isKeyPressed(Input.Keys.DPAD_LEFT) ||
                Gdx.input.isKeyPressed(Input.Keys.NUMPAD_4)) {
            dragon.moveLeft();
        } else if (Gdx.input.isKeyPressed(Input.Keys.D) ||
                Gdx.input.isKeyPressed(Input.Keys.RIGHT) ||
                Gdx.input.isKeyPressed(Input.Keys.DPAD_RIGHT) ||
                Gdx.input.isKeyPressed(Input.Keys.NUMPAD_6)) {
            dragon.moveRight();
        } else {
            dragon.setStateIdle();
        }
    }


    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        // During RUN with visible controls, the control layer gets each touch first, and a touch
        // it consumes never reaches the stage actors. The next three handlers follow the same
        // rule.
        if (gameState == GameState.RUN && controlsInterface != null && controlsInterface.isVisible()) {
            if (controlsInterface.touchDown(screenX, screenY, pointer, button)) {
                return true;
            }
        }
        return super.touchDown(screenX, screenY, pointer, button);
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        if (gameState == GameState.RUN && controlsInterface != null && controlsInterface.isVisible()) {
            if (controlsInterface.touchUp(screenX, screenY, pointer, button)) {
                return true;
            }
        }
        return super.touchUp(screenX, screenY, pointer, button);
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        if (gameState == GameState.RUN && controlsInterface != null && controlsInterface.isVisible()) {
            if (controlsInterface.touchDragged(screenX, screenY, pointer)) {
                return true;
            }
        }
        return super.touchDragged(screenX, screenY, pointer);
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        if (gameState == GameState.RUN && controlsInterface != null && controlsInterface.isVisible()) {
            if (controlsInterface.mouseMoved(screenX, screenY)) {
                return true;
            }
        }
        return super.mouseMoved(screenX, screenY);
    }

    ////////////////////////Controls////////////////////////////

    public void createInterface() {

        // The cheat popups are built only in debug builds. render and the debug listeners touch
        // them only under the same check.
        if (EngineConfigurator.isDebug()) {
            cheatsPopupGroup = new CheatsPopupGroup(dragon, this);
            skillCheatsPopupGroup = new SkillCheatsPopupGroup(dragon, this);
        }

        // The win menu starts hidden. Each phase that uses it sets its position, visibility and
        // mode before adding it.
        winMenu = new WinMenu(this, createWinMenuListener());
        winMenu.setVisible(false);
        controlsInterface = new ControlsInterface(this);
        createStyles();
    }

    private IWinMenuListener createWinMenuListener() {
        return new IWinMenuListener() {
            @Override
            public void clickedAnywhere() {

                // The three checks are independent ifs keyed on gameState. Each acts only after
                // winMenu reports completion, so taps during the menu's intro are ignored.
                if (gameState == GameState.GAME_OVER && winMenu.isCompleted) {
                    getMusicManager().disposeMusic();
                    LoadingScreens.setCurrentScreen(Screens.GAME_PLAY_SCREEN);
                    ScreenManager.get().setScreen(Screens.LOADING_SCREEN);
                    ScreenManager.get().removeScreen(getScreenInfo());
                    DragonTifon.advertisementManager.show();
                }

                if (gameState == GameState.COMPLETED && winMenu.isCompleted) {
                    // The branch depends on clear status and id. An uncleared level with id 1 to
                    // 11 shows the boss eliminating screen. Id 12 always plays the ending comic.
                    // Any other case goes to toShop; for example, a cleared level 5 reaches the
                    // main menu through toShop's cleared branch.
                    if (!getLevel().isCleared && getLevel().getLevel().getId() <= 11) {
                        showBossEliminatingScreen();
                    } else {
                        if (getLevel().getLevel().getId() == 12) { //Final comic scene
                            PoolAnalyticManagers.getMainMenuAnalyticManager().click(MainMenuAnalyticManager.ClickLabels.COMICS);
                            MusicManager.getInstance().disposeMusic();
                            LoadingScreens.setCurrentScreen(Screens.COMIC_SCREEN_END);
                            ScreenManager.get().setScreen(Screens.LOADING_SCREEN);
                        } else {// it goes with shop in other case
                            toShop();
                            DragonTifon.advertisementManager.show();
                        }
                    }
                }
                // This repeats the back-key handling for the quest menu, so a tap and the back key
                // close it the same way.
                if (gameState == GameState.PRE_LAUNCH && winMenu.isCompleted && winMenu.isVisible()) {
                    winMenu.clear();
                    winMenu.setVisible(false);
                    createAdvertisement();
                    hud.setInterfaceVisibility(true);
                    getLevel().questClosed();
                    DragonTifon.advertisementManager.show();

                }
            }

            @Override
            public void clickedFacebook() {
                DragonTifon.crossPlatformHandler.handleFacebookButton(getLevel().getLevel().getId());
            }

        };
    }

    private IEliminateMenuListener createEliminateMenuListener() {
        return new IEliminateMenuListener() {
            @Override
            public void clickedAnywhere() {
                toShop();
                DragonTifon.advertisementManager.show();
            }
        };
    }

    private void showBossEliminatingScreen() {
        bossEliminatingGroup = new BossEliminatingGroup(getLevel().getLevel(), createEliminateMenuListener());
        bossEliminatingGroup.activate();
        add(bossEliminatingGroup);
    }

    public int gameScore = 0;

    /**
     * On the daily-quest level, this method adds nothing, because enemyKilled counts kills there
     * instead. Elsewhere the label style depends on the amount: below 5 is yellow at scale 1, 5 to
     * 99 is red at scale 2, and 100 or more is red at scale 2.5. For example, 40 gives red at 2x.
     */
    public void setGameScore(int amount, Enemy enemy) {
        if (!DailyQuestLevelConfigurator.isDailyQuestAvailable() || getLevel().getLevel().getId() != DailyQuestLevelConfigurator.getLevelId()) { //Check if is it daily quest
            gameScore = gameScore + amount;
            if (amount < 5) {
                setScoreAnimation(amount, enemy, 1f, Color.YELLOW);
            } else if (amount >= 100) {
                setScoreAnimation(amount, enemy, 2.5f, Color.RED);
            } else if (amount >= 5) {
                setScoreAnimation(amount, enemy, 2.0f, Color.RED);
            }
        }
    }

    /**
     * This adds to the score with no label and no daily-quest check.
     */
    public void setScore(int score) {
        gameScore = gameScore + score;
    }

    public int getGameScore() {
        return gameScore;
    }

    /**
     * scoreStyle, labelX and labelY are set by prepareScoreLabel during CREATE_GAME, before any
     * score label can be built.
     */
    Label.LabelStyle scoreStyle;
    float labelX;
    float labelY;

    private void setScoreAnimation(float amount, Enemy enemy, float scale, Color color) {
        final Label scoreText;
        scoreText = new Label("", scoreStyle);
        scoreText.setFontScale(scale);
        scoreText.setColor(color);
        scoreText.setPosition(labelX, labelY);
        add(scoreText);
        scoreText.clearActions();
        scoreText.toFront();
        // This overwrites the earlier position, placing the label near the enemy's horizontal
        // centre, shifted 10 left, and labelY (100) above the enemy's y.
        scoreText.setPosition(enemy.getX() + enemy.getWidth() / 2 - 10, enemy.getY() + labelY);
        scoreText.setText("+" + (int) amount);

        int moveAmount;
        // Labels within 75 pixels of a screen edge drift only inward. MathUtils.random(int, int)
        // includes both ends, so the drift is between -50 and 50.
        if (scoreText.getX() < 75) {
            moveAmount = MathUtils.random(0, 50);
        } else if (scoreText.getX() > EngineConfigurator.getViewPortWidth() - 75) {
            moveAmount = MathUtils.random(-50, 0);
        } else {
            moveAmount = MathUtils.random(-50, 50);
        }

        // Each moveBy uses the same moveAmount, so the total drift is twice moveAmount, with a
        // rise of 100 then a fall of 40 (net +60) over 0.9 s. The fade starts at 0.4 s, and the
        // label is removed at 1.0 s. For example, x = 40 with moveAmount 30 ends at x = 100.
        scoreText.addAction(Actions.parallel(
                Actions.sequence(
                        Actions.delay(0.4f),
                        Actions.fadeOut(0.6f),
                        Actions.removeActor()
                ),
                Actions.sequence(
                        Actions.moveBy(moveAmount, 100f, 0.4f),
                        Actions.moveBy(moveAmount, -40f, 0.5f)
                )
        ));
    }

    private void prepareScoreLabel() {
        scoreStyle = new Label.LabelStyle();
        scoreStyle.font = FontFactory.NEU_50.get();

        labelX = 50;
        labelY = 100;
    }

    /**
     * Everything fades or slides over one second: the HUD, health bar and skill bar fade out, and
     * the advertisement moves up 100 pixels.
     */
    public void hideInterface() {
        controlsInterface.hide();
        hud.addAction(Actions.fadeOut(1f));
        hud.getHealthBar().fadeHealthBar(true);
        hud.getSkillBar().hideSkillBar(1);
        ADVERTISEMENT.addAction(Actions.moveBy(0, 100, 1f));
    }

    /**
     * Both styles share the same font and differ only in colour.
     */
    private void createStyles() {

        bold_18 = new Label.LabelStyle();
        bold_18.font = FontFactory.NEU_50.get();
        bold_18.fontColor = new Color(0.909f, 0.984f, 0.835f, 1f);

        regular_18 = new Label.LabelStyle();
        regular_18.font = FontFactory.NEU_50.get();
        regular_18.fontColor = Color.GREEN;
    }

    public Label createLabel(Label.LabelStyle labelStyle, String text, int x, int y) {
        Label tmpLabel = new Label(text, labelStyle);
        tmpLabel.setPosition(x, y);

        return tmpLabel;
    }

    private void createMainMenuButtonListener() {
        hud.getMainMenuButton().addListener(
                new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        // The HUD menu button opens the pause menu except after completion and
                        // while the pause or options menu is already up.
                        if (gameState != GameState.COMPLETED && pauseState != GamePauseState.SHOW_PAUSE_MENU && pauseState != GamePauseState.SHOW_OPTIONS_MENU) {
                            setPause(GamePauseState.SHOW_PAUSE_MENU);
                        }
                    }
                });
    }

    private void createLaunchButtonListener() {
        hud.getLaunchButton().addListener(
                new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        setState(GameState.LAUNCH);
                    }
                });
    }

    /**
     * The dragon starts at (155, 220) and is handed to the skill manager, which needs it before
     * any skill updates run.
     */
    public void createPlayer() {
        dragon = new Dragon(this);
        dragon.setPosition(155, 220);
        skillManager.setDragon(dragon);
    }


    /**
     * The opposite of the hide loop in render. render keeps these boxes visible only while the
     * debug hit-box preference is on.
     */
    public void showEnemyBoxes() {
        for (Enemy enemy : getEnemyManager().getEnemies()) {
            enemy.setVisibleHitBox(true);
        }
        dragon.setVisibleHitBox(true);
        itemManager.setVisibleHitBox(true);
    }

    public void playMusic() {
        if (Preferences.getInstance().isSoundEnabled()) {
            getMusicManager().playMusic();
        }
    }

    /**
     * Unlike playMusic, this also stops music when sound is disabled, so it applies a toggled
     * preference immediately.
     */
    public void pingMedia() {
        if (Preferences.getInstance().isSoundEnabled()) {
            getMusicManager().playMusic();
        } else {
            getMusicManager().stopMusic();
        }
    }

    /**
     * Called each RUN frame. It rewrites the score text and raises the controls above any actor
     * added since the last frame, such as score labels.
     */
    public void updateInterface() {
        hud.getScoreLabel().setText("" + gameScore);
        controlsInterface.toFront();
    }

    /**
     * The target is stored in LoadingScreens before the loading screen is made current, and only
     * then is this screen removed.
     */
    public void quit() {
        getMusicManager().disposeMusic();
        LoadingScreens.setCurrentScreen(Screens.MAIN_MENU_SCREEN);
        ScreenManager.get().setScreen(Screens.LOADING_SCREEN);
        ScreenManager.get().removeScreen(getScreenInfo());
        Gdx.app.log("Debug Log", "Removing screen!");
    }

    /**
     * A cleared level returns to the main menu with level select forced open, and music is not
     * disposed on that path. Otherwise the level's skill is unlocked and the shop opens on the
     * skills page at the level's skillI and skillK.
     */
    public void toShop() {
        LevelSelectGroup.setLastLostLevel(-1);

        if (getLevel().isCleared) {
            LoadingScreens.setCurrentScreen(Screens.MAIN_MENU_SCREEN);
            ScreenManager.get().setScreen(Screens.LOADING_SCREEN);
            ScreenManager.get().removeScreen(getScreenInfo());
            MainMenuScreen.forceOpenLevelSelect = true;
        } else {
            getLevel().unlockSkill();
            ShopGroup.afterGame = ShopMode.SKILLS;
            ShopGroup.afterGameI = getLevel().skillI;
            ShopGroup.afterGameK = getLevel().skillK;

            getMusicManager().disposeMusic();
            LoadingScreens.setCurrentScreen(Screens.SHOP_SCREEN);
            ScreenManager.get().setScreen(Screens.LOADING_SCREEN);
            ScreenManager.get().removeScreen(getScreenInfo());
            Gdx.app.log("Debug Log", "Removing screen!");
        }
    }

    /**
     * The popup is advanced by a fixed 0.01 step per frame, not by the real frame delta.
     */
    private void pauseProcess() {
        RealMoneyShopPopup.getInstance().process(0.01f);
    }

    public void hideLaunchButton() {
        hud.fadeLaunchButton();
    }

    public void showLaunchButton() {
        hud.showLaunchButton();
    }

    public GameState getGameState() {
        return gameState;
    }

    public HUD getHud() {
        return hud;
    }

    public GamePauseState getPauseState() {
        return pauseState;
    }

    public Dragon getDragon() {
        return dragon;
    }

    public EnemyFactory getEnemyFactory() {
        return enemyFactory;
    }

    public EnemyManager getEnemyManager() {
        return enemyManager;
    }

    public ItemManager getItemManager() {
        return itemManager;
    }

    public MusicManager getMusicManager() {
        return musicManager;
    }

    public Level getLevel() {
        return levelManager.getLevel();
    }

    /**
     * This is a plain setter with none of setPause's side effects: the level is not paused and the
     * HUD and controls are untouched. The shop popup listener uses it.
     */
    public void setPauseState(GamePauseState pauseState) {
        this.pauseState = pauseState;
    }


    private void createDebugListener() {

        // In debug builds, tapping the score bar opens the cheats window and tapping the health
        // bar opens the skill cheats window, except once the level is completed or lost.
        hud.getScoreBar().addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (gameState != GameState.COMPLETED && gameState != GameState.GAME_OVER && gameState != GameState.GAME_OVER_ANIMATION) {
                    setPause(GamePauseState.CHEATS_WINDOW);
                }
            }
        });
    }

    private void createSkillDebugListener() {

        hud.getHealthBar().addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (gameState != GameState.COMPLETED && gameState != GameState.GAME_OVER && gameState != GameState.GAME_OVER_ANIMATION) {
                    setPause(GamePauseState.SKILL_CHEATS);
                }
            }
        });
    }

    private void readUpgradeSkillValues() {
        // The map is cleared first so no entry from a previous level survives. Then every SKILL
        // value is read again from UpgradeLogic.
        skillUpgradeInfos.clear();
        for (SkillFactory.SKILL skill : SkillFactory.SKILL.values()) {
            skillUpgradeInfos.put(skill, UpgradeLogic.readUpgradeInfo(skill));
        }
    }

    /**
     * This returns the field itself, so callers see and can change the live map.
     */
    public HashMap<SkillFactory.SKILL, UpgradeInfo> getSkillUpgradeInfos() {
        return skillUpgradeInfos;
    }

    /**
     * Atlas region used for the darkening shade created in PRE_LAUNCH.
     */
    final String SHADOW_REGION = "shadow2";
    private SpriteImage shade;
    private IPopupListener shopPopupListener;

    @Override
    public void show() {
        // The shop popup is a shared singleton, so this listener acts only while a GamePlayScreen
        // is current and reaches it through the static instance. It writes the pause state
        // directly instead of calling setPause. Game processing stops and render keeps ticking the
        // popup through pauseProcess, but no pause menu is shown and the level is neither paused
        // nor resumed. hide() takes it off again.
        RealMoneyShopPopup.getInstance().addPopupListener(shopPopupListener = new IPopupListener() {
            @Override
            public void activated(PopupGroup popup) {
                if (ScreenManager.get().getCurrentScreen() instanceof GamePlayScreen) {
                    GamePlayScreen.instance.setPauseState(GamePauseState.SHOW_PAUSE_MENU);
                }
            }

            @Override
            public void deactivated(PopupGroup popup) {
                if (ScreenManager.get().getCurrentScreen() instanceof GamePlayScreen) {
                    GamePlayScreen.instance.setPauseState(GamePauseState.NONE);
                    GamePlayScreen.this.ADVERTISEMENT.changePlusMoneyVisibility();
                }
            }
        });
    }

    @Override
    public void hide() {
        // This removes the listener that show() added, so a hidden screen no longer changes its
        // pause state when the shared shop popup opens or closes.
        RealMoneyShopPopup.getInstance().removePopupListener(shopPopupListener);
    }

    @Override
    public void init() {

        // The shared real-money shop popup is added to this screen's stage so it can open over the
        // game and be ticked by pauseProcess.
        add(RealMoneyShopPopup.getInstance());
    }

    @Override
    public void markResourcesAsUsed(ResourcesCollector resourcesCollector) {
    }

    /**
     * Only on the daily-quest level does each kill count as exactly one point with a red label at
     * scale 1. For example, seven kills give a score of 7.
     */
    public void enemyKilled(Enemy enemy) {
        if (DailyQuestLevelConfigurator.isDailyQuestAvailable() && getLevel().getLevel().getId() == DailyQuestLevelConfigurator.getLevelId()) {
            setScoreAnimation(1, enemy, 1f, Color.RED);
            gameScore++;
        }
    }

    public BoomEffect getBoomEffect() {
        return boomEffect;
    }

}
