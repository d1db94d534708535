/*
 * Stand-in for the Spine runtime's animation, written from this project's callers: a name and a
 * duration. The placeholder skeletons have no keys, so applying one leaves the pose as it is.
 * Shared between every skeleton of one SkeletonData, so it holds no per-unit state.
 */
package com.esotericsoftware.spine;

import com.badlogic.gdx.utils.Array;

public class Animation {
    private final String name;
    private final float duration;

    public Animation(String name, float duration) {
        this.name = name;
        this.duration = duration;
    }

    public String getName() {
        return name;
    }

    public float getDuration() {
        return duration;
    }

    public void apply(Skeleton skeleton, float lastTime, float time, boolean loop, Array<Event> events) {
    }

    public void mix(Skeleton skeleton, float lastTime, float time, boolean loop, Array<Event> events, float alpha) {
    }
}
