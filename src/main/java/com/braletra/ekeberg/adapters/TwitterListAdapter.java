/*
 * Shows tweets held as JSON objects in a list whose row count is set through setCount rather than
 * taken from the list. Rows at or past the number of objects captured at construction stay empty
 * placeholders. For a loaded row, getView reads the screen name, text, avatar URL and creation
 * time from the tweet JSON, loads the avatar through the shared image loader, and passes the
 * formatted elapsed time to the TimelineView.
 */
package com.braletra.ekeberg.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braletra.ekeberg.R;
import com.braletra.ekeberg.base.EkebergWebservice;
import com.braletra.ekeberg.helpers.FontHelper;
import com.braletra.ekeberg.helpers.FormatHelper;
import com.braletra.ekeberg.views.TimelineView;
import com.webimageloader.ext.ImageHelper;

import java.util.List;

import org.json.JSONObject;

public class TwitterListAdapter extends ArrayAdapter<JSONObject> {

	/**
	 * Number of loaded posts, fixed at construction; it marks where placeholder rows begin.
	 */
	private int actualObjectsCount = 0;
	/**
	 * Starts at 0, so no rows show until setCount is called; e.g. with 5 posts and setCount(8),
	 * rows 5 to 7 are blank placeholders.
	 */
	private int objectsCount = 0;
	private final TimelineView timelineView;

	public TwitterListAdapter(Context context, List<JSONObject> objects, TimelineView timelineView) {
		super(context, R.layout.view_twitter, objects);
		this.timelineView = timelineView;
		this.actualObjectsCount = objects.size();
	}

	public void setCount(int count) {
		this.objectsCount = count;
	}

	@Override
	public int getCount() {
		return objectsCount;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;

		if (convertView == null)
			view = LayoutInflater.from(getContext()).inflate(
					R.layout.view_twitter, null);
		else
			view = convertView;

		// Child views are looked up on every bind, since no holder is kept on the row.
		ImageView imageView = (ImageView) view.findViewById(R.id.imageview_user);
		RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.relativelayout_post);
		TextView textViewUsername = (TextView) view.findViewById(R.id.textview_username);
		TextView textViewTimePassed = (TextView) view.findViewById(R.id.textview_timepassed);
		TextView textViewTwitterPost = (TextView) view.findViewById(R.id.textview_twitterpost);

		// Rows beyond the loaded posts are kept as empty placeholders
		if (position >= actualObjectsCount) {
			relativeLayout.setVisibility(View.INVISIBLE);
		} else {
			relativeLayout.setVisibility(View.VISIBLE);

			Typeface brandonMediumTypeface = FontHelper.getInstance().getBrandonMedium(getContext());
			Typeface PlantinItalicTypeface = FontHelper.getInstance().getPlantinItalic(getContext());
			textViewUsername.setTypeface(brandonMediumTypeface);
			textViewTimePassed.setTypeface(brandonMediumTypeface);
			textViewTwitterPost.setTypeface(PlantinItalicTypeface);

			// A missing JSON key throws; the exception is caught and printed, and any fields after
			// the failing read are left unset for that row.
			try {
				JSONObject jsonData = getItem(position);
				String username = jsonData.getJSONObject("user").getString("screen_name");
				String twitterPost = jsonData.getString("text");
				String twitterImageUrl = jsonData.getJSONObject("user").getString("profile_image_url");
				String timePassed = jsonData.getString("created_at");

				if (twitterImageUrl != null) {
					// The avatar is loaded through the webservice's shared image loader and fades
					// in when it arrives.
					new ImageHelper(getContext(), EkebergWebservice.getImageLoader()).setFadeIn(true).load(imageView, twitterImageUrl);
				} else {
					imageView.setImageBitmap(null);
				}
				// The post text is prefixed with an em dash and the screen name with "@", in upper
				// case.
				textViewTwitterPost.setText("\u2014 " + twitterPost);
				textViewUsername.setText("@" + username.toUpperCase());
	
				String timePassedFormatted = FormatHelper.formatTimeElapsedFromTwitterDate(timePassed, getContext());
				// For example, an elapsed-time string X is shown as "X - TWITTER".
				textViewTimePassed.setText(timePassedFormatted + " - TWITTER");
				// Every loaded row that is bound passes its elapsed time to the timeline view.
				timelineView.updateTitleAppearances(timePassedFormatted);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return view;
	}
}
