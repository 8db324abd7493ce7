/*
 * Main reading screen that binds the base main activity to this app's resources. These cover the
 * layouts, scroll and web views, drawer navigation, toolbar menus, the text size popup, the ad
 * panel, and the bookmark icons and messages. Every member is a one-line return of a resource id,
 * so renaming or removing a resource in the layouts, menus or strings must be matched here. Tab
 * letters follow the index screen's tab order: A is books, B is chapters, C is bookmarks.
 */
package com.aldarix.bible.nvi.ui;

import app.bible.view.BaseMainActivity;

import com.aldarix.bible.nvi.R;

public class MainActivity extends BaseMainActivity {

    /* Define Main */

    @Override
    public int getScrollViewId() { return R.id.scrollViewContent; }

    @Override
    public int getWebViewId() { return R.id.scrollViewWebViewContent; }

    @Override
    public int getViewPagerId() { return R.id.container; }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_main;
    }

    /**
     * The bottom toggle is the close button of the ad panel; together with the panel, inner ad
     * view, progress bar and close icon ids, it describes a single ad panel.
     */
    @Override
    public int getBottomToggleId() {
        return R.id.adViewCloseButton;
    }


    @Override
    public int getDrawerLayoutId() {
        return R.id.drawer_layout;
    }

    @Override
    public int getPopupAnchorId() {
        return R.id.main_content;
    }

    @Override
    public int getAdViewId() {
        return R.id.googleAdView;
    }

    @Override
    public int getInnerAdViewId() {
        return R.id.googleAdViewInner;
    }

    @Override
    public int getBottomPanelId() {
        return R.id.adViewPanel;
    }

    @Override
    public int getProgressBarId() {
        return R.id.adViewProgressBar;
    }

    @Override
    public int getIconViewId() {
        return R.id.adViewCloseIcon;
    }

    @Override
    public int getIconColor() {
        // This returns a color resource id, not a resolved color value.
        return R.color.colorPrimaryText ;
    }

    /* App */
    @Override
    public int getScreenTitleId() {
        // The screen title reuses app_sharedname, the same string that names the shared preference
        // store in the receivers and the splash screen.
        return R.string.app_sharedname;
    }

    @Override
    public int getAppIdStringId() {
        // The app id comes from a string resource rather than from the runtime package name.
        return R.string.app_package;
    }

    /* Navigation */
    @Override
    public int getNavigationViewId() {
        return R.id.nav_view;
    }

    /**
     * Drawer tab ids line up with the index tabs: C maps to bookmarks (third tab), A to books
     * (first) and B to chapters (second).
     */
    @Override
    public int getTabCMenuId() { return R.id.nav_action_bookmarks; }

    @Override
    public int getTabAMenuId() { return R.id.nav_action_books; }

    @Override
    public int getTabBMenuId() { return R.id.nav_action_chapters; }

    @Override
    public int getDailyPassageMenuId() { return R.id.nav_action_dailypassages; }

    @Override
    public int getSettingsMenuId() { return R.id.nav_action_setting; }

    @Override
    public int getShareMenuId() { return R.id.nav_action_shareapp; }

    @Override
    public int getRateMenuId() { return R.id.nav_action_rateapp; }

    @Override
    public int getTextSizeMenuId() { return R.id.nav_action_textsize; }

    /* Views */
    @Override
    public int getFooterId() {
        // The footer is the linear layout that holds the ad view.
        return R.id.linearLaytouAdView;
    }

    @Override
    public int getShareSubjectId() {
        return R.string.mainactivity_shareapp_subjectext;
    }

    @Override
    public int getShareTitleId() {
        return R.string.mainactivity_shareapp_choosertext;
    }

    @Override
    public int getPopupTitleStringId() { return R.string.mainactivity_dialogview_setuptitletext; }

    @Override
    public int getToolbarId() {
        return R.id.main_toolbar;
    }

    @Override
    public int getRemovedMessageId() {
        return R.string.mainactivity_bookmark_removed;
    }

    @Override
    public int getSavedMessageId() {
        return R.string.mainactivity_bookmark_saved;
    }

    @Override
    public int getBottomToolbarId() {
        return R.id.main_titleToolbar;
    }

    @Override
    public int getTitleViewId() { return R.id.main_titleToolbar_book; }

    @Override
    public int getSubtitleViewId() { return R.id.main_titleToolbar_chapter; }

    @Override
    public int getActivityTitleId() { return R.string.mainactivity_maintitle; }

    /**
     * Two toolbar menus are supplied: menu_main and the alternative menu_main_list.
     */
    @Override
    public int getToolbarMenuResIdAlt() { return R.menu.menu_main_list; }

    @Override
    public int getToolbarMenuResId() { return R.menu.menu_main; }

    @Override
    public int getTabAOptionId() { return R.id.action_chapters; }

    @Override
    public int getSearchItemId() { return R.id.action_search; }

    @Override
    public int getSettingsItemId() { return R.id.action_setting; }

    @Override
    public int getBookmarkItemId() { return R.id.action_bookmark; }

    @Override
    public int getShareItemId() { return R.id.action_share; }

    /**
     * The view setup menu item goes with the popup described by the parent, title, button, percent
     * and layout ids that follow.
     */
    @Override
    public int getPopupAnchorItemId() { return R.id.action_viewsetup; }

    @Override
    public int getPopupParentId() { return R.id.dialog_viewsetupid; }

    @Override
    public int getPopupTitleId() { return R.id.dialog_viewsetuptitle; }

    /**
     * Down maps to the zoom-out button and up to the zoom-in button; the percent id refers to the
     * txt_textsize text view.
     */
    @Override
    public int getPopupButtonDownId() { return R.id.btn_zoomout; }

    @Override
    public int getPopupButtonUpId() { return R.id.btn_zoomin; }

    @Override
    public int getPopupPercentId() { return R.id.txt_textsize; }

    @Override
    public int getPopupLayoutId() { return R.layout.dialog_viewsetup; }

    /**
     * Both popup animations are style resources: out uses popupwindowAnimation and in uses
     * popupwindowCenterAnimation.
     */
    @Override
    public int getPopupOutAnimId() { return R.style.popupwindowAnimation; }

    @Override
    public int getPopupInAnimId() { return R.style.popupwindowCenterAnimation; }

    /* Resource ID */
    @Override
    public int getPlainIconId() { return R.drawable.bookmark_off; }

    /**
     * The plain and highlight icons are the bookmark_off and bookmark_on drawables.
     */
    @Override
    public int getHighlightIconId() { return R.drawable.bookmark_on; }
}
