/*
 * Fragment for the worker's profile and settings menu. The first onCreateView inflates the layout,
 * routes the log-off button and every menu row to the single onClick switch, loads the avatar from
 * external storage and starts UserInfoTask; later calls reuse the cached view. The update check
 * stores the installed version name and runs VersionCheckRunnable on a new thread.
 * showUpdateDialog needs versionInfo set, its confirm button uses UpdateConfirmListener, and
 * downloadUpdate shows a horizontal progress dialog that it hands to DownloadThread together with
 * this fragment.
 */
package com.king.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.king.activity.LoginActivity;
import com.king.activity.MySetDetialActivity;
import com.king.utils.AvatarCache;
import com.king.data.VersionInfo;
import com.king.heyehomestwork.AppConstants;
import com.king.heyehomestwork.R;

import java.io.File;

/**
 * Fragment - 我的
 * 
 */
@SuppressLint("NewApi")
public class My extends Fragment implements View.OnClickListener {

	private View rootView;
	private Button logoffButton;
	private LinearLayout clearCacheLayout, feedbackLayout, checkUpdateLayout, aboutLayout, walletLayout, quotationLayout;
	private RelativeLayout headerLayout;
	private TextView feedbackText, aboutText;
    /**
     * Built from the runtime class, so a subclass would log under its own class name.
     */
    final String logTag = getClass().getName();
	private final int stateZero = 0, stateOne = 1, stateTwo = 2, stateThree = 3, stateFour = 4;
	ImageView avatarView;
	TextView usernameView;
	TextView provinceView;
	AvatarCache avatarCache;
	String photoPath;
	String installedVersion;
	Handler updateHandler = new MyHandler(this);
	VersionInfo versionInfo;

	/**
	 * Reads versionName for this app's own package; a failed lookup throws NameNotFoundException,
	 * which the update branch in onClick catches.
	 */
	private String getVersionName() throws PackageManager.NameNotFoundException {
		PackageManager packageManager = getActivity().getPackageManager();
		PackageInfo packageInfo = packageManager.getPackageInfo(getActivity().getPackageName(), 0);
		return packageInfo.versionName;
	}
	
	/**
	 * The log-off button and all six menu rows share this fragment as their click listener; the
	 * header row gets its own listener in loadAvatar.
	 */
	protected void initViews(){
		headerLayout = (RelativeLayout) rootView.findViewById(R.id.RelativeLayout_my_user);
		avatarView = (ImageView) rootView.findViewById(R.id.iv_my_avatar);
		usernameView = (TextView) rootView.findViewById(R.id.tv_my_username);
		provinceView = (TextView) rootView.findViewById(R.id.tv_my_province);
		logoffButton = (Button) rootView.findViewById(R.id.bt_set_logoff);
		clearCacheLayout = (LinearLayout) rootView.findViewById(R.id.linearLayout_myset_clearcache);
		feedbackLayout = (LinearLayout) rootView.findViewById(R.id.LinearLayout_myset_feedback);
		checkUpdateLayout = (LinearLayout) rootView.findViewById(R.id.LinearLayout_myset_checkupdate);
		aboutLayout = (LinearLayout) rootView.findViewById(R.id.LinearLayout_myset_about);
		walletLayout = (LinearLayout) rootView.findViewById(R.id.LinearLayout_myset_wallet);
		quotationLayout = (LinearLayout) rootView.findViewById(R.id.LinearLayout_myset_quotation);
		feedbackText = (TextView) rootView.findViewById(R.id.tv_myset_feedback);
		aboutText = (TextView) rootView.findViewById(R.id.tv_myset_about);

		logoffButton.setOnClickListener(this);
		clearCacheLayout.setOnClickListener(this);
		feedbackLayout.setOnClickListener(this);
		checkUpdateLayout.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);
		walletLayout.setOnClickListener(this);
		quotationLayout.setOnClickListener(this);
	}
	
	
	
	/**
	 * 下载完成后直接安装APK
	 * @param file 下载完成后apk文件
	 */
	protected void installApk(File file) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		// Uri.fromFile gives a file Uri, and ACTION_VIEW with the APK MIME type hands it to the
		// system's package installer.
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		startActivity(intent);
	}
	
	protected void loadAvatar(){
		headerLayout.setOnClickListener(new MyInfoClickListener(this));
		// The path is externalStorageDir followed by /heyehomestwork/avatar/avatar.png. decodeFile
		// returns null when the file is missing or cannot be decoded, and the fallback sets the
		// icon as the background, not the image.
		Bitmap bitmap = BitmapFactory.decodeFile(AppConstants.externalStorageDir + "/heyehomestwork/avatar/" + "avatar.png");
		if (bitmap != null) {
			avatarView.setImageBitmap(bitmap);
		} else {
			avatarView.setBackgroundResource(R.drawable.iconset);
		}
	}
	
	/**
	 * 升级弹框
	 */
	protected void showUpdateDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle("版本升级");
		// The dialog message is versionInfo.getDescription(); versionInfo must be set before this call.
		builder.setMessage(versionInfo.getDescription());
		builder.setPositiveButton("确定", new UpdateConfirmListener(this));
		builder.setNegativeButton("取消", new DialogCancelListener(this));
		builder.create().show();
	}
	
	/**
	 * 下载并安装
	 */
	protected void downloadUpdate() {
		// Declared final so the same dialog can be passed to DownloadThread together with this
		// fragment.
		final ProgressDialog progressDialog = new ProgressDialog(this.getActivity());
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setMessage("正在下载更新");
		progressDialog.show();
		new DownloadThread(this, progressDialog).start();
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		
		// The about and feedback rows send their own label text as the info extra, while quotation
		// and wallet send fixed strings; MySetDetialActivity gets only that one string.
		switch (v.getId()) {
		case R.id.bt_set_logoff:
			 // The current activity is finished, then the login screen is started from it.
			 getActivity().finish();
	         startActivity(new Intent(getActivity(), LoginActivity.class));
			break;
		case R.id.LinearLayout_myset_quotation:
			intent = new Intent(getActivity(), MySetDetialActivity.class);
			intent.putExtra("info", "报价表");
			this.startActivity(intent);
			break;
		case R.id.LinearLayout_myset_wallet:
			intent = new Intent(getActivity(), MySetDetialActivity.class);
			intent.putExtra("info", "我的钱包");
			this.startActivity(intent);
			break;
		case R.id.LinearLayout_myset_about:
			intent = new Intent(getActivity(), MySetDetialActivity.class);
			intent.putExtra("info", aboutText.getText().toString());
			this.startActivity(intent);
			break;
		case R.id.LinearLayout_myset_feedback:
			intent = new Intent(getActivity(), MySetDetialActivity.class);
			intent.putExtra("info", feedbackText.getText().toString());
			this.startActivity(intent);
			break;
		case R.id.linearLayout_myset_clearcache:

			// Only the confirm button does work, through ClearCacheClickListener; cancel has a
			// null listener, so it just closes the dialog.
			new AlertDialog.Builder(getActivity()).setTitle("提示").setMessage("您确认清除缓存吗？")
					.setPositiveButton("确认", new ClearCacheClickListener(this))
					.setNegativeButton("取消", null).show();
			break;
		case R.id.LinearLayout_myset_checkupdate:
			// 检查更新
			try {
				// VersionCheckRunnable compares installedVersion with the server's version
				// on a background thread.
				installedVersion = getVersionName();
				VersionCheckRunnable runnable = new VersionCheckRunnable(this);
				new Thread(runnable).start();
			} catch (Exception e) {
				// Any exception, including NameNotFoundException, is only printed; then no thread
				// starts and installedVersion keeps its previous value.
				e.printStackTrace();
			}
			break;
		default:
			break;
		}

	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// On a repeat call the cached view is detached and returned as is, without reloading the
		// avatar or user info.
		if (rootView != null) {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		} else {
			rootView = inflater.inflate(R.layout.fragment_my, container, false);
			initViews();
			// Runs after initViews because it uses headerLayout and avatarView, which are set
			// there.
			loadAvatar();	
			//获取用户信息
			new UserInfoTask(this).execute();
		}
		return rootView;
	}
	
}
