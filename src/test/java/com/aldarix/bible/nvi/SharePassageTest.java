/*
 * Robolectric tests for the composer that turns a passage into a shareable image. open() builds
 * the reader first and then the composer, with a passage origin, its text and its reference. The
 * tests pick a background image through a GET_CONTENT chooser and the content resolver, set the
 * text colour from the ambilwarna colour dialog, switch the translucent backing behind the text
 * and invert it, and move the text block with the alignment buttons. The share button writes the
 * composed view to MediaStore as a JPEG when the storage permission is held, and asks for that
 * permission otherwise.
 */
package com.aldarix.bible.nvi;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import com.aldarix.bible.nvi.ui.SharePassageActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SharePassageTest {

    private SharePassageActivity open() {
        TestApp.reader();
        return Robolectric.buildActivity(SharePassageActivity.class, new Intent().putExtra("PASSAGE_ORIGIN", "V")
                .putExtra("PASSAGE_TEXT", "Texto").putExtra("PASSAGE_REFERENCE", "Rute 1:1")).setup().get();
    }

    /**
     * Throws a ClassCastException if the background is not a plain colour.
     */
    private static int backing(View v) {
        return ((ColorDrawable) v.getBackground()).getColor();
    }

    @Test
    public void pickedImageBecomesTheBackground() {
        SharePassageActivity a = open();
        // The text and its reference are joined by a newline.
        assertEquals("Texto\nRute 1:1", ((TextView) a.findViewById(R.id.sharePassageText)).getText().toString());
        a.findViewById(R.id.sharePassageImageSetButton).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        Intent get = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, get.getAction());
        assertEquals("image/*", get.getType());

        // A 3 by 2 PNG is served at a content URI and delivered as the picker's result; a decoded
        // width of 3 shows that this image became the background.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://images/1");
        shadowOf(a.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(a).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(uri));
        assertEquals(3, ((BitmapDrawable) ((ImageView) a.findViewById(R.id.sharePassageBackgroundImage)).getDrawable()).getBitmap().getWidth());

        // Nothing is registered for this file URI, so loading fails and the warning toast shows.
        shadowOf(a).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///none.png")));
        assertEquals(a.getString(R.string.sharepassage_loading_image_error_warning), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void colourPickerOkSetsTextColour() {
        SharePassageActivity a = open();
        a.findViewById(R.id.sharePassageTextColorButton).performClick();
        TestApp.idle(1);
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        View square = picker.findViewById(yuku.ambilwarna.R.id.ambilwarna_viewSatBri);
        // A touch at the square's right edge and top row selects full saturation and brightness;
        // the test expects this to give pure red with the picker's starting hue.
        square.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, square.getMeasuredWidth(), 0, 0));
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestApp.idle(1);
        assertEquals(Color.RED, ((TextView) a.findViewById(R.id.sharePassageText)).getCurrentTextColor());
    }

    @Test
    public void backingTogglesAndInvertSwitchesOverlay() {
        SharePassageActivity a = open();
        View text = a.findViewById(R.id.sharePassageText), invert = a.findViewById(R.id.sharePassageTextInvertColorButton);
        View backing = a.findViewById(R.id.sharePassageTextNoBackgroundButton);
        // Invert is pressed before the backing is shown, and the backing then appears black; each
        // later invert press switches between black and white, both with alpha 0xB3 (179 of 255).
        // A second backing press makes it transparent.
        invert.performClick();
        backing.performClick();
        assertEquals(0xB3000000, backing(text));
        invert.performClick();
        assertEquals(0xB3FFFFFF, backing(text));
        invert.performClick();
        assertEquals(0xB3000000, backing(text));
        backing.performClick();
        assertEquals(Color.TRANSPARENT, backing(text));
    }

    @Test
    public void alignButtonsMoveTextAndMarkChoice() {
        SharePassageActivity a = open();
        View block = a.findViewById(R.id.sharePassageTextLayout);
        View[] b = {a.findViewById(R.id.sharePassageTextTopAlignButton),
                a.findViewById(R.id.sharePassageTextCenterAlignButton), a.findViewById(R.id.sharePassageTextBottomAlignButton)};
        int[] verbs = {RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.CENTER_IN_PARENT, RelativeLayout.ALIGN_PARENT_BOTTOM};
        // The order top, bottom, centre means each press must clear the rule set by the one
        // before; exactly one rule is set and exactly one button is selected after each press.
        for (int n : new int[]{0, 2, 1}) {
            b[n].performClick();
            int[] rules = ((RelativeLayout.LayoutParams) block.getLayoutParams()).getRules();
            for (int k = 0; k < 3; k++) {
                assertEquals(n == k, rules[verbs[k]] != 0);
                assertEquals(n == k, b[k].isSelected());
            }
        }
    }

    @Test
    public void shareSendsViewAsJpegAndCloses() {
        SharePassageActivity a = open();
        // With the permission granted, sharing goes ahead without asking, and the saved image is
        // expected at the MediaStore URI ending in /1, where the stream above collects its bytes.
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Uri saved = Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1");
        shadowOf(a.getContentResolver()).registerOutputStream(saved, jpeg);
        a.findViewById(R.id.sharePassageShareButton).performClick();

        assertNull(shadowOf(a).getLastRequestedPermission());
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        assertEquals(saved, send.getParcelableExtra(Intent.EXTRA_STREAM));
        byte[] bytes = jpeg.toByteArray();
        // FF D8 is the JPEG start-of-image marker.
        assertEquals(0xFFD8, (bytes[0] & 0xFF) << 8 | bytes[1] & 0xFF);
        // The saved image has the width of sharePassageView, which is the view that gets rendered.
        assertEquals(a.findViewById(R.id.sharePassageView).getWidth(), BitmapFactory.decodeByteArray(bytes, 0, bytes.length).getWidth());
        assertTrue(a.isFinishing());
        // Only the chooser is started, and the composer finishes.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void deniedPermissionShowsMessage() {
        SharePassageActivity a = open();
        a.findViewById(R.id.sharePassageShareButton).performClick();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        // A denial for request code 1 shows the warning toast and keeps the composer open.
        a.onRequestPermissionsResult(1, new String[0], new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(a.getString(R.string.sharepassage_permission_warning), ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }
}
