/*
 * Names this app's shared preference store and the receiver class,
 * PassageNotificationAlarmReceiver, that the base NotificationReceiver is given as its receiver.
 */
package com.aldarix.bible.nvi.notification;

import com.aldarix.bible.notification.NotificationReceiver;
import com.aldarix.bible.nvi.R;

/**
 * Notification config Receiver
 */

public class PassageNotificationConfig extends NotificationReceiver {

    @Override
    protected int getAppSharedNameResourceId() {
        return R.string.app_sharedname;
    }

    @Override
    protected Class getReceiverClass(){
        return PassageNotificationAlarmReceiver.class;
    }

}
