/*
 * Passage share screen built on the base chapter activity. It shows verse rows with start and end
 * spinners and supplies the layouts, views, toolbar buttons and literal share texts.
 */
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
    protected String getShareTitle(){ return "Compartilhar Passagem: ";}

    /**
     * Subject and title both end with a colon and a space, so any text placed after them stays
     * separated.
     */
    @Override
    protected String getShareSubject() { return "Passagem: ";}

    /**
     * The screen title is a literal string and does not come from resources.
     */
    @Override

    protected String getTitleText() { return "Passagem Bíblica";}

    @Override
    protected int getToolbarId() { return R.id.toolbar_share; }

    @Override
    protected int getVerseContainerId() { return R.id.share_content; }

    @Override
    protected int getVerseTextViewId() { return R.id.share_list_versetext; }

    @Override
    protected int getVerseNumberViewId() {
        return R.id.share_list_versenumber;
    }

    @Override
    protected int getOpenReaderButtonId() {
        return R.id.toolbar_share_imagepost;
    }

    @Override
    protected int getShareButtonId() {
        return R.id.toolbar_share_button;
    }

    @Override
    protected int getStartSpinnerId() { return R.id.toolbar_share_versefrom; }

    @Override
    protected int getEndSpinnerId() { return R.id.toolbar_share_verseto; }

    /* Resource Layout */
    @Override
    protected int getLayoutId() { return R.layout.share_container; }

    /**
     * Three layouts are involved: the screen, one row per verse with its number and text views,
     * and one row per spinner range item whose text view is given by getRangeTextViewId.
     */
    @Override
    protected int getVerseItemLayoutId() { return R.layout.share_list_item; }

    @Override
    protected int getRangeItemLayoutId() { return R.layout.share_reference_item; }

    @Override
    protected int getRangeTextViewId() { return R.id.share_reference_text; }
}
