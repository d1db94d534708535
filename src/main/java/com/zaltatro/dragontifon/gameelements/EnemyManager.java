/*
 * Keeps the list of live enemies, updates them each frame, rolls for loot once when an enemy dies
 * and queues enemies in the REMOVE state for deletion. Removal is two-step: enemyProcess only
 * fills enemiesToRemove while iterating enemies, and checkDeadEnemies must run afterwards, outside
 * that loop, to drop them from the list. When a boss is removed, its slot in diedBosses is set,
 * and the level is completed once no other boss with health above zero remains.
 */
package com.zaltatro.dragontifon.gameelements;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.zaltatro.dragontifon.game.BaseState;
import com.zaltatro.dragontifon.game.Enemies.Enemy;
import com.zaltatro.dragontifon.game.Enemies.EnemyBoss;
import com.zaltatro.dragontifon.game.PlayerState;
import com.zaltatro.dragontifon.game.skill.SkillManager;
import com.zaltatro.dragontifon.levels.LevelEnemies;
import com.zaltatro.dragontifon.screen.game.GamePlayScreen;
import com.zaltatro.dragontifon.screen.game.GameState;

import java.util.ArrayList;

public class EnemyManager {
    private ArrayList<Enemy> enemies = new ArrayList<>();
    private ArrayList<Enemy> enemiesToRemove = new ArrayList<>();
    /**
     * One flag per boss slot, in the same order as the current level's getLevelBosses array.
     */
    private boolean[] diedBosses = {false, false, false};

    /**
     * Counts consecutive dead enemies whose loot roll failed; reset on every success.
     */
    private int noLootCounter = 0;

    GamePlayScreen screen;
    public EnemyManager(GamePlayScreen screen) {
        this.screen = screen;
    }

    public void clearDeadEnemyArray() {
        enemiesToRemove.clear();
    }
    /**
     * Marks every enemy REMOVE and swaps in fresh lists, so any pending removal queue is dropped
     * too.
     */
    public void clearEnemies() {
        for(Enemy enemy: enemies) {
            enemy.remove();
            enemy.setBaseState(BaseState.REMOVE);
        }
        enemies = new ArrayList<>();
        enemiesToRemove = new ArrayList<>();
    }
    public ArrayList<Enemy> getEnemies() {
        return enemies;
    }
    /**
     * Enemies are updated first and then all shifted by dy, so this frame's movement is applied
     * before the scroll offset.
     */
    public void enemyProcessMoveUp(float delta, float dy) {
        enemyProcess(delta);
        for(Enemy enemy: enemies) {
            enemy.setY(enemy.getY() +  dy);
        }
    }
    public void enemyProcess(float delta) {
        for(Enemy enemy: enemies) {
            enemy.update(delta);
            if(enemy.getBaseState() == BaseState.DEAD) {
                // A dead enemy stays DEAD across frames; the item-created flag limits the loot
                // roll to one per enemy.
                if(!enemy.getModel().isItemCreated()) {
                    // after four kills in a row without loot the next one always gets it
                    if(MathUtils.random(100) <= 25 || noLootCounter == 4) {
                        noLootCounter = 0;
                        screen.setGameScore(enemy.getModel().getKillScore(),  enemy);
                        // Loot only spawns while the dragon's previous state was ATTACKING and
                        // never from a boss, centred horizontally on the enemy.
                        if(screen.getDragon().prevState == PlayerState.ATTACKING && !enemy.isBoss()) {
                            screen.getItemManager().createRandomEnemyLoot(enemy.getX() + enemy.getWidth()/2, enemy.getY());
                        }
                    }else {
                        // Example: four failed rolls bring this to 4, so the fifth death succeeds
                        // whatever the random value is.
                        noLootCounter++;
                    }
                    enemy.getModel().setItemCreated(true);
                }
            }else if(enemy.getBaseState() == BaseState.REMOVE) {
                enemy.remove();
                // Queued rather than removed here, because removing from enemies inside this
                // for-each would throw ConcurrentModificationException.
                enemiesToRemove.add(enemy);
                Gdx.app.log("Debug Log", "Removing enemy!");
                if(enemy.isBoss()) {
                    // Finds the first of the three level boss slots whose name matches this boss
                    // and marks only that slot.
                    for (int i = 0; i < 3; i++) {
                        int curLevelId = GamePlayScreen.instance.getLevel().getLevel().getId();
                        if(((EnemyBoss)enemy).getBossName() == LevelEnemies.getByLevelId(curLevelId).getLevelBosses()[i]) {
                            diedBosses[i] = true;
                            break;
                        }
                    }
                    boolean isLastBoss = true;
                    for (Enemy e: enemies) {
                        // The removed boss is still in enemies at this point, so it is excluded
                        // explicitly.
                        if(e.isBoss() && e!= enemy && e.getModel().getHealth() > 0) {
                            isLastBoss = false;
                        }
                    }
                    if(isLastBoss) {
                        screen.setState(GameState.COMPLETED);
                        SkillManager.instance.clear();
                    }
                }
            }
        }
    }
    /**
     * Call after enemyProcess, never from inside its loop; a failure on one enemy is printed and
     * the rest are still processed.
     */
    public void checkDeadEnemies() {
        for (Enemy enemyToRemove: enemiesToRemove) {
            try{
                enemies.remove(enemyToRemove);
                enemyToRemove.remove();
            }catch (Exception e) {e.printStackTrace();}
        }

        enemiesToRemove.clear();
    }
    public boolean[] getDiedBosses() {
        return diedBosses;
    }
}
