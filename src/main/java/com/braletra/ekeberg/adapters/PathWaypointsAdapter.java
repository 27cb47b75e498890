/*
 * Lists the stops of a walk as rows, each with an icon between dotted connector lines, a marker
 * number, a title and optional text, with visited stops dimmed. getView inflates a row only when
 * none is recycled, caches its child views in a ViewHolder stored as the view tag, and then on
 * every call resets typefaces, opacity, padding, connector visibility and text so a reused row
 * keeps nothing from the stop it showed before. A connector segment stays dim only between two
 * visited stops; next to an unvisited neighbour it is brought back to full opacity.
 */
package com.braletra.ekeberg.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.braletra.ekeberg.R;
import com.braletra.ekeberg.helpers.FontHelper;
import com.braletra.ekeberg.models.Type;
import com.braletra.ekeberg.models.Waypoint;

import java.util.List;

public class PathWaypointsAdapter extends BaseAdapter {

	private final Context context;
	private final LayoutInflater inflater;
	private final List<Waypoint> items;

	public PathWaypointsAdapter(Context context, List<Waypoint> items) {
		super();
		this.context = context;
		this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.items = items;
	}

	@Override
	public int getCount() {
		// A null list is treated as empty, so the list shows no rows instead of failing.
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return items != null ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// getView reads the list directly, and a null entry yields a null row view.
		Waypoint item = items.get(position);
		if (item == null) {
			return null;
		}
		if (view == null) {
			// Inflated without a parent; the holder is built only here and reused through the tag
			// on later binds.
			view = inflater.inflate(R.layout.fragment_path_waypoints_item, null);

			final ViewHolder holder = new ViewHolder();
			holder.imageViewDotsTop = (ImageView) view.findViewById(R.id.ImageView_DotsTop);
			holder.imageViewIcon = (ImageView) view.findViewById(R.id.ImageView_Icon);
			holder.imageViewDotsBottom = (ImageView) view.findViewById(R.id.ImageView_DotsBottom);
			holder.textViewNumber = (TextView) view.findViewById(R.id.TextView_Number);
			holder.textViewTitle = (TextView) view.findViewById(R.id.TextView_Title);
			holder.textViewText = (TextView) view.findViewById(R.id.TextView_Text);

			view.setTag(holder);
		}
		final ViewHolder holder = (ViewHolder) view.getTag();

		// Typefaces are applied on every bind rather than only at inflation.
		Typeface brandonMediumTypeface = FontHelper.getInstance().getBrandonMedium(context);
		holder.textViewNumber.setTypeface(brandonMediumTypeface);
		holder.textViewTitle.setTypeface(brandonMediumTypeface);
		holder.textViewText.setTypeface(brandonMediumTypeface);

		// Visited stops are drawn at 30% opacity, and unvisited ones in full, also in a row recycled
		// from a visited stop.
		if (item.isVisited()) {
			// Before Honeycomb views have no setAlpha, so a zero-length filled animation is used instead
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
				AlphaAnimation darkenAnimation = new AlphaAnimation(0.3F, 0.3F);
				darkenAnimation.setDuration(0);
				darkenAnimation.setFillAfter(true);
				holder.imageViewDotsTop.startAnimation(darkenAnimation);
				holder.imageViewIcon.startAnimation(darkenAnimation);
				holder.imageViewDotsBottom.startAnimation(darkenAnimation);
				holder.textViewNumber.startAnimation(darkenAnimation);
				holder.textViewTitle.startAnimation(darkenAnimation);
				holder.textViewText.startAnimation(darkenAnimation);
			} else {
				holder.imageViewDotsTop.setAlpha(0.3F);
				holder.imageViewIcon.setAlpha(0.3F);
				holder.imageViewDotsBottom.setAlpha(0.3F);
				holder.textViewNumber.setAlpha(0.3F);
				holder.textViewTitle.setAlpha(0.3F);
				holder.textViewText.setAlpha(0.3F);
			}
		} else {
			// Full opacity is set explicitly so a recycled row that showed a visited stop is not
			// left dimmed.
			holder.imageViewDotsTop.setAlpha(1.0F);
			holder.imageViewIcon.setAlpha(1.0F);
			holder.imageViewDotsBottom.setAlpha(1.0F);
			holder.textViewNumber.setAlpha(1.0F);
			holder.textViewTitle.setAlpha(1.0F);
			holder.textViewText.setAlpha(1.0F);
		}

		// Zero-length filled animation that holds full opacity, the pre-Honeycomb counterpart of
		// setAlpha(1.0F).
		AlphaAnimation lightenAnimation = new AlphaAnimation(1.0F, 1.0F);
		lightenAnimation.setDuration(0);
		lightenAnimation.setFillAfter(true);

		// For stops [visited, visited, unvisited], row 1 keeps its top dots at 0.3 because row 0
		// is visited, while its bottom dots return to 1.0 because row 2 is unvisited.
		if (position > 0) {
			Waypoint previousItem = items.get(position - 1);
			if (previousItem != null && !previousItem.isVisited()) {
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
					holder.imageViewDotsTop.startAnimation(lightenAnimation);
				} else {
					holder.imageViewDotsTop.setAlpha(1.0F);
				}
			}
		}

		if (position < getCount() - 1) {
			Waypoint nextItem = items.get(position + 1);
			if (nextItem != null && !nextItem.isVisited()) {
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
					holder.imageViewDotsBottom.startAnimation(lightenAnimation);
				} else {
					holder.imageViewDotsBottom.setAlpha(1.0F);
				}
			}
		}

		// The first row has no connector above it and the last none below; INVISIBLE keeps their
		// space so icons stay aligned, e.g. with 3 stops row 0 hides its top dots and row 2 its
		// bottom dots.
		holder.imageViewDotsTop.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
		holder.imageViewDotsBottom.setVisibility(position == getCount() - 1 ? View.INVISIBLE : View.VISIBLE);
		holder.imageViewIcon.setImageDrawable(item.getIcon(context));
		// Falls back to an empty string when there is no artwork or marker number, clearing any
		// number left in a recycled row.
		holder.textViewNumber.setText(item.getArtwork() != null && item.getArtwork().getMarkerNumber() != null ? item.getArtwork()
	            .getMarkerNumber().toString() : "");
		// HISTORY stops get 13 px of bottom padding under the number; the else branch resets it
		// for recycled rows.
		if (item.getType() != null && item.getType().equals(Type.HISTORY)) {
			holder.textViewNumber.setPadding(0, 0, 0, 13);
		} else {
			holder.textViewNumber.setPadding(0, 0, 0, 0);
		}
		holder.textViewTitle.setText(item.getDialogTitleLocale(context));
		String dialogText = item.getDialogTextLocale(context);
		// Null or empty text is hidden with GONE so the row collapses instead of leaving a blank
		// line.
		if (dialogText != null && dialogText.length() != 0) {
			holder.textViewText.setText(item.getDialogTextLocale(context));
			holder.textViewText.setVisibility(View.VISIBLE);
		} else {
			holder.textViewText.setVisibility(View.GONE);
			holder.textViewText.setText("");
		}

		return view;
	}

	/**
	 * Child views of one row, looked up once at inflation.
	 */
	private static class ViewHolder {
		ImageView imageViewDotsTop;
		ImageView imageViewIcon;
		ImageView imageViewDotsBottom;
		TextView textViewNumber;
		TextView textViewTitle;
		TextView textViewText;
	}
}
