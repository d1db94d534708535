/*
 * Abstract scene2d group for on-screen movement controls. Subclasses take touch input in screen
 * coordinates, report which horizontal direction is held and do per-frame work in process. hide
 * and show fade the whole group over two seconds.
 */
package com.zaltatro.dragontifon.screen.game;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public abstract class MovementInterface extends Group {
	
	static final float FADE_OUT_TIME=2.0f;
	

	abstract public boolean touchDown(int x, int y, int pointer, int button);

	abstract public boolean touchUp(int x, int y, int pointer, int button);

	abstract public boolean touchDragged(int x, int y, int pointer);

	abstract public boolean mouseMoved(int x, int y);

	abstract public void init();
	
	abstract public boolean isPressedMoveButton(MoveButtonDirectionals directional);
	
	abstract public void process(float delta);

	public void hide(){
		addAction(Actions.fadeOut(FADE_OUT_TIME));
	}
	
	public void show(){
		setVisible(true);
		addAction(Actions.fadeIn(FADE_OUT_TIME));
	}
}
