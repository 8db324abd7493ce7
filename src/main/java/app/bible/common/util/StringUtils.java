/*
 * Tests whether a string holds at least one non-whitespace character. Null, empty and
 * all-whitespace strings all give false.
 */
package app.bible.common.util;

public final class StringUtils {

    private StringUtils() {
    }

    public static boolean hasText(String s) {
        if (s == null) {
            return false;
        }
        // Returns as soon as the first non-whitespace character is found.
        for (int i = 0; i < s.length(); i++) {
            if (!Character.isWhitespace(s.charAt(i))) {
                return true;
            }
        }
        return false;
    }
}
