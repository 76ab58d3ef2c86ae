/*
 * Bridges a Unity game to Google Play Games. The caller runs Create, then Init with the host
 * activity, then Connect, and then the show and submit methods, most of which act only while the
 * shared GoogleApiClient is connected. On success, the Unity object "GoogleService" gets a
 * "Connected" message, and a quest listener is registered that claims completed quests and
 * forwards their reward data. On failure, a sign-in resolution is started with RC_SIGN_IN. The
 * host must pass its result to onActivityResult, which reconnects on success or shows an alert.
 * The flag fields carry sign-in state between these callbacks.
 */
package com.solbelor.cgoogleplay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.quest.Quest;
import com.google.android.gms.games.quest.QuestUpdateListener;
import com.unity3d.player.UnityPlayer;

public class ZF3DGooglePlay implements

        GoogleApiClient.ConnectionCallbacks,

        GoogleApiClient.OnConnectionFailedListener {

    /**
     * Request code of the sign-in resolution; onActivityResult matches on it.
     */
    public static int RC_SIGN_IN = 9001;

    public static int REQUEST_LEADERBOARD = 99991;

    /**
     * Set by Create. Each call replaces it with a new instance that has no client yet.
     */
    public static ZF3DGooglePlay INSTANCE;

    GoogleApiClient mGoogleApiClient;

    Activity act;

    public boolean mResolvingConnectionFailure = false;

    /**
     * Cleared by the first failure that onConnectionFailed handles, so the automatic resolution
     * runs once unless this flag or mSignInClicked is set again.
     */
    public boolean mAutoStartSignInflow = true;

    public boolean mSignInClicked = false;

    public String leaderBoardID = "";

    final String isSigned = "C_isSigned";

    final int REQUEST_ACHIEVEMENTS = 10001;

    private ZF3DGooglePlay() {

    }

    public static ZF3DGooglePlay Create() {
        INSTANCE = new ZF3DGooglePlay();
        return INSTANCE;
    }

    /**
     * Builds the client if needed and starts an asynchronous connect; the outcome arrives in
     * onConnected or onConnectionFailed. Errors such as NoClassDefFoundError are caught and logged
     * along with exceptions.
     */
    public void Connect() {

        try {
            CreateClient();
            if (mGoogleApiClient != null) {
                mGoogleApiClient.connect();
                Log.e("xxx", "Connect");
            }
        } catch (Error e) {
            Log.e("xxx", Log.getStackTraceString(e));
        } catch (Exception e) {
            Log.e("xxx", Log.getStackTraceString(e));
        }

    }

    /**
     * Creates the client only once. The builder takes act, so Init must have stored the activity
     * first.
     */
    void CreateClient() {
        if (mGoogleApiClient == null) {

            mGoogleApiClient = new GoogleApiClient.Builder(act).addConnectionCallbacks(this)

            .addOnConnectionFailedListener(this).addApi(

                    Games.API).addScope(Games.SCOPE_GAMES).build();
            Log.e("xxx", "Create Client");
        }
    }

    public void DisConnect() {

        try {

            if (mGoogleApiClient != null) {
                mGoogleApiClient.disconnect();
            }

        } catch (Error e) {
            Log.e("xxx", Log.getStackTraceString(e));

        } catch (Exception e) {
            Log.e("xxx", Log.getStackTraceString(e));
        }

    }

    /**
     * Stores the activity used for the client, the alerts and the achievement and leaderboard
     * screens, then creates the client.
     */
    public void Init(Activity act) {
        this.act = act;
        CreateClient();

    }

    public boolean IsConnected() {

        // The null check lets this be called before Init without throwing.
        return (mGoogleApiClient != null && mGoogleApiClient.isConnected());
    }

    public void SetLeaderBoardID(String id) {
        this.leaderBoardID = id;

    }

    public void ShowAchievements() {

        try {

            act.startActivityForResult(Games.Achievements

            .getAchievementsIntent(mGoogleApiClient), REQUEST_ACHIEVEMENTS);

        } catch (Exception e) {
            Log.e("xxx", Log.getStackTraceString(e));
        }

    }

    public void ShowLeaderBoard() {

        try {
            // A blank ID such as "  " counts as unset after trim. A null ID throws, and the catch
            // logs it.
            if (IsConnected() && !leaderBoardID.trim().equals(""))
                act.startActivityForResult(Games.Leaderboards.getLeaderboardIntent

                (mGoogleApiClient, leaderBoardID), REQUEST_LEADERBOARD);
        } catch (Exception e) {
            Log.e("xxx", Log.getStackTraceString(e));
        }
    }

    public void ShowQuest(Activity activity) {

        try {

            if (IsConnected()) {
                // Unlike the other screens, this one starts from the passed activity and uses
                // request code 0.
                activity.startActivityForResult(Games.Quests

                .getQuestsIntent(mGoogleApiClient, new int[] { 3, 2, 1, 4 }),

                0);
            }
        } catch (Exception e) {
            Log.e("xxx", Log.getStackTraceString(e));
        }
    }

    public void SignOut() {
        try {
            // Runs without a connection check; with no client the resulting exception is logged.
            Games.signOut(mGoogleApiClient);
            mGoogleApiClient.disconnect();

        } catch (Error e) {
            Log.e("xxx", Log.getStackTraceString(e));
        } catch (Exception e) {
            Log.e("xxx", Log.getStackTraceString(e));
        }
    }

    public void SubmitEvent(String id, int increamentCount) {
        try {
            if (IsConnected()) {

                Games.Events.increment(mGoogleApiClient, id, increamentCount);
            }
        } catch (Exception e) {
            Log.e("xxx", Log.getStackTraceString(e));
        }

    }

    public void SubmitScore(int score) {
        try {

            if (IsConnected() && !leaderBoardID.trim().equals("")) {
                Games.Leaderboards.submitScore(mGoogleApiClient, leaderBoardID,
                        score);
            }
        } catch (Exception e) {
            Log.e("xxx", Log.getStackTraceString(e));
        }
    }

    public void UnlockAchieve(String ID) {
        try {
            if (IsConnected()) {

                Games.Achievements.unlock(mGoogleApiClient, ID);
            }
        } catch (Exception e) {
            Log.e("xxx", Log.getStackTraceString(e));
        }

    }

    @Override
    public void onConnected(Bundle connectionHint) {
        Log.e("xxx", "Connected ");
        UnityPlayer.UnitySendMessage("GoogleService", "Connected", "");
        // Registered on each successful connect. A completed quest's current milestone is claimed,
        // and its reward data is sent to Unity as text.
        Games.Quests

        .registerQuestUpdateListener(mGoogleApiClient, new QuestUpdateListener() {

            @Override
            public void onQuestCompleted(Quest completedQuest) {
                Games.Quests.claim(mGoogleApiClient,

                completedQuest.getQuestId(),

                completedQuest.getCurrentMilestone().getMilestoneId());

                String result = openFileToString(completedQuest

                .getCurrentMilestone()

                .getCompletionRewardData());

                UnityPlayer.UnitySendMessage("GoogleService", "QuestCompleted",
                        result);
            }
        });
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.e("xxx", "Connect Failed");
        // Both flags are cleared before acting, so later failures are ignored until one of them is
        // set again.
        if (mSignInClicked || mAutoStartSignInflow) {
            mAutoStartSignInflow = false;
            mSignInClicked = false;
            mResolvingConnectionFailure = true;

            if (connectionResult.hasResolution()) {
                try {
                    // The user's answer comes back through onActivityResult with RC_SIGN_IN. If
                    // the resolution cannot be sent, a plain reconnect is tried instead.
                    connectionResult.startResolutionForResult(act, RC_SIGN_IN);
                } catch (IntentSender.SendIntentException e) {
                    // Try connecting again.
                    mGoogleApiClient.connect();
                }
            } else {

                // With no resolution available, the user only sees an alert. Its OK listener is
                // empty, so the button just dismisses it.
                new AlertDialog.Builder(act)
                        .setTitle("")
                        .setMessage(
                                "Failed to sign in. Please check your network connection and try again.")
                        .setPositiveButton(android.R.string.ok,
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {

                                    }
                                }).setIcon(android.R.drawable.ic_dialog_alert).show();

            }
        }

    }

    /**
     * The host activity must forward its results here.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        // Other request codes are ignored here.
        if (requestCode == RC_SIGN_IN) {
            mSignInClicked = false;
            mResolvingConnectionFailure = false;
            if (resultCode == Activity.RESULT_OK) {
                mGoogleApiClient.connect();
            } else {

                new AlertDialog.Builder(act)

                .setTitle("").setMessage(

                "Failed to sign in. Please check your network connection and try again.")

                .setPositiveButton(android.R.string.ok,

                new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                    int which) {
                            }
                        }).setIcon(android.R.drawable.ic_dialog_alert)
                        .show();
            }
        }

    }

    @Override
    public void onConnectionSuspended(int cause) {
        // Reconnects straight away whenever the connection is suspended.
        mGoogleApiClient.connect();
    }

    /**
     * Turns each byte into one char with no charset, so ASCII maps directly: 0x41 gives 'A'. Bytes
     * from 0x80 up are sign-extended into chars U+FF80 to U+FFFF, and null data throws.
     */
    public String openFileToString(byte[] data) {
        int len = data.length;
        String fileString = "";
        for (int i = 0; i < len; i++) {
            fileString += (char) data[i];
        }
        return fileString;
    }

}
