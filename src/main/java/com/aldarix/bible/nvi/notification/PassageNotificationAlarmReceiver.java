/*
 * Handles the passage-notification alarm broadcast. It gives the base receiver the resource ids it
 * needs for the notification and its channel. onReceive then sets up Prefs (only when it still
 * needs initialization), configures AppSetup, and only after both steps hands the broadcast to the
 * base class.
 */
package com.aldarix.bible.nvi.notification;

import android.content.Context;
import android.content.Intent;

import lib.common.base.util.Prefs;

import app.setup.AppSetup;

import com.aldarix.bible.notification.BasePassageNotificationReceiver;
import com.aldarix.bible.nvi.R;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Notification
 */

public class PassageNotificationAlarmReceiver extends BasePassageNotificationReceiver {
    protected static final Logger logger = Logger.getLogger(PassageNotificationAlarmReceiver.class.getName());

    @Override
    protected int getAppSharedNameResourceId() {
        return R.string.app_sharedname;
    }

    @Override
    protected int getLargeIconBitmapResourceId() {
        return R.mipmap.ic_bible;
    }

    @Override
    protected int getNotificationChannelId() {
        // The channel id and name are returned as string resource ids, so each int is a reference
        // into the resources, not the channel text.
        return R.string.passage_notification_channel_id;
    }

    @Override
    protected int getNotificationChannelName() {
        return R.string.passage_notification_channel_name;
    }

    @Override
    protected int getNotificationTitleResourceId() {
        return R.string.action_dailypassages;
    }

    @Override
    protected int getSmallIconDrawableId() {
        return R.drawable.bible_smallicon;
    }

    @Override
    public void onReceive(Context ctx, Intent intent) {

        logger.log(Level.INFO, "PassageNotificationAlarmReceiver onReceive");

        // The check keeps an existing Prefs store from being initialized twice; the store is named
        // by the same app_sharedname string that getAppSharedNameResourceId returns.
        if(Prefs.needsInitialization()) {
            Prefs.initialize(ctx.getApplicationContext(), ctx.getResources().getString(getAppSharedNameResourceId()));
        }

        AppSetup.getInstance().configure(ctx.getApplicationContext(), true);

        // Delegation comes last, so the base handling runs only after Prefs and AppSetup have been
        // prepared.
        super.onReceive(ctx, intent);

    }
}
