/*
 * Exercises the game's dialog and toast helpers under Robolectric: each test shows one helper on a
 * set-up activity, then reads it back through Robolectric's shadows. The click helper presses a
 * button on the newest alert dialog and drains the main looper, so the button's listener has run
 * before the test checks the dialog or the "Unity" messages in TestLogs.
 */
package com.taltaria.zombiesniper.zombiekillinggame.Widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.Toast;

import com.taltaria.zombiesniper.zombiekillinggame.TestLogs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();


    /**
     * Acts on the most recent alert dialog, so it must follow the Show call it targets; idling the
     * main looper runs whatever the click posted before the dialog is returned.
     */
    private static AlertDialog click(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void messageBoxShowsTheTextAndCloses() {
        MessageBox.Show(activity, "Notice", "Server busy", "OK");
        ShadowAlertDialog shown = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("Notice", shown.getTitle().toString());
        // A plain message box closes on its button and sends nothing to Unity.
        assertFalse(click(DialogInterface.BUTTON_POSITIVE).isShowing());
        assertTrue(TestLogs.of("Unity").isEmpty());
    }

    @Test
    public void choiceDialogsReportTheButtonToUnity() {
        LanguageSelectBox.Show(activity, "Language", "Keep your language?", "Keep", "Lang");
        // The language box cannot be cancelled by back or an outside tap, so a button is the only
        // way to leave it.
        assertFalse(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).isCancelable());
        click(DialogInterface.BUTTON_POSITIVE);
        LanguageSelectBox.Show(activity, "Language", "Keep your language?", "Keep", "Lang");
        // The negative button is expected to read "English"; "Lang" appears only as the receiver
        // of the Unity messages.
        assertEquals("English", ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        click(DialogInterface.BUTTON_NEGATIVE);

        RatingUtil.Show(activity, "Enjoying the game?", "Rating");
        click(DialogInterface.BUTTON_POSITIVE);
        RatingUtil.Show(activity, "Enjoying the game?", "Rating");
        click(DialogInterface.BUTTON_NEGATIVE);

        GoogleSignInBox.Show(activity);
        click(DialogInterface.BUTTON_POSITIVE);
        GoogleSignInBox.Show(activity);
        click(DialogInterface.BUTTON_NEGATIVE);

        // Six clicks give five messages, compared in order. The language box sends InputBoxCancel
        // on its positive button and InputBoxSubmit on its negative one. The two rating clicks add
        // a single RatingSubmit(0) between them. The sign-in box maps positive to GoogleSignIn and
        // negative to GoogleCancel.
        assertEquals(List.of("Lang.InputBoxCancel()", "Lang.InputBoxSubmit()", "Rating.RatingSubmit(0)",
                "GameSplash.GoogleSignIn()", "GameSplash.GoogleCancel()"), TestLogs.of("Unity"));
    }

    @Test
    public void progressBarKeepsOneDialogAtATime() {
        // A second Show while a progress dialog is up dismisses the first, so only one shows at a
        // time. Hide closes the current one, and a second Hide with nothing shown must not throw.
        ProgressBar.Show(activity, "Loading", "Please wait");
        Dialog first = ShadowDialog.getLatestDialog();
        ProgressBar.Show(activity, "Loading", "Still loading");
        Dialog second = ShadowDialog.getLatestDialog();
        assertFalse(first.isShowing());
        assertTrue(second.isShowing());
        ProgressBar.Hide();
        assertFalse(second.isShowing());
        ProgressBar.Hide();
    }

    @Test
    public void toastShowsTheMessage() {
        // The toast keeps both the given text and the given duration.
        ToastUtil.Show(activity, "Saved", Toast.LENGTH_LONG);
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
    }
}
