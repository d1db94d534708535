/*
 * Names the movement patterns by numeric id and maps a stored id back to its constant.
 */
package com.zaltatro.dragontifon.game.Enemies.movement;

public enum Trajectories {

    DEFAULT_TRAJECTORY(0),
    TRAJECTORY_1(1),
    TRAJECTORY_2(2),
    TRAJECTORY_3(3),
    TRAJECTORY_4(4),
    TRAJECTORY_5(5),
    TRAJECTORY_6(6);

    int id;

    Trajectories(int id) {
        this.id = id;
    }

    /**
     * Scans values() linearly, and an unknown id such as 9 returns DEFAULT_TRAJECTORY rather than
     * null.
     */
    public static Trajectories getTrajectoryById(int id) {
        for (Trajectories trajectory : values()) {
            if (trajectory.id == id) {
                return trajectory;
            }
        }
        return DEFAULT_TRAJECTORY;
    }

    public int getId() {
        return id;
    }
}
