/*
 * Mocks two banner engines and checks that after refresh, hide and show, the engine whose creation
 * did not succeed is never shown.
 */
package com.zaltatro.engine.advertisment;

import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import org.junit.Test;

public class AdvertisementManagerTest {

    @Test
    public void showingAgainShowsOnlyThePickedBanner() {
        AdvertisementManager manager = new AdvertisementManager();
        BannerAd picked = mock(BannerAd.class);
        BannerAd other = mock(BannerAd.class);
        // Mockito returns false for an unstubbed create, so only picked reports a successful
        // creation.
        when(picked.create()).thenReturn(true);
        manager.addBannerEngine(picked, 100);
        manager.addBannerEngine(other, 100);
        manager.refresh();

        manager.hide();
        manager.show();
        verify(other, never()).show();
    }
}
