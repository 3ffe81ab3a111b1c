/*
 * Sets up the ad networks once for a single Activity, then routes show, banner and lifecycle
 * requests to them through static methods. init must run first: it stores currentActivity, runs
 * the EU consent check, registers the MoPub network in adsLc and starts six mediation adapters in
 * adsMediation. Public show methods post work to the UI thread, where getWeightedAd picks a
 * network by weight and the others are tried in list order if the pick fails. The static bRet
 * carries the last show outcome between the private helpers. Lifecycle callbacks go first to every
 * adsLc entry, then to every adsMediation entry.
 */
package lc.lcsdk;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.admob.eu.consent.AdMobEUConsent;
import com.admob.eu.consent.EuConsentDialog;

import java.util.ArrayList;
import java.util.Random;

import lc.lcsdk.ads.mediation.AdMediationLc;
import lc.lcsdk.ads.mediation.ApplovinLc;
import lc.lcsdk.ads.mediation.ChartboostLc;
import lc.lcsdk.ads.mediation.IronSourceLc;
import lc.lcsdk.ads.mediation.TapjoyLc;
import lc.lcsdk.ads.mediation.UnityAdsLc;
import lc.lcsdk.ads.mediation.VungleLc;
import lc.lcsdk.ads.network.AdLc;
import lc.lcsdk.lc.v1.AdsExitLc;
import lc.lcsdk.lc.v1.LcAds;
import lc.lcsdk.lc.v2.AdsExitLcV2;
import lc.lcsdk.lc.v2.LcAdsV2;
import lc.lcsdk.mopub.mediation.MopubLc;

import org.w3c.dom.Element;

public class AdsManagerMopub {
    /**
     * init creates this and runs the consent check before MopubLc.init, which reads the static
     * AdMobEUConsent.isShowNonPersonalizedAdRequests flag to choose how it sets up the SDK.
     */
    public static AdMobEUConsent adMobEUConsent;
    public static boolean bTestLog = false;

    /**
     * The show, banner and consent methods call runOnUiThread or startActivity on this Activity,
     * so they need init to have run first.
     */
    public static Activity currentActivity;
    /**
     * These are the networks that can show banners, interstitials and rewarded ads, and
     * getWeightedAd chooses among them by their weight field. The lists are static and init only
     * appends to them, so a second init call registers each network and adapter again.
     */
    public static ArrayList<AdLc> adsLc = new ArrayList<>();
    public static ArrayList<AdMediationLc> adsMediation = new ArrayList<>();
    public static MopubLc mopubLc;
    public static int unityAdsWeight = 10;
    public static int ironSourceWeight = 0;
    public static int facebookWeight = 0;
    public static int chartboostWeight = 0;
    public static int admobWeight = 90;

    /**
     * Holds the outcome of the most recent show attempt. It is shared so that showInterstitial can
     * read what showInterstitialOnly has just set during the same UI-thread run.
     */
    private static boolean bRet = false;
    /**
     * Holds the item passed to showRewardedVideoAd(String). isStatisticsRewardAd records whether
     * the pending reward request came with an item.
     */
    private static String rewardItem;
    private static boolean isStatisticsRewardAd = false;

    /**
     * Order matters here. Consent is checked before MopubLc.init so the network sees its result,
     * and mopubLc must be in adsLc before any show call because getWeightedAd needs a positive
     * total weight.
     */
    public static void init(Activity activity) {
        currentActivity = activity;

        adMobEUConsent = new AdMobEUConsent();
        adMobEUConsent.init(currentActivity);
        adMobEUConsent.checkConsentStatus();

        mopubLc = new MopubLc();
        // mopubLc is the only entry in adsLc, so getWeightedAd always returns it whatever its weight
        // is, as long as the weight is positive.
        mopubLc.weight = 100;
        mopubLc.init(currentActivity);
        adsLc.add(mopubLc);

        //mediation ------------------------------------------------------------
        AdMediationLc applovin = new ApplovinLc();
        // Each mediation adapter is initialised and kept only so lifecycle events can be forwarded
        // to it; no show path in this class uses adsMediation.
        applovin.Init(currentActivity);
        adsMediation.add(applovin);

        AdMediationLc chartboost = new ChartboostLc();
        chartboost.Init(currentActivity);
        adsMediation.add(chartboost);

        AdMediationLc ironsource = new IronSourceLc();
        ironsource.Init(currentActivity);
        adsMediation.add(ironsource);

        AdMediationLc tapjoy = new TapjoyLc();
        tapjoy.Init(currentActivity);
        adsMediation.add(tapjoy);

        AdMediationLc unityads = new UnityAdsLc();
        unityads.Init(currentActivity);
        adsMediation.add(unityads);

        AdMediationLc vungle = new VungleLc();
        vungle.Init(currentActivity);
        adsMediation.add(vungle);
    }

    /**
     * Posts the attempt to the UI thread and returns at once, so the caller gets no result. Unlike
     * showInterstitialAd, it never falls back to the LcAdsV2 screen.
     */
    public static void showInterstitialAdOnly() {
        currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showInterstitialOnly();
            }
        });
    }

    /**
     * Works like showInterstitialAdOnly, but when no network shows an ad it also opens the LcAdsV2
     * screen through showAdsLc.
     */
    public static void showInterstitialAd() {
        currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showInterstitial();
            }
        });
    }

    /**
     * Clears the item flag before posting, so a flag left by an earlier
     * showRewardedVideoAd(String) call does not carry over.
     */
    public static void showRewardedVideoAdOnly() {
        isStatisticsRewardAd = false;
        currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showRewardOnly();
            }
        });
    }

    public static void showRewardedVideoAd() {
        isStatisticsRewardAd = false;
        currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showReward();
            }
        });
    }

    /**
     * Stores the item and sets the flag on the calling thread, but they are read later on the UI
     * thread. A second call made before the first runnable runs overwrites both values.
     */
    public static void showRewardedVideoAd(String item) {
        isStatisticsRewardAd = true;
        rewardItem = item;
        currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showReward();
            }
        });
    }

    /**
     * Each entry's answer overwrites bRet, so the result is the answer of the last entry in adsLc.
     * With only mopubLc registered, that is MopubLc.hasRewardAds. An empty list gives false.
     */
    public static boolean hasRewardAds() {
        boolean bRet = false;
        for (int i = 0; i < adsLc.size(); i++) {
            AdLc ads = adsLc.get(i);
            bRet = ads.hasRewardAds();
        }
        return bRet;
    }

    /**
     * Same shape as hasRewardAds: the last entry's hasInterstitialAds decides the result.
     */
    public static boolean hasInterstitialAds() {
        boolean bRet = false;
        for (int i = 0; i < adsLc.size(); i++) {
            AdLc ads = adsLc.get(i);
            bRet = ads.hasInterstitialAds();
        }
        return bRet;
    }

    /**
     * Banner calls go straight to mopubLc rather than through getWeightedAd.
     */
    public static void displayBanner() {
        currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mopubLc.showBanner();
            }
        });
    }

    public static void hideBanner() {
        currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mopubLc.hideBanner();
            }
        });
    }

    private static void showReward() {
        showRewardOnly();
    }

    /**
     * Tries the weighted pick first, then each other entry in list order until one shows; the
     * equals check keeps the pick from being asked twice. With one registered entry the loop only
     * meets the pick itself, so a failed pick leaves bRet false.
     */
    private static void showRewardOnly() {
        AdLc ads = getWeightedAd();
        bRet = ads.showReward();
        if (!bRet) {
            for (int i = 0; i < adsLc.size(); i++) {
                AdLc lc = adsLc.get(i);
                if (!lc.equals(ads))
                    bRet = lc.showReward();
                if (bRet)
                    break;
            }
        }
        if (bRet) {
            if (isStatisticsRewardAd) {
            } else {
            }
        }
    }

    /**
     * Relies on showInterstitialOnly having just set the static bRet during this same UI-thread
     * run. showAdsLc then posts a separate runnable that starts the LcAdsV2 activity.
     */
    private static void showInterstitial() {
        showInterstitialOnly();
        if (!bRet) {
            //show Lc Ads
            showAdsLc();
        }
    }

    /**
     * Uses the same pick-then-fallback loop as showRewardOnly, but calls showInterstitial on each
     * network.
     */
    private static void showInterstitialOnly() {
        AdLc ads = getWeightedAd();
        bRet = ads.showInterstitial();
        if (!bRet) {
            for (int i = 0; i < adsLc.size(); i++) {
                AdLc lc = adsLc.get(i);
                if (!lc.equals(ads))
                    bRet = lc.showInterstitial();
                if (bRet)
                    break;
            }
        }
        // The NotAdmobFull message is sent inside this helper, so Unity hears it even when
        // showInterstitial follows up with the LcAdsV2 screen.
        if (!bRet) {
            //send msg to unity
            new UnitySendMsg().Send("NotAdmobFull");
        }
    }

    /**
     * Picks an entry with probability proportional to its weight. The weights are laid out as
     * consecutive ranges [start, start+weight) over 0..total-1, and the draw lands in one of them.
     * For example, weights 100 and 50 give a total of 150; a draw of 120 misses [0,100) and lands
     * in [100,150), the second entry. The total must be positive, because Random.nextInt throws
     * IllegalArgumentException on 0, so an empty adsLc fails here.
     */
    private static AdLc getWeightedAd() {
        int total = 0;

        for (int i = 0; i < adsLc.size(); i++) {
            total += adsLc.get(i).weight;
        }

        Random random = new Random();
        int randomVal = random.nextInt(total);

        int startval = 0;
        for (int i = 0; i < adsLc.size(); i++) {
            int endval = startval + adsLc.get(i).weight;
            if (randomVal >= startval && randomVal < endval) {
                return adsLc.get(i);
            }
            startval = endval;
        }

        // This fallback runs when no range matched the draw and returns a uniformly random entry.
        return adsLc.get(new Random().nextInt(adsLc.size()));
    }

    /**
     * Opens the LcAdsV2 activity from the UI thread. showAdsExitLc does the same for AdsExitLcV2.
     */
    public static void showAdsLc() {
        currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showAdsLcV2();
            }
        });
    }

    public static void showAdsExitLc() {
        currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showAdsExitLcV2();
            }
        });
    }

    private static void showAdsLcV1() {
        Intent intent = new Intent();
        intent.setClass(currentActivity, LcAds.class);
        currentActivity.startActivity(intent);
    }

    private static void showAdsExitLcV1() {
        Intent intent = new Intent();
        intent.setClass(currentActivity, AdsExitLc.class);
        currentActivity.startActivity(intent);
    }

    private static void showAdsLcV2() {
        Intent intent = new Intent();
        intent.setClass(currentActivity, LcAdsV2.class);
        currentActivity.startActivity(intent);
    }

    private static void showAdsExitLcV2() {
        Intent intent = new Intent();
        intent.setClass(currentActivity, AdsExitLcV2.class);
        currentActivity.startActivity(intent);
    }

    /**
     * Opens EuConsentDialog as its own activity on the UI thread. The method neither waits for nor
     * reads the user's choice.
     */
    public static void showConsentDialog() {
        currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                startConsentDialog();
            }
        });
    }

    private static void startConsentDialog() {
        Intent intent = new Intent();
        intent.setClass(currentActivity, EuConsentDialog.class);
        currentActivity.startActivity(intent);
    }

    /**
     * Reads the text of the first element with the given tag under doc. A missing tag makes
     * item(0) return null, and the resulting NullPointerException is caught like any other
     * exception: a long toast with the message is shown and returnDefaultVal is returned.
     */
    private static String getItemValueStr(Element doc, String name, String returnDefaultVal) {
        try {
            return doc.getElementsByTagName(name).item(0).getTextContent();
        } catch (Exception e) {
            Toast.makeText(currentActivity, "Get Ids Error!" + e.getMessage(), Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
        return returnDefaultVal;
    }

    /**
     * Boolean.parseBoolean does not throw, so text other than a case-insensitive "true", such as
     * "yes" or "1", gives false rather than the default. Only a missing tag reaches the catch.
     */
    private static boolean getItemValueBool(Element doc, String name, boolean returnDefaultVal) {
        try {
            return Boolean.parseBoolean(doc.getElementsByTagName(name).item(0).getTextContent());
        } catch (Exception e) {
            Toast.makeText(currentActivity, "Get Ids Error!" + e.getMessage(), Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
        return returnDefaultVal;
    }

    /**
     * Integer.parseInt throws NumberFormatException for text such as "12.5" or an empty string.
     * Those cases, like a missing tag, show the toast and return returnDefaultVal.
     */
    private static int getItemValueInt(Element doc, String name, int returnDefaultVal) {
        try {
            return Integer.parseInt(doc.getElementsByTagName(name).item(0).getTextContent());
        } catch (Exception e) {
            Toast.makeText(currentActivity, "Get Ids Error!" + e.getMessage(), Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
        return returnDefaultVal;
    }

    /**
     * Forwards the event to the networks first, then to the mediation adapters, each in
     * registration order. The other lifecycle methods below follow the same order.
     */
    public static void onStart() {
        for (int i = 0; i < adsLc.size(); i++) {
            AdLc ads = adsLc.get(i);
            ads.onStart();
        }
        for (int i = 0; i < adsMediation.size(); i++) {
            AdMediationLc med = adsMediation.get(i);
            med.onStart(currentActivity);
        }
    }

    public static void onRestart() {
        for (int i = 0; i < adsLc.size(); i++) {
            AdLc ads = adsLc.get(i);
            ads.onRestart();
        }
        for (int i = 0; i < adsMediation.size(); i++) {
            AdMediationLc med = adsMediation.get(i);
            med.onRestart(currentActivity);
        }
    }

    public static void onResume() {

        for (int i = 0; i < adsLc.size(); i++) {
            AdLc ads = adsLc.get(i);
            ads.onResume();
        }
        for (int i = 0; i < adsMediation.size(); i++) {
            AdMediationLc med = adsMediation.get(i);
            med.onResume(currentActivity);
        }
    }

    public static void onPause() {
        for (int i = 0; i < adsLc.size(); i++) {
            AdLc ads = adsLc.get(i);
            ads.onPause();
        }
        for (int i = 0; i < adsMediation.size(); i++) {
            AdMediationLc med = adsMediation.get(i);
            med.onPause(currentActivity);
        }
    }

    public static void onStop() {
        for (int i = 0; i < adsLc.size(); i++) {
            AdLc ads = adsLc.get(i);
            ads.onStop();
        }
        for (int i = 0; i < adsMediation.size(); i++) {
            AdMediationLc med = adsMediation.get(i);
            med.onStop(currentActivity);
        }
    }

    public static void onDestroy() {
        for (int i = 0; i < adsLc.size(); i++) {
            AdLc ads = adsLc.get(i);
            ads.onDestroy();
        }
        for (int i = 0; i < adsMediation.size(); i++) {
            AdMediationLc med = adsMediation.get(i);
            med.onDestroy(currentActivity);
        }
    }

    /**
     * Back presses are forwarded to every network and adapter. Nothing here consumes the event or
     * reports whether one of them handled it.
     */
    public static void onBackPressed() {
        for (int i = 0; i < adsLc.size(); i++) {
            AdLc ads = adsLc.get(i);
            ads.onBackPressed();
        }
        for (int i = 0; i < adsMediation.size(); i++) {
            AdMediationLc med = adsMediation.get(i);
            med.onBackPressed(currentActivity);
        }
    }

    /**
     * Creates an EditText, stores it in the static LogLc.textView, and adds it over the Activity's
     * content, centred at the top and wrapped to its content size.
     */
    private static void addLog(){
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        LogLc.textView = new EditText(currentActivity);
        currentActivity.addContentView(LogLc.textView, params);
    }
}
