// Stand-in for Google Play Games: every call needs a connected client and is logged under the tag
// GooglePlayGames. Quests.complete is the service's part, for a test or the example: the player completes
// a quest.
package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.games.quest.Quest;
import com.google.android.gms.games.quest.QuestUpdateListener;

import java.util.Arrays;

public final class Games {
    public static final Api API = new Api("Games.API");
    public static final Scope SCOPE_GAMES = new Scope("https://www.googleapis.com/auth/games");
    private static final String TAG = "GooglePlayGames";

    private static void check(GoogleApiClient client) {
        if (client == null || !client.isConnected()) {
            throw new IllegalStateException("GoogleApiClient is not connected yet.");
        }
    }

    /**
     * Returns nothing and only logs in this stub, while Play Games' signOut returns a
     * PendingResult for the request.
     */
    public static void signOut(GoogleApiClient client) {
        check(client);
        Log.i(TAG, "signOut");
    }

    public static final class Achievements {
        public static Intent getAchievementsIntent(GoogleApiClient client) {
            check(client);
            return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS");
        }

        /**
         * Only logged in this stub; Play Games records the unlock for the player, so the
         * achievements screen shows it afterward.
         */
        public static void unlock(GoogleApiClient client, String id) {
            check(client);
            Log.i(TAG, "unlock " + id);
        }
    }

    public static final class Leaderboards {
        public static Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
            check(client);
            return new Intent("com.google.android.gms.games.VIEW_LEADERBOARD_SCORES").putExtra("com.google.android.gms.games.LEADERBOARD_ID", leaderboardId);
        }

        public static void submitScore(GoogleApiClient client, String leaderboardId, long score) {
            check(client);
            Log.i(TAG, "submitScore " + leaderboardId + " " + score);
        }
    }

    public static final class Events {
        public static void increment(GoogleApiClient client, String eventId, int count) {
            check(client);
            Log.i(TAG, "increment " + eventId + " " + count);
        }
    }

    public static final class Quests {
        private static QuestUpdateListener listener;

        public static Intent getQuestsIntent(GoogleApiClient client, int[] questSelectors) {
            check(client);
            return new Intent("com.google.android.gms.games.SHOW_QUESTS").putExtra("com.google.android.gms.games.QUEST_SELECTORS", questSelectors);
        }

        public static void registerQuestUpdateListener(GoogleApiClient client, QuestUpdateListener questUpdateListener) {
            check(client);
            listener = questUpdateListener;
        }

        public static void claim(GoogleApiClient client, String questId, String milestoneId) {
            check(client);
            Log.i(TAG, "claim " + questId + " " + milestoneId);
        }

        public static void complete(Quest quest) {
            Log.i(TAG, "completed " + quest.getQuestId() + " " + Arrays.toString(quest.getCurrentMilestone().getCompletionRewardData()));
            if (listener != null) {
                listener.onQuestCompleted(quest);
            }
        }
    }
}
