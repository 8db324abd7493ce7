/*
 * Opens a new read-write connection to the configured path, which each caller must close.
 */
package app.database;

import android.database.sqlite.SQLiteDatabase;

import app.cache.CoreConfig;

public class DatabaseOpener {

	public static SQLiteDatabase open() {
		return SQLiteDatabase.openDatabase(CoreConfig.getInstance().getDatabasePath(), null, SQLiteDatabase.OPEN_READWRITE);
	}
}
