/*
 * Runs a password-reset form. The send-code button starts SendCodeTask. The confirm button checks
 * that all four fields are filled and that the typed code equals serverCode. submitReset then
 * compares the two passwords and starts ResetPasswordTask. The phone and new password are stored
 * in fields before that task, which is handed this activity, is started.
 */
package com.king.activity;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.king.heyehomestwork.R;
import com.king.common.AppUtils;

@SuppressLint("NewApi")
public class ResetPasswordActivity extends Activity implements View.OnClickListener {

	EditText phoneEdit;

	private TextView actionBarTitle;
	private RelativeLayout backLayout;
	private EditText codeEdit, passwordEdit, confirmPasswordEdit;
	private Button confirmButton;
	Button sendCodeButton;

	String newPassword;
	String phone;
	String serverCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reset_password);
		showCustomActionBar(R.layout.activity_my_set_actionbar);
		// initViews must come first because it looks up the buttons that initListeners attaches
		// to.
		initViews();
		initListeners();
	}

	private void initViews() {
		phoneEdit = (EditText) findViewById(R.id.et_phNum);
		codeEdit = (EditText) findViewById(R.id.et_Code);
		passwordEdit = (EditText) findViewById(R.id.et_setpassword);
		confirmPasswordEdit = (EditText) findViewById(R.id.et_confirmPassword);
		confirmButton = (Button) findViewById(R.id.bt_Confirm);
		sendCodeButton = (Button) findViewById(R.id.bt_sendcode);

		actionBarTitle = (TextView) findViewById(R.id.tv_main_actionbar);
		actionBarTitle.setText("找回密码");
		backLayout = (RelativeLayout) findViewById(R.id.RelativeLayout_my_back);
		backLayout.setOnClickListener(new ResetBackClickListener(this));

	}

	/**
	 * 实现监听器
	 */
	private void initListeners() {
		sendCodeButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
	}


	/**
	 * Created during construction, before onCreate, so the handler exists before any task is
	 * started.
	 */
	Handler handler = new ResetHandler(this);

	private void submitReset() {
		String password, confirmPassword;
		password = passwordEdit.getText().toString().trim();
		confirmPassword = confirmPasswordEdit.getText().toString().trim();
		// Both entries are trimmed first, so passwords that differ only in outer spaces count as
		// equal, and the stored password has no outer spaces.
		if (confirmPassword.equals(password)) {
			phone = phoneEdit.getText().toString().trim();
			// phone and newPassword are set just before the task starts, so they hold the input
			// from this click.
			newPassword = password;
			new ResetPasswordTask(this).execute();
		} else {
			Toast.makeText(ResetPasswordActivity.this, "密码不一致！",
					Toast.LENGTH_SHORT).show();
		}
	}

	// 设置自定义ActionBar
	@SuppressLint("NewApi")
	public void showCustomActionBar(int resource_id) {
		ActionBar mActionBar = getActionBar();
		if (mActionBar != null) {
			mActionBar.setDisplayShowHomeEnabled(false);
			mActionBar.setDisplayShowCustomEnabled(true);
			View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(resource_id, null);
			ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			mActionBar.setCustomView(view, layoutParams);
		}
	}

	// 判断被规定的区域外，有键盘的情况下，输入框失去焦点，键盘消失
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {

		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();

			if (AppUtils.isOutsideEditText(v, event)) {
				AppUtils.hideKeyboard(v, getApplicationContext());
			}
			return super.dispatchTouchEvent(event);
		}
		if (getWindow().superDispatchTouchEvent(event)) {
			return true;
		}
		return onTouchEvent(event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_sendcode:
			new SendCodeTask(this).execute();
			break;
		case R.id.bt_Confirm:
			try {
				String phone = phoneEdit.getText().toString().trim();
				String code = codeEdit.getText().toString().trim();
				String confirmPassword = confirmPasswordEdit.getText()
						.toString().trim();
				String password = passwordEdit.getText().toString().trim();
				// The checks run in order, so empty fields are reported before the code;
				// serverCode stays null until it is assigned, and equals(null) is false, so until
				// then every filled-in confirm shows the wrong-code toast.
				if (phone.isEmpty() || code.isEmpty() || confirmPassword.isEmpty()
						|| password.isEmpty()) {
					Toast.makeText(ResetPasswordActivity.this, "请完善信息",
							Toast.LENGTH_SHORT).show();
				} else if (!codeEdit.getText().toString().trim()
						.equals(serverCode)) {
					Toast.makeText(ResetPasswordActivity.this, "验证码错误！",
							Toast.LENGTH_SHORT).show();
				} else {
					submitReset();
				}

			} catch (Exception e) {
				// Any exception during validation or submission falls back to the
				// incomplete-information toast.
				Toast.makeText(ResetPasswordActivity.this, "请完善信息!!",
						Toast.LENGTH_SHORT).show();

			}
			break;
		}
	}
}
