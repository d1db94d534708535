/*
 * Turns raw touches into dragon steering and attack commands. Each touch position is converted to
 * stage coordinates. While no attack is pending, that position becomes the horizontal target
 * passed to the DragonActionListener, and a marker animation is placed where the finger went down.
 * touchDragged watches for a long downward drag that starts near the dragon's height and flags an
 * attack; process then fires it and recomputes the held direction from the target X against the
 * dragon's X. init must run, and the group must be on a stage, before any touch arrives, since the
 * handlers use the marker and getStage().
 */
package com.zaltatro.dragontifon.screen.game;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.zaltatro.dragontifon.factory.SkeletonFactory;
import com.zaltatro.dragontifon.game.DrawableUnit;

public class SensitivePadMovementInterface extends MovementInterface {
	private final int directionChangeSensivity = 40;
	private final int verticalSensivity = 150;
	private final int horisontalSensivity = 150;
	private final int borts = directionChangeSensivity + 70;
	/**
	 * A value of -1 in moveToXY.x means no touch has happened yet; process leaves the horizontal
	 * state at NONE until the first touch replaces it.
	 */
	private final int LOCK_START_MOVEMENT = -1;
	
	private DrawableUnit cross;
	DragonActionListener actionListener;
	
	float maxLeftX;
	float maxRightX;
	float upperY;
	
	Point startXY = new Point(LOCK_START_MOVEMENT, LOCK_START_MOVEMENT);
	Point moveToXY = new Point(LOCK_START_MOVEMENT, LOCK_START_MOVEMENT);
	
	private boolean shouldAttack;
	private float currentY;
	private float lastY;
	private float maxDelta;
	
	VerticalState verticalState = VerticalState.NONE;
	HorisontalState horisontalState = HorisontalState.NONE;
	
	/**
	 * Set by touchDragged when a swipe qualifies. While it is true, touches no longer change the
	 * steering target, and process clears it after firing the attack.
	 */
	private boolean isAttack = false;
	
	/**
	 * Reused for every conversion; screenToStageCoordinates writes into it and flips y, so stage y
	 * grows upward.
	 */
	Vector2 translateCoordsV = new Vector2(0,0);
	
	private class Point{
		float x, y;
		private Point (float x, float y){
			this.x=x;
			this.y=y;
		}
		public float getY() {
			return y;
		}
		public void setY(float y) {
			this.y = y;
		}
		public float getX() {
			return x;
		}
		public void setX(float x) {
			this.x = x;
		}
		public void setXY(float x, float y) {
			this.x = x;
			this.y = y;
		}
	}
	
	public SensitivePadMovementInterface(DragonActionListener actionListener) {
		this.actionListener = actionListener;
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		translateCoordsV.x = x;
		translateCoordsV.y = y;
		translateCoordsV = getStage().screenToStageCoordinates(translateCoordsV);
		x = (int)translateCoordsV.x;
		y = (int)translateCoordsV.y;
		
		// The swipe's highest point starts at the touch position.
		upperY = (int) translateCoordsV.y;
		
		if (!isAttack) {
			moveToXY.setXY(x, y);
			
			actionListener.setTargetX(x);
		}
		
		setCross(x, y);
		
		cross.setAnimationState("start", false);
		
		cross.setVisible(true);
		
		// A tap clears any attack still waiting for process. The check above reads the flag before
		// this reset, so that tap does not move the target.
		isAttack = false;
		
		return false;
	}

	/**
	 * Centres the marker on the point, makes it fully opaque and records the point as the swipe's
	 * start.
	 */
	public void setCross(float x, float y) {
		cross.setX(x
				- cross.getWidth() / 2);
		cross.setY(y
				- cross.getHeight() / 2);
		cross.getColor().a = 1f;
		
		startXY.setXY(x, y);
		maxLeftX = x;
		maxRightX = x;
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		translateCoordsV.x = x;
		translateCoordsV.y = y;
		translateCoordsV = getStage().screenToStageCoordinates(translateCoordsV);
		
		x = (int)translateCoordsV.x;
		y = (int)translateCoordsV.y;
		
		upperY = (int) translateCoordsV.y;
		cross.setAnimationState("blow", false);
		
		if (!isAttack) {
			moveToXY.setXY(x, y);
			
			actionListener.setTargetX(x);
		}
		
		return false;
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		translateCoordsV.x = x;
		translateCoordsV.y = y;
		translateCoordsV = getStage().screenToStageCoordinates(translateCoordsV);
		
		x = (int)translateCoordsV.x;
		y = (int)translateCoordsV.y;
		
		if (!isAttack) {
			moveToXY.setXY(x, y);
			
			actionListener.setTargetX(x);
		}
		
		if(!GamePlayScreen.instance.getDragon().isMovingUPAfterHit()){
			if(!GamePlayScreen.instance.getDragon().isMovingUP() && GamePlayScreen.instance.getDragon().isAttack() == false){
				// Below the start point, upperY keeps the highest y seen; going above the start
				// snaps it back to the start y. Example: a drag that starts at 400 and passes
				// through 380 to 240 keeps upperY at 400, a drop of 160. With the dragon at y 300,
				// |400 - 300| = 100, so both tests pass and an attack is flagged.
				upperY = y <= startXY.getY() ? Math.max(y, upperY) : startXY.getY();
				
				currentY = y; 
				
				// a fast swipe near the dragon's height triggers an attack
				if ((upperY - y > verticalSensivity) && Math.abs(upperY - GamePlayScreen.instance.getDragon().getY()) < verticalSensivity) {
					
					System.out.println("upperY:" + upperY);
					System.out.println("dragonY:" + GamePlayScreen.instance.getDragon().getY());
					isAttack = true;
					
					// Restarts from the current y, so the next swipe is measured from here.
					upperY = y;
				}
			}
		}
		return false;
	}

	@Override
	public boolean mouseMoved(int x, int y) {
		return false;
	}

	@Override
	public void init() {
		cross = new DrawableUnit(SkeletonFactory.TAP_PLACE);
		cross.setVisible(false);
		cross.setTouchable(Touchable.disabled);
		addActor(cross);
	}

	enum VerticalState{
		UP, DOWN, NONE 
	}
	
	enum HorisontalState{
		LEFT, RIGHT, NONE
	}

	@Override
	public boolean isPressedMoveButton(MoveButtonDirectionals directional) {
		// True only when the latest horizontal state from process matches the asked direction.
		boolean result = true;
		
		switch (directional) {
		case LEFT:
			if (horisontalState != HorisontalState.LEFT)
				result = false;
			break;
		case RIGHT:
			if (horisontalState != HorisontalState.RIGHT)
				result = false;
			break;
		default:
			result = false;
			break;
		}
		
		return result;
	}

	@Override
	public void process(float delta) {
		// maxDelta keeps the largest (lastY - currentY) * delta seen, where lastY is the drag y
		// from the previous call.
		float temp = (lastY - currentY) * delta;
		
		if (temp > maxDelta) {
			maxDelta = temp;
		}
		
		lastY = currentY;
		
		// Parsed as (isAttack and NONE) or (isAttack and isPaused2()). A pending attack fires when
		// the dragon has no horizontal direction, or at once while the level reports isPaused2.
		if(isAttack && horisontalState == HorisontalState.NONE || (isAttack && GamePlayScreen.instance.getLevel().isPaused2())){
			actionListener.attack();
			
			horisontalState = HorisontalState.NONE;

			isAttack = false;
		}
		
		// The direction comes from the last target X against the dragon's current X, so the state
		// is recalculated on every call, including right after an attack reset it to NONE.
		if (moveToXY.x != LOCK_START_MOVEMENT) {
				if (moveToXY.x > GamePlayScreen.instance.getDragon().getX())
					horisontalState = HorisontalState.RIGHT;
				else if (moveToXY.x < GamePlayScreen.instance.getDragon().getX())
					horisontalState = HorisontalState.LEFT;
				else
					horisontalState = HorisontalState.NONE;
		}
		
	}

}
