/*
 * Robolectric tests of the worker's info screen, reached from the personal-centre header. They
 * check the details loaded from the backend. They also follow the avatar flow: an album pick or
 * camera shot goes to the crop, and the cropped file is uploaded to the backend, saved on local
 * storage and shown. With no SD card, the camera option is refused with a toast.
 */
package com.king.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.king.AppTest;
import com.king.heyehomestwork.AppConstants;
import com.king.heyehomestwork.MainActivity;
import com.king.heyehomestwork.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;

public class MyInfoActivityTest extends AppTest {
	/**
	 * These image bytes are written where the crop app would put its output. The same bytes are
	 * later compared with what the backend and local storage hold.
	 */
	private static final byte[] PNG = Base64.getDecoder().decode(
			"iVBORw0KGgoAAAANSUhEUgAAAAIAAAACCAIAAAD91JpzAAAAEElEQVR4nGP4z8AARAwQCgAf7gP9i18U1AAAAABJRU5ErkJggg==");

	/** My info as the personal centre's header opens it. */
	private MyInfoActivity openMyInfo() {
		// This goes through the real path: the my tab, then the header click. openStarted builds
		// MyInfoActivity from the intent that MainActivity started.
		MainActivity main = openMyTab();
		main.findViewById(R.id.RelativeLayout_my_user).performClick();
		return openStarted(main, MyInfoActivity.class);
	}

	/** Taps the avatar, then the chooser's row; returns the intent started for a result. */
	private IntentForResult choose(MyInfoActivity activity, int rowId) {
		// Tapping the avatar opens a chooser dialog, and the row is clicked inside the dialog's
		// window.
		activity.findViewById(R.id.iv_myinfo_headportrait).performClick();
		AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
		chooser.getWindow().findViewById(rowId).performClick();
		return shadowOf(activity).getNextStartedActivityForResult();
	}

	/** Details from the backend; an album photo is cropped, uploaded, stored and shown. */
	@Test
	public void detailsShownAndAlbumPhotoUploaded() throws Exception {
		// The local avatar is deleted first, so reading it at the end proves this run wrote it.
		File avatar = new File(AppConstants.externalStorageDir + "/heyehomestwork/avatar/avatar.png");
		avatar.delete();
		MyInfoActivity activity = openMyInfo();
		assertEquals("张师傅", text(activity, R.id.tv_myinfo_username));
		assertEquals("广东省  深圳市  南山区", text(activity, R.id.tv_myinfo_areatrue));
		assertEquals("灯具电路 水路管件 卫浴洁具", text(activity, R.id.tv_myinfo_typetrue));
		assertEquals("13800000000", text(activity, R.id.tv_myinfo_teltrue));
		// These texts come from the seeded worker. "4" is the order count the screen shows for
		// that worker.
		assertEquals("4", text(activity, R.id.tv_myinfo_order_num));

		// tv_content2 is the album row, and it must start ACTION_PICK on the external images with
		// request code 65281.
		IntentForResult pick = choose(activity, R.id.tv_content2);
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
		assertEquals(65281, pick.requestCode);
		// The returned data carries a content URI, which the screen forwards to the crop.
		shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/7")));

		// The crop is started with request code 3 on the picked URI.
		IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(3, crop.requestCode);
		assertEquals("content://media/external/images/media/7", crop.intent.getData().toString());
		// The crop's EXTRA_OUTPUT names the file the screen reads back. Writing the bytes there
		// plays the part of the crop app.
		File output = new File(((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		output.getParentFile().mkdirs();
		Files.write(output.toPath(), PNG);
		// The crop result has no data, so the screen must take the image from that output file.
		shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, null);
		// Runs the upload task and its result on the main thread.
		settle();

		// The worker's person_photo names the stored file, and the backend's "files" map holds its
		// content as Base64.
		JsonObject worker = backend.state().getAsJsonArray("workers").get(0).getAsJsonObject();
		String stored = worker.get("person_photo").getAsString();
		assertArrayEquals(PNG, Base64.getDecoder().decode(
				backend.state().getAsJsonObject("files").get(stored).getAsString()));
		assertArrayEquals(PNG, Files.readAllBytes(avatar.toPath()));
		ImageView avatarView = activity.findViewById(R.id.iv_myinfo_headportrait);
		assertNotNull(((BitmapDrawable) avatarView.getDrawable()).getBitmap());
		// After upload, the same bytes are also in the local avatar file and in the ImageView.
		assertEquals("头像上传成功", ShadowToast.getTextOfLatestToast());
	}

	/** 拍照 starts the camera (65282) and its photo goes to the crop; no SD card toasts. */
	@Test
	public void cameraPhotoIsCroppedFromItsFile() {
		MyInfoActivity activity = openMyInfo();
		// With mounted storage, the camera row is allowed.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		IntentForResult capture = choose(activity, R.id.tv_content1);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
		assertEquals(65282, capture.requestCode);
		// The camera writes to the EXTRA_OUTPUT URI, so the crop must receive that same URI even
		// though the result carries no data.
		Uri photo = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, null);
		IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(3, crop.requestCode);
		assertEquals(photo, crop.intent.getData());

		// With storage removed, the camera row shows this toast instead of starting the camera.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		choose(activity, R.id.tv_content1);
		assertEquals("SD卡不可用！", ShadowToast.getTextOfLatestToast());
	}
}
