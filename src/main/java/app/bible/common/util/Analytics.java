/*
 * Sends app log messages, exceptions, errors and named events to one java.util.logging logger
 * named after this class. A handler attached to that logger therefore receives every message these
 * methods produce.
 */
package app.bible.common.util;

import android.content.Context;

import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class Analytics {

    private static final Logger LOGGER = Logger.getLogger(Analytics.class.getName());

    private Analytics() {
    }

    public static void logMessage(String message) {
        LOGGER.info(message);
    }

    public static void logException(Throwable throwable) {
        // Exceptions and errors are both logged at SEVERE with the throwable attached. Only the
        // text prefix tells them apart.
        LOGGER.log(Level.SEVERE, "Exception: " + throwable, throwable);
    }

    public static void logError(Throwable throwable) {
        LOGGER.log(Level.SEVERE, "Error: " + throwable, throwable);
    }

    public static void logEvent(Context context, String name, Map<String, ?> params) {
        // The message reads "Event <name> <params>", with the map rendered by its toString. The
        // event name is therefore the second space-separated word, which a log handler can split
        // out.
        LOGGER.info("Event " + name + " " + params);
    }
}
