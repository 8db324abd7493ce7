/*
 * Book chooser screen that gives the base toolbar activity its layout resource and the id of the
 * toolbar inside that layout.
 */
package com.aldarix.bible.nvi.ui;

import app.bible.view.BaseToolbarActivity;

import com.aldarix.bible.nvi.R;

public class BibleBookChooserActivity extends BaseToolbarActivity {
    @Override
    protected int getLayoutResId() { return R.layout.activity_bible_book_chooser; }
    @Override
    protected int getToolbarId() {
        return R.id.toolbar_bookchooser;
    }
}
