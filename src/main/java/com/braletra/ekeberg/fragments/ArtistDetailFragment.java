/*
 * Shows one artwork with its artist, built from objects handed in through setArtist and setArtwork
 * before the view is created. onCreateView inflates the layout and applies the custom typefaces.
 * It fills the text fields from locale-suffixed getters called with the activity's base context,
 * and loads the artist and artwork images through the shared image loader with a fade-in. Click
 * handlers open the interpretation screen or a full-screen image activity, swap the marker counter
 * for the map label, hide the description panel, and pop the back stack. With no artwork set, the
 * counter, materials button and name row are hidden.
 */
package com.braletra.ekeberg.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braletra.ekeberg.R;
import com.braletra.ekeberg.activities.FullScreenImageActivity;
import com.braletra.ekeberg.activities.MainActivity;
import com.braletra.ekeberg.base.EkebergWebservice;
import com.braletra.ekeberg.helpers.FontHelper;
import com.braletra.ekeberg.models.Artist;
import com.braletra.ekeberg.models.Artwork;
import com.webimageloader.ext.ImageHelper;

public class ArtistDetailFragment extends Fragment {

	/**
	 * Supplies the header name and birth date; read once in onCreateView, so it must be set before
	 * the view is created.
	 */
	private Artist artist;
	/**
	 * Drives almost all content; null switches onCreateView to the reduced layout with the
	 * counter, materials button and name row hidden.
	 */
	private Artwork artwork;
	
	/**
	 * Public no-argument constructor the fragment framework uses to re-create the fragment; values
	 * given through the setters live only in fields, not in an arguments bundle.
	 */
	public ArtistDetailFragment() {

	}

	public void setArtist(Artist artist)
	{
		this.artist = artist;	
	}
	
	public void setArtwork(Artwork artwork)
	{
		this.artwork = artwork;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		// attachToRoot is false: the container only supplies layout parameters, and the fragment
		// manager attaches the returned view itself.
		final View view = inflater.inflate(R.layout.fragment_artist_detail, container, false);

		final ImageButton buttonBack = (ImageButton)view.findViewById(R.id.Button_Back);
		
		final TextView textViewFragmentHeader = (TextView)view.findViewById(R.id.TextView_FragmentHeader);
		final ImageView imageViewArtworkImage = (ImageView)view.findViewById(R.id.ImageView_ArtworkImage);
		final Button buttonI1 = (Button)view.findViewById(R.id.Button_i1);
		final Button buttonI2 = (Button)view.findViewById(R.id.Button_i2);
		final RelativeLayout relativeLayoutDescription = (RelativeLayout)view.findViewById(R.id.RelativeLayout_Description);
		
		final TextView textViewProperties = (TextView)view.findViewById(R.id.TextView_Properties);
		final TextView textViewCounter = (TextView)view.findViewById(R.id.TextView_Counter);

		final TextView textViewHeader = (TextView)view.findViewById(R.id.TextView_Header);
		final TextView textViewOpenOnMap = (TextView)view.findViewById(R.id.TextView_OpenOnMap);
		
		final TextView textViewHeaderSub1 = (TextView)view.findViewById(R.id.TextView_HeaderSub1);
		final ImageView imageViewArtistImage = (ImageView)view.findViewById(R.id.ImageView_ArtistImage);
		final TextView textViewHeaderSub2 = (TextView)view.findViewById(R.id.TextView_HeaderSub2);
		final TextView textViewHeaderSub3 = (TextView)view.findViewById(R.id.TextView_HeaderSub3);
		final TextView textViewHeaderSub4 = (TextView)view.findViewById(R.id.TextView_HeaderSub4);
		
		final RelativeLayout relativeLayoutName = (RelativeLayout)view.findViewById(R.id.RelativeLayout_Name);
		final TextView textViewName = (TextView)view.findViewById(R.id.TextView_Name);
		
		// Font
		Typeface plantin = FontHelper.getInstance().getPlantin(getActivity());
		Typeface plantinItalic = FontHelper.getInstance().getPlantinItalic(getActivity());
		Typeface brandonMedium = FontHelper.getInstance().getBrandonMedium(getActivity());
		
		textViewFragmentHeader.setTypeface(brandonMedium);
		textViewProperties.setTypeface(brandonMedium);
		textViewCounter.setTypeface(brandonMedium);
		
		textViewHeader.setTypeface(plantinItalic);
		textViewOpenOnMap.setTypeface(brandonMedium);
		textViewHeaderSub1.setTypeface(brandonMedium);
		textViewHeaderSub2.setTypeface(plantinItalic);
		textViewHeaderSub3.setTypeface(brandonMedium);
		textViewHeaderSub4.setTypeface(plantin);
		textViewName.setTypeface(brandonMedium);
		
		// Sprache erfragen
		Context context = getActivity().getBaseContext();
		
		if(artist != null)
		{

		}
		
		// No artwork: only these three views are hidden, and the texts and images keep whatever
		// the layout defines.
		if(artwork == null)
		{
			textViewCounter.setVisibility(View.INVISIBLE);
			buttonI1.setVisibility(View.INVISIBLE);
			
			relativeLayoutName.setVisibility(View.INVISIBLE);
		}
		else
		{
			// The header is filled only when the artwork has an artist, yet the text is read from
			// the separately set artist field, so callers pass both together, as the list
			// fragments do with artwork.getArtist().
			if(artwork.getArtist() != null)
			{
				// ACHTUNG: Verwende Feld des Kuenstlers nicht das Featurefeld "Detailübersicht" des Kunstwerkes
				textViewHeader.setText(artist.getNameLocale(context));
				textViewHeaderSub3.setText(artist.getBirthDate());
			}
			
			// A null name gives empty text instead of failing on toUpperCase; the getter is called
			// twice, once for the check and once for the value.
			textViewHeaderSub1.setText(artwork.getNameLocale(context) != null ? artwork.getNameLocale(context).toUpperCase() : "");
				
			// Kuenstlerbild
			if(artwork.getArtist() != null && artwork.getArtist().getArtistImageFrontURL() != null)
			{
				// A fresh ImageHelper per image, built on the loader shared through
				// EkebergWebservice; nothing is loaded when the URL is null, leaving the layout's
				// image.
				ImageHelper imageHelper = new ImageHelper(getActivity(), EkebergWebservice.getImageLoader());
				imageHelper.setFadeIn(true);
				imageHelper.load(imageViewArtistImage, artwork.getArtist().getArtistImageFrontURL());
			}

			// Kunstwerkbild
			if(artwork.getArtworkImageFrontURL() != null)
			{
				ImageHelper imageHelper = new ImageHelper(getActivity(), EkebergWebservice.getImageLoader());
				imageHelper.setFadeIn(true);
				imageHelper.load(imageViewArtworkImage, artwork.getArtworkImageFrontURL());
			}
			
			// Detailübersicht
			textViewHeaderSub2.setText(artwork.getDescriptionLocale(context));
			
			// Statistik
			textViewHeaderSub4.setText(artwork.getDescription2Locale(context));
			
			// Materialien Button
			buttonI1.setVisibility(View.VISIBLE);
			// Both are made visible first so the two checks below can hide each one independently.
			textViewCounter.setVisibility(View.VISIBLE);
			
			// Missing materials text hides the materials button and leaves the properties view
			// with its layout text.
			if(artwork.getMaterialsLocale(context) != null)
			{
				textViewProperties.setText(artwork.getMaterialsLocale(context));
			}
			else
			{
				buttonI1.setVisibility(View.INVISIBLE);
			}
			
			if(artwork.getMarkerNumber() != null)
			{
				// The marker number is shown through toString, so a marker number of 7 shows as
				// "7"; without one the counter is hidden.
				textViewCounter.setText(artwork.getMarkerNumber().toString());
			}
			else
			{
				textViewCounter.setVisibility(View.INVISIBLE);
			}
			
			// Zur Interpretation
			textViewName.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
	
					// The cast assumes the host is MainActivity; the null check covers a click
					// arriving after the fragment was detached.
					MainActivity activity = (MainActivity) getActivity();
	
					if(activity != null)
					{
						ArtworkInterpretationFragment fragment = new ArtworkInterpretationFragment();
						fragment.setArtwork(artwork);
						activity.replaceFragmentWithBackstack(fragment);
					}
				}
			});
		}

		// Tapping the counter fades in the open-on-map label and hides the counter in its place;
		// nothing in this fragment shows the counter again.
		textViewCounter.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				
				// Both views are final locals captured from onCreateView, so these checks only
				// matter if the layout lacks the ids.
				if(textViewOpenOnMap != null)
				{
					Animation animation = AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in);
					textViewOpenOnMap.startAnimation(animation);
					textViewOpenOnMap.setVisibility(View.VISIBLE);
					
					if(textViewCounter != null)
					{
						textViewCounter.setVisibility(View.INVISIBLE);
					}
				}				
			}
		});
		
		textViewOpenOnMap.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				
				
			}
		});
		
		// Starts FullScreenImageActivity with the artwork image URL and materials text under the
		// PARAMETER_URL and PARAMETER_TEXT keys, which the receiving activity has to use.
		buttonI1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				
				Intent intent = new Intent(getActivity(), FullScreenImageActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("PARAMETER_URL", artwork.getArtworkImageFrontURL());
				// Here the activity itself, not its base context, is passed to the locale getter.
				bundle.putString("PARAMETER_TEXT", artwork.getMaterialsLocale(getActivity()));
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		
		// The second info button fades the description panel out and sets it GONE so it no longer
		// takes space; nothing here makes it visible again.
		buttonI2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				
				
				if(relativeLayoutDescription != null)
				{
					Animation animation = AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out);
					relativeLayoutDescription.startAnimation(animation);
					relativeLayoutDescription.setVisibility(View.GONE);
				}
			}
		});
		
		buttonBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Pops the top entry from the activity's support fragment manager, going back to
				// the screen that pushed this one with replaceFragmentWithBackstack.
				ArtistDetailFragment.this.getActivity().getSupportFragmentManager().popBackStack();
			}
		});

		// Same full-screen launch and extras as the materials button.
		imageViewArtworkImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				
				// Without an artwork there is no image to show in full.
				if(artwork == null)
				{
					return;
				}
				Intent intent = new Intent(getActivity(), FullScreenImageActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("PARAMETER_URL", artwork.getArtworkImageFrontURL());
				bundle.putString("PARAMETER_TEXT", artwork.getMaterialsLocale(getActivity()));
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		
		return view;
	}
}
