/*
 * Settings screen that hosts a preference fragment built from the general preference XML inside
 * its fragment container. Its title, content view and version text view are supplied to the base
 * activity.
 */
package com.aldarix.bible.nvi.ui;

import app.bible.view.SettingsBaseActivity;

import com.aldarix.bible.nvi.R;

/**
 * Configurações
 */
public class SettingActivity extends SettingsBaseActivity {

    /**
     * The fragment is a static nested class, so it can be created without an enclosing activity
     * instance; its only job is to name the preference XML.
     */
    public static class GeneralPreferenceFragment extends SettingsFragment {
        @Override
        protected int getPreferencesResourceId() {
            return R.xml.setting_generalpreference;
        }
    }

    @Override
    protected SettingsFragment getSettingsFragment(){
        // A new fragment instance is returned on each call.
        return new SettingActivity.GeneralPreferenceFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected int getFragmentContainerId() {
        return R.id.setting_childcontainer;
    }

    @Override
    protected String getTitleText() {
        return "Configuração";
    }

    @Override
    protected int getSettingsViewId() {
        return R.id.setting_content;
    }

    @Override
    protected int getVersionTextViewId() {
        return R.id.setting_versioninfo;
    }

    @Override
    protected int getToolbarId() {
        return R.id.toolbar_setting;
    }

}
