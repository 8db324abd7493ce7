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
	protected static CoreConfig instance;

	protected Context appContext;

	protected Class mainActivity;
	protected Class splashActivity;
	protected Class noteActivity;
	protected Class aboutActivity;
	protected Class historyActivity;
	protected Class settingsActivity;
	protected Class searchActivity;
	protected Class bookmarkActivity;
	protected Class tabActivity;
	protected Class notificationClass;

	protected boolean initialized = false;
	protected String separator = ":";
	protected String language;
	protected String dataPath;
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

	public void setBookmarkActivity(Class bookmarkActivity)
	{
		this.bookmarkActivity = bookmarkActivity;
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

	public void setHistoryActivity(Class historyActivity)
	{
		this.historyActivity = historyActivity;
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

	public Class getMainActivity()
	{
		return mainActivity;
	}

	public Class getNoteActivity()
	{
		return noteActivity;
	}

	public Class getAboutActivity()
	{
		return aboutActivity;
	}

	public String getSeparator()
	{
		return separator;
	}

	public String getLanguage()
	{
		return language;
	}

	public String getDataPath()
	{
		return dataPath;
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

	public Class getBookmarkActivity()
	{
		return bookmarkActivity;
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

	public Class getHistoryActivity()
	{
		return historyActivity;
	}

	public Class getSplashActivity()
	{
		return splashActivity;
	}

	public void initialize(Context context, AssetDatabaseHelper bib, boolean dbSeparatePath)
	{
		if (initialized)
		{
			return;
		}

		long t = new Date().getTime();
		appContext = context;


		try
		{
			bib.checkDatabase();
			PageIndex.getInstance().indexChapters(BibleDao.getInstance().getBooks());
			PageIndex.getInstance().setVerseMarks(BibleDao.getInstance().getBookmarks());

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
		logger.log(Level.INFO, "*** DATABASE INIT TIME: " + (new Date().getTime() - t) + " ms ");
	}

	public void reset(String version)
	{
	}

	public void reserved(int version)
	{
	}

	public void setMainActivity(Class mainActivity)
	{
		this.mainActivity = mainActivity;
	}

	public void setLogoBitmap(Bitmap logoBitmap)
	{
		this.logoBitmap = logoBitmap;
	}

	public void setNoteActivity(Class noteActivity)
	{
		this.noteActivity = noteActivity;
	}

	public void setAboutActivity(Class aboutActivity)
	{
		this.aboutActivity = aboutActivity;
	}

	public void setLanguage(String language)
	{
		this.language = language;
	}

	public void setDataPath(String dataPath)
	{
		this.dataPath = dataPath;
	}

	public void setVersion(Integer version)
	{
		this.version = version;
	}
}
