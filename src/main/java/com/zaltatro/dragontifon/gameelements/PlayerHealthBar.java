/*
 * Lays out one PlayerHealth icon per possible life in rows and keeps their visibility in step with
 * the live count. Life changes arrive through add and remove, which start grow or damage
 * animations. update, called with a frame delta, advances those animations and hides lost icons
 * only after their damage animation has finished.
 */
package com.zaltatro.dragontifon.gameelements;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.zaltatro.dragontifon.game.OnDragonLiveChanged;

public class PlayerHealthBar extends Group implements OnDragonLiveChanged {

    private final float HEAL_WIDTH = 18.5f;
    private final int HEAL_HEIGHT = 10;
    private final int HEAL_MIN_DIS_Y = 15;

    private int maxHealth = 1;
    private int curHealth = 1;
    private int currentHealth;
    protected final PlayerHealth[] health;
    private final String[] healthAnim;


    public PlayerHealthBar(int currentHealth, int maxHealth, int healthInLine) {
        this.currentHealth = currentHealth;
        this.maxHealth = maxHealth;
        this.curHealth = maxHealth;

        float distance = HEAL_WIDTH;

        health = new PlayerHealth[maxHealth];
        healthAnim = new String[maxHealth];

        // j is the column within the current line, m the line index
        for (int i = 0, j = 0, m = 0; i < maxHealth; i++) {
            // Starts a new row when the column would pass healthInLine. With maxHealth 5 and
            // healthInLine 3, icons 0 to 2 sit at x 0, 18.5 and 37 on row 0, and icons 3 and 4 sit
            // at x 0 and 18.5, 25 units lower.
            if (j + 1 > healthInLine) {
                m++;
                j = 0;
            }

            health[i] = new PlayerHealth();
            health[i].setBounds(j * distance, m * -25, health[i].getWidth(), health[i].getHeight());

            addActor(health[i]);
            // Icons beyond the starting life count exist but begin hidden.
            if (i >= currentHealth) {
                health[i].setVisible(false);
            }

            j++;
        }
    }

    public void update(int amountOfLives, float delta) {
        for (int i = 0; i < maxHealth; i++) {

            health[i].runAnimationState(delta);

            // Icons below the count are shown at once; a lost icon stays visible until its damage
            // animation completes.
            if (i < amountOfLives) {
                health[i].setVisible(true);
            } else {
                if (health[i].isDamaged()) {
                    health[i].setVisible(false);
                }
            }
        }
    }

    public void clearHealthBar() {
        for (int i = 0; i < maxHealth; i++) {
            health[i].remove();
        }
    }

    public void fadeHealthBar(boolean opts) {
        for (int i = 0; i < maxHealth; i++) {
            if (opts) {
                health[i].addAction(Actions.fadeOut(1f));
            } else {
                health[i].addAction(Actions.fadeIn(1f));
            }

        }
    }

    @Override
    public void add(int newHealth) {
        // Receives the new life count, so the icon that grows is at count minus one: going from 2
        // to 3 lives grows icon 2. Valid counts run from 1 to maxHealth.
        health[newHealth - 1].grow();
    }


    @Override
    public void remove(int newHealth) {
        // The new count is also the index of the icon just lost: going from 3 to 2 lives damages
        // icon 2.
        health[newHealth].damage();
    }
}
