// Stand-in for the MoPub SDK (ad service): initializeSdk finishes on a later turn of the main
// looper; every call is logged (tag "MoPub").
package com.mopub.common;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class MoPub {
    public static final String TAG = "MoPub";

    /**
     * Only logs, then calls the listener on a later turn of the main looper; the real SDK first
     * sets up the mediated networks.
     */
    public static void initializeSdk(Context context, SdkConfiguration configuration, final SdkInitializationListener listener) {
        Log.i(TAG, "initializeSdk " + configuration.adUnitId + " with " + configuration.mediationSettings.length + " mediation settings");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationFinished();
            }
        });
    }

    /**
     * These lifecycle calls only log here, unlike the real SDK, which acts on them.
     */
    public static void onCreate(Activity activity) {
        Log.i(TAG, "onCreate");
    }

    public static void onStart(Activity activity) {
        Log.i(TAG, "onStart");
    }

    public static void onRestart(Activity activity) {
        Log.i(TAG, "onRestart");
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

    public static void onBackPressed(Activity activity) {
        Log.i(TAG, "onBackPressed");
    }
}
