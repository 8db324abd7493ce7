/*
 * Robolectric tests of chapter and verse bookmarks. They cover toggling from the reader toolbar,
 * listing marks in the index's bookmarks tab, and jumping to a listed mark. Checks go through the
 * toolbar icon's resource id, the snackbar text, the bookmark table read straight from the
 * database, and the rows of the bookmarks tab. In this data, book id 1 is shown as RUTE and book
 * id 2 as JONAS.
 */
package com.aldarix.bible.nvi;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.cache.model.PageIndex;
import app.database.BibleDao;
import app.database.DatabaseOpener;
import app.highlight.VerseMarkStore;
import com.aldarix.bible.nvi.ui.BibleIndexActivity;
import com.aldarix.bible.nvi.ui.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BookmarkTest {

    /**
     * Opens the index on tab 2, the bookmarks tab, and idles once so the listing is built. It
     * returns each row's label, which is the row's second child.
     */
    static List<TextView> bookmarksTab() {
        BibleIndexActivity index = Robolectric.buildActivity(BibleIndexActivity.class,
                new Intent().putExtra("indexTab", 2)).setup().get();
        TestApp.idle(1);
        LinearLayout listing = index.findViewById(R.id.bibleindex_bookmarks_listing);
        List<TextView> rows = new ArrayList<>();
        for (int i = 0; i < listing.getChildCount(); i++) {
            rows.add((TextView) ((ViewGroup) listing.getChildAt(i)).getChildAt(1));
        }
        return rows;
    }

    /**
     * One idle step lets the snackbar appear before its text is read.
     */
    static String snackbar(MainActivity reader) {
        TestApp.idle(1);
        return ((TextView) reader.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString();
    }

    static int chapterMarks() {
        SQLiteDatabase db = DatabaseOpener.open();
        // A chapter bookmark is a row with a NULL versenumber. This therefore counts only the mark
        // for RUTE chapter 1, not any verse mark inside it.
        Cursor c = db.rawQuery("SELECT * FROM bookmark WHERE bookid=1 AND chapter=1 AND versenumber IS NULL", null);
        int count = c.getCount();
        c.close();
        db.close();
        return count;
    }

    @Test
    public void readerTogglesTheChapterBookmark() {
        MainActivity reader = TestApp.reader();
        Toolbar bar = reader.findViewById(R.id.main_titleToolbar);
        MenuItem item = bar.getMenu().findItem(R.id.action_bookmark);

        // The first toggle saves a mark: the icon switches to one resource id, the snackbar
        // confirms, one row exists, and the tab lists it.
        bar.getMenu().performIdentifierAction(R.id.action_bookmark, 0);
        assertEquals(2131165340, shadowOf(item.getIcon()).getCreatedFromResId());
        assertEquals("RUTE 1: Marcador salvo", snackbar(reader));
        assertEquals(1, chapterMarks());
        assertEquals("RUTE 1", bookmarksTab().get(0).getText().toString());

        ViewPager pager = reader.findViewById(R.id.container);
        // Paging to the next, unmarked chapter switches the icon to the other id, and paging back
        // restores it. This shows the icon follows the current page, not the last toggle.
        pager.setCurrentItem(1);
        TestApp.idle(1);
        assertEquals(2131165339, shadowOf(item.getIcon()).getCreatedFromResId());
        pager.setCurrentItem(0);
        TestApp.idle(1);
        assertEquals(2131165340, shadowOf(item.getIcon()).getCreatedFromResId());

        // The second toggle on the same chapter removes the mark, checked the same four ways as
        // the save.
        bar.getMenu().performIdentifierAction(R.id.action_bookmark, 0);
        assertEquals(2131165339, shadowOf(item.getIcon()).getCreatedFromResId());
        assertEquals("RUTE 1: Marcador removido", snackbar(reader));
        assertEquals(0, chapterMarks());
        assertTrue(bookmarksTab().isEmpty());
    }

    @Test
    public void aClickInTheBookmarksTabMovesTheReader() {
        MainActivity reader = TestApp.reader();
        // A mark on book 2, chapter 3 is listed as JONAS 3. Clicking it moves the reader to item 6
        // and updates both toolbar labels.
        VerseMarkStore.create().addBookmark(2, 3);
        TextView row = bookmarksTab().get(0);
        assertEquals("JONAS 3", row.getText().toString());
        row.performClick();
        TestApp.idle(1);
        assertEquals(6, ((ViewPager) reader.findViewById(R.id.container)).getCurrentItem());
        assertEquals("Jonas", ((TextView) reader.findViewById(R.id.main_titleToolbar_book)).getText().toString());
        assertEquals("3", ((TextView) reader.findViewById(R.id.main_titleToolbar_chapter)).getText().toString());
    }

    @Test
    public void verseMarksAreListedAfterTheirChapterInOrder() {
        TestApp.reader();
        SQLiteDatabase db = DatabaseOpener.open();
        // Rows are inserted out of order: a JONAS chapter mark first, then two RUTE 2 verse marks
        // before RUTE 2's own chapter mark.
        db.execSQL("INSERT INTO bookmark (bookid, chapter, versenumber) VALUES (2, 1, NULL), (1, 2, 5), (1, 2, 3), (1, 2, NULL)");
        db.close();
        // Clearing and then reloading the page index's marks makes the listing see rows written
        // straight to the database.
        PageIndex.getInstance().setVerseMarks(null);
        PageIndex.getInstance().setVerseMarks(BibleDao.getInstance().getBookmarks());
        List<String> texts = new ArrayList<>();
        for (TextView row : bookmarksTab()) texts.add(row.getText().toString());
        // Books come in listing order, each chapter mark precedes its verse marks, and verse
        // numbers ascend, so 3 precedes 5.
        assertEquals("[RUTE 2, RUTE 2:3, RUTE 2:5, JONAS 1]", texts.toString());
    }
}
