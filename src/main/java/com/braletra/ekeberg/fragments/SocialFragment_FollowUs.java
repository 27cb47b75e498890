/*
 * Shows a short text and two buttons that open fixed social-media pages in the app's
 * WebViewActivity rather than an outside browser. Both buttons go through
 * internalBrowserNavigateTo, which passes the address as an extra.
 */
package com.braletra.ekeberg.fragments;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.braletra.ekeberg.R;
import com.braletra.ekeberg.activities.WebViewActivity;
import com.braletra.ekeberg.helpers.FontHelper;

public class SocialFragment_FollowUs extends Fragment {

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_social_followus, container, false);
    
        TextView textText = (TextView)view.findViewById(R.id.TextView_Text);
        Button buttonFacebook = (Button)view.findViewById(R.id.Button_Facebook);
        Button buttonInstagram = (Button)view.findViewById(R.id.Button_Instagram);
        
        Typeface plantin = FontHelper.getInstance().getPlantin(getActivity());
        Typeface brandonMedium = FontHelper.getInstance().getBrandonMedium(getActivity());
        
        // Plantin is used for the body text and Brandon Medium for both buttons.
        textText.setTypeface(plantin);
        buttonFacebook.setTypeface(brandonMedium);
        buttonInstagram.setTypeface(brandonMedium);
        
        // Each button only chooses the address; the shared helper starts the activity.
        buttonFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                internalBrowserNavigateTo("https://www.facebook.com/examplepark");
            }
        });
        
        buttonInstagram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                internalBrowserNavigateTo("http://instagram.com/examplepark");
            }
        });

        return view;
    }

    /**
     * The URL travels under the "PARAMETER_URL" key. This is the same key the press list uses when
     * it opens WebViewActivity.
     */
    private void internalBrowserNavigateTo(String url) {
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("PARAMETER_URL", url);
        intent.putExtras(bundle);
        startActivity(intent);
    }


}
