/*
 * Handles the daily reward alarm broadcast. On a matching action it posts the daily reward
 * notification, then cancels and reschedules the alarm, so each delivery sets up the next one;
 * other actions are ignored.
 */
package com.taltaria.zombiesniper.zombiekillinggame.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class DailyRewardNotificaitonReceiver extends BroadcastReceiver
{

	@Override
	public void onReceive(Context context, Intent intent)
	{
		
		if(intent.getAction().equals(Constants.INTENT_ACTION_DAILY_REWARD_ALARM))
		{
			alert(context);
			DailyRewardNotificationManager.cancelAlarm(context);// cancel old alarm
			DailyRewardNotificationManager.pushToAlarm(context);// push new alarm
		}
	}

	public void alert(Context context)
	{
		AlarmNotification.addDailyRewardNoti(context, "Zombie Frontier 3D", "It's time to get your Daily Reward!");
		Log.i("xxxx", "Alert alarm");
	}

	/**
	 * Removes the daily reward notification; onReceive does not call it.
	 */
	public void cancel(Context context)
	{
		AlarmNotification.cancelDailyRewardNoti(context);
	}
}
