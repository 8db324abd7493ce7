package com.aldarix.bible.nvi.notification;

import android.content.Context;
import android.content.Intent;

import app.core.common.prefs.Prefs;

import app.setup.AppSetup;

import com.aldarix.bible.notification.AlarmNotificationReceiver;
import com.aldarix.bible.nvi.R;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Notification
 */

public class PassageNotificationAlarmReceiver extends AlarmNotificationReceiver {
    protected static final Logger logger = Logger.getLogger(PassageNotificationAlarmReceiver.class.getName());

    @Override
    protected int getSharedNameResId() {
        return R.string.app_sharedname;
    }

    @Override
    protected int getLargeIconResId() {
        return R.mipmap.ic_bible;
    }

    @Override
    protected int getChannelIdResId() {
        return R.string.passage_notification_channel_id;
    }

    @Override
    protected int getChannelNameResId() {
        return R.string.passage_notification_channel_name;
    }

    @Override
    protected int getTitleResId() {
        return R.string.action_dailypassages;
    }

    @Override
    protected int getSmallIconResId() {
        return R.drawable.bible_smallicon;
    }

    @Override
    public void onReceive(Context ctx, Intent intent) {

        logger.log(Level.INFO, "PassageNotificationAlarmReceiver onReceive");

        if(Prefs.needsInitialization()) {
            Prefs.initialize(ctx.getApplicationContext(), ctx.getResources().getString(getSharedNameResId()));
        }

        AppSetup.getInstance().configure(ctx.getApplicationContext(), true);

        super.onReceive(ctx, intent);

    }
}
