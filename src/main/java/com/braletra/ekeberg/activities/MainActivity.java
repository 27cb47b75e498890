/*
 * Hosts one fragment container and a sliding side menu whose buttons swap each section into that
 * container, starting with a splash fragment. While the splash shows, the slide menu is disabled
 * and the menu button is hidden; splashDone later enables and opens the menu and shows the button.
 * A language dialog overlay shares the languageSelected field across its listeners: opening it
 * reads the stored locale, the option clicks and the disc change the pending choice, and Save
 * stores it through LocaleHelper and re-reads every visible label. Public methods let other code
 * change the menu button's image and visibility and swap fragments, with or without the back
 * stack.
 */
package com.braletra.ekeberg.activities;

import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.agimind.widget.SlideHolder;
import com.braletra.ekeberg.R;
import com.braletra.ekeberg.fragments.ArtistsArtworksListsFragment;
import com.braletra.ekeberg.fragments.InformationFragment;
import com.braletra.ekeberg.fragments.PathsFragment;
import com.braletra.ekeberg.fragments.QRFragment;
import com.braletra.ekeberg.fragments.SplashScreenFragment;
import com.braletra.ekeberg.fragments.WhatsUpFragment;
import com.braletra.ekeberg.helpers.FontHelper;
import com.braletra.ekeberg.helpers.LocaleHelper;

import net.hockeyapp.android.CrashManager;
import net.hockeyapp.android.UpdateManager;

public class MainActivity extends FragmentActivity {
	/**
	 * Identifier passed both to the HockeyApp update registration in onCreate and to the crash
	 * registration in onResume.
	 */
	private static final String APP_ID = "YOUR_HOCKEYAPP_APP_ID";
	private ImageButton imageButtonMenu;
	/**
	 * Pending language code in the dialog, "nb" or "en" once an option is clicked, or whatever the
	 * stored locale reports when the dialog opens. It stays null until then, and while it is null
	 * Save and the disc click do nothing.
	 */
	private String languageSelected = null;
	/**
	 * Kept as fields so that the Save handler can relabel the menu buttons in the new language.
	 */
	Button whatsUpButton;
	Button artButton;
	Button informationButton;
	Button QRButton;
	Button mapButton;
	
	/**
	 * Every use checks for null, because findViewById returns null when the layout has no view
	 * with that id.
	 */
	public SlideHolder slideHolderMenu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		UpdateManager.register(this, APP_ID);

		setContentView(R.layout.activity_main);
		
		// The splash fragment is the first content, and the menu stays disabled until splashDone
		// runs.
		replaceFragment(new SplashScreenFragment());

		whatsUpButton = (Button) findViewById(R.id.button_whatsup);
		whatsUpButton.setTypeface(FontHelper.getInstance().getBrandonMedium(getBaseContext()));
		whatsUpButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each menu button replaces the content without adding to the back stack and then
				// closes the slide menu.
				replaceFragment(new WhatsUpFragment());
				if(null != slideHolderMenu)
					slideHolderMenu.close();
			}
		});
		
		artButton = (Button) findViewById(R.id.button_art);
		artButton.setTypeface(FontHelper.getInstance().getBrandonMedium(getBaseContext()));
		artButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				replaceFragment(new ArtistsArtworksListsFragment());
				if(null != slideHolderMenu)
					slideHolderMenu.close();
			}
		});
		
		informationButton = (Button) findViewById(R.id.button_information);
		informationButton.setTypeface(FontHelper.getInstance().getBrandonMedium(getBaseContext()));
		informationButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				replaceFragment(new InformationFragment());
				if(null != slideHolderMenu)
					slideHolderMenu.close();
			}
		});
		
		QRButton = (Button) findViewById(R.id.button_qr);
		QRButton.setTypeface(FontHelper.getInstance().getBrandonMedium(getBaseContext()));
		QRButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Unlike the other menu buttons, this one leaves the slide menu as it is.
				replaceFragment(new QRFragment());
			}
		});
		
		mapButton = (Button) findViewById(R.id.button_map);
		mapButton.setTypeface(FontHelper.getInstance().getBrandonMedium(getBaseContext()));
		mapButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				replaceFragment(new PathsFragment());
				if(null != slideHolderMenu)
					slideHolderMenu.close();
			}
		});
		
		final RelativeLayout relativeLayoutDialogLanguage = (RelativeLayout) findViewById(R.id.RelativeLayout_DialogLanguage);
		final TextView textViewHeader = (TextView) findViewById(R.id.TextView_Header);
		final TextView textViewText = (TextView) findViewById(R.id.TextView_Text);
		final ImageView imageViewDisc = (ImageView) findViewById(R.id.ImageView_Disc);
		final TextView textViewNorwegian = (TextView) findViewById(R.id.TextView_Norwegian);
		final TextView textViewEnglish = (TextView) findViewById(R.id.TextView_English);
		final TextView textViewSave = (TextView) findViewById(R.id.TextView_Save);
		
		Typeface plantinItalic = FontHelper.getInstance().getPlantinItalic(this);
		Typeface brandonMedium = FontHelper.getInstance().getBrandonMedium(this);
		
		textViewHeader.setTypeface(brandonMedium);
		textViewText.setTypeface(plantinItalic);
		textViewNorwegian.setTypeface(brandonMedium);
		textViewEnglish.setTypeface(brandonMedium);
		textViewSave.setTypeface(brandonMedium);
		// Masks the underline bit out of the current paint flags and keeps all the other flags.
		textViewSave.setPaintFlags(textViewSave.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
		
		final Resources resources = getResources();
		
		ImageButton imageButtonLanguage = (ImageButton) findViewById(R.id.ImageButton_Language);
		imageButtonLanguage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The stored locale is re-read each time the dialog opens, so a choice made
				// earlier but not saved is overwritten.
				languageSelected = LocaleHelper.getEkebergLocale(getBaseContext()).getLanguage();
				// Only "nb" counts as Norwegian. Any other language, including one not offered
				// here, shows English as active and turns the disc.
				if(null != languageSelected && languageSelected.equals("nb")) {
					textViewNorwegian.setTextColor(resources.getColor(R.color.language_dialog_active));
					textViewEnglish.setTextColor(resources.getColor(R.color.language_dialog_inactive));
				} else {
					textViewNorwegian.setTextColor(resources.getColor(R.color.language_dialog_inactive));
					textViewEnglish.setTextColor(resources.getColor(R.color.language_dialog_active));
					
					// Turn the disc to the English side without animating
					RotateAnimation animation = new RotateAnimation(0.0f, 180.0f,
							Animation.RELATIVE_TO_SELF, 0.5f,
							Animation.RELATIVE_TO_SELF, 0.5f);
					animation.setInterpolator(new LinearInterpolator());
					// A duration of 0 with fillAfter true makes the 180-degree end state hold at
					// once instead of snapping back after the animation.
					animation.setDuration(0);
					animation.setFillAfter(true);
					imageViewDisc.startAnimation(animation);
				}

				// The dialog is an overlay inside this layout rather than a separate Dialog
				// window.
				relativeLayoutDialogLanguage.setVisibility(View.VISIBLE);
			}
		});
		
		
		relativeLayoutDialogLanguage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Make sure that only dialog will receive click events, but do nothing
			}
		});
		
		// Captured because inside the listeners "this" is the anonymous listener, not the
		// activity.
		final FragmentActivity activity = this;
		
		textViewNorwegian.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clicking the option that is already active does nothing, so the disc animation
				// runs only when the choice really changes.
				if(null == languageSelected || !languageSelected.equals("nb")) {
					languageSelected = "nb";
					
					imageViewDisc.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.rotate_counterclockwise));
					
					textViewNorwegian.setTextColor(resources.getColor(R.color.language_dialog_active));
					textViewEnglish.setTextColor(resources.getColor(R.color.language_dialog_inactive));
				}
			}
		});
		
		textViewEnglish.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(null == languageSelected || !languageSelected.equals("en")) {
					languageSelected = "en";
					
					imageViewDisc.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.rotate_clockwise));
					
					textViewNorwegian.setTextColor(resources.getColor(R.color.language_dialog_inactive));
					textViewEnglish.setTextColor(resources.getColor(R.color.language_dialog_active));
				}
			}
		});
		
		// Clicking the disc flips to the other language by reusing the text views' click handlers.
		// Any value other than "nb" switches to Norwegian.
		imageViewDisc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(null != languageSelected) {
					if(languageSelected.equals("nb")) {
						textViewEnglish.performClick();
					} else {
						textViewNorwegian.performClick();
					}
				}
			}
		});
		
		textViewSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The overlay closes even when no language was ever selected.
				relativeLayoutDialogLanguage.setVisibility(View.GONE);
				
				if(null != languageSelected) {
					// The strings below are read after these two calls, so they come from whatever
					// locale those calls leave in effect.
					LocaleHelper.setEkebergLanguage(getBaseContext(), languageSelected);
					LocaleHelper.initEkebergLanguage(getBaseContext());
					
					// Views already on screen keep their old text, so each label in the dialog and
					// in the menu is set again by hand.
					textViewHeader.setText(resources.getString(R.string.language_dialog_language));
					textViewText.setText(resources.getString(R.string.language_dialog_choose));
					textViewNorwegian.setText(resources.getString(R.string.language_dialog_norwegian));
					textViewEnglish.setText(resources.getString(R.string.language_dialog_english));
					textViewSave.setText(resources.getString(R.string.language_dialog_save));
					
					whatsUpButton.setText(resources.getString(R.string.main_menu_whats_up));
					QRButton.setText(resources.getString(R.string.main_menu_qr));
					informationButton.setText(resources.getString(R.string.main_menu_information));
					artButton.setText(resources.getString(R.string.main_menu_art));
					mapButton.setText(resources.getString(R.string.main_menu_map));
				}
			}
		});
		
		// Disabled so the menu can't be toggled or opened before splashDone runs.
		slideHolderMenu = (SlideHolder) findViewById(R.id.slideHolder);
		if(null != slideHolderMenu)
			slideHolderMenu.setEnabled(false);
		imageButtonMenu = (ImageButton) findViewById(R.id.ImageButton_Menu);
		
		imageButtonMenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// The toggle acts only after splashDone has enabled the holder.
						if(null != slideHolderMenu && slideHolderMenu.isEnabled())
							slideHolderMenu.toggle();
					}
				});
			}
		});

		// Hidden until splashDone shows it.
		imageButtonMenu.setVisibility(View.GONE);
	}
	
    @Override
    public void onResume() {
      super.onResume();
      
      // Crash reporting is registered on every resume, unlike the update check, which is
      // registered once in onCreate.
      CrashManager.register(this, APP_ID);
    }
    
	/**
	 * Ends the splash phase by enabling and opening the slide menu and showing the menu button. It
	 * runs through runOnUiThread, so callers on any thread can use it.
	 */
	public void splashDone() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(null != slideHolderMenu) {
					slideHolderMenu.setEnabled(true);
					slideHolderMenu.open();
				}
				imageButtonMenu.setVisibility(View.VISIBLE);
			}
		});
	}
	
	public void darkMenuButton() {
		setDarkLightMenuButton(R.drawable.button_menu_dark);
	}
	
	public void lightMenuButton() {
		setDarkLightMenuButton(R.drawable.button_menu_light);
	}
	
	/**
	 * Swaps the menu button image on the UI thread. darkMenuButton and lightMenuButton pass the
	 * two drawables.
	 */
	public void setDarkLightMenuButton(final int drawable) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(null != imageButtonMenu)
					imageButtonMenu.setImageDrawable(getResources().getDrawable(drawable));
			}
		});
	}
	
	public void hideMenuButton() {
		setVisibilityMenuButton(View.GONE);
	}
	
	public void showMenuButton() {
		setVisibilityMenuButton(View.VISIBLE);
	}
	
	/**
	 * Shared by hideMenuButton and showMenuButton. The null check covers calls made before
	 * onCreate has found the button.
	 */
	private void setVisibilityMenuButton(final int visibility) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(null != imageButtonMenu)
					imageButtonMenu.setVisibility(visibility);
			}
		});
	}
	
	public void replaceFragment(Fragment fragment) {
		replaceFragment(fragment, false);
	}
	
	public void replaceFragmentWithBackstack(Fragment fragment) {
		replaceFragment(fragment, true);
	}
	
	/**
	 * Replaces whatever fragment is in the container. With addToBackStack true, the back key
	 * brings the previous fragment back; otherwise the old fragment is dropped. commit schedules
	 * the change instead of running it immediately.
	 */
	private void replaceFragment(Fragment fragment, boolean addToBackStack) {
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.replace(R.id.fragment_container, fragment);
		if(addToBackStack) {
			fragmentTransaction.addToBackStack(null);
		}
		fragmentTransaction.commit();
	}

}
