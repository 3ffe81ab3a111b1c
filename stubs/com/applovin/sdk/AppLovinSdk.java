// Stand-in for the AppLovin SDK (ad service): logs (tag "AppLovin") the calls its adapter makes.
package com.applovin.sdk;

import android.content.Context;
import android.util.Log;

public class AppLovinSdk {
    private static final String TAG = "AppLovin";

    public static void setHasUserConsent(boolean consent, Context context) {
        Log.i(TAG, "setHasUserConsent " + consent);
    }

    /**
     * Only logs, whereas AppLovin starts its SDK here.
     */
    public static void initializeSdk(Context context) {
        Log.i(TAG, "initializeSdk");
    }
}
