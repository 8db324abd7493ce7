/*
 * Robolectric tests for the main reader. They cover its pager of 11 pages and the book and chapter
 * labels in the toolbar, the last page remembered in Prefs, the screens its labels, drawer and
 * options menu open, the text-size popup held between 50% and 150%, and night mode. The
 * ReaderState singleton is shared by the reader and these tests: moving the pager updates its
 * current page, setting its page moves the pager, and it holds the page fragments whose WebViews
 * the helpers read. Prefs keeps the state that survives reopening: BIBLELASTPAGE, BIBLEZOOMSIZE
 * and pref_general_night.
 */
package com.aldarix.bible.nvi;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.cache.model.PageIndex;
import app.cache.model.ReaderState;
import com.aldarix.bible.nvi.ui.BibleBookChooserActivity;
import com.aldarix.bible.nvi.ui.BibleChapterChooserActivity;
import com.aldarix.bible.nvi.ui.BibleIndexActivity;
import com.aldarix.bible.nvi.ui.MainActivity;
import com.aldarix.bible.nvi.ui.PassageActivity;
import com.aldarix.bible.nvi.ui.SettingActivity;
import lib.common.base.util.Prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReaderTest {

    static String label(MainActivity reader, int id) {
        return ((TextView) reader.findViewById(id)).getText().toString();
    }

    /**
     * Looks up the WebView of whichever fragment ReaderState reports as current, so it follows
     * page changes.
     */
    static WebView page() {
        return ReaderState.getInstance().getCurrentPageView().getView().findViewById(R.id.scrollViewWebViewContent);
    }

    /**
     * Pops the next activity started from the application; each call consumes one start.
     */
    static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void pagesMoveTheLabelsAndTheReaderReopensOnTheLastPage() throws Exception {
        MainActivity reader = TestApp.reader();
        ViewPager pager = reader.findViewById(R.id.container);
        assertEquals(11, pager.getAdapter().getCount());
        // Pager items count from 0 and ReaderState pages from 1: item 5 is page 6 (Jonas 2), and
        // page 9 below is item 8.
        pager.setCurrentItem(5);
        TestApp.idle(1);
        assertEquals("Jonas", label(reader, R.id.main_titleToolbar_book));
        assertEquals("2", label(reader, R.id.main_titleToolbar_chapter));
        assertEquals(6, ReaderState.getInstance().getCurrentPage());
        // The page the pager moves to is written to BIBLELASTPAGE.
        assertEquals(Integer.valueOf(6), Prefs.getInstance().getInt("BIBLELASTPAGE"));
        assertTrue(shadowOf(page()).getLastLoadDataWithBaseURL().data.contains("- JONAS 2 -"));

        ReaderState.getInstance().setCurrentPage(9);
        TestApp.idle(1);
        assertEquals(8, pager.getCurrentItem());
        assertEquals("Filemom", label(reader, R.id.main_titleToolbar_book));

        // A new reader opens on the stored page 9, which is item 8.
        MainActivity reopened = TestApp.readerOnly(new Intent());
        assertEquals(8, ((ViewPager) reopened.findViewById(R.id.container)).getCurrentItem());
        // a remembered page past the last one opens the last page, labelled as such
        Prefs.getInstance().putInt("BIBLELASTPAGE", 20);
        reopened = TestApp.readerOnly(new Intent());
        // The stored page 20 is past the 11 pages, so the reader opens item 10, page 11, which is
        // 3 João 1.
        assertEquals(10, ((ViewPager) reopened.findViewById(R.id.container)).getCurrentItem());
        assertEquals("3 João", label(reopened, R.id.main_titleToolbar_book));
        assertEquals("1", label(reopened, R.id.main_titleToolbar_chapter));
        // a page outside the index falls back to the first one
        assertSame(PageIndex.getInstance().getPage(1), PageIndex.getInstance().getPage(99));
    }

    @Test
    public void bookAndChapterLabelsOpenTheirChoosers() {
        MainActivity reader = TestApp.reader();
        reader.findViewById(R.id.main_titleToolbar_book).performClick();
        assertEquals(BibleBookChooserActivity.class.getName(), next().getComponent().getClassName());
        reader.findViewById(R.id.main_titleToolbar_chapter).performClick();
        assertEquals(BibleChapterChooserActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void textSizePopupZoomsEveryPageWithinItsBounds() throws Exception {
        MainActivity reader = TestApp.reader();
        shadowOf(reader).clickMenuItem(R.id.action_viewsetup);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("Tamanho do texto", ((TextView) popup.findViewById(R.id.dialog_viewsetuptitle)).getText().toString());
        TextView percent = popup.findViewById(R.id.txt_textsize);
        assertEquals("100%", percent.getText().toString());
        View up = popup.findViewById(R.id.btn_zoomin);
        View down = popup.findViewById(R.id.btn_zoomout);
        // Five presses take 100% to 150%, so each step is 10 points; at 150 the zoom-in button
        // turns off.
        for (int i = 0; i < 5; i++) up.performClick();
        assertEquals("150%", percent.getText().toString());
        assertFalse(up.isEnabled());
        assertTrue(down.isEnabled());
        // The zoom reaches the current WebView as its textZoom and is stored as BIBLEZOOMSIZE.
        assertEquals(150, page().getSettings().getTextZoom());
        assertEquals(Integer.valueOf(150), Prefs.getInstance().getInt("BIBLEZOOMSIZE"));
        // Ten presses take 150% down to the 50% floor.
        for (int i = 0; i < 10; i++) down.performClick();
        assertEquals("50%", percent.getText().toString());
        assertFalse(down.isEnabled());
        assertTrue(up.isEnabled());

        ((ViewPager) reader.findViewById(R.id.container)).setCurrentItem(6);
        TestApp.idle(1);
        // A page shown after the change opens with the stored zoom of 50.
        assertEquals(50, page().getSettings().getTextZoom());

        // The first pass reopens the popup at 50% and then presses up ten times, so the second
        // pass checks the popup reopened at 150%.
        for (int bound : new int[] {50, 150}) {
            // Closes the popup still showing before the menu opens a new one.
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
            shadowOf(reader).clickMenuItem(R.id.action_viewsetup);
            popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            assertEquals(bound + "%", ((TextView) popup.findViewById(R.id.txt_textsize)).getText().toString());
            // At 50% only zoom-in is enabled, and at 150% only zoom-out is enabled.
            assertEquals(bound == 50, popup.findViewById(R.id.btn_zoomin).isEnabled());
            assertEquals(bound == 150, popup.findViewById(R.id.btn_zoomout).isEnabled());
            assertEquals(Integer.valueOf(bound), Prefs.getInstance().getInt("BIBLEZOOMSIZE"));
            for (int i = 0; i < 10 && bound == 50; i++) popup.findViewById(R.id.btn_zoomin).performClick();
        }
    }

    @Test
    public void nightModeStylesNewPagesAndSwitchesOpenOnes() throws Exception {
        TestApp.start();
        // Night is stored before the reader is built, so the first page's HTML already carries the
        // night body class and the pager is dark.
        Prefs.getInstance().put("pref_general_night", true);
        MainActivity reader = TestApp.readerOnly(new Intent());
        ViewPager pager = reader.findViewById(R.id.container);
        assertTrue(shadowOf(page()).getLastLoadDataWithBaseURL().data.contains("<body class='bv night'>"));
        assertEquals(0xFF333333, ((ColorDrawable) pager.getBackground()).getColor());

        // Switching the mode on an open page evaluates a style script in its WebView instead of
        // loading new HTML, and the pager background is changed as well.
        ReaderState.getInstance().setNightMode(false);
        assertEquals("setDaylightStyle()", shadowOf(page()).getLastEvaluatedJavascript());
        assertEquals(0xFFFFFFFF, ((ColorDrawable) pager.getBackground()).getColor());
        ReaderState.getInstance().setNightMode(true);
        assertEquals("setNightStyle()", shadowOf(page()).getLastEvaluatedJavascript());
        // Setting night when it is already on leaves the night script as the last one run and the
        // background dark.
        ReaderState.getInstance().setNightMode(true);
        assertEquals("setNightStyle()", shadowOf(page()).getLastEvaluatedJavascript());
        assertEquals(0xFF333333, ((ColorDrawable) pager.getBackground()).getColor());
    }

    @Test
    public void drawerAndOptionsMenuOpenTheirScreens() {
        MainActivity reader = TestApp.reader();
        Application app = RuntimeEnvironment.getApplication();
        NavigationView nav = reader.findViewById(R.id.nav_view);
        DrawerLayout drawer = reader.findViewById(R.id.drawer_layout);
        // The drawer is opened first so that the text-size entry below can be shown to close it.
        drawer.openDrawer(Gravity.START);
        TestApp.idle(1);

        nav.getMenu().performIdentifierAction(R.id.nav_action_dailypassages, 0);
        assertEquals(PassageActivity.class.getName(), next().getComponent().getClassName());
        // The books, chapters and bookmarks entries all open the index screen, with tab 0, 1 or 2
        // in the indexTab extra.
        int[] tabs = {R.id.nav_action_books, R.id.nav_action_chapters, R.id.nav_action_bookmarks};
        for (int tab = 0; tab < 3; tab++) {
            nav.getMenu().performIdentifierAction(tabs[tab], 0);
            Intent index = next();
            assertEquals(BibleIndexActivity.class.getName(), index.getComponent().getClassName());
            assertEquals(tab, index.getIntExtra("indexTab", -1));
        }
        nav.getMenu().performIdentifierAction(R.id.nav_action_setting, 0);
        assertEquals(SettingActivity.class.getName(), next().getComponent().getClassName());
        nav.getMenu().performIdentifierAction(R.id.nav_action_shareapp, 0);
        // Sharing the app starts a chooser that wraps a send intent carrying the store link as its
        // text.
        Intent share = next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=com.aldarix.bible.nvi", share.getStringExtra(Intent.EXTRA_TEXT));
        nav.getMenu().performIdentifierAction(R.id.nav_action_rateapp, 0);
        assertEquals("market://details?id=com.aldarix.bible.nvi", next().getDataString());
        nav.getMenu().performIdentifierAction(R.id.nav_action_textsize, 0);
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        TestApp.idle(1);
        // The popup stays up while the drawer closes once posted work has run.
        assertFalse(drawer.isDrawerOpen(Gravity.START));

        shadowOf(reader).clickMenuItem(R.id.action_chapters);
        Intent index = next();
        assertEquals(BibleIndexActivity.class.getName(), index.getComponent().getClassName());
        // The options-menu chapters item opens the index on tab 0, while the drawer's chapters
        // entry opens tab 1.
        assertEquals(0, index.getIntExtra("indexTab", -1));
        shadowOf(reader).clickMenuItem(R.id.action_setting);
        assertEquals(SettingActivity.class.getName(), next().getComponent().getClassName());
    }
}
