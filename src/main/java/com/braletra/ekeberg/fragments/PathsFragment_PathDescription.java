/*
 * Shows the description card for one walk. setPath must be called before the view is created,
 * because onCreateView reads the walk only once. With no walk set, the inflated layout is returned
 * unchanged apart from fonts. A completed walk shows a small line with its name and a "completed"
 * title, and the description is hidden. An unfinished walk shows its name as the title and shows
 * its description.
 */
package com.braletra.ekeberg.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.braletra.ekeberg.R;
import com.braletra.ekeberg.helpers.FontHelper;
import com.braletra.ekeberg.models.Type;
import com.braletra.ekeberg.models.Walk;

public class PathsFragment_PathDescription extends Fragment {

	/**
	 * This is read only in onCreateView; changing it later does not update a view that already
	 * exists.
	 */
	private Walk path;
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_paths_path_description, container, false);
    
        ImageView imageViewBadge = (ImageView)view.findViewById(R.id.ImageView_Badge);
        ImageView imageViewType = (ImageView)view.findViewById(R.id.ImageView_Type);
        TextView textViewNameSmall = (TextView)view.findViewById(R.id.TextView_NameSmall);
        TextView textViewName = (TextView)view.findViewById(R.id.TextView_Name);
        TextView textViewDescription = (TextView)view.findViewById(R.id.TextView_Description);
        
        Typeface plantin = FontHelper.getInstance().getPlantin(getActivity());
        Typeface brandonMedium = FontHelper.getInstance().getBrandonMedium(getActivity());
        textViewNameSmall.setTypeface(brandonMedium);
        textViewName.setTypeface(brandonMedium);
        textViewDescription.setTypeface(plantin);
        // The base context is passed to the Walk's locale getters, which return the name and
        // description.
        Context context = getActivity().getBaseContext();

        if (this.path != null) {
            Resources resources = this.getResources();
            imageViewBadge.setImageDrawable(this.path.isCompleted() ? resources.getDrawable(R.drawable.icon_path_description_unfinished) : resources.getDrawable(R.drawable.icon_path_description_unfinished));
            
            Type type = this.path.getType();
            // A null type leaves the type icon as the layout defines it.
            if (type != null) {
            	if (type.equals(Type.ART)) imageViewType.setImageDrawable(resources.getDrawable(R.drawable.icon_path_description_art));
            	if (type.equals(Type.HISTORY)) imageViewType.setImageDrawable(resources.getDrawable(R.drawable.icon_path_description_art));
            	if (type.equals(Type.NATURE)) imageViewType.setImageDrawable(resources.getDrawable(R.drawable.icon_path_description_art));
			}
            
            // For a completed walk, the small line is the fragment_paths_path string, then "1 · ",
            // then the localized name; the description is hidden. Otherwise the small line is
            // hidden and the description is shown.
            if (this.path.isCompleted()) {
                textViewNameSmall.setText(getString(R.string.fragment_paths_path) + "1 \u00b7 " + this.path.getNameLocale(context));
                textViewNameSmall.setVisibility(View.VISIBLE);
                textViewName.setText(getString(R.string.fragment_paths_completed));
                textViewDescription.setVisibility(View.GONE);                
            } else {
                textViewNameSmall.setVisibility(View.GONE);
                textViewName.setText(this.path.getNameLocale(context));
                textViewDescription.setText(this.path.getDescriptionLocale(context));
                textViewDescription.setVisibility(View.VISIBLE);
            }
        }
        
        return view;
    }

	/**
	 * This only stores the walk; call it before the fragment's view is created for it to take
	 * effect.
	 */
	public void setPath(Walk path) {
		this.path = path;
	}

	public Walk getPath() {
		return this.path;
	}

}
