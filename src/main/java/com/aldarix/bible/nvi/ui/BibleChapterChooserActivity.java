package com.aldarix.bible.nvi.ui;

import app.bible.view.ChapterGridActivity;

import com.aldarix.bible.nvi.R;

public class BibleChapterChooserActivity extends ChapterGridActivity {
    @Override
    protected int getChapterButtonResId() {
        return R.drawable.chapter_button;
    }

    @Override
    protected int getGridViewId() {
        return R.id.bible_chapter_chooser_gridview;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_bible_chapter_chooser;
    }

    @Override
    protected int getToolbarId() {
        return R.id.toolbar_chapterchooser;
    }

    @Override
    protected int getAccentColorResId() {
        return R.color.colorAccent;
    }
}
