/*
 * Callbacks for one banner, carrying the banner's index in the manager's list.
 */
package com.zaltatro.engine.advertisment;

public abstract class BannerAdListener {
    int idx;

    public BannerAdListener(int idx) {
        this.idx = idx;
    }

    public abstract void showed();
    public abstract void failed();
}
