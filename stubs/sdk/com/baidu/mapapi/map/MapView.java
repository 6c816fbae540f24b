// Stand-in for the map SDK's map view: it draws no map, only a plain placeholder area.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

/**
 * Unlike the map SDK's MapView, this one has no onResume, onPause or onDestroy.
 */
public class MapView extends View {

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(Color.rgb(0xCF, 0xE8, 0xCF));
	}
}
