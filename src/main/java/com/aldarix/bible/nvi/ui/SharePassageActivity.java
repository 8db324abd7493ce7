/*
 * Screen that lays passage text over a background image and shares the result. It supplies the
 * base activity with its layout, the text and image views, buttons for text color, color
 * inversion, top, center and bottom alignment and removing the text background, and the string ids
 * for the share and picker titles and three warnings.
 */
package com.aldarix.bible.nvi.ui;

import app.bible.view.SharePassageBaseActivity;

import com.aldarix.bible.nvi.R;

/**
 * Share Passage Activity
 */

public class SharePassageActivity extends SharePassageBaseActivity {

    /* Define Share Passage */
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_sharepassage;
    }

    @Override
    protected String getTitleText() {
        // The title is read from string resources at call time, so it follows the device locale.
        return getResources().getString(R.string.sharePassage_titletext);
    }

    @Override
    protected int getToolbarId() { return R.id.sharePassageToolbar; }

    @Override
    protected int getTextViewId() { return R.id.sharePassageText; }

    @Override
    protected int getShareButtonId() { return R.id.sharePassageShareButton; }

    @Override
    protected int getPickImageButtonId() { return R.id.sharePassageImageSetButton; }

    @Override
    protected int getImageViewId() { return R.id.sharePassageBackgroundImage; }

    /**
     * The passage layout wraps the text and is separate from the whole container returned by
     * getContainerId.
     */
    @Override
    protected int getPassageLayoutId() { return R.id.sharePassageTextLayout; }

    @Override
    protected int getColorButtonId() { return R.id.sharePassageTextColorButton; }

    /**
     * The overlay button is the view named for inverting the text color.
     */
    @Override
    protected int getOverlayButtonId() { return R.id.sharePassageTextInvertColorButton; }

    @Override
    protected int getTopButtonId() { return R.id.sharePassageTextTopAlignButton; }

    @Override
    protected int getBottomButtonId() { return R.id.sharePassageTextBottomAlignButton; }

    @Override
    protected int getCenterButtonId() { return R.id.sharePassageTextCenterAlignButton; }

    /**
     * The background button is the view named for removing the text background.
     */
    @Override
    protected int getBackgroundButtonId() { return R.id.sharePassageTextNoBackgroundButton; }

    @Override
    protected int getContainerId() { return R.id.sharePassageView; }

    @Override
    protected int getShareTitleStringId() { return R.string.sharepassage_share_passage_info; }

    @Override
    protected int getPickerTitleStringId() { return R.string.sharepassage_select_picture_info; }

    /**
     * All three warnings are returned as string resource ids, not as text.
     */
    @Override
    protected int getPermissionDeniedStringId() { return R.string.sharepassage_permission_warning; }

    @Override
    protected int getImageErrorStringId() { return R.string.sharepassage_loading_image_error_warning; }

    @Override
    protected int getShareErrorStringId() { return R.string.sharepassage_share_error_warning; }

}
