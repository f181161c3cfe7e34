// Plain stand-in for the AdMob ad services: no ad is ever shown. A banner is an empty view whose LoadAd
// raises prefix_FailedToReceiveAd, an interstitial is never ready, MobileAds initialises at once, and the
// consent status says none is required.
package anywheresoftware.b4a.admobwrapper;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;

public class AdViewWrapper extends ViewWrapper<View> {
    public static final String SIZE_BANNER = "BANNER", SIZE_SMART_BANNER = "SMART_BANNER";
    private static final String NO_AD = "stand-in: no ads";

    public void Initialize2(BA ba, String eventName, String adUnitId, String size) {
        setObject(new View(ba.context));
        this.ba = ba;
        this.eventName = eventName.toLowerCase(BA.cul);
    }

    public void LoadAd() {
        ba.raiseEventFromDifferentThread(this, null, 0, eventName + "_failedtoreceivead", false, new Object[]{NO_AD});
    }

    public static class InterstitialAdWrapper {
        private BA ba;
        private String eventName;

        public void Initialize(BA ba, String eventName, String adUnitId) {
            this.ba = ba;
            this.eventName = eventName.toLowerCase(BA.cul);
        }

        public void LoadAd(BA ba) {
            this.ba.raiseEventFromDifferentThread(this, null, 0, eventName + "_failedtoreceivead", false, new Object[]{NO_AD});
        }

        public boolean getReady() {
            return false;
        }

        public void Show(BA ba) {
        }
    }

    public static class MobileAdsWrapper {
        /** Raises mobileads_ready with the returned object as sender. */
        public Object Initialize(BA ba) {
            Object sender = new Object();
            ba.raiseEventFromDifferentThread(sender, null, 0, "mobileads_ready", false, null);
            return sender;
        }

        public String getConsentStatus() {
            return "NOT_REQUIRED";
        }
    }
}
