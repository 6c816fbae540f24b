/*
 * Wipes local app data when the dialog button is clicked. It deletes the heyehomestwork folder
 * under the external storage directory recursively, clears two SharedPreferences files of the
 * hosting activity and then shows a long toast. All of this runs synchronously inside onClick on
 * the UI thread, so a large folder delays the dialog until deletion ends.
 */
package com.king.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.king.heyehomestwork.AppConstants;

import java.io.File;

class ClearCacheClickListener implements DialogInterface.OnClickListener {
	final My fragment;
	
	ClearCacheClickListener(My myFragment){
		fragment = myFragment;
	}
	
	/** Deletes the folder's contents first, since File.delete() leaves a non-empty folder. */
	private static void deleteAll(File file) {
		// listFiles() returns null for a plain file or an unreadable folder, so the null check is
		// what ends the recursion at leaves.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteAll(child);
			}
		}
		file.delete();
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		File appFolder = new File(AppConstants.externalStorageDir
				+ "/heyehomestwork/");
		if (appFolder.exists()) {

			deleteAll(appFolder);

		}

		SharedPreferences userInfo = fragment.getActivity().getSharedPreferences(
				"", Context.MODE_PRIVATE);

		SharedPreferences.Editor edit = userInfo.edit();

		edit.clear();

		// commit() writes synchronously, so this preference file is already empty on disk before
		// the second file is cleared.
		edit.commit();
		
		SharedPreferences newsPreferences = fragment.getActivity().getSharedPreferences(
				"news_number", Context.MODE_PRIVATE);

		SharedPreferences.Editor newsEditor = newsPreferences.edit();

		newsEditor.clear();

		newsEditor.commit();

		Toast.makeText(fragment.getActivity(), "",
				Toast.LENGTH_LONG).show();
	}
	

}
