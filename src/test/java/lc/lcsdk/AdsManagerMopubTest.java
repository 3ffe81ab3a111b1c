/*
 * Checks the ad facade AdsManagerMopub against the ad service and ad network stubs by reading what
 * they log and which screens they start. Each test begins with a freshly launched game activity
 * and calls AdsManagerMopub.init. Most tests then call idle so the deferred ad loads finish. Many
 * assertions rest on that order: before idle nothing is loaded, and after a show a format is empty
 * until the next idle loads it again.
 */
package lc.lcsdk;

import static com.d3.game.Host.find;
import static com.d3.game.Host.idle;
import static com.d3.game.Host.launch;
import static com.d3.game.Host.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.admob.eu.consent.AdMobEUConsent;
import com.admob.eu.consent.EuConsentDialog;
import com.d3.game.SrMainActivity;
import com.mopub.common.MoPub;
import com.mopub.mobileads.MoPubRewardedVideos;
import com.mopub.mobileads.MoPubView;
import com.sp.sdk.iDoing3d;
import com.unity3d.player.UnityPlayer;

import lc.lcsdk.lc.v2.AdsExitLcV2;
import lc.lcsdk.lc.v2.LcAdsV2;
import lc.lcsdk.mopub.mediation.MopubLc;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class AdsManagerMopubTest {
    /**
     * Log tags of the network stubs; assertNetworksGotConsent reads the first line under each, so
     * every network must have logged its consent call before anything else.
     */
    private static final List<String> NETWORKS = Arrays.asList("AppLovin", "Chartboost", "IronSource", "Tapjoy", "UnityAds", "Vungle");

    private SrMainActivity activity;

    /** The facade and the ad service keep their state in statics, which outlive one test. */
    @Before
    public void startGame() {
        // Emptied so that nothing an earlier test added to these lists stays.
        AdsManagerMopub.adsLc.clear();
        AdsManagerMopub.adsMediation.clear();
        // Reflection sets the loaded-interstitial count back to zero; a count left over would make
        // hasInterstitialAds true before any load and break the first assertions of the
        // interstitial test.
        ReflectionHelpers.setStaticField(MopubLc.class, "interstitialLoadedCount", 0);
        // Emptying both sets leaves rewarded videos neither loaded nor loading, which the rewarded
        // test needs for its first, failing show.
        ReflectionHelpers.<Set<?>>getStaticField(MoPubRewardedVideos.class, "loaded").clear();
        ReflectionHelpers.<Set<?>>getStaticField(MoPubRewardedVideos.class, "loading").clear();
        activity = launch();
        idle();
        // Cleared after start-up so each test reads only the lines its own calls produce;
        // logs(tag).get(0) and get(1) rely on this.
        ShadowLog.clear();
    }

    private Intent nextStarted() {
        return shadowOf(activity).getNextStartedActivity();
    }

    private List<String> unity() {
        return logs(UnityPlayer.TAG);
    }

    /**
     * The leading letter is dropped so one check covers every spelling: with consent true,
     * "setConsent true" and "setHasUserConsent true" both end with "onsent true", and
     * "...ConsentStatus true" ends with "onsentStatus true". A network that logged nothing fails
     * on get(0).
     */
    private static void assertNetworksGotConsent(boolean consent) {
        for (String network : NETWORKS) {
            String call = logs(network).get(0);
            assertTrue(network + ": " + call, call.endsWith("onsent " + consent) || call.endsWith("onsentStatus " + consent));
        }
    }

    @Test
    public void initAsksConsentSetsUpMopubAndTheNetworks() {
        AdsManagerMopub.init(activity);
        // No consent choice is stored yet, so init opens the consent screen.
        assertEquals(EuConsentDialog.class.getName(), nextStarted().getComponent().getClassName());
        // Index 1 of the MoPub log is the SDK start; with no stored choice the flag reads false,
        // giving 0 mediation settings, against 4 once non-personalised ads were chosen.
        assertEquals("initializeSdk " + MopubLc.banner + " with 0 mediation settings", logs(MoPub.TAG).get(1));
        assertNetworksGotConsent(true);
        // Only two MoPub lines exist before idle, so the ad loads wait for it.
        assertEquals(2, logs(MoPub.TAG).size());
        idle();
        // Everything after the first two lines is loading: one banner, two interstitials on the
        // same unit, and rewarded videos on two separate units.
        List<String> loads = logs(MoPub.TAG).subList(2, logs(MoPub.TAG).size());
        assertEquals(Arrays.asList("load banner " + MopubLc.banner,
                "load interstitial " + MopubLc.fullads,
                "load interstitial " + MopubLc.fullads,
                "load rewarded video " + MopubLc.reward,
                "load rewarded video " + MopubLc.reward2), loads);
        // Unity is told once about the first loaded interstitial and gets no other message.
        assertEquals("AdsManager.OnAdsMessage(FirstInterstitialAd)", unity().get(0));
        assertEquals(1, unity().size());
    }

    @Test
    public void consentChoiceIsReadByTheNextInit() {
        AdsManagerMopub.init(activity);
        // Takes the intent the first init started, so the next one read is the screen
        // showConsentDialog opens.
        nextStarted();
        AdsManagerMopub.showConsentDialog();
        Intent intent = nextStarted();
        assertEquals(EuConsentDialog.class.getName(), intent.getComponent().getClassName());
        EuConsentDialog dialog = Robolectric.buildActivity(EuConsentDialog.class, intent).setup().get();
        // The consent stub stores the non-personalised choice and closes its screen.
        find(dialog.getWindow().getDecorView(), Button.class, "No, non-personalised ads").performClick();
        assertTrue(dialog.isFinishing());

        // Cleared so index 1 is again the SDK start, this time from the second init.
        ShadowLog.clear();
        AdsManagerMopub.init(activity);
        // A choice is now stored, so no dialog opens; the flag reads true and the trace flips to 4
        // mediation settings and consent false for every network.
        assertNull(nextStarted());
        assertTrue(AdMobEUConsent.isShowNonPersonalizedAdRequests);
        assertEquals("initializeSdk " + MopubLc.banner + " with 4 mediation settings", logs(MoPub.TAG).get(1));
        assertNetworksGotConsent(false);
    }

    @Test
    public void interstitialShowsWhenLoadedElseTellsUnityAndOpensHouseAd() {
        AdsManagerMopub.init(activity);
        nextStarted();
        // Nothing loads until idle, so both show calls take the failing path: the Only variant
        // just tells Unity, while the other also opens the house ad LcAdsV2.
        assertFalse(AdsManagerMopub.hasInterstitialAds());
        AdsManagerMopub.showInterstitialAdOnly();
        assertEquals("AdsManager.OnAdsMessage(NotAdmobFull)", unity().get(0));
        assertNull(nextStarted());
        AdsManagerMopub.showInterstitialAd();
        assertEquals("AdsManager.OnAdsMessage(NotAdmobFull)", unity().get(1));
        assertEquals(LcAdsV2.class.getName(), nextStarted().getComponent().getClassName());

        idle();
        assertTrue(AdsManagerMopub.hasInterstitialAds());
        ShadowLog.clear();
        AdsManagerMopub.showInterstitialAd();
        AdsManagerMopub.showInterstitialAdOnly();
        // Two interstitials were loaded, so the first two shows each open one and the third finds
        // none: opened, opened, NotAdmobFull.
        AdsManagerMopub.showInterstitialAd();
        assertEquals(Arrays.asList("AdsManager.OnAdsMessage(AdmobFullOpened)", "AdsManager.OnAdsMessage(AdmobFullOpened)",
                "AdsManager.OnAdsMessage(NotAdmobFull)"), unity());
        assertFalse(AdsManagerMopub.hasInterstitialAds());
        // Showing used up the loaded ads, and idle loads a fresh one.
        idle();
        assertTrue(AdsManagerMopub.hasInterstitialAds());
    }

    @Test
    public void rewardedVideoRewardsWhenLoadedElseToasts() {
        AdsManagerMopub.init(activity);
        // Before idle no rewarded video is loaded, so the player gets a toast and Unity hears
        // nothing.
        assertFalse(AdsManagerMopub.hasRewardAds());
        AdsManagerMopub.showRewardedVideoAd();
        assertEquals("No Reward Ad.", ShadowToast.getTextOfLatestToast());
        assertTrue(unity().isEmpty());

        idle();
        assertTrue(AdsManagerMopub.hasRewardAds());
        ShadowLog.clear();
        // Two units were loaded, so the show with a placement name and the Only show each reward
        // once; then none is left until idle reloads.
        AdsManagerMopub.showRewardedVideoAd("gems");
        AdsManagerMopub.showRewardedVideoAdOnly();
        assertEquals(Arrays.asList("AdsManager.OnAdsMessage(AdmobReward)", "AdsManager.OnAdsMessage(AdmobReward)"), unity());
        assertFalse(AdsManagerMopub.hasRewardAds());
        idle();
        assertTrue(AdsManagerMopub.hasRewardAds());
    }

    @Test
    public void bannerShowsOnceLoadedAndHidesOnRequest() {
        AdsManagerMopub.init(activity);
        // A null text makes find return the MoPubView that init placed in the activity's window.
        MoPubView banner = find(activity.getWindow().getDecorView(), MoPubView.class, null);
        // A hide asked for before idle keeps the banner hidden even after the load during idle
        // completes.
        AdsManagerMopub.hideBanner();
        idle();
        assertEquals(View.GONE, banner.getVisibility());
        // Once loaded, display and hide change visibility at once, without idle.
        AdsManagerMopub.displayBanner();
        assertEquals(View.VISIBLE, banner.getVisibility());
        AdsManagerMopub.hideBanner();
        assertEquals(View.GONE, banner.getVisibility());

        // A fresh init on another activity shows its banner after loading; the earlier hide does
        // not carry over.
        SrMainActivity second = launch();
        AdsManagerMopub.init(second);
        idle();
        assertEquals(View.VISIBLE, find(second.getWindow().getDecorView(), MoPubView.class, null).getVisibility());
    }

    @Test
    public void houseAdOpensAPromotedGame() {
        AdsManagerMopub.init(activity);
        nextStarted();
        AdsManagerMopub.showAdsLc();
        LcAdsV2 ad = Robolectric.buildActivity(LcAdsV2.class, nextStarted()).setup().get();
        // The house ad shows one game button labelled with a promoted title; matching that title
        // in iDoing3d.games gives the package the store link must name.
        Button game = find(ad.getWindow().getDecorView(), Button.class, null);
        String packageName = null;
        for (iDoing3d.Game promoted : iDoing3d.games) {
            if (promoted.title.equals(game.getText().toString())) {
                packageName = promoted.packageName;
            }
        }
        // Clicking opens the store page for that package and closes the ad.
        game.performClick();
        assertEquals("market://details?id=" + packageName, shadowOf(ad).getNextStartedActivity().getDataString());
        assertTrue(ad.isFinishing());

        AdsManagerMopub.showAdsExitLc();
        Intent exitIntent = nextStarted();
        // The exit screen is built twice from the same intent: Cancel closes only itself and
        // leaves the game running, while Exit also finishes the game activity.
        AdsExitLcV2 cancelled = Robolectric.buildActivity(AdsExitLcV2.class, exitIntent).setup().get();
        find(cancelled.getWindow().getDecorView(), Button.class, "Cancel").performClick();
        assertTrue(cancelled.isFinishing());
        assertFalse(activity.isFinishing());
        AdsExitLcV2 exit = Robolectric.buildActivity(AdsExitLcV2.class, exitIntent).setup().get();
        find(exit.getWindow().getDecorView(), Button.class, "Exit").performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void lifecycleReachesMopubAndTheNetworks() {
        AdsManagerMopub.init(activity);
        // Cleared after init so only the forwarded lifecycle calls remain in the logs.
        ShadowLog.clear();
        AdsManagerMopub.onStart();
        AdsManagerMopub.onRestart();
        AdsManagerMopub.onResume();
        AdsManagerMopub.onPause();
        AdsManagerMopub.onStop();
        AdsManagerMopub.onDestroy();
        AdsManagerMopub.onBackPressed();
        assertEquals(Arrays.asList("onStart", "onRestart", "onResume", "onPause", "onStop", "onDestroy", "onBackPressed"), logs(MoPub.TAG));
        // Each network gets only the calls it handles: Chartboost all but onRestart, IronSource
        // only resume and pause, and Tapjoy start and stop under its own names.
        assertEquals(Arrays.asList("onStart", "onResume", "onPause", "onStop", "onDestroy", "onBackPressed"), logs("Chartboost"));
        assertEquals(Arrays.asList("onResume", "onPause"), logs("IronSource"));
        assertEquals(Arrays.asList("onActivityStart", "onActivityStop"), logs("Tapjoy"));
    }
}
