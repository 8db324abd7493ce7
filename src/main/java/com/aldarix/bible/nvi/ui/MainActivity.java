package com.aldarix.bible.nvi.ui;

import app.bible.view.BaseMainActivity;

import com.aldarix.bible.nvi.R;

public class MainActivity extends BaseMainActivity {

    /* Define Main */

    @Override
    public int getScrollViewContentId() { return R.id.scrollViewContent; }

    @Override
    public int getScrollViewWebViewContentId() { return R.id.scrollViewWebViewContent; }

    @Override
    public int getContainerId() { return R.id.container; }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    public int getFragmentLayoutResId() {
        return R.layout.fragment_main;
    }

    @Override
    public int getAdCloseButtonId() {
        return R.id.adViewCloseButton;
    }


    @Override
    public int getDrawerLayoutId() {
        return R.id.drawer_layout;
    }

    @Override
    public int getMainContentId() {
        return R.id.main_content;
    }

    @Override
    public int getGoogleAdViewId() {
        return R.id.googleAdView;
    }

    @Override
    public int getGoogleAdViewInnerId() {
        return R.id.googleAdViewInner;
    }

    @Override
    public int getAdPanelId() {
        return R.id.adViewPanel;
    }

    @Override
    public int getAdProgressBarId() {
        return R.id.adViewProgressBar;
    }

    @Override
    public int getAdCloseIconId() {
        return R.id.adViewCloseIcon;
    }

    @Override
    public int getPrimaryTextColorResId() {
        return R.color.colorPrimaryText ;
    }

    /* App */
    @Override
    public int getSharedNameResId() {
        return R.string.app_sharedname;
    }

    @Override
    public int getAppPackageResId() {
        return R.string.app_package;
    }

    /* Navigation */
    @Override
    public int getNavViewId() {
        return R.id.nav_view;
    }

    @Override
    public int getNavBookmarksId() { return R.id.nav_action_bookmarks; }

    @Override
    public int getNavBooksId() { return R.id.nav_action_books; }

    @Override
    public int getNavChaptersId() { return R.id.nav_action_chapters; }

    @Override
    public int getNavDailyPassagesId() { return R.id.nav_action_dailypassages; }

    @Override
    public int getNavSettingId() { return R.id.nav_action_setting; }

    @Override
    public int getNavShareAppId() { return R.id.nav_action_shareapp; }

    @Override
    public int getNavRateAppId() { return R.id.nav_action_rateapp; }

    @Override
    public int getNavTextSizeId() { return R.id.nav_action_textsize; }

    /* Views */
    @Override
    public int getAdViewLayoutId() {
        return R.id.linearLaytouAdView;
    }

    @Override
    public int getShareAppSubjectResId() {
        return R.string.mainactivity_shareapp_subjectext;
    }

    @Override
    public int getShareAppChooserTextResId() {
        return R.string.mainactivity_shareapp_choosertext;
    }

    @Override
    public int getViewSetupTitleTextResId() { return R.string.mainactivity_dialogview_setuptitletext; }

    @Override
    public int getToolbarId() {
        return R.id.main_toolbar;
    }

    @Override
    public int getBookmarkRemovedMessageResId() {
        return R.string.mainactivity_bookmark_removed;
    }

    @Override
    public int getBookmarkSavedMessageResId() {
        return R.string.mainactivity_bookmark_saved;
    }

    @Override
    public int getToolbarTitleId() {
        return R.id.main_titleToolbar;
    }

    @Override
    public int getToolbarBookTitleId() { return R.id.main_titleToolbar_book; }

    @Override
    public int getToolbarChapterTitleId() { return R.id.main_titleToolbar_chapter; }

    @Override
    public int getMainTitleResId() { return R.string.mainactivity_maintitle; }

    @Override
    public int getListMenuResId() { return R.menu.menu_main_list; }

    @Override
    public int getMenuResId() { return R.menu.menu_main; }

    @Override
    public int getActionChaptersId() { return R.id.action_chapters; }

    @Override
    public int getActionSearchId() { return R.id.action_search; }

    @Override
    public int getActionSettingId() { return R.id.action_setting; }

    @Override
    public int getActionBookmarkId() { return R.id.action_bookmark; }

    @Override
    public int getActionShareId() { return R.id.action_share; }

    @Override
    public int getActionViewSetupId() { return R.id.action_viewsetup; }

    @Override
    public int getViewSetupDialogId() { return R.id.dialog_viewsetupid; }

    @Override
    public int getViewSetupTitleViewId() { return R.id.dialog_viewsetuptitle; }

    @Override
    public int getZoomOutButtonId() { return R.id.btn_zoomout; }

    @Override
    public int getZoomInButtonId() { return R.id.btn_zoomin; }

    @Override
    public int getTextSizeTextId() { return R.id.txt_textsize; }

    @Override
    public int getViewSetupDialogLayoutResId() { return R.layout.dialog_viewsetup; }

    @Override
    public int getPopupAnimationStyleId() { return R.style.popupwindowAnimation; }

    @Override
    public int getPopupCenterAnimationStyleId() { return R.style.popupwindowCenterAnimation; }

    /* Resource ID */
    @Override
    public int getBookmarkOffIconResId() { return 2131165339; }

    @Override
    public int getBookmarkOnIconResId() { return 2131165340; }
}
