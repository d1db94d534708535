/*
 * Pairs each launch rating with a launch time and a start speed: AMAZING 0.5 and 100, GOOD 0.7 and
 * 70, BAD 1 and 50. NONE uses the same values as BAD.
 */
package com.zaltatro.dragontifon.game;

/**
 * Полезно при старте уровня. Время, которое ушло на взлет дракона
 */
public enum PlayerLaunchState {
    AMAZING(0.5f, 100f), GOOD(0.7f, 70f), BAD(1f, 50f), NONE(1f,
            50f);

    float launchTime;
    float startSpeed;

    PlayerLaunchState(float launchTime, float startSpeed) {
        this.launchTime = launchTime;
        this.startSpeed = startSpeed;
    }

    public float getLaunchTime() {
        return launchTime;
    }

    public float getStartSpeed() {
        return startSpeed;
    }
}
