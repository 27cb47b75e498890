/*
 * Binds press articles from an ORMLite cursor to two-line rows. newView inflates a row, stores a
 * ViewHolder as its tag and sets the fixed fonts and underline once; bindView then fills in the
 * article name, the posted date joined with the URL, and copies the URL into the holder. Code that
 * has the row view can read that URL from the tag without going back to the cursor.
 */
package com.braletra.ekeberg.adapters;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braletra.ekeberg.R;
import com.braletra.ekeberg.helpers.FontHelper;
import com.braletra.ekeberg.helpers.FormatHelper;
import com.braletra.ekeberg.models.PressArticle;
import com.j256.ormlite.android.support.extras.OrmliteCursorAdapter;
import com.j256.ormlite.stmt.PreparedQuery;

public class SocialPressAdapter extends OrmliteCursorAdapter<PressArticle> {

	private Context context;
	private final LayoutInflater inflater;

	public SocialPressAdapter(Context context, Cursor c, PreparedQuery<PressArticle> query) {
		super(context, c, query);
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public void bindView(View view, Context context, PressArticle item) {
		ViewHolder holder = (ViewHolder) view.getTag();
		
		holder.textViewLine1.setText(item.getNameLocale(context));
		// The second line reads as the formatted posted date, then " | ", then the article URL.
		holder.textViewLine2.setText(FormatHelper.formatFromDateToString(item.getPostedAt()) + " | " + item.getUrl());
		
		// Public copy of the bound URL, refreshed on every bind so a recycled row always carries
		// its current article.
		holder.url = item.getUrl();
	}

	@Override
	public View newView(Context newContext, Cursor cursor, ViewGroup parent) {
		View view = inflater.inflate(R.layout.fragment_social_press_item, null);
		final ViewHolder holder = new ViewHolder();
		holder.textViewLine1 = (TextView) view.findViewById(R.id.TextView_Line1);
		holder.textViewLine2 = (TextView) view.findViewById(R.id.TextView_Line2);
		
		view.setTag(holder);

		Typeface brandonMediumTypeface = FontHelper.getInstance().getBrandonMedium(context);
		Typeface plantinTypeface = FontHelper.getInstance().getPlantin(context);
		
		holder.textViewLine1.setTypeface(plantinTypeface); 
		// ORs in the underline flag so paint flags already set on the view are kept.
		holder.textViewLine1.setPaintFlags(holder.textViewLine1.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		holder.textViewLine2.setTypeface(brandonMediumTypeface);
		return view;
	}

	public static class ViewHolder {
		TextView textViewLine1;
		TextView textViewLine2;
		public String url;
	}
}
