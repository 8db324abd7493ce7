/*
 * Holds app-wide settings in one lazily created shared instance: the activity classes that screens
 * use to navigate, the database name, path and version, a separator, and the application context.
 * Callers register classes and values through the setters and then call initialize. Initialize
 * checks the database, fills PageIndex with chapters and bookmarks from BibleDao, schedules the
 * daily notification and sets up remote config. Getters return whatever was last set, or null if
 * nothing was.
 */
package app.cache;

import android.content.Context;
import android.graphics.Bitmap;

import app.cache.ads.AdLoader;
import app.cache.model.PageIndex;
import app.database.AssetDatabaseHelper;
import app.database.BibleDao;

import app.bible.common.util.Analytics;

import com.aldarix.bible.notification.NotificationReceiver;

import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

public class CoreConfig
{
	/**
	 * Created on the first getInstance call and reused afterwards.
	 */
	protected static CoreConfig instance;

	protected Context appContext;

	protected Class passageActivity;
	protected Class splashActivity;
	protected Class bookChooserActivity;
	protected Class chapterChooserActivity;
	protected Class sharePassageActivity;
	protected Class settingsActivity;
	protected Class searchActivity;
	protected Class shareActivity;
	protected Class tabActivity;
	/**
	 * Instantiated reflectively in initialize and cast to NotificationReceiver, so it must name
	 * such a class with a public no-argument constructor.
	 */
	protected Class notificationClass;

	/**
	 * Set true only after every step of initialize succeeds; while it is false, a later call runs
	 * all the steps again.
	 */
	protected boolean initialized = false;
	/**
	 * Defaults to a colon; getSeparator returns this value.
	 */
	protected String separator = ":";
	protected String databasePath;
	protected String databaseName;
	protected Integer version;

	protected Bitmap logoBitmap;
	protected static final Logger logger = Logger.getLogger(CoreConfig.class.getName());


	public static CoreConfig getInstance()
	{
		if (instance == null)
		{
			instance = new CoreConfig();
		}
		return instance;
	}

	public void setShareActivity(Class shareActivity)
	{
		this.shareActivity = shareActivity;
	}

	public void setNotificationClass(Class notificationClass)
	{
		this.notificationClass = notificationClass;
	}

	public void setSearchActivity(Class searchActivity)
	{
		this.searchActivity = searchActivity;
	}

	public void setSettingsActivity(Class settingsActivity)
	{
		this.settingsActivity = settingsActivity;
	}

	public void setSharePassageActivity(Class sharePassageActivity)
	{
		this.sharePassageActivity = sharePassageActivity;
	}

	public void setSplashActivity(Class splashActivity)
	{
		this.splashActivity = splashActivity;
	}

	public boolean isInitialized()
	{
		return initialized;
	}

	public Context getAppContext()
	{
		return appContext;
	}

	public Class getPassageActivity()
	{
		return passageActivity;
	}

	public Class getBookChooserActivity()
	{
		return bookChooserActivity;
	}

	public Class getChapterChooserActivity()
	{
		return chapterChooserActivity;
	}

	public String getSeparator()
	{
		return separator;
	}

	public String getDatabasePath()
	{
		return databasePath;
	}

	public String getDatabaseName()
	{
		return databaseName;
	}

	public Integer getVersion()
	{
		return version;
	}

	public Class getTabActivity()
	{
		return tabActivity;
	}

	public void setTabActivity(Class tabActivity)
	{
		this.tabActivity = tabActivity;
	}

	public Class getShareActivity()
	{
		return shareActivity;
	}

	public Class getNotificationClass()
	{
		return notificationClass;
	}

	public Class getSearchActivity()
	{
		return searchActivity;
	}

	public Class getSettingsActivity()
	{
		return settingsActivity;
	}

	public Class getSharePassageActivity()
	{
		return sharePassageActivity;
	}

	public Class getSplashActivity()
	{
		return splashActivity;
	}

	public void initialize(Context context, AssetDatabaseHelper bib, boolean dbSeparatePath)
	{
		// A completed initialization is never repeated, so later calls with a different context or
		// helper have no effect.
		if (initialized)
		{
			return;
		}

		long t = new Date().getTime();
		// Stored before any step can fail, so getAppContext still works for analytics logging when
		// initialization throws.
		appContext = context;


		try
		{
			// Runs before the DAO reads below so the queries use a checked database; an exception
			// here skips the remaining steps and leaves initialized false.
			bib.checkDatabase();
			PageIndex.getInstance().indexChapters(BibleDao.getInstance().getBooks());
			// Chapters are indexed first, then the bookmarks are attached to the same PageIndex
			// instance.
			PageIndex.getInstance().setVerseMarks(BibleDao.getInstance().getBookmarks());

			// Scheduling has its own catch, so a missing or wrong notification class, or a
			// scheduling error, is logged without stopping initialization.
			try
			{
				((NotificationReceiver) CoreConfig.getInstance().getNotificationClass().newInstance()).scheduleDaily(context.getApplicationContext());
			}
			catch (Exception e)
			{
				Analytics.logException(e);
			}

			AdLoader.initRemoteConfig();
			initialized = true;
		}
		catch (Exception e)
		{
			logger.log(Level.SEVERE, "Error BibleCoreConfig.initialize: " + e.getMessage(), e);
			Analytics.logException(e);
		}
		// Logged whether or not initialization succeeded; elapsed time runs in milliseconds from
		// the start of the call.
		logger.log(Level.INFO, "*** DATABASE INIT TIME: " + (new Date().getTime() - t) + " ms ");
	}

	public void reset(String appPackage)
	{
	}

	public void reserved(int smallIconId)
	{
	}

	public void setPassageActivity(Class passageActivity)
	{
		this.passageActivity = passageActivity;
	}

	public void setLogoBitmap(Bitmap logoBitmap)
	{
		this.logoBitmap = logoBitmap;
	}

	public void setBookChooserActivity(Class bookChooserActivity)
	{
		this.bookChooserActivity = bookChooserActivity;
	}

	public void setChapterChooserActivity(Class chapterChooserActivity)
	{
		this.chapterChooserActivity = chapterChooserActivity;
	}

	public void setDatabasePath(String databasePath)
	{
		this.databasePath = databasePath;
	}

	public void setDatabaseName(String databaseName)
	{
		this.databaseName = databaseName;
	}

	public void setVersion(Integer version)
	{
		this.version = version;
	}
}
