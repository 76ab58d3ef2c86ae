/*
 * Shows a Google Play Games sign-in prompt over the given activity and reports the user's choice
 * to the Unity object "GameSplash". Sign In sends "GoogleSignIn" and Cancel sends "GoogleCancel",
 * both with an empty argument. The receiving object and method are found by name on the Unity
 * side.
 */
package com.taltaria.zombiesniper.zombiekillinggame.Widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.TextView;

import com.taltaria.zombiesniper.zombiekillinggame.R;
import com.unity3d.player.UnityPlayer;

public class GoogleSignInBox
{
	public static void Show(final Activity activity)
	{
		final TextView view = new TextView(activity);
		view.setText(" Do you want to sign in Google Play Games?");
		view.setGravity(Gravity.CENTER);
		new AlertDialog.Builder(activity)				
		.setTitle("Google Play Games")
		.setView(view)
		.setPositiveButton("Sign In", new DialogInterface.OnClickListener()
		{				
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				UnityPlayer.UnitySendMessage("GameSplash", "GoogleSignIn", "");
			}
		})
		.setNegativeButton("Cancel", new DialogInterface.OnClickListener()
		{
			
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				UnityPlayer.UnitySendMessage("GameSplash", "GoogleCancel", "");
			}
		}).setIcon(R.drawable.abc_btn_borderless_material).setCancelable(false).show();
	}
}
