/*
 * Reads and writes the bible database through short-lived connections from DatabaseOpener; each
 * method opens, queries and closes its own connection. The bookmark and book lists first ask the
 * PageIndex cache and query only when the cache is empty. For the verse of the day, the start of
 * the current day seeds a random passage choice, and that passage's verse is then loaded.
 * Instances keep no state of their own.
 */
package app.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.cache.model.Chapter;
import app.cache.model.IntegerSet;
import app.cache.model.PageIndex;
import app.cache.model.VerseMarks;
import app.cache.model.VerseReference;
import app.bible.common.util.Analytics;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class BibleDao {

	/**
	 * Builds a new object on every call; the class has no fields, so instances are
	 * interchangeable.
	 */
	public static BibleDao getInstance() {
		return new BibleDao();
	}
	
	public Map<Integer, VerseMarks> getBookmarks() {
		Map<Integer, VerseMarks> result = PageIndex.getInstance().getVerseMarks();
		if (result != null && result.size() > 0) {
			return result;
		}
		// Groups bookmarks by book id. Because the query is ordered by book, chapter and verse,
		// the linked map iterates books in ascending order.
		result = new LinkedHashMap<Integer, VerseMarks>();
		Cursor c = null;
		SQLiteDatabase dbs = null;
		try {
			dbs = DatabaseOpener.open();
			String query = "SELECT id, bookid, chapter, versenumber from bookmark order by bookid, chapter, versenumber";
			c = dbs.rawQuery(query, null);
			c.moveToFirst();
			while (!c.isAfterLast()) {
				Integer id = c.getInt(c.getColumnIndex("id"));
				Integer bookid = c.getInt(c.getColumnIndex("bookid"));
				Integer chapter = c.getInt(c.getColumnIndex("chapter"));
				Integer versenumber = null;
				if (!c.isNull(c.getColumnIndex("versenumber"))) {
					versenumber = c.getInt(c.getColumnIndex("versenumber"));
				}
				VerseMarks book = result.get(bookid);
				if (book == null) {
					book = new VerseMarks();
				}
				// A null verse number marks a whole chapter. Otherwise the verse joins that
				// chapter's set, which is created on first use.
				if (versenumber == null) {
					book.add(chapter);
				} else {
					IntegerSet verses = book.getMark(chapter);
					if (verses == null) {
						verses = new IntegerSet();
					}
					verses.add(versenumber);
					book.putMark(chapter, verses);
				}
				result.put(bookid, book);
				c.moveToNext();
			}
		} catch (Exception e) {
			// A failure part-way is only logged, so the caller gets whatever rows were grouped
			// before it.
			Analytics.logError(e);
		} finally {
			if (c != null)
				c.close();
			if (dbs != null)
				dbs.close();
		}
		return result;
	}
	
	/**
	 * Groups books by testament value. Lists fill in id order, and testaments keep the order in
	 * which they first appear.
	 */
	public Map<String, List<Chapter>> getBooks() {
		Map<String, List<Chapter>> result = PageIndex.getInstance().getChaptersByTestament();
		if (result != null && result.size() > 0) {
			return result;
		}
		result = new LinkedHashMap<String, List<Chapter>>();
		Cursor c = null;
		SQLiteDatabase dbs = null;
		try {
			dbs = DatabaseOpener.open();
			String query = "SELECT id, testament, number, name, chapterscount from book ORDER BY id ASC";
			c = dbs.rawQuery(query, null);
			c.moveToFirst();
			while (!c.isAfterLast()) {
				Integer id = c.getInt(c.getColumnIndex("id"));
				String testament = c.getString(c.getColumnIndex("testament"));
				Integer number = c.getInt(c.getColumnIndex("number"));
				String name = c.getString(c.getColumnIndex("name"));
				Integer chapterscount = c.getInt(c.getColumnIndex("chapterscount"));
				
				List<Chapter> book = result.get(testament);
				if (book == null) {
					book = new ArrayList<Chapter>();
				}
				book.add(new Chapter(id, number, name, chapterscount));
				result.put(testament, book);
				c.moveToNext();
			}
		} catch (Exception e) {
			Analytics.logError(e);
		} finally {
			if (c != null)
				c.close();
			if (dbs != null)
				dbs.close();
		}
		return result;
	}
	
	public VerseReference getVerseOfDay(Date now) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(now);
		// Zeroing the time of day gives every call on the same local day the same seed, so 09:00
		// and 21:30 pick the same passage.
		calendar.set(Calendar.MILLISECOND, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		Integer verseId = getRandomPassageId(calendar.getTime().getTime());
		return getVerseById(verseId);
	}

	/**
	 * Returns null when no passage row has this id.
	 */
	public Integer getVerseIdOfPassage(Integer passageId) {
		Integer passage = null;
		SQLiteDatabase dbs = DatabaseOpener.open();
		String query = "SELECT verseid from passage where id=?";
		Cursor c = dbs.rawQuery(query, new String[] {""+passageId});
		if (c.moveToFirst()) {
			passage = c.getInt(c.getColumnIndex("verseid"));
		}
		if (c != null)
			c.close();
		if (dbs != null)
			dbs.close();
		return passage;
		 
	}
	
	public Integer getRandomPassageId(Long seed) {
		Integer result = null;
		SQLiteDatabase dbs = DatabaseOpener.open();
		String query = "SELECT count(1) qty from passage";
		Cursor c = dbs.rawQuery(query, null);
		if (c.moveToFirst()) {
			Integer qty = c.getInt(c.getColumnIndex("qty"));
			Random rnd = seed != null ? new Random(seed) : new Random();
			// start lies in 1..qty, and Random.nextInt throws when the passage table is empty and
			// qty is 0.
			Integer start = rnd.nextInt(qty) + 1;
			Integer offset = 0;
			boolean forward = true;
			Integer candidate;
			// Walks outward from the random start, alternating sides, until a passage with a verse is found.
			for (; result == null; result = getVerseIdOfPassage(candidate)) {
				// While both neighbours are in range, candidates alternate between above and below
				// start. Once one side runs out, only the other side is tried. With qty 10 and
				// start 5, the checks go 5, 6, 4, 7, 3, 8, 2, 9, 1, 10. The for-update runs on
				// each continue too, so every candidate is looked up.
				if (start - offset <= 0) {
					candidate = start + offset;
				} else if (start + offset < qty) {
					if (!forward) {
						candidate = start - offset;
						offset++;
						forward = true;
						continue;
					}
					candidate = start + offset;
					if (offset > 0) {
						forward = false;
						continue;
					}
				} else {
					candidate = start - offset;
				}
				offset++;
			}
		}
		if (c != null)
			c.close();
		if (dbs != null)
			dbs.close();
		return result;
	}

	/**
	 * Returns null when no verse row has this id.
	 */
	public VerseReference getVerseById(Integer verseId) {
		VerseReference result = null;
		SQLiteDatabase dbs = DatabaseOpener.open();
		String query = "SELECT id, bookid, chapter, number, text from verse where id=?";
		Cursor c = dbs.rawQuery(query, new String[] {""+verseId});
		if (c.moveToFirst()) {
			Integer id = c.getInt(c.getColumnIndex("id"));
			Integer bookId = c.getInt(c.getColumnIndex("bookid"));
			Integer chapterNumber = c.getInt(c.getColumnIndex("chapter"));
			Integer verseNumber = c.getInt(c.getColumnIndex("number"));
			String verseText = c.getString(c.getColumnIndex("text"));

			result = new VerseReference(id, bookId, chapterNumber, verseNumber, verseText);
		}
		if (c != null)
			c.close();
		if (dbs != null)
			dbs.close();
		return result;
	}
	
	/**
	 * Matches on book, chapter and verse number. The result reuses the book and chapter passed in,
	 * and it is null when no row matches.
	 */
	public VerseReference getVerse(Integer bookId, Integer chapter, Integer verse) {
		VerseReference result = null;
		SQLiteDatabase dbs = DatabaseOpener.open();
		String query = "SELECT id, number, text from verse where bookid=? and chapter=? and number=?";
		Cursor c = dbs.rawQuery(query, new String[] {""+bookId, ""+chapter, ""+verse});
		if (c.moveToFirst()) {
			Integer id = c.getInt(c.getColumnIndex("id"));
			Integer verseNumber = c.getInt(c.getColumnIndex("number"));
			String verseText = c.getString(c.getColumnIndex("text"));
			result = new VerseReference(id, bookId, chapter, verseNumber, verseText);
		}
		if (c != null)
			c.close();
		if (dbs != null)
			dbs.close();
		return result;
		
	}
	
	public List<VerseReference> getChapterVerses(Integer bookId, Integer chapter) {
		List<VerseReference> result = new ArrayList<VerseReference>();
		SQLiteDatabase dbs = DatabaseOpener.open();
		String query = "SELECT id, number, text from verse where bookid=? and chapter=? ORDER BY number ASC";
		Cursor c = dbs.rawQuery(query, new String[] {""+bookId, ""+chapter});
		// On an empty result, moveToFirst leaves the cursor after the last row, so the loop is
		// skipped and an empty list is returned.
		c.moveToFirst();
		while (!c.isAfterLast()) {
			Integer id = c.getInt(c.getColumnIndex("id"));
			Integer verseNumber = c.getInt(c.getColumnIndex("number"));
			String verseText = c.getString(c.getColumnIndex("text"));
			result.add(new VerseReference(id, bookId, chapter, verseNumber, verseText));
			c.moveToNext();
		}
		if (c != null)
			c.close();
		if (dbs != null)
			dbs.close();
		return result;
	}
	
	/**
	 * Deletes only chapter-level bookmarks, those with a null verse number, and leaves verse
	 * bookmarks in place. On any exception it returns false, and endTransaction without
	 * setTransactionSuccessful rolls the delete back.
	 */
	public boolean removeBookmarks(Integer bookid, Integer chapter) {
		boolean result = true;
		SQLiteDatabase db = null;
		try {
			db = DatabaseOpener.open();
			db.beginTransaction();
			db.execSQL("DELETE from bookmark where bookid=? and chapter=? and versenumber is null", new String[]{""+bookid, ""+chapter});
			db.setTransactionSuccessful();
		} catch(Exception e) {
			Analytics.logError(e);
			return false;
		} finally {
			if (db != null) {
				db.endTransaction();
				db.close();
			}
		}
		return result;
	}
	
	public boolean addBookmark(Integer bookid, Integer chapter) {
		// A null verse number stores a bookmark for the whole chapter.
		return addBookmark(bookid, chapter, null);
	}

	/**
	 * Each call inserts a new row, and nothing here checks for an identical bookmark. It returns
	 * false, with the insert rolled back, when any exception occurs.
	 */
	public boolean addBookmark(Integer bookid, Integer chapter, Integer versenumber) {
		boolean result = true;
		SQLiteDatabase db = null;
		try {
			db = DatabaseOpener.open();
			db.beginTransaction();
			String query = "INSERT into bookmark (bookid, chapter, versenumber) values (?,?,?)";
			db.execSQL(query, new Object[]{bookid, chapter, versenumber});
			db.setTransactionSuccessful();
		} catch(Exception e) {
			Analytics.logError(e);
			return false;
		} finally {
			if (db != null) {
				db.endTransaction();
				db.close();
			}
		}
		return result;
	}
}
