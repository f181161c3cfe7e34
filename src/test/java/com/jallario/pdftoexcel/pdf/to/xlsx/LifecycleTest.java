package com.jallario.pdftoexcel.pdf.to.xlsx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/** Pausing and resuming ads with the activity, the ad events, the interstitial. */
public class LifecycleTest extends AppTestBase {
    static long count(String message) {
        return ShadowLog.getLogsForTag("B4A").stream().filter(l -> l.msg.equals(message)).count();
    }

    @Test
    public void adsFollowTheActivity() throws Exception {
        start();
        assertEquals(1, count("BannerAdFixedSize_FailedToReceiveAd ErrorCode=stand-in: no ads"));
        controller.pause();
        assertEquals(0, count("ads paused"));
        controller.resume();
        waitUntil(() -> count("ads resumed") == 2);
        controller.get().finish();
        controller.pause();
        assertEquals(1, count("ads paused"));
        // the interstitial shows only when ads are allowed; the stand-in's is never ready
        main._adsallowed = true;
        main._show_pop();
        assertEquals(1, count("Cho phep hien quang cao true"));
        assertNull(shownDialog());
    }
}
