/*
 * Base class for app screens, offering closeActivity as a public way to finish the activity.
 */
package app.common.ui;

import androidx.appcompat.app.AppCompatActivity;

public abstract class BaseActivity extends AppCompatActivity {

    public void closeActivity() {
        finish();
    }
}
