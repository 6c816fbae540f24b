/*
 * Login screen that prefills user name and password from the pwd preferences, letting a telphone
 * intent extra override the user name. Login, forgot-password and register clicks share one
 * LoginClickListener, and each input gets its own focus listener. Taps that land outside the
 * focused text field close the soft keyboard before normal dispatch; showProgressDialog puts up a
 * spinner dialog that tapping outside it cannot dismiss.
 */
package com.king.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.king.heyehomestwork.R;
import com.king.common.AppUtils;

public class LoginActivity extends Activity {
	EditText userNameInput;
	EditText passwordInput;
	AlertDialog progressDialog;
	private TextView forgetPasswordView;
	String tempUserName, tempPassword, tempTelphone,tempCode,tempToken;
	private Button loginButton;
	private TextView registerView;
	private String telphone;
	private View.OnClickListener clickListener = new LoginClickListener(this);

	private void loadSavedAccount() {
		SharedPreferences preferences = getSharedPreferences("pwd",MODE_PRIVATE);
		String userName = preferences.getString("userName", "");
		userNameInput.setText(userName);
		String password = preferences.getString("password", "");
		passwordInput.setText(password);
	}

	private void initViews() {
		userNameInput = (EditText) findViewById(R.id.edit_user_name);
		passwordInput = (EditText) findViewById(R.id.edit_user_pwd);
		loginButton = (Button) findViewById(R.id.bt_login_login);
		forgetPasswordView = (TextView) findViewById(R.id.tv_login_forgetpassword);
		registerView = (TextView) findViewById(R.id.tv_register_now);

		loginButton.setOnClickListener(clickListener);
		forgetPasswordView.setOnClickListener(clickListener);
		registerView.setOnClickListener(clickListener);
	}

	private void initFocusListeners() {
		userNameInput.setOnFocusChangeListener(new UserNameFocusListener(
				this));

		passwordInput.setOnFocusChangeListener(new PasswordFocusListener(
				this));
	}

	final void showProgressDialog() {
		progressDialog = new AlertDialog.Builder(this).create();
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
		Window window = progressDialog.getWindow();
		window.setContentView(R.layout.progressbar);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean ret;
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View view = getCurrentFocus();
			// Only ACTION_DOWN is checked, so a gesture hides the keyboard at most once, on its
			// first touch.
			if (AppUtils.isOutsideEditText(view, ev)) {
				AppUtils.hideKeyboard(view, getApplicationContext());
			}
			ret = super.dispatchTouchEvent(ev);
		} else {
			// Other events go straight to the window, falling back to onTouchEvent when no view
			// consumes them.
			if (getWindow().superDispatchTouchEvent(ev))
				ret = true;
			else
				ret = onTouchEvent(ev);
		}
		return ret;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		telphone = getIntent().getStringExtra("telphone");
		initViews();
		// Runs after initViews, which must find the fields first; the telphone extra below then
		// replaces the saved user name while keeping the saved password.
		loadSavedAccount();
		if (telphone != null) {
			userNameInput.setText(telphone);
		}

		initFocusListeners();
	}
}
