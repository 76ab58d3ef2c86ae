/*
 * Keeps at most one indeterminate progress dialog on screen through a shared static reference.
 */
package com.taltaria.zombiesniper.zombiekillinggame.Widget;

import android.app.ProgressDialog;
import android.content.Context;

public class ProgressBar
{
	/**
	 * Null when no dialog is showing.
	 */
	private static ProgressDialog dialog = null;
	
	public static void Hide()
	{
		if(dialog != null)
		{
			dialog.dismiss();
			dialog = null;
		}
	}
	
	public static void Show(Context context,String title,String message)
	{
		// Closing any current dialog first stops a second one from stacking.
		Hide();
		dialog = ProgressDialog.show(context, title, message,true);
	}
	
}
