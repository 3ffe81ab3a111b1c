// Stand-in for the Chartboost SDK (ad service): logs (tag "Chartboost") the calls its adapter
// makes.
package com.chartboost.sdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class Chartboost {
    private static final String TAG = "Chartboost";

    public static void setConsent(Context context, boolean consent) {
        Log.i(TAG, "setConsent " + consent);
    }

    /**
     * Only logs; the signature is ignored, whereas Chartboost starts its SDK with both.
     */
    public static void startWithAppId(Activity activity, String appId, String appSignature) {
        Log.i(TAG, "startWithAppId " + appId);
    }

    public static void onStart(Activity activity) {
        Log.i(TAG, "onStart");
    }

    public static void onResume(Activity activity) {
        Log.i(TAG, "onResume");
    }

    public static void onPause(Activity activity) {
        Log.i(TAG, "onPause");
    }

    public static void onStop(Activity activity) {
        Log.i(TAG, "onStop");
    }

    public static void onDestroy(Activity activity) {
        Log.i(TAG, "onDestroy");
    }

    public static void onBackPressed() {
        Log.i(TAG, "onBackPressed");
    }
}
