// Stand-in for the push SDK's wake-lock holder: keeps the one wake lock that is set.
package cn.jpush.android.service;

import android.os.PowerManager;

public final class WakeLockManager {
	private static final WakeLockManager INSTANCE = new WakeLockManager();
	private PowerManager.WakeLock wakeLock;

	public static WakeLockManager getInstance() {
		return INSTANCE;
	}

	public PowerManager.WakeLock getWakeLock() {
		return wakeLock;
	}

	public void setWakeLock(PowerManager.WakeLock wakeLock) {
		this.wakeLock = wakeLock;
	}
}
