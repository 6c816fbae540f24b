/*
 * Handler bound to a Hall fragment; handleMessage only passes messages to the base Handler.
 */
package com.king.fragment;

import android.os.Handler;
import android.os.Message;

class HallHandler extends Handler {

	final Hall hall;

	HallHandler(Hall hall) {
		this.hall = hall;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

	}

}
