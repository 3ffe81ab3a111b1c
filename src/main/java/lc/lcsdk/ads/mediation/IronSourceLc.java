/*
 * Sets consent, initialises IronSource with appKey, and forwards only resume and pause.
 */
package lc.lcsdk.ads.mediation;

import android.app.Activity;

import com.ironsource.mediationsdk.IronSource;

public class IronSourceLc extends AdMediationLc {
    /**
     * Static and mutable; assign it before Init reads it.
     */
    public static String appKey = "YOUR_IRONSOURCE_APP_KEY";

    @Override
    public void Init(Activity activity) {
        IronSource.setConsent(hasConsent());
        IronSource.init(activity, appKey);
    }

    @Override
    public void onResume(Activity activity) {
        IronSource.onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        IronSource.onPause(activity);
    }
}
