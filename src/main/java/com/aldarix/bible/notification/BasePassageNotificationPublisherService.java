/*
 * Started service that posts the verse of the day as a notification and then re-arms the daily
 * alarm. onStartCommand turns the resource ids sent as intent extras into strings and a large-icon
 * bitmap, makes sure Prefs is initialized with the shared-preferences name, then calls
 * publishNotification and stops itself. publishNotification checks the daily-passage preference
 * and looks up today's verse and its book. It posts a notification whose tap opens the splash
 * activity with that verse, logs an analytics event, and asks the configured NotificationReceiver
 * to schedule the next alarm.
 */
package com.aldarix.bible.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.IBinder;

import app.bible.common.util.Analytics;
import lib.common.base.util.Prefs;
import lib.common.base.util.PrefUtils;
import app.cache.CoreConfig;
import app.cache.model.Chapter;
import app.cache.model.PageIndex;
import app.cache.model.VerseReference;
import app.database.BibleDao;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class BasePassageNotificationPublisherService extends Service {

    protected static final Logger logger = Logger.getLogger(BasePassageNotificationPublisherService.class.getName());

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * Returning null means the service cannot be bound; clients have to start it so that
     * onStartCommand does the work.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return  null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each extra holds a resource id put under the same key by
        // BasePassageNotificationReceiver.onReceive, and each is resolved against the
        // application's resources.
        Integer appSharedNameResourceId =  intent.getIntExtra("AppSharedNameResourceId",-99);
        String appSharedNameId = this.getApplicationContext().getResources().getString(appSharedNameResourceId);

        Integer notificationTitleResourceId =  intent.getIntExtra("NotificationTitleResourceId",-99);
        String notificationTitle =  this.getApplicationContext().getResources().getString(notificationTitleResourceId);

        Integer notificationChannelIdResource =  intent.getIntExtra("NotificationChannelId",-99);
        String notificationChannelId =  this.getApplicationContext().getResources().getString(notificationChannelIdResource);

        Integer notificationChannelNameResource =  intent.getIntExtra("NotificationChannelName",-99);
        String notificationChannelName =  this.getApplicationContext().getResources().getString(notificationChannelNameResource);

        // The small icon stays a drawable id because the builder takes an id, while the large icon
        // has to be decoded into a Bitmap first.
        Integer smallIconDrawableId =  intent.getIntExtra("SmallIconDrawableId",-99);

        Integer largeIconBitmapResourceId =  intent.getIntExtra("LargeIconBitmapResourceId",-99);
        Bitmap largeIcon = BitmapFactory.decodeResource(this.getApplicationContext().getResources(), largeIconBitmapResourceId);

        // Prefs must be initialized before publishNotification reads it, because a service started
        // from an alarm may run in a fresh process where that has not happened yet.
        if (Prefs.needsInitialization()) {
            logger.log(Level.INFO, "PassagePublishNotification - ConfigHelper Initialization");
            Prefs.initialize(this.getApplicationContext(), appSharedNameId);
        }

        publishNotification(appSharedNameId, notificationChannelId, notificationChannelName, notificationTitle, smallIconDrawableId, largeIcon);
        // stopSelf(startId) stops the service only if no later start has arrived. START_NOT_STICKY
        // keeps the system from recreating it after it is killed; the next run comes from the
        // alarm scheduled below.
        stopSelf(startId);
        return Service.START_NOT_STICKY;
    }

    private void publishNotification(String appSharedNameId, String notificationChannelId, String notificationChannelName, String notificationTitle, int smallIconId, Bitmap largeIcon) {
        logger.log(Level.INFO, "PassagePublishNotification [" + appSharedNameId + ", " + notificationChannelId + ", " + notificationChannelName + ", " + notificationTitle + "]");
        try {
            // A failed read leaves this null and is reported to analytics rather than aborting, so
            // the rescheduling further down still runs.
            Boolean dailyNotification = null;
            try {
                dailyNotification = Prefs.getInstance().getBoolean("pref_general_dailypassagenotification");
            } catch (Exception ex) {
                Analytics.logException(ex);
            }

            if (PrefUtils.isTrue(dailyNotification)) {
                VerseReference votd = BibleDao.getInstance().getVerseOfDay(new Date(System.currentTimeMillis()));
                // The chapter lookup is skipped when there is no verse of the day. If either value
                // is null, nothing is posted, but the next day is still scheduled.
                Chapter chapter = votd != null ? PageIndex.getInstance().getChapter(votd.getBookId()) : null;
                if (votd != null && chapter != null) {

                    String contentText = votd.getText();

                    // Tapping the notification opens the configured splash activity with the book
                    // number, chapter and verse as extras.
                    Intent actionIntent = new Intent(this.getApplicationContext(), CoreConfig.getInstance().getSplashActivity());
                    actionIntent.putExtra("notificationBook", chapter.getBookNumber());
                    actionIntent.putExtra("notificationChapter", votd.getChapter());
                    actionIntent.putExtra("notificationVerse", votd.getVerseNumber());

                    // The request code is the current time cut down to an int, so successive posts
                    // normally get distinct PendingIntents instead of updating one shared intent.
                    PendingIntent pendingIntent = PendingIntent.getActivity(this.getApplicationContext(), (int) System.currentTimeMillis(), actionIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                    NotificationManager notificationManager = (NotificationManager) this.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
                    Notification.Builder builder;
                    // Android 8.0 (O) and later need a channel. Creating a channel with an id that
                    // already exists does not make a duplicate, so repeating it on every post is
                    // allowed.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        notificationManager.createNotificationChannel(new NotificationChannel(notificationChannelId, notificationChannelName, NotificationManager.IMPORTANCE_DEFAULT));
                        builder = new Notification.Builder(this.getApplicationContext(), notificationChannelId)
                                .setContentTitle(notificationTitle)
                                .setSmallIcon(smallIconId)
                                .setLargeIcon(largeIcon)
                                .setContentText(contentText)
                                .setContentIntent(pendingIntent)
                                .setChannelId(notificationChannelId);
                    } else {
                        builder = new Notification.Builder(this.getApplicationContext())
                                .setContentTitle(notificationTitle)
                                .setSmallIcon(smallIconId)
                                .setLargeIcon(largeIcon)
                                .setContentText(contentText)
                                .setContentIntent(pendingIntent);
                    }

                    Notification notification = builder.build();
                    // Auto-cancel removes the notification once the user taps it. The fixed id 0
                    // makes each new post replace an earlier one that is still showing.
                    notification.flags |= Notification.FLAG_AUTO_CANCEL;
                    notificationManager.notify(0, notification);

                    Map<String, String> params = new HashMap<String, String>();
                    // Example: if chapter.getTitle() returns John and the verse is chapter 3,
                    // verse 16, the logged value is "John 3,16".
                    params.put("verse", chapter.getTitle() + " " + votd.getChapter() + "," + votd.getVerseNumber());
                    Analytics.logEvent(this.getApplicationContext(), "FCX_Notification", params);
                }
            }

            //Schedule Next Day
            NotificationReceiver notificationReceiver = (NotificationReceiver) CoreConfig.getInstance().getNotificationClass().newInstance();
            // The concrete NotificationReceiver subclass comes from CoreConfig and is created by
            // reflection. This step runs whether or not a verse was posted, but an exception
            // earlier in the outer try skips it.
            notificationReceiver.scheduleDaily(this.getApplicationContext());

            logger.log(Level.INFO, "PassagePublishNotification - Exit");
        } catch (Exception ex) {
            // Failures are logged and reported, not rethrown, so onStartCommand still goes on to
            // stopSelf.
            logger.log(Level.SEVERE, "PassagePublishNotification - Error: " + ex.getMessage(), ex);
            Analytics.logException(ex);
        }

    }
}
