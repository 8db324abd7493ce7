/*
 * Reads loosely typed preference values as booleans, treating anything unrecognised as false.
 */
package lib.common.base.util;

public final class PrefUtils {

    private PrefUtils() {
    }

    /**
     * A Boolean is returned as is. A String is true only if it equals "true" ignoring case. Every
     * other value, including null, gives false.
     */
    public static boolean toBoolean(Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof String) {
            return Boolean.parseBoolean((String) value);
        }
        return false;
    }

    public static boolean isTrue(Boolean value) {
        // A null Boolean is treated as false.
        return value != null && value;
    }
}
