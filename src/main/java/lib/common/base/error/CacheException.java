/*
 * Checked exception for failures of the preference store, with an optional cause.
 */
package lib.common.base.error;

public class CacheException extends Exception {

    public CacheException(String message) {
        super(message);
    }

    public CacheException(String message, Throwable cause) {
        super(message, cause);
    }
}
