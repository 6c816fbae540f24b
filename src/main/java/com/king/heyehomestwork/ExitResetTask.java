/*
 * A timer task that clears MainActivity's exit-pending flag, which closes the double-back-to-exit
 * window.
 */
package com.king.heyehomestwork;

import java.util.TimerTask;

class ExitResetTask extends TimerTask {
	final MainActivity activity;

    ExitResetTask(MainActivity activity) {
        this.activity = activity;
    }

	@Override
	public void run() {
		MainActivity.exitPending = false;
	}
}
