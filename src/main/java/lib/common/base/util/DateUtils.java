/*
 * Tells whether a date lies before the current moment. A null date throws NullPointerException.
 */
package lib.common.base.util;

import java.util.Date;

public final class DateUtils {

    private DateUtils() {
    }

    public static boolean isInPast(Date date) {
        return date.before(new Date());
    }
}
