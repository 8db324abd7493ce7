package com.aldarix.bible.nvi.ui;

import app.bible.view.PassageActivity2;

import com.aldarix.bible.nvi.R;

/**
 * Share Passage Activity
 */

public class SharePassageActivity extends PassageActivity2 {

    /* Define Share Passage */
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_sharepassage;
    }

    @Override
    protected String getTitleText() {
        return getResources().getString(R.string.sharePassage_titletext);
    }

    @Override
    protected int getToolbarId() { return R.id.sharePassageToolbar; }

    @Override
    protected int getPassageTextId() { return R.id.sharePassageText; }

    @Override
    protected int getShareButtonId() { return R.id.sharePassageShareButton; }

    @Override
    protected int getImageSetButtonId() { return R.id.sharePassageImageSetButton; }

    @Override
    protected int getBackgroundImageId() { return R.id.sharePassageBackgroundImage; }

    @Override
    protected int getTextLayoutId() { return R.id.sharePassageTextLayout; }

    @Override
    protected int getTextColorButtonId() { return R.id.sharePassageTextColorButton; }

    @Override
    protected int getInvertColorButtonId() { return R.id.sharePassageTextInvertColorButton; }

    @Override
    protected int getTopAlignButtonId() { return R.id.sharePassageTextTopAlignButton; }

    @Override
    protected int getBottomAlignButtonId() { return R.id.sharePassageTextBottomAlignButton; }

    @Override
    protected int getCenterAlignButtonId() { return R.id.sharePassageTextCenterAlignButton; }

    @Override
    protected int getNoBackgroundButtonId() { return R.id.sharePassageTextNoBackgroundButton; }

    @Override
    protected int getPassageViewId() { return R.id.sharePassageView; }

    @Override
    protected int getSharePassageInfoResId() { return R.string.sharepassage_share_passage_info; }

    @Override
    protected int getSelectPictureInfoResId() { return R.string.sharepassage_select_picture_info; }

    @Override
    protected int getPermissionWarningResId() { return R.string.sharepassage_permission_warning; }

    @Override
    protected int getImageLoadErrorResId() { return R.string.sharepassage_loading_image_error_warning; }

    @Override
    protected int getShareErrorResId() { return R.string.sharepassage_share_error_warning; }

}
