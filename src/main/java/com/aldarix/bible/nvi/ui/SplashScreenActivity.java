/*
 * Splash screen that shows a full-screen view and, once content is ready, runs AppSetup.setup with
 * the application context. It also names MainActivity as its target action.
 */
package com.aldarix.bible.nvi.ui;

import app.bible.view.CoreWaitActivity;
import app.setup.AppSetup;

import com.aldarix.bible.nvi.R;

/**
 * Splash screen
 */
public class SplashScreenActivity extends CoreWaitActivity {
    @Override
    protected int getSharedNameId(){
        return R.string.app_sharedname;
    }

    @Override
    protected String getTargetAction() {
        // The action string equals MainActivity's fully qualified class name, so renaming or
        // moving that class requires updating this string.
        return "com.aldarix.bible.nvi.ui.MainActivity";
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_splash_screen;
    }

    @Override
    protected int getViewId() {
        return R.id.fullscreen_content;
    }

    @Override
    protected void onContentReady(){
        // The application context is passed rather than the activity itself, so the setup does not
        // depend on this short-lived screen.
        AppSetup.getInstance().setup(getApplicationContext());
    }

}
