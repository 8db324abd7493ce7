package com.aldarix.bible.nvi.ui;

import app.bible.view.DailyPassageBaseActivity;

import com.aldarix.bible.nvi.R;

public class PassageActivity extends DailyPassageBaseActivity {
    @Override
    protected String getTitleText() { return getResources().getString(R.string.mainactivity_viewpage_titletext); }

    @Override
    protected int getLoadingViewId() {
        return R.id.passageBlockLoadingView;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_passage;
    }

    @Override
    protected int getPreviousIconId() {
        return R.id.passagePreviousIcon;
    }

    @Override
    protected int getNextIconId() { return R.id.passageNextIcon; }

    @Override
    protected int getToolbarId() { return R.id.passageToolbar; }

    @Override
    protected int getPassageRefTextId() { return  R.id.passageTextPassageRef; }

    @Override
    protected int getDateViewId() { return R.id.passageDate; }

    @Override
    protected int getPassageTextId() { return R.id.passageTextPassage; }

    @Override
    protected int getCloseButtonId() {return R.id.passageToolbarClose; }

    @Override
    protected int getShareButtonId() {return R.id.passageToolbarShare; }

    @Override
    protected int getAdPanelId() { return R.id.passageAdViewPanel; }

    @Override
    protected int getGoogleAdViewId() { return R.id.passageGoogleAdView; }

}
