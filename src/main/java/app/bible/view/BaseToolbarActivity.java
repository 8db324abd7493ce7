/*
 * Base screen that inflates the layout from getLayoutResId, installs the toolbar from getToolbarId
 * as the support action bar with an up arrow, and finishes the activity when that arrow is tapped.
 * The layout must contain that toolbar id.
 */
package app.bible.view;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import app.common.ui.BaseActivity;

public abstract class BaseToolbarActivity extends BaseActivity {

    protected BaseToolbarActivity activity;

    protected abstract int getToolbarId();

    protected abstract int getLayoutResId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(getLayoutResId());

        Toolbar toolbar = findViewById(getToolbarId());
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }
}
