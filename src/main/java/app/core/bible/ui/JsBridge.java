/*
 * Exposes scrollTo to JavaScript running in a WebView. Page script can call it to scroll the
 * enclosing ScrollView so that a position inside the web content comes into view.
 * JavascriptInterface methods are called on a background thread, so the work is posted to the root
 * view's UI thread. The views are looked up by id on each call rather than held.
 */
package app.core.bible.ui;

import android.content.Context;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ScrollView;

public class JsBridge {

    private final Context context;
    private final View root;
    private final int webViewId;
    private final int scrollViewId;

    public JsBridge(Context context, View root, int webViewId, int scrollViewId) {
        this.context = context;
        this.root = root;
        this.webViewId = webViewId;
        this.scrollViewId = scrollViewId;
    }

    /**
     * top is treated as density-independent units and converted to pixels below.
     */
    @JavascriptInterface
    public void scrollTo(final int top) {
        root.post(new Runnable() {
            @Override
            public void run() {
                ScrollView scrollView = root.findViewById(scrollViewId);
                View webView = root.findViewById(webViewId);
                // If either view is no longer under root, the call does nothing.
                if (scrollView == null || webView == null) {
                    return;
                }
                float density = context.getResources().getDisplayMetrics().density;
                // The target is the web view's top within its parent plus the scaled offset. For
                // example, top 100 at density 2 with the web view at 300 px scrolls to 500.
                scrollView.smoothScrollTo(0, webView.getTop() + Math.round(top * density));
            }
        });
    }
}
