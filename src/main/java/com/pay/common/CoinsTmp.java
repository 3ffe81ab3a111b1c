/*
 * Keeps a running total of paid coins in private preferences. addCoinsTmp adds each payment and
 * getCoinsTmp resends the whole total to the game. resetCoinsTmp clears the total once the game
 * confirms, so coins survive a restart between payment and confirmation.
 */
package com.pay.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Coins sent to the game that it has not confirmed yet, kept across runs.
 */
public class CoinsTmp {
    private static final String PREFS = "coins_tmp";
    private static final String KEY = "coins";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    static void addCoinsTmp(Context context, int coins) {
        // Reads the current total (0 when absent) and stores the sum, so payments of 30000 and 200
        // leave 30200; apply updates the in-memory value at once.
        prefs(context).edit().putInt(KEY, prefs(context).getInt(KEY, 0) + coins).apply();
    }

    /** Sends the pending coins to the game again, if there are any. */
    public static void getCoinsTmp(Context context) {
        int coins = prefs(context).getInt(KEY, 0);
        // A zero or missing total sends nothing.
        if (coins > 0) {
            PaySuccessSendToU3D.send(String.valueOf(coins));
        }
    }

    /** The game has taken the coins. */
    public static void resetCoinsTmp(Context context) {
        prefs(context).edit().remove(KEY).apply();
    }
}
