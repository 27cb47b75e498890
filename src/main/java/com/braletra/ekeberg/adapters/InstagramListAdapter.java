/*
 * Shows Instagram post JSON objects as square tiles of random size and vertical offset, padded out
 * with invisible placeholder tiles. The row count is set from outside through setCount and does
 * not depend on how many posts were passed in. Positions beyond the loaded posts render as hidden
 * tiles. For each real post, getView sizes the tile from the parent's height, reads the image
 * URLs, username and creation time from the JSON, and loads the images through the shared image
 * loader.
 */
package com.braletra.ekeberg.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braletra.ekeberg.R;
import com.braletra.ekeberg.base.EkebergWebservice;
import com.braletra.ekeberg.helpers.FontHelper;
import com.braletra.ekeberg.helpers.FormatHelper;
import com.webimageloader.ext.ImageHelper;

import java.util.List;

import org.json.JSONObject;

public class InstagramListAdapter extends ArrayAdapter<JSONObject> {

	/* INSTANCE VARIABLES */

	private int actualObjectsCount = 0;
	/**
	 * Starts at 0, so the adapter reports no rows until setCount is called.
	 */
	private int objectsCount = 0;

	/* SETUP / FINALIZE */

	public InstagramListAdapter(Context context, List<JSONObject> objects) {
		super(context, R.layout.view_instagram, objects);
		// Taken once at construction; this field does not follow later changes to the list.
		actualObjectsCount = objects.size();
	}

	/* GETTERS & SETTERS */

	public void setCount(int count) {
		// The count may be larger than the number of posts, and the extra positions become
		// placeholders. If it is smaller, the later posts are not shown.
		objectsCount = count;
	}

	/* OVERRIDDEN METHODS */

	@Override 
	public int getCount() {
		return objectsCount;
	}

	@Override 
	public View getView(int position, View convertView, ViewGroup parent) {

		View v = convertView;
		if (v == null) {

			LayoutInflater vi = LayoutInflater.from(getContext());
			v = vi.inflate(R.layout.view_instagram, null);
		}


		ImageView imageViewInstagram = (ImageView) v.findViewById(R.id.imageview_instagram);
		ImageView imageViewUser = (ImageView) v.findViewById(R.id.imageview_user);
		RelativeLayout postLayout = (RelativeLayout)v.findViewById(R.id.relativelayout_post);
		TextView textViewUsername = (TextView) v.findViewById(R.id.textview_username);
		TextView textViewTimePassed = (TextView) v.findViewById(R.id.textview_timepassed);

		// Positions past the loaded posts are kept as invisible placeholders
		if (position>=actualObjectsCount) {
			postLayout.setVisibility(View.INVISIBLE);
		} else {
			postLayout.setVisibility(View.VISIBLE);
			final int PADDING = 300;

			// topMargin falls in [0, 300) and randomOffset in [0, 300 - topMargin), so topMargin +
			// height stays below parentHeight. For example, parent 1000, top 100 and offset 50
			// give height 750, ending at 850.
			int topMargin = (int) (Math.random()*PADDING);

			int randomOffset = (int) (Math.random()*(PADDING - topMargin));
			int parentHeight = parent.getHeight();
			int postHeight = (parentHeight - PADDING + randomOffset);
			// The cast requires the post block's parent in view_instagram to be a LinearLayout.
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) postLayout.getLayoutParams();
			layoutParams.height = postHeight;
			// Width is set equal to height to keep the tile square.
			layoutParams.width = layoutParams.height;
			layoutParams.topMargin  = topMargin;
			layoutParams.leftMargin = 0;
			postLayout.setLayoutParams(layoutParams);

			// The font is reapplied on every call, including for reused rows.
			Typeface brandon = FontHelper.getInstance().getBrandonMedium(getContext());
			textViewUsername.setTypeface(brandon);
			textViewTimePassed.setTypeface(brandon);
			try {
				JSONObject post = getItem(position);
				// Reads images.standard_resolution.url. getJSONObject and getString throw a
				// JSONException when a key is missing, which jumps to the catch below.
				String postURL = post.getJSONObject("images").getJSONObject("standard_resolution").getString("url");
				String username = post.getJSONObject("user").getString("username");
				String imageProfileURL = post.getJSONObject("user").getString("profile_picture");
				String createdAt = post.getString("created_time");

				if(postURL != null){
					ImageHelper imageHelper = new ImageHelper(getContext(), EkebergWebservice.getImageLoader()).setFadeIn(true);
					imageHelper.load(imageViewInstagram, postURL);
				} else {
					imageViewInstagram.setImageBitmap(null);
				}

				if(imageProfileURL != null){
					ImageHelper imageHelper = new ImageHelper(getContext(), EkebergWebservice.getImageLoader()).setFadeIn(true);
					imageHelper.load(imageViewUser, imageProfileURL);
				} else {
					imageViewUser.setImageBitmap(null);
				}

				textViewUsername.setText("@" + username.toUpperCase());
				textViewTimePassed.setText(FormatHelper.formatTimeElapsedFromInstagramDate(createdAt, getContext()) + " - INSTAGRAM");

			} catch (Exception e) {
				e.printStackTrace();
			}
			Log.d("InstagramImageView", "Setting touch listener");
			// Returning false leaves the touch unconsumed, so the list still receives the event;
			// the listener only logs.
			v.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					Log.d("InstagramImageView", "Touchy");
					return false;
				}
			});
		}
		return v;
	}
}
