/*
 * Passes consent, the app id and the signature to Chartboost. It then forwards start, resume,
 * pause, stop, destroy and back-press; restart is the only hook left empty.
 */
package lc.lcsdk.ads.mediation;

import android.app.Activity;

import com.chartboost.sdk.Chartboost;

public class ChartboostLc extends AdMediationLc {
    /**
     * Public and static, so they can be set before Init reads them.
     */
    public static String appId = "YOUR_CHARTBOOST_APP_ID";
    public static String appSignature = "YOUR_CHARTBOOST_APP_SIGNATURE";

    @Override
    public void Init(Activity activity) {
        // Consent is set before starting, so the first requests already use it.
        Chartboost.setConsent(activity, hasConsent());
        Chartboost.startWithAppId(activity, appId, appSignature);
    }

    @Override
    public void onStart(Activity activity) {
        Chartboost.onStart(activity);
    }

    @Override
    public void onResume(Activity activity) {
        Chartboost.onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        Chartboost.onPause(activity);
    }

    @Override
    public void onStop(Activity activity) {
        Chartboost.onStop(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        Chartboost.onDestroy(activity);
    }

    @Override
    public void onBackPressed(Activity activity) {
        // Chartboost's back handler takes no activity, so the argument is not passed on.
        Chartboost.onBackPressed();
    }
}
