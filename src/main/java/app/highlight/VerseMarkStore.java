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

    public void addVerse(Integer bookTitleId, Integer verseId) {
        BibleDao dao = BibleDao.getInstance();
        boolean added = dao.addBookmark(bookTitleId, verseId);
        if (!added) return;

        Map<Integer, VerseMarks> verseBookmarks = PageIndex.getInstance().getVerseMarks();
        if (verseBookmarks == null) verseBookmarks = new HashMap<>();

        VerseMarks bookmarks = verseBookmarks.get(bookTitleId);
        if (bookmarks == null) bookmarks = new VerseMarks();

        bookmarks.add(verseId);

        verseBookmarks.put(bookTitleId, bookmarks);

        PageIndex.getInstance().setVerseMarks(verseBookmarks);
    }

    public boolean hasVerse(Integer bookTitleId, Integer verseId) {
        Map<Integer, VerseMarks> verseBookmarks = PageIndex.getInstance().getVerseMarks();
        if (verseBookmarks == null) return false;

        VerseMarks verseMark = verseBookmarks.get(bookTitleId);
        if (verseMark == null) return false;

        return verseMark.contains(verseId);
    }

    public void removeVerse(Integer bookTitleId, Integer verseId) {
        BibleDao dao = BibleDao.getInstance();
        boolean removed = dao.removeBookmarks(bookTitleId, verseId);
        if (!removed) return;

        Map<Integer, VerseMarks> verseBookmarks = PageIndex.getInstance().getVerseMarks();
        if (verseBookmarks == null) verseBookmarks = new HashMap<>();

        VerseMarks bookmarks = verseBookmarks.get(bookTitleId);
        if (bookmarks == null) bookmarks = new VerseMarks();

        bookmarks.remove(verseId);

        verseBookmarks.put(bookTitleId, bookmarks);

        PageIndex.getInstance().setVerseMarks(verseBookmarks);
    }
}
