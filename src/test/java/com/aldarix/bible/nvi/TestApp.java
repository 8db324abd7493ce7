/*
 * Test helpers that reset the app's singletons through reflection and then run AppSetup on the
 * Robolectric application. start clears the cached instances before setup, so setup builds new
 * objects. reader chains start and readerOnly, and idle advances the main looper.
 */
package com.aldarix.bible.nvi;

import android.app.Application;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;

import app.cache.CoreConfig;
import app.cache.model.PageIndex;
import app.cache.model.ReaderState;
import app.setup.AppSetup;
import com.aldarix.bible.nvi.ui.MainActivity;
import lib.common.base.util.Prefs;

import static org.robolectric.Shadows.shadowOf;

/** Starts the app as its splash screen does, on a fresh copy of the bundled database. */
public final class TestApp {

    public static Application start() {
        // Each of these four classes keeps its singleton in a static field named instance; nulling
        // it forces a rebuild on the next use.
        for (Class<?> c : new Class<?>[]{CoreConfig.class, PageIndex.class, ReaderState.class, AppSetup.class}) {
            setStatic(c, "instance", null);
        }
        setStatic(Prefs.class, "preferences", null);
        Application app = RuntimeEnvironment.getApplication();
        // init runs before getInstance on the next line, with the shared name read from the app's
        // resources.
        AppSetup.init(app, app.getString(R.string.app_sharedname));
        AppSetup.getInstance().setup(app);
        return app;
    }

    /** Starts the app and opens the reader, with its pages laid out. */
    public static MainActivity reader() {
        start();
        return readerOnly(new Intent());
    }

    public static MainActivity readerOnly(Intent intent) {
        // setup() takes the activity through create, start and resume, and idle(1) then lets
        // posted work run so the pages are laid out.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        idle(1);
        return controller.get();
    }

    public static void idle(long seconds) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * getDeclaredField sees only fields declared on the class itself, and the null target works
     * only for static fields. Reflection errors become an AssertionError, so the test fails at
     * once.
     */
    static void setStatic(Class<?> c, String name, Object value) {
        try {
            Field f = c.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
