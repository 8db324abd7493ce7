/*
 * Keeps user bookmarks across a database replacement. Before the old file is deleted it loads them
 * into a field, and after the new copy it inserts them again as chapter and verse bookmarks. This
 * works because checkDatabase calls both hooks in that order on the same instance.
 */
package app.database;

import android.content.Context;

import app.cache.CoreConfig;
import app.cache.model.IntegerSet;
import app.cache.model.VerseMarks;
import app.bible.common.util.Analytics;
import app.core.base.util.CollectionUtils;

import java.util.Map;

public class BookmarkDatabaseHelper extends AssetDatabaseHelper {

	public BookmarkDatabaseHelper(Context context) {
		super(context);
	}

	/**
	 * Carries bookmarks from the removal hook to the copy hook. It stays null when no old database
	 * was removed, so nothing is restored.
	 */
	protected Map<Integer, VerseMarks> bookmarks;

	@Override
	public void onOldDatabaseRemoved(Context context, String databaseName) {
		try {
			// The read must come before the delete, because getBookmarks may query the file that
			// is about to be removed.
			bookmarks = BibleDao.getInstance().getBookmarks();
			context.deleteDatabase(CoreConfig.getInstance().getDatabaseName());
		} catch(Exception e) {
			Analytics.logError(e);
		}
	}

	@Override
	public void onDatabaseCopied(Context context, String databaseName) {
		if (CollectionUtils.hasEntries(bookmarks)) {
			for (Integer bookid : bookmarks.keySet()) {
				VerseMarks mark = bookmarks.get(bookid);
				if (CollectionUtils.hasElements(mark.getOrderedIds())) {
					for (Integer chapter : mark.getOrderedIds()) {
						BibleDao.getInstance().addBookmark(bookid, chapter);
					}
				}
				// Verse marks are restored per chapter, one row per verse number in that chapter's
				// set.
				for (Map.Entry<Integer, IntegerSet> verses : mark.getMarks().entrySet()) {
					for (Integer verse : verses.getValue().getValues()) {
						BibleDao.getInstance().addBookmark(bookid, verses.getKey(), verse);
					}
				}
			}
		}
	}
}
