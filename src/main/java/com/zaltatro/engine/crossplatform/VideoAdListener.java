/*
 * Result of a video ad request, reported as either success or error.
 */
package com.zaltatro.engine.crossplatform;

public interface VideoAdListener {
    void videoSuccessWatched();
    void videoError();
}
