/*
 * Shows a full-screen layout chosen by a subclass, then waits for the shared CoreConfig to report
 * that it is initialized before moving on to another activity. onCreate runs AppSetup.init, hides
 * the action bar, sets immersive UI flags, relaxes the thread policy and then calls the subclass
 * hook onContentReady. onPostCreate posts waitRunnable one second later. Once the condition holds,
 * launchTargetAction starts the subclass's target action with the incoming extras copied as
 * strings, and then finishes this screen.
 */
package app.bible.view;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.util.logging.Logger;

import app.cache.CoreConfig;
import app.common.async.Condition;
import app.common.async.ConditionWaiter;
import app.setup.AppSetup;

public abstract class CoreWaitActivity extends AppCompatActivity {
	/**
	 * Set in onCreate, so the anonymous runnables can pass the activity to ConditionWaiter, since
	 * inside them "this" means the runnable.
	 */
	protected CoreWaitActivity activity;
	protected Logger logger = Logger.getLogger(CoreWaitActivity.class.getName());
	
	private View decorView;
	/**
	 * The no-argument Handler binds to the looper of the thread that builds the activity, so
	 * waitRunnable runs on that thread.
	 */
	private final Handler handler = new Handler();

	private final Runnable waitRunnable = new Runnable() {
    public void run() {
      // ConditionWaiter gets the check, an action to run when the check holds, a warning to log on
      // failure, and a limit of 120000.
      ConditionWaiter.waitFor(activity, new Condition() {
	      @Override
	      public boolean check() {
	        return CoreConfig.getInstance().isInitialized();
        }
	    }, new Runnable() {
	      @Override
	      public void run() {
		      launchTargetAction();
	      }
	    }, new Runnable() {
	      @Override
	      public void run() {
		      logger.warning("Error waiting for BibleCoreConfig initialization");
	      }
	    }, 120000);
    }
	};
	
	private void scheduleWait(int msInterval) {
		// Removing first leaves at most one wait pending, so a second call within the delay
		// replaces the earlier post instead of adding one.
		handler.removeCallbacks(waitRunnable);
		handler.postDelayed(waitRunnable, msInterval);
	}
	
	private void launchTargetAction() {
		Intent intent = getIntent();
		Intent nextIntent = new Intent(getTargetAction());
		
		String extrVal;
		Bundle i = intent.getExtras();
		if (i != null && i.size() > 0) {
			logger.info("*** EXTRAS: ");
			
			for (String key : i.keySet()) {
				// Each value becomes a string through "" + value, so an int extra 5 arrives as "5"
				// and a null value as "null". The target must read these extras as strings.
				extrVal = "" + i.get(key);
				nextIntent.putExtra(key, extrVal);
				
				logger.info(key + ": " + extrVal);
			}
		}
		
		startActivity(nextIntent);
		
		// Finishing takes this waiting screen off the back stack once the target is started.
		finish();
	}
	
	protected abstract int getLayoutResId();
	protected abstract int getViewId();
	protected abstract int getSharedNameId();
	protected abstract String getTargetAction();
	protected abstract void onContentReady();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
	  super.onCreate(savedInstanceState);

	  activity = this;
	  
	  AppSetup.init(getApplicationContext(), getResources().getString(getSharedNameId()));

	  ActionBar actionBar = getSupportActionBar();
	  if (actionBar != null) {
		  actionBar.hide();
	  }

	  setContentView(getLayoutResId());

	  // Remove the status bar and remain in focus
	  decorView = findViewById(getViewId());
	  decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE
		  | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
		  | View.SYSTEM_UI_FLAG_FULLSCREEN
		  | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
		  | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
		  | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
	  
	  if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD){
      // set the thread policy, so that HTTP requests are allowed in the UI thread
      StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
      StrictMode.setThreadPolicy(policy);
    }
	  
	  // Runs after setContentView and the decor view setup, so subclass code can look up views
	  // here.
	  onContentReady();
  }
  
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
	  super.onPostCreate(savedInstanceState);
	  // A delay of 1 * 1000 = 1000 ms before the first wait begins.
	  scheduleWait(1 * 1000);
	}
}
