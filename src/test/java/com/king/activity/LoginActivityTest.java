/*
 * Robolectric tests of the login screen against the seeded backend. They cover a good login that
 * opens MainActivity with the worker's extras and saves the account, a refused password,
 * prefilling from saved preferences or a passed phone, empty fields, the two links, and keyboard
 * hiding on a tap outside the box. Each click that sends a request is followed by settle(), so the
 * paused background task and its main-thread result have run before anything is checked.
 */
package com.king.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;

import com.king.AppTest;
import com.king.heyehomestwork.MainActivity;
import com.king.heyehomestwork.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends AppTest {

	@Test
	public void loginOpensMainWithTheWorkersData() {
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		activity.userNameInput.setText("13800000000");
		activity.passwordInput.setText("123456");
		activity.findViewById(R.id.bt_login_login).performClick();
		settle();

		// MainActivity must receive the worker id "1" and skills "14,15,16" as they come from the
		// backend.
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("1", next.getStringExtra("userId"));
		assertEquals("14,15,16", next.getStringExtra("userSkills"));
		// The account name is saved in the "pwd" preferences after a successful login.
		assertEquals("13800000000", activity.getSharedPreferences("pwd", 0).getString("userName", ""));
	}

	@Test
	public void wrongPasswordIsRefused() {
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		activity.userNameInput.setText("13800000000");
		activity.passwordInput.setText("bad");
		activity.findViewById(R.id.bt_login_login).performClick();
		settle();
		// The backend refuses the password, and the screen shows this toast.
		assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
	}

	/** The saved account fills both fields; a phone passed by registration wins over the saved name. */
	@Test
	public void savedAccountIsPrefilledAndAPassedPhoneWins() {
		// Saves an account before the screen is built, so onCreate reads it.
		RuntimeEnvironment.getApplication().getSharedPreferences("pwd", 0).edit()
				.putString("userName", "13800000000").putString("password", "123456").commit();
		LoginActivity saved = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertEquals("13800000000", saved.userNameInput.getText().toString());
		assertEquals("123456", saved.passwordInput.getText().toString());

		// Registration passes its phone as the "telphone" extra. The test expects it to replace
		// the saved name of 13800000000.
		Intent fromRegister = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
				.putExtra("telphone", "13700000000");
		LoginActivity passed = Robolectric.buildActivity(LoginActivity.class, fromRegister).setup().get();
		assertEquals("13700000000", passed.userNameInput.getText().toString());
	}

	/** Empty fields are refused without a request; the links open reset password and register. */
	@Test
	public void emptyFieldsAreRefusedAndTheLinksOpenTheirScreens() {
		// Only the account is filled in, so the password is empty.
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		activity.userNameInput.setText("13800000000");
		activity.findViewById(R.id.bt_login_login).performClick();
		settle();
		assertEquals("请输入账号和密码", ShadowToast.getTextOfLatestToast());
		// No screen is started, because the check happens before any request.
		assertNull(shadowOf(activity).getNextStartedActivity());

		// Each link starts its screen, and getNextStartedActivity consumes the intents one by one
		// in that order.
		activity.findViewById(R.id.tv_login_forgetpassword).performClick();
		assertEquals(ResetPasswordActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		activity.findViewById(R.id.tv_register_now).performClick();
		assertEquals(RegisterNowActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	/** A press inside the focused edit box keeps the keyboard; one outside it hides the keyboard. */
	@Test
	public void aTapOutsideTheEditBoxHidesTheKeyboard() {
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		InputMethodManager keyboard = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		activity.userNameInput.requestFocus();
		// Robolectric does not track focus by itself, so the focused view is set on the shadow for
		// the activity's getCurrentFocus.
		shadowOf(activity).setCurrentFocus(activity.userNameInput);
		// The keyboard starts out visible, so the second press can be seen to hide it.
		keyboard.showSoftInput(activity.userNameInput, 0);
		int[] at = new int[2];
		activity.userNameInput.getLocationInWindow(at);

		// The press lands 5 px right of and 5 px below the box's top-left corner in window
		// coordinates, which is inside its bounds.
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at[0] + 5, at[1] + 5, 0));
		assertTrue(shadowOf(keyboard).isSoftInputVisible());
		// This press lands 300 px below the box's bottom edge, which is outside it.
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at[0] + 5,
				at[1] + activity.userNameInput.getHeight() + 300, 0));
		assertFalse(shadowOf(keyboard).isSoftInputVisible());
	}
}
