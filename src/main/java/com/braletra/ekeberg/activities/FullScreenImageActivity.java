/*
 * Shows one image full screen, with an optional caption, both taken from the launching intent's
 * extras. The image is loaded with a fade-in through an ImageHelper that wraps the shared loader
 * from EkebergWebservice. The back button only finishes the activity.
 */
package com.braletra.ekeberg.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.braletra.ekeberg.R;
import com.braletra.ekeberg.base.EkebergWebservice;
import com.webimageloader.ext.ImageHelper;

public class FullScreenImageActivity extends FragmentActivity {
	public static final String PARAMETER_KEY_URL = "PARAMETER_URL";
	public static final String PARAMETER_KEY_TEXT = "PARAMETER_TEXT";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fullscreen_image);

		ImageButton buttonBack = (ImageButton) findViewById(R.id.Button_Back);
		buttonBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		Bundle extras = getIntent().getExtras();
		// Each extra is checked on its own, so a missing URL leaves the image view empty while a
		// caption can still be shown, and the other way round.
		if(null != extras && null != extras.getString(PARAMETER_KEY_URL)) {
			ImageView imageView = (ImageView) findViewById(R.id.ImageView);
			// A new helper is built for each screen, but the image loader it wraps comes from
			// EkebergWebservice.
			ImageHelper loader = new ImageHelper(this, EkebergWebservice.getImageLoader());
			loader.setFadeIn(true).load(imageView, extras.getString(PARAMETER_KEY_URL));
		}
		
		if(null != extras && null != extras.getString(PARAMETER_KEY_TEXT)) {
			TextView textView = (TextView) findViewById(R.id.TextView_Properties);
			textView.setText(extras.getString(PARAMETER_KEY_TEXT));
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning false means no options menu is shown for this screen.
		return false;
	}

}
