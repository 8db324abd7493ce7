/*
 * Lets the user build a shareable image of a passage, using text and a reference taken from intent
 * extras and drawn over a picture they pick. Buttons set the text color, a black or white
 * backdrop, and the vertical position. Share then captures the container view as a JPEG and offers
 * it through a chooser. The toggle state is kept only in the buttons' selected flags, which the
 * listeners read from one another. Sharing runs at once if write-storage permission is already
 * granted. Otherwise, on API M and up, it waits for onRequestPermissionsResult with request code
 * 1. Each outcome is logged through logEvent with the origin and reference.
 */
package app.bible.view;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import app.cache.CoreConfig;
import app.bible.core.R;
import app.cache.model.ReaderState;
import app.bible.common.util.Analytics;
import app.common.util.ImageUtils;
import androidx.core.content.ContextCompat;
import yuku.ambilwarna.AmbilWarnaDialog;

public abstract class SharePassageBaseActivity extends AppCompatActivity {
	private static final Logger LOGGER = Logger.getLogger(SharePassageBaseActivity.class.getName());
	/**
	 * Builds the saved file name: "passage-" followed by year-month-day_hour-minute-second, so
	 * each share in a different second gets its own name.
	 */
	public static final SimpleDateFormat FILE_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");

	/**
	 * origin, text and reference are read from the PASSAGE_ORIGIN, PASSAGE_TEXT and
	 * PASSAGE_REFERENCE extras in onCreate. An absent extra leaves the field null.
	 */
	protected String origin;
	protected String text;
	protected String reference;
	
	/**
	 * Holds this activity for the anonymous listeners and dialogs, where "this" means the
	 * listener.
	 */
	protected SharePassageBaseActivity activity;
	protected ViewGroup container;
	protected LinearLayout passageLayout;
	protected TextView passageText;
	protected ImageView passageImage;
	protected ImageButton pickImageButton;
	protected ImageButton colorButton;
	protected ImageButton backgroundButton;
	protected ImageButton overlayButton;
	protected ImageButton topAlignButton;
	protected ImageButton centerButton;
	protected ImageButton bottomButton;
	
	protected abstract int getLayoutResId();
	protected abstract int getToolbarId();
	protected abstract int getContainerId();
	protected abstract int getImageViewId();
	protected abstract int getPassageLayoutId();
	protected abstract int getTextViewId();
	protected abstract int getPickImageButtonId();
	protected abstract int getColorButtonId();
	protected abstract int getBackgroundButtonId();
	protected abstract int getOverlayButtonId();
	protected abstract int getBottomButtonId();
	protected abstract int getTopButtonId();
	protected abstract int getCenterButtonId();
	protected abstract int getShareButtonId();
	protected abstract String getTitleText();
	protected abstract int getPickerTitleStringId();
	protected abstract int getImageErrorStringId();
	protected abstract int getShareTitleStringId();
	protected abstract int getShareErrorStringId();
	protected abstract int getPermissionDeniedStringId();
	
	/**
	 * Every analytics event carries the same two properties, Origin and Passage. It is sent with
	 * the application context from CoreConfig, not with this activity.
	 */
	private void logEvent(String origin, String passageReference, String eventName) {
		Map<String,Object> props = new HashMap<>();
		props.put("Origin", origin);
		props.put("Passage", passageReference);
		
		Analytics.logEvent(CoreConfig.getInstance().getAppContext(), eventName, props);
	}
	
	private void shareImage() {
		// The capture covers the whole container, so the picked image, the text color, the
		// backdrop and the alignment all end up in the shared picture just as they appear on
		// screen.
		Bitmap bm = ImageUtils.captureView(container);
		Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
		
		try {
			// Saved as JPEG at quality 85.
			Uri uri = ImageUtils.saveImage(activity, bm, format, 85, "passage-" + FILE_DATE_FORMAT.format(new Date()));
			
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
		    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
		    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		    // The MIME type comes from the format name: JPEG lowercased gives "image/jpeg".
		    shareIntent.setType("image/" + format.toString().toLowerCase());
		    
		    startActivity(Intent.createChooser(shareIntent, getResources().getString(getShareTitleStringId())));
		    
		    // The chooser is started before finishPassage, so this screen goes back while the
		    // chooser is shown. When an IOException is caught, the screen stays open and shows the
		    // error toast.
		    finishPassage();
		    
		    logEvent(origin, reference, "FCX_SharePassageShared");
		} catch (IOException e) {
			e.printStackTrace();
			Toast.makeText(activity, getResources().getString(getShareErrorStringId()), Toast.LENGTH_LONG).show();
			Analytics.logError(e);
			
			logEvent(origin, reference, "FCX_SharePassageError");
		}
	}
	
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	  super.onActivityResult(requestCode, resultCode, data);
	  
	  // The image picker, started with code 1, is the only request this class starts, so only the
	  // result code is checked.
	  if (resultCode == Activity.RESULT_OK) {
		  try {
			  passageImage.getRootView().refreshDrawableState();
			  
			  Uri uri = data.getData();
			  // The picked content URI is opened through the content resolver. The stream is
			  // decoded into a bitmap and closed before the image is set.
			  InputStream stream = getContentResolver().openInputStream(uri);
			  Bitmap bm = BitmapFactory.decodeStream(stream);
			  stream.close();
			  ImageUtils.setImage(passageImage, bm);
			  
			  logEvent(origin, reference, "FCX_SharePassageImageSet");
		  } catch (IOException e) {
			  e.printStackTrace();
			  Toast.makeText(this, getResources().getString(getImageErrorStringId()), Toast.LENGTH_LONG).show();
			  Analytics.logError(e);
			  
			  logEvent(origin, reference, "FCX_SharePassageImageSetError");
		  }
	  }
  }
  
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		activity = this;
		
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
		
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.hide();
		}
		
		origin = getIntent().getStringExtra("PASSAGE_ORIGIN");
		text = getIntent().getStringExtra("PASSAGE_TEXT");
		reference = getIntent().getStringExtra("PASSAGE_REFERENCE");
		
		setContentView(getLayoutResId());
		setTitle(getTitleText());
		
		Toolbar toolbar = findViewById(getToolbarId());
		setSupportActionBar(toolbar);
		// The toolbar was just installed as the support action bar, so these calls work on the
		// toolbar-backed bar that replaces the one hidden above.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The up arrow goes through finishPassage, so the reader's search state is cleared
				// just as it is after a share.
				activity.finishPassage();
			}
		});
		
		container = findViewById(getContainerId());
		
		pickImageButton = findViewById(getPickImageButtonId());
		pickImageButton.setOnClickListener(new View.OnClickListener() {
			@Override
      public void onClick(View v) {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, getResources().getString(getPickerTitleStringId())), 1);
      }
    });
		
		colorButton = findViewById(getColorButtonId());
		colorButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog opens with the current text color. OK applies the chosen color and
				// Cancel leaves the text unchanged.
				AmbilWarnaDialog cp = new AmbilWarnaDialog(activity, passageText.getCurrentTextColor(), new AmbilWarnaDialog.OnAmbilWarnaListener() {
          @Override
          public void onOk(AmbilWarnaDialog dialog, int color) {
	          passageText.setTextColor(color);
          }
          
          @Override
          public void onCancel(AmbilWarnaDialog dialog) {}
        });
				cp.show();
			}
		});
		
		backgroundButton = findViewById(getBackgroundButtonId());
		// For this button, selected means no backdrop: the screen starts with a transparent text
		// background. The first tap shows the white overlay if overlayButton is selected,
		// otherwise the black one, and deselects. The next tap makes the background transparent
		// again and reselects.
		backgroundButton.setSelected(true);
		backgroundButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (backgroundButton.isSelected()) {
					int color = overlayButton.isSelected() ? getResources().getColor(R.color.white_overlay) : getResources().getColor(R.color.black_overlay);
					passageText.setBackgroundColor(color);
					backgroundButton.setSelected(false);
				}
				
				else {
					passageText.setBackgroundColor(getResources().getColor(R.color.transparent));
					backgroundButton.setSelected(true);
				}
			}
		});
		
		overlayButton = findViewById(getOverlayButtonId());
		overlayButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The overlay toggle acts only while a backdrop is shown (backgroundButton not
				// selected). It switches between the black and white overlays and stores the
				// choice in its own selected flag, which backgroundButton reads the next time it
				// shows the backdrop.
				if (!backgroundButton.isSelected()) {
					if (overlayButton.isSelected()) {
						int color = getResources().getColor(R.color.black_overlay);
						passageText.setBackgroundColor(color);
						overlayButton.setSelected(false);
					}
					else {
						int color = getResources().getColor(R.color.white_overlay);
						passageText.setBackgroundColor(color);
						overlayButton.setSelected(true);
					}
				}
			}
		});
		
		topAlignButton = (ImageButton) findViewById(getTopButtonId());
		topAlignButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The cast assumes passageLayout sits in a RelativeLayout. passageLayout is
				// assigned later in onCreate, which is done before any click can occur.
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) passageLayout.getLayoutParams();
				// Passing 0 to addRule removes a rule, so the other two vertical rules are cleared
				// first and only one positioning rule stays in force.
				params.addRule(RelativeLayout.CENTER_IN_PARENT, 0);
				params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
				params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				passageLayout.setLayoutParams(params);
				topAlignButton.setSelected(true);
				centerButton.setSelected(false);
				bottomButton.setSelected(false);
			}
		});
		
		centerButton = (ImageButton) findViewById(getCenterButtonId());
		// Starts selected, so the button highlight matches the centered start position.
		centerButton.setSelected(true);
		centerButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) passageLayout.getLayoutParams();
				params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
				params.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
				params.addRule(RelativeLayout.CENTER_IN_PARENT);
				passageLayout.setLayoutParams(params);
				centerButton.setSelected(true);
				topAlignButton.setSelected(false);
				bottomButton.setSelected(false);
			}
		});
		
		bottomButton = (ImageButton) findViewById(getBottomButtonId());
		bottomButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) passageLayout.getLayoutParams();
				params.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
				params.addRule(RelativeLayout.CENTER_IN_PARENT, 0);
				params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				passageLayout.setLayoutParams(params);
				bottomButton.setSelected(true);
				centerButton.setSelected(false);
				topAlignButton.setSelected(false);
			}
		});
		
		passageImage = findViewById(getImageViewId());
		
		// The reference goes on its own line under the passage text. A null field would show as
		// the text "null".
		String fullText = text + "\n" + reference;
		passageText = findViewById(getTextViewId());
		passageText.setText(fullText);
		
		passageLayout = findViewById(getPassageLayoutId());
		
		Button shareButton = findViewById(getShareButtonId());
	  shareButton.setOnClickListener(new View.OnClickListener() {
		  @Override
		  public void onClick(View v) {
			  int permissionCheck = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
			  // Requests both storage permissions under code 1. Sharing then waits for
			  // onRequestPermissionsResult instead of happening on this click.
			  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && permissionCheck != PackageManager.PERMISSION_GRANTED) {
				  ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
			  }
			  
			  // With permission already granted, sharing goes ahead immediately and no request is
			  // made.
			  if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
				  shareImage();
			  }
		  }
	  });
	  
	  logEvent(origin, reference, "FCX_SharePassageCreated");
	}
	
	public void finishPassage() {
		// Clears the reader's search state, then leaves through the normal back handling so any
		// back-press behavior still applies.
		ReaderState.getInstance().clearSearch();
		activity.onBackPressed();
	}
	
	@Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
	  super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	  
	  // Only grantResults[0] is checked, which is WRITE_EXTERNAL_STORAGE because it is listed
	  // first in the request. Any other outcome, including a different request code or an empty
	  // result, shows the denial toast and logs the event.
	  if (requestCode == 1 && grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
		  shareImage();
	  }
	  
	  else {
		  Toast.makeText(activity, getResources().getString(getPermissionDeniedStringId()), Toast.LENGTH_LONG).show();
		  logEvent(origin, reference, "FCX_SharePassagePermissionDenied");
	  }
  }
}
