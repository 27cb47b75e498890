/*
 * Shows ArtworkFeedback records from an ORMLite cursor as rows whose text block is indented
 * alternately from the left and from the right. newView inflates a row, sets the text block's
 * margins from the cursor position at that moment, caches the two text views in a ViewHolder tag
 * and sets the fonts. bindView fills in the text. Because the margins are fixed when a row is
 * inflated, getViewTypeCount and getItemViewType split rows into three kinds, so that a row is
 * only reused at a position that needs the same margins.
 */
package com.braletra.ekeberg.adapters;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braletra.ekeberg.R;
import com.braletra.ekeberg.helpers.FontHelper;
import com.braletra.ekeberg.models.ArtworkFeedback;
import com.j256.ormlite.android.support.extras.OrmliteCursorAdapter;
import com.j256.ormlite.stmt.PreparedQuery;

public class ArtworkFeedbacksAdapter extends OrmliteCursorAdapter<ArtworkFeedback> {

	/* INSTANCE VARIABLES */

	private final Context context;
	private final LayoutInflater inflater;

	/* CONSTRUCTORS */

	public ArtworkFeedbacksAdapter(Context context, Cursor cursor, PreparedQuery<ArtworkFeedback> query) {
		super(context, cursor, query);

		this.context = context;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/* CLASSES & INTERFACES */

	public static class ViewHolder {
		TextView textViewDescription;
		TextView textViewUsername;
		public ArtworkFeedback item;
	}

	/* OVERRIDDEN METHODS */

	@Override
	public int getViewTypeCount() {
		// Must equal the number of distinct values getItemViewType returns, which are 0, 1 and 2;
		// for example, position 4 gives 1 and position 5 gives 2.
		return 3;
	}

	@Override
	public int getItemViewType(int position) {
		// The first row, the other even rows and the odd rows each keep their own margins.
		return position == 0 ? 0 : 1 + position % 2;
	}

	@Override
	public void bindView(View v, Context context, ArtworkFeedback f) {

		ViewHolder vh = (ViewHolder) v.getTag();

		if (vh != null) {

			vh.item = f;

			// Prefixed with an em dash; a feedback without an age shows the name alone.
			vh.textViewDescription.setText("\u2014 " + f.getText());
			// For example, a name "Ola" with age 12 shows as "Ola | 12".
			vh.textViewUsername.setText(f.getName() + (f.getAge() != null ? " | " + f.getAge().intValue() : ""));
		}
	}

	@Override
	public View newView(Context newContext, Cursor cursor, ViewGroup parent) {

		View v = inflater.inflate(R.layout.fragment_artwork_interpretation_feedback_item, null);

		ViewHolder vh = new ViewHolder();

		RelativeLayout relativeLayoutDetailsText = (RelativeLayout) v.findViewById(R.id.RelativeLayout_DetailsText);
		RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) relativeLayoutDetailsText.getLayoutParams();
		// When the text block has no layout params, no margins are set and the layout's own values
		// stay in place.
		if (relativeLayoutParams != null) {
			// Position is read at inflate time; getItemViewType lets a row be recycled only for a
			// position that takes the same margins.
			int cursorPosition = cursor.getPosition();
			
			// Even positions, row 0 included, get a 37.5 left and 142.5 right margin, and odd
			// positions get the mirror image. With COMPLEX_UNIT_PX the values are taken as pixels,
			// so the int cast turns them into 37 and 142.
			if (cursorPosition % 2 == 0) {
				relativeLayoutParams.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 37.5f, context.getResources().getDisplayMetrics());
				relativeLayoutParams.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 142.5f, context.getResources().getDisplayMetrics());
			} else {
				relativeLayoutParams.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 142.5f, context.getResources().getDisplayMetrics());
				relativeLayoutParams.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 37.5f, context.getResources().getDisplayMetrics());
			}


			// Only the very first row gets the extra top margin; every other row keeps the
			// layout's top margin.
			if (cursorPosition == 0) {
				relativeLayoutParams.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 37.5f, context.getResources().getDisplayMetrics());
			}

			// The params are set again so that the changed margins take effect.
			relativeLayoutDetailsText.setLayoutParams(relativeLayoutParams);
		}
		
		vh.textViewDescription = (TextView) v.findViewById(R.id.TextView_Description);
		vh.textViewUsername = (TextView) v.findViewById(R.id.TextView_Username);
		v.setTag(vh);

		// The description and the username share the same italic font.
		Typeface plantinItalic = FontHelper.getInstance().getPlantinItalic(context);
		vh.textViewDescription.setTypeface(plantinItalic);
		vh.textViewUsername.setTypeface(plantinItalic);

		return v;
	}

}
