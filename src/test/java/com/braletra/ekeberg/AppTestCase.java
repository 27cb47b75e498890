package com.braletra.ekeberg;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import com.braletra.ekeberg.activities.MainActivity;
import com.braletra.ekeberg.helpers.LocaleHelper;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as Android does and drives it by clicks. Static state that outlives one test in
 * the app (the language, ORMLite's shared helper) is reset before each.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

	protected MainActivity activity;

	@Before
	public void startApp() {
		OpenHelperManager.setHelper(null);
		LocaleHelper.setEkebergLanguage(RuntimeEnvironment.getApplication(), LocaleHelper.ENGLISH);
		LocaleHelper.initEkebergLanguage(RuntimeEnvironment.getApplication());
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected void click(int id) {
		click(activity.findViewById(id));
	}

	protected static void click(View view) {
		view.performClick();
		idle();
	}

	/**
	 * Background work (loaders, fetches) runs on real threads; this idles the main looper until
	 * the condition holds, for five seconds at most.
	 */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 250 && !condition.call(); i++) {
			Thread.sleep(20);
			idle();
		}
		assertTrue(condition.call());
	}

	protected Fragment shown() {
		return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
	}
}
