package com.king.fragment;

class CountdownThread extends Thread {
	int seconds = 3;
	Boolean running = true;

	final Hall hall;
	
	CountdownThread(Hall hallFragment) {
		hall = hallFragment;
	}

	@Override
	public void run() {
		super.run();
		try {
			if (!hall.resultDialog.isShowing()) {
				running = !running;
			}
			// counts down once per second and updates the label on the UI thread
			while (running) {
				if (seconds == 1) {
					running = !running;
				}
				Thread.sleep(1000);
				seconds--;
				hall.handler.post(new CountdownUpdater(this));
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		hall.firstLoad = false;
	}
}
