/*
 * Fades a view in from fully transparent to opaque. The factory wraps the view, and start runs the
 * animation.
 */
package app.bible.common.util;

import android.view.View;

public final class Animations {

    private final View view;

    private Animations(View view) {
        this.view = view;
    }

    public static Animations fadeIn(View view) {
        return new Animations(view);
    }

    public void start(int durationMs) {
        // Alpha is reset to 0 before the view is shown, so the fade starts from transparent even
        // if the view was already visible.
        view.setAlpha(0f);
        view.setVisibility(View.VISIBLE);
        view.animate().alpha(1f).setDuration(durationMs).start();
    }
}
