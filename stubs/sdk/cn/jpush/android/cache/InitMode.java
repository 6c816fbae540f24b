// Stand-in for the push SDK's device-id source: where initDeviceId found (or made) the id, in the order it looks.
package cn.jpush.android.cache;

public enum InitMode {
	PREFERENCES,
	SETTINGS,
	SD_CARD,
	GENERATED,
	FALLBACK
}
