/*
 * Schedules and cancels the exact daily alarm that fires the verse-of-the-day broadcast.
 * scheduleDaily cancels any stored alarm and treats an unset daily-passage preference as switched
 * on. It then works out the next time the chosen hour comes round and passes it to scheduleAt.
 * scheduleAt sets the alarm and stores the request code and notification id, which cancelAlarm
 * later uses to rebuild the matching PendingIntent. Subclasses name the receiver class the alarm
 * targets and the shared-preferences name resource.
 */
package com.aldarix.bible.notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import lib.common.base.error.CacheException;
import app.bible.common.util.Analytics;
import lib.common.base.util.DateUtils;
import lib.common.base.util.PrefUtils;
import lib.common.base.util.Prefs;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class NotificationReceiver {

    protected static final Logger logger = Logger.getLogger(NotificationReceiver.class.getName());
    /**
     * Used here only to format the scheduled time for the log in scheduleAt.
     */
    protected DateFormat dateFormat;

    public NotificationReceiver() {
        dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm");
    }

    /**
     * AlarmManager matches alarms by request code and intent, ignoring extras. The same
     * broadCastId therefore rebuilds the alarm already scheduled, and FLAG_UPDATE_CURRENT only
     * refreshes its NOTIFICATION_ID extra.
     */
    private PendingIntent createPendingIntent(Context context, Integer broadCastId, Integer notificationId) {
        Intent intent = new Intent(context, getReceiverClass());
        intent.putExtra("NOTIFICATION_ID", notificationId);
        return PendingIntent.getBroadcast(context, broadCastId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public void cancelAlarm(Context context) {
        try {
            // Both values are written by scheduleAt. If either one is null, there is no known
            // alarm to cancel and the step is skipped.
            Integer broadCastId = Prefs.getInstance().getInt("NOTIFICATION_BROADCASTID");
            Integer notificationId = Prefs.getInstance().getInt("NOTIFICATION_ID");
            if (broadCastId != null && notificationId != null) {
                PendingIntent senderIntent = createPendingIntent(context, broadCastId, notificationId);
                AlarmManager betterBibleAlarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                betterBibleAlarmManager.cancel(senderIntent);
            }
        } catch (Exception ex) {
            Analytics.logException(ex);
        }
    }

    protected abstract int getAppSharedNameResourceId();
    protected abstract Class getReceiverClass();
    /**
     * Lets a CacheException from Prefs propagate. Prefs must already be initialized, since
     * Prefs.getInstance() is used here before scheduleAt checks initialization.
     */
    public void scheduleDaily(Context context) throws CacheException {
        cancelAlarm(context.getApplicationContext());
        Boolean dailyNotification = Prefs.getInstance().getBoolean("pref_general_dailypassagenotification");
        // An unset preference counts as opted in and is saved as true, so the daily notification
        // is on by default.
        if (dailyNotification == null){
            dailyNotification = true;
            Prefs.getInstance().putBoolean("pref_general_dailypassagenotification", true);
        }
        if (PrefUtils.isTrue(dailyNotification)) {
            Integer exactHour = Prefs.getInstance().getInt("NOTIFICATION_HOUR");
            if (exactHour == null) {
                // The default delivery hour is 18, which is 6 PM in the device's local time.
                exactHour = 18;
            }

            Calendar alarmTime = Calendar.getInstance();
            alarmTime.set(Calendar.MILLISECOND, 0);
            alarmTime.set(Calendar.SECOND, 0);
            alarmTime.set(Calendar.MINUTE, 0);
            alarmTime.set(Calendar.HOUR_OF_DAY, exactHour);

            // Example with hour 18: at 10:00 the alarm is today at 18:00; at 19:30 today's 18:00
            // is already past, so the alarm moves to 18:00 tomorrow.
            if (DateUtils.isInPast(alarmTime.getTime())) {
                alarmTime.add(Calendar.DAY_OF_MONTH, 1);
            }
            scheduleAt(context, alarmTime.getTime());
        }
    }


    /**
     * Synchronized so that concurrent calls on the same instance cannot interleave setting the
     * alarm and saving its ids.
     */
    public synchronized void scheduleAt(Context context, Date when) {
        logger.log(Level.INFO, "BasePassageNotificationScheduler.schedule - Enter");
        if (Prefs.needsInitialization()) {
            Prefs.initialize(context.getApplicationContext(), context.getApplicationContext().getResources().getString(getAppSharedNameResourceId()));
        }

        // Starts as false, so a failed read leaves the alarm unset.
        Boolean dailyNotification = false;
        try {
            dailyNotification = Prefs.getInstance().getBoolean("pref_general_dailypassagenotification");
        } catch (Exception ex) {
            Analytics.logException(ex);
        }
        if (PrefUtils.isTrue(dailyNotification)) {
            // With fixed ids every reschedule builds an equal PendingIntent, so AlarmManager
            // replaces the previous alarm instead of adding a second one.
            Integer broadCastId = 0;
            Integer notificationId = 1;
            PendingIntent senderIntent = createPendingIntent(context, broadCastId, notificationId);
            long triggerAt = when.getTime();

            AlarmManager betterBibleAlarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

            // On Android 6.0 (M) and later, setExactAndAllowWhileIdle lets the alarm fire during
            // Doze. RTC_WAKEUP takes wall-clock milliseconds and wakes the device.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                betterBibleAlarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAt, senderIntent);
            } else {
                betterBibleAlarmManager.setExact(AlarmManager.RTC_WAKEUP, triggerAt, senderIntent);
            }
            logger.log(Level.INFO, "Scheduled: " + dateFormat.format(when));

            try {
                // The ids are stored after the alarm is set so that cancelAlarm can rebuild the
                // same PendingIntent. A failed save is only reported and leaves the alarm in
                // place.
                Prefs.getInstance().putInt("NOTIFICATION_BROADCASTID", broadCastId);
                Prefs.getInstance().putInt("NOTIFICATION_ID", notificationId);
            } catch (CacheException ce) {
                Analytics.logException(ce);
            }
        }
        logger.log(Level.INFO, "BasePassageNotificationScheduler.schedule - Exit");
    }
}
