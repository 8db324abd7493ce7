/*
 * Daily passage screen. It gives the base activity its layout, title, loading view, previous and
 * next buttons, reference, date and text views, two toolbar buttons and the ad container.
 */
package com.aldarix.bible.nvi.ui;

import app.bible.view.DailyPassageBaseActivity;

import com.aldarix.bible.nvi.R;

public class PassageActivity extends DailyPassageBaseActivity {
    /**
     * The title is read from string resources on each call, so it follows the device locale and
     * needs the activity's resources to be available.
     */
    @Override
    protected String getTitleText() { return getResources().getString(R.string.mainactivity_viewpage_titletext); }

    @Override
    protected int getLoadingViewId() {
        return R.id.passageBlockLoadingView;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_passage;
    }

    @Override
    protected int getPreviousButtonId() {
        return R.id.passagePreviousIcon;
    }

    @Override
    protected int getNextButtonId() { return R.id.passageNextIcon; }

    @Override
    protected int getToolbarId() { return R.id.passageToolbar; }

    @Override
    protected int getReferenceViewId() { return  R.id.passageTextPassageRef; }

    @Override
    protected int getDateViewId() { return R.id.passageDate; }

    @Override
    protected int getPassageTextViewId() { return R.id.passageTextPassage; }

    /**
     * The open-chapter and open-reader actions are bound to the toolbar views passageToolbarClose
     * and passageToolbarShare.
     */
    @Override
    protected int getOpenChapterButtonId() {return R.id.passageToolbarClose; }

    @Override
    protected int getOpenReaderButtonId() {return R.id.passageToolbarShare; }

    /**
     * The ad container is the panel that encloses the ad view returned by getAdViewId.
     */
    @Override
    protected int getAdContainerId() { return R.id.passageAdViewPanel; }

    @Override
    protected int getAdViewId() { return R.id.passageGoogleAdView; }

}
