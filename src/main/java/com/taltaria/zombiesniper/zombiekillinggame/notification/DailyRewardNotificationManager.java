/*
 * Schedules and cancels a single wake-up alarm that broadcasts the daily reward action.
 * pushToAlarm picks a random target hour counted from midnight of the current day and sets one
 * RTC_WAKEUP alarm. After each delivery, the receiver calls cancelAlarm and then pushToAlarm
 * again.
 */
package com.taltaria.zombiesniper.zombiekillinggame.notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.Date;

public class DailyRewardNotificationManager
{
	/**
	 * Milliseconds per hour: 3,600,000.
	 */
	private static final long HOURS = 60 * 60 * 1000;

	public static void pushToAlarm(Context context)
	{
		/*--------------------------
		 * get now hour.
		 *--------------------------*/
		Date date = new Date(System.currentTimeMillis());
		// Local hour of day, 0 to 23.
		int now = date.getHours();

		// fire 32 to 46 hours after the start of today
		final int maxAlarmLen = 24 + 8;
		// The cast truncates 15.0f * Math.random() to a whole number from 0 to 14.
		int alarmLen = maxAlarmLen + ((int) (15.0f * Math.random()));
		// Example: at 20:35 with alarmLen 40, waitHour is 20 and the alarm fires tomorrow at
		// 16:35, because the minutes of the current hour carry over.
		int waitHour = alarmLen - now;

		long delayedTime = System.currentTimeMillis() + (waitHour * HOURS);

		Intent intentToFire = new Intent(Constants.INTENT_ACTION_DAILY_REWARD_ALARM);

		// FLAG_CANCEL_CURRENT cancels any existing PendingIntent for this action before a fresh
		// one is made.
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
		Intent i = new Intent(Constants.INTENT_ACTION_DAILY_REWARD_ALARM);

		// AlarmManager.cancel matches an equal intent, so a new intent with the same action finds
		// the alarm that pushToAlarm set.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, i,
				PendingIntent.FLAG_CANCEL_CURRENT);

		if (pendingIntent != null)
		{
			alarmManager.cancel(pendingIntent);
		}
		Log.i("xxxx", "Cancel alarm");
	}
}
