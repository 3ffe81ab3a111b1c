// Stand-in for the ironSource SDK (ad service): logs (tag "IronSource") the calls its adapter
// makes.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.util.Log;

/**
 * Every call here only logs, unlike the real SDK, which records consent, sets up ads on init and
 * tracks the activity's state.
 */
public class IronSource {
    private static final String TAG = "IronSource";

    public static void setConsent(boolean consent) {
        Log.i(TAG, "setConsent " + consent);
    }

    public static void init(Activity activity, String appKey) {
        Log.i(TAG, "init " + appKey);
    }

    public static void onResume(Activity activity) {
        Log.i(TAG, "onResume");
    }

    public static void onPause(Activity activity) {
        Log.i(TAG, "onPause");
    }
}
