/*
 * Builds and drives the in-game overlay: a full-screen launch button over an animated start unit,
 * a health bar, a skill bar, a pause button, a score panel with its label, and two gauges for
 * speed and distance. The constructor sizes the group to the viewport and creates every piece.
 * Each call to update(delta) then pulls health, speed and distance from the GamePlayScreen's
 * dragon and level. The speed gauge, the distance gauge and the skill bar start fully transparent
 * and are revealed or hidden through the fade methods, while setInterfaceVisibility switches every
 * element at once.
 */
package com.zaltatro.dragontifon.screen.game;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.zaltatro.dragontifon.factory.AtlasFactory;
import com.zaltatro.dragontifon.factory.SkeletonFactory;
import com.zaltatro.dragontifon.game.DrawableUnit;
import com.zaltatro.dragontifon.game.Unit;
import com.zaltatro.dragontifon.gameelements.GameButton;
import com.zaltatro.dragontifon.gameelements.PlayerHealthBar;
import com.zaltatro.dragontifon.gameelements.SkillBar;
import com.zaltatro.engine.engine.EngineConfigurator;
import com.zaltatro.engine.graphics2d.SpriteImage;

public class HUD extends Group {

	PlayerHealthBar healthBar;
	GameButton mainMenuButton;
	GameButton scoreBar;
	Button launchButton;
	Unit launchButtonUnit;

	SkillBar skillBar;
	
	final int LAUNCH_BUTTON_X = 140;
	final int LAUNCH_BUTTON_Y = 400;
	final int SCORE_X = 370;
	final int SCORE_Y = 103;
	final int SKILL_BAR_X = 15;
	final int SKILL_BAR_Y = 450;
	final int SKILL_BAR_HEIGHT = 68;
	final int HEALTH_BAR_Y_FIXED = 60;	 
	final int MAIN_MENU_BUTTON_Y = 125;
	final int SCORE_BAR_X = 355;
	final int SCORE_BAR_Y = 702;

	private Label scoreLabel;
	
	// speed vars
	private Group speedGroup;

	private SpriteImage speed_arrow;
	/**
	 * Holds the absolute rotation the arrow has now. rotateBy is relative, so update turns the
	 * arrow by the difference between the new target and this value. It starts at 90, which is the
	 * target for speed 0.
	 */
	private float startSpeedArrowAngle = 90;
	/**
	 * Last sampled dragon speed. It is refreshed only in the RUN state, so in any other state the
	 * arrow keeps its last position.
	 */
	float dragonSpeed = 0;
	
	// distance vars
	private Group distanceGroup;
	private SpriteImage path_fill;
	private SpriteImage path_corner_up;
	private SpriteImage path_arrow;
	
	GamePlayScreen gamePlayScreen;

	public HUD(GamePlayScreen gamePlayScreen) {
		this.gamePlayScreen = gamePlayScreen;
		init();
	}

	/**
	 * Actors draw in the order they are added and are hit-tested in reverse. So the full-screen
	 * launch button, added first, lies beneath every later element, and the score label, added
	 * last, is drawn over the score panel.
	 */
	private void init() {
		setSize(EngineConfigurator.getViewPortWidth(), EngineConfigurator.getViewPortHeight());
		createLaunchButton();
		createHealthBar();
		createSkillBar();
		createMainMenuButton();
		createScoreBar();
		createLabels();
	}

	private void createLabels() {
		// speed
		speedGroup = new Group();
		speedGroup.setPosition(407, 630);

		SpriteImage speed_bg = AtlasFactory.HUD.createSpriteImage("speed_bg");
		speedGroup.addActor(speed_bg);

		speed_arrow = AtlasFactory.HUD.createSpriteImage("speed_arrow");
		speed_arrow.setPosition(26, 3);
		// Rotation pivots around (7, 0) in the arrow's own coordinates.
		speed_arrow.setOrigin(7, 0);
		speed_arrow.rotateBy(startSpeedArrowAngle);
		speedGroup.addActor(speed_arrow);

		SpriteImage speed_blik = AtlasFactory.HUD.createSpriteImage("speed_blik");
		speed_blik.setPosition(10, 7);
		speedGroup.addActor(speed_blik);

		// The gauge starts invisible; fadeInterface(false) brings it in.
		speedGroup.addAction(Actions.alpha(0));
		addActor(speedGroup);

		// distance
		distanceGroup = new Group();
		distanceGroup.setPosition(414, 475);

		SpriteImage path_bg = AtlasFactory.HUD.createSpriteImage("path_bg");
		distanceGroup.addActor(path_bg);

		SpriteImage path_corner_down = AtlasFactory.HUD.createSpriteImage("path_path_corner");
		path_corner_down.setPosition(6, 6);
		// The same corner image, turned upside down, caps the bottom of the fill; path_corner_up
		// caps its top and is moved by update.
		path_corner_down.rotateBy(180);
		distanceGroup.addActor(path_corner_down);

		path_fill = AtlasFactory.HUD.createSpriteImage("path_path_border");
		path_fill.setPosition(6, 26);
		distanceGroup.addActor(path_fill);

		path_corner_up = AtlasFactory.HUD.createSpriteImage("path_path_corner");
		path_corner_up.setPosition(6, 27);
		distanceGroup.addActor(path_corner_up);

		path_arrow = AtlasFactory.HUD.createSpriteImage("path_arrow");
		path_arrow.setPosition(11, 12);
		distanceGroup.addActor(path_arrow);

		SpriteImage path_contoir = AtlasFactory.HUD.createSpriteImage("path_contoir");
		path_contoir.setPosition(3, 3);
		distanceGroup.addActor(path_contoir);

		SpriteImage path_blik = AtlasFactory.HUD.createSpriteImage("path_blik");
		path_blik.setPosition(10, 12);
		distanceGroup.addActor(path_blik);

		distanceGroup.addAction(Actions.alpha(0));
		addActor(distanceGroup);
		
		// SCORE_Y is measured from the top edge, so it is subtracted from the viewport height.
		scoreLabel = gamePlayScreen.createLabel(gamePlayScreen.bold_18, "0", SCORE_X, EngineConfigurator.getViewPortHeight() - SCORE_Y);
		addActor(scoreLabel);
	}

	private void createLaunchButton() {
		launchButtonUnit = new DrawableUnit(SkeletonFactory.START_BUTTON);
		launchButtonUnit.setPosition(LAUNCH_BUTTON_X+100, LAUNCH_BUTTON_Y+100);
		addActor(launchButtonUnit);
		launchButtonUnit.setAnimationState("move", true);

		// full-screen button so a tap anywhere launches
		launchButton = new Button((Drawable)launchButtonUnit);
		launchButton.setPosition(0, 0);
		launchButton.setSize(480, 800);
		addActor(launchButton);
	}
	
	/**
	 * Besides being hidden, the button is moved far outside the 480x800 area, so its bounds no
	 * longer cover the screen; showLaunchButton puts it back at the origin.
	 */
	public void fadeLaunchButton() {
		launchButton.setVisible(false);
		launchButtonUnit.setVisible(false);
		launchButton.setPosition(10000, 100000);
	}

	public void showLaunchButton() {
		launchButton.setPosition(0, 0);
		launchButton.setVisible(true);
		launchButtonUnit.setVisible(true);
	}

	private void createHealthBar() {
		healthBar = new PlayerHealthBar((int) gamePlayScreen.getDragon().getModel().getHealth(), gamePlayScreen.getDragon().getModel().getMaxHealth(), 10);
		healthBar.setPosition(110, 710);
		addActor(healthBar);

		// The bar is registered as a dragon listener in addition to the health value that update()
		// passes to it.
		gamePlayScreen.getDragon().addListener(healthBar);
	}

	private void createSkillBar() {
		skillBar = new SkillBar(SKILL_BAR_X, SKILL_BAR_Y, SKILL_BAR_HEIGHT, gamePlayScreen.getDragon());
		skillBar.addAction(Actions.alpha(0));
		addActor(getSkillBar());

	}

	private void createMainMenuButton() {
		mainMenuButton = new GameButton(null, AtlasFactory.HUD, "pause_button", false);
		addActor(mainMenuButton);
		mainMenuButton.setPosition(10, EngineConfigurator.getViewPortHeight() - MAIN_MENU_BUTTON_Y);
	}

	private void createScoreBar() {
		scoreBar = new GameButton(null, AtlasFactory.HUD, "panel", true);
		scoreBar.setPosition(SCORE_BAR_X, SCORE_BAR_Y);
		addActor(scoreBar);
	}

	public PlayerHealthBar getHealthBar() {
		return healthBar;
	}

	public SkillBar getSkillBar() {
		return skillBar;
	}

	public GameButton getMainMenuButton() {
		return mainMenuButton;
	}

	public GameButton getScoreBar() {
		return scoreBar;
	}

	public Button getLaunchButton() {
		return launchButton;
	}

	/**
	 * Returns the same full-screen button as getLaunchButton.
	 */
	public Button getLaunchArrow() {
		return launchButton;
	}

	public Label getScoreLabel() {
		return scoreLabel;
	}

	public void update(float delta) {
		getHealthBar().update((int) gamePlayScreen.getDragon().getModel().getHealth(), delta);
		getSkillBar().update();
		
		if (gamePlayScreen.getGameState() == GameState.RUN)
			dragonSpeed = gamePlayScreen.getDragon().getDragonSpeed();

		// rotate the arrow by the difference between the new and the previous angle
		if (dragonSpeed > 0 && dragonSpeed < 350) {
			// Maps speed linearly to a target angle of 90 - 0.51 * speed. For example, going from
			// 90 at speed 0 to speed 100 gives a target of 39, so the arrow turns by -51 and 39
			// becomes the stored angle.
			float angle = 180 - 0.51f * dragonSpeed - 90;
			float temp = angle;
			angle -= startSpeedArrowAngle;
			startSpeedArrowAngle = temp;
			
			speed_arrow.rotateBy(angle);
		} else if (dragonSpeed > 350) {
			// Above 350 the target is pinned at -90, near the -88.5 the formula gives at 350.
			float angle = -90;
			float temp = angle;
			angle -= startSpeedArrowAngle;
			startSpeedArrowAngle = temp;
			
			speed_arrow.rotateBy(angle);
		}

		int targetDistance = gamePlayScreen.getLevel().getTargenDistance();
		if (gamePlayScreen.getDragon().getDistance() > 150 && gamePlayScreen.getDragon().getDistance() < targetDistance) {
			// The fill grows to 100 units at the target distance: with a target of 1000 and a
			// distance of 500 the height is 50. Outside the range 150..target the gauge keeps its
			// last height.
			path_fill.setHeight((100 / (float) targetDistance) * gamePlayScreen.getDragon().getDistance());

			// The corner sits on top of the fill and the arrow 15 units below that top, so both
			// ride up with it.
			path_corner_up.setY(path_fill.getY() + path_fill.getHeight());
			path_arrow.setY(path_fill.getY() + path_fill.getHeight() - 15);
		}

	}
	
	/**
	 * All three fades last one second; the health bar, pause button and score are left as they
	 * are.
	 */
	public void fadeInterface(boolean isFadeOut) {
		if (isFadeOut) {
			skillBar.addAction(Actions.fadeOut(1));
			speedGroup.addAction(Actions.fadeOut(1));
			distanceGroup.addAction(Actions.fadeOut(1));
		} else {
			skillBar.addAction(Actions.fadeIn(1));
			speedGroup.addAction(Actions.fadeIn(1));
			distanceGroup.addAction(Actions.fadeIn(1));
		}
	}

	public void fadeDistanceSpeed() {
		speedGroup.addAction(Actions.fadeOut(1));
		distanceGroup.addAction(Actions.fadeOut(1));
	}
	
	public Group getDistanceGroup() {
		return distanceGroup;
	}
	
	public void setInterfaceVisibility(boolean visible){
		speedGroup.setVisible(visible);
		distanceGroup.setVisible(visible);
		healthBar.setVisible(visible);
		scoreBar.setVisible(visible);
		scoreLabel.setVisible(visible);
		skillBar.setVisible(visible);
		mainMenuButton.setVisible(visible);
		launchButton.setVisible(visible);
		launchButtonUnit.setVisible(visible);
	}

	public void fadeSkillBar(boolean isFadeOut) {
		if (isFadeOut) {
			skillBar.addAction(Actions.fadeOut(2));
		} else {
			// Alpha is reset to 0 first, so the half-second fade-in always starts from fully
			// transparent, even if an earlier fade left the bar partly visible.
			skillBar.addAction(Actions.alpha(0));
			skillBar.addAction(Actions.fadeIn(0.5f));
		}
	}

}
