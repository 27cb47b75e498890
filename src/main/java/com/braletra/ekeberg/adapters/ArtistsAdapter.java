/*
 * Binds rows of Artist records, read through an ORMLite cursor and query, to list rows that show a
 * picture, a split name and a birth date. newView inflates a row once, caches its child views in a
 * ViewHolder stored as the view's tag, and sets the fonts. bindView then reads that tag each time
 * a row is filled or reused and writes the artist's data into the cached views. Pictures load
 * through the shared image loader from EkebergWebservice with a fade-in.
 */
package com.braletra.ekeberg.adapters;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.braletra.ekeberg.R;
import com.braletra.ekeberg.base.EkebergWebservice;
import com.braletra.ekeberg.helpers.FontHelper;
import com.braletra.ekeberg.models.Artist;
import com.j256.ormlite.android.support.extras.OrmliteCursorAdapter;
import com.j256.ormlite.stmt.PreparedQuery;
import com.webimageloader.ext.ImageHelper;

public class ArtistsAdapter extends OrmliteCursorAdapter<Artist> {

	/* INSTANCE VARIABLES */

	private final Context context;
	/**
	 * Obtained once in the constructor so that newView does not have to look up the inflater
	 * service for every new row.
	 */
	private final LayoutInflater inflater;

	/* CONSTRUCTORS */

	public ArtistsAdapter(Context context, Cursor cursor, PreparedQuery<Artist> query) {
		super(context, cursor, query);

		this.context = context;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/* CLASSES & INTERFACES */

	public static class ViewHolder {
		ImageView imageViewPicture;
		TextView textViewLine1_1;
		TextView textViewLine1_2;
		TextView textViewLine2;
		/**
		 * Overwritten on every bind, so it always holds the artist the row currently shows.
		 */
		public Artist item;
	}

	/* OVERRIDDEN METHODS */

	@Override
	public void bindView(View v, Context context, Artist a) {

		ViewHolder vh = (ViewHolder) v.getTag();

		// Only views made by newView carry a holder; any other view is left untouched.
		if (vh != null) {

			vh.item = a;

			if (a.getArtistImageFrontURL() != null) {

				ImageHelper imageHelper = new ImageHelper(context, EkebergWebservice.getImageLoader()).setFadeIn(true);
				imageHelper.load(vh.imageViewPicture, a.getArtistImageFrontURL());

			} else {

				// Clears the picture so that a reused row does not keep the previous artist's
				// image.
				vh.imageViewPicture.setImageBitmap(null);
			}

			// The first name is upper-cased and the last name is kept as stored, so the two parts
			// show in different styles.
			vh.textViewLine1_1.setText(a.getFirstNameLocale(context).toUpperCase());
			vh.textViewLine1_2.setText(a.getLastNameLocale(context));
			vh.textViewLine2.setText(a.getBirthDate());
		}
	}

	@Override
	public View newView(Context newContext, Cursor cursor, ViewGroup parent) {

		View v = inflater.inflate(R.layout.fragment_artists_artworks_lists_artists_item, null);

		ViewHolder vh = new ViewHolder();
		vh.imageViewPicture = (ImageView) v.findViewById(R.id.ImageView_Picture);
		vh.textViewLine1_1 = (TextView) v.findViewById(R.id.TextView_Line1_1);
		vh.textViewLine1_2 = (TextView) v.findViewById(R.id.TextView_Line1_2);
		vh.textViewLine2 = (TextView) v.findViewById(R.id.TextView_Line2);
		v.setTag(vh);

		// Fonts are set here, once per row view, because they do not depend on the artist being
		// bound.
		Typeface brandonMedium = FontHelper.getInstance().getBrandonMedium(context);
		Typeface plantinItalic = FontHelper.getInstance().getPlantinItalic(context);
		vh.textViewLine1_1.setTypeface(brandonMedium);
		vh.textViewLine1_2.setTypeface(plantinItalic);
		vh.textViewLine2.setTypeface(brandonMedium);

		return v;
	}

}
