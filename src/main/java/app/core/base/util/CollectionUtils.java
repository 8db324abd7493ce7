/*
 * Null-tolerant emptiness checks. Each returns true only for a non-null map or collection holding
 * at least one entry.
 */
package app.core.base.util;

import java.util.Collection;
import java.util.Map;

public final class CollectionUtils {

    private CollectionUtils() {
    }

    public static boolean hasEntries(Map<?, ?> map) {
        return map != null && !map.isEmpty();
    }

    public static boolean hasElements(Collection<?> c) {
        return c != null && !c.isEmpty();
    }
}
