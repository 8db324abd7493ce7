package com.aldarix.bible.nvi.ui;

import app.bible.view.TestamentListFragment;

import com.aldarix.bible.nvi.R;

/**
 * Lista de livros
 */
public class BibleIndexBooksFragment extends TestamentListFragment {
    @Override
    protected int getLayoutResId() { return R.layout.fragment_bible_index_books; }
    @Override
    protected String getNewTestamentTitle() {
        return "NOVO TESTAMENTO";
    }

    @Override
    protected String getOldTestamentTitle() { return "VELHO TESTAMENTO"; }

    @Override
    protected int getListingId() { return R.id.bibleindex_books_listing; }

    @Override
    protected int getScrollViewId() { return R.id.bibleindex_books_scroll; }

    @Override
    protected int getAccentColorResId() { return R.color.colorAccent; }
}
