/*
 * A debug screen for editing per-level enemy data kept in DragonTifon.levelDataContainer, using
 * scene2d widgets. init builds a fixed top panel and a scrolling form, then addLogic fills the
 * form and registers the listeners. The editing state lives in curLevelData, curLevelWave and
 * curEnemyBasicUnitModel. updateWaves loads or creates the level data and refreshes the wave list,
 * updateEnemyBoxes copies the current enemy model into the widgets, and save copies the widgets
 * back and persists the container. The level, wave and enemy-type listeners all call save before
 * switching, so edits are written into the model that is still current.
 */
package com.zaltatro.dragontifon.screen.debug;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.zaltatro.dragontifon.DragonTifon;
import com.zaltatro.dragontifon.Preferences;
import com.zaltatro.dragontifon.game.Enemies.EnemyTypes;
import com.zaltatro.dragontifon.game.Enemies.movement.Trajectories;
import com.zaltatro.dragontifon.game.EnemyBasicUnitModel;
import com.zaltatro.dragontifon.levels.LevelEnemies;
import com.zaltatro.dragontifon.levels.Levels;
import com.zaltatro.dragontifon.levels.levelData.LevelData;
import com.zaltatro.dragontifon.levels.levelData.LevelWave;
import com.zaltatro.engine.engine.ResourcesCollector;
import com.zaltatro.engine.engine.ScreenInfo;
import com.zaltatro.engine.engine.ScreenManager;
import com.zaltatro.engine.engine.StageScreen;
import com.zaltatro.engine.graphics2d.SpriteImage;

public class LevelCreator extends StageScreen {

    private TextButton saveButton;
    private TextButton resetToDefaulButton;
    private TextButton fbPublish;
    private TextButton resetDailyBonus;
    private SelectBox<Levels> levelSelectBox;
    private TextField hitStopTextField;
    private SelectBox<LevelWave> waveSelectBox;
    private TextButton addWaveButton;

    private SelectBox<EnemyTypes> enemyTypeSelectBox;
    private Label enemyLevelIdLabel;
    private SelectBox<Trajectories> enemyTrajectoryTypeSelectBox;

    private TextField enemySpeed;
    private TextField enemyHp;
    private TextField enemySize;

    private CheckBox enemyCanFireBox;
    private TextField enemyFireStartDelay;
    private TextField enemyRateOfFire;
    private TextField enemyBulletSpeed;

    /**
     * Kept so dispose can release the skin that init loads; every widget here is built from it.
     */
    Skin uiSkin = null;
    /**
     * The scrolling form; setLabelTestField and addSplitLine append rows to it, so it must exist
     * before they are called.
     */
    Table table = null;


    /**
     * Current editing state, filled by updateWaves during init and reassigned by the listeners in
     * addLogic.
     */
    LevelData curLevelData = null;
    LevelWave curLevelWave = null;
    private TextField enemyStartDelay;
    EnemyBasicUnitModel curEnemyBasicUnitModel = null;
    private CheckBox isAdcolonyPriority;


    /**
     * Starts at the first level, which matches the level select box's first item.
     */
    private Levels selectedLevel = Levels.values()[0];

    public LevelCreator(ScreenInfo screenInfo) {
        super(screenInfo);
    }

    @Override
    protected void process(float dt) {

    }

    @Override
    public void markResourcesAsUsed(ResourcesCollector resourcesCollector) {

    }

    /**
     * Hides the advertisement overlay while this editor is on screen; hide shows it again when the
     * screen is left.
     */
    @Override
    public void show() {
        DragonTifon.advertisementManager.hide();
    }

    @Override
    public void hide() {
        DragonTifon.advertisementManager.show();
    }

    /**
     * Releases the skin created in init; uiSkin stays null if init never ran.
     */
    @Override
    public void dispose() {
        super.dispose();
        if (uiSkin != null) {
            uiSkin.dispose();
        }
    }

    @Override
    protected void init() {
        // Loads the debug skin from internal assets; its atlas also supplies the "selection"
        // region used by addSplitLine.
        Skin skin = new Skin(Gdx.files.internal("debug/uiskin.json"));
        this.uiSkin = skin;

        // Top panel of fixed controls at y 650 with height 150; the scroll pane below spans y 0 to
        // 650, so the two stack without overlap in a 480-wide layout ending at y 800.
        Table topTable = new Table(skin);
        topTable.defaults().padBottom(4).height(40).width(200);
        topTable.setPosition(0, 650);
        topTable.setSize(480, 150);




        levelSelectBox = new SelectBox<Levels>(skin);

        resetToDefaulButton = new TextButton("RESET TO DEFAULT", uiSkin);
        topTable.add(resetToDefaulButton);

        resetDailyBonus = new TextButton("RESET DAILY BONUS", uiSkin);
        topTable.add(resetDailyBonus).row();

        levelSelectBox.setItems(Levels.values());
        topTable.add(levelSelectBox);

        saveButton = new TextButton("SAVE", uiSkin);
        topTable.add(saveButton).row();



        fbPublish = new TextButton("PUBLISH FB", uiSkin);
        topTable.add(fbPublish);

        // The text set here is replaced straight away, because addLogic calls updateEnemyBoxes,
        // which writes DragonTifon.maxHitStopTimer into this field.
        hitStopTextField = new TextField("0.25", uiSkin);

        topTable.add(hitStopTextField).row();

        isAdcolonyPriority = new CheckBox("AdColony Priority", uiSkin);
        isAdcolonyPriority.getImageCell().width(40).height(40);

        // Spans both columns of the two-column top table.
        topTable.add(isAdcolonyPriority).colspan(2);
        add(topTable);


        table = new Table(skin);

        table.setPosition(0, 0);
        // Each form cell defaults to 440 wide and 50 high and fills horizontally; rows that differ
        // override this per cell.
        table.defaults().expand(true, false).fill().padBottom(4).height(50).width(440);

        addSplitLine();

        // waveSelectBox must be built before updateWaves, which sets its items; that call also
        // loads curLevelData and curEnemyBasicUnitModel, which the rest of init and addLogic read.
        waveSelectBox = new SelectBox<LevelWave>(skin);
        updateWaves(selectedLevel);

        addWaveButton = new TextButton("ADD", uiSkin);
        table.add(waveSelectBox).row();
        table.add(addWaveButton).row();

        enemyTypeSelectBox = new SelectBox<EnemyTypes>(skin);
        // The selected index of this box is used directly as an index into
        // curLevelData.getEnemyBasicUnitModels(), so list order and model order are tied together.
        enemyTypeSelectBox.setItems(LevelEnemies.getByLevelId(selectedLevel.getId()).getLevelEnemiesTrimmed());

        table.add(enemyTypeSelectBox).row();

        // Shows the selected enemy type's level number; save parses this label back as an integer
        // for setEnemyLevel.
        enemyLevelIdLabel = new Label(String.valueOf(enemyTypeSelectBox.getSelected().getLevelNumber()), uiSkin);
        table.add(enemyLevelIdLabel).row();

        enemyTrajectoryTypeSelectBox = new SelectBox<Trajectories>(skin);
        enemyTrajectoryTypeSelectBox.setItems(Trajectories.values());
        table.add(enemyTrajectoryTypeSelectBox).row();

        enemySpeed = setLabelTestField("Speed");
        enemyHp = setLabelTestField("Hp");
        enemySize = setLabelTestField("Size");
        enemyStartDelay = setLabelTestField("Start delay");

        addSplitLine();

        enemyCanFireBox = new CheckBox("fire", uiSkin);
        enemyCanFireBox.getImageCell().width(40).height(40);
        // A width of 60 plus a right pad of 380 adds up to the 440 default, which keeps the
        // checkbox at the left of its row.
        table.add(enemyCanFireBox).width(60).padRight(380).row();

        enemyFireStartDelay = setLabelTestField("Fire Start Delay");
        enemyRateOfFire = setLabelTestField("Rate of Fire");
        enemyBulletSpeed = setLabelTestField("Speed of a bullet");


        // Only the form scrolls; the top panel stays fixed above it.
        ScrollPane scrollPane = new ScrollPane(table, skin);

        scrollPane.setPosition(0, 0);
        scrollPane.setSize(480, 650);

        add(scrollPane);

        addLogic();
    }

    /**
     * Appends a caption row and an empty text-field row to the form and returns the field. The
     * caption row is only 20 high, with top padding and no bottom padding, so it sits close to its
     * field.
     */
    private TextField setLabelTestField(String labelName){
        Label speedLabel = new Label(labelName+":", uiSkin);
        table.add(speedLabel).padBottom(0).padTop(10).height(20).row();
        final TextField textField = new TextField("", uiSkin);
        table.add(textField).row();
        return textField;
    }

    /**
     * Appends a separator made from the atlas "selection" region, stretched into a 5-pixel-high
     * row with 45 pixels of space below it.
     */
    private void addSplitLine() {
        SpriteImage selection3 = new SpriteImage(uiSkin.getAtlas().findRegion("selection"));
        table.add(selection3).height(5).padBottom(45).row();
    }

    /**
     * Fills the form from the model that updateWaves selected during init, then registers the
     * listeners. It must run after every widget exists, because updateEnemyBoxes writes to all of
     * them.
     */
    private void addLogic() {

        updateWaveBoxes();
        updateEnemyBoxes();

        levelSelectBox.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {

                // Saves while curLevelData and curEnemyBasicUnitModel still point at the previous
                // level, so its pending edits land in the right model.
                save(true);

                selectedLevel = levelSelectBox.getSelected();

                // curLevelData is assigned here because updateWaves only looks data up when
                // curLevelData is null; with it set, updateWaves just sorts and relists this
                // level's waves.
                curLevelData = DragonTifon.levelDataContainer.getLevelData(selectedLevel);

                updateWaves(selectedLevel);

                // Resets to the first wave; updateWaves would otherwise keep the previous level's
                // wave, since curLevelWave was still non-null.
                curLevelWave = curLevelData.getLevelWave(0);


                updateWaveBoxes();

                enemyTypeSelectBox.setItems(LevelEnemies.getByLevelId(selectedLevel.getId()).getLevelEnemiesTrimmed());



                // Runs only for levels with at least one enemy slot. An empty slot 0 gets a fresh
                // default model so the form has something to show.
                if (curLevelData.getEnemyBasicUnitModels().length > 0) {
                    if (curLevelData.getEnemyBasicUnitModels()[0] == null) {
                        curLevelData.getEnemyBasicUnitModels()[0] = new EnemyBasicUnitModel();
                    }
                    curEnemyBasicUnitModel = curLevelData.getEnemyBasicUnitModels()[0];
                    updateEnemyBoxes();
                }


                System.out.println("selected: "+levelSelectBox.getSelected().toString());

            }
        });


        waveSelectBox.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // Writes the form into the current enemy model before curLevelWave changes.
                save(true);
                curLevelWave = waveSelectBox.getSelected();
                updateWaveBoxes();

            }
        });

        saveButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);

                save(true);
            }
        });

        resetToDefaulButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);

                // Every level is overwritten with a new LevelData and persisted. The field values
                // are not saved first; the editor then shows the new data of the selected level.
                Levels[] allLevels = Levels.values();
                for (int i=0;i < allLevels.length;i++) {
                    LevelData ld = new LevelData(allLevels[i]);
                    DragonTifon.levelDataContainer.putLevelData(allLevels[i].getId(), ld);
                }
                DragonTifon.levelDataContainer.save();
                curLevelData = DragonTifon.levelDataContainer.getLevelData(selectedLevel);
                // Cleared so updateWaves takes wave 0 of the new data instead of keeping a wave
                // from the replaced object.
                curLevelWave = null;
                updateWaves(selectedLevel);
                // Takes the model at the enemy select box's current index from the new data, then
                // refreshes the form from it.
                curEnemyBasicUnitModel = curLevelData.getEnemyBasicUnitModels()[enemyTypeSelectBox.getSelectedIndex()];
                updateEnemyBoxes();
            }
        });
        isAdcolonyPriority.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);

                // Sends the checkbox state to the platform handler on each click; the level data
                // is not touched.
                DragonTifon.crossPlatformHandler.setAdcolonyPriority(isAdcolonyPriority.isChecked());
            }
        });
        resetDailyBonus.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);

                // Writes 0 for this preference key; level data is not changed.
                Preferences.getInstance().setInt("LAST_DAY_PLAYED_DAILY", 0);
            }
        });

        fbPublish.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);

                // Acts only when the platform handler reports a video is available, and passes a
                // score of 10 together with the selected level's id.
                if (DragonTifon.crossPlatformHandler.isVideoAvailable()) {

                    if (selectedLevel.getId() != 16) {
                        DragonTifon.crossPlatformHandler.setLastScore(10);
                        DragonTifon.crossPlatformHandler.handleFacebookButton(selectedLevel.getId());
                    }


                }
            }
        });




        addWaveButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // A start delay of 0 counts as a wave not yet filled in, so no wave is added until
                // the current one has a delay.
                if (curLevelWave.getStartDelay() == 0) {
                    DragonTifon.crossPlatformHandler.showToast("please fill current wave data before add");
                } else {

                    // The new wave is appended only if save returns true. updateWaves then sorts
                    // and relists the waves, so the new object is in the box when it is selected.
                    if (!save(true)) {
                        DragonTifon.crossPlatformHandler.showToast("please fix errors first");
                    } else {
                        curLevelWave = new LevelWave();
                        curLevelData.getLevelWaves().add(curLevelWave);
                        updateWaves(selectedLevel);
                        updateWaveBoxes();
                        waveSelectBox.setSelected(curLevelWave);
                    }

                }
            }
        });



        enemyTypeSelectBox.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                save(true);
                // Creates a default model on first use of an empty slot, so updateEnemyBoxes reads
                // a model rather than null.
                if (curLevelData.getEnemyBasicUnitModels()[enemyTypeSelectBox.getSelectedIndex()] == null) {
                    curLevelData.getEnemyBasicUnitModels()[enemyTypeSelectBox.getSelectedIndex()] = new EnemyBasicUnitModel();
                }

                curEnemyBasicUnitModel = curLevelData.getEnemyBasicUnitModels()[enemyTypeSelectBox.getSelectedIndex()];

                updateEnemyBoxes();
            }
        });

    }



    /**
     * Makes sure curLevelData and curLevelWave are set, sorts the level's waves and loads them
     * into waveSelectBox. Level data is looked up only while curLevelData is null; if the
     * container has none, a new LevelData is created and registered under the level's id. Callers
     * that switch levels therefore assign curLevelData themselves.
     */
    private void updateWaves(Levels selectedLevel) {



        if (curLevelData == null) {
            curLevelData = DragonTifon.levelDataContainer.getLevelData(selectedLevel);
            System.out.println("updateWaves curLevelData is null");
            if (curLevelData == null) {
                curLevelData = new LevelData(selectedLevel);
                DragonTifon.levelDataContainer.putLevelData(selectedLevel.getId(), curLevelData);
                curLevelData.getLevelWave(0);
            }



            // Each time level data is loaded here, the first enemy model becomes the current one.
            curEnemyBasicUnitModel = curLevelData.getEnemyBasicUnitModels()[0];
        }

        curLevelData.sortLevelWaves();

        // curLevelWave is kept while it is non-null, so a level switch or reset must set or clear
        // it explicitly.
        if (curLevelWave == null) {
            curLevelWave = curLevelData.getLevelWave(0);
        }

        waveSelectBox.setItems(curLevelData.getLevelWaves().toArray(new LevelWave[]{}));

    }




    private void updateWaveBoxes() {

    }


    /**
     * Copies curEnemyBasicUnitModel and the global hit stop timer into the form. Numbers become
     * text by string concatenation, so a speed of 1.5f shows as "1.5". The trajectory box is
     * matched to the model through its stored id.
     */
    private void updateEnemyBoxes() {

        enemyLevelIdLabel.setText(String.valueOf(enemyTypeSelectBox.getSelected().getLevelNumber()));
        enemyTrajectoryTypeSelectBox.setSelected(Trajectories.getTrajectoryById(curEnemyBasicUnitModel.getTrajectoryId()));
        enemySpeed.setText(curEnemyBasicUnitModel.getMovementSpeed()+"");
        enemySize.setText(curEnemyBasicUnitModel.getSize()+"");
        enemyStartDelay.setText(curEnemyBasicUnitModel.getStartHurtTime()+"");
        enemyHp.setText(curEnemyBasicUnitModel.getMaxHealth()+"");
        enemyCanFireBox.setChecked(curEnemyBasicUnitModel.isCanFire());
        enemyFireStartDelay.setText(curEnemyBasicUnitModel.getFireStartDelay()+"");
        enemyRateOfFire.setText(curEnemyBasicUnitModel.getRateOfFire()+"");
        enemyBulletSpeed.setText(curEnemyBasicUnitModel.getBulletSpeed()+"");
        hitStopTextField.setText(DragonTifon.maxHitStopTimer+"");
    }

    /**
     * Copies the form fields into curEnemyBasicUnitModel and persists the container. Each field is
     * parsed in its own try block, so one bad value shows a toast and leaves only that property
     * unchanged while the others are still written. With isSaveToFile true it first runs
     * updateWaves, which re-sorts the current level's waves. With no enemy model selected, it only
     * persists.
     */
    private boolean save(boolean isSaveToFile) {

        if (isSaveToFile) {
            updateWaves(selectedLevel);
        }

        boolean isOk = true;

        if (curEnemyBasicUnitModel == null) {
            DragonTifon.levelDataContainer.save();
        } else {

            try {
                // The hit stop timer is a global value rather than a model property, but it is
                // saved together with the model here.
                float hitStopTimer = Float.parseFloat(hitStopTextField.getText());
                DragonTifon.maxHitStopTimer = hitStopTimer;
            } catch (Exception e) {
                DragonTifon.crossPlatformHandler.showToast("error hitstopTime");
            }

            try {
                // The enemy level is read from the label that updateEnemyBoxes fills from the
                // selected enemy type.
                curEnemyBasicUnitModel.setEnemyLevel(Integer.parseInt(enemyLevelIdLabel.getText().toString()));
            } catch (Exception e) {
                DragonTifon.crossPlatformHandler.showToast("error parsing enemy type");
            }

            try {
                curEnemyBasicUnitModel.setMovementSpeed(Float.parseFloat(enemySpeed.getText()));
            } catch (Exception e) {
                DragonTifon.crossPlatformHandler.showToast("error parsing enemy speed");
            }
            try {
                curEnemyBasicUnitModel.setMaxHealth(Integer.parseInt(enemyHp.getText()));
            } catch (Exception e) {
                DragonTifon.crossPlatformHandler.showToast("error parsing enemy hp");
            }
            try {
                Trajectories trajectories = enemyTrajectoryTypeSelectBox.getSelected();
                // With no trajectory selected, the default trajectory's id is stored.
                if (trajectories == null) {
                    trajectories = Trajectories.DEFAULT_TRAJECTORY;
                }
                curEnemyBasicUnitModel.setTrajectoryId(trajectories.getId());
            } catch (Exception e) {
                DragonTifon.crossPlatformHandler.showToast("error parsing enemy trajectory");
            }
            try {
                curEnemyBasicUnitModel.setSize(Float.parseFloat(enemySize.getText()));
            } catch (Exception e) {
                DragonTifon.crossPlatformHandler.showToast("error parsing enemy size");
            }
            try {
                curEnemyBasicUnitModel.setStartHurtTime(Float.parseFloat(enemyStartDelay.getText()));
            } catch (Exception e) {
                DragonTifon.crossPlatformHandler.showToast("error parsing enemy start delay");
            }

            try {
                curEnemyBasicUnitModel.setCanFire(enemyCanFireBox.isChecked());
            } catch (Exception e) {
                DragonTifon.crossPlatformHandler.showToast("error parsing enemy is can fire");
            }

            try {
                // These three fire fields are skipped when blank, so the model keeps its previous
                // value; the other numeric fields throw on blank text and show a toast.
                if (!enemyRateOfFire.getText().trim().equals(""))
                    curEnemyBasicUnitModel.setRateOfFire(Float.parseFloat(enemyRateOfFire.getText()));
            } catch (Exception e) {
                DragonTifon.crossPlatformHandler.showToast("error parsing enemy rate of fire");
            }

            try {
                if (!enemyFireStartDelay.getText().trim().equals(""))
                    curEnemyBasicUnitModel.setFireStartDelay(Float.parseFloat(enemyFireStartDelay.getText()));
            } catch (Exception e) {
                DragonTifon.crossPlatformHandler.showToast("error parsing enemy fire start delay");
            }
            try {
                if (!enemyBulletSpeed.getText().trim().equals(""))
                    curEnemyBasicUnitModel.setBulletSpeed(Float.parseFloat(enemyBulletSpeed.getText()));
            } catch (Exception e) {
                DragonTifon.crossPlatformHandler.showToast("error parsing enemy bullet speed");
            }

            // Persisted once at the end, even if some fields failed to parse.
            DragonTifon.levelDataContainer.save();
        }

        return isOk;
    }


    /**
     * Back or Escape returns to the previous screen and consumes the key; other keys go to the
     * base screen.
     */
    @Override
    public boolean keyUp(int keyCode) {
        if ((keyCode == Input.Keys.BACK || keyCode == Input.Keys.ESCAPE)){
            ScreenManager.get().gotoPrevScreen();
            return true;
        } else {
            return super.keyUp(keyCode);
        }
    }
}
