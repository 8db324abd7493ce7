/*
 * Bookmark tab of the index screen, supplying the row layout and the id of the container that the
 * base list fragment fills.
 */
package com.aldarix.bible.nvi.ui;

import app.bible.view.ChapterListFragment;

import com.aldarix.bible.nvi.R;

/**
 * Lista de marcadores
 */

public class BibleIndexBookmarksFragment extends ChapterListFragment {
    @Override
    protected int getItemLayoutId() { return R.layout.fragment_bible_index_bookmarks; }

    @Override
    protected int getListContainerId() { return R.id.bibleindex_bookmarks_listing; }
}
