/*
 * Sets AppLovin's consent before initialising, so the choice applies from the first request.
 */
package lc.lcsdk.ads.mediation;

import android.app.Activity;

import com.applovin.sdk.AppLovinSdk;

public class ApplovinLc extends AdMediationLc {
    @Override
    public void Init(Activity activity) {
        AppLovinSdk.setHasUserConsent(hasConsent(), activity);
        AppLovinSdk.initializeSdk(activity);
    }
}
