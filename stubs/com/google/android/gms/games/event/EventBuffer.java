// Stand-in for a buffer of Google Play Games events (sign-in service).
package com.google.android.gms.games.event;

public interface EventBuffer {
    int getCount();

    Event get(int position);

    void close();
}
