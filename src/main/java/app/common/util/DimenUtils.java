package app.common.util;

import android.content.Context;

public final class DimenUtils {

    private DimenUtils() {
    }

    /**
     * Scales by display density and rounds to the nearest pixel. For example, 10 dp at density 1.5
     * gives 15 px, and 3 dp gives 4.5, which rounds to 5.
     */
    public static int dpToPx(int dp, Context context) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
