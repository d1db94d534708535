/*
 * Builds the skill shop's paged strip: sixteen slot groups in one table row inside a ScrollPane,
 * making four pages of four slots, with arrow buttons and one page pointer below. What each slot
 * shows depends on the saved Preferences value keyed by the skill's region string. update() must
 * be called repeatedly. It follows page changes made through SkillShopLogic.currentSkillPage,
 * waits until the pane stops moving, then snaps to the nearest page and writes the chosen page
 * back to that shared static. Callers use tier and level indices to change the selection highlight
 * and star counts.
 */
package com.zaltatro.dragontifon.screen.shop;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.zaltatro.dragontifon.Preferences;
import com.zaltatro.dragontifon.factory.AtlasFactory;
import com.zaltatro.dragontifon.factory.SkeletonFactory;
import com.zaltatro.dragontifon.game.DrawableUnit;
import com.zaltatro.dragontifon.gameelements.GameButton;
import com.zaltatro.dragontifon.gameelements.SkillButton;
import com.zaltatro.engine.graphics2d.SpriteImage;

public class SkillScrollGroup extends Group {
	// Размеры слота умения и позиция кнопки в нём
	private final int SKILL_SLOT_HEIGHT = 100;
	/**
	 * A slot is 88 wide, and the 12 px left pad makes each table cell 100 wide, so four slots give
	 * the 400 page step below.
	 */
	private final int SKILL_SLOT_WIDTH = 80 + 8;
	private final int SKILL_BUTTON_X = 22;
	private final int SKILL_BUTTON_Y = 33;
	// Координаты страниц спейна и его размеры
	private final int FIRE_SKILL_SPANE_X = 0;
	/**
	 * Scroll offsets of the four pages, 400 apart: fire 0, water 400, air 800, combo 1200. Arrows
	 * move by SPANE_WIDTH (405), slightly more than a page, and the snapping code then pulls the
	 * offset back to a page start.
	 */
	private final int WATER_SKILL_SPANE_X = 400;
	private final int AIR_SKILL_SPANE_X = WATER_SKILL_SPANE_X * 2;
	private final int COMBO_SKILL_SPANE_X = WATER_SKILL_SPANE_X * 3;
	private final int SPANE_WIDTH = 400 + 5;
	private final int SPANE_HEIGHT = SKILL_SLOT_HEIGHT;
	// Координаты указателей спейна.
	private final int SCROLL_POINTER_Y = -57;
	private final int SCROLL_POINTER_FIRE_X = 142;
	private final int SCROLL_POINTER_WATER_X = SCROLL_POINTER_FIRE_X + 26;
	private final int SCROLL_POINTER_AIR_X = SCROLL_POINTER_FIRE_X + 53;
	private final int SCROLL_POINTER_COMBO_X = SCROLL_POINTER_FIRE_X + 79;
	// Координаты кнопок переключения спейна
	private final int SCROLL_BUTTON_Y = -80;
	private final int SCROLL_LEFT_BUTTON_X = 10;
	private final int SCROLL_RIGHT_BUTTON_X = 300;
	// Элементы группы
	private SpriteImage imageZaglLeft;
	private SpriteImage imageZaglRight;
	private GameButton leftButton;
	private GameButton rightButton;
	private ScrollPane skillScrollPane;
	private Table skillTable;
	// Массив кнопок умений.
	private SkillButton[][] SKILL_BUTTON = new SkillButton[SkillShopLogic.MAX_SLOTS][SkillShopLogic.MAX_SLOTS];
	private Group[][] skillSlots = new Group[SkillShopLogic.MAX_SLOTS][SkillShopLogic.MAX_SLOTS];
	// Ключи координат спейна
	private int currentSPanePosition;
	/**
	 * Starts true so that the first update with a still pane places the pointer and arrows.
	 */
	private boolean isScrollChanged = true;
	// Строки, используемые для AtlasRegions
	private final String SKILL_BG = "bg_skill";
	private final String SKILL_BG_LOCKED = "bg_skill_empty";
	private final String SKILL_LOCK = "bg_skill_lock";
	private final String BUTTON_RIGHT = "arrow_btn_right";
	private final String BUTTON_LEFT = "arrow_btn_left";
	private final String BUTTON_ZGL = "arrow_btn_zagl";
	/**
	 * Local copy of the shared page. Starting at NONE makes the first update differ from
	 * SkillShopLogic.currentSkillPage, so it flies to that page.
	 */
	private SkillShopLogic.SkillPages currentSkillPage = SkillShopLogic.SkillPages.NONE;
	// Звезды кнопок умений
	private final String STAR1 = "star1";
	private final String STAR2 = "star2";
	private final String STAR3 = "star3";
	private final String STAR4 = "star4";
	private final String STAR5 = "star5";
	private static final String STAR_GROUP = "starGroup";
	// Указатели спейна, показывающие, какой пак умений выбран в скроле
	private final SpriteImage POINTER_FIRE = AtlasFactory.SHOP_ELEMENTS.createSpriteImage("checkbox_fire");
	private final SpriteImage POINTER_WATER = AtlasFactory.SHOP_ELEMENTS.createSpriteImage("checkbox_water");
	private final SpriteImage POINTER_AIR = AtlasFactory.SHOP_ELEMENTS.createSpriteImage("checkbox_air");
	private final SpriteImage POINTER_COMBO = AtlasFactory.SHOP_ELEMENTS.createSpriteImage("checkbox_combo");
	// Подсветка и анимация выбранного умения
	private final SpriteImage SELECT = AtlasFactory.SHOP_ELEMENTS.createSpriteImage("bg_skill_a");
	/**
	 * Static, so every instance shares it; it sits in whichever slot selectSkillButton chose last.
	 */
	private static final DrawableUnit SELECT_UNIT = new DrawableUnit(SkeletonFactory.PUSH_SHOP);
	private static final float SELECT_UNIT_X = 40f;
	private static final float SELECT_UNIT_Y = 50f;
	private static final String SLOT_BG_NAME = "slotName";
	// Дополнительный паддинг слота таблицы
	private final int SKILL_PAD_LEFT = 12;
	// Ключ, блокирующий возможность скролить спейном.
	private boolean scrollingEnable = true;

	/**
	 * The table must exist before the pane wraps it. initGroup adds each arrow after its
	 * placeholder image at the same spot, so the arrow draws on top.
	 */
	public SkillScrollGroup() {
		setCurrentSpanePosition();
		createSkillTable();
		createSkillScrollPane();
		setupScrollPointers();
		createScrollButtons();
		initGroup();
	}
	
	/**
	 * NONE has no case, so the offset keeps its default of 0, the fire page.
	 */
	private void setCurrentSpanePosition() {
		switch (SkillShopLogic.currentSkillPage) {
		case FIRE_SKILLS:
			currentSPanePosition = FIRE_SKILL_SPANE_X;
			break;
		case WATER_SKILLS:
			currentSPanePosition = WATER_SKILL_SPANE_X;
			break;
		case AIR_SKILLS:
			currentSPanePosition = AIR_SKILL_SPANE_X;
			break;
		case COMBO_SKILLS:
			currentSPanePosition = COMBO_SKILL_SPANE_X;
			break;
		}
	}
	
	/**
	 * Tier is the slot within a page and level is the page, the same layout createSkillSlot
	 * builds.
	 */
	public SkillButton getSkillButtonByPosition(int tier, int level) {
		return SKILL_BUTTON[tier][level];
	}

	// СКРОЛЛ
	private void createScrollButtons() {
		leftButton = new GameButton("", AtlasFactory.SHOP_ELEMENTS,
				BUTTON_LEFT, true);
		leftButton.setPosition(SCROLL_LEFT_BUTTON_X, SCROLL_BUTTON_Y);

		rightButton = new GameButton("", AtlasFactory.SHOP_ELEMENTS,
				BUTTON_RIGHT, true);
		rightButton.setPosition(SCROLL_RIGHT_BUTTON_X, SCROLL_BUTTON_Y);

		imageZaglLeft = AtlasFactory.SHOP_ELEMENTS
				.createSpriteImage(BUTTON_ZGL);
		imageZaglLeft.setPosition(SCROLL_LEFT_BUTTON_X, SCROLL_BUTTON_Y);

		imageZaglRight = AtlasFactory.SHOP_ELEMENTS
				.createSpriteImage(BUTTON_ZGL);
		imageZaglRight.setPosition(SCROLL_RIGHT_BUTTON_X, SCROLL_BUTTON_Y);

		// Each click shifts by 405 and flags a change, and update() then snaps. Example: from
		// water at 400, a right click gives 805, which is above 400 + 88, so setupSPaneToWater
		// moves to air at 800.
		rightButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (scrollingEnable) {
					skillScrollPane.setScrollX(skillScrollPane.getScrollX()
							+ SPANE_WIDTH);
					isScrollChanged = true;
				}
			}
		});

		leftButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (scrollingEnable) {
					skillScrollPane.setScrollX(skillScrollPane.getScrollX()
							- SPANE_WIDTH);
					isScrollChanged = true;
				}
			}
		});
	}

	private void setupScrollPointers() {
		POINTER_FIRE.setPosition(SCROLL_POINTER_FIRE_X, SCROLL_POINTER_Y);
		POINTER_WATER.setPosition(SCROLL_POINTER_WATER_X, SCROLL_POINTER_Y);
		POINTER_AIR.setPosition(SCROLL_POINTER_AIR_X, SCROLL_POINTER_Y);
		POINTER_COMBO.setPosition(SCROLL_POINTER_COMBO_X, SCROLL_POINTER_Y);
		setPointerInvisible();
	}

	private void initGroup() {
		addActor(skillScrollPane);
		addActor(POINTER_FIRE);
		addActor(POINTER_WATER);
		addActor(POINTER_AIR);
		addActor(POINTER_COMBO);
		addActor(imageZaglLeft);
		addActor(imageZaglRight);
		addActor(leftButton);
		addActor(rightButton);
	}

	private void createSkillScrollPane() {
		skillScrollPane = new ScrollPane(skillTable);
		// Shifts the pane left by the first cell's 12 px pad so the first slot starts at the
		// group's x.
		skillScrollPane.setX(-SKILL_PAD_LEFT);
		skillScrollPane.setSize(SPANE_WIDTH, SPANE_HEIGHT);
		// A fling time of zero stops a released drag from coasting, so the pane rests where it was
		// let go before snapping.
		skillScrollPane.setFlingTime(0);
	}

	/**
	 * There is no row() call, so all sixteen slots sit in one row, and the outer index i becomes
	 * the page.
	 */
	private void createSkillTable() {
		skillTable = new Table();
		// Создаём слоты умений
		for (int i = 0; i < SkillShopLogic.MAX_SLOTS; i++) {
			for (int j = 0; j < SkillShopLogic.MAX_SLOTS; j++) {
				createSkillSlot(i, j);
			}
		}
	}

	/**
	 * The slot is stored at [j][i]: j is the tier and i the page. Example: i = 0 takes fire_blast,
	 * fire_aura, meteor and hell_fire from column 0 of the region table, which is the fire page.
	 */
	private void createSkillSlot(int i, int j) {
		skillSlots[j][i] = new Group();
		Group currentGroup = skillSlots[j][i];
		currentGroup.setSize(SKILL_SLOT_WIDTH, SKILL_SLOT_HEIGHT);
		// ЕСЛИ УМЕНИЕ КУПЛЕНО
		if (Preferences.getInstance().getInt(
				SkillShopLogic.getSkillRegionStringByPosition(j, i)) > 0) {
			SKILL_BUTTON[j][i] = new SkillButton(0, 0,
					AtlasFactory.SKILL_ICONS,
					SkillShopLogic.getSkillRegionStringByPosition(j, i));
			SkillButton button = SKILL_BUTTON[j][i];
			button.setScale(0.8f);
			button.setBounds(SKILL_BUTTON_X, SKILL_BUTTON_Y, SKILL_SLOT_WIDTH,
					SKILL_SLOT_HEIGHT);

			SpriteImage bgSkillImage;
			// A value of exactly 1 picks the empty background, and any larger value the normal
			// one.
			if (Preferences.getInstance().getInt(
					SkillShopLogic.getSkillRegionStringByPosition(j, i)) == 1) {
				bgSkillImage = AtlasFactory.SHOP_ELEMENTS
						.createSpriteImage(SKILL_BG_LOCKED);
			} else {
				bgSkillImage = AtlasFactory.SHOP_ELEMENTS
						.createSpriteImage(SKILL_BG);
			}
			// Named so that selectSkillButton can find the background and place the animation
			// beneath it.
			bgSkillImage.setName(SLOT_BG_NAME);
			currentGroup.addActor(bgSkillImage);

			currentGroup.addActor(button);
			createStars(currentGroup);

		}
		// ЕСЛИ НЕ КУПЛЕНО
		else {
			// Locked slots get no background and no star group, so refreshStars leaves them
			// unchanged.
			SKILL_BUTTON[j][i] = new SkillButton(0, 0,
					AtlasFactory.SHOP_ELEMENTS, SKILL_LOCK);
			currentGroup.addActor(SKILL_BUTTON[j][i]);
		}
		skillTable.add(currentGroup).padLeft(SKILL_PAD_LEFT);
	}

	/**
	 * Sets the offset and publishes the page to SkillShopLogic. The local copy is updated too, so
	 * the next update does not see an outside change and fly again.
	 */
	private void setNewSPanePosition(int pos) {
		skillScrollPane.setScrollX(pos);
		currentSPanePosition = pos;
		switch (currentSPanePosition) {
		case FIRE_SKILL_SPANE_X:
			SkillShopLogic.currentSkillPage = SkillShopLogic.SkillPages.FIRE_SKILLS;
			break;
		case WATER_SKILL_SPANE_X:
			SkillShopLogic.currentSkillPage = SkillShopLogic.SkillPages.WATER_SKILLS;
			break;
		case AIR_SKILL_SPANE_X:
			SkillShopLogic.currentSkillPage = SkillShopLogic.SkillPages.AIR_SKILLS;
			break;
		case COMBO_SKILL_SPANE_X:
			SkillShopLogic.currentSkillPage = SkillShopLogic.SkillPages.COMBO_SKILLS;
			break;
		}
		currentSkillPage = SkillShopLogic.currentSkillPage;
	}

	/**
	 * Does nothing while scrolling is disabled, including the arrow press scaling.
	 */
	public void update() {
		if (scrollingEnable) {
			// Page changed elsewhere through SkillShopLogic: jump there without a drag, then settle
			// its pointer and arrows.
			if (currentSkillPage != SkillShopLogic.currentSkillPage) {
				currentSkillPage = SkillShopLogic.currentSkillPage;
				flyToPage(currentSkillPage);
				isScrollChanged = true;
			}

			// While any scroll motion is in progress, only the flag is set; snapping waits until
			// all four checks are false.
			if (skillScrollPane.isForceScrollX() || skillScrollPane.isDragging()
							|| skillScrollPane.isFlinging() || skillScrollPane.isPanning()) {
				isScrollChanged = true;
			} else {
				if (isScrollChanged) {
					// First hides all pointers and shows both arrows; the page setup then shows
					// one pointer and hides the arrow at an end page.
					setPointerInvisible();
					setScrollButtonsVisible();
					switch (currentSPanePosition) {
					case FIRE_SKILL_SPANE_X:
						setupSPaneToFire();
						break;
					case WATER_SKILL_SPANE_X:
						setupSPaneToWater();
						break;
					case AIR_SKILL_SPANE_X:
						setupSPaneToAir();
						break;
					case COMBO_SKILL_SPANE_X:
						setupSPaneToCombo();
						break;
					}
					isScrollChanged = false;
				}
			}

			GameButton.scaleUpOnPress(rightButton);
			GameButton.scaleUpOnPress(leftButton);
		}
	}

	private void flyToPage(SkillShopLogic.SkillPages page) {
		// Lays out first so the scroll limits are known before a percentage is applied.
		skillScrollPane.layout();
		switch (page) {
		case FIRE_SKILLS:
			currentSPanePosition = FIRE_SKILL_SPANE_X;
			skillScrollPane.setScrollPercentX(0);
			break;
		case WATER_SKILLS:
			currentSPanePosition = WATER_SKILL_SPANE_X;
			// The percentages 0, 1/3, 2/3 and 1 spread the four pages evenly across the scrollable
			// width.
			skillScrollPane.setScrollPercentX(0.33333334f);
			break;
		case AIR_SKILLS:
			currentSPanePosition = AIR_SKILL_SPANE_X;
			skillScrollPane.setScrollPercentX(0.6666667f);
			break;
		case COMBO_SKILLS:
			currentSPanePosition = COMBO_SKILL_SPANE_X;
			skillScrollPane.setScrollPercentX(1f);
			break;
		}
		// Copies the target into the visual scroll, so the pane jumps instead of easing there.
		skillScrollPane.updateVisualScroll();
	}

	private void setScrollButtonsVisible() {
		leftButton.setVisible(true);
		rightButton.setVisible(true);
	}

	private void setupSPaneToFire() {
		// Moving more than one slot width (88) right of fire commits to water; any smaller nonzero
		// offset springs back to 0.
		if (skillScrollPane.getScrollX() > SKILL_SLOT_WIDTH) {
			setNewSPanePosition(WATER_SKILL_SPANE_X);
			POINTER_WATER.setVisible(true);
		} else
			if (skillScrollPane.getScrollX() != 0) {
				setNewSPanePosition(FIRE_SKILL_SPANE_X);
				POINTER_FIRE.setVisible(true);
				leftButton.setVisible(false);
			} else {
				POINTER_FIRE.setVisible(true);
				leftButton.setVisible(false);
			}

	}

	private void setupSPaneToWater() {
		// The thresholds are 488 and 312 around 400. Moving past one slot width either way goes to
		// the neighbouring page; otherwise the pane returns to 400.
		if (skillScrollPane.getScrollX() > WATER_SKILL_SPANE_X
				+ SKILL_SLOT_WIDTH) {
			setNewSPanePosition(AIR_SKILL_SPANE_X);
			POINTER_AIR.setVisible(true);
		} else
			if (skillScrollPane.getScrollX() < WATER_SKILL_SPANE_X
					- SKILL_SLOT_WIDTH) {
				setNewSPanePosition(FIRE_SKILL_SPANE_X);
				POINTER_FIRE.setVisible(true);
				leftButton.setVisible(false);
			} else
				if (skillScrollPane.getScrollX() != WATER_SKILL_SPANE_X) {
					setNewSPanePosition(WATER_SKILL_SPANE_X);
					POINTER_WATER.setVisible(true);
				} else {
					POINTER_WATER.setVisible(true);
				}
	}

	private void setupSPaneToAir() {
		// Above 888 goes to combo, an offset of exactly 0 goes to fire, below 712 goes to water,
		// and anything else returns to 800.
		if (skillScrollPane.getScrollX() > AIR_SKILL_SPANE_X
				+ SKILL_SLOT_WIDTH) {
			setNewSPanePosition(COMBO_SKILL_SPANE_X);
			POINTER_COMBO.setVisible(true);
			rightButton.setVisible(false);
		} else
			if (skillScrollPane.getScrollX() == 0) {
				setNewSPanePosition(FIRE_SKILL_SPANE_X);
				POINTER_FIRE.setVisible(true);
				leftButton.setVisible(false);
			} else
				if (skillScrollPane.getScrollX() < AIR_SKILL_SPANE_X
						- SKILL_SLOT_WIDTH) {
					setNewSPanePosition(WATER_SKILL_SPANE_X);
					POINTER_WATER.setVisible(true);
				} else
					if (skillScrollPane.getScrollX() != AIR_SKILL_SPANE_X) {
						setNewSPanePosition(AIR_SKILL_SPANE_X);
						POINTER_AIR.setVisible(true);
					} else {
						POINTER_AIR.setVisible(true);
					}
	}

	private void setupSPaneToCombo() {

		// The threshold is 405 + 800 - 88 - 5 = 1112. Anything lower falls back to air; otherwise
		// the pane stays on combo at 1200.
		if (skillScrollPane.getScrollX() < SPANE_WIDTH + AIR_SKILL_SPANE_X
				- SKILL_SLOT_WIDTH - 5) {
			setNewSPanePosition(AIR_SKILL_SPANE_X);
			POINTER_AIR.setVisible(true);
		} else
			if (skillScrollPane.getScrollX() != COMBO_SKILL_SPANE_X) {
				setNewSPanePosition(COMBO_SKILL_SPANE_X);
				POINTER_COMBO.setVisible(true);
				rightButton.setVisible(false);
			} else {
				POINTER_COMBO.setVisible(true);
				rightButton.setVisible(false);
			}
	}

	private void setPointerInvisible() {
		POINTER_FIRE.setVisible(false);
		POINTER_WATER.setVisible(false);
		POINTER_AIR.setVisible(false);
		POINTER_COMBO.setVisible(false);
	}

	// END СКРОЛЛА

	// АНИМАЦИЯ ВЫБОРА
	public void selectSkillButton(int tier, int level) {
		SELECT.setVisible(true);
		// addActorBefore puts the highlight just under the button. An actor has only one parent,
		// so the highlight leaves any slot chosen before.
		skillSlots[tier][level].addActorBefore(SKILL_BUTTON[tier][level], SELECT);
		SELECT_UNIT.setVisible(true);
		SELECT_UNIT.setAnimationState("move", true);
		SELECT_UNIT.setScale(0.6f);
		SELECT_UNIT.setPosition(SELECT_UNIT_X, SELECT_UNIT_Y);
		// Moves the animated unit under the slot background, which exists only in slots built as
		// bought.
		for (Actor actor : skillSlots[tier][level].getChildren()) {
			if (actor.getName() != null && actor.getName() == SLOT_BG_NAME) {
				skillSlots[tier][level].addActorBefore(actor, SELECT_UNIT);
			}
		}
	}

	public void setSelectInvisible() {
		SELECT.setVisible(false);
		SELECT_UNIT.setVisible(false);
	}

	// END АНИМАЦИИ

	public void setButtonBought(int tier, int level) {
		// Resets the button tint to opaque white.
		SKILL_BUTTON[tier][level].setColor(1, 1, 1, 1);
	}

	// ЗВЁЗДЫ
	private void createStars(Group slotGroup) {
		// The star names "1" to "5" are parsed as numbers by refreshStars, so they must stay
		// numeric.
		Group starGroup = new Group();
		starGroup.setName(STAR_GROUP);

		SpriteImage star1 = AtlasFactory.SHOP_ELEMENTS
				.createSpriteImage(STAR1);
		star1.setName("1");
		star1.setPosition(3f, 19f);
		starGroup.addActor(star1);

		SpriteImage star2 = AtlasFactory.SHOP_ELEMENTS
				.createSpriteImage(STAR2);
		star2.setName("2");
		star2.setPosition(15f, 8f);
		starGroup.addActor(star2);

		SpriteImage star3 = AtlasFactory.SHOP_ELEMENTS
				.createSpriteImage(STAR3);
		star3.setName("3");
		star3.setPosition(32f, 4f);
		starGroup.addActor(star3);

		SpriteImage star4 = AtlasFactory.SHOP_ELEMENTS
				.createSpriteImage(STAR4);
		star4.setName("4");
		star4.setPosition(50f, 8f);
		starGroup.addActor(star4);

		SpriteImage star5 = AtlasFactory.SHOP_ELEMENTS
				.createSpriteImage(STAR5);
		star5.setName("5");
		star5.setPosition(62f, 19f);
		starGroup.addActor(star5);

		slotGroup.addActor(starGroup);
	}

	/**
	 * Shows the stars numbered up to upgradedAmount: 3 shows stars 1 to 3 and hides 4 and 5, and 0
	 * hides all of them.
	 */
	public void refreshStars(int upgradedAmount, int tier, int level) {
		Group starGroup = null;
		for (Actor actor : skillSlots[tier][level].getChildren()) {
			if (actor.getName() != null && actor.getName().contains(STAR_GROUP)) {
				starGroup = (Group) actor;
				break;
			}
		}
		if (starGroup != null) {
			for (Actor actor : starGroup.getChildren()) {
				int starNumber = Integer.parseInt(actor.getName());
				if (starNumber > upgradedAmount) {
					actor.setVisible(false);
				} else {
					actor.setVisible(true);
				}
			}
		}

	}

	/**
	 * false makes arrow clicks and update() do nothing until it is set to true again.
	 */
	public void setScrollingEnable(boolean b) {
		scrollingEnable = b;
	}
}
