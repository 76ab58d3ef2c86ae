// Stand-in for Google Play Games: told when a quest of the signed-in player is completed.
package com.google.android.gms.games.quest;

public interface QuestUpdateListener {
    void onQuestCompleted(Quest quest);
}
