/*
 * Base class for mediated networks. Subclasses implement Init and override only the lifecycle
 * hooks their SDK takes; the base versions do nothing.
 */
package lc.lcsdk.ads.mediation;

import android.app.Activity;

import com.admob.eu.consent.AdMobEUConsent;

/**
 * A network that MoPub mediates. Init hands it the consent choice and starts it; each lifecycle
 * call is passed on where the network's SDK takes it, and does nothing otherwise.
 */
public abstract class AdMediationLc {
    public abstract void Init(Activity activity);

    /** Personalised ads only when the player chose them in the consent form. */
    protected static boolean hasConsent() {
        // The flag is true when the player asked for non-personalised ads, so consent is its
        // inverse.
        return !AdMobEUConsent.isShowNonPersonalizedAdRequests;
    }

    public void onStart(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onBackPressed(Activity activity) {
    }
}
