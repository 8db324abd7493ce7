/*
 * Robolectric tests for the settings screen. The screen shows its title and a version line, and a
 * night switch that stores pref_general_night and restyles a reader that is already open: the
 * pager background, and every page through a script. A daily switch stores the passage
 * notification flag and cancels or re-queues the daily alarm. find() reads a switch from the
 * preference fragment inside setting_childcontainer, and open() builds a fresh screen each time,
 * so a reopened screen reflects what is stored.
 */
package com.aldarix.bible.nvi;

import android.app.AlarmManager;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreferenceCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import app.bible.view.BaseMainActivity;
import app.cache.model.ReaderState;
import com.aldarix.bible.nvi.ui.SettingActivity;
import lib.common.base.util.Prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * findPreference returns null for an unknown key, so a wrong key fails at the first use of the
     * switch.
     */
    private static SwitchPreferenceCompat find(SettingActivity screen, String key) {
        return ((PreferenceFragmentCompat) screen.getSupportFragmentManager().findFragmentById(R.id.setting_childcontainer)).findPreference(key);
    }

    private static SettingActivity open() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    @Test
    public void nightSwitchStoresItAndRestylesTheReader() throws Exception {
        TestApp.start();
        // Night is stored before the reader and the screen are built, so the switch starts checked
        // and the reader starts dark.
        Prefs.getInstance().put("pref_general_night", true);
        BaseMainActivity reader = TestApp.readerOnly(new Intent());
        SettingActivity screen = open();
        assertEquals("Configuração", screen.getTitle());
        assertEquals("com.aldarix.bible.nvi - 1.0", ((TextView) screen.findViewById(R.id.setting_versioninfo)).getText().toString());
        SwitchPreferenceCompat night = find(screen, "pref_general_night");
        assertTrue(night.isChecked());

        // Each click flips the stored flag and restyles the open reader at once, with no need to
        // reopen it.
        night.performClick();
        check(reader, false, 0xFFFFFFFF, "setDaylightStyle()");
        night.performClick();
        check(reader, true, 0xFF333333, "setNightStyle()");
    }

    /**
     * Checks the stored flag and the pager colour, then checks that every page fragment in
     * ReaderState last ran the style script; the isEmpty check keeps that loop from passing on no
     * pages.
     */
    private static void check(BaseMainActivity reader, boolean night, int color, String script) throws Exception {
        assertEquals(night, Prefs.getInstance().get("pref_general_night"));
        assertEquals(color, ((ColorDrawable) reader.findViewById(R.id.container).getBackground()).getColor());
        assertFalse(ReaderState.getInstance().getAllPageViews().isEmpty());
        for (BaseMainActivity.PageFragment page : ReaderState.getInstance().getAllPageViews()) {
            assertEquals(script, shadowOf((WebView) page.getView().findViewById(R.id.scrollViewWebViewContent)).getLastEvaluatedJavascript());
        }
    }

    @Test
    public void dailySwitchCancelsAndReschedulesTheAlarm() throws Exception {
        // The alarm queued by TestApp.start() is the one the switch must remove.
        ShadowAlarmManager alarms = shadowOf(TestApp.start().getSystemService(AlarmManager.class));
        assertEquals(1, alarms.getScheduledAlarms().size());
        String key = "pref_general_dailypassagenotification";
        // With the key cleared, the switch shows as checked and opening the screen writes true.
        Prefs.getInstance().put(key, null);
        SwitchPreferenceCompat daily = find(open(), key);
        assertTrue(daily.isChecked());
        assertEquals(true, Prefs.getInstance().get(key));

        daily.performClick();
        assertEquals(false, Prefs.getInstance().get(key));
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        // A fresh screen reads the stored false.
        daily = find(open(), key);
        assertFalse(daily.isChecked());
        daily.performClick();
        assertEquals(true, Prefs.getInstance().get(key));
        assertEquals(1, alarms.getScheduledAlarms().size());
    }
}
