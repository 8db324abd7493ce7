/*
 * Robolectric tests for the daily passage notification. An alarm's broadcast reaches
 * PassageNotificationAlarmReceiver, which starts the publisher service; the service posts the
 * verse of the day, and tapping the notification leads through the splash screen and the reader to
 * the passage screen. The tests also cover how the stored hour sets the trigger time, what happens
 * when the daily switch is off, and that a boot broadcast queues the alarm again. Robolectric's
 * getNextScheduledAlarm and getNextStartedService remove what they return, so each helper call
 * consumes one queued alarm or service start.
 */
package com.aldarix.bible.nvi;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Calendar;
import java.util.Date;

import app.cache.CoreConfig;
import app.database.BibleDao;
import com.aldarix.bible.notification.BasePassageNotificationPublisherService;
import com.aldarix.bible.nvi.notification.PassageNotificationAlarmReceiver;
import com.aldarix.bible.nvi.notification.PassageNotificationConfig;
import com.aldarix.bible.nvi.ui.PassageActivity;
import com.aldarix.bible.nvi.ui.SplashScreenActivity;
import lib.common.base.util.Prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

    /**
     * JUnit builds a new instance for each test, so every test starts from TestApp.start(); the
     * tests expect that start to have already queued one alarm.
     */
    private final Application app = TestApp.start();

    private ShadowAlarmManager alarms() {
        return shadowOf(app.getSystemService(AlarmManager.class));
    }

    /**
     * Nulls the static Prefs.preferences and CoreConfig.instance, as in a process the system has
     * restarted, before the receiver or the boot broadcast runs.
     */
    private static void coldProcess() {
        TestApp.setStatic(Prefs.class, "preferences", null);
        TestApp.setStatic(CoreConfig.class, "instance", null);
    }

    /**
     * Pops the next queued alarm and returns the class its PendingIntent targets; with no alarm
     * queued, getNextScheduledAlarm returns null and this throws.
     */
    private String receiverOf() {
        return shadowOf(alarms().getNextScheduledAlarm().operation).getSavedIntent().getComponent().getClassName();
    }

    /**
     * Fails unless the next started service is the publisher, then runs it through create and one
     * start command so that it posts whatever it posts.
     */
    private ShadowNotificationManager publish() {
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(BasePassageNotificationPublisherService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(BasePassageNotificationPublisherService.class, service).create().startCommand(0, 1);
        return shadowOf(app.getSystemService(NotificationManager.class));
    }

    @Test
    public void alarmPostsTheVerseOfTheDayAndTapOpensIt() {
        // Reuses the startup alarm's own intent as the broadcast, so the receiver sees exactly
        // what AlarmManager would deliver.
        Intent alarm = shadowOf(alarms().getNextScheduledAlarm().operation).getSavedIntent();
        coldProcess();
        new PassageNotificationAlarmReceiver().onReceive(app, alarm);
        // Drops any alarm queued so far, so that receiverOf below reads the one queued while the
        // service publishes.
        alarms().getNextScheduledAlarm();
        Notification n = publish().getNotification(0);
        assertEquals(PassageNotificationAlarmReceiver.class.getName(), receiverOf());

        String verse = BibleDao.getInstance().getVerseOfDay(new Date()).getText();
        assertEquals("passagem_do_dia", n.getChannelId());
        assertEquals("Passagem do Dia", shadowOf(n).getContentTitle());
        assertEquals(verse, shadowOf(n).getContentText());
        // A tap is reproduced by building the splash screen from the intent saved in the
        // notification's contentIntent.
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, shadowOf(n.contentIntent).getSavedIntent()).setup().get();
        TestApp.idle(2);
        // The splash starts the reader, and the reader starts the passage screen; the nested
        // getNextStartedActivity calls follow that chain.
        Intent passage = shadowOf(TestApp.readerOnly(shadowOf(splash).getNextStartedActivity())).getNextStartedActivity();
        assertEquals(PassageActivity.class.getName(), passage.getComponent().getClassName());
        PassageActivity screen = Robolectric.buildActivity(PassageActivity.class, passage).setup().get();
        assertEquals(verse, ((TextView) screen.findViewById(R.id.passageTextPassageRef)).getText().toString());
    }

    /**
     * Today's date at the start of the current hour, for example 14:37:12.5 becomes 14:00:00.0.
     */
    private static Calendar hourNow() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.MILLISECOND, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MINUTE, 0);
        return c;
    }

    /**
     * Calendar is lenient, so hours outside 0 to 23 roll into the next day: at(14:00, 33) is
     * tomorrow at 09:00.
     */
    private static long at(Calendar hour, int h) {
        Calendar c = (Calendar) hour.clone();
        c.set(Calendar.HOUR_OF_DAY, h);
        return c.getTimeInMillis();
    }

    /**
     * Stores the hour, schedules, and pops the resulting alarm; null stands for no chosen hour,
     * where the test expects 18.
     */
    private long scheduled(Integer hour) throws Exception {
        Prefs.getInstance().putInt("NOTIFICATION_HOUR", hour);
        new PassageNotificationConfig().scheduleDaily(app);
        return alarms().getNextScheduledAlarm().triggerAtTime;
    }

    @Test
    public void alarmIsAtTheHourTodayOrTomorrowIfPassed() throws Exception {
        Calendar hour;
        int h;
        long later, passed, standard;
        // Repeats if the clock crosses an hour while scheduling, so the expected times are built
        // from the same hour that the code under test saw.
        do {
            hour = hourNow();
            h = hour.get(Calendar.HOUR_OF_DAY);
            later = scheduled(h + 1);
            passed = scheduled(h - 1);
            standard = scheduled(null);
        } while (!hour.equals(hourNow()));
        assertEquals(at(hour, h + 1), later);
        // With h = 10, the alarm for hour 9 has already passed and is expected tomorrow at 09:00;
        // with h = 20, the default 18 is expected tomorrow at 18:00.
        assertEquals(at(hour, h - 1 + 24), passed);
        assertEquals(at(hour, h < 18 ? 18 : 18 + 24), standard);
    }

    @Test
    public void offPostsNothingAndCancelsTheAlarm() throws Exception {
        Prefs.getInstance().putBoolean("pref_general_dailypassagenotification", false);
        new PassageNotificationAlarmReceiver().onReceive(app, new Intent());
        // The service is still started but posts nothing, and the startup alarm is gone as well.
        assertTrue(publish().getAllNotifications().isEmpty());
        assertTrue(alarms().getScheduledAlarms().isEmpty());
    }

    @Test
    public void rebootSchedulesTheAlarmAgain() {
        // Consumes the alarm queued at start, so the assertion below can only pass on an alarm
        // queued by the boot broadcast.
        receiverOf();
        coldProcess();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        TestApp.idle(1);
        assertEquals(PassageNotificationAlarmReceiver.class.getName(), receiverOf());
    }
}
