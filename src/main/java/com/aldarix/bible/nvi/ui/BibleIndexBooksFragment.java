/*
 * Book tab of the index screen. It supplies the fragment layout, its scroll and container views,
 * the selected color and the uppercase labels for the two testament sections.
 */
package com.aldarix.bible.nvi.ui;

import app.bible.view.TestamentListFragment;

import com.aldarix.bible.nvi.R;

/**
 * Lista de livros
 */
public class BibleIndexBooksFragment extends TestamentListFragment {
    @Override
    protected int getLayoutId() { return R.layout.fragment_bible_index_books; }
    @Override
    protected String getNewTestamentLabel() {
        return "NOVO TESTAMENTO";
    }

    /**
     * Both testament labels are literal strings, so they stay the same regardless of locale.
     */
    @Override
    protected String getOldTestamentLabel() { return "VELHO TESTAMENTO"; }

    @Override
    protected int getLayoutContainerId() { return R.id.bibleindex_books_listing; }

    @Override
    protected int getScrollViewId() { return R.id.bibleindex_books_scroll; }

    @Override
    protected int getSelectedColorId() { return R.color.colorAccent; }
}
