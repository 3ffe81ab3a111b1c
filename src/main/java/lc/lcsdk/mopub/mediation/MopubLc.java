/*
 * Wraps the MoPub SDK as one AdLc network. init chooses the consent-dependent SDK setup, attaches
 * a bottom-centred banner view, creates two interstitials on the same unit and registers one
 * rewarded-video listener for two reward units. No ad loads until the SDK's initialization
 * callback, which loads the banner, both interstitials and both reward units. Each show call
 * alternates which of the paired slots it tries first, falls back to the other slot and requests
 * reloads. SDK events are reported to Unity as messages, and lifecycle calls are relayed to
 * MoPub's static hooks.
 */
package lc.lcsdk.mopub.mediation;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.admob.eu.consent.AdMobEUConsent;
import com.mopub.common.MoPub;
import com.mopub.common.MoPubReward;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;
import com.mopub.mobileads.GooglePlayServicesBanner;
import com.mopub.mobileads.GooglePlayServicesInterstitial;
import com.mopub.mobileads.GooglePlayServicesRewardedVideo;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubRewardedVideoListener;
import com.mopub.mobileads.MoPubRewardedVideos;
import com.mopub.mobileads.MoPubView;
import com.mopub.nativeads.GooglePlayServicesNative;

import java.util.Set;

import lc.lcsdk.LogLc;
import lc.lcsdk.UnitySendMsg;
import lc.lcsdk.ads.network.AdLc;

public class MopubLc extends AdLc implements MoPubView.BannerAdListener, MoPubInterstitial.InterstitialAdListener {
    /**
     * loadBanner re-applies banner on every load, but fullads is fixed into each MoPubInterstitial
     * when it is constructed. reward and reward2 are also compared against adUnitId in the
     * rewarded listener to tell the two slots apart.
     */
    public static String banner = "YOUR_MOPUB_BANNER_AD_UNIT_ID";
    public static String fullads = "YOUR_MOPUB_INTERSTITIAL_AD_UNIT_ID";
    public static String reward = "YOUR_MOPUB_REWARDED_AD_UNIT_ID_1";
    public static String reward2 = "YOUR_MOPUB_REWARDED_AD_UNIT_ID_2";

    /**
     * Static count of loaded interstitials across both slots. FirstInterstitialAd is sent only
     * while it is still 0.
     */
    private static int interstitialLoadedCount;

    private Activity context;

    private MoPubView moPubView;

    private boolean bBannerLoaded = false;
    private MoPubInterstitial mInterstitial1;
    private MoPubInterstitial mInterstitial2;
    /**
     * Set by the listener callbacks by matching the unit ID. showReward and hasRewardAds query
     * MoPubRewardedVideos directly instead of reading these flags.
     */
    private boolean bRewardVideoLoaded1 = false;
    private boolean bRewardVideoLoaded2 = false;
    /**
     * Holds the most recent show or hide request and starts as true, so the first loaded banner
     * becomes visible unless hideBanner ran earlier.
     */
    private boolean bShowBanner = true;

    /**
     * Per-call counters whose parity picks which slot is tried first, so successive calls start
     * with slot 1, then 2, then 1. For example, the third showInterstitial call sees 2 % 2 == 0
     * and tries slot 1 first.
     */
    private int switchInterstitialAd = 0;
    private int switchRewardAd = 0;

    private MoPubRewardedVideoListener rewardedVideoListener;

    /**
     * Initialize
     * @param context
     */
    @Override
    public void init(Activity context) {
        // MoPub.onCreate is called with the stored Activity before SDK initialization and view
        // creation; the same Activity is used for every later MoPub call.
        this.context = context;
        MoPub.onCreate(this.context);

        // When the non-personalized flag is set, the Google Play Services mediation adapters get
        // an npa=1 extra; otherwise the SDK is initialised without mediation settings.
        if(AdMobEUConsent.isShowNonPersonalizedAdRequests) {
            initMopubNpa(context);
        } else {
            initMopub(context);
        }

        // The banner view is created and attached at once, before any ad loads, so loadBanner and
        // the visibility calls have a view to act on.
        moPubView = new MoPubView(this.context);
        moPubView.setAdUnitId(banner);
        moPubView.setBannerAdListener(this);

        addContentView();
        LogLc.Log("Create Banner View");

        // Two interstitials on the same fullads unit let one be shown while the other loads. Both
        // report to this object's listener methods.
        mInterstitial1 = new MoPubInterstitial(this.context, fullads);
        mInterstitial1.setInterstitialAdListener(this);

        mInterstitial2 = new MoPubInterstitial(this.context, fullads);
        mInterstitial2.setInterstitialAdListener(this);
        LogLc.Log("Create InterstitialAd");

        //set rv callback
        CreateRewardedVideoListener();
    }

    /**
     * One listener serves both reward units. Callbacks identify the slot by comparing adUnitId
     * with reward and reward2, and an ID matching neither is ignored.
     */
    private void CreateRewardedVideoListener() {
        rewardedVideoListener = new MoPubRewardedVideoListener() {
            @Override
            public void onRewardedVideoLoadSuccess(String adUnitId) {
                if (reward.equals(adUnitId)) {
                    bRewardVideoLoaded1 = true;
                } else if (reward2.equals(adUnitId)) {
                    bRewardVideoLoaded2 = true;
                }
            }

            @Override
            public void onRewardedVideoLoadFailure(String adUnitId, MoPubErrorCode errorCode) {
                if (reward.equals(adUnitId)) {
                    bRewardVideoLoaded1 = false;
                } else if (reward2.equals(adUnitId)) {
                    bRewardVideoLoaded2 = false;
                }
            }

            @Override
            public void onRewardedVideoClosed(String adUnitId) {
                // Reloads whichever unit was just closed, so each reward slot refills after use.
                MoPubRewardedVideos.loadRewardedVideo(adUnitId);
            }

            // The AdmobReward message to Unity is sent on completion, not on close, whichever of
            // the two units played.
            @Override
            public void onRewardedVideoCompleted(Set<String> adUnitIds, MoPubReward reward) {
                //send msg to unity
                new UnitySendMsg().Send("AdmobReward");
            }

            @Override
            public void onRewardedVideoStarted(String adUnitIds) {}

            @Override
            public void onRewardedVideoPlaybackError(String adUnitIds, MoPubErrorCode errorCode) {}

            @Override
            public void onRewardedVideoClicked(@NonNull String adUnitIds) {}
        };

        // set listener
        MoPubRewardedVideos.setRewardedVideoListener(rewardedVideoListener);
    }

    /**
     * Initalize mopub
     * @param activity
     */
    private void initMopub(Activity activity){
        // The banner unit ID seeds SdkConfiguration.Builder, and the listener from
        // initBannerSdkListener starts every first load once initialization finishes.
        MoPub.initializeSdk(
                activity,
                new SdkConfiguration.Builder(MopubLc.banner)
                .build(),
                initBannerSdkListener()
        );
    }
    /**
     * Initalize mopub npa
     */
    private void initMopubNpa(Activity activity) {
        // The same npa bundle is passed to the banner, interstitial, rewarded and native Google
        // Play Services mediation settings.
        Bundle bundle = new Bundle();
        bundle.putString("npa", "1");

        MoPub.initializeSdk(
                activity,
                new SdkConfiguration.Builder(MopubLc.banner)
                .withMediationSettings(
                        new GooglePlayServicesBanner.GooglePlayServicesMediationSettings(bundle),
                        new GooglePlayServicesInterstitial.GooglePlayServicesMediationSettings(bundle),
                        new GooglePlayServicesRewardedVideo.GooglePlayServicesMediationSettings(bundle),
                        new GooglePlayServicesNative.GooglePlayServicesMediationSettings(bundle)
                )
                .build(),
                initBannerSdkListener()
        );
    }

    /**
     * sdk initialization listener, loads all ads when finished
     * @return
     */
    private SdkInitializationListener initBannerSdkListener() {
        // All first loads start here, after the SDK reports it is ready, rather than in init.
        return new SdkInitializationListener() {
            @Override
            public void onInitializationFinished() {
                loadBanner();
                loadInterstitialAd1();
                loadInterstitialAd2();
                MoPubRewardedVideos.loadRewardedVideo(MopubLc.reward);
                MoPubRewardedVideos.loadRewardedVideo(MopubLc.reward2);
            }
        };
    }

    /**
     * show banner
     * @return
     */
    @Override
    public boolean showBanner() {
        // moPubView is null only before init has run.
        if (moPubView == null)
            return false;

        // A banner that is not loaded yet records the request, starts a load and reports false,
        // so onBannerLoaded applies the last requested state.
        if (!bBannerLoaded) {
            bShowBanner = true;
            loadBanner();
            return false;
        }

        bShowBanner = true;
        moPubView.setVisibility(View.VISIBLE);
        return true;
    }

    /**
     * hide banner
     */
    @Override
    public void hideBanner() {
        // Records the hide request before changing visibility, so a banner that finishes loading
        // later stays hidden. moPubView must already exist, so init must have run.
        bShowBanner = false;
        moPubView.setVisibility(View.GONE);
    }

    /**
     * load banner
     */
    public void loadBanner() {
        // Re-applies the static banner ID before every load, so a changed MopubLc.banner is used
        // on the next request.
        moPubView.setAdUnitId(MopubLc.banner);
        moPubView.loadAd();
    }

    /**
     * add content view
     */
    private void addContentView() {
        // Attaches the banner, wrapped to its content size, bottom-centred on top of the
        // Activity's existing content.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        context.addContentView(moPubView, params);
    }

    /**
     * On Banner Loaded
     * @param banner
     */
    @Override
    public void onBannerLoaded(MoPubView banner) {
        // Replays the latest request: if bShowBanner is set, showBanner now finds bBannerLoaded
        // true and makes the view visible; otherwise the view is set to GONE. For example,
        // displayBanner before a load sets bShowBanner true and returns false, and this callback
        // then shows the banner.
        bBannerLoaded = true;
        if (bShowBanner) {
            showBanner();
        } else {
            hideBanner();
        }
    }

    @Override
    public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
        // A failed load only clears the flag and schedules no retry, so the next showBanner call
        // starts a new load.
        bBannerLoaded = false;
    }

    @Override
    public void onBannerClicked(MoPubView banner) {

    }

    @Override
    public void onBannerExpanded(MoPubView banner) {

    }

    @Override
    public void onBannerCollapsed(MoPubView banner) {

    }

    /**
     * show Interstitial
     * @return
     */
    @Override
    public boolean showInterstitial() {
        // Tries the slot chosen by the counter, then the other one. When the first choice shows,
        // the other slot is loaded so the next call, which starts with it, may find it ready. When
        // the first choice fails, its helper has already requested a reload for it.
        boolean bShow = false;
        switch (switchInterstitialAd % 2) {
            case 0:
                bShow = showInterstitial1();
                if (bShow)
                    loadInterstitialAd2();
                else
                    bShow = showInterstitial2();
                break;
            case 1:
                bShow = showInterstitial2();
                if (bShow)
                    loadInterstitialAd1();
                else
                    bShow = showInterstitial1();
                break;
        }
        // The counter advances even when nothing shows, so the next call starts with the other
        // slot either way.
        switchInterstitialAd++;
        return bShow;
    }

    /**
     * show Interstitial1
     * @return
     */
    private boolean showInterstitial1() {
        // A slot that is not ready gets a load request and reports false. When the slot is ready,
        // show()'s own return value is passed through.
        boolean bShow;
        if (mInterstitial1.isReady()) {
            bShow = mInterstitial1.show();
            LogLc.Log("Show InterstitialAd");
        } else {
            loadInterstitialAd1();
            bShow = false;
        }
        return bShow;
    }

    /**
     * show Interstitial2
     * @return
     */
    private boolean showInterstitial2() {
        boolean bShow;
        if (mInterstitial2.isReady()) {
            bShow = mInterstitial2.show();
            LogLc.Log("Show InterstitialAd");
        } else {
            loadInterstitialAd2();
            bShow = false;
        }
        return bShow;
    }

    /**
     * load interstitialAd1
     */
    private void loadInterstitialAd1() {
        // Recreates the slot if onDestroy set it to null, and skips load when the slot is already
        // ready.
        if (mInterstitial1 == null) {
            mInterstitial1 = new MoPubInterstitial(context, fullads);
            mInterstitial1.setInterstitialAdListener(this);
            LogLc.Log("Create InterstitialAd");
        }
        if (!mInterstitial1.isReady()) {
            mInterstitial1.load();
            LogLc.Log("Load InterstitialAd");
        }
    }

    /**
     * load interstitialAd2
     */
    private void loadInterstitialAd2() {
        // Works the same way as loadInterstitialAd1, for the second slot.
        if (mInterstitial2 == null) {
            mInterstitial2 = new MoPubInterstitial(context, fullads);
            mInterstitial2.setInterstitialAdListener(this);
            LogLc.Log("Create InterstitialAd");
        }
        if (!mInterstitial2.isReady()) {
            mInterstitial2.load();
            LogLc.Log("Load InterstitialAd");
        }
    }

    /**
     * On Interstitial Loaded
     * @param interstitial
     */
    @Override
    public void onInterstitialLoaded(MoPubInterstitial interstitial) {
        // Fires for either slot; only the shared count is checked, not which slot loaded.
        if(interstitialLoadedCount == 0){
            //send msg to unity on the first loaded interstitial
            new UnitySendMsg().Send("FirstInterstitialAd");
        }
        interstitialLoadedCount++;
    }

    @Override
    public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {

    }

    /**
     * On Interstitial Shown
     * @param interstitial
     */
    @Override
    public void onInterstitialShown(MoPubInterstitial interstitial) {
        //send msg to unity
        new UnitySendMsg().Send("AdmobFullOpened");
        LogLc.Log("Opened InterstitialAd");
    }

    /**
     * On Interstitial Clicked
     * @param interstitial
     */
    @Override
    public void onInterstitialClicked(MoPubInterstitial interstitial) {

    }

    /**
     * On Interstitial Dismissed
     * @param interstitial
     */
    @Override
    public void onInterstitialDismissed(MoPubInterstitial interstitial) {
        // Reloads the dismissed instance itself, refilling whichever slot was just shown.
        interstitial.load();
    }

    /**
     * show Reward
     * @return
     */
    @Override
    public boolean showReward() {
        // Mirrors showInterstitial for the reward and reward2 units, including advancing the
        // counter on failure. For example, on the first call (counter 0) reward is tried; if it
        // has no video, showReward1 requests a load and reward2 is tried next.
        boolean bRet = false;

        switch (switchRewardAd % 2) {
            case 0:
                bRet = showReward1();
                if (bRet)
                    MoPubRewardedVideos.loadRewardedVideo(reward2);
                else
                    bRet = showReward2();
                break;
            case 1:
                bRet = showReward2();
                if (bRet)
                    MoPubRewardedVideos.loadRewardedVideo(reward);
                else
                    bRet = showReward1();
                break;
        }
        switchRewardAd++;

        if (!bRet) {
            // The toast appears only after both units were tried. The false result lets
            // AdsManagerMopub fall back to its other networks.
            Toast.makeText(context, "No Reward Ad.", Toast.LENGTH_LONG).show();
        }

        return bRet;
    }

    /**
     * show Reward1
     * @return
     */
    private boolean showReward1() {
        // A unit without a ready video is asked to load and reports false, so a later call may
        // find it ready.
        if (MoPubRewardedVideos.hasRewardedVideo(reward)) {
            MoPubRewardedVideos.showRewardedVideo(reward);
            LogLc.Log("Show RewardedVideoAd");
            return true;
        } else {
            MoPubRewardedVideos.loadRewardedVideo(reward);
            return false;
        }
    }

    /**
     * show Reward2
     * @return
     */
    private boolean showReward2() {
        if (MoPubRewardedVideos.hasRewardedVideo(reward2)) {
            MoPubRewardedVideos.showRewardedVideo(reward2);
            LogLc.Log("Show RewardedVideoAd");
            return true;
        } else {
            MoPubRewardedVideos.loadRewardedVideo(reward2);
            return false;
        }
    }

    /**
     * has reward ads
     * @return
     */
    @Override
    public boolean hasRewardAds() {
        // Reads MoPub's own ready state for both units rather than bRewardVideoLoaded1 or
        // bRewardVideoLoaded2.
        return MoPubRewardedVideos.hasRewardedVideo(reward) || MoPubRewardedVideos.hasRewardedVideo(reward2);
    }

    /**
     * has interstitialAds
     * @return
     */
    @Override
    public boolean hasInterstitialAds() {
        // Requires both interstitial objects to exist; onDestroy sets them to null.
        return mInterstitial1.isReady() || mInterstitial2.isReady();
    }

    /**
     * on Start
     */
    @Override
    public void onStart() {
        // This and the other lifecycle methods forward to MoPub's matching static hook with the
        // stored Activity.
        MoPub.onStart(context);
    }

    /**
     * on Restart
     */
    @Override
    public void onRestart() {
        MoPub.onRestart(context);
    }

    /**
     * on Stop
     */
    @Override
    public void onStop() {
        MoPub.onStop(context);
    }

    /**
     * on Destroy
     */
    @Override
    public void onDestroy() {
        // Interstitials are destroyed and set to null, so loadInterstitialAd1 and
        // loadInterstitialAd2 would build new ones. The rewarded listener is cleared before
        // MoPub.onDestroy runs.
        if (mInterstitial1 != null) {
            mInterstitial1.destroy();
            mInterstitial1 = null;
        }
        if (mInterstitial2 != null) {
            mInterstitial2.destroy();
            mInterstitial2 = null;
        }
        moPubView.destroy();
        MoPubRewardedVideos.setRewardedVideoListener(null);
        MoPub.onDestroy(context);
    }

    /**
     * on BackPressed
     */
    @Override
    public void onBackPressed() {
        MoPub.onBackPressed(context);
    }

    /**
     * on Pause
     */
    @Override
    public void onPause() {
        MoPub.onPause(context);
    }

    /**
     * on Resume
     */
    @Override
    public void onResume() {
        MoPub.onResume(context);
    }
}
