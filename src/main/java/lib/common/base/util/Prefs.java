/*
 * Typed boolean and integer storage over one private SharedPreferences file, held in a static
 * field that initialize sets. Every read and write goes through prefs(), which throws
 * CacheException until initialize has run. Callers can check needsInitialization at startup to
 * avoid that. Reads return null for absent keys, and writing null removes the key, so null means
 * "unset" in both directions.
 */
package lib.common.base.util;

import android.content.Context;
import android.content.SharedPreferences;

import lib.common.base.error.CacheException;

public final class Prefs {

    /**
     * The instance itself holds no state; everything lives in the static preferences field.
     */
    private static final Prefs INSTANCE = new Prefs();

    /**
     * volatile so a file set by initialize on one thread is seen by readers on other threads
     * without locking.
     */
    private static volatile SharedPreferences preferences;

    private Prefs() {
    }

    /**
     * Calling this again replaces the file, including with one of a different name.
     */
    public static synchronized void initialize(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static boolean needsInitialization() {
        return preferences == null;
    }

    public static Prefs getInstance() {
        return INSTANCE;
    }

    /**
     * get and put are aliases for the boolean accessors.
     */
    public Boolean get(String key) throws CacheException {
        return getBoolean(key);
    }

    public void put(String key, Boolean value) throws CacheException {
        putBoolean(key, value);
    }

    public Boolean getBoolean(String key) throws CacheException {
        SharedPreferences prefs = prefs();
        // The contains check makes a missing key read as null, so the false default is never
        // returned for a key that was never written.
        return prefs.contains(key) ? prefs.getBoolean(key, false) : null;
    }

    public void putBoolean(String key, Boolean value) throws CacheException {
        SharedPreferences.Editor editor = prefs().edit();
        if (value == null) {
            editor.remove(key);
        } else {
            editor.putBoolean(key, value);
        }
        // commit writes to storage before returning.
        editor.commit();
    }

    public Integer getInt(String key) throws CacheException {
        SharedPreferences prefs = prefs();
        return prefs.contains(key) ? prefs.getInt(key, 0) : null;
    }

    public void putInt(String key, Integer value) throws CacheException {
        SharedPreferences.Editor editor = prefs().edit();
        if (value == null) {
            editor.remove(key);
        } else {
            editor.putInt(key, value);
        }
        editor.commit();
    }

    private static SharedPreferences prefs() throws CacheException {
        // The volatile field is read once so the null check and the returned value are the same
        // reference.
        SharedPreferences prefs = preferences;
        if (prefs == null) {
            throw new CacheException("Prefs not initialized");
        }
        return prefs;
    }
}
