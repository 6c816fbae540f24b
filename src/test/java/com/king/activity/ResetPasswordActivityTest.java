/*
 * Checks the reset-password screen against the fake backend: a code is requested for a phone, then
 * the code and the new password twice are confirmed. sendCode reads the issued code from the
 * backend's codes map and gives null when none was issued; password() reads the first worker's
 * stored password, the account of 13800000000, so each test sees whether a reset reached the
 * backend.
 */
package com.king.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.king.AppTest;
import com.king.heyehomestwork.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class ResetPasswordActivityTest extends AppTest {

	private ResetPasswordActivity open() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResetPasswordActivity.class);
		return Robolectric.buildActivity(ResetPasswordActivity.class, intent).setup().get();
	}

	private String sendCode(ResetPasswordActivity activity, String phone) {
		activity.phoneEdit.setText(phone);
		activity.sendCodeButton.performClick();
		settle();
		return backend.state().getAsJsonObject("codes").has(phone)
				? backend.state().getAsJsonObject("codes").get(phone).getAsString() : null;
	}

	private void confirm(ResetPasswordActivity activity, String code, String password, String again) {
		((EditText) activity.findViewById(R.id.et_Code)).setText(code);
		((EditText) activity.findViewById(R.id.et_setpassword)).setText(password);
		((EditText) activity.findViewById(R.id.et_confirmPassword)).setText(again);
		// settle() follows the click because the confirm step goes to the backend before any toast
		// or close.
		activity.findViewById(R.id.bt_Confirm).performClick();
		settle();
	}

	private String password() {
		return backend.state().getAsJsonArray("workers").get(0).getAsJsonObject().get("password").getAsString();
	}

	/** Send the code, enter it and matching passwords; the backend holds the new password. */
	@Test
	public void resetSetsTheNewPassword() {
		ResetPasswordActivity activity = open();
		String code = sendCode(activity, "13800000000");
		assertEquals("60秒后重发", activity.sendCodeButton.getText().toString());
		confirm(activity, code, "abcdef", "abcdef");
		assertEquals("abcdef", password());
		assertTrue(activity.isFinishing());
	}

	/** Empty fields, a wrong code and mismatched passwords are refused; an unregistered phone gets no code. */
	@Test
	public void resetRules() {
		ResetPasswordActivity activity = open();
		// An unregistered phone gets no code and the 该手机号未注册 toast, the reverse of registration,
		// which refuses a registered phone.
		assertNull(sendCode(activity, "13700000000"));
		assertEquals("该手机号未注册", ShadowToast.getTextOfLatestToast());

		String code = sendCode(activity, "13800000000");
		// An empty new password alone is enough for 请完善信息, even with the right code.
		confirm(activity, code, "", "abcdef");
		assertEquals("请完善信息", ShadowToast.getTextOfLatestToast());
		// Takes whichever of 000000 or 111111 differs from the issued code; every other field is
		// valid, so only the code can cause 验证码错误！.
		confirm(activity, code.equals("000000") ? "111111" : "000000", "abcdef", "abcdef");
		assertEquals("验证码错误！", ShadowToast.getTextOfLatestToast());
		// Passwords that differ only in the last letter are refused as mismatched.
		confirm(activity, code, "abcdef", "abcdeg");
		assertEquals("密码不一致！", ShadowToast.getTextOfLatestToast());
		// The original 123456 survives all three refusals, and the screen stays open.
		assertEquals("123456", password());
		assertFalse(activity.isFinishing());
	}
}
