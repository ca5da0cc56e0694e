/*
 * Checks that the three analytics posts of MatkaApiManager each reach the local ResultsServer. The
 * device id, and for shares the share type, arrive as query parameters. The test polls the
 * server's recorded request lines until all three appear or ten seconds pass.
 */
package com.solbera.api;

import static org.junit.Assert.assertTrue;

import com.solbera.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MatkaApiManagerTest {
    @Test
    public void analyticsCallsReachTheirEndpoints() throws Exception {
        // The server's list of the request lines it has received, each written as method, path and
        // query.
        List<String> calls = TestHost.server().calls;
        MatkaApiManager api = new MatkaApiManager();
        api.postSocialShare("device-9", ShareType.WHATSAPP);
        api.postAdImpression("device-9");
        api.postAdClick("device-9");

        List<String> expected = List.of(
                "POST /analytics/social-share?device_id=device-9&share_type=WHATSAPP",
                "POST /analytics/ad-impression?device_id=device-9",
                "POST /analytics/ad-click?device_id=device-9");
        // Polls, so each of the three posts counts once it shows up, whatever its order.
        TestHost.idleUntil(() -> calls.containsAll(expected));
        assertTrue(calls.containsAll(expected));
    }
}
