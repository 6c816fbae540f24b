/*
 * Checks the My fragment (the personal centre) reached through AppTest's openMyTab: the header
 * filled from the worker's profile, the rows that open screens, log off, cache clearing and the
 * update check. The tests change backend.state() before clicking, so the next request the app
 * sends reads the changed values. Work that finishes in the background, such as the version check,
 * the download and the toasts, is awaited with settleUntil on an observable result instead of a
 * single settle(). Files under AppConstants.externalStorageDir are deleted or checked directly to
 * show what the app wrote there.
 */
package com.king.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.king.AppTest;
import com.king.activity.LoginActivity;
import com.king.activity.MyInfoActivity;
import com.king.activity.MySetDetialActivity;
import com.king.heyehomestwork.AppConstants;
import com.king.heyehomestwork.MainActivity;
import com.king.heyehomestwork.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

public class MyTest extends AppTest {
	private MainActivity main;

	private void openMy() {
		main = openMyTab();
	}

	private Intent click(int id) {
		main.findViewById(id).performClick();
		// The click returns the Intent it started, removed from the shadow's queue, or null when
		// the click started nothing.
		return shadowOf(main).getNextStartedActivity();
	}

	/** Name, region and avatar shown; the rows open their screens; log off opens login. */
	@Test
	public void personalCentreShowsTheWorkerAndOpensItsRows() {
		File cached = new File(AppConstants.externalStorageDir + "/heyehomestwork/avatar/1.png");
		// Both possible avatar files are removed first, so a file that exists after openMy was
		// written during this test and not left over from an earlier run.
		cached.delete();
		new File(cached.getParent(), "avatar.png").delete();
		openMy();

		assertEquals("张师傅", text(main, R.id.tv_my_username));
		assertEquals("广东省  深圳市  南山区", text(main, R.id.tv_my_province));
		assertTrue(cached.exists());
		// A drawable in the ImageView shows that the avatar downloaded above was also displayed.
		assertNotNull(((ImageView) main.findViewById(R.id.iv_my_avatar)).getDrawable());

		assertEquals(MyInfoActivity.class.getName(),
				click(R.id.RelativeLayout_my_user).getComponent().getClassName());
		// The wallet, quotation, feedback and about rows are told apart by their "info" extra;
		// only the about row's target class is checked as well.
		assertEquals("我的钱包", click(R.id.LinearLayout_myset_wallet).getStringExtra("info"));
		assertEquals("报价表", click(R.id.LinearLayout_myset_quotation).getStringExtra("info"));
		assertEquals("意见反馈", click(R.id.LinearLayout_myset_feedback).getStringExtra("info"));
		Intent about = click(R.id.LinearLayout_myset_about);
		assertEquals(MySetDetialActivity.class.getName(), about.getComponent().getClassName());
		assertEquals("关于合易家安装", about.getStringExtra("info"));

		Intent login = click(R.id.bt_set_logoff);
		// Log off both finishes MainActivity and starts LoginActivity.
		assertTrue(main.isFinishing());
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
	}

	/** A profile the server does not answer leaves the header unfilled. */
	@Test
	public void unansweredProfileLeavesTheHeader() {
		// The first worker's name becomes a JSON object, and Gson's getAsString throws for an
		// object, so the backend cannot build the profile answer. The header then keeps its empty
		// text.
		backend.state().getAsJsonArray("workers").get(0).getAsJsonObject().add("name", new JsonObject());
		openMy();
		assertEquals("", text(main, R.id.tv_my_username));
	}

	/** Confirming the clear-cache dialog empties the "news_number" preferences and deletes the app folder with its files. */
	@Test
	public void clearCacheConfirmedClearsNewsNumber() {
		openMy();
		// commit() writes synchronously, so the count is stored before the dialog runs.
		main.getSharedPreferences("news_number", 0).edit().putInt("new_number", 3).commit();
		main.findViewById(R.id.linearLayout_myset_clearcache).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您确认清除缓存吗？", shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The clearing runs after the positive button, so it needs a settle() before its results
		// are checked.
		settle();
		assertTrue(main.getSharedPreferences("news_number", 0).getAll().isEmpty());
		// The whole app folder must be gone, including the avatar that openMy saved.
		assertFalse(new File(AppConstants.externalStorageDir + "/heyehomestwork/").exists());
	}

	/** Another version on the server: dialog, download, install intent. */
	@Test
	public void newVersionIsDownloadedAndInstalled() throws Exception {
		openMy();
		main.findViewById(R.id.LinearLayout_myset_checkupdate).performClick();
		// The version request answers asynchronously, so the wait ends only when the upgrade
		// dialog exists.
		settleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("版本升级", shadowOf(dialog).getTitle().toString());
		// The dialog's message must be the description that the backend holds for the version.
		assertEquals(backend.state().getAsJsonObject("version").get("description").getAsString(),
				shadowOf(dialog).getMessage().toString());

		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// peekNextStartedActivity leaves the Intent in place, so the next line can still take it.
		settleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
		Intent install = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		File apk = new File(install.getData().getPath());
		assertEquals(new File(AppConstants.externalStorageDir + "/heyehomestwork/heyehomestwork.apk"), apk);
		// The saved APK must hold exactly the bytes that the backend state keeps, Base64-encoded,
		// under download/heyehomestwork.apk.
		assertArrayEquals(java.util.Base64.getDecoder().decode(backend.state().getAsJsonObject("files")
				.get("download/heyehomestwork.apk").getAsString()), Files.readAllBytes(apk.toPath()));
	}

	/** The app's own version on the server shows no dialog; a failed download toasts. */
	@Test
	public void sameVersionShowsNoDialogAndFailedDownloadToasts() throws Exception {
		openMy();
		// With version 1.0 (the app's own version, as the test's description says), the check must
		// toast instead of showing a dialog.
		backend.state().getAsJsonObject("version").addProperty("version", "1.0");
		// The count before the click makes the wait end on a new toast, not on one shown earlier.
		int toasts = ShadowToast.shownToastCount();
		main.findViewById(R.id.LinearLayout_myset_checkupdate).performClick();
		settleUntil(() -> ShadowToast.shownToastCount() > toasts);
		// No AlertDialog has been shown in this test so far, so a null here proves that the
		// same-version check showed none.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		backend.state().getAsJsonObject("version").addProperty("version", "1.2");
		// A newer version whose download URL names missing.apk, so the download fails after the
		// dialog is confirmed.
		backend.state().getAsJsonObject("version").addProperty("url", "http://www.appserver.example/download/missing.apk");
		main.findViewById(R.id.LinearLayout_myset_checkupdate).performClick();
		settleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		settleUntil(() -> "下载新版本失败".equals(ShadowToast.getTextOfLatestToast()));
		// After the failed download, no install Intent may have been started.
		assertNull(shadowOf(main).getNextStartedActivity());
	}
}
