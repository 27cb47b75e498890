package com.braletra.ekeberg;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.braletra.ekeberg.activities.MainActivity;
import com.braletra.ekeberg.base.EkebergDatabaseHelper;
import com.braletra.ekeberg.helpers.LocaleHelper;
import com.braletra.ekeberg.views.MapView;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import webservice.ParkWebservice;

/**
 * Starts the app as Android does and drives it by clicks, against the web service stand-in with
 * the sample content at the address the build gives in ekeberg.api. Static state that outlives
 * one test in the app (the language, ORMLite's shared helper) is reset between tests.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

	protected static ParkWebservice webservice;
	protected MainActivity activity;

	// Runs before Robolectric creates the application, whose refresh then finds the service.
	@BeforeClass
	public static void startWebservice() throws Exception {
		// Started once per JVM run; the static field keeps it for later test classes.
		if (webservice == null) {
			webservice = new ParkWebservice(System.getProperty("ekeberg.api"),
					new File("stubs/webservice/content/content.json"));
		}
		// Clears any helper an earlier test class left behind.
		dropSharedHelper();
	}

	/**
	 * Waits for the background tasks (AsyncTasks run one at a time) and drops ORMLite's shared
	 * helper, which would otherwise outlive the test's application and its database.
	 */
	@After
	public void dropSharedHelperOfThisTest() throws Exception {
		dropSharedHelper();
	}

	private static void dropSharedHelper() throws Exception {
		// Queues an empty task behind the serial executor's AsyncTasks. Once it runs, all earlier
		// ones have ended. The wait is capped at ten seconds.
		final CountDownLatch done = new CountDownLatch(1);
		AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
			public void run() {
				done.countDown();
			}
		});
		done.await(10, TimeUnit.SECONDS);
		// The next getHelper then builds a fresh helper for the next application.
		OpenHelperManager.setHelper(null);
	}

	@Before
	public void startApp() {
		// The language is set and loaded before the activity starts, so its first screen is
		// already English.
		LocaleHelper.setEkebergLanguage(RuntimeEnvironment.getApplication(), LocaleHelper.ENGLISH);
		LocaleHelper.initEkebergLanguage(RuntimeEnvironment.getApplication());
		// setup runs create, start, postCreate, resume and visible in order.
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
		// 250 rounds of 20 ms make the five seconds; the assert below fails the test if the
		// condition never held.
		for (int i = 0; i < 250 && !condition.call(); i++) {
			Thread.sleep(20);
			idle();
		}
		assertTrue(condition.call());
	}

	/**
	 * Holds back the AsyncTasks that the app starts from now on, as a slow network would, so that
	 * a visitor can leave a screen before its background work ends.
	 */
	protected static List<Runnable> holdBackgroundTasks() {
		final List<Runnable> held = new ArrayList<Runnable>();
		// Only AsyncTasks started after this call are collected; none of them runs until runHeld.
		ShadowPausedAsyncTask.overrideExecutor(new Executor() {
			public void execute(Runnable task) {
				held.add(task);
			}
		});
		return held;
	}

	/**
	 * Runs the held tasks on this thread, so that a failure in one fails the test, then their
	 * results on the main looper.
	 */
	protected static void runHeld(List<Runnable> held) {
		// Runs over a copy, since each task is removed as it runs. Tasks started by these are
		// added to the list and wait for the next call.
		for (Runnable task : new ArrayList<Runnable>(held)) {
			held.remove(task);
			task.run();
		}
		idle();
	}

	/**
	 * Waits for the refresh that the application starts: the waypoints are the last it stores, the
	 * last of them one without an artwork.
	 */
	protected EkebergDatabaseHelper waitForTheRefresh() throws Exception {
		final EkebergDatabaseHelper db = OpenHelperManager.getHelper(activity, EkebergDatabaseHelper.class);
		waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				// 5 is the number of waypoints in the sample content.
				return db.getWaypointDao().countOf() == 5;
			}
		});
		return db;
	}

	/**
	 * Lays a list out at the screen's size, so that its rows exist as children.
	 */
	protected static <T extends View> T laidOut(T view) {
		// 0 is an UNSPECIFIED measure spec; layout then fixes the 720 x 1280 frame.
		view.measure(0, 0);
		view.layout(0, 0, 720, 1280);
		return view;
	}

	protected ListView openInformation() {
		click(R.id.button_information);
		return laidOut((ListView) activity.findViewById(R.id.ListView_Options));
	}

	protected void choose(int position) {
		// Opens the list afresh, so each choice starts from the information menu.
		ListView options = openInformation();
		options.performItemClick(options.getChildAt(position), position, 0);
		idle();
	}

	/**
	 * A park or walk map places its markers in the background; a real visitor does not leave it
	 * sooner.
	 */
	protected MapView waitForMarkers() throws Exception {
		final MapView map = (MapView) activity.findViewById(R.id.iv_photo);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// 4 is the five waypoints less the one without an artwork.
				return map.getMarkers() != null && map.getMarkers().size() == 4;
			}
		});
		return map;
	}

	protected Fragment shown() {
		return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
	}
}
