// Stand-in for the Vungle SDK (ad service): logs (tag "Vungle") the calls its adapter makes.
package com.vungle.warren;

import android.content.Context;
import android.util.Log;

/**
 * Only logs here; the real SDK starts up and records consent.
 */
public class Vungle {
    private static final String TAG = "Vungle";

    public static void updateConsentStatus(boolean consent) {
        Log.i(TAG, "updateConsentStatus " + consent);
    }

    public static void init(String appId, Context context) {
        Log.i(TAG, "init " + appId);
    }
}
