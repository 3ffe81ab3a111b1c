/*
 * Contract that each network wrapper fills in: init with an activity, show and hide calls, checks
 * for reward and interstitial availability, and lifecycle hooks. The hooks take no activity, so
 * any activity a wrapper needs must come from init.
 */
package lc.lcsdk.ads.network;

import android.app.Activity;

/**
 * An ad network that AdsManagerMopub shows ads through. weight sets how often it is picked first.
 */
public abstract class AdLc {
    public int weight;

    public abstract void init(Activity context);

    public abstract boolean showBanner();

    public abstract void hideBanner();

    public abstract boolean showInterstitial();

    public abstract boolean showReward();

    public abstract boolean hasRewardAds();

    public abstract boolean hasInterstitialAds();

    public abstract void onStart();

    public abstract void onRestart();

    public abstract void onResume();

    public abstract void onPause();

    public abstract void onStop();

    public abstract void onDestroy();

    public abstract void onBackPressed();
}
