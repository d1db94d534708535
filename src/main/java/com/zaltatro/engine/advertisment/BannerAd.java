/*
 * Base for one banner ad source; AdvertisementManager drives it through these methods and installs
 * its listener. create reports success, and a false result makes the manager refresh this banner
 * and pick again later.
 */
package com.zaltatro.engine.advertisment;

public abstract class BannerAd {
    String bannerName = "no name";
    BannerAdListener bannerAdListener;

    public BannerAd(String bannerName) {
        setBannerName(bannerName);
    }

    public abstract boolean create();
    public abstract void show();
    public abstract void hide();
    public abstract void dispose();
    public abstract void forceRefresh();

    public void setBannerAdListener(BannerAdListener bannerAdListener) {
        this.bannerAdListener = bannerAdListener;
    }

    public String getBannerName() {
        return bannerName;
    }

    public void setBannerName(String bannerName) {
        this.bannerName = bannerName;
    }
}
