/*
 * Builds a screen with two horizontal post lists, one for Instagram and one for Twitter, plus a
 * fade-in info dialog. onCreateView wires the dialog buttons and starts fetchPosts. The posts are
 * loaded from EkebergWebservice on a background thread. When the response arrives, it is split
 * into two lists that feed both adapters and the TimelineView. Both adapters get the same row
 * count. The Twitter list is tied to the disabled Instagram list through setAssociatedListView.
 */
package com.braletra.ekeberg.fragments;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braletra.ekeberg.R;
import com.braletra.ekeberg.adapters.InstagramListAdapter;
import com.braletra.ekeberg.adapters.TwitterListAdapter;
import com.braletra.ekeberg.base.EkebergWebservice;
import com.braletra.ekeberg.helpers.FirstEverStartHelper;
import com.braletra.ekeberg.helpers.FontHelper;
import com.braletra.ekeberg.views.TimelineView;

import it.sephiroth.android.library.widget.HorizontalVariableListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WhatsUpFragment extends Fragment {

	HorizontalVariableListView instagramListView;
	HorizontalVariableListView twitterListView;
	/**
	 * Visible while the request runs. It is hidden only after both adapters are bound, so it stays
	 * visible if the response is null or its JSON is malformed.
	 */
	ProgressBar prog;
	
	/**
	 * Gets the same Twitter post list as TwitterListAdapter, which also receives this view.
	 */
	TimelineView timelineView;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_whatsup, container, false);
		// The views are final because the anonymous click listeners below capture them.
		final ImageButton I_Button = (ImageButton) v.findViewById(R.id.ImageButton_I); 
		final RelativeLayout RelativeLayout_DialogTimeline = (RelativeLayout) v.findViewById(R.id.RelativeLayout_DialogTimeline);
		final TextView TextView_Header = (TextView) v.findViewById(R.id.TextView_Header);
		final TextView TextView_Text = (TextView) v.findViewById(R.id.TextView_Text);
		final TextView TextView_Ok = (TextView) v.findViewById(R.id.TextView_Ok);
		prog = (ProgressBar) v.findViewById(R.id.instagram_loading_progress);
		
		Typeface PlantinItalic = FontHelper.getInstance().getPlantinItalic(getActivity());
		Typeface BrandonMedium = FontHelper.getInstance().getBrandonMedium(getActivity());
		
		TextView_Header.setTypeface(BrandonMedium)
;
		TextView_Text.setTypeface(PlantinItalic);
		// Clears only the underline bit and keeps every other paint flag, since the current flags
		// are ANDed with the inverted UNDERLINE_TEXT_FLAG.
		TextView_Ok.setPaintFlags(TextView_Ok.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
		
		I_Button.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// If the layout has no dialog, a click does nothing; the OK handler below has no
				// such check.
				if(RelativeLayout_DialogTimeline != null) {
					
					// Click handlers already run on the UI thread, so runOnUiThread runs this
					// Runnable at once.
					getActivity().runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							RelativeLayout_DialogTimeline.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in));
							RelativeLayout_DialogTimeline.setVisibility(View.VISIBLE);
						}
					});
					
				}
			}
		});
		
		TextView_Ok.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				getActivity().runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						// The fade-out is started and the panel is made GONE in the same step.
						RelativeLayout_DialogTimeline.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out));
						RelativeLayout_DialogTimeline.setVisibility(View.GONE);
						
					}
				});
			}
		});

		
		instagramListView = (HorizontalVariableListView) v.findViewById(R.id.instagram_list);
		// Only the Twitter list stays enabled; the Instagram list is linked to it further down.
		instagramListView.setEnabled(false);
		twitterListView = (HorizontalVariableListView) v.findViewById(R.id.twitter_list);
		
		// timelineView is assigned after this call, but onPostExecute is delivered on the UI
		// thread only after onCreateView returns, so the field is set by the time it is read.
		fetchPosts();
		
		twitterListView.setAssociatedListView(instagramListView, 0.7);
		
		timelineView = (TimelineView) v.findViewById(R.id.TimelineView_Timeline);
		
		if(FirstEverStartHelper.isFirstStartEver(getActivity()))
			I_Button.performClick();
		
		return v;
	}
	
	
	/**
	 * Runs the social request in doInBackground, off the UI thread. It then binds the results in
	 * onPostExecute on the UI thread.
	 */
	private void fetchPosts() {
		AsyncTask<Void, Integer, JSONObject> t = new AsyncTask<Void, Integer, JSONObject>() {

			@Override
			protected JSONObject doInBackground(Void... params) {
				return EkebergWebservice.executeSocialJSONRequest();
			}

			@Override
			protected void onPostExecute(JSONObject response) {
				try {

					// getActivity() is null if the fragment was detached before the response came
					// back; then nothing is bound.
					if (response != null && getActivity() != null) {
						// getJSONArray throws JSONException if either key is missing. That skips
						// all binding and leaves the lists empty.
						JSONArray instagram = response.getJSONArray("instagram");
						JSONArray twitter = response.getJSONArray("twitter");
						List<JSONObject> instagramPosts = JSONArrayToList(instagram);
						List<JSONObject> twitterPosts = JSONArrayToList(twitter);
						
						// Both adapters get the larger size so the rows line up. Example: 5
						// Instagram and 8 Twitter posts give both adapters a count of 8.
						int count = Math.max(instagramPosts.size(), twitterPosts.size());
						
						InstagramListAdapter instagramListAdapter = new InstagramListAdapter(getActivity(), instagramPosts);
						instagramListAdapter.setCount(count);
						instagramListView.setAdapter(instagramListAdapter);
						
						timelineView.setAssociatedData(twitterPosts);
						TwitterListAdapter twitterListAdapter = new TwitterListAdapter(getActivity(), twitterPosts, timelineView);
						twitterListAdapter.setCount(count);
						twitterListView.setAdapter(twitterListAdapter);

						prog.setVisibility(View.INVISIBLE);
					}
					
				} catch (JSONException e) {
					// JSON errors are only printed; no error is shown in the UI.
					e.printStackTrace();
				}
			}
		};
		t.execute();
	}
	
	/**
	 * Copies the array into a list in index order. An empty array gives an empty list, and an
	 * element that is not an object throws JSONException.
	 */
	private static List<JSONObject> JSONArrayToList(JSONArray array) throws JSONException {
		final ArrayList<JSONObject> objects = new ArrayList<JSONObject>();
		for(int i = 0; i < array.length(); i++) {
			objects.add(array.getJSONObject(i));
		}
		return objects;
	}
}
