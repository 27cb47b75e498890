/*
 * Shows a web page in an embedded WebView with back, forward, reload, open-in-browser and close
 * buttons, taking the URL from the launching intent. The WebView is set up only when a network is
 * connected or connecting. Otherwise an alert is shown and webView stays null, which is why every
 * button handler checks it. An inner WebViewClient calls back into the activity: a page start
 * resets and shows the progress bar, and a page finish hides it and refreshes the enabled state
 * and look of the back and forward buttons. The chrome client feeds load progress into the bar in
 * between.
 */
package com.braletra.ekeberg.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;

import com.braletra.ekeberg.R;

@SuppressLint("SetJavaScriptEnabled")
public class WebViewActivity extends FragmentActivity {
	public static final String PARAMETER_KEY_URL = "PARAMETER_URL";
	private Button buttonBack;
	private Button buttonForward;
	private WebView webView;
	/**
	 * Its progress comes from the chrome client, and its visibility is set by enableProgressBar
	 * and disableProgressBar.
	 */
	private ProgressBar progressBarBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		buttonBack = (Button) findViewById(R.id.Button_Back);
		buttonForward = (Button) findViewById(R.id.Button_Forward);
		Button buttonRefresh = (Button) findViewById(R.id.Button_Refresh);
		Button buttonPart = (Button) findViewById(R.id.Button_Part);
		Button buttonCancel = (Button) findViewById(R.id.Button_Cancel);
		progressBarBar = (ProgressBar) findViewById(R.id.ProgressBar_Bar);

		buttonBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(null != webView && webView.canGoBack()) {
					webView.goBack();
				}
			}
		});
		
		buttonForward.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(null != webView && webView.canGoForward()) {
					webView.goForward();
				}
			}
		});
		
		buttonRefresh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(null != webView)
					webView.reload();
			}
		});
		
		// Opens the current page in an external browser
		buttonPart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(null != webView && null != webView.getUrl()) {
					Intent internetIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(webView.getUrl()));
					startActivity(internetIntent);
				}
			}
		});
		
		buttonCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		
		// Without a connection the WebView is never configured or loaded, and the field stays
		// null.
		if(isAnyNetworkConnected()) {
			webView = (WebView) findViewById(R.id.WebView);
			webView.setWebChromeClient(new WebChromeClient() {
				@Override
				public void onProgressChanged(WebView view, int newProgress) {
					progressBarBar.setProgress(newProgress);
				}
			});
			// The client gets this activity so that page events can update the buttons and the
			// progress bar.
			webView.setWebViewClient(new EkebergenWebViewClient(this));
			webView.getSettings().setJavaScriptEnabled(true);
			Bundle extras = getIntent().getExtras();
			// With no URL extra the view is configured, but nothing is loaded.
			if(null != extras && null != extras.getString(PARAMETER_KEY_URL)) {
				webView.loadUrl(extras.getString(PARAMETER_KEY_URL));
			}
		} else {
			AlertDialog.Builder dialog = new AlertDialog.Builder(this);
			dialog.setTitle(R.string.no_connection_title);
			dialog.setMessage(R.string.no_connection_message);
			// The negative button has no listener, so tapping it only dismisses the dialog and the
			// activity stays open.
			dialog.setNegativeButton(R.string.no_connection_button, null);
			dialog.setCancelable(true);
			dialog.create().show();
		}
	}

	/**
	 * Forwards page lifecycle events to the owning activity. onPageStarted shows the progress bar
	 * from 0, and onPageFinished hides it and refreshes the navigation buttons.
	 */
	private class EkebergenWebViewClient extends WebViewClient {

		private final WebViewActivity activity;

		public EkebergenWebViewClient(WebViewActivity activity) {
			this.activity = activity;
		}
		
		@Override
		public void onPageFinished(WebView view, String url) {
			if(null != activity) {
				activity.updateWebViewNavigationButtons();
				activity.disableProgressBar();
			}
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			if(null != activity) {
				activity.enableProgressBar();
			}
		}
	}
	
	
	private boolean isAnyNetworkConnected() {
		final ConnectivityManager cm =(ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// A network that is connected or still connecting counts as online. Having no active
		// network at all counts as offline.
		return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnectedOrConnecting();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return false;
	}

	/**
	 * Each button is enabled only when the WebView history allows that direction, and its
	 * background is set to the matching enabled or disabled drawable. setBackground does not exist
	 * before Jelly Bean, so setBackgroundDrawable is used on those versions.
	 */
	public void updateWebViewNavigationButtons() {
		final Resources resources = getResources();
		if(null != webView) {
			if(null != buttonBack) {
				buttonBack.setEnabled(webView.canGoBack());
				if(android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
					buttonBack.setBackgroundDrawable(webView.canGoBack()?resources.getDrawable(R.drawable.button_presse_browser_back_enabled):resources.getDrawable(R.drawable.button_presse_browser_back_disabled));
				} else {
					buttonBack.setBackground(webView.canGoBack()?resources.getDrawable(R.drawable.button_presse_browser_back_enabled):resources.getDrawable(R.drawable.button_presse_browser_back_disabled));
				}
			}
			if(null != buttonForward) {
				buttonForward.setEnabled(webView.canGoForward());
				if(android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
					buttonForward.setBackgroundDrawable(webView.canGoForward()?resources.getDrawable(R.drawable.button_presse_browser_forward_enabled):resources.getDrawable(R.drawable.button_presse_browser_forward_disabled));
				} else {
					buttonForward.setBackground(webView.canGoForward()?resources.getDrawable(R.drawable.button_presse_browser_forward_enabled):resources.getDrawable(R.drawable.button_presse_browser_forward_disabled));
				}
			}
		} else {
			// Without a WebView, both buttons are shown disabled and cannot be clicked.
			if(android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
				buttonBack.setBackgroundDrawable(resources.getDrawable(R.drawable.button_presse_browser_back_disabled));
				buttonForward.setBackgroundDrawable(resources.getDrawable(R.drawable.button_presse_browser_forward_disabled));
			} else {
				buttonBack.setBackground(resources.getDrawable(R.drawable.button_presse_browser_back_disabled));
				buttonForward.setBackground(resources.getDrawable(R.drawable.button_presse_browser_forward_disabled));	
			}
			buttonBack.setEnabled(false);
			buttonForward.setEnabled(false);
		}
	}
	
	public void disableProgressBar() {
		if(null != progressBarBar) {
			progressBarBar.setVisibility(View.INVISIBLE);
		}
	}
	
	public void enableProgressBar() {
		if(null != progressBarBar) {
			// Progress is reset to 0 so the bar doesn't show the previous page's final value while
			// the new page starts loading.
			progressBarBar.setProgress(0);
			progressBarBar.setVisibility(View.VISIBLE);
		}
	}
	
}
