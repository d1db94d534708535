/*
 * Rotates several banner ad sources, choosing one by per-banner percentage chances, creating it
 * and showing it only while ads are meant to be visible. The banner list and the chances list
 * share indexes, and currentBanner points into both. A failed create, or a failure callback from
 * the current banner, forces that banner to refresh and leads to another pick, either directly or
 * after a delay. Show and hide switch the visibility flag that gates inShow, while inHide hides
 * every banner without touching that flag.
 */
package com.zaltatro.engine.advertisment;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;

import java.util.ArrayList;

public class AdvertisementManager {
    static final int SHOW_BANNER_TIME = 10;
    ArrayList<BannerAd> bannerAds = new ArrayList<BannerAd>();
    ArrayList<Integer> showChances = new ArrayList<Integer>();
    int currentBanner = 0;
    /**
     * A non-negative value makes the next pick use that index once instead of the random draw.
     */
    int forceBannerIdx = -1;
    boolean isVisible= true ;
    boolean refreshLaterStarted = false;

    public void inShow()
    {
        if (isVisible) {
            bannerAds.get(currentBanner).show();
        }
    }

    public void inHide()
    {
        for (BannerAd bannerAd : bannerAds)
        {
            bannerAd.hide();
        }
    }

    public void show()
    {
        for (BannerAd bannerAd : bannerAds)
        {
            // Only the current banner is shown again.
            if (bannerAd == bannerAds.get(currentBanner))
                bannerAd.show();
        }
        isVisible = true;
    }

    public void hide()
    {
        inHide();
        isVisible = false;
    }

    public BannerAd refresh()
    {
        for (BannerAd bannerAd : bannerAds)
        {
            bannerAd.hide();
        }

        return showNextBanner();
    }

    public int addBannerEngine(BannerAd bannerAd, int showChance)
    {
        bannerAds.add(bannerAd);
        showChances.add(showChance);

        // indexOf returns the first match, so a banner added twice keeps its first index.
        int idx = bannerAds.indexOf(bannerAd);

        bannerAd.setBannerAdListener(new BannerAdListener(idx) {
            @Override
            public void showed() {

            }

            @Override
            public void failed() {
                // Failures from a banner that is no longer current are ignored.
                if (currentBanner == idx)
                {
                    currentBanner=idx+1;
                    bannerAds.get(idx).forceRefresh();
                    showNextBanner();
                }
            }
        });



        return idx;
    }

    private BannerAd showNextBanner() {
        currentBanner = 0;
        if (forceBannerIdx<0) {
            // Banners are tried in list order and each is chosen with its own percent chance: with
            // chances 30 and 100, the first is chosen 30% of the time and the second otherwise. If
            // none passes, the index runs past the end and falls back to 0.
            for (int i = 0; i < bannerAds.size(); i++) {
                if (currentBanner >= bannerAds.size()) {
                    currentBanner = 0;
                }

                int showChance = showChances.get(currentBanner);
                if (MathUtils.random(1,100) <= showChance) {
                    break;
                }

                currentBanner++;
            }
            if (currentBanner >= bannerAds.size()) {
                currentBanner = 0;
            }
        }else{
            currentBanner = forceBannerIdx;
            forceBannerIdx = -1;
        }

        inHide();
        BannerAd ad =null;
        // If create fails, the banner is refreshed and another pick is started later.
        if (bannerAds.get(currentBanner).create()){
            inShow();
            ad=bannerAds.get(currentBanner);
        }else{
            bannerAds.get(currentBanner).forceRefresh();
            startRefreshLater();
        }

        return ad;
    }

    private void startRefreshLater() {
        // A failed create picks again after SHOW_BANNER_TIME, on the render thread. The flag keeps
        // one retry pending at a time.
        if (!refreshLaterStarted) {
            refreshLaterStarted = true;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // SHOW_BANNER_TIME is in seconds, so the wait is 10000 ms; an interrupt
                        // still leads to the pick below.
                        Thread.sleep(SHOW_BANNER_TIME * 1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    Gdx.app.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            refreshLaterStarted = false;
                            showNextBanner();
                        }
                    });
                }
            }).start();
        }
    }

    public void dispose()
    {
        for (BannerAd bannerAd : bannerAds)
        {
            bannerAd.dispose();
        }
    }

    public void forceBannerShow(int idx)
    {
        forceBannerIdx = idx;
    }
}
