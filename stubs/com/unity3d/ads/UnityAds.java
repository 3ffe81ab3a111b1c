// Stand-in for the Unity Ads SDK (ad service): logs (tag "UnityAds") the calls its adapter makes.
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/**
 * Calls only log here and nothing is set up, unlike the real SDK.
 */
public class UnityAds {
    private static final String TAG = "UnityAds";

    public static void setConsent(Context context, boolean consent) {
        Log.i(TAG, "setConsent " + consent);
    }

    public static void initialize(Activity activity, String gameId) {
        Log.i(TAG, "initialize " + gameId);
    }
}
