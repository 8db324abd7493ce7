/*
 * Chapter chooser screen that gives the base chapter grid activity its content layout, grid view,
 * toolbar, chapter button background and selected color.
 */
package com.aldarix.bible.nvi.ui;

import app.bible.view.ChapterGridActivity;

import com.aldarix.bible.nvi.R;

public class BibleChapterChooserActivity extends ChapterGridActivity {
    @Override
    protected int getButtonBackgroundId() {
        return R.drawable.chapter_button;
    }

    /**
     * This returns a view id (the grid inside the content layout), while getContentLayoutId
     * returns the layout resource itself; the two are not interchangeable.
     */
    @Override
    protected int getLayoutId() {
        return R.id.bible_chapter_chooser_gridview;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_bible_chapter_chooser;
    }

    @Override
    protected int getToolbarId() {
        return R.id.toolbar_chapterchooser;
    }

    @Override
    protected int getSelectedColorId() {
        return R.color.colorAccent;
    }
}
