/*
 * Reports banner ad shows and clicks to an analytic backend and keeps a per-banner show count in
 * Preferences. show increments the count before it sends its event. click reads the same key, so
 * each click event carries how many shows that banner has had so far.
 */
package com.zaltatro.dragontifon.analytic;

import com.zaltatro.dragontifon.Preferences;
import com.zaltatro.engine.advertisment.BannerAd;
import com.zaltatro.engine.analytic.IAnalytic;
import com.zaltatro.engine.analytic.impl.FakeAnalytic;

public class AdsAnalyticsManager {
    final static String CATEGORY = "ads",
            ACTION_SHOW = "show",
            ACTION_CLICK = "click";

    IAnalytic analytic;

    public AdsAnalyticsManager(IAnalytic analytic) {
        // A null analytic is replaced with FakeAnalytic, so the send calls below never run on a
        // null field.
        this.analytic = analytic == null ? new FakeAnalytic() : analytic;
    }

    public void show(BannerAd bannerAd) {
        incrementShowCounter(bannerAd);
        analytic.sendEvent(CATEGORY, ACTION_SHOW, bannerAd.getBannerName());
    }

    public void click(BannerAd bannerAd) {
        // Defaults to 1 when the banner has no stored show count yet.
        long counter = Preferences.getInstance().getLong(getPrefNameShow(bannerAd), 1);
        analytic.sendEvent(CATEGORY, ACTION_CLICK, bannerAd.getBannerName(), counter);
    }

    private void incrementShowCounter(BannerAd bannerAd) {
        long counter = Preferences.getInstance().getLong(getPrefNameShow(bannerAd), 0);
        counter++;
        Preferences.getInstance().setLong(getPrefNameShow(bannerAd), counter);
    }

    private String getPrefNameShow(BannerAd bannerAd) {
        // The key is built per banner name, e.g. banner "top" gives "ads_show_count_top".
        return "ads_show_count_" + bannerAd.getBannerName();
    }
}
