/*
 * Shows a rating prompt that cannot be dismissed without a button, with caller-supplied text in a
 * vertical layout. Only "Rate" reports back, sending "RatingSubmit" with argument "0" to the named
 * Unity object; "Cancel" just closes the dialog.
 */
package com.taltaria.zombiesniper.zombiekillinggame.Widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.unity3d.player.UnityPlayer;

public class RatingUtil
{
	public static void Show(Context context,String tips,final String unityObjName)
	{
		LinearLayout ll = new LinearLayout(context);
		ll.setOrientation(LinearLayout.VERTICAL);
		// CENTER_HORIZONTAL centers the text within the vertical layout.
		ll.setGravity(Gravity.CENTER_HORIZONTAL);
		
		TextView textView = new TextView(context);
		textView.setText(tips);
		ll.addView(textView);
		
		new AlertDialog.Builder(context)				
		.setTitle("Rate Us")
		.setView(ll)
		.setPositiveButton("Cancel", new DialogInterface.OnClickListener()
		{				
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
			}
		})
		.setNegativeButton("Rate", new DialogInterface.OnClickListener()
		{
			
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				UnityPlayer.UnitySendMessage(unityObjName, "RatingSubmit","0");
			}
		}).setCancelable(false).show();
	}
}
