/*
 * Post properties are looked up by a zero-based level id, so id 2 gives the third level's post.
 */
package com.dralebex.dragontifon.android;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class FacebookPublicationPropertiesTest {

    @Test
    public void aKnownLevelGetsItsPostAndAnUnknownOneTheFallback() {
        FacebookPublicationProperties third = FacebookPublicationProperties.getPropertyByLevelId(2);
        assertEquals(FacebookPublicationProperties.LEVEL_3_CLEARED, third);
        assertEquals("I have beaten the 3rd level! We'll miss you Uoro", third.getDescription());
        assertEquals("http://studio.example/images/lvl/lvl03.jpg", third.getPicture());

        // Id 16 has no post of its own and yields the NULL constant rather than null.
        assertEquals(FacebookPublicationProperties.NULL, FacebookPublicationProperties.getPropertyByLevelId(16));
    }
}
