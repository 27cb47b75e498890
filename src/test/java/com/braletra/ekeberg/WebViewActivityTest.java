/*
 * Robolectric tests that start WebViewActivity with a fixed URL extra and check what it does
 * through shadows of its WebView, of the activity and of the connectivity service. Each test gets
 * its activity from open. The first test drives the navigation buttons and the button that opens
 * the page in another app. The second clears the network before open and expects a dialog instead
 * of a page load.
 */
package com.braletra.ekeberg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.webkit.WebView;

import com.braletra.ekeberg.activities.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

	private static final String URL = "http://instagram.com/examplepark";

	private static WebViewActivity open() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
		intent.putExtra(WebViewActivity.PARAMETER_KEY_URL, URL);
		// setup runs the activity through create, start and resume and makes it visible, so its
		// views exist when the tests look them up.
		return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
	}

	@Test
	public void buttonsFollowTheHistoryAndOpenOutside() {
		WebViewActivity activity = open();
		ShadowWebView webView = shadowOf((WebView) activity.findViewById(R.id.WebView));
		assertEquals(URL, webView.getLastLoadedUrl());
		assertFalse(activity.findViewById(R.id.Button_Back).isEnabled());

		// Setting the history flag alone is not checked; the test then fires onPageFinished
		// itself, as a finished page load would, before reading the buttons.
		webView.setCanGoBack(true);
		webView.getWebViewClient().onPageFinished((WebView) activity.findViewById(R.id.WebView), URL);
		assertTrue(activity.findViewById(R.id.Button_Back).isEnabled());
		// Forward was never marked available, so it stays disabled.
		assertFalse(activity.findViewById(R.id.Button_Forward).isEnabled());
		activity.findViewById(R.id.Button_Back).performClick();
		// The shadow counts goBack calls instead of navigating.
		assertEquals(1, webView.getGoBackInvocations());

		activity.findViewById(R.id.Button_Part).performClick();
		// The started intent should view the same URL, handing it to another app.
		Intent outside = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, outside.getAction());
		assertEquals(Uri.parse(URL), outside.getData());

		activity.findViewById(R.id.Button_Cancel).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void withoutNetworkItShowsTheNoConnectionDialog() {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// This is set before open, so the activity has no network when it starts.
		shadowOf(connectivity).setActiveNetworkInfo(null);

		WebViewActivity activity = open();

		assertNull(shadowOf((WebView) activity.findViewById(R.id.WebView)).getLastLoadedUrl());
		// The dialog found is the one most recently created.
		assertEquals(activity.getString(R.string.no_connection_title), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}
}
