/*
 * Broadcast receiver that makes sure Prefs is initialized and then has the configured
 * NotificationReceiver schedule the next daily alarm. Subclasses supply only the resource id of
 * the shared-preferences name.
 */
package com.aldarix.bible.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.bible.common.util.Analytics;
import lib.common.base.util.Prefs;
import app.cache.CoreConfig;

import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class BaseRebootReceiver extends BroadcastReceiver {

    protected static final Logger logger = Logger.getLogger(BaseRebootReceiver.class.getName());

    public BaseRebootReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            logger.log(Level.INFO, "BaseRebootReceiver.onReceive - Enter");
            // Initialization has to come first because scheduleDaily calls Prefs.getInstance()
            // before scheduleAt does its own initialization check.
            if (Prefs.needsInitialization()) {
                Prefs.initialize(context.getApplicationContext(), context.getApplicationContext().getResources().getString(getAppSharedNameResourceId()));
            }

            NotificationReceiver notificationReceiver = (NotificationReceiver) CoreConfig.getInstance().getNotificationClass().newInstance();
            notificationReceiver.scheduleDaily(context);
            logger.log(Level.INFO, "BaseRebootReceiver.onReceive - Exit");
        } catch (Exception ex) {
            // Any failure, including a reflection error while creating the receiver, is only
            // reported and never rethrown from onReceive.
            Analytics.logException(ex);
        }
    }

    protected abstract int getAppSharedNameResourceId();

}
