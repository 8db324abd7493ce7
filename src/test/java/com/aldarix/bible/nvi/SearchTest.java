/*
 * Robolectric tests for verse search. The reader names SearchActivity as its default searchable. A
 * search intent or the screen's own field lists the matching verses, with each match in bold, and
 * an empty query lists every verse. Tapping a result closes the search and moves the reader to
 * that verse's page, where the verse is flashed through JavaScript and a scroll request arriving
 * through the JsBridge scrolls the page. row() renders a result with its bold runs starred, so the
 * assertions can show where matching put the bold.
 */
package com.aldarix.bible.nvi;

import android.app.SearchManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.cache.model.ReaderState;
import app.core.bible.ui.JsBridge;
import com.aldarix.bible.nvi.ui.MainActivity;
import com.aldarix.bible.nvi.ui.SearchActivity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Test
    public void searchListsMatchesAndOpensVerseInReader() throws Exception {
        MainActivity reader = TestApp.reader();
        assertEquals(SearchActivity.class.getName(), reader.getPackageManager().getActivityInfo(reader.getComponentName(),
                PackageManager.GET_META_DATA).metaData.getString("android.app.default_searchable"));

        SearchActivity search = Robolectric.buildActivity(SearchActivity.class,
                new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "senhor")).setup().get();
        TestApp.idle(1);
        ListView list = search.findViewById(R.id.search_resultlist);
        // Matching ignores case: "senhor" finds and bolds "Senhor" twice in result 40.
        assertEquals(45, list.getCount());
        assertEquals("senhor", ((TextView) search.findViewById(R.id.search_edittext)).getText().toString());
        assertEquals("Sim, irmão, eu me regozijarei de ti no *Senhor*; recreia as minhas entranhas no *Senhor*. FILEMOM 1:20", row(list, 40));

        // Result 40 is Filemom 1:20; the reader lands on item 8 and calls flashVerse with the
        // verse number 20.
        list.performItemClick(null, 40, list.getAdapter().getItemId(40));
        assertTrue(search.isFinishing());
        TestApp.idle(2);
        assertEquals(8, ((ViewPager) reader.findViewById(R.id.container)).getCurrentItem());
        View page = ReaderState.getInstance().getCurrentPageView().getView();
        WebView web = page.findViewById(R.id.scrollViewWebViewContent);
        assertEquals("flashVerse(20)", shadowOf(web).getLastEvaluatedJavascript());

        // the WebView has no height here: a spacer makes the page tall
        ((ViewGroup) web.getParent()).addView(new View(reader), -1, 5000);
        TestApp.idle(1);
        ((JsBridge) shadowOf(web).getJavascriptInterface("Android")).scrollTo(300);
        TestApp.idle(1);
        View scroll = page.findViewById(R.id.scrollViewContent);
        scroll.computeScroll(); // no frames drawn here: end the smooth scroll
        assertEquals(300, scroll.getScrollY());
    }

    @Test
    public void fieldSearchAndEmptyQuery() {
        TestApp.start();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        TextView field = search.findViewById(R.id.search_edittext);
        ListView list = search.findViewById(R.id.search_resultlist);
        type(field, "jonas");
        assertEquals(16, list.getCount());
        assertEquals("E veio a palavra do SENHOR a *Jonas*, filho de Amitai, dizendo: JONAS 1:1", row(list, 0));

        type(field, "");
        // An empty query lists all 186 verses with nothing in bold; row 85 is Jonas 1:1.
        assertEquals(186, list.getCount());
        assertEquals("E veio a palavra do SENHOR a Jonas, filho de Amitai, dizendo: JONAS 1:1", row(list, 85));
    }

    /**
     * Sets the query and fires the keyboard's search action, as pressing search on the keyboard
     * would.
     */
    private static void type(TextView field, String query) {
        field.setText(query);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestApp.idle(1);
    }

    // the verse with its bold parts starred, then its reference
    private static String row(ListView list, int i) {
        View row = list.getAdapter().getView(i, null, list);
        Spanned text = (Spanned) ((TextView) row.findViewById(R.id.search_list_item_text)).getText();
        String s = text.toString();
        StyleSpan[] spans = text.getSpans(0, s.length(), StyleSpan.class);
        // Walking the spans from last to first keeps the offsets of spans earlier in the text
        // valid as asterisks are inserted; styles other than bold are left unmarked.
        for (int k = spans.length - 1; k >= 0; k--) {
            int a = text.getSpanStart(spans[k]), b = text.getSpanEnd(spans[k]);
            if (spans[k].getStyle() == Typeface.BOLD) s = s.substring(0, a) + "*" + s.substring(a, b) + "*" + s.substring(b);
        }
        return s + " " + ((TextView) row.findViewById(R.id.search_list_item_textref)).getText();
    }
}
