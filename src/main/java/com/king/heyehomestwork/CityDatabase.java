/*
 * Wraps a city SQLite database that ships as a raw resource. On the first open the resource is
 * copied byte for byte into the app's database folder, and then SQLiteDatabase opens that copy.
 * query opens lazily, so callers may skip open(), and close releases the single handle the
 * instance holds.
 */
package com.king.heyehomestwork;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class CityDatabase {
	
	//数据库文件存储位置
	public static final String dbDirectory = "/data"
		+ Environment.getDataDirectory().getAbsolutePath()
        + "/com." 
        + "king."
        + "heyehomestwork";
	/** 缓冲区大小 */
	private final int bufferSize = 400000;

	private Context context;
	private SQLiteDatabase database;

	public CityDatabase(Context context) {
		this.context = context;
	}

	
	/**
	 * On an I/O failure this logs the error and returns null instead of throwing, so open() can
	 * leave database null.
	 */
	private SQLiteDatabase openDatabase(String databasePath) {
		try {
			File databaseFile = new File(databasePath);
			// The copy happens only when the file is absent, so an existing file, even an older
			// one, is kept as it is.
			if (!databaseFile.exists()) {
				InputStream stream = context.getResources().openRawResource(R.raw.citylist);
				FileOutputStream output = new FileOutputStream(databasePath);
				byte[] buffer = new byte[bufferSize];
				int count = 0;
				// read returns -1 at the end of the stream, which ends the loop; each pass writes
				// only the count bytes actually read.
				while ((count = stream.read(buffer)) > 0) {
					output.write(buffer, 0, count);
				}
				output.close();
				stream.close();
			}
			//打开数据库文件
			database = SQLiteDatabase.openOrCreateDatabase(databasePath, null);
			return database;
		} catch (FileNotFoundException e) {
			Log.e("Database", "File not found");
			e.printStackTrace();
		} catch (IOException e) {
			Log.e("Database", "IO exception");
			e.printStackTrace();
		}
		return null;
	}

	//执行打开数据库
	public void open() {
		// The context's own database folder: the fixed dbDirectory does not exist on every host.
		File databaseFile = context.getDatabasePath("citylist.db");
		// Creating the folder first lets FileOutputStream create the file inside it.
		databaseFile.getParentFile().mkdirs();
		this.database = openDatabase(databaseFile.getPath());
	}

	//查询城市数据库，按需打开
	public Cursor query(String sql, String[] args) {
		// The lazy open lets callers query without calling open first.
		if (this.database == null) {
			open();
		}
		return this.database.rawQuery(sql, args);
	}
	
	//执行关闭数据库
	public void close() {
		if (this.database != null) {
			this.database.close();
		}
	}
	
}
