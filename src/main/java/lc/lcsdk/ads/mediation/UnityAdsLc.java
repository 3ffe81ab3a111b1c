/*
 * Sets Unity Ads consent and initialises with gameId; no lifecycle hooks are forwarded.
 */
package lc.lcsdk.ads.mediation;

import android.app.Activity;

import com.unity3d.ads.UnityAds;

public class UnityAdsLc extends AdMediationLc {
    public static String gameId = "YOUR_UNITY_ADS_GAME_ID";

    @Override
    public void Init(Activity activity) {
        UnityAds.setConsent(activity, hasConsent());
        UnityAds.initialize(activity, gameId);
    }
}
