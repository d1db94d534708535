package com.zaltatro.dragontifon.advert;

import static org.junit.Assert.assertFalse;

import com.zaltatro.dragontifon.DragonTifon;
import com.zaltatro.dragontifon.HeadlessGame;

import java.util.List;

import org.junit.Test;

public class OurAdvertTest extends HeadlessGame {

    @Test
    public void closingTheGameEndsTheBannerRotation() throws Exception {
        List<?> bannerAds = field(DragonTifon.advertisementManager, "bannerAds");
        OurAdvert advert = (OurAdvert) bannerAds.get(0);

        game.dispose();
        // Wakes the rotation from its sleep; it goes on only while the advert is not disposed.
        advert.refreshThread.interrupt();
        advert.refreshThread.join(2000);

        assertFalse(advert.refreshThread.isAlive());
    }
}
