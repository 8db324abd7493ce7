/*
 * Sleeps the current thread without making callers handle InterruptedException.
 */
package app.core.common.util;

public final class ThreadUtils {

    private ThreadUtils() {
    }

    public static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so callers can still see the interruption, and the sleep
            // returns early.
            Thread.currentThread().interrupt();
        }
    }
}
