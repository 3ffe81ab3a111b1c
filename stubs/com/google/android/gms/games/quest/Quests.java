// Stand-in for Google Play Games quests (sign-in service): claim marks a quest's current
// milestone claimed, once; each call is logged (tag "Games").
package com.google.android.gms.games.quest;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Games;

/**
 * Unlike Play Games, which makes server calls, claim here checks only the in-memory quest map and
 * succeeds once for the current milestone, and getQuestsIntent ignores its selectors.
 */
public class Quests {
    /** The stand-in completes no quest by itself, so the listener is not kept. */
    public void registerQuestUpdateListener(GoogleApiClient client, QuestUpdateListener listener) {
        Log.i(Games.TAG, "registerQuestUpdateListener");
    }

    public Intent getQuestsIntent(GoogleApiClient client, int[] questSelectors) {
        return new Intent("com.google.android.gms.games.SHOW_QUESTS");
    }

    public PendingResult<ClaimMilestoneResult> claim(GoogleApiClient client, String questId, String milestoneId) {
        final Quest quest = Quest.BY_ID.get(questId);
        Milestone milestone = quest == null ? null : quest.getCurrentMilestone();
        final boolean success = milestone != null && milestone.getMilestoneId().equals(milestoneId) && !milestone.claimed;
        if (success) {
            milestone.claimed = true;
        }
        Log.i(Games.TAG, "claim " + questId + " " + milestoneId + (success ? "" : " failed"));
        return new PendingResult<ClaimMilestoneResult>(new ClaimMilestoneResult() {
            @Override
            public Status getStatus() {
                return new Status(success);
            }

            @Override
            public Quest getQuest() {
                return quest;
            }
        });
    }

    public interface ClaimMilestoneResult extends Result {
        Quest getQuest();
    }

    public interface LoadQuestsResult extends Result {
        QuestBuffer getQuests();
    }
}
