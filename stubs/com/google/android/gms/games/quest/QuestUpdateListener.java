// Stand-in for Google Play Games' quest listener (sign-in service).
package com.google.android.gms.games.quest;

public interface QuestUpdateListener {
    void onQuestCompleted(Quest quest);
}
