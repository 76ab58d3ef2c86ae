/*
 * Handles the energy recover alarm broadcast. On a matching action it posts the energy
 * notification and cancels the alarm without rescheduling it, so each recovery needs a new push.
 */
package com.taltaria.zombiesniper.zombiekillinggame.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class EnergyRecoverNotificationReceiver extends BroadcastReceiver
{

	@Override
	public void onReceive(Context context, Intent intent)
	{
		if(intent.getAction().equals(Constants.INTENT_ACTION_ENERGY_RECOVER_ALARM))
		{
			alert(context);
			EnergyRecoverNotificationManager.cancelAlarm(context);// cancel old alarm
		}
	}
	
	public void alert(Context context)
	{
		AlarmNotification.addEnergyRecoverNoti(context, "Zombie Frontier 3D", "Your energy has been recovered !");
	    Log.i("xxxx", "Alert alarm");
	}

	/**
	 * Removes the energy notification; onReceive does not call it.
	 */
	public void cancel(Context context)
	{
		AlarmNotification.cancelEnergyRecoverNoti(context);
	}

}
