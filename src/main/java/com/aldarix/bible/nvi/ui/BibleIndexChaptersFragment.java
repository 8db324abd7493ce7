/*
 * Chapter tab of the index screen, supplying the fragment layout, the grid container, the title
 * view, the chapter button background and the selected color.
 */
package com.aldarix.bible.nvi.ui;

import app.bible.view.ChapterGridFragment;

import com.aldarix.bible.nvi.R;

/**
 * Lista de capitulos
 */
public class BibleIndexChaptersFragment extends ChapterGridFragment {
    @Override
    protected int getSelectedColorId() {
        return R.color.colorAccent;
    }

    @Override
    protected int getButtonBackgroundId() {
        return R.drawable.chapter_button;
    }

    @Override
    protected int getLayoutContainerId() {
        return R.id.bibleindex_chapters_gridview;
    }

    /**
     * Here getLayoutId returns a layout resource and the grid comes from getLayoutContainerId,
     * unlike BibleChapterChooserActivity, where getLayoutId returns the grid's view id.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bible_index_chapters;
    }

    @Override
    protected int getTitleViewId() {
        return R.id.bibleindex_chapters_title;
    }
}
