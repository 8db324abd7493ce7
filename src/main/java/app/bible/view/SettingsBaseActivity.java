/*
 * Hosts a preference screen and a version label under a toolbar. onCreate takes the fragment from
 * getSettingsFragment, gives it the application context and a root view, and installs it into the
 * subclass's container. The nested SettingsFragment loads its preferences from XML and sets two
 * switches from values stored in Prefs. It writes each change back: night mode also updates
 * ReaderState, and the daily-passage switch reschedules the notification receiver named by
 * CoreConfig.
 */
package app.bible.view;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreferenceCompat;

import com.aldarix.bible.notification.NotificationReceiver;

import java.util.logging.Level;
import java.util.logging.Logger;

import lib.common.base.error.CacheException;
import app.bible.common.util.Analytics;
import lib.common.base.util.Prefs;
import app.cache.CoreConfig;
import app.cache.model.ReaderState;

import static app.bible.common.util.TypeUtils.asString;

public abstract class SettingsBaseActivity extends AppCompatActivity {
    protected static final Logger LOG = Logger.getLogger(SettingsBaseActivity.class.getName());

    protected SettingsBaseActivity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(getLayoutId());

        setTitle(getTitleText());
        Toolbar myToolbar = (Toolbar) findViewById(getToolbarId());
        setSupportActionBar(myToolbar);

        ActionBar actionBar = getSupportActionBar();

        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);

        myToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.goBack();
            }
        });

        FragmentTransaction transaction =
                getSupportFragmentManager().beginTransaction();

        int fragmentId = getFragmentContainerId();
        SettingsFragment fragment = getSettingsFragment();
        // The context and view are set before the fragment is attached, since its daily-passage
        // listener uses the context when rescheduling notifications.
        fragment.setContextAndView(getApplicationContext(), findViewById(getSettingsViewId()));
        transaction.replace(fragmentId, fragment);
        transaction.commit();

        TextView versionTextView = (TextView) findViewById(getVersionTextViewId());
        // Shows "packageName - versionName", or "unknown" if the package lookup fails.
        versionTextView.setText(getAppVersionInfo());
    }

    private String getAppVersionInfo() {
        String version;
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            version = pInfo.versionName;
            // Returns from inside the try; the fallback below is reached only after
            // NameNotFoundException.
            return getPackageName() + " - " + version;
        } catch (PackageManager.NameNotFoundException e) {
            LOG.warning("Error getting info");
        }
        return "unknown";
    }

    protected abstract SettingsFragment getSettingsFragment();

    protected abstract int getVersionTextViewId();

    protected abstract int getLayoutId();

    protected abstract int getSettingsViewId();

    protected abstract int getFragmentContainerId();

    protected abstract String getTitleText();

    protected abstract int getToolbarId();

    /**
     * Unlike goBack in the other base activities here, this does not clear the ReaderState search
     * before going back.
     */
    public void goBack() {
        activity.onBackPressed();
    }

    public static abstract class SettingsFragment extends PreferenceFragmentCompat {
        protected SwitchPreferenceCompat nightModePreference;
        protected SwitchPreferenceCompat dailyPassagePreference;

        protected Context context;
        protected View rootView;

        /**
         * Returns this so the call can be chained; both values stay null until it is called.
         */
        public SettingsFragment setContextAndView(Context context, View rootView) {
            this.context = context;
            this.rootView = rootView;
            return this;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Load the Preferences from the XML file
            addPreferencesFromResource(getPreferencesResourceId());

            nightModePreference = findPreference("pref_general_night");
            try {
                // Boolean.valueOf returns true only for the text "true", ignoring case, so the
                // switch is on only when the stored value reads that way; anything else leaves it
                // off.
                if (Boolean.valueOf(asString(Prefs.getInstance().get("pref_general_night")))) {
                    nightModePreference.setChecked(true);
                } else {
                    nightModePreference.setChecked(false);
                }
            } catch (CacheException e) {
                LOG.log(Level.SEVERE, "Error loading configuration info: " + e.getMessage(), e);
                Analytics.logException(e);
            }
            nightModePreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    // The new value is applied to ReaderState before it is saved, so a failed save
                    // still changes the current mode. Returning true lets the switch keep its new
                    // state.
                    ReaderState.getInstance().setNightMode((Boolean) newValue);

                    try {
                        Prefs.getInstance().put("pref_general_night", (Boolean) newValue);
                    } catch (CacheException e) {
                        LOG.log(Level.SEVERE, "Error setting configuration info - night: " + e.getMessage(), e);
                        Analytics.logException(e);
                    }
                    return true;
                }
            });

            dailyPassagePreference = findPreference("pref_general_dailypassagenotification");

            try {
                Boolean value = Prefs.getInstance().get("pref_general_dailypassagenotification");
                // A missing setting defaults to on and is written back, so later reads find a
                // value.
                if(value == null) {
                    value = true;
                    Prefs.getInstance().put("pref_general_dailypassagenotification", value);
                }
                if (value) {
                    dailyPassagePreference.setChecked(true);
                } else {
                    dailyPassagePreference.setChecked(false);
                }
            } catch (CacheException e) {
                LOG.log(Level.SEVERE, "Error loading configuration info: " + e.getMessage(), e);
                Analytics.logException(e);
            }
            dailyPassagePreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    try {
                        Prefs.getInstance().put("pref_general_dailypassagenotification", (Boolean) newValue);
                        //Reset notification schedule
                        NotificationReceiver receiver = (NotificationReceiver) CoreConfig.getInstance().getNotificationClass().newInstance();
                        receiver.scheduleDaily(context);
                    } catch (Exception e) {
                        LOG.log(Level.SEVERE, "Error setting configuration info - dailypassagenotification: " + e.getMessage(), e);
                        Analytics.logException(e);
                    }
                    return true;
                }
            });

        }

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {

        }

        /**
         * Subclasses name the XML resource for the preferences. It must define the keys
         * "pref_general_night" and "pref_general_dailypassagenotification" that onCreate looks up.
         */
        protected abstract int getPreferencesResourceId();
    }

}
