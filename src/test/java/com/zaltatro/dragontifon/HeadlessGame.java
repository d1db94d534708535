package com.zaltatro.dragontifon;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.doReturn;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.zaltatro.dragontifon.game.Screens;
import com.zaltatro.dragontifon.screen.LoadingScreens;
import com.zaltatro.dragontifon.screen.game.GamePlayScreen;
import com.zaltatro.engine.engine.ScreenInfo;
import com.zaltatro.engine.engine.ScreenManager;
import com.zaltatro.engine.engine.StageScreen;

import java.lang.reflect.Field;
import java.nio.IntBuffer;
import java.util.function.BooleanSupplier;

import org.junit.Before;

/**
 * Base of the tests that run the game: libGDX's headless backend with a GL that compiles every
 * shader, a 480x800 window and a fixed frame time. Each test starts a fresh game with empty
 * preferences; the test thread is the render thread.
 */
public abstract class HeadlessGame {

    protected static float delta = 1 / 60f;
    protected DragonTifon game;

    static {
        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        config.updatesPerSecond = -1;
        config.preferencesDirectory = ".dragontifon-test-prefs/";
        new HeadlessApplication(new ApplicationAdapter() {
        }, config);
        GL20 gl = mock(GL20.class);
        when(gl.glCreateShader(anyInt())).thenReturn(1);
        when(gl.glCreateProgram()).thenReturn(1);
        doAnswer(invocation -> ((IntBuffer) invocation.getArgument(2)).put(0, 1))
                .when(gl).glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS), any(IntBuffer.class));
        doAnswer(invocation -> ((IntBuffer) invocation.getArgument(2)).put(0, 1))
                .when(gl).glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any(IntBuffer.class));
        Gdx.gl = Gdx.gl20 = gl;
        MockGraphics graphics = spy(new MockGraphics());
        doReturn(480).when(graphics).getWidth();
        doReturn(800).when(graphics).getHeight();
        doAnswer(invocation -> delta).when(graphics).getDeltaTime();
        Gdx.graphics = graphics;
    }

    @Before
    public void startGame() throws ReflectiveOperationException {
        // The first loading screen of a process shows the start comic; each test is a new start.
        Field firstRun = LoadingScreens.class.getDeclaredField("firstRun");
        firstRun.setAccessible(true);
        firstRun.set(null, true);
        LoadingScreens.setCurrentScreen(Screens.MAIN_MENU_SCREEN);
        Gdx.app.getPreferences(Preferences.PREFS_NAME).clear();
        Gdx.app.getPreferences(Preferences.PREFS_NAME).flush();
        DragonTifon.isGameLaunched = false;
        game = new DragonTifon();
        game.create();
    }

    protected void frames(int count) {
        for (int i = 0; i < count; i++) {
            game.render();
        }
    }

    /** Renders until the given screen is current, for at most the given seconds of game time. */
    protected void runUntil(ScreenInfo screen, float seconds) {
        runWhile(() -> ScreenManager.get().getCurrentScreenInfo() != screen, seconds);
    }

    /** Renders while the condition holds, for at most the given seconds of game time. */
    protected void runWhile(BooleanSupplier condition, float seconds) {
        for (float time = 0; time < seconds && condition.getAsBoolean(); time += delta) {
            game.render();
        }
    }

    /** A tap at stage coordinates, through ScreenManager as the window would send it. */
    protected void tap(float x, float y) {
        int screenY = (int) (800 - y);
        ScreenManager.get().touchDown((int) x, screenY, 0, 0);
        ScreenManager.get().touchUp((int) x, screenY, 0, 0);
    }

    /** A tap on the middle of an actor on the current screen. */
    protected void tap(Actor actor) {
        Vector2 centre = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        tap(centre.x, centre.y);
    }

    /** A returning player's start: the start comic and the training are behind them. */
    protected void openMainMenu() {
        setPreference("COMIC_COMPLETED", true);
        setPreference("TRAINING_COMPLETED", true);
        runUntil(Screens.MAIN_MENU_SCREEN, 5);
    }

    /** Play on the menu, then play on the map: the first level opens with its quests. */
    protected void startFirstLevel() {
        tap(270, 170);
        frames(60);
        tap(385, 55);
        runUntil(Screens.GAME_PLAY_SCREEN, 5);
    }

    /** Closes the quests, launches the dragon and plays until the first enemy is there. */
    protected GamePlayScreen launchLevel() {
        GamePlayScreen level = GamePlayScreen.instance;
        frames(120);
        tap(240, 400);
        frames(60);
        tap(level.getHud().getLaunchButton());
        runWhile(() -> level.getEnemyManager().getEnemies().isEmpty(), 30);
        return level;
    }

    protected void setPreference(String key, boolean value) {
        Preferences.getInstance().setBoolean(key, value);
    }

    protected StageScreen currentScreen() {
        return (StageScreen) ScreenManager.get().getCurrentScreen();
    }

    /** The first actor of the given type on the current screen, searched through every group. */
    protected <T> T find(Class<T> type) {
        return find(currentScreen().getStage().getRoot(), type);
    }

    private <T> T find(Group group, Class<T> type) {
        for (Actor actor : group.getChildren()) {
            if (type.isInstance(actor)) {
                return type.cast(actor);
            }
            if (actor instanceof Group) {
                T found = find((Group) actor, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A private field the player sees but the code does not hand out. */
    @SuppressWarnings("unchecked")
    protected static <T> T field(Object owner, String name) throws ReflectiveOperationException {
        for (Class<?> type = owner.getClass(); ; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return (T) field.get(owner);
            } catch (NoSuchFieldException e) {
                if (type.getSuperclass() == null) {
                    throw e;
                }
            }
        }
    }
}
