/*
 * Process-wide static state shared by the SDK classes. It holds the list that IDoing3dClient loads
 * and that the dialogs, the house ad and SrService read, plus the flag telling SrService whether
 * it must load that list. marketIntent builds the store-page intent they all open.
 */
package com.sp.sdk;

import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's shared state: how SrService was started, and the maker's games that it promotes.
 */
public class iDoing3d {
    /** True unless a game activity clears it before it starts SrService. */
    public static boolean serviceStartFromBootBroadcastReceiver = true;

    /** Filled by IDoing3dClient.getAds. */
    public static final List<Game> games = new ArrayList<>();

    /**
     * One promoted game: a display title and the package used for install checks and store links.
     */
    public static class Game {
        public final String title;
        public final String packageName;

        public Game(String title, String packageName) {
            this.title = title;
            this.packageName = packageName;
        }
    }

    /** The store page of a package. */
    public static Intent marketIntent(String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        // NEW_TASK lets the intent be started from a notification or from a context that is not an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
