/*
 * Shows Artwork records from an ORMLite cursor in list rows, in one of two modes fixed at
 * construction. In artwork-list mode a row shows the artwork's image, with the artwork name above
 * the artist name. In the other mode it shows the artist's picture, with the artist name above the
 * artwork name. newView inflates a row, caches its views in a ViewHolder tag, sets the fonts, and
 * wires a tap on the counter badge that fades it out and fades in the open-on-map block. bindView
 * fills the holder for each artwork, including the marker-number badge.
 */
package com.braletra.ekeberg.adapters;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braletra.ekeberg.R;
import com.braletra.ekeberg.base.EkebergWebservice;
import com.braletra.ekeberg.helpers.FontHelper;
import com.braletra.ekeberg.models.Artwork;
import com.j256.ormlite.android.support.extras.OrmliteCursorAdapter;
import com.j256.ormlite.stmt.PreparedQuery;
import com.webimageloader.ext.ImageHelper;

public class ArtworksAdapter extends OrmliteCursorAdapter<Artwork> {

	/* INSTANCE VARIABLES */

	private final Context context;
	private final LayoutInflater inflater;
	/**
	 * Chosen at construction; bindView uses it to pick both the image source and how the text
	 * lines are arranged.
	 */
	private final boolean isForArtworkList;

	/* CONSTRUCTORS */

	public ArtworksAdapter(Context context, Cursor cursor, PreparedQuery<Artwork> query, boolean isForArtworkList) {
		super(context, cursor, query);

		this.context = context;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.isForArtworkList = isForArtworkList;
	}

	/* CLASSES & INTERFACES */

	public static class ViewHolder {
		ImageView imageViewPicture;
		TextView textViewLine1_1;
		TextView textViewLine1_2;
		TextView textViewLine2;
		TextView textViewCounter;
		TextView textViewOpenOnMap;
		public Artwork item;
	}

	/* OVERRIDDEN METHODS */

	@Override
	public void bindView(View v, Context context, Artwork a) {

		ViewHolder vh = (ViewHolder) v.getTag();

		if (vh != null) {

			vh.item = a;

			// In artwork-list mode the image comes from the artwork itself rather than from its
			// artist.
			if (isForArtworkList) {

				if (a.getArtworkImageFrontURL() != null) {

					ImageHelper imageHelper = new ImageHelper(context, EkebergWebservice.getImageLoader()).setFadeIn(true);
					imageHelper.load(vh.imageViewPicture, a.getArtworkImageFrontURL());

				} else {

					vh.imageViewPicture.setImageBitmap(null);
				}

			} else {

				// The artist may be null here, and below an artwork without one gets an empty
				// artist name.
				if (a.getArtist()!=null && a.getArtist().getArtistImageFrontURL() != null) {

					ImageHelper imageHelper = new ImageHelper(context, EkebergWebservice.getImageLoader()).setFadeIn(true);
					imageHelper.load(vh.imageViewPicture, a.getArtist().getArtistImageFrontURL());

				} else {

					vh.imageViewPicture.setImageBitmap(null);
				}
			}

			// A missing artist becomes an empty string, so the splitting below runs without a null
			// check.
			String artistNameLocale = a.getArtist() != null ? a.getArtist().getNameLocale(context) : "";
			String artworkNameLocale = a.getNameLocale(context);
			// A name without a space is treated as a first name only
			int spaceIndex = artistNameLocale.indexOf(" ");
			// The name splits at the first space, and the last name keeps that leading space; for
			// example, "AB CD" gives "AB" and " CD".
			String artistFirstName = spaceIndex >= 0 ? artistNameLocale.substring(0, spaceIndex) : artistNameLocale;
			String artistLastName = spaceIndex >= 0 ? artistNameLocale.substring(spaceIndex) : "";
			// Lower-cases the first name and then capitalises its first letter, so "AB" becomes
			// "Ab".
			if (artistFirstName != null && artistFirstName.length() > 0) {
				char strChars[] = artistFirstName.toLowerCase().toCharArray();
				strChars[0] = Character.toUpperCase(strChars[0]);
				artistFirstName = new String(strChars);
			}
			
			
			// In this mode the first name sits in its own view with 6 px of right padding before
			// the upper-cased last name.
			if (!isForArtworkList) {
				vh.textViewLine1_1.setPadding(0, 0, 6, 0);
				vh.textViewLine1_1.setText(artistFirstName);				
				vh.textViewLine1_2.setText(artistLastName.toUpperCase());
				vh.textViewLine2.setText(artworkNameLocale);
			} else {				
				vh.textViewLine1_2.setText(artworkNameLocale);
				vh.textViewLine2.setText(String.format("%s %s", artistFirstName.toUpperCase(), artistLastName));
			}

			// INVISIBLE keeps the badge's space in the layout; the text is only written when a
			// marker number exists.
			vh.textViewCounter.setVisibility(a.getMarkerNumber() == null?View.INVISIBLE:View.VISIBLE);

			if (a.getMarkerNumber()!=null) {
				vh.textViewCounter.setText(Integer.toString(a.getMarkerNumber()));
			}

		}

	}

	@Override
	public View newView(Context newContext, Cursor cursor, ViewGroup parent) {

		View v = inflater.inflate(R.layout.fragment_artists_artworks_lists_artworks_item, null);

		ViewHolder vh = new ViewHolder();
		vh.imageViewPicture = (ImageView) v.findViewById(R.id.ImageView_Picture);
		vh.textViewLine1_1 = (TextView) v.findViewById(R.id.TextView_Line1_1);
		vh.textViewLine1_2 = (TextView) v.findViewById(R.id.TextView_Line1_2);
		vh.textViewLine2 = (TextView) v.findViewById(R.id.TextView_Line2);
		vh.textViewCounter = (TextView) v.findViewById(R.id.TextView_Counter);
		vh.textViewOpenOnMap = (TextView) v.findViewById(R.id.TextView_OpenOnMap);		
		v.setTag(vh);

		// Line1_1 takes the italic font and every other text view takes the medium font.
		Typeface brandon = FontHelper.getInstance().getBrandonMedium(context);
		Typeface plantin = FontHelper.getInstance().getPlantinItalic(context);
		vh.textViewLine1_1.setTypeface(plantin);
		vh.textViewLine1_2.setTypeface(brandon);
		vh.textViewLine2.setTypeface(brandon);
		vh.textViewCounter.setTypeface(brandon);
		vh.textViewOpenOnMap.setTypeface(brandon);

		// Each new row starts with the counter shown and the map block hidden. bindView does not
		// reset these, so a reused row keeps whatever state an earlier tap left.
		final RelativeLayout relativeLayoutCounter = (RelativeLayout) v.findViewById(R.id.RelativeLayout_Counter);
		final RelativeLayout relativeLayoutOpenOnMap = (RelativeLayout) v.findViewById(R.id.RelativeLayout_OpenOnMap);

		if(relativeLayoutCounter != null){
			relativeLayoutCounter.setVisibility(View.VISIBLE);
		}

		if(relativeLayoutOpenOnMap != null){
			relativeLayoutOpenOnMap.setVisibility(View.GONE);
		}

		relativeLayoutCounter.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v){ 

				if(relativeLayoutCounter != null){
					// The fade-out starts just before the view is set to GONE, and the map block
					// below fades in at the same time.
					relativeLayoutCounter.startAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_out));
					relativeLayoutCounter.setVisibility(View.GONE);
				}

				if(relativeLayoutOpenOnMap != null){
					relativeLayoutOpenOnMap.startAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_in));
					relativeLayoutOpenOnMap.setVisibility(View.VISIBLE);
				}
			}
		});

		
		relativeLayoutOpenOnMap.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v){ 
			}
		});


		return v;
	}

}
