/*
 * Robolectric tests for sharing verses as text. The reader's share action opens ShareActivity on
 * the current page's chapter, listing one row per verse and then a reference row. Two spinners
 * choose the first and last verse, and each pulls the other along so that the first never comes
 * after the last. The share button sends the chosen verses, one per line with their reference,
 * through a chooser. The image button opens SharePassageActivity with the same passage.
 */
package com.aldarix.bible.nvi;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.aldarix.bible.nvi.ui.MainActivity;
import com.aldarix.bible.nvi.ui.ShareActivity;
import com.aldarix.bible.nvi.ui.SharePassageActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    /**
     * Joins each row's verse number, or the reference text for the row without one, separated by
     * spaces.
     */
    private static String list(ShareActivity a) {
        ViewGroup list = a.findViewById(R.id.share_content);
        String s = "";
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView n = row.findViewById(R.id.share_list_versenumber);
            s += (n != null ? n : (TextView) row.findViewById(R.id.share_reference_text)).getText() + " ";
        }
        return s.trim();
    }

    /**
     * Spinner positions count from 0, so verse 4 is position 3; returns the two selected items,
     * which are zero-padded such as "02", followed by the list.
     */
    private static String select(ShareActivity a, int spinner, int verse) {
        ((Spinner) a.findViewById(spinner)).setSelection(verse - 1);
        TestApp.idle(1);
        return ((Spinner) a.findViewById(R.id.toolbar_share_versefrom)).getSelectedItem() + "-"
                + ((Spinner) a.findViewById(R.id.toolbar_share_verseto)).getSelectedItem() + " " + list(a);
    }

    @Test
    public void readerSharesTheChosenVersesAsText() {
        MainActivity reader = TestApp.reader();
        ((ViewPager) reader.findViewById(R.id.container)).setCurrentItem(6);
        ((Toolbar) reader.findViewById(R.id.main_titleToolbar)).getMenu().performIdentifierAction(R.id.action_share, 0);
        Intent open = shadowOf(reader).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), open.getComponent().getClassName());
        ShareActivity a = Robolectric.buildActivity(ShareActivity.class, open).setup().get();
        assertEquals("1. 2. 3. 4. 5. 6. 7. 8. 9. 10. JONAS 3:1-10", list(a));

        select(a, R.id.toolbar_share_versefrom, 2);
        assertEquals("02-04 2. 3. 4. JONAS 3:2-4", select(a, R.id.toolbar_share_verseto, 4));
        a.findViewById(R.id.toolbar_share_button).performClick();
        assertTrue(a.isFinishing());
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals("Compartilhar Passagem: Jonas 3:2-4", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Passagem: Jonas 3:2-4", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The shared text gives verses 2 to 4, one per line, and then the reference.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).matches("Levanta-te, e vai.*\nE levantou.*\nE começou.*\nJonas 3:2-4"));
    }

    @Test
    public void spinnersPullEachOtherAlongAndImageOpensTheComposer() {
        TestApp.reader();
        // Passing "page" 7 directly opens the same chapter the reader showed on item 6.
        ShareActivity a = Robolectric.buildActivity(ShareActivity.class, new Intent().putExtra("page", 7)).setup().get();
        assertEquals("01-05 1. 2. 3. 4. 5. JONAS 3:1-5", select(a, R.id.toolbar_share_verseto, 5));
        // Moving the first verse to 8, past the last verse 5, pulls the last verse up to 8.
        assertEquals("08-08 8. JONAS 3:8", select(a, R.id.toolbar_share_versefrom, 8));
        // Moving the last verse to 2, before the first verse 8, pulls the first verse down to 2.
        assertEquals("02-02 2. JONAS 3:2", select(a, R.id.toolbar_share_verseto, 2));

        a.findViewById(R.id.toolbar_share_imagepost).performClick();
        assertTrue(a.isFinishing());
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(SharePassageActivity.class.getName(), i.getComponent().getClassName());
        assertTrue(i.getStringExtra("PASSAGE_TEXT").startsWith("Levanta-te, e vai"));
        // The composer receives "ShareChapter" as the origin and the reference for the range, here
        // the single verse Jonas 3:2.
        assertEquals("ShareChapter Jonas 3:2", i.getStringExtra("PASSAGE_ORIGIN") + " " + i.getStringExtra("PASSAGE_REFERENCE"));
    }
}
