/*
 * Robolectric tests of the daily passage screen. They cover the date and verse shown for today,
 * stepping back and forward by day, and opening a verse from a notification. They also cover
 * sharing the verse, jumping to it in the reader, and the rule that one local date keeps one verse
 * all day. The view with id passageTextPassageRef holds the verse text, and passageTextPassage
 * holds its reference, such as "Jonas 3:10".
 */
package com.aldarix.bible.nvi;

import android.content.Intent;
import android.database.Cursor;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

import app.cache.model.ReaderState;
import app.database.BibleDao;
import app.database.DatabaseOpener;
import com.aldarix.bible.nvi.ui.MainActivity;
import com.aldarix.bible.nvi.ui.PassageActivity;
import com.aldarix.bible.nvi.ui.SharePassageActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DailyPassageTest {

    private static PassageActivity open(Intent i) {
        return Robolectric.buildActivity(PassageActivity.class, i).setup().get();
    }

    private static String text(PassageActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Uses the same pattern as DateFormatter.PATTERN with Brazilian Portuguese, so expected and
     * shown dates are written alike.
     */
    private static String day(Date d) {
        return new SimpleDateFormat("EEEE, d 'de' MMMM 'de' yyyy", new Locale("pt", "BR")).format(d);
    }

    @Test
    public void todayShowsTheVerseOfTheDayAndItsAd() {
        TestApp.start();
        // The activity is only created here, not started. The ad panel stays hidden until the
        // activity is started, resumed and made visible, then appears one idle step later.
        ActivityController<PassageActivity> c = Robolectric.buildActivity(PassageActivity.class).create();
        View ad = c.get().findViewById(R.id.passageAdViewPanel);
        assertEquals(View.GONE, ad.getVisibility());
        PassageActivity a = c.start().resume().visible().get();
        TestApp.idle(1);
        assertEquals(View.VISIBLE, ad.getVisibility());

        assertEquals(day(new Date()), text(a, R.id.passageDate));
        Spanned ref = (Spanned) ((TextView) a.findViewById(R.id.passageTextPassage)).getText();
        // Exactly one underline spans the reference text.
        assertEquals(1, ref.getSpans(0, ref.length(), UnderlineSpan.class).length);
        // Looks up the book name, chapter and verse number of the passage whose text matches the
        // shown verse. The test then checks that this string equals the reference line.
        Cursor v = DatabaseOpener.open().rawQuery("SELECT name||' '||chapter||':'||v.number FROM passage JOIN verse v"
                + " ON v.id=verseid JOIN book b ON b.id=bookid WHERE text=?", new String[]{text(a, R.id.passageTextPassageRef)});
        assertTrue(v.moveToFirst());
        assertEquals(v.getString(0), ref.toString());
        v.close();
    }

    @Test
    public void previousAndNextWalkTheDaysNextOnlyBeforeToday() {
        TestApp.start();
        PassageActivity a = open(new Intent());
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        // Previous steps back one day, and the shown verse matches what the DAO gives for that
        // day.
        a.findViewById(R.id.passagePreviousIcon).performClick();
        TestApp.idle(1);
        assertEquals(day(yesterday.getTime()), text(a, R.id.passageDate));
        assertEquals(BibleDao.getInstance().getVerseOfDay(yesterday.getTime()).getText(), text(a, R.id.passageTextPassageRef));
        // The next control shows whenever the shown day lies before today.
        assertEquals(View.VISIBLE, a.findViewById(R.id.passageNextIcon).getVisibility());

        a.findViewById(R.id.passageNextIcon).performClick();
        TestApp.idle(1);
        assertEquals(day(new Date()), text(a, R.id.passageDate));
        // On today the next control is INVISIBLE rather than GONE, so stepping past today is not
        // offered.
        assertEquals(View.INVISIBLE, a.findViewById(R.id.passageNextIcon).getVisibility());
    }

    @Test
    public void notificationVerseIsSharedOrOpenedInReader() {
        TestApp.start();
        // Notification extras arrive as strings: book 2, chapter 3, verse 10. The reader responds
        // by starting the passage activity, which the test opens from that intent.
        MainActivity reader = TestApp.readerOnly(new Intent().putExtra("notificationBook", "2")
                .putExtra("notificationChapter", "3").putExtra("notificationVerse", "10"));
        PassageActivity a = open(shadowOf(reader).getNextStartedActivity());
        String verse = text(a, R.id.passageTextPassageRef);
        assertTrue(verse.startsWith("E Deus viu"));
        assertEquals("Jonas 3:10", text(a, R.id.passageTextPassage));

        a.findViewById(R.id.passageToolbarShare).performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(SharePassageActivity.class.getName(), i.getComponent().getClassName());
        // The share intent carries origin, verse text and reference. They are joined with "|" here
        // to compare all three at once.
        assertEquals("DailyPassage|" + verse + "|Jonas 3:10", i.getStringExtra("PASSAGE_ORIGIN") + "|"
                + i.getStringExtra("PASSAGE_TEXT") + "|" + i.getStringExtra("PASSAGE_REFERENCE"));

        // Clicking the verse text finishes the passage and moves the reader to JONAS 3, item 6.
        // Two idle steps later the page's WebView has evaluated flashVerse for verse 10.
        a.findViewById(R.id.passageTextPassageRef).performClick();
        assertTrue(a.isFinishing());
        ViewPager pager = reader.findViewById(R.id.container);
        assertEquals(6, pager.getCurrentItem());
        TestApp.idle(2);
        WebView page = ReaderState.getInstance().getCurrentPageView().getView().findViewById(R.id.scrollViewWebViewContent);
        assertEquals("flashVerse(10)", shadowOf(page).getLastEvaluatedJavascript());

        // Int extras (book 1, chapter 2, verse 3) open a passage directly. Closing it from the
        // toolbar leaves the reader at item 6, while clicking the reference moves the reader to
        // item 1.
        i = new Intent().putExtra("PASSAGE_BOOK", 1).putExtra("PASSAGE_CHAPTER", 2).putExtra("PASSAGE_VERSE", 3);
        a = open(i);
        a.findViewById(R.id.passageToolbarClose).performClick();
        assertTrue(a.isFinishing());
        assertEquals(6, pager.getCurrentItem());
        open(i).findViewById(R.id.passageTextPassage).performClick();
        assertEquals(1, pager.getCurrentItem());
    }

    /**
     * Builds a local time at minute 59 of the given day and hour, then returns the id of the verse
     * chosen for it.
     */
    private static int verseOfDay(int day, int hour) {
        return BibleDao.getInstance().getVerseOfDay(new GregorianCalendar(2024, 0, day, hour, 59).getTime()).getVerseId();
    }

    @Test
    public void eachDateHasItsOwnPassageAllDayLong() {
        TestApp.start();
        // Switches the default time zone and restores it in finally, so later tests run in the
        // original zone even if an assertion fails.
        TimeZone tz = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("America/Sao_Paulo"));
        try {
            // Hours 0 and 23 of day 1 give the same verse id, and day 2 gives another. This shows
            // the choice depends on the local date, not the hour.
            assertArrayEquals(new int[]{182, 182, 111}, new int[]{verseOfDay(1, 0), verseOfDay(1, 23), verseOfDay(2, 12)});
        } finally {
            TimeZone.setDefault(tz);
        }
    }
}
