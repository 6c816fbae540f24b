/*
 * Fragment for the feedback form. It inflates its layout once and caches it, hides the content
 * area, and gives the send button to FeedbackSubmitClickListener. getScreenWidth is a static
 * helper that returns the pixel width of the default display.
 */
package com.king.fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.king.heyehomestwork.R;

import java.util.Timer;

/**
 * Fragment - 反馈
 * 
 */
@SuppressLint("NewApi")
public class MySetFeedback extends Fragment {

	TextPaint textPaint;

	private View rootView;

	EditText feedbackEdit;
	TextView feedbackHint;
	private Button sendButton;

	 RelativeLayout contentLayout;

	/**
	 * 获取屏幕宽度
	 * @param context
	 * @return 屏幕宽度（像素）
	 */
	@SuppressWarnings("deprecation")
	public static int getScreenWidth(Context context) {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		// Display.getWidth is deprecated, hence the suppression; it returns the default display's
		// width in pixels.
		return wm.getDefaultDisplay().getWidth();
	}
	
	public void initViews() {
		feedbackEdit = (EditText) rootView.findViewById(R.id.edit_feedback);
		feedbackHint  = (TextView) rootView.findViewById(R.id.tv_feedback);
		sendButton = (Button) rootView.findViewById(R.id.bt_sendfeedback);
		contentLayout = (RelativeLayout) rootView.findViewById(R.id.rl);
		// INVISIBLE keeps the area's space in the layout, unlike GONE.
		contentLayout.setVisibility(View.INVISIBLE);
		sendButton.setOnClickListener(new FeedbackSubmitClickListener(this));
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (rootView == null) {
			rootView = View.inflate(getActivity(),
					R.layout.fragment_my_set_feedback, null);
			new Timer().cancel();
		}
		// 缓存的rootView需要判断是否已经被加过parent， 如果有parent需要从parent删除，
		// 要不然会发生这个rootview已经有parent的错误
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		// Runs on every call, so each time the view is returned the content area is hidden again
		// and a new submit listener is set.
		initViews();
		return rootView;
	}

}
