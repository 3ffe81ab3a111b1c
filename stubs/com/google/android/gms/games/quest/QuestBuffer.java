// Stand-in for a buffer of Google Play Games quests (sign-in service).
package com.google.android.gms.games.quest;

public interface QuestBuffer {
    int getCount();

    Quest get(int position);

    void close();
}
