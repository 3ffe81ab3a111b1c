// Stand-in for Google Play Games events (sign-in service): counts kept in memory, each increment
// logged (tag "Games").
package com.google.android.gms.games.event;

import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.games.Games;

import java.util.HashMap;
import java.util.Map;

public class Events {
    private final Map<String, Long> counts = new HashMap<>();

    public void increment(GoogleApiClient client, String eventId, int amount) {
        Long old = counts.get(eventId);
        long total = (old == null ? 0 : old) + amount;
        counts.put(eventId, total);
        Log.i(Games.TAG, "increment " + eventId + " by " + amount + " (total " + total + ")");
    }

    public interface LoadEventsResult extends Result {
        EventBuffer getEvents();
    }
}
