/*
 * Combines a touch movement pad with three transparent skill buttons stacked at the left edge, and
 * routes touch input between them. The pad reports through an inner DragonActionListener that sets
 * the dragon's target X and turning coefficient and triggers attacks, while each skill button
 * fires the skill held in its dragon slot and then empties that slot. Touch down, up and drag
 * reach the pad only while the game is running and only when they land below the top strip and
 * outside any skill button whose slot is filled.
 */
package com.zaltatro.dragontifon.screen.game;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.zaltatro.dragontifon.PlayerActions.CoolDown;
import com.zaltatro.dragontifon.game.Collidable;
import com.zaltatro.dragontifon.game.skill.SkillFactory;

public class ControlsInterface extends MovementInterface
{
	/**
	 * Seconds taken by the fade-out started in hide.
	 */
	static final float FADE_OUT_TIME = 2f;
	/**
	 * Skill buttons are square; their Y values step down by 72 and 71, so the 62-unit buttons
	 * stack without overlapping.
	 */
	final static int SKILL_BUTTON_SIZE = 62;
	public final static int SKILL_BUTTON_X = 21;
	public final static int SKILL_BUTTON1_Y = 600;
	public final static int SKILL_BUTTON2_Y = 528;
	public final static int SKILL_BUTTON3_Y = 457;

	boolean movingLeft = false;
	GamePlayScreen screen;
	float targetX;

	DragonActionListener dragonActionListener;
	MovementInterface movementInterface;

	private ImageButton skillButton1;
	private ImageButton skillButton2;
	private ImageButton skillButton3;

	public ControlsInterface(final GamePlayScreen screen)
	{
		super();

		this.screen = screen;

		// Horizontal moves and idle are no-ops here; steering goes only through setTargetX and the
		// turning coefficient.
		dragonActionListener = new DragonActionListener() {
			@Override
			public void moveRight() {

			}

			@Override
			public void moveLeft() {

			}

			@Override
			public void idle() {

			}

			@Override
			public void attack() {
				// An attack is dropped while the pause menu is open or the dragon's attacks are
				// locked.
				if (screen.getPauseState() != GamePauseState.SHOW_PAUSE_MENU) {
					if (!screen.getDragon().isLockAttack())
						screen.getDragon().attack();
				}
			}

			@Override
			public void setTargetX(float tX) {
				screen.getDragon().setTargetXMove(tX);
			}

			@Override
			public void turningkoefChanged(float newTurningkoef) {
				screen.getDragon().setTurningSpeedCoefficient(newTurningkoef);
			}
		};
		movementInterface = new SensitivePadMovementInterface(dragonActionListener);
		// The pad is initialised before being added, and the skill buttons are added after it, so
		// they sit above it and scene2d hit-tests them first.
		movementInterface.init();
		addActor(movementInterface);

		skillButton1 = createSkillButton(SkillButtons.FIRST);
		skillButton2 = createSkillButton(SkillButtons.SECOND);
		skillButton3 = createSkillButton(SkillButtons.THIRD);

		addChildren();
	}


	private ImageButton createSkillButton(SkillButtons skillButton) {
		ImageButton btn = new ImageButton(new ImageButton.ImageButtonStyle());

		switch(skillButton)
		{
			case FIRST:
				btn.setBounds(SKILL_BUTTON_X, SKILL_BUTTON1_Y, SKILL_BUTTON_SIZE, SKILL_BUTTON_SIZE);
				btn.addListener(getSkillListener1());
				break;
			case SECOND:
				btn.setBounds(SKILL_BUTTON_X, SKILL_BUTTON2_Y, SKILL_BUTTON_SIZE, SKILL_BUTTON_SIZE);
				btn.addListener(getSkillListener2());
				break;
			case THIRD:
				btn.setBounds(SKILL_BUTTON_X, SKILL_BUTTON3_Y, SKILL_BUTTON_SIZE, SKILL_BUTTON_SIZE);
				btn.addListener(getSkillListener3());
				break;
		}

		// Alpha 0 hides the button while leaving it a touch target; with an empty style it has no
		// image of its own anyway.
		btn.setColor(1, 1, 1, 0);

		return btn;
	}

	private ClickListener getSkillListener1() {
		return new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				// Every gate must pass: no pause menu, game running, skill use enabled, cooldown
				// valid, a skill in slot 1 and attacks unlocked.
				if (screen.getPauseState() != GamePauseState.SHOW_PAUSE_MENU)
					if (screen.getGameState() == GameState.RUN)
						if (!screen.getDragon().isDisableSkillUse())
							if (CoolDown.getSharedInstance().checkValidity())
								if (screen.getDragon().skillSlot1 != SkillFactory.SKILL.NONE)
									if (!screen.getDragon().isLockAttack()) {
										// skillType is copied from the slot before useSkill runs,
										// and the slot is set to NONE only afterwards, so a second
										// tap finds an empty slot and does nothing.
										screen.getDragon().skillSlotInt1 = false;
										screen.getDragon().skillType = screen.getDragon().skillSlot1;
										screen.getDragon().useSkill();
										screen.getDragon().skillSlot1 = SkillFactory.SKILL.NONE;
									}
			}
		};
	}

	private ClickListener getSkillListener2() {
		return new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				// Same gates and steps as the first button, applied to slot 2.
				if (screen.getPauseState() != GamePauseState.SHOW_PAUSE_MENU)
					if (screen.getGameState() == GameState.RUN)
						if (!screen.getDragon().isLockAttack())
							if (!screen.getDragon().isDisableSkillUse())
								if (CoolDown.getSharedInstance().checkValidity())
									if (screen.getDragon().skillSlot2 != SkillFactory.SKILL.NONE) {
										screen.getDragon().skillSlotInt2 = false;
										screen.getDragon().skillType = screen.getDragon().skillSlot2;
										screen.getDragon().useSkill();
										screen.getDragon().skillSlot2 = SkillFactory.SKILL.NONE;
									}
			}
		};
	}

	private ClickListener getSkillListener3() {
		return new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				// Same again for slot 3.
				if (screen.getPauseState() != GamePauseState.SHOW_PAUSE_MENU)
					if (screen.getGameState() == GameState.RUN)
						if (!screen.getDragon().isLockAttack())
							if (!screen.getDragon().isDisableSkillUse())
								if (CoolDown.getSharedInstance().checkValidity())
									if (screen.getDragon().skillSlot3 != SkillFactory.SKILL.NONE) {
										screen.getDragon().skillSlotInt3 = false;
										screen.getDragon().skillType = screen.getDragon().skillSlot3;
										screen.getDragon().useSkill();
										screen.getDragon().skillSlot3 = SkillFactory.SKILL.NONE;
									}
			}
		};
	}

	private void addChildren() {
		addActor(skillButton1);
		addActor(skillButton2);
		addActor(skillButton3);
	}

	@Override
	public void init() {

	}

	@Override
	public void process(float worldDelta) {
		movementInterface.process(worldDelta);
	}

	@Override
	public void hide() {
		// Fades the whole group, pad and buttons alike; nothing is removed or made untouchable.
		addAction(Actions.fadeOut(FADE_OUT_TIME));
	}

	@Override
	public boolean isPressedMoveButton(MoveButtonDirectionals moveButtonDirection)
	{
		// Reports no press until a pad exists.
		if(movementInterface == null)
			return false;
		else
			return movementInterface.isPressedMoveButton(moveButtonDirection);
	}

	public void setVisibleSkillButton(SkillButtons skillButton, boolean visible) {
		ImageButton target = getSkillButton(skillButton);
		if(target != null)
			target.setVisible(visible);
	}

	private ImageButton getSkillButton(SkillButtons skillButton) {
		// Stays null for any value the switch does not cover, which setVisibleSkillButton then
		// ignores.
		ImageButton target = null;
		switch(skillButton) {
			case FIRST: target = skillButton1; break;
			case SECOND: target = skillButton2; break;
			case THIRD: target = skillButton3; break;
		}
		return target;
	}

	private boolean isIntersected(int screenX, int screenY)
	{
		Vector2 translateCoordsV = new Vector2(0 ,0);
		translateCoordsV.x = screenX;
		translateCoordsV.y = screenY;
		// Touch coordinates arrive in screen space, so they are converted to stage space before
		// comparing with button bounds.
		translateCoordsV = getStage().screenToStageCoordinates(translateCoordsV);
		int stageX = (int) translateCoordsV.x;
		int stageY = (int) translateCoordsV.y;

		Collidable collidable = new Collidable();

		// True means the touch is withheld from the pad: always outside RUN, always above stage Y
		// 670 (a touch at Y 700 is withheld wherever it lands), and over a button only when that
		// button's slot holds a skill, so empty-slot buttons let touches through.
		return screen.getGameState() != GameState.RUN ? true :
		stageY > 670 ? true :
				(collidable.isCollided(stageX, stageY, new Rectangle(0, 0, skillButton1.getWidth(), skillButton1.getHeight())
						, skillButton1.getX(), skillButton1.getY()) && screen.getDragon().skillSlot1 != SkillFactory.SKILL.NONE) ? true :
						(collidable.isCollided(stageX, stageY, new Rectangle(0, 0, skillButton2.getWidth(), skillButton2.getHeight())
								, skillButton2.getX(), skillButton2.getY()) && screen.getDragon().skillSlot2 != SkillFactory.SKILL.NONE) ? true :
								(collidable.isCollided(stageX, stageY, new Rectangle(0, 0, skillButton3.getWidth(), skillButton3.getHeight())
										, skillButton3.getX(), skillButton3.getY()) && screen.getDragon().skillSlot3 != SkillFactory.SKILL.NONE) ? true :
										false;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button)
	{
		// Returning false reports the event as unhandled.
		return (movementInterface == null || isIntersected(screenX, screenY)) ? false: movementInterface.touchDown(screenX,screenY, pointer, button);
	}
	
	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button)
	{
		return (movementInterface == null || isIntersected(screenX, screenY)) ? false: movementInterface.touchUp(screenX,screenY, pointer, button);
	}
	
	@Override
	public boolean touchDragged (int screenX, int screenY, int pointer)
	{
		return (movementInterface == null || isIntersected(screenX, screenY)) ? false: movementInterface.touchDragged(screenX,screenY, pointer);
	}

	@Override
	public boolean mouseMoved (int screenX, int screenY)
	{
		// Mouse movement is passed on without the skill-button filtering.
		return movementInterface == null ? false: movementInterface.mouseMoved(screenX,screenY);
	}
}
