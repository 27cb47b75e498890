/*
 * Shows a waypoint dialog that plays one audio clip through a MediaPlayer, with a play/pause
 * button, a progress bar and the elapsed and total times. onCreateView fills in the waypoint
 * texts, wires the buttons and prepares the player, so the total duration is known before any
 * click. Clicks move between three states kept in playingAudio and pausedPlayingAudio: idle,
 * playing and paused. While audio plays, a RunningProgressTimer thread polls the player every 50
 * ms and posts progress to the UI thread until the clip ends. onPause releases the player and
 * onDestroyView interrupts the timer.
 */
package com.braletra.ekeberg.fragments;

import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.braletra.ekeberg.R;
import com.braletra.ekeberg.helpers.FontHelper;
import com.braletra.ekeberg.helpers.FormatHelper;
import com.braletra.ekeberg.models.Artwork;

public class DialogAudioFragment extends WaypointDialogFragment {
	private ProgressBar progressBarPlayback;
	private TextView textViewPlayingTime;
	private ImageButton imageButtonPlayPause;

	/**
	 * Created by preparePlaying and cleared by onPause; each timer thread holds its own reference
	 * to the player that was current when it started.
	 */
	private MediaPlayer mediaPlayer = null;
	private RunningProgressTimer runningProgressTimer;

	/**
	 * playingAudio is true from a successful start until finishedPlaying; pausedPlayingAudio only
	 * matters while playingAudio is true.
	 */
	private boolean playingAudio = false;
	private boolean pausedPlayingAudio = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_dialog_audio, container,
				false);

		TextView textViewCounter = (TextView) view
				.findViewById(R.id.TextView_Counter);
		progressBarPlayback = (ProgressBar) view
				.findViewById(R.id.ProgressBar_Playback);
		textViewPlayingTime = (TextView) view
				.findViewById(R.id.TextView_PlayingTime);
		TextView textViewDurationTime = (TextView) view
				.findViewById(R.id.TextView_DurationTime);
		imageButtonPlayPause = (ImageButton) view
				.findViewById(R.id.ImageButton_PlayPause);
		TextView textViewWaypoint = (TextView) view
				.findViewById(R.id.TextView_Waypoint);
		TextView textViewHeader = (TextView) view
				.findViewById(R.id.TextView_Header);
		TextView textViewText = (TextView) view
				.findViewById(R.id.TextView_Text);
		TextView textViewOk = (TextView) view.findViewById(R.id.TextView_Ok);

		Typeface fontPlantin = FontHelper.getInstance().getPlantin(
				getActivity());

		Typeface fontBrandon = FontHelper.getInstance().getBrandonMedium(
				getActivity());

		textViewCounter.setTypeface(fontBrandon);
		textViewWaypoint.setTypeface(fontBrandon);
		textViewHeader.setTypeface(fontBrandon);
		textViewText.setTypeface(fontPlantin);
		textViewOk.setTypeface(fontBrandon);

		if (waypoint != null) {
			// With an order of 3 this shows the waypoint string followed by " 3"; a null order
			// leaves the label empty.
			textViewWaypoint.setText(waypoint.getOrder() != null ? getString(R.string.fragment_dialog_waypoint)
					+ " " + waypoint.getOrder().toString()
					: "");
			textViewText.setText(waypoint.getDialogTextLocale(getActivity()));
			textViewHeader
					.setText(waypoint.getDialogTitleLocale(getActivity()));

			Artwork artwork = waypoint.getArtwork();

			if (artwork != null) {
				textViewCounter.setText(artwork.getMarkerNumber() != null ? artwork
						.getMarkerNumber().toString() : "");
			}
		}

		textViewOk.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				getFragmentManager().popBackStack();
			}
		});

		imageButtonPlayPause.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// When playing and not paused the click pauses, when playing and paused it
				// resumes, and in any other case, idle or after the clip ended, it starts and
				// creates a new timer.
				if (playingAudio && !pausedPlayingAudio) {
					pausePlaying();
				} else if (playingAudio && pausedPlayingAudio) {
					resumePlaying();
				} else {
					startPlaying();
				}

				// The icon is chosen after the state change, so it shows pause only while audio is
				// running and shows play otherwise, including after a failed start.
				if (imageButtonPlayPause != null) {
					imageButtonPlayPause
							.setImageDrawable(playingAudio
									&& !pausedPlayingAudio ? getResources()
									.getDrawable(R.drawable.button_pause)
									: getResources().getDrawable(
											R.drawable.button_play));
				}
			}
		});

		// Must run before the duration is read below, because getDuration is called on the player
		// this creates; a clip that could not be prepared has no duration to read.
		boolean prepared = preparePlaying();

		// If prepare failed, the total time is formatted from 0.
		textViewDurationTime.setText(FormatHelper
				.formatDuration(prepared ? mediaPlayer.getDuration() : 0));

		return view;
	}

	@Override
	public void onPause() {
		super.onPause();

		// Frees the player when the fragment leaves the foreground; clearing the field also stops
		// updateProgressTimer from posting further updates.
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		// A paused timer polls no player and would not stop by itself, so it goes with the views
		// it updates.
		if (runningProgressTimer != null) {
			runningProgressTimer.interrupt();
		}
	}

	/**
	 * Polling thread created by startPlaying for one playback; progress values are milliseconds,
	 * the same unit as getCurrentPosition and the bar maximum.
	 */
	private class RunningProgressTimer extends Thread {
		private final MediaPlayer mediaPlayer;
		private final TextView textView;
		/**
		 * Volatile because setPaused is called on the UI thread while run reads the flag on this
		 * thread.
		 */
		private volatile boolean paused = false;

		public RunningProgressTimer(MediaPlayer mediaPlayer,
				ProgressBar progressBar, TextView textView) {
			this.mediaPlayer = mediaPlayer;
			this.textView = textView;

			// The constructor runs on the thread that calls startPlaying, the click handler's UI
			// thread, so it may set the bar maximum to the clip duration directly.
			progressBar.setMax(mediaPlayer.getDuration());
		}

		public void setPaused(boolean paused) {
			this.paused = paused;
		}

		@Override
		public void run() {
			int current = 0;

			// While paused, the loop only sleeps and neither reads the player nor posts updates.
			while (true) {
				if (!this.paused) {
					try {
						current = mediaPlayer.getCurrentPosition();
					} catch (Exception exc) {
						this.interrupt();
						break;
					}

					// A nonzero position with the player no longer playing counts as the end of
					// the clip and the display resets to 0; a position of 0 never counts as
					// finished, so a player that has not advanced yet keeps being polled.
					if (current > 0 && !mediaPlayer.isPlaying()) {
						updateProgressTimer(0, textView);
					} else {
						updateProgressTimer(current, textView);
					}

					// Any exception in this block, including one caused by getActivity() returning
					// null, is ignored and polling continues.
					try {
						if (current > 0 && !mediaPlayer.isPlaying()) {
							// finishedPlaying touches views, so it runs on the UI thread.
							getActivity().runOnUiThread(new Runnable() {
								@Override
								public void run() {
									finishedPlaying();
								}
							});
							this.interrupt();
							break;
						}
					} catch (Exception exc) {
					}
				}

				try {
					// A 50 ms sleep gives about 20 updates a second; an interrupt from
					// onDestroyView makes sleep throw, which ends the loop.
					Thread.sleep(50);
				} catch (Exception exc) {
					this.interrupt();
					break;
				}
			}
		}
	}

	/**
	 * Called on the timer thread; the bar and label are changed inside runOnUiThread, and nothing
	 * is posted once mediaPlayer is null.
	 */
	private void updateProgressTimer(final int current, final TextView textView) {
		if (mediaPlayer != null && progressBarPlayback != null) {
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					progressBarPlayback.setProgress(current);
					textView.setText(FormatHelper.formatDuration(current));
				}
			});
		}
	}

	/**
	 * Returns whether the clip was prepared. Errors from setDataSource or prepare are swallowed;
	 * the player is kept either way and a later start throws, leaving the fragment idle.
	 */
	private boolean preparePlaying() {
		mediaPlayer = new MediaPlayer();

		try {
			mediaPlayer.setDataSource("/mnt/sdcard/pinkpanther.3gp");
			// prepare is synchronous, so it blocks the calling UI thread until the clip is ready
			// or fails.
			mediaPlayer.prepare();
		} catch (Exception exc) {
			return false;
		}
		return true;
	}

	/**
	 * On failure only playingAudio is cleared and no timer starts, so the next click tries to
	 * start again.
	 */
	private void startPlaying() {
		try {
			mediaPlayer.start();
		} catch (Exception exc) {
			playingAudio = false;
			return;
		}

		playingAudio = true;
		pausedPlayingAudio = false;

		runningProgressTimer = new RunningProgressTimer(mediaPlayer,
				progressBarPlayback, textViewPlayingTime);
		runningProgressTimer.start();
	}

	/**
	 * The paused flags are set even if pause throws, so the timer stops polling and the next click
	 * resumes.
	 */
	private void pausePlaying() {
		try {
			mediaPlayer.pause();
		} catch (Exception exc) {
		}

		pausedPlayingAudio = true;
		runningProgressTimer.setPaused(true);
	}

	/**
	 * The timer is unpaused before start, so polling picks up as soon as the player runs again.
	 */
	private void resumePlaying() {
		runningProgressTimer.setPaused(false);

		try {
			mediaPlayer.start();
		} catch (Exception exc) {
		}

		pausedPlayingAudio = false;
	}

	/**
	 * Runs on the UI thread once the timer sees the end of the clip; clearing both flags sends the
	 * next click to startPlaying.
	 */
	private void finishedPlaying() {
		playingAudio = false;
		pausedPlayingAudio = false;
		progressBarPlayback.setProgress(0);
		imageButtonPlayPause
				.setImageDrawable(getResources().getDrawable(
						R.drawable.button_play));

		if (textViewPlayingTime != null) {
			textViewPlayingTime.setText("00:00");
		}
	}
}
