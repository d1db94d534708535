/*
 * Lays out a grid of frame icons, one per boss enemy type that has skeleton info, each with a
 * small preview of that boss drawn over it. Clicking an icon shows a full-size unit of that boss
 * at the viewport center. addAction() then drives the unit through an endless cycle: a looping
 * move for 5 seconds, then one play of pain or death, alternating. isNextPain is shared between
 * the click handler and the cycle.
 */
package com.zaltatro.dragontifon.screen.debug;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.esotericsoftware.spine.AnimationState;
import com.zaltatro.dragontifon.factory.AtlasFactory;
import com.zaltatro.dragontifon.game.Enemies.EnemyTypes;
import com.zaltatro.dragontifon.game.Unit;
import com.zaltatro.engine.engine.EngineConfigurator;
import com.zaltatro.engine.graphics2d.SpriteImage;

public class EnemyDebugGroup extends Group {

    private static int CELL_SIZE = 60;
    private static int ROW_COUNT = 8;
    Unit enemyAnimation = null;
    Group centerGroup = new Group();
    /**
     * Decides which one-shot the next cycle plays; reset to true on every click, so a newly shown
     * boss starts with pain.
     */
    boolean isNextPain = true;

    public EnemyDebugGroup() {
        centerGroup.setPosition(EngineConfigurator.getViewPortWidth() / 2, EngineConfigurator.getViewPortHeight() / 2);
        addActor(centerGroup);

        float dx = 0;
        float dy = CELL_SIZE;
        int i = 0;


        for (final EnemyTypes skill : EnemyTypes.values()) {
            if (!skill.isBoss() || skill.getSkeletonInfo() == null) {
                continue;
            }
            Unit unit = new Unit(skill.getSkeletonInfo());
            // The preview is scaled to 0.3 and centered in its cell. Touch is disabled so clicks
            // reach the frame icon under it, which is added first and so is drawn beneath.
            unit.setScale(0.3f);
            unit.setPosition(CELL_SIZE / 2 + dx, CELL_SIZE / 2 + dy);
            unit.setTouchable(Touchable.disabled);
            final EnemyTypes tSkill = skill;
            if(tSkill.isFlip()){
                unit.setFlipX(true);
            }

            SpriteImage icon = AtlasFactory.GAME_MENU.createSpriteImage("frame");
            icon.setSize(CELL_SIZE - 5, CELL_SIZE - 5);
            // The 55-unit icon is inset 2.5 on each side of the 60-unit cell; width serves for
            // both axes since the icon is square.
            icon.setPosition((CELL_SIZE - icon.getWidth()) / 2 + dx, (CELL_SIZE - icon.getWidth()) / 2 + dy);
            addActor(icon);
            icon.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                    centerGroup.clear();
                    if (enemyAnimation != null) {
                        enemyAnimation.clear();
                    }
                    enemyAnimation = new Unit(tSkill.getSkeletonInfo());
                    if(tSkill.isFlip()){
                        enemyAnimation.setFlipX(true);
                    }
                    centerGroup.addActor(enemyAnimation);
                    isNextPain = true;
                    addAction();

                }
            });
            addActor(unit);
            dx += CELL_SIZE;
            // A new row starts after every eighth icon (i = 7, 15, ...). Rows go downward from
            // dy = 60.
            if (i % ROW_COUNT == ROW_COUNT - 1) {
                dy -= CELL_SIZE;
                dx = 0;
            }
            i++;
        }
    }

    /**
     * Each cycle waits 2 s if pain is next and none otherwise, loops move for 5 s, then plays the
     * one-shot and flips isNextPain. On completion it clears listeners and calls addAction()
     * again. From a click this gives 2 s, move, pain; then move, death; then 2 s, move, pain, and
     * so on.
     */
    public void addAction() {
        enemyAnimation.addAction(Actions.sequence(Actions.delay(isNextPain ? 2 : 0), Actions.run(new Runnable() {
            @Override
            public void run() {
                enemyAnimation.setAnimationState("move", true);
                enemyAnimation.addAction(Actions.sequence(Actions.delay(5), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        String s = isNextPain ? "pain" : "death";
                        enemyAnimation.setAnimationState(s, false);
                        isNextPain = !isNextPain;
                        enemyAnimation.setAnimationListener(new AnimationState.AnimationStateAdapter() {
                            @Override
                            public void complete(int trackIndex, int loopCount) {
                                enemyAnimation.clearListeners();
                                addAction();
                            }
                        });
                    }
                })));
            }
        })));
    }

}
