/*
 * Robolectric tests that drive the app from launch. The first clears the cached CoreConfig, starts
 * the splash screen and runs the main looper. It then follows the intent that the splash started
 * into MainActivity and checks the first page's HTML, the toolbar and the saved page number. The
 * second starts the app through TestApp and stores a chapter bookmark and a verse bookmark. It
 * then empties the verse table, raises CoreConfig's version to 2 and runs checkDatabase. Finally
 * it checks that the verses were copied back and that both bookmarks are still there.
 */
package com.aldarix.bible.nvi;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.cache.CoreConfig;
import app.cache.model.PageIndex;
import app.cache.model.ReaderState;
import app.database.BookmarkDatabaseHelper;
import app.database.DatabaseOpener;
import app.highlight.VerseMarkStore;
import com.aldarix.bible.nvi.ui.MainActivity;
import com.aldarix.bible.nvi.ui.SplashScreenActivity;
import lib.common.base.util.Prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashStartsTheReaderOnTheFirstChapter() throws Exception {
        // Setting the static instance to null makes CoreConfig be obtained anew, not carried over
        // from an earlier test. Unlike the second test, no other singleton is reset here.
        TestApp.setStatic(CoreConfig.class, "instance", null);
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // Runs main-looper tasks due within two seconds; the asserts below need the splash to have
        // started the next activity by then.
        TestApp.idle(2);

        // The intent is matched by its action string, so the package manager lookup below checks
        // that this action resolves to MainActivity.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals("com.aldarix.bible.nvi.ui.MainActivity", next.getAction());
        assertTrue(splash.isFinishing());
        ResolveInfo target = splash.getPackageManager().resolveActivity(next, 0);
        assertEquals(MainActivity.class.getName(), target.activityInfo.name);

        // readerOnly skips TestApp.start, so the reader runs on the state the splash set up.
        MainActivity reader = TestApp.readerOnly(next);
        // The page view comes from the ReaderState singleton, and the shadow returns the HTML the
        // WebView last received.
        WebView page = ReaderState.getInstance().getCurrentPageView().getView().findViewById(R.id.scrollViewWebViewContent);
        String html = shadowOf(page).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("<p class='bv' id=\"verse_1\" name=\"verse_1\"><small>1.</small>"));
        assertTrue(html.contains("- RUTE 1 -"));
        assertEquals("Rute", ((TextView) reader.findViewById(R.id.main_titleToolbar_book)).getText().toString());
        assertEquals("1", ((TextView) reader.findViewById(R.id.main_titleToolbar_chapter)).getText().toString());
        // Opening the first chapter is expected to store page 1 under this preference key.
        assertEquals(Integer.valueOf(1), Prefs.getInstance().getInt("BIBLELASTPAGE"));
    }

    @Test
    public void newDatabaseVersionCopiesItAgainAndKeepsChapterAndVerseBookmarks() {
        Application app = TestApp.start();
        // The later query shows this call stores book 2, chapter 3 with a NULL verse number, which
        // marks a chapter bookmark.
        VerseMarkStore.create().addBookmark(2, 3);
        SQLiteDatabase db = DatabaseOpener.open();
        // Emptying the table means the count of 186 below can only come from a fresh copy of the
        // database.
        db.execSQL("DELETE FROM verse");
        db.execSQL("INSERT INTO bookmark (bookid, chapter, versenumber) VALUES (1, 2, 5)");
        db.close();
        PageIndex.getInstance().setVerseMarks(null); // read from the database, as at a new start

        // Raising the version to 2 is what this test expects to make checkDatabase copy the
        // database again; the version assert below checks that.
        CoreConfig.getInstance().setVersion(2);
        new BookmarkDatabaseHelper(app).checkDatabase();

        db = DatabaseOpener.open();
        assertEquals(2, db.getVersion());
        Cursor verses = db.rawQuery("SELECT count(1) FROM verse", null);
        verses.moveToFirst();
        assertEquals(186, verses.getInt(0));
        verses.close();
        Cursor marks = db.rawQuery("SELECT bookid, chapter FROM bookmark WHERE versenumber IS NULL", null);
        assertTrue(marks.moveToFirst());
        assertEquals(2, marks.getInt(0));
        assertEquals(3, marks.getInt(1));
        assertEquals(1, marks.getCount());
        marks.close();
        marks = db.rawQuery("SELECT bookid, chapter, versenumber FROM bookmark WHERE versenumber IS NOT NULL", null);
        assertTrue(marks.moveToFirst());
        // Joining the three columns into one string lets a single assert compare book, chapter and
        // verse.
        assertEquals("1 2 5", marks.getInt(0) + " " + marks.getInt(1) + " " + marks.getInt(2));
        assertEquals(1, marks.getCount());
        marks.close();
        db.close();
    }
}
