/*
 * Shows a short artwork detail screen: onCreateView applies typefaces and fills the header, artist
 * line and two description texts from locale-suffixed getters of the artwork set through
 * setArtwork. Tapping the name row pushes an ArtworkInterpretationFragment for the same artwork,
 * and the back button pops the back stack.
 */
package com.braletra.ekeberg.fragments;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.braletra.ekeberg.R;
import com.braletra.ekeberg.activities.MainActivity;
import com.braletra.ekeberg.helpers.FontHelper;
import com.braletra.ekeberg.models.Artwork;

public class ArtworkDetailFragment extends Fragment {

	/**
	 * Must be set before onCreateView; when it is null the texts keep their layout values.
	 */
	private Artwork item;
	
	public ArtworkDetailFragment() {

	}

	public void setArtwork(Artwork artwork)
	{
		this.item = artwork;	
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		final View view = inflater.inflate(R.layout.fragment_artwork_detail, container, false);
		
		final ImageButton buttonBack = (ImageButton)view.findViewById(R.id.Button_Back);
		
		final TextView textViewFragmentHeader = (TextView)view.findViewById(R.id.TextView_FragmentHeader);
		final ImageView imageViewArtworkImage = (ImageView)view.findViewById(R.id.ImageView_ArtworkImage);
		
		final TextView textViewHeader = (TextView)view.findViewById(R.id.TextView_Header);
		final TextView textViewHeaderSub = (TextView)view.findViewById(R.id.TextView_HeaderSub);
		final TextView textViewDetailHeader = (TextView)view.findViewById(R.id.TextView_DetailHeader);
		final TextView textViewDetailSub = (TextView)view.findViewById(R.id.TextView_DetailSub);
		final TextView textViewName = (TextView)view.findViewById(R.id.TextView_Name);
		
		// Font
		Typeface plantinItalic = FontHelper.getInstance().getPlantinItalic(getActivity());
		Typeface brandonMedium = FontHelper.getInstance().getBrandonMedium(getActivity());
		
		textViewFragmentHeader.setTypeface(brandonMedium);
		textViewHeader.setTypeface(brandonMedium);
		textViewHeaderSub.setTypeface(plantinItalic);
		textViewDetailHeader.setTypeface(brandonMedium);
		textViewDetailSub.setTypeface(plantinItalic);
		textViewName.setTypeface(brandonMedium);
		
		// Sprache erfragen
		Context context = getActivity().getBaseContext();
		
		// The artist line is filled only when the artwork has an artist.
		if(item != null)
		{
			// A null name gives empty text instead of failing on toUpperCase.
			textViewHeader.setText(item.getNameLocale(context) != null ? item.getNameLocale(context).toUpperCase() : "");
			textViewDetailHeader.setText(item.getDescriptionLocale(context));
			textViewDetailSub.setText(item.getDescription2Locale(context));
			
			if(item.getArtist() != null)
			{
				textViewHeaderSub.setText(item.getArtist().getNameLocale(context));
			}
		}
		
		textViewName.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				// Assumes the host is MainActivity; the null check covers a click after detaching.
				MainActivity activity = (MainActivity) getActivity();

				if(activity != null)
				{
					ArtworkInterpretationFragment fragment = new ArtworkInterpretationFragment();
					// item is read when the click happens, so it may be null if no artwork was
					// set.
					fragment.setArtwork(item);
					activity.replaceFragmentWithBackstack(fragment);
				}
			}
		});
		
		buttonBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Uses the fragment manager that added this fragment, whereas ArtistDetailFragment
				// pops through the activity's support manager.
				getFragmentManager().popBackStack();
			}
		});

		return view;
	}
}
