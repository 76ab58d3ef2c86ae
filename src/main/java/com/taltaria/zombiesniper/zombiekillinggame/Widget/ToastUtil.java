/*
 * Shows a toast; duration should be Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
 */
package com.taltaria.zombiesniper.zombiekillinggame.Widget;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil
{
	public static void Show(Context context,String message,int duration)
	{
		Toast.makeText(context,message, duration).show();
	}
}
