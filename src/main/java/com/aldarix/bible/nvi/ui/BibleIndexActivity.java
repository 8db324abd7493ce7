/*
 * Tabbed index screen with three tabs in a fixed order: books first, chapters second and bookmarks
 * third. Each tab pairs a title with a fragment created in its getter.
 */
package com.aldarix.bible.nvi.ui;

import app.bible.view.ChapterGridFragment;
import app.bible.view.ChapterListFragment;
import app.bible.view.TabbedActivity;
import app.bible.view.TestamentListFragment;

import com.aldarix.bible.nvi.R;

/**
 * Lista de livros capitulos/marcadores
 */
public class BibleIndexActivity extends TabbedActivity {
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_bible_index;
    }

    @Override
    protected int getTabLayoutId() {
        return R.id.tablayout_bibleindex; }

    @Override
    protected int getToolbarId() { return R.id.toolbar_bibleindex; }

    @Override
    protected int getViewPagerId() { return R.id.container_bibleindex; }

    /**
     * Tab titles and the screen title are literal Portuguese strings rather than string resources,
     * so they do not change with the device locale.
     */
    @Override
    protected String getThirdTabTitle() { return "Marcador"; }

    /**
     * Each fragment getter returns a new instance on every call instead of reusing one.
     */
    @Override
    protected ChapterListFragment getThirdFragment() { return new BibleIndexBookmarksFragment(); }

    @Override
    protected String getTitleText() { return "Sumário"; }

    @Override
    protected String getFirstTabTitle() { return "Livro"; }

    @Override
    protected TestamentListFragment getFirstFragment() { return new BibleIndexBooksFragment(); }

    @Override
    protected String getSecondTabTitle() {
        return "Capítulo";
    }

    @Override
    protected ChapterGridFragment getSecondFragment() { return new BibleIndexChaptersFragment(); }

}
