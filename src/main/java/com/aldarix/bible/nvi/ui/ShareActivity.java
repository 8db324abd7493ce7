package com.aldarix.bible.nvi.ui;

import app.bible.view.ChapterBaseActivity;

import com.aldarix.bible.nvi.R;

/**
 * Share Activity
 */
public class ShareActivity extends ChapterBaseActivity {

    /**
     * String for share subject and message text
     */
    @Override
    protected String getShareChooserPrefix(){ return "Compartilhar Passagem: ";}

    @Override
    protected String getMessagePrefix() { return "Passagem: ";}

    @Override

    protected String getSubjectText() { return "Passagem Bíblica";}

    @Override
    protected int getToolbarId() { return R.id.toolbar_share; }

    @Override
    protected int getContentId() { return R.id.share_content; }

    @Override
    protected int getVerseTextId() { return R.id.share_list_versetext; }

    @Override
    protected int getVerseNumberTextId() {
        return R.id.share_list_versenumber;
    }

    @Override
    protected int getImagePostButtonId() {
        return R.id.toolbar_share_imagepost;
    }

    @Override
    protected int getShareButtonId() {
        return R.id.toolbar_share_button;
    }

    @Override
    protected int getVerseFromId() { return R.id.toolbar_share_versefrom; }

    @Override
    protected int getVerseToId() { return R.id.toolbar_share_verseto; }

    /* Resource Layout */
    @Override
    protected int getLayoutResId() { return R.layout.share_container; }

    @Override
    protected int getListItemLayoutResId() { return R.layout.share_list_item; }

    @Override
    protected int getReferenceItemLayoutResId() { return R.layout.share_reference_item; }

    @Override
    protected int getReferenceTextId() { return R.id.share_reference_text; }
}
