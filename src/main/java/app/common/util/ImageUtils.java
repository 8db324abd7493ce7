/*
 * Captures a view into a bitmap, saves a bitmap as a new MediaStore image, and sets a bitmap on an
 * ImageView. saveImage first creates an empty MediaStore entry, then streams the compressed bitmap
 * into it. Any IOException during writing deletes that entry before rethrowing, and on success the
 * entry's Uri is returned.
 */
package app.common.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import java.io.IOException;
import java.io.OutputStream;

public final class ImageUtils {

    private ImageUtils() {
    }

    public static Bitmap captureView(View view) {
        // The bitmap is ARGB_8888 at the view's current size. A view not yet laid out has width or
        // height 0, which createBitmap rejects.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // Draws the view onto a canvas backed by the new bitmap, so the bitmap holds what the view
        // renders.
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static Uri saveImage(Context context, Bitmap bitmap, Bitmap.CompressFormat format, int quality,
                                String name) throws IOException {
        // PNG decides both the extension and the MIME type. Any other format takes the .jpg name
        // and image/jpeg type.
        boolean png = format == Bitmap.CompressFormat.PNG;
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name + (png ? ".png" : ".jpg"));
        values.put(MediaStore.Images.Media.MIME_TYPE, png ? "image/png" : "image/jpeg");
        ContentResolver resolver = context.getContentResolver();
        // Creates the entry before any bytes are written, and yields null if the resolver refuses
        // it.
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            throw new IOException("Could not create image entry for " + name);
        }
        // Try-with-resources closes the stream on both success and failure.
        try (OutputStream out = resolver.openOutputStream(uri)) {
            if (out == null) {
                throw new IOException("Could not open output stream for " + uri);
            }
            // compress returns false when encoding fails. Turning that into an IOException sends
            // it through the cleanup below.
            if (!bitmap.compress(format, quality, out)) {
                throw new IOException("Could not compress image to " + uri);
            }
        } catch (IOException e) {
            // Removes the entry so a failed save leaves no empty image behind, then rethrows the
            // original exception.
            resolver.delete(uri, null, null);
            throw e;
        }
        return uri;
    }

    public static void setImage(ImageView view, Bitmap bitmap) {
        view.setImageBitmap(bitmap);
    }
}
