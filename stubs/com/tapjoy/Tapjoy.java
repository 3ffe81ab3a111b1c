// Stand-in for the Tapjoy SDK (ad service): logs (tag "Tapjoy") the calls its adapter makes.
package com.tapjoy;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/**
 * Every call here only logs, unlike the real SDK, which connects to its service and tracks
 * sessions.
 */
public class Tapjoy {
    private static final String TAG = "Tapjoy";

    public static void setUserConsent(boolean consent) {
        Log.i(TAG, "setUserConsent " + consent);
    }

    public static void connect(Context context, String sdkKey) {
        Log.i(TAG, "connect " + sdkKey);
    }

    public static void onActivityStart(Activity activity) {
        Log.i(TAG, "onActivityStart");
    }

    public static void onActivityStop(Activity activity) {
        Log.i(TAG, "onActivityStop");
    }
}
