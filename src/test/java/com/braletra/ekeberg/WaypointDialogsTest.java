/*
 * Checks how WaypointDialogHelper maps a waypoint's dialog type to a dialog fragment and how each
 * dialog behaves once shown over the information screen. The cases cover the article's texts and
 * Ok, the found message leading to the quiz and its answer marking, and audio play, pause, end and
 * timer thread. They also cover the video hand-off to an outside player. Each test builds its
 * waypoint from the same JSON, changing only the dialog type.
 */
package com.braletra.ekeberg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.braletra.ekeberg.fragments.DialogArticleFragment;
import com.braletra.ekeberg.fragments.DialogAudioFragment;
import com.braletra.ekeberg.fragments.DialogFoundMessageFragment;
import com.braletra.ekeberg.fragments.DialogNextWaypointFragment;
import com.braletra.ekeberg.fragments.DialogQuizQuestionFragment;
import com.braletra.ekeberg.fragments.DialogVideoFragment;
import com.braletra.ekeberg.fragments.DialogWaypointFragment;
import com.braletra.ekeberg.fragments.InformationFragment;
import com.braletra.ekeberg.helpers.WaypointDialogHelper;
import com.braletra.ekeberg.models.Waypoint;
import com.google.gson.Gson;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

public class WaypointDialogsTest extends AppTestCase {

	/**
	 * A null type writes a JSON null, leaving the dialog type unset. The correct answer, given as
	 * 2.0, points at the second answer, "Blue".
	 */
	private static Waypoint waypoint(Integer type) {
		return new Gson().fromJson("{\"id\": 7, \"order\": 3, \"dialog_type\": " + type
				+ ", \"dialog_title_en\": \"Look up\", \"dialog_text_en\": \"Which colour is the sky?\","
				+ " \"dialog_quiz_answer_1_en\": \"Green\", \"dialog_quiz_answer_2_en\": \"Blue\", \"dialog_quiz_answer_3_en\": \"Red\","
				+ " \"dialog_quiz_correct_answer\": 2.0,"
				+ " \"artwork\": {\"id\": 1, \"marker_number\": 12, \"name_en\": \"Sky\"}}", Waypoint.class);
	}

	private void show(Waypoint waypoint) {
		click(R.id.button_information);
		// Shown on top of the information screen with a back-stack entry, so closing a dialog
		// returns there.
		activity.replaceFragmentWithBackstack(WaypointDialogHelper.getFragmentForWaypoint(waypoint));
		idle();
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private int background(int id) {
		return ((ColorDrawable) activity.findViewById(id).getBackground()).getColor();
	}

	@Test
	public void eachDialogTypeHasItsDialog() {
		Class<?>[] dialogs = { DialogArticleFragment.class, DialogAudioFragment.class, DialogVideoFragment.class,
				DialogWaypointFragment.class, DialogNextWaypointFragment.class, DialogFoundMessageFragment.class,
				DialogQuizQuestionFragment.class };
		// Types 0 to 6 map in the array's order.
		for (int type = 0; type < dialogs.length; type++) {
			assertEquals(dialogs[type], WaypointDialogHelper.getFragmentForWaypoint(waypoint(type)).getClass());
		}
		// A type past the last one, or none, yields no dialog.
		assertNull(WaypointDialogHelper.getFragmentForWaypoint(waypoint(7)));
		assertNull(WaypointDialogHelper.getFragmentForWaypoint(waypoint(null)));

		show(waypoint(0));
		// The counter shows the artwork's marker number and the waypoint line its order.
		assertEquals("12", text(R.id.TextView_Counter));
		assertEquals("POST 3", text(R.id.TextView_Waypoint));
		assertEquals("Which colour is the sky?", text(R.id.TextView_Text));
		click(R.id.TextView_Ok);
		// Ok pops the dialog off the back stack.
		assertTrue(shown() instanceof InformationFragment);
	}

	@Test
	public void foundMessageLeadsToTheQuizWhichMarksTheAnswers() {
		show(waypoint(5));
		// The found message shows the waypoint's dialog title as its header.
		assertEquals("Look up", text(R.id.TextView_Header));
		click(R.id.TextView_Ok);
		assertTrue(shown() instanceof DialogQuizQuestionFragment);
		assertEquals("Blue", text(R.id.Button_Answer2));
		// Ok stays hidden until the right answer is picked.
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.TextView_Ok).getVisibility());

		int correct = activity.getResources().getColor(R.color.fragment_dialog_quiz_correct_answer_bg);
		int wrong = activity.getResources().getColor(R.color.fragment_dialog_quiz_wrong_answer_bg);
		// A wrong pick colours itself as wrong and reveals the right answer in the correct colour.
		click(R.id.Button_Answer3);
		assertEquals(wrong, background(R.id.Button_Answer3));
		assertEquals(correct, background(R.id.Button_Answer2));
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.TextView_Ok).getVisibility());

		click(R.id.Button_Answer2);
		assertEquals(correct, background(R.id.Button_Answer2));
		// The right pick disables the other answers and shows Ok.
		assertFalse(activity.findViewById(R.id.Button_Answer1).isEnabled());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.TextView_Ok).getVisibility());
	}

	@Test
	public void audioPlaysAndPauses() {
		// Registers an 83000 ms duration for this source with the shadow player, so the dialog
		// shows 01:23 as formatDuration gives it.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/mnt/sdcard/pinkpanther.3gp"), new ShadowMediaPlayer.MediaInfo(83000, 0));
		show(waypoint(1));
		assertEquals("01:23", text(R.id.TextView_DurationTime));

		// Each tap toggles the button between the pause and play images.
		click(R.id.ImageButton_PlayPause);
		assertEquals(R.drawable.button_pause, shadowOf(((android.widget.ImageButton) activity.findViewById(R.id.ImageButton_PlayPause)).getDrawable()).getCreatedFromResId());
		click(R.id.ImageButton_PlayPause);
		assertEquals(R.drawable.button_play, shadowOf(((android.widget.ImageButton) activity.findViewById(R.id.ImageButton_PlayPause)).getDrawable()).getCreatedFromResId());
	}

	private int playPauseImage() {
		return shadowOf(((ImageButton) activity.findViewById(R.id.ImageButton_PlayPause)).getDrawable()).getCreatedFromResId();
	}

	/**
	 * Collects the live timer threads of the audio dialog, matched by class name.
	 */
	private static Set<Thread> audioTimers() {
		Set<Thread> timers = new HashSet<Thread>();
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread.getClass().getName().endsWith("DialogAudioFragment$RunningProgressTimer") && thread.isAlive()) {
				timers.add(thread);
			}
		}
		return timers;
	}

	@Test
	public void audioTurnsBackToPlayAtItsEndAndItsTimerStopsWhenTheDialogIsLeft() throws Exception {
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/mnt/sdcard/pinkpanther.3gp"), new ShadowMediaPlayer.MediaInfo(83000, 0));
		// Timers already alive from earlier tests are noted so they are not taken for this
		// dialog's.
		final Set<Thread> earlierTimers = audioTimers();
		show(waypoint(1));
		click(R.id.ImageButton_PlayPause);
		// 84 s of looper time passes the 83 s end of the clip.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(84));
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return playPauseImage() == R.drawable.button_play;
			}
		});
		// At the end the playing time goes back to zero.
		assertEquals("00:00", text(R.id.TextView_PlayingTime));

		// Played again, paused and left.
		click(R.id.ImageButton_PlayPause);
		click(R.id.ImageButton_PlayPause);
		click(R.id.TextView_Ok);
		// Passes once every live timer was already there before, meaning this dialog's timer
		// thread has ended.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return earlierTimers.containsAll(audioTimers());
			}
		});
	}

	@Test
	public void videoIsHandedToAPlayer() {
		show(waypoint(2));
		click(R.id.ImageButton_PlayPause);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("video/*", intent.getType());
		assertEquals("/mnt/sdcard/VIDEO.3gp", intent.getData().toString());

		// Where no player takes it, the dialog stays.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		click(R.id.ImageButton_PlayPause);
		assertTrue(shown() instanceof DialogVideoFragment);
	}
}
