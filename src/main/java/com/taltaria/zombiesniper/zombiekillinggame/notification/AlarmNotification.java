/*
 * Posts and removes the game's two status-bar notifications, daily reward and energy recovered,
 * each under its own fixed ID. A new post replaces the previous one and cancel removes it. Both
 * posting paths build the same tap action, which opens UnityAndroidSystem. On Lollipop and later,
 * both swap in a different small icon and add a large icon. buildTickerMessage separately formats
 * one-line ticker text with a bold header.
 */
package com.taltaria.zombiesniper.zombiekillinggame.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;

import com.taltaria.zombiesniper.zombiekillinggame.R;
import com.solbelor.unityandroidsystem.UnityAndroidSystem;

public class AlarmNotification
{
	/**
	 * notify with the same ID replaces the notification on screen, and the cancel methods rely on
	 * these same values.
	 */
	public static final int DAILY_BONUS_NOTI_ID = 1001;
	public static final int ENERGY_RECOVER_NOTI_ID = 1002;

	/** -------------------------------
	 * Daily reward notification.
	 * --------------------------------*/

	public static void addDailyRewardNoti(Context context, String title, String tips)
	{
		// Tapping opens UnityAndroidSystem in a new task; CLEAR_TOP brings an existing instance
		// forward by clearing the activities above it.
		Intent intent = new Intent(context, UnityAndroidSystem.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);

		// Request code 0, flags 0 and an equal intent mean both notification types share one
		// PendingIntent.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
				intent, 0);

		// Only this path requests DEFAULT_SOUND; setAutoCancel removes the notification when it is
		// tapped.
		NotificationCompat.Builder builder = new NotificationCompat.Builder(
				context).setSmallIcon(R.drawable.abc_ab_share_pack_mtrl_alpha)
				.setContentTitle(title)
				.setContentText(tips)
				.setContentIntent(pendingIntent).setDefaults(Notification.DEFAULT_SOUND).setAutoCancel(true);
		// From Lollipop on, the small icon set above is replaced and that same drawable is decoded
		// as the large icon.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
		{
			Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.abc_ab_share_pack_mtrl_alpha);
			builder.setSmallIcon(R.drawable.abc_action_bar_item_background_material);
			builder.setLargeIcon(largeIcon);
		}

		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		Notification notification = builder.build();

		notificationManager.notify(DAILY_BONUS_NOTI_ID, notification);
	}

	public static void cancelDailyRewardNoti(Context context)
	{
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		notificationManager.cancel(DAILY_BONUS_NOTI_ID);
	}

	/** -------------------------------
	 * Energy recover notification.
	 * --------------------------------*/

	public static void addEnergyRecoverNoti(Context context,String title,String tips)
	{
		Intent intent = new Intent(context, UnityAndroidSystem.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);

		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
				intent, 0);

		// Same as the daily path, except that no default sound is requested.
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
				.setSmallIcon(R.drawable.abc_ab_share_pack_mtrl_alpha)
				.setContentTitle(title)
				.setContentText(tips)
				.setContentIntent(pendingIntent)
				.setAutoCancel(true);
		

		
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
		{
			Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.abc_ab_share_pack_mtrl_alpha);
			builder.setSmallIcon(R.drawable.abc_action_bar_item_background_material);
			builder.setLargeIcon(largeIcon);
		}
		
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		Notification notification = builder.build();

		notificationManager.notify(ENERGY_RECOVER_NOTI_ID, notification);
	}

	public static void cancelEnergyRecoverNoti(Context context)
	{
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		notificationManager.cancel(ENERGY_RECOVER_NOTI_ID);
	}

	/**
	 * Joins name, tips and info into one line, turning line breaks into spaces, and bolds the
	 * "name: " header. Example: name "Zombie", tips "Go" and info "Now" give "Zombie: Go Now" with
	 * characters 0 to 8 bold. A null name leaves only ": " bold, and empty tips or info are
	 * skipped.
	 */
	public static CharSequence buildTickerMessage(String name, String tips,
			String info)
	{
		StringBuilder tickerBuilder = new StringBuilder(
				name != null ? name.replace('\n', ' ').replace('\r', ' ') : "");

		tickerBuilder.append(':').append(' ');
		int headerEndOffset = tickerBuilder.length();

		if (!TextUtils.isEmpty(tips))
		{
			tickerBuilder.append(tips.replace('\n', ' ').replace('\r', ' '));
			tickerBuilder.append(' ');
		}
		if (!TextUtils.isEmpty(info))
		{
			tickerBuilder.append(info.replace('\n', ' ').replace('\r', ' '));
		}
		SpannableString spannableString = new SpannableString(
				tickerBuilder.toString());
		// SPAN_EXCLUSIVE_EXCLUSIVE keeps the bold from spreading to text inserted at either edge.
		spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0,
				headerEndOffset, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spannableString;
	}

}
