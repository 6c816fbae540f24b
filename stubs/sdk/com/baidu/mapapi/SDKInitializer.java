// Stand-in for the map SDK's initialiser: the map renderer and its servers can't be had here, so
// there is nothing to set up.
package com.baidu.mapapi;

import android.content.Context;
import android.util.Log;

/**
 * The map SDK's initialize prepares its map engine before any MapView is created; this one only
 * logs.
 */
public class SDKInitializer {

	public static void initialize(Context context) {
		Log.i("SDKInitializer", "map stand-in: nothing to initialise");
	}
}
