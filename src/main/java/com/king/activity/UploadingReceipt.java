/*
 * Shows one order's details and, when an_type is "1", lets the worker pick a receipt photo and
 * upload it. initViews reads the order id and the client's name and phone from the launching
 * intent, hides the photo controls unless an_type is "1", and starts OrderDetailTask to fill the
 * rest. Picking an image copies it to a per-order file under the external storage folder and
 * previews it, and the upload button hands that file to ReceiptUploadTask. The package-private
 * fields are the ones those tasks read or fill.
 */
package com.king.activity;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.king.common.HttpUtils;
import com.king.heyehomestwork.AppConstants;
import com.king.heyehomestwork.R;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 订单详情（an_type 为 "0"）和上传回执（an_type 为 "1"）。
 */
@SuppressLint("NewApi")
public class UploadingReceipt extends Activity implements View.OnClickListener {
	/**
	 * Target of the receipt upload, read by ReceiptUploadTask.
	 */
	static String uploadUrl = "http://www.appserver.example/upload_receipt.php";
	private RelativeLayout backLayout;
	private TextView titleView;
	TextView nameText, telText, addressText, timeText, contentText;
	ImageView photoView;
	private Button chooseButton, uploadButton;
	String orderId;
	/**
	 * Null until a pick is copied successfully, and reset to null when copying fails; the upload
	 * button refuses to run while it is null.
	 */
	File receiptFile;

	private void initViews() {
		backLayout = (RelativeLayout) findViewById(R.id.RelativeLayout_my_back);
		titleView = (TextView) findViewById(R.id.tv_main_actionbar);
		nameText = (TextView) findViewById(R.id.tv_receipt_name);
		telText = (TextView) findViewById(R.id.tv_receipt_tel);
		addressText = (TextView) findViewById(R.id.tv_receipt_address);
		timeText = (TextView) findViewById(R.id.tv_receipt_time);
		contentText = (TextView) findViewById(R.id.tv_receipt_content);
		photoView = (ImageView) findViewById(R.id.iv_receipt_photo);
		chooseButton = (Button) findViewById(R.id.bt_receipt_choose);
		uploadButton = (Button) findViewById(R.id.bt_receipt_upload);
		backLayout.setOnClickListener(this);
		chooseButton.setOnClickListener(this);
		uploadButton.setOnClickListener(this);

		// Must be set before OrderDetailTask starts below, as that task sends it as the order
		// number.
		orderId = getIntent().getStringExtra("id");
		nameText.setText(getIntent().getStringExtra("clientname"));
		telText.setText(getIntent().getStringExtra("clienttelphone"));
		if ("1".equals(getIntent().getStringExtra("an_type"))) {
			titleView.setText("上传回执");
		} else {
			titleView.setText("订单详情");
			photoView.setVisibility(View.GONE);
			chooseButton.setVisibility(View.GONE);
			uploadButton.setVisibility(View.GONE);
		}
		new OrderDetailTask(this).execute();
	}

	public void setActionBarLayout(int layoutId) {
		ActionBar actionBar = getActionBar();
		if (null != actionBar) {
			actionBar.setDisplayShowHomeEnabled(false);
			actionBar.setDisplayShowCustomEnabled(true);
			LayoutInflater inflator = (LayoutInflater) this
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View v = inflator.inflate(layoutId, null);

			// The custom bar view fills the action bar in both directions.
			ActionBar.LayoutParams layout = new ActionBar.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			actionBar.setCustomView(v, layout);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.RelativeLayout_my_back:
			finish();
			break;
		case R.id.bt_receipt_choose:
			Intent intent = new Intent(Intent.ACTION_PICK);
			intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			// Request code 1 is the one onActivityResult checks.
			startActivityForResult(intent, 1);
			break;
		case R.id.bt_receipt_upload:
			if (receiptFile == null) {
				Toast.makeText(this, "请先选择回执照片", Toast.LENGTH_SHORT).show();
			} else {
				new ReceiptUploadTask(this).execute();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 选中的照片复制到 SD 卡上，再显示出来
		if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
			try {
				File folder = new File(AppConstants.externalStorageDir + "/heyehomestwork/");
				folder.mkdirs();
				// One file per order, so picking again for the same order overwrites the earlier
				// copy.
				receiptFile = new File(folder, "receipt_" + orderId + ".png");
				FileOutputStream out = new FileOutputStream(receiptFile);
				out.write(HttpUtils.readAll(getContentResolver().openInputStream(data.getData())));
				out.close();
				photoView.setImageBitmap(BitmapFactory.decodeFile(receiptFile.getPath()));
			} catch (Exception e) {
				// Cleared so the upload button treats a failed copy as no photo chosen.
				receiptFile = null;
				Toast.makeText(this, "读取照片失败", Toast.LENGTH_SHORT).show();
			}
		}
		// Passed on to the base class for every request, whether handled here or not.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_uploading_receipt);
		setActionBarLayout(R.layout.activity_my_set_actionbar);
		initViews();
	}
}
