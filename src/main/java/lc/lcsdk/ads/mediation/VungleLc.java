/*
 * Updates consent, then initialises with the application context rather than the activity; no
 * lifecycle hooks are forwarded.
 */
package lc.lcsdk.ads.mediation;

import android.app.Activity;

import com.vungle.warren.Vungle;

public class VungleLc extends AdMediationLc {
    public static String appId = "YOUR_VUNGLE_APP_ID";

    @Override
    public void Init(Activity activity) {
        Vungle.updateConsentStatus(hasConsent());
        Vungle.init(appId, activity.getApplicationContext());
    }
}
