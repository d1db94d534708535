/*
 * A screen drawn by a scene2d Stage that fills a StretchViewport of the configured world size,
 * using a PolygonSpriteBatch. Each frame, render calls the subclass's process, then acts and draws
 * the stage, then calls postRender. dispose frees the stage and sets it to null. render, resize
 * and every input method check for null, so after disposal they do nothing and input reports that
 * it was not handled.
 */
package com.zaltatro.engine.engine;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;

/**
 * Screen drawn by a scene2d Stage of the configured viewport size. The stage exists from the
 * constructor on, so subclasses can add actors from theirs, and input is forwarded to it.
 */
public abstract class StageScreen extends Screen {

    /**
     * Null after dispose. Every method here tests for that before touching the stage.
     */
    protected Stage stage;

    public StageScreen(ScreenInfo id) {
        super(id);
        // Units draw their skeletons, which needs a PolygonSpriteBatch.
        stage = new Stage(new StretchViewport(EngineConfigurator.getViewPortWidth(),
                EngineConfigurator.getViewPortHeight()), new PolygonSpriteBatch());
    }

    public Stage getStage() {
        return stage;
    }

    public void add(Actor actor) {
        stage.addActor(actor);
    }

    /**
     * Runs before the stage acts and draws, with the same delta. It may dispose the screen.
     */
    protected abstract void process(float delta);

    /**
     * Runs after the stage is drawn. It is skipped on a frame where process disposed the screen.
     */
    protected void postRender(float delta) {
    }

    /**
     * process may dispose this screen, so the stage is checked after it.
     */
    @Override
    public void render(float delta) {
        // Subclass logic comes first, so changes it makes to actors show in this frame's act and
        // draw.
        process(delta);
        if (stage != null) {
            stage.act(delta);
            stage.draw();
            postRender(delta);
        }
    }

    @Override
    public void resize(int width, int height) {
        if (stage != null) {
            // Passing true recentres the camera on the world. Stage coordinates stay those of the
            // configured size, whatever size or aspect the window has.
            stage.getViewport().update(width, height, true);
        }
    }

    /**
     * No pause or resume work is done: the stage keeps its actors and state.
     */
    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void dispose() {
        if (stage != null) {
            stage.dispose();
            // Setting the field to null makes a second dispose a no-op. Later render or input
            // calls also do nothing.
            stage = null;
        }
    }

    @Override
    public boolean keyDown(int keycode) {
        // Once the stage is gone this short-circuits to false, meaning the key was not handled.
        return stage != null && stage.keyDown(keycode);
    }

    @Override
    public boolean keyUp(int keycode) {
        return stage != null && stage.keyUp(keycode);
    }

    @Override
    public boolean keyTyped(char character) {
        return stage != null && stage.keyTyped(character);
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        return stage != null && stage.touchDown(screenX, screenY, pointer, button);
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        return stage != null && stage.touchUp(screenX, screenY, pointer, button);
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return stage != null && stage.touchDragged(screenX, screenY, pointer);
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return stage != null && stage.mouseMoved(screenX, screenY);
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return stage != null && stage.scrolled(amountX, amountY);
    }
}
