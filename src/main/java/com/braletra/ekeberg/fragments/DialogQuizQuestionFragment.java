/*
 * Shows a three-answer quiz for a waypoint and grades the answer the user taps. The divider and OK
 * button start hidden and transparent. One shared listener compares the tapped button with the
 * waypoint's correct answer number, 1 to 3. A right answer highlights the tapped button, disables
 * all three and reveals OK, whose click pops the back stack. A wrong answer marks the choice and
 * the right answer but leaves the buttons enabled for another try.
 */
package com.braletra.ekeberg.fragments;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.braletra.ekeberg.R;
import com.braletra.ekeberg.helpers.FontHelper;
import com.braletra.ekeberg.models.Artwork;

public class DialogQuizQuestionFragment extends WaypointDialogFragment {
	private Button buttonAnswer1;
	private Button buttonAnswer2;
	private Button buttonAnswer3;
	private View viewDivider;
	/**
	 * These are fields rather than locals so the answer listener can restyle, disable and reveal
	 * them.
	 */
	private TextView textViewOk;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_dialog_quiz_question,
				container, false);

		TextView textViewCounter = (TextView) view
				.findViewById(R.id.TextView_Counter);
		TextView textViewWaypoint = (TextView) view
				.findViewById(R.id.TextView_Waypoint);
		TextView textViewText = (TextView) view
				.findViewById(R.id.TextView_Text);
		buttonAnswer1 = (Button) view.findViewById(R.id.Button_Answer1);
		buttonAnswer2 = (Button) view.findViewById(R.id.Button_Answer2);
		buttonAnswer3 = (Button) view.findViewById(R.id.Button_Answer3);
		viewDivider = view.findViewById(R.id.View_Divider);
		textViewOk = (TextView) view.findViewById(R.id.TextView_Ok);

		Typeface fontPlantin = FontHelper.getInstance().getPlantin(
				getActivity());

		Typeface fontBrandon = FontHelper.getInstance().getBrandonMedium(
				getActivity());

		textViewCounter.setTypeface(fontBrandon);
		textViewWaypoint.setTypeface(fontBrandon);
		textViewText.setTypeface(fontPlantin);
		buttonAnswer1.setTypeface(fontPlantin);
		buttonAnswer2.setTypeface(fontPlantin);
		buttonAnswer3.setTypeface(fontPlantin);
		textViewOk.setTypeface(fontBrandon);

		// Hide divider and OK button
		Resources r = getResources();
		viewDivider.setBackgroundColor(r.getColor(android.R.color.transparent));
		textViewOk.setBackgroundColor(r.getColor(android.R.color.transparent));
		viewDivider.setVisibility(View.INVISIBLE);
		textViewOk.setVisibility(View.INVISIBLE);

		if (waypoint != null) {
			textViewWaypoint.setText(waypoint.getOrder() != null ? getString(R.string.fragment_dialog_waypoint)
					+ " " + waypoint.getOrder().toString()
					: "");
			textViewText.setText(waypoint.getDialogTextLocale(getActivity()));
			buttonAnswer1.setText(waypoint
					.getDialogQuizAnswer1Locale(getActivity()));
			buttonAnswer2.setText(waypoint
					.getDialogQuizAnswer2Locale(getActivity()));
			buttonAnswer3.setText(waypoint
					.getDialogQuizAnswer3Locale(getActivity()));

			Artwork artwork = waypoint.getArtwork();

			if (artwork != null) {
				textViewCounter.setText(artwork.getMarkerNumber() != null ? artwork
						.getMarkerNumber().toString() : "");
			}
		}

		OnClickListener answerClick = new OnClickListener() {
			@Override
			public void onClick(View v) {
				Button b = (Button) v;

				if (b != null) {
					// Stays 0 when there is no waypoint or the correct answer is null; 0 matches
					// no button, so every tap is graded wrong and no button is marked correct.
					int correctAnswer = 0;

					if (waypoint != null
							&& waypoint.getDialogQuizCorrectAnswer() != null) {
						correctAnswer = waypoint.getDialogQuizCorrectAnswer().intValue();
					}

					Resources r = getResources();

					// Buttons are compared by reference. For example, with a correct answer of 2,
					// a tap on buttonAnswer2 takes the right-answer branch and a tap on
					// buttonAnswer1 takes the wrong-answer branch.
					if ((correctAnswer == 1 && b == buttonAnswer1)
							|| (correctAnswer == 2 && b == buttonAnswer2)
							|| (correctAnswer == 3 && b == buttonAnswer3)) {
						// Right answer
						buttonAnswer1
								.setBackgroundColor(r
										.getColor(R.color.fragment_dialog_quiz_normal_answer_bg));
						buttonAnswer2
								.setBackgroundColor(r
										.getColor(R.color.fragment_dialog_quiz_normal_answer_bg));
						buttonAnswer3
								.setBackgroundColor(r
										.getColor(R.color.fragment_dialog_quiz_normal_answer_bg));
						b.setBackgroundColor(r
								.getColor(R.color.fragment_dialog_quiz_correct_answer_bg));
						// Disabling all three ends the quiz, so no further taps reach this
						// listener.
						buttonAnswer1.setEnabled(false);
						buttonAnswer2.setEnabled(false);
						buttonAnswer3.setEnabled(false);
						viewDivider.setBackgroundColor(r
								.getColor(R.color.default_divider));
						textViewOk.setBackgroundColor(r
								.getColor(android.R.color.white));
						viewDivider.setVisibility(View.VISIBLE);
						textViewOk.setVisibility(View.VISIBLE);
					} else {
						// Wrong answer
						buttonAnswer1
								.setBackgroundColor(r
										.getColor(R.color.fragment_dialog_quiz_normal_answer_bg));
						buttonAnswer2
								.setBackgroundColor(r
										.getColor(R.color.fragment_dialog_quiz_normal_answer_bg));
						buttonAnswer3
								.setBackgroundColor(r
										.getColor(R.color.fragment_dialog_quiz_normal_answer_bg));

						// The tapped button is marked wrong first and the right one marked
						// afterwards. With a correct answer of 2 and a tap on button 1, button 1
						// shows the wrong colour and button 2 the correct colour; the buttons stay
						// enabled.
						b.setBackgroundColor(r
								.getColor(R.color.fragment_dialog_quiz_wrong_answer_bg));

						if (correctAnswer == 1) {
							buttonAnswer1
									.setBackgroundColor(r
											.getColor(R.color.fragment_dialog_quiz_correct_answer_bg));
						} else if (correctAnswer == 2) {
							buttonAnswer2
									.setBackgroundColor(r
											.getColor(R.color.fragment_dialog_quiz_correct_answer_bg));
						} else if (correctAnswer == 3) {
							buttonAnswer3
									.setBackgroundColor(r
											.getColor(R.color.fragment_dialog_quiz_correct_answer_bg));
						}
					}
				}
			}
		};

		buttonAnswer1.setOnClickListener(answerClick);
		buttonAnswer2.setOnClickListener(answerClick);
		buttonAnswer3.setOnClickListener(answerClick);

		textViewOk.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// This is reachable only after a right answer, because an invisible view receives
				// no clicks.
				getFragmentManager().popBackStack();
			}
		});

		return view;
	}
}
