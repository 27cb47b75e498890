/*
 * Turns each InformationOption of the list given at construction into one menu row, with its title
 * in the Brandon Medium typeface and its icon beside it. The list view asks getView for each
 * visible position and may hand back a row it has scrolled away, which is filled again rather than
 * inflated anew.
 */
package com.braletra.ekeberg.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.braletra.ekeberg.R;
import com.braletra.ekeberg.helpers.FontHelper;
import com.braletra.ekeberg.models.InformationOption;

import java.util.List;

/**
 * Rows of the information menu, each an icon beside its title.
 */
public class InformationOptionsAdapter extends ArrayAdapter<InformationOption> {

	public InformationOptionsAdapter(Context context, List<InformationOption> options) {
		super(context, R.layout.fragment_information_item, options);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			// Inflated against the parent for its layout params but not attached, because the list
			// view adds the row itself.
			view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_information_item, parent, false);
		}

		InformationOption option = getItem(position);
		TextView textViewTitle = (TextView) view.findViewById(R.id.TextView_Title);
		textViewTitle.setTypeface(FontHelper.getInstance().getBrandonMedium(getContext()));
		textViewTitle.setText(option.getTitle());
		((ImageView) view.findViewById(R.id.ImageView_Icon)).setImageDrawable(option.getIcon());

		return view;
	}
}
