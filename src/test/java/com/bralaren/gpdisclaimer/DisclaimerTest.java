package com.bralaren.gpdisclaimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;

import com.solbelor.unityandroidsystem.UnityAndroidSystem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DisclaimerTest {
    @Before
    public void firstRun() {
        // isShowing is static and outlives a test, so each test starts with it false.
        ReliefActivity.isShowing = false;
    }

    private static Dialog start() {
        Robolectric.buildActivity(UnityAndroidSystem.class).setup();
        // The dialog is shown during setup, so the latest dialog afterwards is this one.
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Breadth-first search of the view tree for the first view of type, matched also by its label
     * when text is given. text must only be given for Button types, since the label is read
     * through a Button cast.
     */
    private static <T extends View> T find(View view, Class<T> type, String text) {
        List<View> all = new ArrayList<View>();
        all.add(view);
        for (int i = 0; i < all.size(); i++) {
            View v = all.get(i);
            if (type.isInstance(v) && (text == null || ((Button) v).getText().toString().equals(text))) {
                return type.cast(v);
            }
            if (v instanceof ViewGroup) {
                for (int c = 0; c < ((ViewGroup) v).getChildCount(); c++) {
                    all.add(((ViewGroup) v).getChildAt(c));
                }
            }
        }
        return null;
    }

    @Test
    public void shownAtFirstStartUntilAgreed() {
        Dialog dialog = start();
        assertTrue(dialog.isShowing());
        View root = dialog.getWindow().getDecorView();
        assertEquals("http://statement.example.com/gp/statement.html", shadowOf(find(root, WebView.class, null)).getLastLoadedUrl());

        find(root, Button.class, "I agree").performClick();
        assertFalse(dialog.isShowing());
        assertEquals("1", dialog.getContext().getSharedPreferences("gpDis", 0).getString("show", null));
        assertTrue(ReliefActivity.isShowing);

        ReliefActivity.isShowing = false;
        // Resetting clears the remembered dialog, so null below means the second start showed
        // none.
        ShadowDialog.reset();
        Robolectric.buildActivity(UnityAndroidSystem.class).setup();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void cancelAndCloseDismissWithoutAgreeing() {
        Dialog dialog = start();
        find(dialog.getWindow().getDecorView(), Button.class, "Cancel").performClick();
        assertFalse(dialog.isShowing());
        assertFalse(ReliefActivity.isShowing);

        dialog = start();
        find(dialog.getWindow().getDecorView(), ImageButton.class, null).performClick();
        assertFalse(dialog.isShowing());
        // The default 0 lets an unset value pass: closing must not store 1.
        assertEquals("0", dialog.getContext().getSharedPreferences("gpDis", 0).getString("show", "0"));
    }

    @Test
    public void backDoesNotDismiss() {
        Dialog dialog = start();
        // Both the down and the up event are sent, so a full back press reaches the dialog.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(dialog.isShowing());
    }
}
