/*
 * Debug screen with a row of tab buttons along the top of the viewport, each swapping one of four
 * debug panels (skill, enemy, dragon, common) into a shared container group. Ads are hidden while
 * it is shown, and back, escape or delete returns to the previous screen.
 */
package com.zaltatro.dragontifon.screen.debug;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.zaltatro.dragontifon.DragonTifon;
import com.zaltatro.dragontifon.factory.AtlasFactory;
import com.zaltatro.dragontifon.factory.FontFactory;
import com.zaltatro.dragontifon.gameelements.DebugBackground;
import com.zaltatro.engine.engine.EngineConfigurator;
import com.zaltatro.engine.engine.ResourcesCollector;
import com.zaltatro.engine.engine.ScreenInfo;
import com.zaltatro.engine.engine.ScreenManager;
import com.zaltatro.engine.engine.StageScreen;

import java.util.HashMap;
import java.util.Map;

public class SkillDebugScreen extends StageScreen
{
    Group mainGroup = new Group();
    /**
     * Panels keyed by tab label; each key also becomes its button's text.
     */
    HashMap<String, Group> debugScreens = new HashMap<String, Group>();

    public SkillDebugScreen(ScreenInfo id) {
        super(id);
    }

    @Override
    protected void process(float worldDelta) {

    }

    @Override
    public void markResourcesAsUsed(ResourcesCollector resourcesCollector) {

    }

    @Override
    public void show() {
        // Ads stay suppressed until hide restores them on leaving the screen.
        DragonTifon.advertisementManager.hide();
    }

    @Override
    public void hide() {
        DragonTifon.advertisementManager.show();
    }

    @Override
    public boolean keyUp(int keycode) {

        // Only the three navigation keys are claimed here; any other key's result comes from the
        // superclass.
        boolean handled = true;
        switch (keycode){
            case Input.Keys.BACK:
            case Input.Keys.ESCAPE:
            case Input.Keys.DEL:
                ScreenManager.get().gotoPrevScreen();
                break;
            default:
                handled = super.keyUp(keycode);
                break;
        }

        return handled;
    }

    @Override
    protected void init() {
        debugScreens.put("skill", new SkillDebugGroup());
        debugScreens.put("enemy", new EnemyDebugGroup());
        debugScreens.put("dragon", new DragonDebugGroup());
        debugScreens.put("common", new CommonDebugGroup());

        // The background is added first so it is drawn beneath the panel container and the
        // buttons.
        add(new DebugBackground());
        add(mainGroup);
        mainGroup.addActor(debugScreens.get("skill"));

        // Viewport width split evenly across tabs, e.g. a 480-wide viewport over 4 panels gives
        // 120 per tab.
        float size = EngineConfigurator.getViewPortWidth() / debugScreens.size();

        int i = 0;
        // Buttons are laid out in HashMap iteration order, which need not match the order the
        // panels were put in.
        for(Map.Entry<String, Group> entry : debugScreens.entrySet())
        {
            TextButton.TextButtonStyle ts = new TextButton.TextButtonStyle(AtlasFactory.GAME_MENU.createSpriteImage("game_score").getDrawable(),  AtlasFactory.GAME_MENU.createSpriteImage("game_score").getDrawable(), null, FontFactory.NEU_50.get());
            TextButton button = new TextButton(entry.getKey(), ts);
            // Each button is 10 narrower than its slot, leaving a gap, and sits in a 50-high strip
            // at the top; with 120 per tab they start at x 0, 120, 240 and 360.
            button.setSize(size - 10, 50);
            button.setPosition(i * size, EngineConfigurator.getViewPortHeight() - 50);
            final Group g = entry.getValue();
            button.addListener(new ClickListener(){
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                    // Clearing first keeps exactly one panel in the container at a time.
                    mainGroup.clear();
                    mainGroup.addActor(g);
                }
            });
            i++;
            add(button);
        }
    }
}
