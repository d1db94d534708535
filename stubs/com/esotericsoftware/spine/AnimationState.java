/*
 * Stand-in for the Spine runtime's animation state, written from this project's callers. Each
 * track holds one entry; update() advances the entries and is the only place listeners are told:
 * a looping entry completes once per loop, a non-looping one completes once at its duration, then
 * ends and leaves its track. Callbacks may set or clear animations and add or remove listeners.
 */
package com.esotericsoftware.spine;

import com.badlogic.gdx.utils.Array;

public class AnimationState {

    public interface AnimationStateListener {
        void event(int trackIndex, Event event);

        void complete(int trackIndex, int loopCount);

        void start(int trackIndex);

        void end(int trackIndex);
    }

    public abstract static class AnimationStateAdapter implements AnimationStateListener {
        @Override
        public void event(int trackIndex, Event event) {
        }

        @Override
        public void complete(int trackIndex, int loopCount) {
        }

        @Override
        public void start(int trackIndex) {
        }

        @Override
        public void end(int trackIndex) {
        }
    }

    static class TrackEntry {
        final Animation animation;
        final boolean loop;
        float time;
        int loopCount;

        TrackEntry(Animation animation, boolean loop) {
            this.animation = animation;
            this.loop = loop;
        }
    }

    private final AnimationStateData data;
    private final Array<TrackEntry> tracks = new Array<TrackEntry>();
    private final Array<AnimationStateListener> listeners = new Array<AnimationStateListener>();
    private float timeScale = 1;

    public AnimationState(AnimationStateData data) {
        this.data = data;
    }

    public void setAnimation(int trackIndex, String animationName, boolean loop) {
        Animation animation = data.skeletonData.findAnimation(animationName);
        if (animation == null) throw new IllegalArgumentException("Animation not found: " + animationName);
        while (tracks.size <= trackIndex) tracks.add(null);
        tracks.set(trackIndex, new TrackEntry(animation, loop));
    }

    public void clearTracks() {
        tracks.clear();
    }

    public void addListener(AnimationStateListener listener) {
        listeners.add(listener);
    }

    public void removeListener(AnimationStateListener listener) {
        listeners.removeValue(listener, true);
    }

    public void setTimeScale(float timeScale) {
        this.timeScale = timeScale;
    }

    public void update(float delta) {
        delta *= timeScale;
        // Entries set by a callback during this update are not advanced until the next one.
        TrackEntry[] entries = tracks.toArray(TrackEntry.class);
        for (int i = 0; i < entries.length; i++) {
            TrackEntry entry = entries[i];
            if (entry == null || !isCurrent(i, entry)) continue;
            entry.time += delta;
            float duration = entry.animation.getDuration();
            if (entry.loop) {
                while (duration > 0 && entry.time >= duration * (entry.loopCount + 1) && isCurrent(i, entry)) {
                    entry.loopCount++;
                    for (AnimationStateListener listener : snapshot()) listener.complete(i, entry.loopCount);
                }
            } else if (entry.time >= duration) {
                for (AnimationStateListener listener : snapshot()) listener.complete(i, 1);
                if (!isCurrent(i, entry)) continue;
                tracks.set(i, null);
                for (AnimationStateListener listener : snapshot()) listener.end(i);
            }
        }
    }

    /** The placeholder animations have no keys, so the pose stays as it is. */
    public void apply(Skeleton skeleton) {
    }

    private boolean isCurrent(int trackIndex, TrackEntry entry) {
        return trackIndex < tracks.size && tracks.get(trackIndex) == entry;
    }

    private AnimationStateListener[] snapshot() {
        return listeners.toArray(AnimationStateListener.class);
    }
}
