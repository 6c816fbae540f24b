/*
 * Per-row cache of the indent row's views, created on inflation and kept in the row's tag so
 * recycled rows skip findViewById.
 */
package com.king.adapter;

import android.widget.Button;
import android.widget.TextView;

class MyIndentHolder {
	TextView username;
	TextView area;
	TextView tel;
	TextView time;

	Button detailsButton;
	Button uploadButton;
	Button mapButton;

	TextView detailArea;
	TextView robTime;
	TextView stateType;

	final MyIndentAdapter adapter;

	MyIndentHolder(MyIndentAdapter adapter) {
		this.adapter = adapter;
	}
}
