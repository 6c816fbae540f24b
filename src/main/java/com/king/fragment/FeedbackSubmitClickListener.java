/*
 * Submit button handler for the feedback screen. Input that is blank after trimming gets a short
 * toast and nothing else. Otherwise it starts FeedbackSubmitTask and at once shows the typed text
 * in contentLayout as a bubble sized from the text's pixel bounds, before the server has answered.
 */
package com.king.fragment;

import android.graphics.Rect;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

class FeedbackSubmitClickListener implements View.OnClickListener {
	final MySetFeedback feedbackFragment;
	
	FeedbackSubmitClickListener(MySetFeedback feedback){
		feedbackFragment = feedback;
	}

	@Override
	public void onClick(View v) {
		if (feedbackFragment.feedbackEdit.getText().toString().trim().equals("")) {
			Toast.makeText(feedbackFragment.getActivity(), "请输入反馈意见",
					Toast.LENGTH_SHORT).show();
		} else {
			new FeedbackSubmitTask(feedbackFragment).execute();

			feedbackFragment.contentLayout.setVisibility(View.VISIBLE);

			feedbackFragment.feedbackHint.setText(feedbackFragment.feedbackEdit.getText()
					.toString());

			feedbackFragment.feedbackHint.setWidth(feedbackFragment.feedbackEdit.getWidth());

			feedbackFragment.textPaint = feedbackFragment.feedbackEdit.getPaint();

			Rect rect = new Rect();

			feedbackFragment.textPaint.getTextBounds(feedbackFragment.feedbackEdit.getText().toString(),
					0, feedbackFragment.feedbackEdit.length(), rect);

			// The bubble is 50 px wider than the measured text and 20 px taller than the edit
			// field. For text 200 px wide on a 1080 px screen, the left margin is 1080 - 200 - 100
			// = 780 px, which puts the bubble's right edge 50 px from the screen edge.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					rect.width() + 50, feedbackFragment.feedbackEdit.getHeight() + 20);
			
			params.setMargins(
					MySetFeedback.getScreenWidth(feedbackFragment.getActivity()) - rect.width() - 100, 80, 0, 0);

			feedbackFragment.contentLayout.setLayoutParams(params);
		}
	}

}
