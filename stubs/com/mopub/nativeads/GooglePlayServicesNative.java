// Stand-in for MoPub's Google Play services native adapter (ad service): only its settings.
package com.mopub.nativeads;

import android.os.Bundle;

import com.mopub.common.MediationSettings;

public class GooglePlayServicesNative {
    public static class GooglePlayServicesMediationSettings implements MediationSettings {
        /**
         * Ignores extras here; the real settings keep the bundle for Google ad requests.
         */
        public GooglePlayServicesMediationSettings(Bundle extras) {
        }
    }
}
