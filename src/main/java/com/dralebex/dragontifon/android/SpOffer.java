/*
 * Plain data holder for one offer: link, texts, payout and its delay, two thumbnail URLs and a
 * bitmap, all public fields.
 */
package com.dralebex.dragontifon.android;

import android.graphics.Bitmap;

public class SpOffer {

    public String  mLink;
    public String  mTitle;
    public String  mTeaser;
    public String  mAction;
    public double  mPayout;
    public String  mThumbnailUrlLow;
    public String  mThumbnaiilUrlHi;
    public Bitmap mThumbnail;
    public long    mPayoutDelay;
    public String  mPayoutDelayReadable;
}
