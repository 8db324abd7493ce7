/*
 * Robolectric tests of the reader's banner ad panel and the per-page inner ad. Each test runs the
 * real reader through TestApp and observes it through views and through the event names logged via
 * Analytics. A handler on the Analytics logger records the second word of each log message,
 * skipping any message containing "InnerViewer", so only the banner's events are counted. The
 * handler is attached before and removed after each test so events never leak between tests.
 */
package com.aldarix.bible.nvi;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import androidx.viewpager.widget.ViewPager;

import app.bible.common.util.Analytics;
import app.cache.model.ReaderState;
import com.aldarix.bible.nvi.ui.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdTest {

    final List<String> events = new ArrayList<>();
    final Logger analytics = Logger.getLogger(Analytics.class.getName());
    final Handler handler = new Handler() {
        @Override
        public void publish(LogRecord record) {
            // For a message "Event FCX_AdLoaded {...}", split(" ")[1] yields FCX_AdLoaded.
            if (!record.getMessage().contains("InnerViewer")) events.add(record.getMessage().split(" ")[1]);
        }

        @Override
        public void flush() {
        }

        @Override
        public void close() {
        }
    };

    @Before
    public void listen() {
        analytics.addHandler(handler);
    }

    @After
    public void stop() {
        // The logger is process-wide, so a handler left attached would keep filling this test's
        // list during later tests.
        analytics.removeHandler(handler);
    }

    @Test
    public void readerPanelSlidesInThenItsCloseButtonHidesIt() {
        MainActivity reader = TestApp.reader();
        View panel = reader.findViewById(R.id.adViewPanel);
        View close = reader.findViewById(R.id.adViewCloseButton);
        // After 3 idle steps the panel shows, the close button is still hidden, and the banner
        // wraps its content.
        TestApp.idle(3);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(View.GONE, close.getVisibility());
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, reader.findViewById(R.id.googleAdView).getLayoutParams().height);
        // After 11 more steps, 14 in all, the close button appears and the progress bar is gone.
        TestApp.idle(11);
        assertEquals(View.VISIBLE, close.getVisibility());
        assertEquals(View.GONE, reader.findViewById(R.id.adViewProgressBar).getVisibility());
        close.performClick();
        TestApp.idle(1);
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void aFailedBannerIsRetriedEveryNinetySecondsUntilThePanelIsHidden() {
        MainActivity reader = TestApp.reader();
        AdView banner = reader.findViewById(R.id.googleAdView);
        // Startup logs exactly these two events in this order. Clearing the list means later
        // checks count only new events.
        assertEquals("[bible_nvi, FCX_AdLoaded]", events.toString());
        events.clear();

        // A load failure with error code 3 logs two events, the all-failed event before the
        // single-failure one.
        banner.getAdListener().onAdFailedToLoad(3);
        assertEquals("[FCX_AllAdsFailed, FCX_AdFailed]", events.toString());
        // After 89 steps no retry has been logged yet. Two more steps, 91 in all, pass the
        // ninety-second retry, which logs a successful load as the third event.
        TestApp.idle(89);
        assertEquals(2, events.size());
        TestApp.idle(2);
        assertEquals("FCX_AdLoaded", events.get(2));

        // Once the close button hides the panel, a failure still logs its two events, but no retry
        // follows even after 92 steps.
        reader.findViewById(R.id.adViewCloseButton).performClick();
        events.clear();
        banner.getAdListener().onAdFailedToLoad(3);
        TestApp.idle(92);
        assertEquals("[FCX_AllAdsFailed, FCX_AdFailed]", events.toString());
    }

    @Test
    public void eachPageLoadsItsInnerAdOnce() {
        MainActivity reader = TestApp.reader();
        TestApp.idle(2);
        // The current page's inner ad is looked up once and kept, so the later check compares the
        // same view object.
        AdView inner = ReaderState.getInstance().getCurrentPageView().getView().findViewById(R.id.googleAdViewInner);
        AdListener listener = inner.getAdListener();
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, inner.getLayoutParams().height);
        ViewPager pager = reader.findViewById(R.id.container);
        pager.setCurrentItem(1);
        TestApp.idle(2);
        pager.setCurrentItem(0);
        TestApp.idle(2);
        // The same listener after paging away and back shows the page's inner ad was not set up
        // again.
        assertSame(listener, inner.getAdListener());
    }
}
