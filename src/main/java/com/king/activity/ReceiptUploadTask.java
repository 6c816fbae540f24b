/*
 * Uploads the chosen receipt photo for one order through PhotoUploadTask.upload, with the order
 * number and the global phone as fields. On error "0" it toasts success and closes the screen;
 * otherwise it shows the server's message.
 */
package com.king.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.king.common.JsonParser;
import com.king.heyehomestwork.AppConstants;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

class ReceiptUploadTask extends AsyncTask<Void, Void, String> {
	final UploadingReceipt activity;

	ReceiptUploadTask(UploadingReceipt activity) {
		this.activity = activity;
	}

	@Override
	protected String doInBackground(Void... params) {
		Map uploadParams = new HashMap();
		uploadParams.put("number", activity.orderId);
		uploadParams.put("telphone", AppConstants.telphone);
		Map<String, File> uploadFiles = new HashMap<String, File>();
		// upload_receipt is the file field's part name; receiptFile is non-null here because the
		// upload button checks it before starting this task.
		uploadFiles.put("upload_receipt", activity.receiptFile);
		return PhotoUploadTask.upload(UploadingReceipt.uploadUrl, uploadParams, uploadFiles);
	}

	@Override
	protected void onPostExecute(String result) {
		Map<String, String> map = JsonParser.parseJsonToMap(result, new String[] {});
		if ("0".equals(map.get("error"))) {
			Toast.makeText(activity, "回执上传成功", Toast.LENGTH_SHORT).show();
			activity.finish();
		} else {
			Toast.makeText(activity, map.get("message"), Toast.LENGTH_SHORT).show();
		}
	}
}
