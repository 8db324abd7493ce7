/*
 * Fills the shared CoreConfig with this app's database settings, logo, activity classes and
 * notification class, then initializes it. configure reads the package name, database name and
 * database version from resources and resets CoreConfig with the package. It then applies every
 * setting and calls initialize last, with a BookmarkDatabaseHelper and the verifyVersion flag.
 * init separately sets up Prefs under the given shared name.
 */
package app.setup;

import android.content.Context;
import android.graphics.BitmapFactory;

import app.cache.CoreConfig;
import app.database.BookmarkDatabaseHelper;
import lib.common.base.util.Prefs;

import com.aldarix.bible.nvi.R;
import com.aldarix.bible.nvi.notification.PassageNotificationConfig;
import com.aldarix.bible.nvi.ui.BibleBookChooserActivity;
import com.aldarix.bible.nvi.ui.BibleChapterChooserActivity;
import com.aldarix.bible.nvi.ui.BibleIndexActivity;
import com.aldarix.bible.nvi.ui.PassageActivity;
import com.aldarix.bible.nvi.ui.SettingActivity;
import com.aldarix.bible.nvi.ui.ShareActivity;
import com.aldarix.bible.nvi.ui.SharePassageActivity;
import com.aldarix.bible.nvi.ui.SplashScreenActivity;

public class AppSetup {

    protected static AppSetup instance;

    /**
     * Created lazily on the first call and reused afterwards.
     */
    public static AppSetup getInstance() {
        if (instance == null) instance = new AppSetup();
        return instance;
    }

    public static void init(Context context, String sharedName) {
        // Skips the call when Prefs reports it is already initialized, so calling init again does
        // not reinitialize Prefs.
        if (Prefs.needsInitialization()) Prefs.initialize(context, sharedName);
    }

    public void setup(Context context) {
        // Same as configure without version verification.
        configure(context, false);
    }

    public void configure(Context context, boolean verifyVersion) {
        String appPackage = context.getResources().getString(R.string.app_package);
        String dbName = context.getResources().getString(R.string.db_name);
        Integer dbVersion = context.getResources().getInteger(R.integer.db_version);

        // reset comes before the setters and initialize after them, so initialize sees the full
        // configuration.
        CoreConfig.getInstance().reset(appPackage);
        CoreConfig.getInstance().setDatabaseName(dbName);
        // The absolute path the platform uses for a database of that name in the app's private
        // storage.
        CoreConfig.getInstance().setDatabasePath(context.getDatabasePath(dbName).getPath());
        CoreConfig.getInstance().setVersion(dbVersion);
        CoreConfig.getInstance().setSplashActivity(SplashScreenActivity.class);
        CoreConfig.getInstance().setLogoBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_bible));
        CoreConfig.getInstance().reserved(R.drawable.bible_smallicon);
        CoreConfig.getInstance().setPassageActivity(PassageActivity.class);
        CoreConfig.getInstance().setSearchActivity(SettingActivity.class);
        CoreConfig.getInstance().setSettingsActivity(SettingActivity.class);
        CoreConfig.getInstance().setShareActivity(ShareActivity.class);
        CoreConfig.getInstance().setTabActivity(BibleIndexActivity.class);
        CoreConfig.getInstance().setSharePassageActivity(SharePassageActivity.class);
        CoreConfig.getInstance().setBookChooserActivity(BibleBookChooserActivity.class);
        CoreConfig.getInstance().setChapterChooserActivity(BibleChapterChooserActivity.class);
        CoreConfig.getInstance().setNotificationClass(PassageNotificationConfig.class);
        CoreConfig.getInstance().initialize(context, new BookmarkDatabaseHelper(context), verifyVersion);
    }
}
