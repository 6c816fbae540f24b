/*
 * Checks the receipt screen, which shows an order's details and, when an_type is "1", lets the
 * worker attach a photo and upload it. open sets the static login fields first, then builds the
 * screen with the order number, customer and an_type as extras. pickPhoto answers the screen's
 * gallery request with a real 2×2 PNG file, so the returned image can be decoded. After an upload
 * the order's status, its receipt file on the backend and the closing of the screen are checked.
 */
package com.king.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.king.AppTest;
import com.king.heyehomestwork.AppConstants;
import com.king.heyehomestwork.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class UploadingReceiptTest extends AppTest {

	/** The screen as Homepage opens it for a row, the worker logged in as MainActivity stores it. */
	private static UploadingReceipt open(String number, String anType) {
		AppConstants.userId = "1";
		AppConstants.telphone = "13800000000";
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), UploadingReceipt.class)
				.putExtra("id", number).putExtra("clientname", "周先生")
				.putExtra("clienttelphone", "13511110006").putExtra("an_type", anType);
		return Robolectric.buildActivity(UploadingReceipt.class, intent).setup().get();
	}

	private static void pickPhoto(UploadingReceipt activity) throws Exception {
		activity.findViewById(R.id.bt_receipt_choose).performClick();
		// The choose button must start a gallery pick for a result; its action and URI are checked
		// before the result is delivered.
		Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
		// A real PNG is written to a temp file so the returned URI decodes to an image;
		// deleteOnExit removes it when the JVM exits.
		File png = File.createTempFile("receipt", ".png");
		png.deleteOnExit();
		try (FileOutputStream out = new FileOutputStream(png)) {
			Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// receiveResult hands RESULT_OK and the file URI to the screen as the gallery's answer to
		// that exact request intent.
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
	}

	/** With an_type "0" the screen shows the order's details from the backend, without upload controls. */
	@Test
	public void detailsShowTheOrder() {
		UploadingReceipt activity = open("2015112801", "0");
		// The details come from the backend, so the texts are read only after settle().
		settle();
		assertEquals("订单详情", text(activity, R.id.tv_main_actionbar));
		assertEquals("深圳市南山区前海路66号", text(activity, R.id.tv_receipt_address));
		assertEquals("2015-11-28 09:00", text(activity, R.id.tv_receipt_time));
		assertEquals("灯具电路：安装三个吸顶灯", text(activity, R.id.tv_receipt_content));
		// In detail mode the upload button is GONE.
		assertEquals(View.GONE, activity.findViewById(R.id.bt_receipt_upload).getVisibility());
	}

	/** With an_type "1" the picked photo is uploaded, the order is completed and the screen closes. */
	@Test
	public void uploadCompletesTheOrder() throws Exception {
		UploadingReceipt activity = open("2015112801", "1");
		settle();
		assertEquals("上传回执", text(activity, R.id.tv_main_actionbar));
		assertEquals("深圳市南山区前海路66号", text(activity, R.id.tv_receipt_address));
		pickPhoto(activity);
		assertNotNull(((ImageView) activity.findViewById(R.id.iv_receipt_photo)).getDrawable());
		activity.findViewById(R.id.bt_receipt_upload).performClick();
		settle();
		assertEquals("回执上传成功", ShadowToast.getTextOfLatestToast());
		// Status "7" marks the completed order, and its receipt field names a file stored in the
		// backend's files.
		assertEquals("7", order("2015112801").get("status").getAsString());
		assertNotNull(backend.state().getAsJsonObject("files").get(order("2015112801").get("receipt").getAsString()));
		assertTrue(activity.isFinishing());
	}

	/** Upload is refused without a photo, and for an order that is not the worker's. */
	@Test
	public void uploadRefusals() throws Exception {
		UploadingReceipt activity = open("2015112803", "1");
		// No photo is picked yet, so this first click is refused with 请先选择回执照片.
		activity.findViewById(R.id.bt_receipt_upload).performClick();
		settle();
		assertEquals("请先选择回执照片", ShadowToast.getTextOfLatestToast());

		pickPhoto(activity);
		activity.findViewById(R.id.bt_receipt_upload).performClick();
		settle();
		// With a photo the request reaches the backend, which refuses order 2015112803 for this
		// worker.
		assertEquals("该订单不能上传回执", ShadowToast.getTextOfLatestToast());
		// The refused order keeps status "2" and no receipt is recorded.
		assertEquals("2", order("2015112803").get("status").getAsString());
		assertEquals(0, backend.state().getAsJsonArray("receipts").size());
		assertFalse(activity.isFinishing());
	}
}
