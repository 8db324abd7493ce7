/*
 * Formats dates with a caller-supplied pattern and locale, returning a fallback when formatting
 * can't proceed. It also tests whether a date falls on the current local day.
 */
package app.bible.common.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class DateFormatter {

    /**
     * Gives weekday, day, month and year, joined by the quoted literal "de".
     */
    public static final String PATTERN = "EEEE, d 'de' MMMM 'de' yyyy";

    private DateFormatter() {
    }

    public static String format(Date date, String pattern, Locale locale, String fallback) {
        if (date == null || pattern == null) {
            return fallback;
        }
        try {
            // A null locale falls back to the device default. SimpleDateFormat rejects a malformed
            // pattern with IllegalArgumentException, and the catch below turns that into the
            // fallback.
            return new SimpleDateFormat(pattern, locale != null ? locale : Locale.getDefault()).format(date);
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }

    public static boolean isToday(Date date) {
        if (date == null) {
            return false;
        }
        // Both calendars use the default time zone, so "today" is judged in local time. The year
        // must match too, because day of year alone repeats every year.
        Calendar now = Calendar.getInstance();
        Calendar other = Calendar.getInstance();
        other.setTime(date);
        return now.get(Calendar.YEAR) == other.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == other.get(Calendar.DAY_OF_YEAR);
    }
}
