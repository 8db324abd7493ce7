/*
 * A shared singleton that shows icon glyphs in TextViews. It uses one typeface, loaded from the
 * app's assets on first use and reused afterwards.
 */
package app.icon;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

public final class IconHelper {

    private static final String FONT_ASSET = "MaterialIcons-Regular.ttf";

    private static IconHelper instance;

    private final Context context;
    private Typeface typeface;

    private IconHelper(Context context) {
        this.context = context;
    }

    public static synchronized IconHelper getInstance(Context context) {
        if (instance == null) {
            // Keeps the application context so the singleton doesn't hold an activity. Later calls
            // ignore their context argument.
            instance = new IconHelper(context.getApplicationContext());
        }
        return instance;
    }

    public void setIcon(TextView view, String glyph) {
        view.setTypeface(getTypeface());
        view.setText(glyph);
    }

    /**
     * Synchronized so the typeface is created once, even if two threads first ask at the same
     * time.
     */
    private synchronized Typeface getTypeface() {
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), FONT_ASSET);
        }
        return typeface;
    }
}
