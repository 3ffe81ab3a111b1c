// Stand-in for a Google Play Games quest (sign-in service): a quest that exists can be claimed by
// its id through Quests.claim.
package com.google.android.gms.games.quest;

import java.util.HashMap;
import java.util.Map;

public class Quest {
    static final Map<String, Quest> BY_ID = new HashMap<>();

    private final String questId;
    private final String name;
    private final Milestone currentMilestone;

    public Quest(String questId, String name, Milestone currentMilestone) {
        this.questId = questId;
        this.name = name;
        this.currentMilestone = currentMilestone;
        BY_ID.put(questId, this);
    }

    public String getQuestId() {
        return questId;
    }

    public String getName() {
        return name;
    }

    public Milestone getCurrentMilestone() {
        return currentMilestone;
    }
}
