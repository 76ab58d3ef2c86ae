/*
 * Schedules and cancels a one-shot wake-up alarm that broadcasts the energy recover action after a
 * given number of seconds. FLAG_CANCEL_CURRENT cancels the PendingIntent left by any earlier push.
 */
package com.taltaria.zombiesniper.zombiekillinggame.notification;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class EnergyRecoverNotificationManager
{

	private static final long SECONDS = 1000;

	public static void pushToAlarm(Activity context, int seconds)
	{

		// The product is computed as a long; for example, 300 gives 300,000 ms, five minutes
		// ahead. Zero or a negative value gives a time already past, which AlarmManager delivers
		// right away.
		long delayedTime = System.currentTimeMillis() + (seconds * SECONDS);

		Intent intentToFire = new Intent(Constants.INTENT_ACTION_ENERGY_RECOVER_ALARM);

		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0,
				intentToFire, PendingIntent.FLAG_CANCEL_CURRENT);

		AlarmManager alarmManager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		alarmManager.set(AlarmManager.RTC_WAKEUP, delayedTime, pendingIntent);
		Log.i("xxxx", "Push alarm");
	}

	/**
	 * Cancel Alarm
	 */
	public static void cancelAlarm(Context context)
	{
		AlarmManager alarmManager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		Intent i = new Intent(Constants.INTENT_ACTION_ENERGY_RECOVER_ALARM);

		// A fresh intent with the same action matches the alarm set by pushToAlarm.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, i,
				PendingIntent.FLAG_CANCEL_CURRENT);

		if (pendingIntent != null)
		{
			alarmManager.cancel(pendingIntent);
		}
		Log.i("xxxx", "Cancel alarm");
	}
}
