/*
 * Stand-in for the Spine runtime's mix settings, written from this project's callers. Mixes are
 * taken and the state cuts hard from one animation to the next.
 */
package com.esotericsoftware.spine;

public class AnimationStateData {
    final SkeletonData skeletonData;

    public AnimationStateData(SkeletonData skeletonData) {
        this.skeletonData = skeletonData;
    }

    public void setMix(String fromName, String toName, float duration) {
    }
}
