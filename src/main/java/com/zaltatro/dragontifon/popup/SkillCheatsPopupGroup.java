/*
 * Builds a popup of sixteen skill buttons in a four-by-four grid; tapping one drops that skill's
 * item at the dragon's position and then closes the popup. The constructor stores the dragon and
 * the play screen, then init() adds the shadow and the window, gives each slot its icon, lays the
 * slots out relative to the window, adds them as children and attaches one click listener per
 * slot. Every slot position is derived from window.getX() and window.getY(), so the window must be
 * placed before setCheatPositions() runs. Closing goes through deactivate(), which also sets the
 * play screen's pause state to NONE.
 */
package com.zaltatro.dragontifon.popup;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.zaltatro.dragontifon.factory.AtlasFactory;
import com.zaltatro.dragontifon.factory.SoundFactory;
import com.zaltatro.dragontifon.game.Dragon;
import com.zaltatro.dragontifon.game.ItemType;
import com.zaltatro.dragontifon.gameelements.SoundManager;
import com.zaltatro.dragontifon.screen.game.GamePauseState;
import com.zaltatro.dragontifon.screen.game.GamePlayScreen;
import com.zaltatro.dragontifon.screen.shop.ShopSlot;
import com.zaltatro.dragontifon.screen.shop.SkillShopLogic;

public class SkillCheatsPopupGroup extends PopupGroup {
    /**
     * All sixteen slots use the same CHEATS "button" background; each one's icon is set later in
     * createSlots(). The field order here is not the on-screen order, which setCheatPositions()
     * decides.
     */
    final ShopSlot fireBlast = new ShopSlot(AtlasFactory.CHEATS, "button", true);
    final ShopSlot iceAura = new ShopSlot(AtlasFactory.CHEATS, "button", true);
    final ShopSlot fireAura = new ShopSlot(AtlasFactory.CHEATS, "button", true);
    final ShopSlot cobraBite = new ShopSlot(AtlasFactory.CHEATS, "button", true);
    final ShopSlot hurricane = new ShopSlot(AtlasFactory.CHEATS, "button", true);
    final ShopSlot iceBolt = new ShopSlot(AtlasFactory.CHEATS, "button", true);
    final ShopSlot vacuum = new ShopSlot(AtlasFactory.CHEATS, "button", true);
    final ShopSlot hail = new ShopSlot(AtlasFactory.CHEATS, "button", true);
    final ShopSlot hellFire = new ShopSlot(AtlasFactory.CHEATS, "button", true);
    final ShopSlot subZero = new ShopSlot(AtlasFactory.CHEATS, "button", true);
    final ShopSlot airPocket = new ShopSlot(AtlasFactory.CHEATS, "button", true);
    final ShopSlot chainLightning = new ShopSlot(AtlasFactory.CHEATS, "button", true);
    final ShopSlot meteor = new ShopSlot(AtlasFactory.CHEATS, "button", true);
    final ShopSlot tsunami = new ShopSlot(AtlasFactory.CHEATS, "button", true);
    final ShopSlot storm = new ShopSlot(AtlasFactory.CHEATS, "button", true);
    final ShopSlot starfall = new ShopSlot(AtlasFactory.CHEATS, "button", true);

    /**
     * Origin of the window; the whole slot grid is placed relative to it, so moving the window
     * moves every button with it.
     */
    final int WINDOW_X = 15;
    final int WINDOW_Y = 200;

    /**
     * Passed as the last two arguments to every createSlotObject call, so all sixteen icons get
     * the same values.
     */
    final int CHEAT_X = 5;
    final int CHEAT_Y = 5;
    /**
     * WINDOW_EXTENSION is the inset of the bottom-left slot from the window corner. SKILL_X is the
     * grid step on both axes, so rows and columns are both 90 apart.
     */
    final int WINDOW_EXTENSION = 50;
    final int SKILL_X = 90;

    final int WINDOW_WIDTH = 450;
    final int WINDOW_HEIGHT = 450;

    /**
     * Both references are read only when a click's animation finishes, not when the popup is
     * built.
     */
    Dragon dragon;
    GamePlayScreen gamePlayScreen;

    public SkillCheatsPopupGroup(Dragon dragon, GamePlayScreen gamePlayScreen) {
        this.dragon = dragon;
        this.gamePlayScreen = gamePlayScreen;

        // Field initializers have already created the sixteen slots, so init() can configure them
        // here.
        init();
    }


    /**
     * Order matters: the window must be positioned before the cheat slots are laid out against it,
     * and children added later are drawn on top, so shadow, window and slots stack in that order.
     */
    private void init() {
        createShadow();
        createWindow();
        createCheats();

        setActorPositions();
    }

    private void createShadow() {
        // Added first so it is drawn beneath the window and the buttons.
        addActor(shadow);
    }

    private void createWindow() {
        window.setWidth(window.getWidth());
        window.setHeight(window.getHeight());
        // Must happen before createCheats(), because setCheatPositions() reads this position.
        window.setPosition(WINDOW_X, WINDOW_Y);
        // These inherited sizes are assigned before addWindow() and addCancel() run, so any use of
        // them in those calls sees 450.
        MAIN_FRAME_WIDTH = 450;
        MAIN_FRAME_HEIGHT = 450;

        addWindow();
        addActor(window);
        addCancel();
    }

    private void createCheats() {
        createSlots();

        // Positions are set after the icons are created and before the slots are added as
        // children; listeners are attached last, once every slot is in the group.
        setCheatPositions();

        addActors();
        addActorListeners();
    }

    /**
     * The (row, column) pairs index SkillShopLogic's region table, so each slot shows its own
     * skill's icon. That table starts row 2 with meteor and row 3 with hell fire, while on screen
     * (setCheatPositions()) meteor sits in the bottom row and hell fire one row above it.
     */
    private void createSlots() {
        fireBlast.createSlotObject(AtlasFactory.SKILL_ICONS, SkillShopLogic.getSkillRegionStringByPosition(0, 0), CHEAT_X, CHEAT_Y);
        iceAura.createSlotObject(AtlasFactory.SKILL_ICONS, SkillShopLogic.getSkillRegionStringByPosition(0, 1), CHEAT_X, CHEAT_Y);
        hurricane.createSlotObject(AtlasFactory.SKILL_ICONS, SkillShopLogic.getSkillRegionStringByPosition(0, 2), CHEAT_X, CHEAT_Y);
        cobraBite.createSlotObject(AtlasFactory.SKILL_ICONS, SkillShopLogic.getSkillRegionStringByPosition(0, 3), CHEAT_X, CHEAT_Y);
        fireAura.createSlotObject(AtlasFactory.SKILL_ICONS, SkillShopLogic.getSkillRegionStringByPosition(1, 0), CHEAT_X, CHEAT_Y);
        iceBolt.createSlotObject(AtlasFactory.SKILL_ICONS, SkillShopLogic.getSkillRegionStringByPosition(1, 1), CHEAT_X, CHEAT_Y);
        vacuum.createSlotObject(AtlasFactory.SKILL_ICONS, SkillShopLogic.getSkillRegionStringByPosition(1, 2), CHEAT_X, CHEAT_Y);
        hail.createSlotObject(AtlasFactory.SKILL_ICONS, SkillShopLogic.getSkillRegionStringByPosition(1, 3), CHEAT_X, CHEAT_Y);
        hellFire.createSlotObject(AtlasFactory.SKILL_ICONS, SkillShopLogic.getSkillRegionStringByPosition(3, 0), CHEAT_X, CHEAT_Y);
        subZero.createSlotObject(AtlasFactory.SKILL_ICONS, SkillShopLogic.getSkillRegionStringByPosition(2, 1), CHEAT_X, CHEAT_Y);
        airPocket.createSlotObject(AtlasFactory.SKILL_ICONS, SkillShopLogic.getSkillRegionStringByPosition(2, 2), CHEAT_X, CHEAT_Y);
        chainLightning.createSlotObject(AtlasFactory.SKILL_ICONS, SkillShopLogic.getSkillRegionStringByPosition(2, 3), CHEAT_X, CHEAT_Y);
        meteor.createSlotObject(AtlasFactory.SKILL_ICONS, SkillShopLogic.getSkillRegionStringByPosition(2, 0), CHEAT_X, CHEAT_Y);
        tsunami.createSlotObject(AtlasFactory.SKILL_ICONS, SkillShopLogic.getSkillRegionStringByPosition(3, 1), CHEAT_X, CHEAT_Y);
        storm.createSlotObject(AtlasFactory.SKILL_ICONS, SkillShopLogic.getSkillRegionStringByPosition(3, 2), CHEAT_X, CHEAT_Y);
        starfall.createSlotObject(AtlasFactory.SKILL_ICONS, SkillShopLogic.getSkillRegionStringByPosition(3, 3), CHEAT_X, CHEAT_Y);
    }

    /**
     * Builds the grid bottom-up from meteor, with each slot placed relative to an earlier one.
     * With the window at (15, 200): meteor is at (65, 250), and the row continues at x 155, 245
     * and 335. The hell fire row is at y 340, the fire aura row at y 430 and the fire blast row at
     * y 520, so fire blast's row is the highest on screen.
     */
    private void setCheatPositions() {
        meteor.setPosition(window.getX() + WINDOW_EXTENSION,
                window.getY() + WINDOW_EXTENSION);

        tsunami.setPosition(meteor.getX() + SKILL_X, meteor.getY());
        storm.setPosition(tsunami.getX() + SKILL_X, meteor.getY());
        starfall.setPosition(storm.getX() + SKILL_X, meteor.getY());

        // SKILL_X is reused here as the vertical step between rows.
        hellFire.setPosition(window.getX() + WINDOW_EXTENSION, meteor.getY() + SKILL_X);

        subZero.setPosition(hellFire.getX() + SKILL_X, hellFire.getY());
        airPocket.setPosition(subZero.getX() + SKILL_X, hellFire.getY());
        chainLightning.setPosition(airPocket.getX() + SKILL_X, hellFire.getY());

        fireAura.setPosition(window.getX() + WINDOW_EXTENSION, hellFire.getY() + SKILL_X);

        iceBolt.setPosition(fireAura.getX() + SKILL_X, fireAura.getY());
        vacuum.setPosition(iceBolt.getX() + SKILL_X, fireAura.getY());
        hail.setPosition(vacuum.getX() + SKILL_X, fireAura.getY());

        fireBlast.setPosition(window.getX() + WINDOW_EXTENSION, fireAura.getY() + SKILL_X);

        iceAura.setPosition(fireBlast.getX() + SKILL_X, fireBlast.getY());
        hurricane.setPosition(iceAura.getX() + SKILL_X, fireBlast.getY());
        cobraBite.setPosition(hurricane.getX() + SKILL_X, fireBlast.getY());
    }


    /**
     * Every slot is added after the window, so they are drawn over it and receive touches before
     * it.
     */
    private void addActors() {
        addActor(fireBlast);
        addActor(iceAura);
        addActor(hurricane);
        addActor(cobraBite);
        addActor(fireAura);
        addActor(iceBolt);
        addActor(vacuum);
        addActor(hail);
        addActor(hellFire);
        addActor(subZero);
        addActor(airPocket);
        addActor(chainLightning);
        addActor(meteor);
        addActor(tsunami);
        addActor(storm);
        addActor(starfall);

    }

    /**
     * Each listener is attached to its own slot, so the order of these calls does not affect
     * behavior.
     */
    private void addActorListeners() {
        addFireBlastListener();
        addHurricaneListener();
        addIceAuraListener();
        addCobraBiteListener();
        addFireAuraListener();
        addIceBoltListener();
        addHellFireListener();
        addStormListener();
        addChainLightningListener();
        addMeteorListener();
        addStarFallListener();
        addHailListener();
        addSubZeroListener();
        addTsunamiListener();
        addAirPocketListener();
        addVacuumListener();
    }

    /**
     * Every listener method below follows this pattern and returns the slot's addListener result.
     * A click plays the pop sound and queues a press animation, and the item is spawned only when
     * that animation ends.
     */
    public boolean addFireBlastListener() {
        return fireBlast.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                SoundManager.play(SoundFactory.POP_SOUND);
                // The first scaleTo has no duration, so it snaps to 0.9 at once. The slot then
                // grows to 1.1 over 0.2 s and settles back to 1 over 0.1 s, so the run step fires
                // about 0.3 s after the click.
                fireBlast.addAction(sequence(scaleTo(0.9f, 0.9f), scaleTo(1.1f, 1.1f, 0.2f), scaleTo(1f, 1f, 0.1f), run(new Runnable() {
                    @Override
                    public void run() {
                        // The dragon's coordinates are read at this moment, so the item appears
                        // where the dragon is when the animation ends, not where it was at the
                        // click.
                        gamePlayScreen.getItemManager().createEnemyLoot(dragon.getX(), dragon.getY(), ItemType.FIRE_BLAST, false);
                        // A second click within those 0.3 s queues another sequence that spawns
                        // another item. Its deactivate() call then does nothing, because isActive
                        // is already false.
                        deactivate();
                    }
                })));
            }
        });
    }

    public boolean addIceAuraListener() {
        // Same flow as the fire blast listener, spawning ItemType.ICE_AURA.
        return iceAura.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                SoundManager.play(SoundFactory.POP_SOUND);
                iceAura.addAction(sequence(scaleTo(0.9f, 0.9f), scaleTo(1.1f, 1.1f, 0.2f), scaleTo(1f, 1f, 0.1f), run(new Runnable() {
                    @Override
                    public void run() {
                        gamePlayScreen.getItemManager().createEnemyLoot(dragon.getX(), dragon.getY(), ItemType.ICE_AURA, false);
                        deactivate();
                    }
                })));
            }
        });
    }

    public boolean addHurricaneListener() {
        // Same flow as the fire blast listener, spawning ItemType.HURRICANE.
        return hurricane.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                SoundManager.play(SoundFactory.POP_SOUND);
                hurricane.addAction(sequence(scaleTo(0.9f, 0.9f), scaleTo(1.1f, 1.1f, 0.2f), scaleTo(1f, 1f, 0.1f), run(new Runnable() {
                    @Override
                    public void run() {
                        gamePlayScreen.getItemManager().createEnemyLoot(dragon.getX(), dragon.getY(), ItemType.HURRICANE, false);
                        deactivate();
                    }
                })));
            }
        });
    }

    public boolean addCobraBiteListener() {
        return cobraBite.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                SoundManager.play(SoundFactory.POP_SOUND);
                cobraBite.addAction(sequence(scaleTo(0.9f, 0.9f), scaleTo(1.1f, 1.1f, 0.2f), scaleTo(1f, 1f, 0.1f), run(new Runnable() {
                    @Override
                    public void run() {
                        // The item type constant is COBRA_BYTE, which is spelled differently from
                        // the field name.
                        gamePlayScreen.getItemManager().createEnemyLoot(dragon.getX(), dragon.getY(), ItemType.COBRA_BYTE, false);
                        deactivate();
                    }
                })));
            }
        });
    }
    public boolean addFireAuraListener() {
        return fireAura.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                SoundManager.play(SoundFactory.POP_SOUND);
                fireAura.addAction(sequence(scaleTo(0.9f, 0.9f), scaleTo(1.1f, 1.1f, 0.2f), scaleTo(1f, 1f, 0.1f), run(new Runnable() {
                    @Override
                    public void run() {
                        // The fire aura slot sits at the left of the second row from the top.
                        gamePlayScreen.getItemManager().createEnemyLoot(dragon.getX(), dragon.getY(), ItemType.FIRE_AURA, false);
                        deactivate();
                    }
                })));
            }
        });
    }

    public boolean addIceBoltListener() {
        return iceBolt.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                SoundManager.play(SoundFactory.POP_SOUND);
                iceBolt.addAction(sequence(scaleTo(0.9f, 0.9f), scaleTo(1.1f, 1.1f, 0.2f), scaleTo(1f, 1f, 0.1f), run(new Runnable() {
                    @Override
                    public void run() {
                        // The ice bolt slot sits in the second row from the top, second column.
                        gamePlayScreen.getItemManager().createEnemyLoot(dragon.getX(), dragon.getY(), ItemType.ICE_BOLT, false);
                        deactivate();
                    }
                })));
            }
        });
    }

    public boolean addChainLightningListener() {
        return chainLightning.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                SoundManager.play(SoundFactory.POP_SOUND);
                chainLightning.addAction(sequence(scaleTo(0.9f, 0.9f), scaleTo(1.1f, 1.1f, 0.2f), scaleTo(1f, 1f, 0.1f), run(new Runnable() {
                    @Override
                    public void run() {
                        // The chain lightning slot spawns ItemType.LIGHTNING_SPHERE, not a
                        // constant named after the slot.
                        gamePlayScreen.getItemManager().createEnemyLoot(dragon.getX(), dragon.getY(), ItemType.LIGHTNING_SPHERE, false);
                        deactivate();
                    }
                })));
            }
        });
    }

    public boolean addMeteorListener() {
        return meteor.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                SoundManager.play(SoundFactory.POP_SOUND);
                meteor.addAction(sequence(scaleTo(0.9f, 0.9f), scaleTo(1.1f, 1.1f, 0.2f), scaleTo(1f, 1f, 0.1f), run(new Runnable() {
                    @Override
                    public void run() {
                        // Meteor's slot is the anchor of the grid, at its bottom-left.
                        gamePlayScreen.getItemManager().createEnemyLoot(dragon.getX(), dragon.getY(), ItemType.METEOR, false);
                        deactivate();
                    }
                })));
            }
        });
    }

    public boolean addHellFireListener() {
        return hellFire.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                SoundManager.play(SoundFactory.POP_SOUND);
                hellFire.addAction(sequence(scaleTo(0.9f, 0.9f), scaleTo(1.1f, 1.1f, 0.2f), scaleTo(1f, 1f, 0.1f), run(new Runnable() {
                    @Override
                    public void run() {
                        // Hell fire's icon comes from table position (3, 0), even though it is
                        // placed in the second row from the bottom.
                        gamePlayScreen.getItemManager().createEnemyLoot(dragon.getX(), dragon.getY(), ItemType.HELL_FIRE, false);
                        deactivate();
                    }
                })));
            }
        });
    }
    public boolean addStormListener() {
        return storm.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                SoundManager.play(SoundFactory.POP_SOUND);
                storm.addAction(sequence(scaleTo(0.9f, 0.9f), scaleTo(1.1f, 1.1f, 0.2f), scaleTo(1f, 1f, 0.1f), run(new Runnable() {
                    @Override
                    public void run() {
                        // The storm slot is in the bottom row, third column.
                        gamePlayScreen.getItemManager().createEnemyLoot(dragon.getX(), dragon.getY(), ItemType.STORM, false);
                        deactivate();
                    }
                })));
            }
        });
    }

    public boolean addStarFallListener() {
        return starfall.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                SoundManager.play(SoundFactory.POP_SOUND);
                starfall.addAction(sequence(scaleTo(0.9f, 0.9f), scaleTo(1.1f, 1.1f, 0.2f), scaleTo(1f, 1f, 0.1f), run(new Runnable() {
                    @Override
                    public void run() {
                        // This listener method's name is spelled addStarFallListener, while the
                        // field is starfall.
                        gamePlayScreen.getItemManager().createEnemyLoot(dragon.getX(), dragon.getY(), ItemType.STAR_FALL, false);
                        deactivate();
                    }
                })));
            }
        });
    }

    public boolean addHailListener() {
        return hail.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                SoundManager.play(SoundFactory.POP_SOUND);
                hail.addAction(sequence(scaleTo(0.9f, 0.9f), scaleTo(1.1f, 1.1f, 0.2f), scaleTo(1f, 1f, 0.1f), run(new Runnable() {
                    @Override
                    public void run() {
                        // The hail slot is at the right end of the second row from the top.
                        gamePlayScreen.getItemManager().createEnemyLoot(dragon.getX(), dragon.getY(), ItemType.HAIL, false);
                        deactivate();
                    }
                })));
            }
        });
    }

    public boolean addSubZeroListener() {
        return subZero.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                SoundManager.play(SoundFactory.POP_SOUND);
                subZero.addAction(sequence(scaleTo(0.9f, 0.9f), scaleTo(1.1f, 1.1f, 0.2f), scaleTo(1f, 1f, 0.1f), run(new Runnable() {
                    @Override
                    public void run() {
                        // The sub zero slot is in the second row from the bottom, second column.
                        gamePlayScreen.getItemManager().createEnemyLoot(dragon.getX(), dragon.getY(), ItemType.SUB_ZERO, false);
                        deactivate();
                    }
                })));
            }
        });
    }

    public boolean addTsunamiListener() {
        return tsunami.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                SoundManager.play(SoundFactory.POP_SOUND);
                tsunami.addAction(sequence(scaleTo(0.9f, 0.9f), scaleTo(1.1f, 1.1f, 0.2f), scaleTo(1f, 1f, 0.1f), run(new Runnable() {
                    @Override
                    public void run() {
                        // The tsunami slot is in the bottom row, directly right of meteor.
                        gamePlayScreen.getItemManager().createEnemyLoot(dragon.getX(), dragon.getY(), ItemType.TSUNAMI, false);
                        deactivate();
                    }
                })));
            }
        });
    }

    public boolean addAirPocketListener() {
        return airPocket.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                SoundManager.play(SoundFactory.POP_SOUND);
                airPocket.addAction(sequence(scaleTo(0.9f, 0.9f), scaleTo(1.1f, 1.1f, 0.2f), scaleTo(1f, 1f, 0.1f), run(new Runnable() {
                    @Override
                    public void run() {
                        // The air pocket slot spawns ItemType.AIR_HOLE, not a constant named after
                        // the slot.
                        gamePlayScreen.getItemManager().createEnemyLoot(dragon.getX(), dragon.getY(), ItemType.AIR_HOLE, false);
                        deactivate();
                    }
                })));
            }
        });
    }

    public boolean addVacuumListener() {
        return vacuum.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                SoundManager.play(SoundFactory.POP_SOUND);
                vacuum.addAction(sequence(scaleTo(0.9f, 0.9f), scaleTo(1.1f, 1.1f, 0.2f), scaleTo(1f, 1f, 0.1f), run(new Runnable() {
                    @Override
                    public void run() {
                        // The vacuum slot is in the second row from the top, third column.
                        gamePlayScreen.getItemManager().createEnemyLoot(dragon.getX(), dragon.getY(), ItemType.VACUUM, false);
                        deactivate();
                    }
                })));
            }
        });
    }


    @Override
    public void deactivate() {
        // This guard makes repeated calls harmless: the pause state is reset and the parent's
        // deactivate runs only once per opening, even when several click animations finish.
        if (isActive) {
            // Clearing the pause before the parent's deactivate lets play resume as the popup
            // closes.
            gamePlayScreen.setPause(GamePauseState.NONE);
            super.deactivate();
        }
    }

    @Override
    public void activate() {
        // Guarded the same way, so activating an already open popup does not call the parent's
        // activate again.
        if (!isActive) {
            super.activate();
        }
    }

    @Override
    public void update() {
        // Adds no per-frame work of its own; all updating is left to the parent.
        super.update();
    }
}
