/*
 * Checks the map screen reached from the first row of my orders: the intent that row's map button
 * starts is used to build BaiduMap, which must show the order's city and address and a visible map
 * view.
 */
package com.king.baidumap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.king.AppTest;
import com.king.fragment.HomepageTest;
import com.king.heyehomestwork.MainActivity;
import com.king.heyehomestwork.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class BaiduMapTest extends AppTest {

	/** Opened from a my-orders row, the map screen shows the city, the order's address and the map. */
	@Test
	public void showsTheOrdersAddressOnTheMap() {
		MainActivity main = HomepageTest.openMyOrders();
		settle();
		ListView list = (ListView) main.findViewById(R.id.listView_main_hall_fixtype);
		// Row 0 is the order whose city and address the map screen must show, so that row's button
		// decides the extras.
		list.getChildAt(0).findViewById(R.id.bt_myallindent_seemap).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();

		BaiduMap map = Robolectric.buildActivity(BaiduMap.class, intent).setup().get();
		assertEquals("深圳市", ((TextView) map.findViewById(R.id.tv_map_city)).getText().toString());
		assertEquals("深圳市南山区前海路66号", ((TextView) map.findViewById(R.id.tv_map_address)).getText().toString());
		View mapView = map.findViewById(R.id.bmapView);
		// The bmapView id must hold the map library's MapView, not some other view type.
		assertTrue(mapView instanceof MapView);
		assertEquals(View.VISIBLE, mapView.getVisibility());
	}
}
