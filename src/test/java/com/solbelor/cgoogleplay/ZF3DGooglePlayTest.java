/*
 * Drives ZF3DGooglePlay under Robolectric in three situations. A connected instance opens
 * leaderboards, achievements and quests and forwards scores, unlocks, events and quest rewards. An
 * unconnected instance does nothing. A failed connection is resolved once and then reported in a
 * dialog. Results are read through TestLogs: "Unity" holds messages to the game and
 * "GooglePlayGames" holds calls that reached the games API. Init comes before Connect, and the
 * main looper is idled so the connection callback runs.
 */
package com.solbelor.cgoogleplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.quest.Milestone;
import com.google.android.gms.games.quest.Quest;
import com.taltaria.zombiesniper.zombiekillinggame.TestLogs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ZF3DGooglePlayTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();


    /**
     * Idling the main looper after Connect lets the posted connection callback run, so callers get
     * an instance whose IsConnected is true.
     */
    private ZF3DGooglePlay connected() {
        ZF3DGooglePlay play = ZF3DGooglePlay.Create();
        play.Init(activity);
        play.Connect();
        shadowOf(Looper.getMainLooper()).idle();
        return play;
    }

    @Test
    public void connectedPlayerUsesLeaderboardsAchievementsEventsAndQuests() {
        ZF3DGooglePlay play = connected();
        assertTrue(play.IsConnected());
        assertEquals(List.of("GoogleService.Connected()"), TestLogs.of("Unity"));

        play.ShowLeaderBoard();
        assertNull(shadowOf(activity).getNextStartedActivity());
        play.SubmitScore(10);
        play.SetLeaderBoardID("board-1");
        play.ShowLeaderBoard();
        // The leaderboard opens for a result with REQUEST_LEADERBOARD and carries the id in the
        // LEADERBOARD_ID extra.
        ShadowActivity.IntentForResult board = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ZF3DGooglePlay.REQUEST_LEADERBOARD, board.requestCode);
        assertEquals("board-1", board.intent.getStringExtra("com.google.android.gms.games.LEADERBOARD_ID"));
        play.SubmitScore(1200);
        play.ShowAchievements();
        // Achievements open for a result with request code 10001.
        assertEquals(10001, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        play.UnlockAchieve("ach-1");
        play.SubmitEvent("evt-1", 3);
        play.ShowQuest(activity);
        assertEquals("com.google.android.gms.games.SHOW_QUESTS", shadowOf(activity).getNextStartedActivity().getAction());

        // Completing the quest claims its milestone and passes the milestone's reward bytes to
        // Unity as text in QuestCompleted.
        Games.Quests.complete(new Quest("quest-1", new Milestone("stone-1", "gold:100".getBytes())));
        assertEquals(List.of("GoogleService.Connected()", "GoogleService.QuestCompleted(gold:100)"), TestLogs.of("Unity"));
        List<String> games = TestLogs.of("GooglePlayGames");
        assertFalse(games.contains("submitScore board-1 10"));
        assertTrue(games.containsAll(List.of("submitScore board-1 1200", "unlock ach-1", "increment evt-1 3", "claim quest-1 stone-1")));

        play.SignOut();
        assertFalse(play.IsConnected());
        assertTrue(TestLogs.of("GooglePlayGames").contains("signOut"));
    }

    @Test
    public void callsBeforeConnectingDoNothing() {
        // SignOut before Init, and every call after Init without Connect, must neither start an
        // activity nor log a games call.
        ZF3DGooglePlay play = ZF3DGooglePlay.Create();
        play.SignOut();
        play.Init(activity);
        play.SetLeaderBoardID("board-1");
        play.ShowLeaderBoard();
        play.ShowAchievements();
        play.UnlockAchieve("ach-1");
        play.SubmitEvent("evt-1", 1);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(TestLogs.of("GooglePlayGames").isEmpty());
    }

    @Test
    public void failedConnectionIsResolvedOnceThenReported() {
        ZF3DGooglePlay play = ZF3DGooglePlay.Create();
        play.Init(activity);
        PendingIntent signIn = PendingIntent.getActivity(activity, 0, new Intent("com.google.android.gms.SIGN_IN"), PendingIntent.FLAG_IMMUTABLE);
        // SIGN_IN_REQUIRED with a resolution starts the sign-in intent sender under RC_SIGN_IN and
        // sets mResolvingConnectionFailure.
        play.onConnectionFailed(new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED, signIn));
        ShadowActivity.IntentSenderRequest request = shadowOf(activity).getLastIntentSenderRequest();
        assertEquals(ZF3DGooglePlay.RC_SIGN_IN, request.requestCode);
        assertTrue(play.mResolvingConnectionFailure);

        // While that flag is set, a second failure starts nothing new, so the last request is
        // still the same object.
        play.onConnectionFailed(new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED, signIn));
        assertSame(request, shadowOf(activity).getLastIntentSenderRequest());

        // A cancelled sign-in clears the flag and shows the network error message. A later
        // RESULT_OK connects.
        play.onActivityResult(ZF3DGooglePlay.RC_SIGN_IN, Activity.RESULT_CANCELED, null);
        assertFalse(play.mResolvingConnectionFailure);
        assertEquals("Failed to sign in. Please check your network connection and try again.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        play.onActivityResult(ZF3DGooglePlay.RC_SIGN_IN, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(play.IsConnected());

        // With mSignInClicked set, a failure that has no resolution shows an alert dialog.
        play.mSignInClicked = true;
        play.onConnectionFailed(new ConnectionResult(ConnectionResult.NETWORK_ERROR, null));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void rewardDataBytesBecomeChars() {
        // Each byte becomes one char, as the two bytes giving "Hi" show.
        assertEquals("Hi", ZF3DGooglePlay.Create().openFileToString(new byte[]{72, 105}));
    }
}
