/*
 * Sets consent, connects to Tapjoy with sdkKey, and forwards only activity start and stop.
 */
package lc.lcsdk.ads.mediation;

import android.app.Activity;

import com.tapjoy.Tapjoy;

public class TapjoyLc extends AdMediationLc {
    public static String sdkKey = "YOUR_TAPJOY_SDK_KEY";

    @Override
    public void Init(Activity activity) {
        Tapjoy.setUserConsent(hasConsent());
        Tapjoy.connect(activity, sdkKey);
    }

    @Override
    public void onStart(Activity activity) {
        Tapjoy.onActivityStart(activity);
    }

    @Override
    public void onStop(Activity activity) {
        Tapjoy.onActivityStop(activity);
    }
}
