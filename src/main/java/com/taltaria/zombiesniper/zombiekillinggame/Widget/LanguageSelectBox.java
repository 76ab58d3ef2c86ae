/*
 * Shows a dialog that cannot be dismissed without a button, with a caller-supplied title, text and
 * positive label plus a fixed "English" button, and reports the choice to the named Unity object.
 */
package com.taltaria.zombiesniper.zombiekillinggame.Widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import com.unity3d.player.UnityPlayer;

public class LanguageSelectBox
{
	public static void Show(Context context,String title,String tips,String positiveButton,final String unityObjName)
	{
		TextView textView = new TextView(context);
		textView.setText(tips);
		
		new AlertDialog.Builder(context)
		.setTitle(title)
		.setView(textView)
		.setPositiveButton(positiveButton, new DialogInterface.OnClickListener()
		{
			
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				// The caller-labelled positive button sends "InputBoxCancel".
				UnityPlayer.UnitySendMessage(unityObjName, "InputBoxCancel","");
			}
		})
		.setNegativeButton("English", new DialogInterface.OnClickListener()
		{
			
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				// The "English" button sends "InputBoxSubmit"; both pass an empty argument, so
				// Unity tells them apart only by method name.
				UnityPlayer.UnitySendMessage(unityObjName, "InputBoxSubmit","");
			}
		}).setCancelable(false).show();
	}
}
