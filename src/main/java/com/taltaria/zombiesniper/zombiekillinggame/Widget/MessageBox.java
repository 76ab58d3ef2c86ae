/*
 * Shows an information dialog with a title, a left-aligned message and one button that only closes
 * it; nothing is reported back.
 */
package com.taltaria.zombiesniper.zombiekillinggame.Widget;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.view.Gravity;
import android.widget.TextView;

public class MessageBox
{

	/**
	 * The annotation only silences lint for the API 17 call; the runtime check below guards it.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	public static void Show(Activity activity,String title,String message,String buttonText)
	{
		TextView textView = new TextView(activity);
		textView.setText(message);
		textView.setGravity(Gravity.LEFT);
		
		// setPaddingRelative exists from API 17 on
		if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
		{
			// Values are pixels; start and end padding swap sides in right-to-left layouts.
			textView.setPaddingRelative(10, 0, 10, 0);
		}
		
		new AlertDialog.Builder(activity).setTitle(title).setView(textView).setPositiveButton(buttonText, new DialogInterface.OnClickListener()
		{
			
			// The dialog dismisses itself after any button click, so no extra work is needed here.
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				
			}
		}).show();
	}
}
