/*
 * Converts any object to its string form, keeping null as null rather than the text "null".
 */
package app.bible.common.util;

public final class TypeUtils {

    private TypeUtils() {
    }

    public static String asString(Object o) {
        return o == null ? null : String.valueOf(o);
    }
}
