/*
 * Background thread that downloads the update from the fragment's versionInfo URL, reporting
 * progress to the given dialog. It then waits three seconds, passes the file to installApk and
 * dismisses the dialog.
 */
package com.king.fragment;

import android.app.ProgressDialog;
import android.os.Message;

import com.king.utils.UpdateDownloader;

import java.io.File;

class DownloadThread extends Thread {
	final My fragment;
	private final ProgressDialog progressDialog;
	
	DownloadThread(My myFragment, ProgressDialog dialog){
		fragment = myFragment;
		progressDialog = dialog;
	}
	
	@Override
	public void run() {
		try{
			File file = UpdateDownloader.download(fragment.versionInfo.getDownloadUrl(),
					progressDialog);
			sleep(3000);
			fragment.installApk(file);
			progressDialog.dismiss();
		}catch(Exception e){
			// A failure in download, sleep or install sends code 4, which MyHandler turns into a
			// download-failed toast.
			Message msg = new Message();
			msg.what = 4;
			fragment.updateHandler.sendMessage(msg);
			e.printStackTrace();
		}
	}
}
