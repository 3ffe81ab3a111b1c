// Stand-in for a Google Play Games event (sign-in service).
package com.google.android.gms.games.event;

public interface Event {
    String getName();

    String getEventId();

    long getValue();
}
