/*
 * Runs on the UI thread through the handler post in CountdownThread and copies that thread's
 * current seconds value into the hall's time label.
 */
package com.king.fragment;

class CountdownUpdater implements Runnable {
	final CountdownThread thread;
	CountdownUpdater(CountdownThread countdown){
		thread = countdown;
	}

	@Override
	public void run() {
		thread.hall.timeView.setText(String.valueOf(thread.seconds));
	}

}
