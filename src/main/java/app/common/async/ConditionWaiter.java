/*
 * Runs a callback once a Condition holds, polling it every 100 ms through a Handler on the main
 * looper. If the timeout budget runs out first, it runs a timeout callback instead. The condition
 * is checked immediately first, so an already-met condition runs whenMet synchronously on the
 * caller's thread. Each call runs at most one of the two callbacks, and either callback may be
 * null.
 */
package app.common.async;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class ConditionWaiter {

    private static final long POLL_INTERVAL_MS = 100;

    private ConditionWaiter() {
    }

    public static void waitFor(Activity activity, final Condition condition, final Runnable whenMet,
                               final Runnable whenTimedOut, long timeoutMs) {
        if (condition.check()) {
            run(whenMet);
            return;
        }
        // Integer division sets the poll budget. A 250 ms timeout gives 2 polls. Any timeout under
        // 100 ms gives 0, so the first delayed poll times out if the condition is still false.
        final long maxPolls = timeoutMs / POLL_INTERVAL_MS;
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            // Each waitFor call builds its own Runnable, so concurrent waits keep separate
            // counters.
            private long polls = 0;

            @Override
            public void run() {
                polls++;
                if (condition.check()) {
                    ConditionWaiter.run(whenMet);
                } else if (polls >= maxPolls) {
                    ConditionWaiter.run(whenTimedOut);
                } else {
                    // Reposts this same Runnable so the polls count carries over between checks.
                    handler.postDelayed(this, POLL_INTERVAL_MS);
                }
            }
        }, POLL_INTERVAL_MS);
    }

    private static void run(Runnable runnable) {
        if (runnable != null) {
            runnable.run();
        }
    }
}
