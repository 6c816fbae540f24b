/*
 * Exercises registration: the province, city and district popups, the skill grid, the
 * verification-code button with its 60-second countdown, and the finish button that sends the
 * worker to the fake backend. The helpers act on the activity's exposed fields and views in the
 * order a user would: pick opens an anchor's popup and taps a row, tapSkill taps a grid cell,
 * sendCode asks for a code and reads it back from the backend's codes map, fill types the form. A
 * successful registration hands the phone to the login screen; refusals are checked by toast text
 * and by the backend's workers count staying at 2.
 */
package com.king.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.king.AppTest;
import com.king.heyehomestwork.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

public class RegisterNowActivityTest extends AppTest {

	private RegisterNowActivity open() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterNowActivity.class);
		RegisterNowActivity activity = Robolectric.buildActivity(RegisterNowActivity.class, intent).setup().get();
		settle();
		return activity;
	}

	/** Taps the anchor, then the row of its popup's list. */
	private void pick(RegisterNowActivity activity, TextView anchor, int row) {
		anchor.performClick();
		settle();
		// Each anchor has its own popup; any anchor that is neither the province nor the city text
		// is taken as the district.
		RegionPopupWindow popup = anchor == activity.provinceText ? activity.provincePopup
				: anchor == activity.cityText ? activity.cityPopup : activity.districtPopup;
		assertTrue(popup.isShowing());
		ListView list = popup.getListView();
		// getChildAt only returns laid-out rows, so this turns an unlaid popup list into a clear
		// failure instead of a click on null.
		assertNotNull(list.getChildAt(row));
		list.performItemClick(list.getChildAt(row), row, row);
		// A picked row must close its popup.
		assertFalse(popup.isShowing());
	}

	private void tapSkill(RegisterNowActivity activity, int position) {
		GridView grid = activity.findViewById(R.id.gv_registernow_type);
		// The click goes to the text view inside the cell, not to the grid item.
		grid.getChildAt(position).findViewById(R.id.tv_registernow_type).performClick();
	}

	private void fill(RegisterNowActivity activity, String tel, String code) {
		activity.telEdit.setText(tel);
		activity.userEdit.setText("赵师傅");
		activity.passwordEdit.setText("abc123");
		activity.codeEdit.setText(code);
	}

	private String sendCode(RegisterNowActivity activity, String tel) {
		activity.telEdit.setText(tel);
		activity.sendCodeButton.performClick();
		settle();
		JsonObject codes = backend.state().getAsJsonObject("codes");
		// Null when the backend stored no code for the phone, which is how the refused sends below
		// are detected.
		return codes.has(tel) ? codes.get(tel).getAsString() : null;
	}

	/** Region cascade, skills, code with countdown, registration on the backend, then login with the phone. */
	@Test
	public void registerThenLoginOpensWithThePhone() {
		RegisterNowActivity activity = open();
		// Province row 2, city row 0 and district row 1 give 浙江省 杭州市 上城区 in the backend's region
		// data.
		pick(activity, activity.provinceText, 2);
		pick(activity, activity.cityText, 0);
		pick(activity, activity.districtText, 1);
		assertEquals("浙江省 杭州市 上城区", activity.provinceText.getText() + " " + activity.cityText.getText()
				+ " " + activity.districtText.getText());

		GridView grid = activity.findViewById(R.id.gv_registernow_type);
		assertEquals(8, grid.getAdapter().getCount());
		assertEquals("灯具电路", ((TextView) grid.getChildAt(0).findViewById(R.id.tv_registernow_type)).getText());
		tapSkill(activity, 0);
		tapSkill(activity, 2);
		// Positions 0 and 2 become skill ids 14 and 16, that is position + 14, joined by a comma.
		assertEquals("14,16", activity.selectedSkills);

		String code = sendCode(activity, "13700000000");
		// Right after a send the button shows the full 60 seconds and is disabled.
		assertEquals("60秒后重发", activity.sendCodeButton.getText().toString());
		assertFalse(activity.sendCodeButton.isEnabled());
		fill(activity, "13700000000", code);
		activity.findViewById(R.id.bt_registernow_finish).performClick();
		settle();

		// The new worker is at index 2, after the two workers already present.
		JsonObject worker = backend.state().getAsJsonArray("workers").get(2).getAsJsonObject();
		assertEquals("13700000000", worker.get("telphone").getAsString());
		assertEquals("上城区", worker.get("district").getAsString());
		assertEquals("14,16", worker.get("work_type").getAsString());
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
		// The login screen fills its user name from the intent, so the registered phone arrives
		// there.
		assertEquals("13700000000", login.userNameInput.getText().toString());
	}

	/** Empty fields, a province changed after the cascade, no agreement and no skills are refused. */
	@Test
	public void finishRefusesIncompleteForms() {
		RegisterNowActivity activity = open();
		// No region is picked yet, so even a filled form is refused with 请完善信息.
		fill(activity, "13700000000", "123456");
		activity.findViewById(R.id.bt_registernow_finish).performClick();
		assertEquals("请完善信息", ShadowToast.getTextOfLatestToast());

		pick(activity, activity.provinceText, 0);
		pick(activity, activity.cityText, 0);
		pick(activity, activity.districtText, 0);
		// Changing the province clears city and district, so finish is refused again until they
		// are picked anew.
		pick(activity, activity.provinceText, 1);
		assertEquals("", activity.cityText.getText().toString());
		assertEquals("", activity.districtText.getText().toString());
		activity.findViewById(R.id.bt_registernow_finish).performClick();
		assertEquals("请完善信息", ShadowToast.getTextOfLatestToast());

		pick(activity, activity.cityText, 0);
		pick(activity, activity.districtText, 0);
		assertEquals("东城区", activity.districtText.getText().toString());
		// The agreement starts accepted: this tap unticks it, and the next tap ticks it again.
		activity.agreementImage.performClick();
		activity.findViewById(R.id.bt_registernow_finish).performClick();
		assertEquals("请先同意用户协议", ShadowToast.getTextOfLatestToast());

		activity.agreementImage.performClick();
		tapSkill(activity, 1);
		GridView grid = activity.findViewById(R.id.gv_registernow_type);
		// Tapping cell 1's text and then clicking the same grid item leaves no skill selected, so
		// finish is refused for missing skills.
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		assertEquals("", activity.selectedSkills);
		activity.findViewById(R.id.bt_registernow_finish).performClick();
		settle();
		assertEquals("请至少选择一项服务类型", ShadowToast.getTextOfLatestToast());
		// Still two workers: none of the refusals reached the backend.
		assertEquals(2, backend.state().getAsJsonArray("workers").size());
	}

	/** Send code: an empty or registered phone is refused; the countdown ends; a wrong code is refused by the backend. */
	@Test
	public void codeRules() {
		RegisterNowActivity activity = open();
		// An empty phone gets the 请输入手机号 toast and no stored code.
		assertNull(sendCode(activity, ""));
		assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
		// 13800000000 belongs to an existing worker, so it is refused as registered and the button
		// stays enabled.
		assertNull(sendCode(activity, "13800000000"));
		assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.sendCodeButton.isEnabled());

		String code = sendCode(activity, "13700000000");
		assertFalse(activity.sendCodeButton.isEnabled());
		// Idling 61 seconds on the main looper runs out the 60-second countdown, after which the
		// button's text and enabled state are restored.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertEquals("获取验证码", activity.sendCodeButton.getText().toString());
		assertTrue(activity.sendCodeButton.isEnabled());

		pick(activity, activity.provinceText, 0);
		pick(activity, activity.cityText, 1);
		pick(activity, activity.districtText, 0);
		tapSkill(activity, 3);
		// Takes whichever of 000000 or 111111 differs from the issued code, so the typed code is
		// wrong whatever the backend issued.
		fill(activity, "13700000000", code.equals("000000") ? "111111" : "000000");
		activity.findViewById(R.id.bt_registernow_finish).performClick();
		settle();
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
		assertEquals(2, backend.state().getAsJsonArray("workers").size());
		// A refused code starts no login screen.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	/** The agreement link opens HeyehomeDeal, which shows the bundled text and goes back. */
	@Test
	public void agreementTextShowsTheAsset() throws Exception {
		RegisterNowActivity activity = open();
		activity.findViewById(R.id.tv_registernow_deal).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(HeyehomeDeal.class.getName(), next.getComponent().getClassName());

		HeyehomeDeal deal = Robolectric.buildActivity(HeyehomeDeal.class, next).setup().get();
		String asset;
		try (InputStream in = deal.getAssets().open("heyehomedeal.txt")) {
			// The asset is read here on its own so the screen's text can be compared with it in
			// full.
			asset = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		assertTrue(asset.startsWith("合易家安装师傅用户协议"));
		assertEquals(asset, ((TextView) deal.findViewById(R.id.tv_heyehomedeal_deal)).getText().toString());
		assertEquals("协议", ((TextView) deal.findViewById(R.id.tv_main_actionbar)).getText().toString());
		// The back control finishes the agreement screen.
		deal.findViewById(R.id.RelativeLayout_my_back).performClick();
		assertTrue(deal.isFinishing());
	}
}
