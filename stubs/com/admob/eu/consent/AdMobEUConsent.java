// Stand-in for the EU consent form (consent service): the player's choice is kept in
// SharedPreferences; checkConsentStatus opens EuConsentDialog while none is stored.
package com.admob.eu.consent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public class AdMobEUConsent {
    private static final String PREFS = "eu_consent";
    private static final String KEY_NON_PERSONALIZED = "non_personalized";

    /** The stored choice, read by checkConsentStatus. */
    public static boolean isShowNonPersonalizedAdRequests;

    private Activity activity;

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    static void store(Context context, boolean nonPersonalized) {
        prefs(context).edit().putBoolean(KEY_NON_PERSONALIZED, nonPersonalized).apply();
    }

    public void init(Activity activity) {
        this.activity = activity;
    }

    public void checkConsentStatus() {
        SharedPreferences prefs = prefs(activity);
        if (!prefs.contains(KEY_NON_PERSONALIZED)) {
            activity.startActivity(new Intent(activity, EuConsentDialog.class));
        }
        isShowNonPersonalizedAdRequests = prefs.getBoolean(KEY_NON_PERSONALIZED, false);
    }
}
