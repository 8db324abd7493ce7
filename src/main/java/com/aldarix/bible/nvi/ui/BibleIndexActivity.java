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
    protected int getContainerId() { return R.id.container_bibleindex; }

    @Override
    protected String getBookmarksTabTitle() { return "Marcador"; }

    @Override
    protected ChapterListFragment createBookmarksFragment() { return new BibleIndexBookmarksFragment(); }

    @Override
    protected String getTitleText() { return "Sumário"; }

    @Override
    protected String getBooksTabTitle() { return "Livro"; }

    @Override
    protected TestamentListFragment createBooksFragment() { return new BibleIndexBooksFragment(); }

    @Override
    protected String getChaptersTabTitle() {
        return "Capítulo";
    }

    @Override
    protected ChapterGridFragment createChaptersFragment() { return new BibleIndexChaptersFragment(); }

}
