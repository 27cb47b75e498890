/*
 * Runs the splash screen's animations and tells the host when the splash time is up. onAttach
 * keeps the host as a MainActivity. onCreateView starts the timer thread and the animations
 * together. The background fades in first, and the logo cover is revealed later by a delayed post
 * on the background view. Separately, after about 2200 ms, the timer thread calls the host's
 * splashDone.
 */
package com.braletra.ekeberg.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.braletra.ekeberg.R;
import com.braletra.ekeberg.activities.MainActivity;

public class SplashScreenFragment extends Fragment {

	/**
	 * This is set in onAttach and used by the timer thread and the delayed logo runnable.
	 */
	private MainActivity activity;
	
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = (MainActivity) activity;
	}
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	    View view = inflater.inflate(com.braletra.ekeberg.R.layout.splashscreen, container, false);
	    startAnimations(view);
	    return view;
	}
	
    private void startAnimations(View view) {
    	// The timer starts first, so its 2200 ms run from the moment the animations start rather
    	// than from when they end.
    	startTimer();
    	
        Animation backgroundAnimation = AnimationUtils.loadAnimation(this.activity, com.braletra.ekeberg.R.anim.alpha);
        // Resetting and clearing before starting makes the animation begin from its first frame.
        backgroundAnimation.reset();
        final ImageView imageViewBackground = (ImageView)view.findViewById(com.braletra.ekeberg.R.id.ImageView_Background);
        imageViewBackground.clearAnimation();
        imageViewBackground.startAnimation(backgroundAnimation);

        final ImageView imageViewLogoCover = (ImageView)view.findViewById(com.braletra.ekeberg.R.id.ImageView_LogoCover);

        // Reveal the logo once the background fade has finished
        imageViewBackground.postDelayed(new Runnable() {
			@Override
			public void run() {
		        imageViewLogoCover.setVisibility(View.VISIBLE);
		        Animation logoAnimation = AnimationUtils.loadAnimation(activity, com.braletra.ekeberg.R.anim.translate);
		        logoAnimation.reset();
		        imageViewLogoCover.clearAnimation();
		        imageViewLogoCover.startAnimation(logoAnimation);
			}
		}, backgroundAnimation.getDuration() + backgroundAnimation.getStartOffset() + 500);
    }
    
    private void startTimer() {
		Thread splashThread = new Thread() {
		    @Override
		    public void run() {
		        try {
		            synchronized(this){
		                // Nothing notifies this thread object, so the wait returns after 2200 ms.
		                // An interrupt is ignored, and splashDone is still called.
		                wait(2200);
		            }
		        }
		        catch(InterruptedException ex){                    
		        }

		        // splashDone is called on this background thread, not on the main thread.
		        if (activity!=null) activity.splashDone();
		    }
		};

		splashThread.start();
    }
    
}
