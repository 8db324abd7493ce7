/*
 * Adds, checks and removes bookmarks, keeping the database and PageIndex's in-memory verse-mark
 * map in step. Writes go to BibleDao first, and the in-memory copy changes only when the DAO
 * reports success, so a failed write leaves memory untouched. hasBookmark reads memory only.
 */
package app.highlight;

import app.cache.model.PageIndex;
import app.cache.model.VerseMarks;
import app.database.BibleDao;

import java.util.HashMap;
import java.util.Map;

public class VerseMarkStore {

    public static VerseMarkStore create() {
        return new VerseMarkStore();
    }

    public void addBookmark(Integer bookId, Integer chapter) {
        BibleDao dao = BibleDao.getInstance();
        boolean added = dao.addBookmark(bookId, chapter);
        if (!added) return;

        Map<Integer, VerseMarks> verseBookmarks = PageIndex.getInstance().getVerseMarks();
        // A null map or a missing entry is created and then stored back, so the map ends up with
        // an entry for bookId.
        if (verseBookmarks == null) verseBookmarks = new HashMap<>();

        VerseMarks bookmarks = verseBookmarks.get(bookId);
        if (bookmarks == null) bookmarks = new VerseMarks();

        bookmarks.add(chapter);

        verseBookmarks.put(bookId, bookmarks);

        PageIndex.getInstance().setVerseMarks(verseBookmarks);
    }

    public boolean hasBookmark(Integer bookId, Integer chapter) {
        Map<Integer, VerseMarks> verseBookmarks = PageIndex.getInstance().getVerseMarks();
        if (verseBookmarks == null) return false;

        VerseMarks verseMark = verseBookmarks.get(bookId);
        if (verseMark == null) return false;

        return verseMark.contains(chapter);
    }

    public void removeBookmark(Integer bookId, Integer chapter) {
        BibleDao dao = BibleDao.getInstance();
        boolean removed = dao.removeBookmarks(bookId, chapter);
        if (!removed) return;

        Map<Integer, VerseMarks> verseBookmarks = PageIndex.getInstance().getVerseMarks();
        if (verseBookmarks == null) verseBookmarks = new HashMap<>();

        VerseMarks bookmarks = verseBookmarks.get(bookId);
        // Even on removal, an absent entry becomes an empty VerseMarks that is written to the map.
        if (bookmarks == null) bookmarks = new VerseMarks();

        bookmarks.remove(chapter);

        verseBookmarks.put(bookId, bookmarks);

        PageIndex.getInstance().setVerseMarks(verseBookmarks);
    }
}
