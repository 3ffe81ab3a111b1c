// Stand-in for Google Play Games (sign-in service): achievements, leaderboards, players, quests
// and events kept in memory for the signed-in player; each call is logged (tag "Games").
package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.games.event.Events;
import com.google.android.gms.games.quest.Quests;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class Games {
    public static final String TAG = "Games";
    public static final Api API = new Api();
    public static final Scope SCOPE_GAMES = new Scope();

    public static final Achievements Achievements = new Achievements();
    public static final Leaderboards Leaderboards = new Leaderboards();
    public static final Players Players = new Players();
    public static final Quests Quests = new Quests();
    public static final Events Events = new Events();

    public static final class Achievements {
        private final Set<String> unlocked = new HashSet<>();

        public void unlock(GoogleApiClient client, String id) {
            Log.i(TAG, "unlock " + id + (unlocked.add(id) ? "" : " (already unlocked)"));
        }

        public Intent getAchievementsIntent(GoogleApiClient client) {
            return new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS");
        }
    }

    public static final class Leaderboards {
        private final Map<String, Long> best = new HashMap<>();

        public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
            Long old = best.get(leaderboardId);
            // The higher score always counts as best here, whereas a Play Games leaderboard can
            // also rank lower scores as better.
            if (old == null || score > old) {
                best.put(leaderboardId, score);
            }
            Log.i(TAG, "submitScore " + leaderboardId + " " + score + " (best " + best.get(leaderboardId) + ")");
        }

        public Intent getAllLeaderboardsIntent(GoogleApiClient client) {
            return new Intent("com.google.android.gms.games.SHOW_LEADERBOARDS");
        }
    }

    public static final class Players {
        public Player getCurrentPlayer(GoogleApiClient client) {
            // A connected client always gets the fixed name Player, not the signed-in player's
            // own.
            return client.isConnected() ? new Player("Player") : null;
        }
    }
}
