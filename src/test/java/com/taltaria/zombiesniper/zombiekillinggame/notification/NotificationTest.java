/*
 * Drives the daily-reward and energy-recovery alarms through Robolectric's AlarmManager and
 * NotificationManager shadows. Each pushToAlarm schedules a pending broadcast. fire sends it and
 * drains the main looper, so the receiver posts its notification and, for the daily alarm,
 * schedules the next one. cancelAlarm drops the pending alarm, and each receiver's cancel removes
 * its posted notification. A separate test checks how buildTickerMessage joins and styles its
 * three parts.
 */
package com.taltaria.zombiesniper.zombiekillinggame.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.StyleSpan;

import com.solbelor.unityandroidsystem.UnityAndroidSystem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
    /**
     * One hour in milliseconds, used to turn alarm times into whole hours.
     */
    private static final long HOUR = 60 * 60 * 1000;

    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    /**
     * Sending the saved PendingIntent delivers the broadcast; idling lets the receiver finish
     * before notifications are read.
     */
    private void fire(ShadowAlarmManager.ScheduledAlarm alarm) throws Exception {
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void dailyRewardAlarmPostsTheNotificationAndSetsTheNext() throws Exception {
        long before = System.currentTimeMillis();
        // The local hour at the call, needed because the allowed wait depends on the time of day.
        int hour = new Date(before).getHours();
        DailyRewardNotificationManager.pushToAlarm(app);
        long after = System.currentTimeMillis();

        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        long waitHours = (alarm.triggerAtTime - before) / HOUR;
        // Taking waitHours whole hours off the trigger must land inside the call, so the trigger
        // is a whole number of hours after it.
        assertTrue(alarm.triggerAtTime - waitHours * HOUR <= after);
        // The hour plus the wait must be 32 to 46, i.e. 8:00 to 22:00 of the next day. For
        // example, at hour 10 the wait must be 22 to 36 hours.
        assertTrue(waitHours >= 32 - hour && waitHours <= 46 - hour);
        assertEquals(Constants.INTENT_ACTION_DAILY_REWARD_ALARM, shadowOf(alarm.operation).getSavedIntent().getAction());

        fire(alarm);
        Notification posted = shadowOf(notifications).getNotification(AlarmNotification.DAILY_BONUS_NOTI_ID);
        assertEquals("It's time to get your Daily Reward!", shadowOf(posted).getContentText());
        // Auto-cancel removes the notification when tapped, and the tap opens UnityAndroidSystem.
        assertTrue((posted.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        Intent opens = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(UnityAndroidSystem.class.getName(), opens.getComponent().getClassName());
        // After firing, exactly one alarm is pending again, because the daily alarm re-arms
        // itself.
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertNotNull(alarms.getNextScheduledAlarm());

        DailyRewardNotificationManager.cancelAlarm(app);
        assertNull(alarms.getNextScheduledAlarm());
        // The receiver's cancel removes the posted daily notification.
        new DailyRewardNotificaitonReceiver().cancel(app);
        assertNull(shadowOf(notifications).getNotification(AlarmNotification.DAILY_BONUS_NOTI_ID));
    }

    @Test
    public void energyAlarmPostsItsNotificationOnceAndCancels() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        long before = System.currentTimeMillis();
        // The delay is in seconds: 3 * 24 * 3600 = 259200 s. So the trigger must be 259,200,000 ms
        // after the call, with under a second allowed for the call itself.
        EnergyRecoverNotificationManager.pushToAlarm(activity, 3 * 24 * 3600);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        long wait = alarm.triggerAtTime - before;
        assertTrue(wait >= 3L * 24 * HOUR && wait < 3L * 24 * HOUR + 1000);

        fire(alarm);
        Notification posted = shadowOf(notifications).getNotification(AlarmNotification.ENERGY_RECOVER_NOTI_ID);
        assertEquals("Your energy has been recovered !", shadowOf(posted).getContentText());
        // Unlike the daily alarm, the energy alarm is not rescheduled after firing, and it posts
        // only its own notification id.
        assertNull(alarms.getNextScheduledAlarm());
        assertNull(shadowOf(notifications).getNotification(AlarmNotification.DAILY_BONUS_NOTI_ID));

        // An alarm set and then cancelled right away leaves nothing pending.
        EnergyRecoverNotificationManager.pushToAlarm(activity, 60);
        EnergyRecoverNotificationManager.cancelAlarm(app);
        assertNull(alarms.getNextScheduledAlarm());
        new EnergyRecoverNotificationReceiver().cancel(app);
        assertNull(shadowOf(notifications).getNotification(AlarmNotification.ENERGY_RECOVER_NOTI_ID));
    }

    @Test
    public void receiversIgnoreOtherActions() {
        // Each receiver reacts only to its own action. The daily one ignores the second daily
        // action and the energy one ignores the daily action, so neither posts nor schedules
        // anything.
        new DailyRewardNotificaitonReceiver().onReceive(app, new Intent(Constants.INTENT_ACTION_DAILY_REWARD_ALARM2));
        new EnergyRecoverNotificationReceiver().onReceive(app, new Intent(Constants.INTENT_ACTION_DAILY_REWARD_ALARM));
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void tickerMessageFlattensLinesAndBoldsTheHeader() {
        // Both \n and \r inside a part become spaces. The parts join as first part, ": ", second
        // part, a space, third part.
        CharSequence ticker = AlarmNotification.buildTickerMessage("Our\nGame", "Daily\rReward", "ready");
        assertEquals("Our Game: Daily Reward ready", ticker.toString());
        StyleSpan[] spans = ((Spanned) ticker).getSpans(0, ticker.length(), StyleSpan.class);
        assertEquals(1, spans.length);
        assertEquals(Typeface.BOLD, spans[0].getStyle());
        assertEquals(0, ((Spanned) ticker).getSpanStart(spans[0]));
        // The bold span runs from 0 to 10, the length of "Our Game: ", so only the first part and
        // its separator are bold.
        assertEquals("Our Game: ".length(), ((Spanned) ticker).getSpanEnd(spans[0]));

        // A null first part leaves just ": ". A null or empty second part adds nothing, not even
        // the space, before the third.
        assertEquals(": ", AlarmNotification.buildTickerMessage(null, "", null).toString());
        assertEquals(": info", AlarmNotification.buildTickerMessage(null, null, "info").toString());
        assertFalse(AlarmNotification.buildTickerMessage("a", "b", null).toString().endsWith("b"));
    }
}
