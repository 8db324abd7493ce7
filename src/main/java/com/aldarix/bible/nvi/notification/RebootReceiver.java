/*
 * Handles the reboot broadcast by configuring AppSetup with the application context before the
 * base reboot receiver runs, and logs each onReceive and peekService call.
 */
package com.aldarix.bible.nvi.notification;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import app.setup.AppSetup;

import com.aldarix.bible.notification.BaseRebootReceiver;
import com.aldarix.bible.nvi.R;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Reboot Receiver
 */
public class RebootReceiver extends BaseRebootReceiver {
    protected static final Logger logger = Logger.getLogger(RebootReceiver.class.getName());

    @Override
    protected int getAppSharedNameResourceId() { return R.string.app_sharedname; }

    @Override
    public void onReceive(Context ctx, Intent intent) {
        logger.log(Level.INFO, "RebootReceiver.onReceive");
        // Configuration must precede super.onReceive so the base handling starts with AppSetup
        // configured; unlike the alarm receiver, this receiver does not initialize Prefs itself.
        AppSetup.getInstance().configure(ctx.getApplicationContext(), true);
        super.onReceive(ctx, intent);
    }

    @Override
    public IBinder peekService(Context myContext, Intent service) {
        logger.log(Level.INFO, "RebootReceiver.peekService");
        // Only logging is added here; the binder is whatever the base implementation returns.
        return super.peekService(myContext, service);
    }

}
