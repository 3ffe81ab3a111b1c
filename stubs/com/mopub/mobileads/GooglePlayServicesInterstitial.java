// Stand-in for MoPub's Google Play services interstitial adapter (ad service): only its settings.
package com.mopub.mobileads;

import android.os.Bundle;

import com.mopub.common.MediationSettings;

public class GooglePlayServicesInterstitial {
    public static class GooglePlayServicesMediationSettings implements MediationSettings {
        /**
         * Ignores extras here; the real settings keep the bundle for Google ad requests.
         */
        public GooglePlayServicesMediationSettings(Bundle extras) {
        }
    }
}
