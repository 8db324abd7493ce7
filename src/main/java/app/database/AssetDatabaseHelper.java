/*
 * Keeps the on-device SQLite database in step with a zipped copy bundled in the app's assets.
 * checkDatabase reads the version stored in the existing file and compares it with the configured
 * version. On a mismatch it first calls onOldDatabaseRemoved. It then unzips the asset over the
 * database path, stamps the configured version into the file and calls onDatabaseCopied.
 * Subclasses supply the two hooks. onCreate and onUpgrade stay empty because the schema and data
 * arrive with the asset.
 */
package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import app.cache.CoreConfig;
import app.bible.common.util.Analytics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public abstract class AssetDatabaseHelper extends SQLiteOpenHelper {
	private final Context context;
	private SQLiteDatabase database;

	public AssetDatabaseHelper(Context context) {
		// The database name comes from CoreConfig, and the helper's own version argument is fixed
		// at 1. Whether the asset is current is tracked separately, through readDatabaseVersion
		// and stampVersion.
		super(context, CoreConfig.getInstance().getDatabaseName(), null, 1);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public abstract void onOldDatabaseRemoved(Context context, String databaseName);
	public abstract void onDatabaseCopied(Context context, String databaseName);

	/**
	 * Copies the bundled database from the assets when none exists yet or
	 * when its version differs from the configured one.
	 * */
	public void checkDatabase() {
		// A null value means no database file exists or it could not be opened, and both cases
		// count as "no database".
		Integer oldVersion = readDatabaseVersion();
		Integer newVersion = CoreConfig.getInstance().getVersion();
		boolean dbExist = oldVersion != null;
		// The removal hook runs only for an existing database whose stored version differs from
		// the configured one. This lets a subclass save data before the file is overwritten.
		if (dbExist) {
			if (oldVersion == null || !oldVersion.equals(newVersion)) {
				if (oldVersion != null)
					if (!oldVersion.equals(newVersion))
						onOldDatabaseRemoved(context, CoreConfig.getInstance().getDatabaseName());
			}
		}
		// For example, a stored 3 with a configured 4 copies again, a stored 4 with a configured 4
		// does nothing, and a missing file always copies.
		if (!dbExist || !newVersion.equals(oldVersion)) {
			try {
				copyFromAssets();
				stampVersion();
				onDatabaseCopied(context, CoreConfig.getInstance().getDatabaseName());
			} catch(Exception e) {
				Analytics.logError(e);
				// Any failure in the copy, the stamp or the hook is logged and then raised as an
				// Error instead of returning normally.
				throw new Error("Error copying database");
			}
		}
	}

	@Override
	public synchronized void close() {
		if (database != null)
			database.close();
		super.close();
	}

	/**
	 * Returns the version stored in the file, or null when the file is absent or opening fails.
	 * Opening read-only checks the existing file and does not create one.
	 */
	private Integer readDatabaseVersion() {
		Integer version = null;
		SQLiteDatabase checkDB = null;
		try {
			String myPath = CoreConfig.getInstance().getDatabasePath();
			File file = new File(myPath);
			if (file.exists()) {
				checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
			}
		} catch(Exception e) {
			Analytics.logError(e);
		}
		if (checkDB != null) {
			version = checkDB.getVersion();
			checkDB.close();
		}
		return version;
	}
	
	private void copyFromAssets() throws IOException{
		InputStream istream;
		istream = context.getAssets().open(CoreConfig.getInstance().getDatabaseName() + ".zip");
		
		ZipInputStream zinstream = new ZipInputStream(istream);
		ZipEntry zentry;
		byte[] buffer = new byte[1024];
		int count;
		// Only the first non-directory entry is written. It goes to the configured database path
		// whatever the entry's own name, and the loop breaks after it.
		zentry = zinstream.getNextEntry();
		while (zentry!=null) {
			if (!zentry.isDirectory()) {
				String fileName = CoreConfig.getInstance().getDatabasePath();
				File file = new File(fileName);
				if(!file.exists()){
					file.getParentFile().mkdirs();
					file.createNewFile();
				}
				// Passing false truncates the file, so an older, larger database leaves no
				// trailing bytes behind.
				OutputStream fout = new FileOutputStream(fileName, false);
				while ((count = zinstream.read(buffer)) > 0) {
					fout.write(buffer, 0, count);
				}
				fout.flush();
				fout.close();
				break;
			}
			zentry = zinstream.getNextEntry();
		}
		zinstream.close();
	}

	/**
	 * Writes the configured version so the next checkDatabase sees a match. A SQLiteException is
	 * only logged, so a failed stamp makes the copy repeat on the next check.
	 */
	private void stampVersion() {
		SQLiteDatabase checkDB = null;
		try {
			checkDB = SQLiteDatabase.openDatabase(CoreConfig.getInstance().getDatabasePath(), null, SQLiteDatabase.OPEN_READWRITE);
			checkDB.setVersion(CoreConfig.getInstance().getVersion());
		} catch(SQLiteException e){
			Analytics.logError(e);
			e.printStackTrace();
		} finally{
			if(checkDB != null){
				checkDB.close();
			}
		}
	}
}
