/*
 * Root libGDX ApplicationListener and InputProcessor, held as one static instance. It caches
 * Screens by ScreenInfo, builds missing ones through the IScreenFactory, and keeps a back-history
 * stack. Input goes first to the optional popup stage and then to the current screen. Rendering
 * draws the screen, then the popup, then the debug overlay. setScreen records, hides and disposes
 * the current screen before it shows the next. The remove methods end in Engine.freeMemory, which
 * asks this manager which resources the remaining screens still need.
 */
package com.zaltatro.engine.engine;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Stack;

public final class ScreenManager implements ApplicationListener, InputProcessor, ICollector {

    Screen currentScreen;
    StageScreen topScreen;
    StageScreen currentPopupWidget;
    /**
     * Cache of built screens keyed by their ScreenInfo instances; entries leave only through
     * removeScreen.
     */
    HashMap<ScreenInfo, Screen> screens = new HashMap<ScreenInfo, Screen>();
    static ScreenManager instance;
    /**
     * Back history consumed by gotoPrevScreen; empty means leaving the app.
     */
    Stack<ScreenInfo> previousScreenIDs = new Stack<ScreenInfo>();
    ScreenManagerListener screenManagerListener;
    protected final IScreenFactory screenFactory;

    // debug fps
    BitmapFont debug_fps_font;
    SpriteBatch debug_fps_batch;

    public IScreenFactory getScreenFactory() {
        return screenFactory;
    }

    public ScreenInfo getCurrentScreenInfo() {
        return currentScreen == null ? null : currentScreen.getScreenInfo();
    }

    /**
     * A new manager disposes the previous one (which hides its current screen and releases its
     * debug font and batch) and replaces the static instance. create() runs here, so
     * EngineConfigurator must already be constructed.
     */
    public ScreenManager(IScreenFactory screenFactory) {
        if (instance != null) {
            instance.dispose();
            instance = null;
        }
        this.screenFactory = screenFactory;
        // create runs before instance is assigned, so get() still returns null during it.
        create();
        instance = this;
    }

    @Override
    public void create() {
        Gdx.input.setCatchBackKey(true);
        // This manager becomes the sole input processor and fans events out itself; catching the
        // back key keeps it as a key event instead of leaving the app.
        Gdx.input.setInputProcessor(this);

        // The font and batch exist only in debug mode; render guards their use with the same flag.
        if (EngineConfigurator.isDebug()) {
            debug_fps_font = new BitmapFont();
            debug_fps_font.setColor(Color.RED);
            debug_fps_batch = new SpriteBatch();
        }
    }

    public static ScreenManager get() {
        return instance;
    }

    @Override
    public boolean keyDown(int keyCode) {
        // keyDown reaches the popup only; the current screen never receives it.
        return (currentPopupWidget != null && currentPopupWidget.keyDown(keyCode));
    }

    @Override
    public boolean keyUp(int keyCode) {
        // Short-circuit || means the current screen sees an event only when there is no popup or
        // the popup did not handle it.
        return (currentPopupWidget != null && currentPopupWidget.keyUp(keyCode))
                || (currentScreen != null && currentScreen.keyUp(keyCode));
    }

    @Override
    public boolean keyTyped(char character) {
        return (currentPopupWidget != null && currentPopupWidget.keyTyped(character))
                || (currentScreen != null && currentScreen.keyTyped(character));
    }

    @Override
    public boolean touchDown(int x, int y, int pointer, int button) {
        return (currentPopupWidget != null && currentPopupWidget.touchDown(x, y, pointer, button))
                || (currentScreen != null && currentScreen.touchDown(x, y, pointer, button));
    }

    @Override
    public boolean touchUp(int x, int y, int pointer, int button) {
        return (currentPopupWidget != null && currentPopupWidget.touchUp(x, y, pointer, button))
                || (currentScreen != null && currentScreen.touchUp(x, y, pointer, button));
    }

    @Override
    public boolean touchDragged(int x, int y, int pointer) {
        return (currentPopupWidget != null && currentPopupWidget.touchDragged(x, y, pointer))
                || (currentScreen != null && currentScreen.touchDragged(x, y, pointer));
    }

    @Override
    public boolean mouseMoved(int x, int y) {
        return (currentPopupWidget != null && currentPopupWidget.mouseMoved(x, y))
                || (currentScreen != null && currentScreen.mouseMoved(x, y));

    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return (currentPopupWidget != null && currentPopupWidget.scrolled(amountX, amountY))
                || (currentScreen != null && currentScreen.scrolled(amountX, amountY));
    }

    @Override
    public void dispose() {
        // The current screen is hidden but not disposed, and cached screens stay in the map.
        if (currentScreen != null) {
            currentScreen.hide();
        }
        // Nulling the batch makes a second dispose skip this block.
        if (debug_fps_batch != null) {
            debug_fps_batch.dispose();
            debug_fps_font.dispose();
            debug_fps_batch = null;
        }
    }

    @Override
    public void pause() {
        if (currentScreen != null) {
            currentScreen.pause();
        }
    }

    @Override
    public void resume() {
        if (currentScreen != null) {
            currentScreen.resume();
        }
    }

    @Override
    public void resize(int width, int height) {
        if (currentScreen != null) {
            currentScreen.resize(width, height);
        }
    }

    @Override
    public void render() {
        // Clears to opaque black each frame before drawing.
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        if (currentScreen != null) {
            currentScreen.render(Gdx.graphics.getDeltaTime());
        }
        // The popup draws after the screen so it appears on top.
        if (currentPopupWidget != null) {
            currentPopupWidget.render(Gdx.graphics.getDeltaTime());
        }
        if (EngineConfigurator.isDebug()) {
            debug_fps_batch.begin();
            String debugInfo = "fps: " + String.valueOf(Gdx.graphics.getFramesPerSecond());
            // Integer division keeps whole megabytes: 52,428,800 bytes becomes 50, shown as 50.0.
            float javaHeap = (int) (((Gdx.app.getJavaHeap() / 1024) / 1024) * 100) / 100;
            float nativeHeap = (int) (((Gdx.app.getNativeHeap() / 1024) / 1024) * 100) / 100;
            debugInfo += " :: heap: " + javaHeap + ":" + nativeHeap;
            debug_fps_font.draw(debug_fps_batch, debugInfo, 5, Gdx.graphics.getHeight() - 5);
            debug_fps_batch.end();
        }

    }

    public Screen getCurrentPopup() {
        return currentPopupWidget;
    }


    /**
     * Creates one popup stage lazily, with screen id 0 and empty lifecycle methods, then adds each
     * widget to that same stage. A null widget is ignored.
     */
    public void setWidget(final Actor widget) {
        if (widget != null) {
            if (currentPopupWidget == null) {
                currentPopupWidget = new StageScreen(new ScreenInfo() {

                    @Override
                    public int getScreenId() {
                        return 0;
                    }
                }) {

                    @Override
                    protected void init() {

                    }

                    @Override
                    protected void process(float delta) {

                    }

                    @Override
                    public void markResourcesAsUsed(ResourcesCollector rc) {

                    }

                    @Override
                    public void show() {

                    }

                    @Override
                    public void hide() {

                    }

                };
            }
            currentPopupWidget.add(widget);
            // show is called on every added widget, not only the first.
            currentPopupWidget.show();
        }
    }

    public Screen getCurrentScreen() {
        return currentScreen;
    }

    /**
     * Notifies the listener, then fetches or builds and caches the screen. preInit runs its init
     * once, and only then does it become current.
     */
    private void setNextScreen(ScreenInfo screenInfo) {

        if (screenManagerListener != null) {
            screenManagerListener.setNextScreen(screenInfo);
        }

        Screen tmpScreen = screens.get(screenInfo);
        if (tmpScreen == null) {
            tmpScreen = screenFactory.initScreen(screenInfo);
            screens.put(screenInfo, tmpScreen);
        }
        tmpScreen.preInit();

        setNextScreen(tmpScreen);
    }

    /**
     * Builds and initialises the screen without showing it; its cached entry is reused by a later
     * switch.
     */
    public void preloadScreen(ScreenInfo screenInfo) {
        Screen tmpScreen = screens.get(screenInfo);
        if (tmpScreen == null) {
            tmpScreen = screenFactory.initScreen(screenInfo);
            screens.put(screenInfo, tmpScreen);
        }
        tmpScreen.preInit();
    }

    public boolean isScreenInCache(ScreenInfo screenInfo) {
        return screens.get(screenInfo) != null;
    }

    /**
     * Unlike preloadScreen, this does not call preInit, so init may not have run yet.
     */
    public Screen getScreen(ScreenInfo screenInfo) {
        Screen screen = screens.get(screenInfo);
        if (screen == null) {
            screen = screenFactory.initScreen(screenInfo);
            screens.put(screenInfo, screen);
        }
        return screen;
    }

    /**
     * A null screen is ignored. After show, the screen is resized to the current window so it can
     * lay out for the real size.
     */
    private void setNextScreen(Screen nextScreen) {
        if (nextScreen != null) {
            if (currentScreen != null) {
                currentScreen.hide();
            }

            currentScreen = nextScreen;
            currentScreen.show();
            // Called right after show.
            currentScreen.resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        }
    }

    /**
     * Does not push or remove the screen being left, so it stays cached and is hidden by
     * setNextScreen. With empty history the engine is disposed and the app exits.
     */
    public void gotoPrevScreen() {
        if (previousScreenIDs.size() > 0) {
            setNextScreen(previousScreenIDs.pop());
        } else {
            Engine.dispose();
            Gdx.app.exit();
        }
    }

    public void setScreen(ScreenInfo screenInfo) {
        setScreen(screenInfo, true);
    }

    public void setScreen(ScreenInfo screenInfo, boolean addCurrentScreenToHistory) {
        // Passing the current ScreenInfo instance (compared with ==) does nothing. Otherwise the
        // current screen is pushed to history, hidden, then removed and disposed, so going back
        // recreates it through the factory.
        if (currentScreen == null || screenInfo != currentScreen.getScreenInfo()) {
            if (currentScreen != null) {
                if (addCurrentScreenToHistory) {
                    previousScreenIDs.push(currentScreen.getScreenInfo());
                }
                currentScreen.hide();
                // removeScreen clears currentScreen, so setNextScreen will not hide the disposed
                // screen a second time.
                removeScreen(currentScreen.getScreenInfo());
            }
            setNextScreen(screenInfo);
        }
    }

    /**
     * Clearing currentScreen first stops later calls from touching a disposed screen; an unknown
     * id only removes nothing.
     */
    public void removeScreen(ScreenInfo screenId) {
        if (currentScreen != null && screenId == currentScreen.getScreenInfo()) {
            currentScreen = null;
        }
        final Screen screen = screens.get(screenId);
        if (screen != null) {
            screen.dispose();
        }
        screens.remove(screenId);
    }

    public void removeScreens(ScreenInfo... screenIds) {
        for (ScreenInfo screenId : screenIds) {
            removeScreen(screenId);
        }
        // Memory is reclaimed once, after all listed screens are gone.
        Engine.freeMemory();
    }

    public void removeAllScreens() {
        // Copies the keys because removeScreen changes the map during the loop.
        List<ScreenInfo> list = new ArrayList<ScreenInfo>(screens.keySet());

        for (ScreenInfo id : list) {
            removeScreen(id);
        }
        currentScreen = null;
        Engine.freeMemory();
    }

    public void removeNotCurrentScreens() {
        List<ScreenInfo> list = new ArrayList<ScreenInfo>(screens.keySet());

        for (ScreenInfo id : list) {
            // Keeps only the entry whose key is the current screen's ScreenInfo instance.
            if (currentScreen == null || id != currentScreen.getScreenInfo()) {
                removeScreen(id);
            }
        }
        Engine.freeMemory();
    }

    @Override
    public void markResourcesAsUsed(ResourcesCollector rc) {
        // Includes every cached screen, so preloaded but hidden screens keep their resources.
        for (Screen screen : screens.values()) {
            screen.markResourcesAsUsed(rc);
        }
    }

    public Stack<ScreenInfo> getPreviousScreenIDs() {
        // Returns the live stack, so changes made by callers alter back navigation.
        return previousScreenIDs;
    }

    public void setScreenManagerListener(
            ScreenManagerListener screenManagerListener) {
        this.screenManagerListener = screenManagerListener;
    }
}
