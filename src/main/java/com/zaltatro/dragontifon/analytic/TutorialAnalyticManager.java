/*
 * Reports progress through the tutorial level. Each call with a phase label sends one start-phase
 * event. At the end it sends five separate events, one per statistic, all under the finish
 * category with victory or defeat as the action.
 */
package com.zaltatro.dragontifon.analytic;

import com.zaltatro.engine.analytic.IAnalytic;
import com.zaltatro.engine.analytic.impl.FakeAnalytic;

public class TutorialAnalyticManager {
    final static String CATEGORY = "tutorial level",
            CATEGORY_FINISH = "tutorial level finish",
            ACTION_START_PHASE = "start phase",
            ACTION_VICTORY = "victory",
            ACTION_DEFEAT = "defeat",
            LABEL_PASS_ATTACK = "pass attack",
            LABEL_LOSE_ATTACK = "lose attack",
            LABEL_HEALTH = "health",
            LABEL_SPEED = "speed",
            LABEL_TIME = "time";


    IAnalytic analytic;

    public TutorialAnalyticManager(IAnalytic analytic) {
        this.analytic = analytic == null ? new FakeAnalytic() : analytic;
    }

    public void tutorialLevelStartPhase(StartPhaseLabels label) {
        analytic.sendEvent(CATEGORY, ACTION_START_PHASE, label.getLabelText());
    }

    /**
     * Sends five events in a fixed order: pass attack, lose attack, health, speed, time, each with
     * its number as the event value.
     */
    public void tutorialLevelFinish(boolean victory, int passAttack, int loseAttack, float health, int speed, int time) {
        tutorialLevelFinish(victory, LABEL_PASS_ATTACK, passAttack);
        tutorialLevelFinish(victory, LABEL_LOSE_ATTACK, loseAttack);
        // The cast truncates toward zero, e.g. health 37.9 is sent as 37.
        tutorialLevelFinish(victory, LABEL_HEALTH, (long) health);
        tutorialLevelFinish(victory, LABEL_SPEED, speed);
        tutorialLevelFinish(victory, LABEL_TIME, time);
    }

    /**
     * Action and category are the same for all five events, so a win with passAttack 4 sends
     * "tutorial level finish", "victory", "pass attack", 4.
     */
    private void tutorialLevelFinish(boolean victory, String label, long value) {
        analytic.sendEvent(CATEGORY_FINISH, victory ? ACTION_VICTORY : ACTION_DEFEAT, label, value);
    }

    /**
     * The label text of each constant reaches analytics; the constant name does not.
     */
    public enum StartPhaseLabels {
        LEVEL_START("level start"),
        FLY_START("fly start"),
        FIRST_ENEMY("first enemy"),
        SECOND_ENEMY("second enemy"),
        THIRD_ENEMY_PHASE_1("third enemy phase 1"),
        THIRD_ENEMY_PHASE_2("third enemy phase 2"),
        FINISH("finish");


        String labelText;

        StartPhaseLabels(String labelText) {
            this.labelText = labelText;
        }

        public String getLabelText() {
            return labelText;
        }
    }
}
