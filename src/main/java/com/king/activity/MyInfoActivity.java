/*
 * Shows the profile screen, with MyInfoLoadTask started from onCreate, and lets the avatar be
 * replaced from the album or the camera. Both sources end in the system crop activity (request 3),
 * which writes a 480-pixel square PNG named photoFileName into the heyehomestwork folder under
 * AppConstants.externalStorageDir. The crop result branch then fills uploadParams and uploadFiles
 * and starts PhotoUploadTask with this activity. photoFileName must be set before openCamera or
 * cropImage runs, since both build paths from it.
 */
package com.king.activity;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.king.heyehomestwork.AppConstants;
import com.king.heyehomestwork.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("NewApi")
public class MyInfoActivity extends Activity {
	TextView userNameView, areaView, typeView, telView, orderNumView;
	ImageView avatarView;
	Bitmap photo;
	private File photoFile;
	private TextView titleView;
	/**
	 * Filled only in the crop branch of onActivityResult, just before PhotoUploadTask starts;
	 * until then both are null.
	 */
	Map uploadParams;
	Map<String, File> uploadFiles;
	String selectedImagePath;
	private RelativeLayout backLayout;
	private TextView cameraView;
	private TextView albumView;
	String photoFileName;
	String photoPath;
	static String uploadUrl = "http://www.appserver.example/upload_work_photo.php";
	com.king.utils.AvatarCache avatarCache;
	private List uploadList = new ArrayList();

	@SuppressLint("SdCardPath")
	private void cropImage(Uri uri, int outputSize) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", outputSize);
		intent.putExtra("outputY", outputSize);
		intent.putExtra("return-data", false);
		File uploadFile = new File(AppConstants.externalStorageDir + "/heyehomestwork/",
				photoFileName);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(uploadFile));
		intent.putExtra("outputFormat", CompressFormat.PNG.toString());
		intent.putExtra("noFaceDetection", true); // no face detection
		startActivityForResult(intent, 3);
	}

	private void initViews() {

		avatarView = (ImageView) findViewById(R.id.iv_myinfo_headportrait);
		orderNumView = (TextView) findViewById(R.id.tv_myinfo_order_num);
		userNameView = (TextView) findViewById(R.id.tv_myinfo_username);
		areaView = (TextView) findViewById(R.id.tv_myinfo_areatrue);
		typeView = (TextView) findViewById(R.id.tv_myinfo_typetrue);
		telView = (TextView) findViewById(R.id.tv_myinfo_teltrue);
		titleView = (TextView) findViewById(R.id.tv_main_actionbar);
		titleView.setText("个人信息");
		backLayout = (RelativeLayout) findViewById(R.id.RelativeLayout_my_back);
	}

	private void initListeners() {
		backLayout.setOnClickListener(new MyInfoBackListener(this));
		avatarView.setOnClickListener(new AvatarClickListener(this));
		// A missing file or one that fails to decode gives null, so the default drawable is used
		// instead; it is set as the background, not as the image.
		Bitmap bitmap = BitmapFactory.decodeFile(AppConstants.externalStorageDir
				+ "/heyehomestwork/avatar/" + "avatar.png");
		if (bitmap != null)
			avatarView.setImageBitmap(bitmap);
		else
			avatarView.setBackgroundResource(R.drawable.iconset);
	}

	final void openCamera() {
		String status = Environment.getExternalStorageState();
		// Without mounted external storage neither the capture file nor the crop output can be
		// written, so only a toast is shown.
		if (status.equals(Environment.MEDIA_MOUNTED)) {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			File file = new File(createPhotoPath());
			Uri imageUri = Uri.fromFile(file);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
			// 65282 is the camera branch in onActivityResult.
			startActivityForResult(intent, 65282);
		} else {
			Toast.makeText(this, "SD卡不可用！", Toast.LENGTH_SHORT).show();
		}
	}

	@SuppressLint("SimpleDateFormat")
	private String createPhotoPath() {
		String dir = AppConstants.externalStorageDir + "/heyehomestwork/";
		File file = new File(dir);
		// mkdirs creates the folder if needed, so the camera can write into it; its result is
		// ignored.
		file.mkdirs();
		return dir + photoFileName;
	}

	final void showPhotoChooser() {
		AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.show();
		Window window = alertDialog.getWindow();
		window.setContentView(R.layout.headalertdialog);
		albumView = (TextView) window.findViewById(R.id.tv_content2);
		albumView.setText("相册");
		albumView.setOnClickListener(new AlbumClickListener(
				this, alertDialog));
		cameraView = (TextView) window.findViewById(R.id.tv_content1);
		cameraView.setText("拍照");
		cameraView.setOnClickListener(new CameraClickListener(
				this, alertDialog));

	}

	@SuppressLint("SimpleDateFormat")
	final String getTimeStamp() {
		// Month, day, hour, minute, second, then milliseconds at least two digits wide: 5 March
		// 14:07:09.123 gives "0305140709123", and at 9 ms the tail is "09".
		SimpleDateFormat timestampFormat = new SimpleDateFormat("MMddHHmmssSS");
		Date date = new Date(System.currentTimeMillis());
		return timestampFormat.format(date);
	}

	public void setActionBarLayout(int layoutId) {
		ActionBar actionBar = getActionBar();
		if (null != actionBar) {
			actionBar.setDisplayShowHomeEnabled(false);
			actionBar.setDisplayShowCustomEnabled(true);
			LayoutInflater inflator = (LayoutInflater) this
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View v = inflator.inflate(layoutId, null);

			ActionBar.LayoutParams layout = new ActionBar.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			actionBar.setCustomView(v, layout);
		}
	}

	@SuppressLint("SdCardPath")
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results skip every branch, but super is still called below.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 65281:
				// Request 65281 expects the chosen image's Uri in data; a null data skips
				// cropping.
				if (data != null)
					cropImage(data.getData(), 480);
				break;
			case 65282:
				// The camera wrote its photo to photoFileName, so the crop reads and rewrites that
				// same file.
				cropImage(
						Uri.fromFile(new File(AppConstants.externalStorageDir + "/heyehomestwork/",
								photoFileName)), 480);

				break;
			// Crop done: loads the cropped file and posts it in upload_work_photo together with
			// app_type and the phone number; without a readable file nothing is posted.
			case 3:
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				photo = BitmapFactory
						.decodeFile(AppConstants.externalStorageDir + "/heyehomestwork/"
								+ photoFileName);
				if (photo == null)
					break;
				Log.i("bitmap", photo.toString());
				photoFile = new File(AppConstants.externalStorageDir + "/heyehomestwork/"
						+ photoFileName);
				uploadParams = new HashMap();
				uploadParams.put("app_type", "1");
				uploadParams.put("telphone", AppConstants.telphone);
				uploadFiles = new HashMap();
				uploadFiles.put("upload_work_photo", photoFile);
				// The task is handed this activity after the fields above are assigned, so they
				// are in place before execute.
				new PhotoUploadTask(this).execute();
				break;
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_info);
		setActionBarLayout(R.layout.activity_my_set_actionbar);
		initViews();
		initListeners();
		new MyInfoLoadTask(this).execute();
	}
}
