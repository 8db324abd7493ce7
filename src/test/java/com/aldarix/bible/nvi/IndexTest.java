/*
 * Robolectric tests of the index screen, its books and chapters tabs, and the book and chapter
 * choosers opened from the reader toolbar. Each test checks where the reader's pager ends up.
 * Listings are compared as comma-joined visible texts in view order, with the current entry
 * starred. In this data, RUTE 1 is item 0, JONAS chapters 1 to 4 are items 4 to 7, FILEMOM 1 is
 * item 8, and item 10 falls in 3 JOÃO.
 */
package com.aldarix.bible.nvi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import com.aldarix.bible.nvi.ui.BibleBookChooserActivity;
import com.aldarix.bible.nvi.ui.BibleChapterChooserActivity;
import com.aldarix.bible.nvi.ui.BibleIndexActivity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IndexTest {

    @Test
    public void booksTabMovesReaderToChosenBook() {
        Activity reader = readerAt(10);
        Activity index = index(0);
        assertEquals("Sumário", index.getTitle());
        View list = index.findViewById(R.id.bibleindex_books_listing);
        // With the reader at item 10, 3 JOÃO is starred. A one-character entry precedes the
        // starred book here and in the book chooser below.
        assertEquals("VELHO TESTAMENTO,RUTE,JONAS,NOVO TESTAMENTO,FILEMOM,2 JOÃO,\ue838,*3 JOÃO,", shown(list));
        // The book list opens scrolled away from the top.
        assertTrue(index.findViewById(R.id.bibleindex_books_scroll).getScrollY() > 0);
        click(list, "FILEMOM");
        // Choosing a book starts the chapter chooser and finishes the index. The reader already
        // sits on the book's first chapter, item 8, with no chapter clicked.
        open(index, BibleChapterChooserActivity.class);
        assertTrue(index.isFinishing());
        assertEquals("8 Filemom,1,", at(reader));
    }

    @Test
    public void chaptersTabFollowsPagesAndMovesReader() {
        Activity reader = readerAt(5);
        Activity index = index(1);
        TabLayout tabs = index.findViewById(R.id.tablayout_bibleindex);
        ViewPager pager = index.findViewById(R.id.container_bibleindex);
        assertEquals(1, pager.getCurrentItem());
        // Selecting a tab moves the pager, and paging selects the matching tab.
        tabs.getTabAt(2).select();
        assertEquals(2, pager.getCurrentItem());
        pager.setCurrentItem(1);
        assertEquals(1, tabs.getSelectedTabPosition());
        // The chapters grid is taken as the parent of the chapter title view. At item 5, JONAS
        // chapter 2 is starred.
        View grid = (View) index.findViewById(R.id.bibleindex_chapters_title).getParent();
        assertEquals("Jonas,1,*2,3,4,", shown(grid));
        click(grid, "4");
        assertTrue(index.isFinishing());
        assertEquals("7 Jonas,4,", at(reader));
        // Reopens the index on tab 0 to check that its toolbar's back control finishes the screen.
        index = index(0);
        ((ViewGroup) index.findViewById(R.id.toolbar_bibleindex)).getChildAt(1).performClick(); // its back button
        assertTrue(index.isFinishing());
    }

    @Test
    public void choosersFromReaderLabelsMoveReader() {
        Activity reader = readerAt(5);
        reader.findViewById(R.id.main_titleToolbar_chapter).performClick();
        // The chapter label opens a chapter chooser titled with the current book.
        Activity chapters = open(reader, BibleChapterChooserActivity.class);
        assertEquals("Jonas", chapters.getTitle());
        View grid = chapters.findViewById(R.id.bible_chapter_chooser_gridview);
        assertEquals("1,*2,3,4,", shown(grid));
        click(grid, "3");
        assertTrue(chapters.isFinishing());
        assertEquals("6 Jonas,3,", at(reader));
        reader.findViewById(R.id.main_titleToolbar_book).performClick();
        Activity books = open(reader, BibleBookChooserActivity.class);
        View list = books.findViewById(R.id.bibleindex_books_listing);
        // After moving to item 6 the book chooser stars JONAS, and the one-character entry moves
        // to just before it.
        assertEquals("VELHO TESTAMENTO,RUTE,\ue838,*JONAS,NOVO TESTAMENTO,FILEMOM,2 JOÃO,3 JOÃO,", shown(list));
        click(list, "RUTE");
        open(books, BibleChapterChooserActivity.class);
        assertTrue(books.isFinishing());
        // Picking RUTE moves the reader to its first chapter, item 0.
        assertEquals("0 Rute,1,", at(reader));
    }

    private static Activity readerAt(int item) {
        Activity reader = TestApp.reader();
        ((ViewPager) reader.findViewById(R.id.container)).setCurrentItem(item);
        TestApp.idle(1);
        return reader;
    }

    private static Activity index(int tab) {
        Activity index = Robolectric.buildActivity(BibleIndexActivity.class, new Intent().putExtra("indexTab", tab)).setup().get();
        TestApp.idle(1);
        return index;
    }

    /**
     * Takes the intent this activity last started, checks its target class, and builds that
     * activity from it. The chain of screens thus runs as it would in the app.
     */
    private static Activity open(Activity from, Class<? extends Activity> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /**
     * Returns the pager item, a space, then the toolbar's texts. For example, "6 Jonas,3," means
     * item 6 with book Jonas and chapter 3.
     */
    private static String at(Activity r) {
        TestApp.idle(1);
        return ((ViewPager) r.findViewById(R.id.container)).getCurrentItem() + " " + shown(r.findViewById(R.id.main_titleToolbar));
    }

    /**
     * Walks depth-first, each parent before its children, collecting only TextViews with non-empty
     * text.
     */
    private static ArrayList<TextView> texts(View v, ArrayList<TextView> out) {
        if (v instanceof TextView && ((TextView) v).length() > 0) out.add((TextView) v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        return out;
    }

    // the texts in order, the current one (bold, accent colour) starred
    private static String shown(View v) {
        // An entry is starred only when both the accent colour and the bold style match.
        StringBuilder b = new StringBuilder();
        for (TextView t : texts(v, new ArrayList<>()))
            b.append(t.getCurrentTextColor() == ContextCompat.getColor(t.getContext(), R.color.colorAccent)
                    && t.getTypeface().getStyle() == Typeface.BOLD ? "*" : "").append(t.getText()).append(',');
        return b.toString();
    }

    private static void click(View v, String text) {
        // Clicks every TextView with exactly this text, not just the first.
        for (TextView t : texts(v, new ArrayList<>())) if (t.getText().toString().equals(text)) t.performClick();
    }
}
