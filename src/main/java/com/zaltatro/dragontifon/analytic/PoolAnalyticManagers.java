/*
 * Builds every analytic manager from one IAnalytic and stores them in static fields, so the rest
 * of the program reaches them through static getters. The constructor must run before any getter
 * is used, and until then each getter returns null. Constructing again replaces all managers with
 * new ones built on the new analytic.
 */
package com.zaltatro.dragontifon.analytic;

import com.zaltatro.engine.analytic.IAnalytic;

public class PoolAnalyticManagers {
    static IAnalytic analytic;
    static LevelAnalyticManager levelAnalyticManager;
    static MainMenuAnalyticManager mainMenuAnalyticManager;
    static ComicsAnalyticManager comicsAnalyticManager;
    static DailyBonusAnalyticManager dailyBonusAnalyticManager;
    static TutorialAnalyticManager tutorialAnalyticManager;
    static AdsAnalyticsManager adsAnalyticsManager;
    static ShopAnalyticManager shopAnalyticsManager;

    public PoolAnalyticManagers(IAnalytic analytic) {
        // The field is static even though it is written through this, so getAnalytic returns this
        // value to every caller.
        this.analytic = analytic;

        // Every manager gets the same analytic. Managers given null fall back to FakeAnalytic, but
        // getAnalytic still returns null.
        levelAnalyticManager = new LevelAnalyticManager(analytic);
        mainMenuAnalyticManager = new MainMenuAnalyticManager(analytic);
        comicsAnalyticManager = new ComicsAnalyticManager(analytic);
        dailyBonusAnalyticManager = new DailyBonusAnalyticManager(analytic);
        tutorialAnalyticManager = new TutorialAnalyticManager(analytic);
        adsAnalyticsManager = new AdsAnalyticsManager(analytic);
        shopAnalyticsManager = new ShopAnalyticManager(analytic);
    }

    public static IAnalytic getAnalytic() {
        return analytic;
    }

    public static LevelAnalyticManager getLevelAnalyticManager() {
        return levelAnalyticManager;
    }

    public static MainMenuAnalyticManager getMainMenuAnalyticManager() {
        return mainMenuAnalyticManager;
    }

    public static ComicsAnalyticManager getComicsAnalyticManager() {
        return comicsAnalyticManager;
    }

    public static DailyBonusAnalyticManager getDailyBonusAnalyticManager() {
        return dailyBonusAnalyticManager;
    }

    public static TutorialAnalyticManager getTutorialAnalyticManager() {
        return tutorialAnalyticManager;
    }

    public static AdsAnalyticsManager getAdsAnalyticsManager() {
        return adsAnalyticsManager;
    }

    public static ShopAnalyticManager getShopAnalyticsManager() {
        return shopAnalyticsManager;
    }
}
