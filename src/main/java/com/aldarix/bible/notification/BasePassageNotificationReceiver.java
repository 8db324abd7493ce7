/*
 * Broadcast receiver that hands the work on to BasePassageNotificationPublisherService. It packs
 * the resource ids a concrete subclass supplies into the start intent, under the keys that service
 * reads. The service then resolves them into strings, icons and the shared-preferences name.
 */
package com.aldarix.bible.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class BasePassageNotificationReceiver extends BroadcastReceiver {
    protected static final Logger logger = Logger.getLogger(BasePassageNotificationReceiver.class.getName());

    public BasePassageNotificationReceiver() {
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        logger.log(Level.INFO, "OnReceive");

        Intent service = new Intent(context, BasePassageNotificationPublisherService.class);
        service.putExtra("AppSharedNameResourceId", getAppSharedNameResourceId());
        service.putExtra("NotificationTitleResourceId", getNotificationTitleResourceId());
        service.putExtra("NotificationChannelId", getNotificationChannelId());
        service.putExtra("NotificationChannelName", getNotificationChannelName());
        service.putExtra("SmallIconDrawableId", getSmallIconDrawableId());
        service.putExtra("LargeIconBitmapResourceId", getLargeIconBitmapResourceId());
        // The receiver does no work of its own; the started service posts the notification and
        // schedules the next alarm.
        context.startService(service);
    }

    /**
     * Each getter returns an Android resource id, not the value itself; the channel id and channel
     * name are string resources too.
     */
    protected abstract int getAppSharedNameResourceId();
    protected abstract int getNotificationTitleResourceId();
    protected abstract int getNotificationChannelId();
    protected abstract int getNotificationChannelName();
    protected abstract int getSmallIconDrawableId();
    protected abstract int getLargeIconBitmapResourceId();
}
